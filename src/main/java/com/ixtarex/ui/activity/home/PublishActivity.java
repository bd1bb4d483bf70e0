/*
 * Screen where the signed-in user fills in a form for a new work and posts it to the server.
 * initView binds the widgets and initData fills them, so onCreate must call them in that order.
 * Tapping the add-picture icon opens a gallery pick-and-crop; the result is stored in the temp
 * file and kept in mImageIds and mImageMap, and the preview row is rebuilt from them. Tapping send
 * runs checkInput to fill mPublishWorkEnitity, then publish posts it. The network callback sends a
 * Message that handleUiMessage acts on: it closes the dialog and either shows the error or
 * finishes the screen.
 */
package com.ixtarex.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.PublishWorkEnitity;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PublishActivity extends BaseWorkerFragmentActivity {

	private ImageView iv_back;

	private TextView tv_title;

	private Button btn_send;

	private RadioGroup rg_service;

	private RadioButton rb_service_1;

	private RadioButton rb_service_2;

	private RadioButton rb_service_3;

	private RadioButton rb_service_4;

	private EditText et_dianmian_price;

	private EditText et_zuopin_price;

	private EditText et_time;

	private EditText et_hold_date;

	private EditText et_brief;

	private EditText et_title;

	private CheckBox cb_daodian;

	private CheckBox cb_shangmen;

	private LinearLayout ll_pic;

	private ImageView iv_add_pic;

	private static final int REQUEST_CODE_PIC = 1005;

	private static final int MSG_UI_PUBLISH_FAILED = 1;

	private static final int MSG_UI_PUBLISH_SUCCESS = 2;

	/**
	 * Filled by checkInput just before each publish; publish sends whatever it holds.
	 */
	private PublishWorkEnitity mPublishWorkEnitity;

	/**
	 * Absolute paths of the picked images, in display order; a path's index is also its preview's
	 * delete-button id.
	 */
	private ArrayList<String> mImageIds;

	/**
	 * Decoded bitmap for each path in mImageIds; the two collections change together, and the
	 * capacity of 3 matches the three-image limit.
	 */
	private HashMap<String, Bitmap> mImageMap;

	/**
	 * Service category read from the cache; it picks the preselected radio button and is sent with
	 * the work.
	 */
	private String serviceCategory;

	private LayoutInflater mLayoutInflater;

	/**
	 * Crop output target for the pending pick; onActivityResult reads it, so it must survive
	 * recreation.
	 */
	private File mSdcardTempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_publish);
		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back.setOnClickListener(this);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		btn_send.setVisibility(View.VISIBLE);
		rg_service = (RadioGroup) findViewById(R.id.rg_service);
		rb_service_1 = (RadioButton) findViewById(R.id.rb_service_1);
		rb_service_2 = (RadioButton) findViewById(R.id.rb_service_2);
		rb_service_3 = (RadioButton) findViewById(R.id.rb_service_3);
		rb_service_4 = (RadioButton) findViewById(R.id.rb_service_4);
		et_dianmian_price = (EditText) findViewById(R.id.et_dianmian_price);
		et_zuopin_price = (EditText) findViewById(R.id.et_zuopin_price);
		et_time = (EditText) findViewById(R.id.et_time);
		et_hold_date = (EditText) findViewById(R.id.et_hold_date);
		et_brief = (EditText) findViewById(R.id.et_brief);
		et_title = (EditText) findViewById(R.id.et_title);
		cb_daodian = (CheckBox) findViewById(R.id.cb_daodian);
		cb_shangmen = (CheckBox) findViewById(R.id.cb_shangmen);
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		iv_add_pic = (ImageView) findViewById(R.id.iv_add_pic);
		iv_add_pic.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText("发布作品");
		btn_send.setText("发布");
		serviceCategory = AppDataCache.getInstance().getServiceCategory();
		if (!StringUtil.isEmpty(serviceCategory)) {
			// Each matching branch runs in turn, so when the string holds several digits, a later
			// match replaces an earlier one's checked button.
			if (serviceCategory.contains("1")) {
				rb_service_1.setChecked(true);
				rb_service_2.setEnabled(false);
				rb_service_3.setEnabled(false);
				rb_service_4.setEnabled(false);
			}
			if (serviceCategory.contains("2")) {
				rb_service_2.setChecked(true);
				rb_service_1.setEnabled(false);
				rb_service_3.setEnabled(false);
				rb_service_4.setEnabled(false);
			}
			if (serviceCategory.contains("3")) {
				rb_service_3.setChecked(true);
				rb_service_1.setEnabled(false);
				rb_service_2.setEnabled(false);
				rb_service_4.setEnabled(false);
			}
			if (serviceCategory.contains("4")) {
				rb_service_4.setChecked(true);
				rb_service_1.setEnabled(false);
				rb_service_2.setEnabled(false);
				rb_service_3.setEnabled(false);
			}
		}

		// Each checkbox needs its own Drawable object, because setBounds changes the instance it
		// is called on.
		Drawable daodian = getResources().getDrawable(R.drawable.selector_rb_service);
		daodian.setBounds(0, 0, ScreenUtil.dip2px(30), ScreenUtil.dip2px(30));
		cb_daodian.setCompoundDrawables(null, null, daodian, null);

		Drawable shangmen = getResources().getDrawable(R.drawable.selector_rb_service);
		shangmen.setBounds(0, 0, ScreenUtil.dip2px(30), ScreenUtil.dip2px(30));
		cb_shangmen.setCompoundDrawables(null, null, shangmen, null);

		mPublishWorkEnitity = new PublishWorkEnitity();
		mLayoutInflater = LayoutInflater.from(this);
		// The null checks keep lists that already exist.
		if (mImageIds == null) {
			mImageIds = new ArrayList<String>();
		}
		if (mImageMap == null) {
			mImageMap = new HashMap<String, Bitmap>(3);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: {
			super.finishAnimationActivity();
		}
			break;
		case R.id.btn_send: {
			if (checkInput()) {
				// The dialog is created once and reused for later send attempts.
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(this);
				}
				mLoadingDialog.setMessage("作品发布中...");
				mLoadingDialog.show();
				publish();
			}
		}
			break;
		case R.id.iv_add_pic: {
			if (!SDCardUtil.hasSDCard()) {
				showToast("手机没有sd卡，请您先检查一下");
			} else {
				// The limit is three images; at the limit the picker is not opened.
				if (mImageIds.size() >= 3) {
					showToast("最多只能添加三张图片");
				} else {
					// The file name comes from the current thread's CPU time in milliseconds, and
					// the full path later serves as the image's key.
					mSdcardTempFile = new File(SdcardConfig.PHOTO_FOLDER
							+ SystemClock.currentThreadTimeMillis() + ".jpg");
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mSdcardTempFile));
					// Asks the picker to crop to a square (1:1) sized 300dp, converted to pixels,
					// and to write the result to the temp file.
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", ScreenUtil.dip2px(300));
					intent.putExtra("outputY", ScreenUtil.dip2px(300));
					super.startAnimationActivityForResult(intent, REQUEST_CODE_PIC);
				}
			}
		}
			break;
		}
	}

	private boolean checkInput() {
		// Fields are set as the checks pass, so a failed check leaves the entity partly filled;
		// the next send fills it again.
		mPublishWorkEnitity.setBarber_id(AppDataCache.getInstance().getUserId());
		// Service type encoding: shangmen alone gives "1", daodian alone gives "2", both give
		// "1,2", and neither stops the send.
		if (cb_shangmen.isChecked() && cb_daodian.isChecked()) {
			mPublishWorkEnitity.setService_type("1,2");
		} else if (cb_shangmen.isChecked()) {
			mPublishWorkEnitity.setService_type("1");
		} else if (cb_daodian.isChecked()) {
			mPublishWorkEnitity.setService_type("2");
		} else {
			showToast("请先选择至少一种服务方式");
			return false;
		}
		mPublishWorkEnitity.setService_category(serviceCategory);
		// Only the first picked image is encoded and sent, as one Base64 string; with no images an
		// empty string is sent.
		if (mImageIds.size() > 0) {
			Bitmap bitmap = mImageMap.get(mImageIds.get(0));
			mPublishWorkEnitity.setBase64ImageArray(PhotoUtil.bitmapToBase64(bitmap));
		} else {
			mPublishWorkEnitity.setBase64ImageArray("");
		}
		// Each text field must be non-empty, checked in this order; the first empty one shows its
		// toast and stops the send.
		String works_title = et_title.getText().toString();
		if (StringUtil.isEmpty(works_title)) {
			showToast("请先填写作品标题");
			return false;
		}
		mPublishWorkEnitity.setWorks_title(works_title);
		String works_price = et_zuopin_price.getText().toString();
		if (StringUtil.isEmpty(works_price)) {
			showToast("请先填写作品价格");
			return false;
		}
		mPublishWorkEnitity.setWorks_price(works_price);
		String shop_price = et_dianmian_price.getText().toString();
		if (StringUtil.isEmpty(shop_price)) {
			showToast("请先填写店面价格");
			return false;
		}
		mPublishWorkEnitity.setShop_price(shop_price);
		String time_cost = et_time.getText().toString();
		if (StringUtil.isEmpty(time_cost)) {
			showToast("请先填写耗时分数");
			return false;
		}
		mPublishWorkEnitity.setTime_cost(time_cost);
		String works_description = et_brief.getText().toString();
		if (StringUtil.isEmpty(works_description)) {
			showToast("请先填写作品介绍");
			return false;
		}
		mPublishWorkEnitity.setWorks_description(works_description);
		String keep_days = et_hold_date.getText().toString();
		if (StringUtil.isEmpty(keep_days)) {
			showToast("请先填写保持天数");
			return false;
		}
		mPublishWorkEnitity.setKeep_days(keep_days);
		mPublishWorkEnitity.setLongitude(AppDataCache.getInstance().getLongitue());
		mPublishWorkEnitity.setLatitude(AppDataCache.getInstance().getLatitude());
		return true;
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
		// Restores the pending crop target so that onActivityResult can still find the picked file
		// after the screen is recreated.
		mSdcardTempFile = (File) savedInstanceState.getSerializable("temp_file");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_PIC:
				// Copies the picked image into the temp file, then decodes it; the path is added
				// to both collections before the preview row is redrawn.
				PhotoUtil.copyPicked(this, data, mSdcardTempFile);
				Bitmap bmp = BitmapFactory.decodeFile(mSdcardTempFile.getAbsolutePath());
				mImageIds.add(mSdcardTempFile.getAbsolutePath());
				mImageMap.put(mSdcardTempFile.getAbsolutePath(), bmp);
				initPicView();
				break;
			}
		}
	}

	private void initPicView() {
		// Rebuilds the whole row from mImageIds, so every delete button gets its id again from its
		// current position.
		ll_pic.removeAllViews();
		for (int i = 0; i < mImageIds.size(); i++) {
			View view = mLayoutInflater.inflate(R.layout.layout_report_image, null);
			ImageView ivPic = (ImageView) view.findViewById(R.id.iv_image);
			ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			// the delete button's id carries the image's position in the list
			iv_delete.setId(i);
			iv_delete.setOnClickListener(new DeleteImageClickListener());
			ivPic.setImageBitmap(mImageMap.get(mImageIds.get(i)));
			// Each thumbnail is 60dp square with a 10dp gap to its right.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60), ScreenUtil.dip2px(60));
			lp.rightMargin = ScreenUtil.dip2px(10);
			ll_pic.addView(view, lp);
		}
	}

	/**
	 * Removes an image by the position stored in the clicked view's id. For example, with three
	 * images, deleting id 1 removes the middle one, and the rebuild gives the remaining two ids 0
	 * and 1.
	 */
	public class DeleteImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int position = v.getId();
			String imageId = mImageIds.get(position);
			mImageMap.remove(imageId);
			// An int argument selects remove(int), which removes by index rather than by value;
			// the map entry was removed first using the path read at that index.
			mImageIds.remove(position);
			initPicView();
		}
	}

	private void publish() {
		AsyncHttpTask.post(Config.PUBLISH_WORK,
				HttpParamHelper.getInstance().getPublishWorkRequestParm(mPublishWorkEnitity),
				new HttpHandler<String>("", String.class) {

					@Override
					public void onFinish(String data, HttpError error) {
						// The outcome goes to handleUiMessage through sendUiMessage; views are not
						// touched inside this callback.
						if (HttpErrorHelper.isRequestError(data, error)) {
							Message msg = new Message();
							msg.what = MSG_UI_PUBLISH_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(PublishActivity.this,
									data, error);
							sendUiMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = MSG_UI_PUBLISH_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}
				}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case MSG_UI_PUBLISH_SUCCESS: {
			// The dialog is closed on both outcomes, so a failed send lets the user correct the
			// form and try again.
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			showToast("发布成功");
			finishAnimationActivity();
		}
			break;
		case MSG_UI_PUBLISH_FAILED: {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// msg.obj holds the error text built in publish's failure branch.
			showToast(msg.obj.toString());
		}
			break;
		}
	}

}
