/*
 * Fetches the user's shop certification record when the screen opens, then either leaves the form
 * editable or fills it from the record and locks it, following the status rules in initStatus.
 * While the form is editable, the user can pick up to three cropped images. Each image is copied
 * into its own temporary file and tracked in two collections, mImageIds and mImageMap, which
 * initPicView redraws together and the delete listener shrinks together. The network callback does
 * no UI work: it forwards the result through sendUiMessage to handleUiMessage, which parses the
 * record and applies the status. The next-step button hands the record, the image paths and the
 * four text fields to RenzhengManActivity, or fetches the record again if it has not loaded yet.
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
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.widget.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 店铺认证界面
 */
public class RenzhengShopActivity extends BaseWorkerFragmentActivity {

	/**
	 * Message codes posted by the getRenzheng callback and handled in handleUiMessage.
	 */
	private static final int MSG_UI_GET_FAILED = 1;
	private static final int MSG_UI_GET_SUCCESS = 2;

	/**
	 * Request code for the image picker, matched in onActivityResult.
	 */
	private static final int REQUEST_CODE_PIC = 1005;

	private ImageView iv_back;
	private TextView tv_title;
	private Button btn_send;

	private EditText et_address;
	private EditText et_detail_address;
	private EditText et_man;
	private EditText et_phone;
	private LinearLayout ll_pic;
	private ImageView iv_add_pic;
	private TextView tv_add_pic;

	/**
	 * Stays null until a fetch succeeds; btn_send treats null as the signal to fetch again instead
	 * of moving forward.
	 */
	private RenzhengEnitity mRenzhengEnitity;

	private LayoutInflater mLayoutInflater;

	/**
	 * File paths of the picked images in display order; index i here matches the id given to the
	 * i-th delete button in initPicView.
	 */
	private ArrayList<String> mImageIds;
	/**
	 * Bitmaps keyed by the paths in mImageIds; every add and remove touches both collections so
	 * that lookups in initPicView never miss.
	 */
	private HashMap<String, Bitmap> mImageMap;

	private DisplayImageOptions mDisplayImageOptions;
	private ImageLoader mImageLoader;

