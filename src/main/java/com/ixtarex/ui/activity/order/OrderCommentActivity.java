/*
 * Collects a written review, a 1 to 5 diamond rating and at most one cropped album picture for an
 * order, posts them, and closes the screen on success. onCreate reads the order and work ids from
 * the intent. The add-picture button opens the system picker, and onActivityResult decodes its
 * result into mBitmap and shows it in ll_pic with a delete icon. Submit shows the loading dialog
 * and calls comment. The HTTP callback only posts a message, and handleUiMessage turns that
 * message into a toast and, on success, finishes the screen. The temp file path is kept in the
 * saved instance state so it survives recreation.
 */
package com.ixtarex.ui.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.PhotoUtil;
import com.framework.util.SDCardUtil;
import com.framework.util.ScreenUtil;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.app.SdcardConfig;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * 订单评价：评价内容、钻石数(1-5)和一张可选的相册图片，extra "orderId"、"workId"
 */
public class OrderCommentActivity extends BaseWorkerFragmentActivity {

	/**
	 * Matched in onActivityResult so that only this picker's result is handled.
	 */
	private static final int REQUEST_CODE_PIC = 1005;// 请求相册code

	/**
	 * What values for the message that goes from the HTTP callback to handleUiMessage; the failure
	 * message carries the reason text in obj.
	 */
	private static final int MSG_UI_COMMENT_FAILED = 1;
	private static final int MSG_UI_COMMENT_SUCCESS = 2;

	private EditText et_content;
	private RatingBar rb_diamond;
	private LinearLayout ll_pic;

	private String mOrderId;
	private String mWorkId;
	/** 选中的图片，没有为null */
	private Bitmap mBitmap;
	/**
	 * File handed to the picker as EXTRA_OUTPUT and read back in onActivityResult, under
	 * SdcardConfig.PHOTO_FOLDER and named from the thread time in milliseconds plus .jpg.
	 */
	private File mSdcardTempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity_comment);
		((TextView) findViewById(R.id.tv_title)).setText("评价");
		Button btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setText("提交");
		btn_send.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_add_pic).setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.et_content);
		rb_diamond = (RatingBar) findViewById(R.id.rb_diamond);
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		mOrderId = getIntent().getStringExtra("orderId");
		mWorkId = getIntent().getStringExtra("workId");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finishAnimationActivity();
			break;
		case R.id.btn_send:
			String evaluation = et_content.getText().toString();
			// An empty review stops here with a toast, so no dialog is shown and no request is
			// sent.
			if (StringUtil.isEmpty(evaluation)) {
				showToast("请先填写评价内容");
				break;
			}
			// The dialog is created once and reused; handleUiMessage dismisses it, so it has to be
			// showing before comment starts the request.
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(this);
			}
			mLoadingDialog.setMessage("提交中...");
			mLoadingDialog.show();
			comment(evaluation);
			break;
		case R.id.iv_add_pic:
			// Without external storage the temp file has nowhere to go, so the picker is not
			// opened.
			if (!SDCardUtil.hasSDCard()) {
				showToast("手机没有sd卡，请您先检查一下");
				break;
			}
			mSdcardTempFile = new File(SdcardConfig.PHOTO_FOLDER + SystemClock.currentThreadTimeMillis() + ".jpg");
			Intent it = new Intent(Intent.ACTION_PICK, null);
			it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mSdcardTempFile));
			// Asks the picker for a square crop (aspect 1:1) of 300dp per side converted to
			// pixels.
			it.putExtra("crop", "true");
			it.putExtra("aspectX", 1);
			it.putExtra("aspectY", 1);
			it.putExtra("outputX", ScreenUtil.dip2px(300));
			it.putExtra("outputY", ScreenUtil.dip2px(300));
			startAnimationActivityForResult(it, REQUEST_CODE_PIC);
			break;
		// The delete icon exists only inside the thumbnail added in onActivityResult; clearing
		// mBitmap makes comment send an empty image string.
		case R.id.iv_delete:
			mBitmap = null;
			ll_pic.removeAllViews();
			break;
		}
	}

	private void comment(String evaluation) {
		// With no picture, the image parameter is sent as an empty string rather than left out;
		// otherwise the bitmap is Base64 encoded.
		String image = mBitmap == null ? "" : PhotoUtil.bitmapToBase64(mBitmap);
		// The rating is cast to int, so a half step such as 3.5 is sent as 3.
		AsyncHttpTask.post(Config.REPORT_COMMENT,
				HttpParamHelper.getInstance().getReportCommentRequestParm(mWorkId, mOrderId, evaluation, (int) rb_diamond.getRating(), image),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						// The callback only builds a message, and the dialog and toasts are
						// handled in handleUiMessage.
						Message msg = new Message();
						if (HttpErrorHelper.isRequestError(data, error)) {
							msg.what = MSG_UI_COMMENT_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(OrderCommentActivity.this, data, error);
						} else {
							msg.what = MSG_UI_COMMENT_SUCCESS;
						}
						sendUiMessage(msg);
					}
				}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		// Both outcomes end the wait, so the dialog goes first; on failure the screen stays open
		// with the reason, and the user can submit again.
		mLoadingDialog.dismiss();
		if (msg.what == MSG_UI_COMMENT_SUCCESS) {
			showToast("评价成功");
			finishAnimationActivity();
		} else {
			showToast(msg.obj.toString());
		}
	}

	// The picture file outlives a recreation of this screen while the picker is open.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("temp_file", mSdcardTempFile);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mSdcardTempFile = (File) savedInstanceState.getSerializable("temp_file");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or another request code leaves the current picture as it was.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PIC) {
			// 只有一张图片，新选的替换旧的
			PhotoUtil.copyPicked(this, data, mSdcardTempFile);
			mBitmap = BitmapFactory.decodeFile(mSdcardTempFile.getAbsolutePath());
			ll_pic.removeAllViews();
			// The thumbnail's delete icon is routed back to onClick, where iv_delete removes it.
			View view = View.inflate(this, R.layout.layout_report_image, null);
			((ImageView) view.findViewById(R.id.iv_image)).setImageBitmap(mBitmap);
			view.findViewById(R.id.iv_delete).setOnClickListener(this);
			ll_pic.addView(view, new LinearLayout.LayoutParams(ScreenUtil.dip2px(60), ScreenUtil.dip2px(60)));
		}
	}
}
