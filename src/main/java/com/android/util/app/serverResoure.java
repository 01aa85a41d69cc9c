/*
 * Holds the web-service base address and the operation names of the services the app calls.
 * getServerUrl maps a service number to one endpoint's WSDL address. Callers pair that address
 * with an operation-name constant, as CheckVersionForServer does with service 5 and
 * IgetNewMobileVersion.
 */
package com.android.util.app;

public class serverResoure {

	/**
	 * The value is read once, when the class loads, from the system property mathlk.serverUrl,
	 * falling back to the built-in address. It must end with a slash, because getServerUrl appends
	 * endpoint paths directly.
	 */
	private static String serverUrl = System.getProperty("mathlk.serverUrl", "http://www.eduservice.example/services/");

	/**
	 * In each constant name, the part before the underscore matches an endpoint path built in
	 * getServerUrl, such as IPadVersionAction for 5. The value is the bare operation name.
	 */
	public final static String IBeanAction_IBeanRecharge = "IBeanRecharge";
	public final static String IBeanAction_IGetStudentBeanCount = "IGetStudentBeanCount";
	
	public final static String ICourseInfoAction_IGetCourseList = "IGetCourseList";//获取所有的课程列表
	public final static String ICourseInfoAction_IGetMyCourseAppList = "IGetMyCourseAppList";//我的中级课程
	public final static String ICourseInfoAction_IGetVideoUrlFor9 = "IGetVideoUrlFor9";//九点课程视屏
	public final static String ICourseInfoAction_IGetStudyCourseList = "IGetStudyCourseList";//获取学习课程目录(已买的课程，）
	public final static String ICourseInfoAction_IGetCourseFirstClass = "IGetCourseFirstClass";//获取所有的九点第一节课程
	public final static String ICourseInfoAction_IGetCourseInfo = "IGetCourseInfo";//获取某一门课程的目录详情
	public final static String ICourseInfoAction_IGetVideoUrl = "IGetVideoUrl";//获取五点课的URL
	public final static String ICourseInfoAction_IGetStudyCourse = "IGetStudyCourse";//获取学习课程目录(已买的课程，）
	public final static String ICourseInfoAction_IGetCourseAppList = "IGetCourseAppList";//获取五点课程（首页栏目）
	public final static String ICourseInfoAction_IGetHomeCourseList = "IGetHomeCourseList";//获取五点课程
	public final static String ICourseInfoAction_IGetFreeCourseVideoUrl = "IGetFreeCourseVideoUrl";//获取免费课程视屏链接
	public final static String ICourseInfoAction_IGetStudentCardCourseList="IGetStudentCardCourseList";//附加卡课程
	public final static String ICourseInfoAction_IGetPaperAppList="IGetPaperAppList";//五点一刊
	
	public final static String IStudentAction_IUserLogin = "IUserLogin";
	public final static String IStudentAction_IUserReg = "IUserReg";
	public final static String IStudentAction_IGetMobileCode = "IGetMobileCode";
	public final static String IStudentAction_IUserTVLogin = "IUserTVLogin";
	public final static String IStudentAction_IUpdateStudentInfo = "IUpdateStudentInfo";
	public final static String IStudentAction_IUploadHeadImg = "IUploadHeadImg";
	
	/**
	 * IFinishBill is also the value of IAppMcRoomStCourseAction_IFinishBill below, so the two
	 * constants are interchangeable. Which service receives the operation depends only on the
	 * endpoint address it is sent with.
	 */
	public final static String IBillAction_IBuildBill = "IBuildBill";
	public final static String IBillAction_IConfirmBill = "IConfirmBill";
	public final static String IBillAction_IFinishBill = "IFinishBill";
	
	public final static String IPadVersionAction_IgetNewVersion="IgetNewVersion";
	public final static String IPadVersionAction_IgetNewMobileVersion="IgetNewMobileVersion";
	
	public final static String IPadVersionAction_IgetPadLoginLog="IgetPadLoginLog";//登陆记录
	public final static String IPadVersionAction_IGetPADNoticeInfo="IGetPADNoticeInfo";//客户端公告
	
	
	public final static String ICardAction_IGetStudentCardList="IGetStudentCardList";  //获取我的附加卡列表
	public final static String IAdvertsAction_IGetHomeAdvertsList="IGetHomeAdvertsList";
	
	/**
	 * The value is IGetArticleList, not the spelling used in the constant's name.
	 */
	public final static String IArticleAction_iGetArticleAction="IGetArticleList";
	
	
	/**星点课程*/
	public final static String IAppMcRoomCourseAction_IGetFiveAppCourseList="IGetFiveAppCourseList";
	/**课程组章节*/
	public final static String IAppMcRoomCourseAction_IGetFiveAppDetailList="IGetFiveAppDetailList";
	/**生成星点课订单*/
	public final static String IAppMcRoomStCourseAction_IBuildFiveCourseBill="IBuildFiveCourseBill";
	/**学习卡、赠点课订单*/
	public final static String IAppMcRoomStCountAction_IConfimBill="IConfimBill";
	/**生成点数订单*/
	public final static String IAppMcRoomStCourseAction_IBuildDianshuBill="IBuildDianshuBill";
	/**学员点数*/
	public final static String IAppMcRoomCourseAction_IGetStudentDianshu="IGetStudentDianshu";
	/**学员课程组*/
	public final static String IAppMcRoomCourseAction_IGetStudentCourseList="IGetStudentCourseList";
	/**订单确认*/
	public final static String IAppMcRoomStCourseAction_IFinishBill="IFinishBill";

	/**
	 * Builds the endpoint address by appending a fixed service path to serverUrl. Numbers outside
	 * 1 to 11 match no case and return null. For example, 5 yields serverUrl followed by
	 * V2_Test_IPadVersionAction?wsdl.
	 */
	public static final String getServerUrl(int actionNO) {
		String s = null;

		switch (actionNO) {
		case 1:
			s = serverUrl+"V2_Test_Test_IBeanAction?wsdl";
			break;
		case 2:
			s = serverUrl+"V2_Test_ICourseInfoAction?wsdl";
			break;
		case 3:
			s = serverUrl+"V2_Test_IStudentAction?wsdl";
			break;
		case 4:
			s = serverUrl+"V2_Test_IBillAction?wsdl";
			break;
		case 5:
			s = serverUrl+"V2_Test_IPadVersionAction?wsdl";
			break;
		case 6:
			s = serverUrl+"V2_Test_ICardAction?wsdl";
			break;
		case 7:
			s = serverUrl+"V2_Test_IAdvertsAction?wsdl";
			break;
		case 8:
			// This is the one path without a V2_ prefix.
			s=serverUrl+"IArticleAction?wsdl";
			break;
		case 9:
			s=serverUrl+"V2_Five_App?wsdl";
			break;
			/**课程订单*/
		case 10:
			s=serverUrl+"V2_Five_App_Bill?wsdl";
			break;
			/**课程购买*/
		case 11:
			s=serverUrl+"V2_Five_App_Course_Buy?wsdl";
			break;
		}
		return s;
	}
}
