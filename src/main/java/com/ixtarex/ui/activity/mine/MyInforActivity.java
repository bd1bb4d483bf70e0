/*
 * Profile screen that shows the cached user's details in a form, lets the user edit and save them,
 * and replaces the avatar from the camera or the gallery. One button switches the form between
 * read-only and editable, and its label is the mode that onClick tests. Saving validates the
 * fields, shows the loading dialog and posts the update. Avatar picks arrive in onActivityResult,
 * are decoded or cropped into mCurBitmap and uploaded by updateHead. Both request callbacks pass
 * their result through sendUiMessage to handleUiMessage, which dismisses the dialog, writes the
 * cache and sends a broadcast. When opened with CHOSEBY set to CHOSEBYCHECKSC, the screen starts
 * editable with no service chosen and can block leaving.
 */
package com.ixtarex.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.DisplayImageOptionsFactory;
import com.framework.util.FileUtil;
import com.framework.util.PhotoUtil;
import com.framework.util.SDCardUtil;
import com.framework.util.ScreenUtil;
import com.framework.util.StringUtil;
import com.google.gson.Gson;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.app.SdcardConfig;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.UserEnitity;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.activity.login.UpdatePassword1Activity;
import com.ixtarex.widget.custom.RoundImageView;
import com.ixtarex.widget.dialog.LoadingDialog;
import com.ixtarex.widget.dialog.SelectPhotoDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class MyInforActivity extends BaseWorkerFragmentActivity {

	
	/**
	 * Intent extra key read in initData; its value is compared with CHOSEBYCHECKSC to choose the
	 * forced-edit entry mode.
	 */
	public static final String CHOSEBY = "choseby";
	public static final String CHOSEBYCHECKSC = "chosebychecksc";

	/**
	 * Message codes passed from the HTTP callbacks through sendUiMessage; handleUiMessage switches
	 * on them, so the four values must stay distinct.
	 */
	private static final int MSG_UI_UPDATE_FAILED = 1;
	private static final int MSG_UI_UPDATE_SUCCESS = 2;
	private static final int MSG_UI_HEAD_FAILED = 3;
	private static final int MSG_UI_HEAD_SUCCESS = 4;

	
	/** 下方弹出框 */
	private SelectPhotoDialog mSelectPhotoDialog;
	/** 从相册获取图片 */
	private static final int REQUEST_CODE_PIC = 1005;
	/** 拍照 */
	private static final int REQUEST_CODE_TAKE_PHOTO = 1006;
	
	/**
	 * Request code for the crop screen that startPhotoZoom opens after a camera shot; its result
	 * carries the cropped bitmap in its extras.
	 */
	private static final int REQUEST_CODE_TAKE_PHOTO_CROP = 1007;
	
	/**SD卡上的临时图片文件*/
	private  File mSdcardTempFile;
	/**
	 * Avatar bitmap shown in iv_user and encoded by updateHead; if it is null, updateHead sends an
	 * empty string.
	 */
	private Bitmap mCurBitmap;
	/**
	 * File the camera writes to; the crop branch also reuses its name for the copy saved in the
	 * cache folder.
	 */
	private File mCameraFile;
	/**
	 * 0 selects cb_sex_z and 1 selects cb_sex_y; selectSex styles any nonzero value like 1.
	 */
	private int sex;

	private UserEnitity mUserEnitity;
	
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Starts empty so the equals checks still work when the screen was opened without the CHOSEBY
	 * extra.
	 */
	private String mInvokeFrom = "";

	private ImageView iv_back;
	private Button btn_send;
	private TextView tv_title;


	/** 头像 */
	private RoundImageView iv_user;
	
	private TextView tv_update_pwd;
	/** 昵称*/
	private EditText et_nick;
	/** 年龄*/
	private EditText et_age;
	
	/** 简介*/
	private EditText et_brief;
	/** 地址*/
	private EditText et_address;
	private RadioGroup infor_service;
	/** 服务类型*/
	private RadioButton cb_service_1;
	private RadioButton cb_service_2;
	private RadioButton cb_service_3;
	private RadioButton cb_service_4;
	/**
	 * Mirrors btn_send's mode: true while the label reads 完成. The sex toggles only respond while
	 * it is true.
	 */
	private boolean isEditing=false;
	private long exitTime = 0;
	
	/**
	 * TextViews that act as a two-way sex switch; selectSex swaps their colours and backgrounds.
	 */
	private TextView cb_sex_y;
	private TextView cb_sex_z;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mine_activity_my_infor);
		
		// initView must run first because initData writes into the views it looks up.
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
		iv_user = (RoundImageView) findViewById(R.id.iv_user);
		tv_update_pwd = (TextView) findViewById(R.id.tv_update_pwd);
		et_nick = (EditText) findViewById(R.id.et_nick);
		et_age = (EditText) findViewById(R.id.et_age);
		et_brief = (EditText) findViewById(R.id.et_brief);
		et_address = (EditText) findViewById(R.id.et_address);
		infor_service = (RadioGroup) findViewById(R.id.infor_service);
		cb_service_1 = (RadioButton) findViewById(R.id.cb_service_1);
		cb_service_2 = (RadioButton) findViewById(R.id.cb_service_2);
		cb_service_3 = (RadioButton) findViewById(R.id.cb_service_3);
		cb_service_4 = (RadioButton) findViewById(R.id.cb_service_4);
		cb_sex_z = (TextView) findViewById(R.id.cb_sex_z);
		cb_sex_y = (TextView) findViewById(R.id.cb_sex_y);
		iv_user.setOnClickListener(this);
		tv_update_pwd.setOnClickListener(this);
		
		cb_sex_z.setOnClickListener(this);
		cb_sex_y.setOnClickListener(this);
	}

	private void initData() {
		
		if(getIntent().hasExtra(CHOSEBY)){
			mInvokeFrom = getIntent().getExtras().getString(CHOSEBY);
		}
		tv_title.setText("我的信息");
		btn_send.setText("编辑");
		mUserEnitity = AppDataCache.getInstance().getUserEnitity();
		mImageLoader = ImageLoader.getInstance();
		mDisplayImageOptions = DisplayImageOptionsFactory
				.getInstance(R.drawable.ic_default_head);
		
		// With no cached user, the form keeps the layout's defaults and neither mode is applied.
		if (mUserEnitity != null) {
			mImageLoader.displayImage(Config.IMAGE_HEAD_URL
					+ mUserEnitity.getHead_image_url(), iv_user,
					mDisplayImageOptions);
			
			sex = mUserEnitity.getSex();
			selectSex(mUserEnitity.getSex());
			// The cached age is an int, so appending "" turns it into text for the field.
			et_age.setText(AppDataCache.getInstance().getAge()+"");
			
			et_brief.setText(AppDataCache.getInstance().getIntroduction());
			et_address.setText(mUserEnitity.getAddress());
			et_nick.setText(AppDataCache.getInstance().getRealName());
			
			String cate = AppDataCache.getInstance().getServiceCategory();
			// In forced-edit mode all four service buttons start unchecked, which means checkInput
			// fails until the user picks one.
			if(mInvokeFrom.equals(CHOSEBYCHECKSC)){
				//默认都不选中，直接进入编辑状态
				cb_service_1.setChecked(false);
				cb_service_2.setChecked(false);
				cb_service_3.setChecked(false);
				cb_service_4.setChecked(false);
				
				btn_send.setText("完成");
				et_nick.setEnabled(true);
				et_age.setEnabled(true);
				et_brief.setEnabled(true);
				et_address.setEnabled(true);
				isEditing=true;
				cb_service_1.setEnabled(true);
				cb_service_2.setEnabled(true);
				cb_service_3.setEnabled(true);
				cb_service_4.setEnabled(true);
			}else{
				//默认显示已保存的选中项
				if (cate.contains("1")) {
					cb_service_1.setChecked(true);
				} 
				if (cate.contains("2")) {
					cb_service_2.setChecked(true);
				} 
				if (cate.contains("3")) {
					cb_service_3.setChecked(true);
				} 
				if (cate.contains("4")) {
					cb_service_4.setChecked(true);
				} 
				et_nick.setEnabled(false);
				et_age.setEnabled(false);
				et_brief.setEnabled(false);
				et_address.setEnabled(false);
				isEditing=false;
				cb_service_1.setEnabled(false);
				cb_service_2.setEnabled(false);
				cb_service_3.setEnabled(false);
				cb_service_4.setEnabled(false);
			}
		}
		
	}
	
	/**
	 * While in forced-edit mode, a back key-down is consumed with a toast as long as the cached
	 * category is longer than one character. For example, "12" blocks leaving, while "3" or ""
	 * lets the back event through to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mInvokeFrom.equals(CHOSEBYCHECKSC)
				&& AppDataCache.getInstance().getServiceCategory().length() > 1) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				showToast("请选择一个服务内容！");
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// The toolbar back arrow applies the same category-length rule as onKeyDown.
			if (mInvokeFrom.equals(CHOSEBYCHECKSC)
					&& AppDataCache.getInstance().getServiceCategory()
							.length() > 1) {
				showToast("请选择一个服务内容！");
			} else {
				super.finishAnimationActivity();
			}
			break;
		case R.id.btn_send:
			// The label doubles as the mode flag: 编辑 means the form is read-only, and any other
			// label is treated as 完成.
			if(btn_send.getText().toString().equals("编辑")){
				btn_send.setText("完成");
				et_nick.setEnabled(true);
				et_age.setEnabled(true);
				et_brief.setEnabled(true);
				et_address.setEnabled(true);
				isEditing=true;
				cb_service_1.setEnabled(true);
				cb_service_2.setEnabled(true);
				cb_service_3.setEnabled(true);
				cb_service_4.setEnabled(true);
			}else{
				// If validation fails, the form stays editable and checkInput has already shown
				// which field is missing.
				if (checkInput()) {
					btn_send.setText("编辑");
					et_nick.setEnabled(false);
					et_age.setEnabled(false);
					et_brief.setEnabled(false);
					et_address.setEnabled(false);
					isEditing=false;
					cb_service_1.setEnabled(false);
					cb_service_2.setEnabled(false);
					cb_service_3.setEnabled(false);
					cb_service_4.setEnabled(false);
					
					// The loading dialog is created once and reused; every branch of
					// handleUiMessage dismisses it.
					if (mLoadingDialog == null) {
						mLoadingDialog = new LoadingDialog(this);
					}
					mLoadingDialog.setMessage("修改中...");
					mLoadingDialog.show();
					// The fields are locked before the request returns, so a failed save leaves
					// the form read-only with the entered text still shown.
					updateInfo();
				}
			}
			
			break;
		case R.id.iv_user:
			// The photo dialog and its listener are built on first use and reused on later taps.
			if (mSelectPhotoDialog == null) {
				mSelectPhotoDialog = new SelectPhotoDialog(this,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_camera:
									if (!SDCardUtil.hasSDCard()) {
										showToast("手机没有sd卡，请您先检查一下");
										return;
									}

									// mCameraFile must be set before launching: the photo is written
									// there through EXTRA_OUTPUT and read back from it after the
									// result.
									Intent cameraintent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									// 根据文件地址创建文件
									
									mCameraFile = new File(
											SdcardConfig.PHOTO_FOLDER,PhotoUtil.getPhotoFileName());
									// 把文件地址转换成Uri格式
									cameraintent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(mCameraFile));
									startAnimationActivityForResult(cameraintent,
											REQUEST_CODE_TAKE_PHOTO);
									break;
								case R.id.tv_photo:

									if (!SDCardUtil.hasSDCard()) {
										showToast("手机没有sd卡，请您先检查一下");
										return;
									}

									// The file name is the folder path, then the current thread's
									// running time in milliseconds, then .jpg.
									mSdcardTempFile = new File(
											SdcardConfig.PHOTO_FOLDER
													+ SystemClock
															.currentThreadTimeMillis()
													+ ".jpg");
									
									Intent intent = new Intent(
											Intent.ACTION_PICK);
									intent.setDataAndType(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											"image/*");//相片类型  
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(mSdcardTempFile));
									// These extras ask the gallery for a square crop written to
									// mSdcardTempFile, at 300 dp converted to pixels by dip2px.
									intent.putExtra("crop", "true");
									intent.putExtra("aspectX", 1);
									intent.putExtra("aspectY", 1);
									
									intent.putExtra("outputX", ScreenUtil.dip2px(300));
									intent.putExtra("outputY", ScreenUtil.dip2px(300));
									startAnimationActivityForResult(intent,
											REQUEST_CODE_PIC);
									break;
								}

							}
						});
			}
			mSelectPhotoDialog.show();
			break;
			
		case R.id.tv_update_pwd:
			// The password screen is opened without waiting for a result.
			startAnimationActivity(new Intent(this, UpdatePassword1Activity.class));
			break;		
		
		case R.id.cb_sex_z:
			// Sex can change only in edit mode; isEditing follows the button state.
			if(isEditing){
				sex=0;
				selectSex(sex);
			}
			break;
		// Same rule as cb_sex_z, but it selects value 1.
		case R.id.cb_sex_y:
			if(isEditing){
				sex=1;
				selectSex(sex);
			}
			break;
		default:
			break;
		}		
	}

	
	/**
	 * Highlights the side that matches the value: 0 makes cb_sex_z white-on-blue, and any other
	 * value does the same for cb_sex_y.
	 */
	private void selectSex(int sex) {
		if(sex==0){
			cb_sex_z.setTextColor(Color.WHITE);
			cb_sex_z.setBackgroundResource(R.drawable.rb_sex_zblue);
			cb_sex_y.setTextColor(Color.BLACK);
			cb_sex_y.setBackgroundResource(R.drawable.rb_sex_ywhilt);
		}else{
			cb_sex_z.setTextColor(Color.BLACK);
			cb_sex_z.setBackgroundResource(R.drawable.rb_sex_zwhilt);
			cb_sex_y.setTextColor(Color.WHITE);
			cb_sex_y.setBackgroundResource(R.drawable.rb_sex_yblue);
		}
		
	}

	/**
	 * Checks the fields in this order: age, nickname, brief, address, then service type. Only the
	 * first failure shows a toast, and true is returned only when all five pass.
	 */
	private boolean checkInput() {
		String nick = et_nick.getText().toString();
		String age = et_age.getText().toString();
		String brief = et_brief.getText().toString();
		String address = et_address.getText().toString();

		boolean isValid = false;

		if (StringUtil.isEmpty(age)) {
			showToast("请先填写年龄");
		} else if (StringUtil.isEmpty(nick)) {
			showToast("请先填写昵称");
		} else if (StringUtil.isEmpty(brief)) {
			showToast("请先填写简介");
		} else if (StringUtil.isEmpty(address)) {
			showToast("请先填写地址");
		} else {
			//只要有一个选中即合法
			boolean isCheckOne = cb_service_1.isChecked();
			boolean isCheckTwo = cb_service_2.isChecked();
			boolean isCheckThree = cb_service_3.isChecked();
			boolean isCheckFour = cb_service_4.isChecked();
			if(!isCheckOne && !isCheckTwo && !isCheckThree && !isCheckFour){
				showToast("请先选择服务类型");
			}else{
				isValid = true;
			}
		}
		return isValid;
	}

	private void updateInfo() {
		String nick = et_nick.getText().toString();
		String age = et_age.getText().toString();
		String brief = et_brief.getText().toString();
		String service_type = "";
		String address = et_address.getText().toString();
		// The RadioGroup reports one checked id; if none is checked, service_type stays "", which
		// checkInput has already ruled out.
		switch (infor_service.getCheckedRadioButtonId()) {
		case R.id.cb_service_1:
			service_type = "1";
			break;
		case R.id.cb_service_2:
			service_type = "2";
			break;
		case R.id.cb_service_3:
			service_type = "3";
			break;
		case R.id.cb_service_4:
			service_type = "4";
			break;
		}

		// checkInput has already rejected an empty age, so the 0 fallback applies only if this
		// method is called without that check.
		int ageNumber = StringUtil.isEmpty(age) ? 0 : Integer.parseInt(age);
		
		// The cached entity is changed before the request is sent, so it keeps the new values in
		// memory whether or not the server accepts them.
		mUserEnitity.setAge(ageNumber);
		mUserEnitity.setSex(sex);
		mUserEnitity.setReal_name(nick);
		mUserEnitity.setIntroduction(brief);
		mUserEnitity.setAddress(address);
		mUserEnitity.setService_category(service_type);
		// Age is sent as its raw text and sex as its decimal string; the final argument of the
		// parameter builder is passed as an empty string.
		AsyncHttpTask.post(
				Config.UPDATE_INFO,
				HttpParamHelper.getInstance().getUpdateInfoRequestParm(nick,
						age,address, sex+"", service_type, brief, ""), new HttpHandler<String>(
						"", String.class) {

					@Override
					public void onFinish(String data, HttpError error) {

						// On failure, msg.obj carries the readable reason that handleUiMessage
						// shows as a toast; on success it carries the raw response.
						if (HttpErrorHelper.isRequestError(data, error)) {
							Message msg = new Message();
							msg.what = MSG_UI_UPDATE_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(
									MyInforActivity.this, data, error);
							sendUiMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = MSG_UI_UPDATE_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}

				}, false, false, true);
	}
	
	
	/**
	 * Base64-encodes mCurBitmap and posts it to the same Config.UPDATE_INFO address, using the
	 * avatar parameter set.
	 */
	private void updateHead() {
		
		String base64ImageArray = "";
		if(mCurBitmap != null){
			base64ImageArray = PhotoUtil.bitmapToBase64(mCurBitmap);
		}
		
		AsyncHttpTask.post(
				Config.UPDATE_INFO,
				HttpParamHelper.getInstance().getUpdateHeadRequestParm(
						base64ImageArray), new HttpHandler<String>(
						"", String.class) {

					@Override
					public void onFinish(String data, HttpError error) {

						if (HttpErrorHelper.isRequestError(data, error)) {
							Message msg = new Message();
							msg.what = MSG_UI_HEAD_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(
									MyInforActivity.this, data, error);
							sendUiMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = MSG_UI_HEAD_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}

				}, false, false, true);
	}


	@Override
	public void handleUiMessage(Message msg) {
		switch (msg.what) {
		case MSG_UI_UPDATE_FAILED:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			showToast(msg.obj.toString());
			break;
		case MSG_UI_UPDATE_SUCCESS:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			showToast("资料修改成功");
			
			// The service type is read again from the buttons, and a later checked button
			// overrides an earlier one in the order 1 to 4.
			String service_type = "";
			if (cb_service_1.isChecked()) {
				service_type = "1";
			} 
			if (cb_service_2.isChecked()) {
				service_type = "2";
			} 
			if (cb_service_3.isChecked()) {
				service_type = "3";
			} 
			if (cb_service_4.isChecked()) {
				service_type = "4";
			} 
			AppDataCache.getInstance().setSex(sex);
			// Parsing is done only after checkInput passed, so the age text is non-empty at this
			// point.
			AppDataCache.getInstance().setAge(Integer.parseInt(et_age.getText().toString()));
			AppDataCache.getInstance().setServiceCategory(service_type);
			AppDataCache.getInstance().setRealName(et_nick.getText().toString());
			AppDataCache.getInstance().setIntroduction(et_brief.getText().toString());
			
			//保存到本地
			AppDataCache.getInstance().setUserEnitity(new Gson().toJson(mUserEnitity));
			
			// Other screens listening for this action can refresh their copy of the profile.
			sendBroadcast(new Intent(BroadcastAction.ACTION_UPDATE_INFO_SUCCESS));

			break;
		case MSG_UI_HEAD_FAILED:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			showToast(msg.obj.toString());
			break;
		case MSG_UI_HEAD_SUCCESS:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			showToast("头像修改成功");
			
			// The parsed head URL is stored without a prefix, because initData adds
			// Config.IMAGE_HEAD_URL in front of it when loading the avatar.
			String head_url = HttpParseHelper.getInstance().parseImageUrl(msg.obj.toString());
			this.mUserEnitity.setHead_image_url(head_url);
			
			//保存到本地
			AppDataCache.getInstance().setUserEnitity(new Gson().toJson(mUserEnitity));
			
			sendBroadcast(new Intent(BroadcastAction.ACTION_UPDATE_HEAD_SUCCESS));
			break;
		default:
			break;
		}
		
	}
	// The picture and camera files outlive a recreation of this screen while the picker is open.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// File is Serializable, so both paths can go straight into the bundle;
		// onRestoreInstanceState reads them back under the same keys.
		outState.putSerializable("temp_file", mSdcardTempFile);
		outState.putSerializable("camera_file", mCameraFile);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mSdcardTempFile = (File) savedInstanceState.getSerializable("temp_file");
		mCameraFile = (File) savedInstanceState.getSerializable("camera_file");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored, and no upload starts.
		if (resultCode == Activity.RESULT_OK) {// 结果码
			// The picker was asked to write its square crop to mSdcardTempFile, so the image is
			// read back from that file; a picker that ignores that has its picture copied there.
			// Any exception while decoding or starting the upload only shows a toast.
			if (requestCode == REQUEST_CODE_PIC) {
				PhotoUtil.copyPicked(this, data, mSdcardTempFile);
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// This first pass reads only the image size into opts. computeSampleSize then
					// chooses a factor that keeps the decode near 128×128 pixels.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mSdcardTempFile.getAbsolutePath(),
							opts);
					// For a 1000×800 file: sqrt(800000/16384) ≈ 6.99, which rounds up to 7, and
					// computeSampleSize raises 7 to 8, so the decode is 125×100.
					opts.inSampleSize = computeSampleSize(opts, -1, 128 * 128);
					opts.inJustDecodeBounds = false;
					
					Bitmap bmp = BitmapFactory.decodeFile(
							mSdcardTempFile.getAbsolutePath(), opts);
					
					mCurBitmap = bmp;
					
					iv_user.setImageBitmap(bmp);
					
					if (mLoadingDialog == null) {
						mLoadingDialog = new LoadingDialog(this);
					}
					mLoadingDialog.setMessage("上传中...");
					mLoadingDialog.show();
					updateHead();
				} catch (Exception e) {
					showToast("上传头像失败");
				}
			} else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {//照相
				
				// The camera wrote the photo to mCameraFile; it goes on to the crop screen, whose
				// result returns as REQUEST_CODE_TAKE_PHOTO_CROP.
				startPhotoZoom(Uri.fromFile(mCameraFile));
				
			}else if(requestCode == REQUEST_CODE_TAKE_PHOTO_CROP){
				// A missing result intent, missing extras or a missing "data" bitmap ends the flow
				// silently, without a toast.
				if(data!=null){
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bmp = extras.getParcelable("data");
						
						if(bmp != null){
							
							try {
								mCurBitmap = bmp;
								iv_user.setImageBitmap(bmp);
								
								// The cropped bitmap is saved in the cache folder under the camera
								// file's name, and mSdcardTempFile is pointed at that copy.
								new FileUtil().SavePicInSdcard(bmp, SdcardConfig.CACHE_FOLDER+mCameraFile.getName());
								mSdcardTempFile = new File(SdcardConfig.CACHE_FOLDER+mCameraFile.getName());
								
								if (mLoadingDialog == null) {
									mLoadingDialog = new LoadingDialog(this);
								}
								mLoadingDialog.setMessage("上传中...");
								mLoadingDialog.show();
								updateHead();
							} catch (Exception e) {
								showToast("上传头像失败");
							}
						}
					}
					
				}
			}
		}
	}
	/**
	 * 计算图片解码时的采样率，小于等于8时取2的幂，否则取8的倍数
	 * @return sample_size
	 */  
	public static int computeSampleSize(BitmapFactory.Options options,
	        int minSideLength, int maxNumOfPixels) {
	    int initialSize = computeInitialSampleSize(options, minSideLength,
	            maxNumOfPixels);

	    int roundedSize;
	    if (initialSize <= 8) {
	        roundedSize = 1;
	        while (roundedSize < initialSize) {
	            roundedSize <<= 1;
	        }
	    } else {
	        // Integer division rounds up to the next multiple of 8: 11 + 7 = 18, 18 / 8 = 2, and 2
	        // × 8 = 16.
	        roundedSize = (initialSize + 7) / 8 * 8;
	    }

	    return roundedSize;
	}

	/**
	 * 根据最小边长和最大像素数计算初始采样率
	 * @return 初始采样率
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
	        int minSideLength, int maxNumOfPixels) {
	    double w = options.outWidth;
	    double h = options.outHeight;

	    int lowerBound = (maxNumOfPixels == -1) ? 1 :
	            (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    int upperBound = (minSideLength == -1) ? 128 :
	            (int) Math.min(Math.floor(w / minSideLength),
	            Math.floor(h / minSideLength));

	    if (upperBound < lowerBound) {
	        // return the larger one when there is no overlapping zone.
	        return lowerBound;
	    }

	    // With neither limit set the factor is 1. With only the pixel limit set, lowerBound is
	    // used; otherwise upperBound is used.
	    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
	        return 1;
	    } else if (minSideLength == -1) {
	        return lowerBound;
	    } else {
	        return upperBound;
	    }
	}
	
	 
	/**
	 * Opens a square 300×300 crop of the camera photo. return-data asks for the bitmap in the
	 * result's "data" extra, which the REQUEST_CODE_TAKE_PHOTO_CROP branch reads.
	 */
	private void startPhotoZoom(Uri uri) {
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		// These sizes are raw pixels, while the gallery path converts 300 dp through dip2px.
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);

		super.startAnimationActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO_CROP);

	}

}
