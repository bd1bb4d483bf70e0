/*
 * Turns a list of messages into rows that show the title, time and content. The list is kept by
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
import com.ixtarex.data.enitity.MyMessageEnitity;

import java.util.List;

/**
 * 消息：标题、时间、内容
 */
public class MyMessageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MyMessageEnitity> mDataList;

	public MyMessageAdapter(Context context, List<MyMessageEnitity> dataList) {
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
			// Rows are inflated without a parent and reused through convertView; all three fields
			// are set on every call, so a reused row never keeps an earlier message's text.
			convertView = mInflater.inflate(R.layout.item_my_message, null);
		}
		MyMessageEnitity enitity = mDataList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(enitity.getTitle());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(enitity.getCreatetime());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(enitity.getContent());
		return convertView;
	}
}
