/*
 * Shows two order lists as swipeable pages under a two-button radio tab bar with a sliding
 * underline. initView builds both fragments, sizes the underline to one tab's width, and wires the
 * pager, radio buttons and back button; initData then sets the title. Every tab change goes
 * through switchTab, which moves the pager and checks the matching radio button, whether it comes
 * from a click, a swipe or the startup call. The radio group's children must follow the fragment
 * order, because a tab index is turned into a button by position.
 */
package com.ixtarex.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.util.ScreenUtil;
import com.ixtarex.R;
import com.ixtarex.ui.activity.main.MainOrderFragment;
import com.ixtarex.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * fragment启动器
 */
public class FinishTaskActivity extends BaseWorkerFragmentActivity implements View.OnClickListener {
	
	private ImageView iv_back;
	private TextView mTvTitle;
	private ViewPager mViewPager;
	private RadioGroup rg_banner;
	private RadioButton rb_other;
	private RadioButton rb_finish;

	/** 底部的游标 */
	private View mViewBottomLine;

	private int mScreenWidth = 0;
	private int mViewPagerSize = 0;

	/** 碎片列表 */
	private ArrayList<Fragment> fragments = null;

	private FinishTaskFinishFragment mFinishTaskFinishFragment;
	private FinishTaskNotFragment mFinishTaskNotFragment;

	private ViewPagerAdapter mPagerAdapter;

	public static MainOrderFragment newInstance() {
		MainOrderFragment rf = new MainOrderFragment();
		return rf;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_finish_task);

		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.tv_title);

		mViewPager = (ViewPager) findViewById(R.id.vp_order);

		// 添加fragment
		fragments = new ArrayList<Fragment>();

		mFinishTaskNotFragment = new FinishTaskNotFragment();
		mFinishTaskFinishFragment = new FinishTaskFinishFragment();
		// fragment数据
		fragments.add(mFinishTaskNotFragment);
		fragments.add(mFinishTaskFinishFragment);
		// 设置ViewPager缓冲页面数量 
		mViewPager.setOffscreenPageLimit(fragments.size());

		rb_finish = (RadioButton) findViewById(R.id.rb_finish);
		rb_other = (RadioButton) findViewById(R.id.rb_other);
		rb_finish.setOnClickListener(this);
		rb_other.setOnClickListener(this);

		mScreenWidth = ScreenUtil.getScreenWidth();
		mViewPagerSize = fragments.size();
		mViewBottomLine = findViewById(R.id.view_bottom_line);

		ViewGroup.LayoutParams lps = mViewBottomLine.getLayoutParams();
		// The underline spans one tab: a 1080-pixel screen over 2 pages gives 540 pixels.
		lps.width = mScreenWidth / mViewPagerSize;
		mViewBottomLine.setLayoutParams(lps);

		// 初始化页面适配器
		mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mPagerAdapter.setFragments(fragments);
		mViewPager.setAdapter(mPagerAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// switchTab runs only when the swiped-to page's radio button is not already
				// checked, so a change the tab bar already shows is not repeated.
				if (rg_banner.getCheckedRadioButtonId() != rg_banner
						.getChildAt(index).getId()) {
					switchTab(index);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Halfway from page 0 to page 1 on a 1080-pixel screen gives x = 0.5 * 1080 / 2 =
				// 270; the cast truncates the float result, and scrolling the parent to -270
				// shifts the underline 270 pixels right.
				int x = (int) ((position + positionOffset) * mScreenWidth / mViewPagerSize);
				((View) mViewBottomLine.getParent()).scrollTo(-x,
						mViewBottomLine.getScrollY());
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// rg_banner has to be found before switchTab(0), which reads its children; index 0 opens
		// FinishTaskNotFragment at startup.
		rg_banner = (RadioGroup) findViewById(R.id.rg_banner);
		switchTab(0);
	}
	
	private void initData(){
		mTvTitle.setText("已结任务");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			super.finishAnimationActivity();
			break;
		// rb_other maps to page 0 and rb_finish to page 1, matching the order fragments were
		// added.
		case R.id.rb_finish:
			switchTab(1);
			break;
		case R.id.rb_other:
			switchTab(0);
			break;
		}
	}
	
	/**
	 * The index is both a pager page and a radio group child position; getChildAt returns null
	 * past the last child, so an index beyond the buttons throws on getId.
	 */
	private void switchTab(int index) {
		mViewPager.setCurrentItem(index, true);
		mPagerAdapter.notifyDataSetChanged();
		rg_banner.check(rg_banner.getChildAt(index).getId());
	}

}
