// Small replacement for the EngageLab push client (a client of its maker's push server, not
// served). It keeps the device's tag set itself (in the app's preferences) and answers each tag
// operation (add, delete, clean, query, by sequence number) with the resulting tag set through the
// app's MTCommonReceiver, as the push server's answer would arrive; a tag that is empty, longer than
// 40 characters or holds other characters than letters, digits and _@!#$&*+=.| is refused (code 1)
// and leaves the set as it was. Starting the client reports it connected.
package com.engagelab.privates.push.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.engagelab.privates.common.component.MTCommonReceiver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class MTPushPrivatesApi
{
    public static final int CODE_OK = 0;
    public static final int CODE_INVALID_TAG = 1;

    private static int _g_badge = 0;
    private static String _g_language = "";

    public static void init(Context context)
    {
        context.sendBroadcast(answer(context).putExtra("event", "connect").putExtra("connected", true));
    }

    public static void setNotificationBadge(Context context, int badge) { _g_badge = badge; }

    public static void configUserLanguage(Context context, String language) { _g_language = language; }

    public static void addTag(Context context, int sequence, String[] tags) { changeTags(context, sequence, tags, true); }

    public static void deleteTag(Context context, int sequence, String[] tags) { changeTags(context, sequence, tags, false); }

    public static void deleteAllTag(Context context, int sequence)
    {
        saveTags(context, new TreeSet<>());
        answerTags(context, sequence, CODE_OK);
    }

    public static void queryAllTag(Context context, int sequence)
    {
        answerTags(context, sequence, CODE_OK);
    }

    private static synchronized void changeTags(Context context, int sequence, String[] tags, boolean add)
    {
        for (String tag : tags)
            if (tag == null || !tag.matches("[A-Za-z0-9_@!#$&*+=.|]{1,40}"))
            {
                answerTags(context, sequence, CODE_INVALID_TAG);
                return;
            }
        Set<String> current = loadTags(context);
        if (add)
            current.addAll(Arrays.asList(tags));
        else
            current.removeAll(Arrays.asList(tags));
        saveTags(context, current);
        answerTags(context, sequence, CODE_OK);
    }

    private static void answerTags(Context context, int sequence, int code)
    {
        context.sendBroadcast(answer(context).putExtra("event", "tag").putExtra("sequence", sequence).putExtra("code", code)
                .putExtra("tags", loadTags(context).toArray(new String[0])));
    }

    private static Intent answer(Context context)
    {
        return new Intent(MTCommonReceiver.ACTION).setPackage(context.getPackageName());
    }

    private static Set<String> loadTags(Context context)
    {
        return new TreeSet<>(prefs(context).getStringSet("tags", new HashSet<>()));
    }

    private static void saveTags(Context context, Set<String> tags)
    {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).commit();
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("engagelab_push", Context.MODE_PRIVATE);
    }
}
