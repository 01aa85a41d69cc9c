/*
 * Stand-in for the two outside services the app talks to, for tests and tries on this machine:
 * the education web service (SOAP 1.1 at /services/<service>?wsdl) and the analytics service that
 * YunTrack posts to (every other path). It listens on 127.0.0.1 at the port it is given; its answers
 * are computed from standin-data.json beside it and from what earlier calls stored. A money bill is
 * never paid here: IFinishBill answers NoPay, as a billing stand-in answers unpaid. Registration
 * codes are printed on this program's console in place of an SMS.
 *
 * On its own: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *             -Dexec.mainClass=standin.StandInService -Dexec.args=8090
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Each request is handled under the object's lock. Paths under /services/ are parsed as a SOAP
 * body whose first element names the operation, checked against SERVICES and the SOAPAction
 * header, and answered by call with its result escaped into a return element. Other paths go to
 * analytics. An exception in either branch becomes a 500 with a SOAP fault body. Accounts, codes
 * and bills live only in memory and are dropped by reset. nextId, behind new student IDs, bill IDs
 * and ctrl codes, is not reset, so those values keep rising across tests.
 */
public class StandInService implements HttpHandler {
	private static final String DATA_FILE = "stubs/service/standin-data.json";
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/** The service each operation is served at, as serverResoure.getServerUrl names them. */
	private static final Map<String, String> SERVICES = new HashMap<String, String>();
	static {
		for (String op : new String[] { "IUserTVLogin", "IGetMobileCode", "IUserReg" }) {
			SERVICES.put(op, "V2_Test_IStudentAction");
		}
		for (String op : new String[] { "IGetFiveAppCourseList", "IGetFiveAppDetailList", "IGetStudentDianshu",
				"IGetStudentCourseList" }) {
			SERVICES.put(op, "V2_Five_App");
		}
		for (String op : new String[] { "IBuildFiveCourseBill", "IBuildDianshuBill", "IFinishBill" }) {
			SERVICES.put(op, "V2_Five_App_Course_Buy");
		}
		SERVICES.put("IConfimBill", "V2_Five_App_Bill");
		SERVICES.put("IGetPaperAppList", "V2_Test_ICourseInfoAction");
		SERVICES.put("IgetNewMobileVersion", "V2_Test_IPadVersionAction");
	}

	private final HttpServer server;
	/** The data file as read at the last reset; a test may change it for one case. */
	public JSONObject data;
	private List<JSONObject> accounts;
	/** The registration code last sent to each mobile number. */
	public Map<String, String> codes;
	private Map<String, JSONObject> bills;
	/** Each analytics post as "path dataJson", in the order received. */
	public final List<String> analytics = Collections.synchronizedList(new ArrayList<String>());
	private int nextId;