	/**
	 * Target file of the pick that is in progress; it is set just before the picker starts and
	 * read back in onActivityResult.
	 */
	private File mSdcardTempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_renzheng_shop);
		initView();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		iv_back.setOnClickListener(this);
		
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setText("下一步");
		
		et_address = (EditText) findViewById(R.id.et_address);
		et_detail_address = (EditText) findViewById(R.id.et_detail_address);
		et_man = (EditText) findViewById(R.id.et_man);
		et_phone = (EditText) findViewById(R.id.et_phone);
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);

		iv_add_pic =(ImageView) findViewById(R.id.iv_add_pic);
		iv_add_pic.setOnClickListener(this);
		tv_add_pic = (TextView) findViewById(R.id.tv_add_pic);
		
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mLayoutInflater = LayoutInflater.from(this);

		if (mImageIds == null) {
			mImageIds = new ArrayList<String>();
		}
		if (mImageMap == null) {
			mImageMap = new HashMap<String, Bitmap>(3);
		}

		mImageLoader = ImageLoader.getInstance();
		mDisplayImageOptions = DisplayImageOptionsFactory.getInstance();

		// The loading dialog opened here is closed in handleUiMessage on both success and failure.
		getData();
	}
	
	/**
	 * 获取数据
	 */
	private void getData(){
		// The dialog is created once and reused when btn_send retries the fetch.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.setMessage("获取审核状态中...");
		mLoadingDialog.show();
		getRenzheng();
	}

	/**
	 * 初始化状态
	 */
	private void initStatus() {
		// Empty status, "0" (never submitted) or "3" leaves the form editable. Any other status
		// fills the fields from the server record and locks them, but only "1" and "2" change the
		// title.
		if (mRenzhengEnitity != null && !StringUtil.isEmpty(mRenzhengEnitity.getStatus()) && !mRenzhengEnitity.getStatus().equals("0") && !mRenzhengEnitity.getStatus().equals("3")) {
			if (mRenzhengEnitity.getStatus().equals("1")) {
				tv_title.setText("审核中");
			}
			if (mRenzhengEnitity.getStatus().equals("2")) {
				tv_title.setText("审核成功");
			}
			et_address.setText(mRenzhengEnitity.getShop_address());
			et_detail_address.setText(mRenzhengEnitity.getDetail_address());
			et_man.setText(mRenzhengEnitity.getSupervisor_name());
			et_phone.setText(mRenzhengEnitity.getSupervisor_telphone_number());

			et_address.setEnabled(false);
			et_detail_address.setEnabled(false);
			et_man.setEnabled(false);
			et_phone.setEnabled(false);
			iv_add_pic.setVisibility(View.GONE);
			tv_add_pic.setVisibility(View.GONE);

			// The value holds comma-separated paths, each shown under Config.IMAGE_HEAD_URL; for
			// example, "a.jpg,b.jpg" yields two thumbnails. These server images get hidden delete
			// icons and are never added to mImageIds.
			if (!StringUtil.isEmpty(mRenzhengEnitity.getShop_image_urls())) {
				String[] images = mRenzhengEnitity.getShop_image_urls().split(",");
				ll_pic.removeAllViews();
				for (int i = 0; i < images.length; i++) {
					View view = mLayoutInflater.inflate(R.layout.layout_report_image, null);
					ImageView ivPic = (ImageView) view.findViewById(R.id.iv_image);
					ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
					iv_delete.setVisibility(View.INVISIBLE);
					mImageLoader.displayImage(Config.IMAGE_HEAD_URL + images[i], ivPic, mDisplayImageOptions);
					// Thumbnails are 60dp squares with a 10dp right gap, the same layout that
					// initPicView uses.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60f), ScreenUtil.dip2px(60f));
					lp.rightMargin = ScreenUtil.dip2px(10f);
					ll_pic.addView(view, lp);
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
			// The record is missing because the fetch failed or is still pending, so the fetch is
			// retried instead of opening the next screen.
			if (mRenzhengEnitity == null) {
				getData();
				return;
			}
			if (checkInput()) {
				Intent intent = new Intent(RenzhengShopActivity.this, RenzhengManActivity.class);
				// Passing the record and the ArrayList of paths as extras requires them to be
				// Serializable or Parcelable; the receiver reads them under these keys.
				intent.putExtra("enitity", mRenzhengEnitity);
				intent.putExtra("imageId", mImageIds);
				intent.putExtra("address", et_address.getText().toString());
				intent.putExtra("detail_address", et_detail_address.getText().toString());
				intent.putExtra("man", et_man.getText().toString());
				intent.putExtra("phone", et_phone.getText().toString());
				super.startAnimationActivity(intent);
				// This screen closes after starting the next one, so the form values survive only
				// in the extras.
				finish();
			}
			break;

		case R.id.iv_add_pic:
			if (!SDCardUtil.hasSDCard()) {
				super.showToast("手机没有sd卡，请您先检查一下");
				break;
			}
			// The three-image cap is enforced here, before the picker opens, and not when a result
			// arrives.
			if (mImageIds.size() >= 3) {
				super.showToast("最多只能添加三张图片");
				break;
			}
			mSdcardTempFile = new File(SdcardConfig.PHOTO_FOLDER + SystemClock.currentThreadTimeMillis() + ".jpg");
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// The picker is asked to crop to a 1:1 square of 300dp in pixels and to write into the
			// temporary file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mSdcardTempFile));
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", ScreenUtil.dip2px(300f));
			intent.putExtra("outputY", ScreenUtil.dip2px(300f));
			super.startAnimationActivityForResult(intent, REQUEST_CODE_PIC);
			break;

		default:
			break;
		}
	}

	/**
	 * 检测用户的输入
	 */
	private boolean checkInput() {
		boolean result = false;
		String address = et_address.getText().toString();
		String detail_address = et_detail_address.getText().toString();
		String man = et_man.getText().toString();
		String phone = et_phone.getText().toString();
		// Locked statuses return true without any checks, because their fields come from the
		// record and no images were picked. Editable forms are checked in order and stop at the
		// first failure; for example, with no images the toast concerns the pictures even if the
		// address is also blank. The phone number only has to be at least 11 characters long, so a
		// 10-character number fails.
		if (!StringUtil.isEmpty(mRenzhengEnitity.getStatus()) && !mRenzhengEnitity.getStatus().equals("0") && !mRenzhengEnitity.getStatus().equals("3")) {
			return true;
		} else {
			if (mImageIds == null || mImageIds.size() == 0) {
				showToast("请先添加店铺图片");
			} else if (StringUtil.isEmpty(address)) {
				showToast("请先填写店铺地址");
			} else if (StringUtil.isEmpty(detail_address)) {
				showToast("请先填写详细地址");
			} else if (StringUtil.isEmpty(man)) {
				showToast("请先填写监督人");
			} else if (StringUtil.isEmpty(phone)) {
				showToast("请先填写监督电话");
			} else if(phone.length()<11){
				showToast("监督电话格式不正确");
			}else {
				return true;
			}
		}
		return result;
	}

	/**
	 * 获取认证
	 */
	private void getRenzheng() {
		// Posts the common user-id parameters; the callback only wraps the outcome into a message
		// for handleUiMessage.
		AsyncHttpTask.post(Config.GET_RENZHENG, HttpParamHelper.getInstance().getCommonUserIdRequestParm(), new HttpHandler<String>("", String.class) {

			@Override
			public void onFinish(String data, HttpError error) {
				if (HttpErrorHelper.isRequestError(data, error)) {
					Message msg = new Message();
					msg.what = MSG_UI_GET_FAILED;
					msg.obj = HttpErrorHelper.getRequestErrorReason(RenzhengShopActivity.this, data, error);
					sendUiMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = MSG_UI_GET_SUCCESS;
					msg.obj = data;
					sendUiMessage(msg);
				}
			}
		}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {

		case MSG_UI_GET_FAILED:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// On failure mRenzhengEnitity stays null, so the next tap on btn_send fetches again.
			showToast(msg.obj.toString());
			break;

		case MSG_UI_GET_SUCCESS:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// initStatus also handles a null parse result, leaving the form editable.
			mRenzhengEnitity = HttpParseHelper.getInstance().parseRenzheng(msg.obj.toString());
			initStatus();
			break;

		default:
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
		// Cancelled picks and other request codes are ignored, so nothing is added.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PIC) {
			// The picked image is copied into the temporary file and decoded from there; its
			// absolute path then serves as the key in both collections.
			PhotoUtil.copyPicked(this, data, mSdcardTempFile);
			Bitmap bmp = BitmapFactory.decodeFile(mSdcardTempFile.getAbsolutePath());
			mImageIds.add(mSdcardTempFile.getAbsolutePath());
			mImageMap.put(mSdcardTempFile.getAbsolutePath(), bmp);
			initPicView();
		}
	}

	/**
	 * 初始化图片的集合
	 */
	private void initPicView() {
		// All thumbnails are rebuilt each time so that each delete button's id matches its image's
		// current index.
		ll_pic.removeAllViews();
		for (int i = 0; i < mImageIds.size(); i++) {
			View view = mLayoutInflater.inflate(R.layout.layout_report_image, null);
			ImageView ivPic = (ImageView) view.findViewById(R.id.iv_image);
			ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			// 用控件id记录图片位置
			iv_delete.setId(i);
			iv_delete.setOnClickListener(new DeleteImageClickListener());
			ivPic.setImageBitmap(mImageMap.get(mImageIds.get(i)));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60f), ScreenUtil.dip2px(60f));
			lp.rightMargin = ScreenUtil.dip2px(10f);
			ll_pic.addView(view, lp);
		}
	}

	public class DeleteImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Removing an entry shifts the later ones down, which is why initPicView runs again to
			// renumber the ids; deleting index 0 of three makes the old 1 and 2 into 0 and 1.
			int position  = v.getId();
			String imageId = mImageIds.get(position);
			mImageMap.remove(imageId);
			mImageIds.remove(position);
			initPicView();
		}
		
	}
}
