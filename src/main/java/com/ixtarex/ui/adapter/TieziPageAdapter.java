/*
 * Fills list rows from TieziEnitity posts: title, time, content, comment and praise counts, and a
 * strip of thumbnail pictures built at bind time. getView reuses rows through a ViewHolder tag,
 * then rebuilds the picture strip from scratch each time, since its children are created in code
 * rather than taken from the layout. Taps on the comment count, praise count and whole container
 * go to one IAdapterClickListener with the view id and position. One LayoutParams object and one
 * set of image options, both made in the constructor, are shared by every picture.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.DisplayImageOptionsFactory;
import com.framework.util.ScreenUtil;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.TieziEnitity;
import com.ixtarex.listener.IAdapterClickListener;
import com.ixtarex.widget.custom.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TieziPageAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    private IAdapterClickListener mIAdapterClickListener;

    /**
     * Kept as passed in, not copied; getCount and getView read it live.
     */
    private List<TieziEnitity> mDataList;
    /**
     * 60 by 60 dp with a 5 dp right margin, converted to pixels once; the same object is handed to
     * every addView in the strip.
     */
    private LinearLayout.LayoutParams mLp;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public void setIAdapterClickListener(IAdapterClickListener listener) {
        this.mIAdapterClickListener = listener;
    }

    public TieziPageAdapter(Context context, List<TieziEnitity> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = dataList;
        mLp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60), ScreenUtil.dip2px(60));
        mLp.rightMargin = ScreenUtil.dip2px(5);
        mImageLoader = ImageLoader.getInstance();
        // Built with the default head drawable and used for every picture in the strip.
        mOptions = DisplayImageOptionsFactory.getInstance(R.drawable.ic_default_head);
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
            convertView = mInflater.inflate(R.layout.item_fragment_tiezi_page, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TieziEnitity enitity = mDataList.get(position);
        holder.tv_name.setText(enitity.getPost_title());
        holder.tv_time.setText(enitity.getCreatetime());
        // The counts are turned into text by appending an empty string; an int passed straight to
        // setText would be read as a string resource id.
        holder.tv_comment_num.setText(enitity.getEvaluation_total_count() + "");
        holder.tv_praise_num.setText(enitity.getPraise_total_count() + "");
        holder.tv_title.setText(enitity.getPost_content());
        // Handlers are re-attached each bind so the captured position belongs to the current
        // record; the listener tells the three apart by view id.
        holder.tv_comment_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIAdapterClickListener != null) {
                    mIAdapterClickListener.adapterClick(v.getId(), position);
                }
            }
        });

        holder.tv_praise_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIAdapterClickListener != null) {
                    mIAdapterClickListener.adapterClick(v.getId(), position);
                }
            }
        });

        holder.ll_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIAdapterClickListener != null) {
                    mIAdapterClickListener.adapterClick(v.getId(), position);
                }
            }
        });

        // ll_pic is emptied and hidden on every bind, so a recycled row carries no child views
        // from an earlier bind. post_image_urls holds comma-separated paths relative to
        // IMAGE_HEAD_URL, one picture each in the strip.
        holder.ll_pic.removeAllViews();
        holder.ll_pic.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(enitity.getPost_image_urls())) {
            holder.ll_pic.setVisibility(View.VISIBLE);
            // Example: "a.jpg,b.jpg" gives two 60 dp images loading IMAGE_HEAD_URL plus "a.jpg"
            // and IMAGE_HEAD_URL plus "b.jpg", placed left to right; String.split drops trailing
            // empty pieces, so "a.jpg," gives one image.
            for (String url : enitity.getPost_image_urls().split(",")) {
                ImageView iv = new ImageView(mContext);
                mImageLoader.displayImage(Config.IMAGE_HEAD_URL + url, iv, mOptions);
                holder.ll_pic.addView(iv, mLp);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views, found once per inflated row, so later binds read the fields
     * instead of searching the view tree.
     */
    public class ViewHolder {
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_comment_num;
        public TextView tv_praise_num;
        public TextView tv_title;
        public LinearLayout ll_pic;
        public LinearLayout ll_container;

        public ViewHolder(View view) {
            iv_user = (RoundImageView) view.findViewById(R.id.iv_user);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
            tv_praise_num = (TextView) view.findViewById(R.id.tv_praise_num);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
