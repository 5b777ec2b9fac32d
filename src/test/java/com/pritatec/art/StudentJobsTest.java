/*
 * Drives the app's student, enrollment, class and course-package screens in Robolectric by tapping
 * views and dialog items, against an in-process server. That server's record lists (PlaceUser,
 * UserCard, ClassUser, Coursecost, Reserve and others) are seeded before a flow and read back
 * after it. The static helpers chain screens: storeCourses seeds records, openStudents and
 * addStudent create students, enroll buys a package, and openPackage and packageMenu reach a
 * package's actions. Each helper ends on the screen the next one starts from, so calls must follow
 * the on-screen order, beginning with login. The static field current is set before every test, so
 * static helpers without a test argument, such as courseType, can read the running test's server.
 */
package com.pritatec.art;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.presale.PresaleStaffListActivity;
import com.pritatec.art.module.yxl.classes.ClassesListActivity;
import com.pritatec.art.module.yxl.course.CourseListActivity;
import com.pritatec.art.module.yxl.course_order.BuyCourseActivity;
import com.pritatec.art.module.yxl.course_order.CourseNumManageActivity;
import com.pritatec.art.module.yxl.studet.CourseFeeDeductionActivity;
import com.pritatec.art.module.yxl.studet.EditStudentActivity;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;
import com.pritatec.art.module.yxl.studet.StudentCourseDetailActivity;
import com.pritatec.art.module.yxl.studet.StudentDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Students, enrolling, classes and course packages (on a phone-sized screen, where the detail's tabs have room). */
@Config(qualifiers = "w360dp-h780dp")
public class StudentJobsTest extends AppTestBase {

    /** The stand-in of the running test, for the helpers the other class of these jobs shares. */
    static apiserver.ApiServer current;

    /**
     * Runs before each test, so current never points at the previous test's server when courseType
     * reads it.
     */
    @Before
    public void shareServer() {
        current = server;
    }

    /** Taps the view of the id, as a user does, and lets what it posts run (buttons take one tap per 200 ms). */
    static void tap(Activity screen, int id) {
        // performClick alone only queues the screen's reaction; the looper must be advanced for it
        // to happen.
        screen.findViewById(id).performClick();
        // 300 ms is more than the 200 ms spacing the buttons require, so two tap calls in a row
        // both register, and anything the click posted has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    static String today() {
        // Locale.ROOT keeps the digits ASCII whatever the default locale; the result is compared
        // with workStartDate and the "入班时间:" line.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Two courses of type 班课 with a fee option (Coursecost) each, and their classes (two of the first), as the course screens store them. */
    static void storeCourses(AppTestBase test) {
        // Each row holds course id, course name, fee-option id, option name, hours and amount; for
        // example, course 11 素描基础 has option 21 of 20 hours for 2000.
        String[][] courses = {{"11", "素描基础", "21", "素描20课时", "20", "2000"}, {"12", "水彩入门", "22", "水彩10课时", "10", "1500"}};
        for (String[] c : courses) {
            // The option's id is stored under both id and courseCostId, and price 100 per hour is
            // what later fee figures are built on (5 added hours show as ￥500.00).
            test.server.records("Coursecost").add(new JSONObject().fluentPut("id", c[2]).fluentPut("courseCostId", c[2]).fluentPut("courseId", c[0])
                    .fluentPut("courseCostName", c[3]).fluentPut("courseCostType", "1").fluentPut("courseCostNum", c[4]).fluentPut("amount", c[5])
                    .fluentPut("price", "100").fluentPut("courseCostRange", "12").fluentPut("courseCostOption", "month").fluentPut("status", "1"));
            // Both courses get courseType "1", so both sit under the same type tab on the course
            // list.
            test.server.records("Course").add(new JSONObject().fluentPut("id", c[0]).fluentPut("courseId", c[0]).fluentPut("courseName", c[1])
                    .fluentPut("courseType", "1").fluentPut("courseTypeStr", "班课").fluentPut("status", "1"));
        }
        // Rows are class id, class name and course id: classes 31 and 33 belong to course 11, and
        // 32 to course 12. So a class list for 素描基础 offers 素描一班 and 素描二班 but not 水彩一班.
        String[][] classes = {{"31", "素描一班", "11"}, {"32", "水彩一班", "12"}, {"33", "素描二班", "11"}};
        for (String[] c : classes) {
            test.server.records("Classes").add(new JSONObject().fluentPut("id", c[0]).fluentPut("classId", c[0])
                    .fluentPut("className", c[1]).fluentPut("courseId", c[2]).fluentPut("courseType", "1")
                    .fluentPut("status", "1").fluentPut("statusStr", "开班"));
        }
    }

    /** 首页 → 学员. */
    static SelectStudentActivity openStudents(MainActivity main) {
        // Expects main to be the screen on top; the returned list is the one every later student
        // helper works on.
        click(root(main), "学员");
        return next(SelectStudentActivity.class);
    }

    /** 新增 → name and one contact (relation from the server, a mobile) → 保存. */
    static void addStudent(SelectStudentActivity list, String name, String mobile) {
        // The list must still be on top, since the 新增 tap opens the edit screen that next takes.
        click(root(list), "新增");
        EditStudentActivity edit = next(EditStudentActivity.class);
        ((EditText) edit.findViewById(R.id.etTrueName)).setText(name);
        click(root(edit), "添加联系人");
        // The relation choices arrive from the server, so the dialog is awaited with a known entry
        // before it is clicked.
        tap(edit, R.id.llRelationType);
        waitFor("the relations", () -> texts(dialog()).contains("妈妈"));
        click(dialog(), "妈妈");
        ((EditText) edit.findViewById(R.id.etPhone)).setText(mobile);
        // The name, a relation and a mobile are all filled in before saving; with any missing, the
        // screen shows a toast and stays open, and the wait below would fail.
        tap(edit, R.id.btnSave);
        waitFor("the student saved", edit::isFinishing);
        // The list refreshes after the edit screen closes; waiting for the name keeps later clicks
        // on it from missing.
        waitFor("the list", () -> texts(root(list)).contains(name));
    }

    static JSONObject student(AppTestBase test, String name) {
        // Scans the stored students in insertion order and returns the first whose trueName
        // matches, so with duplicate names only the first is found.
        for (JSONObject record : test.server.records("PlaceUser")) {
            if (name.equals(record.getString("trueName"))) {
                return record;
            }
        }
        // Returns null when no record has the name, which the delete test relies on after removing
        // a student.
        return null;
    }

    /** Types a keyword into the search bar and searches. */
    static void search(Activity screen, String keyword) {
        EditText box = screen.findViewById(R.id.ed_search);
        box.setText(keyword);
        // The search runs on the keyboard's done action, so the keyword must already be in the box
        // when the action is sent.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The user comes back to a screen that another one covered: it pauses and resumes. */
    static void backTo(Activity screen) {
        // Pausing first keeps the lifecycle in order, since resume is only reached from a paused
        // screen.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        // Goes through Activity's non-public performResume(boolean, String) with false and the
        // reason "back", so the screen's own onResume work, such as reloading, runs as on a real
        // return.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "back"));
        // Runs the reloads that resuming posted before the caller starts waiting on the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the avatar and hands back from the gallery a real image file, as the picker does (it takes one open per 600 ms). */
    static void pickAvatar(EditStudentActivity edit) throws Exception {
        // The picker library keeps its last open time in a static field, so a test that runs soon
        // after another pick could otherwise be refused.
        java.lang.reflect.Field lastOpen = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // Setting it 600 ms into the past makes this open count as the first in its window.
        lastOpen.setLong(null, android.os.SystemClock.elapsedRealtime() - 600);
        tap(edit, R.id.llAvatarUrl);
        // Takes the picker launch the edit screen recorded, so its result can be delivered to the
        // same request.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Removes the application-level start recorded alongside it, so it is not left queued for
        // a later getNextStartedActivity check.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A 64 × 64 RGB image written as PNG gives the upload a real, decodable file rather than
        // an empty path.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "student.png");
        javax.imageio.ImageIO.write(image, "png", file);
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        // Path and real path are both set to the same file, so whichever one the screen reads
        // points at it.
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> chosen = new java.util.ArrayList<>();
        chosen.add(media);
        // Delivers RESULT_OK with the one-item list in the library's own result format; the edit
        // screen then uploads it and tags ivAvatarUrl with the returned address.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, com.luck.picture.lib.basic.PictureSelector.putIntentResult(chosen));
    }

    /** Hands the picker's result back to the screen that started it. */
    static void giveBack(Activity caller, Activity picker) {
        // The picker finishes only after the item is clicked and its result is set, so waiting
        // first makes the code and data complete.
        waitFor("the pick", picker::isFinishing);
        // Uses the picker's own intent as the request, so the caller matches the result to the
        // launch it made.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** 报名续费 from the student's detail: first course, 新报, owner 王老师 → 确认报名 → 报名成功 → 查看详情. */
    static StudentDetailActivity enroll(StudentDetailActivity detail, String course) {
        // Waits until the name field is non-empty, i.e. the student has loaded, before starting
        // enrollment from this screen.
        waitFor("the student loaded", () -> ((android.widget.TextView) detail.findViewById(R.id.tvStudentName)).getText().length() > 0);
        click(root(detail), "报名续费");
        CourseListActivity courses = next(CourseListActivity.class);
        // The tab title comes from the stored records, not from the screen, so the right tab is
        // clicked whatever the stored course's type.
        String type = courseType(detail, course);
        waitFor("the course types", () -> texts(root(courses)).contains(type));
        // The first tab's courses must finish loading before another tab is clicked.
        waitFor("the first type's courses", () -> loaded(courses));
        click(root(courses), type);
        waitFor("the courses", () -> texts(root(courses)).contains(course));
        click(root(courses), course);
        BuyCourseActivity buy = next(BuyCourseActivity.class);
        // 新报 is chosen in the card-type dialog; without an enrollment method, saving only shows
        // 请选择报名方式.
        tap(buy, R.id.llUserCardType);
        click(dialog(), "新报");
        tap(buy, R.id.llTeacher);
        PresaleStaffListActivity staff = next(PresaleStaffListActivity.class);
        waitFor("the staff", () -> texts(root(staff)).contains("王老师"));
        click(root(staff), "王老师");
        // The chosen staff member reaches the buy screen only through this handed-back result.
        giveBack(buy, staff);
        tap(buy, R.id.btnSave);
        waitFor("the question", () -> texts(dialog()).contains("确认报名？"));
        click(dialog(), "确认");
        waitFor("the answer", () -> texts(dialog()).contains("报名成功"));
        click(dialog(), "查看详情");
        // 查看详情 opens a new detail screen; callers must use the returned one, not the detail they
        // passed in.
        return next(StudentDetailActivity.class);
    }

    /** The title of the stored course's type, the tab the course list shows it under. */
    static String courseType(Activity screen, String course) {
        // Finds the first Course named course and takes its courseType, e.g. 素描基础 gives "1"; get()
        // throws NoSuchElementException when no course matches.
        String type = current.records("Course").stream().filter(c -> course.equals(c.getString("courseName"))).findFirst().get().getString("courseType");
        // Then returns the title of the first CourseType record whose type equals that value,
        // again throwing if none matches.
        return current.records("CourseType").stream().filter(t -> type.equals(t.getString("type"))).findFirst().get().getString("title");
    }

    static JSONObject card(AppTestBase test, String puserId) {
        // Returns the first card of the student in insertion order, so after two enrollments it is
        // the earlier package; null if the student has none.
        for (JSONObject record : test.server.records("UserCard")) {
            if (puserId.equals(record.getString("puserId"))) {
                return record;
            }
        }
        return null;
    }

    /** Opens the first package on the student's 课程班级 tab. */
    static StudentCourseDetailActivity openPackage(StudentDetailActivity detail, String course) {
        waitFor("the package", () -> texts(root(detail)).contains(course));
        // findViewById returns the first llMenu in the detail's view tree, which opens the first
        // listed package.
        tap(detail, R.id.llMenu);
        return next(StudentCourseDetailActivity.class);
    }

    /** The package's menu item, once its detail has loaded. */
    static void packageMenu(StudentCourseDetailActivity screen, String item) {
        // The menu button becomes visible only after the package has loaded, so tapping earlier
        // could do nothing.
        waitFor("the menu", () -> screen.findViewById(R.id.llMenu).getVisibility() == View.VISIBLE);
        tap(screen, R.id.llMenu);
        waitFor("the actions", () -> texts(dialog()).contains(item));
        click(dialog(), item);
    }

    @Test
    public void findStudentByKeyword() {
        // Courses and classes must be stored before login, so the course and class pickers in the
        // filter find them.
        storeCourses(this);
        MainActivity main = login();
        SelectStudentActivity list = openStudents(main);
        addStudent(list, "李小明", "13900000011");
        addStudent(list, "张小红", "13900000012");
        // 筛选 by course (a package of it), class (a member of it) and adviser: 张小红 has all three; 王小刚 no adviser, 赵小芳 another class, 孙小军 another course
        String red = student(this, "张小红").fluentPut("adviserEmployeId", "1").getString("puserId");
        for (String[] other : new String[][]{{"91", "王小刚"}, {"92", "赵小芳"}, {"93", "孙小军"}}) {
            // Extra students are stored directly, in grouping "2", without going through the edit
            // screen.
            JSONObject stored = new JSONObject().fluentPut("id", other[0]).fluentPut("puserId", other[0]).fluentPut("trueName", other[1]).fluentPut("puserGrouping", "2");
            // Only 91 (王小刚) is stored without an adviser; 92 and 93 get adviser "1".
            server.records("PlaceUser").add(other[0].equals("91") ? stored : stored.fluentPut("adviserEmployeId", "1"));
        }
        // Rows are student, course and class: 张小红 and 91 take course 11 in class 31, 92 takes
        // course 11 in class 33, and 93 takes course 12 in class 31. So only 张小红 matches all three
        // filters.
        for (String[] in : new String[][]{{red, "11", "31"}, {"91", "11", "31"}, {"92", "11", "33"}, {"93", "12", "31"}}) {
            server.records("UserCard").add(new JSONObject().fluentPut("puserId", in[0]).fluentPut("courseId", in[1]));
            server.records("ClassUser").add(new JSONObject().fluentPut("puserId", in[0]).fluentPut("classId", in[2]));
        }
        tap(list, R.id.ll_filter);
        // The filter dialog stays open while each picker screen returns to it, so it is kept and
        // clicked again for every field.
        View filter = dialog();
        click(filter, "课程");
        CourseListActivity courses = next(CourseListActivity.class);
        waitFor("the courses", () -> texts(root(courses)).contains("素描基础"));
        click(root(courses), "素描基础");
        click(filter, "班级");
        ClassesListActivity classes = next(ClassesListActivity.class);
        waitFor("the classes", () -> texts(root(classes)).contains("素描一班"));
        click(root(classes), "素描一班");
        click(filter, "课程顾问");
        PresaleStaffListActivity staff = next(PresaleStaffListActivity.class);
        waitFor("the staff", () -> texts(root(staff)).contains("王老师"));
        click(root(staff), "王老师");
        // Checks that all three choices are shown in the filter before confirming.
        assertTrue(texts(filter).toString(), texts(filter).containsAll(List.of("素描基础", "素描一班", "王老师")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The confirm button is clicked directly, after the clock was advanced above.
        filter.findViewById(R.id.btnConfirm).performClick();
        // 李小明 matches none of the filters, so his disappearance shows the filtered list has
        // arrived.
        waitFor("the filtered list", () -> !texts(root(list)).contains("李小明"));
        // Keeps only the four candidate names among the shown texts, so other labels on the list
        // do not affect the comparison; of the four, only 张小红 must remain.
        assertEquals(List.of("张小红"), texts(root(list)).stream().filter(List.of("张小红", "王小刚", "赵小芳", "孙小军")::contains).collect(java.util.stream.Collectors.toList()));
        search(list, "小红");
        waitFor("the search", () -> loaded(list) && !texts(root(list)).contains("李小明"));
        assertTrue(texts(root(list)).contains("张小红"));
        click(root(list), "张小红");
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        waitFor("the detail", () -> texts(root(detail)).contains("张小红"));
        List<String> shown = texts(root(detail));
        assertTrue(shown.toString(), shown.containsAll(List.of("课程班级", "沟通记录", "成长时光")));
        click(root(detail), "联系");
        // A contact is shown as its relation, four spaces, then its mobile.
        waitFor("the contacts", () -> texts(dialog()).contains("妈妈    13900000012"));
    }

    @Test
    public void addStudentWithAdviserAndChannel() throws Exception {
        // The upload host and base URL point at the local server's /files path, so the avatar
        // upload goes there and the stored URL starts with the base URL.
        com.pritatec.art.base.MyApplication.qn_up_host = "http://127.0.0.1:" + server.port() + "/files";
        com.pritatec.art.base.MyApplication.qn_base_url = "http://127.0.0.1:" + server.port() + "/files/";
        MainActivity main = login();
        SelectStudentActivity list = openStudents(main);
        click(root(list), "新增");
        EditStudentActivity edit = next(EditStudentActivity.class);
        // Saving with nothing filled in shows the name check first.
        tap(edit, R.id.btnSave);
        assertEquals("请输入姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etTrueName)).setText("王小丽");
        // With a name but no contact, the contact check comes next.
        tap(edit, R.id.btnSave);
        assertEquals("至少添加一名联系人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(root(edit), "添加联系人");
        tap(edit, R.id.llRelationType);
        waitFor("the relations", () -> texts(dialog()).contains("爸爸"));
        click(dialog(), "爸爸");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("13900000013");
        pickAvatar(edit);
        // The tag turns into a String once the upload has answered; saving before that could leave
        // the avatar out.
        waitFor("the uploaded avatar", () -> edit.findViewById(R.id.ivAvatarUrl).getTag() instanceof String);
        tap(edit, R.id.llOriginId);
        waitFor("the channels", () -> texts(dialog()).contains("网络搜索"));
        click(dialog(), "网络搜索");
        tap(edit, R.id.llAdviserEmployeId);
        PresaleStaffListActivity staff = next(PresaleStaffListActivity.class);
        waitFor("the staff", () -> texts(root(staff)).contains("王老师"));
        click(root(staff), "王老师");
        giveBack(edit, staff);
        tap(edit, R.id.btnSave);
        waitFor("the save", edit::isFinishing);
        waitFor("the list", () -> texts(root(list)).contains("王小丽"));
        JSONObject stored = student(this, "王小丽");
        // Choosing 网络搜索 is expected to store channel id "2".
        assertEquals("2", stored.getString("originId"));
        // Choosing 王老师 stores employee id "1".
        assertEquals("1", stored.getString("adviserEmployeId"));
        assertEquals("13900000013", stored.getJSONArray("contactList").getJSONObject(0).getString("mobile"));
        assertTrue(stored.getString("avatarUrl"), stored.getString("avatarUrl").startsWith(com.pritatec.art.base.MyApplication.qn_base_url));
        click(root(list), "王小丽");
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        waitFor("the detail", () -> texts(root(detail)).contains("王小丽"));
        tap(detail, R.id.top_right_btn);
        click(dialog(), "编辑");
        EditStudentActivity again = next(EditStudentActivity.class);
        // Reopening the edit screen must show the channel's name again, worked out from the stored
        // id.
        waitFor("the channel", () -> texts(root(again)).contains("网络搜索"));
    }

    @Test
    public void editThenMoveToPoolAndDeleteStudents() {
        MainActivity main = login();
        SelectStudentActivity list = openStudents(main);
        addStudent(list, "李小明", "13900000011");
        addStudent(list, "张小红", "13900000012");
        click(root(list), "李小明");
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        waitFor("the detail", () -> texts(root(detail)).contains("李小明"));
        tap(detail, R.id.top_right_btn);
        click(dialog(), "编辑");
        EditStudentActivity edit = next(EditStudentActivity.class);
        ((EditText) edit.findViewById(R.id.etTrueName)).setText("李明");
        tap(edit, R.id.btnSave);
        waitFor("the save", edit::isFinishing);
        // The edit screen finishing does not by itself refresh the detail; resuming it makes it
        // reload and show the new name.
        backTo(detail);
        waitFor("the new name", () -> texts(root(detail)).contains("李明"));
        tap(detail, R.id.top_right_btn);
        click(dialog(), "放入公海");
        waitFor("the question", () -> texts(dialog()).contains("确认将学员移到公海？"));
        click(dialog(), "确定");
        waitFor("back to the list", detail::isFinishing);
        waitFor("the list without him", () -> !texts(root(list)).contains("李明"));
        // The student is looked up by the new name, and moving to the pool sets their grouping to
        // "0".
        assertEquals("0", student(this, "李明").getString("puserGrouping"));

        click(root(list), "张小红");
        StudentDetailActivity other = next(StudentDetailActivity.class);
        waitFor("the detail", () -> texts(root(other)).contains("张小红"));
        click(root(other), "联系");
        // Picking a contact and confirming starts a dial intent, recorded on the application.
        click(dialog(), "妈妈    13900000012");
        click(dialog(), "确定");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is sent as a tel: URI built from the stored mobile.
        assertEquals("tel:13900000012", dial.getDataString());
        tap(other, R.id.top_right_btn);
        click(dialog(), "删除");
        click(dialog(), "确定");
        waitFor("the removal", other::isFinishing);
        // Deleting removes the stored record, so the lookup gives null.
        assertNull(student(this, "张小红"));
    }

    @Test
    public void shownDetailTakesAnotherStudent() {
        MainActivity main = login();
        SelectStudentActivity list = openStudents(main);
        addStudent(list, "李小明", "13900000011");
        addStudent(list, "张小红", "13900000012");
        click(root(list), "李小明");
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        // Waits for the first student's pages to finish loading, so their late replies cannot be
        // mistaken for the second student's.
        waitFor("the detail", () -> texts(root(detail)).contains("李小明") && loaded(detail));
        // the shown screen is handed a new intent for another student, as the system does for a reused screen
        Intent other = new Intent(detail, StudentDetailActivity.class).putExtra(StudentDetailActivity.KEY_STUDENT_ID, student(this, "张小红").getString("puserId"));
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause, new intent and resume run in the system's order for a screen that is reused while
        // shown.
        instrumentation.callActivityOnPause(detail);
        instrumentation.callActivityOnNewIntent(detail, other);
        instrumentation.callActivityOnResume(detail);
        // Requires both the new name and a finished load, so the tabs are checked only after the
        // screen has been rebuilt.
        waitFor("the other student", () -> texts(root(detail)).contains("张小红") && loaded(detail));
        // the rebuilt tabs show her pages too
        List<String> pages = detail.getSupportFragmentManager().getFragments().stream().filter(page -> page.getArguments() != null)
                .map(page -> page.getArguments().getString("KEY_STUDENT_ID")).collect(java.util.stream.Collectors.toList());
        // allMatch is true for an empty list, so the non-empty check keeps the assertion from
        // passing when no page got arguments.
        assertTrue(pages.toString(), !pages.isEmpty() && pages.stream().allMatch(other.getStringExtra(StudentDetailActivity.KEY_STUDENT_ID)::equals));
    }

    @Test
    public void enrollFromHomeAndFromStudent() {
        storeCourses(this);
        MainActivity main = login();
        SelectStudentActivity list = openStudents(main);
        addStudent(list, "李小明", "13900000011");
        // Closing the student list brings main back on top for the 报名续费 entry on the home screen.
        list.finish();
        click(root(main), "报名续费");
        CourseListActivity courses = next(CourseListActivity.class);
        waitFor("the courses", () -> texts(root(courses)).contains("素描基础"));
        click(root(courses), "素描基础");
        BuyCourseActivity buy = next(BuyCourseActivity.class);
        tap(buy, R.id.btnSave);
        // With nothing chosen, the enrollment method is checked first, then the student.
        assertEquals("请选择报名方式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(buy, R.id.llUserCardType);
        click(dialog(), "新报");
        tap(buy, R.id.btnSave);
        assertEquals("请选择学员", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(buy, R.id.llStudent);
        SelectStudentActivity pick = next(SelectStudentActivity.class);
        waitFor("the students", () -> texts(root(pick)).contains("李小明"));
        click(root(pick), "李小明");
        giveBack(buy, pick);
        // 2000.0 is the amount of 素描基础's option 21.
        assertTrue(texts(root(buy)).contains("2000.0"));
        // the student's status badge
        assertTrue(texts(root(buy)).contains("未报名"));
        tap(buy, R.id.btnSave);
        waitFor("the question", () -> texts(dialog()).contains("确认报名？"));
        click(dialog(), "确认");
        waitFor("the answer", () -> texts(dialog()).contains("报名成功"));
        click(dialog(), "查看详情");
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        waitFor("the package", () -> texts(root(detail)).contains("素描基础"));
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        // The new card holds all 20 hours of option 21 unused, and it starts today.
        assertEquals("20", card.getString("courseExpendUnused"));
        assertEquals(today(), card.getString("workStartDate"));

        // 水彩入门's option is by term (半年): it sends no hours, and its package runs over the option's validity
        server.records("Coursecost").get(1).fluentPut("courseCostType", "2").fluentPut("courseCostRange", "6").remove("courseCostNum");
        StudentDetailActivity again = enroll(detail, "水彩入门");
        waitFor("the packages", () -> texts(root(again)).contains("素描基础"));
        // Enrolling again adds a second card rather than changing the first.
        assertEquals(2, server.records("UserCard").size());
        // Counts both the first and the last day, e.g. if six months on is 183 days away, the
        // package shows 184.
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.now().plusMonths(6)) + 1;
        waitFor("the term package's days", () -> listed(root(again)).contains(String.valueOf(days)));
        // Resuming main makes it reload the day's sales: 2000 for 素描基础 plus 1500 for 水彩入门 gives
        // 3500.
        backTo(main);
        waitFor("the day's sales", () -> "3500".equals(((android.widget.TextView) main.findViewById(R.id.tvTodayAmount)).getText().toString()));
    }

    /** Lets scrolls run to their end (a page turned by its tab, a turned wheel): in legacy graphics no frame is drawn by itself. */
    static void settle(View root) {
        // A 1 × 1 bitmap is enough to draw onto, since only the side effects of drawing are
        // needed.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // Thirty steps of 50 ms let 1.5 s pass, with a draw after each step so scrolling views
        // advance their scroll as a frame would.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    /** Opens a tab of the screen and lets its page slide in. */
    static void tab(Activity screen, String title) {
        click(root(screen), title);
        // Settling after the click lets the tab's page finish sliding in before its texts are
        // read.
        settle(root(screen));
    }

    /** Picks the first date wheel's next value (next year) in the date dialog and confirms it. */
    static void nextYear() {
        // The first wheel in the dialog is taken as the year, and moving it one step forward makes
        // the date a year later.
        wheelUp(dialog());
        click(dialog(), "确定");
    }

    /** Turns the first wheel (the year) under root one step on, as a swipe does. */
    static void wheelUp(View root) {
        // Takes the first NumberPicker in a depth-first walk; if there is none, invoke below gets
        // null and throws.
        View wheel = find(root, NumberPicker.class);
        try {
            // NumberPicker's private changeValueByOne(true) moves the wheel up one value with its
            // scroll, as a swipe does, not by setting the value directly.
            Method step = NumberPicker.class.getDeclaredMethod("changeValueByOne", boolean.class);
            step.setAccessible(true);
            step.invoke(wheel, true);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown unchecked, so the helper needs no throws clause.
            throw new IllegalStateException(e);
        }
        // The wheel's value settles only once its scroll has run out.
        settle(root);
    }

    /** The text view showing the text, scrolled into view or not. */
    static View find(View root, String text) {
        // Matches only the whole text exactly; the walk is depth-first and returns the first
        // match, or null when none is found.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        // The loop stops at once for views that are not groups, so a leaf that does not match ends
        // its branch.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View root, Class<?> type) {
        // isInstance also matches subclasses of type; the first match in depth-first order is
        // returned, or null.
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A student enrolled in both courses, on the detail screen that enrolling leaves. */
    StudentDetailActivity enrolledStudent(String name) {
        // Logs in and adds the student with a fixed mobile, then opens their detail from the list.
        MainActivity main = login();
        SelectStudentActivity list = openStudents(main);
        addStudent(list, name, "13900000011");
        click(root(list), name);
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        // Enrolls only in 素描基础, so storeCourses must have run first; the returned detail is the
        // one enrolling opened.
        return enroll(detail, "素描基础");
    }

    @Test
    public void putCourseIntoClassThenMoveIt() {
        storeCourses(this);
        StudentDetailActivity detail = enrolledStudent("李小明");
        waitFor("the package", () -> texts(root(detail)).contains("素描基础"));
        click(root(detail), "分班");
        ClassesListActivity classes = next(ClassesListActivity.class);
        waitFor("the classes", () -> texts(root(classes)).contains("素描二班"));
        // Only classes of the package's course are offered, so 水彩一班 of course 12 is absent.
        assertFalse(texts(root(classes)).contains("水彩一班"));
        click(root(classes), "素描一班");
        waitFor("the answer", () -> texts(dialog()).contains("入班成功"));
        click(dialog(), "确定");
        // Joining stores a ClassUser record for class 31.
        assertEquals("31", server.records("ClassUser").get(0).getString("classId"));
        waitFor("the class", () -> texts(root(detail)).contains("班级详情"));
        click(root(detail), "班级详情");
        // The class detail shows the join date as today.
        assertTrue(find(root(detail), "入班时间:" + today()) != null);
        click(root(detail), "转班");
        ClassesListActivity other = next(ClassesListActivity.class);
        waitFor("the classes", () -> texts(root(other)).contains("素描二班"));
        click(root(other), "素描二班");
        waitFor("the answer", () -> texts(dialog()).contains("调班成功"));
        click(dialog(), "确定");
        // Moving to 素描二班 replaces the membership rather than adding one: a single record remains,
        // now for class 33.
        waitFor("the new class", () -> find(root(detail), "素描二班") != null);
        assertEquals(1, server.records("ClassUser").size());
        assertEquals("33", server.records("ClassUser").get(0).getString("classId"));
    }

    @Test
    public void viewPackageTabs() {
        storeCourses(this);
        StudentDetailActivity detail = enrolledStudent("李小明");
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        // a lesson of 素描一班 signed by 点名, which took an hour of the package
        server.records("Plan").add(new JSONObject().fluentPut("id", "41").fluentPut("classId", "31").fluentPut("courseId", "11").fluentPut("scheduleDate", today())
                .fluentPut("scheduleStartTime", "09:00").fluentPut("scheduleEndTime", "10:30"));
        // A status "2" reservation tied to the card and plan, which took 1 hour at 100.
        server.records("Reserve").add(new JSONObject().fluentPut("puserId", card.getString("puserId")).fluentPut("userCardId", card.getString("userCardId")).fluentPut("planId", "41")
                .fluentPut("classId", "31").fluentPut("courseId", "11").fluentPut("reserveStatus", "2").fluentPut("reserveDate", today()).fluentPut("feeValue", "1").fluentPut("feePrice", "100"));
        // a booking of the student not yet taken from a package is not one of the package's lessons
        server.records("Reserve").add(new JSONObject().fluentPut("puserId", card.getString("puserId")).fluentPut("reserveStatus", "1").fluentPut("reserveDate", today()));
        // the 课程 list: each course type's chip on the screen; the package of the chosen type, the hour 点名 took 5 % of its 20, has its bar 5 % full
        View types = detail.findViewById(R.id.rvCourseTypeList);
        waitFor("the course types", () -> texts(types).containsAll(List.of("全部", "班课", "一对一", "团课")) && loaded(detail));
        // a package by hours has its figures captioned; once by term, its days
        waitFor("the package's hours", () -> "已用课时".equals(caption(detail, R.id.tvCourseExpendUsed)));
        assertEquals(List.of("剩余课时", "总课时"), List.of(caption(detail, R.id.tvCourseExpendUnused), caption(detail, R.id.tvCourseExpendTotal)));
        // The stored card is changed in place, so the next load, started by clicking 班课, shows 5 %
        // progress and day-based figures.
        card.put("processRate", "5");
        card.put("courseExpendType", "days");
        click(types, "班课");
        waitFor("the package's progress", () -> "5.0%".equals(((android.widget.TextView) detail.findViewById(R.id.tvProcessRate)).getText().toString()));
        android.widget.ProgressBar bar = detail.findViewById(R.id.progressCourse);
        // The bar's progress over its maximum must be 0.05, the same as the 5.0% text.
        assertEquals(0.05, (double) bar.getProgress() / bar.getMax(), 0.0001);
        assertEquals(List.of("剩余天数", "总天数"), List.of(caption(detail, R.id.tvCourseExpendUnusedDays), caption(detail, R.id.tvCourseExpendTotalDays)));
        // The card is set back to "times" before the package's own screen reads it.
        card.put("courseExpendType", "times");
        // the chips stand apart, each word with room around it, and the chosen 班课 looks unlike 全部
        android.widget.TextView all = (android.widget.TextView) ((android.view.ViewGroup) types).getChildAt(0), chosen = (android.widget.TextView) ((android.view.ViewGroup) types).getChildAt(1);
        assertEquals("班课", chosen.getText().toString());
        // The chosen chip's text begins to the right of where 全部's text ends.
        assertTrue(chosen.getLeft() + chosen.getPaddingLeft() > all.getRight() - all.getPaddingRight());
        assertTrue("the chosen chip looks like the others", all.getCurrentTextColor() != chosen.getCurrentTextColor());
        StudentCourseDetailActivity screen = openPackage(detail, "素描基础");
        waitFor("the lessons", () -> texts(root(screen)).contains("到课(1)"));
        // A lesson line starts with the date, two spaces, the short Chinese weekday and two spaces
        // again.
        String day = today() + "  " + java.time.LocalDate.now().getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.CHINA) + "  ";
        waitFor("the lesson with its weekday", () -> texts(root(screen)).stream().anyMatch(t -> t.startsWith(day)));
        // Exactly one line has that start, so the reservation without a card was not listed.
        assertEquals(1, texts(root(screen)).stream().filter(t -> t.startsWith(day)).count());
        assertTrue(texts(screen.findViewById(R.id.rvRocardList)).containsAll(List.of(day + "09:00~10:30  ", "素描基础", "素描一班")));
        assertTrue(texts(root(screen)).contains("请假(0)"));
        tab(screen, "详细资料");
        waitFor("the details", () -> texts(root(screen)).contains("20课时"));
        // The details tab shows the card's start and end dates joined by " ~ ".
        assertTrue(texts(root(screen)).contains(card.getString("workStartDate") + " ~ " + card.getString("workEndDate")));
        tab(screen, "课时明细");
        waitFor("the balance", () -> texts(root(screen)).contains("剩余课时"));
        // The consumed fee is the one taken hour times its price 100.
        waitFor("what its lessons took", () -> "100".equals(((android.widget.TextView) screen.findViewById(R.id.tvConsumeFee)).getText().toString()));
    }

    @Test
    public void changeExpiryAndPriorityThenDeletePackage() {
        storeCourses(this);
        StudentDetailActivity detail = enrolledStudent("李小明");
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        String end = card.getString("workEndDate");
        // Keeps the month and day and raises the four-digit year by one, matching one step of the
        // year wheel.
        String later = (Integer.parseInt(end.substring(0, 4)) + 1) + end.substring(4);
        StudentCourseDetailActivity screen = openPackage(detail, "素描基础");
        packageMenu(screen, "编辑有效期");
        nextYear();
        waitFor("the answer", () -> texts(dialog()).contains("设置成功"));
        click(dialog(), "确定");
        // The card's end date is changed in place on the server by the confirmed setting.
        assertEquals(later, card.getString("workEndDate"));
        tab(screen, "变更记录");
        // The change record tab lists the new end date.
        waitFor("the change", () -> texts(root(screen)).contains(later));
        packageMenu(screen, "优先扣课");
        waitFor("the answer", () -> texts(dialog()).contains("设置成功"));
        click(dialog(), "确定");
        packageMenu(screen, "删除");
        waitFor("the question", () -> texts(dialog()).contains("确认删除当前课程？"));
        click(dialog(), "确定");
        waitFor("the removal", screen::isFinishing);
        // The student had a single card, so deleting the package leaves no UserCard records.
        assertTrue(server.records("UserCard").isEmpty());
        backTo(detail);
        // Resuming the detail reloads its tab, which then no longer lists the course.
        waitFor("the empty tab", () -> !texts(root(detail)).contains("素描基础"));
    }

    @Test
    public void addAndReduceLessonHours() {
        storeCourses(this);
        StudentDetailActivity detail = enrolledStudent("李小明");
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        StudentCourseDetailActivity screen = openPackage(detail, "素描基础");
        packageMenu(screen, "课时管理");
        CourseNumManageActivity manage = next(CourseNumManageActivity.class);
        waitFor("the balance", () -> texts(root(manage)).contains("20课时"));
        tap(manage, R.id.rbAdd);
        // Without a count, confirming the dialog only shows the 请输入课时 toast and saves nothing.
        tap(manage, R.id.btnSave);
        click(dialog(), "确定");
        assertEquals("请输入课时", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) manage.findViewById(R.id.etCount)).setText("5");
        ((EditText) manage.findViewById(R.id.etRemark)).setText("赠送");
        tap(manage, R.id.btnSave);
        waitFor("the question", () -> texts(dialog()).contains("确认增加课时？"));
        click(dialog(), "确定");
        waitFor("the save", manage::isFinishing);
        // Adding 5 to the 20 hours leaves 25 unused.
        assertEquals("25", card.getString("courseExpendUnused"));
        tab(screen, "课时明细");
        waitFor("the balance", () -> texts(root(screen)).contains("25"));
        // The record shows the added hours and their fee, 5 × 100 = ￥500.00.
        waitFor("the record with its fee", () -> texts(root(screen)).containsAll(List.of("+5课时", "￥500.00")));
        packageMenu(screen, "课时管理");
        CourseNumManageActivity reduce = next(CourseNumManageActivity.class);
        tap(reduce, R.id.rbDeduct);
        ((EditText) reduce.findViewById(R.id.etCount)).setText("3");
        tap(reduce, R.id.btnSave);
        waitFor("the question", () -> texts(dialog()).contains("确认减少课时？"));
        click(dialog(), "确定");
        waitFor("the save", reduce::isFinishing);
        // Deducting 3 from 25 leaves 22.
        assertEquals("22", card.getString("courseExpendUnused"));
    }

    @Test
    public void setOneOnOneDeduction() {
        storeCourses(this);
        // Course 11 is stored with type "2" before enrolling, so its package is bought under that
        // type.
        server.records("Course").get(0).put("courseType", "2");
        StudentDetailActivity detail = enrolledStudent("李小明");
        JSONObject card = card(this, student(this, "李小明").getString("puserId"));
        StudentCourseDetailActivity screen = openPackage(detail, "素描基础");
        packageMenu(screen, "私教扣课设置");
        CourseFeeDeductionActivity deduction = next(CourseFeeDeductionActivity.class);
        waitFor("the package", () -> texts(root(deduction)).contains("素描基础"));
        tap(deduction, R.id.btnSave);
        click(dialog(), "确定");
        // Without a number, confirming shows the 请输入扣课课时 toast and the screen stays open.
        assertEquals("请输入扣课课时", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) deduction.findViewById(R.id.etCoachStudentTimes)).setText("2");
        tap(deduction, R.id.btnSave);
        click(dialog(), "确定");
        waitFor("the save", deduction::isFinishing);
        // The 2 entered is stored as the card's coachStudentTimes.
        assertEquals("2", card.getString("coachStudentTimes"));
    }
}
