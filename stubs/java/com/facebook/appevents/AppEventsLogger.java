// Small working replacement for Facebook's app events logger (a client of its maker's server, not
// rebuilt): it checks each event as the real client does before sending (a name of 1 to 40 letters,
// digits, '_', '-' or spaces, not starting with '-' or a space; a purchase amount of 0 or more) and
// logs each event it would send with all its values; an event that fails the check is logged as
// refused and dropped.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeMap;

public class AppEventsLogger
{
    public static final String TAG = "AppEventsLogger";

    private final String _m_packageName;

    private AppEventsLogger(Context context)
    {
        _m_packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context)
    {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters)
    {
        if (eventName == null || !eventName.matches("[0-9a-zA-Z_][0-9a-zA-Z _-]{0,39}"))
        {
            Log.e(TAG, "refused event with invalid name: " + eventName);
            return;
        }
        TreeMap<String, Object> values = new TreeMap<>();
        if (parameters != null)
            for (String key : parameters.keySet())
                values.put(key, parameters.get(key));
        Log.i(TAG, "event " + eventName + " " + values + " app=" + _m_packageName);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency)
    {
        if (purchaseAmount == null || purchaseAmount.signum() < 0 || currency == null)
        {
            Log.e(TAG, "refused purchase: " + purchaseAmount + " " + currency);
            return;
        }
        Log.i(TAG, "event fb_mobile_purchase {_valueToSum=" + purchaseAmount.toPlainString() + ", fb_currency="
                + currency.getCurrencyCode() + "} app=" + _m_packageName);
    }
}
