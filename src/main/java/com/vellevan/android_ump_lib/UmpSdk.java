/*
 * Gathers user consent through Google's User Messaging Platform and holds back other ad and
 * analytics libraries until consent handling has finished and all libraries have been initialized.
 * umpInit builds the request, and on either outcome it sets umpCallBack, calls doOtherLibInit and
 * tells the engine that consent is complete. allLibInit is set separately by the library-init
 * notice. The privacy form and isPrivacyOptionsRequired read state left by umpInit and the init
 * dealer.
 */
package com.vellevan.android_ump_lib;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class UmpSdk {

    private static final String TAG = "UmpSdk";

    /**
     * Set true by MJSDK_LibInit after all library inits; one of the two gates checked by
     * doOtherLibInit.
     */
    public static boolean allLibInit = false;

    /**
     * Set true when the consent request finishes, whether it succeeded or failed; the other gate.
     */
    public static boolean umpCallBack = false;

    /**
     * Assigned in umpInit and read by isPrivacyOptionsRequired, so that method depends on umpInit
     * having run first.
     */
    private static ConsentInformation consentInformation;

    public static void umpInit(Activity activity) {
        ConsentRequestParameters params = null;

        // When the meta-data flag is on, the request forces the EEA debug geography for the hashed
        // test device ID read from meta-data, so the form appears as it would inside the EEA;
        // otherwise default parameters are used.
        boolean setDebugUserGeography = MJSDK_CommonMethod.getBooleanMetaDataValue(activity, "setDebugUserGeography");
        if(setDebugUserGeography){

            AppLog.e(TAG, "setDebugUserGeography: " + setDebugUserGeography);

            String setTestingDeviceID = MJSDK_CommonMethod.getMetaDataValue(activity,"setTestingDeviceID");

            AppLog.e(TAG, "setTestingDeviceID: " + setTestingDeviceID);

            ConsentDebugSettings consentDebugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(setTestingDeviceID)
                    .build();

            params = new ConsentRequestParameters
                    .Builder()
                    .setConsentDebugSettings(consentDebugSettings)
                    .build();

        }else{
            params = new ConsentRequestParameters
                    .Builder()
                    .build();
        }
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // On success the SDK loads and shows the form only if it decides one is required. The
        // success path and the failure path end with the same steps, so later libraries start even
        // when consent gathering fails.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            loadAndShowError -> {

                                AppLog.e(TAG, "loadAndShowError: " + loadAndShowError);

                                // A null error means no form was needed or the form was dismissed;
                                // a non-null error is logged and reported as C_Ump_Init_Fail along
                                // with the privacy-options status.
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    AppLog.e(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UmpLibEventCode.C_Ump_Init_Fail,"isPrivacyOptionsRequired: " + isPrivacyOptionsRequired() + "msg: " + String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                // The flag is set before doOtherLibInit runs, so that call passes
                                // its gate if all libraries were already initialized; otherwise
                                // the later MJSDK_LibInit call does.
                                umpCallBack = true;

                                doOtherLibInit();

                                MJSDK.sendMsgToEngine("ump","complete","");
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    AppLog.e(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_UmpLibEventCode.C_Ump_Init_Fail,"isPrivacyOptionsRequired: " + isPrivacyOptionsRequired() + "msg: " + String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));

                    umpCallBack = true;

                    doOtherLibInit();

                    MJSDK.sendMsgToEngine("ump","complete","");
                });
    }

    /**显示隐私条款
     * @param _commiter
     */
    public static void showPrivacyOptionsForm(_IMJSDK_MsgCommiter _commiter){
        // Shows the form on the UI thread using the activity stored by the init dealer. The result
        // goes back through the caller's commiter, either as a failure with C_Ump_Show_Fail or as
        // a success message.
        MJSDK_UmpLib_InitDealer._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserMessagingPlatform.showPrivacyOptionsForm(
                        MJSDK_UmpLib_InitDealer._activity,
                        formError -> {
                            AppLog.e(TAG, "formError: " + formError);
                            if(formError != null){
                                _commiter.commitFail(MJSDK_UmpLibError.C_Ump_Show_Fail, "formError ErrorCode: " + formError.getErrorCode() + ", formError Message: " + formError.getMessage());
                            }else{
                                _commiter.commitCallbackMsg("请求 ump_show Suc");
                            }
                        });
            }
        });
    }

    public static boolean isPrivacyOptionsRequired(){
        // Returns true only when the current status is REQUIRED; NOT_REQUIRED and UNKNOWN both
        // return false.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public static void doOtherLibInit()
    {
        // Each call checks both flags; the init messages go out only from a call made after both
        // flags are set, and otherwise the current flags are only logged.
        if(allLibInit && umpCallBack)
        {
            AppLog.e(TAG, "doOtherLibInit");
            /** 触发 Max 的初始化 */
            callInit("maxAd","init", null);

            // All four libraries are asked to init in this order with action init and a null
            // parameter.
            callInit("appsflyer","init", null);

            callInit("firebase","init", null);

            callInit("tiktok","init", null);
        }
        else
        {
            AppLog.e(TAG,"allLibInit: " + allLibInit + ", umpCallBack: " + umpCallBack);
        }

    }

    /** 发送指定 lib 的 init 消息 */
    private static void callInit(String libname, String action, String extParam)
    {
        // Dispatches the message with a commiter that only logs success data; failures and proxied
        // callbacks are dropped, so a library that fails to init is not reported here.
        MJSDK.dealMsg(libname, action, extParam, new _IMJSDK_MsgCommiter() {

            /** 提交回调数据
             * @param data 数据
             */
            @Override
            public void commitCallbackMsg(String data)
            {
                AppLog.e(TAG, "msg: " + data );
            }

            /** 提交回调数据，通知Unity
             * @param data 数据
             */
            @Override
            public void commitCallbackMsgByProxy(String data)
            {

            }


            /** 调用失败
             * @param errorCode 错误Code
             * @param errorData 错误数据

             */
            @Override
            public void commitFail(int errorCode, String errorData)
            {


            }


            /** 提交调用失败，通知Unity
             * @param errorCode 错误Code
             * @param errorData 错误数据
             */
            @Override
            public void commitFailByProxy(int errorCode, String errorData)
            {

            }
        });
    }
}
