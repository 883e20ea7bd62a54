/*
 * Returns a per-install device identifier as a UUID string, cached in a static field and in the
 * "device_id" preferences file. The first call reads the stored value if there is one. Otherwise
 * it derives a name-based UUID from ANDROID_ID plus the package name, or a random one, and stores
 * it, so every later call returns the same string.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuid {

    protected static final String PREFS_FILE = "device_id";
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected static UUID uuid;

    /**
     * Records which source produced the UUID, "1" or "3"; it is set only when the value is
     * computed and stays "0" when the value is loaded from preferences.
     */
    private static String deviceType = "0";//设备类型

    //固定设备
    private static final String TYPE_ANDROID_ID = "1";//安卓
    private static final String TYPE_DEVICE_ID = "2";//固定识别码
    private static final String TYPE_RANDOM_UUID = "3";//随机id码

    public static String getDeviceUuid(Context context){
        // Double-checked lock: only the first caller computes the value, and later calls take the
        // outer shortcut.
        if (uuid == null) {
            synchronized (DeviceUuid.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);
                        AppLog.e("DeviceUuid","uuid.toString(): " + uuid.toString());
                        return uuid.toString();
                    }
                    final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    AppLog.e("DeviceUuid", "androidId: " + androidId);
                    // Use the Android ID unless it's broken, in which case fallback on a random
                    // number which we store to a prefs file
                    try {
                        // An ANDROID_ID equal to this one value falls back to a random UUID; a
                        // null ID still takes this branch and is concatenated as "null".
                        if (!"9774d56d682e549c".equals(androidId)) {
                            //使用包名+androidId 两个作为随机数输入
                            String packagName = MJSDK_CommonMethod.getPackage(context);
                            AppLog.e("DeviceUuid", "packageName: " + packagName);
                            String str = androidId + packagName;
                            AppLog.e("DeviceUuid", "str: " + str);
                            deviceType = TYPE_ANDROID_ID;
                            // nameUUIDFromBytes builds a type 3, MD5-based UUID, so the same ID
                            // and package always give the same result even if the preferences are
                            // cleared.
                            uuid = UUID.nameUUIDFromBytes(str.getBytes("utf-8"));
                            AppLog.e("DeviceUuid", "deviceType: " + deviceType + ", uuid: " + uuid);
                        } else {
                            deviceType = TYPE_RANDOM_UUID;
                            uuid = UUID.randomUUID();
                            AppLog.e("DeviceUuid", "deviceType: " + deviceType + ", uuid: " + uuid);
                        }
                    } catch (UnsupportedEncodingException e) {
                        deviceType = TYPE_RANDOM_UUID;
                        uuid = UUID.randomUUID();
                        AppLog.e("DeviceUuid", "deviceType: " + deviceType + ", uuid: " + uuid);
                    }
                    // Write the value out to the prefs file
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    AppLog.e("DeviceUuid","return uuid.toString(): " + uuid.toString());
                    return uuid.toString();
                }
            }
        }
        return uuid.toString();
    }
}
