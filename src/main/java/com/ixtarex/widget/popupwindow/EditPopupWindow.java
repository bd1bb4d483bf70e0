/*
 * A popup menu with one delete entry; taps on it go straight to the caller's listener.
 */
package com.ixtarex.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.PopupWindow;

import com.ixtarex.R;

/**
 * 编辑菜单弹窗，只有删除(tv_delete)，点击交给listener
 */
public class EditPopupWindow extends PopupWindow {

	public EditPopupWindow(Context context, View.OnClickListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_edit, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The popup is not dismissed here, so the listener has to close it if it should go away.
		getContentView().findViewById(R.id.tv_delete).setOnClickListener(listener);
	}
}
