/*
 * Hosts the four-tab main screen and starts the app's background services. onCreate builds the
 * tabs and starts push, then queues a background message that registers the chat account. The
 * registration result returns as a UI message that triggers chat login, which then loads groups,
 * conversations and a fixed contact list. initViewData also starts an update check, whose callback
 * fills the app* fields and posts MSG_UI_CHECK_SUCCESS, and checks the cached service category.
 * Tab selection always goes through switchTab, which keeps the radio group and the pager in step.
 */
package com.ixtarex.ui.activity.main;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.framework.base.BaseWorkerFragmentActivity;
import com.framework.util.ScreenUtil;
import com.framework.util.StringUtil;
import com.ixtarex.R;
import com.ixtarex.app.LituApplication;
import com.ixtarex.broadcast.Utils;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.ui.activity.chat.Constant;
import com.ixtarex.ui.activity.chat.DemoHXSDKHelper;
import com.ixtarex.ui.activity.chat.activity.ChatAllHistoryFragment;
import com.ixtarex.ui.activity.chat.db.UserDao;
import com.ixtarex.ui.activity.chat.domain.User;
import com.ixtarex.ui.activity.mine.MyInforActivity;
import com.ixtarex.ui.adapter.ViewPagerAdapter;
import com.ixtarex.widget.custom.NoScrollViewPager;
import com.ixtarex.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面，包含选择四个tab
 */
public class MainActivity extends BaseWorkerFragmentActivity {
	
	// 后台环信注册
	private static final int MSG_BACK_IM_REGISTER = 1;
	/**
	 * MSG_BACK_IM_REGISTER is handled by handleBackgroundMessage; these three codes go to
	 * handleUiMessage.
	 */
	private static final int MSG_UI_IM_REGISTER_FAILED = 2;
	private static final int MSG_UI_IM_REGISTER_SUCCESS = 3;
	private static final int MSG_UI_CHECK_SUCCESS = 4;
	
	private NoScrollViewPager mViewPager;	// 因为禁用了滑动，所以不会滑动过去
	private RadioButton mRbArtist;
	private RadioButton mRbChat;
	private RadioButton mRbOrder;
	private RadioButton mRbMine;
	private RadioGroup mRgBanner;
	private ChatAllHistoryFragment mChatAllHistoryFragment;
	private MainHomeFragment mMainArtistFragment;	//艺人首页fragment
	private MainOrderFragment mMainOrderFragment;	// 主订单页面
	private MainMineFragment mMineFragment;
	private ViewPagerAdapter mPagerAdapter;
	private ArrayList<Fragment> mFragments = null;
	/**
	 * -1 matches no real tab, so the first switchTab call always runs, even for index 0.
	 */
	private int mSelectIndex = -1;
	/**
	 * Holds the time of the last back press that showed the exit toast. It starts at 0, so the
	 * first press always shows the toast.
	 */
	private long mExitTime = 0;
	/**
	 * The starting tab, taken from the "index" extra with 0 as the default. It must be 0 to 3,
	 * because switchTab uses it as a radio group child index.
	 */
	private int mIndex = 0;
	
