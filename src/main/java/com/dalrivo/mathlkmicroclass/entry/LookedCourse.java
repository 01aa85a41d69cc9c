/*
 * Serializable record of a course the user has browsed. It is keyed by course id and has two int
 * status values, one read by getIsBuy and one by getIsListen.
 */
package com.dalrivo.mathlkmicroclass.entry;

import java.io.Serializable;

/**
 * 本地存放的浏览过的课程
 */
public class LookedCourse implements Serializable {
	private String courseId;
	private int isBuy;
	private int islisten;
	
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getIsBuy() {
		return isBuy;
	}
	public void setIsBuy(int isBuy) {
		this.isBuy = isBuy;
	}
	public int getIsListen() {
		return islisten;
	}
	public void setIsListen(int islisten) {
		this.islisten = islisten;
	}
}
