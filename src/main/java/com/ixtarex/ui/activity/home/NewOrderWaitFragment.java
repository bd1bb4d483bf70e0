/*
 * Lists orders fetched from Config.GET_TODAY_ORDER with the parameter "1" and lets each row be
 * confirmed or cancelled through Config.UPDATE_ORDER. adapterClick records the tapped row in
 * mOperatePos, then opens OrderDetailActivity, starts sure() at once, or starts cancel() after a
 * TipDialog confirmation. Both requests send the row's id with 2 or 5 and answer through a Message
 * whose what is one of the four MSG_UI codes. handleUiMessage then closes the loading dialog and
 * shows the outcome as a toast.
 */
package com.ixtarex.ui.activity.home;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.listener.IAdapterClickListener;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.ui.activity.order.OrderDetailActivity;
import com.ixtarex.ui.adapter.NewOrderAdapter;
import com.ixtarex.ui.base.BaseNoTitleListFragment;
import com.ixtarex.widget.dialog.LoadingDialog;
import com.ixtarex.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class NewOrderWaitFragment extends BaseNoTitleListFragment implements IAdapterClickListener,
		OnClickListener{
	private List<OrderEnitity> mDataList;
	private NewOrderAdapter mAdapter;
	/**
	 * Failure codes carry the error reason text in obj; success codes carry the raw response,
	 * which handleUiMessage does not read.
	 */
	private static final int MSG_UI_CANCEL_FAILED = 1;
	private static final int MSG_UI_CANCEL_SUCCESS = 2;
	private static final int MSG_UI_SURE_FAILED = 3;
	private static final int MSG_UI_SURE_SUCCESS = 4;
	
	// list position of the order being confirmed or cancelled
	private int mOperatePos = 0;
	
	public static NewOrderWaitFragment newInstance()
	{
		NewOrderWaitFragment rf = new NewOrderWaitFragment();
		return rf;
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		if(mDataList == null)
		{
			mDataList = new ArrayList<OrderEnitity>();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}

	@Override
	protected void setAdapter() {
		if( mAdapter == null)
		{
			// Built once around mDataList, which is only ever cleared and refilled, never
			// reassigned, so notifying is enough after each load.
			mAdapter = new NewOrderAdapter(getActivity(), mDataList,true);
			mAdapter.setIAdapterClickListener(this);
			mListView.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected List getDataList() {
		return mDataList;
	}

	@Override
	protected String getRequestUrl() {
		return Config.GET_TODAY_ORDER;
	}

	@Override
	protected Hashtable getRequestParam() {
		return HttpParamHelper.getInstance().getFinishTaskRequestParm("1");
	}

	@Override
	protected Hashtable getRefreshRequestParam() {
		return HttpParamHelper.getInstance().getFinishTaskRequestParm("1");
	}

	@Override
	protected void parseRequestListResult(String result) {
		// Appends without removing duplicates; only the refresh hook below replaces the rows.
		mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
	}

	@Override
	protected void parseRefreshRequestListResult(String result) {
		mDataList.clear();
		mDataList.addAll(HttpParseHelper.getInstance().parseOrderList(result));
	}

	@Override
	public void adapterClick(int id, int position) {
		// Stored before the switch for every id, so detail taps overwrite it too. cancel() and
		// sure() read it later instead of taking the position as a parameter.
		mOperatePos = position;
		switch (id) {
		case R.id.rl_detail:
		{
			Intent it = new Intent(getActivity(),OrderDetailActivity.class);
			it.putExtra("order", mDataList.get(position));
			getActivity().startActivity(it);
		}
			break;
		case R.id.btn_right:
		{
			// mLoadingDialog is created lazily and reused; the cancel path shares the same
			// instance and only its message text differs.
			if(mLoadingDialog ==null)
			{
				mLoadingDialog = new LoadingDialog(getActivity());
			}
			mLoadingDialog.setMessage("确认中...");
			mLoadingDialog.show();
			sure();
		}
			break;
			
		case R.id.btn_left:
		{
			// Cancelling needs a second step: the request starts only when the dialog's
			// dialog_btn_sure button is clicked, and any other button does nothing here.
			TipDialog tip = new TipDialog(getActivity(), new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					switch (arg0.getId()) {
					case R.id.dialog_btn_sure:
					{
						if(mLoadingDialog ==null)
						{
							mLoadingDialog = new LoadingDialog(getActivity());
						}
						mLoadingDialog.setMessage("取消中...");
						mLoadingDialog.show();
						cancel();
					}
						break;

					default:
						break;
					}
				}
			});
			tip.setMessage("你确定取消订单吗？");
			tip.show();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void cancel()
	{
		// The order id is looked up when the request is built, so mDataList must still hold the
		// tapped order at mOperatePos.
		AsyncHttpTask.post(Config.UPDATE_ORDER, HttpParamHelper.getInstance().getUpdateOrderRequestParm(mDataList.get(mOperatePos).getId(),5),
				new HttpHandler<String>("", String.class) {
			@Override
			public void onFinish(String data, HttpError error) {
				// HttpErrorHelper judges failure from both the transport error and the response
				// text. The reason string is built in the callback with getActivity() as context.
				if(HttpErrorHelper.isRequestError(data, error))
				{
					Message msg = new Message();
					msg.what = MSG_UI_CANCEL_FAILED;
					msg.obj = HttpErrorHelper.getRequestErrorReason(getActivity(), data, error);
					sendUiMessage(msg);
				}else
				{
					Message msg = new Message();
					msg.what = MSG_UI_CANCEL_SUCCESS;
					msg.obj =  data;
					sendUiMessage(msg);
				}
			}
		}, false, false, true);
	}
	
	private void sure()
	{
		// Sends the order id with 2 to the same update endpoint that cancel() calls with 5. These
		// are the values NewOrderHaveFragment and NewOrderCancelFragment pass when requesting
		// their lists.
		AsyncHttpTask.post(Config.UPDATE_ORDER, HttpParamHelper.getInstance().getUpdateOrderRequestParm(mDataList.get(mOperatePos).getId(),2),
				new HttpHandler<String>("", String.class) {
			@Override
			public void onFinish(String data, HttpError error) {
				if(HttpErrorHelper.isRequestError(data, error))
				{
					Message msg = new Message();
					msg.what = MSG_UI_SURE_FAILED;
					msg.obj = HttpErrorHelper.getRequestErrorReason(getActivity(), data, error);
					sendUiMessage(msg);
				}else
				{
					Message msg = new Message();
					msg.what = MSG_UI_SURE_SUCCESS;
					msg.obj = data;
					sendUiMessage(msg);
				}
			}
		}, false, false, true);
	}
	
	@Override
	public void handleUiMessage(Message msg) {
		// The base class sees every message first; after that only the four MSG_UI codes are acted
		// on and the rest fall through.
		super.handleUiMessage(msg);
		switch (msg.what) {
		case MSG_UI_CANCEL_FAILED:
		{
			if(mLoadingDialog != null)
			{
				mLoadingDialog.dismiss();
			}
			showToast(msg.obj.toString());
		}
			break;
			
		case MSG_UI_CANCEL_SUCCESS:
		{
			if(mLoadingDialog != null)
			{
				mLoadingDialog.dismiss();
			}
			showToast("取消成功");
			// Success does not edit mDataList; the rows change only when a list response is parsed
			// again.
			mPullRefreshListView.setRefreshing(false);
		}
			break;
			
		case MSG_UI_SURE_FAILED:
		{
			if(mLoadingDialog != null)
			{
				mLoadingDialog.dismiss();
			}
			showToast(msg.obj.toString());
		}
			break;
			
		case MSG_UI_SURE_SUCCESS:
		{
			if(mLoadingDialog != null)
			{
				mLoadingDialog.dismiss();
			}
			showToast("确认成功");
			mPullRefreshListView.setRefreshing(false);
		}
			break;

		default:
			break;
		}
	}
}