	/**
	 * Set by the update callback just before it posts MSG_UI_CHECK_SUCCESS. The dialog shows
	 * appVersionName and opens appUrl when the user confirms.
	 */
	private String appUrl;
	private String appVersionName;
	private int appVersionCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_main);
		initView();
		initViewData();
		initBaiduPush();
		
		// Registration is queued to handleBackgroundMessage, and its outcome comes back only
		// through UI messages.
		sendEmptyBackgroundMessage(MSG_BACK_IM_REGISTER);
		
	}
	
	@Override
	public void handleBackgroundMessage(Message msg) {
		super.handleBackgroundMessage(msg);
		switch (msg.what) {
		case MSG_BACK_IM_REGISTER:
			try {
				// The account name is the fixed prefix plus the cached phone. imLoginIn builds the
				// same name, so the two places must stay in step.
				String account = "hxyh" + AppDataCache.getInstance().getPhone();
				String password = "123456";
				EMChatManager.getInstance().createAccountOnServer(account, password);
				sendEmptyUiMessage(MSG_UI_IM_REGISTER_SUCCESS);
			} catch (EaseMobException e) {
				//注册失败
				int errorCode = e.getErrorCode();
				// Only -1015 is treated as success. Every other code, including -1001 and -1021,
				// ends as a failure.
				if (errorCode == -1001) {
					sendEmptyUiMessage(MSG_UI_IM_REGISTER_FAILED);
				} else if (errorCode == -1015) {
					// 账号已存在，按注册成功处理
					sendEmptyUiMessage(MSG_UI_IM_REGISTER_SUCCESS);
				} else if (errorCode == -1021) {
					sendEmptyUiMessage(MSG_UI_IM_REGISTER_FAILED);
				} else {
					sendEmptyUiMessage(MSG_UI_IM_REGISTER_FAILED);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		switch (msg.what) {
		case MSG_UI_IM_REGISTER_SUCCESS:
			// Chat login starts only after registration succeeded or the account already existed.
			// A failure stops at a toast, so no login is attempted.
			imLoginIn();
			break;
		case MSG_UI_IM_REGISTER_FAILED:
			showToast(R.string.login_failure_failed);
			break;
		case MSG_UI_CHECK_SUCCESS:
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// Only the confirm button acts; any other id falls to default and does nothing in this
			// listener.
			TipDialog tip = new TipDialog(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_btn_sure:
						Uri uri = Uri.parse(appUrl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
						break;
					default:
						break;
					}
				}
			});
			// appVersionName was set by the callback before it sent this message, so the text
			// shows the version just found.
			tip.setMessage("发现新版本" + appVersionName + ",马上更新？");
			tip.setBtnCancel("下次再说");
			tip.setBtnSure("现在更新");
			tip.show();
			break;
		default:
			break;
		}
	}
	
	private void imLoginIn () {
		final String currentUsername = "hxyh" + AppDataCache.getInstance().getPhone();
		final String currentPassword = "123456";
		// onSuccess hops to the UI thread with runOnUiThread before it touches application state.
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {// 回调
			@Override
			public void onSuccess() {
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The credentials are stored before data loading, so they stay set even if
						// the loading below throws.
						LituApplication.getInstance().setUserName(currentUsername);
						LituApplication.getInstance().setPassword(currentPassword);
						try {
							// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							//初始化好友模块
							initializeContacts();
						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败，不让进入主页面
							runOnUiThread(new Runnable() {
								// This runs already on the UI thread, so this runnable is queued
								// and runs after the current one. After a load failure the chat
								// session is logged out, and the return skips the success log.
								public void run() {
									DemoHXSDKHelper.getInstance().logout(true,null);
									Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
								}
							});
							return;
						}
						Log.d("main", "登陆聊天服务器成功！");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// A failed login is only logged; there is no retry and no message to the user.
				Log.d("main", "登陆聊天服务器失败！");
				Log.d("main", code+"密码"+message);
			}
		});
	}
	
	/**
	 * 初始化好友模块
	 */
	private void initializeContacts() {
		// The map is keyed by username, and each entry's key equals its username, so each fixed
		// contact appears once. These three entries make up the whole list written here.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername(Constant.NEW_FRIENDS_USERNAME);
		String strChat = getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);
		userlist.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername(Constant.GROUP_USERNAME);
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put(Constant.GROUP_USERNAME, groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername(Constant.CHAT_ROBOT);
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put(Constant.CHAT_ROBOT, robotUser);

		// 存入内存
		DemoHXSDKHelper.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	
	/**
	 * 初始化百度推送
	 */
	private void initBaiduPush () {
		// 自定义Notificaion样式，百度云推
		Resources resource = getResources();
		String pkgName = getPackageName();
		// Push is started with the key from the manifest meta-data "api_key", before the builder
		// and tags are set.
		PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));

		// Layout and view ids are looked up by name at runtime; getIdentifier returns 0 for a name
		// that doesn't exist.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resource.getIdentifier("notification_custom_builder", "layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));

		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);  // 设置自动清除
		cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);  // 设置通知方式(振动)  
		cBuilder.setStatusbarIcon(getApplicationInfo().icon);  // 设置状态栏的通知图标
		cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));  // 设置通知栏横条的图标
		cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());  // 设置提示音，铃声   
		// The custom builder is registered under id 1.
		PushManager.setNotificationBuilder(this, 1, cBuilder);
		
		List<String> tags = new ArrayList<String>();
		// The device gets a single tag: the cached phone number.
		String tag = AppDataCache.getInstance().getPhone();
		tags.add(tag);
		PushManager.setTags(this, tags);
	}

	private void initView() {
		mRgBanner = (RadioGroup) findViewById(R.id.rg_banner);
		mRbArtist = (RadioButton) findViewById(R.id.rb_artist);
		mRbChat = (RadioButton) findViewById(R.id.rb_chat);
		mRbOrder = (RadioButton) findViewById(R.id.rb_order);
		mRbMine = (RadioButton) findViewById(R.id.rb_mine);
		
		// Clicks are also routed to onClick, because tapping the already-checked button fires no
		// check change. The guard in switchTab makes the double call harmless.
		mRbArtist.setOnClickListener(this);
		mRbChat.setOnClickListener(this);
		mRbOrder.setOnClickListener(this);
		mRbMine.setOnClickListener(this);
		
		mViewPager = (NoScrollViewPager) findViewById(R.id.vp_main);
	}
	
	private void initViewData() {
		mIndex = getIntent().getIntExtra("index", 0);
		
		Drawable artistIcon = getResources().getDrawable(R.drawable.selector_rb_artist);
		// setCompoundDrawables draws each icon using its own bounds, so each icon is given a 22dp
		// square first; without bounds it would not appear.
		artistIcon.setBounds(0, 0, ScreenUtil.dip2px(22), ScreenUtil.dip2px(22));
		mRbArtist.setCompoundDrawables(null, artistIcon, null, null);
		
		Drawable chatIcon = getResources().getDrawable(R.drawable.selector_rb_chat);
		chatIcon.setBounds(0, 0, ScreenUtil.dip2px(22), ScreenUtil.dip2px(22));
		mRbChat.setCompoundDrawables(null, chatIcon, null, null);
		
		Drawable orderIcon = getResources().getDrawable(R.drawable.selector_rb_order);
		orderIcon.setBounds(0, 0, ScreenUtil.dip2px(22), ScreenUtil.dip2px(22));
		mRbOrder.setCompoundDrawables(null, orderIcon, null, null);
		
		Drawable mineIcon = getResources().getDrawable(R.drawable.selector_rb_mine);
		mineIcon.setBounds(0, 0, ScreenUtil.dip2px(22), ScreenUtil.dip2px(22));
		mRbMine.setCompoundDrawables(null, mineIcon, null, null);

		// The order of this list must match the radio group's child order: 0 artist, 1 chat, 2
		// order, 3 mine. Both listeners and switchTab rely on it.
		mFragments = new ArrayList<Fragment>();
		mMainArtistFragment = MainHomeFragment.newInstance();
		mChatAllHistoryFragment = new ChatAllHistoryFragment();
		mMainOrderFragment = MainOrderFragment.newInstance();
		mMineFragment = MainMineFragment.newInstance();
		mFragments.add(mMainArtistFragment);
		mFragments.add(mChatAllHistoryFragment);
		mFragments.add(mMainOrderFragment);
		mFragments.add(mMineFragment);
		// The limit equals the page count (4), so every fragment stays alive while tabs change.
		mViewPager.setOffscreenPageLimit(mFragments.size());
		mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mPagerAdapter.setFragments(mFragments);
		mViewPager.setAdapter(mPagerAdapter);
		mRgBanner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_artist:
					switchTab(0);
					break;
				case R.id.rb_chat:
					switchTab(1);
					break;
				case R.id.rb_order:
					switchTab(2);
					break;
				case R.id.rb_mine:
					switchTab(3);
					break;
				default:
					break;
				}
			}
		});

		// Applies the starting tab. Because mSelectIndex is still -1, this call always takes
		// effect.
		switchTab(mIndex);
		
		//调用百度检查更新
		BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback());
		
		checkServiceCategory();
	}
	
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
        @Override
        public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
        	// A null info means there is no newer version, which is only logged.
        	if (null != info) {
        		appVersionName = info.getAppVersionName();
        		appVersionCode = info.getAppVersionCode();
        		appUrl = info.getAppUrl();
        		Message msg = new Message();
        		msg.what = MSG_UI_CHECK_SUCCESS;
        		sendUiMessage(msg);
        	} else {
        		Log.d("main", "当前已是最新版本！");
        	}
        }

	}

	private void checkServiceCategory () {
		String sc = AppDataCache.getInstance().getServiceCategory();
		// An empty or one-character category is left as is, while two or more characters bring up
		// the dialog. For example, "a" only logs, but "ab" shows the prompt.
		if (StringUtil.isEmpty(sc) || sc.length() <= 1) {
			Log.d("main", "服务类型无需修改");
		} else {
			TipDialog sctip  = new TipDialog(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_btn_sure:
						Intent it = new Intent(MainActivity.this, MyInforActivity.class);
						it.putExtra(MyInforActivity.CHOSEBY, MyInforActivity.CHOSEBYCHECKSC);
						startActivity(it);
						break;
					default:
						break;
					}
				}
			});
			sctip.setMessage("您的服务内容异常，请重新选择！");
			// The cancel button is hidden and the dialog can't be cancelled, so the confirm button
			// is the only control offered. It opens MyInforActivity in the CHOSEBYCHECKSC mode.
			sctip.setBtnCancelVisible(View.GONE);
			sctip.show();
			sctip.setCancelable(false);
		}
	}
	
	/**
	 * 改变当前选择的tab
	 * @param index
	 */
	public void switchTab(int index) {
		if (mSelectIndex != index) {
			// mSelectIndex is updated before check(), because check() fires onCheckedChanged,
			// which calls switchTab again with the same index; the guard then ends that nested
			// call.
			mSelectIndex = index;
			// getChildAt assumes the children are in tab order. An index outside 0 to 3 gives null
			// and throws here.
			mRgBanner.check(mRgBanner.getChildAt(index).getId());
			// 取消滑动动画
			mViewPager.setCurrentItem(index, false);
			// Runs only when the tab actually changed, so repeated calls with the same index cost
			// nothing.
			mPagerAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_order:
			switchTab(2);
			break;
		case R.id.rb_artist:
			switchTab(0);
			break;
		case R.id.rb_mine:
			switchTab(3);
			break;
		case R.id.rb_chat:
			switchTab(1);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, a first press at time t shows the toast, and a second press at t+1500
			// finishes the screen. A press at t+2500 instead shows the toast again and resets the
			// time.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				showToast(R.string.common_exit_again);
				mExitTime = System.currentTimeMillis();
			} else {
				super.finishAnimationActivity();
			}
			// Returning true consumes the back key, so the default handling doesn't finish the
			// screen on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
