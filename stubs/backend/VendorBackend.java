/*
 * Stand-in for the SDK vendor's backend, a sign-in and billing service that is not rebuilt here:
 * a plain HTTP server on 127.0.0.1 (a free port), started in-process, holding its accounts, SMS
 * codes and orders in memory and computing each answer from the request, in the form the SDK
 * reads (../shared/BACKEND.md). Its init reply hands out its own address for every api and web
 * key. Billing answers unpaid: only markPaid, a test's own call, marks an order paid.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorBackend {

    private static final String[] APIS = {"user_login", "channel_login", "device_register", "user_register",
            "mobile_register", "mobile_vcode", "mobile_bind", "find_password", "user_identify", "pay_order",
            "collect_role", "advert_info", "fatigue_online", "fatigue_pay", "collect_push_target"};
    private static final String[] PAGES = {"pay_center", "user_agreement", "user_service", "ball_center",
            "kefu_center", "fatigue_info"};

    private static class Account {
        String uid, uname, pwd, mobile = "", token, rname = "";
        int identify = 2, age;
    }

    private static class Order {
        String no, uid, amount, product;
        boolean paid;
    }

    private final HttpServer server;
    private final String appkey;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> switches = new LinkedHashMap<>();
    private boolean minorPlayAllowed = true;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> deviceAccounts = new HashMap<>();
    /** The account last logged in on each device (dev_id), and the device of the request in hand. */
    private final Map<String, Account> deviceLogins = new HashMap<>();
    private String device;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private int nextUid = 10001;

    private VendorBackend(String appkey) throws IOException {
        this.appkey = appkey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        switches.put("user_identify", "false");
        switches.put("mobile_bind", "false");
        switches.put("user_ball", "true");
        switches.put("online_state", "false");
        switches.put("pay_state", "false");
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a stand-in that checks the sign of every api request with appkey.
     */
    public static VendorBackend start(String appkey) throws IOException {
        return new VendorBackend(appkey);
    }

    public void stop() {
        server.stop(0);
    }

    public String initUrl() {
        return base + "/app/v1/init";
    }

    public String url(String key) {
        return base + "/" + key;
    }

    /**
     * Init switches: user_identify, mobile_bind, user_ball, and online_state / pay_state of
     * fatigue_conf ("true" or "false").
     */
    public synchronized void setSwitch(String key, String value) {
        switches.put(key, value);
    }

    /**
     * Whether a real-named player under 18 may play now (fatigue_online).
     */
    public synchronized void setMinorPlayAllowed(boolean allowed) {
        minorPlayAllowed = allowed;
    }

    /**
     * The code last sent to mobile for vcode_type type, as the phone receives it.
     */
    public synchronized String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + ":" + type);
    }

    /**
     * An account registered elsewhere (e.g. on another phone) with this name and password.
     */
    public synchronized void addAccount(String name, String password) throws JSONException {
        JSONObject uinfo = new JSONObject();
        uinfo.put("vname", name);
        uinfo.put("pwd", md5(password));
        device = null;
        register(uinfo, null);
    }

    public synchronized void markPaid(String orderNo) {
        orders.get(orderNo).paid = true;
    }

    public synchronized String lastOrderNo() {
        String last = null;
        for (String no : orders.keySet()) {
            last = no;
        }
        return last;
    }

    /**
     * The fields of the last request to api (e.g. "user_login", "init"), or null.
     */
    public synchronized Map<String, String> lastRequest(String api) {
        return lastRequests.get(api);
    }

    public synchronized int requestCount(String api) {
        Integer count = requestCounts.get(api);
        return count == null ? 0 : count;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String api = path.endsWith("/init") ? "init" : path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(readBody(exchange.getRequestBody())));
        }
        lastRequests.put(api, params);
        requestCounts.put(api, requestCount(api) + 1);
        String body;
        String type = "application/json; charset=utf-8";
        try {
            if (isPage(api)) {
                body = page(api, params);
                type = "text/html; charset=utf-8";
            } else if (!sign(params).equals(params.get("sign"))) {
                body = reply(403, "签名错误", null);
            } else {
                body = api(api, params);
            }
        } catch (JSONException | RuntimeException e) {
            body = "{\"code\":400,\"msg\":" + JSONObject.quote("参数错误: " + e) + ",\"data\":\"\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isPage(String api) {
        for (String page : PAGES) {
            if (page.equals(api)) {
                return true;
            }
        }
        return false;
    }

    private String api(String api, Map<String, String> p) throws JSONException {
        device = p.get("dev_id");
        switch (api) {
            case "init":
                return reply(200, "ok", initData());
            case "user_register":
                return register(decode(p.get("uinfo")), null);
            case "user_login":
                return login(decode(p.get("uinfo")));
            case "device_register":
                return deviceLogin(p.get("dev_id"));
            case "mobile_vcode":
                return sendCode(p.get("mobile"), p.get("vcode_type"), deviceLogins.get(device));
            case "mobile_register":
                return phoneRegister(decode(p.get("uinfo")), p.get("vcode"));
            case "find_password":
                return findPassword(decode(p.get("uinfo")), p.get("vcode"));
            case "mobile_bind":
                return bindPhone(decode(p.get("binfo")), p.get("vcode"));
            case "user_identify":
                return realName(decode(p.get("binfo")));
            case "pay_order":
                return payOrder(p);
            case "fatigue_pay":
                return fatiguePay(p.get("access_token"), p.get("pay_amount"));
            case "fatigue_online":
                return fatigueOnline(p.get("access_token"));
            case "collect_role":
                return roleReport(new JSONObject(p.get("uinfo")), new JSONObject(p.get("rinfo")));
            case "advert_info":
                return advert(p);
            default:
                return reply(404, "未知接口 " + api, null);
        }
    }

    private JSONObject initData() throws JSONException {
        JSONObject api = new JSONObject();
        for (String key : APIS) {
            api.put(key, url(key));
        }
        JSONObject web = new JSONObject();
        for (String key : PAGES) {
            web.put(key, url(key));
        }
        web.put("pay_referer", base + "/");
        JSONObject fatigue = new JSONObject();
        fatigue.put("online_state", switches.get("online_state"));
        fatigue.put("pay_state", switches.get("pay_state"));
        fatigue.put("heart_time", 5);
        JSONObject sw = new JSONObject();
        sw.put("app_update", "false");
        sw.put("user_identify", switches.get("user_identify"));
        sw.put("mobile_bind", switches.get("mobile_bind"));
        sw.put("user_ball", switches.get("user_ball"));
        sw.put("fatigue_conf", fatigue);
        JSONObject data = new JSONObject();
        data.put("api", api);
        data.put("web", web);
        data.put("switch", sw);
        Map<String, String> fields = new HashMap<>();
        for (String key : new String[]{"api", "web", "switch"}) {
            fields.put(key, data.getString(key));
        }
        data.put("sign", sign(fields));
        return data;
    }

    private Account account(String nameOrMobile) {
        for (Account a : accounts.values()) {
            if (a.uname.equals(nameOrMobile) || a.mobile.equals(nameOrMobile)) {
                return a;
            }
        }
        return null;
    }

    private Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    private String register(JSONObject uinfo, String mobile) throws JSONException {
        String name = uinfo.getString("vname");
        if (name.isEmpty() || uinfo.getString("pwd").isEmpty()) {
            return reply(201, "账号或密码不能为空", null);
        }
        if (account(name) != null) {
            return reply(201, "账号已存在", null);
        }
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.uname = name;
        a.pwd = uinfo.getString("pwd");
        a.mobile = mobile == null ? "" : mobile;
        accounts.put(a.uid, a);
        return loginReply(a);
    }

    private String login(JSONObject uinfo) throws JSONException {
        Account a = account(uinfo.getString("vname"));
        if (a == null) {
            return reply(202, "账号不存在", null);
        }
        if (!a.pwd.equals(uinfo.getString("pwd"))) {
            return reply(203, "密码错误", null);
        }
        return loginReply(a);
    }

    private String deviceLogin(String devId) throws JSONException {
        Account a = deviceAccounts.get(devId);
        if (a == null) {
            a = new Account();
            a.uid = String.valueOf(nextUid++);
            a.uname = "游客" + a.uid;
            a.pwd = md5(String.valueOf(random.nextLong()));
            accounts.put(a.uid, a);
            deviceAccounts.put(devId, a);
        }
        return loginReply(a);
    }

    /**
     * An empty mobile with type 2 (the bind screen of an account that has a number) sends the code
     * to the number of the account last logged in on the device.
     */
    private String sendCode(String mobile, String type, Account deviceLogin) throws JSONException {
        if ("2".equals(type) && (mobile == null || mobile.isEmpty())) {
            if (deviceLogin == null || deviceLogin.mobile.isEmpty()) {
                return reply(203, "该账号未绑定手机号", null);
            }
            mobile = deviceLogin.mobile;
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return reply(203, "手机号格式不正确", null);
        }
        if ("1".equals(type) && account(mobile) != null) {
            return reply(203, "该手机号已注册", null);
        }
        if ("3".equals(type) && account(mobile) == null) {
            return reply(203, "该手机号未注册", null);
        }
        smsCodes.put(mobile + ":" + type, String.format("%06d", random.nextInt(1000000)));
        return reply(200, "验证码已发送", null);
    }

    private boolean takeCode(String mobile, String type, String code) {
        String sent = smsCodes.get(mobile + ":" + type);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile + ":" + type);
        return true;
    }

    private String phoneRegister(JSONObject uinfo, String code) throws JSONException {
        String mobile = uinfo.getString("vname");
        if (!takeCode(mobile, "1", code)) {
            return reply(203, "验证码错误", null);
        }
        return register(uinfo, mobile);
    }

    private String findPassword(JSONObject uinfo, String code) throws JSONException {
        String mobile = uinfo.getString("vname");
        if (!takeCode(mobile, "3", code)) {
            return reply(203, "验证码错误", null);
        }
        Account a = account(mobile);
        if (a == null) {
            return reply(202, "账号不存在", null);
        }
        a.pwd = uinfo.getString("pwd");
        return loginReply(a);
    }

    private String bindPhone(JSONObject binfo, String code) throws JSONException {
        Account a = byToken(binfo.getString("access_token"));
        if (a == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        String mobile = binfo.getString("mobile");
        if (!takeCode(mobile, "2", code)) {
            return reply(203, "验证码错误", null);
        }
        a.mobile = mobile;
        return reply(200, "绑定成功", null);
    }

    private String realName(JSONObject binfo) throws JSONException {
        Account a = byToken(binfo.getString("access_token"));
        if (a == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        String name = binfo.getString("rname").trim();
        String id = binfo.getString("id_num").trim().toUpperCase();
        LocalDate birth;
        try {
            if (name.length() < 2 || !id.matches("\\d{17}[\\dX]")) {
                throw new IllegalArgumentException();
            }
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return reply(203, "姓名或身份证号码不正确", null);
        }
        a.rname = name;
        a.identify = 0;
        a.age = Period.between(birth, LocalDate.now()).getYears();
        JSONObject data = new JSONObject();
        data.put("identify", a.identify);
        data.put("age", a.age);
        return reply(200, "认证成功", data);
    }

    private String payOrder(Map<String, String> p) throws JSONException {
        Account a = byToken(p.get("access_token"));
        if (a == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        Order o = new Order();
        o.no = "XY" + (100000 + orders.size() + 1);
        o.uid = a.uid;
        o.amount = p.get("order_amt");
        o.product = p.get("product_name");
        orders.put(o.no, o);
        JSONObject data = new JSONObject();
        data.put("m_order_no", o.no);
        data.put("cch_data", "");
        return reply(200, "下单成功", data);
    }

    private String fatiguePay(String token, String amount) throws JSONException {
        Account a = byToken(token);
        if (a == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        JSONObject data = new JSONObject();
        data.put("identify", a.identify);
        if (a.identify != 0) {
            data.put("enter_pay", false);
            data.put("notice_msg", "根据国家规定，未实名认证的用户不能充值，请先完成实名认证。");
        } else if (a.age < 18 && Double.parseDouble(amount) > 50) {
            data.put("enter_pay", false);
            data.put("notice_msg", "根据国家规定，未成年人单次充值不得超过50元。");
        } else {
            data.put("enter_pay", true);
            data.put("notice_msg", "");
        }
        return reply(200, "ok", data);
    }

    private String fatigueOnline(String token) throws JSONException {
        Account a = byToken(token);
        if (a == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        JSONObject data = new JSONObject();
        data.put("identify", a.identify);
        if (a.identify != 0) {
            data.put("enter_game", false);
            data.put("notice_msg", "根据国家规定，游戏用户需完成实名认证后才能进入游戏。");
        } else if (a.age < 18 && !minorPlayAllowed) {
            data.put("enter_game", false);
            data.put("notice_msg", "根据国家规定，未成年人仅可在规定时间内进行游戏，今日游戏时间已结束。");
        } else {
            data.put("enter_game", true);
            data.put("notice_msg", "");
        }
        return reply(200, "ok", data);
    }

    private String roleReport(JSONObject uinfo, JSONObject rinfo) throws JSONException {
        if (byToken(uinfo.getString("access_token")) == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        return reply(200, rinfo.getString("action") + "上报成功", null);
    }

    private String advert(Map<String, String> p) throws JSONException {
        if (byToken(p.get("access_token")) == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        JSONObject data = new JSONObject();
        data.put("site_id", p.get("site_id"));
        data.put("adv_type", p.get("adv_type"));
        data.put("ads", new JSONArray());
        return reply(200, "ok", data);
    }

    private String loginReply(Account a) throws JSONException {
        a.token = md5(a.uid + ":" + random.nextLong());
        if (device != null) {
            deviceLogins.put(device, a);
        }
        JSONObject uinfo = new JSONObject();
        uinfo.put("uid", a.uid);
        uinfo.put("uname", a.uname);
        if (a.mobile.isEmpty()) {
            uinfo.put("bind_info", new JSONArray());
        } else {
            uinfo.put("bind_info", new JSONObject().put("mobile", a.mobile));
        }
        uinfo.put("identify", a.identify);
        uinfo.put("age", a.age);
        JSONObject extra = new JSONObject();
        extra.put("enter_game", true);
        extra.put("notice_msg", a.identify == 0 ? "" : "您尚未完成实名认证，请先实名认证。");
        JSONObject data = new JSONObject();
        data.put("access_token", a.token);
        data.put("uid", a.uid);
        data.put("uinfo", uinfo);
        data.put("extra_info", extra);
        return reply(200, "登录成功", data);
    }

    private String page(String api, Map<String, String> p) {
        String title;
        String content;
        synchronized (this) {
            switch (api) {
                case "pay_center": {
                    Order o = orders.get(p.get("m_order_no"));
                    title = "收银台";
                    if (!sign(p).equals(p.get("sign"))) {
                        content = "<p>签名错误</p><script>XYModel.onPayFail('签名错误');</script>";
                    } else if (o == null) {
                        content = "<p>订单不存在</p><script>XYModel.onPayFail('订单不存在');</script>";
                    } else if (o.paid) {
                        content = "<p>订单 " + o.no + " 已支付</p><script>XYModel.onPaySuccess();</script>";
                    } else {
                        content = "<p>订单 " + o.no + "：" + o.product + " ￥" + o.amount + "</p>"
                                + "<script>XYModel.onPayFail('订单未支付');</script>";
                    }
                    break;
                }
                case "ball_center": {
                    Account a = byToken(p.get("token"));
                    title = "个人中心";
                    content = "<p>" + (a == null ? "未登录" : a.uname) + "</p>"
                            + "<button onclick=\"XYModel.switchAccount()\">切换账号</button>";
                    break;
                }
                case "kefu_center":
                    title = "客服中心";
                    content = "<p>客服 QQ：10000</p><button onclick=\"XYModel.switchAccount()\">切换账号</button>";
                    break;
                case "user_agreement":
                    title = "用户协议";
                    content = "<p>用户协议正文</p>";
                    break;
                case "user_service":
                    title = "隐私政策";
                    content = "<p>隐私政策正文</p>";
                    break;
                default:
                    title = "防沉迷规则";
                    content = "<p>未成年人仅可在规定时间内进行游戏。</p>";
                    break;
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + content + "</body></html>";
    }

    private static String reply(int code, String msg, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data == null ? "" : data);
        return reply.toString();
    }

    private static JSONObject decode(String base64) throws JSONException {
        return new JSONObject(new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8));
    }

    /**
     * The SDK's sign: sorted fields without sign, empty values skipped, "k=v&" joined, appkey
     * appended, MD5 in lowercase hex.
     */
    private String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(sb.append(appkey).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
