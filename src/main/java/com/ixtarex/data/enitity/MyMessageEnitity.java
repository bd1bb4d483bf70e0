/*
 * Read-only bean with getters only; id, title, content and creation time are plain strings, so any
 * date parsing is left to the caller.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class MyMessageEnitity extends BaseEnitity {

	private static final long serialVersionUID = -1752410431023153606L;

	private String id;
	private String title;
	private String content;
	private String createtime;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
}
