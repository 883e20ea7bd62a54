package com.talvilin.sdk_common_lib.MJSDK_Common.Track_Common_Info;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking fields shared by every analytics event; the net lookup sets the nation.
 */
public class MJSDK_Track_Common_Info
{
    private static String _g_sNation = "";

    public static void setNation(String nation)
    {
        _g_sNation = nation;
    }

    /**
     * JSON text of the shared fields followed by the message's own keys; a key of the message
     * replaces a shared one of the same name.
     */
    public static String getAllData(JSONObject msgJson) throws JSONException
    {
        JSONObject allData = new JSONObject();
        allData.put("nation", _g_sNation);
        Iterator<String> keys = msgJson.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            allData.put(key, msgJson.get(key));
        }
        return allData.toString();
    }
}
