/*
 * Runs a student's later jobs through the app's screens against the server: stopping, refunding
 * and ending a course package, parent communication and growth records, renewal reminders,
 * students without lessons, and leave requests. Most of the walking is done by StudentJobsTest's
 * static helpers, which this class points at its own server before each test. students logs in,
 * adds the students and opens the first one's detail. It also sets main, which more needs to reach
 * the 更多 grid. Each test then checks both the screens and the server records that its steps
 * changed.
 */
package com.pritatec.art;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.presale.PresaleStaffListActivity;
import com.pritatec.art.module.yxl.course.CourseListActivity;
import com.pritatec.art.module.yxl.course_order.DropCourseActivity;
import com.pritatec.art.module.yxl.course_order.FinishCourseActivity;
import com.pritatec.art.module.yxl.course_order.RestoreCourseActivity;
import com.pritatec.art.module.yxl.course_order.StopCourseActivity;
import com.pritatec.art.module.yxl.s_communicate.EditCommunicateActivity;
import com.pritatec.art.module.yxl.s_communicate.StudentCommunicateFragment;
import com.pritatec.art.module.yxl.s_grow_up.EditGrowUpActivity;
import com.pritatec.art.module.yxl.s_grow_up.GrowUpDetailActivity;
import com.pritatec.art.module.yxl.s_grow_up.GrowUpListActivity;
import com.pritatec.art.module.yxl.s_grow_up.StudentGrowUpFragment;
import com.pritatec.art.module.yxl.s_leave.AddLeaveActivity;
import com.pritatec.art.module.yxl.s_leave.LeaveDetailActivity;
import com.pritatec.art.module.yxl.s_leave.LeaveListActivity;
import com.pritatec.art.module.yxl.studet.NotReceiveStudentListActivity;
import com.pritatec.art.module.yxl.studet.RenewalStudentListActivty;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;
import com.pritatec.art.module.yxl.studet.StudentCourseDetailActivity;
import com.pritatec.art.module.yxl.studet.StudentDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static com.pritatec.art.StudentJobsTest.addStudent;
import static com.pritatec.art.StudentJobsTest.card;
import static com.pritatec.art.StudentJobsTest.enroll;
import static com.pritatec.art.StudentJobsTest.find;
import static com.pritatec.art.StudentJobsTest.giveBack;
import static com.pritatec.art.StudentJobsTest.openPackage;
import static com.pritatec.art.StudentJobsTest.openStudents;
import static com.pritatec.art.StudentJobsTest.packageMenu;
import static com.pritatec.art.StudentJobsTest.root;
import static com.pritatec.art.StudentJobsTest.storeCourses;
import static com.pritatec.art.StudentJobsTest.student;
import static com.pritatec.art.StudentJobsTest.tap;
import static com.pritatec.art.StudentJobsTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A package's stop, refund and end; parents, growth, renewals, absence and leave (phone-sized screen). */
@Config(qualifiers = "w360dp-h780dp")
public class StudentCourseJobsTest extends AppTestBase {

    /**
     * Set only by students(). more() reads it, so any test that calls more() must call students()
     * first.
     */
    private MainActivity main;

    @Before
    public void shareServer() {
        // current is a static field of the other test class. Pointing it at this test's server
        // before each test keeps the shared helpers on the records this test stores and reads.
        StudentJobsTest.current = server;
    }

    /** Logs in, adds the students through 学员 → 新增, and opens the first one's detail. */
    private StudentDetailActivity students(String... names) {
        main = login();
        SelectStudentActivity list = openStudents(main);
        for (int i = 0; i < names.length; i++) {
            // Phone numbers differ by index: 13900000010 for the first name and 13900000011 for
            // the second. Ten or more names would produce twelve-digit numbers.
            addStudent(list, names[i], "1390000001" + i);
        }
        // The detail opened is always the first name's.
        click(root(list), names[0]);
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        // the 课程班级 page's answers handled, before a test turns to another page
        waitFor("the detail", () -> texts(root(detail)).contains(names[0]) && texts(detail.findViewById(R.id.rvCourseTypeList)).contains("全部") && loaded(detail));
        return detail;
    }

