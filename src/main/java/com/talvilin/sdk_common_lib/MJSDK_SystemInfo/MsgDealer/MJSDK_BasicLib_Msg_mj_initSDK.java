/*
 * Answers the "mj"/"initSDK" message once per dealer instance. The first call asks the component
 * manager to start the third-party SDKs, blocks the calling thread for two seconds, then commits a
 * callback; later calls commit an already-initialized message at once.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr.MJSDK_ComponentMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

/**
 * 第三方sdk初始化相关业务
 */
public class MJSDK_BasicLib_Msg_mj_initSDK extends _AMJSDK_MsgSubDealer {
    private boolean isInit = false;
    public final static String TAG = "MJSDK_BasicLib_Msg_mj_initSDK";
    @Override
    public String getMainOrderStr() {
        return "mj";
    }

    @Override
    public String getSubOrderStr() {
        return "initSDK";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            if (isInit){
                AppLog.e(TAG,"已经初始化过了,isInit=" + isInit);
                commiter.commitCallbackMsg("已经初始化过了,isInit=" + isInit);
                return;
            }else {
                // The flag is set before the start call, so a failure is reported through
                // commitFail, yet later calls still take the already-initialized branch.
                isInit = true;
                AppLog.e(TAG,"-----mj-initSDK------");
                MJSDK_ComponentMgr.getInstance().initThirdSdk();
                AppLog.e(TAG,"延迟2秒执行回执");
                Thread.sleep(2000);
                AppLog.e(TAG,"执行回执");
                commiter.commitCallbackMsg("调用mj_initSDK接口");
            }
        }catch (Exception e){
            commiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }
    }


}
