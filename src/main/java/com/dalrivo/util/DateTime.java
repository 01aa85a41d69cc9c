/*
 * Parses text into a Date with a caller-given SimpleDateFormat pattern and turns a parse failure
 * into null.
 */
package com.dalrivo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	/**
	 * 按格式把文本转换成日期，无法解析时返回null
	 */
	public static Date stringToDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
