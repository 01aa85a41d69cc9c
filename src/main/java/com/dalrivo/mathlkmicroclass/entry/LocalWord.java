/*
 * Plain record of a new word saved locally: its dictionary id, word id and word text, all Strings
 * with unchecked getters and setters.
 */
package com.dalrivo.mathlkmicroclass.entry;

/**
 * 生词单位
 */
public class LocalWord {
	private String lDictID;//词典ID
	private String lWordID;//单词ID
	private String sWord;//单词
	
	public String getlWordID() {
		return lWordID;
	}
	public void setlWordID(String wordId) {
		this.lWordID = wordId;
	}
	public String getsWord() {
		return sWord;
	}
	public void setsWord(String sWord) {
		this.sWord = sWord;
	}
	public String getlDictID() {
		return lDictID;
	}
	public void setlDictID(String lDictID) {
		this.lDictID = lDictID;
	}
	
}
