/*
 * Read-only record with getters only. amount is a double and item an int, both 0 when never
 * filled, while id and createtime stay strings.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class MoneyEnitity extends BaseEnitity {

	private static final long serialVersionUID = 5551963958836795615L;

	private String id;
	private int item;
	private double amount;
	private String createtime;

	public String getId() {
		return id;
	}
	public int getItem() {
		return item;
	}
	public double getAmount() {
		return amount;
	}
	public String getCreatetime() {
		return createtime;
	}
}
