/*
 * Serves a fixed list of fragments as pager pages and tolerates one nesting error when the pager
 * finishes an update.
 */
package com.ixtarex.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 以Fragment为页的ViewPager适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragments;

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		// Must be called before the pager asks for pages, because getCount and getItem read this
		// list directly.
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	/**
	 * The orders tab holds a pager inside a page of the main pager, both on the activity's
	 * FragmentManager. Support-v4 r7 measures a page while that manager is still running the outer
	 * pager's transaction, so the inner commit can't be run at once; it stays committed and the
	 * running pass takes it up.
	 */
	@Override
	public void finishUpdate(ViewGroup container) {
		try {
			// Only IllegalStateException is swallowed here; any other exception still propagates.
			super.finishUpdate(container);
		} catch (IllegalStateException e) {
			// Recursive entry to executePendingTransactions
		}
	}
}
