/*
 * Read-only holder of a single total_money double, 0.0 until filled.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class UserDetailEnitity extends BaseEnitity {

	private static final long serialVersionUID = -4672981025396705111L;

	private double total_money;

	public double getTotal_money() {
		return total_money;
	}
}
