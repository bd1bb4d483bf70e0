/*
 * Keeps the current user's profile, a first-welcome flag, coordinates and a system time in the
 * BaseDataCache named AppDataCache, reached through a lazily created singleton. Most values sit
 * under fixed keys with one typed setter and getter each, while the sign flag's key is prefixed
 * with the stored user id so it is kept per user. setUserEnitity stores the user JSON and then
 * copies its fields into the separate keys, so getUserId or getCredits are read without parsing
 * JSON. ActivityDataCache and UserDataCache build their keys from getUserId, so their entries
 * follow whichever user id is stored here.
 */
package com.ixtarex.data.cache;

import android.content.Context;

import com.framework.util.StringUtil;
import com.google.gson.Gson;
import com.ixtarex.app.LituApplication;
import com.ixtarex.data.enitity.UserDetailEnitity;
import com.ixtarex.data.enitity.UserEnitity;

/**
 * 本类是针对与App自身的数据缓存
 * 
 */
public class AppDataCache extends BaseDataCache {


    private final static String CACHE_NAME = "AppDataCache";

    /* 标识用户首次进入欢迎界面 */
    private final static String IS_FIRST_WELCOME = "is_first_welcome";
    private final static String USER_ID = "user_id";
    private final static String LONGITUE = "longitude";
    private final static String LATITUDE = "latitude";
    private final static String CREDITS = "credits";
    private final static String SERVICE_CATEGORY = "service_category";
    private final static String REAL_NAME = "real_name";
    private final static String AGE = "age";
    private final static String SEX = "sex";
    private final static String INTRODUCTION = "introduction";
    private final static String PHONE = "phone";
    private final static String CITY = "city";
    /**
     * The stored key text is adress; changing it would leave addresses saved under the old key
     * unread.
     */
    private final static String ADDRESS = "adress";
    /**
     * Not used alone: setIsSign and getIsSign prepend the user id, so user 42 gets the key
     * 42is_sign.
     */
    private final static String IS_SIGN = "is_sign";
    private final static String SYSTIME = "systime";
    /* 用户信息（JSON） */
    private final static String USER_ENITITY = "user_enitity";
    private final static String USER_DETAIL_ENITITY = "user_detail_enitity";
    
    /**
     * Private here, unlike the other caches, so only getInstance can assign it.
     */
    private static AppDataCache sDataCache = null;

    /**
     * Created lazily. Synchronized so two threads cannot create two instances. Throws
     * IllegalArgumentException while LituApplication.getInstance() returns null.
     */
    public static synchronized AppDataCache getInstance() {
        if (sDataCache == null) {

            Context context = LituApplication.getInstance();
            if (context != null) {
                sDataCache = new AppDataCache(context, CACHE_NAME);
            } else {
                throw new IllegalArgumentException("context is null!");
            }
        }
        return sDataCache;
    }

    /**
     * Public constructors let callers make extra instances beside the singleton; the one-argument
     * form leaves the store name to BaseDataCache.
     */
    public AppDataCache(Context context) {
        super(context);
    }

    public AppDataCache(Context context, String cacheFileName) {
        super(context, cacheFileName);
    }
    
    public void setIsFirstWelcome(boolean isFirstWelcome){
        super.putBoolean(IS_FIRST_WELCOME, isFirstWelcome);
    }
    
    public boolean getIsFirstWelcome(){
        return super.getBoolean(IS_FIRST_WELCOME);
    }
    
    public void setUserId(String userId){
        super.putString(USER_ID, userId);
    }
    
    public String getUserId(){
        return super.getString(USER_ID);
    }
    
    public void setLongitue(double longitude){
        super.putDouble(LONGITUE, longitude);
    }
    
    public double getLongitue(){
        return super.getDouble(LONGITUE);
    }
    
    public void setLatitude(double latitude){
        super.putDouble(LATITUDE, latitude);
    }
    
    public double getLatitude(){
        return super.getDouble(LATITUDE);
    }
    
    public void setCredits(int credits){
        super.putInt(CREDITS, credits);
    }
    
    public int getCredits(){
        return super.getInt(CREDITS);
    }
    
    public void setServiceCategory(String serviceCategory){
      super.putString(SERVICE_CATEGORY, serviceCategory);
    }
    
    public String getServiceCategory(){
        return super.getString(SERVICE_CATEGORY);
    }
    
    public void setRealName(String realname){
        super.putString(REAL_NAME, realname);
    }
    
    public String getRealName(){
        return super.getString(REAL_NAME);
    }
    
    public void setAge(int age){
        super.putInt(AGE, age);
    }
    
