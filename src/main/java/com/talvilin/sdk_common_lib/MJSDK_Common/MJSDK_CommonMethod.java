/*
 * Static helpers used across the library: manifest meta-data reads with fallback values, package
 * name and version lookups, a private key-value store named SP, MD5 hex digests, Base64, JSON and
 * Map conversion, SIM and HarmonyOS checks, and the system language tag. Only the version name is
 * cached between calls; the other helpers read from the system on each call.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import com.talvilin.sdk_common_lib.MJSDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_CommonMethod {

    private static final String TAG = "MJSDK_CommonMethod";

    /**
     * Cache for getVersionName; empty or null means it has not been read yet.
     */
    private static String versionName = "";

    public  static String getMetaDataValue(Context context, String key) {
        PackageManager pm = context.getPackageManager();
        Object obj = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                obj = appInfo.metaData.get(key);
            }
        } catch (Exception e) {
        }
        // Falls back to "" when the key is absent, the lookup throws or the value contains
        // MJSDK_P_, so callers cannot tell these cases apart.
        String ret = "";
        if (obj != null) {
            ret = obj.toString();
            if (ret.indexOf("MJSDK_P_") != -1) {//证明是替代符
                ret = "";
            }
        }
        return ret;
    }

    public static int getIntMetaDataValue(Context context, String key) {
        // -1 comes back only when the lookup throws or there is no meta-data; Bundle.getInt gives
        // 0 for a key that is missing or not an int.
        int ret = -1;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                ret = appInfo.metaData.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean getBooleanMetaDataValue(Context context, String key) {
        // A missing or non-boolean key reads as false, the same as a failed lookup.
        boolean ret = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                ret = appInfo.metaData.getBoolean(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取包名
    public static String getPackage(Context context) {
        String pkName = "";
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            // On NameNotFoundException the empty default is returned.
            pkName = info.packageName;

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return pkName;
    }

    public static void commonRequestPermissions(Activity mainactivity, String [] permissions, int permissionCode)
    {
        ActivityCompat.requestPermissions(mainactivity, permissions, permissionCode);
    }

    public static boolean isHarmonyOs() {
        try {
            // Reflection on com.huawei.system.BuildEx; any Throwable, including a missing class or
            // method, counts as not HarmonyOS.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    //获取版本号
    public static String getVersionName(Context context) {
        // Only a non-empty name stays cached; if the lookup fails the empty value remains and the
        // next call asks the package manager again.
        if(versionName == null || versionName.equals("")) {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;

            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return versionName;
    }

    //获取操作缓存的值的构造方法
    public static String getSharedPreferencesData(Context context, String key)
    {
        // Shares the SP file with setSharedPreferencesData; a missing key reads as "".
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(key, "");
        return data;
    }
    //给存的值赋值
    public static void setSharedPreferencesData(Context context,String key, String value)
    {
        //要拿到SharedPreferences对象要先设置好缓存名和操作权限
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        //编辑器,用来操作的
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //向SharedPreferences里写入值
        editor.putString(key, value);
        //使用commit()让操作被提交
        editor.commit();
    }

    //md5加密
    public static String encrypt_md5(String plainText) {
        String algorithm = "MD5";
        // Stays "" if hashing or UTF-8 encoding throws, so a failure returns an empty string.
        String enPwd = "";
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            //加密后的字符串 加密后的字符串是定长的16 bytes
            md.update(plainText.getBytes("utf-8"));
            byte[] encryptionResult = md.digest();
            //把数据每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < encryptionResult.length; i++) {
                // Pads one-digit hex values, e.g. byte 0x0A gives "0a" rather than "a", so the
                // 16-byte digest becomes 32 characters.
                if (Integer.toHexString(0xFF & encryptionResult[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & encryptionResult[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & encryptionResult[i]));
                }
            }
            enPwd = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //全部变成小写返回
        return enPwd.toLowerCase();
    }

    public static boolean hasSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM is assumed when the operator code is non-empty.
        return !TextUtils.isEmpty(telephonyManager.getSimOperator());
    }

    public static Map<String,Object> traverseJsonToMap(JSONObject jsonObject, Map<String, Object> map){
        try {
            Iterator iterator = jsonObject.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                // getString turns numbers and booleans into text, so every value put in the map is
                // a String, e.g. {"n":1} stores "1".
                value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null on a JSONException, but keys already put remain in the caller's map.
            return null;
        }
        return map;
    }

    public static String encodeBase64(String str)
    {
        // Each char becomes one ISO-8859-1 byte, chars beyond that set become '?', and NO_WRAP
        // keeps the output on one line.
        return new String(Base64.encode(str.getBytes(StandardCharsets.ISO_8859_1), Base64.NO_WRAP));
    }

    /**
     * 判断类是否存在
     * @param className
     * @return true 存在, false反之
     */
    public static boolean isClassExists(String className){
        try {
            // forName also initialises the class when it is found; only ClassNotFoundException is
            // caught.
            Class.forName(className);
        }catch (ClassNotFoundException classNotFoundException){
            return false;
        }
        return true;
    }

    /**
     * The language tag reported to the engine and the servers: zh is split into zh-CN and zh-TW,
     * fil becomes tl and in becomes id.
     */
    public static String getSysLan()
    {
        // ANDROID 平台中文拆分为 zh-CN, zh-TW
        // 地区为 HK, TW, MO 时视为 zh-TW
        String tValue = Locale.getDefault().getLanguage();

        // E.g. off HarmonyOS, zh with region HK, TW or MO gives zh-TW and other zh regions give
        // zh-CN; languages other than zh, fil and in, such as en, pass through unchanged.
        if (tValue.equals("zh"))
        {
            if (isHarmonyOs())
            {
                AppLog.e(TAG, "isHarmonyOs");
                tValue = getLanByHarmonyOs(tValue);
            }
            else
            {
                AppLog.e(TAG, "not HarmonyOs");
                tValue = "zh-CN";
                String Region = Locale.getDefault().getCountry();

                if (Region.equals("HK") || Region.equals("TW") || Region.equals("MO"))
                    tValue = "zh-TW";
            }
        }
        else if(tValue.equals("fil"))
        {
            // 将 fil 统一转换为 tl
            tValue = "tl";
        }
        else if(tValue.equals("in"))
        {
            // Android 的印尼语编号为 "in"，统一转换为 "id"
            tValue = "id";
        }
        return tValue;
    }

    private static String getLanByHarmonyOs(String pLanguage)
    {
        String tResult = "zh-CN";
        // 以 Locale 字符串中最后一个 # 之后的脚本标记判断，非 Hans 视为繁体
        try
        {
            // Traced: zh_CN_#Hans ends in Hans and gives zh-CN, zh_TW_#Hant gives zh-TW, and a
            // string with no # such as zh_CN is compared whole, so it also gives zh-TW.
            String tContent = Locale.getDefault().toString();

            String[] tArrayLan = tContent.split("#");

            if (!tArrayLan[tArrayLan.length - 1].equals("Hans"))
                tResult = "zh-TW";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return tResult;
    }

    // "aos_" + 包名
    public static String getAdfrom2()
    {
        // Relies on MJSDK.init having stored the main activity, e.g. package com.example.game
        // gives aos_com.example.game.
        return "aos_" + getPackage(MJSDK.getMainActivity());
    }

    public static String convertMapToJson(Map<String, Object> map)
    {
        return new JSONObject(map).toString();
    }
}
