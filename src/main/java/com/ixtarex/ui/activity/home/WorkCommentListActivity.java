/*
 * Shows the comments for a single work, whose id comes from the "workid" intent extra. It plugs
 * into BaseListActivity by supplying the title, URL, request parameters, data list, adapter and
 * result parsers. Both parsers fill the same mDataList that the adapter reads. The initial parser
 * appends to it, and the refresh parser replaces its contents.
 */
package com.ixtarex.ui.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.MyCommentEnitity;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.ZuopinPingjiaListAdapter;
import com.ixtarex.ui.base.BaseListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class WorkCommentListActivity extends BaseListActivity {

	private List<MyCommentEnitity> mDataList;

	private ZuopinPingjiaListAdapter mAdapter;
	
	private String mWorkId;

	@Override
	protected void initViewData() {
		// The work id and the list are set before the base setup, so that getRequestParam and
		// getDataList already have them whenever the base class asks.
		mWorkId=getIntent().getStringExtra("workid");
		if (mDataList == null) {
			mDataList = new ArrayList<MyCommentEnitity>();
		}
		super.initViewData();
		// Pull-to-refresh is off and the footer is removed, so the list shows a single page of
		// comments.
		setRefreshAble(false);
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
		return "评价";
	}

	@Override
	protected void setAdapter() {
		// The adapter is created once and wraps mDataList itself, so later changes to the list
		// appear after notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new ZuopinPingjiaListAdapter(this, mDataList);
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
		return Config.WORK_COMMENT_LIST;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getWorkCommentRequestParm(mWorkId);
	}

	/**
	 * Uses the same parameters as the first request, so a refresh asks again for the same
	 * comments.
	 */
	@Override
	protected Hashtable getRefreshRequestParam() {
		return HttpParamHelper.getInstance().getWorkCommentRequestParm(mWorkId);
	}

	@Override
	protected void parseRequestListResult(String result) {
		mDataList.addAll(HttpParseHelper.getInstance().parseMyCommentList(result));
	}

	@Override
	protected void parseRefreshRequestListResult(String result) {
		// Clearing first keeps a refresh from duplicating comments that are already shown.
		mDataList.clear();
		mDataList.addAll(HttpParseHelper.getInstance().parseMyCommentList(result));
	}

}
