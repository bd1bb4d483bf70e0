package com.ixtarex.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.ixtarex.app.Config;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.MoneyEnitity;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.MoneyRecordAdapter;
import com.ixtarex.ui.base.BaseListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 资金记录：记录一次取完，没有下一页
 */
public class MoneyRecordActivity extends BaseListActivity {

	private List<MoneyEnitity> mDataList;
	private MoneyRecordAdapter mAdapter;

	@Override
	protected void initViewData() {
		if (mDataList == null) {
			mDataList = new ArrayList<MoneyEnitity>();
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
		return "资金记录";
	}

	@Override
	protected void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new MoneyRecordAdapter(this, mDataList);
			mListView.setAdapter(mAdapter);
		}
		if (mDataList.size() == 0) {
			mTlLoading.show(5, "暂无记录");
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected List getDataList() {
		return mDataList;
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_MONEY_RECORD;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getUserIdRequestParm(AppDataCache.getInstance().getUserId());
	}

	@Override
	protected Hashtable getRefreshRequestParam() {
		return HttpParamHelper.getInstance().getUserIdRequestParm(AppDataCache.getInstance().getUserId());
	}

	@Override
	protected void parseRequestListResult(String result) {
		mDataList.addAll(HttpParseHelper.getInstance().parseMoneyList(result));
	}

	@Override
	protected void parseRefreshRequestListResult(String result) {
		mDataList.clear();
		mDataList.addAll(HttpParseHelper.getInstance().parseMoneyList(result));
	}
}
