/*
 * Builds the parameter maps that the app sends with its server requests, one method per request,
 * each returning a new Hashtable keyed by the server's field names. Values come either from the
 * arguments or from AppDataCache, which is read at the moment a builder runs, so a map holds
 * whatever user id, phone or city the cache has then. The class keeps no state beyond its single
 * instance, so builders can be called in any order. Hashtable rejects null keys and values, so a
 * null value reaching put throws NullPointerException rather than being left out of the map.
 */
package com.ixtarex.logic;

import com.framework.util.StringUtil;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.PublishWorkEnitity;

import java.util.Hashtable;

public class HttpParamHelper {

	/**
	 * Holds the lazily created single instance; it is assigned only inside the synchronized
	 * getInstance.
	 */
	private static HttpParamHelper sHttpParamHelper;
	
	/**
	 * 实例化类
	 * @return
	 */
	public static synchronized HttpParamHelper getInstance(){
		// The check and the creation both run under the class lock taken by synchronized, so
		// callers racing on first use still share one instance.
		if (null == sHttpParamHelper){
			sHttpParamHelper = new HttpParamHelper();
		}
		return sHttpParamHelper;
	}
	
	
	
	/**
	 * 获取钱的参数
	 * @return
	 */
	public Hashtable<String, Object> getMoneyRequestParm(){
		Hashtable<String, Object> params = new Hashtable<String, Object>(2);
		// user_type is the String "2" here, while the login builder puts the Integer 1 and the
		// register builder puts the String "1", so the value types differ between requests.
		params.put("user_type", "2");
		// The phone comes from AppDataCache.getPhone(), not from the user entity that the head,
		// info and logout builders read.
		params.put("telephone_number", AppDataCache.getInstance().getPhone());
		return params;
	}
	
	public Hashtable<String, Object> getUserIdRequestParm(String barber_id){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		// Unlike most builders, the barber id here comes from the argument rather than from the
		// cache.
		params.put("barber_id", barber_id);
		return params;
	}
	
	
	/**
	 * 充值第一步
	 * @param item
	 * @param payMoney
	 * @param totalMoney
	 * @return
	 */
	public Hashtable<String, Object> getChargeStep1RequestParm(int item,String payMoney,String totalMoney){
		Hashtable<String, Object> params = new Hashtable<String, Object>(4);
		params.put("user_id", AppDataCache.getInstance().getUserId());
		// item is autoboxed to an Integer, while amount and total stay the Strings the caller
		// passed, so this map mixes value types.
		params.put("item",item);
		params.put("amount",payMoney);
		params.put("total",totalMoney);
		return params;
	}
	
	
	/**
	 * 充值第三步
	 * @param orderNo
	 * @param status
	 * @return
	 */
	public Hashtable<String, Object> getChargeStep3RequestParm(String orderNo,int status){
		Hashtable<String, Object> params = new Hashtable<String, Object>(2);
		// The order number goes under out_trade_no and the status is stored as a boxed Integer
		// under withdraw_status.
		params.put("out_trade_no", orderNo);
		params.put("withdraw_status",status);
		return params;
	}
	
