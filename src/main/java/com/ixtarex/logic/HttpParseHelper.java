/*
 * Turns the JSON text returned by the server into strings, ints and entity objects for the app.
 * Most parsers open the response with org.json, take its "data" array, and then either read one
 * field of the first element or give each element's JSON text to Gson for the matching entity
 * class. A few read one field at the top level, and parseMyCommentList goes one level deeper
 * through composite_data. The only side effect is in parseUserDetail, which stores the raw
 * response in AppDataCache. The class holds nothing but its lazily created single instance.
 */
package com.ixtarex.logic;

import com.framework.util.StringUtil;
import com.google.gson.Gson;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.BroadcastTitleEnitity;
import com.ixtarex.data.enitity.CommentEnitity;
import com.ixtarex.data.enitity.ComplainEnitity;
import com.ixtarex.data.enitity.JiFenEnitity;
import com.ixtarex.data.enitity.MoneyEnitity;
import com.ixtarex.data.enitity.MyCommentEnitity;
import com.ixtarex.data.enitity.MyMessageEnitity;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.data.enitity.RenzhengEnitity;
import com.ixtarex.data.enitity.TieziEnitity;
import com.ixtarex.data.enitity.UserDetailEnitity;
import com.ixtarex.data.enitity.VersionEnitity;
import com.ixtarex.data.enitity.WorkEnitity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns server response strings into values and entities. Every parser catches all Exceptions. On
 * empty input or any JSON or Gson failure it returns an empty string, 0, an empty list, an empty
 * entity (parseVersion) or null, depending on the method.
 */
public class HttpParseHelper {

	/**
	 * Assigned only inside the synchronized getInstance, which creates it on first use.
	 */
	private static HttpParseHelper sHttpParseHelper;
	
	
	/**
	 * 实例化类
	 * @return
	 */
	public static synchronized HttpParseHelper getInstance(){
		// The check and the creation run under the class lock, so callers racing on first use
		// still get one instance.
		if (null == sHttpParseHelper){
			sHttpParseHelper = new HttpParseHelper();
		}
		return sHttpParseHelper;
	}
	
