/*
 * Adds nothing to MTCommonService; all its behaviour is inherited.
 */
package com.talvilin.android_jgpush_lib.JGPush;

import com.engagelab.privates.common.component.MTCommonService;

public class UserService extends MTCommonService {
}
