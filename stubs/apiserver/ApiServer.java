// Stand-in for the app's remote API: the one endpoint that NetTools posts to, kept in memory on
// this machine for runs and tests. Records per kind, seeded from seed.json beside this file.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every call is a POST whose method is in the mili-method header and whose fields are the form
 * body; the answer is {"errCode","errMsg","retCode","retMsg","retData"}. Besides the few methods
 * answered by name, a method X.addY / X.editY / X.removeY / X.getYList / X.getYDetail works on
 * the records of kind Y.
 */
public class ApiServer {

    static final String SETTINGS = "src/main/assets/api.properties";
    static final String SEED = "stubs/apiserver/seed.json";

    /** Rows: statistic method, figure, kind, how. How: count [field=value] | sum field | distinct field | rate a b | add a b | now. */
    static final String[][] FIGURES = {
            {"getConsumeCourse", "planCourseConsume", "Reserve", "count"},
            {"getConsumeCourse", "factCourseConsume", "Reserve", "count reserveStatus=2"},
            {"getConsumeCourse", "unsignedCourseConsume", "Reserve", "count reserveStatus=1"},
            {"getConsumeCourse", "courseConsumeRate", "", "rate factCourseConsume planCourseConsume"},
            {"getAttendance", "reserveNumTotal", "Reserve", "count"},
            {"getAttendance", "signNumTotal", "Reserve", "count reserveStatus=2"},
            {"getAttendance", "leaveNumTotal", "Reserve", "count reserveStatus=3"},
            {"getAttendance", "signRate", "", "rate signNumTotal reserveNumTotal"},
            {"getRenewal", "renewalWill", "UserCard", "distinct puserId"},
            {"getRenewal", "renewalDone", "CourseOrder", "distinct puserId"},
            {"getRenewal", "renewalRate", "", "rate renewalDone renewalWill"},
            {"getIncome", "courseIncome", "CourseOrder", "sum paidMoney"},
            {"getIncome", "activityIncome", "ActivityOrder", "sum paidMoney"},
            {"getIncome", "allIncome", "", "add courseIncome activityIncome"},
            {"getIncome", "courseIncomeRate", "", "rate courseIncome allIncome"},
            {"getConfirmIncome", "expendCourseIncome", "Reserve", "sum feePrice"},
            {"getConfirmIncome", "allCourseIncome", "CourseOrder", "sum paidMoney"},
            {"getConfirmIncome", "expendCourseIncomeRate", "", "rate expendCourseIncome allCourseIncome"},
            {"getCost", "courseCost", "Refund", "sum refundMoney"},
            {"getCost", "activityCost", "ActivityRefund", "sum refundMoney"},
            {"getCost", "allCost", "", "add courseCost activityCost"},
            {"getCost", "courseCostRate", "", "rate courseCost allCost"},
            {"getCurrentSurplus", "currentSurplusTimes", "UserCard", "sum surplusTimes"},
            {"getCurrentSurplus", "currentSurplusFee", "UserCard", "sum surplusFee"},
            {"getCurrentSurplus", "nowDateTime", "", "now"},
            {"getPursuit", "pursuitNum", "Pursuit", "count"},
            {"getPursuit", "pursuitPuserNum", "Pursuit", "distinct puserId"},
            {"getTurnover", "turnoverAmount", "CourseOrder", "sum paidMoney"},
            {"getTurnover", "turnoverPuserNum", "CourseOrder", "distinct puserId"},
            {"getConsumeCourseList", "planCourseConsume", "Reserve", "count"},
            {"getConsumeCourseList", "factCourseConsume", "Reserve", "count reserveStatus=2"},
            {"getConsumeCourseList", "teacherCourseConsume", "Reserve", "distinct planId"},
            {"getConsumeCourseList", "courseConsumeRate", "", "rate factCourseConsume planCourseConsume"},
            {"getAttendanceList", "reserveNumTotal", "Reserve", "count"},
            {"getAttendanceList", "signNumTotal", "Reserve", "count reserveStatus=2"},
            {"getAttendanceList", "leaveNumTotal", "Reserve", "count reserveStatus=3"},
            {"getAttendanceList", "absenceNumTotal", "Reserve", "count reserveStatus=4"},
            {"getAttendanceList", "signRate", "", "rate signNumTotal reserveNumTotal"},
            {"getRenewalList", "renewalWill", "UserCard", "distinct puserId"},
            {"getRenewalList", "renewalDone", "UserCard", "distinct puserId hadRenew=1"},
            {"getRenewalList", "renewalRate", "", "rate renewalDone renewalWill"},
            {"getSurplusList", "surplusTimesTotal", "UserCard", "sum surplusTimes"},
            {"getSurplusList", "surplusFeeAmount", "UserCard", "sum surplusFee"},
            {"getTurnoverList", "turnoverAmount", "CourseOrder", "sum paidMoney"},
            {"getTurnoverList", "turnoverPuserNum", "CourseOrder", "distinct puserId"},
            {"getPursuitList", "pursuitNum", "Pursuit", "count"},
            {"getPursuitList", "pursuitPuserNum", "Pursuit", "distinct puserId"},
    };

    /**
     * Rows: statistic list method, item field, kind listed (one item per record), the field of the figures' records that
     * names it, the form field that picks one. Each item carries the FIGURES of the method over its own records.
     */
    static final String[][] FIGURE_LISTS = {
            {"getConsumeCourseList", "courseConsume", "PlaceStaff", "employeId", "employeId"},
            {"getAttendanceList", "attendance", "PlaceStaff", "employeId", "employeId"},
            {"getRenewalList", "renewal", "Classes", "classId", "classId"},
            {"getSurplusList", "surplus", "Course", "courseId", "courseId"},
            {"getTurnoverList", "turnover", "PlaceStaff", "ownerEmployeId", "employeId"},
            {"getPursuitList", "pursuit", "PlaceStaff", "optEmployeId", "employeId"},
    };

    /** Rows: statistic record list method, kind, the field a listed record must have (its records of the date range). */
    static final String[][] RECORD_LISTS = {
            {"getIncomeList", "CourseOrder", "paidMoney"},
            {"getConfirmIncomeList", "Reserve", "feePrice"},
            {"getCostList", "Refund", "refundMoney"},
    };

