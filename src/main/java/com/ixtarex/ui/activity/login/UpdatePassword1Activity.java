package com.ixtarex.ui.activity.login;

import android.content.Intent;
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
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;

/**
 * 修改密码第一步：手机号收验证码，验证码正确后到第二步设置新密码
 */
public class UpdatePassword1Activity extends BaseWorkerFragmentActivity {

	private static final int MSG_UI_GET_CODE_FAILED = 1;
	private static final int MSG_UI_GET_CODE_SUCCESS = 2;

	private ImageView iv_back;
	private TextView tv_title;
	private EditText et_phone;
	private EditText et_code;
	private Button btn_code;
	private Button btn_next;

	/** 服务器发出的验证码 */
	private String mSmsCode = "";
	/** 验证码发往的手机号，交给第二步 */
	private String mCodePhone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_update_password);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_next = (Button) findViewById(R.id.btn_next);
		iv_back.setOnClickListener(this);
		btn_code.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		tv_title.setText("修改密码");
		et_phone.setText(AppDataCache.getInstance().getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
		case R.id.btn_code:
			getCode();
			break;
		case R.id.btn_next:
			String code = et_code.getText().toString().trim();
			if (StringUtil.isEmpty(code)) {
				showToast("请先输入验证码");
			} else if (!code.equals(mSmsCode)) {
				showToast("验证码错误");
			} else {
				Intent intent = new Intent(this, UpdatePassword2Activity.class);
				intent.putExtra("phone", mCodePhone);
				super.startAnimationActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void getCode() {
		final String phone = et_phone.getText().toString().trim();
		AsyncHttpTask.post(Config.GET_CODE,
				HttpParamHelper.getInstance().getCodeRequestParm(phone),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						Message msg = new Message();
						if (HttpErrorHelper.isRequestError(data, error)) {
							msg.what = MSG_UI_GET_CODE_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(UpdatePassword1Activity.this, data, error);
						} else {
							msg.what = MSG_UI_GET_CODE_SUCCESS;
							mCodePhone = phone;
							msg.obj = data;
						}
						sendUiMessage(msg);
					}
				}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case MSG_UI_GET_CODE_FAILED:
			showToast(msg.obj.toString());
			break;
		case MSG_UI_GET_CODE_SUCCESS:
			mSmsCode = HttpParseHelper.getInstance().parseSmsCode(msg.obj.toString());
			showToast("验证码已发送");
			break;
		default:
			break;
		}
	}
}
