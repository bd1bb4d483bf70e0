package com.ixtarex.ui.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.base.BaseFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.widget.dialog.LoadingDialog;

/**
 * 推荐有奖：填写被推荐人手机号，发送后显示推荐码
 */
public class RecommendActivity extends BaseFragmentActivity {

	private static final int MSG_UI_RECOMMEND_FAILED = 1;
	private static final int MSG_UI_RECOMMEND_SUCCESS = 2;

	private EditText et_phone;
	private TextView tv_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_recommend);
		((TextView) findViewById(R.id.tv_title)).setText("推荐有奖");
		findViewById(R.id.iv_back).setOnClickListener(this);
		Button btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setText("发送");
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_code = (TextView) findViewById(R.id.tv_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
		case R.id.btn_send:
			String phone = et_phone.getText().toString();
			if (StringUtil.isEmpty(phone)) {
				showToast("请先填写手机号");
			} else if (phone.length() < 11) {
				showToast("手机号格式不正确");
			} else {
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(this);
				}
				mLoadingDialog.setMessage("发送中...");
				mLoadingDialog.show();
				recommend(phone);
			}
			break;
		default:
			break;
		}
	}

	private void recommend(String phone) {
		AsyncHttpTask.post(Config.RECOMMEND, HttpParamHelper.getInstance().getRecommendRequestParm(phone),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						Message msg = new Message();
						if (HttpErrorHelper.isRequestError(data, error)) {
							msg.what = MSG_UI_RECOMMEND_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(RecommendActivity.this, data, error);
						} else {
							msg.what = MSG_UI_RECOMMEND_SUCCESS;
							msg.obj = HttpParseHelper.getInstance().parseRecommend(data);
						}
						sendUiMessage(msg);
					}
				}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		mLoadingDialog.dismiss();
		if (msg.what == MSG_UI_RECOMMEND_SUCCESS) {
			tv_code.setText("推荐码：" + msg.obj);
		} else {
			showToast(msg.obj.toString());
		}
	}
}
