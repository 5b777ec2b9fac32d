/*
 * Cost option of a course: charge type, validity range and unit, count, unit price, amount,
 * discount and working dates. A new instance defaults to the COUNT type and MONTH option, a price
 * and discount of "0", status "1", and a start date of the day it is built. getWorkEndDate fills a
 * missing end date by counting forward from now and caches the result. The private helpers derive
 * the total and the unit price from the other string fields through CurrencyUtil.
 */
package com.pritatec.art.bean;

import android.icu.util.Calendar;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.TimeUtils;
import com.pritatec.art.customview.CurrencyUtil;
import com.pritatec.art.module.yxl.course.CourseCostOption;
import com.pritatec.art.module.yxl.course.CourseCostType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CourseCostBean implements Serializable {

    public String id;
    public String courseCostName;
    public String courseCostId;
    public String courseCostType=CourseCostType.COUNT.getType();
    public String courseCostRange;
    public String courseCostOption=CourseCostOption.MONTH.getType();
    public String courseCostNum;
    public String originalCourseCostNum;
    public String price="0";
    public String amount;
    public String reducePrice="0";
    /**
     * Read from the clock at construction, so it holds the day the object was built, not the day
     * it is used.
     */
    public String workStartDate=TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    public String workEndDate;
    public String status="1";
    public String remark;
    public String courseId;

    public String courseCostTypeStr=CourseCostType.COUNT.getTypeName();
    public String courseCostOptionStr;



    public String totalAmount;

    public String courseCostRangeStr;

    // 选中时间类型

    public String selectTimeType ="0";


    public static CourseCostBean objectFromData(String str) {

        return JSON.parseObject(str, CourseCostBean.class);
    }

    public static List<CourseCostBean> arrayFromData(String str) {


        return JSON.parseArray(str, CourseCostBean.class);
    }

    /**
     * Computes the total only while totalAmount is null or empty. Once it is set, later changes to
     * price, count or discount are not reflected.
     */
    private String getTotalAmount() {
        if (totalAmount == null||totalAmount.isEmpty()) {
            computeTotalAmount();

        }
        return totalAmount;


    }

    /**
     * For the TIME type, and for a count equal to originalCourseCostNum, the total is amount minus
     * reducePrice. Otherwise it is price times count minus reducePrice. For example, price 50,
     * count 10 and original count 8 take the second path: 50 times 10, less the discount.
     */
    private void computeTotalAmount() {
        try {
            if (courseCostType.equals(CourseCostType.TIME.getType())) {

                totalAmount = CurrencyUtil.subtractBigDecimal(amount, reducePrice);

            } else {

                if (courseCostNum.equals(originalCourseCostNum)) {

                    totalAmount = CurrencyUtil.subtractBigDecimal(amount, reducePrice);

                } else {

                    totalAmount = CurrencyUtil.subtractBigDecimal(CurrencyUtil.multiplyBigDecimal(price, courseCostNum), reducePrice);

                }

            }
        }catch (Exception e){
            // A null courseCostType or courseCostNum throws inside the try and lands here, which
            // leaves totalAmount unchanged.
            e.printStackTrace();
        }
    }


    /**
     * courseCostRange must hold an integer string. Integer.valueOf throws NumberFormatException
     * for null or non-numeric text, and nothing here catches it.
     */
    public String getWorkEndDate() {
        if (workEndDate == null||workEndDate.isEmpty()) {
            this.workEndDate = calculateFutureDate(Integer.valueOf(courseCostRange), courseCostOption);
        }
        return workEndDate;
    }
    /**
     * Adds num units to today by type: years for YEAR, months for MONTH, days for DAY. Any other
     * type adds nothing and returns today. For example, num 3 with MONTH gives the date three
     * months ahead. A null type throws NullPointerException at the first equals.
     */
    public static String calculateFutureDate(int num, String type) {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        if (type.equals(CourseCostOption.YEAR.getType())) {
            calendar.add(Calendar.YEAR, num);
        } else if (type.equals(CourseCostOption.MONTH.getType())) {
            calendar.add(Calendar.MONTH, num);
        } else if (type.equals(CourseCostOption.DAY.getType())) {
            calendar.add(Calendar.DATE, num);
        }

        return TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");
    }

    // 根据总价和数量更新单价
    private void upPrice() {
        // A null, empty or "0" total or count gives a price of "0" without dividing. Text such as
        // "0.0" does not match these checks and reaches div, and a failure there also sets "0".
        if (amount == null || amount.isEmpty() || amount.equals("0") ||
                courseCostNum == null || courseCostNum.isEmpty() ||
                courseCostNum.equals("0")) {
            this.price = "0";
            return;
        }

        try {
            // Divides the total by the count through CurrencyUtil.div, passing 2 as the scale
            // argument.
            this.price = CurrencyUtil.div(amount, courseCostNum, 2);
        } catch (Exception e) {
            this.price = "0";
            e.printStackTrace();
        }
    }

}
