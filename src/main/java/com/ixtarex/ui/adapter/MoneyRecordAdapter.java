/*
 * Turns a list of money records into rows that show the type, time and amount. The list is kept by
 * reference, not copied, so changes the caller makes to it show the next time the rows are bound.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtarex.R;
import com.ixtarex.data.enitity.MoneyEnitity;

import java.util.List;

/**
 * 资金记录：类型（2为提现，其余为充值）、时间、金额
 */
public class MoneyRecordAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MoneyEnitity> mDataList;

	public MoneyRecordAdapter(Context context, List<MoneyEnitity> dataList) {
		mInflater = LayoutInflater.from(context);
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated without a parent and reused through convertView; every call sets
			// all three fields, so a reused row never keeps text from an earlier record.
			convertView = mInflater.inflate(R.layout.item_money_record, null);
		}
		// Item code 2 shows as a withdrawal and any other value as a top-up; the amount gets a 元
		// suffix, so 50 shows as 50元.
		MoneyEnitity enitity = mDataList.get(position);
		((TextView) convertView.findViewById(R.id.tv_item)).setText(enitity.getItem() == 2 ? "提现" : "充值");
		((TextView) convertView.findViewById(R.id.tv_time)).setText(enitity.getCreatetime());
		((TextView) convertView.findViewById(R.id.tv_amount)).setText(enitity.getAmount() + "元");
		return convertView;
	}
}