	/**
	 * 获取登录时候的参数
	 * @param userName
	 * @param password
	 * @return
	 */
	public Hashtable<String, Object> getLoginRequestParm(String userName,String password){
		Hashtable<String, Object> params = new Hashtable<String, Object>(2);
		// user_type is an Integer here, and the userName argument is sent as the telephone number.
		params.put("user_type",1);
		params.put("telephone_number", userName);
		params.put("password",password);
		return params;
	}
	
	
	/**
	 * 获取注册或修改密码时候请求验证码的参数
	 * @param phone
	 * @return
	 */
	public Hashtable<String, Object> getCodeRequestParm(String phone){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		params.put("telephone_number", phone);
		return params;
	}
	
	
	/**
	 * 获取修改密码的参数
	 * @param phone
	 * @param password
	 * @return
	 */
	public Hashtable<String, Object> getUpdatePasswordRequestParm(String phone,String password){
		Hashtable<String, Object> params = new Hashtable<String, Object>(3);
		params.put("telephone_number", phone);
		// The one password argument fills both password and repassword, so the two fields always
		// match.
		params.put("password",password);
		params.put("repassword",password);
		return params;
	}
	
	
	/**
	 * 获取注册时候的参数
	 * @param phone
	 * @param password
	 * @param code
	 * @return
	 */
	public Hashtable<String, Object> getRegisterRequestParm(String phone,String password,String code){
		Hashtable<String, Object> params = new Hashtable<String, Object>(3);
		params.put("telephone_number", phone);
		params.put("password",password);
		// As in the password change, repassword repeats password; the verification code travels
		// under smsCode.
		params.put("repassword",password);
		params.put("user_type","1");
		params.put("smsCode", code);
		return params;
	}
	
	
	/**
	 * 接单时候获取订单列表的参数
	 * @return
	 */
	public Hashtable<String, Object> getOrderListDate(int pageNo,String state){
		Hashtable<String, Object> params = new Hashtable<String, Object>(6);
		// pageNo becomes text by concatenation, so page 3 is sent as "3"; the page size is fixed
		// at "10".
		params.put("pageNo", pageNo+"");
		params.put("pageSize", "10");
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		params.put("user_type","1");
		// This builder and getOrderOrderListDate put the same keys except for the state key, which
		// is order_state here and order_state0 there.
		params.put("order_state",state);
		return params;
	}
	
	
	/**
	 * 获取订单列表的参数
	 * @return
	 */
	public Hashtable<String, Object> getOrderOrderListDate(int pageNo,String state){
		Hashtable<String, Object> params = new Hashtable<String, Object>(6);
		params.put("pageNo", pageNo+"");
		params.put("pageSize", "10");
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		params.put("user_type","1");
		params.put("order_state0",state);
		return params;
	}
	
	
	
	/**
	 * 提交评论时候的参数
	 * @param works_id
	 * @param order_id
	 * @param evaluation
	 * @param diamonds
	 * @param base64ImageArray
	 * @return
	 */
	public Hashtable<String, Object> getReportCommentRequestParm(String works_id,String order_id,String evaluation,int diamonds,String base64ImageArray){
		Hashtable<String, Object> params = new Hashtable<String, Object>(6);
		// The cached user id goes under customer_id here, while most other builders put the same
		// cached id under barber_id.
		params.put("customer_id", AppDataCache.getInstance().getUserId());
		params.put("works_id", works_id);
		params.put("order_id", order_id);
		params.put("evaluation",evaluation);
		// diamonds is autoboxed to an Integer.
		params.put("diamonds", diamonds);
		params.put("base64ImageArray",base64ImageArray);
		return params;
	}
	
	
	/**
	 * 完成状态的参数
	 * @param order_id
	 * @param order_state
	 * @return
	 */
	public Hashtable<String, Object> getupdateOrderStateRequestParm(String order_id,int order_state){
		Hashtable<String, Object> params = new Hashtable<String, Object>(6);
		// The order id goes under the key id; getUpdateOrderRequestParm builds a map with these
		// same two keys and value types.
		params.put("id", order_id);
		params.put("order_state",order_state);
		return params;
	}
	
	
	/**
	 * 提交申诉时候的参数
	 * @param order_id
	 * @param content
	 * @return
	 */
	public Hashtable<String, Object> getReportOrderRequestParm(String order_id,String content,String base64ImageArray){
		Hashtable<String, Object> params = new Hashtable<String, Object>(4);
		// The reporter's id is taken from the cache, so only the order, text and images come from
		// the caller.
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		params.put("order_id", order_id);
		params.put("content", content);
		params.put("base64ImageArray", base64ImageArray);
		return params;
	}
	
	
	/**
	 * 提交投诉请求的参数
	 * @param content
	 * @param base64ImageArray
	 * @return
	 */
	public Hashtable<String, Object> getComplainRequestParm(String content,String base64ImageArray){
		Hashtable<String, Object> params = new Hashtable<String, Object>(3);
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		params.put("content", content);
		params.put("base64ImageArray",base64ImageArray);
		return params;
	}
	
