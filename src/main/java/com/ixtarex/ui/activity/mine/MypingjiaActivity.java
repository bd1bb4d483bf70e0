package com.ixtarex.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.MyCommentEnitity;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.MypingjiaAdapter;
import com.ixtarex.ui.base.BaseListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 我的评价：作品收到的评价一次取完，没有下一页
 */
public class MypingjiaActivity extends BaseListActivity {

	private List<MyCommentEnitity> mDataList;
	private MypingjiaAdapter mAdapter;

	@Override
	protected void initViewData() {
		if (mDataList == null) {
			mDataList = new ArrayList<MyCommentEnitity>();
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
		return "我的评价";
	}

	@Override
	protected void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new MypingjiaAdapter(this, mDataList);
			mListView.setAdapter(mAdapter);
		}
		if (mDataList.size() == 0) {
			mTlLoading.show(5, "暂无评价");
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected List getDataList() {
		return mDataList;
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_MY_COMMENT;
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
		mDataList.addAll(HttpParseHelper.getInstance().parseMyCommentList(result));
	}

	@Override
	protected void parseRefreshRequestListResult(String result) {
		mDataList.clear();
		mDataList.addAll(HttpParseHelper.getInstance().parseMyCommentList(result));
	}
}
