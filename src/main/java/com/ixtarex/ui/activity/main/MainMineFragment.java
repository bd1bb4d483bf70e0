/*
 * Shows the profile tab: the cached user's name, credits and head image, plus entries that each
 * open another screen. Its data comes only from AppDataCache. initData reads it when the view is
 * built and again when the receiver gets a profile or head-image update. A credit update
 * broadcast, sent by the home tab after a sign-in that gains credits, rewrites only the credits
 * label. The receiver is registered on the host activity once and unregistered from it in
 * onDestroy.
 */
package com.ixtarex.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseWorkerFragment;
import com.framework.util.DisplayImageOptionsFactory;
import com.ixtarex.R;
import com.ixtarex.app.Config;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.UserEnitity;
import com.ixtarex.ui.activity.chat.activity.ChatListActivity;
import com.ixtarex.ui.activity.mine.ComplainActivity;
import com.ixtarex.ui.activity.mine.MoreActivity;
import com.ixtarex.ui.activity.mine.MyAccountActivity;
import com.ixtarex.ui.activity.mine.MyInforActivity;
import com.ixtarex.ui.activity.mine.MyJifenActivity;
import com.ixtarex.ui.activity.mine.MyMessageActivity;
import com.ixtarex.ui.activity.mine.MypingjiaActivity;
import com.ixtarex.ui.activity.mine.RecommendActivity;
import com.ixtarex.ui.activity.mine.RenzhengShopActivity;
import com.ixtarex.widget.custom.MenuItem;
import com.ixtarex.widget.custom.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MainMineFragment extends BaseWorkerFragment implements
		View.OnClickListener
{
	private UpdateBroadcastReceiver mReceiver;
	private RoundImageView iv_user;
	private TextView tv_name;
	private TextView tv_jifen;
	private TextView tv_chat;
	private View mView;
	private UserEnitity mUserEnitity;
	private MenuItem mi_infor;
	private MenuItem mi_renzheng;
	private MenuItem mi_member;
	private MenuItem mi_share;
	private MenuItem mi_account;
	private MenuItem mi_more;
	private MenuItem mi_tousu;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	private TextView my_jifen;
	private TextView my_pingjia;
	private TextView my_message;
	private ImageView mIvBack;
	private TextView mTvTitle;
	
	public MainMineFragment()
	{
	}
	
	public static MainMineFragment newInstance()
	{
		MainMineFragment fragment = new MainMineFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_main_mine, container, false);
		initView(mView);
		initData();
		// Only once: a rebuilt view keeps the receiver, which reads the fields set above.
		if (mReceiver == null)
		{
			registerBroadcast();
		}
		return mView;
	}
	
	/**
	 * Listens for profile, head-image and credit updates, all handled in UpdateBroadcastReceiver.
	 */
	private void registerBroadcast()
	{
		mReceiver = new UpdateBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.ACTION_UPDATE_INFO_SUCCESS);
		filter.addAction(BroadcastAction.ACTION_UPDATE_HEAD_SUCCESS);
		filter.addAction(BroadcastAction.ACTION_UPDATE_INFO_JIFENG);
		getActivity().registerReceiver(mReceiver, filter);
	}
	
	private void initView(View view)
	{
		mTvTitle = (TextView)view.findViewById(R.id.tv_title);
		mIvBack = (ImageView) view.findViewById(R.id.iv_back);
		// The back arrow is hidden here, and the title text is set in initData.
		mIvBack.setVisibility(View.GONE);
		iv_user = (RoundImageView) view.findViewById(R.id.iv_user);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_jifen = (TextView) view.findViewById(R.id.tv_jifen);
		tv_chat = (TextView) view.findViewById(R.id.tv_chat);
		my_jifen = (TextView) view.findViewById(R.id.my_jifen);
		my_pingjia = (TextView) view.findViewById(R.id.my_pingjia);
		my_message = (TextView) view.findViewById(R.id.my_message);
		
		mi_infor = (MenuItem) view.findViewById(R.id.mi_infor);
		mi_renzheng = (MenuItem) view.findViewById(R.id.mi_renzheng);
		mi_member = (MenuItem) view.findViewById(R.id.mi_member);
		mi_share = (MenuItem) view.findViewById(R.id.mi_share);
		mi_account = (MenuItem) view.findViewById(R.id.mi_account);
		mi_more = (MenuItem) view.findViewById(R.id.mi_more);
		mi_tousu = (MenuItem) view.findViewById(R.id.mi_tousu);
		
		mi_infor.setOnClickListener(this);
		mi_renzheng.setOnClickListener(this);
		mi_member.setOnClickListener(this);
		mi_share.setOnClickListener(this);
		mi_account.setOnClickListener(this);
		mi_more.setOnClickListener(this);
		mi_tousu.setOnClickListener(this);
		// The chat entry is hidden but keeps its listener, so onClick's tv_chat case runs only if
		// the view is made visible.
		tv_chat.setVisibility(View.GONE);
		tv_chat.setOnClickListener(this);
		my_jifen.setOnClickListener(this);
		my_pingjia.setOnClickListener(this);
		my_message.setOnClickListener(this);
	}
	
	/**
	 * The receiver runs this again, so the title, cached user and loader are fetched anew each
	 * time. With no cached user, the name, credits and image keep what they showed before.
	 */
	private void initData()
	{
		mTvTitle.setText("个人中心");
		mUserEnitity = AppDataCache.getInstance().getUserEnitity();
		mDisplayImageOptions = DisplayImageOptionsFactory
				.getInstance(R.drawable.ic_default_head);
		mImageLoader = ImageLoader.getInstance();
		if (mUserEnitity != null)
		{
			tv_name.setText(mUserEnitity.getReal_name());
			// Credits come from AppDataCache.getCredits rather than from the user object, the same
			// source the home tab reads for its label.
			tv_jifen.setText(AppDataCache.getInstance().getCredits() + "积分");
			mImageLoader.displayImage(Config.IMAGE_HEAD_URL
					+ mUserEnitity.getHead_image_url(), iv_user,
					mDisplayImageOptions);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// One Intent variable serves every case: each case builds it and starts it from the host
		// activity.
		Intent it;
		switch (v.getId())
		{
			case R.id.tv_chat:
				it = new Intent(getActivity(), ChatListActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.my_jifen:
				it = new Intent(getActivity(), MyJifenActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.my_pingjia:
				it = new Intent(getActivity(), MypingjiaActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.my_message:
				it = new Intent(getActivity(), MyMessageActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.mi_infor:
				it = new Intent(getActivity(), MyInforActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.mi_account:
				it = new Intent(getActivity(), MyAccountActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.mi_renzheng:
				it = new Intent(getActivity(), RenzhengShopActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.mi_member:
				// MainTextActivity gets the page title, a name and a content key as string extras.
				// The values are passed as they stand.
				it = new Intent(getActivity(), MainTextActivity.class);
				it.putExtra("title", "会员须知");
				it.putExtra("name", "会员须知");
				it.putExtra("content", "5");
				getActivity().startActivity(it);
				break;
			case R.id.mi_share:
				it = new Intent(getActivity(), RecommendActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.mi_tousu:
				it = new Intent(getActivity(), ComplainActivity.class);
				getActivity().startActivity(it);
				break;
			case R.id.mi_more:
				it = new Intent(getActivity(), MoreActivity.class);
				getActivity().startActivity(it);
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
			// Unregisters from the activity it was registered on in registerBroadcast.
			getActivity().unregisterReceiver(mReceiver);
		}
	}
	
	private class UpdateBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(
					BroadcastAction.ACTION_UPDATE_INFO_SUCCESS))
			{
				initData();
			}
			else if (intent.getAction().equals(
					BroadcastAction.ACTION_UPDATE_HEAD_SUCCESS))
			{
				initData();
			}
			else if (intent.getAction().equals(
					BroadcastAction.ACTION_UPDATE_INFO_JIFENG))
			{
				// Only the credits label changes here; the name and image are left alone.
				tv_jifen.setText(AppDataCache.getInstance().getCredits()+"积分");
			}
		}
	}
}
