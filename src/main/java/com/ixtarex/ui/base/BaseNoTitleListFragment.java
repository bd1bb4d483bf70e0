/*
 * Same paged pull-to-refresh list as the titled activity base, but built as a fragment without a
 * title bar. onCreateView inflates the layout and initView wires up the footer and listeners, then
 * starts the first load; because of this, every new view for the fragment loads page 0 again.
 * refresh and loadMore share request, and its callback calls the subclass parser and then
 * setAdapter. mCurPageIndex moves forward before a next page is requested and moves back if that
 * request fails, while mLoadingMore allows only one next-page request at a time.
 */
package com.ixtarex.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.framework.base.BaseWorkerFragment;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtarex.R;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.widget.custom.TipsLayout;

import java.util.Hashtable;
import java.util.List;

/**
 * 没有标题的下拉刷新列表Fragment：下拉或setRefreshing(false)取第0页，滑到底部取下一页
 */
public abstract class BaseNoTitleListFragment extends BaseWorkerFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/** 每页条数，与HttpParamHelper的pageSize一致 */
	private static final int PAGE_SIZE = 10;

	protected PullToRefreshListView mPullRefreshListView;
	protected ListView mListView;
	protected View mFootview;
	protected TipsLayout mTlLoading;
	/** 最后取到的页号：刷新后为0，每取一页加1 */
	protected int mCurPageIndex = 0;
	/**
	 * True from the moment a next-page request is sent until its callback runs, so repeated
	 * last-item events do not send duplicate requests.
	 */
	private boolean mLoadingMore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_no_title_list_fragment, container, false);
		initView(view);
		return view;
	}

	protected void initView(View view) {
		mTlLoading = (TipsLayout) view.findViewById(R.id.tl_loading);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mListView = mPullRefreshListView.getRefreshableView();
		mFootview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_footer, mListView, false);
		// The footer cannot be selected; loadMore goes ahead only while the footer is on screen.
		mListView.addFooterView(mFootview, null, false);
		// 下拉松手时回调onRefresh；setRefreshing(false)只改状态，由状态变化开始刷新
		mPullRefreshListView.setOnRefreshListener(v -> refresh());
		mPullRefreshListView.setOnPullEventListener((v, state, mode) -> {
			if (state == PullToRefreshBase.State.MANUAL_REFRESHING) {
				refresh();
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(this::loadMore);
		mPullRefreshListView.setRefreshing(false);
	}

	protected void setRefreshAble(boolean able) {
		// PULL_FROM_START allows pulling down only, and DISABLED turns pulling off.
		mPullRefreshListView.setMode(able ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
	}

	private void refresh() {
		// The index is reset first so that page parameters built after a refresh count from page
		// 0.
		mCurPageIndex = 0;
		request(getRefreshRequestParam(), true);
	}

	/** 底部出现、上一页是满的、列表分页才取下一页 */
	private void loadMore() {
		// With 10 rows per page: after page 0 returns 10 rows, 10 < 10 is false and page 1 is
		// requested. Once 7 more rows arrive, 17 < 20 stops further loads until the next refresh.
		if (mLoadingMore || mPullRefreshListView.isRefreshing() || !mFootview.isShown()
				|| getDataList().size() < (mCurPageIndex + 1) * PAGE_SIZE) {
			return;
		}
		mCurPageIndex++;
		Hashtable params = getRequestParam();
		// 下一页的请求与刷新相同：列表不分页，没有下一页
		if (params.equals(getRefreshRequestParam())) {
			// Putting the index back means a later attempt asks for the same page again.
			mCurPageIndex--;
			return;
		}
		mLoadingMore = true;
		request(params, false);
	}

	private void request(Hashtable params, final boolean refresh) {
		AsyncHttpTask.post(getRequestUrl(), params, new HttpHandler<String>("", String.class) {
			@Override
			public void onFinish(String data, HttpError error) {
				// The indicator and the loading flag are reset before the error check, so a
				// failure never leaves the list stuck loading.
				mPullRefreshListView.onRefreshComplete();
				mLoadingMore = false;
				if (HttpErrorHelper.isRequestError(data, error)) {
					if (!refresh) {
						// Only a failed next page moves the index back; a failed refresh leaves
						// the index at 0 and the rows unchanged.
						mCurPageIndex--;
					}
					// The reason comes from the hosting activity as context.
					showToast(HttpErrorHelper.getRequestErrorReason(getActivity(), data, error));
					return;
				}
				if (refresh) {
					parseRefreshRequestListResult(data);
				} else {
					parseRequestListResult(data);
				}
				// The tips view is hidden after every successful load, even one that parsed no
				// rows.
				mTlLoading.setVisibility(View.GONE);
				setAdapter();
			}
		}, false, false, true);
	}

	protected abstract void setAdapter();

	/**
	 * Its size drives the full-page check, so it has to hold every row loaded so far.
	 */
	protected abstract List getDataList();

	protected abstract String getRequestUrl();

	/**
	 * Built from mCurPageIndex, which loadMore has already moved forward when it calls this.
	 */
	protected abstract Hashtable getRequestParam();

	/**
	 * Should ask for page 0; loadMore also compares it with getRequestParam to find lists that do
	 * not page.
	 */
	protected abstract Hashtable getRefreshRequestParam();

	protected abstract void parseRequestListResult(String result);

	protected abstract void parseRefreshRequestListResult(String result);
}
