// Stand-in for the app's remote API: the one endpoint that NetTools posts to, kept in memory on
// this machine for runs and tests. Records per kind, seeded from seed.json beside this file.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
        return kindMethod(method, form, headers);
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

    /** One figure of a statistic over the records of a kind created from begin to end (yyyy-MM-dd, or a prefix). */
    private String figure(String kind, String how, String begin, String end, JSONObject figures) {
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
            String[] where = words.length > 1 ? words[1].split("=") : new String[0];
            if (where.length == 2 && !where[1].equals(record.getString(where[0]))) {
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
