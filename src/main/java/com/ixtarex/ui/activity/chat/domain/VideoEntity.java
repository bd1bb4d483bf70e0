/*
 * Plain holder for one video's id, title, path, duration and size.
 */
package com.ixtarex.ui.activity.chat.domain;

public class VideoEntity {
	public int ID;
	public String title;
	public String filePath;
	public int duration;// 时长
	public int size;// 大小
}
