/*
 * Read-only bean with getters only; the content, the image url string and the creation time are
 * all kept as unparsed strings.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class ComplainEnitity extends BaseEnitity {

	private static final long serialVersionUID = 4181107353795944442L;

	private String content;
	private String upload_images_urls;
	private String createtime;

	public String getContent() {
		return content;
	}
	public String getUpload_images_urls() {
		return upload_images_urls;
	}
	public String getCreatetime() {
		return createtime;
	}
}
