/*
 * Supplies one order tab to BaseNoTitleListFragment. It requests the order URL with parameters
 * built by getOrderOrderListDate for the string "0", parses each reply into one list shared with
 * an OrderAdapter, and opens other screens when a row reports a tap. Loading a further page
 * appends to the list, while a refresh empties it and loads page 0 again. Both the row body and
 * the right button open the detail screen, where an order in state 1 shows the confirm button.
 */
package com.ixtarex.ui.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.listener.IAdapterClickListener;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.adapter.OrderAdapter;
import com.ixtarex.ui.base.BaseNoTitleListFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class OrderOrderFragment extends BaseNoTitleListFragment implements IAdapterClickListener {
    private OrderAdapter mAdapter;
    /**
     * The same list instance backs the adapter, so in-place changes show after
     * notifyDataSetChanged.
     */
    private List<OrderEnitity> mDataList;

    public static OrderOrderFragment newInstance() {
        OrderOrderFragment rf = new OrderOrderFragment();
        return rf;
    }

    @Override
    protected void initView(View view) {
        // The list is only created when absent, so recreating the view keeps the rows already
        // loaded.
        if (mDataList == null) {
            mDataList = new ArrayList<OrderEnitity>();
        }
        super.initView(view);
    }

    /**
     * Taps are handled per button through adapterClick, so the list-level callbacks do nothing and
     * the long click is not consumed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void setAdapter() {
        // The adapter is created once and bound to mDataList, and every later call just refreshes
        // it.
        if (mAdapter == null) {
            mAdapter = new OrderAdapter(getActivity(), mDataList);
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
        return Config.GET_MY_ORDER;
    }

    @Override
    protected Hashtable getRequestParam() {
        // Uses a different parameter builder from the other order tabs, paging by the base class's
        // mCurPageIndex.
        return HttpParamHelper.getInstance().getOrderOrderListDate(mCurPageIndex, "0");
    }

    @Override
    protected Hashtable getRefreshRequestParam() {
        // A refresh always restarts from page 0.
        return HttpParamHelper.getInstance().getOrderOrderListDate(0, "0");
    }

    @Override
    protected void parseRequestListResult(String result) {
        // Appends a further page. For example, 10 existing rows plus a page of 10 give 20.
        mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
    }

    @Override
    protected void parseRefreshRequestListResult(String result) {
        // The list is cleared before adding so a refresh replaces the rows rather than stacking
        // them.
        mDataList.clear();
        mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
    }

    @Override
    public void adapterClick(int id, int position) {
        switch (id) {
            case R.id.rl_detail: {
               Intent it = new Intent(getActivity(), OrderDetailActivity.class);
               it.putExtra("order", mDataList.get(position));
               getActivity().startActivity(it);
                break;
            }
            case R.id.btn_right: {
               // The right button opens the same detail screen as the row body, with the order
               // under "order".
               Intent it = new Intent(getActivity(), OrderDetailActivity.class);
               it.putExtra("order", mDataList.get(position));
               getActivity().startActivity(it);
                break;
            }
            case R.id.btn_left: {
                // The left button opens the complaint screen with the order id under "id".
                Intent it = new Intent(getActivity(), OrderComplainActivity.class);
                it.putExtra("id", mDataList.get(position).getId());
                getActivity().startActivity(it);
                break;
            }
        }
    }
}
