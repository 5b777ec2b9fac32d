/*
 * Robolectric tests that drive the older timetable, booking, sign-in, leave, feedback, agreement
 * and report screens the way a user would. Each test checks both what the screens show and what
 * the server's record lists hold afterwards. A test first seeds records through
 * server.records(type), then opens a screen from the 更多 grid with more or tap. It follows each
 * newly opened screen with next and hands a closed screen's result back with returnTo. The record
 * lists are the state both sides share, so seeding must come before the screen that loads them
 * opens, and repeated taps are spaced with pause.
 */
package com.pritatec.art;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.bookCourse.AskLeaveDetailActivity;
import com.pritatec.art.module.home.bookCourse.AskLeaveListActivity;
import com.pritatec.art.module.home.bookCourse.BookClassActivity;
import com.pritatec.art.module.home.bookCourse.BookDetailActivity;
import com.pritatec.art.module.home.bookCourse.BookPrivateAddActivity;
import com.pritatec.art.module.home.bookCourse.BookPrivateAddBatchActivity;
import com.pritatec.art.module.home.bookCourse.BookPrivateDetailActivity;
import com.pritatec.art.module.home.bookCourse.CoachAskLeaveActivity;
import com.pritatec.art.module.home.bookCourse.SignInActivity;
import com.pritatec.art.module.home.bookCourse.adapter.BookSelfAdapter;
import com.pritatec.art.module.home.place.FeedBackDetailActivity;
import com.pritatec.art.module.home.report.AddReserveActivity;
import com.pritatec.art.module.home.report.CardCostRankActivity;
import com.pritatec.art.module.home.brand.BrandCoachArrangeActivity;
import com.pritatec.art.module.home.report.CardSaleReportActivity;
import com.pritatec.art.module.home.report.CardSendReportActivity;
import com.pritatec.art.module.home.report.CourseArrangeRankActivity;
import com.pritatec.art.module.home.report.LessonFeeDetailActivity;
import com.pritatec.art.module.home.report.LessonFeeReportActivity;
import com.pritatec.art.module.home.report.ReportFilterActivity;
import com.pritatec.art.module.home.report.SaleReportActivity;
import com.pritatec.art.module.home.search.BookRecordDetailActivity;
import com.pritatec.art.module.home.search.BookRecordFilterActivity;
import com.pritatec.art.module.home.search.ChangeRecordSearchActivity;
import com.pritatec.art.module.home.search.GroupBookSearchActivity;
import com.pritatec.art.module.home.search.UsedMoneyRecordSearchActivity;
import com.pritatec.art.module.report.SaleCardSearchActivity;
import com.pritatec.art.module.home.schedule.ClassRoomManagerActivity;
import com.pritatec.art.module.home.schedule.CurriculumScheduleActivity;
import com.pritatec.art.module.home.schedule.ScheduleDetialActivity;
import com.pritatec.art.module.home.schedule.ScheduleEditActivity;
import com.pritatec.art.module.home.place.FeedBackListActivity;
import com.pritatec.art.module.home.vip.AllVipCardActivity;
import com.pritatec.art.module.home.vip.BookSearchViperActivity;
import com.pritatec.art.module.home.vip.VipCardDetailActivity;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.home.vip.ViperListActivity;
import com.pritatec.art.module.home.vip.protrol.ProtrolEditActivity;
import com.pritatec.art.module.home.vip.protrol.ViperProtrolListActivity;
import com.pritatec.art.module.home.vip.protrol.ProtrolListActivity;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older timetable, bookings, sign-in code and teacher leave, reports, feedback and agreements. */
public class OlderScheduleJobsTest extends AppTestBase {

    /**
     * Seeds two lessons for today, one in the shape the course editor saves and one carrying only
     * ids and times, so the timetable must resolve the second's course and teacher itself; then
     * changes the first lesson's length and checks the stored end time.
     */
    @Test
    public void timetableShowsTheWeeksLessonsAndALessonIsEdited() {
        // Locale.ROOT keeps the digits ASCII whatever the default locale, so the string matches
        // the seeded scheduleDate form.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // a 班课 as the 课程 editor saves it: no coachData
        server.records("Course").add(new JSONObject().fluentPut("id", "701").fluentPut("courseName", "少儿舞蹈").fluentPut("courseType", "1"));
        // Through lesson(), this lesson runs from 09:00 to 09:59 with a 60-minute length and
        // teacher id 1.
        server.records("Plan").add(lesson("601", "701", "少儿舞蹈", today, "09:00"));
        server.records("Course").add(new JSONObject().fluentPut("id", "702").fluentPut("courseName", "素描基础").fluentPut("courseType", "3").fluentPut("courseColor", "2196F3"));
        // a lesson as 排课 stores it: the timetable reads its course and teacher from the stand-in
        server.records("Plan").add(new JSONObject().fluentPut("id", "602").fluentPut("planId", "602").fluentPut("scheduleId", "600").fluentPut("courseId", "702")
                .fluentPut("employeId", "1").fluentPut("scheduleDate", today).fluentPut("scheduleStartTime", "14:00").fluentPut("scheduleEndTime", "15:30").fluentPut("status", "1"));
        CurriculumScheduleActivity timetable = more("课程表", CurriculumScheduleActivity.class);
        shows(timetable, "少儿舞蹈", "素描基础");
        click(root(timetable), "少儿舞蹈");
        ScheduleDetialActivity detail = next(ScheduleDetialActivity.class);
        // The detail screen must show the course, its start time and the teacher name that
        // lesson() stores.
        assertTrue(texts(root(detail)).containsAll(Arrays.asList("少儿舞蹈", "09:00", "王老师")));
        detail.findViewById(R.id.top_right_btn).performClick();
        ScheduleEditActivity edit = next(ScheduleEditActivity.class);
        ((EditText) edit.findViewById(R.id.ed_time_long)).setText("");
        // Saving first asks for the scope of the change; only after 仅修改本次 is picked is the emptied
        // length refused.
        click(root(edit), "保存");
        onlyThisLesson();
        assertEquals("请输入课程时长", toast());
        ((EditText) edit.findViewById(R.id.ed_time_long)).setText("90");
        // Without this wait the second tap on 保存 would fall inside the double-tap interval of the
        // first and be ignored.
        pause();
        click(root(edit), "保存");
        onlyThisLesson();
        // Results go back one level at a time: the editor's to the detail screen, then the detail
        // screen's to the timetable.
        returnTo(detail, edit);
        returnTo(timetable, detail);
        // The save reaches the stored record asynchronously, so the test waits for the new length
        // before reading the end time.
        waitFor("the saved lesson", () -> "90".equals(server.records("Plan").get(0).getString("lessonTime")));
        shows(timetable, "少儿舞蹈", "素描基础");
        // A 90-minute length from a 09:00 start gives 10:30; the untouched second lesson keeps its
        // 15:30 end.
        assertEquals("10:30", server.records("Plan").get(0).getString("scheduleEndTime"));
        assertEquals("15:30", server.records("Plan").get(1).getString("scheduleEndTime"));
        // a lesson sent without a colour opens, and opens its editor, all the same
        ScheduleDetialActivity plain = org.robolectric.Robolectric.buildActivity(ScheduleDetialActivity.class, new android.content.Intent().putExtra("bean",
                lesson("603", "701", "少儿舞蹈", today, "10:00").fluentRemove("courseColor").toJavaObject(com.pritatec.art.bean.ScheduleBean.class))).setup().get();
        // The detail screen is built directly, with the lesson converted by fastjson into a
        // ScheduleBean and passed as the bean extra, bypassing the timetable.
        assertTrue(texts(root(plain)).containsAll(Arrays.asList("少儿舞蹈", "10:00")));
        plain.findViewById(R.id.top_right_btn).performClick();
        assertTrue(texts(root(next(ScheduleEditActivity.class))).contains("少儿舞蹈"));
    }

