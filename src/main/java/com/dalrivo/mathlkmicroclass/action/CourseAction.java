/*
 * Wraps a set of remote course services and turns their replies into Course, Lecture and
 * CourseWare objects. Each request method packs its arguments into BasicNameValuePair lists and
 * passes them to NetTool.absRequestWs, together with a service name, an action string of "urn:"
 * followed by that same name, and a server URL from serverResoure. The request method returns the
 * raw reply string. A matching parse method then builds the model objects from that string, so
 * callers fetch first and parse second. The class keeps no per-call state: the lazily created
 * instance in manager is shared, and one request reads the student ID from Memory.
 */
package com.dalrivo.mathlkmicroclass.action;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.mathlkmicroclass.entry.Course;
import com.dalrivo.mathlkmicroclass.entry.CourseWare;
import com.dalrivo.mathlkmicroclass.entry.Lecture;
import com.dalrivo.util.DateTime;
import com.dalrivo.util.ErrorMessage;
import com.dalrivo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: CourseAction
 * @Description: TODO(学习卡接口)
 */
public class CourseAction {
	/**
	 * Holds the shared instance. It is public, so code can also read or replace it directly
	 * without going through getInstance.
	 */
	public static CourseAction manager;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CourseAction getInstance() {
		if (manager == null) {
			manager = new CourseAction();
		}
		return manager;
	}

