/*
 * Flat data holder for one order that also carries fields named for the work, the barber's
 * profile, login details and statistics, coupons and booking. Money and coordinates are doubles,
 * counts and states are ints, and ids, dates, times and URLs are plain strings. Every getter and
 * setter only reads or writes its field with no checks or conversion, so an unset int reads as 0,
 * a double as 0.0 and a string as null.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class OrderEnitity extends BaseEnitity {

	private static final long serialVersionUID = -139984426239598136L;

	
	/**
	 * Kept as a double, so an amount such as 0.1 is held only approximately; sums should be
	 * rounded before being shown or compared.
	 */
	private double success_order_total_amount; 			//double
	private int evaluation_total_count; 				//int
	private String id; 						//String
	private String login_name; 							//String
	private String login_password; 						//String
	private String works_id;
	private String introduction; 						//String
	private String works_description;			//String
	private String navigation_to;				//String	
	private int hits; 									//int
	private int time_cost; 								//int
	private int credits; 								//int
	private String service_category; 					//String
	private String works_name; 							//String
	private String navigation_from; 					//String
	private int diamond_counts; 						//int
	/**
	 * A count held as a double, so it may read as 2.0 rather than 2 when shown without formatting.
	 */
	private double success_order_count; 				//double
	private int keep_days; 								//int
	/**
	 * Paired with barber_latitude; 0.0 for both is also what an unset pair reads as.
	 */
	private double barber_longitude; 					//double
	private String image_url; 							//String
	private String head_image_url; 						//String
	private double barber_latitude; 					//double
	/**
	 * Dates and times here are plain text with no parsing, so format checks and comparisons fall
	 * to the caller.
	 */
	private String createdate;    					    //String
	private String real_name; 							//String
	private String login_telephone_number; 				//String
	private String address; 							//String
	private String createtime; 							//String
	private int age; 									//int
	/**
	 * This class gives its values no meaning and checks no range; the same holds for service_type,
	 * sex and order_state.
	 */
	private int login_state; 							//int
	private String thumbnail_url; 						//String
	private String updatetime; 							//String
	private String works_thumbnail_url; 				//String
	private int service_type; 							//int
	private int sex; 									//int
	/**
	 * works_price, real_paid_amount and shop_price are separate values; none is derived from
	 * another here.
	 */
	private double works_price; 						//double
	private double real_paid_amount; 					//double
	private int order_state; 							//int
	private double shop_price; 							//double
	/**
	 * Held as text, so leading zeros such as 0042 are kept as entered.
	 */
	private String validation_code; 					//String
	private String customer_id; 						//String
	private String used_coupon_id; 						//String
	private String used_coupon_name; 						//String
	/**
	 * Free text like the other dates; no link to createdate or createtime is kept by this class.
	 */
	private String booking_date; 						//String

	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * Returns 0 when never set, because an int field defaults to 0, which cannot be told apart
	 * from a real state 0.
	 */
	public int getOrder_state() {
		return order_state;
	}
	public void setOrder_state(int order_state) {
		this.order_state = order_state;
	}
	public String getBooking_date() {
		return booking_date;
	}
	public void setBooking_date(String booking_date) {
		this.booking_date = booking_date;
	}
	public int getService_type() {
		return service_type;
	}
	public void setService_type(int service_type) {
		this.service_type = service_type;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getUsed_coupon_name() {
		return used_coupon_name;
	}
	public void setUsed_coupon_name(String used_coupon_name) {
		this.used_coupon_name = used_coupon_name;
	}
	public String getNavigation_to() {
		return navigation_to;
	}
	public void setNavigation_to(String navigation_to) {
		this.navigation_to = navigation_to;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Returns 0.0 when never set, indistinguishable from an order paid at zero.
	 */
	public double getReal_paid_amount() {
		return real_paid_amount;
	}
	public void setReal_paid_amount(double real_paid_amount) {
		this.real_paid_amount = real_paid_amount;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getWorks_id() {
		return works_id;
	}
	public void setWorks_id(String works_id) {
		this.works_id = works_id;
	}
	public String getNavigation_from() {
		return navigation_from;
	}
	public void setNavigation_from(String navigation_from) {
		this.navigation_from = navigation_from;
	}
	public double getWorks_price() {
		return works_price;
	}
	public void setWorks_price(double works_price) {
		this.works_price = works_price;
	}
	public String getUsed_coupon_id() {
		return used_coupon_id;
	}
	public void setUsed_coupon_id(String used_coupon_id) {
		this.used_coupon_id = used_coupon_id;
	}
	public String getCustomer_id() {
		return customer_id;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	public String getValidation_code() {
		return validation_code;
	}
	public void setValidation_code(String validation_code) {
		this.validation_code = validation_code;
	}
	public String getWorks_name() {
		return works_name;
	}
	public void setWorks_name(String works_name) {
		this.works_name = works_name;
	}
	public String getWorks_thumbnail_url() {
		return works_thumbnail_url;
	}
	public void setWorks_thumbnail_url(String works_thumbnail_url) {
		this.works_thumbnail_url = works_thumbnail_url;
	}
	public int getSex() {
		return sex;
	}
	/**
	 * Any int is accepted; no range check is made.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getTime_cost() {
		return time_cost;
	}
	public void setTime_cost(int time_cost) {
		this.time_cost = time_cost;
	}
	public String getLogin_password() {
		return login_password;
	}
	public void setLogin_password(String login_password) {
		this.login_password = login_password;
	}
	/**
	 * Reads back 0 for an order whose credits were never set.
	 */
	public int getCredits() {
		return credits;
	}
	public void setCredits(int credits) {
		this.credits = credits;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getThumbnail_url() {
		return thumbnail_url;
	}
	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}
	public double getShop_price() {
		return shop_price;
	}
	public void setShop_price(double shop_price) {
		this.shop_price = shop_price;
	}
	public double getSuccess_order_count() {
		return success_order_count;
	}
	public void setSuccess_order_count(double success_order_count) {
		this.success_order_count = success_order_count;
	}
	public double getBarber_latitude() {
		return barber_latitude;
	}
	public void setBarber_latitude(double barber_latitude) {
		this.barber_latitude = barber_latitude;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getWorks_description() {
		return works_description;
	}
	public void setWorks_description(String works_description) {
		this.works_description = works_description;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getHead_image_url() {
		return head_image_url;
	}
	public void setHead_image_url(String head_image_url) {
		this.head_image_url = head_image_url;
	}
	public double getSuccess_order_total_amount() {
		return success_order_total_amount;
	}
	public void setSuccess_order_total_amount(double success_order_total_amount) {
		this.success_order_total_amount = success_order_total_amount;
	}
	public double getBarber_longitude() {
		return barber_longitude;
	}
	public void setBarber_longitude(double barber_longitude) {
		this.barber_longitude = barber_longitude;
	}
	public String getService_category() {
		return service_category;
	}
	public void setService_category(String service_category) {
		this.service_category = service_category;
	}
	public int getLogin_state() {
		return login_state;
	}
	public void setLogin_state(int login_state) {
		this.login_state = login_state;
	}
	public int getDiamond_counts() {
		return diamond_counts;
	}
	public void setDiamond_counts(int diamond_counts) {
		this.diamond_counts = diamond_counts;
	}
	public int getKeep_days() {
		return keep_days;
	}
	public void setKeep_days(int keep_days) {
		this.keep_days = keep_days;
	}
	public String getLogin_telephone_number() {
		return login_telephone_number;
	}
	public void setLogin_telephone_number(String login_telephone_number) {
		this.login_telephone_number = login_telephone_number;
	}
	public int getHits() {
		return hits;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public String getLogin_name() {
		return login_name;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public String getReal_name() {
		return real_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public int getEvaluation_total_count() {
		return evaluation_total_count;
	}
	public void setEvaluation_total_count(int evaluation_total_count) {
		this.evaluation_total_count = evaluation_total_count;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	} 

}
