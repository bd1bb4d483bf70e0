/*
 * Data holder for a verification record that ties a barber id to a real name, identity number,
 * shop address, supervisor contact, image URLs, balance and status. Every field, balance and times
 * included, is a string with a plain getter and setter, so nothing is parsed or checked here and
 * an unset field reads as null.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

public class RenzhengEnitity extends BaseEnitity {

	private static final long serialVersionUID = 1489518333623828468L;
	
	private String id;
	private String barber_id;
	private String real_name;
	/**
	 * Kept as text so leading zeros and letters survive.
	 */
	private String identity_number;
	private String shop_address;
	private String supervisor_telphone_number;
	/**
	 * One string for what may be several URLs; this class does not split it, and shop_image_urls
	 * works the same way.
	 */
	private String certification_image_urls;
    private String shop_image_urls;
    /**
     * A balance held as text, so it must be parsed before any arithmetic or comparison.
     */
    private String account_balance;
    private String certification_number;
    private String supervisor_name;
    /**
     * Both times are strings with no format enforced; ordering by them depends on how they were
     * written.
     */
    private String updatetime;
    private String createtime;
    /**
     * Any text is accepted; the class defines no status values.
     */
    private String status;
    /**
     * Kept apart from shop_address; neither is built from the other here.
     */
    private String detail_address;
    
	public String getDetail_address() {
		return detail_address;
	}
	public void setDetail_address(String detail_address) {
		this.detail_address = detail_address;
	}
	public String getSupervisor_name() {
		return supervisor_name;
	}
	public void setSupervisor_name(String supervisor_name) {
		this.supervisor_name = supervisor_name;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getCertification_number() {
		return certification_number;
	}
	public void setCertification_number(String certification_number) {
		this.certification_number = certification_number;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIdentity_number() {
		return identity_number;
	}
	public void setIdentity_number(String identity_number) {
		this.identity_number = identity_number;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getReal_name() {
		return real_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public String getBarber_id() {
		return barber_id;
	}
	public void setBarber_id(String barber_id) {
		this.barber_id = barber_id;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getSupervisor_telphone_number() {
		return supervisor_telphone_number;
	}
	public void setSupervisor_telphone_number(String supervisor_telphone_number) {
		this.supervisor_telphone_number = supervisor_telphone_number;
	}
	public String getShop_image_urls() {
		return shop_image_urls;
	}
	public void setShop_image_urls(String shop_image_urls) {
		this.shop_image_urls = shop_image_urls;
	}
	public String getCertification_image_urls() {
		return certification_image_urls;
	}
	public void setCertification_image_urls(String certification_image_urls) {
		this.certification_image_urls = certification_image_urls;
	}
	public String getAccount_balance() {
		return account_balance;
	}
	public void setAccount_balance(String account_balance) {
		this.account_balance = account_balance;
	}
	
	
}
