/*
 * Data holder for one course, filled through its setters; the class itself declares no getters.
 * Most values are kept as text exactly as supplied. Flags and prices are ints, and the discount
 * window uses Date objects.
 */
package com.dalrivo.mathlkmicroclass.entry;

import java.util.Date;
import java.util.List;

/**
 * 课程
 */
public class Course {
	private String courseId;// 课程ID
	private String name;// 课程名称
	private String teacherName;// 老师
	private int lectureCount;// 讲数
	private String subjectStr;// 科目
	private String gradeStr;// 年级
	private String gradeId;// 年级ID
	/**
	 * The start and end dates are kept as strings, unlike the discount window below, so callers
	 * supply the two in different forms.
	 */
	private String beginDate;// 开始日期
	private String endtime;// 截止日期
	/**
	 * Yes/no flags here and below are ints rather than booleans; the values they take depend on
	 * whoever fills the object.
	 */
	private int isFreeFor9k;// 是否免费
	private String courseImgUrl;// 图标路径
	private int fee;// 价格
	private String learner;// 适合学员
	private String totalDay;// 有效天数
	private String content;// 课程介绍
	private String tryLinkGood;// 试听地址（高清）
	private String tryLinkPoor;// 试听地址（流畅）
	private Date discountBeginDate;// 优惠开始时间
	private Date discountEndDate;// 优惠结束时间
	private int discountFee;// 优惠价格
	private int isDiscount;// 是否优惠
	private int isFree;// 是否免费
	private int isAppDiscount;// 是否手机优惠
	private String firstCourseClass;// 课程类型
	private String billID;// 订单ID
	private List<Lecture> lectureList;// 讲列表

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public void setLectureCount(int lectureCount) {
		this.lectureCount = lectureCount;
	}
	public void setSubjectStr(String subjectStr) {
		this.subjectStr = subjectStr;
	}
	public void setGradeStr(String gradeStr) {
		this.gradeStr = gradeStr;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setIsFreeFor9k(int isFreeFor9k) {
		this.isFreeFor9k = isFreeFor9k;
	}
	public void setCourseImgUrl(String courseImgUrl) {
		this.courseImgUrl = courseImgUrl;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public void setLearner(String learner) {
		this.learner = learner;
	}
	public void setTotalDay(String totalDay) {
		this.totalDay = totalDay;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTryLinkGood(String tryLinkGood) {
		this.tryLinkGood = tryLinkGood;
	}
	public void setTryLinkPoor(String tryLinkPoor) {
		this.tryLinkPoor = tryLinkPoor;
	}
	/**
	 * The setter stores the caller's Date object itself, and Date is mutable, so later changes
	 * made by the caller show up here too.
	 */
	public void setDiscountBeginDate(Date discountBeginDate) {
		this.discountBeginDate = discountBeginDate;
	}
	public void setDiscountEndDate(Date discountEndDate) {
		this.discountEndDate = discountEndDate;
	}
	public void setDiscountFee(int discountFee) {
		this.discountFee = discountFee;
	}
	public void setIsDiscount(int isDiscount) {
		this.isDiscount = isDiscount;
	}
	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}
	public void setIsAppDiscount(int isAppDiscount) {
		this.isAppDiscount = isAppDiscount;
	}
	public void setFirstCourseClass(String firstCourseClass) {
		this.firstCourseClass = firstCourseClass;
	}
	public void setBillID(String billID) {
		this.billID = billID;
	}
	/**
	 * The caller's list itself is kept, not a copy, so later edits to that list are seen through
	 * this field.
	 */
	public void setLectureList(List<Lecture> lectureList) {
		this.lectureList = lectureList;
	}
}
