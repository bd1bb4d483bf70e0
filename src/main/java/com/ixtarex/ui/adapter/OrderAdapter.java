/*
 * Shows a list of OrderEnitity records as order rows with creation date, work name, paid amount,
 * an image and a status label picked by order state. getView reuses rows through a ViewHolder in
 * the view tag, resets the two buttons, then applies the state switch, so the reset must come
 * before the switch for a recycled row to start from the defaults. Taps on the detail area and
 * both buttons reach one IAdapterClickListener as the view id and row position. Every row uses the
 * shared ImageLoader and one set of display options made in the constructor.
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

public class OrderAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Null until setIAdapterClickListener runs; each click handler checks it first, so earlier
     * taps do nothing.
     */
    private IAdapterClickListener mIAdapterClickListener;

    /**
     * Held by reference, not copied; getCount and getView read it live.
     */
    private List<OrderEnitity> mDataList;

    private ImageLoader mImageLoader;

    private DisplayImageOptions mDisplayImageOptions;

    public void setIAdapterClickListener(IAdapterClickListener listener) {
        this.mIAdapterClickListener = listener;
    }

    public OrderAdapter(Context context, List<OrderEnitity> dataList) {
        this.mContext = context;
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
        // Returns the position, not the OrderEnitity at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no row to reuse, the item layout is inflated and a ViewHolder is stored as its tag;
        // on reuse the tag is cast back, which works because every row this adapter builds carries
        // a ViewHolder tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fragment_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderEnitity enitity = mDataList.get(position);
        // The buttons go back to the layout's default first. State 1 shows the operator bar with
        // the left button gone and the right button relabelled. States 2 to 5 set only the
        // status text.
        holder.btn_left.setVisibility(View.VISIBLE);
        holder.btn_right.setText("评价");
        // Example: a record with order_state 1 ends with the bar visible, the left button gone and
        // the right button relabelled; a record with state 3 keeps the left button visible and the
        // right button text set just above, and only the status text changes.
        switch (enitity.getOrder_state()) {
            case 1:
                holder.rl_operator.setVisibility(View.VISIBLE);
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setText("确定");
                holder.tv_status.setText("未确认");
                break;
            case 2:
                holder.tv_status.setText("已预约");
                break;
            case 3:
                holder.tv_status.setText("待评价");
                break;
            case 4:
                holder.tv_status.setText("已完成");
                break;
            case 5:
                holder.tv_status.setText("其他");
                break;
            default:
                break;
        }
        holder.tv_title.setText(enitity.getCreatedate());
        holder.tv_name.setText("作品：" + enitity.getWorks_name());
        // The price shown is the real paid amount, and the image below comes from image_url, both
        // read from the record on every bind.
        holder.tv_money.setText("价格：" + enitity.getReal_paid_amount());
        // The image URL is IMAGE_HEAD_URL followed by the record's image path, with
        // ic_default_loading options.
        mImageLoader.displayImage(Config.IMAGE_HEAD_URL + enitity.getImage_url(),
                holder.iv_goods, mDisplayImageOptions);

        // Handlers are re-created on each bind so the captured position matches the record now
        // shown in this row.
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIAdapterClickListener != null) {
                    mIAdapterClickListener.adapterClick(v.getId(), position);
                }
            }
        });

        // Both buttons report their own view id, so the listener must switch on the id to tell
        // the right button (confirm or comment) from the left one (complaint).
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
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated, so rebinding skips
     * findViewById.
     */
    public class ViewHolder {
        public ImageView iv_goods;
        public TextView tv_title;
        public TextView tv_status;
        public TextView tv_name;
        public TextView tv_money;
        public RelativeLayout rl_detail;
        public RelativeLayout rl_operator;
        public Button btn_left;
        public Button btn_right;

        public ViewHolder(View view) {
            iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            rl_detail = (RelativeLayout) view.findViewById(R.id.rl_detail);
            rl_operator = (RelativeLayout) view.findViewById(R.id.rl_operator);
            btn_left = (Button) view.findViewById(R.id.btn_left);
            btn_right = (Button) view.findViewById(R.id.btn_right);
        }
    }
}