    /**
     * Adds two classrooms through the rows that 新增 appends, checks that a row without a name is
     * refused, and checks the stored seat count.
     */
    @Test
    public void classroomsAreAddedAndANamelessOneIsRefused() {
        ClassRoomManagerActivity rooms = more("教室", ClassRoomManagerActivity.class);
        shows(rooms, "新增");
        waitFor("the stored classrooms", () -> loaded(rooms)); // their late answer would drop the row 新增 adds
        pause();
        // In the empty list the row 新增 adds is row 0; after the first save the next added row is
        // row 1.
        click(root(rooms), "新增");
        // Saving the untouched row must be refused with a toast before anything is stored.
        row(rooms, 0).findViewById(R.id.iv_save).performClick();
        assertEquals("请输入教室名称", toast());
        ((EditText) row(rooms, 0).findViewById(R.id.ed_room)).setText("舞蹈教室");
        ((EditText) row(rooms, 0).findViewById(R.id.ed_qty)).setText("20");
        row(rooms, 0).findViewById(R.id.iv_save).performClick();
        shows(rooms, "舞蹈教室", "新增");
        click(root(rooms), "新增");
        ((EditText) row(rooms, 1).findViewById(R.id.ed_room)).setText("美术教室");
        ((EditText) row(rooms, 1).findViewById(R.id.ed_qty)).setText("12");
        row(rooms, 1).findViewById(R.id.iv_save).performClick();
        shows(rooms, "舞蹈教室", "美术教室");
        waitFor("the second classroom", () -> server.records("PlaceClassroom").size() == 2);
        // The seat count typed into ed_qty is stored as peopleNum, as a string.
        assertEquals("12", server.records("PlaceClassroom").get(1).getString("peopleNum"));
    }

