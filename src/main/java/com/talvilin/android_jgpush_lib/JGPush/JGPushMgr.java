/*
 * Wraps the push SDK's registration-id, language and tag calls for script-side requests, replying
 * through an _IMJSDK_MsgCommiter. Registration id and language reply at once. The four tag
 * operations only store their commiter in a static field and send a fixed sequence id.
 * UserReceiver.onTagMessage later matches that id and replies through the stored commiter. Every
 * call uses the activity saved by MJSDK_JgPushLib_InitDealer.init, so init must run first.
 */
package com.talvilin.android_jgpush_lib.JGPush;

import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.MTPushPrivatesApi;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JGPushMgr {

    public static final String TAG = "JGPushMgr";

    /**
     * Request ids sent with each tag call. onTagMessage compares the returned sequence against
     * these to choose the commiter, so the four values must stay distinct.
     */
    public static int _addTag_sequence = 1;
    public static int _cleanTag_sequence = 2;
    public static int _deleteTag_sequence = 3;
    public static int _getTag_sequence = 4;

    /**
     * Each is set by its request method and read when the tag result arrives. A newer call of the
     * same kind replaces the earlier commiter, so only the latest one gets the reply.
     */
    public static _IMJSDK_MsgCommiter _addTag_commiter;
    public static _IMJSDK_MsgCommiter _cleanTag_commiter;
    public static _IMJSDK_MsgCommiter _deleteTag_commiter;
    public static _IMJSDK_MsgCommiter _getTag_commiter;

    public static void getRegistrationId(_IMJSDK_MsgCommiter _commiter)
    {
        // The id is read synchronously and committed straight back, with no wait for any callback.
        _commiter.commitCallbackMsg(MTCorePrivatesApi.getRegistrationId(MJSDK_JgPushLib_InitDealer._activity));
    }

    public static void configUserLanguage(String lan, _IMJSDK_MsgCommiter _commiter)
    {
        MTPushPrivatesApi.configUserLanguage(MJSDK_JgPushLib_InitDealer._activity, lan);
        // The success text is committed as soon as the SDK call returns, without waiting for any
        // result event.
        _commiter.commitCallbackMsg("configUserLanguage suc.");
    }

    public static void addTag(JSONArray tags, _IMJSDK_MsgCommiter _commiter)
    {
        // The commiter is stored before the request is sent, so it is already in place when
        // onTagMessage fires.
        _addTag_commiter = _commiter;
        String[] tagStr = analysisJSONArray(tags);
        MTPushPrivatesApi.addTag(MJSDK_JgPushLib_InitDealer._activity, _addTag_sequence, tagStr);
    }

    public static void queryAllTag(_IMJSDK_MsgCommiter _commiter)
    {
        _getTag_commiter = _commiter;
        MTPushPrivatesApi.queryAllTag(MJSDK_JgPushLib_InitDealer._activity, _getTag_sequence);
    }

    public static void deleteTag(JSONArray tags, _IMJSDK_MsgCommiter _commiter)
    {
        _deleteTag_commiter = _commiter;
        String[] tagStr = analysisJSONArray(tags);
        MTPushPrivatesApi.deleteTag(MJSDK_JgPushLib_InitDealer._activity, _deleteTag_sequence, tagStr);
    }

    public static void deleteAllTag(_IMJSDK_MsgCommiter _commiter)
    {
        _cleanTag_commiter = _commiter;
        MTPushPrivatesApi.deleteAllTag(MJSDK_JgPushLib_InitDealer._activity, _cleanTag_sequence);
    }

    /**
     * Copies each element with getString. An element that can't be read is logged and left null at
     * its index, so the result length always equals tags.length().
     */
    private static String[] analysisJSONArray(JSONArray tags)
    {
        String[] tagsArray = new String[tags.length()];
        for(int i = 0; i < tags.length(); i ++)
        {
            try
            {
                tagsArray[i] = tags.getString(i);
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return tagsArray;
    }

    /**
     * Wraps the tags under the key "tags": {"a","b"} becomes {"tags":["a","b"]}. All four
     * successful tag replies use this shape.
     */
    public static JSONObject returnTagsJson(String[] tags)
    {
        AppLog.e(TAG, "returnTagsJson tags: " + Arrays.toString(tags));
        JSONObject result = new JSONObject();
        try
        {
            JSONArray jsonArray = new JSONArray();
            for(int i = 0; i < tags.length; i ++)
            {
                jsonArray.put(tags[i]);
            }

            AppLog.e(TAG, "returnTagsJson jsonArray: " + jsonArray.toString());

            result.put("tags", jsonArray);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
