// Stand-in for the game platform's server (sign-in and billing) that the SDK calls at
// AppCenterSetting.getHost(). A plain stand-in written from the SDK's callers (TransmitRequest,
// PlatformSDK, PayHelper, AccountHelper, the ui screens and the Request/Response classes); it is
// not the platform's code. Plain JVM only (no android.*): run it with
// mvn -q compile exec:java -Dexec.mainClass=stubs.platform.PlatformServer [-Dexec.args=PORT]
package stubs.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callatra.sdk.lib.core.encode.HEXHelper;
import com.callatra.sdk.lib.core.encode.MD5Helper;
import com.callatra.sdk.lib.core.encode.RC4Helper;
import com.callatra.sdk.lib.core.encode.RSAHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

/**
 * The platform stand-in. Apps, the platform key pair and the redeem codes come from the data file
 * ({@code stubs/platform.json}, or the system property {@code platform.data}); accounts, sessions,
 * coupons and orders live in memory. Every answer is computed from what it is sent.
 *
 * <p>Protocol: {@code POST /service/connect} (form appid, channeltype, channelid, channelaccountid,
 * imei, ip) answers {transdata: hex of RC4("appcenter"+appid) of a ResponseConnect JSON, sign: the
 * platform's sign of it}; it hands out the app's client key (one per app, made at its first connect).
 * Every other call is {@code POST path} with form transdata (request JSON), sign (by the client key),
 * signtype RSA, and answers {transdata: plain JSON with code and info, sign}. Unknown app: 101; bad
 * or missing sign: 102; malformed or inconsistent request: 103.
 *
 * <p>Billing answers unpaid: an Alipay or WeChat order is paid only by the test hook
 * {@link #markPaid(String)}.
 */
public class PlatformServer {

	public static class Account {
		public String id, name, passMd5, phone = "", idname = "", idcard = "";
		public int idstate = -1, visitor;
		public float balance;
		public final List<Coupon> coupons = new ArrayList<>();
		public final List<SubAccount> subaccounts = new ArrayList<>();
		/** The current tokens (null when none): the platform one, and the game one of gameAccountId. */
		public String accessToken, gameToken, gameAccountId;
	}

	public static class SubAccount {
		public int id;
		public String name, appid;
		public final List<Role> roles = new ArrayList<>();
	}

	public static class Role {
		public String serverid, servername, roleid, rolename, rolelevel;
	}

	public static class Coupon {
		public int id, gameid;
		public String code, gamename, expirydate;
		public float value, limit;
		public boolean used;

		JSONObject json() {
			return obj("id", id, "gameid", gameid, "gamename", gamename, "expirydate", expirydate,
					"value", value, "limit", limit);
		}
	}

	public static class Order {
		public String payid, appid, orderid, accountid, gameaccountid, goodsid, goodsname, orderinfo;
		public int paychannel, couponid;
		public float goodsprice, realprice, balance, couponval;
		public boolean paid;
	}

	private static final String CHARSET = "utf-8";

	private final HttpServer http;
	private final ExecutorService pool;
	private final String publicKey, privateKey, firstAppId;
	private final Map<String, JSONObject> apps = new LinkedHashMap<>();
	private final Map<String, JSONObject> redeemCodes = new HashMap<>();
	private final Set<String> usedCodes = new HashSet<>();
	private final Map<String, String[]> clientKeys = new HashMap<>(); // appid -> {public, private}
	private final Map<String, Account> accounts = new LinkedHashMap<>(); // by id
	private final Map<String, Order> orders = new LinkedHashMap<>(); // by payid
	private final Set<String> replacedTokens = new HashSet<>(); // ended by a later login
	private final Map<String, String> codesSent = new HashMap<>(); // phone -> last verify code
	private final Map<String, BiFunction<JSONObject, JSONObject, JSONObject>> routes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextAccount = 100001, nextSub = 500001, nextCoupon = 1, nextOrder = 1;
	/** Prints each call and its answer code when true (main sets it). */
	public volatile boolean verbose;

