/*
 * Shows comments as list rows, one MyCommentEnitity per position. Each row is inflated once and
 * keeps its ViewHolder in its tag. getView writes the commenter's name, creation time and
 * evaluation text, loads the head image through the shared ImageLoader, and sends row-container
 * clicks to the optional IAdapterClickListener. On every bind the picture and star areas are
 * emptied and hidden.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.DisplayImageOptionsFactory;
import com.framework.util.ScreenUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.MyCommentEnitity;
import com.ixtarex.listener.IAdapterClickListener;
import com.ixtarex.widget.custom.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MypingjiaAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MyCommentEnitity> mDataList;
	/**
	 * A 60dp square with a 5dp right margin, built once in the constructor.
	 */
	private LinearLayout.LayoutParams mLp;
	private IAdapterClickListener mIAdapterClickListener;

	/**
	 * May be called after construction. The field is read only at click time, so rows already on
	 * screen use the new listener, and null turns the callback off.
	 */
	public void setIAdapterClickListener(
			IAdapterClickListener iAdapterClickListener) {
		mIAdapterClickListener = iAdapterClickListener;
	}

	public MypingjiaAdapter(Context context, List<MyCommentEnitity> dataList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDataList = dataList;
		mLp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60),
				ScreenUtil.dip2px(60));
		mLp.rightMargin = ScreenUtil.dip2px(5);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// A null convertView means a fresh row must be inflated. A recycled row already
			// carries its holder in its tag.
			convertView = mInflater.inflate(R.layout.item_my_pingjia, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyCommentEnitity enitity = mDataList.get(position);
		holder.tv_name.setText(enitity.getCustomer_name());
		holder.tv_time.setText(enitity.getCreatetime());
		holder.tv_zuopin.setText(enitity.getEvaluation());
		// The head image path is appended to the configured base URL, and the default head
		// drawable is passed to the options factory for this load.
		ImageLoader.getInstance().displayImage(
				Config.IMAGE_HEAD_URL + enitity.getCustomer_head_image_url(),
				holder.iv_user,
				DisplayImageOptionsFactory
						.getInstance(R.drawable.ic_default_head));
		// A new listener per bind captures this position. The callback gets the container's view
		// id and the row position.
		holder.ll_container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIAdapterClickListener != null) {
					mIAdapterClickListener.adapterClick(v.getId(), position);
				}
			}
		});

		// Cleared and hidden on each bind, so a recycled row shows no pictures or stars from
		// another comment.
		holder.ll_pic.removeAllViews();
		holder.ll_pic.setVisibility(View.GONE);
		holder.ll_star.setVisibility(View.GONE);
		return convertView;
	}

	public class ViewHolder {
		public LinearLayout ll_container;
		public RoundImageView iv_user;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_price;
		public TextView tv_zuopin;
		public TextView tv_title;
		public LinearLayout ll_star;
		public LinearLayout ll_pic;

		public ViewHolder(View view) {
			iv_user = (RoundImageView) view.findViewById(R.id.iv_user);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_zuopin = (TextView) view.findViewById(R.id.tv_zuopin);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
			ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
			ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
		}
	}

}
