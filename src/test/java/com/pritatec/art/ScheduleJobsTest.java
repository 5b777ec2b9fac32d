/*
 * Drives the app's scheduling screens end to end under Robolectric, against a fake server whose
 * record lists are seeded before login and inspected after each save. The tests cover classrooms,
 * weekly class scheduling, attendance, homework, lesson comments, one-on-one bookings and the
 * timetable. Each test seeds rows into `server.records(...)`, logs in, and walks screens with the
 * base class's `click`, `next`, `result` and `waitFor`. It then asserts on both the visible texts
 * and the rows the app wrote back. The private helpers build seed rows (packages, plans, class
 * members) and wrap taps so that the app's click debouncing and pager scrolling settle before the
 * next step.
 */
package com.pritatec.art;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.presale.PresaleStaffListActivity;
import com.pritatec.art.module.home.bookCourse.BookPrivateAddActivity;
import com.pritatec.art.module.yxl.booked.BookedCourseListActivity;
import com.pritatec.art.module.yxl.classes.ClassesDetailActivity;
import com.pritatec.art.module.yxl.classes.ClassesListActivity;
import com.pritatec.art.module.yxl.room.EditRoomActivity;
import com.pritatec.art.module.yxl.room.RoomListActiviaty;
import com.pritatec.art.module.yxl.s_evaluate.EvaluateListActivity;
import com.pritatec.art.module.yxl.s_evaluate.EvaluateMoreDetailActivity;
import com.pritatec.art.module.yxl.s_evaluate.StudentEvaluateDetailActivity;
import com.pritatec.art.module.yxl.s_work.EditWorkActivity;
import com.pritatec.art.module.yxl.s_work.WorkDetailActivity;
import com.pritatec.art.module.yxl.s_work.WorkListActivity;
import com.pritatec.art.module.yxl.s_work.WorkSubmitDetailActivity;
import com.pritatec.art.module.yxl.scheduling.CallTheRollActivity;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;
import com.pritatec.art.module.yxl.scheduling.EditSchedulingActivity;
import com.pritatec.art.module.yxl.scheduling.PrivateCourseReceiveListActivity;
import com.pritatec.art.module.yxl.scheduling.TimetableActivity;
import com.pritatec.art.module.home.schedule.ScheduleMsgActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Timetable, scheduling, attendance, 1-on-1 lessons and bookings, classrooms, homework, lesson comments. */
@Config(qualifiers = "w360dp-h1800dp")
public class ScheduleJobsTest extends AppTestBase {

    /**
     * Adds two rooms, renames one and deletes the other, checking the list, the remaining
     * `PlaceClassroom` rows and the operation log after every change.
     */
    @Test
    public void addEditAndRemoveClassrooms() {
        MainActivity main = login();
        // Reaches the room list through the 更多 grid, so the `more` helper has to scroll the menu
        // until 教室管理 is on screen.
        RoomListActiviaty rooms = more(main, "教室管理", RoomListActiviaty.class);
        for (String name : new String[]{"一号琴房", "二号画室"}) {
            tap(rooms.findViewById(R.id.btnAdd));
            EditRoomActivity edit = next(EditRoomActivity.class);
            // the second room is saved without its optional size
            ((EditText) edit.findViewById(R.id.etCount)).setText(name.equals("一号琴房") ? "8" : "");
            // The first save has no room name, so it must be refused with the name toast before
            // the real name is typed.
            tap(edit.findViewById(R.id.btnSave));
            assertEquals("请输入教室名称", toast());
            ((EditText) edit.findViewById(R.id.etRoomName)).setText(name);
            tap(edit.findViewById(R.id.btnSave));
            // Waits for the editor to close, which only happens once the save call has answered,
            // so the next loop pass taps `btnAdd` on a fresh list.
            waitFor("the save", edit::isFinishing);
        }
        waitFor("both rooms", () -> texts(root(rooms)).contains("一号琴房") && texts(root(rooms)).contains("二号画室"));
        // The size shows on each row with 人 appended; the room saved with an empty size comes back
        // as 0人 rather than being left blank.
        assertTrue(texts(root(rooms)).toString(), texts(root(rooms)).containsAll(Arrays.asList("8人", "0人")));
        click(root(rooms), "一号琴房");
        EditRoomActivity edit = next(EditRoomActivity.class);
        ((EditText) edit.findViewById(R.id.etRoomName)).setText("大琴房");
        tap(edit.findViewById(R.id.btnSave));
        waitFor("the edit", edit::isFinishing);
        waitFor("renamed", () -> texts(root(rooms)).contains("大琴房"));
        click(root(rooms), "二号画室");
        EditRoomActivity remove = next(EditRoomActivity.class);
        tap(remove.findViewById(R.id.btnDelete));
        // The delete confirmation is tapped only when a dialog showing 确定 is present, so the test
        // holds whether or not the screen asks first.
        if (dialog() != null && texts(dialog()).contains("确定")) {
            click(dialog(), "确定");
        }
        waitFor("the delete", remove::isFinishing);
        waitFor("removed", () -> !texts(root(rooms)).contains("二号画室"));
        // After two adds and one delete, exactly one classroom row is left in the server's store.
        assertEquals(1, server.records("PlaceClassroom").size());
        // the operation log keeps each change after its seeded rows
        assertEquals(Arrays.asList("新增教室 一号琴房", "新增教室 二号画室", "编辑教室 大琴房", "删除教室 二号画室"),
                server.records("Log").stream().skip(2).map(row -> row.getString("content")).collect(java.util.stream.Collectors.toList()));
    }