    /** 首页 → 更多 → the item. */
    private void more(String item) {
        // Needs main, which students() sets.
        click(root(main), "更多");
        AllFunctionActivityKT all = next(AllFunctionActivityKT.class);
        waitFor("the grid", () -> texts(root(all)).contains(item));
        click(root(all), item);
    }

    /** The view of the detail's tab page of that kind (the pages share their ids). */
    private static View page(StudentDetailActivity detail, Class<?> kind) {
        // Searches the activity's own fragments and returns the first one of the kind. The pages
        // share their ids, so callers must look inside the returned view, and a missing page fails
        // with its name.
        for (androidx.fragment.app.Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Sets the text directly, with no focus or key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void suspendAndResumeCourse() {
        storeCourses(this);
        StudentDetailActivity detail = enroll(students("李小明"), "素描基础");
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        StudentCourseDetailActivity screen = openPackage(detail, "素描基础");
        packageMenu(screen, "停课");
        StopCourseActivity stop = next(StopCourseActivity.class);
        waitFor("the package", () -> texts(root(stop)).contains("素描基础"));
        // First a planned resume date is chosen without a date, which the save must refuse. The
        // no-date choice is then accepted.
        tap(stop, R.id.rbRecoveryDate);
        tap(stop, R.id.btnSave);
        // The save asks first, and confirming leads to the missing-date refusal asserted next.
        click(dialog(), "确定");
        assertEquals("请选择计划复课日期", ShadowToast.getTextOfLatestToast());
        tap(stop, R.id.rbRecoveryNull);
        tap(stop, R.id.btnSave);
        waitFor("the question", () -> texts(dialog()).contains("确认停课？"));
        click(dialog(), "确定");
        waitFor("the stop", stop::isFinishing);
        // Status 6 marks the stopped package and 1 the resumed one, as read back from the card
        // record.
        assertEquals("6", card.getString("status"));
        StudentJobsTest.tab(screen, "变更记录");
        // With no resume date, the change record reads 暂无复课日期.
        waitFor("the record", () -> texts(root(screen)).contains("暂无复课日期"));
        packageMenu(screen, "复课");
        RestoreCourseActivity restore = next(RestoreCourseActivity.class);
        tap(restore, R.id.rbRecoveryNow);
        tap(restore, R.id.btnSave);
        waitFor("the restore", restore::isFinishing);
        assertEquals("1", card.getString("status"));
    }

    @Test
    public void refundCourse() {
        storeCourses(this);
        StudentDetailActivity detail = enroll(students("李小明"), "素描基础");
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        StudentCourseDetailActivity screen = openPackage(detail, "素描基础");
        // The menu label is matched as written, including its trailing space.
        packageMenu(screen, "退课 ");
        DropCourseActivity drop = next(DropCourseActivity.class);
        waitFor("the package", () -> texts(root(drop)).contains("素描基础"));
        type(drop, R.id.etFeeTotal, "800");
        type(drop, R.id.etRemark, "搬家");
        tap(drop, R.id.btnSave);
        // Confirming without an approver is refused with a toast.
        click(dialog(), "确定");
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        tap(drop, R.id.llCheckEmployeId);
        PresaleStaffListActivity staff = next(PresaleStaffListActivity.class);
        waitFor("the staff", () -> texts(root(staff)).contains("王老师"));
        click(root(staff), "王老师");
        // giveBack carries the staff choice back to the refund screen before the second save.
        giveBack(drop, staff);
        tap(drop, R.id.btnSave);
        waitFor("the question", () -> texts(dialog()).contains("确认退课？"));
        click(dialog(), "确定");
        waitFor("the refund", drop::isFinishing);
        // A refund leaves status 5 with zero remaining hours and amount, and the refund record
        // keeps the 800 typed in.
        assertEquals("5", card.getString("status"));
        assertEquals("0 0", card.getString("courseExpendUnused") + " " + card.getString("courseExpendUnusedAmount"));
        assertEquals("800", server.records("Refund").get(0).getString("refundMoney"));
        StudentJobsTest.tab(screen, "变更记录");
        waitFor("the record", () -> texts(root(screen)).contains("800元"));
        // A refunded package no longer offers its menu.
        waitFor("the menu hidden", () -> screen.findViewById(R.id.llMenu).getVisibility() == View.GONE);
    }

    @Test
    public void finishCourse() {
        storeCourses(this);
        StudentDetailActivity detail = enroll(students("李小明"), "素描基础");
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        StudentCourseDetailActivity screen = openPackage(detail, "素描基础");
        packageMenu(screen, "结课");
        FinishCourseActivity finish = next(FinishCourseActivity.class);
        waitFor("the package", () -> texts(root(finish)).contains("素描基础"));
        // The screen's texts are the assertion message, so a failure shows what the screen held.
        assertTrue(texts(root(finish)).toString(), texts(root(finish)).contains("￥100.00"));
        type(finish, R.id.etRemark, "学完");
        tap(finish, R.id.btnSave);
        waitFor("the question", () -> texts(dialog()).contains("确认结课？"));
        click(dialog(), "确定");
        waitFor("the end", finish::isFinishing);
        // Ending leaves status 2 with zero hours and amount. The typed remark lands on the newest
        // change record, which is the last one in the list.
        assertEquals("2", card.getString("status"));
        assertEquals("0 0", card.getString("courseExpendUnused") + " " + card.getString("courseExpendUnusedAmount"));
        JSONObject change = server.records("ChangeRecord").get(server.records("ChangeRecord").size() - 1);
        assertEquals("学完", change.getString("remark"));
        waitFor("the menu hidden", () -> screen.findViewById(R.id.llMenu).getVisibility() == View.GONE);
    }

    @Test
    public void recordAndDeleteCommunication() {
        StudentDetailActivity detail = students("李小明");
        StudentJobsTest.tab(detail, "沟通记录");
        page(detail, StudentCommunicateFragment.class).findViewById(R.id.btnAdd).performClick();
        EditCommunicateActivity edit = next(EditCommunicateActivity.class);
        type(edit, R.id.etContent, "家长希望加课");
        tap(edit, R.id.btnSave);
        // Saving before a next contact time is chosen is refused.
        assertEquals("请选择下次沟通时间", ShadowToast.getTextOfLatestToast());
        tap(edit, R.id.llCommunTime);
        // Accepts the time picker's preset value.
        click(dialog(), "确定");
        tap(edit, R.id.llCommunType);
        waitFor("the ways", () -> texts(dialog()).contains("微信"));
        click(dialog(), "微信");
        tap(edit, R.id.btnSave);
        waitFor("the save", edit::isFinishing);
        // Returns to the detail, where the saved record must appear.
        StudentJobsTest.backTo(detail);
        waitFor("the record", () -> texts(root(detail)).contains("家长希望加课"));
        assertTrue(find(root(detail), "微信") != null);
        // There is only one record, so the page's ivEdit is that record's edit button.
        page(detail, StudentCommunicateFragment.class).findViewById(R.id.ivEdit).performClick();
        EditCommunicateActivity again = next(EditCommunicateActivity.class);
        assertTrue(texts(root(again)).contains("微信"));
        type(again, R.id.etContent, "家长希望周末加课");
        tap(again, R.id.btnSave);
        waitFor("the change", again::isFinishing);
        // Editing changes the existing record at index 0 rather than adding a new one.
        assertEquals("家长希望周末加课", server.records("ReturnVisit").get(0).getString("content"));
        StudentJobsTest.backTo(detail);
        waitFor("the changed record", () -> texts(root(detail)).contains("家长希望周末加课"));
        page(detail, StudentCommunicateFragment.class).findViewById(R.id.ivEdit).performClick();
        EditCommunicateActivity remove = next(EditCommunicateActivity.class);
        tap(remove, R.id.btnDelete);
        waitFor("the question", () -> texts(dialog()).contains("确认删除沟通？"));
        click(dialog(), "确定");
        waitFor("the removal", remove::isFinishing);
        // Deleting removes the record from the server's list.
        assertTrue(server.records("ReturnVisit").isEmpty());
    }

    @Test
    public void growthRecordsForStudentAndClass() {
        StudentDetailActivity detail = students("李小明", "张小红");
        StudentJobsTest.tab(detail, "成长时光");
        page(detail, StudentGrowUpFragment.class).findViewById(R.id.btnAdd).performClick();
        EditGrowUpActivity edit = next(EditGrowUpActivity.class);
        tap(edit, R.id.btnSave);
        // Empty content is refused before anything is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etRemark, "第一次完成静物素描");
        tap(edit, R.id.btnSave);
        waitFor("the save", edit::isFinishing);
        StudentJobsTest.backTo(detail);
        waitFor("the record", () -> texts(root(detail)).contains("第一次完成静物素描"));
        String picture = com.pritatec.art.base.MyApplication.qn_base_url + "placeholder.png";
        // Two picture entries are put into the saved record, so the detail below shows two
        // thumbnails and the viewer has a second page.
        server.records("Track").get(0).put("imageList", new com.alibaba.fastjson.JSONArray().fluentAdd(picture).fluentAdd(picture));

        more("成长");
        GrowUpListActivity list = next(GrowUpListActivity.class);
        waitFor("the list", () -> texts(root(list)).contains("学员：李小明"));
        // The list labels each row by student, as 学员：….
        click(root(list), "学员：李小明");
        GrowUpDetailActivity shown = next(GrowUpDetailActivity.class);
        waitFor("the detail", () -> texts(root(shown)).contains("第一次完成静物素描"));
        // the picture viewer pages to the second picture, whose thumbnail becomes its source
        androidx.recyclerview.widget.RecyclerView pictures = shown.findViewById(R.id.rvImageList);
        waitFor("the pictures", () -> pictures.getChildCount() == 2);
        pictures.getChildAt(0).performClick();
        // Tapping a thumbnail opens the viewer as a dialog that holds a ViewPager.
        waitFor("the viewer", () -> dialog() != null);
        ((androidx.viewpager.widget.ViewPager) find(dialog(), androidx.viewpager.widget.ViewPager.class)).setCurrentItem(1);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) find(dialog(), androidx.viewpager.widget.ViewPager.class)).getCurrentItem());
        // The viewer is closed so that later dialog() calls find the edit's confirmation instead.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        tap(shown, R.id.btnEdit);
        EditGrowUpActivity change = next(EditGrowUpActivity.class);
        type(change, R.id.etRemark, "完成静物素描两幅");
        tap(change, R.id.btnSave);
        // Saving an existing record asks for confirmation first.
        click(dialog(), "确定");
        waitFor("the save", change::isFinishing);
        assertEquals("完成静物素描两幅", server.records("Track").get(0).getString("content"));
        tap(shown, R.id.btnDelete);
        click(dialog(), "确定");
        // Deleting closes the detail and empties the server's Track list.
        waitFor("the removal", shown::isFinishing);
        assertTrue(server.records("Track").isEmpty());
    }

    @Test
    public void renewalRemindersForFewHoursLeft() {
        storeCourses(this);
        StudentDetailActivity detail = enroll(students("李小明", "张小红"), "水彩入门");
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        // Three remaining hours put the package under the warning threshold, and lowering the
        // threshold to 2 below takes it off the list again.
        card.put("courseExpendUnused", "3");
        // the same package of a student of another campus
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "81").fluentPut("puserId", "81").fluentPut("trueName", "沈嘉禾").fluentPut("placeId", "2"));
        server.records("UserCard").add(card.clone().fluentPut("id", "82").fluentPut("userCardId", "82").fluentPut("puserId", "81")
                .fluentPut("trueName", "沈嘉禾").fluentPut("placeId", "2"));
        more("课时不足");
        RenewalStudentListActivty renew = next(RenewalStudentListActivty.class);
        waitFor("the list", () -> texts(root(renew)).contains("剩余课时：3 课时"));
        // The row also shows the student number held on the server's record.
        assertTrue(texts(root(renew)).contains("学号：" + student(this, "李小明").getString("puNo")));
        assertFalse(texts(root(renew)).contains("沈嘉禾"));
        View remind = renew.findViewById(R.id.llBottom).findViewById(R.id.btnRemind);
        remind.performClick();
        // Reminding with nothing selected is refused.
        waitFor("the refusal", () -> "请选择学员".equals(ShadowToast.getTextOfLatestToast()));
        renew.findViewById(R.id.rvStudentList).findViewById(R.id.btnSelectAll).performClick();
        // Lets the select-all change settle before the reminder reads the selection.
        StudentJobsTest.settle(root(renew));
        remind.performClick();
        waitFor("the question", () -> texts(dialog()).contains("将通过微信公众号发送消息通知"));
        click(dialog(), "发送提醒");
        // Sending stamps today's date into the card's renewNoticeDate.
        waitFor("the reminder", () -> today().equals(card.getString("renewNoticeDate")));
        click(root(renew), "续费");
        CourseListActivity courses = next(CourseListActivity.class);
        // The student is passed to the course list in the intent under KEY_STUDENT_BEAN.
        assertEquals("李小明", ((com.pritatec.art.bean.StudentBean) courses.getIntent().getSerializableExtra("KEY_STUDENT_BEAN")).trueName);
        // the course list loads its types, then their courses: a loading popup of it that came after 预警设置's would hide that one
        waitFor("the courses", () -> texts(root(courses)).contains("水彩入门") && loaded(courses));
        click(root(renew), "预警设置");
        waitFor("the threshold", () -> find(dialog(), EditText.class) != null);
        ((EditText) find(dialog(), EditText.class)).setText("2");
        // A threshold of 2 leaves the 3-hour package above the line, so the student drops off the
        // list.
        click(dialog(), "确定");
        waitFor("the empty list", () -> !texts(root(renew)).contains("李小明"));
        // The threshold is stored in PlaceConfig's renew group, as the first entry's configValue.
        JSONObject renewal = server.records("PlaceConfig").stream().filter(group -> "renew".equals(group.getString("type"))).findFirst().get();
        assertEquals("2", renewal.getJSONArray("list").getJSONObject(0).getString("configValue"));
    }

    @Test
    public void studentsWithoutLessons() {
        StudentDetailActivity detail = students("李小明", "张小红");
        // The second student has a lesson today, so they do not count as without lessons.
        server.records("Reserve").add(new JSONObject().fluentPut("puserId", student(this, "张小红").getString("puserId"))
                .fluentPut("reserveDate", today()).fluentPut("reserveStatus", "2"));
        // Forty days ago is past the 30-day mark, so the first student is listed with that date as
        // the last lesson.
        String longAgo = LocalDate.now().minusDays(40).toString();
        server.records("Reserve").add(new JSONObject().fluentPut("puserId", student(this, "李小明").getString("puserId"))
                .fluentPut("reserveDate", longAgo).fluentPut("reserveStatus", "2"));
        // 20 more without lessons: a second page of one
        for (int i = 1; i <= 20; i++) {
            // The HashMap copy keeps these puts off the first student's record, and each copy gets
            // its own id and name.
            server.records("PlaceUser").add(new JSONObject(new java.util.HashMap<>(student(this, "李小明")))
                    .fluentPut("id", "n" + i).fluentPut("puserId", "n" + i).fluentPut("trueName", "学员" + i));
        }
        // Closes the detail so that the 更多 grid is reached from the main screen.
        detail.finish();
        more("未上课学员");
        NotReceiveStudentListActivity list = next(NotReceiveStudentListActivity.class);
        waitFor("the list", () -> texts(root(list)).contains("李小明"));
        assertTrue(texts(root(list)).containsAll(java.util.List.of("30天未上课", "最近上课日期：" + longAgo)));
        assertFalse(texts(root(list)).contains("张小红"));
        list.findViewById(R.id.rvStudentList).findViewById(R.id.btnSelectAll).performClick();
        tap(list, R.id.btnRemind);
        waitFor("the question", () -> texts(dialog()).contains("将通过微信公众号发送消息通知"));
        click(dialog(), "发送提醒");
        waitFor("the reminder", () -> today().equals(student(this, "李小明").getString("lastNoticeDate")));

        // the second page refused once (a wrong sign), then pulled up for again
        String appKey = MyApplication.app_key;
        // A wrong app_key makes the server refuse the next page with 签名错误. The key is put back
        // before the retry, so the second pull succeeds.
        MyApplication.app_key = "wrong";
        pullUp(list);
        waitFor("the refusal", () -> texts(dialog()).contains("签名错误"));
        MyApplication.app_key = appKey;
        click(dialog(), "确定");
        pullUp(list);
        // 学员20 appears only once the second page has loaded.
        waitFor("the second page", () -> loaded(list));
        assertTrue(texts(root(list)).toString(), texts(root(list)).contains("学员20"));
    }

    /** Once the list has settled, scrolls it to its end, drags it up and lets go, as a user asks a list for more. */
    private static void pullUp(Activity screen) {
        // Advances the main looper's clock by a second, so earlier loading has finished before the
        // gesture.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = screen.findViewById(R.id.rvStudentList);
        // The pull-up asks for more only when the list is at its end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        View layout = screen.findViewById(R.id.refresh_layout);
        long now = android.os.SystemClock.uptimeMillis();
        // The drag runs from 20 px above the bottom to 20 px from the top in 40 px steps. A 700 px
        // layout gives the press at 680, moves at 640, 600, …, 40, and the release at 20, all with
        // one timestamp.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, layout.getHeight() - 20, 0));
        for (int y = layout.getHeight() - 60; y >= 20; y -= 40) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 20, 0));
        idle();
    }

    @Test
    public void requestAndApproveLeave() {
        storeCourses(this);
        // The detail is closed at once, because only the added student is needed.
        students("李小明").finish();
        String lessonDay = LocalDate.now().plusMonths(6).toString();
        // The student joins class 31, whose one lesson is six months ahead, far outside a leave of
        // one day.
        server.records("ClassUser").add(new JSONObject().fluentPut("classId", "31").fluentPut("puserId", student(this, "李小明").getString("puserId")));
        server.records("Plan").add(new JSONObject().fluentPut("id", "41").fluentPut("planId", "41").fluentPut("classId", "31")
                .fluentPut("className", "素描一班").fluentPut("scheduleDate", lessonDay).fluentPut("scheduleStartTime", "10:00")
                .fluentPut("scheduleEndTime", "11:30").fluentPut("employeId", "1"));
        more("代请假");
        LeaveListActivity leaves = next(LeaveListActivity.class);
        tap(leaves, R.id.btnAdd);
        AddLeaveActivity add = next(AddLeaveActivity.class);
        tap(add, R.id.llStudent);
        SelectStudentActivity pick = next(SelectStudentActivity.class);
        waitFor("the students", () -> texts(root(pick)).contains("李小明"));
        click(root(pick), "李小明");
        giveBack(add, pick);
        tap(add, R.id.llLeaveType);
        waitFor("the types", () -> texts(dialog()).contains("病假"));
        click(dialog(), "病假");
        tap(add, R.id.llStartDate);
        // Both dates keep the picker's preset, so the leave covers no lesson and saving is
        // refused.
        click(root(add), "确定");
        tap(add, R.id.llEndDate);
        click(root(add), "确定");
        waitFor("the day's lessons", () -> loaded(add));
        tap(add, R.id.btnSave);
        assertEquals("请假期间无课程", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.llEndDate);
        // Rolls the end-date wheel before confirming, so that the period reaches the lesson.
        StudentJobsTest.wheelUp(root(add));
        click(root(add), "确定");
        waitFor("the lessons", () -> texts(root(add)).contains("素描一班"));
        // The lesson row names its teacher after a full-width colon; the plan belongs to employee
        // 1.
        assertTrue(texts(root(add)).toString(), texts(root(add)).stream().anyMatch(t -> t.endsWith("：王老师")));
        tap(add, R.id.btnSave);
        waitFor("the answer", () -> texts(dialog()).contains("请假提交成功"));
        click(dialog(), "确定");
        // Hands the add screen's result back to the list, where the new leave must appear.
        giveBack(leaves, add);
        waitFor("the leave", () -> texts(root(leaves)).contains("请假人：李小明"));
        click(root(leaves), "请假人：李小明");
        LeaveDetailActivity leave = next(LeaveDetailActivity.class);
        assertTrue(texts(root(leave)).contains("请假类型：病假"));
        // Approving sets the leave's status to 1 on the server.
        tap(leave, R.id.btnSave);
        waitFor("the approval", () -> "1".equals(server.records("UserLeave").get(0).getString("status")));
    }
}
