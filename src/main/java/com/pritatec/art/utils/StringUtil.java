/*
 * Static helpers for checking, converting, cutting, splitting, joining and URL-encoding strings,
 * plus showing dates, looking up IP addresses, styling TextView spans and reading fastjson values
 * with defaults. The class has no fields, so calls share no state, and each call builds its own
 * Pattern, formatter or buffer. Many methods rely on isEmpty, which counts null, "", the literal
 * text "null" and whitespace-only text as empty. toInt, urlEncode, urlDecode, Str2Date and intToIp
 * are also used by other methods here, so changing them changes those callers too.
 */
package com.pritatec.art.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 手机号脱敏
     */
    public static String protectPhone(String phone) {
        // Only strings of exactly 11 characters are masked and any other length comes back
        // unchanged. A null phone throws NullPointerException here.
        if (phone.length() != 11) {
            return phone;
        }

        // Keeps the first three and last four digits, so "13812345678" becomes "138****5678". An
        // 11-character value that is not all digits does not match and is returned as it is.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    public static boolean getEmail(String email) {
        if (email == null) {
            return false;
        }
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(email);
        return m.find();
    }

    /**
     * 把输入字符串转化为指定位数
     *
     * @return String
     */
    public static String autoGenericCode(String str, int bits) {
        // Zero-pads the parsed number to the given width, so ("42", 5) gives "00042". Text that
        // does not parse becomes 0, so ("abc", 3) gives "000". A number longer than the width is
        // not cut.
        return String.format("%0" + bits + "d", StringUtil.toInt(str));
    }

    /**
     * 是否为数字
     *
     * @return boolean
     */
    public static boolean isInteger(String str) {
        if (StringUtil.isEmpty(str)) {
            return false;
        }
        // Digits and dots may appear in any order, so "1.2.3" and "." both match, and a minus sign
        // never does. getNumberIndex calls this on one character at a time.
        Pattern pattern = Pattern.compile("[0-9.]+");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断字符串是否是整数
     */
    public static boolean isNumeric(String value) {
        // The length limits keep values inside int range before the pattern runs: at most 9 digits
        // without a minus sign, or 10 characters with one, as in "-123456789". The minus check
        // looks anywhere in the string, not only at the start.
        if (value.indexOf('-') > -1 && value.length() > 10) {
            return false;
        }
        if (value.indexOf('-') < 0 && value.length() > 9) {
            return false;
        }
        Pattern pattern = Pattern.compile("^-?[0-9]+$");
        if (pattern.matcher(value).find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查数量 是否为0到100000之间
     *
     * @return boolean
     */
    public static boolean isQty(String str) {
        if (StringUtil.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9.]+");
        if (!pattern.matcher(str).matches()) {
            return false;
        }

        // The 9-character cap stops toInt from overflowing before the 0..100000 range check runs.
        if (str.length() > 9) { //太长

            return false;
        }
        int nI = toInt(str);
        return nI >= 0 && nI <= 100000;
    }

    /**
     * 提取字符串中的数字
     */
    public static String filteNumber(String inputStr) {
        // "\d*" also matches the empty string between non-digits, so empty matches are skipped and
        // only digit runs are kept: "a1b23" gives "123".
        Pattern p = Pattern.compile("\\d*");
        Matcher m = p.matcher(inputStr);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            if (!("".equals(m.group()))) {
                result.append(m.group());
            }
        }
        return result.toString();
    }

    /**
     * 判断是不是电话号码
     *
     * @return boolean
     */
    public static boolean isPhone(final String phone) {

        Pattern p1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");  // 带区号
        Pattern p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");         // 不带区号
        // Length picks the rule. More than 9 characters must be in area-code form, a 0 and 2-3
        // digits, a dash, then 5-10 digits, such as "010-12345678". Shorter values must be 6-9
        // digits that do not start with 0. A 10-digit number with no dash therefore fails.
        if (phone.length() > 9) {
            Matcher m = p1.matcher(phone);
            return m.matches();
        } else {
            Matcher m = p2.matcher(phone);
            return m.matches();
        }

    }

    /**
     * 判断小数点
     *
     * @param str 小数点字符串
     * @return 是否小数点
     */
    public static boolean isIntOrPoint(final String str) {
        if (str == null) {
            return false;
        }
        // Accepts digits with at most one dot followed by more digits: "12" and "12.5" match,
        // while ".5", "12." and "1.2.3" do not.
        Pattern pattern = Pattern.compile("^[0-9]+([.]{1}[0-9]+){0,1}$");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断是不是手机号
     *
     * @return boolean
     */
    public static boolean isMobile(final String mobile) {
        if (mobile == null) {
            return false;
        }
        String newStr = mobile.trim();
        if (newStr.length() < 1) {
            return false;
        }
        Pattern pattern = Pattern.compile("1[3|5|7|8]\\d{9}");
        // find() lets an 11-digit mobile number anywhere in the trimmed text pass, so "tel
        // 13812345678" returns true.
        return pattern.matcher(newStr).find();
    }

    /**
     * 判断是否为null或空字符串
     *
     * @return Boolean
     */
    public static boolean isEmpty(String value) {
        // Returns false at the first character that is not whitespace. Text made only of
        // characters that Character.isWhitespace accepts, including some that trim() keeps, counts
        // as empty, as do null, "" and "null".
        if (value != null && value.length() != 0 && !value.equals("null")) {
            String trimmed = value.trim();
            int strLen = trimmed.length();
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(trimmed.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否不为null或空字符串
     *
     * @return Boolean
     */
    public static boolean isNotEmpty(String value) {
        return !StringUtil.isEmpty(value);
    }

    /**
     * 判断是否为null、空字符串或数值0
     */
    public static boolean isEmptyOrZero(String value) {

        if (value == null || value.length() == 0 || value.equals("null")) {
            return true;
        }

        // Non-numeric text such as "abc" throws NumberFormatException from here instead of
        // returning. "0" and "0.00" return true, and a nonzero number such as "5" reaches the loop
        // and returns false there.
        float valFloat = Float.valueOf(value);
        if (valFloat == 0) {
            return true;
        }
        for (int i = 0, strLen1 = (value = value.trim()).length(); i < strLen1; ++i) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;

    }

    /**
     * 判断多个字符串是否有为空串的
     *
     * @return boolean 有空字符串返回true, 全部不为空返回false
     */
    public static boolean isEmpty(String... values) {
        // Stops at the first empty argument. Calling it with no arguments returns false.
        boolean flag = false;
        for (String str : values) {
            if (StringUtil.isEmpty(str)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 字符串截断 商品标题 用于限制字符
     */
    public static String splitItemTitle(String str) {
        // Product titles are cut at 19 characters, with "..." added.
        return splitStr(str, 19);
    }

    /**
     * 字符串截断 内部处理去空格
     */
    public static String splitStr(String str, Integer len) {
        return splitStr(str, len, "...");
    }

    /**
     * 字符串截断 内部处理去空格
     */
    public static String splitStr(String str, Integer len, String lastStr) {
        if (str == null) {
            return "";
        }
        String val = str.trim();
        // The length test uses the trimmed text, but the cut and the unchanged return use the
        // original. So ("  abcdef", 4) gives "  ab...".
        if (val.length() > len) {
            return str.substring(0, len) + lastStr;
        } else {
            return str;
        }
    }

    /**
     * 字符串切割 分割条件按半角逗号
     */
    public static String[] splice(String str) {
        // String.split drops trailing empty pieces, so "a,,b," gives ["a", "", "b"]. A null str
        // throws.
        return str.split(",");
    }

    /**
     * The separator is passed to replaceAll, so it is a regex, and characters such as "|" must be
     * escaped as "\\|". The placeholder shields any ‖ already in str from being taken as a
     * separator.
     */
    public static String[] split(String str, String separator) {
        /**
         * 按分隔符切割字符串, 原串中的‖会被保留
         */
        String demarcateStr = "\u25ce\u25d1\u2740";
        // 先把原串中的‖替换为占位符
        str = str.replaceAll("‖", demarcateStr);
        // 再把分隔符统一替换为‖
        str = str.replaceAll(separator, "‖");

        // Like any String.split, trailing empty pieces are dropped here.
        String[] zhongwen1 = str.split("‖");
        for (int i = 0; i < zhongwen1.length; i++) {
            // The placeholder characters are not regex metacharacters, so this replaceAll restores
            // the original ‖ literally.
            zhongwen1[i] = zhongwen1[i].replaceAll(demarcateStr, "‖");
        }
        return zhongwen1;
    }

    /**
     * 字符串切割 接受切割条件为任意字符
     */
    public static String[] split(String str, char separator) {

        // Unlike String.split, every empty piece is kept, including trailing ones: "a,,b," with
        // ',' gives ["a", "", "b", ""]. The result always has one more element than there are
        // separators, and empty input gives [""].
        char[] val = str.toCharArray();
        List<StringBuilder> list = new ArrayList<StringBuilder>();

        StringBuilder builder = new StringBuilder();
        list.add(builder);

        for (int i = 0; i < val.length; i++) {
            char cr = val[i];
            if (cr != separator) {
                builder.append(cr + "");
            } else {
                builder = new StringBuilder();
                list.add(builder);
            }
        }

        String[] arr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i).toString();
        }
        return arr;
    }

    /**
     * Only null or "" is replaced: type 0 gives "", and any other type gives "0". Whitespace-only
     * input is returned as it is.
     */
    public static String nullToEmpty(String input, int type) {
        if (input == null || input.equals("")) {
            if (type == 0) {
                input = "";
            } else {
                input = "0";
            }

        }
        return input;
    }

    /**
     * Skips null and "" entries and ignores values that are not positive. ("5", "2", "-1", "")
     * gives "2.0". If no positive value is found, the result is the text of Double.MAX_VALUE.
     * Non-numeric text throws NumberFormatException.
     */
    public static String getMin(String... values) {
        double min = Double.MAX_VALUE;
        for (String str : values) {
            if (str == null || str.equals("")) {
                continue;
            }
            double dou = Double.parseDouble(str);
            if (dou < min && dou > 0) {
                min = dou;
            }
        }
        return min + "";
    }

    /**
     * Returns false only when both parse and num1 is greater than num2, so ("3", "2") gives false.
     * An empty num2 or any parse failure gives true. num1 is parsed before num2 is checked.
     */
    public static boolean isBigerThanTwo(String num1, String num2) {
        try {
            float dem = Float.parseFloat(num1);
            if (StringUtil.isEmpty(num2)) {
                return true;
            }
            if (dem > Float.parseFloat(num2)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Keys are written as they are and only values are URL-encoded. Values that isEmpty rejects,
     * including "null", are written as "key=". Pair order follows the map's iteration order.
     */
    public static String mapToUrlString(Map<String, String> map) {
        StringBuffer buf = new StringBuffer();
        for (java.util.Map.Entry<String, String> key : map.entrySet()) {
            if (buf.length() != 0) {
                buf.append("&");
            }
            buf.append(key.getKey())
                    .append("=");
            if (StringUtil.isEmpty(key.getValue()))
                buf.append("");
            else
                buf.append(StringUtil.urlEncode(key.getValue()));
        }
        return buf.toString();
    }

    /**
     * Splitting on "=" splits at every "=", and only the second piece is kept, so a raw "=" inside
     * a value cuts it short. Pairs with no value are skipped. Results go into the caller's map and
     * overwrite existing keys.
     */
    public static void urlStringToMap(String str, Map<String, String> map) {
        String[] keysVal = str.split("&");
        for (String keyVal : keysVal) {
            String[] val = keyVal.split("=");
            if (val.length > 1)
                map.put(val[0], StringUtil.urlDecode(val[1]));
        }
    }

    /**
     * Pieces that isEmpty rejects are dropped and the rest are URL-decoded. This reads the format
     * that listToUrlString writes.
     */
    public static void urlStringToList(String str, List<String> list) {
        String[] keysVal = str.split("&");
        for (String keyVal : keysVal) {
            if (!StringUtil.isEmpty(keyVal)) {
                list.add(StringUtil.urlDecode(keyVal));
            }
        }
    }

    /**
     * Empty items encode to "", which gives "a&&b". urlStringToList then drops them, so empty
     * entries do not survive a round trip.
     */
    public static String listToUrlString(List<String> list) {
        StringBuffer buf = new StringBuffer();
        for (String val : list) {
            if (buf.length() != 0) {
                buf.append("&");
            }
            buf.append(StringUtil.urlEncode(val));
        }
        return buf.toString();
    }

    /**
     * A separator is added only once the buffer is non-empty, so leading empty elements leave no
     * mark: ["", "a"] with "," gives "a". A null element is written as "null".
     */
    public static String listToString(List<String> list, String str) {
        StringBuffer buf = new StringBuffer();
        for (String val : list) {
            if (buf.length() != 0) {
                buf.append(str);
            }
            buf.append(val);
        }
        return buf.toString();
    }

    /**
     * Same joining rule as the List overload.
     */
    public static String listToString(ArrayList<String> list, String str) {
        StringBuffer buf = new StringBuffer();
        for (String val : list) {
            if (buf.length() != 0) {
                buf.append(str);
            }
            buf.append(val);
        }
        return buf.toString();
    }

    /**
     * Same joining rule as the List overloads, applied to an array.
     */
    public static String listToString(String[] list, String str) {
        StringBuffer buf = new StringBuffer();
        for (String val : list) {
            if (buf.length() != 0) {
                buf.append(str);
            }
            buf.append(val);
        }
        return buf.toString();
    }

    /**
     * URLEncoder turns commas inside values into %2C, so the commas written here are always
     * separators.
     */
    public static String listToPrarmUrlString(List<String> list) {
        StringBuffer buf = new StringBuffer();
        for (String val : list) {
            if (buf.length() != 0) {
                buf.append(",");
            }
            buf.append(StringUtil.urlEncode(val));
        }
        return buf.toString();
    }

    /**
     * The separator is a regex. Pieces that are empty, whitespace-only or "null" are left out.
     */
    public static List<String> stringToList(String str, String separator) {
        List<String> list = new ArrayList<String>();
        String[] strs = str.split(separator);
        for (String string : strs) {
            if (!StringUtil.isEmpty(string)) {
                list.add(string);
            }
        }
        return list;
    }

    /**
     * Anything isEmpty rejects, including "null" and blank text, encodes to "". Form encoding
     * turns spaces into '+'.
     */
    public static String urlEncode(String strIn) {
        if (StringUtil.isEmpty(strIn))
            return "";

        String value = null;
        try {
            value = URLEncoder.encode(strIn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * There is no empty check, so null throws. '+' decodes to a space, and a malformed % sequence
     * throws IllegalArgumentException, which is not caught.
     */
    public static String urlDecode(String strIn) {
        String value = null;
        try {
            value = URLDecoder.decode(strIn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the index of the first character that is not a digit or dot, or the full length if
     * there is none. For "12.5kg", '1', '2', '.', '5' pass and 'k' at index 4 is returned. Empty
     * input gives -1.
     */
    public static int getNumberIndex(String val) {
        if (StringUtil.isEmpty(val)) {
            return -1;
        }
        int i = 0;
        try {
            for (; i < val.length(); i++) {
                String s1 = String.valueOf(val.charAt(i));
                boolean symbol = isInteger(s1);
                if (symbol) {
                    continue;
                } else {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val.length();
    }

    /**
     * Compares only the first two characters, so ("abc", "abx") is true. A non-empty string
     * shorter than two characters throws StringIndexOutOfBoundsException from substring.
     */
    public static boolean equalsTwoStr(String str1, String str2) {
        if (!isEmpty(str2) && !isEmpty(str1)) {
            String word_1 = str2.substring(0, 2);
            String word_2 = str1.substring(0, 2);
            if (word_2.equals(word_1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Comma-joins with the same rule as listToString, so leading empty entries leave no separator.
     */
    public static String changeListToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String str : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(str);
        }
        return sb.toString();
    }

    public static String formatPrice(Integer price) {

        // Uses the default locale's grouping, so 1234567 prints as "1,234,567" under a locale that
        // groups with commas.
        return NumberFormat.getNumberInstance().format(price);
    }

    /**
     * 获取当前时间(yyyy-MM-dd HH:mm:ss.SSS)
     *
     * @return String
     */
    public static String getCurTime() {
        Date date = new Date();
        // A new formatter is made on each call, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");

        return format.format(date);
    }

    /**
     * 字符串转日期（yyyy-MM-dd HH:mm格式）, 解析失败返回null
     */
    public static Date Str2Date(String value) {
        Date date = null;
        SimpleDateFormat format = null;
        // Parsing stops once the pattern is filled, so trailing text such as seconds is ignored.
        // timeFriendly and chinaTime depend on this method returning null on failure.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date = format.parse(value);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return date;
    }

    public static String randomStr(int randomLength) {
        String returnVal = "";
        Random random = new Random();
        for (int i = 0; i < randomLength; i++) {
            // Each character is a decimal digit from 0 to 9, so leading zeros can occur. A length
            // of zero or less gives "".
            returnVal += String.valueOf(random.nextInt(10));
        }
        return returnVal;
    }


    /**
     * @param json json
     * @return String
     */
    public static String jsonClear(String json) {
        // Removes one pair of surrounding quotes and unescapes \" inside, so a JSON string holding
        // quoted JSON becomes plain JSON. A lone quote character meets both tests and throws from
        // substring(1, 0).
        if (json.startsWith("\"") && json.endsWith("\"")) {
            json = json.substring(1, json.length() - 1);
            json = json.replace("\\\"", "\"");
        }
        return json;
    }

    /**
     * 传入url获取ip
     */
    public static String getInetAddress(String url) {
        String ip = "";
        url = url.replaceAll("/", "");
        url = url.replaceAll("https?:", "");
        try {
            InetAddress nets = InetAddress.getByName(url);
            ip = nets.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 将ip的整数形式转换成ip形式
     */
    public static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 获取wifi的ip
     *
     * @return 手机连接的Ip
     */
    public static String getWifiIP(Context context) {
        String ip = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reading the IP has the side effect of turning Wi-Fi on when it is off.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();

        ip = intToIp(ipAddress);
        return ip;
    }


    public static String urlPlusHttp(String url) {
        if (isEmpty(url)) return "";
        if (url.toUpperCase().indexOf("HTTP://") < 0 && url.toUpperCase().indexOf("HTTPS://") < 0) {
            url = "http://" + url;
        }
        return url;
    }

    public static String urlClearHttp(String url) {
        if (isEmpty(url)) return "";
        String val = url.toUpperCase();
        if (val.startsWith("HTTP://")) {
            // replaceAll removes every case-insensitive occurrence, not only the leading one, once
            // the prefix has matched.
            url = url.replaceAll("(?i)http://", "");
        } else if (val.startsWith("HTTPS://")) {
            url = url.replaceAll("(?i)https://", "");
        }
        return url;
    }

    /**
     * 时间友好
     */
    public static String timeFriendly(String time) {
        Calendar cNow = Calendar.getInstance();
        cNow.setTime(new Date());
        Calendar cDate = Calendar.getInstance();
        // When Str2Date cannot parse the input it returns null, and setTime(null) throws here.
        cDate.setTime(Str2Date(time));
        long diffTime = cNow.getTimeInMillis() - cDate.getTimeInMillis();

        long second = diffTime / 1000;
        long minute = diffTime / (60 * 1000);
        long hour = diffTime / (60 * 60 * 1000);

        // Thresholds are checked in order, with truncating division. Under a minute, including
        // future times whose difference is negative, gives "现在". 119 minutes gives "1小时前", and 150
        // minutes gives "2小时前".
        if (second < 60) {
            return "现在";
        }
        if (minute < 60) {
            return String.valueOf(minute) + "分钟前";
        }
        if (hour < 3) {
            return String.valueOf(hour) + "小时前";
        }
        if (cNow.get(Calendar.DAY_OF_MONTH) == cDate.get(Calendar.DAY_OF_MONTH)
                && cNow.get(Calendar.MONTH) == cDate.get(Calendar.MONTH)
                && cNow.get(Calendar.YEAR) == cDate.get(Calendar.YEAR)) {
            // Hour and minute are not zero-padded here, unlike the "MM-dd HH:mm" fallback below.
            return String.format("今天%s点%s分", cDate.get(Calendar.HOUR_OF_DAY), cDate.get(Calendar.MINUTE));
        }
        SimpleDateFormat formatTime = new SimpleDateFormat("MM-dd HH:mm");
        return formatTime.format(cDate.getTime());
    }

    public static String chinaTime(String time) {
        Calendar cNow = Calendar.getInstance();
        cNow.setTime(new Date());
        Calendar cDate = Calendar.getInstance();
        // Unparsable input makes Str2Date return null, and setTime throws.
        cDate.setTime(Str2Date(time));
        int year = cDate.get(Calendar.YEAR);
        int month = cDate.get(Calendar.MONTH);
        int day = cDate.get(Calendar.DAY_OF_MONTH);
        int hour = cDate.get(Calendar.HOUR_OF_DAY);
        int min = cDate.get(Calendar.MINUTE);
        // Hour and minute are padded to two digits.
        String hour2 = "" + hour;
        if (hour < 10) {
            hour2 = "0" + hour;
        }
        String min2 = min + "";
        if (min < 10) {
            min2 = "0" + min;
        }

        String chinaTime = "";
        if (cNow.get(Calendar.YEAR) == year) {
            // The same day in the same year gives "今天 HH:mm". Calendar months start at 0, which is
            // why the formats below add 1.
            if (cNow.get(Calendar.DAY_OF_MONTH) == cDate.get(Calendar.DAY_OF_MONTH) && month == cNow.get(Calendar.MONTH)) {
                chinaTime = String.format("今天 %s:%s", hour2, min2);
            } else {
                // Dates in the current year drop the year, and dates in other years include it.
                // Both formats begin with a space.
                chinaTime = String.format(" %s月%s日 %s:%s", month + 1, day, hour2, min2);
            }
        } else {
            chinaTime = String.format(" %s年%s月%s日 %s:%s", year, month + 1, day, hour2, min2);
        }
        return chinaTime;
    }

    /**
     * 读取asset下的txt文件
     *
     * @param context context
     * @param txt     txt
     * @return String
     */
    public static String getAssetTxt(Context context, String txt) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(txt);
            // The buffer is sized from available() and filled by one read call. The bytes are
            // decoded as UTF-8, and an IOException returns "".
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 空值转为空串并移除uft8BOM
     *
     * @return String
     */
    public static String formatInput(String str) {
        // Null, blank and "null" become "". Other text is trimmed and has a leading UTF-8 BOM
        // removed.
        str = isEmpty(str) ? "" : str;
        str = removeUft8Bom(str);
        return str;
    }

    /**
     * 字符转整形 失败返回0
     *
     * @param val val
     * @return int
     */
    public static int toInt(String val) {
        // Any failure, including null, gives 0. Integer.parseInt does not trim, so " 12" and
        // "12.5" both give 0.
        int num = 0;
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * 字符转整形 失败返回默认值
     *
     * @param val  val
     * @param defV defV
     * @return int
     */
    public static int toInt(Object val, int defV) {
        // Works on toString() output, so Integer 5 gives 5, but Double 5.0 becomes "5.0", fails to
        // parse and returns defV.
        if (val == null) {
            return defV;
        }
        int num = defV;
        try {
            return Integer.parseInt(val.toString());
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * 字符转浮点 失败返回0
     *
     * @param val val
     * @return float
     */
    public static float toFloat(String val) {
        // Float.parseFloat trims whitespace, so " 1.5 " gives 1.5. Null or bad text gives 0.
        float num = 0;
        try {
            return Float.parseFloat(val);
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * 字符转浮点 失败返回默认值
     *
     * @param val  val
     * @param defV defV
     * @return float
     */
    public static float toFloat(Object val, int defV) {
        // The int default is widened to float on return.
        if (val == null) {
            return defV;
        }
        int num = defV;
        try {
            return Float.parseFloat(val.toString());
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * 字符串转双精度 失败返回0
     *
     * @param val val
     * @return double
     */
    public static Double toDouble(String val) {
        // Returns a boxed Double. Null or unparsable text gives 0.0.
        double num = 0;
        try {
            return Double.parseDouble(val);
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * 字符转双精度 失败返回默认值
     *
     * @param val  val
     * @param defV defV
     * @return Double
     */
    public static Double toDouble(Object val, Double defV) {
        // A null val returns defV as it is, even when defV is null. With a non-null val, the
        // unboxing of defV below runs outside the try, so a null defV throws NullPointerException.
        if (val == null) {
            return defV;
        }
        double num = defV;
        try {
            return Double.parseDouble(val.toString());
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * 移除uft8BOM
     *
     * @param encodeVal encodeVal
     * @return String
     */
    public static String removeUft8Bom(String encodeVal) {
        if (StringUtil.isEmpty(encodeVal)) {
            return "";
        }
        // trim() does not remove U+FEFF, so a BOM is still at the start after this line.
        encodeVal = encodeVal.trim();
        // The one-argument encode and decode use the platform default charset, so the three-byte
        // prefix test matches only when that charset is UTF-8. Text without the prefix returns
        // trimmed and unchanged.
        String val = URLEncoder.encode(encodeVal);
        String bom = "%EF%BB%BF";
        if (val.startsWith(bom)) {
            int index = bom.length();
            val = val.substring(index);
            val = URLDecoder.decode(val);
        } else {
            val = encodeVal;
        }
        return val;
    }

    /**
     * Unlike toInt, bad text is not caught and throws NumberFormatException. Only null or "" gives
     * 0.
     */
    public static int str2int(String str) {
        if (str != null && str.length() > 0) {
            return Integer.valueOf(str);
        } else {
            return 0;
        }
    }

    /**
     * 字符串转Long
     *
     * @param str str
     * @return Long
     */
    public static Long str2Long(String str) {
        // Null or "" gives 0, and other unparsable text throws NumberFormatException.
        if (str != null && str.length() > 0) {
            return Long.valueOf(str);
        } else {
            return 0l;
        }
    }


    /**
     * 字符串转Double
     *
     * @param str str
     * @return Double
     */
    public static Double str2Double(String str) {
        // Null or "" gives 0.0. Double.valueOf trims whitespace, and other bad text throws.
        if (str != null && str.length() > 0) {
            return Double.valueOf(str);
        } else {
            return 0.0d;
        }
    }


    /**
     * @param val val
     * @return JSON_TYPE
     */
    public static JSON_TYPE getJsonType(String val) {
        // Null, blank and "null" all count as JSON_TYPE_NULL.
        if (isEmpty(val)) {
            return JSON_TYPE.JSON_TYPE_NULL;
        }
        char tageChare = '{';

        // Only the first character is checked, with no trimming and no check of the rest. " {…}"
        // with a leading space gives JSON_TYPE_ERROR, and "{oops" gives JSON_TYPE_OBJECT.
        char char1 = val.substring(0, 1).toCharArray()[0];

        if (char1 == tageChare) {
            return JSON_TYPE.JSON_TYPE_OBJECT;
        }

        tageChare = '[';

        if (char1 == tageChare) {
            return JSON_TYPE.JSON_TYPE_ARRAY;
        }
        return JSON_TYPE.JSON_TYPE_ERROR;
    }

    //JSON
    public static enum JSON_TYPE {
        JSON_TYPE_OBJECT,    //JSONObject类型
        JSON_TYPE_ARRAY,     //JSONArray类型
        JSON_TYPE_ERROR,     //解析错误类型
        JSON_TYPE_NULL       //空字符串
    }

    public static boolean isContainSpecialChar(String str) {
        // Covers ASCII and full-width punctuation, including '_' and a literal '-' at the end of
        // the class. Letters, digits and spaces are never matched.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】_‘；：”“’。，、？-]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Checks one char at a time, then removes every occurrence of each flagged character
     * literally: "a-b_c!" gives "abc".
     */
    public static String getNoSpecialCharStr(String str) {
        List<String> charList = new ArrayList<String>();
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            if (StringUtil.isContainSpecialChar(s)) {
                charList.add(s);
            }
        }
        for (String s : charList) {
            str = str.replace(s, "");
        }
        return str;
    }

    /**
     * Spans are built from the plain text of the TextView, so any spans it already had are
     * dropped. Only the first occurrence of each string is styled. textSize is scaled by screen
     * density into pixels, and a color of 0 means that span is left out.
     */
    public static void setSignedTxtSpan(TextView txt, int textSize, int txtColor, int bgColor, String... val) {
        String str = txt.getText().toString();
        Spannable spannable = new SpannableString(str);
        for (String v : val) {
            int from = str.indexOf(v);
            if (from > -1) {
                if (textSize > 0) {
                    final float scale = txt.getResources().getDisplayMetrics().density;
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) (textSize * scale));
                    spannable.setSpan(absoluteSizeSpan, from, v.length() + from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (txtColor != 0) {
                    spannable.setSpan(new ForegroundColorSpan(txtColor), from, v.length() + from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (bgColor != 0) {
                    spannable.setSpan(new BackgroundColorSpan(bgColor), from, v.length() + from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        txt.setText(spannable);
    }

    /**
     * Offsets come from the TextView's current text, so a spannable passed in must hold that same
     * text. Returning it lets calls be chained to add more spans. A null spannable starts from the
     * plain text.
     */
    public static Spannable setSignedTxtSpan(Spannable spannable, TextView txt, int textSize, int txtColor, int bgColor, String... val) {
        String str = txt.getText().toString();
        if (spannable == null) {
            spannable = new SpannableString(str);
        }
        for (String v : val) {
            int from = str.indexOf(v);
            if (from > -1) {
                if (textSize > 0) {
                    final float scale = txt.getResources().getDisplayMetrics().density;
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) (textSize * scale));
                    spannable.setSpan(absoluteSizeSpan, from, v.length() + from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (txtColor != 0) {
                    spannable.setSpan(new ForegroundColorSpan(txtColor), from, v.length() + from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (bgColor != 0) {
                    spannable.setSpan(new BackgroundColorSpan(bgColor), from, v.length() + from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        txt.setText(spannable);
        return spannable;
    }

    public static String getString(JSONObject obj, String key, String deval) {
        if (obj == null) {
            return deval;
        }
        // A missing key, a null value, or text that isEmpty rejects, such as blank or "null",
        // gives deval. fastjson's getString also turns non-string values into text.
        if (obj.containsKey(key) && !StringUtil.isEmpty(obj.getString(key))) {
            return obj.getString(key);
        } else {
            return deval;
        }
    }

    public static int getIntValue(JSONObject obj, String key, int deval) {
        if (obj == null) {
            return deval;
        }
        try {
            // A null object, a missing or null key, or a value fastjson cannot cast, such as
            // "abc", all give deval.
            if (obj.containsKey(key) && obj.get(key) != null) {
                return obj.getIntValue(key);
            } else {
                return deval;
            }
        } catch (Exception e) {
            return deval;
        }
    }

    public static boolean getBooleanValue(JSONObject obj, String key, boolean deval) {
        if (obj == null) {
            return deval;
        }
        // Blank, "null" and missing values give deval. Unlike getIntValue, a cast failure from
        // getBooleanValue is not caught.
        if (obj.containsKey(key) && !StringUtil.isEmpty(obj.getString(key))) {
            return obj.getBooleanValue(key);
        } else {
            return deval;
        }
    }

    public static Map<String, String> obj2Map(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        Class<?> clazz = obj.getClass();

        // Reads only the fields declared in the object's own class, static ones included, and not
        // those of its superclasses. Names are lowercased, so fields that differ only by case
        // share one key and the later field overwrites the earlier one.
        for (Field field : clazz.getDeclaredFields()) {
            String name = field.getName().toLowerCase();//key转为小写
            try {
                boolean flag = field.isAccessible();
                field.setAccessible(true);
                Object o = field.get(obj);

                if (o != null)
                    map.put(name, o.toString());
                // Puts the field's accessible flag back to what it was after reading.
                field.setAccessible(flag);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return map;
    }

    /**
     * 价格字符串转成Double的类型，失败返回-1
     */
    public static double priceStringToDouble(String price) {
        // Empty input and parse failures both give -1, so a real price of "-1" cannot be told
        // apart from a failure.
        double result = -1;
        if (ObjectUtils.isEmpty(price)) {
            return result;
        }
        try {
            result = Double.valueOf(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * boolean转成字符串的1、0
     */
    public static String bool2Number(boolean isselected) {
        if (isselected) {
            return "1";
        }
        return "0";
    }

    public static String nullToEmpty(String input) {
        // Only null is replaced. Unlike the two-argument form, "" is returned as it is.
        if (input == null) {
            input = "";
        }
        return input;
    }
}
