/*
 * Stores one string of JSON per screen class and per user in the BaseDataCache named
 * ActivityDataCache, reached through the lazily created getInstance singleton. Save, read and
 * clear each build the same key from the class simple name followed by the user id read from
 * AppDataCache at call time, so different users' data for one class land under different keys.
 */
package com.ixtarex.data.cache;

import android.content.Context;

import com.ixtarex.app.LituApplication;

public class ActivityDataCache extends BaseDataCache {

    private final static String CACHE_NAME = "ActivityDataCache";
    public static ActivityDataCache sDataCache = null;
    
	/**
	 * Created on the first call. Throws IllegalArgumentException while
	 * LituApplication.getInstance() returns null.
	 */
	public static synchronized ActivityDataCache getInstance() {
        if (sDataCache == null) {

            Context context = LituApplication.getInstance();
            if (context != null) {
            	sDataCache = new ActivityDataCache(context, CACHE_NAME);
            } else{
                throw new IllegalArgumentException("context is null!");
            }
        }
        return sDataCache;
    }
	
	public ActivityDataCache(Context context) {
		super(context);
		
	}
	
	public ActivityDataCache(Context context, String cacheFileName) {
		super(context, cacheFileName);
	}
	
	/**
	 * Key example: a class whose simple name is OrderActivity and user id 42 give OrderActivity42,
	 * the same key that getActivityData and clearActivityData build.
	 */
	public void saveAvtivityData(Class className, String jsonData){
		String key = className.getSimpleName() + AppDataCache.getInstance().getUserId();
		putString(key, jsonData);
	}
	
	public String getActivityData(Class className){
		String key = className.getSimpleName() + AppDataCache.getInstance().getUserId();
		return getString(key);
	}
	
	public void clearActivityData(Class className){
		String key = className.getSimpleName() + AppDataCache.getInstance().getUserId();
		remove(key);
	}
	
}
