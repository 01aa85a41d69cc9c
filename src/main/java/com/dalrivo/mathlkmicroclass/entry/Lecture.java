/*
 * Describes one lecture by ID, name, length and order number, all kept as strings, together with
 * the list of courseware items that belong to it.
 */
package com.dalrivo.mathlkmicroclass.entry;

import java.util.List;

/**
 * 讲
 */
public class Lecture {
	private String lectureId;// 讲ID
	private String name;// 讲名称
	private String length;// 时长
	private String orderNumber;// 讲次
	private List<CourseWare> list;// 课件列表

	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	/**
	 * Stores the caller's list object itself rather than a copy, so later changes the caller makes
	 * to that list also show up here.
	 */
	public void setList(List<CourseWare> list) {
		this.list = list;
	}
}
