// Stand-in for Facebook's share dialog (a social service, not rebuilt): it can show a link or
// photos, and reports on the main looper a success for content it can post (a link with a url,
// photos that all hold an image) and an error otherwise.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.UUID;

public class ShareDialog
{
    private FacebookCallback<Sharer.Result> _m_callback;

    public ShareDialog(Activity activity)
    {
    }

    public static boolean canShow(Class<?> contentType)
    {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
    {
        _m_callback = callback;
    }

    public void show(Object content)
    {
        String problem = null;
        if (content instanceof ShareLinkContent)
        {
            if (((ShareLinkContent) content).getContentUrl() == null)
                problem = "a link share needs a url";
        }
        else if (content instanceof SharePhotoContent)
        {
            if (((SharePhotoContent) content).getPhotos().isEmpty())
                problem = "a photo share needs a photo";
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos())
                if (photo.getBitmap() == null)
                    problem = "a photo has no image";
        }
        else
            problem = "content cannot be shared: " + content;
        final String error = problem;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (_m_callback == null)
                return;
            if (error != null)
                _m_callback.onError(new FacebookException(error));
            else
                _m_callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
        });
    }
}
