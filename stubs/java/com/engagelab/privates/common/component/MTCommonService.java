// Small replacement for the EngageLab push client (a client of its maker's push server, not
// served): part of the replacement that MTPushPrivatesApi describes.
package com.engagelab.privates.common.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MTCommonService extends Service
{
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
