/*
 * Serializable course record that holds a course's ids, its descriptive text and three int status
 * values. Counts and the end date are also stored as Strings, so callers must parse them before
 * doing arithmetic or comparing dates. Each private field has a getter and setter with no checks,
 * so null and empty values pass through unchanged.
 */
package com.dalrivo.mathlkmicroclass.entry;

import java.io.Serializable;

/**
 * 课程信息
 */
public class Subject implements Serializable {
	/**
	 * The accessors are spelled getCourseId and setCourseId, which differs in case from this
	 * field.
	 */
	private String courseID;
	private String lDictID;//词典ID
	private String subject;//所属科目
	private String cardNo;//课程卡号
	private String cardClanTypeId;
	private String courseName;//课程名称
	private String teacher;//老师
	/**
	 * Accessed through getTeacherUrl and setTeacherUrl.
	 */
	private String teacherurl;//老师头像
	/**
	 * Text such as "12"; parse it before adding or comparing, since "9" sorts after "12" as a
	 * string.
	 */
	private String lectureCount;//讲次数
	private String flag;//标志
	private String grade;//年级
	/**
	 * Stored in whatever form it was set; nothing here parses or checks it.
	 */
	private String endTime;//截止日期
	/**
	 * These three ints start at 0 until a setter changes them.
	 */
	private int isBuyFor9k;//是否已经购买
	private int isFreeFor9k;//是否免费
	private int isListenFor9k;//是否可以听
	
	public String  getlDictID() {
		return lDictID;
	}
	public void setlDictID(String lDictID) {
		this.lDictID = lDictID;
	}
	public String  getCourseId() {
		return courseID;
	}
	public void setCourseId(String courseID) {
		this.courseID = courseID;
	}
	
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	
	public String getTeacherUrl() {
		return teacherurl;
	}
	public void setTeacherUrl(String teacherurl) {
		this.teacherurl = teacherurl;
	}

	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getLectureCount() {
		return lectureCount;
	}
	public void setLectureCount(String lectureCount) {
		this.lectureCount = lectureCount;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getCardClanTypeId() {
		return cardClanTypeId;
	}
	public void setCardClanTypeId(String cardClanTypeId) {
		this.cardClanTypeId = cardClanTypeId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public int getIsFreeFor9k() {
		return isFreeFor9k;
	}
	public void setIsFreeFor9k(int isFreeFor9k) {
		this.isFreeFor9k = isFreeFor9k;
	}
	public int getIsBuyFor9k() {
		return isBuyFor9k;
	}
	public void setIsBuyFor9k(int isBuyFor9k) {
		this.isBuyFor9k = isBuyFor9k;
	}
	public int getIsListenFor9k() {
		return isListenFor9k;
	}
	public void setIsListenFor9k(int isListenFor9k) {
		this.isListenFor9k = isListenFor9k;
	}
	
}
