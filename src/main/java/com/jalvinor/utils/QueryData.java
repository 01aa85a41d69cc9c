/*
 * Holds one stored jzrecord row as strings; four of the five RequestParamsData methods parse
 * prodID, cpID and planId into integers before sending.
 */
package com.jalvinor.utils;

public class QueryData{
	public String channelId;
	public String prodID;
	public String cpID;
	public String planId;
	public String firstActivTime;
	
	public QueryData(String _channelId,String _prodID,String _cpID,String _planId,String _firstActivTime){
		channelId = _channelId;
		prodID = _prodID;
		cpID = _cpID;
		planId = _planId;
		firstActivTime = _firstActivTime;
	}
}