    /**
     * Schedules a class lesson on two weekdays for four occurrences, then checks the generated
     * `Plan` rows and that today's lesson reaches the timetable.
     */
    @Test
    public void scheduleAClassWeekly() {
        // Seeds a classroom with both `id` and `roomId` set to 21, which is the value the saved
        // plans are expected to carry.
        server.records("PlaceClassroom").add(new JSONObject().fluentPut("id", "21").fluentPut("roomId", "21").fluentPut("roomName", "一号琴房").fluentPut("peopleNum", "8"));
        course("22", "钢琴");
        classes("23", "钢琴一班", "22");
        MainActivity main = login();
        click(root(main), "排课");
        EditSchedulingActivity edit = next(EditSchedulingActivity.class);
        // Saving with nothing filled in must stop at the first check, the course type.
        tap(edit.findViewById(R.id.btnSave));
        assertEquals("请选择课程类型", toast());
        tap(edit.findViewById(R.id.llCourseType));
        waitFor("the course types", () -> texts(dialog()).contains("班课"));
        click(dialog(), "班课");
        tap(edit.findViewById(R.id.llPlanTagBean));
        ClassesListActivity classes = next(ClassesListActivity.class);
        waitFor("the classes", () -> texts(root(classes)).contains("钢琴一班"));
        click(root(classes), "钢琴一班");
        // `result` hands the picked class back to the scheduling form before the next save.
        result(edit, classes);
        tap(edit.findViewById(R.id.btnSave));
        // The second refusal proves the class was accepted and that the weekdays are checked next.
        assertEquals("请选择循环周期", toast());
        // `getValue()` runs from 1 for Monday to 7 for Sunday, matching the order of `WEEKDAYS`.
        int today = LocalDate.now().getDayOfWeek().getValue();
        // Picks the weekday three days after today, wrapped into 1..7, so it never equals today.
        // For example, today = 1 gives (3 % 7) + 1 = 4, and today = 5 gives (7 % 7) + 1 = 1.
        int later = (today + 2) % 7 + 1;
        tap(edit.findViewById(WEEKDAYS[today - 1]));
        tap(edit.findViewById(WEEKDAYS[later - 1]));
        tap(edit.findViewById(R.id.tvStartDate));
        // Accepts the picker's default start date; checking today's weekday means today itself is
        // one of the lesson days.
        click(dialog(), "确定");
        ((EditText) edit.findViewById(R.id.etSchedulCount)).setText("4");
        // Lets the text watcher on the count field run before the time pickers are opened.
        idle();
        tap(edit.findViewById(R.id.tvStartTime));
        click(dialog(), "确定");
        tap(edit.findViewById(R.id.tvEndTime));
        click(dialog(), "确定");
        tap(edit.findViewById(R.id.llMainTeacher));
        PresaleStaffListActivity staff = next(PresaleStaffListActivity.class);
        waitFor("the staff", () -> texts(root(staff)).contains("王老师"));
        click(root(staff), "王老师");
        result(edit, staff);
        tap(edit.findViewById(R.id.llClassRoom));
        RoomListActiviaty rooms = next(RoomListActiviaty.class);
        waitFor("the rooms", () -> texts(root(rooms)).contains("一号琴房"));
        click(root(rooms), "一号琴房");
        result(edit, rooms);
        ((EditText) edit.findViewById(R.id.etStudentTimes)).setText("1");
        ((EditText) edit.findViewById(R.id.etTeacherTimes)).setText("1");
        tap(edit.findViewById(R.id.btnSave));
        waitFor("the save", edit::isFinishing);
        // The count of 4 typed above yields four `Plan` rows, each on one of the two chosen
        // weekdays.
        assertEquals(4, server.records("Plan").size());
        for (JSONObject plan : server.records("Plan")) {
            int day = LocalDate.parse(plan.getString("scheduleDate")).getDayOfWeek().getValue();
            assertTrue(plan.toString(), day == today || day == later);
            assertEquals("23", plan.getString("classId"));
            assertEquals("21", plan.getString("roomId"));
        }
        // The timetable is opened after the save so that today's generated lesson, if any, lists
        // both the class and the room.
        click(root(main), "课表");
        TimetableActivity timetable = next(TimetableActivity.class);
        waitFor("today's lesson", () -> texts(root(timetable)).contains("钢琴一班"));
        assertTrue(texts(root(timetable)).contains("一号琴房"));
    }

