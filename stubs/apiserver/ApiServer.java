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
                wxSave(records("PlaceStaff"), "employeId", form.get("employeList"));
                return ok(new JSONObject());
            case "course.getSortLists":
                return ok(wxOrdered(records("Course"), "courseId"));
            case "course.saveSort":
                wxSave(records("Course"), "courseId", form.get("item"));
                return ok(new JSONObject());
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
            case "placeUser.setStar": {
                JSONObject user = find(records("PlaceUser"), "id", form.get("puserId"));
                if (user == null) {
                    return fail("记录不存在");
                }
                user.put("isStar", "1".equals(user.getString("isStar")) ? "0" : "1");
                return ok(shown(user));
            }
            case "placeNeedDealt.getCardValidDateList": {
                String today = now("yyyy-MM-dd");
                String monthOn = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 30 * 86400000L));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject card : records("PlaceUserCard")) {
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
            case "placeUser.getSearchFilterV2":
                return ok(list(records("SearchFilter"), form));
            case "placeUser.getSearchFilterCount":
                return ok(new JSONObject().fluentPut("userCount", String.valueOf(withLabel(form.getOrDefault("customLabel", "")).size())));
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

    /** Keeps the order and the display switches that the student-app settings saved. */
    private static void wxSave(List<JSONObject> records, String idField, String saved) {
        JSONArray items = JSON.parseArray(saved);
        for (int i = 0; i < items.size(); i++) {
            String id = items.getJSONObject(i).getString(idField);
            JSONObject record = find(records, idField, id) != null ? find(records, idField, id) : find(records, "id", id);
            if (record != null) {
                record.put("isDisplay", items.getJSONObject(i).getString("isDisplay"));
                record.put("wxSort", i + 1);
            }
        }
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
