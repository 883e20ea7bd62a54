/*
 * Answers a "sys"/"info" request with one device or app property as a plain string. It parses the
 * JSON content and reads its "tag" field. It then looks up the property for that tag and commits
 * it through the committer. A missing tag is reported as a parameter error. An unrecognised tag,
 * malformed JSON or any exception thrown while reading a property is reported as a JSON error.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.os.Build;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

import java.util.Locale;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_info extends _AMJSDK_MsgSubDealer
{
    private static final String TAG = "MJSDK_BasicLib_Msg_sys_info";

    /**
     * Read only by the tags that need a context: "resolution", "device_id" and "app_version".
     */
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
            // Malformed content throws here and lands in the catch block below, which reports it
            // as a JSON error.
            JSONObject tJson = new JSONObject(pContent);

            if (!tJson.has("tag"))
            {
                pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String tTag = tJson.getString("tag");

            String tValue = "";
            // Each branch either overwrites tValue or returns, so the empty initial value is never
            // the one committed.
            switch (tTag)
            {
                case "lan":
                    tValue = MJSDK_CommonMethod.getSysLan();
                    break;
                case "country":
                    // Comes from the default locale, so en_US gives "US"; a locale without a
                    // region gives an empty string.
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
                    // Numeric results are turned into strings so every tag replies in the same
                    // string form.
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
                    // The whole request content is echoed as the failure text, so {"tag":"gpu"}
                    // comes back verbatim.
                    pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, pContent);
                    return;
            }

            pCommiter.commitCallbackMsg(tValue);
        }
        catch (Exception e)
        {
            // The failure text is the request content, a newline, then the exception message.
            pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, pContent + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr()
    {
        // Every dealer in this package returns "sys" here; the sub string returned below is what
        // separates them.
        return "sys";
    }

    @Override
    public String getSubOrderStr()
    {
        return "info";
    }

}
