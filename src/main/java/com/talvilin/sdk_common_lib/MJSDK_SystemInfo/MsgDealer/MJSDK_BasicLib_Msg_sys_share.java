/*
 * Shares text or an image through the system chooser. dealMsg saves the committer in a static
 * field and then picks one path. A non-empty "url" is shared as plain text. Otherwise an
 * "img_path" starting with "http" is downloaded on a worker thread, and any other path is decoded
 * from local storage after a read-permission check. Image bitmaps are written as a PNG into the
 * cache and shared through a FileProvider URI. Both chooser launches use SHARE_REQUEST_CODE and
 * set bShare, and shareResult must then be called with the result code to commit the outcome
 * through the same committer.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_share extends _AMJSDK_MsgSubDealer
{
    public static final String TAG = "MJSDK_BasicLib_Msg_sys_share";

    //请求发送码
    public static final int SHARE_REQUEST_CODE = 200001;

    /**
     * Static so that shareResult, imgShare and the download thread can report after dealMsg has
     * returned. Each new request replaces it, so overlapping shares all report to the latest
     * committer.
     */
    public static _IMJSDK_MsgCommiter commiter = null;

    /**
     * Static and overwritten by every constructor call, so all the static methods work with the
     * activity of the most recently built dealer.
     */
    private static Activity _unity_activity = null;

    /**
     * Set to true just before each chooser launch.
     */
    public static boolean bShare = false;

    public MJSDK_BasicLib_Msg_sys_share(Activity pActivity)
    {
        _unity_activity = pActivity;
    }

    @Override
    public void dealMsg(String pContent, _IMJSDK_MsgCommiter pCommiter)
    {
        commiter = pCommiter;

        try
        {
            JSONObject tJson = new JSONObject(pContent);
            String tTitle = "";
            // The title is optional and defaults to empty; only the text share uses it, as the
            // chooser title.
            if (tJson.has("title"))
                tTitle = tJson.getString("title");
            // An empty "url" falls through to the image branch, so
            // {"url":"","img_path":"/sdcard/a.png"} shares the image. With neither field present,
            // nothing is committed for the request.
            if (tJson.has("url") && !tJson.getString("url").isEmpty())
            {
                String tUrl = tJson.getString("url");

                shareContent(tTitle, tUrl);
            }
            else if (tJson.has("img_path"))
            {
                String imgPath = tJson.getString("img_path");
                // A path that starts with "http" is treated as a download URL.
                if (imgPath.startsWith("http"))
                    shareBitmapFromHttp(imgPath);
                else
                    shareBitmapFromPath(imgPath);
            }
        }
        catch (Exception e)
        {
            pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, pContent + "\n" + e.getMessage());
        }
    }

    /**
     * The title becomes the chooser heading, while the content travels as EXTRA_TEXT in a
     * text/plain send intent.
     */
    private void shareContent(String title, String content)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        bShare = true;
        startActivityForResult(_unity_activity, Intent.createChooser(intent, title), SHARE_REQUEST_CODE);
    }

    ////////////////////////////////////// 分享图片或图片链接 ////////////////////////////////////////
    public void shareBitmapFromPath(String fileName)
    {
        // Android 13 (TIRAMISU) and later need READ_MEDIA_IMAGES; earlier versions check
        // READ_EXTERNAL_STORAGE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if (ContextCompat.checkSelfPermission(_unity_activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                AppLog.e(TAG, "请求权限 READ_MEDIA_IMAGES");
                // The permission request is asynchronous, but this call fails right away; the
                // caller has to send the share again once the user grants access.
                ActivityCompat.requestPermissions(_unity_activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 9999);
                commiter.commitFail(MJSDK_BasicLibError.C_BasicLib_ShareErr, "分享失败 请求权限 READ_MEDIA_IMAGES");
                return;
            }
        }
        else
        {
            if (ContextCompat.checkSelfPermission(_unity_activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AppLog.e(TAG, "请求权限 READ_EXTERNAL_STORAGE");
                ActivityCompat.requestPermissions(_unity_activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9999);
                commiter.commitFail(MJSDK_BasicLibError.C_BasicLib_ShareErr, "分享失败 请求权限 READ_EXTERNAL_STORAGE");
                return;
            }
        }
        // decodeFile returns null for a missing or undecodable file, and imgShare reports that as
        // a failure.
        Bitmap imageBitmap = BitmapFactory.decodeFile(fileName);
        imgShare(imageBitmap);
    }

    public void shareBitmapFromHttp(final String fileUrl)
    {
        // Network I/O must not run on Android's main thread, so the download runs on a new thread
        // and hands the decoded bitmap back to the UI thread for imgShare.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(fileUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null if the response is not an image, and imgShare then
                    // reports the failure.
                    final Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                    _unity_activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgShare(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // A download failure is reported as a failed share.
                    e.printStackTrace();
                    // This failure is committed from the worker thread, not from the UI thread.
                    commiter.commitFail(MJSDK_BasicLibError.C_BasicLib_ShareErr, "分享失败 " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    //调用系统分享
    public static void imgShare(Bitmap imageBitmap)
    {
        // Static so the download Runnable can call it. It depends on the static activity and
        // committer that the constructor and dealMsg set earlier.
        if(imageBitmap == null){
            AppLog.e(TAG,"imageBitmap == null");
            commiter.commitFail(MJSDK_BasicLibError.C_BasicLib_ShareErr, "分享失败 imageBitmap == null");
            return;
        }
        // If saving fails this is an empty string, and the share fails.
        String tPath = saveImageToCache(imageBitmap);
        if (tPath.isEmpty()) {
            commiter.commitFail(MJSDK_BasicLibError.C_BasicLib_ShareErr, "分享失败 saveImageToCache");
            return;
        }

        // The authority is the package name plus ".fileprovider", for example
        // com.example.app.fileprovider. getUriForFile throws unless a FileProvider with that
        // authority in the manifest covers the cache "images" directory.
        String tAuthorities = MJSDK_CommonMethod.getPackage(_unity_activity) + ".fileprovider";
        AppLog.e(TAG,"authority: " + tAuthorities);
        Uri imageUri = FileProvider.getUriForFile(_unity_activity, tAuthorities, new File(tPath));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        bShare = true;
        startActivityForResult(_unity_activity, Intent.createChooser(shareIntent, "分享图片到"), SHARE_REQUEST_CODE);
    }

    //保存图片到内部存储器的缓存中
    private static String saveImageToCache(Bitmap bitmap)
    {
        // Every share writes to the same images/shared_image.png, so a new image overwrites the
        // previous one.
        File cachePath = new File(_unity_activity.getCacheDir(), "images");
        cachePath.mkdirs();
        String tStrPath = "";
        try
        {
            File imagePath = new File(cachePath, "shared_image.png");
            FileOutputStream stream = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            tStrPath = imagePath.getAbsolutePath();
        }
        catch (IOException e)
        {
            // Only IOException is caught; tStrPath then stays empty and imgShare reports the
            // failure.
            e.printStackTrace();
        }
        return tStrPath;
    }

    /**
     * Maps the chooser's result code: RESULT_OK (-1) commits success, RESULT_CANCELED (0) commits
     * a cancellation, and any other code commits a generic failure. It must run after dealMsg has
     * set the committer.
     */
    public static void shareResult(int resultCode)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            commiter.commitCallbackMsg("分享成功");
        }
        else if (resultCode == Activity.RESULT_CANCELED)
        {
            commiter.commitFail(MJSDK_BasicLibError.C_BasicLib_ShareErr, "分享被取消");
        }
        else
        {
            commiter.commitFail(MJSDK_BasicLibError.C_BasicLib_ShareErr, "分享失败");
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode)
    {
        // Logs the call and then launches the intent for a result. A null intent does nothing and
        // reports nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
        {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getMainOrderStr()
    {
        return "sys";
    }

    @Override
    public String getSubOrderStr()
    {
        return "share";
    }

}
