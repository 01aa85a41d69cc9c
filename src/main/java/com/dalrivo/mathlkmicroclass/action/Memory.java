package com.dalrivo.mathlkmicroclass.action;

import android.app.Activity;

/**
 * 
 * @ClassName: Memory
 * @Description: TODO(记录静态资源)
 */
public class Memory {

	/**
	 * isLogin:(学生登录状态). <br/>
	 */
	public static boolean isLogin = false;// 学生登录状态
	/**
	 * studentID:(学生ID). <br/>
	 */
	public static String studentID = "";// 学生ID
	/**
	 * lastLoginTime:(该学生的上次登录时间). <br/>
	 */
	public static String lastLoginTime = "";// 该学生的上次登录时间
	/**
	 * realName:(学生真名). <br/>
	 */
	public static String realName = "";// 学生真名
	/**
	 * name:(学生账号). <br/>
	 */
	public static String name = "";// 学生账号
	/**
	 * ctrlCode:(主机唯一标志码). <br/>
	 */
	public static String ctrlCode = "";// 主机唯一标志码

	/**
	 * padID:设备唯一标识. <br/>
	 */
	public static String padID = ""; // 设备唯一标识

	/**
	 * 卡号
	 */
	public static String cardID = "0";

	/**
	 * 卡类型
	 */
	public static String cardClanTypeID = "0";

	/**
	 * 学生邮箱
	 */
	public static String email = "";

	/**
	 * 手机号码
	 */
	public static String mobile = "";

	/**
	 * score:(积分). <br/>
	 */
	public static String score = "";

	/**
	 * acode:(校验码). <br/>
	 */
	public static String acode = "";

	/**
	 * All fields are static, so they hold one login state for the whole process.
	 */
	public static String studentHeadImg = "";// 学生头像地址
	
	public static String gender = "";//学生性别
	public static String levelID = "";
	public static String graduateDate = "";
	public static Activity myAct = null;
	
	public static boolean showType = false;

	/**
	 * Resets the login-related fields. cardID, cardClanTypeID, email, mobile, myAct and showType
	 * keep their current values.
	 */
	public static void clearMemory() {
		isLogin = false;

		studentID = "";// 学生ID

		lastLoginTime = "";// 该学生的上次登录时间

		lastLoginTime = "";// 该学生的上次登录时间

		realName = "";// 学生真名

		name = "";// 学生账号

		ctrlCode = "";// 主机唯一标志码

		padID = ""; // 设备唯一标识

		score = "";

		acode = "";

		studentHeadImg = "";// 学生头像地址
		
		gender = "";//学生性别

		levelID = "";

		graduateDate = "";
	}

}
