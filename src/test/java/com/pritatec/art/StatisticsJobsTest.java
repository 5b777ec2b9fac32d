/*
 * Seeds the server with one set of related records before each test. Each test then opens the 统计
 * tab and checks the figures of one page (teaching, 财务 or 销售) against sums worked out from those
 * records, followed by that page's detail screens. Pages are found as nested fragments of the main
 * screen and their figures are read through text. Each wait ends only once the loaded numbers have
 * arrived. choose switches one section's period, and because store stamps every record with the
 * current time, 上月 empties a section while 近30天 brings it back.
 */
package com.pritatec.art;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.yxl.classes.ClassesListActivity;
import com.pritatec.art.module.yxl.statistics.AttendanceStatisticsActivity;
import com.pritatec.art.module.yxl.statistics.ConfirmIncomeStatisticsActivity;
import com.pritatec.art.module.yxl.statistics.ConsumeStatisticsFaragment;
import com.pritatec.art.module.yxl.statistics.CostStatisticsActivity;
import com.pritatec.art.module.yxl.statistics.CourseConsumeStatisticsActivity;
import com.pritatec.art.module.yxl.statistics.IncomeStatisticsActivity;
import com.pritatec.art.module.yxl.statistics.IncomeStatisticsFragment;
import com.pritatec.art.module.yxl.statistics.PursuitStatisticsActivity;
import com.pritatec.art.module.yxl.statistics.RenewalStatisticsActivity;
import com.pritatec.art.module.yxl.statistics.SalesStatisticsFragment;
import com.pritatec.art.module.yxl.statistics.SurplusStatisticsActivity;
import com.pritatec.art.module.yxl.statistics.TurnoverStatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 统计 tab and its detail screens, from records that the other jobs store. */
@Config(qualifiers = "h1600dp")
public class StatisticsJobsTest extends AppTestBase {

    /** Two teachers, two students in two classes of two courses, two lessons signed (到课, 请假), two orders (a renewal, a new one), a refund, two follow-ups. */
    @Before
    public void storeRecords() {
        // Only employee 2 is stored here, yet the detail screens below also list a teacher for
        // employee 1, who is not among these records.
        store("PlaceStaff", "{id:'2',employeId:'2',trueName:'李老师',userMobile:'13800000002',status:'1'}");
        store("PlaceUser", "{id:'u1',puserId:'u1',trueName:'张小明',classId:'k1'}");
        store("PlaceUser", "{id:'u2',puserId:'u2',trueName:'李小红',classId:'k2'}");
        store("Classes", "{id:'k1',classId:'k1',className:'舞蹈一班',status:'1'}");
        store("Classes", "{id:'k2',classId:'k2',className:'钢琴二班',status:'1'}");
        store("Course", "{id:'s1',courseName:'少儿舞蹈',costList:[{courseCostId:'cost1'}]}");
        store("Course", "{id:'s2',courseName:'钢琴启蒙',costList:[{courseCostId:'cost2'}]}");
        store("Plan", "{id:'p1',courseId:'s1',employeId:'1'}");
        // r1 (status 2, fee 100) is the attended lesson and r2 (status 3) the leave. One attended
        // lesson out of two planned gives the 50.0% sign and consume rates, and r1's fee of 100 is
        // the confirmed income.
        store("Reserve", "{id:'r1',planId:'p1',puserId:'u1',employeId:'1',reserveStatus:'2',feePrice:'100'}");
        store("Reserve", "{id:'r2',planId:'p2',puserId:'u2',employeId:'2',reserveStatus:'3'}");
        store("ClassUser", "{id:'m1',puserId:'u1',classId:'k1'}");
        store("ClassUser", "{id:'m2',puserId:'u2',classId:'k2'}");
        // Remaining hours and amounts feed the finance page: 8 + 5 = 13 hours and 800 + 500 = 1300
        // left.
        store("UserCard", "{id:'c1',puserId:'u1',courseId:'s1',courseName:'少儿舞蹈',courseExpendUnused:'8',courseExpendUnusedAmount:'800'}");
        store("UserCard", "{id:'c2',puserId:'u2',courseId:'s2',courseName:'钢琴启蒙',courseExpendUnused:'5',courseExpendUnusedAmount:'500'}");
        // Paid amounts of 800 + 1200 = 2000 make up both the income and the sales turnover. o1
        // (card type 3) is the renewal and o2 (type 1) the new order, so one renewal done out of
        // two gives 50.0%.
        store("CourseOrder", "{id:'o1',puserId:'u1',paidMoney:'800',ownerEmployeId:'1',userCardType:'3',orderItem:[{productId:'cost1',userCardType:'3'}]}");
        store("CourseOrder", "{id:'o2',puserId:'u2',paidMoney:'1200',ownerEmployeId:'2',userCardType:'1',orderItem:[{productId:'cost2',userCardType:'1'}]}");
        // The 300 refunded on c2 is the finance page's course cost, listed under 钢琴启蒙.
        store("Refund", "{id:'f1',puserId:'u2',userCardId:'c2',refundMoney:'300'}");
        // Both follow-ups are of the same student u3, so the follow-up count is 2 but the number
        // of students followed is 1.
        store("Pursuit", "{id:'q1',puserId:'u3',optEmployeId:'1',pursuitWay:'1'}");
        store("Pursuit", "{id:'q2',puserId:'u3',optEmployeId:'1',pursuitWay:'2'}");
    }

