/*
 * Serializable record for one word in a system dictionary. Every field is a String, including the
 * ids and the use frequency, and each has a plain getter and setter with no checks.
 */
package com.dalrivo.mathlkmicroclass.entry;

import java.io.Serializable;

/**
 * 系统词组单位
 */
public class DictWord implements Serializable{
	private String wordId;
	private String lDictID;//词典ID
	/**
	 * Read and written through getsFlag and setsFlag, whose names differ from the field's.
	 */
	private String flag;//标志
	private String sWord;//单词
	private String sExplain;//解释
	private String wordType;
	/**
	 * Kept as text, so parse it before comparing: as strings, "9" sorts after "12".
	 */
	private String lUseFreq;//使用频率
	public String getWordType() {
		return wordType;
	}

	public void setWordType(String wordType) {
		this.wordType = wordType;
	}

	public String getlUseFreq() {
		return lUseFreq;
	}

	public void setlUseFreq(String lUseFreq) {
		this.lUseFreq = lUseFreq;
	}

	public String getlDictID() {
		return lDictID;
	}

	public void setlDictID(String lDictID) {
		this.lDictID = lDictID;
	}

	public String getWordId() {
		return wordId;
	}
	public void setWordId(String wordId) {
		this.wordId = wordId;
	}
	public String getsWord() {
		return sWord;
	}
	public void setsWord(String sWord) {
		this.sWord = sWord;
	}
	public String getsExplain() {
		return sExplain;
	}
	public void setsExplain(String sExplain) {
		this.sExplain = sExplain;
	}
	
	public String getsFlag(){
		return flag;
	}
	
	public void setsFlag(String flag){
		this.flag = flag;
	}
	
}
