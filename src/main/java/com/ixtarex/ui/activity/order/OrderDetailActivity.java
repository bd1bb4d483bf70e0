/*
 * Shows one order passed in the launching intent under "order": it fills the header, price and
 * code views from it, then, depending on the order state, fetches the complaint and/or comment
 * from the server and shows the first one in a shared panel. The three network callbacks never
 * touch views themselves. Each wraps its reply, or an error text, in a Message with one of four
 * what codes and hands it to handleUiMessage, which does the view work. The confirm button posts a
 * new state for the order behind a loading dialog, and on success closes the screen and broadcasts
 * an update. initView must run before initData, because initData writes into the views and starts
 * requests whose replies read mOrderEnitity.
 */
package com.ixtarex.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.DisplayImageOptionsFactory;
import com.framework.util.ScreenUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.enitity.CommentEnitity;
import com.ixtarex.data.enitity.ComplainEnitity;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.widget.custom.RoundImageView;
import com.ixtarex.widget.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailActivity extends BaseWorkerFragmentActivity {
	/**
	 * Set once in initData from the "order" extra. The requests, the panel fillers and the click
	 * handlers all read the order id, the user name or the image paths from it.
	 */
	private OrderEnitity mOrderEnitity;
	private ImageView iv_back, iv_goods;
	private TextView tv_title, tv_phone, tv_time, tv_address, tv_order_title, tv_status, tv_youhui, tv_real_money;
	private TextView tv_code, tv_service_type, tv_money, tv_name, tv_user, tv_complain_time, tv_complain, tv_leixin;
	private Button btn_submit, btn_left, btn_right;
	/**
	 * ll_complain is one panel shared by the complaint and the comment, and ll_pic receives image
	 * views that are created at runtime.
	 */
	private LinearLayout ll_complain, ll_pic;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private RoundImageView iv_user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity_detail);
		// initView must come first, since initData sets text on the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView)findViewById(R.id.iv_back);
		tv_title = (TextView)findViewById(R.id.tv_title);
		// Only the back arrow and the three buttons route clicks to this activity's onClick; the
		// other views are display-only.
		iv_back.setOnClickListener(this);

		tv_phone = (TextView)findViewById(R.id.tv_phone);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_address = (TextView)findViewById(R.id.tv_address);
		iv_goods = (ImageView)findViewById(R.id.iv_goods);
		tv_order_title = (TextView)findViewById(R.id.tv_order_title);
		tv_status = (TextView)findViewById(R.id.tv_status);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_money = (TextView)findViewById(R.id.tv_money);
		tv_youhui = (TextView)findViewById(R.id.tv_youhui);
		tv_real_money = (TextView)findViewById(R.id.tv_real_money);
		tv_code = (TextView)findViewById(R.id.tv_code);
		tv_service_type = (TextView)findViewById(R.id.tv_service_type);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		btn_left = (Button)findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		btn_right = (Button)findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);

		ll_complain = (LinearLayout)findViewById(R.id.ll_complain);
		iv_user = (RoundImageView)findViewById(R.id.iv_user);
		ll_pic = (LinearLayout)findViewById(R.id.ll_pic);
		tv_user = (TextView)findViewById(R.id.tv_user);
		tv_complain_time = (TextView)findViewById(R.id.tv_complain_time);
		tv_complain = (TextView)findViewById(R.id.tv_complain);
		tv_leixin = (TextView)findViewById(R.id.tv_leixin);
	}

	private void initData() {
		tv_title.setText("订单详情");
		// The loader and options are set before the null check, so they are ready for the panel
		// fills that run later when replies arrive.
		mImageLoader = ImageLoader.getInstance();
		mOptions = DisplayImageOptionsFactory.getInstance();
		// If the extra is missing, only the title is shown and no request is started.
		mOrderEnitity = (OrderEnitity)getIntent().getSerializableExtra("order");
		if (mOrderEnitity != null) {
			tv_phone.setText(mOrderEnitity.getLogin_telephone_number());
			tv_time.setText(mOrderEnitity.getBooking_date());
			tv_address.setText(mOrderEnitity.getAddress());

			// The creation date goes into the order-title view.
			tv_order_title.setText(mOrderEnitity.getCreatedate());
			// Only state 1 makes the confirm button visible; other states keep the layout's own
			// visibility. State 4 fetches the complaint and the comment; state 5 fetches the
			// complaint when the 其他 list opened it with "complain".
			switch (mOrderEnitity.getOrder_state()) {
				case 1: {// 未确定
					btn_submit.setVisibility(View.VISIBLE);
					tv_status.setText("未确定");
					break;
				}
				case 2: {// 待评价
					tv_status.setText("待评价");
					break;
				}
				case 4: {// 已完成
					tv_status.setText("已完成");
					getComplain();
					getComment();
					break;
				}
				case 5: {// 其他
					if (getIntent().getBooleanExtra("complain", false)) {
						getComplain();
					}
					tv_status.setText("其他");
					break;
				}
				// State 3 and any unlisted value end here and get a blank status.
				default: {
					tv_status.setText("");
					break;
				}
			}

			// Only 1 counts as home service; any other value, 0 included, shows in-store
			// consumption.
			if (mOrderEnitity.getService_type() == 1) {
				tv_service_type.setText("上门服务");
			} else {
				tv_service_type.setText("到店消费");
			}
			tv_name.setText("作品：" + mOrderEnitity.getWorks_name());
			tv_money.setText("价格：" + mOrderEnitity.getWorks_price());
			// 优惠券
			tv_youhui.setText(mOrderEnitity.getUsed_coupon_name());

			// Appending "" turns the double amount into text.
			tv_real_money.setText(mOrderEnitity.getReal_paid_amount()+"");
			tv_code.setText(mOrderEnitity.getValidation_code());
			// The order's relative image path is appended to IMAGE_HEAD_URL, and ImageLoader fills
			// iv_goods asynchronously.
			mImageLoader.displayImage(Config.IMAGE_HEAD_URL + mOrderEnitity.getImage_url(), iv_goods, mOptions);
		}
	}

	/**
	 * Called only from handleUiMessage with the first parsed complaint. The user name and avatar
	 * come from the order, not from the complaint. Each call appends one 60-unit square picture
	 * with a 10-unit right gap to ll_pic and never clears the row. In state 4, where both replies
	 * arrive, the row therefore ends up holding two pictures, while the text fields keep whichever
	 * reply was handled last.
	 */
	private void initComplain(ComplainEnitity complain) {
		ll_complain.setVisibility(View.VISIBLE);
		tv_leixin.setText("投诉");
		tv_user.setText(mOrderEnitity.getReal_name());
		tv_complain_time.setText(complain.getCreatetime());
		tv_complain.setText(complain.getContent());
		mImageLoader.displayImage(Config.IMAGE_HEAD_URL + mOrderEnitity.getHead_image_url(), iv_user, mOptions);
		ImageView ivPic = new ImageView(this);
		mImageLoader.displayImage(Config.IMAGE_HEAD_URL + complain.getUpload_images_urls(), ivPic, mOptions);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60), ScreenUtil.dip2px(60));
		lp.setMargins(0, 0, ScreenUtil.dip2px(10), 0);
		ll_pic.addView(ivPic, lp);
	}

	/**
	 * Same layout work as initComplain, but labelled "评论". It takes the time from the comment's
	 * update time and the text from its evaluation, then appends the evaluation image to ll_pic.
	 */
	private void initComment(CommentEnitity comment) {
		ll_complain.setVisibility(View.VISIBLE);
		tv_leixin.setText("评论");
		tv_user.setText(mOrderEnitity.getReal_name());
		tv_complain_time.setText(comment.getUpdatetime());
		tv_complain.setText(comment.getEvaluation());
		mImageLoader.displayImage(Config.IMAGE_HEAD_URL + mOrderEnitity.getHead_image_url(), iv_user, mOptions);
		ImageView ivPic = new ImageView(this);
		mImageLoader.displayImage(Config.IMAGE_HEAD_URL + comment.getEvaluation_image_urls(), ivPic, mOptions);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(60), ScreenUtil.dip2px(60));
		lp.setMargins(0, 0, ScreenUtil.dip2px(10), 0);
		ll_pic.addView(ivPic, lp);
	}

	/**
	 * Posts the order id to the complaint-detail URL. onFinish only builds a Message, so all view
	 * changes happen in handleUiMessage.
	 */
	private void getComplain() {
		AsyncHttpTask.post(Config.COMPLAIN_ORDER_DETAIL, HttpParamHelper.getInstance().getOrderComplainRequestParm(mOrderEnitity.getId()), new HttpHandler<String>("", String.class) {
			@Override
			public void onFinish(String data, HttpError error) {
				// The readable reason is resolved here and carried as msg.obj, so the handler only
				// has to toast it.
				if (HttpErrorHelper.isRequestError(data, error)) {
					Message msg = new Message();
					msg.what = MSG_UI_REQUEST_FAILED;
					msg.obj = HttpErrorHelper.getRequestErrorReason(OrderDetailActivity.this, data, error);
					sendUiMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = MSG_UI_GET_ORDER_COMPLAIN;
					msg.obj = data;
					sendUiMessage(msg);
				}
			}
		}, false, false, true);
	}

	/**
	 * Uses the same parameter builder as getComplain, keyed by the order id, but posts to the
	 * comment URL. Its reply comes back as MSG_UI_GET_ORDER_COMMENT.
	 */
	private void getComment() {
		AsyncHttpTask.post(Config.GET_ORDER_COMMENT, HttpParamHelper.getInstance().getOrderComplainRequestParm(mOrderEnitity.getId()), new HttpHandler<String>("", String.class) {
			@Override
			public void onFinish(String data, HttpError error) {
				if (HttpErrorHelper.isRequestError(data, error)) {
					Message msg = new Message();
					msg.what = MSG_UI_REQUEST_FAILED;
					msg.obj = HttpErrorHelper.getRequestErrorReason(OrderDetailActivity.this, data, error);
					sendUiMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = MSG_UI_GET_ORDER_COMMENT;
					msg.obj = data;
					sendUiMessage(msg);
				}
			}
		}, false, false, true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back: {
				super.finishAnimationActivity();
				break;
			}
			// The right button opens the complaint screen and passes only the order id, under
			// "id".
			case R.id.btn_right: {
				Intent it = new Intent(this, OrderComplainActivity.class);
				it.putExtra("id", mOrderEnitity.getId());
				startActivity(it);
				break;
			}
			// The left button opens the comment screen with both the order id and the work id.
			case R.id.btn_left: {
				Intent it = new Intent(this, OrderCommentActivity.class);
				it.putExtra("orderId", mOrderEnitity.getId());
				it.putExtra("workId", mOrderEnitity.getWorks_id());
				startActivity(it);
				break;
			}
			case R.id.btn_submit: {
				// The dialog is created on first press and reused afterwards. handleUiMessage
				// dismisses it on both success and failure.
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(this);
				}
				mLoadingDialog.setMessage("确认中...");
				mLoadingDialog.show();
				confirmOrder();
				break;
			}
		}
	}

	/**
	 * Requests state 2 for this order. For example, an order at state 1 (未确定), the only state
	 * whose confirm button is made visible, moves to 2, which this screen labels 待评价.
	 */
	private void confirmOrder() {
		AsyncHttpTask.post(Config.UPDATE_ORDER_STATE,
				HttpParamHelper.getInstance().getupdateOrderStateRequestParm(mOrderEnitity.getId(), 2),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						if (HttpErrorHelper.isRequestError(data, error)) {
							Message msg = new Message();
							msg.what = MSG_UI_REQUEST_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(OrderDetailActivity.this, data, error);
							sendUiMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = MSG_UI_CONFIRM_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}
				}, false, false, true);
	}

	/**
	 * Four distinct what codes let the single handler tell the replies apart. The failure code is
	 * shared by all three requests.
	 */
	private static final int MSG_UI_REQUEST_FAILED = 1;
	private static final int MSG_UI_CONFIRM_SUCCESS = 2;
	private static final int MSG_UI_GET_ORDER_COMPLAIN = 3;
	private static final int MSG_UI_GET_ORDER_COMMENT = 4;

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
			// A failure can come from the complaint or comment fetch before submit is ever
			// pressed, while the dialog has not been created yet, hence the null check.
			case MSG_UI_REQUEST_FAILED: {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				showToast(msg.obj.toString());
				break;
			}
			case MSG_UI_CONFIRM_SUCCESS: {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				showToast("确认成功");
				// After closing, the activity sends ACTION_UPDATE_INFO_ORDER so that receivers
				// registered for it can reload the changed order.
				finishAnimationActivity();
				sendBroadcast(new Intent(BroadcastAction.ACTION_UPDATE_INFO_ORDER));
				break;
			}
			case MSG_UI_GET_ORDER_COMPLAIN: {
				// The raw reply string is parsed into a list and only its first entry is shown. An
				// empty list leaves the panel as the layout set it.
				List<ComplainEnitity> complainList = HttpParseHelper.getInstance().parseComplainList(msg.obj.toString());
				if (complainList.size() > 0) {
					initComplain(complainList.get(0));
				}
				break;
			}
			case MSG_UI_GET_ORDER_COMMENT: {
				// Same as the complaint case: only the first comment is shown, and none means the
				// panel stays untouched.
				List<CommentEnitity> commentList = HttpParseHelper.getInstance().parseCommentList(msg.obj.toString());
				if (commentList.size() > 0) {
					initComment(commentList.get(0));
				}
				break;
			}
		}
	}

}
