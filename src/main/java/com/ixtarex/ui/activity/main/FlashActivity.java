/*
 * Shows a splash screen that fades in an image and then opens the login screen. onCreate starts
 * the alpha animation and schedules a message for one second later; on the first launch it also
 * marks the welcome as seen in AppDataCache. handleUiMessage acts only on MSG_UI_GOTO_MAIN, which
 * it receives both from the animation's end and from the delayed message on later launches,
 * starting LoginActivity and finishing this screen.
 */
package com.ixtarex.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.framework.base.BaseFragmentActivity;
import com.ixtarex.R;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.ui.activity.login.LoginActivity;

/**
 * 开屏动画页面
 */
public class FlashActivity extends BaseFragmentActivity {
	private static final int MSG_UI_GOTO_WELCOME = 1;
	private static final int MSG_UI_GOTO_MAIN = 2;
	
	private ImageView iv_splash;
	private Animation mAlphaAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_flash);
		initView();
		switchActivity();
	}
	
	private void initView() {
		iv_splash = (ImageView)findViewById(R.id.iv_splash);
		mAlphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		iv_splash.setAnimation(mAlphaAnimation);
		mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation){
				// Navigation is posted when the fade ends, whether or not this is the first
				// launch.
				sendEmptyUiMessage(MSG_UI_GOTO_MAIN);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	private void switchActivity() {
		// On the first run, this sends the welcome code and sets the flag to true, so every later
		// launch takes the else branch.
		if(!AppDataCache.getInstance().getIsFirstWelcome()){
			sendEmptyUiMessageDelayed(MSG_UI_GOTO_WELCOME, 1000);
			AppDataCache.getInstance().setIsFirstWelcome(true);
		} else {
			sendEmptyUiMessageDelayed(MSG_UI_GOTO_MAIN, 1000);
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		// Any code other than MSG_UI_GOTO_MAIN falls to default and does nothing.
		switch (msg.what) {
		case MSG_UI_GOTO_MAIN:
			startActivity(new Intent(this, LoginActivity.class));
			super.finishAnimationActivity();
			break;
		default:
			break;
		}
	}

}
