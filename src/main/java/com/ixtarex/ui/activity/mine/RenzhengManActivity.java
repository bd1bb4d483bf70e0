/*
 * Collects a user's verification details (real name, ID card number, certificate number and
 * certificate pictures) and uploads them together with address, contact and shop pictures received
 * through the launching intent. Setup runs onCreate, initView, initData and then initStatus, which
 * shows a stored record read-only when its status says it was already submitted. Tapping the add
 * icon opens the gallery with crop extras; onActivityResult stores the picked file's path in
 * mImageIds and its bitmap in mImageMap under the same key, and initPicView redraws the
 * thumbnails. Tapping send runs checkInput and then verify, which Base64-encodes the pictures,
 * posts the form and hands the result to handleUiMessage through a UI message.
 */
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
import com.framework.util.DisplayImageOptionsFactory;
import com.framework.util.PhotoUtil;
import com.framework.util.SDCardUtil;
import com.framework.util.ScreenUtil;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.app.SdcardConfig;
import com.ixtarex.data.enitity.RenzhengEnitity;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.widget.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class RenzhengManActivity extends BaseWorkerFragmentActivity {

	/**
	 * Matched in onActivityResult so that only results from the gallery request started in onClick
	 * are handled.
	 */
	private static final int REQUEST_CODE_PIC = 1005;// 请求相册code

	/**
	 * Values for Message.what; verify's network callback sends them through sendUiMessage and
	 * handleUiMessage switches on them.
	 */
	private static final int MSG_UI_VERIFY_FAILED = 1;// 提交失败
	private static final int MSG_UI_VERIFY_SUCCESS = 2;// 提交成功

	/** 返回按钮 */
	private ImageView iv_back;
	/** 标题 */
	private TextView tv_title;
	/** 完成按钮 */
	private Button btn_send;

	/** 真实姓名 */
	private EditText et_real_name;
	/** 身份证号码 */
	private EditText et_card;
	/** 证书编号 */
	private EditText et_code;
	/** 图片容器 */
	private LinearLayout ll_pic;
	/** 添加图片 */
	private ImageView iv_add_pic;
	/** 添加图片文字 */
	private TextView tv_add_pic;

	/** 认证信息实体类 */
	private RenzhengEnitity mRenzhengEnitity;

	/** 图片id集合 */
	private ArrayList<String> mImageIds;
	/** 图片集合 */
	private HashMap<String, Bitmap> mImageMap;
	/** sdcard上图片临时存放位置 */
	private File mSdcardTempFile;
	/** LayoutInflater */
	private LayoutInflater mLayoutInflater;

	/** 省市区 */
	private String address;
	/** 详细地址 */
	private String detail_address;
	/**
	 * Read from the intent extra "man" and passed unchanged to the request parameters.
	 */
	private String man;
	/** 联系电话 */
	private String phone;
	
	/** 店铺的图片 */
	private ArrayList<String> mShopImageIds;

	/**
	 * The loader and options are used only in initStatus, to show the stored certificate images of
	 * a submitted record.
	 */
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_renzheng_man);

		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back.setOnClickListener(this);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		// Made visible here, but initStatus runs later and may hide it again, so initView must run
		// before initData.
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setText("完成");

		et_real_name = (EditText) findViewById(R.id.et_real_name);
		et_card = (EditText) findViewById(R.id.et_card);
		et_code = (EditText) findViewById(R.id.et_code);
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		iv_add_pic = (ImageView) findViewById(R.id.iv_add_pic);
		iv_add_pic.setOnClickListener(this);
		tv_add_pic = (TextView) findViewById(R.id.tv_add_pic);
	}

	private void initData() {
		mImageLoader = ImageLoader.getInstance();
		mDisplayImageOptions = DisplayImageOptionsFactory.getInstance();
		// Each extra may be absent. A null record leaves the form editable, and a null string is
		// passed as is to the request.
		mRenzhengEnitity = (RenzhengEnitity) getIntent().getSerializableExtra(
				"enitity");
		address = getIntent().getStringExtra("address");
		detail_address = getIntent().getStringExtra("detail_address");
		man = getIntent().getStringExtra("man");
		phone = getIntent().getStringExtra("phone");
		mShopImageIds = getIntent().getStringArrayListExtra("imageId");
		mLayoutInflater = LayoutInflater.from(this);
		// Both collections are created once and kept for the activity's life. Every picture path
		// in mImageIds must have a bitmap under the same key in mImageMap.
		if(mImageIds == null){
			mImageIds = new ArrayList<String>();
		}
		if(mImageMap == null){
			// The capacity of 3 matches the three-picture limit enforced in onClick.
			mImageMap = new HashMap<String, Bitmap>(3);
		}
		initStatus();
	}

	private void initStatus() {
		// Any non-empty status other than "0" and "3" shows the stored record read-only and hides
		// the send button. Only "1" and "2" change the title. A null record, an empty status, "0"
		// (never submitted) or "3" leaves the form editable.
		if (mRenzhengEnitity != null) {
			if (!StringUtil.isEmpty(mRenzhengEnitity.getStatus())
					&& !mRenzhengEnitity.getStatus().equals("0")
					&& !mRenzhengEnitity.getStatus().equals("3")) {
				if (mRenzhengEnitity.getStatus().equals("1")) {
					tv_title.setText("审核中");
				}
				if (mRenzhengEnitity.getStatus().equals("2")) {
					tv_title.setText("审核成功");
				}
				btn_send.setVisibility(View.GONE);
				et_real_name.setText(mRenzhengEnitity.getReal_name());
				et_card.setText(mRenzhengEnitity.getIdentity_number());
				et_code.setText(mRenzhengEnitity.getCertification_number());
				et_real_name.setEnabled(false);
				et_card.setEnabled(false);
				et_code.setEnabled(false);
				iv_add_pic.setVisibility(View.GONE);
				tv_add_pic.setVisibility(View.GONE);

				// The stored value is a comma-separated list, and each part is appended to
				// Config.IMAGE_HEAD_URL. For example, "a.jpg,b.jpg" yields two thumbnails.
				if (!StringUtil.isEmpty(mRenzhengEnitity
						.getCertification_image_urls())) {
					String[] images = mRenzhengEnitity
							.getCertification_image_urls().split(",");
					ll_pic.removeAllViews();
					for (int i = 0; i < images.length; i++) {
						View view = mLayoutInflater.inflate(
								R.layout.layout_report_image, null);
						ImageView ivPic = (ImageView) view
								.findViewById(R.id.iv_image);
						ImageView iv_delete = (ImageView) view
								.findViewById(R.id.iv_delete);
						// INVISIBLE keeps the delete icon's space, so read-only thumbnails take
						// the same layout as editable ones while offering no delete action.
						iv_delete.setVisibility(View.INVISIBLE);
						mImageLoader.displayImage(Config.IMAGE_HEAD_URL
								+ images[i], ivPic, mDisplayImageOptions);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								ScreenUtil.dip2px(60), ScreenUtil.dip2px(60));
						lp.rightMargin = ScreenUtil.dip2px(10);
						ll_pic.addView(view, lp);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
			
		case R.id.btn_send:
			if(checkInput()){
				
				// Created on the first submit and reused afterwards; handleUiMessage dismisses it
				// on both outcomes.
				if(mLoadingDialog == null){
					mLoadingDialog = new LoadingDialog(this);
				}
				mLoadingDialog.setMessage("上传中...");
				mLoadingDialog.show();
				verify();
			}
			break;
			
		case R.id.iv_add_pic:
			// Both checks run before a temp file is named, so a refused tap creates no file.
			if (!SDCardUtil.hasSDCard()) {
				showToast("手机没有sd卡，请您先检查一下");
				break;
			}
			if (mImageIds.size() >= 3) {
				showToast("最多只能添加三张图片");
				break;
			}
			// The file name uses the thread's running time in milliseconds. The path is saved in
			// onSaveInstanceState so it survives a recreation while the gallery is open.
			mSdcardTempFile = new File(SdcardConfig.PHOTO_FOLDER
					+ SystemClock.currentThreadTimeMillis() + ".jpg");
			Intent it = new Intent(Intent.ACTION_PICK, null);
			it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mSdcardTempFile));
			// Asks the picker for a 1:1 crop, scaled to 300dp converted to pixels on each side,
			// and written to the temp file's URI.
			it.putExtra("crop", "true");
			it.putExtra("aspectX", 1);
			it.putExtra("aspectY", 1);
			it.putExtra("outputX", ScreenUtil.dip2px(300));
			it.putExtra("outputY", ScreenUtil.dip2px(300));
			startAnimationActivityForResult(it, REQUEST_CODE_PIC);
			break;
		}
	}
	
	private boolean checkInput(){
		boolean result = false;
		String real_name = et_real_name.getText().toString();
		String card = et_card.getText().toString();
		String code = et_code.getText().toString();
		// Checks run in a fixed order (pictures, name, ID number, certificate number). Only the
		// first missing item is shown, and the method returns false.
		if(mImageIds == null || mImageIds.size() == 0){
			showToast("请先添加证书图片");
		}else if(StringUtil.isEmpty(real_name)){
			showToast("请先填写真实姓名");
		}else if(StringUtil.isEmpty(card)){
			showToast("请先填写身份证号");
		}else if(StringUtil.isEmpty(code)){
			showToast("请先填写证书编号");
		}else{
			result = true;
		}
		return result;
	}

	private void verify() {
		String real_name = et_real_name.getText().toString();
		String card = et_card.getText().toString();
		String code = et_code.getText().toString();
		// Each bitmap is Base64-encoded in list order and the results are joined by commas with no
		// trailing comma. Two pictures A and B give "A,B".
		String certification_image_urls = "";
		if (mImageIds.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<mImageIds.size();i++){
				Bitmap bitmap = mImageMap.get(mImageIds.get(i));
				if(i == mImageIds.size() - 1){
					sb.append(PhotoUtil.bitmapToBase64(bitmap));
				}else{
					sb.append(PhotoUtil.bitmapToBase64(bitmap) + ",");
				}
			}
			certification_image_urls = sb.toString();
		}
		
		String shopImage = "";
		// Shop pictures are file paths read from disk, encoded like the certificate pictures, and
		// each decoded bitmap is recycled right after encoding.
		if (mShopImageIds.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<mShopImageIds.size();i++){
				Bitmap bitmap = BitmapFactory.decodeFile(mShopImageIds.get(i));
				if(i == mShopImageIds.size() - 1){
					sb.append(PhotoUtil.bitmapToBase64(bitmap));
				}else{
					sb.append(PhotoUtil.bitmapToBase64(bitmap) + ",");
				}
				bitmap.recycle();
			}
			shopImage = sb.toString();
		}
		
		AsyncHttpTask.post(Config.SAVE_ARTIST_VERIFY,
				HttpParamHelper.getInstance()
						.getSaveArtistVerifyRequestParm(real_name, card, code, address, detail_address, man, phone, certification_image_urls, shopImage), new HttpHandler<String>(
						"", String.class) {

					@Override
					public void onFinish(String data, HttpError error) {
						// The failure message carries a readable reason from HttpErrorHelper; the
						// success message carries the raw response string.
						if (HttpErrorHelper.isRequestError(data, error)) {
							Message msg = new Message();
							msg.what = MSG_UI_VERIFY_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(
									RenzhengManActivity.this, data, error);
							sendUiMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = MSG_UI_VERIFY_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}
				}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case MSG_UI_VERIFY_FAILED:
			// The dialog is dismissed on both outcomes. Only success closes the screen, so after a
			// failure the user can correct the form and send again.
			if(mLoadingDialog != null){
				mLoadingDialog.dismiss();
			}
			showToast(msg.obj.toString());
			break;

		case MSG_UI_VERIFY_SUCCESS:
			if(mLoadingDialog != null){
				mLoadingDialog.dismiss();
			}
			showToast("上传成功");
			finishAnimationActivity();
			break;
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
		// A cancelled pick or any other request code leaves both picture collections unchanged.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PIC) {
			PhotoUtil.copyPicked(this, data, mSdcardTempFile);
			Bitmap bmp = BitmapFactory.decodeFile(mSdcardTempFile
					.getAbsolutePath());
			// The absolute path is both the list entry and the map key, so one add keeps the two
			// collections in step.
			mImageIds.add(mSdcardTempFile.getAbsolutePath());
			mImageMap.put(mSdcardTempFile.getAbsolutePath(), bmp);
			initPicView();
		}
	}

	private void initPicView() {
		// The whole row is rebuilt on every change so that each delete icon's index matches the
		// current list order.
		ll_pic.removeAllViews();
		for (int i = 0; i < mImageIds.size(); i++) {
			View view = mLayoutInflater
					.inflate(R.layout.layout_report_image, null);
			ImageView ivPic = (ImageView) view.findViewById(R.id.iv_image);
			ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			// The delete icon's view id is set to its list index, which DeleteImageClickListener
			// reads back. For example, the third thumbnail's icon gets id 2.
			iv_delete.setId(i);
			iv_delete.setOnClickListener(new DeleteImageClickListener());
			ivPic.setImageBitmap(mImageMap.get(mImageIds.get(i)));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ScreenUtil.dip2px(60), ScreenUtil.dip2px(60));
			lp.rightMargin = ScreenUtil.dip2px(10);
			ll_pic.addView(view, lp);
		}
	}

	/**
	 * The listener removes one picture by index and then redraws, so the ids are renumbered. With
	 * three pictures, deleting id 1 leaves two, and the old index 2 becomes 1.
	 */
	public class DeleteImageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int position = view.getId();
			// The path is read before the list entry is removed, so the map entry can be dropped
			// under the same key. Because position is an int, remove(position) removes by index.
			String imageId = mImageIds.get(position);
			mImageMap.remove(imageId);
			mImageIds.remove(position);
			initPicView();
		}
	}

}