    @Test
    public void teachingStatisticsShowTheSignedLessons() {
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "统计");
        View page = page(main, ConsumeStatisticsFaragment.class);
        // The wait names several fields so that the assertions below never read a half-filled
        // page.
        waitFor("the figures", () -> text(page, R.id.tvSignRate).equals("50.0%") && text(page, R.id.tvRenewalRate).equals("50.0%")
                && !text(page, R.id.tvPlanCourseConsume).isEmpty());
        assertEquals("2", text(page, R.id.tvPlanCourseConsume));
        assertEquals("1", text(page, R.id.tvFactCourseConsume));
        assertEquals("50.0%", text(page, R.id.tvCourseConsumeRate));
        assertEquals("1", text(page, R.id.tvLeaveNumTotal));
        assertEquals("2", text(page, R.id.tvRenewalWill));
        assertEquals("1", text(page, R.id.tvRenewalDone));

        // Each detail screen opens from a link on the page, and each next(...) expects the screen
        // that link started.
        page.findViewById(R.id.llConsumeCourseMore).performClick();
        Activity consume = next(CourseConsumeStatisticsActivity.class);
        // 100.0% comes from the teacher whose single lesson was attended.
        shows(consume, "王老师", "李老师", "100.0%");
        page.findViewById(R.id.llAttendanceMore).performClick();
        Activity attendance = next(AttendanceStatisticsActivity.class);
        shows(attendance, "王老师", "李老师");

        page.findViewById(R.id.llRenewalMore).performClick();
        RenewalStatisticsActivity renewal = next(RenewalStatisticsActivity.class);
        // Per class: the first class's student holds the renewal order (100.0%), and the second
        // class's student holds only a new one (0.0%).
        shows(renewal, "舞蹈一班", "钢琴二班", "100.0%", "0.0%");
        // 全部班级 opens a choice dialog, and 选择班级 in it opens the class picker.
        click(renewal.getWindow().getDecorView(), "全部班级");
        click(dialog(), "选择班级");
        ClassesListActivity picker = next(ClassesListActivity.class);
        waitFor("the class list", () -> texts(picker.getWindow().getDecorView()).contains("钢琴二班"));
        click(picker.getWindow().getDecorView(), "钢琴二班");
        waitFor("the choice", picker::isFinishing);
        // The picker's result code and intent are handed to the renewal screen here, since the
        // finished picker does not deliver them by itself. The request intent names the picker so
        // that it matches the pending request.
        shadowOf(renewal).receiveResult(new Intent(renewal, ClassesListActivity.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the choice, only the chosen class's row remains.
        waitFor("one class", () -> !texts(renewal.getWindow().getDecorView()).contains("舞蹈一班"));
        assertTrue(texts(renewal.getWindow().getDecorView()).contains("钢琴二班"));
    }

    @Test
    public void financeStatisticsSumTheOrdersAndTheRefund() {
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "统计");
        click(main.getWindow().getDecorView(), "财务");
        View page = page(main, IncomeStatisticsFragment.class);
        // Worked sums: income 800 + 1200 = 2000, cost equal to the 300 refund, confirmed income
        // equal to r1's fee of 100, and remaining hours 8 + 5 = 13.
        waitFor("the figures", () -> text(page, R.id.tvCourseIncome).equals("2000") && text(page, R.id.tvCourseCost).equals("300")
                && text(page, R.id.tvExpendCourseIncome).equals("100") && text(page, R.id.tvCurrentSurplusTimes).equals("13"));
        // The total is shown as a decimal, so it reads 2000.0 while the income field reads 2000.
        assertEquals("2000.0", text(page, R.id.tvAllIncome));
        // 100 / 2000 = 0.05, shown as 5.0%.
        assertEquals("5.0%", text(page, R.id.tvExpendCourseIncomeRate));
        assertEquals("1300", text(page, R.id.tvCurrentSurplusFee));

        page.findViewById(R.id.llIncomeMore).performClick();
        Activity income = next(IncomeStatisticsActivity.class);
        shows(income, "800元", "1200元", "少儿舞蹈", "李小红");
        page.findViewById(R.id.llConfirmMore).performClick();
        Activity confirm = next(ConfirmIncomeStatisticsActivity.class);
        shows(confirm, "100元", "少儿舞蹈", "王老师");
        // On this page llRenewalMore leads to the cost screen, which lists the refund.
        page.findViewById(R.id.llRenewalMore).performClick();
        Activity cost = next(CostStatisticsActivity.class);
        shows(cost, "300元", "钢琴启蒙", "李小红");
        page.findViewById(R.id.llSurplusMore).performClick();
        Activity surplus = next(SurplusStatisticsActivity.class);
        shows(surplus, "少儿舞蹈", "钢琴启蒙", "800", "500");
    }

