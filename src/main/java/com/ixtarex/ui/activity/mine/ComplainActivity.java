package com.ixtarex.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.ArrayList;

/**
 * 投诉：投诉内容和最多三张相册图片
 */
public class ComplainActivity extends BaseWorkerFragmentActivity {

	private static final int REQUEST_CODE_PIC = 1005;// 请求相册code

	private static final int MSG_UI_COMPLAIN_FAILED = 1;
	private static final int MSG_UI_COMPLAIN_SUCCESS = 2;

	private EditText et_content;
	private LinearLayout ll_pic;

	private ArrayList<Bitmap> mBitmaps = new ArrayList<Bitmap>();
	private File mSdcardTempFile;
	private LayoutInflater mLayoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_complain);
		((TextView) findViewById(R.id.tv_title)).setText("投诉");
		Button btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setText("提交");
		btn_send.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_add_pic).setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.et_content);
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		mLayoutInflater = LayoutInflater.from(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finishAnimationActivity();
			break;
		case R.id.btn_send:
			String content = et_content.getText().toString();
			if (StringUtil.isEmpty(content)) {
				showToast("请先填写投诉内容");
				break;
			}
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(this);
			}
			mLoadingDialog.setMessage("提交中...");
			mLoadingDialog.show();
			report(content);
			break;
		case R.id.iv_add_pic:
			if (!SDCardUtil.hasSDCard()) {
				showToast("手机没有sd卡，请您先检查一下");
				break;
			}
			if (mBitmaps.size() >= 3) {
				showToast("最多只能添加三张图片");
				break;
			}
			mSdcardTempFile = new File(SdcardConfig.PHOTO_FOLDER + SystemClock.currentThreadTimeMillis() + ".jpg");
			Intent it = new Intent(Intent.ACTION_PICK, null);
			it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mSdcardTempFile));
			it.putExtra("crop", "true");
			it.putExtra("aspectX", 1);
			it.putExtra("aspectY", 1);
			it.putExtra("outputX", ScreenUtil.dip2px(300));
			it.putExtra("outputY", ScreenUtil.dip2px(300));
			startAnimationActivityForResult(it, REQUEST_CODE_PIC);
			break;
		}
	}

	private void report(String content) {
		// 图片Base64后以逗号连接
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mBitmaps.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(PhotoUtil.bitmapToBase64(mBitmaps.get(i)));
		}
		report(content, sb.toString(), new HttpHandler<String>("", String.class) {
			@Override
			public void onFinish(String data, HttpError error) {
				Message msg = new Message();
				if (HttpErrorHelper.isRequestError(data, error)) {
					msg.what = MSG_UI_COMPLAIN_FAILED;
					msg.obj = HttpErrorHelper.getRequestErrorReason(ComplainActivity.this, data, error);
				} else {
					msg.what = MSG_UI_COMPLAIN_SUCCESS;
				}
				sendUiMessage(msg);
			}
		});
	}

	/** 投诉发往的地址和参数 */
	protected void report(String content, String base64ImageArray, HttpHandler<String> handler) {
		AsyncHttpTask.post(Config.COMPLAIN, HttpParamHelper.getInstance().getComplainRequestParm(content, base64ImageArray),
				handler, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		mLoadingDialog.dismiss();
		if (msg.what == MSG_UI_COMPLAIN_SUCCESS) {
			showToast("投诉成功");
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
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PIC) {
			PhotoUtil.copyPicked(this, data, mSdcardTempFile);
			mBitmaps.add(BitmapFactory.decodeFile(mSdcardTempFile.getAbsolutePath()));
			initPicView();
		}
	}

	private void initPicView() {
		ll_pic.removeAllViews();
		for (int i = 0; i < mBitmaps.size(); i++) {
			View view = mLayoutInflater.inflate(R.layout.layout_report_image, null);
			ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			// 删除按钮的id即图片在列表中的位置
			iv_delete.setId(i);
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBitmaps.remove(v.getId());
					initPicView();
				}
			});
			((ImageView) view.findViewById(R.id.iv_image)).setImageBitmap(mBitmaps.get(i));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60), ScreenUtil.dip2px(60));
			lp.rightMargin = ScreenUtil.dip2px(10);
			ll_pic.addView(view, lp);
		}
	}
}
