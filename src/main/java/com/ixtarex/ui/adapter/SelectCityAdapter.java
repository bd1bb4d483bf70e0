/*
 * Shows cities as rows with a letter header that appears only where the NameSort value changes, so
 * the list has to arrive already grouped by NameSort.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtarex.R;
import com.ixtarex.data.enitity.CityEnitity;

import java.util.List;

/**
 * 城市列表，NameSort变化的一行上方显示字母
 */
public class SelectCityAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CityEnitity> mDataList;

	public SelectCityAdapter(Context context, List<CityEnitity> dataList) {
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
			// Inflating against the parent without attaching it keeps the row's layout params from
			// the layout file.
			convertView = mInflater.inflate(R.layout.item_select_city, parent, false);
		}
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
		CityEnitity city = mDataList.get(position);
		// Each row compares its NameSort with the row before it; for sorts A, A, B the letter
		// shows on rows 0 and 2 only. The header is set to GONE on the other rows because a reused
		// view may come from a row that showed it.
		String sort = city.getNameSort();
		// 第一行或与上一行字母不同时显示字母
		if (position == 0 || !mDataList.get(position - 1).getNameSort().equals(sort)) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(sort);
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_city_name)).setText(city.getCityName());
		return convertView;
	}
}