	/**
	 * 公用的获取参数
	 * @return
	 */
	public Hashtable<String, Object> getCommonUserIdRequestParm(){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		// Serves requests whose only parameter is the cached barber id.
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		return params;
	}
	
	public Hashtable<String, Object> getSignRequestParm(String phone){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		params.put("telephone_number", phone);
		// The phone comes from the argument and the barber id from the cache.
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		return params;
	}
	
	public Hashtable<String, Object> getRecommendRequestParm(String telephone){
		Hashtable<String, Object> params = new Hashtable<String, Object>(2);
		params.put("telephone_number", telephone);
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		// Same keys as the sign builder plus a fixed user_type of "1".
		params.put("user_type","1");
		return params;
	}
	
	/**
	 * 获取我的任务ID时的参数
	 * @param state
	 * @return
	 */
	public Hashtable<String, Object> getFinishTaskRequestParm(String state){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		// state is sent as given under order_state, with the cached barber id.
		params.put("order_state",state);
		return params;
	}
	
	/**
	 * 发布作品的参数
	 * @param enitity
	 * @return
	 */
	public Hashtable<String, Object> getPublishWorkRequestParm(PublishWorkEnitity enitity){
		Hashtable<String, Object> params = new Hashtable<String, Object>(12);	
		// barber_id and city_name come from the cache, diamond_counts and hits always start as
		// "0", and every other field is copied from the entity; a null entity or a null getter
		// value throws before the map is returned.
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		params.put("works_title", enitity.getWorks_title());
		params.put("works_price", enitity.getWorks_price());
		params.put("service_category", enitity.getService_category());
		params.put("shop_price", enitity.getShop_price());
		params.put("diamond_counts", "0");
		params.put("hits", "0");
		params.put("time_cost", enitity.getTime_cost());
		params.put("keep_days", enitity.getKeep_days());
		params.put("works_description", enitity.getWorks_description());
		params.put("service_type", enitity.getService_type());
		params.put("longitude", enitity.getLongitude());
		params.put("latitude", enitity.getLatitude());
		params.put("base64ImageArray",enitity.getBase64ImageArray());
		params.put("city_name", AppDataCache.getInstance().getCity());
		return params;
	}
	
