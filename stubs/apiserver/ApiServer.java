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
import java.time.LocalDate;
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
    static final String PLACEHOLDER = "stubs/apiserver/placeholder.png";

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
            {"getRenewal", "renewalDone", "CourseOrder", "distinct puserId userCardType=3"},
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
            {"getCurrentSurplus", "currentSurplusTimes", "UserCard", "sum courseExpendUnused"},
            {"getCurrentSurplus", "currentSurplusFee", "UserCard", "sum courseExpendUnusedAmount"},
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
            {"getRenewalList", "renewalDone", "CourseOrder", "distinct puserId userCardType=3"},
            {"getRenewalList", "renewalRate", "", "rate renewalDone renewalWill"},
            {"getSurplusList", "surplusTimesTotal", "UserCard", "sum courseExpendUnused"},
            {"getSurplusList", "surplusFeeAmount", "UserCard", "sum courseExpendUnusedAmount"},
            {"getTurnoverList", "turnoverAmount", "CourseOrder", "sum paidMoney"},
            {"getTurnoverList", "turnoverPuserNum", "CourseOrder", "distinct puserId"},
            {"getPursuitList", "pursuitNum", "Pursuit", "count"},
            {"getPursuitList", "pursuitPuserNum", "Pursuit", "distinct puserId"},
    };

    /**
     * Rows: statistic list method, item field, kind listed (one item per record), the field of the figures' records that
     * names it, the form field that picks one[, the kind whose records of the item (by classId) are its members: the field then names a member].
     * Each item carries the FIGURES of the method over its own records.
     */
    static final String[][] FIGURE_LISTS = {
            {"getConsumeCourseList", "courseConsume", "PlaceStaff", "employeId", "employeId"},
            {"getAttendanceList", "attendance", "PlaceStaff", "employeId", "employeId"},
            {"getRenewalList", "renewal", "Classes", "puserId", "classId", "ClassUser"},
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

    /** Rows: card operation key, name, the card statuses it is open to (1 normal, 3 on leave, 4 expired, 5 stopped, 6 refunded), the methods that do it. */
    static final String[][] CARD_OPERATIONS = {
            {"card_continue", "续卡", "[14]", "setCardContinue"},
            {"card_upgrade", "升级", "1", "setCardUpgrade"},
            {"leave", "请假", "1", "setLeave"},
            {"leave_lengthen", "延长请假", "3", "setLeaveLengthen"},
            {"leave_destroy", "销假", "3", "setLeaveDestroy"},
            {"leave_cancel", "取消请假", "3", "setLeaveCancel"},
            {"card_stop", "停卡", "1", "setCardStop"},
            {"card_open", "开卡", "5", "setCardOpen"},
            {"card_deduct_num", "扣次", "1", "setNumberCardNum setSetmealAdjust"},
            {"card_deduct_fee", "扣费", "1", "setStoredCardMoney"},
            {"card_give_back", "退卡", "[1345]", "setGiveBack"},
            {"edit", "编辑", "[1-5]", "editPlaceUserCard"},
            {"remove", "删除", "[1-6]", "removeCard"},
    };

    /** Rows: kind, the name its records' id also goes by (the beans read that name; the app's edits, removals and details send it). */
    static final String[][] ID_NAMES = {
            {"PlaceUser", "puserId"}, {"Course", "courseId"}, {"Coursecost", "courseCostId"}, {"Classes", "classId"},
            {"Schedule", "scheduleId"}, {"Plan", "planId"}, {"PlaceClassroom", "roomId"}, {"Reserve", "reserveId"}, {"Classwork", "workId"}, {"WorkSubmit", "workSubmitId"},
            {"PlaceStaff", "employeId"}, {"ChangeRecord", "changeId"}, {"Common", "cardId"}, {"CardSetmeal", "cardId"}, {"Tpl", "smsTplId"}, {"GroupLineups", "joinId"},
            {"ActiveLottery", "lotteryId"}, {"ActiveTuanProduct", "productId"}, {"ActiveBargainProduct", "productId"}, {"ActiveSeckillProduct", "productId"},
            {"ActivePresaleProduct", "productId"}, {"ActiveApplyProduct", "productId"}, {"ActiveTuanOrder", "tuanId"}, {"ActiveBargainOrder", "bargainId"},
            {"ActiveApplyOrder", "itemId"}, {"ActiveHeadlineAd", "hadId"}, {"ActiveHeadlineCarte", "carteId"}, {"EmployeLeave", "leaveId"},
    };

    /** Rows: kind ("*" any), field, kind it names, field there, field added, what (a field of the first match, "" the match, "*" all matches, "#" their count, "+" the match's fields merged in)[, a field that must also be the same there]. */
    static final String[][] JOINS = {
            {"*", "ownerEmployeId", "PlaceStaff", "id", "ownerEmployeShort", ""},
            {"*", "purchaseEmployeId", "PlaceStaff", "id", "purchaseEmployeShort", ""},
            {"*", "courseId", "Course", "id", "courseType", "courseType"},
            {"*", "courseType", "CourseType", "type", "courseTypeStr", "title"},
            {"*", "employeId", "PlaceStaff", "id", "employeShort", ""},
            {"*", "assistantEmployeIds", "PlaceStaff", "id", "assistantEmployeList", "*"},
            {"*", "classId", "Classes", "id", "className", "className"},
            {"*", "roomId", "PlaceClassroom", "id", "roomName", "roomName"},
            {"*", "optEmployeId", "PlaceStaff", "id", "optEmployeShort", ""},
            {"Pursuit", "pursuitWay", "ReturnType", "id", "pursuitWayStr", "name"},
            {"PlaceUser", "originId", "Origin", "id", "originIdStr", "name"},
            {"PlaceUser", "adviserId", "PlaceStaff", "id", "adviserTrueName", "trueName"}, {"PlaceUser", "channelId", "PlaceUserChannel", "id", "channelName", "channelName"},
            {"Course", "id", "Coursecost", "courseId", "costList", "*"},
            {"*", "courseId", "Course", "id", "courseName", "courseName"},
            {"Classes", "id", "ClassUser", "classId", "peopleNum", "#"},
            {"Plan", "id", "Reserve", "planId", "reserveNum", "#"},
            {"Plan", "scheduleId", "Schedule", "id", "scheduleDetail", ""},
            {"Reserve", "puserId", "PlaceUser", "id", "puserShort", ""},
            {"Reserve", "puserId", "PlaceUser", "id", "", "+"},
            {"WorkSubmit", "puserId", "PlaceUser", "id", "", "+"},
            {"Reserve", "puserId", "UserCard", "puserId", "userCardDetail", "", "courseId"},
            {"ClassUser", "puserId", "PlaceUser", "id", "", "+"},
            {"PlaceUser", "id", "BodyAssess", "puserId", "bodyAssessNum", "#"},
            {"PlaceUser", "id", "ReserveNotes", "puserId", "notesTotalNum", "#"},
            {"Reserve", "id", "ReserveNotes", "reserveId", "isNotesStatus", "#"},
            {"Course", "coachData", "PlaceStaff", "employeId", "coachList", "*"},
            {"Course", "labelIds", "Lable", "id", "lableList", "*"},
            {"ActivePresaleProduct", "cardId", "Card", "id", "card", ""},
            {"ActivePresaleOrder", "employeId", "PlaceStaff", "id", "employe", ""},
    };

    /** Rows: kind whose records' changes (add, edit, remove) the operation log keeps, its name there, the field that names a record. */
    static final String[][] LOGGED = {
            {"Card", "卡种", "cardName"}, {"Common", "通用卡", "cardName"}, {"CardSetmeal", "课程套餐", "cardName"}, {"Course", "课程", "courseName"},
            {"Coursecost", "收费方式", "courseCostName"}, {"Subject", "科目", "name"}, {"Classes", "班级", "className"}, {"PlaceClassroom", "教室", "roomName"},
            {"Classwork", "作业", "title"}, {"Track", "成长记录", "content"}, {"Banner", "轮播图", "title"}, {"News", "通知", "title"},
            {"Product", "商品", "productName"}, {"Tpl", "模板", "title"}, {"PlaceStaff", "员工", "trueName"}, {"PlaceUser", "学员", "trueName"},
            {"Label", "标签", "labelName"}, {"PlaceUserReturnVisit", "回访", "content"}, {"ReturnVisit", "沟通记录", "content"}, {"Sign", "协议", "title"},
            {"Place", "校区", "placeName"}, {"EmployeLeave", "私教休息", "startDate"}, {"ActiveTuanProduct", "多人拼团", "productName"},
            {"ActiveBargainProduct", "砍价活动", "productName"}, {"ActiveSeckillProduct", "秒杀活动", "productName"}, {"ActivePresaleProduct", "预售", "productName"},
            {"ActiveLottery", "幸运大转盘", "title"}, {"ActiveApplyProduct", "分享引流", "productName"},
    };

    /** The colours the app's 课程颜色 picker offers (layout activity_course_colors, its views' tags), in its order. */
    static final String[] COURSE_COLORS = {"F44336", "FF9800", "FFC107", "4CAF50", "24B4B4", "2196F3", "3F51B5", "9C27B0"};

    /** A booking's status words, by its status (0 cancelled, 1 booked, 2 signed in). */
    static final String[] RESERVE_STATUS = {"已取消", "待上课", "已签到"};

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
        // the placeholder picture is one of the stand-in's files; seeded addresses of its files ("/files/...") name this server
        files.put("placeholder.png", Files.readAllBytes(Paths.get(PLACEHOLDER)));
        for (List<JSONObject> kind : store.values()) {
            for (JSONObject record : kind) {
                record.replaceAll((key, value) -> String.valueOf(value).startsWith("/files/") ? "http://127.0.0.1:" + port() + value : value);
            }
        }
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
        // a member card 未开卡 until a later date (特定时间开卡) opens on that date
        for (JSONObject card : records("UserCard")) {
            if ("未开卡".equals(card.getString("statusStr")) && card.getString("openDate") != null) {
                open(card, card.getString("openDate"));
            }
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
                // the account's profile: on each of its records (one per campus, by mobile)
                for (JSONObject one : records("PlaceStaff")) {
                    if (staff.getString("userMobile").equals(one.getString("userMobile"))) {
                        putFields(one, form);
                    }
                }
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
                String placeId = headers.getOrDefault("mili-placeid", "");
                JSONObject data = new JSONObject();
                data.put("saleAmount", new JSONObject()
                        .fluentPut("todayAmount", figure("CourseOrder", "sum paidMoney", today, today, null, "placeId", placeId))
                        .fluentPut("monthAmount", figure("CourseOrder", "sum paidMoney", month, month, null, "placeId", placeId)));
                data.put("userCount", new JSONObject()
                        .fluentPut("todayPuser", figure("PlaceUser", "count", today, today, null, "placeId", placeId))
                        .fluentPut("monthPuser", figure("PlaceUser", "count", month, month, null, "placeId", placeId)));
                // the students expected at today's lessons (the bookings of their day, and a class's members), and those signed in
                int expected = 0;
                int attended = 0;
                for (JSONObject plan : records("Plan")) {
                    if (placeId.equals(plan.getString("placeId")) && today.equals(plan.getString("scheduleDate"))) {
                        expected += expected(plan);
                        attended += filter(filter(records("Reserve"), "planId", plan.getString("id")).toJavaList(JSONObject.class), "reserveStatus", "2").size();
                    }
                }
                data.put("todayReserve", new JSONObject().fluentPut("reserveCount", String.valueOf(expected)).fluentPut("attendCount", String.valueOf(attended)));
                return ok(data);
            }
            case "placeUser.batchSetOwner": {
                JSONArray users = saveItems("PlaceUser", "puserId", form, headers);
                for (int i = 0; i < users.size(); i++) {
                    find(records("PlaceUser"), "id", users.getJSONObject(i).getString("id")).put("puserGrouping", "1");
                }
                return ok(users);
            }
            case "placeUser.putPool": {
                JSONObject user = find(records("PlaceUser"), "id", form.get("puserId"));
                return user == null ? fail("记录不存在") : ok(shown(user.fluentPut("puserGrouping", "0").fluentPut("ownerEmployeId", "").fluentPut("poolDate", now("yyyy-MM-dd"))));
            }
            case "placeUser.removeReturnTypes":
                return ok(list(records("ReturnType"), form));
            case "placeUser.addPursuit": {
                JSONObject pursuit = add("Pursuit", form, headers);
                pursuit.put("optEmployeId", headers.get("mili-operateuserid"));
                pursuit.put("pursuitDate", now("yyyy-MM-dd HH:mm"));
                pursuit.putIfAbsent("pursuitNextDate", "");
                pursuit.put("pursuitImageList", pursuit.containsKey("pursuitImages") ? pursuit.get("pursuitImages") : new JSONArray());
                return ok(shown(pursuit));
            }
            case "course.batchSaveCoursecost":
                return ok(saveItems("Coursecost", "courseCostId", form, headers));
            case "course.getCoursecostAllList":
                return ok(joined("Coursecost", list(records("Coursecost"), form)));
            case "course.storeCourseType": {
                // a course menu: the one of the type sent changed, or a new one of the next type
                JSONObject type = find(records("CourseType"), "type", form.get("type"));
                if (type == null) {
                    int last = 0;
                    for (JSONObject each : records("CourseType")) {
                        last = Math.max(last, each.getIntValue("type"));
                    }
                    type = add("CourseType", form, headers).fluentPut("type", String.valueOf(last + 1));
                } else {
                    putFields(type, form);
                }
                return ok(shown(type));
            }
            case "place.addSchedule": {
                JSONObject schedule = add("Schedule", form, headers);
                JSONObject classes = find(records("Classes"), "id", form.get("classId"));
                List<String> dates = new ArrayList<>();
                if (schedule.get("scheduleDateList") instanceof JSONArray) {
                    dates.addAll(schedule.getJSONArray("scheduleDateList").toJavaList(String.class));
                } else {
                    java.time.LocalDate start = java.time.LocalDate.parse(form.get("scheduleStartDate"));
                    java.time.LocalDate end = java.time.LocalDate.parse(form.get("scheduleEndDate"));
                    int times = Integer.parseInt(form.getOrDefault("lessonTimes", "0"));
                    for (java.time.LocalDate day = start; !day.isAfter(end) && dates.size() < times; day = day.plusDays(1)) {
                        boolean week = !"2".equals(form.get("scheduleType")) || (day.toEpochDay() - start.toEpochDay()) / 7 % 2 == 0;
                        if (week && schedule.getJSONArray("days").contains(String.valueOf(day.getDayOfWeek().getValue()))) {
                            dates.add(day.toString());
                        }
                    }
                }
                if (dates.isEmpty()) {
                    records("Schedule").remove(schedule);
                    return fail("所选日期内没有可排的课");
                }
                schedule.put("scheduleStartTime", form.get("startTime"));
                schedule.put("scheduleEndTime", form.get("endTime"));
                schedule.putIfAbsent("scheduleStartDate", dates.get(0));
                schedule.put("cycle", String.valueOf(dates.size()));
                schedule.put("scheduleTypeStr", new String[]{"", "每周循环", "隔周循环", "自由排课"}[Integer.parseInt(form.getOrDefault("scheduleType", "1"))]);
                JSONArray daysStr = new JSONArray();
                for (Object day : schedule.containsKey("days") ? schedule.getJSONArray("days") : new JSONArray()) {
                    daysStr.add("周" + "一二三四五六日".charAt(Integer.parseInt(String.valueOf(day)) - 1));
                }
                schedule.put("daysStr", daysStr);
                schedule.put("courseId", classes != null ? classes.getString("courseId") : form.get("courseId"));
                if (classes != null && "0".equals(classes.getString("status"))) {
                    classes.put("status", "1");
                    classes.put("statusStr", "开班中");
                }
                for (String date : dates) {
                    JSONObject plan = add("Plan", form, headers);
                    plan.put("scheduleId", schedule.getString("id"));
                    plan.put("courseId", schedule.getString("courseId"));
                    plan.put("scheduleDate", date);
                    plan.put("scheduleWeekStr", "周" + "一二三四五六日".charAt(java.time.LocalDate.parse(date).getDayOfWeek().getValue() - 1));
                    plan.put("scheduleStartTime", form.get("startTime"));
                    plan.put("scheduleEndTime", form.get("endTime"));
                    plan.put("status", "1");
                    plan.put("peopleLimitNum", classes != null ? classes.getString("peopleLimitNum") : form.get("peopleNum"));
                    plan.remove("scheduleDateList");
                    plan.remove("days");
                }
                return ok(shown(schedule));
            }
            case "place.getAppPlanList": {
                JSONArray plans = joined("Plan", list(filter(records("Plan"), "placeId", headers.getOrDefault("mili-placeid", "")).toJavaList(JSONObject.class), form));
                // only the course types asked (courseTypeList); each lesson with its own colour (课程表 编辑 stores it without "#"), else
                // its course's, as "#RRGGBB", the students expected, and its bookings signed in (2) and on leave (3)
                List<String> types = form.containsKey("courseTypeList") ? JSON.parseArray(form.get("courseTypeList"), String.class) : null;
                plans.removeIf(plan -> types != null && !types.contains(((JSONObject) plan).getString("courseType")));
                for (Object each : plans) {
                    List<JSONObject> reserves = filter(records("Reserve"), "planId", ((JSONObject) each).getString("id")).toJavaList(JSONObject.class);
                    JSONObject course = find(records("Course"), "id", ((JSONObject) each).getString("courseId"));
                    String color = ((JSONObject) each).getString("courseColor") != null ? ((JSONObject) each).getString("courseColor")
                            : course == null || course.getString("courseColor") == null ? "" : course.getString("courseColor");
                    ((JSONObject) each).fluentPut("reserveCount", String.valueOf(expected((JSONObject) each)))
                            .fluentPut("attendCount", String.valueOf(filter(reserves, "reserveStatus", "2").size()))
                            .fluentPut("leaveCount", String.valueOf(filter(reserves, "reserveStatus", "3").size())).put("courseColor", color.replaceFirst("^#?(?=.)", "#"));
                }
                return ok(plans);
            }
            case "place.getPlanDetail": {
                // a lesson with the students expected (its bookings, and its class's members before its roll is opened)
                JSONObject plan = find(records("Plan"), "id", form.get("planId"));
                return plan == null ? fail("记录不存在") : ok(joined("Plan", shown(plan)).fluentPut("reserveNum", String.valueOf(expected(plan))));
            }
            case "reserve.getClassUserList": {
                JSONObject plan = find(records("Plan"), "id", form.get("planId"));
                if (plan == null) {
                    return fail("记录不存在");
                }
                // each member of the class is booked, but not again once her booking was cancelled
                for (JSONObject member : records("ClassUser")) {
                    if (member.getString("classId").equals(plan.getString("classId")) && records("Reserve").stream().noneMatch(reserve ->
                            plan.getString("id").equals(reserve.getString("planId")) && member.getString("puserId").equals(reserve.getString("puserId")))) {
                        reserve(plan, member.getString("puserId"), "0", headers);
                    }
                }
                // a cancelled booking (status 0) is not on the roll
                JSONArray reserves = joined("Reserve", list(records("Reserve"), form));
                reserves.removeIf(reserve -> "0".equals(((JSONObject) reserve).getString("status")));
                return ok(reserves);
            }
            case "reserve.temporaryJoin":
            case "reserve.bookReserve": {
                JSONObject plan = find(records("Plan"), "id", form.get("planId"));
                if (plan == null) {
                    return fail("记录不存在");
                }
                List<String> users = form.containsKey("puserIdList") ? JSON.parseArray(form.get("puserIdList"), String.class) : java.util.Collections.singletonList(form.get("puserId"));
                JSONArray reserves = new JSONArray();
                for (String puserId : users) {
                    reserves.add(shown(reserve(plan, puserId, method.endsWith("temporaryJoin") ? "1" : "0", headers)));
                }
                return ok(reserves);
            }
            case "reserve.batchSign": {
                JSONObject plan = find(records("Plan"), "id", form.get("planId"));
                if (plan == null) {
                    return fail("记录不存在");
                }
                JSONObject schedule = find(records("Schedule"), "id", plan.getString("scheduleId"));
                for (JSONObject item : JSON.parseArray(form.getOrDefault("item", "[]"), JSONObject.class)) {
                    JSONObject reserve = reserve(plan, item.getString("puserId"), "0", headers);
                    reserve.put("reserveStatus", item.getString("reserveStatus"));
                    reserve.put("status", item.getString("reserveStatus"));
                    reserve.put("statusStr", new String[]{"", "待上课", "已到课", "已请假", "缺勤"}[Integer.parseInt(item.getString("reserveStatus"))]);
                    JSONObject card = courseCard(item.getString("puserId"), plan.getString("courseId"));
                    if (card != null) {
                        // the booking is one of its package's lessons (one of a package by term takes no hours)
                        reserve.fluentPut("userCardId", card.getString("id")).putIfAbsent("feeValue", "0");
                    }
                    if (card != null && card.containsKey("courseExpendUnused")) {
                        // the package of the lesson's course gets back what the booking took before, then loses the hours of the
                        // new status (a package by hours) and their share of its value, which the booking keeps (feeValue, feePrice);
                        // the hours it took count as used (courseReserveValue), a share of its hours in all (processRate, in percent)
                        BigDecimal took = new BigDecimal(reserve.getString("feeValue") == null ? "0" : reserve.getString("feeValue"));
                        BigDecimal unused = new BigDecimal(card.getString("courseExpendUnused")).add(took);
                        BigDecimal value = new BigDecimal(card.getString("courseExpendUnusedAmount")).add(new BigDecimal(reserve.getString("feePrice") == null ? "0" : reserve.getString("feePrice")));
                        BigDecimal times = "times".equals(card.getString("courseExpendType")) ? signTimes(schedule, card, item.getString("reserveStatus")) : BigDecimal.ZERO;
                        BigDecimal price = unused.signum() == 0 ? BigDecimal.ZERO : value.multiply(times).divide(unused, 2, java.math.RoundingMode.HALF_UP);
                        card.put("courseExpendUnused", unused.subtract(times).stripTrailingZeros().toPlainString());
                        card.put("courseExpendUnusedAmount", value.subtract(price).stripTrailingZeros().toPlainString());
                        card.put("courseReserveValue", new BigDecimal(card.getString("courseReserveValue") == null ? "0" : card.getString("courseReserveValue")).subtract(took).add(times).stripTrailingZeros().toPlainString());
                        if (card.getString("courseExpendTotal") != null && !card.getString("courseExpendTotal").isEmpty()) {
                            card.put("processRate", figure(null, "rate courseReserveValue courseExpendTotal", null, null, card));
                        }
                        reserve.fluentPut("feeValue", times.stripTrailingZeros().toPlainString()).put("feePrice", price.stripTrailingZeros().toPlainString());
                    }
                }
                plan.put("signStatus", true);
                return ok(shown(plan));
            }
            case "place.addClasswork": {
                JSONObject work = add("Classwork", form, headers);
                JSONObject operator = find(records("PlaceStaff"), "id", headers.get("mili-operateuserid"));
                work.put("classId", form.get("classesId"));
                work.put("optEmployeId", headers.get("mili-operateuserid"));
                work.put("optEmployeName", operator == null ? "" : operator.getString("trueName"));
                for (String puserId : JSON.parseArray(form.getOrDefault("puserIdList", "[]"), String.class)) {
                    Map<String, String> fields = new HashMap<>();
                    fields.put("workId", work.getString("id"));
                    fields.put("puserId", puserId);
                    fields.put("status", "0");
                    fields.put("imageList", "[]");
                    fields.put("correctImageList", "[]");
                    add("WorkSubmit", fields, headers);
                }
                return ok(shown(logged(work, "Classwork", "add", headers)));
            }
            case "place.getClassworkDetail": {
                JSONObject work = find(records("Classwork"), "id", form.get("workId"));
                if (work == null) {
                    return fail("记录不存在");
                }
                return ok(joined("Classwork", shown(work)).fluentPut("submit", submitsOf(work.getString("id"))));
            }
            case "place.getClassworkList": {
                JSONArray works = joined("Classwork", list(records("Classwork"), form));
                for (int i = 0; i < works.size(); i++) {
                    works.getJSONObject(i).put("submit", submitsOf(works.getJSONObject(i).getString("id")));
                }
                return ok(works);
            }
            case "place.remindClasswork": {
                JSONArray reminded = new JSONArray();
                for (JSONObject submit : records("WorkSubmit")) {
                    if (submit.getString("workId").equals(form.get("workId")) && submit.getString("status").equals("0")) {
                        submit.put("remindTime", now("yyyy-MM-dd HH:mm:ss"));
                        reminded.add(shown(submit));
                    }
                }
                return ok(reminded);
            }
            case "place.correctClasswork": {
                JSONObject submit = find(records("WorkSubmit"), "id", form.get("workSubmitId"));
                if (submit == null || submit.getString("status").equals("0")) {
                    return fail(submit == null ? "记录不存在" : "作业未提交");
                }
                putFields(submit, form);
                submit.put("status", "2");
                submit.put("correctTime", now("yyyy-MM-dd HH:mm:ss"));
                return ok(shown(submit));
            }
            case "reserve.getEvaluateList": {
                Map<String, String> signed = new HashMap<>(form);
                signed.put("signStatus", "true");
                JSONArray plans = joined("Plan", list(records("Plan"), signed));
                for (int i = 0; i < plans.size(); i++) {
                    JSONObject plan = plans.getJSONObject(i);
                    JSONArray reserves = filter(records("Reserve"), "planId", plan.getString("id"));
                    int[] counts = new int[3];
                    for (int j = 0; j < reserves.size(); j++) {
                        JSONObject reserve = reserves.getJSONObject(j);
                        counts[0] += "2".equals(reserve.getString("reserveStatus")) ? 1 : 0;
                        counts[1] += "3".equals(reserve.getString("reserveStatus")) ? 1 : 0;
                        counts[2] += "1".equals(reserve.getString("isEvaluate")) ? 1 : 0;
                    }
                    plan.fluentPut("reserveCount", String.valueOf(counts[0])).fluentPut("leaveCount", String.valueOf(counts[1]))
                            .fluentPut("evaluateCount", String.valueOf(counts[2]));
                }
                return ok(plans);
            }
            case "reserve.getEvaluateDetail": {
                JSONObject plan = find(records("Plan"), "id", form.get("planId"));
                if (plan == null) {
                    return fail("记录不存在");
                }
                JSONArray evaluates = new JSONArray();
                int evaluated = 0;
                for (JSONObject reserve : records("Reserve")) {
                    if (plan.getString("id").equals(reserve.getString("planId")) && "2".equals(reserve.getString("reserveStatus"))) {
                        evaluates.add(joined("Reserve", shown(reserve)));
                        evaluated += "1".equals(reserve.getString("isEvaluate")) ? 1 : 0;
                    }
                }
                return ok(joined("Plan", shown(plan)).fluentPut("evaluateList", evaluates).fluentPut("evaluateCount", String.valueOf(evaluated)));
            }
            case "reserve.getEvaluateMoreDetail":
            case "reserve.saveEvaluate": {
                JSONObject reserve = find(records("Reserve"), "id", form.get("reserveId"));
                if (reserve == null) {
                    return fail("记录不存在");
                }
                if (method.endsWith("saveEvaluate")) {
                    putFields(reserve, form);
                    reserve.put("isEvaluate", "1");
                    reserve.put("evaluateTime", now("yyyy-MM-dd HH:mm:ss"));
                }
                return ok(joined("Reserve", shown(reserve)));
            }
            case "place.getCoachPlanInfo": {
                JSONArray coaches = new JSONArray();
                for (JSONObject coach : filter(records("PlaceStaff"), "placeId", headers.getOrDefault("mili-placeid", "")).toJavaList(JSONObject.class)) {
                    JSONArray plans = new JSONArray();
                    int signed = 0;
                    for (JSONObject reserve : coachReserves(form.get("nowDate"), coach.getString("id"), false)) {
                        plans.add(new JSONObject().fluentPut("planDate", reserve.getString("reserveDate"))
                                .fluentPut("planStartTime", reserve.getString("reserveStartTime")).fluentPut("planEndTime", reserve.getString("reserveEndTime")));
                        signed += "2".equals(reserve.getString("reserveStatus")) ? 1 : 0;
                    }
                    coaches.add(new JSONObject().fluentPut("employeId", coach.getString("id")).fluentPut("coachTrueName", coach.getString("trueName"))
                            .fluentPut("coachAvatarUrl", coach.getString("avatarUrl")).fluentPut("planList", plans)
                            .fluentPut("reserveNum", String.valueOf(plans.size())).fluentPut("signNum", String.valueOf(signed)));
                }
                return ok(coaches);
            }
            case "reserve.getCoachDetail": {
                JSONArray reserves = joined("Reserve", shown(coachReserves(form.get("reserveDate"), form.get("employeId"), true)));
                for (int i = 0; i < reserves.size(); i++) {
                    // the older detail reads the course's length, whether a booking is of another place, and whether its notes were written
                    JSONObject course = find(records("Course"), "id", reserves.getJSONObject(i).getString("courseId"));
                    reserves.getJSONObject(i).putIfAbsent("lessonTime", course == null ? "" : course.getString("lessonTime"));
                    reserves.getJSONObject(i).fluentPut("isOutside", String.valueOf(headers.get("mili-placeid")).equals(reserves.getJSONObject(i).getString("placeId")) ? "0" : "1")
                            .putIfAbsent("isNotesStatus", "0");
                    // the hours it takes: once signed what it took, before that what signing it in takes
                    reserves.getJSONObject(i).putIfAbsent("feeValue", signTimes(find(records("Schedule"), "id", reserves.getJSONObject(i).getString("scheduleId")),
                            reserves.getJSONObject(i).getJSONObject("userCardDetail"), "2").toPlainString());
                    // the batch screen, opened on a booking, starts from the card it was booked on
                    JSONObject card = find(records("UserCard"), "id", reserves.getJSONObject(i).getString("userCardId"));
                    if (card != null) {
                        reserves.getJSONObject(i).fluentPut("cardId", card.getString("id")).putIfAbsent("cardType", card.getString("cardType"));
                    }
                }
                return ok(reserves);
            }
            case "reserve.confirmCoach": {
                JSONObject place = find(records("Place"), "id", headers.get("mili-placeid"));
                JSONArray booked = new JSONArray();
                for (JSONObject reserve : coachReserves(form.get("reserveDate"), form.get("employeId"), false)) {
                    booked.add(new JSONObject().fluentPut("startTime", reserve.getString("reserveStartTime")).fluentPut("endTime", reserve.getString("reserveEndTime")));
                }
                JSONArray leaves = new JSONArray();
                for (JSONObject leave : coachLeaves(form.get("reserveDate"), form.get("employeId"))) {
                    leaves.add(new JSONObject().fluentPut("startTime", leave.getString("startTime")).fluentPut("endTime", leave.getString("endTime")));
                }
                JSONObject adjust = null;
                for (JSONObject group : records("PlaceConfig")) {
                    adjust = adjust != null ? adjust : find(group.getJSONArray("list").toJavaList(JSONObject.class), "configKey", "reserve_coach_time_adjust");
                }
                return ok(new JSONObject().fluentPut("timeAdjust", adjust == null ? null : adjust.getString("configValue")).fluentPut("dailyBusinessDate", place.getJSONObject("dailyBusinessDate"))
                        .fluentPut("consumeList", booked).fluentPut("leaveList", leaves)
                        .fluentPut("courseList", filter(records("Course"), "courseType", "2")));
            }
            case "placeUserCard.getCourseForBalance": {
                JSONObject card = courseCard(form.get("puserId"), form.get("courseId"));
                return ok(card == null ? new JSONObject().fluentPut("has", false) : new JSONObject().fluentPut("has", true)
                        .fluentPut("courseExpendType", "times".equals(card.getString("courseExpendType")) ? "times" : "days")
                        .fluentPut("studentTimes", signTimes(null, card, "2").toPlainString()).fluentPut("courseTotalBalance", "times".equals(card.getString("courseExpendType")) ? card.getString("courseExpendUnused") : card.getString("workEndDate")));
            }
            case "reserve.addCoach":
            case "reserve.batchCoach":
            case "reserve.editCoachDetail": {
                JSONObject course = find(records("Course"), "id", form.get("courseId"));
                java.time.LocalTime start = java.time.LocalTime.parse(form.get("reserveHourMin"));
                String end = start.plusMinutes(course == null ? 60 : Long.parseLong(course.getString("lessonTime"))).toString();
                List<String> dates = new ArrayList<>();
                if (method.endsWith("batchCoach")) {
                    List<String> days = JSON.parseArray(form.getOrDefault("weekRange", "[]"), String.class);
                    for (java.time.LocalDate day = java.time.LocalDate.parse(form.get("startDate")); !day.isAfter(java.time.LocalDate.parse(form.get("endDate"))); day = day.plusDays(1)) {
                        if (days.contains(String.valueOf(day.getDayOfWeek().getValue()))) {
                            dates.add(day.toString());
                        }
                    }
                } else {
                    dates.add(form.get("reserveDate"));
                }
                JSONArray saved = new JSONArray();
                for (String date : dates) {
                    for (JSONObject other : coachReserves(date, form.get("employeId"), false)) {
                        if (!other.getString("planId").equals(form.get("planId")) && other.getString("reserveStartTime").compareTo(end) < 0 && start.toString().compareTo(other.getString("reserveEndTime")) < 0) {
                            return fail(date + " " + other.getString("reserveStartTime") + " 老师已有预约");
                        }
                    }
                    for (JSONObject leave : coachLeaves(date, form.get("employeId"))) {
                        if (leave.getString("startTime").compareTo(end) < 0 && start.toString().compareTo(leave.getString("endTime")) < 0) {
                            return fail(date + " " + leave.getString("startTime") + "~" + leave.getString("endTime") + " 老师请假");
                        }
                    }
                }
                for (String date : dates) {
                    JSONObject plan = find(records("Plan"), "id", form.get("planId"));
                    plan = plan != null ? plan : add("Plan", form, headers);
                    putFields(plan, form);
                    plan.fluentPut("scheduleDate", date).fluentPut("scheduleStartTime", start.toString()).fluentPut("scheduleEndTime", end).fluentPut("status", "1")
                            .put("scheduleWeekStr", "周" + "一二三四五六日".charAt(java.time.LocalDate.parse(date).getDayOfWeek().getValue() - 1));
                    JSONObject reserve = reserve(plan, form.get("puserId"), "0", headers);
                    putFields(reserve, form);
                    reserve.fluentPut("reserveDate", date).fluentPut("reserveStartTime", start.toString()).fluentPut("reserveEndTime", end)
                            .fluentPut("courseType", "2").fluentPut("planId", plan.getString("id")).putIfAbsent("reserveTrueName", staff.getString("trueName"));
                    booked(form.get("userCardId"));
                    saved.add(shown(reserve));
                }
                return ok(saved);
            }
            case "place.getPlaceConfigListV2": {
                JSONArray configs = new JSONArray();
                for (JSONObject config : records("PlaceConfig")) {
                    if (config.getString("configType") != null && config.getString("configType").equals(form.get("configType"))
                            || form.get("configKey") != null && form.get("configKey").equals(config.getString("configKey"))) {
                        configs.add(shown(config));
                    }
                }
                return ok(configs);
            }
            case "place.addClasses":
                // a new class waits to open (预开班) until its first schedule
                return ok(shown(logged(add("Classes", form, headers).fluentPut("status", "0").fluentPut("statusStr", "预开班"), "Classes", "add", headers)));
            case "class.setFinish": {
                // ends the class and removes its lessons after today (结班并删除剩余课次)
                JSONObject classes = find(records("Classes"), "id", form.get("classId"));
                if (classes != null) {
                    records("Plan").removeIf(plan -> classes.getString("id").equals(plan.getString("classId")) && plan.getString("scheduleDate") != null
                            && plan.getString("scheduleDate").compareTo(now("yyyy-MM-dd")) > 0);
                }
                return classes == null ? fail("记录不存在") : ok(shown(classes.fluentPut("status", "3").fluentPut("statusStr", "结班")));
            }
            case "place.getPlanList":
            case "place.getScheduleList": {
                // a class's lessons or schedules: its own only
                String kind = method.endsWith("PlanList") ? "Plan" : "Schedule";
                return ok(joined(kind, list(filter(records(kind), "classId", form.getOrDefault("classId", "")).toJavaList(JSONObject.class), form)));
            }
            case "class.outClassUser":
            case "class.editClassUser": {
                JSONArray items = form.containsKey("item") ? JSON.parseArray(form.get("item")) : new JSONArray().fluentAdd(new JSONObject(new HashMap<>(form)));
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String from = item.containsKey("fromClassId") ? item.getString("fromClassId") : item.getString("classId");
                    JSONObject member = null;
                    for (JSONObject user : records("ClassUser")) {
                        member = user.getString("puserId").equals(item.getString("puserId")) && user.getString("classId").equals(from) ? user : member;
                    }
                    if (member == null) {
                        return fail("学员不在班级中");
                    } else if (method.equals("class.outClassUser")) {
                        records("ClassUser").remove(member);
                        // a student left in no class waits for one (未选班)
                        JSONObject student = find(records("PlaceUser"), "puserId", item.getString("puserId"));
                        if (student != null && filter(records("ClassUser"), "puserId", item.getString("puserId")).isEmpty()) {
                            student.fluentPut("puserStatus", "2").put("puserStatusStr", "未选班");
                        }
                    } else {
                        member.put("classId", item.getString("classId"));
                        member.put("startClass", item.containsKey("startClass") ? item.getString("startClass") : member.getString("startClass"));
                    }
                }
                return ok(items);
            }
            case "public.originList":
                return ok(shown(records("Origin")));
            case "placeShop.addCourseOrder": {
                JSONObject order = add("CourseOrder", form, headers);
                order.put("orderId", order.getString("id"));
                // the order is of the type its items are (1 新报, 2 扩科, 3 续费)
                order.put("userCardType", order.getJSONArray("orderItem").getJSONObject(0).getString("userCardType"));
                return ok(shown(order));
            }
            case "placeShop.getCoursePay":
                return coursePay(form, headers);
            case "placeUser.getCardDetail": {
                JSONObject card = find(records("UserCard"), "userCardId", form.get("userCardId"));
                if (card == null) {
                    return fail("课程不存在");
                }
                // its price per lesson hour, and what its lessons took (the feePrice of its bookings; a term package's 已消耗金额 too)
                BigDecimal used = BigDecimal.ZERO;
                for (Object reserve : filter(records("Reserve"), "userCardId", card.getString("userCardId"))) {
                    String fee = ((JSONObject) reserve).getString("feePrice");
                    used = fee == null || fee.isEmpty() ? used : used.add(new BigDecimal(fee));
                }
                JSONObject answer = shown(card).fluentPut("courseReserveAmount", used.stripTrailingZeros().toPlainString());
                answer.putIfAbsent("courseExpendUsedAmount", answer.getString("courseReserveAmount"));
                answer.putIfAbsent("courseTimesPrice", timesPrice(card));
                return ok(answer);
            }
            case "placeUser.getUserCardList": {
                // each package with the classes of its course that its student is in now (classList): each class as it stands, 入班时间 (its createDate) the member's startClass
                JSONArray cards = joined("UserCard", list(records("UserCard"), form));
                for (int i = 0; i < cards.size(); i++) {
                    JSONObject card = cards.getJSONObject(i);
                    JSONArray classList = new JSONArray();
                    for (JSONObject member : filter(records("ClassUser"), "puserId", String.valueOf(card.getString("puserId"))).toJavaList(JSONObject.class)) {
                        JSONObject classes = find(records("Classes"), "id", member.getString("classId"));
                        if (classes != null && classes.getString("courseId").equals(card.getString("courseId"))) {
                            classList.add(shown(classes).fluentPut("createDate", member.getString("startClass")));
                        }
                    }
                    card.put("classList", classList);
                }
                return ok(cards);
            }
            case "class.joinClassUser":
            case "class.changeClassUser":
                return joinClass(JSON.parseArray(form.get("item")), headers);
            case "reserve.getList": {
                // each booking with its course and class, and its lesson's times
                JSONArray reserves = joined("Reserve", list(packageReserves(form), form));
                for (int i = 0; i < reserves.size(); i++) {
                    JSONObject plan = find(records("Plan"), "id", reserves.getJSONObject(i).getString("planId"));
                    if (plan != null) {
                        reserves.getJSONObject(i).putIfAbsent("reserveStartTime", plan.getString("scheduleStartTime"));
                        reserves.getJSONObject(i).putIfAbsent("reserveEndTime", plan.getString("scheduleEndTime"));
                    }
                    String date = reserves.getJSONObject(i).getString("reserveDate");
                    if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                        reserves.getJSONObject(i).putIfAbsent("weekStr", "周" + "一二三四五六日".charAt(LocalDate.parse(date).getDayOfWeek().getValue() - 1));
                    }
                }
                return ok(reserves);
            }
            case "reserve.getTotal": {
                Map<String, String> all = new HashMap<>(form);
                all.remove("pageSize");
                int get = 0;
                int leave = 0;
                for (Object reserve : list(packageReserves(form), all)) {
                    get += "2".equals(((JSONObject) reserve).getString("reserveStatus")) ? 1 : 0;
                    leave += "3".equals(((JSONObject) reserve).getString("reserveStatus")) ? 1 : 0;
                }
                return ok(new JSONObject().fluentPut("get", get).fluentPut("leave", leave));
            }
            case "placeUserCard.setWorkEndDate":
            case "placeUserCard.setPriority":
            case "placeUserCard.delCard":
            case "placeUserCard.setCoachTimes":
            case "placeUser.finishUserCard":
                return changeCard(method.substring(method.indexOf('.') + 1), form, headers, staff);
            case "placeUser.getReturnVisit":
                return ok(list(records("ReturnVisit"), form));
            case "placeUser.saveReturnVisit": {
                JSONObject visit = find(records("ReturnVisit"), "id", form.get("returnVisitId"));
                if (visit == null) {
                    visit = add("ReturnVisit", form, headers);
                    visit.put("returnVisitId", visit.getString("id"));
                    visit.put("createTime", System.currentTimeMillis() / 1000);
                    visit.put("employeShort", shown(staff));
                } else {
                    putFields(visit, form);
                }
                JSONObject type = find(records("ReturnType"), "id", form.get("type"));
                visit.put("typeStr", type == null ? "" : type.getString("name"));
                visit.putIfAbsent("imageList", new JSONArray());
                return ok(shown(visit));
            }
            case "place.addTrack":
            case "placeUser.addTrack": {
                JSONArray students = new JSONArray();
                for (Object puserId : JSON.parseArray(form.getOrDefault("puserIdList", "[]"))) {
                    students.add(shown(find(records("PlaceUser"), "puserId", String.valueOf(puserId))));
                }
                JSONObject track = add("Track", form, headers);
                track.put("trackId", track.getString("id"));
                track.put("trackType", "0");
                track.putIfAbsent("imageList", new JSONArray());
                track.put("createTime", System.currentTimeMillis() / 1000);
                track.put("items", students);
                track.put("optEmployeId", staff.getString("employeId"));
                track.put("employeTrueName", staff.getString("trueName"));
                track.put("optEmployeShort", shown(staff));
                return ok(shown(logged(track, "Track", "add", headers)));
            }
            case "placeUser.getTrackList": {
                List<JSONObject> tracks = new ArrayList<>();
                for (JSONObject track : records("Track")) {
                    if (track.getJSONArray("puserIdList").contains(form.get("puserId"))) {
                        tracks.add(shown(track).fluentPut("remark", track.getString("content")));
                    }
                }
                // the member's archives (placeUser.addPlaceUserArchive) and return visits (addPlaceUserReturnVisit)
                for (String[] kind : new String[][]{{"PlaceUserArchive", "1", "档案", "#24B4B4"}, {"PlaceUserReturnVisit", "2", "回访", "#FF9800"}}) {
                    for (Object one : filter(records(kind[0]), "puserId", form.get("puserId"))) {
                        tracks.add(shown((JSONObject) one).fluentPut("trackType", kind[1]).fluentPut("trackStr", kind[2]).fluentPut("trackColor", kind[3]));
                    }
                }
                Map<String, String> rest = new HashMap<>(form);
                rest.remove("puserId");
                return ok(list(tracks, rest));
            }
            case "placeUserCard.getRenewList": {
                String days = form.getOrDefault("renewDays", "");
                String until = days.isEmpty() ? "" : LocalDate.now().plusDays(Long.parseLong(days)).toString();
                // the packages of the mili-placeid campus's students
                List<JSONObject> students = filter(records("PlaceUser"), "placeId", headers.getOrDefault("mili-placeid", "")).toJavaList(JSONObject.class);
                List<JSONObject> cards = new ArrayList<>();
                for (JSONObject card : records("UserCard")) {
                    boolean few = !form.getOrDefault("renewTimes", "").isEmpty() && "times".equals(card.getString("courseExpendType"))
                            && new BigDecimal(card.getString("courseExpendUnused")).compareTo(new BigDecimal(form.get("renewTimes"))) <= 0;
                    boolean ending = !days.isEmpty() && card.getString("workEndDate").compareTo(until) <= 0;
                    JSONObject student = find(students, "puserId", card.getString("puserId"));
                    if (student != null && "1".equals(card.getString("status")) && (few || ending)) {
                        JSONObject item = shown(card);
                        item.put("puserShort", student);
                        item.putIfAbsent("puNo", student.getString("puNo"));
                        cards.add(item);
                    }
                }
                Map<String, String> rest = new HashMap<>(form);
                rest.keySet().removeAll(Arrays.asList("renewTimes", "renewDays"));
                return ok(list(cards, rest));
            }
            case "placeUserCard.remindNotice":
            case "placeUser.remindReserve": {
                boolean cards = method.equals("placeUserCard.remindNotice");
                for (Object id : JSON.parseArray(form.get(cards ? "userCardIdList" : "puserIdList"))) {
                    JSONObject record = find(records(cards ? "UserCard" : "PlaceUser"), cards ? "userCardId" : "puserId", String.valueOf(id));
                    if (record == null) {
                        return fail("记录不存在");
                    }
                    record.put(cards ? "renewNoticeDate" : "lastNoticeDate", now("yyyy-MM-dd"));
                }
                return ok(new JSONObject());
            }
            case "place.getLeavePlanList": {
                List<JSONObject> plans = new ArrayList<>();
                for (JSONObject member : filter(records("ClassUser"), "puserId", String.valueOf(form.get("puserId"))).toJavaList(JSONObject.class)) {
                    for (JSONObject plan : filter(records("Plan"), "classId", member.getString("classId")).toJavaList(JSONObject.class)) {
                        String date = plan.getString("scheduleDate") + " " + plan.getString("scheduleStartTime");
                        if (date.compareTo(form.get("beginStartTime")) >= 0 && date.compareTo(form.get("endStartTime")) <= 0) {
                            plans.add(plan);
                        }
                    }
                }
                return ok(joined("Plan", shown(plans)));
            }
            case "place.submitUserLeave": {
                JSONObject student = find(records("PlaceUser"), "puserId", form.get("puserId"));
                JSONObject type = find(records("LeaveType"), "id", form.get("type"));
                if (student == null || type == null) {
                    return fail("学员或请假类型不存在");
                }
                for (Object planId : JSON.parseArray(form.get("planIdList"))) {
                    JSONObject plan = find(records("Plan"), "planId", String.valueOf(planId));
                    Map<String, String> leave = new HashMap<>(form);
                    leave.remove("planIdList");
                    copy(plan, leave, "planId", "classId", "className", "scheduleDate", "scheduleStartTime", "scheduleEndTime", "employeId");
                    leave.put("typeStr", type.getString("name"));
                    leave.put("status", "0");
                    leave.put("puserShort", shown(student).toJSONString());
                    JSONObject added = add("UserLeave", leave, headers);
                    added.put("leaveId", added.getString("id"));
                }
                return ok(new JSONObject());
            }
            case "place.verifyUserLeave": {
                JSONObject leave = find(records("UserLeave"), "leaveId", form.get("leaveId"));
                if (leave == null) {
                    return fail("请假不存在");
                }
                leave.put("status", form.get("status"));
                leave.put("verifyUserName", staff.getString("trueName"));
                leave.put("verifyDate", now("yyyy-MM-dd"));
                return ok(shown(leave));
            }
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
                brand.put("displayId", String.valueOf(100000 + Integer.parseInt(brand.getString("id"))));
                brand.put("shareUrl", "http://127.0.0.1:" + port() + "/share/" + brand.getString("id"));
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
                records("PlaceStaff").removeIf(one -> staff.getString("userMobile").equals(one.getString("userMobile")));
                sessions.remove(token);
                return ok(new JSONObject());
            case "place.addPlace": {
                JSONObject place = add("Place", form, headers);
                JSONObject creator = shown(find(records("Place"), "id", headers.get("mili-placeid")));
                place.put("placeId", place.getString("id"));
                place.put("status", "1");
                place.put("power", creator.get("power"));
                place.put("isFounder", creator.getString("isFounder"));
                place.put("isSuper", creator.getString("isSuper"));
                // its creator is staff of it: a copy of their record on the campus they added it from
                JSONObject own = find(filter(records("PlaceStaff"), "placeId", headers.get("mili-placeid")).toJavaList(JSONObject.class), "userMobile", staff.getString("userMobile"));
                own.put("id", String.valueOf(nextId++));
                records("PlaceStaff").add(own.fluentPut("employeId", own.getString("id")).fluentPut("placeId", place.getString("id")));
                return ok(shown(logged(place, "Place", "add", headers)));
            }
            case "brand.getBrandDetailV2":
                return ok(shown(find(records("Brand"), "brandId", headers.get("mili-brandid"))));
            case "brand.freeActPost":
                return ok(shown(add("FreeAct", form, headers)));
            case "brand.getExpshareUrl": {
                JSONObject brand = find(records("Brand"), "brandId", headers.get("mili-brandid"));
                return ok(new JSONObject().fluentPut("shareUrl", brand == null ? null : brand.getString("shareUrl")));
            }
            case "brand.getBrandDetail": {
                JSONArray brands = brandsOf(staff);
                return brands.isEmpty() ? fail("记录不存在") : ok(brands.get(0));
            }
            case "brand.placeStatistics.getDailybusiness": {
                // The day (dataType 1), the 7 days (2) or the month (3) of nowDate, against the one before.
                LocalDate day = LocalDate.parse(form.getOrDefault("nowDate", now("yyyy-MM-dd")).substring(0, 10));
                String type = form.getOrDefault("dataType", "1");
                LocalDate begin = type.equals("3") ? day.withDayOfMonth(1) : day.minusDays(type.equals("2") ? 6 : 0);
                LocalDate end = type.equals("3") ? begin.plusMonths(1).minusDays(1) : day;
                String[] span = {begin.toString(), end.toString()};
                String[] before = {(type.equals("3") ? begin.minusMonths(1) : begin.minusDays(type.equals("2") ? 7 : 1)).toString(), begin.minusDays(1).toString()};
                JSONObject reserveTotal = new JSONObject();
                String[] courseTypes = {"groupNum", "1", "coachNum", "2", "smallNum", "3"};
                for (int i = 0; i < courseTypes.length; i += 2) {
                    reserveTotal.put(courseTypes[i], new JSONObject()
                            .fluentPut("totalNum", figure("Reserve", "count", span[0], span[1], null, "courseType", courseTypes[i + 1]))
                            .fluentPut("signNum", figure("Reserve", "count reserveStatus=2", span[0], span[1], null, "courseType", courseTypes[i + 1]))
                            .fluentPut("cancelNum", figure("Reserve", "count status=0", span[0], span[1], null, "courseType", courseTypes[i + 1])));
                }
                String cards = figure("UserCard", "count", span[0], span[1], null);
                String cardsBefore = figure("UserCard", "count", before[0], before[1], null);
                String users = figure("PlaceUser", "count", span[0], span[1], null);
                String usersBefore = figure("PlaceUser", "count", before[0], before[1], null);
                return ok(new JSONObject().fluentPut("reserveTotal", reserveTotal)
                        .fluentPut("sendCardTotal", new JSONObject()
                                .fluentPut("cardPrice", new JSONObject().fluentPut("cuPriceNum", figure("CourseOrder", "sum paidMoney", span[0], span[1], null)))
                                .fluentPut("cardNum", new JSONObject().fluentPut("cuCardNum", cards).fluentPut("coCardNum", cardsBefore).fluentPut("incpn", growth(cards, cardsBefore))))
                        .fluentPut("userTotal", new JSONObject().fluentPut("cuUserNum", users).fluentPut("coUserNum", usersBefore).fluentPut("incpn", growth(users, usersBefore))));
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
                return ok(shown(logged(add("Tpl", form, headers).fluentPut("tplType", "1"), "Tpl", "add", headers)));
            case "placeNews.addNews":
                return ok(shown(logged(add("News", form, headers).fluentPut("operateUserId", staff.getString("id")).fluentPut("operateUserName", staff.getString("trueName")), "News", "add", headers)));
            case "placeNews.sendNews": {
                JSONObject news = find(records("News"), "id", form.get("newsId"));
                if (news == null) {
                    return fail("记录不存在");
                }
                news.put("isDisplay", "1");
                for (JSONObject student : records("PlaceUser")) {
                    boolean member = false;
                    for (JSONObject one : filter(records("ClassUser"), "puserId", student.getString("id")).toJavaList(JSONObject.class)) {
                        member |= String.valueOf(news.get("categoryData")).contains("\"" + one.getString("classId") + "\"");
                    }
                    if (!"1".equals(news.getString("category")) || member) {
                        add("Item", new HashMap<>(), headers).fluentPut("puserId", student.getString("id")).fluentPut("trueName", student.getString("trueName"))
                                .fluentPut("avatarUrl", student.getString("avatarUrl")).fluentPut("newsId", news.getString("id")).fluentPut("status", "0");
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
                    if (group.getJSONArray("list").isEmpty() && form.get("configKey").equals(group.getString("configKey"))) {
                        log("place_config", "通用设置", "edit", group.getString("group") + "#old#" + group.getString("configValue") + "#new#" + form.getOrDefault("configValue", group.getString("configValue")), headers);
                        putFields(group, form);
                        group.put("configValue", form.get("configValue"));
                        return ok(shown(group));
                    }
                    for (Object item : group.getJSONArray("list")) {
                        if (((JSONObject) item).getString("configKey").equals(form.get("configKey"))) {
                            String was = ((JSONObject) item).getString("configValue");
                            log("place_config", "通用设置", "edit", ((JSONObject) item).getString("label") + "#old#" + was + "#new#" + form.getOrDefault("configValue", was), headers);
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
                String[] titles = new String[choice.size()];
                for (JSONObject icon : records("WxIcon")) {
                    icon.put("choiceSort", 0);
                    for (int i = 0; i < choice.size(); i++) {
                        if (icon.getString("iconType").equals(choice.getJSONObject(i).getString("iconType"))) {
                            icon.put("choiceSort", i + 1);
                            titles[i] = icon.getString("title");
                        }
                    }
                }
                log("wx_icon", "微信首页菜单", "edit", "编辑微信首页菜单 " + String.join("、", titles), headers);
                return ok(new JSONObject());
            }
            case "place.getWxEmployeList": {
                List<JSONObject> staffs = new ArrayList<>();
                for (JSONObject one : records("PlaceStaff")) {
                    if (one.getString("placeId").equals(headers.get("mili-placeid"))) {
                        staffs.add(one);
                    }
                }
                return ok(wxOrdered(staffs, "employeId"));
            }
            case "place.saveWxEmploye":
                log("wx_employe", "教练首页显示", "edit", "编辑教练首页显示 " + wxSave(records("PlaceStaff"), "employeId", "trueName", form.get("employeList")), headers);
                return ok(new JSONObject());
            case "course.getSortLists":
                return ok(wxOrdered(records("Course"), "courseId"));
            case "course.saveSort":
                log("course_sort", "课程首页显示", "edit", "编辑课程首页显示 " + wxSave(records("Course"), "courseId", "courseName", form.get("item")), headers);
                return ok(new JSONObject());
            case "placeUser.addPlaceUser": {
                JSONObject user = add("PlaceUser", form, headers);
                user.put("puserId", user.getString("id"));
                user.put("puNo", user.getString("id"));
                user.put("puserStatus", "1");
                user.put("puserStatusStr", "未报名");
                user.put("adviserEmployeShort", shown(find(records("PlaceStaff"), "employeId", form.get("adviserEmployeId"))));
                user.put("userMobile", form.get("mobile"));
                user.put("isMember", "1".equals(form.get("isGuest")) ? "0" : "1");
                user.putIfAbsent("point", "0");
                return ok(shown(logged(user, "PlaceUser", "add", headers)));
            }
            case "placeUser.getPlaceUserList": {
                Map<String, String> filter = new HashMap<>(form);
                filter.remove("customLabel");
                filter.remove("startDate");
                filter.remove("endDate");
                filter.put("beginCreateDate", form.getOrDefault("startDate", ""));
                filter.put("endCreateDate", form.getOrDefault("endDate", ""));
                // the students of the mili-placeid campus
                filter.put("placeId", headers.getOrDefault("mili-placeid", ""));
                // the course by the student's packages, the class by its members (notClassId: not one of them), the adviser exactly
                filter.keySet().removeAll(Arrays.asList("courseId", "classId", "notClassId", "adviserEmployeId"));
                String courseId = form.getOrDefault("courseId", "");
                String classId = form.getOrDefault("classId", "");
                String notClassId = form.getOrDefault("notClassId", "");
                String adviser = form.getOrDefault("adviserEmployeId", "");
                String days = form.getOrDefault("reserveNotDays", "");
                String since = days.isEmpty() ? "" : LocalDate.now().minusDays(Long.parseLong(days)).toString();
                List<JSONObject> users = new ArrayList<>();
                for (JSONObject user : withLabel(form.getOrDefault("customLabel", ""))) {
                    boolean attended = false;
                    String last = "";
                    for (Object reserve : filter(records("Reserve"), "puserId", user.getString("id"))) {
                        attended |= !since.isEmpty() && String.valueOf(((JSONObject) reserve).getString("reserveDate")).compareTo(since) >= 0;
                        String date = ((JSONObject) reserve).getString("reserveDate");
                        last = date != null && date.compareTo(last) > 0 ? date : last;
                    }
                    boolean narrowed = (courseId.isEmpty() || holds("UserCard", user.getString("id"), "courseId", courseId))
                            && (classId.isEmpty() || holds("ClassUser", user.getString("id"), "classId", classId))
                            && (notClassId.isEmpty() || !holds("ClassUser", user.getString("id"), "classId", notClassId))
                            && (adviser.isEmpty() || adviser.equals(user.getString("adviserEmployeId")));
                    if (!attended && narrowed && (!form.containsKey("puserGroupingList") || !user.containsKey("puserGrouping")
                            || form.get("puserGroupingList").contains("\"" + user.getString("puserGrouping") + "\""))) {
                        users.add(shown(user).fluentPut("lastReserveDate", last));
                    }
                }
                Map<String, String> all = new HashMap<>(filter);
                all.remove("pageIndex");
                all.remove("pageSize");
                return ok(joined("PlaceUser", list(users, filter))).fluentPut("retCount", String.valueOf(list(users, all).size()));
            }
            case "placeUser.checkPlaceUser": {
                JSONArray places = new JSONArray();
                for (JSONObject user : records("PlaceUser")) {
                    JSONObject place = find(records("Place"), "id", user.getString("placeId"));
                    if (user.getString("userMobile") != null && user.getString("userMobile").equals(form.get("mobile")) && place != null && !places.contains(place)) {
                        places.add(place);
                    }
                }
                return ok(shown(places.toJavaList(JSONObject.class)));
            }
            case "place.addPlaceClassroom":
                // a room saved without its size seats 0
                form.putIfAbsent("peopleNum", "0");
                return kindMethod(method, form, headers);
            case "placeStaff.getPlaceStaffList":
                // the staff of the mili-placeid campus
                form.put("placeId", headers.getOrDefault("mili-placeid", ""));
                return kindMethod(method, form, headers);
            case "place.employeHavePowerList":
                return ok(filter(records("PlaceStaff"), "placeId", headers.getOrDefault("mili-placeid", "")));
            case "place.getFollowCreate": {
                JSONObject type = find(records("FollowType"), "id", form.get("typeId"));
                JSONArray employes = new JSONArray();
                for (String id : form.getOrDefault("employeIds", "").split(",\\s*")) {
                    JSONObject one = find(records("PlaceStaff"), "employeId", id);
                    if (one != null) {
                        employes.add(new JSONObject().fluentPut("employeId", id).fluentPut("trueName", one.getString("trueName")));
                    }
                }
                for (String puserId : form.getOrDefault("puserIds", "").split(",\\s*")) {
                    JSONObject user = find(records("PlaceUser"), "id", puserId);
                    if (user == null || type == null) {
                        return fail("记录不存在");
                    }
                    JSONObject follow = add("Follow", form, headers);
                    follow.put("puserId", puserId);
                    follow.put("user", new JSONObject().fluentPut("trueName", user.getString("trueName")));
                    follow.put("typeStr", type.getString("name"));
                    follow.put("status", "1");
                    follow.put("statusStr", "跟进中");
                    follow.put("createEmploye", new JSONObject().fluentPut("employeId", staff.getString("id")).fluentPut("trueName", staff.getString("trueName")));
                    follow.put("employeList", employes);
                }
                return ok(new JSONObject());
            }
            case "place.getFollowPost": {
                JSONObject follow = find(records("Follow"), "id", form.get("followId"));
                if (follow == null) {
                    return fail("记录不存在");
                }
                follow.put("status", form.get("status"));
                follow.put("statusStr", "2".equals(form.get("status")) ? "已完成" : "已放弃");
                follow.put("operateRemark", form.get("operateRemark"));
                follow.put("operateDate", now("yyyy-MM-dd"));
                follow.put("operateEmploye", new JSONObject().fluentPut("employeId", staff.getString("id")).fluentPut("trueName", staff.getString("trueName")));
                return ok(shown(follow));
            }
            case "place.getFollowList":
            case "place.getFollowMyList":
            {
                Map<String, String> page = new HashMap<>();
                page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
                page.put("pageSize", form.getOrDefault("pageSize", "0"));
                return ok(list(follows(form), page));
            }
            case "place.getFollowListTotal": {
                List<JSONObject> follows = follows(form);
                long days = 0;
                for (JSONObject follow : follows) {
                    days += follow.containsKey("operateDate") ? (java.sql.Date.valueOf(follow.getString("operateDate")).getTime() - java.sql.Date.valueOf(follow.getString("createDate")).getTime()) / 86400000L : 0;
                }
                return ok(new JSONObject().fluentPut("totalNum", String.valueOf(follows.size())).fluentPut("cycleDay", follows.isEmpty() ? "0" : String.valueOf(days / follows.size())));
            }
            case "brand.transaction.index":
            case "brand.transaction.merchantRecords": {
                JSONArray groups = new JSONArray();
                for (JSONObject record : list(records("Transaction"), form).toJavaList(JSONObject.class)) {
                    groups.add(new JSONObject().fluentPut("childs", new JSONArray().fluentAdd(record)));
                }
                return ok(method.endsWith("index") ? new JSONObject().fluentPut("canMoney", canMoney()).fluentPut("recordList", groups) : groups);
            }
            case "brandMerchant.getBalance": {
                BigDecimal pending = BigDecimal.ZERO;
                for (JSONObject record : records("Transaction")) {
                    pending = "1".equals(record.getString("status")) ? pending.add(new BigDecimal(record.getString("money"))) : pending;
                }
                return ok(new JSONObject().fluentPut("availableAmount", canMoney()).fluentPut("pendingAmount", pending.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            }
            case "brand.transaction.accountDef": {
                List<JSONObject> accounts = records("Account");
                return ok(accounts.isEmpty() ? new JSONObject() : shown(accounts.get(accounts.size() - 1)));
            }
            case "public.wxBankList":
                return ok(shown(records("Bank")));
            case "brand.transaction.accountBank": {
                JSONObject sms = null;
                for (JSONObject item : records("Sms")) {
                    sms = staff.getString("userMobile").equals(item.getString("mobile")) ? item : sms;
                }
                if (sms == null || !sms.getString("code").equals(form.get("smsCode"))) {
                    return fail("验证码错误");
                }
                JSONObject account = add("Account", form, headers);
                account.put("atType", "3");
                account.put("atBankName", find(records("Bank"), "code", form.get("atBankCode")).getString("name"));
                return ok(shown(account));
            }
            case "brand.transaction.withdrawAdd":
            case "brandMerchant.postWithdraw": {
                BigDecimal money = new BigDecimal(form.get("money"));
                if (money.compareTo(new BigDecimal(canMoney())) > 0) {
                    return fail("可提现金额不足");
                }
                JSONObject withdraw = add("Withdraw", form, headers);
                withdraw.put("statusStr", "审核中");
                withdraw.put("surMoney", canMoney());
                withdraw.put("atType", "3");
                return ok(shown(withdraw));
            }
            case "brand.transaction.withdrawLists":
            case "brandMerchant.getWithdrawList":
                return ok(list(records("Withdraw"), form));
            case "place.chooseLabel": {
                List<JSONObject> labels = new ArrayList<>();
                for (JSONObject label : records("Label")) {
                    JSONObject item = shown(label);
                    item.putIfAbsent("labelType", "1");
                    labels.add(item.fluentPut("labelId", label.getString("id")));
                }
                return ok(labels);
            }
            case "placeUser.setLabel": {
                JSONObject user = find(records("PlaceUser"), "id", form.get("puserId"));
                if (user == null) {
                    return fail("记录不存在");
                }
                JSONArray labels = new JSONArray();
                for (String id : form.getOrDefault("labelId", "").split(",\\s*")) {
                    JSONObject label = find(records("Label"), "id", id);
                    if (label != null) {
                        labels.add(new JSONObject().fluentPut("labelId", id).fluentPut("labelName", label.getString("labelName")));
                    }
                }
                user.put("labelList", labels);
                return ok(shown(user));
            }
            case "placeUser.setStar": {
                JSONObject user = find(records("PlaceUser"), "id", form.get("puserId"));
                if (user == null) {
                    return fail("记录不存在");
                }
                user.put("isStar", "1".equals(user.getString("isStar")) ? "0" : "1");
                return ok(shown(user));
            }
            case "placeUser.editPlaceUser": {
                // the generic edit; the mobile is the member's userMobile too, as addPlaceUser keeps it
                JSONObject user = find(records("PlaceUser"), "id", form.get("puserId"));
                if (user != null && form.get("mobile") != null) {
                    user.put("userMobile", form.get("mobile"));
                }
                return kindMethod(method, form, headers);
            }
            case "brand.user.search":
                return ok(list(records("PlaceUser"), form));
            case "placeUser.setUserPoint": {
                // option 1 adds the points to the member's, 2 takes them off; the change is kept as a record
                JSONObject user = find(records("PlaceUser"), "id", form.get("puserId"));
                if (user == null) {
                    return fail("记录不存在");
                }
                BigDecimal point = new BigDecimal(form.getOrDefault("point", "0"));
                BigDecimal had = new BigDecimal(user.getString("point") == null || user.getString("point").isEmpty() ? "0" : user.getString("point"));
                user.put("point", ("1".equals(form.get("option")) ? had.add(point) : had.subtract(point)).toPlainString());
                JSONObject change = add("UserPoint", form, headers);
                JSONObject place = find(records("Place"), "id", change.getString("placeId"));
                change.fluentPut("type", form.get("option")).fluentPut("operateTrueName", staff.getString("trueName"))
                        .fluentPut("placeName", place == null ? "" : place.getString("placeName"));
                return ok(shown(change));
            }
            case "placeUser.getUserPointRecordList": {
                JSONObject user = find(records("PlaceUser"), "id", form.get("puserId"));
                if (user == null) {
                    return fail("记录不存在");
                }
                List<JSONObject> changes = new ArrayList<>();
                for (JSONObject change : records("UserPoint")) {
                    if (user.getString("id").equals(change.getString("puserId"))) {
                        changes.add(0, change);
                    }
                }
                Map<String, String> page = new HashMap<>();
                page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
                page.put("pageSize", form.getOrDefault("pageSize", "0"));
                return ok(new JSONObject().fluentPut("point", user.getString("point") == null ? "0" : user.getString("point")).fluentPut("list", list(changes, page)));
            }
            case "place.notesReserveList":
            case "place.notesReserveCharts": {
                // a member's journals, newest first; the chart counts them by month of this year
                List<JSONObject> notes = new ArrayList<>();
                for (JSONObject note : records("ReserveNotes")) {
                    if (form.getOrDefault("puserId", "").isEmpty() || form.get("puserId").equals(note.getString("puserId"))) {
                        notes.add(0, note);
                    }
                }
                if (method.endsWith("Charts")) {
                    JSONArray months = new JSONArray();
                    for (int month = 1; month <= 12; month++) {
                        String name = String.format(Locale.ROOT, "%02d", month);
                        int count = 0;
                        for (JSONObject note : notes) {
                            count += String.valueOf(note.getString("createDate")).startsWith(now("yyyy-") + name) ? 1 : 0;
                        }
                        months.add(new JSONObject().fluentPut("month", name).fluentPut("num", String.valueOf(count)));
                    }
                    return ok(months);
                }
                Map<String, String> page = new HashMap<>();
                page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
                page.put("pageSize", form.getOrDefault("pageSize", "0"));
                return ok(list(notes, page));
            }
            case "place.notesReserveRemove": {
                JSONObject note = find(records("ReserveNotes"), "id", form.get("reserveNotesId"));
                if (note == null) {
                    return fail("记录不存在");
                }
                records("ReserveNotes").remove(note);
                return ok(shown(note));
            }
            case "place.notesList":
                // the place's note types (a title and its labels)
                return ok(list(records("Notes"), form));
            case "place.notesCreateOrUpdate": {
                // a new note type, or the one notesId names changed
                Map<String, String> fields = new HashMap<>(form);
                JSONObject type = find(records("Notes"), "id", fields.remove("notesId"));
                if (type == null) {
                    return ok(shown(add("Notes", fields, headers)));
                }
                putFields(type, fields);
                return ok(shown(type));
            }
            case "place.notesReserveAdd": {
                // a journal on a booking: its member, lesson (course, date, time) and teacher are the booking's
                JSONObject reserve = find(records("Reserve"), "id", form.get("reserveId"));
                if (reserve == null) {
                    return fail("记录不存在");
                }
                JSONObject booking = joined("Reserve", shown(reserve));
                JSONObject plan = find(records("Plan"), "id", reserve.getString("planId"));
                JSONObject teacher = find(records("PlaceStaff"), "id", reserve.getString("employeId"));
                JSONObject note = add("ReserveNotes", form, headers);
                note.fluentPut("puserId", reserve.getString("puserId")).fluentPut("reserveDate", reserve.getString("reserveDate"))
                        .fluentPut("courseName", plan == null ? booking.getString("courseName") : plan.getString("courseName"))
                        .fluentPut("reserveStartTime", plan == null ? reserve.getString("reserveStartTime") : plan.getString("scheduleStartTime"))
                        .fluentPut("employeTrueName", teacher == null ? "" : teacher.getString("trueName"));
                if (note.containsKey("imageList")) {
                    note.put("imageAlbumList", note.get("imageList"));
                }
                return ok(shown(note));
            }
            case "placeUserPractice.getReserveList":
            case "placeUserPractice.getTotal": {
                // a member's practice: the bookings signed in (reserveStatus 2), newest first; the figures of the period
                // (total, year, month, week) and its count per month or day; total counts the days of this week against the
                // lessons a week of the place's practice reward (when on)
                String type = form.getOrDefault("type", "total");
                LocalDate start = type.equals("year") ? LocalDate.now().withDayOfYear(1) : type.equals("month") ? LocalDate.now().withDayOfMonth(1)
                        : LocalDate.now().with(java.time.DayOfWeek.MONDAY);
                String from = type.equals("total") ? "" : start.toString();
                List<JSONObject> done = new ArrayList<>();
                BigDecimal minutes = BigDecimal.ZERO;
                int recent = 0;
                for (JSONObject reserve : records("Reserve")) {
                    String date = String.valueOf(reserve.getString("reserveDate"));
                    if (form.getOrDefault("puserId", "").equals(reserve.getString("puserId")) && "2".equals(reserve.getString("reserveStatus")) && date.compareTo(from) >= 0) {
                        done.add(0, reserve);
                        minutes = minutes.add(new BigDecimal(reserve.getString("lessonTime") == null ? "0" : reserve.getString("lessonTime")));
                        recent += date.compareTo(LocalDate.now().minusDays(30).toString()) >= 0 ? 1 : 0;
                        start = type.equals("total") && date.length() == 10 && LocalDate.parse(date).isBefore(start) ? LocalDate.parse(date) : start;
                    }
                }
                if (method.endsWith("ReserveList")) {
                    Map<String, String> page = new HashMap<>();
                    page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
                    page.put("pageSize", form.getOrDefault("pageSize", "0"));
                    return ok(joined("Reserve", list(done, page)));
                }
                JSONArray counts = new JSONArray();
                for (int i = 0; i < (type.equals("year") ? 12 : type.equals("month") ? LocalDate.now().lengthOfMonth() : 7); i++) {
                    String day = type.equals("year") ? String.format(Locale.ROOT, "%s-%02d", now("yyyy"), i + 1)
                            : (type.equals("month") ? LocalDate.now().withDayOfMonth(1) : LocalDate.now().with(java.time.DayOfWeek.MONDAY)).plusDays(i).toString();
                    int count = 0;
                    for (JSONObject reserve : done) {
                        count += reserve.getString("reserveDate").startsWith(day) ? 1 : 0;
                    }
                    counts.add(new JSONObject().fluentPut("title", day.substring(5)).fluentPut("num", String.valueOf(count)));
                }
                long weeks = Math.max(1, (java.time.temporal.ChronoUnit.DAYS.between(start, LocalDate.now()) + 7) / 7);
                JSONObject reward = find(records("PlaceConfig"), "configKey", "user_practice_reward");
                String weekNum = reward == null || !"1".equals(reward.getString("status")) ? "" : JSON.parseObject(reward.getString("configValue")).getString("week_num");
                int thisWeek = 0;
                for (int i = 0; i < counts.size() && type.equals("total"); i++) {
                    thisWeek += counts.getJSONObject(i).getIntValue("num");
                }
                return ok(new JSONObject().fluentPut("totalData", new JSONObject().fluentPut("durationMin", minutes.toPlainString())
                                .fluentPut("cumulativeNum", String.valueOf(done.size())).fluentPut("thirtyDayNum", String.valueOf(recent))
                                .fluentPut("avgRateNum", new BigDecimal(done.size()).divide(new BigDecimal(weeks), 1, java.math.RoundingMode.HALF_UP).toPlainString()))
                        .fluentPut("planSetting", new JSONObject().fluentPut("weekNum", weekNum))
                        .fluentPut("weekData", new JSONObject().fluentPut("planList", counts)
                                .fluentPut("isComplete", !weekNum.isEmpty() && thisWeek >= Integer.parseInt(weekNum) ? "1" : "0"))
                        .fluentPut("charts", counts));
            }
            case "placeUserPractice.getPlanList":
            case "placeUserPractice.getPlanTotal": {
                // the place's practice reward (when on) as each member's weekly plan, from the week of the first signed booking
                // to this one, newest first: the lessons signed in that week against it (2 met, 1 this week going on, 0 missed)
                JSONObject reward = find(records("PlaceConfig"), "configKey", "user_practice_reward");
                int target = reward == null || !"1".equals(reward.getString("status")) ? -1 : JSON.parseObject(reward.getString("configValue")).getIntValue("week_num");
                LocalDate monday = LocalDate.now().with(java.time.DayOfWeek.MONDAY);
                LocalDate first = monday;
                Map<LocalDate, Integer> signed = new HashMap<>();
                for (JSONObject reserve : records("Reserve")) {
                    String date = String.valueOf(reserve.getString("reserveDate"));
                    if (form.getOrDefault("puserId", "").equals(reserve.getString("puserId")) && "2".equals(reserve.getString("reserveStatus")) && date.length() == 10) {
                        LocalDate week = LocalDate.parse(date).with(java.time.DayOfWeek.MONDAY);
                        signed.merge(week, 1, Integer::sum);
                        first = week.isBefore(first) ? week : first;
                    }
                }
                List<JSONObject> weeks = new ArrayList<>();
                int met = 0;
                for (LocalDate week = monday; target >= 0 && !signed.isEmpty() && !week.isBefore(first); week = week.minusWeeks(1)) {
                    int done = signed.getOrDefault(week, 0);
                    met += done >= target ? 1 : 0;
                    weeks.add(new JSONObject().fluentPut("targetNum", String.valueOf(target)).fluentPut("doneNum", String.valueOf(done))
                            .fluentPut("status", done >= target ? "2" : week.equals(monday) ? "1" : "0").fluentPut("createDate", week.toString())
                            .fluentPut("weekStartDate", week.toString()).fluentPut("weekEndDate", week.plusDays(6).toString()));
                }
                if (method.endsWith("PlanTotal")) {
                    return ok(new JSONObject().fluentPut("planNum", String.valueOf(weeks.size())).fluentPut("doneNum", String.valueOf(met))
                            .fluentPut("score", weeks.isEmpty() ? "0" : String.valueOf(met * 100 / weeks.size())));
                }
                return ok(list(weeks, form));
            }
            case "placeUser.getAnalysisV2": {
                // the member among the members: paid for cards, lessons signed in (and days per lesson since the first),
                // with the share of members below and a star per 20 %; the lessons by course type (团课 3, 班课 1, 一对一 2),
                // teacher (top 3 and the others) and course; the cards' use
                String puserId = form.getOrDefault("puserId", "");
                Map<String, BigDecimal> paid = new HashMap<>();
                Map<String, BigDecimal> signed = new HashMap<>();
                Map<String, String> first = new HashMap<>();
                for (JSONObject user : records("PlaceUser")) {
                    paid.put(user.getString("id"), BigDecimal.ZERO);
                    signed.put(user.getString("id"), BigDecimal.ZERO);
                }
                for (JSONObject card : records("UserCard")) {
                    paid.computeIfPresent(card.getString("puserId"), (k, v) -> v.add(new BigDecimal(card.getString("paidMoney") == null ? "0" : card.getString("paidMoney"))));
                }
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject reserve : records("Reserve")) {
                    String user = String.valueOf(reserve.getString("puserId"));
                    if ("2".equals(reserve.getString("reserveStatus")) && signed.containsKey(user)) {
                        signed.put(user, signed.get(user).add(BigDecimal.ONE));
                        first.merge(user, String.valueOf(reserve.getString("reserveDate")), (x, y) -> x.compareTo(y) < 0 ? x : y);
                        if (user.equals(puserId)) {
                            mine.add(reserve);
                        }
                    }
                }
                JSONObject info = new JSONObject();
                for (Map<String, BigDecimal> values : java.util.Arrays.asList(paid, signed)) {
                    BigDecimal own = values.getOrDefault(puserId, BigDecimal.ZERO);
                    BigDecimal sum = BigDecimal.ZERO;
                    int below = 0;
                    for (BigDecimal value : values.values()) {
                        sum = sum.add(value);
                        below += value.compareTo(own) < 0 ? 1 : 0;
                    }
                    int ratio = values.size() < 2 ? 0 : below * 100 / (values.size() - 1);
                    JSONObject one = new JSONObject().fluentPut("exceedRatio", String.valueOf(ratio)).fluentPut("starLevel", String.valueOf(Math.max(1, (ratio + 19) / 20)));
                    if (values == paid) {
                        info.put("consumeInfo", one.fluentPut("userAvgMoney", own.toPlainString())
                                .fluentPut("placeAvgMoney", sum.divide(new BigDecimal(Math.max(1, values.size())), 2, java.math.RoundingMode.HALF_UP).toPlainString()));
                    } else {
                        BigDecimal days = BigDecimal.ZERO;
                        BigDecimal ownDays = BigDecimal.ZERO;
                        for (Map.Entry<String, String> start : first.entrySet()) {
                            BigDecimal each = new BigDecimal(java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(start.getValue()), LocalDate.now()) + 1)
                                    .divide(values.get(start.getKey()), 1, java.math.RoundingMode.HALF_UP);
                            days = days.add(each);
                            ownDays = start.getKey().equals(puserId) ? each : ownDays;
                        }
                        info.put("exerciseInfo", one.fluentPut("userTotalNum", own.toPlainString()).fluentPut("userAvgNum", ownDays.toPlainString())
                                .fluentPut("placeAvgNum", first.isEmpty() ? "0" : days.divide(new BigDecimal(first.size()), 1, java.math.RoundingMode.HALF_UP).toPlainString()));
                    }
                }
                Map<String, JSONObject> teachers = new java.util.LinkedHashMap<>();
                Map<String, JSONObject> courses = new java.util.LinkedHashMap<>();
                int[] types = new int[4];
                for (JSONObject reserve : joined("Reserve", shown(mine)).toJavaList(JSONObject.class)) {
                    String type = String.valueOf(reserve.getString("courseType"));
                    types[type.matches("[1-3]") ? Integer.parseInt(type) : 0]++;
                    JSONObject teacher = reserve.getJSONObject("employeShort");
                    teachers.computeIfAbsent(String.valueOf(reserve.getString("employeId")), k -> new JSONObject().fluentPut("employeName", teacher == null ? "" : teacher.getString("trueName"))
                            .fluentPut("courseNum", 0)).put("courseNum", teachers.get(String.valueOf(reserve.getString("employeId"))).getIntValue("courseNum") + 1);
                    courses.computeIfAbsent(String.valueOf(reserve.getString("courseId")), k -> new JSONObject().fluentPut("courseName", reserve.getString("courseName"))
                            .fluentPut("courseNum", 0)).put("courseNum", courses.get(String.valueOf(reserve.getString("courseId"))).getIntValue("courseNum") + 1);
                }
                List<JSONObject> top = new ArrayList<>(teachers.values());
                top.sort((x, y) -> y.getIntValue("courseNum") - x.getIntValue("courseNum"));
                int others = 0;
                for (int i = 0; i < top.size(); i++) {
                    top.get(i).put("courseRatio", String.valueOf(top.get(i).getIntValue("courseNum") * 100 / mine.size()));
                    others += i < 3 ? 0 : top.get(i).getIntValue("courseNum");
                }
                List<JSONObject> courseTop = new ArrayList<>(courses.values());
                courseTop.sort((x, y) -> y.getIntValue("courseNum") - x.getIntValue("courseNum"));
                JSONArray cards = filter(records("UserCard"), "puserId", puserId);
                for (int i = 0; i < cards.size(); i++) {
                    JSONObject card = cards.getJSONObject(i);
                    JSONObject type = find(records("Card"), "id", card.getString("cardId"));
                    BigDecimal whole = new BigDecimal(type == null || type.getString("validValue") == null ? "0" : type.getString("validValue"));
                    BigDecimal used = whole.subtract(new BigDecimal(card.getString("validValue") == null ? whole.toPlainString() : card.getString("validValue")));
                    card.fluentPut("cardName", type == null ? "" : type.getString("cardName")).fluentPut("costFirst", whole.toPlainString()).fluentPut("costCurrent", used.toPlainString()).fluentPut("costRatio",
                            whole.signum() == 0 ? "0" : used.multiply(new BigDecimal(100)).divide(whole, 0, java.math.RoundingMode.HALF_UP).toPlainString());
                }
                return ok(info.fluentPut("courseInfo", new JSONObject().fluentPut("groupNum", String.valueOf(types[3])).fluentPut("smallNum", String.valueOf(types[1]))
                                .fluentPut("coachNum", String.valueOf(types[2])))
                        .fluentPut("coachInfo", new JSONObject().fluentPut("topList", shown(top.subList(0, Math.min(3, top.size()))))
                                .fluentPut("other", new JSONObject().fluentPut("courseNum", String.valueOf(others)).fluentPut("courseRatio", mine.isEmpty() ? "0" : String.valueOf(others * 100 / mine.size()))))
                        .fluentPut("courseTopList", shown(courseTop)).fluentPut("cardCostList", cards));
            }
            case "placeUserPractice.getRanking": {
                // the members by lessons signed in between the dates; the member's place and how many are ranked
                Map<String, Integer> counts = new HashMap<>();
                for (JSONObject reserve : records("Reserve")) {
                    String date = String.valueOf(reserve.getString("reserveDate"));
                    if ("2".equals(reserve.getString("reserveStatus")) && date.compareTo(form.getOrDefault("startDate", "")) >= 0
                            && date.compareTo(form.getOrDefault("endDate", "")) <= 0) {
                        counts.merge(String.valueOf(reserve.getString("puserId")), 1, Integer::sum);
                    }
                }
                List<JSONObject> rank = new ArrayList<>();
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    JSONObject user = find(records("PlaceUser"), "id", count.getKey());
                    if (user != null) {
                        rank.add(shown(user).fluentPut("num", String.valueOf(count.getValue())));
                    }
                }
                rank.sort((x, y) -> y.getIntValue("num") - x.getIntValue("num"));
                String place = "-";
                for (int i = 0; i < rank.size(); i++) {
                    place = rank.get(i).getString("id").equals(form.get("puserId")) ? String.valueOf(i + 1) : place;
                }
                return ok(new JSONObject().fluentPut("list", rank).fluentPut("userRank", place).fluentPut("userNum", String.valueOf(rank.size())));
            }
            case "place.getUserBodyAssessSteps":
                return ok(shown(records("BodyAssessStep")));
            case "place.getUserBodyAssessList":
                return ok(filter(records("BodyAssess"), "puserId", form.getOrDefault("puserId", "")));
            case "place.getUserBodyAssessAdd":
            case "place.getUserBodyAssessEdit":
            case "place.getUserBodyAssessPublish":
            case "place.getUserBodyAssessRemove":
            case "place.getUserBodyAssessDetail": {
                // a report keeps bodyData {group key: {data: {node key: value}, score}}; its detail is the steps with those values
                JSONObject report = method.endsWith("Add") ? add("BodyAssess", form, headers) : find(records("BodyAssess"), "id", form.get("bodyAssessId"));
                if (report == null) {
                    return fail("记录不存在");
                }
                if (method.endsWith("Add")) {
                    report.fluentPut("status", "0").fluentPut("statusStr", "未发布").fluentPut("createEmployeId", staff.getString("employeId"))
                            .fluentPut("createEmployeName", staff.getString("trueName"));
                } else if (method.endsWith("Edit")) {
                    putFields(report, form);
                } else if (method.endsWith("Publish")) {
                    report.fluentPut("status", "1").fluentPut("statusStr", "已发布");
                } else if (method.endsWith("Remove")) {
                    records("BodyAssess").remove(report);
                } else {
                    JSONArray steps = shown(records("BodyAssessStep"));
                    JSONObject data = report.getJSONObject("bodyData");
                    for (int i = 0; data != null && i < steps.size(); i++) {
                        JSONObject group = data.getJSONObject(steps.getJSONObject(i).getString("key"));
                        for (int j = 0; group != null && j < steps.getJSONObject(i).getJSONArray("nodes").size(); j++) {
                            JSONObject node = steps.getJSONObject(i).getJSONArray("nodes").getJSONObject(j);
                            node.put("value", group.getJSONObject("data").getString(node.getString("key")));
                        }
                        steps.getJSONObject(i).put("score", group == null ? "" : group.getString("score"));
                    }
                    JSONArray images = report.getJSONArray("imageList") == null ? new JSONArray() : report.getJSONArray("imageList");
                    return ok(new JSONObject().fluentPut("list", steps).fluentPut("imageList", images).fluentPut("imageAlbumList", images));
                }
                return ok(shown(report));
            }
            case "placeNeedDealt.getCardValidDateList": {
                String today = now("yyyy-MM-dd");
                String monthOn = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 30 * 86400000L));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject card : records("UserCard")) {
                    JSONObject user = find(records("PlaceUser"), "id", card.getString("puserId"));
                    JSONObject type = find(records("Card"), "id", card.getString("cardId"));
                    String over = card.getString("overDate");
                    if (user != null && type != null && over != null && over.compareTo(today) >= 0 && over.compareTo(monthOn) <= 0) {
                        rows.add(shown(user).fluentPut("cardName", type.getString("cardName")).fluentPut("overDate", over)
                                .fluentPut("isReturnVisit", find(records("PlaceUserReturnVisit"), "puserId", user.getString("id")) == null ? "0" : "1"));
                    }
                }
                Map<String, String> page = new HashMap<>();
                page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
                page.put("pageSize", form.getOrDefault("pageSize", "0"));
                return ok(list(rows, page));
            }
            case "placeNeedDealt.getReturnVisitList": {
                // each return visit with a reminder date from today on; visited once a later visit of the member is stored
                List<JSONObject> visits = records("PlaceUserReturnVisit");
                List<JSONObject> rows = new ArrayList<>();
                for (int i = 0; i < visits.size(); i++) {
                    JSONObject user = find(records("PlaceUser"), "id", visits.get(i).getString("puserId"));
                    String remind = visits.get(i).getString("remindDate");
                    if (user != null && remind != null && remind.compareTo(now("yyyy-MM-dd")) >= 0) {
                        rows.add(shown(user).fluentPut("remindDate", remind).fluentPut("isReturnVisit",
                                filter(visits.subList(i + 1, visits.size()), "puserId", user.getString("id")).isEmpty() ? "0" : "1"));
                    }
                }
                return ok(rows);
            }
            case "placeNeedDealt.getCardValidValueList": {
                // a 次卡 (cardType 1) with 5 times or fewer left, a 储值卡 (cardType 3) with 100 yuan or less
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject card : records("UserCard")) {
                    JSONObject user = find(records("PlaceUser"), "id", card.getString("puserId"));
                    JSONObject type = find(records("Card"), "id", card.getString("cardId"));
                    String left = card.getString("validValue");
                    String limit = type == null ? null : "1".equals(type.getString("cardType")) ? "5" : "3".equals(type.getString("cardType")) ? "100" : null;
                    if (user != null && limit != null && left != null && !left.isEmpty() && new BigDecimal(left).compareTo(new BigDecimal(limit)) <= 0) {
                        rows.add(shown(user).fluentPut("cardName", type.getString("cardName")).fluentPut("cardType", type.getString("cardType"))
                                .fluentPut("validValue", left).fluentPut("isReturnVisit", visited(user.getString("id"))));
                    }
                }
                return ok(list(rows, paging(form)));
            }
            case "placeNeedDealt.getCourseCancelList": {
                // each lesson with cancelled bookings (status 0), with the members who had booked it
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject plan : records("Plan")) {
                    JSONArray users = new JSONArray();
                    String remark = "";
                    for (Object one : filter(records("Reserve"), "planId", plan.getString("id"))) {
                        JSONObject reserve = (JSONObject) one;
                        JSONObject user = find(records("PlaceUser"), "id", reserve.getString("puserId"));
                        if ("0".equals(reserve.getString("status")) && user != null) {
                            users.add(new JSONObject().fluentPut("trueName", user.getString("trueName")));
                            remark = reserve.getString("remark") == null ? remark : reserve.getString("remark");
                        }
                    }
                    JSONObject coach = find(records("PlaceStaff"), "id", plan.getString("employeId"));
                    if (!users.isEmpty()) {
                        rows.add(joined("Plan", shown(plan)).fluentPut("userList", users).fluentPut("cancelRemark", remark)
                                .fluentPut("coachTrueName", coach == null ? "" : coach.getString("trueName")));
                    }
                }
                return ok(list(rows, paging(form)));
            }
            case "placeNeedDealt.getUserExperienceList": {
                // the trial lesson applications (UserExperience) made at the place, with their members
                List<JSONObject> rows = new ArrayList<>();
                for (Object one : filter(records("UserExperience"), "placeId", form.get("placeId"))) {
                    JSONObject user = find(records("PlaceUser"), "id", ((JSONObject) one).getString("puserId"));
                    if (user != null) {
                        rows.add(shown(user).fluentPut("createDate", ((JSONObject) one).getString("createDate"))
                                .fluentPut("remark", ((JSONObject) one).getString("remark")).fluentPut("isReturnVisit", visited(user.getString("id"))));
                    }
                }
                return ok(list(rows, paging(form)));
            }
            case "placeUser.addPlaceUserCard": {
                // a member's new card or package is one of the member cards, and its sale a change record (1 新办)
                JSONObject type = find(records("Card"), "id", form.get("cardId"));
                type = type != null ? type : find(records("CardSetmeal"), "id", form.get("cardId"));
                JSONObject card = add("UserCard", form, headers);
                card.fluentPut("userCardId", card.getString("id")).put("cardNo", card.getString("id"));
                merge(card, find(records("PlaceUser"), "id", form.get("puserId")), "trueName");
                merge(card, type, "cardName", "cardType", "cardCate", "leaveOption", "stopOption", "feeValue");
                // 首次预约开卡 (openOption 2) is 未开卡 until its first booking opens it; sent without dates, a card opens today
                if ("2".equals(form.get("openOption")) && card.getString("openDate") == null) {
                    card.fluentPut("status", "2").fluentPut("statusStr", "未开卡").put("overDate", "");
                } else {
                    open(card, card.getString("openDate") == null ? LocalDate.now().toString() : card.getString("openDate"));
                }
                sale(card, type, "1", form, headers, staff);
                return ok(shown(card));
            }
            case "placeUser.getUserCardsV2": {
                // the member's cards and packages (placeUser.addPlaceUserCard), each with its card type (Card) or package (CardSetmeal)
                List<JSONObject> cards = new ArrayList<>();
                for (Object one : filter(records("UserCard"), "puserId", form.getOrDefault("puserId", ""))) {
                    JSONObject card = (JSONObject) one;
                    JSONObject type = find(records("Card"), "id", card.getString("cardId"));
                    JSONObject setmeal = find(records("CardSetmeal"), "id", card.getString("cardId"));
                    for (String key : new String[]{"cardName", "cardType", "cardCate"}) {
                        card.putIfAbsent(key, type != null ? type.getString(key) : setmeal != null ? setmeal.getString(key) : "");
                    }
                    cards.add(card.fluentPut("userCardId", card.getString("id")).fluentPut("cardNo", card.getString("id"))
                            .fluentPut("isSetmeal", setmeal != null ? "1" : "0").fluentPut("isCurrentPlace", "1"));
                    card.putIfAbsent("status", "1");
                }
                return ok(cards);
            }
            case "place.getFollowListByUser":
                return ok(list(records("Follow"), form));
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
                return ok(shown(logged(leave, "EmployeLeave", "add", headers)));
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
                // the lessons are those 排课 makes (Plan); a bound not sent leaves the dates open
                JSONArray lessons = new JSONArray();
                for (JSONObject plan : records("Plan")) {
                    JSONObject lesson = olderLesson(plan);
                    String date = lesson.getString("scheduleDate");
                    boolean match = date != null && date.compareTo(form.getOrDefault("startDate", "")) >= 0 && (form.getOrDefault("endDate", "").isEmpty() || date.compareTo(form.get("endDate")) <= 0);
                    for (String key : new String[]{"courseId", "employeId"}) {
                        match &= form.getOrDefault(key, "").isEmpty() || form.get(key).equals(lesson.getString(key));
                    }
                    if (match && ofType(lesson, form.get("courseType"))) {
                        lessons.add(lesson);
                    }
                }
                return ok(lessons);
            }
            case "place.editSchedule":
            case "place.removeSchedule":
            case "place.stopSchedule": {
                // the older timetable changes a lesson (planId), with isOnlySelf 2 also the later lessons of its schedule; 排课 a schedule (scheduleId)
                JSONObject lesson = find(records("Plan"), "id", form.get("planId"));
                if (lesson == null) {
                    return form.containsKey("planId") ? fail("记录不存在") : kindMethod(method, form, headers);
                }
                List<JSONObject> lessons = new ArrayList<>();
                for (JSONObject plan : records("Plan")) {
                    if (plan == lesson || "2".equals(form.get("isOnlySelf")) && lesson.getString("scheduleId") != null && lesson.getString("scheduleId").equals(plan.getString("scheduleId"))
                            && plan.getString("scheduleDate").compareTo(lesson.getString("scheduleDate")) > 0) {
                        lessons.add(plan);
                    }
                }
                Map<String, String> fields = new HashMap<>(form);
                fields.remove("planId");
                fields.remove("isOnlySelf");
                for (JSONObject plan : lessons) {
                    if (method.endsWith("removeSchedule")) {
                        records("Plan").remove(plan);
                    } else if (method.endsWith("stopSchedule")) {
                        // a stopped lesson is cancelled with its bookings, which give their cards back their fees
                        plan.put("status", "0");
                        for (JSONObject reserve : records("Reserve")) {
                            charge(reserve, plan.getString("id").equals(reserve.getString("planId")) && !"0".equals(reserve.getString("status")) ? 1 : 0);
                            reserve.put("status", plan.getString("id").equals(reserve.getString("planId")) ? "0" : reserve.getString("status"));
                        }
                    } else {
                        putFields(plan, fields);
                        plan.put("scheduleEndTime", java.time.LocalTime.parse(plan.getString("scheduleStartTime")).plusMinutes(Long.parseLong(plan.getString("lessonTime"))).toString());
                    }
                }
                return ok(olderLesson(lesson));
            }
            case "place.getGroupLineups":
                // the members waiting for a lesson, each with its member as a booking has
                return ok(joined("Reserve", filter(records("GroupLineups"), "planId", form.getOrDefault("planId", ""))));
            case "reserve.getGroupDetail": {
                JSONObject lesson = find(records("Plan"), "id", form.get("planId"));
                if (lesson == null) {
                    return fail("记录不存在");
                }
                JSONArray reserves = joined("Reserve", filter(records("Reserve"), "planId", lesson.getString("id")));
                // a cancelled booking (status 0) takes no place
                long used = reserves.stream().filter(reserve -> !"0".equals(((JSONObject) reserve).getString("status"))).count();
                return ok(olderLesson(lesson).fluentPut("reserveList", reserves).fluentPut("reserveUseNum", String.valueOf(used))
                        .fluentPut("reserveTotalNum", lesson.getString("peopleNum"))
                        .fluentPut("isLineup", find(records("GroupLineups"), "planId", lesson.getString("id")) == null ? "0" : "1"));
            }
            case "reserve.addGroup": {
                JSONObject lesson = find(records("Plan"), "id", form.get("planIds"));
                if (lesson == null) {
                    return fail("记录不存在");
                }
                JSONObject reserve = reserve(lesson, form.get("puserId"), "1", headers);
                // its card's balance loses the fee (a booking taken again gives back what it took before)
                charge(reserve, 1);
                reserve.fluentPut("userCardId", form.get("userCardId")).fluentPut("peopleNum", form.get("peopleNum")).fluentPut("remark", form.get("remark"))
                        .put("feeValue", cardFee(form.get("userCardId"), reserve.getString("courseId")));
                charge(reserve, -1);
                reserve.putIfAbsent("reserveTrueName", staff.getString("trueName"));
                booked(form.get("userCardId"));
                return ok(shown(reserve));
            }
            case "reserve.cancelOrSignGroup":
            case "reserve.cancelOrSignCoach": {
                // status 2 signs the booking in, 0 cancels it (a group or a 1-on-1 booking)
                JSONObject reserve = find(records("Reserve"), "id", form.get("reserveId"));
                if (reserve == null) {
                    return fail("记录不存在");
                }
                // cancelled (status 0), it gives its card back the fee it took, once; signed in after all, it takes it again
                charge(reserve, Boolean.compare("0".equals(form.get("status")), "0".equals(reserve.getString("status"))));
                reserve.fluentPut("status", form.get("status")).fluentPut("reserveStatus", form.get("status"))
                        .put("statusStr", RESERVE_STATUS[Integer.parseInt(form.get("status"))]);
                // who signed it in or cancelled it, and when (预约详情); a cancelled one's row reads both (cancelRemark)
                String done = "2".equals(form.get("status")) ? "sign" : "cancel";
                reserve.fluentPut(done + "Date", now("yyyy-MM-dd HH:mm")).put(done + "TrueName", staff.getString("trueName"));
                if (done.equals("cancel")) {
                    reserve.put("cancelRemark", reserve.getString("cancelTrueName") + " " + reserve.getString("cancelDate") + " 取消");
                }
                return ok(shown(reserve));
            }
            case "placeUser.getUserAllList": {
                JSONArray members = new JSONArray();
                for (JSONObject member : records("PlaceUser")) {
                    if (String.valueOf(member.getString("trueName")).contains(form.getOrDefault("keyword", ""))) {
                        JSONArray cards = filter(records("UserCard"), "puserId", member.getString("id"));
                        for (int i = 0; i < cards.size(); i++) {
                            // its fee per booking of the course asked
                            cards.getJSONObject(i).fluentPut("userCardId", cards.getJSONObject(i).getString("id")).put("feeValue", cardFee(cards.getJSONObject(i).getString("id"), form.getOrDefault("courseId", "")));
                        }
                        members.add(shown(member).fluentPut("cardList", cards));
                    }
                }
                return ok(members);
            }
            case "placeStatistics.getDepleteUserData": {
                Map<String, JSONObject> members = new java.util.LinkedHashMap<>();
                for (JSONObject reserve : records("Reserve")) {
                    String date = reserve.getString("createTime");
                    // a cancelled booking (status 0) is not counted
                    if (date != null && !"0".equals(reserve.getString("status")) && date.compareTo(form.getOrDefault("startDate", "")) >= 0 && date.substring(0, 10).compareTo(form.getOrDefault("endDate", "")) <= 0) {
                        JSONObject member = members.computeIfAbsent(reserve.getString("puserId"), k -> new JSONObject().fluentPut("puserId", k).fluentPut("reserveNum", 0));
                        // the member's name and avatar are those of the member record
                        merge(member, find(records("PlaceUser"), "id", reserve.getString("puserId")), "trueName", "avatarUrl");
                        member.put("reserveNum", member.getIntValue("reserveNum") + 1);
                    }
                }
                List<JSONObject> rank = new ArrayList<>(members.values());
                rank.sort((a, b) -> b.getIntValue("reserveNum") - a.getIntValue("reserveNum"));
                return ok(new JSONObject().fluentPut("reserveList", shown(rank)));
            }
            case "placeQuery.getReserveList":
            case "placeQuery.getReserveDetail": {
                // the bookings of the date range's lessons (or the one asked for), with their lesson, member and card
                List<JSONObject> rows = reserveRows();
                if (method.endsWith("Detail")) {
                    JSONObject row = find(rows, "reserveId", form.get("reserveId"));
                    return row == null ? fail("记录不存在") : ok(row);
                }
                Map<String, String> filter = new HashMap<>(form);
                filter.remove("reserveStatus");
                filter.put("status", form.getOrDefault("reserveStatus", ""));
                filter.put("beginReserveDate", form.getOrDefault("startDate", ""));
                filter.put("endReserveDate", form.getOrDefault("endDate", ""));
                JSONArray page = list(rows, filter);
                filter.remove("pageSize");
                return ok(page).fluentPut("retCount", String.valueOf(list(rows, filter).size()));
            }
            case "placeQuery.getCardRecordList": {
                // what the bookings (not cancelled) took from the members' cards: the card's fee per booking
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject reserve : records("Reserve")) {
                    JSONObject card = find(records("UserCard"), "id", reserve.getString("userCardId"));
                    if (card != null && card.getString("cardType") != null && !"0".equals(reserve.getString("status"))) {
                        JSONObject row = new JSONObject().fluentPut("feeOption", "2").fluentPut("remark", reserve.getString("remark") == null ? "" : reserve.getString("remark"));
                        // the fee the booking kept, else the card's for the booking's course
                        merge(row, reserve, "puserId", "createDate", "feeValue");
                        row.put("operateTrueName", staff.getString("trueName"));
                        merge(row, card, "cardName", "cardType");
                        row.putIfAbsent("feeValue", cardFee(card.getString("id"), reserve.getString("courseId")));
                        merge(row, find(records("PlaceUser"), "id", reserve.getString("puserId")), "trueName", "avatarUrl");
                        rows.add(row);
                    }
                }
                Map<String, String> filter = new HashMap<>(form);
                filter.put("beginCreateDate", form.getOrDefault("startDate", ""));
                filter.put("endCreateDate", form.getOrDefault("endDate", ""));
                return ok(list(rows, filter));
            }
            case "placeQuery.getChangeRecordList":
            case "placeStatistics.getSaleCardData":
            case "brand.placeStatistics.getSaleCardData": {
                // the (member) cards' changes of the date range; the sales are those that took money
                Map<String, String> filter = new HashMap<>(form);
                filter.put("beginCreateDate", form.getOrDefault("startDate", ""));
                filter.put("endCreateDate", form.getOrDefault("endDate", ""));
                List<JSONObject> changes = cardChanges(!method.startsWith("placeQuery"));
                JSONArray page = list(changes, filter);
                if (method.startsWith("placeQuery") || "1".equals(form.get("isReturnList"))) {
                    return method.startsWith("placeQuery") ? ok(page) : ok(new JSONObject().fluentPut("cardList", page));
                }
                filter.remove("pageSize");
                JSONArray all = list(changes, filter);
                return ok(new JSONObject().fluentPut("cardNum", String.valueOf(all.size()))
                        .fluentPut("totalPaidMoney", groups(all.toJavaList(JSONObject.class), null, "paidMoney").get("")[1].toPlainString()));
            }
            case "placeStatistics.getBusinessDataV2":
            case "placeStatistics.getSendCardRankData": {
                // the sales of the date range by change (or by card type and card), and the members and guests added by channel
                Map<String, String> range = new HashMap<>();
                range.put("beginCreateDate", form.getOrDefault("startDate", ""));
                range.put("endCreateDate", form.getOrDefault("endDate", ""));
                List<JSONObject> sold = list(cardChanges(true), range).toJavaList(JSONObject.class);
                String total = groups(sold, null, "paidMoney").get("")[1].toPlainString();
                JSONArray cards = new JSONArray();
                String by = method.endsWith("V2") ? "changeTypeStr" : "cardTypeStr";
                for (Map.Entry<String, BigDecimal[]> group : groups(sold, by, "paidMoney").entrySet()) {
                    JSONArray items = new JSONArray();
                    for (Map.Entry<String, BigDecimal[]> card : groups(filter(sold, by, group.getKey()).toJavaList(JSONObject.class), "cardName", "paidMoney").entrySet()) {
                        items.add(new JSONObject().fluentPut("cardName", card.getKey()).fluentPut("cardNum", card.getValue()[0].toPlainString()).fluentPut("cardMoney", card.getValue()[1].toPlainString()));
                    }
                    cards.add(new JSONObject().fluentPut("changeType", group.getKey()).fluentPut("cardTypeStr", group.getKey())
                            .fluentPut("cardNum", group.getValue()[0].toPlainString()).fluentPut("cardMoney", group.getValue()[1].toPlainString()).fluentPut("itemList", items));
                }
                JSONObject totalCard = new JSONObject().fluentPut("totalMoney", total).fluentPut("totalNum", String.valueOf(sold.size())).fluentPut("cardList", cards);
                if (method.endsWith("getSendCardRankData")) {
                    return ok(new JSONObject().fluentPut("totalCard", totalCard));
                }
                JSONObject data = new JSONObject().fluentPut("totalCard", totalCard);
                for (String[] who : new String[][]{{"totalUser", "1"}, {"totalGuest", "0"}}) {
                    List<JSONObject> added = filter(list(records("PlaceUser"), range).toJavaList(JSONObject.class), "isMember", who[1]).toJavaList(JSONObject.class);
                    JSONArray channels = new JSONArray();
                    for (Map.Entry<String, BigDecimal[]> channel : groups(added, "channelId", null).entrySet()) {
                        JSONObject named = find(records("PlaceUserChannel"), "id", channel.getKey());
                        channels.add(new JSONObject().fluentPut("channelId", channel.getKey()).fluentPut("channelName", named == null ? "无渠道" : named.getString("channelName"))
                                .fluentPut("userNum", channel.getValue()[0].toPlainString()).fluentPut("total", String.valueOf(added.size())));
                    }
                    data.put(who[0], new JSONObject().fluentPut("userNum", String.valueOf(added.size())).fluentPut("userList", channels));
                }
                return ok(data);
            }
            case "placeStatistics.getLessonFeeData":
            case "brand.placeStatistics.getLessonFeeData":
            case "brand.placeStatistics.getLessonItemData": {
                // the lessons of the date range (of the teacher, course and type asked), each paid its teacher's fee for the course, with its bookings not cancelled (status 0)
                Map<String, String> filter = new HashMap<>(form);
                filter.remove("courseType");
                filter.put("beginScheduleDate", form.getOrDefault("startDate", ""));
                filter.put("endScheduleDate", form.getOrDefault("endDate", ""));
                JSONObject data = new JSONObject();
                for (String type : new String[]{"class", "coach", "small"}) {
                    data.fluentPut(type + "Num", 0).put(type + "Money", BigDecimal.ZERO);
                }
                Map<String, JSONObject> coaches = new java.util.LinkedHashMap<>();
                Map<String, JSONObject> courses = new HashMap<>();
                JSONArray plans = new JSONArray();
                for (Object each : list(records("Plan"), filter)) {
                    JSONObject lesson = olderLesson((JSONObject) each);
                    if (!ofType(lesson, form.get("courseType"))) {
                        continue;
                    }
                    JSONObject fee = null;
                    for (JSONObject item : records("PlaceLessonFee")) {
                        fee = item.getString("courseId").equals(lesson.getString("courseId")) && item.getString("employeId").equals(lesson.getString("employeId")) ? item : fee;
                    }
                    BigDecimal money = fee == null ? BigDecimal.ZERO : new BigDecimal(fee.getString("lessonFee"));
                    JSONArray reserves = joined("Reserve", filter(records("Reserve"), "planId", lesson.getString("id")));
                    reserves.removeIf(reserve -> "0".equals(((JSONObject) reserve).getString("status")));
                    plans.add(lesson.fluentPut("planId", lesson.getString("id")).fluentPut("lessonFee", money.toPlainString()).fluentPut("reserveList", reserves)
                            .fluentPut("reserveNum", String.valueOf(reserves.size())).fluentPut("signNum", String.valueOf(filter(reserves.toJavaList(JSONObject.class), "status", "2").size())));
                    String type = new String[]{"", "class", "coach", "small"}[String.valueOf(lesson.getString("courseType")).matches("[123]") ? lesson.getIntValue("courseType") : 0];
                    data.put(type + "Num", data.getIntValue(type + "Num") + 1);
                    data.put(type + "Money", (data.containsKey(type + "Money") ? data.getBigDecimal(type + "Money") : BigDecimal.ZERO).add(money));
                    JSONObject coach = coaches.computeIfAbsent(lesson.getString("employeId"), k -> new JSONObject().fluentPut("employeId", k)
                            .fluentPut("coachTrueName", lesson.getString("coachTrueName")).fluentPut("totalAmount", BigDecimal.ZERO).fluentPut("courseList", new JSONArray()));
                    coach.put("totalAmount", coach.getBigDecimal("totalAmount").add(money));
                    JSONObject course = courses.computeIfAbsent(lesson.getString("employeId") + "/" + lesson.getString("courseId"), k -> {
                        JSONObject item = new JSONObject().fluentPut("lessonNum", 0).fluentPut("lessonFee", BigDecimal.ZERO);
                        merge(item, lesson, "courseId", "courseName", "courseType", "placeId");
                        merge(item, find(records("CourseType"), "type", lesson.getString("courseType")), "title");
                        merge(item, find(records("Place"), "id", lesson.getString("placeId")), "placeName");
                        coach.getJSONArray("courseList").add(item.fluentPut("courseTypeStr", item.remove("title")));
                        return item;
                    });
                    course.fluentPut("lessonNum", course.getIntValue("lessonNum") + 1).put("lessonFee", course.getBigDecimal("lessonFee").add(money));
                }
                return method.endsWith("ItemData") ? ok(new JSONObject().fluentPut("planList", plans)) : ok(data.fluentPut("coachList", new JSONArray().fluentAddAll(coaches.values())));
            }
            case "placeStatistics.getScheduleAnalysis":
            case "placeStatistics.getScheduleCoachAnalysis": {
                // the lessons of the date range by course (or teacher): how many, how many were booked, the bookings (not those cancelled, status 0), sign-ins and seats
                Map<String, String> filter = new HashMap<>();
                filter.put("beginScheduleDate", form.getOrDefault("startDate", ""));
                filter.put("endScheduleDate", form.getOrDefault("endDate", ""));
                Map<String, JSONObject> rows = new java.util.LinkedHashMap<>();
                for (Object each : list(records("Plan"), filter)) {
                    JSONObject lesson = olderLesson((JSONObject) each);
                    if (!ofType(lesson, form.get("courseType"))) {
                        continue;
                    }
                    JSONArray reserves = filter(records("Reserve"), "planId", lesson.getString("id"));
                    reserves.removeIf(reserve -> "0".equals(((JSONObject) reserve).getString("status")));
                    JSONObject row = rows.computeIfAbsent(lesson.getString(method.endsWith("CoachAnalysis") ? "employeId" : "courseId"), k -> new JSONObject()
                            .fluentPut("trueName", lesson.getString("coachTrueName")).fluentPut("courseName", lesson.getString("courseName")).fluentPut("courseType", lesson.getString("courseType")));
                    row.put("totalNum", row.getIntValue("totalNum") + 1);
                    row.put("openTotalNum", row.getIntValue("openTotalNum") + (reserves.isEmpty() ? 0 : 1));
                    row.put("reserveSum", row.getIntValue("reserveSum") + reserves.size());
                    row.put("signSum", row.getIntValue("signSum") + filter(reserves.toJavaList(JSONObject.class), "status", "2").size());
                    row.put("peopleSum", row.getIntValue("peopleSum") + lesson.getIntValue("peopleNum"));
                }
                List<JSONObject> rank = new ArrayList<>(rows.values());
                for (JSONObject row : rank) {
                    row.put("successRatio", row.getIntValue("openTotalNum") * 100 / row.getIntValue("totalNum"));
                    row.put("signRatio", row.getIntValue("peopleSum") == 0 ? 0 : row.getIntValue("signSum") * 100 / row.getIntValue("peopleSum"));
                }
                String order = form.getOrDefault("order", "total_num_desc").startsWith("success") ? "successRatio" : form.getOrDefault("order", "").startsWith("sign") ? "signRatio" : "totalNum";
                rank.sort((a, b) -> b.getIntValue(order) - a.getIntValue(order));
                return ok(shown(rank));
            }
            case "brand.getCoachList":
                return ok(list(filter(records("PlaceStaff"), "brandId", headers.getOrDefault("mili-brandid", "")).toJavaList(JSONObject.class), form));
            case "brand.employeScheduleInfo": {
                // a teacher's lessons of the date range by day, each with its bookings (not those cancelled, status 0)
                Map<String, String> filter = new HashMap<>();
                filter.put("employeId", form.getOrDefault("employeId", ""));
                filter.put("beginScheduleDate", form.getOrDefault("startDate", ""));
                filter.put("endScheduleDate", form.getOrDefault("endDate", ""));
                Map<String, JSONObject> days = new java.util.TreeMap<>();
                for (Object each : list(records("Plan"), filter)) {
                    JSONObject lesson = olderLesson((JSONObject) each).fluentPut("planId", ((JSONObject) each).getString("id"));
                    lesson.put("reserveTotalNum", String.valueOf(filter(records("Reserve"), "planId", lesson.getString("id")).stream().filter(reserve -> !"0".equals(((JSONObject) reserve).getString("status"))).count()));
                    days.computeIfAbsent(lesson.getString("scheduleDate"), k -> new JSONObject().fluentPut("date", k).fluentPut("childs", new JSONArray()))
                            .getJSONArray("childs").add(lesson);
                }
                return ok(new JSONArray().fluentAddAll(days.values()));
            }
            case "placeUserCard.getCardDetail": {
                // a member's card, not a card type (kind Card), with its member's points (续卡 and 升级 offer them)
                JSONObject answer = kindMethod("placeUser.getUserCardDetail", form, headers);
                merge(answer.getJSONObject("retData"), find(records("PlaceUser"), "id", answer.getJSONObject("retData").getString("puserId")), "point");
                return answer;
            }
            case "card.addCard":
            case "card.addCommon":
            case "card.addCardSetmeal": {
                // a card type of the place (kind Card), of the brand (Common) or a package (CardSetmeal, cardType 0): common to the brand only when it says so
                JSONObject type = add(method.substring("card.add".length()), form, headers);
                type.put("cardCommon", form.getOrDefault("isCommon", "0"));
                type.putIfAbsent("cardType", "0");
                // no leave or stop rule set: both allowed without limit (1)
                type.putIfAbsent("leaveOption", "1");
                type.putIfAbsent("stopOption", "1");
                if (form.containsKey("courseData")) {
                    type.put("placeList", cardPlaces(form));
                }
                return ok(shown(logged(type, method.substring("card.add".length()), "add", headers)));
            }
            case "card.editCard":
            case "card.editCommon": {
                JSONObject answer = kindMethod(method, form, headers);
                JSONObject type = find(records(method.substring("card.edit".length())), "id", form.get("cardId"));
                if (type != null && form.containsKey("courseData")) {
                    type.put("placeList", cardPlaces(form));
                }
                return answer;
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
                if (card != null && card.containsKey("courseExpendType")) {
                    return changeCard(method.substring(method.indexOf('.') + 1), form, headers, staff);
                }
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
            case "placeUserCard.getCardLeaveInfo": {
                int num = 0;
                long day = 0;
                for (JSONObject leave : records("CardLeave")) {
                    if (leave.getString("userCardId").equals(form.get("userCardId"))) {
                        num++;
                        day += java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(leave.getString("startDate")),
                                java.time.LocalDate.parse(leave.getString("endDate"))) + 1;
                    }
                }
                return ok(new JSONObject().fluentPut("num", String.valueOf(num)).fluentPut("day", String.valueOf(day)));
            }
            case "placeUserCard.setLeave":
            case "placeUserCard.setLeaveCancel": {
                // a leave puts a normal card on leave (3); cancelling it drops the leave and makes the card normal again
                JSONObject card = find(records("UserCard"), "id", form.get("userCardId"));
                boolean leave = method.endsWith("setLeave");
                if (card == null || !card.getString("status").equals(leave ? "1" : "3")) {
                    return fail(card == null ? "记录不存在" : "会员卡当前状态不能" + (leave ? "请假" : "取消请假"));
                }
                if (leave) {
                    add("CardLeave", form, headers);
                } else {
                    records("CardLeave").removeIf(past -> past.getString("userCardId").equals(form.get("userCardId"))
                            && past.getString("endDate").compareTo(now("yyyy-MM-dd")) >= 0);
                }
                card.put("status", leave ? "3" : "1");
                return ok(shown(card));
            }
            case "placeUserCard.getCardLeaveDate": {
                // the card's last leave, which 销假 ends and 延长请假 lengthens
                JSONObject leave = null;
                for (JSONObject item : records("CardLeave")) {
                    leave = item.getString("userCardId").equals(form.get("userCardId")) ? item : leave;
                }
                return leave == null ? fail("此会员卡没有请假") : ok(new JSONObject().fluentPut("leaveStartDate", leave.getString("startDate"))
                        .fluentPut("leaveEndDate", leave.getString("endDate")).fluentPut("leaveDayNum", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(
                                java.time.LocalDate.parse(leave.getString("startDate")), java.time.LocalDate.parse(leave.getString("endDate"))) + 1)));
            }
            case "placeUserCard.setLeaveDestroy":
            case "placeUserCard.setLeaveLengthen":
            case "placeUserCard.setNumberCardNum":
            case "placeUserCard.setStoredCardMoney":
            case "placeUserCard.setSetmealAdjust":
            case "placeUserCard.setCardContinue":
            case "placeUserCard.setCardUpgrade":
            case "placeUserCard.setGiveBack":
            case "placeUserCard.removeCard":
            case "placeUser.editPlaceUserCard": {
                // a member card's operation, open to the statuses of its row in CARD_OPERATIONS; a student's course card is changed by changeCard
                String how = method.substring(method.indexOf('.') + 1);
                JSONObject card = find(records("UserCard"), "userCardId", form.get("userCardId"));
                if (card != null && card.containsKey("courseExpendType")) {
                    return changeCard(how, form, headers, staff);
                }
                String[] operation = null;
                for (String[] row : CARD_OPERATIONS) {
                    operation = Arrays.asList(row[3].split(" ")).contains(how) ? row : operation;
                }
                if (card == null || !card.getString("status").matches(operation[2])) {
                    return fail(card == null ? "记录不存在" : "会员卡当前状态不能" + operation[1]);
                }
                JSONObject leave = null;
                for (JSONObject item : records("CardLeave")) {
                    leave = item.getString("userCardId").equals(form.get("userCardId")) ? item : leave;
                }
                if (how.startsWith("setLeave") && (leave == null || how.endsWith("Lengthen") && form.get("lengthenDate").compareTo(leave.getString("endDate")) <= 0)) {
                    return fail(leave == null ? "此会员卡没有请假" : "延长时间不能小于上次结束时间");
                }
                JSONObject setmeal = card;
                for (Object item : how.equals("setSetmealAdjust") ? card.getJSONArray("setmealList") : new JSONArray()) {
                    setmeal = ((JSONObject) item).getString("setmealId").equals(form.get("setmealId")) ? (JSONObject) item : setmeal;
                }
                JSONObject type = find(records("Card"), "id", form.get("changeCardId"));
                switch (how) {
                    case "setLeaveDestroy":
                    case "setLeaveLengthen":
                        leave.put("endDate", form.get(how.endsWith("Destroy") ? "destroyDate" : "lengthenDate"));
                        card.put("status", how.endsWith("Destroy") ? "1" : "3");
                        break;
                    case "setNumberCardNum":
                    case "setStoredCardMoney":
                    case "setSetmealAdjust": {
                        // option 1 adds, 2 takes off; a package card's count is that of the package chosen
                        String field = how.equals("setSetmealAdjust") ? "validNum" : "validValue";
                        BigDecimal value = new BigDecimal(form.get(how.equals("setStoredCardMoney") ? "money" : "num"));
                        setmeal.put(field, new BigDecimal(setmeal.getString(field)).add("1".equals(form.get("option")) ? value : value.negate()).stripTrailingZeros().toPlainString());
                        // the card's use (余额明细) lists it as an adjustment by hand (type 2)
                        add("CardConsumeRecord", form, headers).fluentPut("type", "2").fluentPut("feeOption", form.get("option")).fluentPut("feeValue", value.toPlainString())
                                .fluentPut("feeLater", setmeal.getString(field)).fluentPut("setmealName", setmeal.getString("setmealName")).fluentPut("operateTrueName", staff.getString("trueName"))
                                .fluentPut("createDate", now("yyyy-MM-dd HH:mm:ss"));
                        break;
                    }
                    case "setCardContinue":
                    case "setCardUpgrade":
                        if (type == null) {
                            return fail("请选择卡");
                        }
                        sale(card, type, how.endsWith("Continue") ? "6" : "7", form, headers, staff).put("changeCardName", card.getString("cardName"));
                        card.fluentPut("cardId", type.getString("id")).fluentPut("cardName", type.getString("cardName")).fluentPut("cardType", type.getString("cardType"))
                                .fluentPut("validValue", form.get("validValue")).fluentPut("overDate", form.get("validDate")).fluentPut("lastPriceNum", form.get("priceNum"))
                                .fluentPut("lastPaidMoney", form.get("paidMoney")).fluentPut("lastRemark", form.get("remark")).fluentPut("status", "1");
                        break;
                    case "setGiveBack":
                        card.put("status", "6");
                        break;
                    case "removeCard":
                        records("UserCard").remove(card);
                        break;
                    default:
                        card.fluentPut("openDate", form.get("openDate")).fluentPut("overDate", form.get("overDate")).fluentPut("lastRemark", form.get("lastRemark"));
                }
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
            case "card.getCardList":
                // cardCate 0: cards of every kind
                form.remove("cardCate", "0");
                return kindMethod(method, form, headers);
            case "course.addCourse":
            case "course.editCourse":
                // the course's support cards, posted as cardData, are read back as its cardList; a course added without a colour (the 课程
                // editor has none) takes the picker's colour at its place among the courses
                form.put("cardList", form.getOrDefault("cardData", "[]"));
                if (method.equals("course.addCourse") && form.getOrDefault("courseColor", "").isEmpty()) {
                    form.put("courseColor", COURSE_COLORS[records("Course").size() % COURSE_COLORS.length]);
                }
                return kindMethod(method, form, headers);
            case "course.getCourseDetail": {
                // a course with no teachers (a 班课 or 团课 of the 课程 editor, saved without coachData) answers an empty coachList
                JSONObject answer = kindMethod(method, form, headers);
                if ("200".equals(answer.getString("retCode"))) {
                    answer.getJSONObject("retData").putIfAbsent("coachList", new JSONArray());
                }
                return answer;
            }
            case "placeUserCard.getReserveRecordList":
                // the bookings of the card's member, with their lesson, card and place
                return ok(joined("Reserve", list(reserveRows(), form)));
            case "reserve.revokeDuplicity": {
                // a booking missed (status 3) is signed in (2) or cancelled (0) after all
                JSONObject reserve = find(records("Reserve"), "id", form.get("reserveId"));
                if (reserve == null) {
                    return fail("记录不存在");
                }
                charge(reserve, Boolean.compare("0".equals(form.get("status")), "0".equals(reserve.getString("status"))));
                reserve.fluentPut("status", form.get("status")).fluentPut("reserveStatus", form.get("status"))
                        .fluentPut("statusStr", "2".equals(form.get("status")) ? "已签到" : "已取消").put("remark", form.get("remark"));
                return ok(shown(reserve));
            }
            case "placeUserCard.editChangeRecord": {
                // the paid money of a sale and its adviser (salePersonId), read back as referrerUserId / referrerUserName
                JSONObject change = find(records("ChangeRecord"), "id", form.get("changeId"));
                JSONObject adviser = find(records("PlaceStaff"), "employeId", form.get("salePersonId"));
                if (change == null) {
                    return fail("记录不存在");
                }
                change.put("paidMoney", form.get("paidMoney"));
                if (adviser != null) {
                    change.fluentPut("referrerUserId", adviser.getString("employeId")).put("referrerUserName", adviser.getString("trueName"));
                }
                return ok(shown(change));
            }
            case "place.reviewDetail": {
                // each review question (ReviewLib) of a course (rlType 1) or teacher (2): how many of its reviews scored it, and their average
                JSONArray items = new JSONArray();
                for (JSONObject question : records("ReviewLib")) {
                    int count = 0;
                    BigDecimal sum = BigDecimal.ZERO;
                    for (Object review : list(records("Review"), form)) {
                        for (Object score : ((JSONObject) review).getJSONArray("items")) {
                            if (question.getString("reviewLibId").equals(((JSONObject) score).getString("reviewLibId"))) {
                                count++;
                                sum = sum.add(((JSONObject) score).getBigDecimal("score"));
                            }
                        }
                    }
                    items.add(shown(question).fluentPut("scoreNum", String.valueOf(count))
                            .fluentPut("compoundScore", count == 0 ? "0" : sum.divide(BigDecimal.valueOf(count), 1, java.math.RoundingMode.HALF_UP).toPlainString()));
                }
                return ok(new JSONObject().fluentPut("items", items));
            }
            case "place.reviewContentList":
                return ok(list(records("Review"), form));
            case "place.reviewSetDisplay": {
                JSONObject review = find(records("Review"), "id", form.get("reviewId"));
                if (review == null) {
                    return fail("记录不存在");
                }
                review.put("isDisplay", form.get("isDisplay"));
                return ok(shown(review));
            }
            case "place.getCourseBgImgs":
                return ok(shown(records("CourseBg")));
            case "public.getLableList": {
                // the label groups (parentId 0), each with its labels
                JSONArray groups = filter(records("Lable"), "parentId", "0");
                for (int i = 0; i < groups.size(); i++) {
                    groups.getJSONObject(i).put("childList", filter(records("Lable"), "parentId", groups.getJSONObject(i).getString("id")));
                }
                return ok(groups);
            }
            case "place.employeLeaveEdit":
            case "place.employeLeaveRemove":
                return kindMethod(method.endsWith("Edit") ? "place.editEmployeLeave" : "place.removeEmployeLeave", form, headers);
            case "place.getPowerList":
                return ok(new JSONObject().fluentPut("powerList", shown(records("Power")))
                        .fluentPut("placeList", filter(records("Place"), "brandId", headers.getOrDefault("mili-brandid", ""))));
            case "brand.roleSave": {
                JSONObject role = find(records("Role"), "roleId", form.get("roleId"));
                if (role == null) {
                    role = add("Role", new HashMap<>(), headers);
                    role.put("roleId", role.getString("id"));
                }
                role.put("roleName", form.get("roleName"));
                role.put("power", JSON.parseArray(form.get("powerData")));
                role.put("powerNum", String.valueOf(role.getJSONArray("power").size()));
                return ok(shown(role));
            }
            case "brand.roleRemove": {
                JSONObject role = find(records("Role"), "roleId", form.get("roleId"));
                if (role == null) {
                    return fail("记录不存在");
                }
                records("Role").remove(role);
                return ok(shown(role));
            }
            case "place.getActiveAllList": {
                List<JSONObject> all = new ArrayList<>();
                String[][] kinds = {{"ActiveSeckillProduct", "2"}, {"ActiveBargainProduct", "3"}, {"ActiveTuanProduct", "4"}, {"ActivePresaleProduct", "6"}};
                for (String[] kind : kinds) {
                    for (JSONObject record : records(kind[0])) {
                        all.add(shown(record).fluentPut("productCategory", kind[1]));
                    }
                }
                return ok(list(all, form));
            }
            case "card.getCardAllList":
                // the place's card types (kind Card), as a list
                return ok(list(records("Card"), form));
            case "place.activePresaleOrderLast": {
                // a deposit order finished by hand: the rest (price less deduction) counts as paid
                JSONObject order = find(records("ActivePresaleOrder"), "depositOrderId", form.get("depositOrderId"));
                JSONObject product = order == null ? null : find(records("ActivePresaleProduct"), "id", order.getString("productId"));
                if (product == null || !"1".equals(order.getString("orderStatus"))) {
                    return fail("记录不存在");
                }
                BigDecimal rest = product.getBigDecimal("price").subtract(product.getBigDecimal("presaleDecPrice"));
                order.fluentPut("orderStatus", "2").fluentPut("orderStatusText", "已付尾款").fluentPut("lastPay", "0")
                        .fluentPut("presaleLastDate", now("yyyy-MM-dd HH:mm")).fluentPut("presaleLastPrice", rest.stripTrailingZeros().toPlainString())
                        .fluentPut("paidMoney", order.getBigDecimal("paidMoney").add(rest).stripTrailingZeros().toPlainString());
                return ok(shown(order));
            }
            case "place.activePresaleStageFirst":
            case "place.activePresaleStageLast":
            case "place.activePresaleOrderRanking":
                return presaleFigures(method.substring("place.activePresale".length()), form);
            case "place.activeHeadlineAdAdd":
            case "place.activeHeadlineAdEdit": {
                // the ad runs over the sale period of the activity it shows (adVal), and a new or changed ad waits for review
                JSONObject activity = null;
                for (String kind : new ArrayList<>(store.keySet())) {
                    activity = activity != null || !kind.matches("Active\\w+Product") ? activity : find(records(kind), "id", form.get("adVal"));
                }
                JSONObject ad = activity == null ? null : method.endsWith("Add") ? add("ActiveHeadlineAd", form, headers)
                        : find(records("ActiveHeadlineAd"), "id", form.get("hadId"));
                if (ad == null) {
                    return fail("记录不存在");
                }
                putFields(ad, form);
                ad.fluentPut("productName", activity.getString("productName")).fluentPut("startDate", activity.getString("sellStartDate"))
                        .fluentPut("endDate", activity.getString("sellEndDate")).fluentPut("status", "1").fluentPut("statusStr", "审核中");
                return ok(shown(ad));
            }
            case "placeShop.updateOrderStatus":
            case "place.activeSeckillUpdateOrderStatus": {
                JSONObject order = find(records(method.startsWith("placeShop.") ? "Order" : "ActiveSeckillOrder"), "id", form.get("orderId"));
                if (order == null) {
                    return fail("记录不存在");
                }
                order.put("status", form.get("status"));
                order.put("paymentId", form.get("paymentId"));
                order.put("statusStr", new String[]{"已取消", "待兑换", "已完成"}[Integer.parseInt(form.get("status"))]);
                return ok(shown(order));
            }
            case "poster.getImageList": {
                String count = String.valueOf(filter(records("PosterImage"), "posterId", form.getOrDefault("posterId", "")).size());
                return ok(list(records("PosterImage"), form)).fluentPut("retCount", count);
            }
            case "placeStaff.bothApprove": {
                JSONObject member = find(records("PlaceStaff"), "employeId", form.get("employeId"));
                JSONObject sms = null;
                for (JSONObject item : records("Sms")) {
                    if (member != null && member.getString("userMobile").equals(item.getString("mobile"))) {
                        sms = item;
                    }
                }
                if (sms == null || !sms.getString("code").equals(form.get("smsCode"))) {
                    return fail("验证码错误");
                }
                member.put("isApprove", "1");
                return ok(shown(member));
            }
            case "placeStaff.addPlaceStaff": {
                JSONObject added = add("PlaceStaff", form, headers);
                added.put("employeId", added.getString("id"));
                added.put("userMobile", form.get("mobile"));
                added.put("isApprove", "0");
                // as the seed's staff: no founder, no avatar yet
                added.put("isFounder", "0");
                added.putIfAbsent("avatarUrl", "");
                return ok(shown(logged(added, "PlaceStaff", "add", headers)));
            }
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
                    return ok(figureList(list, form, headers.getOrDefault("mili-placeid", "")));
                }
            }
            for (String[] list : RECORD_LISTS) {
                if (method.endsWith("." + list[0])) {
                    return ok(recordList(list, form));
                }
            }
        }
        if (method.startsWith("place.active")) {
            return active(method.substring("place.active".length()), form, headers);
        }
        return kindMethod(method, form, headers);
    }

    /** The records in the order the student app shows them (wxSort), each with its isDisplay ("1" until switched off) and its id under idField. */
    private static List<JSONObject> wxOrdered(List<JSONObject> records, String idField) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject record : records) {
            JSONObject item = shown(record);
            item.putIfAbsent("isDisplay", "1");
            item.putIfAbsent(idField, record.getString("id"));
            items.add(item);
        }
        items.sort((a, b) -> a.getIntValue("wxSort") - b.getIntValue("wxSort"));
        return items;
    }

    /** Keeps the order and the display switches that the student-app settings saved; answers the names (nameField) of those shown, in order. */
    private static String wxSave(List<JSONObject> records, String idField, String nameField, String saved) {
        JSONArray items = JSON.parseArray(saved);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String id = items.getJSONObject(i).getString(idField);
            JSONObject record = find(records, idField, id) != null ? find(records, idField, id) : find(records, "id", id);
            if (record != null) {
                record.put("isDisplay", items.getJSONObject(i).getString("isDisplay"));
                record.put("wxSort", i + 1);
                if ("1".equals(record.getString("isDisplay"))) {
                    shown.add(record.getString(nameField));
                }
            }
        }
        return String.join("、", shown);
    }

    /** The brand's earnings that can be withdrawn (status 2) less what was asked to be withdrawn. */
    private String canMoney() {
        BigDecimal money = BigDecimal.ZERO;
        for (JSONObject record : records("Transaction")) {
            money = "2".equals(record.getString("status")) ? money.add(new BigDecimal(record.getString("money"))) : money;
        }
        for (JSONObject withdraw : records("Withdraw")) {
            money = money.subtract(new BigDecimal(withdraw.getString("money")));
        }
        return money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The follow-up tasks of a status ("0": all) that one of the staff follows (all staff when no employeId). */
    private List<JSONObject> follows(Map<String, String> form) {
        List<JSONObject> found = new ArrayList<>();
        String status = form.getOrDefault("status", "0");
        String employeId = form.getOrDefault("employeId", "");
        for (JSONObject follow : records("Follow")) {
            if ((status.equals("0") || status.equals(follow.getString("status")))
                    && (employeId.isEmpty() || follow.getJSONArray("employeList").toJSONString().contains("\"employeId\":\"" + employeId + "\""))) {
                found.add(follow);
            }
        }
        return found;
    }

    /** The bookings, or a package's (userCardId) only: those taken from it, so a booking not yet taken from a package is none of them. */
    private List<JSONObject> packageReserves(Map<String, String> form) {
        return form.getOrDefault("userCardId", "").isEmpty() ? records("Reserve") : filter(records("Reserve"), "userCardId", form.get("userCardId")).toJavaList(JSONObject.class);
    }

    /** A member card's fee per booking of the course: the one its card type (or package) sets for the course (placeList), else the card's own. */
    private String cardFee(String userCardId, String courseId) {
        JSONObject card = find(records("UserCard"), "id", userCardId);
        if (card == null) {
            return null;
        }
        JSONObject type = find(records("Card"), "id", card.getString("cardId"));
        type = type != null ? type : find(records("CardSetmeal"), "id", card.getString("cardId"));
        for (Object place : type == null || type.getJSONArray("placeList") == null ? new JSONArray() : type.getJSONArray("placeList")) {
            JSONObject course = find(((JSONObject) place).getJSONArray("courseList").toJavaList(JSONObject.class), "courseId", courseId);
            if (course != null && course.getString("feeValue") != null) {
                return course.getString("feeValue");
            }
        }
        return card.getString("feeValue");
    }

    /** Whether a record of the kind is the student's (puserId) with the field's value. */
    private boolean holds(String kind, String puserId, String field, String value) {
        for (JSONObject record : records(kind)) {
            if (puserId.equals(record.getString("puserId")) && value.equals(record.getString(field))) {
                return true;
            }
        }
        return false;
    }

    /** "1" once a return visit of the member is stored, else "0". */
    private String visited(String puserId) {
        return find(records("PlaceUserReturnVisit"), "puserId", puserId) == null ? "0" : "1";
    }

    /** Only the page fields of a form. */
    private static Map<String, String> paging(Map<String, String> form) {
        Map<String, String> page = new HashMap<>();
        page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
        page.put("pageSize", form.getOrDefault("pageSize", "0"));
        return page;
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
                // Only the signature and the deadline of the token are checked here. Its first
                // part, which Qiniu uses for the access key, is ignored, and so is the policy's
                // scope. Qiniu checks the access key and the scope as well.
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
                    // A key that is already stored is replaced silently. Qiniu behaves differently
                    // when the policy's scope names only the bucket: it refuses to overwrite an
                    // existing file that has other content.
                    files.put(key, parts.get("file"));
                    // The hash is the uppercase hex MD5 of the file's bytes. Qiniu instead answers
                    // with its own etag of the file, so hashes from this server never match
                    // Qiniu's for the same file.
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
            for (JSONObject card : records("UserCard")) {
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
    /**
     * place.activeXY...: the marketing activities (Tuan, Bargain, Seckill, Presale, Lottery, Apply,
     * Headline) and their orders, shares and prizes, kept as records of kind ActiveXY. List(s),
     * Detail, Add, Edit and Remove work as the generic kinds; an added record also carries its id
     * under its last word (lotteryId, carteId...), and a Detail asked without an id is the last
     * record of its kind. Analysis and Tabbar count what is stored for the activity; Operate
     * (an order) and Provide (a prize won) change the status of a stored record.
     */
    private JSONObject active(String name, Map<String, String> form, Map<String, String> headers) {
        Matcher m = Pattern.compile("([A-Z][a-z]+)(\\w*?)(Lists?|Detail|Add|Edit|Remove|Analysis|Operate|Provide|Tabbar)").matcher(name);
        if (!m.matches()) {
            return error("404", "未知方法: place.active" + name);
        }
        String family = m.group(1);
        String kind = "Active" + family + m.group(2);
        if (name.equals("ApplyShareList")) {
            JSONArray shares = list(records(kind), form);
            Set<String> sharers = new HashSet<>();
            Set<String> buyers = new HashSet<>();
            for (int i = 0; i < shares.size(); i++) {
                sharers.add(shares.getJSONObject(i).getString("trueName"));
            }
            for (String orders : new ArrayList<>(store.keySet())) {
                for (Object order : orders.matches("Active\\w+Order") ? filter(records(orders), "productId", form.getOrDefault("productId", "")) : new JSONArray()) {
                    buyers.add(((JSONObject) order).getString("trueName"));
                }
            }
            return ok(new JSONObject().fluentPut("list", shares).fluentPut("userShareNum", String.valueOf(sharers.size()))
                    .fluentPut("userRatio", buyers.isEmpty() ? "0" : String.valueOf(sharers.size() * 100 / buyers.size())));
        }
        if (form.containsKey("peopleData")) {
            // a presale's staff and their targets, read back as its peopleList
            form.put("peopleList", form.get("peopleData"));
        }
        if (form.containsKey("prizeData")) {
            // a lottery's prizes each get their own id (the app sends "" for a new one): its draws name it as prizeId
            JSONArray prizes = JSON.parseArray(form.get("prizeData"));
            for (int i = 0; i < prizes.size(); i++) {
                String id = prizes.getJSONObject(i).getString("id");
                prizes.getJSONObject(i).put("id", id == null || id.isEmpty() ? String.valueOf(nextId++) : id);
            }
            form.put("prizeData", prizes.toJSONString());
        }
        String[] words = kind.split("(?=[A-Z])");
        String idKey = words[words.length - 1].toLowerCase(Locale.ROOT) + "Id";
        switch (m.group(3)) {
            case "Add": {
                JSONObject record = add(kind, form, headers);
                record.put(idKey, record.getString("id"));
                return ok(shown(logged(record, kind, "add", headers)));
            }
            case "Detail":
                if (form.isEmpty()) {
                    List<JSONObject> list = records(kind);
                    return ok(list.isEmpty() ? new JSONObject() : shown(list.get(list.size() - 1)));
                }
                return kindMethod("place.get" + kind + "Detail", form, headers);
            case "List":
            case "Lists": {
                JSONObject answer = kindMethod("place.get" + kind + "List", form, headers);
                // a draw's row sends its prizeId to 兑换 (Provide): each draw answers its own id there, its prize's id as lotteryPrizeId
                for (Object draw : kind.equals("ActiveLotteryItem") ? answer.getJSONArray("retData") : new JSONArray()) {
                    ((JSONObject) draw).fluentPut("lotteryPrizeId", ((JSONObject) draw).getString("prizeId")).put("prizeId", ((JSONObject) draw).getString("id"));
                }
                return answer;
            }
            case "Edit":
            case "Remove":
                return kindMethod("place." + m.group(3).toLowerCase(Locale.ROOT) + kind, form, headers);
            case "Operate": {
                JSONObject order = find(records("Active" + family + "Order"), "tuanId", form.get("tuanId"));
                if (order == null) {
                    return fail("记录不存在");
                }
                // a group formed by hand (operate 1) is stored as formed, status 4 with its finishDate; a cancelled one is 0
                boolean formed = "1".equals(form.get("operate"));
                order.put("status", formed ? "4" : form.get("operate"));
                order.put("statusStr", formed ? "已完成" : "已取消");
                order.put("finishDate", formed ? now("yyyy-MM-dd HH:mm:ss") : "");
                return ok(shown(order));
            }
            case "Provide": {
                // prizeId is the draw's own id, as activeLotteryItemLists answers it
                JSONObject item = find(records(kind), "id", form.get("prizeId"));
                if (item == null || !form.get("lotteryId").equals(item.getString("lotteryId")) || !"1".equals(item.getString("status"))) {
                    return fail("记录不存在");
                }
                item.put("status", "2");
                return ok(shown(item));
            }
            default: {
                boolean lottery = family.equals("Lottery");
                String id = lottery ? form.get("lotteryId") : form.get("productId");
                JSONObject product = find(records("Active" + family + (lottery ? "" : "Product")), lottery ? "lotteryId" : "id", id);
                // the mall's product rows ask the flash sale's figures too: a mall product (Product) and its shop orders (Order)
                boolean mall = product == null && family.equals("Seckill") && find(records("Product"), "id", id) != null;
                product = mall ? find(records("Product"), "id", id) : product;
                if (product == null) {
                    return fail("记录不存在");
                }
                JSONArray orders = filter(records(mall ? "Order" : "Active" + family + (lottery ? "Item" : "Order")), lottery ? "lotteryId" : "productId", id);
                // a cancelled group-buy order (status 0) has its money refunded: it is left out of the figures
                orders.removeIf(order -> family.equals("Tuan") && "0".equals(((JSONObject) order).getString("status")));
                BigDecimal paid = BigDecimal.ZERO;
                BigDecimal points = BigDecimal.ZERO;
                int bought = 0;
                int notBought = 0;
                int[] states = new int[4];
                for (int i = 0; i < orders.size(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    paid = paid.add(order.getBigDecimal("paidMoney") == null ? BigDecimal.ZERO : order.getBigDecimal("paidMoney"));
                    points = points.add(order.getBigDecimal("point") == null ? BigDecimal.ZERO : order.getBigDecimal("point"));
                    bought += "3".equals(order.getString("status")) ? 1 : 0;
                    notBought += "1".equals(order.getString("status")) ? 1 : 0;
                    states[Math.max(0, Math.min(3, order.getIntValue("orderStatus")))]++;
                }
                int size = orders.size();
                return ok(new JSONObject()
                        .fluentPut("viewNum", product.getString("viewNum") == null ? "0" : product.getString("viewNum"))
                        .fluentPut("orderNum", String.valueOf(size)).fluentPut("totalBuyNum", String.valueOf(size))
                        .fluentPut("totalBargainNum", String.valueOf(size)).fluentPut("drawTotalNum", String.valueOf(size))
                        .fluentPut("alreadyBargainNum", String.valueOf(bought)).fluentPut("notBargainNum", String.valueOf(notBought))
                        .fluentPut("totalPaidMoney", paid.stripTrailingZeros().toPlainString())
                        .fluentPut("pointTotal", points.stripTrailingZeros().toPlainString()).fluentPut("consumePoint", points.stripTrailingZeros().toPlainString())
                        .fluentPut("shareTotal", String.valueOf(filter(records("ActiveApplyShare"), "productId", id).size()))
                        .fluentPut("awardTotal", String.valueOf(filter(records("ActiveApplyAward"), "productId", id).size()))
                        .fluentPut("orderData", new JSONObject().fluentPut("totalNum", String.valueOf(size))
                                .fluentPut("depositNum", String.valueOf(states[1])).fluentPut("completeNum", String.valueOf(states[2]))
                                .fluentPut("returnNum", String.valueOf(states[3]))));
            }
        }
    }

    /**
     * place.activePresaleStageFirst / StageLast / OrderRanking: a presale's figures from its stored orders
     * (orderStatus 1 deposit paid, 2 rest paid, 3 refunded; employeId the staff member who sold it, tostoreDate
     * the day the buyer came to the store) against the targets of the presale, or of one of its staff (peopleList).
     */
    private JSONObject presaleFigures(String name, Map<String, String> form) {
        JSONObject product = find(records("ActivePresaleProduct"), "id", form.get("productId"));
        if (product == null) {
            return fail("记录不存在");
        }
        String employeId = form.getOrDefault("employeId", "");
        String today = now("yyyy-MM-dd");
        String targetNum = product.getString("presaleTargetNum");
        String targetPrice = product.getString("presaleTargetPrice");
        JSONArray people = new JSONArray();
        for (Object item : product.getJSONArray("peopleList") == null ? new JSONArray() : product.getJSONArray("peopleList")) {
            JSONObject person = ((JSONObject) item).clone();
            if (employeId.isEmpty() || employeId.equals(person.getString("employeId"))) {
                targetNum = employeId.isEmpty() ? targetNum : person.getString("targetNum");
                targetPrice = employeId.isEmpty() ? targetPrice : person.getString("targetPrice");
                people.add(person.fluentPut("actualNum", 0).fluentPut("totalNum", 0).fluentPut("totalPrice", BigDecimal.ZERO)
                        .fluentPut("reasonList", new JSONArray()));
            }
        }
        boolean todayOnly = "1".equals(form.get("isToday"));
        BigDecimal deposits = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        int count = 0;
        int[] visits = new int[2];
        int[] rests = new int[2];
        for (JSONObject order : records("ActivePresaleOrder")) {
            if (!product.getString("id").equals(order.getString("productId")) || "3".equals(order.getString("orderStatus"))
                    || !(employeId.isEmpty() || employeId.equals(order.getString("employeId")))) {
                continue;
            }
            boolean counted = !todayOnly || String.valueOf(order.getString("createDate")).startsWith(today);
            BigDecimal money = order.getBigDecimal("paidMoney") == null ? BigDecimal.ZERO : order.getBigDecimal("paidMoney");
            deposits = counted ? deposits.add(order.getBigDecimal("presaleDeposit")) : deposits;
            count += counted ? 1 : 0;
            paid = paid.add(money);
            visits[0] += order.getString("tostoreDate") == null ? 0 : 1;
            visits[1] += String.valueOf(order.getString("tostoreDate")).startsWith(today) ? 1 : 0;
            rests[0] += "2".equals(order.getString("orderStatus")) ? 1 : 0;
            rests[1] += "2".equals(order.getString("orderStatus")) && String.valueOf(order.getString("presaleLastDate")).startsWith(today) ? 1 : 0;
            for (Object item : people) {
                JSONObject person = (JSONObject) item;
                if (person.getString("employeId").equals(order.getString("employeId"))) {
                    person.put("actualNum", person.getIntValue("actualNum") + (counted ? 1 : 0));
                    person.put("totalNum", person.getIntValue("totalNum") + 1);
                    person.put("totalPrice", person.getBigDecimal("totalPrice").add(money));
                }
            }
        }
        if (name.equals("StageFirst")) {
            return ok(new JSONObject().fluentPut("totalData", new JSONObject().fluentPut("totalPrice", deposits.stripTrailingZeros().toPlainString())
                    .fluentPut("actualNum", String.valueOf(count)).fluentPut("targetNum", targetNum))
                    .fluentPut("peopleList", people).fluentPut("reasonCharts", new JSONArray()));
        }
        if (name.equals("StageLast")) {
            return ok(new JSONObject().fluentPut("totalData", new JSONObject().fluentPut("actualPrice", paid.stripTrailingZeros().toPlainString())
                            .fluentPut("targetPrice", targetPrice))
                    .fluentPut("tostoreData", new JSONObject().fluentPut("targetNum", String.valueOf(count)).fluentPut("todayNum", String.valueOf(visits[1]))
                            .fluentPut("historyNum", String.valueOf(visits[0])).fluentPut("tostorePro", String.valueOf(count == 0 ? 0 : visits[0] * 100 / count)))
                    .fluentPut("conversionData", new JSONObject().fluentPut("targetNum", String.valueOf(count)).fluentPut("todayNum", String.valueOf(rests[1]))
                            .fluentPut("historyNum", String.valueOf(rests[0])).fluentPut("conversionPro", String.valueOf(count == 0 ? 0 : rests[0] * 100 / count))));
        }
        // OrderRanking: the staff by money (order 0), orders (1) or share of their target (2)
        for (Object item : people) {
            JSONObject person = (JSONObject) item;
            int target = person.getIntValue("targetNum");
            person.put("completePro", String.valueOf(target == 0 ? 0 : person.getIntValue("totalNum") * 100 / target));
        }
        String key = new String[]{"totalPrice", "totalNum", "completePro"}[Integer.parseInt(form.getOrDefault("order", "0"))];
        people.sort((a, b) -> ((JSONObject) b).getBigDecimal(key).compareTo(((JSONObject) a).getBigDecimal(key)));
        return ok(people);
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
            return ok(shown(logged(add(kind, form, headers), kind, "add", headers)));
        }
        if (m.group(1).equals("get") && m.group(3).equals("List")) {
            return ok(joined(kind, list(list, form)));
        }
        JSONObject record = null;
        // found by the kind's own id names only, never by placeId, brandId or another kind's id sent beside it
        List<String> keys = new ArrayList<>(Arrays.asList("id", Character.toLowerCase(kind.charAt(0)) + kind.substring(1) + "Id"));
        for (String[] name : ID_NAMES) {
            if (name[0].equals(kind)) {
                keys.add(name[1]);
            }
        }
        for (String key : keys) {
            record = record != null ? record : find(list, "id", form.get(key));
        }
        if (record == null) {
            return fail("记录不存在");
        }
        if (m.group(1).equals("edit")) {
            putFields(record, form);
        } else if (m.group(1).equals("remove")) {
            list.remove(record);
        }
        if (!m.group(1).equals("get")) {
            logged(record, kind, m.group(1), headers);
        }
        return ok(joined(kind, shown(record)));
    }

    /** The record, once the operation log keeps its change (add, edit, remove) when its kind is one of LOGGED: "新增卡种 钢琴次卡". */
    private JSONObject logged(JSONObject record, String kind, String operate, Map<String, String> headers) {
        for (String[] row : LOGGED) {
            if (row[0].equals(kind)) {
                log(kind.replaceAll("(?<=[a-z])(?=[A-Z])", "_").toLowerCase(Locale.ROOT), row[1], operate, operateName(operate) + row[1] + " " + record.getString(row[2]), headers);
            }
        }
        return record;
    }

    /** The name of an operation the log keeps: add 新增, edit 编辑, remove 删除. */
    private static String operateName(String operate) {
        return new String[]{"新增", "编辑", "删除"}[Arrays.asList("add", "edit", "remove").indexOf(operate)];
    }

    /** A row of the operation log (placeLog.getLogList), as the seeded rows are: the staff who made the change at the place, its action and text. */
    private void log(String action, String actionName, String operate, String content, Map<String, String> headers) {
        JSONObject staff = find(records("PlaceStaff"), "id", sessions.get(headers.get("mili-logintoken")));
        JSONObject place = find(records("Place"), "id", headers.get("mili-placeid"));
        Map<String, String> row = new HashMap<>();
        row.put("employeId", staff == null ? "" : staff.getString("id"));
        row.put("trueName", staff == null ? "" : staff.getString("trueName"));
        row.put("placeName", place == null ? "" : place.getString("placeName"));
        row.put("action", action);
        row.put("actionName", actionName);
        row.put("operate", operate);
        row.put("operateName", operateName(operate));
        row.put("content", content);
        add("Log", row, headers);
    }

    /** The lesson times a sign status takes from the student's card: 到课 the schedule's studentTimes (a 1-on-1 lesson has none: the package's own coachStudentTimes, else 1), 缺勤 its outSetting. */
    private static BigDecimal signTimes(JSONObject schedule, JSONObject card, String status) {
        String own = card == null || card.getString("coachStudentTimes") == null || card.getString("coachStudentTimes").isEmpty() ? "1" : card.getString("coachStudentTimes");
        String times = "2".equals(status) ? (schedule == null ? own : schedule.getString("studentTimes"))
                : "4".equals(status) && schedule != null ? schedule.getString("outSetting") : "0";
        return new BigDecimal(times == null || times.isEmpty() ? "0" : times);
    }

    /** The submissions of a homework, with how many there are, are submitted and are graded. */
    private JSONObject submitsOf(String workId) {
        JSONArray list = joined("WorkSubmit", filter(records("WorkSubmit"), "workId", workId));
        int submitted = 0;
        int corrected = 0;
        for (int i = 0; i < list.size(); i++) {
            submitted += list.getJSONObject(i).getString("status").equals("0") ? 0 : 1;
            corrected += list.getJSONObject(i).getString("status").equals("2") ? 1 : 0;
        }
        return new JSONObject().fluentPut("list", list).fluentPut("totalCount", String.valueOf(list.size()))
                .fluentPut("submitCount", String.valueOf(submitted)).fluentPut("correctCount", String.valueOf(corrected));
    }

    /** A lesson (Plan) as the older timetable and bookings read it: with its teacher's name, its course's colour and difficulty, no limit set and its length. */
    private JSONObject olderLesson(JSONObject plan) {
        JSONObject lesson = joined("Plan", shown(plan));
        JSONObject staff = find(records("PlaceStaff"), "id", lesson.getString("employeId"));
        JSONObject course = find(records("Course"), "id", lesson.getString("courseId"));
        lesson.putIfAbsent("coachTrueName", staff == null ? "" : staff.getString("trueName"));
        for (String key : new String[]{"courseColor", "courseDifficult"}) {
            lesson.putIfAbsent(key, course == null || course.getString(key) == null ? "" : course.getString(key));
        }
        lesson.putIfAbsent("peopleLimitOption", "0");
        if (lesson.getString("lessonTime") == null && lesson.getString("scheduleStartTime") != null && lesson.getString("scheduleEndTime") != null) {
            lesson.put("lessonTime", String.valueOf(java.time.Duration.between(java.time.LocalTime.parse(lesson.getString("scheduleStartTime")),
                    java.time.LocalTime.parse(lesson.getString("scheduleEndTime"))).toMinutes()));
        }
        return lesson;
    }

    /** The bookings as their lists read them (placeQuery.getReserveList, placeUserCard.getReserveRecordList): each with its lesson, member, card and place. */
    private List<JSONObject> reserveRows() {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject reserve : records("Reserve")) {
            JSONObject row = shown(reserve).fluentPut("reserveId", reserve.getString("id"));
            JSONObject lesson = find(records("Plan"), "id", reserve.getString("planId"));
            merge(row, lesson == null ? null : olderLesson(lesson), "courseName", "courseType", "courseTypeStr", "coachTrueName", "roomName", "scheduleStartTime");
            merge(row, find(records("PlaceUser"), "id", reserve.getString("puserId")), "trueName", "userMobile", "avatarUrl", "gender");
            merge(row, find(records("Place"), "id", reserve.getString("placeId")), "placeName");
            JSONObject card = find(records("UserCard"), "id", reserve.getString("userCardId"));
            // a booking not taken from a card (a 1-on-1 one, one not yet signed) draws on the package of its student and course,
            // which goes by its course's name and runs to its end date
            card = card != null ? card : courseCard(reserve.getString("puserId"), reserve.getString("courseId"));
            merge(row, card, "cardName", "cardType", "overDate", "cardNo");
            if (card != null) {
                row.putIfAbsent("cardName", card.getString("courseName"));
                row.putIfAbsent("overDate", card.getString("workEndDate"));
            }
            // a card's number is its id, as placeUser.addPlaceUserCard gives it
            row.putIfAbsent("cardNo", card == null ? "" : card.getString("id"));
            // taken from a card of another place (外会员卡)
            row.putIfAbsent("isOutSide", card == null || String.valueOf(card.getString("placeId")).equals(reserve.getString("placeId")) ? "0" : "1");
            row.putIfAbsent("reserveStartTime", row.getString("scheduleStartTime"));
            row.putIfAbsent("courseType", "");
            row.putIfAbsent("cardType", "");
            row.putIfAbsent("statusStr", String.valueOf(row.getString("status")).matches("[0-2]") ? RESERVE_STATUS[row.getIntValue("status")] : "");
            rows.add(row);
        }
        return rows;
    }

    /** The package of a student's course that its lessons draw on: the first (placeUserCard.getCourseForBalance, reserve.batchSign, and as JOINS gives a booking's userCardDetail). */
    private JSONObject courseCard(String puserId, String courseId) {
        for (JSONObject card : records("UserCard")) {
            if (String.valueOf(puserId).equals(card.getString("puserId")) && String.valueOf(courseId).equals(card.getString("courseId"))) {
                return card;
            }
        }
        return null;
    }

    /** A teacher's 1-on-1 bookings of a day; those cancelled (status 0), which take none of the teacher's time, only when asked. */
    private List<JSONObject> coachReserves(String date, String employeId, boolean cancelled) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject reserve : records("Reserve")) {
            if ("2".equals(reserve.getString("courseType")) && String.valueOf(date).equals(reserve.getString("reserveDate"))
                    && String.valueOf(employeId).equals(reserve.getString("employeId")) && (cancelled || !"0".equals(reserve.getString("status")))) {
                found.add(reserve);
            }
        }
        return found;
    }

    /** A teacher's leaves (place.employeLeaveAdd) that take in a day: from their start to their end date, on their weekdays (timeWeek; every day when none). */
    private List<JSONObject> coachLeaves(String date, String employeId) {
        List<JSONObject> found = new ArrayList<>();
        String day = String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue());
        for (JSONObject leave : records("EmployeLeave")) {
            JSONArray week = leave.get("timeWeek") instanceof JSONArray ? leave.getJSONArray("timeWeek") : new JSONArray();
            if (String.valueOf(employeId).equals(leave.getString("employeId")) && date.compareTo(leave.getString("startDate")) >= 0
                    && date.compareTo(leave.getString("endDate")) <= 0 && (week.isEmpty() || week.toJavaList(String.class).contains(day))) {
                found.add(leave);
            }
        }
        return found;
    }

    /** The students expected at a lesson (应到): those booked (not cancelled, status 0), and the members of its class (booked only once its roll is opened) with no cancelled booking of it. */
    private int expected(JSONObject plan) {
        Set<String> students = new HashSet<>();
        for (JSONObject reserve : records("Reserve")) {
            if (plan.getString("id").equals(reserve.getString("planId")) && !"0".equals(reserve.getString("status"))) {
                students.add(reserve.getString("puserId"));
            }
        }
        for (JSONObject member : records("ClassUser")) {
            if (plan.getString("classId") != null && !plan.getString("classId").isEmpty() && plan.getString("classId").equals(member.getString("classId")) && records("Reserve").stream().noneMatch(reserve ->
                    plan.getString("id").equals(reserve.getString("planId")) && member.getString("puserId").equals(reserve.getString("puserId")) && "0".equals(reserve.getString("status")))) {
                students.add(member.getString("puserId"));
            }
        }
        return students.size();
    }

    /** The student's booking of a lesson (not a cancelled one, status 0), made (status 1, not yet signed or commented) when there is none. */
    private JSONObject reserve(JSONObject plan, String puserId, String temporary, Map<String, String> headers) {
        for (JSONObject reserve : records("Reserve")) {
            if (plan.getString("id").equals(reserve.getString("planId")) && puserId.equals(reserve.getString("puserId")) && !"0".equals(reserve.getString("status"))) {
                return reserve;
            }
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("planId", plan.getString("id"));
        fields.put("puserId", puserId);
        fields.put("reserveStatus", "1");
        fields.put("status", "1");
        fields.put("isTemporary", temporary);
        fields.put("isEvaluate", "0");
        fields.put("reserveDate", plan.getString("scheduleDate"));
        for (String key : new String[]{"classId", "courseId", "scheduleId", "employeId"}) {
            fields.put(key, plan.getString(key) == null ? "" : plan.getString(key));
        }
        return add("Reserve", fields, headers);
    }

    /** Opens a member card on a date, from which it runs for its card type's (or package's) validity (validTermOption 1 days, 2 months, 0 unlimited) unless its end was sent; 未开卡 (status 2) while the date is to come. */
    private void open(JSONObject card, String date) {
        JSONObject type = find(records("Card"), "id", card.getString("cardId"));
        type = type != null ? type : find(records("CardSetmeal"), "id", card.getString("cardId"));
        String term = type == null ? "" : String.valueOf(type.getString("validTermOption"));
        LocalDate open = LocalDate.parse(date.substring(0, 10));
        card.put("openDate", date);
        if (card.getString("overDate") == null || card.getString("overDate").isEmpty()) {
            card.put("overDate", term.equals("1") ? open.plusDays(type.getLongValue("validTermNum")).toString()
                    : term.equals("2") ? open.plusMonths(type.getLongValue("validTermNum")).toString() : "");
        }
        boolean later = open.isAfter(LocalDate.now());
        card.fluentPut("status", later ? "2" : "1").put("statusStr", later ? "未开卡" : "正常");
    }

    /** A member card 未开卡 until its first booking (首次预约开卡) opens with it, today. */
    private void booked(String userCardId) {
        JSONObject card = find(records("UserCard"), "id", userCardId);
        if (card != null && "未开卡".equals(card.getString("statusStr")) && card.getString("openDate") == null) {
            open(card, LocalDate.now().toString());
        }
    }

    /** A booking's fee (feeValue) off its member card's balance (validValue: 元 of a 储值卡, 次 of a 次卡): taken (way -1) or given back (1); a package's hours are batchSign's. */
    private void charge(JSONObject reserve, int way) {
        JSONObject card = find(records("UserCard"), "id", reserve.getString("userCardId"));
        String fee = reserve.getString("feeValue");
        if (way != 0 && card != null && !card.containsKey("courseExpendUnused") && fee != null && !fee.isEmpty() && card.getString("validValue") != null && !card.getString("validValue").isEmpty()) {
            card.put("validValue", new BigDecimal(card.getString("validValue")).add(new BigDecimal(fee).multiply(BigDecimal.valueOf(way))).stripTrailingZeros().toPlainString());
        }
    }

    /** The records of a form's item list (JSON): each changes the record its idName names, or is added. */
    private JSONArray saveItems(String kind, String idName, Map<String, String> form, Map<String, String> headers) {
        JSONArray saved = new JSONArray();
        for (JSONObject item : JSON.parseArray(form.getOrDefault("item", "[]"), JSONObject.class)) {
            Map<String, String> fields = new HashMap<>();
            for (String key : item.keySet()) {
                fields.put(key, item.getString(key));
            }
            JSONObject record = find(records(kind), "id", item.getString(idName));
            if (record == null) {
                record = add(kind, fields, headers);
            } else {
                putFields(record, fields);
            }
            saved.add(shown(record));
        }
        return saved;
    }

    /** The answered records (a copy) with the fields of JOINS that they do not hold yet: what the ids they hold name. */
    private <T> T joined(String kind, T answer) {
        for (Object item : answer instanceof JSONArray ? (JSONArray) answer : java.util.Collections.singletonList(answer)) {
            JSONObject record = (JSONObject) item;
            for (String[] join : JOINS) {
                String value = record.getString(join[1]);
                if ((!join[0].equals("*") && !join[0].equals(kind)) || value == null || value.isEmpty()) {
                    continue;
                }
                JSONArray found = filter(records(join[2]), join[3], value);
                found = join.length > 6 ? filter(found.toJavaList(JSONObject.class), join[6], String.valueOf(record.getString(join[6]))) : found;
                if (record.get(join[1]) instanceof JSONArray) {
                    found = new JSONArray();
                    for (Object id : record.getJSONArray(join[1])) {
                        // an entry (a 1-on-1 course's teacher with its fees) is answered itself, with what its ids name
                        found.addAll(id instanceof JSONObject ? new JSONArray().fluentAdd(joined("", shown((JSONObject) id)))
                                : filter(records(join[2]), join[3], String.valueOf(id)));
                    }
                    record.putIfAbsent(join[4], found);
                } else if (join[5].equals("*") || join[5].equals("#")) {
                    record.putIfAbsent(join[4], join[5].equals("*") ? found : String.valueOf(found.size()));
                } else if (join[5].equals("+") && !found.isEmpty()) {
                    for (String key : found.getJSONObject(0).keySet()) {
                        record.putIfAbsent(key, found.getJSONObject(0).get(key));
                    }
                } else if (!found.isEmpty()) {
                    record.putIfAbsent(join[4], join[5].isEmpty() ? found.get(0) : found.getJSONObject(0).get(join[5]));
                }
            }
            for (Object cost : record.get("costList") instanceof JSONArray ? record.getJSONArray("costList") : java.util.Collections.singletonList(record)) {
                costNames((JSONObject) cost);
            }
        }
        return answer;
    }

    /** A fee option (courseCostType) with the names of its type and of its range (courseCostRange in courseCostOption's unit). */
    private static void costNames(JSONObject cost) {
        String type = cost.getString("courseCostType");
        if (type != null) {
            cost.putIfAbsent("courseCostTypeStr", "2".equals(type) ? "按期限" : "按课时");
            String unit = "year".equals(cost.getString("courseCostOption")) ? "年" : "day".equals(cost.getString("courseCostOption")) ? "天" : "个月";
            cost.putIfAbsent("courseCostRangeStr", cost.getString("courseCostRange") == null ? "" : cost.getString("courseCostRange") + unit);
        }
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
        for (String[] name : ID_NAMES) {
            if (name[0].equals(kind)) {
                record.put(name[1], record.getString("id"));
            }
        }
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

    /** The places a card type is for (its form's courseData), each with its name and the courses the card pays for there (courseList). */
    private JSONArray cardPlaces(Map<String, String> form) {
        JSONArray places = new JSONArray();
        for (Object item : JSON.parseArray(form.getOrDefault("courseData", "[]"))) {
            JSONObject place = find(records("Place"), "id", ((JSONObject) item).getString("placeId"));
            for (Object course : ((JSONObject) item).getJSONArray("courseData")) {
                JSONObject known = find(records("Course"), "id", ((JSONObject) course).getString("courseId"));
                ((JSONObject) course).fluentPut("courseName", known == null ? "" : known.getString("courseName")).put("courseType", known == null ? "" : known.getString("courseType"));
            }
            places.add(new JSONObject().fluentPut("placeId", ((JSONObject) item).getString("placeId"))
                    .fluentPut("placeName", place == null ? "" : place.getString("placeName")).fluentPut("courseList", ((JSONObject) item).get("courseData")));
        }
        return places;
    }

    /** Pays a course order: each of its items becomes a package (UserCard) of the student, from the course's fee option (Coursecost). */
    private JSONObject coursePay(Map<String, String> form, Map<String, String> headers) {
        JSONObject order = find(records("CourseOrder"), "orderId", form.get("orderId"));
        JSONObject student = order == null ? null : find(records("PlaceUser"), "puserId", order.getString("puserId"));
        if (student == null) {
            return fail("订单不存在");
        }
        putFields(order, form);
        for (Object item : order.getJSONArray("orderItem")) {
            JSONObject bought = (JSONObject) item;
            JSONObject cost = find(records("Coursecost"), "courseCostId", bought.getString("productId"));
            JSONObject course = cost == null ? null : find(records("Course"), "id", cost.getString("courseId"));
            if (course == null) {
                return fail("收费方式不存在");
            }
            Map<String, String> card = new HashMap<>();
            copy(bought, card, "userCardType", "courseCostNum", "workStartDate", "workEndDate");
            copy(course, card, "courseName", "courseType", "courseTypeStr");
            copy(cost, card, "courseCostId", "courseCostType", "courseCostOption", "courseCostRange");
            card.put("courseId", course.getString("id"));
            card.put("orderId", order.getString("orderId"));
            card.put("puserId", student.getString("puserId"));
            card.put("trueName", student.getString("trueName"));
            card.put("courseExpendType", "2".equals(cost.getString("courseCostType")) ? "days" : "times");
            card.put("courseExpendTypeStr", "2".equals(cost.getString("courseCostType")) ? "按期限" : "按课时");
            if ("2".equals(cost.getString("courseCostType"))) {
                // a term option runs over its validity (days counted with both ends); it has no hours to send
                LocalDate start = LocalDate.parse(bought.getString("workStartDate"));
                LocalDate end = LocalDate.parse(bought.getString("workEndDate"));
                card.put("courseExpendTotalDays", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(start, end) + 1));
                card.put("courseExpendUnusedDays", String.valueOf(Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(start.isAfter(LocalDate.now()) ? start : LocalDate.now(), end) + 1)));
            } else {
                card.put("courseExpendTotal", bought.getString("courseCostNum"));
                card.put("courseExpendUnused", bought.getString("courseCostNum"));
            }
            card.put("courseReserveValue", "0");
            card.put("courseAmount", cost.getString("amount"));
            card.put("courseExpendUnusedAmount", cost.getString("amount"));
            card.put("status", "1");
            card.put("statusStr", "在读");
            JSONObject added = add("UserCard", card, headers);
            added.put("userCardId", added.getString("id"));
            added.put("courseShort", new JSONObject().fluentPut("courseId", course.getString("id")).fluentPut("courseName", course.getString("courseName"))
                    .fluentPut("courseType", course.getString("courseType")).fluentPut("courseTypeStr", course.getString("courseTypeStr")));
        }
        student.put("puserStatus", "2");
        student.put("puserStatusStr", "未选班");
        return ok(shown(order));
    }

    /** Stores the sale of a member card (change 1 新办, 6 续卡, 7 升级) of a card type or package, as the card's change records and the sales reports read it. */
    private JSONObject sale(JSONObject card, JSONObject type, String changeType, Map<String, String> form, Map<String, String> headers, JSONObject staff) {
        JSONObject change = add("ChangeRecord", form, headers);
        change.fluentPut("userCardId", card.getString("id")).fluentPut("puserId", card.getString("puserId")).fluentPut("trueName", card.getString("trueName"))
                .fluentPut("changeType", changeType).fluentPut("changeTypeStr", changeType.equals("1") ? "新办" : changeType.equals("6") ? "续卡" : "升级")
                .fluentPut("operateTrueName", staff.getString("trueName"));
        merge(change, type, "cardName", "cardType", "cardTypeStr", "priceNum");
        merge(change, find(records("Payment"), "id", form.get("paymentId")), "paymentName");
        // the type's kind by name, as the app names cardType (0 套餐, 1 次数卡, 2 期限卡, 3 储值卡, 4 支付卡); 售卡分析 groups by it
        String kind = type == null ? "" : String.valueOf(type.getString("cardType"));
        change.putIfAbsent("cardTypeStr", kind.matches("[0-4]") ? new String[]{"套餐", "次数卡", "期限卡", "储值卡", "支付卡"}[Integer.parseInt(kind)] : "");
        change.fluentPut("sValidTermOption", type != null ? type.getString("validTermOption") : "").fluentPut("sValidTermNum", type != null ? type.getString("validTermNum") : "");
        return change;
    }

    /** A package's price per lesson hour: what it cost over its hours ("" when it has no hours). */
    private static String timesPrice(JSONObject card) {
        String amount = card.getString("courseAmount");
        String hours = card.getString("courseExpendTotal");
        return amount == null || amount.isEmpty() || hours == null || hours.isEmpty() || new BigDecimal(hours).signum() == 0 ? ""
                : new BigDecimal(amount).divide(new BigDecimal(hours), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Copies the fields of a record that it has into the fields of one to add. */
    private static void copy(JSONObject from, Map<String, String> to, String... keys) {
        for (String key : keys) {
            if (from.getString(key) != null) {
                to.put(key, from.getString(key));
            }
        }
    }

    /** Puts students into a class (from fromClassId, when moving) from the day sent (startClass): class members, whom the packages of its course list. */
    private JSONObject joinClass(JSONArray items, Map<String, String> headers) {
        for (Object each : items) {
            JSONObject item = (JSONObject) each;
            JSONObject classes = find(records("Classes"), "classId", item.getString("classId"));
            JSONObject student = find(records("PlaceUser"), "puserId", item.getString("puserId"));
            if (classes == null || student == null) {
                return fail("班级或学员不存在");
            }
            records("ClassUser").removeIf(old -> old.getString("puserId").equals(student.getString("puserId"))
                    && old.getString("classId").equals(item.getString("fromClassId")));
            student.put("puserStatus", "3");
            student.put("puserStatusStr", "在读");
            Map<String, String> member = new HashMap<>();
            copy(student, member, "puserId", "puNo", "trueName", "nickname", "gender", "avatarUrl", "puserStatus", "puserStatusStr");
            member.put("classId", classes.getString("classId"));
            member.put("status", "1");
            member.put("startClass", item.getString("startClass"));
            add("ClassUser", member, headers);
        }
        return ok(new JSONObject());
    }

    /** A change to a package, kept as a change record (and a lesson-hour record) of the package. */
    private JSONObject changeCard(String how, Map<String, String> form, Map<String, String> headers, JSONObject staff) {
        JSONObject card = find(records("UserCard"), "userCardId", form.get("userCardId"));
        if (card == null) {
            return fail("课程不存在");
        }
        Map<String, String> change = new HashMap<>();
        change.put("userCardId", card.getString("userCardId"));
        change.put("puserId", card.getString("puserId"));
        change.put("operateTrueName", staff.getString("trueName"));
        change.put("remark", form.getOrDefault("remark", ""));
        switch (how) {
            case "setWorkEndDate":
                card.put("workEndDate", form.get("workEndDate"));
                change.put("changeType", "10");
                change.put("changeTypeStr", "修改有效期");
                change.put("dateExplain", "结束日期:" + form.get("workEndDate"));
                break;
            case "setPriority":
                card.put("priority", now("yyyyMMddHHmmss"));
                return ok(shown(card));
            case "delCard":
                records("UserCard").remove(card);
                return ok(shown(card));
            case "setCoachTimes":
                card.put("coachStudentTimes", form.get("coachStudentTimes"));
                return ok(shown(card));
            case "setCardStop": {
                boolean stopped = form.containsKey("stopNow") || form.get("stopDate").compareTo(now("yyyy-MM-dd")) <= 0;
                card.put("status", stopped ? "6" : card.getString("status"));
                card.put("statusStr", stopped ? "已停课" : card.getString("statusStr"));
                change.put("changeType", "11");
                change.put("changeTypeStr", "停课");
                change.put("stopStartDate", form.containsKey("stopNow") ? now("yyyy-MM-dd") : form.get("stopDate"));
                change.put("stopEndDate", form.getOrDefault("resumeDate", ""));
                change.put("stopSequence", form.get("sequence"));
                break;
            }
            case "setCardOpen":
                card.put("status", "1");
                card.put("statusStr", "在读");
                change.put("changeType", "12");
                change.put("changeTypeStr", "复课");
                break;
            case "setGiveBack": {
                card.put("status", "5");
                card.put("statusStr", "已退课");
                card.fluentPut("courseExpendUnused", "0").put("courseExpendUnusedAmount", "0");
                change.put("changeType", "9");
                change.put("changeTypeStr", "退课");
                change.put("feeTotal", form.get("feeTotal"));
                Map<String, String> refund = new HashMap<>(change);
                refund.put("refundMoney", form.get("feeTotal"));
                refund.put("refundDate", form.get("refundDate"));
                refund.put("checkEmployeId", form.get("checkEmployeId"));
                add("Refund", refund, headers);
                break;
            }
            case "finishUserCard":
                card.put("status", "2");
                card.put("statusStr", "已结课");
                card.fluentPut("courseExpendUnused", "0").put("courseExpendUnusedAmount", "0");
                card.put("overDate", form.get("overDate"));
                change.put("changeType", "2");
                change.put("changeTypeStr", "结课");
                break;
            case "setNumberCardNum": {
                BigDecimal before = new BigDecimal(card.getString("courseExpendUnused"));
                BigDecimal num = new BigDecimal(form.get("num"));
                BigDecimal after = "1".equals(form.get("option")) ? before.add(num) : before.subtract(num);
                card.put("courseExpendUnused", after.stripTrailingZeros().toPlainString());
                Map<String, String> record = new HashMap<>(change);
                record.put("feeAgo", before.stripTrailingZeros().toPlainString());
                record.put("feeLater", after.stripTrailingZeros().toPlainString());
                record.put("feeValue", form.get("num"));
                record.put("feeOption", form.get("option"));
                record.put("feePrice", timesPrice(card).isEmpty() ? "" : num.multiply(new BigDecimal(timesPrice(card))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                change.put("changeType", "13");
                change.put("changeTypeStr", "课时变更");
                change.put("recordDetail", JSON.toJSONString(record));
                record.put("relationKey", "PLACE_USER");
                record.put("relationKeyStr", "课时管理");
                record.put("operateEmployeShort", shown(staff).toJSONString());
                add("Record", record, headers);
                break;
            }
        }
        add("ChangeRecord", change, headers);
        return ok(shown(card));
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
    private JSONArray figureList(String[] list, Map<String, String> form, String placeId) {
        Map<String, String> page = new HashMap<>();
        page.put("placeId", placeId);
        page.put("pageIndex", form.getOrDefault("pageIndex", "1"));
        page.put("pageSize", form.getOrDefault("pageSize", "0"));
        page.put("id", form.getOrDefault(list[4], ""));
        JSONArray items = list(records(list[2]), page);
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject figures = new JSONObject();
            List<String> members = new ArrayList<>();
            for (Object member : list.length > 5 ? filter(records(list[5]), "classId", item.getString("id")) : new JSONArray()) {
                members.add(((JSONObject) member).getString(list[3]));
            }
            for (String[] row : FIGURES) {
                if (row[0].equals(list[0])) {
                    figures.put(row[1], figure(row[2], row[3], form.get("beginDate"), form.get("endDate"), figures, list[3], list.length > 5 ? String.join(",", members) : item.getString("id")));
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

    /** The member cards' changes (those of a cardType), or those of them that took money (新办, 续卡, 升级...): the card sales. */
    private List<JSONObject> cardChanges(boolean sold) {
        List<JSONObject> changes = new ArrayList<>();
        for (JSONObject change : records("ChangeRecord")) {
            if (change.getString("cardType") != null && (!sold || (change.getString("paidMoney") != null && !change.getString("paidMoney").isEmpty()))) {
                changes.add(change);
            }
        }
        return changes;
    }

    /** The records by the value of a field ("" all of them when field is null), in the order first met: how many, and the sum of money. */
    private static Map<String, BigDecimal[]> groups(List<JSONObject> records, String field, String money) {
        Map<String, BigDecimal[]> groups = new java.util.LinkedHashMap<>();
        if (field == null) {
            groups.put("", new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
        }
        for (JSONObject record : records) {
            BigDecimal[] group = groups.computeIfAbsent(field == null ? "" : String.valueOf(record.getString(field)), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            group[0] = group[0].add(BigDecimal.ONE);
            group[1] = money == null || record.getString(money) == null ? group[1] : group[1].add(new BigDecimal(record.getString(money))).stripTrailingZeros();
        }
        return groups;
    }

    /** Whether a lesson is of the course type asked (any when none; 4 the class courses: group 1 and small class 3). */
    private static boolean ofType(JSONObject lesson, String type) {
        return type == null || type.isEmpty() || String.valueOf(lesson.getString("courseType")).matches(type.equals("4") ? "[13]" : type);
    }

    /** Puts the fields of a record that the row does not hold yet (none when there is no record). */
    private static void merge(JSONObject row, JSONObject record, String... keys) {
        for (String key : keys) {
            if (record != null && record.get(key) != null) {
                row.putIfAbsent(key, record.get(key));
            }
        }
    }

    /** The change from before to now in percent ("0" when there was nothing before). */
    private static String growth(String now, String before) {
        int was = Integer.parseInt(before);
        return was == 0 ? "0" : String.valueOf((Integer.parseInt(now) - was) * 100 / was);
    }

    /** One figure of a statistic over the records of a kind created from begin to end (yyyy-MM-dd, or a prefix). */
    private String figure(String kind, String how, String begin, String end, JSONObject figures) {
        return figure(kind, how, begin, end, figures, null, null);
    }

    /** The same over the records whose field is value, or one of the values listed "a,b" (all records when field is null). */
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
            if ((where.length == 2 && !where[1].equals(record.getString(where[0]))) || (field != null && !Arrays.asList(value.split(",")).contains(record.getString(field)))) {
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
