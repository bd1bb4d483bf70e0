/*
 * Shows finished orders as list rows, one OrderEnitity per position. Each row is inflated once and
 * keeps its ViewHolder in its tag. getView writes the order's creation date, a service-type label,
 * prefixed work, price, customer, booking and address fields, and starts a thumbnail load through
 * the shared ImageLoader.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.util.DisplayImageOptionsFactory;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.OrderEnitity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FinishTaskAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<OrderEnitity> mDataList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	
	public FinishTaskAdapter(Context context, List<OrderEnitity> dataList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDataList = dataList;
		mImageLoader = ImageLoader.getInstance();
		// Built once per adapter from the loading drawable and reused for every row's thumbnail.
		mDisplayImageOptions = DisplayImageOptionsFactory.getInstance(R.drawable.ic_default_loading);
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
		// A null convertView means a fresh row must be inflated. A recycled row already carries
		// its holder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_finish_task, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderEnitity enitity = mDataList.get(position);
		// The title view shows the order's creation date.
		holder.tv_title.setText(enitity.getCreatedate());
		// Only service types 1 and 2 write a status label; for any other value this switch sets no
		// text.
		switch (enitity.getService_type()) {
		case 1:
			holder.tv_status.setText("上门服务");
			break;

		case 2:
			holder.tv_status.setText("到店消费");
			break;
		}
		// Each field is written into its own view after a fixed label prefix.
		holder.tv_name.setText("作品：" + enitity.getWorks_name());
		holder.tv_money.setText("价格：" + enitity.getWorks_price());
		holder.tv_user_name.setText("用户：" + enitity.getReal_name());
		holder.tv_user_time.setText("预约时间：" + enitity.getBooking_date());
		holder.tv_user_address.setText("地址：" + enitity.getAddress());
		// The order's thumbnail path is appended to the configured image base URL. The loader
		// fills iv_goods asynchronously, using the shared options.
		mImageLoader.displayImage(Config.IMAGE_HEAD_URL + enitity.getWorks_thumbnail_url(), holder.iv_goods, mDisplayImageOptions);
		return convertView;
	}
	
	
	public class ViewHolder {
		public ImageView iv_goods;
		public TextView tv_title;
		public TextView tv_status;
		public TextView tv_name;
		public TextView tv_money;
		public TextView tv_user_name;
		public TextView tv_user_time;
		public TextView tv_user_address;
		public ViewHolder(View view){
			iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_status = (TextView) view.findViewById(R.id.tv_status);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_money = (TextView) view.findViewById(R.id.tv_money);
			tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
			tv_user_time = (TextView) view.findViewById(R.id.tv_user_time);
			tv_user_address = (TextView) view.findViewById(R.id.tv_user_address);
		}
	}

}
