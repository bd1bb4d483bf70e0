/*
 * Decides whether a request failed from the HttpError and the JSON body, and picks the text to
 * show when it did.
 */
package com.ixtarex.logic;

import android.content.Context;

import com.framework.network.HttpError;
import com.framework.util.StringUtil;
import com.ixtarex.R;

import org.json.JSONObject;

/**
 * 判断应答是否失败，并给出失败原因
 */
public class HttpErrorHelper {

	/** true when no answer came, the body is empty or not JSON, or its code is not 0 */
	public static boolean isRequestError(String data, HttpError error) {
		if (error != null || StringUtil.isEmpty(data)) {
			return true;
		}
		try {
			// optInt defaults to -1, so a body without a code counts as failed. It also converts
			// the string "0" to 0, so {"code":"0"} counts as success.
			return new JSONObject(data).optInt("code", -1) != 0;
		} catch (Exception e) {
			return true;
		}
	}

	/** the server's msg, or the network failure text when no answer came */
	public static String getRequestErrorReason(Context context, String data, HttpError error) {
		if (error != null) {
			return context.getString(R.string.common_network_error);
		}
		return HttpParseHelper.getInstance().parseMsg(data);
	}
}
