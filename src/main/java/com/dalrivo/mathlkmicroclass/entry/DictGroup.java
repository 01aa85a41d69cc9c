/*
 * Holds one word dictionary group: its name, its word count, how many words are already memorized,
 * its dictionary id and an int study status. Four of the five fields are public, and every field
 * also has a getter and setter.
 */
package com.dalrivo.mathlkmicroclass.entry;

/**
 * 单词词典组
 */
public class DictGroup {
	public String dictName;
	public int lWCount;
	public int lRememberCnt;//已背诵数
	public int lDictID;//字典ID
	/**
	 * The only private field, so it can be reached only through getIsStudy and setIsStudy.
	 */
	private int isStudy;//学习状态

	public int getIsStudy() {
		return isStudy;
	}

	public void setIsStudy(int  isStudy) {
		this.isStudy = isStudy;
	}

	public int getlDictID() {
		return lDictID;
	}
	public void setlDictID(int lDictID){
		this.lDictID = lDictID;
	}
	
	public String getDictName(){
		return dictName;
	}
	public void setDictName(String dictName){
		this.dictName = dictName;
	}
	
	public int getlWCount(){
		return lWCount;
	}
	public void setlWCount(int lWCount){
		this.lWCount = lWCount;
	}
	
	public int getlRememberCnt(){
		return lRememberCnt;
	}
	public void setlRememberCnt(int lRememberCnt){
		this.lRememberCnt = lRememberCnt;
	}
	
	
	
}
