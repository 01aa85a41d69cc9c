/*
 * Plain mutable holder for one course package, read and written only through its getters and
 * setters. Ids, counts and the price are ints, while the grade, picture and addresses are text.
 */
package com.dalrivo.mathlkmicroclass.entry;

/**
 * 微课课程包
 */
public class AppMcRoomCourse {
	private String img;// 图片
	private String name;// 课程包名称
	private int fatherId;// 课程包ID
	private String gradeId;// 年级
	private int childCount;// 讲数
	private int f_id;
	private int fee;// 价格（学点）
	/**
	 * The unit ids are kept as a single string; any separator inside it comes from whoever fills
	 * it.
	 */
	private String unitIds;// 知识点章节ID
	private String videoUrl;// 视频地址

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getFatherId() {
		return fatherId;
	}
	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}
	public String getGradeId() {
		return gradeId;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public int getChildCount() {
		return childCount;
	}
	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}
	public int getF_id() {
		return f_id;
	}
	public void setF_id(int f_id) {
		this.f_id = f_id;
	}
	public int getFee() {
		return fee;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public String getUnitIds() {
		return unitIds;
	}
	public void setUnitIds(String unitIds) {
		this.unitIds = unitIds;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
