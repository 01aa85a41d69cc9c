/*
 * Plain holder for a test paper's name and file address, set and read through its accessors.
 */
package com.dalrivo.mathlkmicroclass.entry;

/**
 * 试卷
 */
public class AppKindknowledgeTestpaper {
	private String name;// 试卷名称
	private String fileUrl;// 试卷地址

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
