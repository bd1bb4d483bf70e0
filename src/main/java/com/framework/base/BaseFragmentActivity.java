/*
 * Base activity that gives subclasses a main-thread message channel, short toasts and slide
 * transitions for opening and closing screens. Messages sent through the send methods arrive later
 * on the main thread in handleUiMessage, which subclasses override, and onDestroy drops whatever
 * is still queued. Subclasses must supply onClick, since the listener interface is declared here
 * but not implemented.
 */
package com.framework.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.ixtarex.widget.dialog.LoadingDialog;

/**
 * 界面基类：主线程消息、提示和带动画的跳转
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	protected LoadingDialog mLoadingDialog;

	/**
	 * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
	 */
	private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleUiMessage(msg);
		}
	};

	protected void handleUiMessage(Message msg) {
	}

	protected void sendUiMessage(Message msg) {
		mUiHandler.sendMessage(msg);
	}

	protected void sendEmptyUiMessage(int what) {
		mUiHandler.sendEmptyMessage(what);
	}

	protected void sendEmptyUiMessageDelayed(int what, long delayMillis) {
		mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * overridePendingTransition takes effect only right after startActivity or finish, which is
	 * why it follows them here and in the two methods below.
	 */
	protected void startAnimationActivity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	protected void startAnimationActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	protected void finishAnimationActivity() {
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending message and posted runnable, so delayed messages
		// never reach a destroyed screen.
		mUiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
