/*
 * Static photo helpers: Base64 JPEG text at quality 80, timestamped file names, and copying a
 * picker's answer into the file that was requested.
 */
package com.framework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtil {

	/** JPEG, Base64 without line breaks */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static String getPhotoFileName() {
		// The quoted IMG is literal text, giving IMG_, then the date digits, an underscore, the
		// time digits and .jpg. Because the resolution is one second, two calls within the same
		// second return the same name.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
	}

	/**
	 * A picker that ignores EXTRA_OUTPUT and the crop extras answers with the picked picture's uri
	 * instead of writing the file: that picture is copied to the file it was asked to write.
	 */
	public static void copyPicked(Context context, Intent data, File file) {
		// If the intent points at the target file itself, the picker already wrote it, and copying
		// a file onto itself would truncate the source.
		if (data == null || data.getData() == null || data.getData().equals(Uri.fromFile(file))) {
			return;
		}
		try {
			InputStream in = context.getContentResolver().openInputStream(data.getData());
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
