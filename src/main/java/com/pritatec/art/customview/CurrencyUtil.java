/*
 * Decimal helpers that take and return strings and parse them as BigDecimal, so money sums avoid
 * binary floating-point error. Inputs that StringUtil.isEmpty judges empty become "0". Parse
 * failures are caught and give "" or "0" depending on the method, except in div, which lets them
 * through. getPrice and getScalePrice round through div.
 */
package com.pritatec.art.customview;

import com.pritatec.art.utils.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class CurrencyUtil {
    public static String getCurrencyFormat(String price) {
        try {
            // Uses the default locale's currency, so the symbol and decimal places follow the
            // device: "12.5" gives "$12.50" in a US locale.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            if (StringUtil.isEmpty(price)) price = "0";
            BigDecimal number = new BigDecimal(price);
            return format.format(number);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String multiplyBigDecimal(String priceTxt1, String priceTxt2) {
        try {
            if (StringUtil.isEmpty(priceTxt1)) priceTxt1 = "0";
            if (StringUtil.isEmpty(priceTxt2)) priceTxt2 = "0";
            BigDecimal bd1 = new BigDecimal(priceTxt1);
            BigDecimal bd2 = new BigDecimal(priceTxt2);
            // The result's scale is the sum of both input scales: "1.5" times "2.00" gives
            // "3.000".
            return bd1.multiply(bd2).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String addBigDecimal(String priceTxt1, String priceTxt2) {
        try {
            if (StringUtil.isEmpty(priceTxt1)) priceTxt1 = "0";
            if (StringUtil.isEmpty(priceTxt2)) priceTxt2 = "0";
            BigDecimal bd1 = new BigDecimal(priceTxt1);
            BigDecimal bd2 = new BigDecimal(priceTxt2);
            return bd1.add(bd2).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String subtractBigDecimal(String priceTxt1, String priceTxt2) {
        try {
            if (StringUtil.isEmpty(priceTxt1)) priceTxt1 = "0";
            if (StringUtil.isEmpty(priceTxt2)) priceTxt2 = "0";
            BigDecimal bd1 = new BigDecimal(priceTxt1);
            BigDecimal bd2 = new BigDecimal(priceTxt2);
            return bd1.subtract(bd2).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String div(String v1, String v2, int scale) {
        // A divisor that parses to zero, such as "0" or "0.00", returns "0" instead of throwing; a
        // non-numeric divisor throws NumberFormatException from Float.valueOf.
        if (!StringUtil.isEmpty(v2) && Float.valueOf(v2) == 0) {
            return "0";
        }
        if (StringUtil.isEmpty(v1))
            v1 = "0";
        if (StringUtil.isEmpty(v2))
            v2 = "1";
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Rounds half up to scale places: "10" divided by "3" at scale 2 gives "3.33".
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toString();
    }

    // 计算单价
    public static String calculateUnitPrice(String totalAmountStr, String quantityStr) {
        if (totalAmountStr == null || totalAmountStr.isEmpty() || quantityStr == null || quantityStr.isEmpty()) {
            return "";
        }

        try {
            BigDecimal totalAmount = new BigDecimal(totalAmountStr);
            BigDecimal quantity = new BigDecimal(quantityStr);

            // A zero quantity returns "0.00" without dividing; otherwise "100" over "3" gives
            // "33.33", rounded half up to two places.
            if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                return "0.00"; // 字符串形式
            }

            // 执行除法 (总金额 / 总份数)
            BigDecimal unitPrice = totalAmount.divide(quantity, 2, RoundingMode.HALF_UP);

            // 返回字符串
            return unitPrice.toString();

        } catch (NumberFormatException e) {
            // Non-numeric input returns "".
            return "";
        }
    }

    public static String getPrice(String price) {
        if (StringUtil.isEmpty(price))
            price = "0.00";
        // Dividing by 1 only rescales: "5" becomes "5.00".
        return div(price, "1", 2);
    }

    public static String getScalePrice(String price) {
        if (price == null || price.equals("")) return "";
        String intNum;
        if (price.contains(".")) {
            intNum = price.substring(0, price.indexOf('.'));
        } else {
            intNum = price;
        }
        // len counts the characters before the dot, including a minus sign.
        int len = intNum.length();
        // price.length() - len includes the dot, so "12.345" (6 - 2 = 4) rounds to "12.35", while
        // "12.3" and "12345" are returned as they are.
        if (len <= 5 && (price.length() - len) > 2) {// 不大于100000 显示小数点后两位
            price = div(price, "1", 2);
        } else if (len > 5 && len < 9) { // 大于100000 显示万 小于1亿
            // Only the integer part is divided: "1234567.89" gives "123.46 万".
            price = div(intNum, "10000", 2) + " 万";
        } else if (len >= 9) { // 大于1亿 显示亿
            // "123456789" gives "1.23 亿".
            price = div(intNum, "100000000", 2) + " 亿";
        }
        return price;
    }
}
