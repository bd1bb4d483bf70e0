/*
 * Writes a bitmap to a file as JPEG at quality 90, through an instance method.
 */
package com.framework.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/** Writes the bitmap as JPEG to the given path */
	public void SavePicInSdcard(Bitmap bitmap, String path) {
		try {
			// An IOException is only printed, so the caller cannot tell whether the file was
			// written.
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
