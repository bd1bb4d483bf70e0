/*
 * Collects what a new work is published with: title, prices, counters and description as strings,
 * all images packed into one string, and two double coordinates. Each field has a getter and
 * setter that do no checking, so an object is filled field by field before use.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class PublishWorkEnitity extends BaseEnitity {

	private static final long serialVersionUID = -8925807369122733798L;

	private String barber_id;
    private String works_title;
    /**
     * Prices and counters below are strings, so a value like 25.5 travels as text and must be
     * parsed before arithmetic.
     */
    private String works_price;
    private String service_category;
    private String shop_price;
    private String diamond_counts;
    private String hits;
    private String time_cost;
    private String keep_days;
    private String works_description;
    private String service_type;
    /**
     * One string holds every image, whatever joining scheme the caller uses; this class neither
     * splits nor decodes it.
     */
    private String base64ImageArray;
    /**
     * An unset coordinate reads as 0.0, the same as a real position on the equator or prime
     * meridian.
     */
    private double longitude;
    private double latitude;
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public String getBarber_id() {
		return barber_id;
	}
	public void setBarber_id(String barber_id) {
		this.barber_id = barber_id;
	}
	public String getWorks_title() {
		return works_title;
	}
	public void setWorks_title(String works_title) {
		this.works_title = works_title;
	}
	public String getWorks_price() {
		return works_price;
	}
	public void setWorks_price(String works_price) {
		this.works_price = works_price;
	}
	public String getService_category() {
		return service_category;
	}
	public void setService_category(String service_category) {
		this.service_category = service_category;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	public String getDiamond_counts() {
		return diamond_counts;
	}
	public void setDiamond_counts(String diamond_counts) {
		this.diamond_counts = diamond_counts;
	}
	public String getHits() {
		return hits;
	}
	public void setHits(String hits) {
		this.hits = hits;
	}
	public String getTime_cost() {
		return time_cost;
	}
	public void setTime_cost(String time_cost) {
		this.time_cost = time_cost;
	}
	public String getKeep_days() {
		return keep_days;
	}
	public void setKeep_days(String keep_days) {
		this.keep_days = keep_days;
	}
	public String getWorks_description() {
		return works_description;
	}
	public void setWorks_description(String works_description) {
		this.works_description = works_description;
	}
	public String getService_type() {
		return service_type;
	}
	public void setService_type(String service_type) {
		this.service_type = service_type;
	}
	public String getBase64ImageArray() {
		return base64ImageArray;
	}
	public void setBase64ImageArray(String base64ImageArray) {
		this.base64ImageArray = base64ImageArray;
	}
    
}
