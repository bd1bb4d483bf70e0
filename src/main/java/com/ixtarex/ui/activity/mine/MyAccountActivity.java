/*
 * Shows the user's account balance and opens the withdrawal or money record screens. On creation
 * it binds the views, sets the title and posts a balance request. The HTTP callback wraps either
 * an error reason or the raw response in a Message with one of two codes and passes it to
 * sendUiMessage. handleUiMessage then dismisses the loading dialog and either shows a toast or
 * parses the response and writes the total into tv_money.
 */
package com.ixtarex.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.UserDetailEnitity;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;

public class MyAccountActivity extends BaseWorkerFragmentActivity {

	private ImageView	iv_back;
	private TextView	tv_title;
	private TextView	tv_cash;
	private TextView	tv_record;
	private TextView	tv_money;

	/**
	 * 用户个人信息类
	 */
	private UserDetailEnitity mUserDetailEnitity;

	/**
	 * Message codes from the HTTP callback to handleUiMessage; they must stay distinct for the
	 * switch there to tell failure from success.
	 */
	private final static int MSG_UI_GET_MONEY_FAILED = 1;
	private static final int MSG_UI_GET_MONEY_SUCCESS = 2;

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_my_account);

		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The activity itself is the click listener, and onClick dispatches on view id.
		iv_back.setOnClickListener(this);

		tv_cash = (TextView) findViewById(R.id.tv_cash);
		tv_record = (TextView) findViewById(R.id.tv_record);
		tv_money = (TextView) findViewById(R.id.tv_money);

		tv_cash.setOnClickListener(this);
		tv_record.setOnClickListener(this);


	}

	private void initData() {
		tv_title.setText("我的账户");
		getMoney();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
		case R.id.tv_record:
			super.startAnimationActivity(new Intent(this, MoneyRecordActivity.class));
			break;
		case R.id.tv_cash:
			super.startAnimationActivity(new Intent(this, TixianActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 查询余额
	 */
	private void getMoney() {
		// The callback does not touch views itself; both branches build a Message so that
		// handleUiMessage does all view updates.
		AsyncHttpTask.post(Config.GET_ACCOUNT_BALANCE, HttpParamHelper.getInstance().getMoneyRequestParm(),
				new HttpHandler<String>("", String.class) {

					@Override
					public void onFinish(String data, HttpError error) {
						// Failure is judged from both the body and the HttpError. On failure the
						// message carries a readable reason; on success it carries the raw
						// response string.
						if (HttpErrorHelper.isRequestError(data, error)) {
							Message msg = new Message();
							msg.what = MSG_UI_GET_MONEY_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(MyAccountActivity.this, data, error);
							MyAccountActivity.this.sendUiMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = MSG_UI_GET_MONEY_SUCCESS;
							msg.obj = data;
							MyAccountActivity.this.sendUiMessage(msg);
						}
					}
				}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case MSG_UI_GET_MONEY_FAILED:
			// Both branches dismiss the dialog, and the null check covers the case where none was
			// created.
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			showToast(msg.obj.toString());
			break;
		case MSG_UI_GET_MONEY_SUCCESS:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// If parsing returns null, tv_money keeps whatever text it already had.
			mUserDetailEnitity = HttpParseHelper.getInstance().parseUserDetail(msg.obj.toString());
			if (mUserDetailEnitity != null) {
				// Appending "" turns the double total into text.
				tv_money.setText(mUserDetailEnitity.getTotal_money() + "");
			}
			break;
		default:
			break;
		}
	}

}
