package com.ixtarex.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.ui.activity.main.MainActivity;
import com.ixtarex.widget.dialog.LoadingDialog;

public class LoginActivity extends BaseWorkerFragmentActivity {

	private static final int MSG_UI_LOGIN_FAILED = 1;
	private static final int MSG_UI_LOGIN_SUCCESS = 2;

	private EditText et_phone;
	private EditText et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_login);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			String phone = et_phone.getText().toString().trim();
			String password = et_password.getText().toString().trim();
			if (StringUtil.isEmpty(phone)) {
				showToast("请输入手机号");
			} else if (StringUtil.isEmpty(password)) {
				showToast("请输入密码");
			} else {
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(this);
				}
				mLoadingDialog.setMessage("登录中...");
				mLoadingDialog.show();
				login(phone, password);
			}
			break;
		default:
			break;
		}
	}

	private void login(String phone, String password) {
		AsyncHttpTask.post(Config.LOGIN, HttpParamHelper.getInstance().getLoginRequestParm(phone, password),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						Message msg = new Message();
						if (HttpErrorHelper.isRequestError(data, error)) {
							msg.what = MSG_UI_LOGIN_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(LoginActivity.this, data, error);
						} else {
							msg.what = MSG_UI_LOGIN_SUCCESS;
							msg.obj = data;
						}
						sendUiMessage(msg);
					}
				}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		switch (msg.what) {
		case MSG_UI_LOGIN_FAILED:
			showToast(msg.obj.toString());
			break;
		case MSG_UI_LOGIN_SUCCESS:
			AppDataCache.getInstance().setUserEnitity(msg.obj.toString());
			startActivity(new Intent(this, MainActivity.class));
			super.finishAnimationActivity();
			break;
		default:
			break;
		}
	}
}
