/*
 * Copies the bundled city database into the app's database folder once, then opens it.
 * openDateBase must run before closeDatabase.
 */
package com.ixtarex.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtarex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 城市数据库：首次打开时把res/raw/china_city_name.db复制到DB_PATH
 */
public class DBManager {

	public static final String DB_NAME = "china_city_name.db";
	/** 数据库所在目录，构造时按应用的数据库目录设置 */
	public static String DB_PATH;

	private Context mContext;
	private SQLiteDatabase mDatabase;

	public DBManager(Context context) {
		mContext = context;
		// Static and overwritten by every new instance, so all instances share the path of the
		// last context passed in.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent();
	}

	public void openDateBase() {
		File file = new File(DB_PATH, DB_NAME);
		try {
			// The file is copied only when missing, so a newer bundled file never replaces an
			// existing copy. Copy errors are printed, and the open still runs.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream is = mContext.getResources().openRawResource(R.raw.china_city_name);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	public void closeDatabase() {
		mDatabase.close();
	}
}
