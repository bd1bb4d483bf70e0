/*
 * LocationTask calls onLocationGet on the main thread, once for each single locate.
 */
package com.ixtarex.listener;

import com.ixtarex.data.enitity.PositionEntity;

/**
 * 定位结果回调
 */
public interface OnLocationGetListener {

	void onLocationGet(PositionEntity positionEntity);

	void onRegecodeGet(PositionEntity positionEntity);
}
