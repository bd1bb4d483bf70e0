/*
 * Withdrawal form that shows the cached account total and checks that name, amount and Alipay
 * account are filled in. It then requires a positive balance and an amount no larger than that
 * balance before posting the request with a loading dialog. The response comes back through
 * sendUiMessage to handleUiMessage: a failure shows the reason and keeps the form, while a success
 * shows a confirmation and closes the screen.
 */
package com.ixtarex.ui.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.UserDetailEnitity;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.widget.dialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.Hashtable;

/**
 * 提现
 */
public class TixianActivity extends BaseFragmentActivity {
	
	private static final int MSG_UI_TIXIAN_FAILED = 1;
	private static final int MSG_UI_TIXIAN_SUCCESS = 2;
	
	private ImageView iv_back;
	private TextView tv_title;
	private EditText et_realname;
	private EditText et_alipay;
	private EditText et_money;
	private Button btn_cash;
	private TextView tv_yue;
	
	private UserDetailEnitity mUserDetailEnitity;

	/**
	 * Copied from the cached user detail in initData; it stays 0 when no detail is cached, and
	 * every withdrawal is then refused as insufficient.
	 */
	private double balance;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_tixian);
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
		
		et_realname = (EditText) findViewById(R.id.et_realname);
		et_alipay = (EditText) findViewById(R.id.et_alipay);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		btn_cash = (Button) findViewById(R.id.btn_cash);
		btn_cash.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		tv_title.setText("提现");
		mUserDetailEnitity = AppDataCache.getInstance().getUserDetailEnitity();
		if(mUserDetailEnitity!=null){
			tv_yue.setText(mUserDetailEnitity.getTotal_money()+"");
			balance = mUserDetailEnitity.getTotal_money();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
			
		case R.id.btn_cash:
			if(checkInput()){
				// A zero or negative balance is refused before the amount is even parsed.
				if(balance>0){
					String withdrawNum = et_money.getText().toString();
					
					BigDecimal total = new BigDecimal(balance);
					BigDecimal withdraw;
					try {
						// Input that does not parse, such as "12a", ends in the format toast. With
						// a balance of 100, "150" compares greater and is refused with the field
						// cleared, while "100" compares equal and is sent.
						withdraw = new BigDecimal(Double.parseDouble(withdrawNum));
					} catch (NumberFormatException e) {
						showToast("提现金额格式不正确");
						return;
					}
					if(withdraw.compareTo(total)>0){
						showToast("账户资金不足，请充值！");
						et_money.setText("");
						return;						
					}
					
					// The dialog is created once and reused for later attempts; handleUiMessage
					// dismisses it.
					if (mLoadingDialog == null) {
						mLoadingDialog = new LoadingDialog(this);
					}
					mLoadingDialog.setMessage("提现中...");
					mLoadingDialog.show();
					tixian();	
				}else{
					showToast("账户资金不足，请充值！");
				}
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 检测用户输入
	 */
	private boolean checkInput(){
		boolean result = false ;
		String name = et_realname.getText().toString();
		String money = et_money.getText().toString();
		String alipay = et_alipay.getText().toString();
		// Only emptiness is checked here, in the order name, amount, account; whether the amount
		// is a number is checked later in onClick.
		if(StringUtil.isEmpty(name)){
			showToast("请先填写姓名");
		}else if(StringUtil.isEmpty(money)){
			showToast("请先填写提现金额");
		}else if(StringUtil.isEmpty(alipay)){
			showToast("请先填写支付宝账号");
		}else{
			result = true ;
		}
		return result;
	}
	
	/**
	 * 提现
	 */
	private void tixian(){
		// This runs only after the balance > 0 check, which holds only when mUserDetailEnitity was
		// non-null in initData, so the call below can read its total.
		String money = et_money.getText().toString();
		// Sends type 2 with the entered amount and the cached total, both as text, to
		// CHARGE_STEP_1, with the name and Alipay account the money is paid to.
		Hashtable<String, Object> params = HttpParamHelper.getInstance().getChargeStep1RequestParm(2, money,mUserDetailEnitity.getTotal_money()+"");
		params.put("real_name", et_realname.getText().toString());
		params.put("alipay_account", et_alipay.getText().toString());
		AsyncHttpTask.post(Config.CHARGE_STEP_1, params, new HttpHandler<String>("", String.class) {

			@Override
			public void onFinish(String data, HttpError error) {
				if (HttpErrorHelper.isRequestError(data, error)) {
					Message msg = new Message();
					msg.what = MSG_UI_TIXIAN_FAILED;
					msg.obj = HttpErrorHelper.getRequestErrorReason(TixianActivity.this, data, error);
					sendUiMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = MSG_UI_TIXIAN_SUCCESS;
					msg.obj = data;
					sendUiMessage(msg);
				}
			}
		}, false, false, true);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case MSG_UI_TIXIAN_FAILED:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// The form keeps its input so the user can correct it and submit again.
			showToast(msg.obj.toString());
			break;

		case MSG_UI_TIXIAN_SUCCESS:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// A success ends the screen, so the cached total shown here is not refreshed.
			showToast("提现申请提交成功，请等待客服联系您提现");
			finishAnimationActivity();
			break;
			
		default:
			break;
		}
	}
}
