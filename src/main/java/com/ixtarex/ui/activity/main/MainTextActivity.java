package com.ixtarex.ui.activity.main;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.framework.base.BaseFragmentActivity;
import com.ixtarex.R;

/**
 * 关于我们---文本介绍
 */
public class MainTextActivity extends BaseFragmentActivity {

	/** 返回 **/
	private ImageView iv_back;
	/** 标题 **/
	private TextView tv_title;
	/** 详细介绍 **/
	private TextView tv_detail;
	/** 公司名称 **/
	private TextView tv_company;
	/** Copyright 内容 **/
	private TextView tv_email;
	/** 文本介绍 **/
	private TextView tv_content;
	/** 平台首页 **/
	private FrameLayout fl_pingtai;
	/** 其他 **/
	private ScrollView sv_qita;
	/** 联系电话 **/
	private TextView tv_tel;
	/** 总部座机 **/
	private TextView tv_phone;
	/** 网址 **/
	private TextView tv_url;
	/** 邮箱 **/
	private TextView tv_emails;
	/** 标题 **/
	private String mTitle;
	/** 模块名称 **/
	private String mModuleName;
	/** 内容 **/
	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_text);
		initView();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// setOnClickListener(this) compiles because the base class is a View.OnClickListener; the
		// onClick override below handles the back button.
		iv_back.setOnClickListener(this);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_email = (TextView) findViewById(R.id.tv_email);
		sv_qita = (ScrollView) findViewById(R.id.sv_qita);
		tv_content = (TextView) findViewById(R.id.tv_content);
		fl_pingtai = (FrameLayout) findViewById(R.id.fl_pingtai);
		// 联系电话
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		// 总部座机
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// 网址
		tv_url = (TextView) findViewById(R.id.tv_url);
		// 邮箱
		tv_emails = (TextView) findViewById(R.id.tv_emails);
	}

	private void initData() {
		// All three extras are read once here, so the page shown is fixed for the life of the
		// activity.
		mTitle = getIntent().getStringExtra("title");
		mModuleName = getIntent().getStringExtra("name");
		mContent = getIntent().getStringExtra("content");
		tv_title.setText(mTitle);
		// For these digit codes equalsIgnoreCase matches exactly as equals would.
		if (mContent.equalsIgnoreCase("1")) {
			sv_qita.setVisibility(View.GONE);
			fl_pingtai.setVisibility(View.VISIBLE);
			tv_detail.setText(getResources().getString(R.string.litu_introduce));
			tv_company.setText("演示企业");
			tv_email.setText("Copyright  2008-2015");
			tv_company.setVisibility(View.VISIBLE);
			tv_email.setVisibility(View.VISIBLE);
		} else if (mContent.equalsIgnoreCase("2")) {
			// Html.fromHtml turns the resource's markup into styled text before it is set on
			// tv_content.
			tv_content.setText(Html.fromHtml(getResources().getString(
					R.string.litu_member)));
		} else if (mContent.equalsIgnoreCase("3")) {
			sv_qita.setVisibility(View.GONE);
			fl_pingtai.setVisibility(View.VISIBLE);
			// Code "3" reuses the same frame layout as "1" but hides the introduction so that only
			// the contact lines show.
			tv_detail.setVisibility(View.GONE);
			tv_tel.setText("联系电话:000-0000-000");
			tv_tel.setVisibility(View.VISIBLE);
			tv_phone.setText("总部座机：0000-0000000");
			tv_phone.setVisibility(View.VISIBLE);
			tv_url.setText("网址 www.company.example");
			tv_url.setVisibility(View.VISIBLE);
			tv_emails.setText("邮箱：contact@mail.example");
			tv_emails.setVisibility(View.VISIBLE);
		} else if (mContent.equalsIgnoreCase("4")) {
			tv_content.setText(Html.fromHtml(getResources().getString(
					R.string.litu_register)));
		} else if (mContent.equalsIgnoreCase("5")) {
			// Codes "2" and "5" and the final else all show the same member resource.
			tv_content.setText(Html.fromHtml(getResources().getString(
					R.string.litu_member)));
		} else {
			tv_content.setText(Html.fromHtml(getResources().getString(
					R.string.litu_member)));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			// Closes through the base class's animated finish rather than a plain finish().
			super.finishAnimationActivity();
			break;

		default:
			break;
		}
	}

}
