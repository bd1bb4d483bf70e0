/*
 * Holds the request addresses as constants built once when the class loads. The ixtarex.server
 * property must therefore be set before Config is first used; setting it later changes nothing.
 * Without the property, a local default is used.
 */
package com.ixtarex.app;

/**
 * 服务器地址：SERVER_URL来自系统属性ixtarex.server，其余接口为SERVER_URL加各自名称的小写
 */
public class Config {

	/**
	 * Names are appended directly after this base, so the property value must end with a slash;
	 * otherwise each name runs into the last path segment.
	 */
	public static final String SERVER_URL = System.getProperty("ixtarex.server", "http://localhost:8080/");
	/**
	 * Joined to the base in the same way as the endpoints, so it shares the trailing-slash
	 * requirement.
	 */
	public static final String IMAGE_HEAD_URL = SERVER_URL + "images/";

	public static final String LOGIN = SERVER_URL + "login";
	public static final String LOGOUT = SERVER_URL + "logout";
	public static final String GET_CODE = SERVER_URL + "get_code";
	public static final String UPDATE_PASSWORD = SERVER_URL + "update_password";
	public static final String BROADCAST_TITLE = SERVER_URL + "broadcast_title";
	public static final String SIGN = SERVER_URL + "sign";
	public static final String VERIFY_CODE = SERVER_URL + "verify_code";
	public static final String GET_TODAY_ORDER = SERVER_URL + "get_today_order";
	public static final String GET_FILL_ORDER = SERVER_URL + "get_fill_order";
	public static final String GET_MY_ORDER = SERVER_URL + "get_my_order";
	public static final String UPDATE_ORDER = SERVER_URL + "update_order";
	public static final String UPDATE_ORDER_STATE = SERVER_URL + "update_order_state";
	public static final String COMPLAIN_ORDER_DETAIL = SERVER_URL + "complain_order_detail";
	public static final String GET_ORDER_COMMENT = SERVER_URL + "get_order_comment";
	public static final String REPORT_ORDER = SERVER_URL + "report_order";
	public static final String REPORT_COMMENT = SERVER_URL + "report_comment";
	public static final String PUBLISH_WORK = SERVER_URL + "publish_work";
	public static final String GET_MY_WORKS = SERVER_URL + "get_my_works";
	public static final String DELETE_WORK = SERVER_URL + "delete_work";
	public static final String WORK_COMMENT_LIST = SERVER_URL + "work_comment_list";
	public static final String GET_MY_COMMENT = SERVER_URL + "get_my_comment";
	public static final String GET_ACCOUNT_BALANCE = SERVER_URL + "get_account_balance";
	public static final String CHARGE_STEP_1 = SERVER_URL + "charge_step_1";
	public static final String GET_MONEY_RECORD = SERVER_URL + "get_money_record";
	public static final String UPDATE_INFO = SERVER_URL + "update_info";
	public static final String GET_RENZHENG = SERVER_URL + "get_renzheng";
	public static final String SAVE_ARTIST_VERIFY = SERVER_URL + "save_artist_verify";
	public static final String GET_JIFEN = SERVER_URL + "get_jifen";
	public static final String GET_MESSAGE = SERVER_URL + "get_message";
	public static final String COMPLAIN = SERVER_URL + "complain";
	public static final String RECOMMEND = SERVER_URL + "recommend";
}
