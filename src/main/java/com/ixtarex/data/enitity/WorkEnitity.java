/*
 * Read-only bean for one work, with getters only. Prices are doubles, and counts and durations are
 * ints that read 0 when absent. The category, type and image fields are raw strings left for the
 * caller to split.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

/**
 * service_type is a String here ("1", "2" or "1,2"), unlike OrderEnitity. image_url holds comma-separated paths.
 */
public class WorkEnitity extends BaseEnitity {

	private static final long serialVersionUID = -6121152580811297515L;

	private String id;
	private String works_title;
	private String works_description;
	private double works_price;
	private double shop_price;
	private int hits;
	private int time_cost;
	private int keep_days;
	private int diamond_counts;
	private int evaluation_total_count;
	private String service_category;
	/**
	 * To test for one type, split on the comma: "1,2".split(",") gives "1" and "2", whereas
	 * contains("1") would also match a value such as "12".
	 */
	private String service_type;
	private String image_url;

	public String getId() {
		return id;
	}
	public String getWorks_title() {
		return works_title;
	}
	public String getWorks_description() {
		return works_description;
	}
	public double getWorks_price() {
		return works_price;
	}
	public double getShop_price() {
		return shop_price;
	}
	public int getHits() {
		return hits;
	}
	public int getTime_cost() {
		return time_cost;
	}
	public int getKeep_days() {
		return keep_days;
	}
	public int getDiamond_counts() {
		return diamond_counts;
	}
	public int getEvaluation_total_count() {
		return evaluation_total_count;
	}
	public String getService_category() {
		return service_category;
	}
	public String getService_type() {
		return service_type;
	}
	public String getImage_url() {
		return image_url;
	}
}
