/*
 * Holds one courseware item's ID, the ID of the lecture it belongs to and its order number, all as
 * strings set one at a time through setters.
 */
package com.dalrivo.mathlkmicroclass.entry;

/**
 * 课件
 */
public class CourseWare {
	private String id;// 课件ID
	private String lectureId;// 讲ID
	private String orderNumber;// 序号

	public void setId(String id) {
		this.id = id;
	}
	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
}