	/**
	 * 
	 * @param studentID
	 * @param ctrlCode
	 * @return studyCourseList
	 */
	public String getStudyCourseListForServer(String studentID,
			String ctrlCode) {
		// If the request throws, this is replaced with the literal "error_500", so the failure
		// reaches the caller as a string rather than an exception.
		String str = "";
		try {
			ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
			para.add(new BasicNameValuePair("studentID", studentID)); // 学生ID
			// The subject value is fixed in the request; only studentID and ctrlCode change from
			// call to call.
			para.add(new BasicNameValuePair("subjectId", "102"));
			para.add(new BasicNameValuePair("ctrlCode", ctrlCode)); // 硬件认证码
			// Every request in this class uses serverResoure entry 2, except
			// IGetCourseInfoForServer.
			str = NetTool
					.absRequestWs("IGetStudyCourseListBySubjectFor9K", para,
							serverResoure.getServerUrl(2),
							"urn:IGetStudyCourseListBySubjectFor9K");
		} catch (Exception e) {
			str = "error_500";
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 解析我的课程列表JSON数据
	 * 
	 * @param data
	 * @return
	 */
	public List<Course> getStudyCourseListJSONData(String data) {
		// Stays null for empty input, for a reply that ErrorMessage.errorMessage flags, or for a
		// failure before the list is created. Callers must therefore handle null as well as an
		// empty list.
		List<Course> studentCardCourseList = null;
		try {
			if (StringUtil.isEmpty(data)) {
				return studentCardCourseList;
			}
			// The reply is parsed only when ErrorMessage.errorMessage returns the empty string;
			// any other result takes the else branch and returns null.
			if (data != null && "".equals(ErrorMessage.errorMessage(data))) {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray array = new JSONArray(
						jsonObject.getString("courseList"));
				// The list exists before the loop starts. So an exception on, say, the third
				// element returns a list holding the first two courses, not null.
				studentCardCourseList = new ArrayList<Course>();

				for (int i = 0; i < array.length(); i++) {
					Course course = new Course();
					JSONObject o = array.getJSONObject(i);
					course.setCourseId(o.getString("courseID"));
					course.setName(o.getString("courseName"));
					course.setTeacherName(o.getString("teacherName"));
					// getInt throws on a missing or non-numeric lectureCount, and the catch below
					// then ends parsing.
					course.setLectureCount(o.getInt("lectureCount"));
					course.setSubjectStr(o.getString("subject"));
					course.setGradeStr(o.getString("grade"));
					course.setBeginDate(o.getString("beginDate"));
					course.setEndtime(o.getString("endTime"));
					studentCardCourseList.add(course);
				}

			} else {
				return studentCardCourseList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return studentCardCourseList;
		}
		return studentCardCourseList;
	}

	/**
	 * 
	 * @Description: TODO(接口：学生刷卡获得开通的卡课程)
	 * @param studentID
	 * @param ctrlCode
	 * @param cardNO
	 * @param cardClanTypeID
	 */
	public String IGetStudentCardCourseListForServer(String studentID,
			String ctrlCode, String cardNO, String cardClanTypeID) {
		String str = "";
		try {
			ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
			para.add(new BasicNameValuePair("studnetId", studentID)); // 学生
			// ID
			para.add(new BasicNameValuePair("ctrlCode", ctrlCode)); // 硬件认证码
			para.add(new BasicNameValuePair("cardNO", cardNO)); // 卡号
			para.add(new BasicNameValuePair("cardClanTypeID", cardClanTypeID)); // 卡种类别
			str = NetTool.absRequestWs("IGetStudentCardCourseList", para,
					serverResoure.getServerUrl(2), "urn:IGetStudentCardCourseList");
			System.out.println(str);
		} catch (Exception e) {
			str = "error_500";
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Follows the same null and partial-list rules as getStudyCourseListJSONData. It reads the
	 * studentCardCourseList array instead and fills fewer fields: it sets no lecture count and no
	 * begin date.
	 */
	public List<Course> IGetStudentCardCourseListJSONData(String data) {
		List<Course> studentCardCourseList = null;
		try {
			if (StringUtil.isEmpty(data)) {
				return studentCardCourseList;
			}
			if (data != null && "".equals(ErrorMessage.errorMessage(data))) {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray array = new JSONArray(
						jsonObject.getString("studentCardCourseList"));
				studentCardCourseList = new ArrayList<Course>();
				for (int i = 0; i < array.length(); i++) {
					Course course = new Course();
					JSONObject o = array.getJSONObject(i);
					course.setCourseId(o.getString("courseID"));
					course.setName(o.getString("courseName"));
					course.setTeacherName(o.getString("teacherName"));
					course.setGradeStr(o.getString("grade"));
					course.setSubjectStr(o.getString("subject"));
					course.setEndtime(o.getString("endTime"));
					studentCardCourseList.add(course);
				}
			} else {
				return studentCardCourseList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return studentCardCourseList;
		}
		return studentCardCourseList;
	}

	/**
	 * IGetStudyCourseForServer:(开通的课程). <br/>
	 */
	public String IGetStudyCourseForServer(String studentID, String courseID,
			String cardNO, String cardClanTypeID, String ctrlCode) {
		String data = "";
		// An empty studentID returns the literal "ParamError" and sends no request. The other
		// arguments are not checked and are sent as given.
		if (StringUtil.isEmpty(studentID)) {
			data = "ParamError";
		} else {
			try {
				ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
				para.add(new BasicNameValuePair("studentID", studentID)); // 学生ID
				para.add(new BasicNameValuePair("courseID", courseID)); // 选择课程ID
				para.add(new BasicNameValuePair("cardNO", cardNO)); // 卡号
				para.add(new BasicNameValuePair("cardClanTypeID", cardClanTypeID)); // 卡种类别
				para.add(new BasicNameValuePair("ctrlCode", ctrlCode)); // 硬件认证码
				data = NetTool.absRequestWs("IGetStudyCourse", para,
						serverResoure.getServerUrl(2), "urn:IGetStudyCourse");
			} catch (Exception e) {
				data = "error_500";
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * 选择的课程的视频地址
	 */
	public String IGetVideoUrlForServer(String studentID, String courseID,
			String lectureID, String courseWareID, String billID, String jie,
			String cardNO, String cardClanTypeID, String getWay,
			String ctrlCode) {
		String data = "";
		// An empty ID, or one made of just two double-quote characters, is sent as "0". For
		// example, both of those become "0", while "37" passes through unchanged.
		courseWareID = StringUtil.isEmpty(courseWareID)
				|| "\"\"".equals(courseWareID) ? "0" : courseWareID;
		// The section number jie gets the same normalisation as courseWareID before it is sent.
		jie = StringUtil.isEmpty(jie) || "\"\"".equals(jie) ? "0" : jie;
		try {
			ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
			para.add(new BasicNameValuePair("studentID", studentID)); // 学生ID
			para.add(new BasicNameValuePair("courseID", courseID)); // 课程ID
			para.add(new BasicNameValuePair("lectureID", lectureID)); // 课时ID
			para.add(new BasicNameValuePair("courseWareID", courseWareID)); // 课件ID
			para.add(new BasicNameValuePair("billID", billID)); // 订单ID:
			para.add(new BasicNameValuePair("jie", jie)); // 节次:
			para.add(new BasicNameValuePair("cardNO", cardNO)); // 卡号
			para.add(new BasicNameValuePair("cardClanTypeID", cardClanTypeID)); // 卡种类别
			para.add(new BasicNameValuePair("getWay", getWay)); // 获取方式
			para.add(new BasicNameValuePair("ctrlCode", ctrlCode)); // 硬件认证码
			data = NetTool.absRequestWs("IGetVideoUrlFor9", para,
					serverResoure.getServerUrl(2), "urn:IGetVideoUrlFor9");
		} catch (Exception e) {
			data = "error_500";
			e.printStackTrace();
			// Besides the stack trace, the exception message is printed; the caller still receives
			// only "error_500".
			System.out.println(e.getMessage());
		}
		return data;
	}

	/**
	 * 选择的课程的视频地址
	 */
	public String IGetFreeCourseVideoUrlForServer(String courseID,
			String lectureID, String courseWareID, String ctrlCode) {
		String data = "";
		courseWareID = StringUtil.isEmpty(courseWareID)
				|| "\"\"".equals(courseWareID) ? "0" : courseWareID;
		// Unlike the methods above, no try block surrounds this request, so anything it throws
		// reaches the caller instead of becoming "error_500".
		ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
		para.add(new BasicNameValuePair("courseID", courseID)); // 课程ID
		para.add(new BasicNameValuePair("lectureID", lectureID)); // 课时ID
		para.add(new BasicNameValuePair("courseWareID", courseWareID)); // 课件ID
		para.add(new BasicNameValuePair("ctrlCode", ctrlCode)); // 硬件
		data = NetTool.absRequestWs("IGetFreeCourseVideoUrlFor9K", para,
				serverResoure.getServerUrl(2), "urn:IGetFreeCourseVideoUrlFor9K");
		return data;
	}

	/**
	 * 选择的课程的视频地址
	 */
	public String IGetFreeCourseVideoUrlForServerFor9K(String courseID,
			String lectureID, String courseWareID, String ctrlCode) {
		String data = "";
		courseWareID = StringUtil.isEmpty(courseWareID)
				|| "\"\"".equals(courseWareID) ? "0" : courseWareID;
		ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
		// The student ID comes from the shared Memory state, not from a parameter, so it must be
		// set there before this call. Before it is set, or after Memory.clearMemory(), it is sent
		// as the empty string.
		para.add(new BasicNameValuePair("studentID", Memory.studentID));
		para.add(new BasicNameValuePair("courseID", courseID)); // 课程ID
		para.add(new BasicNameValuePair("lectureID", lectureID)); // 课时ID
		para.add(new BasicNameValuePair("courseWareID", courseWareID)); // 课件ID
		para.add(new BasicNameValuePair("ctrlCode", ctrlCode)); // 硬件
		data = NetTool.absRequestWs("IGetCourseFreeVideoUrlFor9K", para,
				serverResoure.getServerUrl(2), "urn:IGetCourseFreeVideoUrlFor9K");
		return data;
	}

	/**
	 * Returns the videoUrl field as text, or "" when the input is empty or cannot be parsed.
	 * org.json's get throws JSONException for a missing key, so a reply without videoUrl also
	 * yields "" through the catch.
	 */
	public String getCourseVideoUrlJson(String CourseVideoUrlData) {
		String videoUrl = "";
		try {
			if (!StringUtil.isEmpty(CourseVideoUrlData)) {
				JSONObject courseInfoLecObj = new JSONObject(
						CourseVideoUrlData);
				if (courseInfoLecObj.get("videoUrl") == null) {
					videoUrl = "0";
				} else {
					videoUrl = courseInfoLecObj.get("videoUrl").toString();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoUrl;
	}

	/**
	 * @Description: TODO(接口：课程列表)
	 * @param Grade
	 * @param Subject
	 * @param firstCourseClass
	 * @param isFree
	 * @param beginIndex
	 * @param pagesize
	 */
	public String IGetCourseListForServer(String Grade, String Subject,
			String firstCourseClass, int isFree, int beginIndex, int pagesize) {

		// On an exception this returns "" rather than the "error_500" marker used by the card
		// requests, so a failure looks the same to callers as an empty reply.
		String str = "";
		try {
			ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
			para.add(new BasicNameValuePair("Grade", Grade));
			para.add(new BasicNameValuePair("Subject", Subject));
			para.add(new BasicNameValuePair("firstCourseClass", firstCourseClass));
			// The integer flag and the paging values are sent as decimal text; for example,
			// beginIndex 20 and pagesize 10 go out as "20" and "10".
			para.add(new BasicNameValuePair("isFree", String.valueOf(isFree)));
			para.add(new BasicNameValuePair("beginIndex", String
					.valueOf(beginIndex)));
			para.add(new BasicNameValuePair("pagesize", String
					.valueOf(pagesize)));
			str = NetTool.absRequestWs("IGetCourseList", para,
					serverResoure.getServerUrl(2), "urn:IGetCourseList");
		} catch (Exception e) {
			str = "";
			e.printStackTrace();
		}
		return str;

	}

	/**
	 *课类型接口
	 */
	public String IGetCourseFirstClass() {

		String str = "";
		try {
			// This service takes no arguments, so an empty parameter list is sent.
			ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();

			str = NetTool.absRequestWs("IGetCourseFirstClass", para,
					serverResoure.getServerUrl(2), "urn:IGetCourseFirstClass");
		} catch (Exception e) {
			str = "";
			e.printStackTrace();
		}
		return str;

	}

	/**
	 * getCourseListData:(解析体验课程列表JSON数据). <br/>
	 */
	public List<Course> IGetCourseListJSONData(String data) {
		// Null or empty input returns null. A JSONException instead returns whatever courses were
		// added before it, which may be an empty list.
		List<Course> courseList = new ArrayList<Course>();
		try {
			if (data != null && !"".equals(data)) {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray array = new JSONArray(
						jsonObject.getString("courseList"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Course course = new Course();
					course.setCourseId(object.get("courseID") == null ? "0"
							: object.get("courseID").toString()); // 课程ID
					course.setName(object.get("courseName") == null ? ""
							: object.get("courseName").toString()); // 课程名称
					course.setFirstCourseClass(object.get("firstCourseClass") == null ? ""
							: object.get("firstCourseClass").toString()); // 课程类型
					// isFree and isDiscount must be numeric. getInt otherwise throws a
					// JSONException, the catch ends parsing, and the courses added so far are
					// returned.
					course.setIsFree(object.getInt("isFree")); // 是否免费
					course.setTeacherName(object.get("teacher") == null ? ""
							: object.get("teacher").toString()); // 老师名字
					course.setIsDiscount(object.getInt("isDiscount")); // 是否优惠
					// An empty fee is stored as 0; otherwise Integer.parseInt converts it, so
					// "120" gives 120. Its NumberFormatException is not caught here and leaves the
					// method. discountFee below follows the same rule.
					if (!StringUtil.isEmpty(object.get("fee").toString())) {
						course.setFee(Integer.parseInt(object.get("fee")
								.toString())); // 价格
					} else {
						course.setFee(0); // 价格
					}
					if (!StringUtil.isEmpty(object.get("discountFee")
							.toString())) {
						course.setDiscountFee(Integer.parseInt(object.get("discountFee")
								.toString())); // 优惠的价格
					} else {
						course.setDiscountFee(0); // 优惠的价格
					}
					// The date is converted by DateTime.stringToDate with the yyyy-MM-dd pattern,
					// whereas getCourseData uses StringUtil.parseDate for the same field.
					course.setDiscountEndDate(DateTime.stringToDate(object
							.getString("discountEndDate"), "yyyy-MM-dd")); // 优惠结束时间
					course.setGradeStr(object.get("grade") == null ? ""
							: object.get("grade").toString()); // 课程年级
					course.setSubjectStr(object.get("subject") == null ? ""
							: object.get("subject").toString()); // 课程科目
					course.setCourseImgUrl(object.get("courseImgUrl") == null ? ""
							: object.get("courseImgUrl").toString()); // 图标路径
					courseList.add(course);
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return courseList;
	}

	/**
	 * @Description: TODO(接口：Hero目录-课程)
	 * @param courseId
	 * @param type
	 * @param unitids
	 */
	public String IGetCourseInfoForServer(String courseId, String type,
			String unitids) {

		// There is no try block, so anything the request throws reaches the caller. This is the
		// only request in the class sent to serverResoure entry 9.
		String str = "";
		ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
		para.add(new BasicNameValuePair("courseId", courseId));
		para.add(new BasicNameValuePair("type", type));
		para.add(new BasicNameValuePair("unitids", unitids));
		str = NetTool.absRequestWs("IGetFiveAppDetailList", para,
				serverResoure.getServerUrl(9), "urn:IGetFiveAppDetailList");
		return str;

	}

	/**
	 * getCourseInfoData:(解析我的课程目录JSON数据). <br/>
	 */
	public Course IGetCourseInfoJSONData(String data) {
		// Returns null for null or empty input. Once parsing starts, the result is a Course filled
		// only up to the field where a JSONException occurred.
		Course course = null;
		if (data != null && !"".equals(data)) {
			try {
				JSONObject object = new JSONObject(data);
				course = new Course();
				// An empty isFreeFor9k becomes 0; otherwise the text is parsed, so "1" gives 1.
				// getString throws when the key is absent.
				course.setIsFreeFor9k(StringUtil.isEmpty(object.getString("isFreeFor9k")) ? 0 : Integer
						.parseInt(object.getString("isFreeFor9k")));
				course.setCourseId(object.get("courseID") == null ? "0"
						: object.get("courseID").toString());
				course.setName(object.get("courseName") == null ? "" : object
						.get("courseName").toString());
				course.setGradeId(object.get("grade") == null ? "" : object
						.get("grade").toString());
				course.setCourseImgUrl(object.get("courseImgUrl") == null ? ""
						: object.get("courseImgUrl").toString());
				course.setTeacherName(object.get("teacher") == null ? ""
						: object.get("teacher").toString());
				// Both branches yield the parsed number, so the result equals Integer.parseInt of
				// the text. The same holds for lectureCount, discountFee, isDiscount, isFree and
				// isAppDiscount below, and a non-numeric value throws NumberFormatException, which
				// the JSONException catch does not handle.
				course
						.setFee(Integer.parseInt(object.get("fee").toString()) == 0 ? 0
								: Integer.parseInt(object.get("fee").toString()));
				course.setLearner(object.get("learner") == null ? "" : object
						.get("learner").toString());
				course.setLectureCount(Integer.parseInt(object.get(
						"lectureCount").toString()) == 0 ? 0 : Integer
						.parseInt(object.get("lectureCount").toString()));
				course
						.setTotalDay(object.get("totalDay") == null ? "" : object
								.get("totalDay").toString());
				course.setContent(object.get("courseContent") == null ? ""
						: object.get("courseContent").toString());
				course.setTryLinkGood(object.get("tryLinkGood") == null ? ""
						: object.get("tryLinkGood").toString());
				course.setTryLinkPoor(object.get("tryLinkPoor") == null ? ""
						: object.get("tryLinkPoor").toString());
				// An empty discount date is stored as null; a non-empty one is parsed with the
				// yyyy-MM-dd pattern. The begin date follows the same rule.
				course.setDiscountEndDate(StringUtil.isEmpty(object
						.getString("discountEndDate")) ? null : DateTime
						.stringToDate(object.get("discountEndDate").toString(),
								"yyyy-MM-dd"));
				course.setDiscountBeginDate(StringUtil.isEmpty(object
						.getString("discountBeginDate")) ? null : DateTime
						.stringToDate(object.get("discountBeginDate")
								.toString(), "yyyy-MM-dd"));
				course
						.setDiscountFee(Integer.parseInt(object.get("discountFee").toString()) == 0 ? 0
								: Integer.parseInt(object.get("discountFee").toString()));
				course
						.setIsDiscount(Integer.parseInt(object.get("isDiscount").toString()) == 0 ? 0
								: Integer.parseInt(object.get("isDiscount").toString()));
				course.setSubjectStr(object.get("subject") == null ? "" : object
						.get("subject").toString());

				course
						.setIsFree(Integer.parseInt(object.get("isFree").toString()) == 0 ? 0
								: Integer.parseInt(object.get("isFree").toString()));
				
				course
						.setIsAppDiscount(Integer.parseInt(object.get("isAppDiscount").toString()) == 0 ? 0
								: Integer.parseInt(object.get("isAppDiscount")
										.toString()));

				// getJSONArray throws if lectureList is absent. An empty array returns the course
				// early without calling setLectureList, so the course keeps the lecture list it
				// started with.
				JSONArray lectureArray = object.getJSONArray("lectureList");
				List<Lecture> lectureList = new ArrayList<Lecture>();
				if (lectureArray.length() != 0) {
					for (int i = 0; i < lectureArray.length(); i++) {
						JSONObject lectureObj = lectureArray.getJSONObject(i);
						Lecture lecture = new Lecture();
						// The casts require lectureID and lectureName to be JSON strings; any
						// other type throws ClassCastException, which this method does not catch.
						lecture.setLectureId((String) lectureObj
								.get("lectureID"));
						lecture.setName((String) lectureObj.get("lectureName"));
						lecture.setLength(lectureObj.get("length") == null ? "0"
								: lectureObj.get("length").toString());
						JSONArray courseWareArray = lectureObj
								.getJSONArray("courseWareList");
						List<CourseWare> myCoursewareList = new ArrayList<CourseWare>();
						// setList is called only when coursewares exist, so a lecture with an
						// empty courseWareList keeps its default list.
						if (courseWareArray.length() != 0) {
							for (int j = 0; j < courseWareArray.length(); j++) {
								CourseWare myCoursew = new CourseWare();
								JSONObject coursewareObj = courseWareArray
										.getJSONObject(j);
								myCoursew.setId(coursewareObj
										.getString("courseWareID"));
								// Each courseware's lectureNO is stored as its order number;
								// IGetJSONDataForMyCourseInfo stores the same field through
								// setLectureId instead.
								myCoursew.setOrderNumber(coursewareObj
										.getString("lectureNO"));
								myCoursewareList.add(myCoursew);
							}
							lecture.setList(myCoursewareList);
						}
						lectureList.add(lecture);
					}
					course.setLectureList(lectureList);
				} else {
					return course;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return course;
			}
		} else {
			return null;
		}
		return course;
	}

	public List<Course> getCourseData(String data) {
		// Null or empty input returns null, and a JSONException returns the courses parsed so far.
		// Every field is read with getString or getInt, so one missing key ends parsing at that
		// course.
		List<Course> courseList = new ArrayList<Course>();
		try {
			if (data != null && !"".equals(data)) {
				// 将data转换成JSONObject对象
				JSONObject jsonObject = new JSONObject(data);
				JSONArray array = new JSONArray(
						jsonObject.getString("courseList"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Course course = new Course();
					course.setCourseId(object.getString("courseID"));
					course.setIsDiscount(object.getInt("isDiscount"));
					course.setFee(object.getInt("fee"));
					course.setDiscountFee(object.getInt("discountFee"));
					course.setTeacherName(object.getString("teacher"));
					course.setSubjectStr(object.getString("subject"));
					course.setGradeStr(object.getString("grade"));
					course.setCourseImgUrl(object.getString("courseImgUrl"));
					course.setName(object.getString("courseName"));
					course.setIsFree(object.getInt("isFree"));
					// The date text is parsed by StringUtil.parseDate with the yyyy-MM-dd pattern.
					course.setDiscountEndDate(StringUtil.parseDate("yyyy-MM-dd",
							object.getString("discountEndDate")));
					courseList.add(course);
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return courseList;
	}

	/**
	 * @Description: TODO(解析课目录数据)
	 * @return Course
	 */
	public Course IGetJSONDataForMyCourseInfo(String data) {
		// Returns null for null or empty input, and otherwise a Course, partially filled if a
		// JSONException occurs. The teacherImg field, not courseImgUrl, is stored as the course
		// image URL.
		Course course = null;
		if (data != null && !"".equals(data)) {
			try {
				JSONObject object = new JSONObject(data);
				course = new Course();
				course.setCourseId(object.get("courseID") == null ? "0"
						: object.get("courseID").toString());
				course.setName(object.get("courseName") == null ? "" : object
						.get("courseName").toString());
				course.setCourseImgUrl(object.get("teacherImg") == null ? ""
						: object.get("teacherImg").toString());
				course.setTeacherName(object.get("teacherName") == null ? ""
						: object.get("teacherName").toString());
				course.setSubjectStr(object.get("subject") == null ? "" : object
						.get("subject").toString());
				course.setGradeId(object.get("grade") == null ? "" : object
						.get("grade").toString());
				
				// A reply without billID gets "0"; when the key is present, its value is stored as
				// text.
				if(object.has("billID")){
					course.setBillID(object.getString("billID") == null ? "0" : object
							.get("billID").toString());
				}else{
					course.setBillID("0");
				}
				
				JSONArray lectureArray = object.getJSONArray("lectureList");
				List<Lecture> lectureList = new ArrayList<Lecture>();
				if (lectureArray.length() != 0) {
					for (int i = 0; i < lectureArray.length(); i++) {
						JSONObject lectureObj = lectureArray.getJSONObject(i);
						Lecture lecture = new Lecture();
						lecture.setLectureId((String) lectureObj
								.get("lectureID"));
						lecture.setName((String) lectureObj.get("lectureName"));
						// lectureNO is required here and cast to String, like lectureID and
						// lectureName; the lecture keeps it as its order number.
						lecture.setOrderNumber((String) lectureObj
								.get("lectureNO"));
						JSONArray courseWareArray = lectureObj
								.getJSONArray("courseWareList");
						List<CourseWare> myCoursewareList = new ArrayList<CourseWare>();
						if (courseWareArray.length() != 0) {
							for (int j = 0; j < courseWareArray.length(); j++) {
								CourseWare myCoursew = new CourseWare();
								JSONObject coursewareObj = courseWareArray
										.getJSONObject(j);
								myCoursew.setId(coursewareObj
										.getString("courseWareID"));
								// The courseware's lectureNO value is stored through setLectureId,
								// not as an order number as in IGetCourseInfoJSONData.
								myCoursew.setLectureId(coursewareObj
										.getString("lectureNO"));
								myCoursewareList.add(myCoursew);
							}
							lecture.setList(myCoursewareList);
						}
						lectureList.add(lecture);
					}
					course.setLectureList(lectureList);
				} else {
					return course;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return course;
			}
		} else {
			return null;
		}
		return course;
	}

	/**
	 * Unlike the other parsers, this one passes JSON errors on to the caller. Empty input gives an
	 * empty list, never null.
	 */
	public List<HashMap<String, String>> getCourseClassTypeData(String classStr)
			throws JSONException {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (!StringUtil.isEmpty(classStr)) {
			JSONObject object = new JSONObject(classStr);
			JSONArray jsonArray = object.getJSONArray("firstClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				// Entries whose courseClassID is 4 or 5 are left out; for example, IDs 1, 4 and 6
				// produce two maps, for 1 and 6. getInt here requires the ID to be numeric.
				if(temp.getInt("courseClassID")==4 || temp.getInt("courseClassID")==5){
					continue;
				}
				HashMap<String, String> map = new HashMap<String, String>();
				// Both values are stored as text, so callers compare IDs as strings, for example
				// "1".
				map.put("courseClassID", temp.getString("courseClassID"));
				map.put("courseClassName", temp.getString("courseClassName"));
				list.add(map);
			}
		}
		return list;
	}
	/**
	 * @Description: TODO(接口：视频地址)
	 */
	public String IGetTwoCodeVideoUrlForServer(String courseCode) {

		String str = "";
		ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
		para.add(new BasicNameValuePair("coursecode", courseCode));
		// There is no try block, so anything the request throws reaches the caller. The code is
		// sent under the lowercase key coursecode.
		str = NetTool.absRequestWs("IGetVD53VideoUrl", para,
				serverResoure.getServerUrl(2), "urn:IGetVD53VideoUrl");
		return str;

	}
	
	/**
	 * Returns videoUrl only when returnStat reads exactly "true". "false", any other value, or any
	 * exception during parsing yields the empty string.
	 */
	public String getTwoCodeVideoUrl(String videoJson){
		//returnStat false/true
		//videoUrl 视频地址
		String url = "";
		try{
			JSONObject json = new JSONObject(videoJson);
			if("true".equals(json.getString("returnStat"))){
				url = json.getString("videoUrl");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return url;
	}

}
