/*
 * Fills a chat list whose rows are laid out from the row position alone; only the size of the
 * string list is used, as the row count. Each row is inflated once and its views are found once
 * and cached in a ViewHolder kept in the row's tag, so recycled rows skip the lookups. getView
 * then uses the position to choose the side, the content kind and whether the time header shows.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.R;
import com.ixtarex.widget.custom.RoundImageView;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Only its size is read, by getCount.
	 */
	private List<String> mDataList;

	public ChatAdapter(Context context, List<String> dataList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDataList = dataList;
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row to reuse. Otherwise the tag set here
		// at inflation already holds that row's holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_chat, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The time header shows on every third row, so positions 0, 3 and 6 show it and 1, 2, 4
		// and 5 hide it. Both branches set visibility because a recycled row keeps whatever state
		// it had for its previous position.
		if (position % 3 == 0) {
			holder.tv_time.setVisibility(View.VISIBLE);
			holder.tv_time.setText("05-10 14:09");
		} else {
			holder.tv_time.setVisibility(View.GONE);
		}
		// Even positions use the mine side and odd positions the other side, and the unused side
		// is hidden. Within a side, the remainder mod 4 picks text or image: 0 gives mine text, 1
		// other text, 2 mine image and 3 other image, and the cycle repeats from 4.
		if (position % 2 == 0) {
			holder.rl_mine.setVisibility(View.VISIBLE);
			holder.rl_other.setVisibility(View.GONE);
			if (position % 4 == 0) {
				holder.tv_mine_content.setVisibility(View.VISIBLE);
				holder.iv_mine_content.setVisibility(View.GONE);
				holder.tv_mine_content.setText("发甲方将案件房间卡房间开建安费发件方基金按双方就安家费发掘发掘");
			} else {
				holder.tv_mine_content.setVisibility(View.GONE);
				holder.iv_mine_content.setVisibility(View.VISIBLE);
			}
		} else {
			holder.rl_mine.setVisibility(View.GONE);
			holder.rl_other.setVisibility(View.VISIBLE);
			if (position % 4 == 1) {
				holder.tv_other_content.setVisibility(View.VISIBLE);
				holder.iv_other_content.setVisibility(View.GONE);
				holder.tv_other_content.setText("发甲方将案件房间卡房间开建安费发件方基金按双方就安家费发掘发掘");
			} else {
				holder.tv_other_content.setVisibility(View.GONE);
				holder.iv_other_content.setVisibility(View.VISIBLE);
			}	
		}	
		return convertView;
	}
	
	
	/**
	 * Holds the views of one row, found once when the row is inflated.
	 */
	public class ViewHolder {
		public TextView tv_time;
		public RoundImageView iv_mine_head;
		public RoundImageView iv_other_head;
		public RelativeLayout rl_mine;
		public RelativeLayout rl_other;
		public TextView tv_mine_content;
		public TextView tv_other_content;
		public ImageView iv_mine_content;
		public ImageView iv_other_content;
		public ViewHolder(View view){
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			iv_mine_head = (RoundImageView) view.findViewById(R.id.iv_mine_head);
			iv_other_head = (RoundImageView) view.findViewById(R.id.iv_other_head);
			rl_mine = (RelativeLayout) view.findViewById(R.id.rl_mine);
			rl_other = (RelativeLayout) view.findViewById(R.id.rl_other);
			tv_mine_content = (TextView) view.findViewById(R.id.tv_mine_content);
			tv_other_content = (TextView) view.findViewById(R.id.tv_other_content);
			iv_mine_content = (ImageView) view.findViewById(R.id.iv_mine_content);
			iv_other_content = (ImageView) view.findViewById(R.id.iv_other_content);
		}
	}

}
