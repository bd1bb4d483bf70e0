/*
 * Binds a list of OrderEnitity records to list rows and forwards taps on each row's detail area
 * and two buttons to one IAdapterClickListener. getView reuses a row's ViewHolder through the view
 * tag, fills the text fields from the record, loads the work thumbnail through the shared
 * ImageLoader, and re-attaches the click handlers for the current position. The showOperator flag,
 * fixed at construction, decides whether every row shows its operator bar with two buttons. The
 * listener may be set at any time; taps before then are dropped.
 */
package com.ixtarex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.util.DisplayImageOptionsFactory;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.listener.IAdapterClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewOrderAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Receives every tap as the clicked view's id plus the row position; it is null until
     * setIAdapterClickListener runs, and each handler checks for null before calling it.
     */
    private IAdapterClickListener mIAdapterClickListener;

    /**
     * Kept as the caller passed it, not copied, so getCount and getView read its size and contents
     * live on each call.
     */
    private List<OrderEnitity> mDataList;

    private ImageLoader mImageLoader;

    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Set only in the constructor, so every row of one adapter instance takes the same branch in
     * getView.
     */
    private boolean mShowOperator;

    public void setIAdapterClickListener(IAdapterClickListener listener) {
        this.mIAdapterClickListener = listener;
    }

    public NewOrderAdapter(Context context, List<OrderEnitity> dataList, boolean showOperator) {
        this.mContext = context;
        this.mShowOperator = showOperator;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = dataList;
        mImageLoader = ImageLoader.getInstance();
        mDisplayImageOptions = DisplayImageOptionsFactory.getInstance(R.drawable.ic_default_loading);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position itself rather than the OrderEnitity at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // child views are looked up once and stored as the tag; later binds cast the tag back and
        // skip the findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fragment_new_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderEnitity enitity = mDataList.get(position);
        holder.tv_title.setText(enitity.getCreatedate());
        // Service types 1 and 2 each get their own status label; any other value leaves the status
        // text untouched.
        switch (enitity.getService_type()) {
            case 1:
                holder.tv_status.setText("上门服务");
                break;
            case 2:
                holder.tv_status.setText("到店消费");
                break;
            default:
                break;
        }
        holder.tv_name.setText("作品：" + enitity.getWorks_name());
        holder.tv_money.setText("价格：" + enitity.getWorks_price());
        holder.tv_user_name.setText("用户：" + enitity.getReal_name());
        holder.tv_user_time.setText("预约时间：" + enitity.getBooking_date());

        // Example: an adapter built with showOperator true relabels both buttons and shows the bar
        // on each row; built with false, the bar is gone and both buttons are made invisible.
        if (mShowOperator) {
            holder.btn_left.setText("取消");
            holder.btn_right.setText("确认");
            holder.rl_operator.setVisibility(View.VISIBLE);
        } else {
            holder.rl_operator.setVisibility(View.GONE);
            holder.btn_left.setVisibility(View.INVISIBLE);
            holder.btn_right.setVisibility(View.INVISIBLE);
        }

        // The URL is IMAGE_HEAD_URL with the record's relative thumbnail path appended; the
        // options were built from ic_default_loading in the constructor.
        mImageLoader.displayImage(Config.IMAGE_HEAD_URL + enitity.getWorks_thumbnail_url(),
                holder.iv_goods, mDisplayImageOptions);

        // New handlers are attached on every bind because each captures this bind's position, so a
        // recycled row reports the record it now shows; all three pass v.getId(), which lets the
        // listener tell the right button, left button and detail area apart.
        holder.btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIAdapterClickListener != null) {
                    mIAdapterClickListener.adapterClick(v.getId(), position);
                }
            }
        });
        holder.btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIAdapterClickListener != null) {
                    mIAdapterClickListener.adapterClick(v.getId(), position);
                }
            }
        });
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIAdapterClickListener != null) {
                    mIAdapterClickListener.adapterClick(v.getId(), position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views, found once per inflated row; the fields are public so getView
     * writes to them directly.
     */
    public class ViewHolder {
        public ImageView iv_goods;
        public TextView tv_title;
        public TextView tv_status;
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_user_name;
        public TextView tv_user_time;
        public RelativeLayout rl_detail;
        public RelativeLayout rl_operator;
        public Button btn_left;
        public Button btn_right;

        public ViewHolder(View view) {
            iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_user_time = (TextView) view.findViewById(R.id.tv_user_time);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            rl_detail = (RelativeLayout) view.findViewById(R.id.rl_detail);
            rl_operator = (RelativeLayout) view.findViewById(R.id.rl_operator);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            btn_left = (Button) view.findViewById(R.id.btn_left);
            btn_right = (Button) view.findViewById(R.id.btn_right);
        }
    }
}
