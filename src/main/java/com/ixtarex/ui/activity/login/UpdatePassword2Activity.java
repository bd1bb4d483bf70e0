/*
 * Lets the user set a new password for the phone number passed in the launching intent. onClick
 * validates the two fields, shows the loading dialog and posts the update request. The HTTP
 * callback turns the outcome into a UI message, and handleUiMessage dismisses the dialog, shows a
 * toast and closes the screen only on success.
 */
package com.ixtarex.ui.activity.login;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.widget.dialog.LoadingDialog;

public class UpdatePassword2Activity extends BaseWorkerFragmentActivity {
	
	/**
	 * These codes are produced only by the callback in setPassword and consumed only by
	 * handleUiMessage.
	 */
	private static final int MSG_UI_UPDATE_PASSWORD_FAILED = 1;
	private static final int MSG_UI_UPDATE_PASSWORD_SUCCESS = 2;
	
	private ImageView iv_back;
	private TextView tv_title;
	private Button btn_send;

	
	private EditText et_new_password;	
	private EditText et_sure_password;
	
	/**
	 * Replaced in initData by the "phone" intent extra and sent with the new password in the
	 * update request.
	 */
	private String phone = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_set_password);
		initView();
		initData();
	}
	
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_send = (Button) findViewById(R.id.btn_send);
		
		// The shared title-bar button is made visible here so it can act as the submit button that
		// initData labels.
		btn_send.setVisibility(View.VISIBLE);
		
		iv_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_sure_password = (EditText) findViewById(R.id.et_sure_password);
	}
	
	private void initData() {
		// getStringExtra yields null when the extra is absent, so phone can end up null here
		// rather than "".
		phone = getIntent().getStringExtra("phone");
		
		btn_send.setText("完成");
		tv_title.setText("修改密码");
		et_new_password.setHint("新密码");
		et_sure_password.setHint("确认新密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
		case R.id.btn_send:
			if (checkInput()) {
				// The inherited dialog is created on the first submit and reused on later ones, so
				// repeated taps don't stack new dialogs.
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(this);
				}
				mLoadingDialog.setMessage("请稍候...");
				mLoadingDialog.show();
				// This is reached only when checkInput passes, so a failed check never leaves a
				// dialog showing.
				setPassword();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order and only the first failure is shown. Both values are trimmed first, so
	 * "abc " and "abc" count as equal, but values that differ only in letter case do not.
	 */
	private boolean checkInput() {
		boolean result = false;
		String password = et_new_password.getText().toString().trim();
		String surepassword = et_sure_password.getText().toString().trim();
		if (StringUtil.isEmpty(password)) {
			showToast("请先输入密码");
		} else if (StringUtil.isEmpty(surepassword)) {
			showToast("请再次输入密码");
		} else if (!password.equals(surepassword)) {
			showToast("两次密码不一致");
		} else {
			result = true;
		}
		return result;
	}
	
	private void setPassword() {
		// The field is read and trimmed again, which gives the same value that checkInput
		// compared.
		String password = et_new_password.getText().toString().trim();
		AsyncHttpTask.post(Config.UPDATE_PASSWORD, 
				HttpParamHelper.getInstance().getUpdatePasswordRequestParm(phone, password),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						// The failure path puts the reason text from HttpErrorHelper in msg.obj.
						// The success path carries the raw response, which handleUiMessage does
						// not read.
						if (HttpErrorHelper.isRequestError(data, error)) {
							Message msg = new Message();
							msg.what = MSG_UI_UPDATE_PASSWORD_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(UpdatePassword2Activity.this, data, error);
							sendUiMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = MSG_UI_UPDATE_PASSWORD_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}
		}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case MSG_UI_UPDATE_PASSWORD_FAILED:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// obj holds the reason text built in the callback in setPassword.
			showToast(msg.obj.toString());
			break;
		case MSG_UI_UPDATE_PASSWORD_SUCCESS:
			showToast("修改成功");
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// The screen closes only on success, so after a failure the user can edit the fields
			// and submit again.
			super.finishAnimationActivity();
			break;
		default:
			break;
		}
	}

}
