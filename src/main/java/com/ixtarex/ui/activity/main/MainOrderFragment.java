/*
 * Hosts a four-page order screen whose ViewPager of child fragments is kept in step with a
 * RadioGroup of tabs and a sliding indicator line. Tab clicks, page swipes and an order-update
 * broadcast all end in switchTab, which moves the pager and checks the matching radio button.
 * While the pager scrolls, the indicator's parent is scrolled so the line follows the page. The
 * receiver is registered on the host activity when the view is first built and unregistered
 * through that activity in onDestroy.
 */
package com.ixtarex.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragment;
import com.framework.util.ScreenUtil;
import com.ixtarex.R;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.ui.activity.order.OrderCommentFragment;
import com.ixtarex.ui.activity.order.OrderFinishFragment;
import com.ixtarex.ui.activity.order.OrderOrderFragment;
import com.ixtarex.ui.activity.order.OrderOtherFragment;
import com.ixtarex.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class MainOrderFragment extends BaseWorkerFragment implements
		View.OnClickListener {

	private TextView mTvTitle;
	private ViewPager mViewPager;
	private View mView;
	private RadioButton rb_order, rb_comment, rb_finish, rb_other;
	private View mViewBottomLine;
	/**
	 * Used with mViewPagerSize to size the indicator line and to work out its offset while paging.
	 */
	private int mScreenWidth = 0; // 屏幕宽度
	private int mViewPagerSize = 0; // ViewPager总页数
	private RadioGroup rg_banner;
	private OrderOrderFragment mOrderOrderFragment;
	private OrderCommentFragment mOrderCommentFragment;
	private OrderFinishFragment mOrderFinishFragment;
	private OrderOtherFragment mOrderOtherFragment;
	private ArrayList<Fragment> fragments = null;
	private ViewPagerAdapter mPagerAdapter;
	/**
	 * Also serves as the "already registered" flag checked in onCreateView and onDestroy.
	 */
	private UpdateBroadcastReceiver mReceiver;

	/**
	 * Takes no arguments, so the fragment carries no state from its creator.
	 */
	public static MainOrderFragment newInstance() {
		final MainOrderFragment rf = new MainOrderFragment();
		return rf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main_order, container, false);
		initView(mView);
		initData();
		// Registered on the host activity, so onDestroy must unregister it through the same
		// activity. Only once: a rebuilt view keeps the receiver, which reads the fields set above.
		if (mReceiver == null) {
			registerBroadcast();
		}
		return mView;
	}

	private void registerBroadcast() {
		mReceiver = new UpdateBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.ACTION_UPDATE_INFO_ORDER);
		getActivity().registerReceiver(mReceiver, filter);
	}

	private void initView(View view) {
		view.findViewById(R.id.iv_back).setVisibility(View.GONE);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mViewPager = (ViewPager) view.findViewById(R.id.vp_order);
		fragments = new ArrayList<Fragment>();
		mOrderOrderFragment = new OrderOrderFragment();
		mOrderCommentFragment = new OrderCommentFragment();
		mOrderFinishFragment = new OrderFinishFragment();
		mOrderOtherFragment = new OrderOtherFragment();
		fragments.add(mOrderOrderFragment);
		fragments.add(mOrderCommentFragment);
		fragments.add(mOrderFinishFragment);
		fragments.add(mOrderOtherFragment);
		// The limit equals the page count of 4, so the pager keeps every page's view alive and
		// switching tabs never rebuilds a child view.
		mViewPager.setOffscreenPageLimit(fragments.size());
		rb_order = (RadioButton) view.findViewById(R.id.rb_order);
		rb_comment = (RadioButton) view.findViewById(R.id.rb_comment);
		rb_finish = (RadioButton) view.findViewById(R.id.rb_finish);
		rb_other = (RadioButton) view.findViewById(R.id.rb_other);
		rb_order.setOnClickListener(this);
		rb_comment.setOnClickListener(this);
		rb_finish.setOnClickListener(this);
		rb_other.setOnClickListener(this);
		mScreenWidth = ScreenUtil.getScreenWidth();
		mViewPagerSize = fragments.size();
		mViewBottomLine = view.findViewById(R.id.view_bottom_line);
		ViewGroup.LayoutParams lps = mViewBottomLine
				.getLayoutParams();
		// Each tab gets an equal share of the width, e.g. 1080 px / 4 pages = 270 px for the line.
		lps.width = mScreenWidth / mViewPagerSize;
		mViewBottomLine.setLayoutParams(lps);
		mPagerAdapter = new ViewPagerAdapter(getFragmentManager());
		mPagerAdapter.setFragments(fragments);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// The RadioGroup child at position index is taken as the tab for page index, so
				// its children must be in the same order as the fragments list; switchTab is only
				// called when that tab is not already checked.
				if (rg_banner.getCheckedRadioButtonId() != rg_banner
						.getChildAt(index).getId())
					switchTab(index);
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels) {
				// 底部指示线跟随页面滑动
				int x = (int) ((position + offset) * mScreenWidth / mViewPagerSize);
				((View) mViewBottomLine.getParent()).scrollTo(-x,
						mViewBottomLine.getScrollY());
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Must be found before switchTab(0) below, since switchTab reads rg_banner; the page
		// listener only reads it later.
		rg_banner = (RadioGroup) view.findViewById(R.id.rg_banner);
		switchTab(0);
	}

	private void initData() {
		// Runs after initView because mTvTitle is assigned there.
		mTvTitle.setText("订单");
	}

	@Override
	public void onClick(View v) {
		// Button-to-index mapping follows the fragments list order: order, comment, finish, other.
		switch (v.getId()) {
		case R.id.rb_order:
			switchTab(0);
			break;
		case R.id.rb_comment:
			switchTab(1);
			break;
		case R.id.rb_finish:
			switchTab(2);
			break;
		case R.id.rb_other:
			switchTab(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Smoothly scrolls the pager to the page, refreshes the adapter, then checks the matching
	 * radio button so tabs and pages agree whatever started the switch.
	 */
	private void switchTab(int index) {
		mViewPager.setCurrentItem(index, true);
		mPagerAdapter.notifyDataSetChanged();
		rg_banner.check(rg_banner.getChildAt(index).getId());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			// Unregisters through the same activity the receiver was registered on in
			// registerBroadcast.
			getActivity().unregisterReceiver(mReceiver);
		}
	}

	private class UpdateBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter holds only this action, but the check keeps other intents from switching
			// tabs.
			if (intent.getAction().equals(
					BroadcastAction.ACTION_UPDATE_INFO_ORDER)) {
				// Index 1 is the comment page, the second fragment added in initView.
				switchTab(1);
			}
		}

	}
}
