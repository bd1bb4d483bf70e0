/*
 * Read-only bean: the text, the image url string and the update time are kept as strings with
 * getters only, and stay null until filled from outside.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class CommentEnitity extends BaseEnitity {

	private static final long serialVersionUID = 4266167043375539311L;

	private String evaluation;
	private String evaluation_image_urls;
	private String updatetime;

	public String getEvaluation() {
		return evaluation;
	}
	public String getEvaluation_image_urls() {
		return evaluation_image_urls;
	}
	public String getUpdatetime() {
		return updatetime;
	}
}
