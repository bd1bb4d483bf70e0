/*
 * Read-only bean with getters only for a customer's name, head image url, evaluation text and
 * creation time, all strings that stay null until filled.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class MyCommentEnitity extends BaseEnitity {

	private static final long serialVersionUID = -3510814623220749212L;

	private String customer_name;
	private String customer_head_image_url;
	private String evaluation;
	private String createtime;

	public String getCustomer_name() {
		return customer_name;
	}
	public String getCustomer_head_image_url() {
		return customer_head_image_url;
	}
	public String getEvaluation() {
		return evaluation;
	}
	public String getCreatetime() {
		return createtime;
	}
}
