/*
 * Reads and writes strings in the private preferences file "SP". Log name lists use one of two
 * fixed keys, chosen by the debug flag, while the common methods take the caller's key. A missing
 * key reads as an empty string.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

public class SharedPreferencesMgr
{
    private static final String TAG = "SharedPreferencesMgr";

    //日志名称
    private static final String LOGNAMES = "lognames";
    //日志名称
    private static final String RELEASELOGNAMES = "releaselognames";

    //获取本地存储
    public static String getSharedPreferencesData(Context context, boolean isShowLog)
    {
        SharedPreferences sp= context.getSharedPreferences("SP",Context.MODE_PRIVATE);
        if (isShowLog)
        {
            // The debug flag chooses which of the two separate name lists is read, so debug and
            // release logs are tracked apart.
            return sp.getString(LOGNAMES, "");
        }
        else
        {
            return sp.getString(RELEASELOGNAMES, "");
        }
    }
    //设置本地存储
    public static void setSharedPreferencesData(Context context, String logNames, boolean isShowLog)
    {
        AppLog.e(TAG, "lognames: " + logNames);
        SharedPreferences sp= context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();

        if (isShowLog)
        {
            editor.putString(LOGNAMES,logNames);
        }
        else
        {
            editor.putString(RELEASELOGNAMES,logNames);
        }

        // commit() writes to disk before returning, so a reader right after this sees the new
        // value; it blocks the calling thread.
        editor.commit();
    }
//---------------------------------------------------------------------------------------------------------------------
//---------------------------------------------------------------------------------------------------------------------

    //获取本地存储
    public static String getCommonSharedPreferencesData(Context context, String key)
    {
        AppLog.e(TAG, "getCommonSharedPreferencesData key: " + key);
        SharedPreferences sp= context.getSharedPreferences("SP",Context.MODE_PRIVATE);
        // Returns an empty string when the key has never been set, which callers cannot tell apart
        // from a stored empty value.
        return sp.getString(key, "");
    }
    //设置本地存储
    public static void setCommonSharedPreferencesData(Context context, String key, String value)
    {
        AppLog.e(TAG, "key: " + key + ", value: " + value);
        SharedPreferences sp= context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();

        // This uses the same "SP" file as the log name lists, so a caller passing "lognames" or
        // "releaselognames" overwrites them.
        editor.putString(key, value);

        editor.commit();
    }
}
