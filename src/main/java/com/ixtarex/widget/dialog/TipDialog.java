/*
 * A two-button confirm dialog whose message and button texts are set after it is built. Each
 * button closes the dialog first and then passes the tapped view on to the caller's listener.
 */
package com.ixtarex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtarex.R;

/**
 * 提示对话框：一段文字、取消和确定按钮；点击后关闭，并把点击交给listener（按id区分）
 */
public class TipDialog extends Dialog implements View.OnClickListener {

	private View.OnClickListener mListener;
	private TextView mTvMessage;
	private Button mBtnCancel;
	private Button mBtnSure;

	public TipDialog(Context context, View.OnClickListener listener) {
		super(context, R.style.Dialog);
		mListener = listener;
		setContentView(R.layout.dialog_tip);
		// These views are looked up once after setContentView and then changed by the setters
		// below.
		mTvMessage = (TextView) findViewById(R.id.dialog_tv_message);
		mBtnCancel = (Button) findViewById(R.id.dialog_btn_cancel);
		mBtnSure = (Button) findViewById(R.id.dialog_btn_sure);
		mBtnCancel.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
	}

	public void setMessage(String message) {
		mTvMessage.setText(message);
	}

	public void setBtnSure(String text) {
		mBtnSure.setText(text);
	}

	public void setBtnCancel(String text) {
		mBtnCancel.setText(text);
	}

	/**
	 * Takes a View visibility constant, so GONE leaves only the confirm button.
	 */
	public void setBtnCancelVisible(int visibility) {
		mBtnCancel.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The listener tells the buttons apart by dialog_btn_cancel and dialog_btn_sure.
		mListener.onClick(v);
	}
}
