/*
 * Draws the letters A to Z down the view in equal bands and reports the letter under the finger as
 * it moves. mChoose remembers the last letter reported, so each letter is reported once until the
 * finger lifts.
 */
package com.ixtarex.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.framework.util.ScreenUtil;

/**
 * 竖排的A-Z字母索引，手指划过的字母交给OnTouchingLetterChangedListener
 */
public class MyLetterListView extends View {

	private static final int COUNT = 26;
	private OnTouchingLetterChangedListener mListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is chosen, so the first touch always reports.
	 */
	private int mChoose = -1;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(ScreenUtil.dip2px(12));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The baseline is the band top plus half of the band height plus the text size. For a
		// 520px view, h is 20, so with 24px text the letter B (i 1) sits at 20 + 22 = 42.
		float h = getHeight() / (float) COUNT;
		for (int i = 0; i < COUNT; i++) {
			canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f, h * i + (h + mPaint.getTextSize()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Lifting or cancelling forgets the choice, so touching the same letter again reports it
		// again.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			return true;
		}
		// The y position maps to a band: y 250 on a 520px view gives 250 / 520 × 26 = 12.5, cast
		// to 12, which is M. Results outside 0 to 25, such as from a finger dragged below the
		// view, are ignored.
		int i = (int) (event.getY() / getHeight() * COUNT);
		if (i != mChoose && i >= 0 && i < COUNT) {
			mChoose = i;
			// Only a change of letter reaches the listener, so a finger resting on one band calls
			// it once.
			mListener.onTouchingLetterChanged(String.valueOf((char) ('A' + i)));
		}
		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
