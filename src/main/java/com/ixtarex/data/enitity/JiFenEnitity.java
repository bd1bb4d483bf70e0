/*
 * Plain data holder for one deduction record, with item, amount, time and ids, alongside a total;
 * every field is a string with an unchecked getter and setter, so amounts and times must be parsed
 * by the caller.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class JiFenEnitity extends BaseEnitity {

	private static final long serialVersionUID = 845135923636715564L;

	/**
	 * Sits beside the per-record fields, so one object carries both a single record and the total.
	 */
	private String total;
	private String id;
	private String deduction_item;
	/**
	 * Text, not a number; summing amounts means parsing each one first.
	 */
	private String deduction_amount;
	private String deduction_time;
	private String barber_id;
	
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDeduction_item() {
		return deduction_item;
	}
	public void setDeduction_item(String deduction_item) {
		this.deduction_item = deduction_item;
	}
	public String getDeduction_amount() {
		return deduction_amount;
	}
	public void setDeduction_amount(String deduction_amount) {
		this.deduction_amount = deduction_amount;
	}
	public String getDeduction_time() {
		return deduction_time;
	}
	public void setDeduction_time(String deduction_time) {
		this.deduction_time = deduction_time;
	}
	public String getBarber_id() {
		return barber_id;
	}
	public void setBarber_id(String barber_id) {
		this.barber_id = barber_id;
	}
	
	

}
