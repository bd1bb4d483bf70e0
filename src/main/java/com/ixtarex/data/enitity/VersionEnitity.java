/*
 * version_code is an int, so it compares numerically; version_name and download_url are strings,
 * and the class has getters only.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class VersionEnitity extends BaseEnitity {

	private static final long serialVersionUID = -6819774848704592281L;

	private int version_code;
	private String version_name;
	private String download_url;

	public int getVersion_code() {
		return version_code;
	}
	public String getVersion_name() {
		return version_name;
	}
	public String getDownload_url() {
		return download_url;
	}
}
