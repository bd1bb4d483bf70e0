package com.ixtarex.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.ui.base.BaseListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 艺人的记录列表（积分、消息、评价、资金）：一次取完，没有下一页
 */
public abstract class RecordListActivity extends BaseListActivity {

	protected List mDataList;
	private BaseAdapter mAdapter;

	@Override
	protected void initViewData() {
		if (mDataList == null) {
			mDataList = new ArrayList();
		}
		super.initViewData();
		mListView.removeFooterView(mFootview);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	protected void setAdapter() {
		if (mAdapter == null) {
			mAdapter = createAdapter();
			mListView.setAdapter(mAdapter);
		}
		if (mDataList.size() == 0) {
			mTlLoading.show(5, getEmptyTips());
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected List getDataList() {
		return mDataList;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getCommonUserIdRequestParm();
	}

	@Override
	protected Hashtable getRefreshRequestParam() {
		return getRequestParam();
	}

	@Override
	protected void parseRequestListResult(String result) {
		mDataList.addAll(parseList(result));
	}

	@Override
	protected void parseRefreshRequestListResult(String result) {
		mDataList.clear();
		mDataList.addAll(parseList(result));
	}

	protected abstract BaseAdapter createAdapter();

	protected abstract String getEmptyTips();

	protected abstract List parseList(String result);
}
