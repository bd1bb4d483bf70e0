/*
 * A text view used as the list's tips line; list base classes hide it after a successful load.
 */
package com.ixtarex.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表上方的提示文字，列表有数据时由列表基类隐藏
 */
public class TipsLayout extends TextView {

	public TipsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param type 提示类型，5为列表为空（目前只有这一种）
	 * @param tips 显示的文字
	 */
	public void show(int type, String tips) {
		// The type argument is not read; only the text and the visibility change.
		setText(tips);
		setVisibility(VISIBLE);
	}
}
