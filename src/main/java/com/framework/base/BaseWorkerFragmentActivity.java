/*
 * Adds one background thread per activity. It is started by the first sendEmptyBackgroundMessage,
 * handles messages in handleBackgroundMessage and is stopped in onDestroy. Background handling
 * must not touch views; it can report back through sendUiMessage.
 */
package com.framework.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 带后台线程的界面基类
 */
public abstract class BaseWorkerFragmentActivity extends BaseFragmentActivity {

	private HandlerThread mWorkerThread;
	private Handler mBackgroundHandler;

	/**
	 * Synchronized so that two threads sending a first message at the same time cannot start two
	 * worker threads.
	 */
	private synchronized Handler getBackgroundHandler() {
		if (mBackgroundHandler == null) {
			mWorkerThread = new HandlerThread(getClass().getSimpleName());
			mWorkerThread.start();
			mBackgroundHandler = new Handler(mWorkerThread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					handleBackgroundMessage(msg);
				}
			};
		}
		return mBackgroundHandler;
	}

	protected void handleBackgroundMessage(Message msg) {
	}

	protected void sendEmptyBackgroundMessage(int what) {
		getBackgroundHandler().sendEmptyMessage(what);
	}

	@Override
	protected void onDestroy() {
		if (mWorkerThread != null) {
			// quit drops messages still queued, so pending background work is discarded.
			mWorkerThread.quit();
		}
		super.onDestroy();
	}
}