    /** Rows: card operation key, name, the card statuses it is open to (1 normal, 3 on leave, 4 expired, 5 stopped, 6 refunded). */
    static final String[][] CARD_OPERATIONS = {
            {"card_continue", "续卡", "[14]"},
            {"card_upgrade", "升级", "1"},
            {"leave", "请假", "1"},
            {"leave_lengthen", "延长请假", "3"},
            {"leave_destroy", "销假", "3"},
            {"leave_cancel", "取消请假", "3"},
            {"card_stop", "停卡", "1"},
            {"card_open", "开卡", "5"},
            {"card_deduct_num", "扣次", "1"},
            {"card_deduct_fee", "扣费", "1"},
            {"card_give_back", "退卡", "[1345]"},
            {"edit", "编辑", "[1-5]"},
            {"remove", "删除", "[1-6]"},
    };

    private static final Pattern KIND_METHOD = Pattern.compile("\\.(get|add|edit|remove)([A-Z]\\w*?)(List|Detail)?(V\\d)?$");

    private final HttpServer http;
    private final String appKey;
    private final Map<String, List<JSONObject>> store = new HashMap<>();
    /** loginToken -> id of the staff it was given to */
    private final Map<String, String> sessions = new HashMap<>();
    private final Random random = new Random();
    /** Files uploaded through the qiniu SDK, by key; uploadSecret signs the tokens public.getQiniuToken gives. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final String uploadSecret = UUID.randomUUID().toString();
    private int nextId = 100;

    public ApiServer(int port) throws IOException {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(SETTINGS), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        appKey = settings.getProperty("app_key", "");
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        for (String kind : seed.keySet()) {
            records(kind).addAll(seed.getJSONArray(kind).toJavaList(JSONObject.class));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/files", this::files);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored records of a kind, live. */
    public synchronized List<JSONObject> records(String kind) {
        return store.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public synchronized boolean hasSession(String loginToken) {
        return sessions.containsKey(loginToken);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        Map<String, String> signed = new TreeMap<>(form);
        String sign = "";
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String name = header.getKey().toLowerCase(Locale.ROOT);
            if (!name.startsWith("mili-")) {
                continue;
            }
            String value = URLDecoder.decode(header.getValue().get(0), "UTF-8").trim();
            if (name.equals("mili-sign")) {
                sign = value;
            } else {
                signed.put(name, value);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> item : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(item.getKey()).append('=').append(item.getValue());
        }
        String method = signed.getOrDefault("mili-method", "");
        JSONObject answer;
        if (!md5(appKey + text + appKey).equals(sign)) {
            answer = error("401", "签名错误");
        } else {
            try {
                answer = answer(method, form, signed);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = error("503", "服务器错误: " + e);
            }
        }
        System.out.println("api " + method + " " + form + " -> " + answer.getString("retCode"));
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String method, Map<String, String> form, Map<String, String> headers) {
        String token = headers.getOrDefault("mili-logintoken", "");
        switch (method) {
            case "public.appRegister":
                return ok(new JSONObject().fluentPut("appid", add("App", form, headers).getString("id")));
            case "public.sendSms": {
                Map<String, String> sms = new HashMap<>(form);
                sms.put("code", String.format("%04d", random.nextInt(10000)));
                add("Sms", sms, headers);
                System.out.println("sms code for " + form.get("mobile") + ": " + sms.get("code"));
                return ok(new JSONObject());
            }
            case "user.login":
                return login(form);
            case "user.logout":
                sessions.remove(token);
                return ok(new JSONObject());
            case "public.getPopups":
                return ok(new JSONObject().fluentPut("popupList", shown(records("Popup"))));
        }
        JSONObject staff = find(records("PlaceStaff"), "id", sessions.get(token));
        if (staff == null && !method.matches("(public|oauth)\\..*")) {
            return ok(null).fluentPut("retCode", "500").fluentPut("retMsg", "登录已失效，请重新登录");
        }
        switch (method) {
            case "place.getSelfHavePlaces":
                return ok(brandsOf(staff));
            case "brand.getStatus":
                return ok(shown(find(records("Brand"), "brandId", form.get("brandId"))));
            case "brand.payCheckStatus": {
                JSONObject brand = find(records("Brand"), "brandId", headers.get("mili-brandid"));
                return brand == null ? fail("记录不存在") : ok(new JSONObject()
                        .fluentPut("newWithdrawStatus", brand.getString("newWithdrawStatus"))
                        .fluentPut("newPayStatus", brand.getString("newPayStatus")));
            }
            case "public.getQiniuToken": {
                String policy = Base64.getUrlEncoder().encodeToString(new JSONObject()
                        .fluentPut("scope", "art").fluentPut("deadline", System.currentTimeMillis() / 1000 + 3600)
                        .toJSONString().getBytes(StandardCharsets.UTF_8));
                return ok(new JSONObject().fluentPut("token", "stand-in:" + uploadSign(policy) + ":" + policy));
            }
            case "placeStaff.editPlaceStaffInfo":
                putFields(staff, form);
                return ok(shown(staff));
            case "place.getWxaCode": {
                StringBuilder scene = new StringBuilder("placeId=" + headers.getOrDefault("mili-placeid", ""));
                for (Map.Entry<String, String> item : new TreeMap<>(form).entrySet()) {
                    scene.append('&').append(item.getKey()).append('=').append(item.getValue().trim());
                }
                return ok(new JSONObject().fluentPut("codeImg", qrCode(scene.toString())));
            }
            case "place.getHomeData": {
                String today = now("yyyy-MM-dd");
                String month = now("yyyy-MM");
                JSONObject data = new JSONObject();
                data.put("saleAmount", new JSONObject()
                        .fluentPut("todayAmount", figure("CourseOrder", "sum paidMoney", today, today, null))
                        .fluentPut("monthAmount", figure("CourseOrder", "sum paidMoney", month, month, null)));
                data.put("userCount", new JSONObject()
                        .fluentPut("todayPuser", figure("PlaceUser", "count", today, today, null))
                        .fluentPut("monthPuser", figure("PlaceUser", "count", month, month, null)));
                data.put("todayReserve", new JSONObject()
                        .fluentPut("reserveCount", figure("Reserve", "count", today, today, null))
                        .fluentPut("attendCount", figure("Reserve", "count reserveStatus=2", today, today, null)));
                return ok(data);
            }
            case "public.originList":
                return ok(shown(records("Origin")));
            case "oauth.loginRegisterBrand": {
                if (!smsValid(form.get("username"), form.get("smsCode"))) {
                    return fail("验证码错误");
                }
                Map<String, String> fields = new HashMap<>();
                fields.put("brandName", form.get("brandName"));
                fields.put("originId", form.get("originId"));
                fields.put("status", "10");
                fields.put("isFounder", "1");
                fields.put("isExample", "0");
                fields.put("brandLevel", "1");
                fields.put("mpLevel", "0");
                JSONObject brand = add("Brand", fields, new HashMap<>());
                brand.put("brandId", brand.getString("id"));
                Map<String, String> user = new HashMap<>();
                user.put("userMobile", form.get("username"));
                user.put("isFounder", "1");
                user.put("status", "1");
                user.put("brandId", brand.getString("id"));
                return ok(session(add("PlaceStaff", user, new HashMap<>())));
            }
            case "oauth.loginJoinBrand": {
                if (!smsValid(form.get("username"), form.get("smsCode"))) {
                    return fail("验证码错误");
                }
                JSONObject brand = find(records("Brand"), "displayId", form.get("displayId"));
                JSONObject admin = find(records("PlaceStaff"), "userMobile", form.get("displayId"));
                String brandId = brand != null ? brand.getString("brandId") : admin != null ? admin.getString("brandId") : null;
                if (brandId == null) {
                    return fail("机构不存在");
                }
                Map<String, String> user = new HashMap<>();
                user.put("userMobile", form.get("username"));
                user.put("password", form.get("password"));
                user.put("isFounder", "0");
                user.put("status", "1");
                user.put("brandId", brandId);
                return ok(shown(add("PlaceStaff", user, new HashMap<>())));
            }
            case "user.exampleLogin": {
                JSONObject example = find(records("Brand"), "isExample", "1");
                JSONObject demo = example == null ? null : find(records("PlaceStaff"), "brandId", example.getString("brandId"));
                return demo == null ? fail("无演示校区") : ok(session(demo));
            }
            case "brand.registerGuide":
                return ok(shown(records("RegisterGuide").get(0)));
            case "brand.registerCustomer":
                return ok(new JSONObject().fluentPut("customerId", add("Customer", form, headers).getString("id")));
            case "user.forget": {
                JSONObject user = find(records("PlaceStaff"), "userMobile", form.get("username"));
                if (user == null || !smsValid(form.get("username"), form.get("smsCode"))) {
                    return fail(user == null ? "账号不存在" : "验证码错误");
                }
                user.put("password", form.get("password"));
                return ok(new JSONObject());
            }
            case "user.disabled":
                if (!smsValid(staff.getString("userMobile"), form.get("smsCode"))) {
                    return fail("验证码错误");
                }
                records("PlaceStaff").remove(staff);
                sessions.remove(token);
                return ok(new JSONObject());
            case "place.addPlace": {
                JSONObject place = add("Place", form, headers);
                place.put("placeId", place.getString("id"));
                place.put("status", "1");
                return ok(shown(place));
            }
            case "brandSms.getSmsBalance":
                return ok(new JSONObject().fluentPut("canNum", smsRecords().getString("canNum"))
                        .fluentPut("isEnable", String.valueOf(find(records("Brand"), "brandId", headers.get("mili-brandid")).getOrDefault("smsIsEnable", "0"))));
            case "brandSms.getRecordList":
                return ok(smsRecords().fluentPut("recordList", list(smsRecords().getJSONArray("recordList").toJavaList(JSONObject.class), form)));
            case "brandSms.getSmsRemindDescV2":
                return ok(shown(records("SmsRemind")));
            case "brandSms.setSmsRemindV2": {
                JSONObject remind = JSON.parseObject(form.getOrDefault("remindData", "{}"));
                for (JSONObject group : records("SmsRemind")) {
                    JSONArray rules = group.getJSONArray("childList");
                    for (int i = 0; i < rules.size(); i++) {
                        rules.getJSONObject(i).put("status", remind.getOrDefault(rules.getJSONObject(i).getString("key"), rules.getJSONObject(i).getString("status")));
                    }
                }
                return ok(shown(records("SmsRemind")));
            }
            case "placeSms.getSignName": {
                List<JSONObject> sent = records("Send");
                return ok(new JSONObject().fluentPut("signName", sent.isEmpty() ? find(records("Brand"), "brandId", headers.get("mili-brandid")).getString("brandName")
                        : sent.get(sent.size() - 1).getString("signName")));
            }
            case "placeSms.send": {
                // One message is 70 characters with the signature and its frame; a longer one goes in parts of 67.
                int length = form.getOrDefault("content", "").length() + 7 + form.getOrDefault("signName", "").length();
                JSONObject sms = add("Send", form, headers);
                sms.put("itemList", Arrays.asList(form.getOrDefault("puserIds", "").split(",\\s*")));
                sms.put("feeNum", String.valueOf(1 + Math.max(0, (length - 70 + 66) / 67)));
                sms.put("successNum", String.valueOf(sms.getJSONArray("itemList").size()));
                sms.put("failNum", "0");
                sms.put("status", "2");
                sms.put("statusStr", "已发送");
                sms.put("employeName", staff.getString("trueName"));
                sms.put("remark", "");
                return ok(shown(sms));
            }
            case "placeSms.addTpl":
                return ok(shown(add("Tpl", form, headers).fluentPut("tplType", "1")));
            case "placeNews.addNews":
                return ok(shown(add("News", form, headers).fluentPut("operateUserId", staff.getString("id")).fluentPut("operateUserName", staff.getString("trueName"))));
            case "placeNews.sendNews": {
                JSONObject news = find(records("News"), "id", form.get("newsId"));
                if (news == null) {
                    return fail("记录不存在");
                }
                news.put("isDisplay", "1");
                for (JSONObject student : records("PlaceUser")) {
                    if (!"1".equals(news.getString("category")) || String.valueOf(news.get("categoryData")).contains("\"" + student.getString("classId") + "\"")) {
                        add("Item", new HashMap<>(), headers).fluentPutAll(shown(student)).fluentPut("id", String.valueOf(nextId++))
                                .fluentPut("puserId", student.getString("id")).fluentPut("newsId", news.getString("id")).fluentPut("status", "0");
                    }
                }
                return ok(shown(news));
            }
            case "placeNews.getNewsList":
            case "placeNews.getNewsDetail": {
                JSONObject answer = kindMethod(method, form, headers);
                Object data = answer.get("retData");
                for (JSONObject news : data instanceof JSONArray ? ((JSONArray) data).toJavaList(JSONObject.class) : Arrays.asList((JSONObject) data)) {
                    int read = 0;
                    int total = 0;
                    for (JSONObject item : records("Item")) {
                        if (item.getString("newsId").equals(news.getString("id"))) {
                            total++;
                            read += item.getString("status").equals("0") ? 0 : 1;
                        }
                    }
                    news.fluentPut("readNum", String.valueOf(read)).fluentPut("totalNum", String.valueOf(total)).put("unreadNum", String.valueOf(total - read));
                }
                return answer;
            }
            case "place.editPlaceConfigV2":
                for (JSONObject group : records("PlaceConfig")) {
                    for (Object item : group.getJSONArray("list")) {
                        if (((JSONObject) item).getString("configKey").equals(form.get("configKey"))) {
                            putFields((JSONObject) item, form);
                            return ok(shown((JSONObject) item));
                        }
                    }
                }
                return fail("记录不存在");
            case "placeLog.getLogList": {
                Map<String, String> filter = new HashMap<>(form);
                filter.remove("startDate");
                filter.remove("endDate");
                filter.put("beginCreateDate", form.getOrDefault("startDate", ""));
                filter.put("endCreateDate", form.getOrDefault("endDate", ""));
                return ok(list(records("Log"), filter));
            }
            case "place.scanLogin": {
                JSONObject code = find(records("ScanCode"), "code", form.get("code"));
                if (code == null || !"0".equals(code.getString("status"))) {
                    return fail("二维码已失效，请刷新电脑端的二维码");
                }
                code.put("status", "1");
                code.put("source", form.get("source"));
                code.put("employeId", staff.getString("id"));
                return ok(shown(code)).fluentPut("retMsg", "扫码成功，电脑端已登录");
            }
            case "place.getWxIconList": {
                List<JSONObject> choice = new ArrayList<>();
                List<JSONObject> rest = new ArrayList<>();
                for (JSONObject icon : records("WxIcon")) {
                    (icon.getIntValue("choiceSort") > 0 ? choice : rest).add(icon);
                }
                choice.sort((a, b) -> a.getIntValue("choiceSort") - b.getIntValue("choiceSort"));
                return ok(new JSONObject().fluentPut("choiceList", shown(choice)).fluentPut("noChoiceList", shown(rest)));
            }
            case "place.saveWxIcon": {
                JSONArray choice = JSON.parseArray(form.get("choiceList"));
                for (JSONObject icon : records("WxIcon")) {
                    icon.put("choiceSort", 0);
                    for (int i = 0; i < choice.size(); i++) {
                        if (icon.getString("iconType").equals(choice.getJSONObject(i).getString("iconType"))) {
                            icon.put("choiceSort", i + 1);
                        }
                    }
                }
                return ok(new JSONObject());
            }
            case "placeUser.addPlaceUser": {
                JSONObject user = add("PlaceUser", form, headers);
                user.put("puserId", user.getString("id"));
                user.put("userMobile", form.get("mobile"));
                user.put("isMember", "1".equals(form.get("isGuest")) ? "0" : "1");
                return ok(shown(user));
            }
            case "placeUser.getPlaceUserList": {
                Map<String, String> filter = new HashMap<>(form);
                filter.remove("customLabel");
                filter.remove("startDate");
                filter.remove("endDate");
                filter.put("beginCreateDate", form.getOrDefault("startDate", ""));
                filter.put("endCreateDate", form.getOrDefault("endDate", ""));
                List<JSONObject> users = withLabel(form.getOrDefault("customLabel", ""));
                Map<String, String> all = new HashMap<>(filter);
                all.remove("pageIndex");
                all.remove("pageSize");
                return ok(list(users, filter)).fluentPut("retCount", String.valueOf(list(users, all).size()));
            }
            case "placeUser.getSearchFilterV2":
                return ok(list(records("SearchFilter"), form));
            case "placeUser.getSearchFilterCount":
                return ok(new JSONObject().fluentPut("userCount", String.valueOf(withLabel(form.getOrDefault("customLabel", "")).size())));
            case "brand.getPoint":
            case "brand.setPoint":
            case "brand.setPayCardEnable": {
                JSONObject brand = find(records("Brand"), "brandId", headers.get("mili-brandid"));
                if (brand == null) {
                    return fail("记录不存在");
                }
                if (method.endsWith("setPoint")) {
                    putFields(brand, form);
                } else if (method.endsWith("setPayCardEnable")) {
                    brand.put("isFranchise", form.get("isEnable"));
                }
                return ok(shown(brand));
            }
            case "placeFeedback.addFeedbackReply": {
                JSONObject feedback = find(records("Feedback"), "id", form.get("feedbackId"));
                if (feedback == null) {
                    return fail("记录不存在");
                }
                feedback.computeIfAbsent("replyList", k -> new JSONArray());
                feedback.getJSONArray("replyList").add(new JSONObject().fluentPut("replyType", "1")
                        .fluentPut("replyContent", form.get("content")).fluentPut("createDate", now("yyyy-MM-dd HH:mm:ss")));
                return ok(shown(feedback));
            }
            case "place.getSignTpl":
                return ok(list(records("SignTpl"), form));
            case "placeUser.createSignUrl": {
                JSONObject sign = find(records("Sign"), "id", form.get("signId"));
                if (sign == null) {
                    return fail("记录不存在");
                }
                JSONObject userSign = add("UserSign", form, headers);
                String url = "http://127.0.0.1:" + port() + "/sign/" + userSign.getString("id");
                userSign.fluentPut("userSignId", userSign.getString("id")).fluentPut("title", sign.getString("title"))
                        .fluentPut("content", sign.getString("content")).fluentPut("officialSeal", sign.getString("officialSeal"))
                        .fluentPut("status", "0").fluentPut("statusStr", "待签署").fluentPut("signDate", "").fluentPut("previewUrl", url);
                return ok(new JSONObject().fluentPut("h5ShareUrl", url).fluentPut("mpShareUrl", "pages/sign/sign?userSignId=" + userSign.getString("id")));
            }
            case "placeUser.getSignList":
                return ok(list(records("UserSign"), form));
            case "placeUser.nullifySign": {
                JSONObject userSign = find(records("UserSign"), "id", form.get("userSignId"));
                if (userSign == null) {
                    return fail("记录不存在");
                }
                userSign.fluentPut("status", "2").fluentPut("statusStr", "已作废");
                return ok(shown(userSign));
            }
            case "place.getSweepCodeSign": {
                JSONObject code = add("SignCode", form, headers);
                return ok(new JSONObject().fluentPut("signUrl", "http://127.0.0.1:" + port() + "/signin/" + code.getString("id")));
            }
            case "place.employeLeaveCoachs": {
                JSONArray coaches = new JSONArray();
                for (JSONObject member : records("PlaceStaff")) {
                    if (member.getString("placeId").equals(form.get("placeId"))) {
                        JSONObject coach = shown(member).fluentPut("coachTrueName", member.getString("trueName")).fluentPut("coachAvatarUrl", member.getString("avatarUrl"));
                        // no leave yet: an empty leaveLast, which the app reads as none
                        coach.put("leaveLast", "");
                        for (JSONObject leave : records("EmployeLeave")) {
                            if (member.getString("employeId").equals(leave.getString("employeId"))) {
                                coach.put("leaveLast", shown(leave));
                            }
                        }
                        coaches.add(coach);
                    }
                }
                return ok(coaches);
            }
            case "place.employeLeaveDates":
                return ok(list(records("EmployeLeave"), form));
            case "place.employeLeaveAdd": {
                JSONObject leave = add("EmployeLeave", form, headers);
                leave.fluentPut("leaveId", leave.getString("id")).fluentPut("operateTrueName", staff.getString("trueName")).fluentPut("operateDate", leave.getString("createTime"));
                return ok(shown(leave));
            }
            case "placeUserCard.batchDelay": {
                List<String> ids = java.util.Arrays.asList(form.getOrDefault("userCardIds", "").split(",\\s*"));
                int days = Integer.parseInt(form.get("day")) * ("2".equals(form.get("option")) ? -1 : 1);
                for (JSONObject card : records("UserCard")) {
                    boolean chosen = ids.get(0).isEmpty() ? card.getString("status").matches("[14]") : ids.contains(card.getString("id"));
                    if (chosen && card.getString("overDate") != null && card.getString("overDate").length() >= 10) {
                        card.put("overDate", java.time.LocalDate.parse(card.getString("overDate").substring(0, 10)).plusDays(days).toString());
                    }
                }
                return ok(new JSONObject());
            }
            case "place.getScheduleInfo": {
                JSONArray lessons = new JSONArray();
                for (JSONObject lesson : records("Schedule")) {
                    String date = lesson.getString("scheduleDate");
                    boolean match = date != null && date.compareTo(form.getOrDefault("startDate", "")) >= 0 && date.compareTo(form.getOrDefault("endDate", "")) <= 0;
                    for (String key : new String[]{"courseId", "courseType", "employeId"}) {
                        match &= form.getOrDefault(key, "").isEmpty() || form.get(key).equals(lesson.getString(key));
                    }
                    if (match) {
                        lessons.add(shown(lesson));
                    }
                }
                return ok(lessons);
            }
            case "placeStatistics.getDepleteUserData": {
                Map<String, JSONObject> members = new java.util.LinkedHashMap<>();
                for (JSONObject reserve : records("Reserve")) {
                    String date = reserve.getString("createTime");
                    if (date != null && date.compareTo(form.getOrDefault("startDate", "")) >= 0 && date.substring(0, 10).compareTo(form.getOrDefault("endDate", "")) <= 0) {
                        JSONObject member = members.computeIfAbsent(reserve.getString("puserId"), k -> new JSONObject().fluentPut("puserId", k)
                                .fluentPut("trueName", reserve.getString("trueName")).fluentPut("avatarUrl", reserve.getString("avatarUrl")).fluentPut("reserveNum", 0));
                        member.put("reserveNum", member.getIntValue("reserveNum") + 1);
                    }
                }
                List<JSONObject> rank = new ArrayList<>(members.values());
                rank.sort((a, b) -> b.getIntValue("reserveNum") - a.getIntValue("reserveNum"));
                return ok(new JSONObject().fluentPut("reserveList", shown(rank)));
            }
            case "placeUserCard.getCardDetail":
                // a member's card, not a card type (kind Card)
                return kindMethod("placeUser.getUserCardDetail", form, headers);
            case "card.addCard": {
                // a card type of the place: common to the brand only when it says so
                JSONObject type = add("Card", form, headers);
                type.put("cardCommon", form.getOrDefault("isCommon", "0"));
                return ok(shown(type));
            }
            case "placeUserCard.getCardOperate": {
                JSONObject card = find(records("UserCard"), "id", form.get("userCardId"));
                if (card == null) {
                    return fail("记录不存在");
                }
                JSONArray operations = new JSONArray();
                for (String[] row : CARD_OPERATIONS) {
                    operations.add(new JSONObject().fluentPut("key", row[0]).fluentPut("name", row[1])
                            .fluentPut("usable", String.valueOf(card.getString("status")).matches(row[2]) ? "1" : "0"));
                }
                return ok(operations);
            }
            case "placeUserCard.getCardStopInfo": {
                int num = 0;
                long day = 0;
                for (JSONObject stop : records("CardStop")) {
                    if (stop.getString("userCardId").equals(form.get("userCardId"))) {
                        num++;
                        day += java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(stop.getString("stopStartDate")),
                                java.time.LocalDate.parse(stop.containsKey("stopEndDate") ? stop.getString("stopEndDate") : now("yyyy-MM-dd")));
                    }
                }
                return ok(new JSONObject().fluentPut("num", String.valueOf(num)).fluentPut("day", String.valueOf(day)));
            }
            case "placeUserCard.setCardStop":
            case "placeUserCard.setCardOpen": {
                JSONObject card = find(records("UserCard"), "id", form.get("userCardId"));
                if (card == null || !card.getString("status").equals(method.endsWith("Stop") ? "1" : "5")) {
                    return fail(card == null ? "记录不存在" : "会员卡当前状态不能" + (method.endsWith("Stop") ? "停卡" : "开卡"));
                }
                if (method.endsWith("Stop")) {
                    JSONObject stop = add("CardStop", form, headers);
                    stop.put("stopStartDate", stop.getString("stopStartDate").isEmpty() ? now("yyyy-MM-dd") : stop.getString("stopStartDate"));
                } else {
                    for (JSONObject stop : records("CardStop")) {
                        if (stop.getString("userCardId").equals(form.get("userCardId")) && !stop.containsKey("stopEndDate")) {
                            stop.put("stopEndDate", now("yyyy-MM-dd"));
                        }
                    }
                }
                card.put("status", method.endsWith("Stop") ? "5" : "1");
                return ok(shown(card));
            }
            case "place.getCoachList": {
                List<JSONObject> coaches = new ArrayList<>();
                for (JSONObject member : records("PlaceStaff")) {
                    if (member.getString("placeId").equals(headers.get("mili-placeid"))) {
                        coaches.add(member);
                    }
                }
                return ok(list(coaches, form));
            }
            case "place.getPlaceLessonFeeList": {
                // courseType 4 is the class courses (group 1 and small class 3), 2 the private ones
                String type = form.getOrDefault("courseType", "");
                JSONArray courses = new JSONArray();
                for (JSONObject course : records("Course")) {
                    if ((type.isEmpty() || String.valueOf(course.getString("courseType")).matches(type.equals("4") ? "[13]" : type))
                            && String.valueOf(course.getString("courseName")).contains(form.getOrDefault("keyword", ""))) {
                        JSONArray fees = new JSONArray();
                        for (JSONObject fee : records("PlaceLessonFee")) {
                            if (course.getString("id").equals(fee.getString("courseId"))) {
                                fees.add(shown(fee));
                            }
                        }
                        courses.add(shown(course).fluentPut("lessonFeeList", fees));
                    }
                }
                return ok(courses);
            }
            case "place.formPlaceLessonFee":
            case "place.removePlaceLessonFee": {
                JSONObject fee = null;
                for (JSONObject item : records("PlaceLessonFee")) {
                    if (item.getString("courseId").equals(form.get("courseId")) && item.getString("employeId").equals(form.get("employeId"))) {
                        fee = item;
                    }
                }
                JSONObject coach = find(records("PlaceStaff"), "employeId", form.get("employeId"));
                if (method.endsWith("removePlaceLessonFee") || coach == null) {
                    if (fee == null || coach == null) {
                        return fail("记录不存在");
                    }
                    records("PlaceLessonFee").remove(fee);
                    return ok(shown(fee));
                }
                if (fee == null) {
                    fee = add("PlaceLessonFee", form, headers);
                }
                putFields(fee, form);
                fee.fluentPut("trueName", coach.getString("trueName")).fluentPut("avatarUrl", coach.getString("avatarUrl"))
                        .fluentPut("gender", coach.getString("gender")).fluentPut("userMobile", coach.getString("userMobile"));
                return ok(shown(fee));
            }
            case "place.employeLeaveEdit":
            case "place.employeLeaveRemove":
                return kindMethod(method.endsWith("Edit") ? "place.editEmployeLeave" : "place.removeEmployeLeave", form, headers);
        }
        if (method.startsWith("placeStatistic.") && !method.endsWith("List")) {
            JSONObject data = new JSONObject();
            for (String[] row : FIGURES) {
                if (method.endsWith("." + row[0])) {
                    data.put(row[1], figure(row[2], row[3], form.get("beginDate"), form.get("endDate"), data));
                }
            }
            if (!data.isEmpty()) {
                return ok(data);
            }
        }
        if (method.startsWith("placeStatistic.") && method.endsWith("List")) {
            for (String[] list : FIGURE_LISTS) {
                if (method.endsWith("." + list[0])) {
                    return ok(figureList(list, form));
                }
            }
            for (String[] list : RECORD_LISTS) {
                if (method.endsWith("." + list[0])) {
                    return ok(recordList(list, form));
                }
            }
        }
        return kindMethod(method, form, headers);
    }

