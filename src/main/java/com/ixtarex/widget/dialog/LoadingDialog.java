/*
 * A progress dialog with no title, built in code as a spinner with one line of text beside it,
 * which setMessage changes.
 */
package com.ixtarex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.util.ScreenUtil;

/**
 * 加载中对话框：转圈和一行文字
 */
public class LoadingDialog extends Dialog {

	private TextView mTvMessage;

	public LoadingDialog(Context context) {
		super(context);
		// The no-title feature is requested before setContentView, which is the order Dialog
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = ScreenUtil.dip2px(16);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		mTvMessage = new TextView(context);
		mTvMessage.setPadding(padding, 0, 0, 0);
		layout.addView(mTvMessage);
		setContentView(layout);
		// A tap outside does not close it; the back key still can, because cancelable is left
		// unchanged.
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String message) {
		mTvMessage.setText(message);
	}
}