	private PlatformServer(int port, Path data) throws Exception {
		JSONObject d = JSON.parseObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
		publicKey = d.getString("publicKey");
		privateKey = d.getString("privateKey");
		for (Object o : d.getJSONArray("apps")) {
			JSONObject app = (JSONObject) o;
			apps.put(app.getString("appid"), app);
		}
		firstAppId = apps.keySet().iterator().next();
		JSONArray codes = d.getJSONArray("redeemcodes");
		for (int i = 0; codes != null && i < codes.size(); i++) {
			redeemCodes.put(codes.getJSONObject(i).getString("code"), codes.getJSONObject(i).getJSONObject("coupon"));
		}
		routes.put("/auth/register", this::register);
		routes.put("/auth/login_access", this::login);
		routes.put("/auth/list_account", this::list);
		routes.put("/auth/create_account", this::create);
		routes.put("/auth/access_account", this::access);
		routes.put("/auth/logout", this::logout);
		routes.put("/auth/keep", this::keep);
		routes.put("/auth/update_roleinfo", this::roleInfo);
		routes.put("/auth/updateinfo", this::updateInfo);
		routes.put("/auth/verifycode", this::verifyCode);
		routes.put("/auth/password", this::password);
		routes.put("/auth/resetpassword", this::resetPassword);
		routes.put("/auth/exchange", this::exchange);
		routes.put("/pay/pre_order", this::preOrder);
		routes.put("/pay/order", this::order);
		routes.put("/pay/res_order", this::orderResult);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "platform-stand-in");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts on 127.0.0.1 (port 0: any free one) with the data file of {@code platform.data}. */
	public static PlatformServer start(int port) throws Exception {
		return new PlatformServer(port, Paths.get(System.getProperty("platform.data", "stubs/platform.json")));
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getHost() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The platform's public key: the AppKey a game sets (the same for every app). */
	public String getAppKey() {
		return publicKey;
	}

	/** The first app's id. */
	public String getAppId() {
		return firstAppId;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.verbose = true;
		System.out.println("platform stand-in on " + s.getHost());
		for (JSONObject app : s.apps.values()) {
			System.out.println("app id " + app.getString("appid") + " (" + app.getString("name") + ")");
		}
		System.out.println("AppKey " + s.getAppKey());
		Thread.currentThread().join();
	}

	// ---- test hooks: plain calls a test makes, never reachable over HTTP ----

	/** Test hook: adds amount to the account's wallet. */
	public synchronized void credit(String accountid, float amount) {
		need(accountid).balance += amount;
	}

	/**
	 * Test hook: the WeChat/Alipay order is paid; its wallet part and coupon are taken now. False when
	 * the order is unknown, already paid, or its wallet part or coupon is no longer there.
	 */
	public synchronized boolean markPaid(String payid) {
		Order o = orders.get(payid);
		if (o == null || o.paid) {
			return false;
		}
		Account a = accounts.get(o.accountid);
		Coupon c = o.couponid == 0 ? null : coupon(a, o.couponid);
		if (a.balance + 0.001f < o.balance || (o.couponid != 0 && (c == null || c.used))) {
			return false;
		}
		settle(o, a, c);
		return true;
	}

	/** Test hook: another device logs in; the account's current access and game tokens end (402). */
	public synchronized void endSessions(String accountid) {
		Account a = need(accountid);
		newSession(a, a.gameAccountId);
	}

	/** Test hook: the account of that name, or null. */
	public synchronized Account account(String accountName) {
		return accounts.values().stream().filter(a -> a.name.equals(accountName)).findFirst().orElse(null);
	}

	/** Test hook: every order made so far, oldest first. */
	public synchronized List<Order> orders() {
		return new ArrayList<>(orders.values());
	}

	/** Test hook: the last verification code sent to that phone, or null. */
	public synchronized String verifyCodeSent(String phone) {
		return codesSent.get(phone);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) && "/pay/wxpage".equals(path)) {
				String q = ex.getRequestURI().getRawQuery();
				String page = wxPage(form(q == null ? "" : q).get("payid"));
				send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
						page == null ? "<html><body>订单不存在</body></html>" : page);
				return;
			}
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, "text/plain; charset=utf-8", "POST only");
				return;
			}
			Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String answer;
			synchronized (this) {
				answer = "/service/connect".equals(path) ? connect(form) : call(path, form);
			}
			if (answer == null) {
				send(ex, 404, "text/plain; charset=utf-8", "no such call: " + path);
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<>();
		for (String pair : text.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private String connect(Map<String, String> form) throws Exception {
		String appid = String.valueOf(form.get("appid"));
		JSONObject app = apps.get(appid);
		JSONObject res;
		if (app == null) {
			res = err(101, "应用不存在");
		} else {
			String[] keys = clientKeys.get(appid);
			if (keys == null) {
				Map<String, String> pair = RSAHelper.genKeyPair();
				keys = new String[] { pair.get("publicKey"), pair.get("privateKey") };
				clientKeys.put(appid, keys);
			}
			res = ok("clientKey", keys[1], "gamestate", app.getIntValue("gamestate"),
					"extstate", app.getIntValue("extstate"), "sdkname", app.getString("sdkname"),
					"hidestate", app.getIntValue("hidestate"), "reyunstate", app.getIntValue("reyunstate"),
					"reyunkey", app.getString("reyunkey"));
		}
		log("/service/connect", appid, res);
		byte[] sealed = RC4Helper.rc4(res.toJSONString().getBytes(StandardCharsets.UTF_8),
				("appcenter" + appid).getBytes(StandardCharsets.UTF_8));
		String transdata = HEXHelper.bytesToHexString(sealed);
		return obj("transdata", transdata, "sign", RSAHelper.sign(transdata, privateKey, CHARSET)).toJSONString();
	}

	private String call(String path, Map<String, String> form) throws Exception {
		BiFunction<JSONObject, JSONObject, JSONObject> route = routes.get(path);
		if (route == null) {
			return null;
		}
		String transdata = form.get("transdata"), sign = form.get("sign");
		JSONObject req = null;
		try {
			req = transdata == null ? null : JSON.parseObject(transdata);
		} catch (Exception e) {
			// answered below as a malformed request
		}
		JSONObject res;
		JSONObject app = req == null ? null : apps.get(req.getString("appid"));
		String[] keys = app == null ? null : clientKeys.get(app.getString("appid"));
		if (req == null) {
			res = err(103, "请求数据无效");
		} else if (app == null) {
			res = err(101, "应用不存在");
		} else if (keys == null || sign == null || !"RSA".equals(form.get("signtype"))
				|| !RSAHelper.verify(transdata, sign, keys[0], CHARSET)) {
			res = err(102, "签名验证失败");
		} else {
			res = route.apply(app, req);
		}
		log(path, req == null ? null : req.getString("appid"), res);
		String t = res.toJSONString();
		return obj("transdata", t, "sign", RSAHelper.sign(t, privateKey, CHARSET)).toJSONString();
	}

	private void log(String path, String appid, JSONObject res) {
		if (verbose) {
			System.out.println(path + " app " + appid + " -> " + res.getIntValue("code") + " " + res.getString("info"));
		}
	}

	// ---- accounts ----

	private JSONObject register(JSONObject app, JSONObject req) {
		String name = str(req, "account"), pass = str(req, "pass"), made = "";
		if (name.isEmpty()) { // one-click: the platform makes the account and its password
			do {
				name = "yk" + digits(8);
			} while (account(name) != null);
			made = digits(8);
			pass = md5(made);
		} else if (name.length() < 5 || name.length() > 16) {
			return err(201, "账号长度须为5-16位");
		} else if (account(name) != null) {
			return err(202, "账号已存在");
		} else if (pass.isEmpty()) {
			return err(201, "密码不能为空");
		}
		Account a = new Account();
		a.id = String.valueOf(nextAccount++);
		a.name = name;
		a.passMd5 = pass.toLowerCase();
		a.visitor = req.getIntValue("isvisitor");
		accounts.put(a.id, a);
		addSub(a, app, "小号1");
		return ok("account", a.name, "accountid", a.id, "pass", made);
	}

	private JSONObject login(JSONObject app, JSONObject req) {
		Account a = account(str(req, "account"));
		if (a == null) {
			return err(203, "账号不存在");
		}
		if (!a.passMd5.equalsIgnoreCase(str(req, "pass"))) {
			return err(204, "密码错误");
		}
		SubAccount sub = a.subaccounts.stream().filter(s -> s.appid.equals(app.getString("appid")))
				.findFirst().orElseGet(() -> addSub(a, app, "小号1"));
		newSession(a, String.valueOf(sub.id));
		return ok("account", a.name, "accountid", a.id, "accesstoken", a.accessToken, "phone", a.phone,
				"gameaccountid", a.gameAccountId, "gameaccesstoken", a.gameToken, "idstate", a.idstate);
	}

	private JSONObject list(JSONObject app, JSONObject req) {
		Account a = session(req);
		if (a == null) {
			return err(401, "登录已失效，请重新登录");
		}
		JSONArray subs = new JSONArray();
		for (SubAccount s : subs(a, app)) {
			subs.add(obj("id", s.id, "name", s.name));
		}
		return ok("gameaccounts", subs.toJSONString());
	}

	private JSONObject create(JSONObject app, JSONObject req) {
		Account a = session(req);
		String name = str(req, "gameaccount");
		if (a == null) {
			return err(401, "登录已失效，请重新登录");
		}
		if (name.isEmpty() || name.length() > 16) {
			return err(103, "小号名无效");
		}
		List<SubAccount> subs = subs(a, app);
		if (subs.stream().anyMatch(s -> s.name.equals(name))) {
			return err(202, "小号名已存在");
		}
		if (subs.size() >= 10) {
			return err(1, "小号数量已达上限(10个)");
		}
		SubAccount s = addSub(a, app, name);
		return ok("gameaccountid", String.valueOf(s.id), "name", s.name);
	}

	private JSONObject access(JSONObject app, JSONObject req) {
		Account a = session(req);
		if (a == null) {
			return err(401, "登录已失效，请重新登录");
		}
		SubAccount s = sub(a, app, str(req, "gameaccountid"));
		if (s == null) {
			return err(103, "小号不存在");
		}
		replace(a.gameToken);
		a.gameToken = token();
		a.gameAccountId = String.valueOf(s.id);
		return ok("gameaccountid", a.gameAccountId, "accesstoken", a.gameToken);
	}

	private JSONObject logout(JSONObject app, JSONObject req) {
		String t = str(req, "gameaccesstoken");
		for (Account a : accounts.values()) {
			if (t.equals(a.gameToken)) {
				a.gameToken = null;
				return ok();
			}
		}
		return err(401, "未登录");
	}

	private JSONObject keep(JSONObject app, JSONObject req) {
		String t = str(req, "gameaccesstoken");
		Account a = accounts.get(str(req, "accountid"));
		if (a != null && !t.isEmpty() && t.equals(a.gameToken)) {
			return ok();
		}
		return replacedTokens.contains(t) ? err(402, "账号已在其他设备登录，请重新登录")
				: err(401, "登录已失效，请重新登录");
	}

	private JSONObject roleInfo(JSONObject app, JSONObject req) {
		Account a = accounts.get(str(req, "accountid"));
		if (a == null) {
			return err(203, "账号不存在");
		}
		SubAccount s = sub(a, app, str(req, "gameaccountid"));
		if (s == null) {
			return err(103, "小号不存在");
		}
		if (!str(req, "roleid").isEmpty()) {
			Role r = s.roles.stream().filter(x -> x.roleid.equals(str(req, "roleid"))
					&& x.serverid.equals(str(req, "serverid"))).findFirst().orElseGet(() -> {
						Role n = new Role();
						s.roles.add(n);
						return n;
					});
			r.serverid = str(req, "serverid");
			r.servername = str(req, "servername");
			r.roleid = str(req, "roleid");
			r.rolename = str(req, "rolename");
			r.rolelevel = str(req, "rolelevel");
		}
		return ok();
	}

	private JSONObject updateInfo(JSONObject app, JSONObject req) {
		Account a = accounts.get(str(req, "accountid"));
		String name = str(req, "idname"), card = str(req, "idcard"), phone = str(req, "phone");
		if (a == null) {
			return err(203, "账号不存在");
		}
		if (name.isEmpty() != card.isEmpty() || (name.isEmpty() && phone.isEmpty())) {
			return err(103, "资料不完整");
		}
		if (!name.isEmpty()) {
			a.idname = name;
			a.idcard = card;
			a.idstate = 1;
		}
		if (!phone.isEmpty()) {
			a.phone = phone;
		}
		return ok("phone", a.phone, "idstate", a.idstate);
	}

	private JSONObject verifyCode(JSONObject app, JSONObject req) {
		String phone = str(req, "phone"), name = str(req, "account");
		if (!phone.matches("\\d{11}")) {
			return err(2, "手机号不正确");
		}
		if (!name.isEmpty()) { // forgotten password: the phone must be the one the account bound
			Account a = account(name);
			if (a == null) {
				return err(203, "账号不存在");
			}
			if (!phone.equals(a.phone)) {
				return err(2, a.phone.isEmpty() ? "该账号未绑定手机" : "手机号与账号绑定的手机不一致");
			}
		} else if (accounts.values().stream().anyMatch(a -> phone.equals(a.phone)
				&& !a.id.equals(str(req, "accountid")))) {
			return err(2, "该手机号已绑定其他账号");
		}
		String code = digits(6);
		codesSent.put(phone, code);
		return ok("verifycode", code);
	}

	private JSONObject password(JSONObject app, JSONObject req) {
		Account a = accounts.get(str(req, "accountid"));
		if (a == null) {
			return err(203, "账号不存在");
		}
		if (!a.passMd5.equalsIgnoreCase(str(req, "pass"))) {
			return err(204, "原密码错误");
		}
		if (str(req, "password").isEmpty()) {
			return err(103, "新密码不能为空");
		}
		a.passMd5 = str(req, "password").toLowerCase();
		return ok();
	}

	private JSONObject resetPassword(JSONObject app, JSONObject req) {
		Account a = account(str(req, "account"));
		if (a == null) {
			return err(203, "账号不存在");
		}
		if (str(req, "pass").isEmpty()) {
			return err(103, "新密码不能为空");
		}
		a.passMd5 = str(req, "pass").toLowerCase();
		return ok();
	}

	// ---- coupons and pay ----

	private JSONObject exchange(JSONObject app, JSONObject req) {
		Account a = accounts.get(str(req, "accountid"));
		String code = str(req, "cdkey").trim();
		JSONObject t = redeemCodes.get(code);
		if (a == null || t == null) {
			return err(203, a == null ? "账号不存在" : "兑换码错误");
		}
		if (!usedCodes.add(code)) {
			return err(202, "兑换码已使用");
		}
		Coupon c = new Coupon();
		c.id = nextCoupon++;
		c.code = code;
		c.gameid = t.getIntValue("gameid");
		c.gamename = t.getString("gamename");
		c.expirydate = t.getString("expirydate") == null ? "" : t.getString("expirydate");
		c.value = t.getFloatValue("value");
		c.limit = t.getFloatValue("limit");
		a.coupons.add(c);
		return ok("coupon", c.json());
	}

	private JSONObject preOrder(JSONObject app, JSONObject req) {
		Account a = accounts.get(str(req, "accountid"));
		if (a == null) {
			return err(203, "账号不存在");
		}
		float price = req.getFloatValue("goodsprice");
		JSONArray usable = new JSONArray(), rest = new JSONArray();
		for (Coupon c : a.coupons) {
			if (!c.used) {
				(usable(c, app, price) ? usable : rest).add(c.json());
			}
		}
		return ok("balance", a.balance, "gamediscount", app.getIntValue("gamediscount"),
				"vipdiscount", app.getIntValue("vipdiscount"), "coupons", usable, "discoupons", rest);
	}

	private JSONObject order(JSONObject app, JSONObject req) {
		String appid = app.getString("appid"), orderid = str(req, "orderid");
		Account a = accounts.get(str(req, "accountid"));
		if (a == null) {
			return err(203, "账号不存在");
		}
		if (!str(req, "gameaccountid").isEmpty() && sub(a, app, str(req, "gameaccountid")) == null) {
			return err(103, "小号不存在");
		}
		if (orderid.isEmpty()) {
			return err(103, "订单号不能为空");
		}
		if (orders.values().stream().anyMatch(o -> o.appid.equals(appid) && o.orderid.equals(orderid))) {
			return err(302, "订单重复");
		}
		float price = req.getFloatValue("goodsprice"), couponval = req.getFloatValue("couponval"),
				balance = req.getFloatValue("balance"), realprice = req.getFloatValue("realprice");
		int couponid = req.getIntValue("couponid"), channel = req.getIntValue("paychannel");
		if (price <= 0) {
			return err(103, "商品价格无效");
		}
		// the amounts as PayActivity computes them: platform discount, VIP discount on top, coupon, wallet
		int discount = app.getIntValue("gamediscount"), vip = app.getIntValue("vipdiscount");
		if (vip > 0) {
			discount = vip * (discount == 0 ? 100 : discount) / 100;
		}
		float toolprice = discount > 0 ? Math.round(discount * price) / 100.0f : price;
		Coupon c = couponid == 0 ? null : coupon(a, couponid);
		if (couponid != 0 && (c == null || c.used || !usable(c, app, price))) {
			return err(103, "优惠券不可用");
		}
		if (Math.abs(couponval - (c == null ? 0f : c.value)) > 0.001f) {
			return err(103, "优惠券金额不符");
		}
		float topay = Math.max(toolprice - couponval, 0f);
		if (balance < 0 || balance > a.balance + 0.001f || balance > topay + 0.001f) {
			return err(103, "钱包扣款金额不符");
		}
		if (Math.abs(realprice - (topay - balance)) > 0.01f) {
			return err(103, "支付金额不符，应付" + (topay - balance) + "元");
		}
		Order o = new Order();
		o.payid = String.format("P%s%08d", appid, nextOrder++);
		o.appid = appid;
		o.orderid = orderid;
		o.accountid = a.id;
		o.gameaccountid = str(req, "gameaccountid");
		o.goodsid = str(req, "goodsid");
		o.goodsname = str(req, "goodsname");
		o.goodsprice = price;
		o.realprice = realprice;
		o.balance = balance;
		o.couponid = couponid;
		o.couponval = couponval;
		o.paychannel = channel;
		if (realprice < 0.005f) {
			o.orderinfo = "SUCCESS";
			settle(o, a, c);
		} else if (channel == 1) {
			o.orderinfo = "out_trade_no=" + o.payid + "&total_amount=" + String.format("%.2f", realprice)
					+ "&subject=" + URLEncoder.encode(o.goodsname, StandardCharsets.UTF_8);
		} else if (channel == 2) {
			o.orderinfo = getHost() + "/pay/wxpage?payid=" + o.payid;
		} else {
			return err(103, "支付方式无效");
		}
		orders.put(o.payid, o);
		return ok("orderinfo", o.orderinfo, "payid", o.payid);
	}

	private JSONObject orderResult(JSONObject app, JSONObject req) {
		Order o = orders.get(str(req, "orderid"));
		if (o == null || !o.appid.equals(app.getString("appid"))) {
			return err(303, "订单不存在");
		}
		return ok("orderid", o.payid, "paystate", o.paid ? 1 : 0);
	}

	private synchronized String wxPage(String payid) {
		Order o = payid == null ? null : orders.get(payid);
		if (o == null) {
			return null;
		}
		return "<html><head><meta charset=\"utf-8\"><title>微信支付</title></head><body><p>订单 " + o.payid
				+ "</p><p>" + o.goodsname.replace("&", "&amp;").replace("<", "&lt;") + "：" + o.realprice
				+ "元</p><p>" + (o.paid ? "已支付" : "未支付") + "</p></body></html>";
	}

	private void settle(Order o, Account a, Coupon c) {
		a.balance -= o.balance;
		if (c != null) {
			c.used = true;
		}
		o.paid = true;
	}

	private static boolean usable(Coupon c, JSONObject app, float price) {
		boolean expired = false;
		try {
			expired = !c.expirydate.isEmpty() && LocalDate.now().isAfter(LocalDate.parse(c.expirydate));
		} catch (Exception e) {
			// an unreadable date never expires
		}
		return (c.gameid == 0 || c.gameid == app.getIntValue("gameid")) && c.limit <= price + 0.001f && !expired;
	}

	// ---- helpers ----

	private Account need(String accountid) {
		Account a = accounts.get(accountid);
		if (a == null) {
			throw new IllegalArgumentException("no account " + accountid);
		}
		return a;
	}

	/** The account whose current access token the request carries, or null. */
	private Account session(JSONObject req) {
		Account a = accounts.get(str(req, "accountid"));
		return a != null && a.accessToken != null && a.accessToken.equals(str(req, "accesstoken")) ? a : null;
	}

	private void newSession(Account a, String gameAccountId) {
		replace(a.accessToken);
		replace(a.gameToken);
		a.accessToken = token();
		a.gameToken = token();
		a.gameAccountId = gameAccountId;
	}

	private void replace(String token) {
		if (token != null) {
			replacedTokens.add(token);
		}
	}

	private SubAccount addSub(Account a, JSONObject app, String name) {
		SubAccount s = new SubAccount();
		s.id = nextSub++;
		s.name = name;
		s.appid = app.getString("appid");
		a.subaccounts.add(s);
		return s;
	}

	private static List<SubAccount> subs(Account a, JSONObject app) {
		List<SubAccount> l = new ArrayList<>();
		for (SubAccount s : a.subaccounts) {
			if (s.appid.equals(app.getString("appid"))) {
				l.add(s);
			}
		}
		return l;
	}

	private static SubAccount sub(Account a, JSONObject app, String id) {
		return subs(a, app).stream().filter(s -> String.valueOf(s.id).equals(id)).findFirst().orElse(null);
	}

	private static Coupon coupon(Account a, int id) {
		return a.coupons.stream().filter(c -> c.id == id).findFirst().orElse(null);
	}

	private static String str(JSONObject o, String key) {
		String v = o.getString(key);
		return v == null ? "" : v;
	}

	private String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		return HEXHelper.bytesToHexString(b);
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static String md5(String s) {
		try {
			return MD5Helper.md5Str(s, CHARSET);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONObject ok(Object... kv) {
		return obj(kv).fluentPut("code", 0).fluentPut("info", "success");
	}

	private static JSONObject err(int code, String info) {
		return obj("code", code, "info", info);
	}
}
