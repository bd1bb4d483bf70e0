/*
 * Builds one clickable menu row out of a text view: the text comes from the menu_text attribute,
 * the left icon comes from the layout, and a fixed arrow goes on the right, with 12dp padding
 * between them.
 */
package com.ixtarex.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.framework.util.ScreenUtil;
import com.ixtarex.R;

/**
 * 我的页面的一行菜单：左边图标（布局的drawableLeft）、menu_text文字、右边箭头
 */
public class MenuItem extends TextView {

	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuItem);
		setText(a.getString(R.styleable.MenuItem_menu_text));
		// The typed array is recycled as soon as the text has been read, because nothing else is
		// read from it.
		a.recycle();
		int padding = ScreenUtil.dip2px(12);
		setPadding(padding, 0, padding, 0);
		setCompoundDrawablePadding(padding);
		setGravity(Gravity.CENTER_VERTICAL);
		// Index 0 keeps the left drawable set by the layout, the right slot gets the arrow, and
		// the top and bottom slots are cleared.
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null,
				getResources().getDrawable(R.drawable.ic_more), null);
		setClickable(true);
	}
}
