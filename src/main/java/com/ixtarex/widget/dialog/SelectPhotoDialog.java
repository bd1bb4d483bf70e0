/*
 * A photo-source sheet pinned to the bottom of the screen at full width; it closes on any of its
 * three options and then passes the tapped view to the caller's listener.
 */
package com.ixtarex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtarex.R;

/**
 * 底部的选择照片对话框：拍照(tv_camera)、相册(tv_photo)、取消；点击后关闭，并把点击交给listener
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {

	private View.OnClickListener mListener;

	public SelectPhotoDialog(Context context, View.OnClickListener listener) {
		super(context, R.style.Dialog);
		mListener = listener;
		setContentView(R.layout.dialog_select_photo);
		getWindow().setGravity(Gravity.BOTTOM);
		// The window layout is set after the content, so the sheet fills the width and only wraps
		// its height.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.tv_camera).setOnClickListener(this);
		findViewById(R.id.tv_photo).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The listener tells the options apart by the view id, so it gets tv_cancel too and should
		// simply ignore it.
		mListener.onClick(v);
	}
}
