/*
 * Library logger whose output depends on the SHOWLOG boolean in the app's manifest meta-data, read
 * once in init. i, e and w skip null messages, prefix the tag with TAG and, only when the flag is
 * true, write to logcat and append the line to the log file manager. fileWrite appends to the file
 * whatever the flag, with the tag unprefixed, so init must have run before it.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import android.content.Context;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_Common.Util.LogFileMgr;

public class AppLog {
    private static boolean IS_SHOW_LOG;//是否打印日志，在init里由meta-data读取
    public static final String TAG = "MJSDK_ANDROID_";

    private static Context _context = null;
    private static LogFileMgr logFileMgr = null;
    public static final String SHOWLOG = "SHOWLOG";

    public static void init(Context context)
    {
        _context = context;
        IS_SHOW_LOG = MJSDK_CommonMethod.getBooleanMetaDataValue(context, SHOWLOG);
        // Printed with Log.e directly, so the flag's value shows in logcat even when logging is
        // off.
        Log.e(TAG, "IS_SHOW_LOG: " + IS_SHOW_LOG);

        logFileMgr = new LogFileMgr();
        logFileMgr.init(context, IS_SHOW_LOG);
    }

    public static void i(String tag, String msg) {
        if(null == msg)
            return;

        printLog_I(tag, msg);
    }

    private static void printLog_I(String tag, String msg)
    {
        // For example, tag Pay is logged and written to the file as MJSDK_ANDROID_Pay.
        tag = TAG + tag;
        if(IS_SHOW_LOG) {
            Log.i(tag, msg);
            logFileMgr.addCurLog(tag + ": " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if(null == msg)
            return;

        printLog_E(tag, msg);
    }

    private static void printLog_E(String tag, String msg)
    {
        tag = TAG + tag;
        if(IS_SHOW_LOG) {
            Log.e(tag, msg);
            logFileMgr.addCurLog(tag + ": " + msg);
        }
    }


    public static void w(String tag, String msg) {
        if(null == msg)
            return;

        printLog_W(tag, msg);
    }

    private static void printLog_W(String tag, String msg)
    {
        tag = TAG + tag;
        if(IS_SHOW_LOG) {
            Log.w(tag, msg);
            logFileMgr.addCurLog(tag + ": " + msg);
        }
    }

    public static void fileWrite(String tag, String msg) {
        fileWrite_W(tag, msg);
    }

    private static void fileWrite_W(String tag, String msg)
    { logFileMgr.addCurLog(tag + ": " + msg); }

}
