/*
 * Lays out works as a two-column grid inside a list: each list row is a container that holds two
 * cells, and row r shows data items 2r and 2r+1. The constructor fixes the sizes from the screen
 * width so that two cells and their margins span the screen. getView builds the container and both
 * cells once and keeps a two-element ViewHolder array in the tag. It then binds each cell, or
 * hides it when its index is past the end of the data, and cell clicks report the item's data
 * index through IAdapterClickListener.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.ScreenUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.WorkEnitity;
import com.ixtarex.listener.IAdapterClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyZuopinAdapter extends BaseAdapter {
	/**
	 * Margins and sizes in pixels, converted from dp once in the constructor.
	 */
	private int mMarginLeft = 0;
	private int mMarginRight = 0;
	private int mMarginTop = 0;
	private int mItemWidth = 0;
	private int mItemHeight = 0;
	private int mTagWidth = 0;
	private List<WorkEnitity> mDataList;
	private LayoutInflater mLayoutInflater;
	private Resources mResources;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private Context mContext;
	private LinearLayout.LayoutParams mStarParams;
	private IAdapterClickListener mIAdapterClickListener;
	/**
	 * The display's scaled density, so sp sizes follow the user's font scale.
	 */
	private float mScaledDensity = 0;

	public MyZuopinAdapter(Context context, List<WorkEnitity> dataList,
			IAdapterClickListener iAdapterClickListener) {
		mDataList = dataList;
		mLayoutInflater = LayoutInflater.from(context);
		mResources = context.getResources();
		mContext = context;
		mIAdapterClickListener = iAdapterClickListener;
		mMarginLeft = ScreenUtil.dip2px(10);
		mMarginTop = ScreenUtil.dip2px(10);
		mMarginRight = ScreenUtil.dip2px(5);
		// Each cell takes half the screen less its outer and inner margins. With a 1080px screen
		// and margins of 30px and 15px, the width is 540 - 30 - 15 = 495px, and two cells plus
		// their margins give 2 * (495 + 45) = 1080.
		mItemWidth = ScreenUtil.getScreenWidth() / 2 - mMarginLeft
				- mMarginRight;
		// Multiplying before dividing keeps integer precision: 495 * 302 / 452 = 330, truncated
		// from 330.7.
		mItemHeight = mItemWidth * 302 / 452;
		mTagWidth = mItemWidth - ScreenUtil.dip2px(22);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScaledDensity = dm.scaledDensity;
		mImageLoader = ImageLoader.getInstance();
		// Loading, empty-URL and failed images all show the same drawable. Results are cached on
		// disk but not in memory.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_loading)
				.showImageForEmptyUri(R.drawable.ic_default_loading)
				.showImageOnFail(R.drawable.ic_default_loading)
				.cacheInMemory(false).cacheOnDisc(true).build();
		// One params object, 15dp square with a 5dp gap to its right, is reused for every star
		// view added in getView.
		mStarParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(15),
				ScreenUtil.dip2px(15));
		mStarParams.rightMargin = ScreenUtil.dip2px(5);
	}

	@Override
	public Object getItem(int position) {

		return mDataList == null ? null : mDataList.get(position);
	}

	/**
	 * Returns the pixel width of text drawn at sizeSp sp.
	 */
	public float getTextWidth(String text, float sizeSp) {
		// sp converts to px through scaledDensity, so 14sp at a scaled density of 3.0 gives a 42px
		// text size.
		TextPaint paint = new TextPaint();
		paint.setTextSize(mScaledDensity * sizeSp);
		return paint.measureText(text);
	}

	@Override
	public int getCount() {

		// Two items per row, rounding up: 5 works give (5 + 1) / 2 = 3 rows, and the last row
		// holds only item 4. A null list gives 0 rows.
		return ((mDataList == null ? 0 : mDataList.size()) + 1) / 2;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder[] holders;
		int i;
		if (convertView == null) {

			ViewGroup[] viewGroups = new ViewGroup[2];
			holders = new ViewHolder[2];
			convertView = mLayoutInflater.inflate(
					R.layout.item_container_artist, null);
			for (i = 0; i < 2; i++) {
				// Inflating against the container without attaching gives each cell layout params
				// of the container's type. setLayoutParams casts those to margin params and
				// adjusts them before the cell is added.
				viewGroups[i] = (ViewGroup) mLayoutInflater.inflate(
						R.layout.item_artist_detail,
						(ViewGroup) convertView, false);
				holders[i] = new ViewHolder(viewGroups[i]);
				setLayoutParams(i, viewGroups[i]);
				((ViewGroup) convertView).addView(viewGroups[i]);
			}
			// Children 0 and 1 of the container match holders[0] and holders[1], and the binding
			// loop below relies on this order.
			convertView.setTag(holders);
		} else {
			holders = (ViewHolder[]) convertView.getTag();
		}
		for (i = 0; i < 2; i++) {
			WorkEnitity enitity = null;
			// Data index of this cell, declared final so the click listener can capture it. In row
			// 2 the cells map to items 4 and 5.
			final int pos = position * 2 + i;
			// Past the end of the data the entity stays null and the cell is hidden, as for the
			// right cell of the last row when the count is odd.
			if (mDataList.size() > pos) {
				enitity = mDataList.get(pos);
			}
			View itemView = ((ViewGroup) convertView).getChildAt(i);
			// The cell's tag carries its entity, or null when the cell is hidden.
			itemView.setTag(enitity);
			if (enitity == null) {
				itemView.setVisibility(View.GONE);
			} else {
				itemView.setVisibility(View.VISIBLE);
				// A new listener is set on each bind, so a recycled cell reports its current data
				// index together with the id of ll_detail.
				holders[i].ll_detail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mIAdapterClickListener != null) {
							mIAdapterClickListener.adapterClick(v.getId(), pos);
						}
					}
				});
				holders[i].tv_name.setText(enitity.getWorks_title());
				holders[i].tv_price.setText("￥" + enitity.getWorks_price());
				holders[i].tv_num.setText(enitity.getEvaluation_total_count()
						+ "做过");
				// image_url holds the work's comma-separated pictures; the first one is shown.
				mImageLoader.displayImage(Config.IMAGE_HEAD_URL
						+ String.valueOf(enitity.getImage_url()).split(",")[0], holders[i].iv_image, mOptions);
				// Stars from a previous bind are removed first. Then one star is added per diamond
				// count, so a count of zero or less adds none.
				holders[i].ll_container.removeAllViews();
				for (int k = 0; k < enitity.getDiamond_counts(); k++) {
					ImageView iv = new ImageView(mContext);
					iv.setImageResource(R.drawable.ic_star_dark);
					holders[i].ll_container.addView(iv, mStarParams);
				}
			}
		}
		return convertView;
	}

	/**
	 * The left column gets 10dp outside and 5dp inside, and the right column is mirrored. The
	 * params object is the view's own, changed in place.
	 */
	private ViewGroup.MarginLayoutParams setLayoutParams(int index, ViewGroup viewGroup) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGroup
				.getLayoutParams();
		if (index % 2 == 0) {
			layoutParams.leftMargin = mMarginLeft;
			layoutParams.rightMargin = mMarginRight;
		} else {
			layoutParams.leftMargin = mMarginRight;
			layoutParams.rightMargin = mMarginLeft;
		}
		layoutParams.topMargin = mMarginTop;
		layoutParams.width = mItemWidth;
		// Only the width is fixed; the height follows the cell's content.
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		return layoutParams;
	}

	class ViewHolder {
		public LinearLayout ll_container;
		public LinearLayout ll_detail;
		public TextView tv_name;
		public TextView tv_price;
		public TextView tv_num;
		public ImageView iv_image;

		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_num = (TextView) view.findViewById(R.id.tv_num);
			iv_image = (ImageView) view.findViewById(R.id.iv_image);
			ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
			ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
			// The image is made square at the cell width, so its height is mItemWidth.
			ViewGroup.LayoutParams lp = iv_image.getLayoutParams();
			lp.width = mItemWidth;
			lp.height = mItemWidth;
			iv_image.setLayoutParams(lp);
		}

	}

}
