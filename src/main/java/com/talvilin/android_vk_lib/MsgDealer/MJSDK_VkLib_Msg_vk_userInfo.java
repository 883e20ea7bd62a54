/*
 * Handles the "vk"/"userInfo" message by starting a VK login instead of answering at once. After
 * the init check, it hands the committer and a login-request flag to shared static fields, then
 * calls VkMgr.doLogin.
 */
package com.talvilin.android_vk_lib.MsgDealer;

import com.talvilin.android_vk_lib.MJSDK_VkLibError;
import com.talvilin.android_vk_lib.MJSDK_VkLib_Activity_Result;
import com.talvilin.android_vk_lib.MJSDK_VkLib_InitDealer;
import com.talvilin.android_vk_lib.VkMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_VkLib_Msg_vk_userInfo extends _AMJSDK_MsgSubDealer
{

    @Override
    public void dealMsg(String _msgStr, _IMJSDK_MsgCommiter _commiter)
    {
        if (!MJSDK_VkLib_InitDealer.isThirdSdkInit) {
            _commiter.commitFail(MJSDK_VkLibError.C_SDK_Not_Init, "SDK未初始化/初始化失败");
            return;
        }
        // The committer goes into a static field on VkMgr instead of being used here, so a second
        // request replaces the first one's committer.
        VkMgr._commiter = _commiter;
        // The flag is set before doLogin is called, so it is already true for anything that reads
        // it once the login starts.
        MJSDK_VkLib_Activity_Result.bRequestVkLogin = true;
        VkMgr.doLogin();
    }

    @Override
    public String getMainOrderStr()
    {
        return "vk";
    }

    @Override
    public String getSubOrderStr()
    {
        return "userInfo";
    }
}
