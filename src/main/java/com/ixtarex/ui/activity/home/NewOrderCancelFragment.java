/*
 * Lists orders fetched from Config.GET_TODAY_ORDER with the request parameter "5", as hooks of
 * BaseNoTitleListFragment. The getters supply the URL and parameters, and the two parse hooks turn
 * response text into OrderEnitity rows in mDataList. setAdapter shows that list through a single
 * NewOrderAdapter, and a tap on a row's rl_detail view opens OrderDetailActivity for that order.
 */
package com.ixtarex.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.listener.IAdapterClickListener;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.activity.order.OrderDetailActivity;
import com.ixtarex.ui.adapter.NewOrderAdapter;
import com.ixtarex.ui.base.BaseNoTitleListFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class NewOrderCancelFragment extends BaseNoTitleListFragment implements OnClickListener,
		IAdapterClickListener{
	private List<OrderEnitity> mDataList;
	private NewOrderAdapter mAdapter;
	
	public static NewOrderCancelFragment newInstance()
	{
		NewOrderCancelFragment rf = new NewOrderCancelFragment();
		return rf;
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		// Created only when missing, so a new view built by the same fragment instance keeps the
		// orders already loaded.
		if(mDataList == null)
		{
			mDataList = new ArrayList<OrderEnitity>();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}

	@Override
	protected void setAdapter() {
		// The adapter is built once around mDataList. The parse hooks clear and refill that list
		// in place and never reassign it, so later calls only need to notify.
		if(mAdapter == null)
		{
			mAdapter = new NewOrderAdapter(getActivity(), mDataList,false);
			mAdapter.setIAdapterClickListener(this);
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
		return Config.GET_TODAY_ORDER;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getFinishTaskRequestParm("5");
	}

	@Override
	protected Hashtable getRefreshRequestParam() {
		// Same parameters as the plain request, so a refresh asks for the same filtered list
		// again.
		return HttpParamHelper.getInstance().getFinishTaskRequestParm("5");
	}

	@Override
	protected void parseRequestListResult(String result) {
		// Appends, so each plain load adds to the rows already held; nothing removes duplicates
		// the server may send again.
		mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
	}

	@Override
	protected void parseRefreshRequestListResult(String result) {
		mDataList.clear();
		mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void adapterClick(int id, int position) {
		switch (id) {
		// position indexes mDataList directly and must be within its bounds; any other id is
		// ignored.
		case R.id.rl_detail:
		{
			Intent it = new Intent(getActivity(),OrderDetailActivity.class);
			it.putExtra("order", mDataList.get(position));
			getActivity().startActivity(it);
		}
			break;
			
		default:
			break;
		}
	}

}
