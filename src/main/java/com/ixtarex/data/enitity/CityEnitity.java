/*
 * Mutable bean for the two columns. Both fields stay null until their setters run, and nothing
 * here checks or trims the values.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

/**
 * A row of the T_City table (CityName, NameSort).
 */
public class CityEnitity extends BaseEnitity {

	private static final long serialVersionUID = -3817255642914095747L;

	private String cityName;
	private String nameSort;

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getNameSort() {
		return nameSort;
	}
	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
}
