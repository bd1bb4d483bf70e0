/*
 * Holds six string constants used as broadcast action names; a sender and a receiver pair up only
 * when both use the same field's value.
 */
package com.ixtarex.broadcast;

public class BroadcastAction {
	public static String ACTION_UPDATE_INFO_SUCCESS = "action.update.info.success";
    public static String ACTION_UPDATE_HEAD_SUCCESS = "action.update.head.success";
    public static String ACTION_UPDATE_CITY_SUCCESS = "action.update.city.success";
    public static String ACTION_DELETE_WORK_SUCCESS = "action.delete.work.success";
    public static String ACTION_UPDATE_INFO_JIFENG = "action.update.info.jifeng";
    public static String ACTION_UPDATE_INFO_ORDER = "action.update.info.order";

}
