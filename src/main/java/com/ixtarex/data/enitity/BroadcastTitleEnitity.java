/*
 * Serializable holder of one banner_content string, readable through its getter and never set by
 * this class.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class BroadcastTitleEnitity extends BaseEnitity {

	private static final long serialVersionUID = -2589120562091990385L;

	private String banner_content;

	public String getBanner_content() {
		return banner_content;
	}
}