    /**
     * The storage service of the qiniu SDK's form upload: a multipart POST of token, key and file
     * is stored under its key and answered with {key, hash}; a GET of /files/key serves it back.
     */
    private void files(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        JSONObject answer = new JSONObject();
        synchronized (this) {
            if (exchange.getRequestMethod().equals("GET")) {
                body = files.get(URLDecoder.decode(exchange.getRequestURI().getPath(), "UTF-8").replaceFirst("^/files/", ""));
                status = body == null ? 404 : 200;
            } else {
                Map<String, byte[]> parts = parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
                String[] token = new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8).split(":");
                JSONObject policy = token.length == 3 && token[1].equals(uploadSign(token[2]))
                        ? JSON.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)) : null;
                String key = new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
                if (policy == null || policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
                    status = 401;
                    answer.put("error", "bad token");
                } else if (!parts.containsKey("file") || key.isEmpty()) {
                    status = 400;
                    answer.put("error", "no file or key");
                } else {
                    files.put(key, parts.get("file"));
                    answer.fluentPut("key", key).fluentPut("hash", md5(new String(parts.get("file"), StandardCharsets.ISO_8859_1)));
                }
                body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
        }
        System.out.println("files " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status + " " + answer);
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body == null ? new byte[0] : body);
        }
    }

    private String uploadSign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> parseMultipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]*).*", "$1");
        for (int at = text.indexOf(boundary), next; at >= 0; at = next) {
            next = text.indexOf("\r\n" + boundary, at + 2);
            int content = text.indexOf("\r\n\r\n", at);
            if (next < 0 || content < 0 || content > next) {
                break;
            }
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(text.substring(at, content));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, content + 4, next));
            }
        }
        return parts;
    }

    /** A QR code of the text, as the base64 PNG the app's MBitmapUtil.stringToBitmap reads. */
    private static String qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
    /** The members carrying a label of the member list: by the type or end date of their stored cards, their last booking, or their birthday. */
    private List<JSONObject> withLabel(String label) {
        List<JSONObject> found = new ArrayList<>();
        String today = now("yyyy-MM-dd");
        for (JSONObject user : records("PlaceUser")) {
            boolean match = label.isEmpty();
            for (JSONObject card : records("PlaceUserCard")) {
                JSONObject type = find(records("Card"), "id", card.getString("cardId"));
                if (user.getString("id").equals(card.getString("puserId")) && type != null) {
                    match |= label.equals("num_card") && "1".equals(type.getString("cardType"));
                    match |= label.equals("store_card") && "3".equals(type.getString("cardType"));
                    match |= label.equals("over_card") && card.getString("overDate") != null && card.getString("overDate").compareTo(today) < 0;
                }
            }
            String lastReserve = "";
            for (JSONObject reserve : records("Reserve")) {
                String date = reserve.getString("createDate");
                lastReserve = user.getString("id").equals(reserve.getString("puserId")) && date != null && date.compareTo(lastReserve) > 0 ? date : lastReserve;
            }
            match |= label.equals("reserve_day_30") && lastReserve.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() - 30 * 86400000L))) < 0;
            match |= label.equals("outflow_month_3") && lastReserve.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() - 90 * 86400000L))) < 0;
            String birthday = user.getString("birthday");
            for (int day = 0; label.equals("birthday_day_7") && birthday != null && birthday.length() == 10 && day < 7; day++) {
                match |= birthday.substring(5).equals(new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + day * 86400000L)));
            }
            if (match) {
                found.add(user);
            }
        }
        return found;
    }

    private JSONObject login(Map<String, String> form) {
        JSONObject staff = find(records("PlaceStaff"), "userMobile", form.get("username"));
        if (staff == null) {
            return fail("账号不存在");
        }
        if (form.containsKey("smsCode")) {
            JSONObject sms = null;
            for (JSONObject item : records("Sms")) {
                if (form.get("username").equals(item.getString("mobile"))) {
                    sms = item;
                }
            }
            if (sms == null || !sms.getString("code").equals(form.get("smsCode"))) {
                return fail("验证码错误");
            }
        } else if (!String.valueOf(form.get("password")).equals(staff.getString("password"))) {
            return fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, staff.getString("id"));
        JSONObject user = shown(staff);
        user.put("loginToken", token);
        user.put("brandList", brandsOf(staff));
        return ok(user);
    }

    /** A new session for the staff: the staff record with its loginToken and brandList, as user.login answers. */
    private JSONObject session(JSONObject staff) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, staff.getString("id"));
        JSONObject user = shown(staff);
        user.put("loginToken", token);
        user.put("brandList", brandsOf(staff));
        return user;
    }

    /** Whether the code is the last one sent to the mobile. */
    private boolean smsValid(String mobile, String code) {
        JSONObject sms = null;
        for (JSONObject item : records("Sms")) {
            sms = item.getString("mobile").equals(mobile) ? item : sms;
        }
        return sms != null && sms.getString("code").equals(code);
    }

    /** The staff's brands, each with the list of its places. */
    private JSONArray brandsOf(JSONObject staff) {
        JSONArray brands = new JSONArray();
        for (JSONObject brand : records("Brand")) {
            if (brand.getString("brandId").equals(staff.getString("brandId"))) {
                JSONObject item = shown(brand);
                item.put("placeList", filter(records("Place"), "brandId", brand.getString("brandId")));
                brands.add(item);
            }
        }
        return brands;
    }

    private JSONObject kindMethod(String method, Map<String, String> form, Map<String, String> headers) {
        Matcher m = KIND_METHOD.matcher(method);
        if (!m.find() || (m.group(1).equals("get") && m.group(3) == null)) {
            return error("404", "未知方法: " + method);
        }
        String kind = m.group(2);
        List<JSONObject> list = records(kind);
        if (m.group(1).equals("add")) {
            return ok(shown(add(kind, form, headers)));
        }
        if (m.group(1).equals("get") && m.group(3).equals("List")) {
            return ok(list(list, form));
        }
        JSONObject record = null;
        String[] keys = {"id", Character.toLowerCase(kind.charAt(0)) + kind.substring(1) + "Id"};
        for (String key : keys) {
            record = record != null ? record : find(list, "id", form.get(key));
        }
        for (Map.Entry<String, String> item : form.entrySet()) {
            record = record != null || !item.getKey().endsWith("Id") ? record : find(list, "id", item.getValue());
        }
        if (record == null) {
            return fail("记录不存在");
        }
        if (m.group(1).equals("edit")) {
            putFields(record, form);
        } else if (m.group(1).equals("remove")) {
            list.remove(record);
        }
        return ok(shown(record));
    }

    /** Records whose fields match the non-empty fields of the form (beginX / endX bound field x), one page of them. */
    private JSONArray list(List<JSONObject> records, Map<String, String> form) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records) {
            boolean match = true;
            for (Map.Entry<String, String> item : form.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                if (value.isEmpty() || key.equals("pageIndex") || key.equals("pageSize")) {
                    continue;
                }
                if (key.equals("keyword")) {
                    match &= record.values().toString().contains(value);
                } else if (key.matches("(begin|end)[A-Z]\\w*")) {
                    String field = key.startsWith("begin") ? key.substring(5) : key.substring(3);
                    String have = record.getString(Character.toLowerCase(field.charAt(0)) + field.substring(1));
                    match &= have == null || (key.startsWith("begin") ? have.compareTo(value) >= 0 : have.compareTo(value) <= 0 || have.startsWith(value));
                } else if (record.containsKey(key)) {
                    match &= value.equals(record.getString(key));
                }
            }
            if (match) {
                found.add(record);
            }
        }
        int size = Integer.parseInt(form.getOrDefault("pageSize", "0"));
        int from = size == 0 ? 0 : Math.min(found.size(), (Integer.parseInt(form.getOrDefault("pageIndex", "1")) - 1) * size);
        return shown(found.subList(from, size == 0 ? found.size() : Math.min(found.size(), from + size)));
    }

    private JSONObject add(String kind, Map<String, String> form, Map<String, String> headers) {
        JSONObject record = new JSONObject();
        record.put("id", String.valueOf(nextId++));
        record.put("placeId", headers.getOrDefault("mili-placeid", ""));
        record.put("brandId", headers.getOrDefault("mili-brandid", ""));
        record.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
        record.put("createDate", now("yyyy-MM-dd"));
        record.put(Character.toLowerCase(kind.charAt(0)) + kind.substring(1) + "Id", record.getString("id"));
        putFields(record, form);
        records(kind).add(record);
        return record;
    }

    /** Form fields that carry JSON (lists, objects) are kept as JSON. */
    private static void putFields(JSONObject record, Map<String, String> form) {
        for (Map.Entry<String, String> item : form.entrySet()) {
            String value = item.getValue();
            Object parsed = value;
            if (value.startsWith("[") || value.startsWith("{")) {
                try {
                    parsed = JSON.parse(value);
                } catch (RuntimeException e) {
                    parsed = value;
                }
            }
            record.put(item.getKey(), parsed);
        }
    }

    /**
     * The brand's SMS account: what it bought (Buy) and what it sent (Send, parts times recipients), in time order,
     * each with the balance after it; canNum is the balance now.
     */
    private JSONObject smsRecords() {
        List<JSONObject> moves = new ArrayList<>();
        moves.addAll(records("Buy"));
        moves.addAll(records("Send"));
        moves.sort((a, b) -> a.getString("createTime").compareTo(b.getString("createTime")));
        JSONArray recordList = new JSONArray();
        int balance = 0;
        for (JSONObject move : moves) {
            boolean bought = records("Buy").contains(move);
            int number = bought ? move.getIntValue("number") : move.getIntValue("feeNum") * move.getIntValue("successNum");
            balance += bought ? number : -number;
            recordList.add(0, new JSONObject().fluentPut("fromStr", bought ? move.getString("setmealName") : "群发短信")
                    .fluentPut("creType", bought ? "1" : "0").fluentPut("number", String.valueOf(bought ? number : -number))
                    .fluentPut("surNumber", String.valueOf(balance)).fluentPut("createDate", move.getString("createDate")));
        }
        return new JSONObject().fluentPut("canNum", String.valueOf(balance)).fluentPut("recordList", recordList);
    }

    /** One page of the records of a kind (all, or the one the form picks), each with the figures of its own records. */
    private JSONArray figureList(String[] list, Map<String, String> form) {
        Map<String, String> page = new HashMap<>();
        page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
        page.put("pageSize", form.getOrDefault("pageSize", "0"));
        page.put("id", form.getOrDefault(list[4], ""));
        JSONArray items = list(records(list[2]), page);
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject figures = new JSONObject();
            for (String[] row : FIGURES) {
                if (row[0].equals(list[0])) {
                    figures.put(row[1], figure(row[2], row[3], form.get("beginDate"), form.get("endDate"), figures, list[3], item.getString("id")));
                }
            }
            item.put(list[1], figures);
        }
        return items;
    }

    /** One page of the records of a kind created in the date range, with the student, plan, staff and product they name. */
    private JSONArray recordList(String[] list, Map<String, String> form) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records(list[1])) {
            String date = record.getString("createDate");
            if (record.getString(list[2]) != null && date != null && date.compareTo(form.getOrDefault("beginDate", "")) >= 0
                    && date.compareTo(form.getOrDefault("endDate", "9")) <= 0) {
                found.add(record);
            }
        }
        Map<String, String> page = new HashMap<>();
        page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
        page.put("pageSize", form.getOrDefault("pageSize", "0"));
        JSONArray items = list(found, page);
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject plan = find(records("Plan"), "id", item.getString("planId"));
            JSONObject course = find(records("Course"), "id", plan != null ? plan.getString("courseId") : item.getString("courseId"));
            JSONObject card = find(records("UserCard"), "id", item.getString("userCardId"));
            JSONArray orderItems = item.getJSONArray("orderItem");
            for (JSONObject each : records("Course")) {
                course = course == null && orderItems != null && !orderItems.isEmpty() && each.toJSONString().contains("\"" + orderItems.getJSONObject(0).getString("productId") + "\"") ? each : course;
            }
            String product = course != null ? course.getString("courseName") : card != null ? card.getString("courseName") : "";
            item.putIfAbsent("puserShort", shown(find(records("PlaceUser"), "id", item.getString("puserId"))));
            item.putIfAbsent("operateEmployeShort", shown(find(records("PlaceStaff"), "id", item.getString("employeId"))));
            item.putIfAbsent("planShort", new JSONObject().fluentPut("planId", item.getString("planId")).fluentPut("courseName", product));
            item.putIfAbsent("detailList", new JSONArray().fluentAdd(new JSONObject().fluentPut("productName", product)));
        }
        return items;
    }

    /** One figure of a statistic over the records of a kind created from begin to end (yyyy-MM-dd, or a prefix). */
    private String figure(String kind, String how, String begin, String end, JSONObject figures) {
        return figure(kind, how, begin, end, figures, null, null);
    }

    /** The same over the records whose field is value (all records when field is null). */
    private String figure(String kind, String how, String begin, String end, JSONObject figures, String field, String value) {
        String[] words = how.split(" ");
        if (words[0].equals("now")) {
            return now("yyyy-MM-dd HH:mm");
        }
        if (words[0].equals("rate") || words[0].equals("add")) {
            BigDecimal a = new BigDecimal(figures.getString(words[1]));
            BigDecimal b = new BigDecimal(figures.getString(words[2]));
            if (words[0].equals("add")) {
                return a.add(b).stripTrailingZeros().toPlainString();
            }
            return b.signum() == 0 ? "0" : a.multiply(BigDecimal.valueOf(100)).divide(b, 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        }
        BigDecimal sum = BigDecimal.ZERO;
        Set<String> distinct = new HashSet<>();
        int count = 0;
        for (JSONObject record : records(kind)) {
            String date = record.getString("createTime");
            if (date == null || (begin != null && date.compareTo(begin) < 0) || (end != null && date.compareTo(end) > 0 && !date.startsWith(end))) {
                continue;
            }
            String[] where = words.length > 1 ? words[words.length - 1].split("=") : new String[0];
            if ((where.length == 2 && !where[1].equals(record.getString(where[0]))) || (field != null && !value.equals(record.getString(field)))) {
                continue;
            }
            count++;
            if (words[0].equals("sum") && record.getString(words[1]) != null && !record.getString(words[1]).isEmpty()) {
                sum = sum.add(new BigDecimal(record.getString(words[1])));
            }
            if (words[0].equals("distinct")) {
                distinct.add(record.getString(words[1]));
            }
        }
        switch (words[0]) {
            case "sum":
                return sum.stripTrailingZeros().toPlainString();
            case "distinct":
                return String.valueOf(distinct.size());
            default:
                return String.valueOf(count);
        }
    }

    private static JSONObject find(List<JSONObject> records, String field, String value) {
        for (JSONObject record : records) {
            if (value != null && value.equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    private static JSONArray filter(List<JSONObject> records, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records) {
            if (value.equals(record.getString(field))) {
                found.add(record);
            }
        }
        return shown(found);
    }

    /** A copy to answer with: a password never leaves the server. */
    private static JSONObject shown(JSONObject record) {
        if (record == null) {
            return null;
        }
        JSONObject copy = (JSONObject) JSON.parse(record.toJSONString());
        copy.remove("password");
        return copy;
    }

    private static JSONArray shown(List<JSONObject> records) {
        JSONArray array = new JSONArray();
        for (JSONObject record : records) {
            array.add(shown(record));
        }
        return array;
    }

    private static JSONObject ok(Object data) {
        return new JSONObject(true).fluentPut("errCode", "200").fluentPut("errMsg", "")
                .fluentPut("retCode", "200").fluentPut("retMsg", "").fluentPut("retData", data == null ? new JSONObject() : data);
    }

    /** A refused call: the app shows retMsg in an alert. */
    private static JSONObject fail(String message) {
        return ok(null).fluentPut("retCode", "400").fluentPut("retMsg", message);
    }

    /** A call the server cannot take (bad sign, unknown method): the app shows errMsg in an alert. */
    private static JSONObject error(String code, String message) {
        return ok(null).fluentPut("errCode", code).fluentPut("errMsg", message).fluentPut("retCode", "400");
    }

    private static String now(String format) {
        return new SimpleDateFormat(format, Locale.ROOT).format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** Starts the server on the port of base_public_url, for manual runs. */
    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(SETTINGS), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        ApiServer server = new ApiServer(new URL(settings.getProperty("base_public_url")).getPort());
        System.out.println("API stand-in on http://localhost:" + server.port() + "/");
    }
}
