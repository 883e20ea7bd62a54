/*
 * Sets up the Vk component. init checks that the common and resource libraries are new enough,
 * then registers an activity-result listener and the user-info and reset-user-info message
 * dealers. initThirdSdk later reads the vk_appId value and marks the third-party SDK as
 * initialized. init stores the activity in a static field that initThirdSdk and VkMgr.doLogin both
 * use, so init must run before either.
 */
package com.talvilin.android_vk_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.android_vk_lib.MsgDealer.MJSDK_VkLib_Msg_vk_resetUserInfo;
import com.talvilin.android_vk_lib.MsgDealer.MJSDK_VkLib_Msg_vk_userInfo;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_VkLib_InitDealer implements _IMJSDK_ComponentInitDealer {

    private static final String TAG = "MJSDK_VkLib_InitDealer";
    /**
     * Null until init runs; after that it is read by initThirdSdk and VkMgr.doLogin.
     */
    public static Activity _activity = null;
    public static MJSDK_VkLib_Activity_Result _activityResult = null;
    /**
     * Becomes true only when initThirdSdk finds a usable vk_appId, and is never reset in this
     * class.
     */
    public static boolean isThirdSdkInit = false;

    @Override
    public boolean init(Activity _activity) {
        Log.d("MJSDK_VkLib","start init Vk Lib");
        MJSDK_VkLib_InitDealer._activity = _activity;

        //judge version
        if(!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 2, 8))
        {
            Log.e("MJSDK_VkLib","Vk Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_VkLibError.C_Unity_ComponentVersionErr,"CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        if (!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 0, 3)) {
            Log.e("MJSDK_VkLib","Vk Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_VkLibError.C_Unity_ComponentVersionErr,"ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        _activityResult = new MJSDK_VkLib_Activity_Result();
        // Adding the listener to the shared list is what lets an activity result reach VkMgr after
        // a login.
        MJSDK_Activity_Result.activityResultObjs.add(MJSDK_VkLib_InitDealer._activityResult);
        //Msg Dealer
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_VkLib_Msg_vk_userInfo());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_VkLib_Msg_vk_resetUserInfo());
        return true;
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        // This is the component's own version, separate from the minimum versions of the other
        // libraries that init checks.
        return new MJSDK_VkLib_Version(0,1,0,4);
    }

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_VkLib","init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_VkLib","after pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG,"---initThirdSdk---");

/**------------------ Vk SDK Init ------------------**/
        //appId
        String vk_appId = MJSDK_CommonMethod.getMetaDataValue(_activity, "vk_appId");
        AppLog.e(TAG,"---vk_appId: "+vk_appId);
        // An empty id and the value 1234567890 are both treated as unconfigured and reported as
        // C_Not_Config_Param. A null id would make equals throw here.
        if(!vk_appId.equals("") && !vk_appId.equals("1234567890"))
            isThirdSdkInit = true;
        else{
            MJSDK.onSDKError(MJSDK_VkLibError.C_Not_Config_Param,"---vk_appId: "+vk_appId);
        }

    }
}
