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
            case "placeShop.updateOrderStatus": {
                JSONObject order = find(records("Order"), "id", form.get("orderId"));
                if (order == null) {
                    return fail("记录不存在");
                }
                order.put("status", form.get("status"));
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
                return ok(shown(added));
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
        if (method.startsWith("place.active")) {
            return active(method.substring("place.active".length()), form, headers);
        }
        return kindMethod(method, form, headers);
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
        String[] words = kind.split("(?=[A-Z])");
        String idKey = words[words.length - 1].toLowerCase(Locale.ROOT) + "Id";
        switch (m.group(3)) {
            case "Add": {
                JSONObject record = add(kind, form, headers);
                record.put(idKey, record.getString("id"));
                return ok(shown(record));
            }
            case "Detail":
                if (form.isEmpty()) {
                    List<JSONObject> list = records(kind);
                    return ok(list.isEmpty() ? new JSONObject() : shown(list.get(list.size() - 1)));
                }
                return kindMethod("place.get" + kind + "Detail", form, headers);
            case "List":
            case "Lists":
                return kindMethod("place.get" + kind + "List", form, headers);
            case "Edit":
            case "Remove":
                return kindMethod("place." + m.group(3).toLowerCase(Locale.ROOT) + kind, form, headers);
            case "Operate": {
                JSONObject order = find(records("Active" + family + "Order"), "tuanId", form.get("tuanId"));
                if (order == null) {
                    return fail("记录不存在");
                }
                order.put("status", form.get("operate"));
                order.put("statusStr", "1".equals(form.get("operate")) ? "已完成" : "已取消");
                return ok(shown(order));
            }
            case "Provide":
                for (JSONObject item : records(kind)) {
                    if (form.get("prizeId").equals(item.getString("prizeId")) && form.get("lotteryId").equals(item.getString("lotteryId"))
                            && "1".equals(item.getString("status"))) {
                        item.put("status", "2");
                        return ok(shown(item));
                    }
                }
                return fail("记录不存在");
            default: {
                boolean lottery = family.equals("Lottery");
                String id = lottery ? form.get("lotteryId") : form.get("productId");
                JSONObject product = find(records("Active" + family + (lottery ? "" : "Product")), lottery ? "lotteryId" : "id", id);
                if (product == null) {
                    return fail("记录不存在");
                }
                JSONArray orders = filter(records("Active" + family + (lottery ? "Item" : "Order")), lottery ? "lotteryId" : "productId", id);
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
