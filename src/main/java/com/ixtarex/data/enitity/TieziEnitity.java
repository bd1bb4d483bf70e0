/*
 * Read-only bean with getters only for a post. Title, content and image urls are strings, and the
 * evaluation and praise totals are ints that read 0 when absent. The creation time is an unparsed
 * string.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class TieziEnitity extends BaseEnitity {

	private static final long serialVersionUID = 6503015443985949486L;

	private String post_title;
	private String post_content;
	private String post_image_urls;
	private int evaluation_total_count;
	private int praise_total_count;
	private String createtime;

	public String getPost_title() {
		return post_title;
	}
	public String getPost_content() {
		return post_content;
	}
	public String getPost_image_urls() {
		return post_image_urls;
	}
	public int getEvaluation_total_count() {
		return evaluation_total_count;
	}
	public int getPraise_total_count() {
		return praise_total_count;
	}
	public String getCreatetime() {
		return createtime;
	}
}