    /**
     * Builds a lesson roll from classes, packages and bookings, checks who is on it and who may
     * join it, then signs it. It verifies how each kind of package is charged.
     */
    @Test
    public void takeAttendanceOfAClassLesson() {
        course("31", "舞蹈");
        // Both classes share course 31 and are marked active through `status` 1, so both show on
        // the 班级 tab.
        classes("32", "舞蹈一班", "31").put("status", "1");
        classes("33", "舞蹈二班", "31").put("status", "1");
        // 孙一's first package is of another course, and finished: the roll and the sign go by the lesson's course
        server.records("UserCard").add(package_("u30", "34", "30").fluentPut("status", "2").fluentPut("statusStr", "已结课"));
        // Users 34, 35 and 41 are members of class 32, each holding an hour package of course 31.
        for (String[] user : new String[][]{{"34", "孙一"}, {"35", "孙二"}, {"41", "孙五"}}) {
            server.records("PlaceUser").add(new JSONObject().fluentPut("id", user[0]).fluentPut("puserId", user[0]).fluentPut("trueName", user[1]).fluentPut("puserGrouping", "2"));
            server.records("ClassUser").add(new JSONObject().fluentPut("id", "c" + user[0]).fluentPut("puserId", user[0]).fluentPut("classId", "32").fluentPut("status", "1"));
            server.records("UserCard").add(package_("u" + user[0], user[0], "31"));
        }
        // Index 3 is user 41's package: `UserCard` index 0 is u30 from the line above, then u34,
        // u35 and u41 from the loop.
        server.records("UserCard").get(3).fluentPut("courseExpendType", "days").remove("courseExpendUnused"); // 孙五's package is by term
        // 孙三 has a package of the course and no class, 孙四 no package
        for (String[] user : new String[][]{{"39", "孙三"}, {"40", "孙四"}}) {
            server.records("PlaceUser").add(new JSONObject().fluentPut("id", user[0]).fluentPut("puserId", user[0]).fluentPut("trueName", user[1]).fluentPut("puserGrouping", "2"));
        }
        // User 39 has a course-31 card but no class membership, so they may only join as a guest;
        // user 40 has no card at all.
        server.records("UserCard").add(new JSONObject().fluentPut("id", "u39").fluentPut("puserId", "39").fluentPut("courseId", "31").fluentPut("status", "1").fluentPut("surplusTimes", "10"));
        server.records("Schedule").add(new JSONObject().fluentPut("id", "36").fluentPut("scheduleId", "36").fluentPut("classId", "32")
                .fluentPut("studentTimes", "1").fluentPut("outSetting", "1").fluentPut("teacherTimes", "1"));
        // Both plans share schedule 36 with one student hour and one teacher hour per lesson, on
        // the fixed date and time the `plan` helper gives.
        plan("37", "32", "31", "36");
        plan("38", "33", "31", "36");
        // 孙六, of 舞蹈一班, was booked into its lesson and the booking cancelled, as reserve.cancelOrSignGroup leaves it
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "42").fluentPut("puserId", "42").fluentPut("trueName", "孙六").fluentPut("puserGrouping", "2"));
        server.records("ClassUser").add(new JSONObject().fluentPut("id", "c42").fluentPut("puserId", "42").fluentPut("classId", "32").fluentPut("status", "1"));
        // Booking r42 has `status` and `reserveStatus` 0, the cancelled state, so user 42 must not
        // appear on the roll even though they belong to the class.
        server.records("Reserve").add(new JSONObject().fluentPut("id", "r42").fluentPut("planId", "37").fluentPut("puserId", "42").fluentPut("courseId", "31")
                .fluentPut("status", "0").fluentPut("reserveStatus", "0").fluentPut("isTemporary", "1"));
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "班级");
        waitFor("the classes", () -> texts(root(main)).contains("舞蹈二班"));
        click(root(main), "舞蹈二班");
        // Class 33 has no members, so its roll starts empty.
        ClassesDetailActivity empty = lessonsOf(next(ClassesDetailActivity.class));
        click(root(empty), "2026-12-01  周二  09:00~10:30");
        CallTheRollActivity none = next(CallTheRollActivity.class);
        waitFor("the lesson", () -> texts(root(none)).contains("舞蹈二班"));
        tap(none.findViewById(R.id.btnSave));
        // Saving an empty roll is refused with a dialog rather than sent.
        waitFor("the refusal", () -> texts(dialog()).contains("当前无可点名学生"));
        click(dialog(), "确定");
        tap(none.findViewById(R.id.btnTempJoinClass));
        SelectStudentActivity guests = next(SelectStudentActivity.class);
        waitFor("the students", () -> texts(root(guests)).contains("孙二"));
        // A member of the other class is added as a temporary guest and must show on this roll
        // marked 临时入班.
        click(root(guests), "孙二");
        tap(guests.findViewById(R.id.btnSave));
        result(none, guests);
        waitFor("the guest on the roll", () -> texts(root(none)).contains("孙二") && texts(root(none)).contains("临时入班"));
        // `main` is still on the 班级 tab underneath, so the first class can be opened from it
        // directly.
        click(root(main), "舞蹈一班");
        ClassesDetailActivity detail = lessonsOf(next(ClassesDetailActivity.class));
        click(root(detail), "2026-12-01  周二  09:00~10:30");
        CallTheRollActivity roll = next(CallTheRollActivity.class);
        waitFor("the students", () -> texts(root(roll)).contains("孙二") && texts(root(roll)).contains("舞蹈一班"));
        assertFalse("the cancelled booking on the roll", texts(root(roll)).contains("孙六"));
        // nor is she expected: the header counts 孙一, 孙二 and 孙五
        waitFor("the header", () -> ((android.widget.TextView) roll.findViewById(R.id.tvStudentCount)).length() > 0);
        // The count is three: users 34, 35 and 41, with neither the cancelled booking nor the
        // earlier guest counted.
        assertEquals("3人", ((android.widget.TextView) roll.findViewById(R.id.tvStudentCount)).getText().toString());
        tap(roll.findViewById(R.id.btnTempJoinClass));
        SelectStudentActivity offered = next(SelectStudentActivity.class);
        waitFor("the students of the course", () -> texts(root(offered)).contains("孙三"));
        // The guest picker offers only students holding a package of the lesson's course who are
        // not already on the roll. Users 34 and 35 are members, and user 40 has no package.
        assertTrue(texts(root(offered)).toString(), java.util.Collections.disjoint(texts(root(offered)), java.util.List.of("孙一", "孙二", "孙四")));
        offered.finish();
        tap(roll.findViewById(R.id.btnSave));
        // Saving with unmarked rows is refused, naming the first unmarked student.
        waitFor("the reminder", () -> texts(dialog()).contains("请对孙一进行点名"));
        click(dialog(), "确定");
        mark(roll, "孙一", R.id.ivCheckComplete);
        // User 35 is marked on leave, so their package must keep all its hours.
        mark(roll, "孙二", R.id.ivCheckAskForLeave);
        mark(roll, "孙五", R.id.ivCheckComplete);
        tap(roll.findViewById(R.id.btnSave));
        waitFor("the sign", roll::isFinishing);
        // With 10 hours worth 1000, one 到课 for user 34 takes u34 from 10 to 9. The finished
        // other-course package u30 and the on-leave u35 stay at 10.
        assertEquals(Arrays.asList("10", "9", "10"), Arrays.asList(server.records("UserCard").get(0).getString("courseExpendUnused"),
                server.records("UserCard").get(1).getString("courseExpendUnused"), server.records("UserCard").get(2).getString("courseExpendUnused")));
        // The charged hour is priced at 1000 / 10 = 100, leaving 1000 − 100 = 900 in the amount.
        assertEquals("900", server.records("UserCard").get(1).getString("courseExpendUnusedAmount"));
        // One of ten hours used gives `courseReserveValue` 1 and `processRate` 10, which is 1 / 10
        // as a percentage.
        assertEquals(Arrays.asList("1", "10"), Arrays.asList(server.records("UserCard").get(1).getString("courseReserveValue"), server.records("UserCard").get(1).getString("processRate")));
        JSONObject signed = server.records("Reserve").stream().filter(r -> "34".equals(r.getString("puserId"))).findFirst().get();
        // The sign links the booking to u34, not to the finished u30, with one hour charged at 100
        // and no comment yet.
        assertEquals(Arrays.asList("u34", "1", "100", "0"), Arrays.asList(signed.getString("userCardId"), signed.getString("feeValue"), signed.getString("feePrice"), signed.getString("isEvaluate")));
        // the term package gets its lesson, which takes no hours
        JSONObject term = server.records("Reserve").stream().filter(r -> "41".equals(r.getString("puserId"))).findFirst().get();
        // The term package (`courseExpendType` "days") is linked to the booking but charged 0
        // hours.
        assertEquals(Arrays.asList("u41", "0"), Arrays.asList(term.getString("userCardId"), term.getString("feeValue")));
        // Rebuilding the roll from the same intent shows it in its signed state, offering 编辑点名
        // instead of a fresh roll.
        CallTheRollActivity again = org.robolectric.Robolectric.buildActivity(CallTheRollActivity.class, roll.getIntent()).setup().get();
        waitFor("signed", () -> texts(root(again)).contains("编辑点名"));
    }

    /**
     * Assigns homework to a class's two members, checks the counters, reminds only the one who has
     * not submitted, and grades the submission.
     */
    @Test
    public void assignRemindAndGradeHomework() {
        course("41", "素描");
        classes("42", "素描一班", "41").put("status", "1");
        members("42", "43", "周一", "44", "周二");
        MainActivity main = login();
        // The homework list is reached through the 更多 grid.
        WorkListActivity works = more(main, "作业", WorkListActivity.class);
        tap(works.findViewById(R.id.btnAdd));
        EditWorkActivity edit = next(EditWorkActivity.class);
        ((EditText) edit.findViewById(R.id.etTitle)).setText("画一个苹果");
        ((EditText) edit.findViewById(R.id.etContent)).setText("注意明暗");
        tap(edit.findViewById(R.id.btnSave));
        // Title and content alone are not enough; at least one student must be chosen.
        assertEquals("请选择学员", toast());
        tap(edit.findViewById(R.id.llSutdentList));
        ClassesListActivity classes = next(ClassesListActivity.class);
        waitFor("the classes", () -> texts(root(classes)).contains("素描一班"));
        click(root(classes), "素描一班");
        // Choosing a class leads on to picking among its members, and saving returns straight to
        // the editor.
        SelectStudentActivity students = next(SelectStudentActivity.class);
        waitFor("the members", () -> texts(root(students)).contains("周二"));
        click(root(students), "周一");
        click(root(students), "周二");
        tap(students.findViewById(R.id.btnSave));
        assertEquals("共2名学员", ((android.widget.TextView) edit.findViewById(R.id.tvStudentList)).getText().toString());
        tap(edit.findViewById(R.id.btnSave));
        waitFor("the save", edit::isFinishing);
        // `back` returns to the list, which must reload to show the new homework and the 0/2
        // counters.
        back(works);
        waitFor("the homework listed", () -> texts(root(works)).contains("画一个苹果") && texts(root(works)).contains("提交：0/2   批改：0/2"));
        // Marks the first `WorkSubmit` row as submitted directly in the server store, as if the
        // student had handed it in.
        JSONObject submit = server.records("WorkSubmit").get(0);
        submit.fluentPut("status", "1").fluentPut("content", "交了一张苹果").fluentPut("submitDate", "2026-12-14");
        click(root(works), "画一个苹果");
        WorkDetailActivity detail = next(WorkDetailActivity.class);
        waitFor("the submissions", () -> texts(root(detail)).contains("提交：1/2   批改：0/2"));
        click(root(detail), "提醒");
        // 提醒 targets only submissions not yet handed in, so only the second row gets `remindTime`.
        waitFor("the reminder", () -> server.records("WorkSubmit").get(1).containsKey("remindTime"));
        assertTrue(!submit.containsKey("remindTime"));
        click(root(detail), "周一");
        WorkSubmitDetailActivity grade = next(WorkSubmitDetailActivity.class);
        ((EditText) grade.findViewById(R.id.etCorrectContent)).setText("明暗处理得好");
        tap(grade.findViewById(R.id.btnSave));
        assertEquals("请选择批改分数", toast());
        // The rating bar's children are stars in order, so index 3 is the fourth star and gives a
        // score of 4.
        tap(((android.view.ViewGroup) grade.findViewById(R.id.ratingBar)).getChildAt(3).findViewById(R.id.iv_star));
        tap(grade.findViewById(R.id.btnSave));
        waitFor("the grade", grade::isFinishing);
        back(detail);
        // The detail must refresh after grading to show one of two graded and the 已批改 state.
        waitFor("graded", () -> texts(root(detail)).contains("提交：1/2   批改：1/2") && texts(root(detail)).contains("已批改"));
        assertEquals("4", submit.getString("correctScore"));
    }

    /**
     * Comments on one of two signed-in students of a signed lesson and checks the count, the
     * stored text and score, and that the comment loads again.
     */
    @Test
    public void commentOnTheStudentsOfALesson() {
        course("51", "合唱");
        classes("52", "合唱一班", "51").put("status", "1");
        members("52", "53", "吴一", "54", "吴二");
        // The schedule row gives the lesson one student hour per attendance.
        server.records("Schedule").add(new JSONObject().fluentPut("id", "55").fluentPut("classId", "52").fluentPut("studentTimes", "1"));
        // Marks the lesson as signed, which is what lists it on the comment screen.
        plan("56", "52", "51", "55").put("signStatus", true);
        for (String puserId : new String[]{"53", "54"}) {
            // Both bookings are in state 2 for both status fields, the same value the timetable
            // test counts as present.
            server.records("Reserve").add(new JSONObject().fluentPut("id", "r" + puserId).fluentPut("reserveId", "r" + puserId).fluentPut("planId", "56")
                    .fluentPut("puserId", puserId).fluentPut("reserveStatus", "2").fluentPut("status", "2"));
        }
        MainActivity main = login();
        EvaluateListActivity list = more(main, "点评", EvaluateListActivity.class);
        waitFor("the lesson", () -> texts(root(list)).contains("已点评0/2人"));
        click(root(list), "已点评0/2人");
        StudentEvaluateDetailActivity detail = next(StudentEvaluateDetailActivity.class);
        waitFor("the students", () -> texts(root(detail)).contains("吴二"));
        click(root(detail), "吴一");
        EvaluateMoreDetailActivity comment = next(EvaluateMoreDetailActivity.class);
        waitFor("the comment so far", () -> loaded(comment)); // its late answer would replace the typed comment and score
        // Saving without text is refused before anything is sent.
        tap(comment.findViewById(R.id.btnSave));
        assertEquals("请输入评价内容", toast());
        ((EditText) comment.findViewById(R.id.etContent)).setText("音准进步明显");
        // Index 4 is the fifth star, stored as score 5 on the student's `Reserve` row.
        tap(((android.view.ViewGroup) comment.findViewById(R.id.ratingBar)).getChildAt(4).findViewById(R.id.iv_star));
        tap(comment.findViewById(R.id.btnSave));
        waitFor("the comment", comment::isFinishing);
        back(detail);
        waitFor("counted", () -> texts(root(detail)).contains("已点评：1/2"));
        // The comment is written onto the booking row itself, so `Reserve` index 0 is the first
        // student's booking.
        assertEquals("音准进步明显", server.records("Reserve").get(0).getString("content"));
        assertEquals("5", server.records("Reserve").get(0).getString("score"));
        click(root(detail), "吴一");
        EvaluateMoreDetailActivity again = next(EvaluateMoreDetailActivity.class);
        waitFor("the saved comment", () -> texts(root(again)).contains("音准进步明显"));
    }

    /**
     * Books one-on-one lessons for two students with a teacher, checks the hours each booking will
     * take, and signs in one lesson.
     */
    @Test
    public void bookAndSignInOneOnOneLessons() {
        // Course type 2 marks a one-on-one course; its 45-minute length sets the end of each
        // booked slot.
        JSONObject course = course("61", "声乐一对一").fluentPut("courseType", "2").fluentPut("lessonTime", "45");
        for (String[] user : new String[][]{{"62", "郑一"}, {"63", "郑二"}}) {
            server.records("PlaceUser").add(new JSONObject().fluentPut("id", user[0]).fluentPut("puserId", user[0]).fluentPut("trueName", user[1]).fluentPut("puserGrouping", "2"));
            server.records("UserCard").add(package_("u" + user[0], user[0], "61"));
        }
        // `UserCard` index 0 is the first student's first package; setting this field makes each
        // of their lessons take 2 hours instead of 1.
        server.records("UserCard").get(0).put("coachStudentTimes", "2"); // 私教扣课设置 of 郑一's package
        // The first student's second package has no such field; the balance and the 2 shown below
        // prove the first package is the one drawn on.
        server.records("UserCard").add(package_("v62", "62", "61")); // 郑一's renewed package, without it: the first is drawn on
        MainActivity main = login();
        click(root(main), "约课");
        BookedCourseListActivity day = next(BookedCourseListActivity.class);
        waitFor("the teachers", () -> texts(root(day)).contains("王老师"));
        for (String name : new String[]{"郑一", "郑二"}) {
            click(root(day), "王老师");
            PrivateCourseReceiveListActivity lessons = next(PrivateCourseReceiveListActivity.class);
            tap(lessons.findViewById(R.id.ivAdd));
            click(dialog(), "批量预约");
            BookPrivateAddActivity book = next(BookPrivateAddActivity.class);
            // The row text joins the course name, the lesson length and 私教.
            waitFor("the free times", () -> texts(root(book)).contains("声乐一对一/45分钟/私教"));
            click(root(book), "声乐一对一/45分钟/私教");
            // Choosing a course before a start time is refused with a toast, so the course is
            // tapped again once the dates, weekday and time are set.
            assertEquals("请选择预约开始时间", toast());
            tap(book.findViewById(R.id.llStartDate));
            click(dialog(), "确定");
            tap(book.findViewById(R.id.llEndDate));
            click(dialog(), "确定");
            // Checks today's weekday, so the range from the default start to the default end date
            // covers at least today.
            tap(book.findViewById(WEEKDAYS[LocalDate.now().getDayOfWeek().getValue() - 1]));
            // Each student gets their own slot, so the two bookings do not clash.
            click(root(book), name.equals("郑一") ? "10:00" : "11:00");
            click(root(book), "声乐一对一/45分钟/私教");
            tap(book.findViewById(R.id.layoutStudent));
            SelectStudentActivity students = next(SelectStudentActivity.class);
            waitFor("the students", () -> texts(root(students)).contains(name));
            click(root(students), name);
            result(book, students);
            // Waits for the chosen student's package balance of 10 to load before reading the
            // hours field.
            waitFor("the balance", () -> texts(root(book)).contains("10"));
            // The hours field takes the package's per-lesson setting when present, 2 for the first
            // student, and otherwise 1.
            assertEquals(name.equals("郑一") ? "2" : "1", ((android.widget.TextView) book.findViewById(R.id.etStudentTimes)).getText().toString());
            tap(book.findViewById(R.id.btnBook));
            waitFor("the booking", book::isFinishing);
            back(lessons);
            waitFor("the booking listed", () -> texts(root(lessons)).contains(name));
            // The per-teacher list is closed on each pass so the next pass opens a fresh one from
            // the day list.
            lessons.finish();
        }
        back(day);
        // The teacher's row on the day list now shows two bookings.
        waitFor("two lessons", () -> texts(root(day)).contains("2"));
        click(root(day), "王老师");
        PrivateCourseReceiveListActivity lessons = next(PrivateCourseReceiveListActivity.class);
        waitFor("the bookings", () -> texts(root(lessons)).contains("郑二"));
        // The first slot ends 45 minutes after 10:00, from the course's `lessonTime`.
        assertTrue(texts(root(lessons)).contains("10:00 ~ 10:45"));
        assertTrue(texts(root(lessons)).containsAll(Arrays.asList("本次扣减：2课时", "本次扣减：1课时")));
        // The stored weekday label is 周 plus the character for today. For example, a Wednesday has
        // `getValue()` 3 and takes index 2 of the string, giving 周三.
        assertEquals("周" + "一二三四五六日".charAt(LocalDate.now().getDayOfWeek().getValue() - 1), server.records("Plan").get(0).getString("scheduleWeekStr"));
        // 到课 is tapped on the first row showing it; the check below expects the first package to
        // lose its 2 hours, 10 − 2 = 8.
        click(root(lessons), "到课");
        waitFor("signed in", () -> texts(root(lessons)).contains("已到课"));
        assertEquals("8", server.records("UserCard").get(0).getString("courseExpendUnused"));
    }

    /**
     * Checks the day and week views of the timetable, the export settings and poster, saving the
     * weekly image, and opening a lesson's roll from the timetable.
     */
    @Test
    public void timetableShowsTodaysLessonsAndItsExportSettings() {
        course("71", "古筝").put("courseColor", "FF9800");
        classes("72", "古筝一班", "71").put("status", "1");
        classes("73", "古筝二班", "71").put("status", "1");
        server.records("Schedule").add(new JSONObject().fluentPut("id", "74").fluentPut("classId", "72").fluentPut("studentTimes", "1"));
        // its colour as 课程表 编辑 stores it, without "#"
        plan("75", "72", "71", "74").fluentPut("scheduleDate", LocalDate.now().toString()).fluentPut("courseColor", "9C27B0").put("signStatus", true);
        plan("76", "73", "71", "74").fluentPut("scheduleDate", LocalDate.now().toString()).fluentPut("scheduleStartTime", "14:00").fluentPut("scheduleEndTime", "15:30");
        // The third plan is dated yesterday, so class 73 appears exactly once in today's view.
        plan("77", "73", "71", "74").put("scheduleDate", LocalDate.now().plusDays(-1).toString());
        course("78", "古筝私教").put("courseType", "2");
        // A one-on-one plan with no class or schedule, dated today, that the day view must leave
        // out.
        plan("79", "", "78", "").put("scheduleDate", LocalDate.now().toString());
        for (String[] booking : new String[][]{{"r1", "2"}, {"r2", "3"}}) {
            // Two bookings on the signed lesson: `reserveStatus` 2 counts as present and 3 as on
            // leave, giving 应到2 实到1 请假1.
            server.records("Reserve").add(new JSONObject().fluentPut("id", booking[0]).fluentPut("planId", "75").fluentPut("puserId", booking[0]).fluentPut("reserveStatus", booking[1]));
        }
        MainActivity main = login();
        click(root(main), "课表");
        TimetableActivity timetable = next(TimetableActivity.class);
        waitFor("today's lessons", () -> texts(root(timetable)).contains("古筝二班") && texts(root(timetable)).contains("古筝一班"));
        assertTrue(texts(root(timetable)).contains("14:00-15:30"));
        assertTrue(texts(root(timetable)).contains("应到2  实到1  请假1"));
        // Today's one-on-one plan is not listed in the day view.
        assertFalse(texts(root(timetable)).contains("古筝私教"));
        assertEquals(1, texts(root(timetable)).stream().filter("古筝二班"::equals).count());
        // the week: a signed lesson shows its counts, an unsigned one 点名 in their place
        click(root(timetable), "周课表");
        waitFor("the signed lesson's counts", () -> texts(root(timetable)).contains("已到1人 请假1人"));
        assertFalse(texts(root(timetable)).contains("已到0人 请假0人"));
        List<String> week = texts(root(timetable));
        // The entry right after the counts must not be the 点名 prompt, so a signed lesson never
        // shows both.
        assertFalse("点名 beside the counts", "点名".equals(week.get(week.indexOf("已到1人 请假1人") + 1)));
        click(root(timetable), "日课表");
        tap(timetable.findViewById(R.id.ivMenu));
        click(dialog(), "课程表下载设置");
        ScheduleMsgActivity settings = next(ScheduleMsgActivity.class);
        // Waits for the stored settings to load, so their answer cannot overwrite the title typed
        // next.
        waitFor("the stored settings", () -> loaded(settings)); // their late answer would replace the typed title
        ((EditText) settings.findViewById(R.id.ed_title)).setText("晨星课程表");
        ((EditText) settings.findViewById(R.id.ed_remark)).setText("周末照常上课");
        tap(settings.findViewById(R.id.btnSave));
        waitFor("the settings saved", settings::isFinishing);
        back(timetable);
        // After returning, the poster header shows the saved title, which proves the timetable
        // reloads the settings.
        waitFor("the export title", () -> "晨星课程表".equals(((android.widget.TextView) timetable.findViewById(R.id.tvPosterTitle)).getText().toString()));
        waitFor("the QR code", () -> ((android.widget.ImageView) timetable.findViewById(R.id.ivQrCode)).getDrawable() != null);
        // Saving the image needs storage permission, which is granted here so the save can report
        // success.
        shadowOf(timetable.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(timetable.findViewById(R.id.ivMenu));
        click(dialog(), "下载周课表");
        waitFor("the image saved", () -> "图片保存成功".equals(toast()));
        // Tapping a lesson on the timetable opens its roll.
        click(root(timetable), "古筝一班");
        CallTheRollActivity roll = next(CallTheRollActivity.class);
        waitFor("the lesson", () -> texts(root(roll)).contains("古筝一班"));
    }

    // ---- helpers

    private static final int[] WEEKDAYS = {R.id.rbWeekDay1, R.id.rbWeekDay2, R.id.rbWeekDay3, R.id.rbWeekDay4, R.id.rbWeekDay5, R.id.rbWeekDay6, R.id.rbWeekDay7};

    /** Two students in a class, each with a course card in use. */
    private void members(String classId, String... users) {
        // Takes `users` as id and name pairs, so it needs an even count. Each pair becomes a
        // student (`puserGrouping` 2) with an active membership row whose id is "c" plus the user
        // id; no card row is added here.
        for (int i = 0; i < users.length; i += 2) {
            server.records("PlaceUser").add(new JSONObject().fluentPut("id", users[i]).fluentPut("puserId", users[i]).fluentPut("trueName", users[i + 1]).fluentPut("puserGrouping", "2"));
            server.records("ClassUser").add(new JSONObject().fluentPut("id", "c" + users[i]).fluentPut("puserId", users[i]).fluentPut("classId", classId).fluentPut("status", "1"));
        }
    }

    /** A student's package of a course by hours, as 报名续费 makes it: 10 hours worth 1000. */
    private static JSONObject package_(String id, String puserId, String courseId) {
        // The card id is stored both as `id` and `userCardId`, and it starts with all 10 hours
        // unused, so each hour is priced at 1000 / 10 = 100.
        return new JSONObject().fluentPut("id", id).fluentPut("userCardId", id).fluentPut("puserId", puserId).fluentPut("courseId", courseId).fluentPut("status", "1")
                .fluentPut("statusStr", "在读").fluentPut("courseExpendType", "times").fluentPut("courseExpendTotal", "10").fluentPut("courseExpendUnused", "10").fluentPut("courseExpendUnusedAmount", "1000");
    }

    /**
     * Builds an active `Plan` row on a fixed Tuesday from 09:00 to 10:30 for employee 1, adds it
     * to the server store and returns it. Callers can then override the date, times or sign state.
     */
    private JSONObject plan(String id, String classId, String courseId, String scheduleId) {
        JSONObject plan = new JSONObject().fluentPut("id", id).fluentPut("planId", id).fluentPut("placeId", "1").fluentPut("scheduleId", scheduleId)
                .fluentPut("classId", classId).fluentPut("courseId", courseId).fluentPut("scheduleDate", "2026-12-01").fluentPut("scheduleWeekStr", "周二")
                .fluentPut("scheduleStartTime", "09:00").fluentPut("scheduleEndTime", "10:30").fluentPut("employeId", "1").fluentPut("status", "1");
        server.records("Plan").add(plan);
        return plan;
    }

    /** A class's detail on its tab 上课记录, once the lessons are in. */
    private static ClassesDetailActivity lessonsOf(ClassesDetailActivity detail) {
        // The tab title appears only once the detail has loaded, so tapping it earlier would miss.
        waitFor("the tabs", () -> texts(root(detail)).contains("上课记录"));
        tab(detail, "上课记录");
        // The lesson row's text joins the plan helper's fixed date, 周二 and its times, separated by
        // two spaces.
        waitFor("the lessons", () -> texts(root(detail)).contains("2026-12-01  周二  09:00~10:30"));
        return detail;
    }

    /** Taps one of the marks (到课, 请假, 缺勤) in the student's row of the roll. */
    private static void mark(Activity roll, String name, int mark) {
        // Only rows that are laid out are children of the `RecyclerView`, so a student further
        // down than the screen shows is not found.
        androidx.recyclerview.widget.RecyclerView rows = roll.findViewById(R.id.rvStudentList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).findViewById(mark).performClick();
                idle();
                return;
            }
        }
        // Fails the test when no visible row carries the name.
        throw new AssertionError("no row " + name);
    }

    /** Taps a view a while after the last tap (the app's click listeners skip taps that follow within 200 ms). */
    private static void tap(View view) {
        // Advances the main looper 500 ms first, well past the 200 ms window, so a tap right after
        // another is not dropped.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        view.performClick();
        // Runs whatever the click posted before the caller checks its result.
        idle();
    }

    /** Taps a tab title of the screen's pager and lets the pager scroll to the page. */
    private static void tab(Activity activity, String title) {
        // Clicking the title starts the pager's smooth scroll, which the loop below then drives.
        click(root(activity), title);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        // Fifty steps of 20 ms give the scroll about one second of simulated time, with
        // `computeScroll` advancing it each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            pager.computeScroll();
        }
        idle();
    }

    /** Opens the 更多 grid from 首页 and taps the named item. */
    private static <T extends Activity> T more(MainActivity main, String name, Class<T> screen) {
        click(root(main), "更多");
        AllFunctionActivityKT all = next(AllFunctionActivityKT.class);
        RecyclerView menu = all.findViewById(R.id.rv_menu);
        // Waits until the grid has laid out at least one item before looking for the named one.
        waitFor("the menu", () -> menu.getChildCount() > 0);
        // Scrolls down 300 px at a time, at most 40 times (12000 px), until the name is among the
        // visible texts; the click below fails if it never shows.
        for (int i = 0; i < 40 && !texts(root(all)).contains(name); i++) {
            menu.scrollBy(0, 300);
            idle();
        }
        click(root(all), name);
        // Returns the screen opened by the item, typed as the caller asked.
        return next(screen);
    }

}
