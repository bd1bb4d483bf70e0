/*
 * Shows one work that arrives as a serialized WorkEnitity. Its text fields fill the views, and its
 * comma-separated image paths become pages of an auto-advancing ViewPager with a row of indicator
 * dots. A menu icon or delete item asks for confirmation before deleting the work on the server.
 * The HTTP callback never touches views: it posts MSG_UI_DELETE_SUCCESS or MSG_UI_DELETE_FAILED,
 * and handleUiMessage dismisses the loading dialog, shows a toast and, on success, finishes and
 * broadcasts ACTION_DELETE_WORK_SUCCESS. The same handler drives the slideshow through
 * MSG_UI_BROADCAST, sharing mCurPos and mBroadSize with the page listener.
 */
package com.ixtarex.ui.activity.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.DisplayImageOptionsFactory;
import com.framework.util.ScreenUtil;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.enitity.WorkEnitity;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.ui.adapter.WelcomePagerAdapter;
import com.ixtarex.widget.dialog.LoadingDialog;
import com.ixtarex.widget.dialog.TipDialog;
import com.ixtarex.widget.popupwindow.EditPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailActivity extends BaseWorkerFragmentActivity {

	/**
	 * Slideshow tick: each one reposts itself after 2000 ms and advances the pager by one page.
	 */
	private static final int MSG_UI_BROADCAST = 1;
	/** 操作失败 */
	private static final int MSG_UI_DELETE_FAILED = 2;
	/** 操作成功 */
	private static final int MSG_UI_DELETE_SUCCESS = 3;

	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_add;
	private TextView tv_pingjia;
	private WorkEnitity mWorkEnitity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private TextView tv_service_type, tv_time, tv_name, tv_brief, tv_pre_price,
			tv_price, tv_num, tv_type;
	private ViewPager mVpPic;
	private LinearLayout ll_dot;
	private List<View> mGuideViewList = new ArrayList<View>();
	private EditPopupWindow mEditPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_zuopin_detail);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_add.setOnClickListener(this);
		iv_add.setVisibility(View.VISIBLE);
		iv_add.setImageResource(R.drawable.ic_more);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_brief = (TextView) findViewById(R.id.tv_brief);
		tv_pre_price = (TextView) findViewById(R.id.tv_pre_price);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_service_type = (TextView) findViewById(R.id.tv_service_type);

		tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
		tv_pingjia.setOnClickListener(this);
		mVpPic = (ViewPager) findViewById(R.id.vp_pic);
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
	}

	private void initData() {
		// WorkListActivity puts the tapped work under the key "work"; when the extra is absent,
		// the text fields keep their layout defaults.
		mWorkEnitity = (WorkEnitity) getIntent().getSerializableExtra("work");
		mImageLoader = ImageLoader.getInstance();
		mOptions = DisplayImageOptionsFactory.getInstance();
		if (mWorkEnitity != null) {
			tv_title.setText("时尚造型");
			tv_name.setText("[" + mWorkEnitity.getWorks_title() + "]");
			tv_brief.setText(mWorkEnitity.getWorks_description());
			tv_pre_price.setText("￥" + mWorkEnitity.getShop_price());
			tv_price.setText("￥" + mWorkEnitity.getWorks_price());
			tv_num.setText(mWorkEnitity.getHits() + "人做过");
			// The shop price is drawn struck through as the former price beside the work price.
			tv_pre_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// Each digit found anywhere in the category string adds its label, always in the order
			// 1, 2, 3, 4, so "3,1" and "1,3" both give the labels for 1 and then 3.
			if (!StringUtil.isEmpty(mWorkEnitity.getService_category())) {
				StringBuilder sb = new StringBuilder();
				if (mWorkEnitity.getService_category().contains("1")) {
					sb.append("美妆  ");
				}
				if (mWorkEnitity.getService_category().contains("2")) {
					sb.append("美发  ");
				}
				if (mWorkEnitity.getService_category().contains("3")) {
					sb.append("美甲  ");
				}
				if (mWorkEnitity.getService_category().contains("4")) {
					sb.append("美容  ");
				}
				tv_type.setText("提供" + sb.toString());
			}
			// Only the exact strings "1", "2" and "1,2" are matched; any other value, such as
			// "2,1", leaves the builder empty, so only the prefix is shown.
			if (!StringUtil.isEmpty(mWorkEnitity.getService_type())) {
				StringBuilder sb2 = new StringBuilder();
				if (mWorkEnitity.getService_type().equals("1")) {
					sb2.append("上门服务");
				}
				if (mWorkEnitity.getService_type().equals("2")) {
					sb2.append("到店消费");
				}
				if (mWorkEnitity.getService_type().equals("1,2")) {
					sb2.append("上门服务" + "," + "到店消费");
				}
				tv_service_type.setText("可" + sb2.toString());
			}
			tv_time.setText("耗时：" + mWorkEnitity.getTime_cost() + "分钟  保持"
					+ mWorkEnitity.getKeep_days() + "天");
			tv_pingjia.setText("顾客评价("
					+ mWorkEnitity.getEvaluation_total_count() + ")");
		}
		initBroadcast();
	}

	/**
	 * Number of slideshow pages, used as the modulus when auto-advancing; it stays 0 when there
	 * are no images.
	 */
	private int mBroadSize = 0;
	/**
	 * Index of the page whose dot is currently highlighted, kept so onPageSelected can reset that
	 * dot.
	 */
	private int mCurPos = 0;

	/**
	 * Builds one full-size CENTER_CROP ImageView per comma-separated image path, loaded
	 * asynchronously from Config.IMAGE_HEAD_URL plus the path, and one 20dp dot per page with only
	 * the first dot highlighted.
	 */
	private void initBroadcast() {
		LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(
				ScreenUtil.dip2px(20), ScreenUtil.dip2px(20));
		if (!StringUtil.isEmpty(mWorkEnitity.getImage_url())) {
			String[] tempList = mWorkEnitity.getImage_url().split(",");
			mBroadSize = tempList.length;
			for (int i = 0; i < mBroadSize; i++) {
				ImageView iv = new ImageView(this);
				mImageLoader.displayImage(Config.IMAGE_HEAD_URL + tempList[i],
						iv, mOptions);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(params);
				iv.setScaleType(ScaleType.CENTER_CROP);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				mGuideViewList.add(iv);

				// 导航的点
				ImageView dot = new ImageView(this);

				if (i == 0) {
					dot.setImageResource(R.drawable.ic_welcome_cur_dot);
				} else {
					dot.setImageResource(R.drawable.ic_welcome_dot);
				}

				dot.setScaleType(ScaleType.FIT_XY);
				ll_dot.addView(dot, dotLp);
			}
			WelcomePagerAdapter adapter = new WelcomePagerAdapter(
					mGuideViewList);
			mVpPic.setAdapter(adapter);
			mVpPic.setOnPageChangeListener(new OnPageChangeListener() {

				// Moves the highlight from the previous page's dot to the new one; dot i is child
				// i of ll_dot because both were added in the same loop.
				@Override
				public void onPageSelected(int position) {
					((ImageView) ll_dot.getChildAt(mCurPos))
							.setImageResource(R.drawable.ic_welcome_dot);
					((ImageView) ll_dot.getChildAt(position))
							.setImageResource(R.drawable.ic_welcome_cur_dot);

					mCurPos = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// Auto-advance starts only with two or more pages, which also keeps mBroadSize nonzero
			// for the modulus in handleUiMessage.
			if (mBroadSize > 1) {
				sendEmptyUiMessageDelayed(MSG_UI_BROADCAST, 2000);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
		case R.id.iv_add:
			{
				// Only the dialog's confirm button shows the loading dialog and starts the delete;
				// any other button does nothing here.
				TipDialog tip = new TipDialog(this, new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialog_btn_sure:
							// The loading dialog is created once and reused across delete
							// attempts.
							if (mLoadingDialog == null) {
								mLoadingDialog = new LoadingDialog(
										WorkDetailActivity.this);
							}
							mLoadingDialog.setMessage("删除中...");
							mLoadingDialog.show();
							delete();
							break;
						default:
							break;
						}
					}
				});
				tip.setMessage("确定删除该作品吗?");
				tip.show();
			}
			break;
		case R.id.tv_pingjia:
			// Opens the comment list for this work, passing its id as "workid".
			Intent it = new Intent(this, WorkCommentListActivity.class);
			it.putExtra("workid", mWorkEnitity.getId());
			super.startAnimationActivity(it);
			break;
		// Same confirm-then-delete flow as iv_add, after closing the edit popup if one exists.
		case R.id.tv_delete:
			if (mEditPopupWindow != null) {
				mEditPopupWindow.dismiss();
			}
			TipDialog tip = new TipDialog(this, new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_btn_sure:
						if (mLoadingDialog == null) {
							mLoadingDialog = new LoadingDialog(
									WorkDetailActivity.this);
						}
						mLoadingDialog.setMessage("删除中...");
						mLoadingDialog.show();
						delete();
						break;
					default:
						break;
					}
				}
			});
			tip.setMessage("确定删除该作品吗?");
			tip.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the delete request for this work's id. The callback only builds a Message and hands it
	 * to sendUiMessage, leaving all dialog and toast work to handleUiMessage.
	 */
	private void delete() {
		AsyncHttpTask.post(Config.DELETE_WORK, HttpParamHelper.getInstance()
				.getDeleteWorkRequestParm(mWorkEnitity.getId()),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						if (HttpErrorHelper.isRequestError(data, error)) {
							Message msg = new Message();
							msg.what = MSG_UI_DELETE_FAILED;
							// On failure, obj carries a readable reason that handleUiMessage shows
							// as a toast.
							msg.obj = HttpErrorHelper.getRequestErrorReason(
									WorkDetailActivity.this, data, error);
							sendUiMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = MSG_UI_DELETE_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}
				}, false, false, true);
	}

	@Override
	public void handleUiMessage(Message msg) {
		switch (msg.what) {
		case MSG_UI_DELETE_SUCCESS:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			showToast("删除成功");
			// Finishes, then broadcasts ACTION_DELETE_WORK_SUCCESS, which WorkListActivity listens
			// for to reload its list.
			finishAnimationActivity();
			sendBroadcast(new Intent(
					BroadcastAction.ACTION_DELETE_WORK_SUCCESS));
			break;
		case MSG_UI_DELETE_FAILED:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			showToast(msg.obj.toString());
			break;
		case MSG_UI_BROADCAST:
			// Reposting first keeps the cycle going. The index wraps: with 3 pages, page 2 goes to
			// (2 + 1) % 3 = 0 with a smooth scroll.
			sendEmptyUiMessageDelayed(MSG_UI_BROADCAST, 2000);
			mVpPic.setCurrentItem((mVpPic.getCurrentItem() + 1) % mBroadSize,
					true);
			break;
		}
	}

}