    @Test
    public void salesStatisticsShowOrdersAndFollowUpsAndZerosForAnEmptyPeriod() {
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "统计");
        click(main.getWindow().getDecorView(), "销售");
        View page = page(main, SalesStatisticsFragment.class);
        // Turnover is 800 + 1200 = 2000 from two paying students, and the two follow-ups give a
        // count of 2.
        waitFor("the figures", () -> text(page, R.id.tvTurnoverAmount).equals("2000") && text(page, R.id.tvPursuitNum).equals("2"));
        assertEquals("2", text(page, R.id.tvTurnoverPuserNum));
        assertEquals("1", text(page, R.id.tvPursuitPuserNum));

        page.findViewById(R.id.llTurnoverMore).performClick();
        Activity turnover = next(TurnoverStatisticsActivity.class);
        shows(turnover, "王老师", "800", "李老师", "1200");
        page.findViewById(R.id.llPursuitMore).performClick();
        Activity pursuit = next(PursuitStatisticsActivity.class);
        shows(pursuit, "王老师", "2", "李老师");

        // Every record was created now, so last month holds no follow-ups. The turnover section
        // keeps its own period and still shows 2000.
        choose(page, R.id.rgPursuit, "上月");
        waitFor("last month", () -> text(page, R.id.tvPursuitNum).equals("0"));
        assertEquals("0", text(page, R.id.tvPursuitPuserNum));
        assertEquals("2000", text(page, R.id.tvTurnoverAmount));
    }

    @Test
    public void aPeriodChangesOnlyItsOwnSection() {
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "统计");
        View page = page(main, ConsumeStatisticsFaragment.class);
        // Both sections must be loaded first, because only the consume section's period is changed
        // below.
        waitFor("the figures", () -> text(page, R.id.tvPlanCourseConsume).equals("2") && text(page, R.id.tvReserveNumTotal).equals("2"));
        choose(page, R.id.rgConsumeCourse, "上月");
        // With nothing last month the planned count is 0, and the rate then reads 0.0%.
        waitFor("last month", () -> text(page, R.id.tvPlanCourseConsume).equals("0"));
        assertEquals("0.0%", text(page, R.id.tvCourseConsumeRate));
        // The reservation total belongs to another section, so it keeps its value of 2.
        assertEquals("2", text(page, R.id.tvReserveNumTotal));
        choose(page, R.id.rgConsumeCourse, "近30天");
        // Switching back to the 30-day period brings the two lessons back.
        waitFor("thirty days", () -> text(page, R.id.tvPlanCourseConsume).equals("2"));
    }

    /** Waits until the screen shows all the texts. */
    private static void shows(Activity screen, String... wanted) {
        // waitFor's failure is rethrown with the wanted texts and those actually on screen, so a
        // failure shows what was missing.
        try {
            waitFor("the rows", () -> texts(screen.getWindow().getDecorView()).containsAll(List.of(wanted)));
        } catch (AssertionError e) {
            throw new AssertionError(List.of(wanted) + " not in " + texts(screen.getWindow().getDecorView()), e);
        }
    }

    /** Picks the period of a section: its radio button takes the tap. */
    private static void choose(View page, int section, String period) {
        // Every section has its own rgDate under the same id, so the lookup is scoped to the
        // section first. Every button whose text matches is clicked, and an unknown period clicks
        // nothing.
        ViewGroup periods = page.findViewById(section).findViewById(R.id.rgDate);
        for (int i = 0; i < periods.getChildCount(); i++) {
            if (period.equals(((TextView) periods.getChildAt(i)).getText().toString())) {
                periods.getChildAt(i).performClick();
            }
        }
        // Runs the main looper's pending work, so the click's reload has started before the caller
        // waits.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Stores a record made now, as the job that writes it would leave it. */
    private void store(String kind, String json) {
        JSONObject record = JSON.parseObject(json);
        // Every record gets brand and place 1 and the current time, which puts it in the current
        // periods and keeps it out of 上月. Locale.ROOT keeps the digits ASCII whatever the default
        // locale is.
        record.put("brandId", "1");
        record.put("placeId", "1");
        record.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        record.put("createDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        server.records(kind).add(record);
    }

    /** The view of the statistics page of that type. */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // The page exists only once the tab's child fragments are attached and have views, so the
        // lookup is repeated until it succeeds.
        waitFor("the page", () -> find(main, type) != null);
        return find(main, type).getView();
    }

    private static Fragment find(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // getChildFragmentManager throws for a fragment that is not attached, so such tabs
            // contribute an empty list. The statistics pages are children of a tab, not of the
            // activity.
            for (Fragment fragment : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                // Fragments without a view are skipped, because page() returns the view for
                // findViewById.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Throws NullPointerException when the id is missing under root, and ClassCastException
        // when the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
