/*
 * Translates a server result code string into a Chinese message for display by testing it against
 * a fixed chain of exact, case-sensitive literals. Besides error codes, the chain also maps result
 * codes such as success, failed and HasPurchased, so a non-empty result does not by itself mean an
 * error.
 */
package com.dalrivo.util;

public class ErrorMessage {
	public static String errorMessage(String msg){
		// A code matching no branch, including null, falls through every test and yields this
		// empty string.
		String errorMsg = "";
		// Each test calls equals on the literal, so a null msg is compared without throwing.
		if("error_500".equals(msg)){
			errorMsg = "500错误";
		}else if("LoginOut".equals(msg)){
			errorMsg = "登陆超时";
		}else if("studentLock".equals(msg)){
			errorMsg = "学生锁定";
		}else if("TimeOut".equals(msg)){
			errorMsg = "已经过期";
		}else if("NotFound".equals(msg)){
			errorMsg = "不存在";
		}else if("NoPermission".equals(msg)){
			errorMsg = "没有权限";
		}else if("NoPay".equals(msg)){
			errorMsg = "未付款";
		}else if("AnnealingClass".equals(msg)){
			errorMsg = "退课";
		}else if("NoBegin".equals(msg)){
			errorMsg = "未开始";
		}else if("ClassEnd".equals(msg)){
			errorMsg = "已经结课";
		}else if("CardError".equals(msg)){
			errorMsg = "一卡通有误";
		}else if("CardClanTypeError".equals(msg)){
			errorMsg = "一卡通类型有误";
		}else if("NoActivation".equals(msg)){
			errorMsg = "未激活";
		}else if("NoBuy".equals(msg)){
			errorMsg = "未购买";
		}else if("HasPurchased".equals(msg)){
			errorMsg = "已经购买了 并且可以听课";
		}else if("IsDemonstrationStudent".equals(msg)){
			errorMsg = "是演示账号";
		}else if("ParamError".equals(msg)){
			errorMsg = "参数错误";
		}else if("MobileNull".equals(msg)){
			errorMsg = "手机号码为空";
		}else if("MobileExist".equals(msg)){
			errorMsg = "手机号码已经存在";
		}else if("NoFoundUser".equals(msg)){
			errorMsg = "用户名或密码错误";
		}else if("UserNameNull".equals(msg)){
			errorMsg = "用户名错误";
		}else if("PasswordError".equals(msg)){
			errorMsg = "密码错误";
		}else if("Abnormal".equals(msg)){
			errorMsg = "您注册学号的过程属于非正常操作，因此，注册的学号不可用，使用权限已停用。如有疑问请致电4000000000，或发邮件至service@company.example咨询，谢谢！";
		}else if("UserNameNoActivation".equals(msg)){
			errorMsg = "对不起，你的学号还没有激活，请先登录注册邮箱激活学号！";
		}else if("NoActivationMSB".equals(msg)){
			errorMsg = "你不是company.example会员，请先激活面授班学号！";
		}else if("SnCodeError".equals(msg)){
            errorMsg = "机器码错误";
        }else if("CtrlCode_Beoverdue".equals(msg)){
        	errorMsg="操作码已经过期";
        }else if("NotFreeCourse".equals(msg)){
        	errorMsg="该课程不是免费课程";
        }else if("rsa_error".equals(msg)){
			errorMsg="密匙错误";
		}else if("NoReason".equals(msg)){
			errorMsg="未知错误";
		}else if("MobileError".equals(msg)){
			errorMsg="手机号码不合法";
		}else if("OrderTypeNotFound".equals(msg)){
			errorMsg="订单类型不存在";
		}else if("OrdersCreatorIdAndStudentIdNotSame".equals(msg)){
			errorMsg="订单信息不符";
		}else if("Send_too_fast".equals(msg)){
			errorMsg="对不起，您发送频率过快，请稍后再发！";
		}else if("Send_too_many".equals(msg)){
			errorMsg="对不起，24小时以内最多发3次验证码，请稍后再发！";
		}else if("SnCodeExist".equals(msg)){
			errorMsg="该学号已与其他设备绑定，如需解决请致电示例客服";
		}else if("ErrorCode_SnCodeExist".equals(msg)){
			errorMsg="该学号已与其他设备绑定，如需解决请致电客服示例客服";
		}else if("ThereAreFriended".equals(msg)){
			errorMsg="已经是好友了";
		}else if("success".equals(msg)){
			errorMsg="操作成功!";
		}else if("failed".equals(msg)){
			errorMsg="操作失败!";
		}
		else if("BeanAccountNotEnough".equals(msg)){
			errorMsg="精币不足!";
		}
		else if("NotYourSelfAddFriend".equals(msg)){
			errorMsg="不能添加自己为好友!";
		}
		return errorMsg;
	}
}
