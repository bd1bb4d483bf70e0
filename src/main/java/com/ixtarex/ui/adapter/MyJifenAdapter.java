/*
 * Turns a list of points records into rows that show the item, time and change in points. The list
 * is kept by reference, not copied, so changes the caller makes to it show the next time the rows
 * are bound.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtarex.R;
import com.ixtarex.data.enitity.JiFenEnitity;

import java.util.List;

/**
 * 积分记录：项目、时间、积分变化
 */
public class MyJifenAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<JiFenEnitity> mDataList;

	public MyJifenAdapter(Context context, List<JiFenEnitity> dataList) {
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
			convertView = mInflater.inflate(R.layout.item_my_jifen, null);
		}
		// The deduction amount gets a 积分 suffix, so -20 shows as -20积分.
		JiFenEnitity enitity = mDataList.get(position);
		((TextView) convertView.findViewById(R.id.tv_item)).setText(enitity.getDeduction_item());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(enitity.getDeduction_time());
		((TextView) convertView.findViewById(R.id.tv_amount)).setText(enitity.getDeduction_amount() + "积分");
		return convertView;
	}
}
