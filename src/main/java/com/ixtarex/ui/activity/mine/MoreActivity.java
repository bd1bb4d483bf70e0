package com.ixtarex.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.ui.activity.chat.DemoHXSDKHelper;
import com.ixtarex.ui.activity.login.LoginActivity;
import com.ixtarex.ui.activity.main.MainTextActivity;
import com.ixtarex.widget.dialog.LoadingDialog;

/**
 * 更多：关于我们、联系我们、退出登录
 */
public class MoreActivity extends BaseWorkerFragmentActivity {

	private static final int MSG_UI_LOGOUT_FAILED = 1;
	private static final int MSG_UI_LOGOUT_SUCCESS = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_more);
		((TextView) findViewById(R.id.tv_title)).setText("更多");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_about).setOnClickListener(this);
		findViewById(R.id.tv_contact).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
		case R.id.tv_about:
			openText("关于我们", "1");
			break;
		case R.id.tv_contact:
			openText("联系我们", "3");
			break;
		case R.id.btn_logout:
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(this);
			}
			mLoadingDialog.setMessage("退出中...");
			mLoadingDialog.show();
			logout();
			break;
		default:
			break;
		}
	}

	private void openText(String title, String content) {
		Intent it = new Intent(this, MainTextActivity.class);
		it.putExtra("title", title);
		it.putExtra("name", title);
		it.putExtra("content", content);
		super.startAnimationActivity(it);
	}

	private void logout() {
		AsyncHttpTask.post(Config.LOGOUT, HttpParamHelper.getInstance().getLogOutRequestParm(),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						Message msg = new Message();
						if (HttpErrorHelper.isRequestError(data, error)) {
							msg.what = MSG_UI_LOGOUT_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(MoreActivity.this, data, error);
						} else {
							msg.what = MSG_UI_LOGOUT_SUCCESS;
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
		case MSG_UI_LOGOUT_FAILED:
			showToast(msg.obj.toString());
			break;
		case MSG_UI_LOGOUT_SUCCESS:
			AppDataCache.getInstance().clearUserEnitity();
			DemoHXSDKHelper.getInstance().logout(true, null);
			Intent it = new Intent(this, LoginActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(it);
			finish();
			break;
		default:
			break;
		}
	}
}