	/**
	 * 请求文本公告参数
	 * @param modual_name
	 * @return
	 */
	public Hashtable<String, Object> getTextRequestParm(String modual_name){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		params.put("modual_name", modual_name);
		return params;   
	}
	
	
	/**
	 * 上传用户头像的参数
	 * @param base64ImageArray
	 * @return
	 */
	public Hashtable<String, Object> getUpdateHeadRequestParm(String base64ImageArray){
		Hashtable<String, Object> params = new Hashtable<String, Object>(2);
		// The phone is read through getUserEnitity(), so the cache must hold a user entity; if it
		// is null the call throws NullPointerException.
		params.put("telephone_number",AppDataCache.getInstance().getUserEnitity().getLogin_telephone_number());
		params.put("base64ImageArray", base64ImageArray);
		return params;   
	}
	
	
	/**
	 * 修改用户资料的参数
	 * @param nick_name
	 * @param age
	 * @param address
	 * @param sex
	 * @param service_category
	 * @param introduction
	 * @param base64ImageArray
	 * @return
	 */
	public Hashtable<String, Object> getUpdateInfoRequestParm(String nick_name,String age,String address,String sex,String service_category,String introduction,String base64ImageArray){
		Hashtable<String, Object> params = new Hashtable<String, Object>(7);
		// Same phone source as the head upload builder.
		params.put("telephone_number",AppDataCache.getInstance().getUserEnitity().getLogin_telephone_number());
		params.put("nick_name", nick_name);
		params.put("age", age);
		params.put("sex", sex);
		params.put("address", address);
		params.put("service_category", service_category);
		params.put("introduction", introduction);
		// The image key is added only when StringUtil.isEmpty reports the string non-empty, so the
		// map holds seven entries without a picture and eight with one.
		if (!StringUtil.isEmpty(base64ImageArray)){
			params.put("base64ImageArray", base64ImageArray);
		}
		return params;   
	}
	
	
	/**
	 * 请求评论参数
	 * @param id
	 * @return
	 */
	public Hashtable<String, Object> getWorkCommentRequestParm(String id){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		// The id argument is sent under works_id.
		params.put("works_id", id);
		return params;
	}
	
	
	/**
	 * 注销的参数
	 * @return
	 */
	public Hashtable<String, Object> getLogOutRequestParm(){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		// The phone again comes from the cached user entity, so this also throws if that entity is
		// null.
		params.put("telephone_number",AppDataCache.getInstance().getUserEnitity().getLogin_telephone_number());
		return params;
	}
	
	
	/**
	 * 请求我的作品列表时的参数
	 * @param pageNo
	 * @return
	 */
	public Hashtable<String, Object> getMyTieziRequestParm(int pageNo){
		Hashtable<String, Object> params = new Hashtable<String, Object>(3);
		// Same paging as the order list builders: page number as text and a fixed page size of
		// "10".
		params.put("barber_id",AppDataCache.getInstance().getUserId());
		params.put("pageNo", pageNo+"");
		params.put("pageSize", "10");
		return params;   
	}
	
	
	/**
	 * 保存艺人认证时的参数
	 * @param realname
	 * @param card
	 * @param code
	 * @param address
	 * @param detail_address
	 * @param man
	 * @param phone
	 * @param imagebyte1
	 * @param imagebyte2
	 * @return
	 */
	public Hashtable<String, Object> getSaveArtistVerifyRequestParm(String realname,String card,String code,String address,String detail_address,String man,String phone,
			String imagebyte1,String imagebyte2){
		Hashtable<String, Object> params = new Hashtable<String, Object>(9);
		params.put("barber_id",AppDataCache.getInstance().getUserId());
		// Argument names do not match the keys: code goes to certification_number, card to
		// identity_number, address to shop_address, man to supervisor_name and phone to
		// supervisor_telphone_number.
		params.put("certification_number", code);
		params.put("real_name", realname);
		params.put("identity_number", card);
		params.put("shop_address", address);
		params.put("detail_address", detail_address);
		params.put("supervisor_name", man);
		params.put("supervisor_telphone_number",phone);
		// The two images go under base64ImageArray and base64ImageArray2, in argument order.
		params.put("base64ImageArray", imagebyte1);
		params.put("base64ImageArray2",imagebyte2);
		return params;
	}
	
	
	/**
	 * 删除作品的参数
	 * @return
	 */
	public Hashtable<String, Object> getDeleteWorkRequestParm(String id){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		// Only the work id is sent, under the key id.
		params.put("id",id);
		return params;
	}
	
	
	/**
	 * 更新订单状态的参数
	 * @return
	 */
	public Hashtable<String, Object> getUpdateOrderRequestParm(String id,int state){
		Hashtable<String, Object> params = new Hashtable<String, Object>(2);
		params.put("id",id);
		// state is stored as a boxed Integer under order_state.
		params.put("order_state",state);
		return params;
	}
	
	
	/**
	 * 校验验证码时候的参数
	 * @return
	 */
	public Hashtable<String, Object> getVerifyCodeRequestParm(String smsCode){
		Hashtable<String, Object> params = new Hashtable<String, Object>(2);
		// The code entered by the user is paired with the cached barber id.
		params.put("smsCode",smsCode);
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		return params;
	}
	
	/**
	 * 兑换优惠券的参数
	 * @param coupon_id
	 * @return
	 */
	public Hashtable<String, Object> getExchangeRequestParm(String coupon_id){
		Hashtable<String, Object> params = new Hashtable<String, Object>(2);
		// The cached barber id is paired with the coupon to exchange.
		params.put("barber_id", AppDataCache.getInstance().getUserId());
		params.put("coupon_id",coupon_id);
		return params;
	}
	
	
	/**
	 * 投诉顾客的参数
	 * @param id
	 * @return
	 */
	public Hashtable<String, Object> getOrderComplainRequestParm(String id){
		Hashtable<String, Object> params = new Hashtable<String, Object>(1);
		// Only the order id is sent, under order_id.
		params.put("order_id",id);
		return params;
	}
}
