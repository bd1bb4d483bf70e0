/*
 * Both folders are built once when the class loads, so the class must not be touched before
 * LituApplication.onCreate. The trailing separator lets callers append file names directly.
 */
package com.ixtarex.app;

import java.io.File;

/**
 * 图片目录，在应用的外部文件目录下，首次使用时创建
 */
public class SdcardConfig {

	public static final String PHOTO_FOLDER = folder("photo");
	public static final String CACHE_FOLDER = folder("cache");

	private static String folder(String name) {
		File dir = new File(LituApplication.getInstance().getExternalFilesDir(null), name);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
