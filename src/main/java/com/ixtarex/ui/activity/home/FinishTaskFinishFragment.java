/*
 * Supplies the second page of FinishTaskActivity: orders fetched from Config.GET_FILL_ORDER with
 * status argument "4" and drawn by FinishTaskAdapter. The overridden hooks give the base list
 * fragment its URL, parameters, data list and parsing, and loading and refreshing send identical
 * parameters. Parsed orders go into mDataList, the same list the adapter reads, so each change
 * appears once setAdapter notifies it. Tapping a row opens OrderDetailActivity with that order.
 */
package com.ixtarex.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.activity.order.OrderDetailActivity;
import com.ixtarex.ui.adapter.FinishTaskAdapter;
import com.ixtarex.ui.base.BaseNoTitleListFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FinishTaskFinishFragment extends BaseNoTitleListFragment {

	private List<OrderEnitity> mDataList;
	private FinishTaskAdapter mAdapter;

	public static FinishTaskFinishFragment newInstance() {
		FinishTaskFinishFragment rf = new FinishTaskFinishFragment();
		return rf;
	}

	@Override
	protected void initView(View view) {
		// Created only when null, so a view rebuilt while this fragment instance survives keeps
		// the orders already loaded, and the list exists before the base setup runs.
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		super.initView(view);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(getActivity(), OrderDetailActivity.class);
		// List positions include header rows: with one header, position 3 maps to order index 2.
		it.putExtra("order", mDataList.get(position-mListView.getHeaderViewsCount()));
		getActivity().startActivity(it);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}

	@Override
	protected void setAdapter() {
		// The adapter is built once around mDataList itself; later calls only notify, because
		// appends and clears change that same list.
		if (mAdapter == null) {
			mAdapter = new FinishTaskAdapter(getActivity(), mDataList);
			mListView.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected List getDataList() {
		return mDataList;
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_FILL_ORDER;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getFinishTaskRequestParm("4");
	}

	@Override
	protected Hashtable getRefreshRequestParam() {
		return HttpParamHelper.getInstance().getFinishTaskRequestParm("4");
	}

	@Override
	protected void parseRequestListResult(String result) {
		// Appends, so a further result adds to the orders already shown.
		mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
		
	}

	@Override
	protected void parseRefreshRequestListResult(String result) {
		// Refresh replaces the contents: clearing first drops old orders before the new result is
		// added.
		mDataList.clear();
		mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
		
	}

}
