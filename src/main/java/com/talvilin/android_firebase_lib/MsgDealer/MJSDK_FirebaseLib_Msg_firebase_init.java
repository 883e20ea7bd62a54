/*
 * Handles firebase/init by calling startInitSdk on the dealer it was built with, so Firebase can
 * be started when initThirdSdk skipped it.
 */
package com.talvilin.android_firebase_lib.MsgDealer;

import com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_FirebaseLib_Msg_firebase_init extends _AMJSDK_MsgSubDealer {
    public MJSDK_FirebaseLib_InitDealer mjsdk_firebaseLib_initDealer;
    public MJSDK_FirebaseLib_Msg_firebase_init(MJSDK_FirebaseLib_InitDealer _mjsdk_firebaseLib_initDealer){
        mjsdk_firebaseLib_initDealer = _mjsdk_firebaseLib_initDealer;
    }

    @Override
    public String getMainOrderStr(){
        return "firebase";
    }

    @Override
    public String getSubOrderStr() {
        return "init";
    }

    @Override
    public void dealMsg(String pJsonData, _IMJSDK_MsgCommiter pMsgCommiter) {
        // No isThirdInit check here; repeat calls are absorbed by isInitSdk, and success is
        // committed either way.
        mjsdk_firebaseLib_initDealer.startInitSdk();
        pMsgCommiter.commitCallbackMsg("firebase-init suc");
    }
}
