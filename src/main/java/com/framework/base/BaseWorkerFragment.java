/*
 * Fragment counterpart of BaseFragmentActivity: messages sent through the send methods are handled
 * on the main thread in the overridable handleUiMessage, toasts use the host activity as context,
 * and onDestroy clears the queue.
 */
package com.framework.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ixtarex.widget.dialog.LoadingDialog;

/**
 * Fragment基类：主线程消息和提示
 */
public abstract class BaseWorkerFragment extends Fragment {

	protected LoadingDialog mLoadingDialog;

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

	/**
	 * getActivity() returns null once the fragment is detached, so call the toast methods only
	 * while attached.
	 */
	protected void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy() {
		// Removing all callbacks keeps delayed messages from running after the fragment is
		// destroyed.
		mUiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