    /**
     * With mpLevel set on the brand, the timetable's top-right menu offers 下载周课表; saving it must
     * end in the saved-image toast with a popup still open.
     */
    @Test
    public void timetableIsSavedAsAnImageWithTheMiniProgramCode() {
        server.records("Brand").get(0).put("mpLevel", "1");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        server.records("Plan").add(lesson("603", "703", "少儿舞蹈", today, "09:00"));
        // Granting the storage permission up front lets the save go straight to writing the image
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CurriculumScheduleActivity timetable = more("课程表", CurriculumScheduleActivity.class);
        shows(timetable, "少儿舞蹈");
        timetable.findViewById(R.id.top_right_btn).performClick();
        click(dialog(), "下载周课表");
        waitFor("the saved image", () -> "图片已下载到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(popup() != null);
    }

    /**
     * Seeds six bookings for two members, four of them valid for this month, and checks the top
     * three places of the rank.
     */
    @Test
    public void memberRankCountsTheMonthsBookingsPerMember() {
        // The full timestamp form matches the createTime format the rank reads from the bookings.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        // the bookings name their member by id only, as reserve.addGroup stores them
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "401").fluentPut("puserId", "401").fluentPut("trueName", "张三"));
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "402").fluentPut("puserId", "402").fluentPut("trueName", "李四"));
        // Three bookings go to member 401 and one to 402, so the rank reads 3次 first and 1次
        // second.
        for (String id : new String[]{"401", "402", "401", "401"}) {
            server.records("Reserve").add(new JSONObject().fluentPut("puserId", id).fluentPut("createTime", now));
        }
        // This booking lies outside the current month, so it must not raise member 402's count to
        // 2.
        server.records("Reserve").add(new JSONObject().fluentPut("puserId", "402").fluentPut("createTime", "2020-01-05 10:00:00"));
        // a cancelled booking (status 0) is not counted
        server.records("Reserve").add(new JSONObject().fluentPut("puserId", "402").fluentPut("createTime", now).fluentPut("status", "0"));
        CardCostRankActivity rank = more("会员排行", CardCostRankActivity.class);
        // The rank arrives asynchronously; the first place's count is what the test waits on
        // before reading the other fields.
        waitFor("the rank", () -> "3次".equals(((TextView) rank.findViewById(R.id.tv_value_first)).getText().toString()));
        assertEquals("张三", ((TextView) rank.findViewById(R.id.tv_name_first)).getText().toString());
        assertEquals("李四", ((TextView) rank.findViewById(R.id.tv_name_second)).getText().toString());
        assertEquals("1次", ((TextView) rank.findViewById(R.id.tv_value_second)).getText().toString());
        // Only two members have counted bookings, so the third place stays empty.
        assertEquals("", ((TextView) rank.findViewById(R.id.tv_name_third)).getText().toString());
    }

    /**
     * Opening the sign-in code screen stores one SignCode record; saving the long-term code stores
     * a second one marked longTerm.
     */
    @Test
    public void signInCodeShowsAndTheLongTermCodeIsSaved() {
        SignInActivity sign = more("签到码", SignInActivity.class);
        waitFor("the code", () -> "二维码已刷新".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one code record exists after the refresh, so the long-term save becomes the
        // record at index 1.
        assertEquals(1, server.records("SignCode").size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(root(sign), "保存长期签到码");
        waitFor("the saved image", () -> "图片已下载到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.records("SignCode").get(1).getString("longTerm"));
    }

    /**
     * Adds a leave for the teacher through the four date and time pickers, checks that a start
     * after the end is refused, and reads back the stored leave.
     */
    @Test
    public void teacherLeaveIsAddedAndShownOnTheList() {
        CoachAskLeaveActivity coaches = more("私教休息", CoachAskLeaveActivity.class);
        shows(coaches, "王老师");
        click(root(coaches), "王老师");
        AskLeaveListActivity list = next(AskLeaveListActivity.class);
        // The list's own add button stays hidden; leave is added from the title bar's right button
        // instead.
        assertFalse(list.findViewById(R.id.btnAdd).isShown());
        list.findViewById(R.id.top_right_btn).performClick();
        AskLeaveDetailActivity detail = next(AskLeaveDetailActivity.class);
        click(root(detail), "保存");
        // Saving before any date is picked is refused with the first missing field named.
        assertEquals("请选择开始日期", toast());
        // Each of the four pickers is opened and confirmed at the value it offers, filling the
        // start and end dates and times.
        for (int id : new int[]{R.id.layout_start, R.id.layout_end, R.id.tv_day_start, R.id.tv_day_end}) {
            detail.findViewById(id).performClick();
            // The dialog appears only after the main looper runs, so the looper is idled before
            // the dialog is looked up.
            shadowOf(getMainLooper()).idle();
            click(dialog(), "确定");
        }
        // a start a year after the end is refused
        detail.findViewById(R.id.layout_start).performClick();
        idle();
        // The year column of the start-date dialog, found by a helper of another test class.
        NumberPicker year = CrmCourseClassJobsTest.findPicker(dialog());
        // NumberPicker.setValue does not notify its listener, so the listener is called directly
        // with the year raised by one, as a user scroll would.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + 1);
        click(dialog(), "确定");
        // A start one year after the end is refused on confirm and not kept, which is why the
        // following save succeeds with equal dates.
        assertEquals("时间段：开始需小于结束", toast());
        // Spaces this 保存 from the first one beyond the double-tap interval.
        pause();
        click(root(detail), "保存");
        returnTo(list, detail);
        shows(list, "操作人:王老师");
        // A leave stored with all seven weekdays is listed as 每天.
        assertTrue(texts(root(list)).contains("每天"));
        JSONObject leave = server.records("EmployeLeave").get(0);
        // Both dates were confirmed at the values first offered and the refused change was
        // dropped, so start and end match.
        assertEquals(leave.getString("endDate"), leave.getString("startDate"));
        // The leave belongs to the teacher with id 1 and covers seven weekdays, 1 to 7.
        assertEquals("1", leave.getString("employeId"));
        assertEquals(7, leave.getJSONArray("timeWeek").size());
    }

    /**
     * Seeds two feedback threads, checks that sending an empty reply adds nothing, and that a real
     * reply lands in the opened thread as a staff reply.
     */
    @Test
    public void feedbackReplyShowsInItsThreadAndAnEmptyOneIsRefused() {
        server.records("Feedback").add(feedback("201", "上课时间", "希望周末多开课", "张三"));
        server.records("Feedback").add(feedback("202", "教室环境", "空调太冷", "李四"));
        FeedBackListActivity list = more("意见受理", FeedBackListActivity.class);
        shows(list, "希望周末多开课");
        assertFalse(list.findViewById(R.id.btnAdd).isShown());
        click(root(list), "空调太冷");
        FeedBackDetailActivity detail = next(FeedBackDetailActivity.class);
        shows(detail, "空调太冷");
        // Sending with the input empty must leave the thread at its single seeded message.
        click(root(detail), "发送");
        shadowOf(getMainLooper()).idle();
        assertEquals(1, server.records("Feedback").get(1).getJSONArray("replyList").size());
        ((EditText) detail.findViewById(R.id.et_reply)).setText("已调高温度");
        click(root(detail), "发送");
        // The input is cleared once the reply is saved, which is the signal that the send
        // finished.
        waitFor("the cleared input", () -> ((EditText) detail.findViewById(R.id.et_reply)).getText().length() == 0);
        shows(detail, "空调太冷", "已调高温度");
        JSONArray replies = server.records("Feedback").get(1).getJSONArray("replyList");
        // The seeded message carries replyType 0; the sent one, the second entry, carries 1.
        assertEquals("1", replies.getJSONObject(1).getString("replyType"));
        // The first thread, never opened, still holds only its seeded message.
        assertEquals(1, server.records("Feedback").get(0).getJSONArray("replyList").size());
    }

    /**
     * Creates an agreement from the template, which must be given a seal name before it saves,
     * then opens it again and deletes it.
     */
    @Test
    public void agreementFromTheTemplateNeedsItsSealThenShowsAndIsDeleted() {
        ProtrolListActivity list = more("协议模版", ProtrolListActivity.class);
        // The empty list shows the prompt to create an agreement.
        shows(list, "请创建一份协议～");
        click(root(list), "新增");
        ProtrolEditActivity edit = next(ProtrolEditActivity.class);
        // The editor fills its title from the template asynchronously; saving before that would
        // test an empty form.
        waitFor("the template", () -> ((EditText) edit.findViewById(R.id.tv_title)).getText().toString().equals("体验课程协议"));
        click(root(edit), "保存");
        // The template supplies a title but no seal name, so the first save is refused.
        assertEquals("请输入营业执照名称", toast());
        ((EditText) edit.findViewById(R.id.ed_sign)).setText("晨星艺术培训有限公司");
        pause();
        click(root(edit), "保存");
        returnTo(list, edit);
        shows(list, "体验课程协议");
        // The name typed into ed_sign is stored as officialSeal on the Sign record.
        assertEquals("晨星艺术培训有限公司", server.records("Sign").get(0).getString("officialSeal"));

        click(root(list), "体验课程协议");
        ProtrolEditActivity open = next(ProtrolEditActivity.class);
        click(root(open), "删除");
        // Deleting asks for confirmation; only after 确定 does the record go and the list return to
        // its empty prompt.
        click(dialog(), "确定");
        returnTo(list, open);
        shows(list, "请创建一份协议～");
        assertTrue(server.records("Sign").isEmpty());
    }

    /**
     * The tall screen qualifier lays out enough rows for the lookups below to find them. Invites a
     * member to sign a stored agreement, then voids it from the member's own agreement list.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void memberIsInvitedToSignAnAgreementWhichIsThenVoided() {
        server.records("Brand").get(0).put("brandLevel", "2");
        server.records("Sign").add(new JSONObject().fluentPut("id", "801").fluentPut("signId", "801").fluentPut("placeId", "1")
                .fluentPut("title", "入学协议").fluentPut("content", "按时上课").fluentPut("officialSeal", "晨星艺术培训有限公司").fluentPut("createDate", "2026-12-01"));
        // The member starts with signNum 0, which the member screen shows in tv_report_3 once
        // loaded.
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "4301").fluentPut("puserId", "4301").fluentPut("placeId", "1")
                .fluentPut("trueName", "张三").fluentPut("userMobile", "13900000011").fluentPut("signNum", "0"));
        ViperListActivity members = more("会员", ViperListActivity.class);
        shows(members, "张三");
        click(root(members), "张三");
        ViperDetailActivity member = next(ViperDetailActivity.class);
        waitFor("the member", () -> "0".equals(((TextView) member.findViewById(R.id.tv_report_3)).getText().toString()));
        member.findViewById(R.id.layout_report_3).performClick();
        ViperProtrolListActivity signs = next(ViperProtrolListActivity.class);
        // The member has no agreements yet, so the list shows its empty prompt.
        shows(signs, "还没有协议～");
        click(root(signs), "新增");
        // 新增 from the member's list opens the agreement list with each entry offering 邀请签署.
        ProtrolListActivity agreements = next(ProtrolListActivity.class);
        shows(agreements, "入学协议", "邀请签署");
        click(root(agreements), "邀请签署");
        // The invitation is stored as one UserSign record naming the member.
        waitFor("the invitation", () -> server.records("UserSign").size() == 1);
        assertEquals("4301", server.records("UserSign").get(0).getString("puserId"));

        // The member's list is opened again rather than reused, so it loads the new invitation.
        member.findViewById(R.id.layout_report_3).performClick();
        ViperProtrolListActivity again = next(ViperProtrolListActivity.class);
        shows(again, "入学协议", "待签署");
        click(root(again), "入学协议");
        ProtrolEditActivity shown = next(ProtrolEditActivity.class);
        click(root(shown), "作废");
        click(dialog(), "确定");
        returnTo(again, shown);
        // After voiding, the same agreement stays listed, now with 已作废.
        shows(again, "入学协议", "已作废");
    }

    /**
     * Books a member into today's 班课 through 临时预约 with a card that opens at its first booking,
     * signs the booking in, cancels it and books again. At each step it checks the card balance,
     * the lesson's rows, home's counts and the booking search.
     */
    @Test
    public void olderGroupBookingIsAddedAndSignedIn() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // a 班课 and a 团课 of today: the 团课 tab (courseType 4) lists both
        server.records("Plan").add(lesson("611", "711", "少儿舞蹈", today, "09:00"));
        // The second lesson is changed to courseType 3, so today's two lessons differ in type.
        server.records("Plan").add(lesson("612", "712", "素描基础", today, "14:00").fluentPut("courseType", "3"));
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "4311").fluentPut("puserId", "4311").fluentPut("placeId", "1")
                .fluentPut("trueName", "张三").fluentPut("isMember", "1"));
        // a card of a 12 months' type that takes 1 a booking of 素描基础 and 2 of 少儿舞蹈, issued to open at its first booking (首次预约开卡),
        // as placeUser.addPlaceUserCard stores it
        server.records("Card").add(new JSONObject().fluentPut("id", "5310").fluentPut("validTermOption", "2").fluentPut("validTermNum", "12")
                .fluentPut("placeList", JSONArray.parseArray("[{\"placeId\":\"1\",\"courseList\":[{\"courseId\":\"712\",\"feeValue\":\"1\"},{\"courseId\":\"711\",\"feeValue\":\"2\"}]}]")));
        // The member's card of that type: balance 10, not yet opened (status 2, 未开卡), with an
        // empty end date; the booking search later expects an end twelve months from today.
        server.records("UserCard").add(new JSONObject().fluentPut("id", "5311").fluentPut("userCardId", "5311").fluentPut("puserId", "4311").fluentPut("placeId", "1").fluentPut("cardId", "5310").fluentPut("cardName", "舞蹈次卡")
                .fluentPut("cardType", "1").fluentPut("cardCate", "1").fluentPut("validValue", "10").fluentPut("isReserve", "1")
                .fluentPut("openOption", "2").fluentPut("status", "2").fluentPut("statusStr", "未开卡").fluentPut("overDate", ""));
        // Every screen of this test is reached from this one 更多 screen, so it is kept and reused.
        AllFunctionActivityKT all = openMore();
        BookClassActivity book = tap(all, "课程预约", BookClassActivity.class);
        shows(book, "少儿舞蹈");
        // Both of today's lessons are listed on the tab.
        assertEquals(2, ((RecyclerView) book.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(root(book), "少儿舞蹈");
        BookDetailActivity detail = next(BookDetailActivity.class);
        shows(detail, "少儿舞蹈 王老师");
        click(root(detail), "操作");
        // The 操作 dialog appears only after the looper runs; 临时预约 then opens the booking form for
        // this lesson.
        shadowOf(getMainLooper()).idle();
        click(dialog(), "临时预约");
        AddReserveActivity add = next(AddReserveActivity.class);
        // the lesson is booked itself: 选择计划 (ClassChoosePlanActivity) is offered only where nothing in the app leads
        assertEquals(View.GONE, add.findViewById(R.id.layout_choose_plan).getVisibility());
        click(root(add), "确认预约");
        // Confirming before a member is picked is refused.
        assertEquals("请选择会员", toast());
        member(add, R.id.layout_choose_vip, "张");
        RecyclerView cards = add.findViewById(R.id.recyclerView);
        // The member's only card is the first row of the card list.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The card reads name(status)/balance次/end date; with the end date empty, the text ends in
        // a slash.
        assertEquals("舞蹈次卡(未开卡)/10次/", ((TextView) add.findViewById(R.id.tv_viper_card)).getText().toString());
        // The card type's fee for course 711 is 2, shown as 2.0次 to be taken off.
        assertEquals("2.0次", ((TextView) add.findViewById(R.id.tv_koujian)).getText().toString());
        click(root(add), "确认预约");
        // The form closes only after the booking is saved.
        waitFor("the saved booking", add::isFinishing);
        assertEquals("5311", server.records("Reserve").get(0).getString("userCardId"));
        // the booking keeps the card's fee for 少儿舞蹈, and 刷卡扣费记录 lists it
        assertEquals("2", server.records("Reserve").get(0).getString("feeValue"));
        shows(tap(all, "刷卡扣费记录", UsedMoneyRecordSearchActivity.class), "舞蹈次卡", "2次");
        // 会员卡 → the card: 预约记录 lists the booking with its lesson's type, date, time and teacher, its word and what it takes of the card
        AllVipCardActivity vipCards = tap(all, "会员卡", AllVipCardActivity.class);
        // the booking took its fee off the card's balance (10次 less 2)
        shows(vipCards, "舞蹈次卡", "余额：8次");
        click(root(vipCards), "舞蹈次卡");
        VipCardDetailActivity cardDetail = next(VipCardDetailActivity.class);
        // The card detail loads its bookings asynchronously; the row must give the lesson type,
        // course, state, start and the teacher with the 2 taken.
        waitFor("the card's booking", () -> listed(root(cardDetail)).containsAll(Arrays.asList("班课", "少儿舞蹈", "待上课", today + " 09:00", "王老师/ 消耗2次")));
        // Today plus the card type's 12 months: the end date the card should receive when the
        // booking opens it.
        String opened = "有效期至:" + java.time.LocalDate.now().plusMonths(12);

        // The 课程预约 screen is still open, so its list is tapped again to reach the lesson's detail
        // with the new booking.
        click(root(book), "少儿舞蹈");
        BookDetailActivity again = next(BookDetailActivity.class);
        // The detail now lists the member and a count of one booking.
        shows(again, "张三", "1");
        RecyclerView bookings = again.findViewById(R.id.recyclerView);
        // a booking not signed in shows neither 填写记录 nor 查看记录
        View booked = bookings.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(booked.findViewById(R.id.tv_record).isShown() || booked.findViewById(R.id.tv_go_record).isShown());
        // Signing in asks for confirmation in a dialog that shows only after the looper runs.
        bookings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_sign).performClick();
        shadowOf(getMainLooper()).idle();
        click(dialog(), "确定");
        // A signed booking is stored with status 2 and the signer's name.
        waitFor("the signed booking", () -> "2".equals(server.records("Reserve").get(0).getString("status")));
        assertEquals(Arrays.asList("王老师", "已签到"), Arrays.asList(server.records("Reserve").get(0).getString("signTrueName"), server.records("Reserve").get(0).getString("statusStr")));
        // Signing in takes nothing more off the card: the balance stays at 10 less the 2 the
        // booking took.
        assertEquals("8", server.records("UserCard").get(0).getString("validValue"));
        // The row rebinds asynchronously; the looper is idled on each try until 签到 is replaced by
        // 取消签到.
        waitFor("the signed row", () -> {
            shadowOf(getMainLooper()).idle();
            View row = bookings.findViewHolderForAdapterPosition(0).itemView;
            return row.findViewById(R.id.btn_cancel_sign).isShown() && !row.findViewById(R.id.btn_sign).isShown();
        });
        // The header count tv_sign reads 1 for the signed booking.
        waitFor("the header with the booking", () -> "1".equals(((TextView) again.findViewById(R.id.tv_sign)).getText().toString()));
        bookings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancel_sign).performClick();
        shadowOf(getMainLooper()).idle();
        click(dialog(), "确定");
        waitFor("the cancelled booking", () -> "0".equals(server.records("Reserve").get(0).getString("status")));
        waitFor("the header without it", () -> "0".equals(((TextView) again.findViewById(R.id.tv_sign)).getText().toString()));
        // Cancelling keeps the booking as a record and changes only its state.
        assertEquals(1, server.records("Reserve").size());
        assertEquals("已取消", server.records("Reserve").get(0).getString("statusStr"));
        // the cancelled booking gave its fee back to the card
        assertEquals("10", server.records("UserCard").get(0).getString("validValue"));
        // the cancelled row reads who cancelled it, and when
        String cancelled = "王老师 " + server.records("Reserve").get(0).getString("cancelDate") + " 取消";
        // The expected status text is built from the stored cancelDate, so the test does not have
        // to know the cancel time.
        waitFor("the cancelled row", () -> {
            shadowOf(getMainLooper()).idle();
            TextView status = bookings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_statu);
            return status.isShown() && cancelled.equals(status.getText().toString());
        });
        View cancelledRow = bookings.findViewHolderForAdapterPosition(0).itemView;
        // A cancelled booking, like one never signed, offers neither record button.
        assertFalse(cancelledRow.findViewById(R.id.tv_record).isShown() || cancelledRow.findViewById(R.id.tv_go_record).isShown());
        // 首页: the cancelled booking is neither expected nor attended, in today's figures nor on its lesson's row (both rows read 应到0, 实到0)
        MainActivity main = (MainActivity) screens.get(0);
        back(main);
        waitFor("home's answers", () -> loaded(main));
        assertEquals(Arrays.asList("0", "应到学员0"), Arrays.asList(((TextView) main.findViewById(R.id.tvAttendCount)).getText().toString(),
                ((TextView) main.findViewById(R.id.tvReserveCount)).getText().toString()));
        // Both of today's lessons read no expected, attended or leave count.
        assertEquals(2, java.util.Collections.frequency(listed(root(main)), "应到0  实到0  请假0"));

        // 预约查询's detail: the card (opened by the booking), who booked it, and when and by whom it was cancelled
        GroupBookSearchActivity query = tap(all, "预约查询", GroupBookSearchActivity.class);
        shows(query, "张三");
        click(root(query), "张三");
        BookRecordDetailActivity booking = next(BookRecordDetailActivity.class);
        // The card line pairs its id with the member name, and the end date shows that the booking
        // opened the card.
        waitFor("the booking", () -> listed(root(booking)).containsAll(Arrays.asList("5311 张三", opened, "已取消", "取消时间", "取消操作人")));
        assertEquals(Arrays.asList("王老师", "王老师"), Arrays.asList(((TextView) booking.findViewById(R.id.tv_book_operate)).getText().toString(),
                ((TextView) booking.findViewById(R.id.tv_final_operate)).getText().toString()));
        // The cancel time is today's, with the date first.
        assertTrue(((TextView) booking.findViewById(R.id.tv_final_time)).getText().toString().startsWith(today));

        // 临时预约 her again with her card: a new booking waits (待上课), with its 签到, and the lesson and 首页 count her
        click(root(again), "操作");
        idle();
        click(dialog(), "临时预约");
        AddReserveActivity rebook = next(AddReserveActivity.class);
        member(rebook, R.id.layout_choose_vip, "张");
        ((RecyclerView) rebook.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        click(root(rebook), "确认预约");
        waitFor("the new booking", rebook::isFinishing);
        // The cancelled booking stays at status 0 and the new one is stored at status 1, waiting.
        assertEquals(Arrays.asList("0", "1"), server.records("Reserve").stream().map(reserve -> reserve.getString("status")).collect(java.util.stream.Collectors.toList()));
        // The new booking takes 2 again: the 10 restored by the cancel, less 2, is 8.
        assertEquals("8", server.records("UserCard").get(0).getString("validValue"));
        back(again);
        waitFor("the header with the new booking", () -> "1".equals(((TextView) again.findViewById(R.id.tv_sign)).getText().toString()));
        waitFor("the new booking's 签到", () -> {
            // The new booking is the second row, which may not be laid out until it is scrolled
            // to.
            bookings.scrollToPosition(1);
            idle();
            RecyclerView.ViewHolder row = bookings.findViewHolderForAdapterPosition(1);
            return row != null && row.itemView.findViewById(R.id.btn_sign).isShown();
        });
        back(main);
        waitFor("home's answers", () -> loaded(main));
        // Home now expects one student for today.
        assertEquals("应到学员1", ((TextView) main.findViewById(R.id.tvReserveCount)).getText().toString());
    }

    /**
     * Books two students with the teacher for tomorrow through 普通预约 and signs one in. It moves the
     * other's booking past the teacher's leave, then cancels the sign-in and rebooks the freed
     * time.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void privateBookingsShowOnTheTeachersDayAndOneIsSignedIn() {
        privateLessons();
        // 郑二's is a package of the course as 报名续费 makes it: no card name, an end date
        server.records("UserCard").get(1).fluentPut("courseName", "声乐一对一").fluentPut("workEndDate", "2027-06-30").keySet().removeAll(Arrays.asList("cardName", "overDate"));
        // Tomorrow is now plus 86400000 ms, one day, formatted like the lesson dates.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 86400000L));
        // the teacher's leave as 私教休息 stores it, and a time step of an hour as 预约设置 stores it
        server.records("EmployeLeave").add(new JSONObject().fluentPut("id", "731").fluentPut("employeId", "1").fluentPut("startDate", tomorrow).fluentPut("endDate", tomorrow)
                .fluentPut("startTime", "12:00").fluentPut("endTime", "13:00").fluentPut("timeWeek", new JSONArray().fluentAddAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7))));
        // Finds the reserve_coach_time_adjust item among the PlaceConfig groups and sets it to 60,
        // an hour step; get() fails the test if the key is absent.
        server.records("PlaceConfig").stream().flatMap(group -> group.getJSONArray("list").stream().map(JSONObject.class::cast))
                .filter(item -> "reserve_coach_time_adjust".equals(item.getString("configKey"))).findFirst().get().put("configValue", "60");
        AllFunctionActivityKT all = openMore();
        BookClassActivity book = teachersOn(all, tomorrow);
        click(root(book), "王老师");
        BookPrivateDetailActivity day = next(BookPrivateDetailActivity.class);
        day.findViewById(R.id.top_right_btn).performClick();
        click(dialog(), "批量预约");
        // This brand keeps its seeded level, so 批量预约 answers with a dialog naming it, and the
        // choice with 普通预约 is gone.
        waitFor("the VIP message", () -> texts(dialog()).contains("批量预约") && !texts(dialog()).contains("普通预约"));
        // Each booking goes through book(), which also checks the time list and the card hours.
        book(day, "郑一", "10:00");
        book(day, "郑二", "11:00");
        RecyclerView rows = day.findViewById(R.id.recyclerView);
        // Signs in the first row, the 10:00 booking.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_sign).performClick();
        idle();
        click(dialog(), "确定");
        waitFor("the signed row", () -> {
            idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.layout_sign).isShown() && !row.itemView.findViewById(R.id.btn_sign).isShown();
        });
        // The second booking still offers 签到.
        assertTrue(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_sign).isShown());
        // The signed booking is stored with status 2; the other stays at 1.
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(server.records("Reserve").get(0).getString("status"), server.records("Reserve").get(1).getString("status")));
        assertEquals(Arrays.asList("王老师", "王老师", "已签到"), Arrays.asList(server.records("Reserve").get(0).getString("reserveTrueName"),
                server.records("Reserve").get(0).getString("signTrueName"), server.records("Reserve").get(0).getString("statusStr")));

        // Tapping the row opens its menu; 编辑预约 reopens the form with the booking filled in.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(dialog(), "编辑预约");
        BookPrivateAddActivity edit = next(BookPrivateAddActivity.class);
        shows(edit, "编辑预约", "声乐一对一", "郑二", "14:00");
        BookSelfAdapter times = (BookSelfAdapter) ((RecyclerView) edit.findViewById(R.id.rvTimeList)).getAdapter();
        // The 12:00 slot lies in the teacher's leave of 12:00 to 13:00 tomorrow, so it cannot be
        // selected.
        assertFalse(times.getData().stream().filter(time -> time.time.equals("12:00")).findFirst().get().canSelected);
        // The greyed slot can still be tapped; booking it is refused by a dialog naming the leave.
        click(root(edit), "12:00");
        edit.findViewById(R.id.btnBook).performClick();
        waitFor("the refusal", () -> texts(dialog()).contains(tomorrow + " 12:00~13:00 老师请假"));
        click(dialog(), "确定");
        // 14:00 is outside the leave and free.
        click(root(edit), "14:00");
        // Keeps this second tap on 预约 from being taken as a double tap.
        pause();
        edit.findViewById(R.id.btnBook).performClick();
        returnTo(day, edit);
        shows(day, "14:00");
        // The 45-minute course from 14:00 ends at 14:45.
        assertEquals(Arrays.asList(tomorrow, "14:00", "14:45"), Arrays.asList(server.records("Reserve").get(1).getString("reserveDate"),
                server.records("Reserve").get(1).getString("reserveStartTime"), server.records("Reserve").get(1).getString("reserveEndTime")));

        // 取消签到 frees 郑一's time: the teachers' tab counts 郑二's booking alone, and a new booking takes 10:00
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancel_sign).performClick();
        idle();
        click(dialog(), "确定");
        // Cancelling the sign-in stores status 0 for the first booking.
        waitFor("the cancelled booking", () -> "0".equals(server.records("Reserve").get(0).getString("status")));
        back(book);
        // Back on the teachers' tab, the teacher's count tv_reserve holds only the other booking.
        waitFor("the teacher's bookings", () -> "1".equals(((TextView) book.findViewById(R.id.tv_reserve)).getText().toString()));
        // With the first booking cancelled, 10:00 is selectable again, which book() asserts.
        book(day, "郑一", "10:00");
        // The rebooking is the third record and waits at status 1.
        assertEquals(Arrays.asList("1", "10:00"), Arrays.asList(server.records("Reserve").get(2).getString("status"), server.records("Reserve").get(2).getString("reserveStartTime")));

        // 预约查询: the booking (stored without a card) shows the package it draws on
        GroupBookSearchActivity query = tap(all, "预约查询", GroupBookSearchActivity.class);
        query.findViewById(R.id.radio_1).performClick(); // 明天
        shows(query, "郑二");
        click(root(query), "郑二");
        BookRecordDetailActivity booking = next(BookRecordDetailActivity.class);
        // The second card's id is 5 before the student id, 54322, and its workEndDate is shown as
        // the validity end.
        waitFor("the package", () -> listed(root(booking)).containsAll(Arrays.asList("54322 郑二", "有效期至:2027-06-30")));
        // The card name shown is the package's course name, as the card itself has none.
        assertEquals("声乐一对一", ((TextView) booking.findViewById(R.id.tv_card_name)).getText().toString());
    }

    /**
     * With brand level 2, books a student through 批量预约 on today's weekday, then reopens the batch
     * screen with that booking to move it to 11:00.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void vipBrandBooksATeacherOnTheChosenWeekdaysInOneGo() {
        server.records("Brand").get(0).put("brandLevel", "2");
        privateLessons();
        BookClassActivity book = teachersOn(openMore(), new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        click(root(book), "王老师");
        BookPrivateDetailActivity day = next(BookPrivateDetailActivity.class);
        day.findViewById(R.id.top_right_btn).performClick();
        click(dialog(), "批量预约");
        BookPrivateAddBatchActivity batch = next(BookPrivateAddBatchActivity.class);
        // Both range pickers are confirmed at their offered values so that the time and course
        // lists fill.
        for (int id : new int[]{R.id.layout_from_start, R.id.layout_from_end}) {
            batch.findViewById(id).performClick();
            click(dialog(), "确定");
        }
        shows(batch, "10:00", "声乐一对一/45分钟/私教");
        click(root(batch), "10:00");
        click(root(batch), "声乐一对一/45分钟/私教");
        batch.findViewById(R.id.btn_book).performClick();
        // A time and course alone are refused until a weekday is ticked.
        assertEquals("请选择星期几", toast());
        ((ViewGroup) batch.findViewById(R.id.layout_box)).getChildAt(java.time.LocalDate.now().getDayOfWeek().getValue() - 1).performClick();
        member(batch, R.id.layout_vip, "郑一");
        // The chosen card reads name(status)/balance次/end date.
        shows(batch, "声乐次卡(正常)/10次/2027-12-31");
        batch.findViewById(R.id.btn_book).performClick();
        returnTo(day, batch);
        shows(day, "郑一", "10:00");
        // The batch booking draws on the first student's card, id 54321.
        assertEquals("54321", server.records("Reserve").get(0).getString("userCardId"));

        // opened with that booking, the screen moves it to 11:00 and books nothing more
        com.pritatec.art.bean.SelfReserveDetailBean.ReserveListBean booking = ((com.pritatec.art.module.home.bookCourse.adapter.SelfDetailAdapter)
                ((RecyclerView) day.findViewById(R.id.recyclerView)).getAdapter()).getData().get(0);
        // Copying the batch screen's intent keeps its own extras alongside reserveBean.
        BookPrivateAddBatchActivity edit = org.robolectric.Robolectric.buildActivity(BookPrivateAddBatchActivity.class,
                new android.content.Intent(batch.getIntent()).putExtra("reserveBean", booking)).setup().get();
        for (int id : new int[]{R.id.layout_from_start, R.id.layout_from_end}) {
            edit.findViewById(id).performClick();
            click(dialog(), "确定");
        }
        shows(edit, "11:00");
        click(root(edit), "11:00");
        ((ViewGroup) edit.findViewById(R.id.layout_box)).getChildAt(java.time.LocalDate.now().getDayOfWeek().getValue() - 1).performClick();
        edit.findViewById(R.id.btn_book).performClick();
        waitFor("the moved booking", edit::isFinishing);
        // Still one record, now at 11:00: the booking was moved, not added.
        assertEquals(Arrays.asList(1, "11:00"), Arrays.asList(server.records("Reserve").size(), server.records("Reserve").get(0).getString("reserveStartTime")));
    }

    /**
     * Revokes a no-show's penalty so the booking counts as signed, and removes a waiting member
     * from the lesson's queue.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aNoShowIsRevokedAsSignedInAndAWaitingMemberIsTakenOffTheList() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        server.records("Plan").add(lesson("613", "713", "少儿舞蹈", today, "09:00"));
        for (String[] user : new String[][]{{"4331", "张三"}, {"4332", "李四"}}) {
            server.records("PlaceUser").add(new JSONObject().fluentPut("id", user[0]).fluentPut("puserId", user[0]).fluentPut("trueName", user[1]).fluentPut("isMember", "1"));
        }
        // 张三 did not come (status 3), 李四 waits for a place
        server.records("Reserve").add(new JSONObject().fluentPut("id", "6331").fluentPut("reserveId", "6331").fluentPut("planId", "613").fluentPut("puserId", "4331")
                .fluentPut("status", "3").fluentPut("reserveStatus", "1"));
        // The waiting member is a GroupLineups record on the same lesson, listed after the
        // booking.
        server.records("GroupLineups").add(new JSONObject().fluentPut("id", "6332").fluentPut("joinId", "6332").fluentPut("planId", "613").fluentPut("puserId", "4332"));
        BookClassActivity book = more("课程预约", BookClassActivity.class);
        shows(book, "少儿舞蹈");
        click(root(book), "少儿舞蹈");
        BookDetailActivity detail = next(BookDetailActivity.class);
        shows(detail, "张三", "李四");
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // tv_cancel_punish on the no-show row opens a popup whose tv_to_sure confirms the revoke.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel_punish).performClick();
        popup().findViewById(R.id.tv_to_sure).performClick();
        waitFor("the signed row", () -> {
            idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.layout_sign).isShown();
        });
        // The no-show booking now has status 2, like a signed one.
        assertEquals("2", server.records("Reserve").get(0).getString("status"));
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cancel_queue).performClick();
        idle();
        click(dialog(), "确定");
        // The queue row goes once the removal is confirmed.
        waitFor("the list without 李四", () -> !texts(root(detail)).contains("李四"));
        assertTrue(server.records("GroupLineups").isEmpty());
    }

    /**
     * Opens 私教预约 and, once it has switched to the teachers' tab and the first answers are in, picks the day
     * (an answer of the group tab that comes after the switch fills the teachers' list, as the screen reads the tab then).
     */
    private static BookClassActivity teachersOn(AllFunctionActivityKT all, String date) {
        BookClassActivity book = tap(all, "私教预约", BookClassActivity.class);
        // 私教预约 does not start on btn_right; the wait holds until the screen has switched to it.
        waitFor("the teachers' tab", () -> ((RadioGroup) book.findViewById(R.id.group)).getCheckedRadioButtonId() == R.id.btn_right);
        pause();
        // Day cells are tagged with their yyyy-MM-dd date, so the cell is found by that string.
        book.findViewById(R.id.view_pager).findViewWithTag(date).performClick();
        // The day is loaded once the list shows the course type and the teacher.
        shows(book, "私教", "王老师");
        return book;
    }

    /** Opens the member search of the form's field and picks the one member that the keyword finds. */
    private static void member(Activity form, int field, String keyword) {
        form.findViewById(field).performClick();
        BookSearchViperActivity search = next(BookSearchViperActivity.class);
        ((EditText) search.findViewById(R.id.ed_search)).setText(keyword);
        RecyclerView members = search.findViewById(R.id.choose_place_recycler);
        // Waiting for exactly one result means the keyword must match one member only; a wider
        // match would time out.
        waitFor("the member", () -> members.getAdapter().getItemCount() == 1);
        // Idling binds the row before its view holder is looked up.
        idle();
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        returnTo(form, search);
    }

    /** Books the student at the time on the teacher's day through 普通预约 (a course picked before the time is refused), with the hours of the student's card. */
    private static void book(BookPrivateDetailActivity day, String name, String time) {
        day.findViewById(R.id.top_right_btn).performClick();
        click(dialog(), "普通预约");
        BookPrivateAddActivity add = next(BookPrivateAddActivity.class);
        shows(add, "声乐一对一/45分钟/私教");
        // With the hour step the calling test sets, no half-hour slot is offered.
        assertFalse(texts(root(add)).contains("10:30"));
        BookSelfAdapter times = (BookSelfAdapter) ((RecyclerView) add.findViewById(R.id.rvTimeList)).getAdapter();
        // The message names the time if its slot cannot be chosen.
        assertTrue(time + " is greyed", times.getData().stream().filter(slot -> slot.time.equals(time)).findFirst().get().canSelected);
        click(root(add), "声乐一对一/45分钟/私教");
        // The course tapped before a time is refused; tapped again after the time is picked, it is
        // accepted.
        assertEquals("请选择预约开始时间", toast());
        click(root(add), time);
        click(root(add), "声乐一对一/45分钟/私教");
        // Spaces the next tap from the course tap beyond the double-tap interval.
        pause();
        add.findViewById(R.id.layoutStudent).performClick();
        SelectStudentActivity students = next(SelectStudentActivity.class);
        shows(students, name);
        click(root(students), name);
        returnTo(add, students);
        // The student's card holds 10, which the form shows.
        shows(add, "10");
        // The field's caption shows that the hours are taken from the student.
        assertEquals("学员扣课时", caption(add, R.id.etStudentTimes));
        add.findViewById(R.id.btnBook).performClick();
        returnTo(day, add);
        shows(day, name);
    }

    /** A 1-on-1 course and two students, each with a card for it. */
    private void privateLessons() {
        // The course record is marked courseType 2 with a 45-minute length, the 45分钟 the forms
        // show.
        course("721", "声乐一对一").fluentPut("courseType", "2").fluentPut("lessonTime", "45");
        for (String[] user : new String[][]{{"4321", "郑一"}, {"4322", "郑二"}}) {
            server.records("PlaceUser").add(new JSONObject().fluentPut("id", user[0]).fluentPut("puserId", user[0]).fluentPut("trueName", user[1])
                    .fluentPut("puserGrouping", "2").fluentPut("isMember", "1"));
            // Each card's id is 5 before the student id, giving 54321 and 54322, the ids the tests
            // assert.
            server.records("UserCard").add(new JSONObject().fluentPut("id", "5" + user[0]).fluentPut("puserId", user[0]).fluentPut("courseId", "721")
                    .fluentPut("status", "1").fluentPut("courseExpendType", "times").fluentPut("courseExpendUnused", "10").fluentPut("courseExpendUnusedAmount", "1000")
                    .fluentPut("cardName", "声乐次卡").fluentPut("cardType", "1").fluentPut("validValue", "10")
                    .fluentPut("feeValue", "1").fluentPut("isReserve", "1").fluentPut("statusStr", "正常").fluentPut("overDate", "2027-12-31"));
        }
    }

    /**
     * Builds a lesson with id and planId equal, at place 1, taught by teacher 1, for 20 people;
     * its end is the start hour with :59, so 09:00 ends at 09:59 and 14:00 at 14:59.
     */
    private static JSONObject lesson(String id, String courseId, String name, String date, String time) {
        return new JSONObject().fluentPut("id", id).fluentPut("planId", id).fluentPut("placeId", "1").fluentPut("courseId", courseId)
                .fluentPut("courseName", name).fluentPut("courseType", "1").fluentPut("courseColor", "FF9800").fluentPut("scheduleDate", date)
                .fluentPut("scheduleStartTime", time).fluentPut("scheduleEndTime", time.substring(0, 2) + ":59").fluentPut("lessonTime", "60")
                .fluentPut("peopleNum", "20").fluentPut("peopleLimitOption", "0").fluentPut("employeId", "1").fluentPut("coachTrueName", "王老师")
                .fluentPut("courseDifficult", "3").fluentPut("reserveNum", "0").fluentPut("signNum", "0").fluentPut("status", "1");
    }

    private static JSONObject feedback(String id, String title, String content, String name) {
        // Each thread opens with one message of replyType 0 holding the content, so a reply from
        // the screen becomes the second entry.
        JSONObject message = new JSONObject().fluentPut("replyType", "0").fluentPut("replyContent", content).fluentPut("createDate", "2026-12-01 10:00:00");
        // The member id is 30 before the thread id, as 30201 for thread 201.
        return new JSONObject().fluentPut("id", id).fluentPut("title", title).fluentPut("content", content).fluentPut("trueName", name)
                .fluentPut("puserId", "30" + id).fluentPut("placeId", "1").fluentPut("createDate", "2026-12-01 10:00:00")
                .fluentPut("replyList", new JSONArray().fluentAdd(message));
    }

    /** Taps the item of that name in the grid of 更多, scrolled onto the screen, and returns the screen it opens. */
    private static <T extends Activity> T tap(AllFunctionActivityKT all, String item, Class<T> screen) {
        RecyclerView menu = all.findViewById(R.id.rv_menu);
        // The grid fills asynchronously; searching before it has items would find nothing.
        waitFor("the grid", () -> menu.getAdapter().getItemCount() > 0);
        // Scrolls one position further on each pass until grid() finds the item laid out; passing
        // the item count without finding it fails the test.
        for (int i = 0; grid(menu, item) == null; i++) {
            assertTrue("no " + item + " in 更多", i < menu.getAdapter().getItemCount());
            menu.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
        }
        click(grid(menu, item), item);
        return next(screen);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in, opens 更多 and taps the item, as a user would; returns the screen it opens. */
    private static <T extends Activity> T more(String item, Class<T> screen) {
        return tap(openMore(), item, screen);
    }

    /** The row of the classroom list at that position. */
    private static View row(ClassRoomManagerActivity rooms, int position) {
        RecyclerView list = rooms.findViewById(R.id.recyclerView);
        // Idling first lets a row that 新增 just added be laid out before its view holder is read.
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks 仅修改本次 in the scope popup that saving a lesson opens. */
    private static void onlyThisLesson() {
        // The scope choice is a PopupWindow, taken as the application shadow's latest one; idling
        // then runs the save it starts.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_only_self).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Hands the result of a screen that closed back to the one that opened it. */
    private static void returnTo(Activity parent, Activity child) {
        // Waits for the child to finish so that its result code and data are final.
        waitFor("the screen to close", child::isFinishing);
        // receiveResult finds the request that started the child by its intent and calls the
        // parent's onActivityResult with the child's result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling runs whatever the parent posts in response to the result.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the screen shows all the texts; a timeout names what it showed. */
    private static void shows(Activity activity, String... wanted) {
        try {
            // On timeout the error is rethrown with the screen's and the dialog's texts appended,
            // so the failure shows what was there instead.
            waitFor(Arrays.toString(wanted), () -> texts(root(activity)).containsAll(Arrays.asList(wanted)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows " + texts(root(activity)) + ", the dialog " + texts(dialog()));
        }
    }

    /** A user's next tap on the same title button comes after ButtonUtils' double-tap interval. */
    private static void pause() {
        // Waits 600 ms by the wall clock; the tests rely on this being longer than the app's
        // double-tap interval.
        long end = System.currentTimeMillis() + 600;
        waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    /**
     * Seeds two members with cards, bookings and sales, then reads each report screen and checks
     * the totals it computes from them.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void olderReportsAreComputedFromTheStoredBookingsSalesAndLessons() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        server.records("Brand").get(0).put("brandLevel", "2");
        storeBookingsAndSales(today);
        AllFunctionActivityKT all = openMore();

        GroupBookSearchActivity bookings = tap(all, "预约查询", GroupBookSearchActivity.class);
        // Each member has one booking, so the search counts two members.
        shows(bookings, "共2位会员", "张三", "李四", "少儿舞蹈 王老师", "素描基础 王老师");
        click(root(bookings), "李四");
        BookRecordDetailActivity booking = next(BookRecordDetailActivity.class);
        shows(booking, "素描基础", "储值卡", "已签到");

        // The times card takes 1 and the stored-value card 30, shown as ¥30 with a decrease.
        shows(tap(all, "刷卡扣费记录", UsedMoneyRecordSearchActivity.class), "舞蹈次卡", "1次", "储值卡", "¥30", "减少");
        // The two change records read as a new card paid 500 and a renewal paid 300.
        shows(tap(all, "卡变更记录", ChangeRecordSearchActivity.class), "新办", "续卡", "实收金额：500", "实收金额：300");
        // Two cards sold, 500 and 300, make ¥800.
        shows(tap(all, "售卡查询", SaleCardSearchActivity.class), "共售卡2张 ¥800", "张三", "李四");
        shows(tap(all, "我的售卡", CardSaleReportActivity.class), "共售卡2张", "800", "储值卡");
        SaleReportActivity sales = tap(all, "销售分析", SaleReportActivity.class);
        shows(sales, "总收入", "新办", "续卡", "新增会员", "2人");
        // Only the times card's sale of ¥500 falls under 次数卡.
        shows(tap(all, "售卡分析", CardSendReportActivity.class), "共计", "¥800/2张", "次数卡", "¥500/1张", "舞蹈次卡");

        // 李四's booking of 少儿舞蹈, cancelled (status 0), is counted by none of 上课统计, 排课分析 and 排课查询
        server.records("Reserve").add(new JSONObject().fluentPut("id", "64323").fluentPut("planId", "621").fluentPut("puserId", "4322").fluentPut("status", "0"));
        LessonFeeReportActivity fees = tap(all, "上课统计", LessonFeeReportActivity.class);
        // 少儿舞蹈 has a lesson fee of 80 for teacher 1 in PlaceLessonFee; 素描基础 has none, so it reads
        // ¥ 0.00, and the total is 80.
        shows(fees, "王老师", "总计：¥ 80.00", "少儿舞蹈(班课)", "¥ 80.00", "素描基础(团课)", "¥ 0.00");
        assertEquals("1", ((TextView) fees.findViewById(R.id.tv_count_tuan)).getText().toString());
        click(root(fees), "少儿舞蹈(班课)");
        LessonFeeDetailActivity lessons = next(LessonFeeDetailActivity.class);
        shows(lessons, "少儿舞蹈", "¥80");
        // The cancelled booking added above must not raise the lesson's booking count above 1.
        assertEquals("1", ((TextView) lessons.findViewById(R.id.tv_reserve_num)).getText().toString());

        // Each lesson has one booking against 20 places; only the second one's booking is signed.
        shows(tap(all, "排课分析", CourseArrangeRankActivity.class), "少儿舞蹈", "预约:1人  签到:0人  容纳:20人", "素描基础", "预约:1人  签到:1人  容纳:20人", "5%");
        BrandCoachArrangeActivity arrange = tap(all, "排课查询", BrandCoachArrangeActivity.class);
        shows(arrange, "王老师", "少儿舞蹈", "素描基础", "已约1人", "09:00-09:59");
        // Counting the cancelled booking would have made 已约2人 for 少儿舞蹈.
        assertFalse(texts(root(arrange)).contains("已约2人"));
    }

    /**
     * Checks that the sales analysis counts only change records inside the chosen range and
     * refuses a range that ends before it starts.
     */
    @Test
    public void salesAnalysisCountsTheChosenDatesOnlyAndRefusesAnEndBeforeTheStart() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        storeBookingsAndSales(today);
        // The renewal record is moved to an earlier month, out of the default range and into the
        // one chosen below.
        server.records("ChangeRecord").get(1).put("createDate", "2026-01-05");
        SaleReportActivity sales = more("销售分析", SaleReportActivity.class);
        shows(sales, "新办", "新增会员");
        // Before filtering, only the new card's record is in range.
        assertTrue(!texts(root(sales)).contains("续卡"));
        click(root(sales), "筛选");
        ReportFilterActivity filter = next(ReportFilterActivity.class);
        ((TextView) filter.findViewById(R.id.tv_date_start)).setText("2026-01-31");
        ((TextView) filter.findViewById(R.id.tv_date_end)).setText("2026-01-01");
        // The dates are typed into the text views directly, skipping the pickers; the reversed
        // pair is refused on confirm.
        pause();
        click(root(filter), "确定");
        assertEquals("结束时间不能小于开始时间", toast());
        ((TextView) filter.findViewById(R.id.tv_date_start)).setText("2026-01-01");
        ((TextView) filter.findViewById(R.id.tv_date_end)).setText("2026-01-31");
        pause();
        click(root(filter), "确定");
        returnTo(sales, filter);
        // The chosen range shows in the header, and only the moved renewal is counted.
        shows(sales, "2026-01-01至2026-01-31", "续卡");
        assertTrue(!texts(root(sales)).contains("新办"));
    }

    /**
     * Filters the booking search by box_status_over and expects only the signed booking to remain.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void bookingSearchShowsTheChosenStatusOnly() {
        storeBookingsAndSales(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        GroupBookSearchActivity bookings = more("预约查询", GroupBookSearchActivity.class);
        shows(bookings, "共2位会员", "张三", "李四");
        click(root(bookings), "筛选");
        BookRecordFilterActivity filter = next(BookRecordFilterActivity.class);
        filter.findViewById(R.id.box_status_over).performClick();
        pause();
        click(root(filter), "确认");
        returnTo(bookings, filter);
        // Only the second member's booking is signed, so one member is left.
        shows(bookings, "共1位会员", "李四");
        assertTrue(!texts(root(bookings)).contains("张三"));
    }

    /** Two members with a card each, booked today into two lessons of 王老师 (李四's is signed), and the two cards' sales. */
    private void storeBookingsAndSales(String today) {
        // Lesson 621 is 少儿舞蹈 at 09:00 and 622 is 素描基础 at 14:00 with courseType 3, both today with
        // the same teacher.
        server.records("Plan").add(lesson("621", "721", "少儿舞蹈", today, "09:00"));
        server.records("Plan").add(lesson("622", "722", "素描基础", today, "14:00").fluentPut("courseType", "3"));
        // Only course 721 with teacher 1 has a lesson fee, 80.
        server.records("PlaceLessonFee").add(new JSONObject().fluentPut("id", "921").fluentPut("courseId", "721").fluentPut("employeId", "1").fluentPut("lessonFee", "80"));
        // Columns per member: id, name, card id, card name, card type, card type text, fee,
        // lesson, booking status, change type text, change type and paid amount.
        String[][] members = {{"4321", "张三", "5321", "舞蹈次卡", "1", "次数卡", "1", "621", "1", "新办", "1", "500"},
                {"4322", "李四", "5322", "储值卡", "3", "储值卡", "30", "622", "2", "续卡", "3", "300"}};
        for (String[] m : members) {
            server.records("PlaceUser").add(new JSONObject().fluentPut("id", m[0]).fluentPut("puserId", m[0]).fluentPut("placeId", "1").fluentPut("trueName", m[1])
                    .fluentPut("userMobile", "1390000" + m[0]).fluentPut("isMember", "1").fluentPut("createDate", today));
            server.records("UserCard").add(new JSONObject().fluentPut("id", m[2]).fluentPut("puserId", m[0]).fluentPut("cardName", m[3]).fluentPut("cardType", m[4])
                    .fluentPut("feeValue", m[6]).fluentPut("status", "1").fluentPut("overDate", "2027-12-31"));
            // Booking ids are 6 before the member id; the course id is 7 before the lesson id's
            // last two digits, so lesson 621 gives course 721 and 622 gives 722.
            server.records("Reserve").add(new JSONObject().fluentPut("id", "6" + m[0]).fluentPut("placeId", "1").fluentPut("planId", m[7]).fluentPut("puserId", m[0])
                    .fluentPut("userCardId", m[2]).fluentPut("status", m[8]).fluentPut("reserveStatus", m[8]).fluentPut("reserveDate", today)
                    .fluentPut("courseId", "7" + m[7].substring(1)).fluentPut("employeId", "1").fluentPut("createDate", today).fluentPut("createTime", today + " 08:00:00"));
            // Change record ids are 7 before the member id; each is paid by 微信支付, made by the
            // teacher and dated today.
            server.records("ChangeRecord").add(new JSONObject().fluentPut("id", "7" + m[0]).fluentPut("placeId", "1").fluentPut("puserId", m[0]).fluentPut("trueName", m[1])
                    .fluentPut("userCardId", m[2]).fluentPut("cardName", m[3]).fluentPut("cardType", m[4]).fluentPut("cardTypeStr", m[5]).fluentPut("changeType", m[10])
                    .fluentPut("changeTypeStr", m[9]).fluentPut("paidMoney", m[11]).fluentPut("paymentName", "微信支付").fluentPut("operateTrueName", "王老师").fluentPut("createDate", today));
        }
    }
}
