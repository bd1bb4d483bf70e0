/*
 * Supplies one order tab to BaseNoTitleListFragment: the request URL, paged parameters filtered
 * with "4" (the state the detail screen labels 已完成), and parsing of each reply into one list that
 * backs an OrderAdapter. Paged loads append to that list, while a refresh empties it and reloads
 * page 0. Taps inside a row arrive through adapterClick and open the detail, comment or complaint
 * screen for the order at that position.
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

public class OrderFinishFragment extends BaseNoTitleListFragment implements IAdapterClickListener {
    private OrderAdapter mAdapter;
    /**
     * A single list instance is handed to the adapter, and loads change it in place, so the
     * adapter always reads the current rows.
     */
    private List<OrderEnitity> mDataList;

    public static OrderFinishFragment newInstance() {
        OrderFinishFragment rf = new OrderFinishFragment();
        return rf;
    }

    @Override
    protected void initView(View view) {
        // The list is created only when null, so a rebuilt view keeps the orders already loaded.
        if (mDataList == null) {
            mDataList = new ArrayList<OrderEnitity>();
        }
        super.initView(view);
    }

    /**
     * Rows report their taps through adapterClick instead, so a plain item click does nothing and
     * a long click is not consumed.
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
        // The adapter is built once, and later calls only notify it that mDataList changed.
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
        // mCurPageIndex comes from the base class, which advances it as pages load.
        return HttpParamHelper.getInstance().getOrderListDate(mCurPageIndex, "4");
    }

    @Override
    protected Hashtable getRefreshRequestParam() {
        return HttpParamHelper.getInstance().getOrderListDate(0, "4");
    }

    @Override
    protected void parseRequestListResult(String result) {
        // Appends the next page. For example, two loads of 10 orders leave 20 rows.
        mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
    }

    @Override
    protected void parseRefreshRequestListResult(String result) {
        // Clearing first makes a refresh replace the rows instead of duplicating them.
        mDataList.clear();
        mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
    }

    @Override
    public void adapterClick(int id, int position) {
        switch (id) {
            case R.id.rl_detail: {
                Intent it = new Intent(getActivity(), OrderDetailActivity.class);
                // The whole order is passed as a serializable extra under "order", which the
                // detail screen reads back. No "complain" extra is sent.
                it.putExtra("order", mDataList.get(position));
                getActivity().startActivity(it);
                break;
            }
            // The right button opens the comment screen with the order and work ids.
            case R.id.btn_right: {
                Intent it = new Intent(getActivity(), OrderCommentActivity.class);
                it.putExtra("orderId", mDataList.get(position).getId());
                it.putExtra("workId", mDataList.get(position).getWorks_id());
                getActivity().startActivity(it);
                break;
            }
            // The left button opens the complaint screen with the order id under "id".
            case R.id.btn_left: {
                Intent it = new Intent(getActivity(), OrderComplainActivity.class);
                it.putExtra("id", mDataList.get(position).getId());
                getActivity().startActivity(it);
                break;
            }
        }
    }
}
