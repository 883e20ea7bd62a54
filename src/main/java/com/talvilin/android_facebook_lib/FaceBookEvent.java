/*
 * Sends app events through one shared AppEventsLogger, which init creates from an activity.
 * purchaseEvent and customEvent pass their data straight to that logger. Until init has run, both
 * only write an error log and return, so any event sent before setup is dropped.
 */
package com.talvilin.android_facebook_lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * 打点事件
 */
public class FaceBookEvent {
    private static final String TAG = "FaceBookEvent";
    public static AppEventsLogger logger;
	
	/**
     * 初始化打点
     */
    public static void init(Activity _activity){
    	logger= AppEventsLogger.newLogger(_activity); 
    }
    
    /**
     * 购买事件
     */
    public static void purchaseEvent(Double amount, String currency) {
    	if (logger == null) {
            Log.e(TAG, "purchaseEvent: logger=" + logger);
            return;
        }
    	
    	// Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217
    	// (for example, "USD" works), and nothing here catches it.
    	Currency currencyInstance = Currency.getInstance(currency);
		logger.logPurchase(BigDecimal.valueOf(amount), currencyInstance);
	}
    
    /**
     * 自定义事件
     */
    public static void customEvent(String eventName, Bundle parameters) {
    	if (logger == null) {
            Log.e(TAG, "customEvent: logger=" + logger);
            return;
        }
    	
    	logger.logEvent(eventName, parameters);
	}
}
