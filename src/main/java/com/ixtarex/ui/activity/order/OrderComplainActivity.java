/*
 * Reuses the complaint screen but sends its text and Base64 image list to the order-complaint
 * endpoint. The order id is read from the "id" extra each time a report is sent.
 */
package com.ixtarex.ui.activity.order;

import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpHandler;
import com.ixtarex.app.Config;
import com.ixtarex.logic.HttpParamHelper;
import com.ixtarex.ui.activity.mine.ComplainActivity;

/**
 * 订单投诉：与投诉相同的界面，extra "id" 为订单id
 */
public class OrderComplainActivity extends ComplainActivity {

	@Override
	protected void report(String content, String base64ImageArray, HttpHandler<String> handler) {
		AsyncHttpTask.post(Config.REPORT_ORDER, HttpParamHelper.getInstance().getReportOrderRequestParm(
				getIntent().getStringExtra("id"), content, base64ImageArray), handler, false, false, true);
	}
}
