/*
 * Lists the current user's works. The base list activity fetches Config.GET_MY_WORKS with the user
 * id through the hooks here, which either append to mDataList (normal load) or clear and refill it
 * (refresh) before setAdapter redraws it. A row's adapter callback opens WorkDetailActivity with
 * that WorkEnitity under "work". A receiver registered during setup listens for
 * ACTION_DELETE_WORK_SUCCESS, which WorkDetailActivity sends after a deletion, and refreshes the
 * list; it is unregistered in onDestroy.
 */
package com.ixtarex.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.ixtarex.app.Config;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.enitity.WorkEnitity;
import com.ixtarex.listener.IAdapterClickListener;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.MyZuopinAdapter;
import com.ixtarex.ui.base.BaseListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class WorkListActivity extends BaseListActivity implements
		IAdapterClickListener {

	private List<WorkEnitity> mDataList;
	private MyZuopinAdapter mAdapter;
	private UpdateBroadcastReceiver mReceiver;

	@Override
	protected void initViewData() {
		// Created before super.initViewData() so setAdapter and getDataList never see null if the
		// base setup calls them.
		if (mDataList == null) {
			mDataList = new ArrayList<WorkEnitity>();
		}

		super.initViewData();
		registerBroadcast();
	}

	private void registerBroadcast() {
		mReceiver = new UpdateBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.ACTION_DELETE_WORK_SUCCESS);
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void adapterClick(int id, int position) {
		// Rows report taps through adapterClick rather than onItemClick; position indexes
		// mDataList directly.
		Intent it = new Intent(this, WorkDetailActivity.class);
		it.putExtra("work", mDataList.get(position));
		super.startAnimationActivity(it);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	protected String getListTitle() {
		return "我的作品";
	}

	@Override
	protected void setAdapter() {
		// The adapter is built and bound once; later calls only notify it that the shared
		// mDataList changed.
		if (mAdapter == null) {
			mAdapter = new MyZuopinAdapter(this, mDataList, this);
			mListView.setAdapter(mAdapter);
		}
		// An empty result shows the loading layout's empty message instead of a blank list.
		if (mDataList.size() == 0) {
			mTlLoading.show(5, "暂无我的作品");
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected List getDataList() {
		return mDataList;
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_MY_WORKS;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getCommonUserIdRequestParm();
	}

	@Override
	protected Hashtable getRefreshRequestParam() {
		// Refresh sends the same user-id parameters as the normal request.
		return HttpParamHelper.getInstance().getCommonUserIdRequestParm();
	}

	@Override
	protected void parseRequestListResult(String data) {
		mDataList.addAll(HttpParseHelper.getInstance().parseWorkList(data));
	}

	@Override
	protected void parseRefreshRequestListResult(String data) {
		// Refresh replaces the list rather than appending, so rows are not duplicated.
		mDataList.clear();
		mDataList.addAll(HttpParseHelper.getInstance().parseWorkList(data));
	}

	private class UpdateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastAction.ACTION_DELETE_WORK_SUCCESS)) {
				// Starts a pull-to-refresh reload without scrolling to the header, so the deleted
				// work drops out of the list.
				mPullRefreshListView.setRefreshing(false);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is registered only in initViewData, so the check skips unregistering when
		// setup never ran.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

}
