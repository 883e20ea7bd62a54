/*
 * Holds a process-wide switch that starts as true, is set by the trace/reReportEnable message and
 * is read through getReportEnable.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_trace_reReportEnable extends _AMJSDK_MsgSubDealer {
    /**
     * The field is static, so every instance and every caller of getReportEnable share the one
     * value.
     */
    private static boolean reReportEnable=true;
    public static boolean getReportEnable(){
        return reReportEnable;
    }
    @Override
    public String getMainOrderStr() {
        return "trace";
    }

    @Override
    public String getSubOrderStr() {
        return "reReportEnable";
    }

    @Override
    public void dealMsg(String msg,final _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jo = new JSONObject(msg);
            // If isEnable is missing or not a boolean, the flag keeps its old value and
            // C_Unity_JsonErr is reported. A valid message commits nothing back.
            reReportEnable=jo.getBoolean("isEnable");
        } catch (Exception e) {
            commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,msg + "\n"+ e.getMessage());
        }
    }

}