	/**
	 * 解析获取SMS
	 * @param result
	 */
	public String parseSmsCode(String result){
		String tiezi = "";
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				// Only the first element of data is read. If data is absent, optJSONArray returns
				// null and the next call throws, which the catch turns into the empty string.
				JSONArray list = base.optJSONArray("data");
				JSONObject temp = list.optJSONObject(0);
				tiezi = temp.optString("smsCode");
			} catch (Exception e) {
			}
		}
		return tiezi;
	}
	
	
	/**
	 * 解析获取结果
	 * @param result
	 */
	public String parseImageUrl(String result){
		String tiezi = "";
		try {
			// There is no emptiness check here: empty input makes the JSONObject constructor
			// throw, which leaves the empty string. head_image_url is read at the top level, not
			// under data.
			JSONObject base = new JSONObject(result);
			tiezi = base.optString("head_image_url");
		} catch (Exception e) {
		}
		return tiezi;
	}
	
	
	/**
	 * 解析订单列表
	 * @param result
	 */
	public List<OrderEnitity> parseOrderList(String result){
		List<OrderEnitity> result2 = new ArrayList<OrderEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				OrderEnitity temp;
				// Each element is written back to JSON text and read by Gson. An exception in the
				// loop stops it but keeps the entities already added, so a bad third element
				// returns a list of two.
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), OrderEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
				// Only this list parser prints the stack trace; the other list parsers drop the
				// exception without output.
				e.printStackTrace();
			}
		}
		return result2;
	}
	
	/**
	 * 解析余额列表
	 * @param result
	 */
	public List<MoneyEnitity> parseMoneyList(String result){
		List<MoneyEnitity> result2 = new ArrayList<MoneyEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				MoneyEnitity temp;
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), MoneyEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
	
	
	/**
	 * 解析作品评论列表
	 * @param result
	 */
	public List<MyCommentEnitity> parseMyCommentList(String result){
		List<MyCommentEnitity> result2 = new ArrayList<MyCommentEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				// The list sits at composite_data[0].data, so if either level is missing the
				// method ends with an empty list.
				JSONArray list0 = base.optJSONArray("composite_data");
				JSONObject temp0 = list0.optJSONObject(0);
				JSONArray list = temp0.optJSONArray("data");
				Gson gson = new Gson();
				MyCommentEnitity temp;
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), MyCommentEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
	
	/**
	 * 解析帖子列表
	 * @param result
	 */
	public List<TieziEnitity> parseTieziList(String result){
		List<TieziEnitity> result2 = new ArrayList<TieziEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				TieziEnitity temp;
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), TieziEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
	
	
	/**
	 * 解析获取结果
	 * @param result
	 */
	public String parseRecommend(String result){
		String tiezi = "";
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				// Read at the top level; optString gives the empty string when the key is absent.
				tiezi = base.optString("recommandation_code");
			} catch (Exception e) {
			}
		}
		return tiezi;
	}
	
	/**
	 * 解析认证信息
	 * @param result
	 */
	public RenzhengEnitity parseRenzheng(String result){
		// Starts as null and has no emptiness check, so empty input, a missing data array or a
		// failed Gson conversion all return null; callers must check for it.
		RenzhengEnitity result2 = null;
		try {
			JSONObject base = new JSONObject(result);
			JSONArray list = base.optJSONArray("data");
			Gson gson = new Gson();
			result2 = gson.fromJson(list.optJSONObject(0).toString(), RenzhengEnitity.class);
		} catch (Exception e) {
		}
		return result2;
	}
	
	
	/**
	 * 解析消息列表
	 * @param result
	 */
	public List<MyMessageEnitity> parseMessageList(String result){
		List<MyMessageEnitity> result2 = new ArrayList<MyMessageEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				MyMessageEnitity temp;
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), MyMessageEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
	
	/**
	 * 解析播报标题列表
	 * @param result
	 */
	public List<BroadcastTitleEnitity> parseBroadTitleList(String result){
		List<BroadcastTitleEnitity> result2 = new ArrayList<BroadcastTitleEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				BroadcastTitleEnitity temp;
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), BroadcastTitleEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
	
	
	/**
	 * 解析找作品列表
	 * @param result
	 */
	public List<WorkEnitity> parseWorkList(String result){
		List<WorkEnitity> result2 = new ArrayList<WorkEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				WorkEnitity temp;
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), WorkEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
	
	
	
	
	
	/**
	 * 解析获取文本公告
	 * @param result
	 */
	public String parseText(String result){
		String tiezi = "";
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				JSONObject temp = list.optJSONObject(0);
				// Takes content from the first data element; a missing key gives the empty string.
				tiezi = temp.optString("content");
			} catch (Exception e) {
			}
		}
		return tiezi;
	}
	
	
	/**
	 * 解析获取结果
	 * @param result
	 */
	public int parseCredit(String result){
		int tiezi = 0;
		try {
			JSONObject base = new JSONObject(result);
			// Read at the top level; optInt gives 0 when the key is absent, so a missing value and
			// a real 0 look the same.
			tiezi = base.optInt("credits");
		} catch (Exception e) {
		}
		return tiezi;
	}
	
	
	/**
	 * 解析获取结果
	 * @param result
	 */
	public String parseMsg(String result){
		String tiezi = "";
		try {
			JSONObject base = new JSONObject(result);
			// Reads msg at the top level rather than under data.
			tiezi = base.optString("msg");
		} catch (Exception e) {
		}
		return tiezi;
	}
	
	
	/**
	 * 解析获取更新信息
	 * @param result
	 */
	public VersionEnitity parseVersion(String result){
		// Starts as a new entity so callers get a non-null object even on failure; it is replaced
		// only if Gson returns a result.
		VersionEnitity tiezi = new VersionEnitity();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				JSONObject temp = list.optJSONObject(0);
				Gson gson = new Gson();
				tiezi = gson.fromJson(temp.toString(), VersionEnitity.class);
			} catch (Exception e) {
			}
		}
		return tiezi;
	}
	
	
	/**
	 * 解析获取用户详情信息
	 * @param result
	 */
	public UserDetailEnitity parseUserDetail(String result){
		UserDetailEnitity tiezi = null;
		if (!StringUtil.isEmpty(result)){
			try {
				// The raw response is cached before Gson runs, so the cache changes even when the
				// conversion then fails and null is returned. Gson reads the whole response here,
				// not a data element.
				AppDataCache.getInstance().setUserDetailEnitity(result);
				Gson gson = new Gson();
				tiezi = gson.fromJson(result, UserDetailEnitity.class);
			} catch (Exception e) {
			}
		}
		return tiezi;
	}
	
	
	/**
	 * 解析积分列表
	 * @param result
	 */
	public List<JiFenEnitity> parseJifenList(String result){
		List<JiFenEnitity> result2 = new ArrayList<JiFenEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				JiFenEnitity temp;
				// Same element-by-element Gson pattern as the order list; a failure keeps the
				// entries parsed before it.
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), JiFenEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
	
	
	/**
	 * 解析投诉列表
	 * @param result
	 */
	public List<ComplainEnitity> parseComplainList(String result){
		List<ComplainEnitity> result2 = new ArrayList<ComplainEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				ComplainEnitity temp;
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), ComplainEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
	
	
	/**
	 * 解析评论列表
	 * @param result
	 */
	public List<CommentEnitity> parseCommentList(String result){
		List<CommentEnitity> result2 = new ArrayList<CommentEnitity>();
		if (!StringUtil.isEmpty(result)){
			try {
				JSONObject base = new JSONObject(result);
				JSONArray list = base.optJSONArray("data");
				Gson gson = new Gson();
				CommentEnitity temp;
				// Same pattern again; a null or non-object element ends the loop and the list
				// parsed so far is returned.
				for (int i=0;i < list.length() ;i++){
					temp = gson.fromJson(list.optJSONObject(i).toString(), CommentEnitity.class);
					result2.add(temp);
				}
			} catch (Exception e) {
			}
		}
		return result2;
	}
}
