package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.os.Build;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Answers a "sys"/"info" message whose JSON carries a "tag" naming one device or app property, and
 * replies with that value as a plain string.
 */
public class MJSDK_BasicLib_Msg_sys_info extends _AMJSDK_MsgSubDealer
{
    private static final String TAG = "MJSDK_BasicLib_Msg_sys_info";

    private Activity _unity_activity = null;

    public MJSDK_BasicLib_Msg_sys_info(Activity pActivity)
    {
        _unity_activity = pActivity;
    }

    @Override
    public void dealMsg(String pContent, _IMJSDK_MsgCommiter pCommiter)
    {
        try
        {
            JSONObject tJson = new JSONObject(pContent);

            if (!tJson.has("tag"))
            {
                pCommiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String tTag = tJson.getString("tag");

            String tValue = "";
            // An unknown tag is reported as failure 10100 with the raw request, not as a
            // missing-parameter failure.
            switch (tTag)
            {
                case "lan":
                    // ANDROID 平台中文拆分为 zh-CN, zh-TW
                    // 地区为 HK, TW, MO 时视为 zh-TW
                    tValue = Locale.getDefault().getLanguage();

                    // Only the "zh" language is split by region or script; every other language
                    // code is passed through, except the two remappings below.
                    if (tValue.equals("zh"))
                    {
                        // On HarmonyOS the choice rests on the Locale script marker rather than
                        // the country code.
                        if (MJSDK_CommonMethod.isHarmonyOs())
                        {
                            AppLog.e(TAG, "isHarmonyOs");
                            tValue = getLanByHarmonyOs(tValue);
                        }
                        else
                        {
                            AppLog.e(TAG, "not HarmonyOs");
                            tValue = "zh-CN";
                            String Region = Locale.getDefault().getCountry();

                            // Any other region, including an empty country, stays "zh-CN".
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
                    break;
                case "country":
                    tValue = Locale.getDefault().getCountry();
                    break;
                case "model":
                    tValue = Build.MODEL;
                    break;
                case "version":
                    tValue = Build.VERSION.RELEASE;
                    break;
                case "resolution":
                    tValue = DeviceInfoManage.getResolution(_unity_activity);
                    break;
                case "mac_address":
                    tValue = DeviceInfoManage.getMacAddress();
                    break;
                case "cpu_numCores":
                    tValue = String.valueOf(DeviceInfoManage.getNumberOfCPUCores());
                    break;
                case "cpu_maxFreq":
                    tValue = String.valueOf(DeviceInfoManage.getCpuFreq(1));
                    break;
                case "cpu_minFreq":
                    tValue = String.valueOf(DeviceInfoManage.getCpuFreq(2));
                    break;
                case "cpu_usage":
                    tValue = DeviceInfoManage.getCurProcessCpuRate();
                    break;
                case "memory_usage":
                    tValue = String.valueOf(DeviceInfoManage.getMemory());
                    break;
                case "device_id":
                    tValue = DeviceUuid.getDeviceUuid(_unity_activity);
                    break;
                case "app_version":
                    tValue = MJSDK_CommonMethod.getVersionName(_unity_activity);
                    break;
                default:
                    pCommiter.commitFail(10100, pContent);
                    return;
            }

            // Reached only for known tags; tValue may still be empty if the lookup returned an
            // empty string.
            pCommiter.commitCallbackMsg(tValue);
        }
        catch (Exception e)
        {
            // A malformed JSON body or any exception thrown by a lookup ends up here, so callers
            // always get exactly one reply.
            pCommiter.commitFail(10100, pContent + "\n" + e.getMessage());
        }
    }

    /**
     * Returns "zh-CN" unless the last "#"-separated part of the Locale string is not "Hans". For
     * example, "zh_CN_#Hans" gives "zh-CN", while "zh_TW_#Hant" gives "zh-TW". A Locale string
     * with no "#" has itself as the last part, so it gives "zh-TW".
     */
    private String getLanByHarmonyOs(String pLanguage)
    {
        String tResult = "zh-CN";
        // 以 Locale 字符串中最后一个 # 之后的脚本标记判断，非 Hans 视为繁体
        try
        {
            String tContent = Locale.getDefault().toString();

            String[] tArrayLan = tContent.split("#");

            // split never returns an empty array for a non-empty string, so indexing the last
            // element is in range here.
            if (!tArrayLan[tArrayLan.length - 1].equals("Hans"))
                tResult = "zh-TW";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return tResult;
    }

    @Override
    public String getMainOrderStr()
    {
        return "sys";
    }

    @Override
    public String getSubOrderStr()
    {
        return "info";
    }

}
