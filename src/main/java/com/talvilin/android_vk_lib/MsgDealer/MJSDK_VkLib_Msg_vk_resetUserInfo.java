/*
 * Handles the "vk"/"resetUserInfo" message. If the VK SDK is initialised, it logs the user out
 * with VK.logout and commits a callback message. Otherwise it commits a not-initialised failure.
 */
package com.talvilin.android_vk_lib.MsgDealer;

import com.talvilin.android_vk_lib.MJSDK_VkLibError;
import com.talvilin.android_vk_lib.MJSDK_VkLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.vk.api.sdk.VK;

public class MJSDK_VkLib_Msg_vk_resetUserInfo extends _AMJSDK_MsgSubDealer
{
    @Override
    public void dealMsg(String _activityName, _IMJSDK_MsgCommiter _commiter)
    {
        if (!MJSDK_VkLib_InitDealer.isThirdSdkInit) {
            _commiter.commitFail(MJSDK_VkLibError.C_SDK_Not_Init, "SDK未初始化/初始化失败");
            return;
        }
        // Success is committed right after VK.logout returns, and no result from the logout is
        // checked.
        VK.logout();
        _commiter.commitCallbackMsg("logout Suc");
    }

    @Override
    public String getMainOrderStr()
    {
        return "vk";
    }

    @Override
    public String getSubOrderStr()
    {
        return "resetUserInfo";
    }
}
