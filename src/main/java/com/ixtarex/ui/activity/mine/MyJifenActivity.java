package com.ixtarex.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.JiFenEnitity;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.MyJifenAdapter;
import com.ixtarex.ui.base.BaseListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 我的积分：积分记录一次取完，没有下一页
 */
public class MyJifenActivity extends BaseListActivity {

	private List<JiFenEnitity> mDataList;
	private MyJifenAdapter mAdapter;

	@Override
	protected void initViewData() {
		if (mDataList == null) {
			mDataList = new ArrayList<JiFenEnitity>();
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
	protected String getListTitle() {
		return "我的积分";
	}

	@Override
	protected void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new MyJifenAdapter(this, mDataList);
			mListView.setAdapter(mAdapter);
		}
		if (mDataList.size() == 0) {
			mTlLoading.show(5, "暂无积分记录");
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected List getDataList() {
		return mDataList;
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_JIFEN;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getCommonUserIdRequestParm();
	}

	@Override
	protected Hashtable getRefreshRequestParam() {
		return HttpParamHelper.getInstance().getCommonUserIdRequestParm();
	}

	@Override
	protected void parseRequestListResult(String result) {
		mDataList.addAll(HttpParseHelper.getInstance().parseJifenList(result));
	}

	@Override
	protected void parseRefreshRequestListResult(String result) {
		mDataList.clear();
		mDataList.addAll(HttpParseHelper.getInstance().parseJifenList(result));
	}
}