    public int getAge(){
        return super.getInt(AGE);
    }
    
    public void setSex(int sex){
        super.putInt(SEX, sex);
    }
    
    public int getSex(){
        return super.getInt(SEX);
    }
    
    public void setIntroduction(String introduction){
        super.putString(INTRODUCTION, introduction);
    }
    
    public String getIntroduction(){
        return super.getString(INTRODUCTION);
    }
    
    public void setPhone(String phone){
        super.putString(PHONE, phone);
    }
    
    public String getPhone(){
        return super.getString(PHONE);
    }
    
    public void setCity(String city){
        super.putString(CITY, city);
    }
    
    public String getCity(){
        return super.getString(CITY);
    }
    
    public void setAddress(String address){
        super.putString(ADDRESS, address);
    }
    
    public String getAddress(){
        return super.getString(ADDRESS);
    }
    
    /**
     * The key is read from getUserId on every call, so the user id has to be stored first; after a
     * user change the flag reads from the new user's key and the old user's value stays untouched.
     */
    public void setIsSign(boolean isSign){
        super.putBoolean(getUserId() + IS_SIGN, isSign);
    }
    
    public boolean getIsSign(){
        return super.getBoolean(getUserId() + IS_SIGN);
    }

    /**
     * Kept as a boxed Long in the signature while BaseDataCache's putLong and getLong do the
     * storing.
     */
    public void setSystime(Long systime){
    	super.putLong(SYSTIME, systime);
    }
    
    public Long getSystime(){
    	return super.getLong(SYSTIME);
    }
    
    /**
     * Order matters: the raw JSON is written first because getUserEnitity parses it back from the
     * cache, and only then are the id, credits, category, name, age, phone, introduction, sex and
     * address copied into their own keys. City, coordinates, the welcome and sign flags and
     * systime are not taken from the entity. When StringUtil.isEmpty reports the input empty,
     * nothing is written and earlier values stay.
     */
    public void setUserEnitity(String str){
    	if(!StringUtil.isEmpty(str)){
    		super.putString(USER_ENITITY, str);

			UserEnitity userEnitity = getUserEnitity();
			setUserId(userEnitity.getId());
			setCredits(userEnitity.getCredits());
			setServiceCategory(userEnitity.getService_category());
			setRealName(userEnitity.getReal_name());
			setAge(userEnitity.getAge());
			setPhone(userEnitity.getLogin_telephone_number());
			setIntroduction(userEnitity.getIntroduction());
			setSex(userEnitity.getSex());
			setAddress(userEnitity.getAddress());
    	}
    }
    
    /**
     * Parses the stored JSON with a new Gson each call, so every call returns a fresh object and
     * changing it does not change the cache; null comes back when the stored string is empty.
     */
    public UserEnitity getUserEnitity(){
    	String json = super.getString(USER_ENITITY);
		UserEnitity userEnitity = null;
		if(StringUtil.isEmpty(json)){		
			userEnitity = null;
		}else{
			Gson gson = new Gson();
			userEnitity = gson.fromJson(json, UserEnitity.class);
		}
    	return userEnitity;
    }
    
	/**
	 * Overwrites the JSON with an empty string instead of removing it; the keys copied out by
	 * setUserEnitity, such as user id and credits, keep their values.
	 */
	public void clearUserEnitity() {
		super.putString(USER_ENITITY, ""); 
	}
    
	/**
	 * Unlike setUserEnitity it only stores the JSON and copies no fields; empty input is ignored,
	 * so clearing goes through clearUserDetailEnitity.
	 */
	public void setUserDetailEnitity(String str) {
		if(!StringUtil.isEmpty(str)){
			super.putString(USER_DETAIL_ENITITY, str); 
		}
	}
	
	/**
	 * Same pattern as getUserEnitity: a fresh object parsed from the stored JSON, or null when the
	 * stored string is empty.
	 */
	public UserDetailEnitity getUserDetailEnitity(){
    	String json = super.getString(USER_DETAIL_ENITITY);
    	UserDetailEnitity userDetailEnitity = null;
		if(StringUtil.isEmpty(json)){		
			userDetailEnitity = null;
		}else{
			Gson gson = new Gson();
			userDetailEnitity = gson.fromJson(json, UserDetailEnitity.class);
		}
    	return userDetailEnitity;
    }
    
    /**
     * Writes an empty string so getUserDetailEnitity takes its null branch on the next read.
     */
    public void clearUserDetailEnitity() {
		super.putString(USER_DETAIL_ENITITY, ""); 
	}
	
}
