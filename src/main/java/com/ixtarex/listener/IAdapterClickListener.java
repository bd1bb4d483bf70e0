/*
 * Lets an adapter report which child view was tapped and in which row.
 */
package com.ixtarex.listener;

/**
 * 列表项里的控件点击，id为被点控件的id
 */
public interface IAdapterClickListener {

	void adapterClick(int id, int position);
}
