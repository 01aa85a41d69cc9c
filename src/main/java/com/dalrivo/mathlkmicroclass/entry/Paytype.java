package com.dalrivo.mathlkmicroclass.entry;

/**
 * 定义支付的类型
 */
public class Paytype {
	/**
	 * Payment codes are ints and purchase types are Strings; payment code 2 is not used.
	 */
	public static int bean = 1;//研读币
	public static int alipay=3;//支付宝
	public static int weixin=4;//微信
	public static int unionpay=5;//银行卡
	
	public static String buyType_cardclan = "1"; //卡套餐
	public static String buyType_coursegroup = "2"; //课程套餐
	public static String buyType_course = "3"; //单门课程
	public static String buyType_bean = "4"; //研读币
	
}
