/*
 * Robolectric tests of the home screen, the 我的 pages and the login screen's help sheet, run
 * against a local API server whose per-kind record lists each test fills before logging in.
 * Records go in through store(), which gives each an id, a campus and the current time as its
 * creation time, so the screens' day and month figures pick them up. Each test then drives the
 * screens with the base class's login, click and wait helpers and checks the shown texts, toasts,
 * started intents and the server's records. settle() runs after every test: it waits for open HTTP
 * calls and puts back the static course-type name that one test changes.
 */
package com.pritatec.art;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.brand.BrandManageActivity;
import com.pritatec.art.module.home.brand.BrandShareActivity;
import com.pritatec.art.module.home.place.PersonMsgActivity;
import com.pritatec.art.module.home.place.StaffListActivity;
import com.pritatec.art.module.login.LoginActivity;
import com.pritatec.art.module.mine.AboutUsActivity;
import com.pritatec.art.module.msg.VipGiftActivity;
import com.pritatec.art.module.yxl.course.CourseTypeEnums;
import com.pritatec.art.module.yxl.scheduling.CallTheRollActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends AppTestBase {

    /** Lets the calls still under way answer, so that none lands in the next test (a second is not always enough under load). */
    @After
    public void settle() {
        // The wait ends only once a full second has passed and the shared client's dispatcher has
        // no running call, so a call started near the test's end still gets its answer here.
        long end = System.currentTimeMillis() + 1000;
        // The client is read by reflection from the private field "client" of NetTools.shared(),
        // so renaming that field breaks every test's teardown.
        okhttp3.Dispatcher calls = org.robolectric.util.ReflectionHelpers.<okhttp3.OkHttpClient>getField(com.pritatec.art.utils.net.NetTools.shared(), "client").dispatcher();
        waitFor("the calls under way", () -> System.currentTimeMillis() > end && calls.runningCallsCount() == 0);
        // Enum constants are static and outlive a test; homeShowsTheDayFromTheStoredRecords
        // expects the course-type load to rename CLASS_COURSE to 小班课, so the name is set back here
        // for the next test.
        CourseTypeEnums.CLASS_COURSE.setTypeName("班课");
    }

    /**
     * Formats the current time in the default time zone; Locale.ROOT keeps the digits ASCII
     * whatever the JVM's locale.
     */
    private static String now(String format) {
        return new SimpleDateFormat(format, Locale.ROOT).format(new Date());
    }

    /** Stores a record of the kind, made today (in the seed campus unless it names one), as the stand-in's add methods do. */
    private JSONObject store(String kind, String json) {
        // The id is the kind plus the list's size before the add: with two Plan records already
        // stored, the next one becomes Plan2, so ids stay distinct while records are only added.
        JSONObject record = JSONObject.parseObject(json);
        record.put("id", kind + server.records(kind).size());
        // putIfAbsent keeps a placeId the JSON names, such as "2" for the second campus; every
        // other record lands in campus "1".
        record.putIfAbsent("placeId", "1");
        // createTime is always overwritten, so every record made here reads as created now,
        // whatever the JSON says.
        record.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
        // The list holds this same object, so later puts on the returned record, such as the
        // lesson's planId, change what the server has stored.
        server.records(kind).add(record);
        return record;
    }

    private static String text(Activity activity, int id) {
        // The view is cast to TextView; an id of another view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to the item, as a user would. */
    private static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition only asks for a new layout; idling the main looper runs it, so the row
        // at that position is bound and can be found and tapped.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
    }

    private static Intent started() {
        // peekNextStartedActivity leaves the intent queued so the wait can poll it;
        // getNextStartedActivity then takes it off, so the next call sees only later starts.
        waitFor("a new screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in with the seed account and keeps the main screen's controller, to pause and resume it. */
    private static ActivityController<MainActivity> loginKept() {
        // The MainActivity start that the login makes is taken with started() and built again by
        // hand below.
        enterLogin(openLogin(), PHONE, PASSWORD);
        // setup() takes the activity through create, start, resume and visible; the controller,
        // not the activity, is returned so a test can call pause() and resume() to make the screen
        // do its resume work again.
        return Robolectric.buildActivity(MainActivity.class, started()).setup();
    }

    private static String clipboard() {
        // getPrimaryClip() is null while nothing has been copied, so calling this before a copy
        // throws a NullPointerException; otherwise the first item's text is returned.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Seeds two campuses: campus 1 gets two orders, two students, a class with an 18:00 lesson
     * today and bookings, campus 2 one order, one student and a 09:00 lesson; the figures and
     * lesson list are checked for campus 1, then again after switching to campus 2.
     */
    @Test
    public void homeShowsTheDayFromTheStoredRecords() {
        // Today's amount is expected to be their sum, 100 + 250.5 = 350.5; the order of 80 stored
        // later in campus 2 must not be added.
        store("CourseOrder", "{\"puserId\":\"1\",\"paidMoney\":\"100\"}");
        store("CourseOrder", "{\"puserId\":\"2\",\"paidMoney\":\"250.5\"}");
        // Two students in campus 1 give the expected count of 2 for today and for the month.
        store("PlaceUser", "{\"trueName\":\"李小明\"}");
        store("PlaceUser", "{\"trueName\":\"张小红\"}");
        store("Banner", "{\"title\":\"春季招生\",\"imageUrl\":\"http://img.example/1.png\"}");
        store("Banner", "{\"title\":\"暑期班\",\"imageUrl\":\"http://img.example/2.png\"}");
        // The seed course type is retitled; the lesson, of courseType 1, is expected to show that
        // title and the course-type load to rename CLASS_COURSE to it.
        server.records("CourseType").get(0).put("title", "小班课");
        JSONObject classes = store("Classes", "{\"className\":\"油画一班\"}");
        JSONObject lesson = store("Plan", "{\"scheduleDate\":\"" + now("yyyy-MM-dd") + "\",\"scheduleStartTime\":\"18:00\","
                + "\"scheduleEndTime\":\"19:30\",\"courseType\":\"1\",\"classId\":\"" + classes.getString("id") + "\","
                + "\"employeId\":\"1\"}");
        // planId mirrors the plan's own id, so the bookings below and the roll call find the
        // lesson by it; KEY_PLAN_ID is later checked against this id.
        lesson.put("planId", lesson.getString("id"));
        // The second campus goes in directly, not through store(), because its id must be exactly
        // "2" to match the placeId of the records made for it.
        server.records("Place").add(JSONObject.parseObject("{\"id\":\"2\",\"placeId\":\"2\",\"brandId\":\"1\",\"placeName\":\"晨星艺术东校区\",\"status\":\"1\",\"isSuper\":\"1\",\"power\":[]}"));
        store("CourseOrder", "{\"puserId\":\"3\",\"paidMoney\":\"80\",\"placeId\":\"2\"}");
        store("PlaceUser", "{\"trueName\":\"王小东\",\"placeId\":\"2\"}");
        store("Plan", "{\"scheduleDate\":\"" + now("yyyy-MM-dd") + "\",\"scheduleStartTime\":\"09:00\",\"scheduleEndTime\":\"10:00\","
                + "\"courseType\":\"1\",\"className\":\"素描二班\",\"employeId\":\"1\",\"placeId\":\"2\"}");
        // Two bookings of the lesson, with reserveStatus 2 and 1; the test expects exactly one
        // student present (tvAttendCount 1 and 实到1).
        store("Reserve", "{\"puserId\":\"1\",\"reserveStatus\":\"2\",\"planId\":\"" + lesson.getString("id") + "\"}");
        store("Reserve", "{\"puserId\":\"2\",\"reserveStatus\":\"1\",\"planId\":\"" + lesson.getString("id") + "\"}");
        // the class's members are expected before its roll is first opened (1 is booked already); a 1-on-1 lesson booked today for tomorrow is not today's
        for (String puserId : new String[]{"1", "3", "4"}) {
            // Members 1, 3 and 4 plus booked student 2 are four distinct students, hence 应到学员4 and
            // 应到4; student 1, both member and booked, counts once.
            store("ClassUser", "{\"puserId\":\"" + puserId + "\",\"classId\":\"" + classes.getString("id") + "\"}");
        }
        // Tomorrow's booking for student 5 must stay out of today's figures, or the expected count
        // would read 5.
        JSONObject later = store("Plan", "{\"scheduleDate\":\"" + java.time.LocalDate.now().plusDays(1) + "\",\"courseType\":\"2\",\"employeId\":\"1\"}");
        store("Reserve", "{\"puserId\":\"5\",\"reserveStatus\":\"1\",\"planId\":\"" + later.getString("id") + "\",\"reserveDate\":\"" + later.getString("scheduleDate") + "\"}");
        MainActivity main = login();
        // The amount is the figure the wait polls; the others are read once it has arrived.
        waitFor("the figures", () -> text(main, R.id.tvTodayAmount).equals("350.5"));
        // The month figures equal today's because every stored record's createTime is now.
        assertEquals("本月350.5", text(main, R.id.tvMonthAmount));
        assertEquals("2", text(main, R.id.tvTodayPuser));
        assertEquals("本月2", text(main, R.id.tvMonthPuser));
        assertEquals("1", text(main, R.id.tvAttendCount));
        assertEquals("应到学员4", text(main, R.id.tvReserveCount));
        waitFor("the banners' answer", () -> loaded(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.homeBanner).getVisibility());
        // The lesson row joins the class name, the course-type title, the seed teacher's name, the
        // range from scheduleStartTime to scheduleEndTime and the expected, present and on-leave
        // counts.
        waitFor("today's lesson", () -> listed(root(main)).containsAll(Arrays.asList("油画一班", "小班课", "王老师", "18:00-19:30", "应到4  实到1  请假0")));
        // The 09:00 lesson belongs to campus 2 and must not be listed while campus 1 is selected.
        assertFalse(listed(root(main)).contains("素描二班"));
        waitFor("the course types", () -> CourseTypeEnums.CLASS_COURSE.getTypeName().equals("小班课"));
        // The service entry is expected to fail to start its outside app and show only the toast.
        main.findViewById(R.id.layoutService).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("无法启动微信，请下载或升级", ShadowToast.getTextOfLatestToast());
        // Tapping the lesson opens the roll call with the lesson's id as KEY_PLAN_ID.
        click(main.findViewById(R.id.rvWaitClass), "油画一班");
        CallTheRollActivity roll = next(CallTheRollActivity.class);
        assertEquals(lesson.getString("id"), roll.getIntent().getExtras().getString("KEY_PLAN_ID"));
        // The roll call is expected to list the same four students that 应到学员 counts.
        waitFor("the expected students", () -> "4人".equals(text(roll, R.id.tvStudentCount)));
        // layout_switch opens the campus list; picking the second campus is expected to finish
        // that screen.
        main.findViewById(R.id.layout_switch).performClick();
        BrandManageActivity manage = next(BrandManageActivity.class);
        waitFor("the campuses", () -> listed(root(manage)).contains("晨星艺术东校区"));
        click(root(manage), "晨星艺术东校区");
        waitFor("the switch", manage::isFinishing);
        // Back on the main screen, the figures are expected to reload for the newly chosen campus.
        back(main);
        // Campus 2 has one order of 80 and one student; its lesson has no bookings or class
        // members, so 应到学员0.
        waitFor("the other campus's figures", () -> text(main, R.id.tvTodayAmount).equals("80"));
        assertEquals("1", text(main, R.id.tvTodayPuser));
        assertEquals("应到学员0", text(main, R.id.tvReserveCount));
        waitFor("its lesson", () -> texts(root(main)).contains("素描二班") && !texts(root(main)).contains("油画一班"));
    }

    /**
     * The first popup carries a jumpUrl, the second the type 98 with a subTitle; they are expected
     * one per resume in stored order, the first opening a web page, the second the gift screen.
     */
    @Test
    public void homePopupsOpenTheirTargetsAndTheGift() {
        // Two Popup records, shown in the order they are stored.
        store("Popup", "{\"title\":\"公开课\",\"imageUrl\":\"http://img.example/p1.png\",\"jumpUrl\":\"https://news.example/open\"}");
        store("Popup", "{\"title\":\"会员礼包\",\"imageUrl\":\"http://img.example/p2.png\",\"type\":\"98\",\"subTitle\":\"领取会员礼包\"}");
        ActivityController<MainActivity> main = loginKept();
        waitFor("the first popup", () -> popup() != null);
        popup().findViewById(R.id.iv_bg).performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/open", web.getStringExtra("url"));
        // pause().resume() on the kept controller makes the main screen show its next popup.
        main.pause().resume();
        waitFor("the second popup", () -> popup() != null);
        popup().findViewById(R.id.iv_bg).performClick();
        VipGiftActivity gift = next(VipGiftActivity.class);
        assertTrue(texts(root(gift)).contains("领取会员礼包"));
        gift.findViewById(R.id.btn_share).performClick();
        waitFor("the gift", () -> texts(dialog()).contains("\uD83C\uDF89领取成功"));
        // Claiming the gift is expected to store exactly one FreeAct record.
        assertEquals(1, server.records("FreeAct").size());
        main.pause().resume();
        // With both popups shown, none is opened once the popup answer has loaded again.
        waitFor("the popups' answer", () -> loaded(main.get()));
        assertTrue(popup() == null);
    }

    @Test
    public void recommendAFriendListsTheRewards() {
        // An empty giveType is expected to show only 已注册; giveType 1 shows 获得奖励 and the giveStr
        // text.
        store("Expshare", "{\"brandName\":\"小星画室\",\"giveType\":\"\",\"giveStr\":\"\"}");
        store("Expshare", "{\"brandName\":\"彩虹舞蹈\",\"giveType\":\"1\",\"giveStr\":\"VIP 30天\"}");
        MainActivity main = login();
        main.findViewById(R.id.dfContact).performClick();
        BrandShareActivity share = next(BrandShareActivity.class);
        // shareUrl is a private field of BrandShareActivity, read by reflection; it is expected to
        // hold the link once the server has answered.
        waitFor("the share link", () -> "http://art.example/share/1".equals(ReflectionHelpers.getField(share, "shareUrl")));
        waitFor("the rewards", () -> listed(root(share)).containsAll(Arrays.asList("小星画室", "已注册", "彩虹舞蹈", "获得奖励", "VIP 30天")));
        share.findViewById(R.id.btn_share).performClick();
        // The friend option of the share popup is expected to refuse with a toast.
        click(popup(), "微信好友");
        assertEquals("微信分享暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreGridChecksThePowerBeforeOpening() {
        // Removing classroom from the seed campus's power before login is what makes 教室 refuse; 员工
        // keeps its power and opens the staff list.
        server.records("Place").get(0).getJSONArray("power").remove("classroom");
        MainActivity main = login();
        click(main.findViewById(R.id.rvFunMeun), "更多");
        AllFunctionActivityKT more = next(AllFunctionActivityKT.class);
        waitFor("the grid", () -> listed(root(more)).containsAll(Arrays.asList("学员", "客户管理")));
        // Rows off screen are not bound, so the grid is scrolled to bring each item on screen
        // before it is tapped.
        scrollTo(more.findViewById(R.id.rv_menu), 1);
        click(root(more), "教室");
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
        scrollTo(more.findViewById(R.id.rv_menu), 5);
        click(root(more), "员工");
        next(StaffListActivity.class);
    }

    @Test
    public void editMyProfile() {
        // the account's record on a second campus, as 添加校区 leaves it
        JSONObject other = JSONObject.parseObject(server.records("PlaceStaff").get(0).toJSONString()).fluentPut("id", "2").fluentPut("employeId", "2").fluentPut("placeId", "2");
        // other is a copy made by a JSON round trip, so changing its id, employeId and placeId
        // leaves the seed record alone; the server's list holds this same object, so reading other
        // later shows what the save did to it.
        server.records("PlaceStaff").add(other);
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "我的");
        waitFor("the profile", () -> texts(root(main)).contains("王老师"));
        main.findViewById(R.id.layoutUser).performClick();
        PersonMsgActivity person = next(PersonMsgActivity.class);
        EditText name = person.findViewById(R.id.ed_user_name);
        assertEquals("王老师", name.getText().toString());
        // An empty name is refused with a toast.
        name.setText("");
        click(root(person), "保存");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王晓");
        person.findViewById(R.id.layout_sex).performClick();
        waitFor("the choices", () -> texts(dialog()).contains("男"));
        // Choosing 男 is expected to store gender "1".
        click(dialog(), "男");
        person.findViewById(R.id.rl_remark).performClick();
        // The remark screen is started for a result; its answer is handed back by hand, with the
        // text under the extra inputStr.
        Intent remark = shadowOf(person).getNextStartedActivityForResult().intent;
        shadowOf(person).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra("inputStr", "擅长油画"));
        click(root(person), "保存");
        // The save answers later, so the wait polls the server record rather than the screen.
        waitFor("the saved profile", () -> "王晓".equals(server.records("PlaceStaff").get(0).getString("trueName")));
        JSONObject staff = server.records("PlaceStaff").get(0);
        assertEquals("1", staff.getString("gender"));
        assertEquals("擅长油画", staff.getString("remark"));
        waitFor("the new name on 我的", () -> texts(root(main)).contains("王晓"));
        // The save is expected to reach the account's record on the second campus as well, both
        // name and remark.
        assertEquals("王晓", other.getString("trueName"));
        assertEquals("擅长油画", other.getString("remark"));
    }

    @Test
    public void mineHelpPages() {
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "我的");
        click(root(main), "关于我们");
        AboutUsActivity about = next(AboutUsActivity.class);
        assertTrue(texts(root(about)).contains("关于我们"));
        // The about screen is on top, but the taps still go straight to the main screen's views,
        // which Robolectric allows.
        click(root(main), "隐私政策");
        Intent privacy = started();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // Only the end of the URL is checked, so the test holds whatever base URL the app uses.
        assertTrue(privacy.getStringExtra("url").endsWith("/protocol/privacy"));
        click(root(main), "联系客服");
        // btn_wx is tapped only once it has a click listener; the server is expected to hold the
        // one Customer record whose id is copied below.
        waitFor("the customer service", () -> popup().findViewById(R.id.btn_wx).hasOnClickListeners());
        assertEquals(1, server.records("Customer").size());
        click(popup(), "复制微信号&打开微信");
        // The id is on the clipboard even though the toast reports the app as missing.
        assertEquals("example_service", clipboard());
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginConsultSheetDialsAndCopiesTheWeChatId() {
        LoginActivity login = openLogin();
        click(root(login), "体验账号");
        click(dialog(), "客服电话");
        // The phone option starts ACTION_DIAL with a tel: URI, which only fills in the dialer and
        // places no call.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        click(root(login), "体验账号");
        click(dialog(), "微信咨询");
        // 微信咨询 copies the id and confirms it in the dialog's text.
        assertEquals("service_wx_demo", clipboard());
        assertTrue(texts(dialog()).contains("微信号已复制到剪贴板"));
    }
}
