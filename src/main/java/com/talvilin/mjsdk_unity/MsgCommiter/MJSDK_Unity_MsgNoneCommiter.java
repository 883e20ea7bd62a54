/*
 * Commit interface with every method empty, for requests that carry no callback id: results and
 * errors given to it are discarded and no trace step is reported.
 */
package com.talvilin.mjsdk_unity.MsgCommiter;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

// 无 回调id
public class MJSDK_Unity_MsgNoneCommiter implements _IMJSDK_MsgCommiter {

    @Override
    public void commitFail(int errCode, String failMsg)
    {

    }

    @Override
    public void commitCallbackMsg(String msg)
    {

    }

    @Override
    public void commitFailByProxy(int errCode, String failMsg)
    {

    }

    @Override
    public void commitCallbackMsgByProxy(String msg)
    {

    }
}
