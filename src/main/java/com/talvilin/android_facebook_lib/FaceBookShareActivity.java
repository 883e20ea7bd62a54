/*
 * Hosts a Facebook share dialog in its own activity. Before starting it, a caller sets the static
 * fields: cUrl with bShareLink, or cPath with bSharePhoto, and _commiter. onCreate registers the
 * share callback, then shows a link or photo dialog according to the flags. Each outcome (success,
 * error, cancel, or a dialog that cannot be shown) reports through _commiter and finishes the
 * activity. Dialog results come back through onActivityResult, which feeds callbackManager so that
 * the registered callback runs.
 */
package com.talvilin.android_facebook_lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class FaceBookShareActivity extends Activity {//facebook分享界面

	private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_PERMISSION_CODE = 1;

	private static final String  TAG = "FaceBookShareActivity";
	private ShareDialog shareDialog;
	CallbackManager callbackManager;

    /**
     * This must be set before the activity starts, because every callback and fallback branch
     * calls it directly.
     */
    public static _IMJSDK_MsgCommiter _commiter; // 游戏向插件发送的消息的提交者

    public static String cUrl = "";
	public static boolean bShareLink = false;

	public static String cPath = "";
	public static boolean bSharePhoto = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_share);

		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(
				callbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						AppLog.e(TAG, "onSuccess");
						_commiter.commitCallbackMsg("FaceBookShareActivity, onSuccess");
						finish();
					}

					@Override
					public void onError(FacebookException error) {
						AppLog.e(TAG, "onError, e.getMessage()=" + error.getMessage());
						_commiter.commitFail(MJSDK_FacebookLibError.C_Share_Fail, "FaceBookShareActivity" + "onError, e.getMessage()=" + error.getMessage());
						finish();
					}

					@Override
					public void onCancel() {
						AppLog.e(TAG, "onCancel");
						// Cancel is reported with the same C_Share_Fail code as an error, so only
						// the message text tells the two apart.
						_commiter.commitFail(MJSDK_FacebookLibError.C_Share_Fail, "FaceBookShareActivity" + ", onCancel");
						finish();
					}
		});

		// Each flag is cleared as soon as it is read, so a later creation of this activity does
		// not repeat an old share. If both flags were set, both dialogs would be requested in
		// turn.
		if (bShareLink) {
			bShareLink = false;
			shareLinkShow(FaceBookShareActivity.cUrl);
		}

		if (bSharePhoto) {
			bSharePhoto = false;
			sharePhotoShow(FaceBookShareActivity.cPath);
		}
	}

	public void shareLinkShow(String url){

		AppLog.e(TAG, "url=" + url);

		// canShow checks whether the dialog can display this content type. If it cannot, the
		// failure is reported with C_Share_Fail and the activity closes, since no dialog is shown
		// and so no callback would follow.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(url))
					.build();
			shareDialog.show(content);
		}
		else{
			// 无法分享则提交回调
			_commiter.commitFail(MJSDK_FacebookLibError.C_Share_Fail, "FaceBookShareActivity" + ", ShareDialog.canShow=false");
			finish();
		}
	}


    public void sharePhotoShow(String path){

        AppLog.e(TAG, "urlPhoto=" + path);

        if (ShareDialog.canShow(SharePhotoContent.class)) {

			// The file at the given path is decoded into a Bitmap, which is then wrapped as a
			// share with a single photo.
			Bitmap image = BitmapFactory.decodeFile(path);
			SharePhoto photo = new SharePhoto.Builder()
					.setBitmap(image)
					.build();
			SharePhotoContent content = new SharePhotoContent.Builder()
					.addPhoto(photo)
					.build();
			shareDialog.show(content);
        }
        else{
            // 无法分享则提交回调
            _commiter.commitFail(MJSDK_FacebookLibError.C_Share_Fail, "FaceBookShareActivity" + ", ShareDialog.canShow=false");
            finish();
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
		AppLog.e(TAG, "requestCode="+requestCode + "resultCode="+resultCode +"data="+data);
    }
}
