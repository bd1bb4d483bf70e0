/*
 * Bean for the user: id and login telephone number have only getters, while the profile fields
 * have setters so that a held copy can be changed in place.
 */
package com.ixtarex.data.enitity;

import com.framework.base.BaseEnitity;

/**
 * The logged-in artist, as the login answer gives it at the top level.
 */
public class UserEnitity extends BaseEnitity {

	private static final long serialVersionUID = 8392505807510003029L;

	private String id;
	private String login_telephone_number;
	private String real_name;
	private String head_image_url;
	/**
	 * sex, age and credits are ints, so a missing value reads as 0 rather than null; the meaning
	 * of each sex code is not fixed here.
	 */
	private int sex;
	private int age;
	private int credits;
	/**
	 * service_category, introduction and address stay null until filled or set, so callers must
	 * handle null before display.
	 */
	private String service_category;
	private String introduction;
	private String address;

	public String getId() {
		return id;
	}
	public String getLogin_telephone_number() {
		return login_telephone_number;
	}
	public String getReal_name() {
		return real_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public String getHead_image_url() {
		return head_image_url;
	}
	public void setHead_image_url(String head_image_url) {
		this.head_image_url = head_image_url;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getCredits() {
		return credits;
	}
	public void setCredits(int credits) {
		this.credits = credits;
	}
	public String getService_category() {
		return service_category;
	}
	public void setService_category(String service_category) {
		this.service_category = service_category;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
