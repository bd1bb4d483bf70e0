/*
 * Lists MyCommentEnitity records as comment rows with the customer's name, time, comment text and
 * head image, and forwards taps on the row container to an IAdapterClickListener with the view id
 * and position. getView reuses rows through a ViewHolder stored as the view tag and refills every
 * text field on each bind. The picture strip is emptied and hidden on every bind, so no row of
 * this adapter shows pictures.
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

public class ZuopinPingjiaListAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    private IAdapterClickListener mIAdapterClickListener;

    /**
     * Held as passed in, not copied; getCount reads its size live.
     */
    private List<MyCommentEnitity> mDataList;
    private LinearLayout.LayoutParams mLp;

    public void setIAdapterClickListener(IAdapterClickListener listener) {
        this.mIAdapterClickListener = listener;
    }

    public ZuopinPingjiaListAdapter(Context context, List<MyCommentEnitity> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = dataList;
        mLp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60), ScreenUtil.dip2px(60));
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
        // A new row is inflated only when there is none to reuse; its ViewHolder goes into the
        // tag, and the cast below depends on every row this adapter builds carrying one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_zuopin_pingjia, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCommentEnitity enitity = mDataList.get(position);
        holder.tv_name.setText(enitity.getCustomer_name());
        holder.tv_time.setText(enitity.getCreatetime());
        holder.tv_title.setText(enitity.getEvaluation());
        // Fetches the shared ImageLoader and builds options with the default head drawable on each
        // bind rather than keeping them in fields; the URL is IMAGE_HEAD_URL plus the customer's
        // head image path.
        ImageLoader.getInstance().displayImage(Config.IMAGE_HEAD_URL + enitity.getCustomer_head_image_url(), holder.iv_user, DisplayImageOptionsFactory.getInstance(R.drawable.ic_default_head));

        // Re-attached per bind so the captured position matches the record now shown in this row.
        holder.ll_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIAdapterClickListener != null) {
                    mIAdapterClickListener.adapterClick(v.getId(), position);
                }
            }
        });

        // Clearing the strip before hiding it leaves a recycled row with no child views in it.
        holder.ll_pic.removeAllViews();
        holder.ll_pic.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row, so rebinding skips findViewById.
     */
    public class ViewHolder {
        public RoundImageView iv_user;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_title;
        public LinearLayout ll_star;
        public LinearLayout ll_pic;
        public LinearLayout ll_container;

        public ViewHolder(View view) {
            iv_user = (RoundImageView) view.findViewById(R.id.iv_user);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
            ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
