/*
 * Drives the home tab. It shows the cached user's name, credits and head image, a scrolling line
 * built from server broadcast titles, the current city and a daily sign-in control, and sends taps
 * to other screens. Requests for titles, sign-in and code verification run through AsyncHttpTask.
 * Each callback wraps its result in a Message with one of the MSG_UI_ codes and posts it with
 * sendUiMessage, and handleUiMessage applies it to the views. City state is shared through
 * AppDataCache: a non-empty cached city skips locating, and mIsSelectCity stops a location result
 * from overwriting a chosen city.
 */
package com.ixtarex.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragment;
import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.framework.util.DisplayImageOptionsFactory;
import com.framework.util.StringUtil;
import com.google.gson.Gson;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.BroadcastTitleEnitity;
import com.ixtarex.data.enitity.PositionEntity;
import com.ixtarex.data.enitity.UserEnitity;
import com.ixtarex.listener.OnLocationGetListener;
import com.ixtarex.logic.HttpErrorHelper;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.logic.HttpParseHelper;
import com.ixtarex.logic.LocationTask;
import com.ixtarex.logic.TimeUtil;
import com.ixtarex.ui.activity.home.FinishTaskActivity;
import com.ixtarex.ui.activity.home.NewOrderActivity;
import com.ixtarex.ui.activity.home.PublishActivity;
import com.ixtarex.ui.activity.home.WorkListActivity;
import com.ixtarex.ui.activity.mine.RecommendActivity;
import com.ixtarex.widget.custom.RoundImageView;
import com.ixtarex.widget.custom.ScrollingTextView;
import com.ixtarex.widget.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MainHomeFragment extends BaseWorkerFragment implements
		View.OnClickListener
{
	/**
	 * Message codes 1 to 6, one success and failure pair per request. Each callback picks one and
	 * handleUiMessage switches on it, so the values must stay distinct.
	 */
	private static final int MSG_UI_GET_BROADCAST_TITLE_SUCCESS = 1;
	private static final int MSG_UI_GET_BROADCAST_TITLE_FAILED = MSG_UI_GET_BROADCAST_TITLE_SUCCESS + 1;
	private static final int MSG_UI_SIGN_SUCCESS = MSG_UI_GET_BROADCAST_TITLE_FAILED + 1;
	private static final int MSG_UI_SIGN_FAILED = MSG_UI_SIGN_SUCCESS + 1;
	private static final int MSG_UI_VERIFY_SUCCESS = MSG_UI_SIGN_FAILED + 1;
	private static final int MSG_UI_VERIFY_FAILED = MSG_UI_VERIFY_SUCCESS + 1;
	
	private View mView;
	private UpdateBroadcastReceiver mReceiver;
	private UserEnitity mUserEnitity;
	private LoadingDialog mLoadingDialog;

	private ImageView iv_location;
	private TextView tv_location;
	private TextView tv_name;
	private TextView tv_jifen;
	private ScrollingTextView tv_broadcast;
	private RelativeLayout rl_broadcast;
	private ImageView iv_close;
	private RoundImageView iv_user;
	private TextView tv_qiandao;
	private EditText et_code;
	private Button btn_verify;
	private RelativeLayout rl_work;
	private RelativeLayout rl_new_work;
	private RelativeLayout rl_tuijian;
	private RelativeLayout rl_new_order;
	private RelativeLayout rl_task;
	/**
	 * Titles from the last successful broadcast request. The same list instance is refilled rather
	 * than replaced.
	 */
	private List<BroadcastTitleEnitity> mBroadTitleList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * True once the city came from the cache or from the city-selection broadcast. While it is
	 * true, location results leave the city text and cache alone.
	 */
	private boolean mIsSelectCity = false;
	private LocationTask mLocationTask;
	
	public MainHomeFragment()
	{
	}
	
	public static MainHomeFragment newInstance()
	{
		MainHomeFragment fragment = new MainHomeFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mView = inflater
				.inflate(R.layout.fragment_main_home, container, false);
		initView(mView);
		initData();
		// The receiver is registered on the host activity, not the fragment, so onDestroy must
		// unregister it from that same activity. Only once: a rebuilt view keeps the receiver,
		// which reads the fields set above.
		if (mReceiver == null)
		{
			registerBroadcast();
		}
		return mView;
	}
	
	private void registerBroadcast()
	{
		mReceiver = new UpdateBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.ACTION_UPDATE_CITY_SUCCESS);
		filter.addAction(BroadcastAction.ACTION_UPDATE_INFO_SUCCESS);
		filter.addAction(BroadcastAction.ACTION_UPDATE_HEAD_SUCCESS);
		getActivity().registerReceiver(mReceiver, filter);
	}
	
	private void initView(View view)
	{
		iv_location = (ImageView) view.findViewById(R.id.iv_location);
		iv_location.setOnClickListener(this);
		tv_location = (TextView) view.findViewById(R.id.tv_location);
		tv_location.setOnClickListener(this);
		view.findViewById(R.id.tv_select_city).setOnClickListener(this);
		tv_broadcast = (ScrollingTextView) view.findViewById(R.id.tv_broadcast);
		rl_broadcast = (RelativeLayout) view.findViewById(R.id.rl_broadcast);
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		iv_user = (RoundImageView) view.findViewById(R.id.iv_user);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_jifen = (TextView) view.findViewById(R.id.tv_jifen);
		tv_qiandao = (TextView) view.findViewById(R.id.tv_qiandao);
		tv_qiandao.setOnClickListener(this);
		et_code = (EditText) view.findViewById(R.id.et_code);
		btn_verify = (Button) view.findViewById(R.id.btn_verify);
		rl_work = (RelativeLayout) view.findViewById(R.id.rl_work);
		rl_new_work = (RelativeLayout) view.findViewById(R.id.rl_new_work);
		rl_tuijian = (RelativeLayout) view.findViewById(R.id.rl_tuijian);
		rl_new_order = (RelativeLayout) view.findViewById(R.id.rl_new_order);
		rl_task = (RelativeLayout) view.findViewById(R.id.rl_task);
		
		btn_verify.setOnClickListener(this);
		rl_work.setOnClickListener(this);
		rl_new_work.setOnClickListener(this);
		rl_tuijian.setOnClickListener(this);
		rl_new_order.setOnClickListener(this);
		rl_task.setOnClickListener(this);
	}
	
	/**
	 * Name and credits are set from the cache at once. Titles and location may finish later,
	 * through handleUiMessage and locationTaskListener.
	 */
	private void initData()
	{
		initUserData();
		// The list is created only once. Each broadcast title result replaces its contents.
		if (mBroadTitleList == null)
		{
			mBroadTitleList = new ArrayList<BroadcastTitleEnitity>();
		}
		getBroadcastTitle();
		getLocation();
		setSignStatus();
	}
	
	/**
	 * The receiver runs this again on profile and head-image updates, so it rereads the cached
	 * user each time. With no cached user, the name, credits and image keep what they showed
	 * before.
	 */
	private void initUserData()
	{
		mUserEnitity = AppDataCache.getInstance().getUserEnitity();
		mDisplayImageOptions = DisplayImageOptionsFactory
				.getInstance(R.drawable.ic_default_head);
		mImageLoader = ImageLoader.getInstance();
		if (mUserEnitity != null)
		{
			tv_name.setText(mUserEnitity.getReal_name());
			tv_jifen.setText(AppDataCache.getInstance().getCredits() + "积分");
			// The head image address is Config.IMAGE_HEAD_URL followed by the user's
			// head_image_url.
			mImageLoader.displayImage(Config.IMAGE_HEAD_URL
					+ mUserEnitity.getHead_image_url(), iv_user,
					mDisplayImageOptions);
		}
	}
	
	/**
	 * Signed-in state comes only from the stored sign time: if it falls on the same day as now,
	 * the control is disabled. A successful sign stores the current time and calls this again, so
	 * the control locks right after signing.
	 */
	private void setSignStatus()
	{
		long oldTime = AppDataCache.getInstance().getSystime();
		long nowTime = System.currentTimeMillis();
		boolean status = TimeUtil.isSameDayOfMillis(oldTime, nowTime);
		if (status)
		{
			tv_qiandao.setText("已签到");
			tv_qiandao.setEnabled(false);
		}
		else
		{
			tv_qiandao.setText("签到");
			tv_qiandao.setEnabled(true);
		}
	}
	
	/**
	 * Builds one string from each title's banner content followed by eight spaces, then repeats
	 * the whole run twice. For titles A and B the text is A, spaces, B, spaces, A, spaces, B,
	 * spaces. An empty list gives empty text.
	 */
	private void initBroadcastTitle()
	{
		StringBuilder title = new StringBuilder();
		for (int i = 0; i < mBroadTitleList.size(); i++)
		{
			title.append(mBroadTitleList.get(i).getBanner_content() + "        ");
		}
		tv_broadcast.setText(title.toString() + title.toString());
		tv_broadcast.setFocusable(true);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_location:
			case R.id.iv_location:
				// The loading dialog is created on first use and then reused, including by the
				// verify path.
				if (mLoadingDialog == null)
				{
					mLoadingDialog = new LoadingDialog(getActivity());
					
				}
				mLoadingDialog.setMessage("自动定位中...");
				mLoadingDialog.show();
				// Clearing the cached city and the flag sends getLocation into the locate branch
				// and lets its result be written back. The location listener closes the dialog.
				AppDataCache.getInstance().setCity("");
				mIsSelectCity = false;
				getLocation();
				break;
			case R.id.tv_qiandao:
				sign();
				break;
			case R.id.iv_close:
				rl_broadcast.setVisibility(View.GONE);
				break;
			case R.id.tv_select_city:
				Intent it0 = new Intent(getActivity(), SelectCityActivity.class);
				getActivity().startActivity(it0);
				break;
			case R.id.rl_work:
				Intent it = new Intent(getActivity(), WorkListActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.rl_new_work:
				Intent it2 = new Intent(getActivity(), PublishActivity.class);
				getActivity().startActivity(it2);
				break;
			case R.id.rl_tuijian:
				Intent it3 = new Intent(getActivity(), RecommendActivity.class);
				getActivity().startActivity(it3);
				break;
			case R.id.rl_new_order:
				Intent it4 = new Intent(getActivity(), NewOrderActivity.class);
				getActivity().startActivity(it4);
				break;
			case R.id.rl_task:
				Intent it5 = new Intent(getActivity(),
						FinishTaskActivity.class);
				getActivity().startActivity(it5);
				break;
			case R.id.btn_verify:
				// An empty code is rejected here, so verifyCode only runs when the field has text.
				// It reads the field again instead of taking this value.
				String code = et_code.getText().toString();
				if (StringUtil.isEmpty(code))
				{
					showToast("请先填写验证码");
				}
				else
				{
					if (mLoadingDialog == null)
					{
						mLoadingDialog = new LoadingDialog(getActivity());
						
					}
					mLoadingDialog.setMessage("验证中......");
					mLoadingDialog.show();
					verifyCode();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Receives the result of startSingleLocate. onRegecodeGet is empty, so only onLocationGet
	 * acts.
	 */
	OnLocationGetListener locationTaskListener = new OnLocationGetListener()
	{
		
		@Override
		public void onRegecodeGet(PositionEntity positionEntity)
		{
			
		}
		
		@Override
		public void onLocationGet(PositionEntity positionEntity)
		{
			// Skipped when a city was chosen in the meantime, so a late result cannot replace it.
			// The dialog is still closed below.
			if (!mIsSelectCity)
			{
				tv_location.setText(positionEntity.city);
				AppDataCache.getInstance().setCity(positionEntity.city);
				AppDataCache.getInstance().setLatitude(positionEntity.latitue);
				AppDataCache.getInstance().setLongitue(positionEntity.longitude);
			}
			// The dialog is null until the location view or the verify button is tapped
			if (mLoadingDialog != null)
			{
				mLoadingDialog.cancel();
			}
		}
	};
	
	
	/**
	 * Either shows the cached city and marks it as chosen, or starts one locate request whose
	 * result arrives in locationTaskListener. Each call fetches the LocationTask for the activity
	 * and sets the listener again before starting.
	 */
	private void getLocation()
	{
		String city = AppDataCache.getInstance().getCity();
		if (!StringUtil.isEmpty(city))
		{
			mIsSelectCity = true;
			tv_location.setText(city);
		}
		else
		{
			mLocationTask = LocationTask.getInstance(getActivity());
			mLocationTask.setOnLocationGetListener(locationTaskListener);
			mLocationTask.startSingleLocate();
		}
	}
	
	/**
	 * Sends the code as parameters from HttpParamHelper to Config.VERIFY_CODE. Both outcomes reach
	 * handleUiMessage, which dismisses the dialog shown in onClick.
	 */
	private void verifyCode()
	{
		String code = et_code.getText().toString();
		AsyncHttpTask.post(Config.VERIFY_CODE, HttpParamHelper.getInstance()
				.getVerifyCodeRequestParm(code),
				new HttpHandler<String>("", String.class)
				{
					@Override
					public void onFinish(String data, HttpError error)
					{
						// A request counts as failed when HttpErrorHelper reports an error for the
						// body or the error object. The failure message carries a readable reason
						// for the toast.
						if (HttpErrorHelper.isRequestError(data, error))
						{
							Message msg = new Message();
							msg.what = MSG_UI_VERIFY_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(
									getActivity(), data, error);
							sendUiMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = MSG_UI_VERIFY_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}
				}, false, false, true);
	}
	
	/**
	 * Posts an empty parameter table. The raw response body is parsed later, in handleUiMessage.
	 */
	private void getBroadcastTitle()
	{
		AsyncHttpTask.post(Config.BROADCAST_TITLE,
				new Hashtable<String, Object>(),
				new HttpHandler<String>("", String.class)
				{
					@Override
					public void onFinish(String data, HttpError error)
					{
						if (HttpErrorHelper.isRequestError(data, error))
						{
							Message msg = new Message();
							msg.what = MSG_UI_GET_BROADCAST_TITLE_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(
									getActivity(), data, error);
							sendUiMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = MSG_UI_GET_BROADCAST_TITLE_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}
				}, false, false, true);
	}
	
	/**
	 * Identifies the user by the login telephone number of the cached user loaded in initUserData.
	 */
	private void sign()
	{
		AsyncHttpTask.post(Config.SIGN, HttpParamHelper.getInstance()
				.getSignRequestParm(mUserEnitity.getLogin_telephone_number()),
				new HttpHandler<String>("", String.class)
				{
					@Override
					public void onFinish(String data, HttpError error)
					{
						if (HttpErrorHelper.isRequestError(data, error))
						{
							Message msg = new Message();
							msg.what = MSG_UI_SIGN_FAILED;
							msg.obj = HttpErrorHelper.getRequestErrorReason(
									getActivity(), data, error);
							sendUiMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = MSG_UI_SIGN_SUCCESS;
							msg.obj = data;
							sendUiMessage(msg);
						}
					}
				}, false, false, true);
	}
	
	@Override
	protected void handleUiMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_UI_GET_BROADCAST_TITLE_SUCCESS:
				// Clearing first means the list holds only the latest parse, with no titles left
				// over from an earlier response.
				mBroadTitleList.clear();
				mBroadTitleList.addAll(HttpParseHelper.getInstance()
						.parseBroadTitleList(msg.obj.toString()));
				initBroadcastTitle();
				break;
			case MSG_UI_GET_BROADCAST_TITLE_FAILED:
				// A failed title request is ignored: the list and the scrolling text keep their
				// previous contents.
				break;
			case MSG_UI_SIGN_SUCCESS:
				int credits = HttpParseHelper.getInstance().parseCredit(
						msg.obj.toString());
				int oldCredits = AppDataCache.getInstance().getCredits();
				// The response carries the new credit total, and the gain is that total minus the
				// cached credits. For example, 15 returned with 10 cached gives 15 - 10 = 5. If
				// the gain is zero or negative, nothing is updated and no toast appears.
				int jif = credits - oldCredits;
				if (jif > 0)
				{
					showToast("签到成功,获得积分" + jif);
					AppDataCache.getInstance().setIsSign(true);
					// The cached user takes the new total too, so a later profile save keeps it.
					UserEnitity user = AppDataCache.getInstance().getUserEnitity();
					user.setCredits(credits);
					AppDataCache.getInstance().setUserEnitity(new Gson().toJson(user));
					// MainMineFragment listens for this action and refreshes its credits label.
					getActivity().sendBroadcast(new Intent(BroadcastAction.ACTION_UPDATE_INFO_JIFENG));
					// Storing the sign time makes setSignStatus disable the control until the day
					// changes.
					AppDataCache.getInstance().setSystime(
							System.currentTimeMillis());
					tv_jifen.setText(AppDataCache.getInstance().getCredits()
							+ "积分");
					setSignStatus();
				}
				break;
			case MSG_UI_SIGN_FAILED:
				showToast(msg.obj.toString());
				break;
			case MSG_UI_VERIFY_SUCCESS:
				if (mLoadingDialog != null)
				{
					mLoadingDialog.dismiss();
				}
				// Both verify outcomes close the dialog and clear the field, so the next attempt
				// starts with an empty code.
				et_code.setText("");
				showToast("验证成功");
				break;
			case MSG_UI_VERIFY_FAILED:
				if (mLoadingDialog != null)
				{
					mLoadingDialog.dismiss();
				}
				et_code.setText("");
				showToast(msg.obj.toString());
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mReceiver != null)
		{
			// Unregisters from the same activity used in registerBroadcast.
			getActivity().unregisterReceiver(mReceiver);
		}
	}
	
	/**
	 * Handles only the three actions added in registerBroadcast. Profile and head-image updates
	 * both reload everything through initUserData.
	 */
	private class UpdateBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(
					BroadcastAction.ACTION_UPDATE_CITY_SUCCESS))
			{
				String city = intent.getStringExtra("city");
				// An empty or missing city extra is ignored. Otherwise the city becomes chosen, so
				// a location result still pending leaves it untouched.
				if (!StringUtil.isEmpty(city))
				{
					mIsSelectCity = true;
					tv_location.setText(city);
					AppDataCache.getInstance().setCity(city);
				}
			}
			else if (intent.getAction().equals(
					BroadcastAction.ACTION_UPDATE_INFO_SUCCESS))
			{
				initUserData();
			}
			else if (intent.getAction().equals(
					BroadcastAction.ACTION_UPDATE_HEAD_SUCCESS))
			{
				initUserData();
			}
		}
	}
}