	private StandInService(int port) throws IOException {
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static StandInService start(int port) throws IOException {
		return new StandInService(port);
	}

	public static void main(String[] args) throws IOException {
		StandInService service = start(Integer.parseInt(args[0]));
		System.out.println("stand-in service at " + service.url() + "/services/ , analytics at " + service.url() + "/");
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Back to the data file alone: forgets accounts, codes, bills and analytics posted since. */
	public synchronized void reset() {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
			accounts = new ArrayList<JSONObject>();
			JSONArray list = data.getJSONArray("accounts");
			for (int i = 0; i < list.length(); i++) {
				accounts.add(list.getJSONObject(i).put("bought", new JSONArray()));
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + DATA_FILE, e);
		}
		codes = new HashMap<String, String>();
		bills = new HashMap<String, JSONObject>();
		analytics.clear();
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		String answer;
		try {
			if (path.startsWith("/services/")) {
				Element request = firstElement(xml(body).getElementsByTagNameNS(ENV, "Body").item(0));
				String op = request.getLocalName();
				if (!path.substring("/services/".length()).equals(SERVICES.get(op))
						|| !("\"urn:" + op + "\"").equals(exchange.getRequestHeaders().getFirst("SOAPAction"))) {
					throw new IllegalArgumentException("no operation " + op + " at " + path);
				}
				Map<String, String> params = new HashMap<String, String>();
				for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						params.put(n.getLocalName(), n.getTextContent());
					}
				}
				answer = "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><ns:" + op + "Response xmlns:ns=\""
						+ request.getNamespaceURI() + "\"><ns:return>" + escape(call(op, params))
						+ "</ns:return></ns:" + op + "Response></soap:Body></soap:Envelope>";
			} else {
				answer = analytics(path, body);
			}
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault><faultstring>"
					+ escape(String.valueOf(e)) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", path.startsWith("/services/") ? "text/xml;charset=utf-8"
				: "text/plain;charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String call(String op, Map<String, String> p) throws JSONException {
		switch (op) {
		case "IUserTVLogin": {
			JSONObject account = account("mobile", p.get("username"));
			if (account == null) {
				return "NoFoundUser";
			}
			return account.getString("password").equals(p.get("password")) ? login(account) : "PasswordError";
		}
		case "IGetMobileCode": {
			String mobile = p.get("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return "MobileError";
			}
			if (account("mobile", mobile) != null) {
				return "MobileExist";
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			codes.put(mobile, code);
			System.out.println("[stand-in] 验证码 " + mobile + ": " + code);
			return "success";
		}
		case "IUserReg": {
			String mobile = p.get("mobile");
			if (account("mobile", mobile) != null) {
				return "MobileExist";
			}
			if (codes.get(mobile) == null || !codes.get(mobile).equals(p.get("checkMobileCode"))) {
				return "ParamError";
			}
			codes.remove(mobile);
			JSONObject account = new JSONObject().put("mobile", mobile).put("password", p.get("password"))
					.put("studentID", String.valueOf(2000 + ++nextId)).put("realName", "").put("points", 0)
					.put("bought", new JSONArray());
			accounts.add(account);
			return login(account);
		}
		case "IGetFiveAppCourseList": {
			JSONArray list = new JSONArray();
			for (JSONObject pack : packages()) {
				if (String.valueOf(pack.getInt("dictId")).equals(p.get("unitids"))) {
					list.put(packageRow(pack));
				}
			}
			return new JSONObject().put("courseList", list).toString();
		}
		case "IGetFiveAppDetailList": {
			JSONObject pack = pack(p.get("courseId"));
			if (pack == null) {
				return "NotFound";
			}
			JSONArray lectures = pack.getJSONArray("lectures");
			JSONArray list = new JSONArray();
			for (int i = 0; i < lectures.length(); i++) {
				list.put(packageRow(pack).put("name", lectures.getString(i)).put("videourl", video(pack, i + 1)));
			}
			return new JSONObject().put("img", image(pack)).put("name", pack.getString("name"))
					.put("fee", pack.getInt("fee")).put("courseList", list).toString();
		}
		case "IGetStudentDianshu": {
			JSONObject account = account("studentID", p.get("studentid"));
			return account == null ? "0" : String.valueOf(account.getInt("points"));
		}
		case "IGetStudentCourseList": {
			JSONObject account = account("studentID", p.get("studentid"));
			JSONArray list = new JSONArray();
			JSONArray bought = account == null ? new JSONArray() : account.getJSONArray("bought");
			for (int i = 0; i < bought.length(); i++) {
				JSONObject pack = pack(bought.getString(i));
				list.put(packageRow(pack).put("unitids", String.valueOf(pack.getInt("dictId")))
						.put("videourl", video(pack, 1)));
			}
			return new JSONObject().put("courseList", list).toString();
		}
		case "IGetPaperAppList":
			return new JSONObject().put("paperList", data.getJSONObject("papers").optJSONArray(p.get("grade")) == null
					? new JSONArray() : data.getJSONObject("papers").getJSONArray(p.get("grade"))).toString();
		case "IConfimBill": {
			JSONObject account = account("studentID", p.get("studnetId"));
			boolean has = account != null && account.getJSONArray("bought").toString()
					.contains("\"" + p.get("prodID") + "\"");
			return new JSONObject().put("isbuy", has ? "has" : "no").toString();
		}
		case "IBuildFiveCourseBill":
		case "IBuildDianshuBill": {
			boolean money = op.equals("IBuildDianshuBill");
			JSONObject pack = money ? null : pack(p.get("prodID"));
			if (account("studentID", p.get("studnetId")) == null || (!money && pack == null)) {
				return "NotFound";
			}
			String billId = "B" + ++nextId;
			bills.put(billId, new JSONObject().put("studentID", p.get("studnetId")).put("money", money)
					.put("prodID", money ? "" : p.get("prodID"))
					.put("fee", money ? Integer.parseInt(p.get("beanFee")) : pack.getInt("fee")));
			return new JSONObject().put("billId", billId).toString();
		}
		case "IFinishBill": {
			JSONObject bill = bills.get(p.get("billId"));
			if (bill == null || !bill.getString("studentID").equals(p.get("studnetId"))) {
				return "NotFound";
			}
			if (bill.getBoolean("money")) {
				return "NoPay";
			}
			JSONObject account = account("studentID", bill.getString("studentID"));
			if (account.getInt("points") < bill.getInt("fee")) {
				return "BeanAccountNotEnough";
			}
			bills.remove(p.get("billId"));
			account.put("points", account.getInt("points") - bill.getInt("fee"));
			account.getJSONArray("bought").put(bill.getString("prodID"));
			return "success";
		}
		case "IgetNewMobileVersion": {
			JSONObject version = data.getJSONObject("version");
			return new JSONObject().put("versionCode", version.getInt("versionCode"))
					.put("versionName", version.getString("versionName"))
					.put("url", url() + version.getString("url")).toString();
		}
		default:
			throw new IllegalArgumentException(op);
		}
	}

	/** Records the post; the first activation gets the record YunTrack stores, wrapped in [ ]. */
	private String analytics(String path, String body) throws Exception {
		String dataJson = "";
		for (String field : body.split("&")) {
			if (field.startsWith("dataJson=")) {
				dataJson = URLDecoder.decode(URLDecoder.decode(field.substring(9), "UTF-8"), "UTF-8");
			}
		}
		analytics.add(path + " " + dataJson);
		if (!path.equals("/appFirst/recordFirstAcAndroid")) {
			return "ok";
		}
		JSONObject ids = data.getJSONObject("analytics");
		return "[" + new JSONObject().put("status", "success")
				.put("channelId", String.valueOf(new JSONObject(dataJson).get("channelId")))
				.put("prodID", ids.getString("prodID")).put("cpID", ids.getString("cpID"))
				.put("planId", ids.getString("planId")).put("createtime", now()) + "]";
	}

	private String login(JSONObject account) throws JSONException {
		account.put("ctrlCode", "C" + ++nextId);
		return new JSONObject().put("studentID", account.getString("studentID")).put("lastLoginTime", now())
				.put("realName", account.opt("realName")).put("ctrlCode", account.getString("ctrlCode"))
				.put("mobile", account.getString("mobile")).put("email", "").put("score", "0")
				.put("studentHeadImg", "").put("gender", "").put("levelID", "1").put("graduateDate", "")
				.toString();
	}

	private JSONObject account(String key, String value) throws JSONException {
		for (JSONObject account : accounts) {
			if (account.getString(key).equals(value)) {
				return account;
			}
		}
		return null;
	}

	private List<JSONObject> packages() throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray packages = data.getJSONArray("packages");
		for (int i = 0; i < packages.length(); i++) {
			list.add(packages.getJSONObject(i));
		}
		return list;
	}

	private JSONObject pack(String id) throws JSONException {
		for (JSONObject pack : packages()) {
			if (String.valueOf(pack.getInt("id")).equals(id)) {
				return pack;
			}
		}
		return null;
	}

	private JSONObject packageRow(JSONObject pack) throws JSONException {
		return new JSONObject().put("img", image(pack)).put("name", pack.getString("name"))
				.put("courseid", pack.getInt("id")).put("gradeid", pack.getString("grade"))
				.put("count", pack.getJSONArray("lectures").length()).put("f_id", pack.getInt("id"))
				.put("fee", pack.getInt("fee"));
	}

	private static String image(JSONObject pack) throws JSONException {
		return "/img/package" + pack.getInt("id") + ".png";
	}

	/** The client prefixes "http:/", so this starts with one slash. */
	private String video(JSONObject pack, int lecture) throws JSONException {
		return url().substring("http:/".length()) + "/videos/" + pack.getInt("id") + "-" + lecture + ".mp4";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static org.w3c.dom.Document xml(String text) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty " + parent.getNodeName());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
