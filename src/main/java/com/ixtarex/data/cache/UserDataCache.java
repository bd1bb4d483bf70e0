/*
 * Keeps string data per user in the BaseDataCache named UserDataCache, through a lazily created
 * synchronized singleton that throws IllegalArgumentException while LituApplication.getInstance()
 * returns null. Save, read and clear all put the user id from AppDataCache, read at call time, in
 * front of the caller's suffix, so once the stored user id changes the same suffix reaches a
 * different entry.
 */
package com.ixtarex.data.cache;

import android.content.Context;

import com.ixtarex.app.LituApplication;

/**
 * Per-user store. The key is the current user id followed by the key suffix, e.g. 42 and orders
 * give 42orders.
 */
public class UserDataCache extends BaseDataCache {

    private final static String CACHE_NAME = "UserDataCache";
    public static UserDataCache sDataCache = null;
    
	public static synchronized UserDataCache getInstance() {
        if (sDataCache == null) {

            Context context = LituApplication.getInstance();
            if (context != null) {
            	sDataCache = new UserDataCache(context, CACHE_NAME);
            } else{
                throw new IllegalArgumentException("context is null!");
            }
        }
        return sDataCache;
    }
	
	public UserDataCache(Context context) {
		super(context);
		
	}
	
	public UserDataCache(Context context, String cacheFileName) {
		super(context, cacheFileName);
	}
	
	/**
	 * Callers pass one suffix to all three methods; data saved under user 42 is not found by
	 * getUserData after the id becomes 43.
	 */
	public void saveUserData(String keySuffix, String data){
		String key = AppDataCache.getInstance().getUserId() + keySuffix;
		putString(key, data);
	}
	
	public String getUserData(String keySuffix){
		String key = AppDataCache.getInstance().getUserId() + keySuffix;
		return getString(key);
	}
	
	public void clearUserData(String keySuffix){
		String key = AppDataCache.getInstance().getUserId() + keySuffix;
		remove(key);
	}
	
}
