/*
 * Robolectric tests drive the app's message, notice and SMS screens end to end against the fake
 * back end in `server`, then check what the screens show and what they wrote back. Each test seeds
 * records with store() before login(), taps through the screens, takes each newly started screen
 * with next(), and polls with waitFor() until the looper has delivered the server's answers.
 * Robolectric does not return a finished screen's result by itself, so pass() and receiveResult()
 * hand it to the screen that started the picker. The private helpers at the end build the push-tap
 * intent, make the process look foregrounded, find views by text or type, and stamp seeded records
 * with brand, place and today's dates.
 */
package com.pritatec.art;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.MyReceiver;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.sms.SmsActivity;
import com.pritatec.art.module.home.sms.SmsContentActivity;
import com.pritatec.art.module.home.sms.SmsListActivity;
import com.pritatec.art.module.home.sms.SmsPayActivity;
import com.pritatec.art.module.home.sms.SmsPsdDetailActivity;
import com.pritatec.art.module.home.sms.SmsPsdListActivity;
import com.pritatec.art.module.home.sms.SmsRuleActivity;
import com.pritatec.art.module.home.sms.SmsSendActivity;
import com.pritatec.art.module.msg.MsgBusinessDetailActivity;
import com.pritatec.art.module.msg.MsgListActivity;
import com.pritatec.art.module.msg.MsgNormalDetailActivity;
import com.pritatec.art.module.yxl.classes.ClassesListActivity;
import com.pritatec.art.module.yxl.notify.EditNotifyActivity;
import com.pritatec.art.module.yxl.notify.NotifyDetailActivity;
import com.pritatec.art.module.yxl.notify.NotifyListActivity;
import com.pritatec.art.module.yxl.notify.NotifyRedDetailActivity;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, parent notices, group SMS and templates, the SMS account and its reminder rules. */
@Config(qualifiers = "h1600dp")
public class MessageJobsTest extends AppTestBase {

    /**
     * Four messages: three of type 'course' and one of type 'sys'. The 'course' ones cover msgType
     * '1' (plain detail), '0' with a linkUrl (web page) and '2' (the daily report, which needs a
     * VIP brand). The list opened by a 'course' push must show only that type.
     */
    @Test
    public void aPushTapOpensTheMessagesOfItsType() {
        store("Message", "{id:'m1',type:'course',msgType:'1',title:'明日课程提醒',content:'明天 9:00 少儿舞蹈',msgParams:{type:''}}");
        store("Message", "{id:'m2',type:'course',msgType:'0',title:'暑期活动',content:'报名开始',msgParams:{type:'',linkUrl:'https://example.com/summer'}}");
        store("Message", "{id:'m3',type:'sys',msgType:'1',title:'系统维护',content:'今晚维护',msgParams:{type:''}}");
        store("Message", "{id:'m4',type:'course',msgType:'2',title:'经营日报',content:'今日经营情况',msgParams:{type:'',dataType:'1'}}");
        // inFront() must run before the tap: with the process in front, the tap only asks a
        // question in a dialog instead of opening the list at once.
        login();
        inFront();
        tapPush("1", "course", "课程");
        waitFor("the question", () -> texts(dialog()).contains("立即查看"));
        // The dialog text carries the place_name that tapPush() puts into msg_data.
        assertTrue(texts(dialog()).contains("(晨星艺术中心校区)收到一条通知"));
        click(dialog(), "立即查看");
        // Answering the dialog starts the main screen first and the message list after it, so both
        // are taken from next() in that order.
        next(MainActivity.class);
        MsgListActivity list = next(MsgListActivity.class);
        waitFor("the messages", () -> texts(list.getWindow().getDecorView()).containsAll(List.of("明日课程提醒", "暑期活动")));
        assertFalse(texts(list.getWindow().getDecorView()).contains("系统维护"));
        click(list.getWindow().getDecorView(), "明日课程提醒");
        MsgNormalDetailActivity detail = next(MsgNormalDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("明天 9:00 少儿舞蹈"));
        // The earlier screens stay alive under Robolectric, so the list can still be tapped after
        // the detail screen has opened.
        click(list.getWindow().getDecorView(), "暑期活动");
        WebViewActivity web = next(WebViewActivity.class);
        waitFor("the page", () -> "https://example.com/summer".equals(shadowOf((WebView) find(web, WebView.class)).getLastLoadedUrl()));
        // The brand keeps its default level here, so tapping the msgType '2' report only shows the
        // VIP dialog.
        click(list.getWindow().getDecorView(), "经营日报");
        waitFor("the VIP message", () -> texts(dialog()).contains("经营日报"));
        // peekNextStartedActivity() is null, so the VIP dialog started no screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void theBusinessReportOfAVipBrandCountsItsDay() {
        // Raising the first Brand record's brandLevel to "2" lets the report open instead of the
        // VIP dialog.
        server.records("Brand").get(0).put("brandLevel", "2");
        // Worked figures: paidMoney 800 + 1200 gives 2000. The two courseType '1' reservations
        // give a group count of 2, split one signed and one cancelled by their statuses. The
        // single courseType '2' reservation gives a private count of 1.
        store("Message", "{id:'m4',type:'business',msgType:'2',title:'经营日报',content:'今日经营情况',msgParams:{type:'',dataType:'1'}}");
        store("CourseOrder", "{id:'o1',puserId:'u1',paidMoney:'800'}");
        store("CourseOrder", "{id:'o2',puserId:'u2',paidMoney:'1200'}");
        store("Reserve", "{id:'r1',courseType:'1',reserveStatus:'2',status:'2'}");
        store("Reserve", "{id:'r2',courseType:'1',status:'0'}");
        store("Reserve", "{id:'r3',courseType:'2',status:'1'}");
        login();
        // inFront() is not called, so the tap opens the main screen and the list directly, with no
        // question dialog.
        tapPush("1", "business", "经营");
        next(MainActivity.class);
        MsgListActivity list = next(MsgListActivity.class);
        waitFor("the report", () -> texts(list.getWindow().getDecorView()).contains("经营日报"));
        click(list.getWindow().getDecorView(), "经营日报");
        MsgBusinessDetailActivity report = next(MsgBusinessDetailActivity.class);
        waitFor("the figures", () -> text(report, R.id.tv_money).equals("2000"));
        assertEquals("2", text(report, R.id.tv_group_num));
        assertEquals("1", text(report, R.id.tv_group_sign));
        assertEquals("1", text(report, R.id.tv_group_cancel));
        assertEquals("1", text(report, R.id.tv_private_num));
        // Each figure's caption is read from the layout. The list below fixes both the caption of
        // every figure and their order, so changing either breaks the test.
        int[] figures = {R.id.tv_money, R.id.tv_card_cur, R.id.tv_card_add, R.id.tv_cur_past, R.id.tv_group_num, R.id.tv_group_sign, R.id.tv_group_cancel,
                R.id.tv_small_num, R.id.tv_small_sign, R.id.tv_small_cancel, R.id.tv_private_num, R.id.tv_private_sign, R.id.tv_private_cancel,
                R.id.tv_viper_num, R.id.tv_viper_last, R.id.tv_viper_add};
        List<String> captions = new java.util.ArrayList<>();
        for (int figure : figures) {
            captions.add(caption(report, figure));
        }
        assertEquals(List.of("发卡金额", "发卡数", "较上期增长", "上期发卡数", "团课预约", "团课签到", "团课取消", "小班课预约", "小班课签到", "小班课取消",
                "私教预约", "私教签到", "私教取消", "新增会员", "上期新增会员", "较上期增长"), captions);
    }

    @Test
    public void aPushForAnotherBrandOnlyTellsSo() {
        login();
        // Brand id "9" differs from the "1" that store() stamps on every record. The app then only
        // shows the switch-brand alert and starts no screen.
        tapPush("9", "course", "课程");
        next(MainActivity.class);
        waitFor("the alert", () -> texts(dialog()).contains("非本机构通知，切换至对应机构查看"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void noticesAreWrittenSentReadAndDeleted() {
        // Three students, but only the first two are members of class k1. The class notice must
        // reach exactly those two.
        store("PlaceUser", "{id:'u1',puserId:'u1',trueName:'张小明'}");
        store("PlaceUser", "{id:'u2',puserId:'u2',trueName:'李小红'}");
        store("PlaceUser", "{id:'u3',puserId:'u3',trueName:'王小刚'}");
        store("Classes", "{id:'k1',classId:'k1',className:'舞蹈一班',status:'1'}");
        store("ClassUser", "{id:'m1',puserId:'u1',classId:'k1'}");
        store("ClassUser", "{id:'m2',puserId:'u2',classId:'k1'}");
        more(login(), "通知");
        NotifyListActivity list = next(NotifyListActivity.class);
        for (String title : new String[]{"国庆放假通知", "期末汇演通知"}) {
            list.findViewById(R.id.btnAdd).performClick();
            EditNotifyActivity edit = next(EditNotifyActivity.class);
            ((EditText) edit.findViewById(R.id.etTitle)).setText(title);
            // The first save has no receivers, so the app shows a toast asking for a class or
            // students and stays open.
            edit.findViewById(R.id.btnSave).performClick();
            waitFor("请选择班级/学员", () -> "请选择班级/学员".equals(ShadowToast.getTextOfLatestToast()));
            edit.findViewById(R.id.llCategoryData).performClick();
            waitFor("the receivers", () -> texts(dialog()).contains("全部"));
            // The first notice goes to the chosen class, the second to everyone, so both receiver
            // paths are exercised.
            if (title.equals("国庆放假通知")) {
                // to the class: its two members, not the third student
                click(dialog(), "选择班级");
                ClassesListActivity classes = next(ClassesListActivity.class);
                waitFor("the class", () -> texts(classes.getWindow().getDecorView()).contains("舞蹈一班"));
                click(classes.getWindow().getDecorView(), "舞蹈一班");
                classes.findViewById(R.id.btnSave).performClick();
                // result() hands the class picker's choice back to the edit screen.
                result(edit, classes);
            } else {
                click(dialog(), "全部");
            }
            // The button takes one tap in 200 ms; the user's second tap comes later.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            edit.findViewById(R.id.btnSave).performClick();
            // The rich-text editor is a web page: it hands back its content as the page's getContent() would.
            WebView editor = edit.findViewById(R.id.webView);
            // Saving does not read the body directly: it asks the editor page through
            // evaluateJavascript. The notice is stored only when the callback below delivers the
            // body.
            assertEquals("javascript:getContent()", shadowOf(editor).getLastEvaluatedJavascript());
            shadowOf(editor).getLastEvaluatedJavascriptCallback().onReceiveValue("<p>" + title + "，请家长留意。</p>");
            waitFor("the notice stored", edit::isFinishing);
        }
        // Each list row shows the author and today's date joined by "|", which is why today() must
        // format in the same yyyy-MM-dd pattern.
        waitFor("two notices", () -> texts(list.getWindow().getDecorView()).containsAll(List.of("国庆放假通知", "期末汇演通知", "王老师|" + today())));
        click(list.getWindow().getDecorView(), "国庆放假通知");
        NotifyDetailActivity detail = next(NotifyDetailActivity.class);
        waitFor("the detail", () -> texts(detail.getWindow().getDecorView()).contains("国庆放假通知"));
        detail.findViewById(R.id.btnSend).performClick();
        waitFor("sent", () -> texts(dialog()).contains("发送成功"));
        // Sending sets isDisplay to "1" on the stored notice. It also creates one Item per
        // receiver: two, because the third student is not in the class.
        JSONObject news = server.records("News").get(0);
        assertEquals("1", news.getString("isDisplay"));
        assertEquals(2, server.records("Item").size());
        // A parent reads it in the parent app.
        server.records("Item").get(0).put("status", "1");
        click(dialog(), "确定");
        detail.finish();
        list.findViewById(R.id.btnAdd).getRootView();
        // reopen() builds a fresh list screen so it reloads from the server and sees the changed
        // Item.
        Activity again = reopen(NotifyListActivity.class, list);
        waitFor("the read receipt", () -> texts(again.getWindow().getDecorView()).contains("已读：1/2"));
        click(again.getWindow().getDecorView(), "国庆放假通知");
        next(NotifyDetailActivity.class).findViewById(R.id.llStudentList).performClick();
        NotifyRedDetailActivity readers = next(NotifyRedDetailActivity.class);
        // The unread tab shows the member whose Item is still unread; tapping the read tab must
        // then show the other one.
        waitFor("who has not read it", () -> texts(readers.getWindow().getDecorView()).containsAll(List.of("未读(1)", "李小红")));
        click(readers.getWindow().getDecorView(), "已读(1)");
        waitFor("who has read it", () -> find(readers.getWindow().getDecorView(), "张小明") != null);
        // The second notice is opened from the reopened list, since the first list screen was
        // finished.
        click(again.getWindow().getDecorView(), "期末汇演通知");
        NotifyDetailActivity other = next(NotifyDetailActivity.class);
        other.findViewById(R.id.btnEdit).performClick();
        EditNotifyActivity edit = next(EditNotifyActivity.class);
        waitFor("the notice", () -> text(edit, R.id.etTitle).equals("期末汇演通知"));
        ((EditText) edit.findViewById(R.id.etTitle)).setText("期末汇演改期通知");
        edit.findViewById(R.id.btnSave).performClick();
        // The edit screen loads the notice, and the new body comes back through the same editor
        // callback as on creation.
        shadowOf((WebView) edit.findViewById(R.id.webView)).getLastEvaluatedJavascriptCallback().onReceiveValue("<p>汇演改到下周六。</p>");
        waitFor("the notice changed", edit::isFinishing);
        waitFor("the new title listed", () -> texts(again.getWindow().getDecorView()).contains("期末汇演改期通知"));
        // Index 1 is the second notice stored, so its content must be the edited body.
        assertEquals("<p>汇演改到下周六。</p>", server.records("News").get(1).getString("content"));
        other.findViewById(R.id.btnDelete).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确认删除通知？"));
        click(dialog(), "确定");
        waitFor("deleted", other::isFinishing);
        // Deleting leaves only the first notice in the News records.
        assertEquals(1, server.records("News").size());
    }

    @Test
    public void aNoticeKeepsTheBodyTheEditorHandsBack() {
        more(login(), "通知");
        next(NotifyListActivity.class).findViewById(R.id.btnAdd).performClick();
        EditNotifyActivity edit = next(EditNotifyActivity.class);
        ((EditText) edit.findViewById(R.id.etTitle)).setText("期末汇演通知");
        edit.findViewById(R.id.llCategoryData).performClick();
        waitFor("the receivers", () -> texts(dialog()).contains("全部"));
        click(dialog(), "全部");
        edit.findViewById(R.id.btnSave).performClick();
        // A WebView hands a string back as a JSON literal: quoted, with "<" escaped.
        shadowOf((WebView) edit.findViewById(R.id.webView)).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"\\u003Cp>汇演改到\\\"周六\\\"。\\u003C/p>\\n\\u003Cp>请家长留意。\\u003C/p>\"");
        waitFor("the notice stored", edit::isFinishing);
        assertEquals("<p>汇演改到\"周六\"。</p>\n<p>请家长留意。</p>", server.records("News").get(0).getString("content"));
    }

    @Test
    public void aGroupSmsGoesToTwoStudentsWithATemplate() {
        // Both students are given status '1' and puserGrouping '2' so that the student picker
        // lists them.
        store("PlaceUser", "{id:'u1',puserId:'u1',trueName:'张小明',status:'1',puserGrouping:'2'}");
        store("PlaceUser", "{id:'u2',puserId:'u2',trueName:'李小红',status:'1',puserGrouping:'2'}");
        MainActivity main = login();
        more(main, "群发短信");
        SmsListActivity list = next(SmsListActivity.class);
        click(list.getWindow().getDecorView(), "模板设置");
        SmsPsdListActivity templates = next(SmsPsdListActivity.class);
        for (String title : new String[]{"放假", "缴费"}) {
            click(templates.getWindow().getDecorView(), "添加");
            SmsPsdDetailActivity add = next(SmsPsdDetailActivity.class);
            ((EditText) add.findViewById(R.id.ed_title)).setText(title);
            ((EditText) add.findViewById(R.id.ed_content)).setText(title + "提醒：请留意校区通知。");
            add.findViewById(R.id.btnSave).performClick();
            waitFor("the template stored", add::isFinishing);
            // The detail screen finishes with a result the test must deliver itself; on it, the
            // template list reloads.
            shadowOf(templates).receiveResult(new Intent(templates, SmsPsdDetailActivity.class), Activity.RESULT_OK, null);
        }
        waitFor("two templates", () -> texts(templates.getWindow().getDecorView()).containsAll(List.of("放假", "缴费")));
        click(templates.getWindow().getDecorView(), "放假");
        SmsPsdDetailActivity edit = next(SmsPsdDetailActivity.class);
        ((EditText) edit.findViewById(R.id.ed_content)).setText("放假提醒：国庆放假七天。");
        edit.findViewById(R.id.btnSave).performClick();
        waitFor("the template changed", edit::isFinishing);
        shadowOf(templates).receiveResult(new Intent(templates, SmsPsdDetailActivity.class), Activity.RESULT_OK, null);
        waitFor("the new text", () -> texts(templates.getWindow().getDecorView()).contains("放假提醒：国庆放假七天。"));
        click(templates.getWindow().getDecorView(), "放假");
        SmsPsdDetailActivity remove = next(SmsPsdDetailActivity.class);
        remove.findViewById(R.id.tv_del).performClick();
        waitFor("the template removed", remove::isFinishing);
        shadowOf(templates).receiveResult(new Intent(templates, SmsPsdDetailActivity.class), Activity.RESULT_OK, null);
        waitFor("one template", () -> !texts(templates.getWindow().getDecorView()).contains("放假"));
        // Two templates were added and one was deleted, so one Tpl record is left.
        assertEquals(1, server.records("Tpl").size());
        templates.finish();

        list.findViewById(R.id.add_new).performClick();
        SmsSendActivity send = next(SmsSendActivity.class);
        // The send screen loads the brand's signature and an SMS balance of 100 from the server
        // before anything is chosen.
        waitFor("sign and balance", () -> text(send, R.id.tv_sign).equals("晨星艺术") && text(send, R.id.tv_sms_count).equals("100"));
        // Saving before any choice must stop at the first missing field (the students), then at
        // the content, as the two toasts below show.
        send.findViewById(R.id.btnSave).performClick();
        waitFor("请选择会员", () -> "请选择会员".equals(ShadowToast.getTextOfLatestToast()));
        send.findViewById(R.id.llSutdentList).performClick();
        SelectStudentActivity students = next(SelectStudentActivity.class);
        waitFor("the students", () -> texts(students.getWindow().getDecorView()).containsAll(List.of("张小明", "李小红")));
        click(students.getWindow().getDecorView(), "张小明");
        click(students.getWindow().getDecorView(), "李小红");
        students.findViewById(R.id.btnSave).performClick();
        pass(send, students, 1000);
        assertEquals("已选2人", text(send, R.id.tvStudentList));
        send.findViewById(R.id.btnSave).performClick();
        waitFor("请输入内容", () -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        send.findViewById(R.id.tv_psd).performClick();
        SmsPsdListActivity choose = next(SmsPsdListActivity.class);
        waitFor("the templates", () -> texts(choose.getWindow().getDecorView()).contains("缴费"));
        // Opened for choosing, the template list hides its add button.
        assertFalse(choose.findViewById(R.id.btnAdd).isShown());
        click(choose.getWindow().getDecorView(), "缴费");
        pass(send, choose, 1002);
        assertEquals("缴费提醒：请留意校区通知。", text(send, R.id.ed_content));
        send.findViewById(R.id.btnSave).performClick();
        waitFor("sent", send::isFinishing);

        JSONObject sms = server.records("Send").get(0);
        // The chosen ids are stored as one string joined with ", ".
        assertEquals("u1, u2", sms.getString("puserIds"));
        list.finish();
        more(main, "群发短信");
        SmsListActivity again = next(SmsListActivity.class);
        waitFor("the record", () -> texts(again.getWindow().getDecorView()).contains("缴费提醒：请留意校区通知。"));
        // One message to two students uses two SMS, and the record shows that count.
        assertTrue(texts(again.getWindow().getDecorView()).contains("消耗2条"));
        click(again.getWindow().getDecorView(), "缴费提醒：请留意校区通知。");
        SmsContentActivity content = next(SmsContentActivity.class);
        assertTrue(texts(content.getWindow().getDecorView()).containsAll(List.of("已选2人", "王老师", "缴费提醒：请留意校区通知。")));
    }

    @Test
    public void theSmsAccountShowsItsBalanceRecordsAndRules() {
        // One sent record with successNum '2'. The account shows the balance 100 − 2 = 98, a "-2"
        // entry with balance 98, and the original "+100" purchase with balance 100.
        store("Send", "{id:'s1',content:'放假提醒',signName:'晨星艺术',puserIds:'u1, u2',feeNum:'1',successNum:'2',failNum:'0',status:'2'}");
        more(login(), "短信设置");
        SmsActivity account = next(SmsActivity.class);
        waitFor("the balance", () -> text(account, R.id.tv_count).equals("98"));
        assertTrue(texts(account.getWindow().getDecorView()).containsAll(List.of("-2(余额:98)", "+100(余额:100)")));
        click(account.getWindow().getDecorView(), "充值记录");
        SmsPayActivity pay = next(SmsPayActivity.class);
        waitFor("the purchase", () -> texts(pay.getWindow().getDecorView()).contains("短信套餐 100 条"));

        account.findViewById(R.id.tv_rule).performClick();
        SmsRuleActivity rules = next(SmsRuleActivity.class);
        waitFor("the rules", () -> texts(rules.getWindow().getDecorView()).contains("点名后通知学员"));
        // The rule starts off and is switched on before saving.
        SwitchCompat sign = ruleSwitch(rules, "点名后通知学员");
        assertFalse(sign.isChecked());
        sign.performClick();
        // The title's right text takes one tap in 500 ms of the wall clock (utils/ButtonUtils; 充值记录 was the last); the user's tap on 保存 comes later.
        long later = System.currentTimeMillis() + 600;
        // This waits on the real clock, not the looper, because the guard in the comment above
        // measures wall time.
        waitFor("a moment", () -> System.currentTimeMillis() > later);
        click(rules.getWindow().getDecorView(), "保存");
        waitFor("saved", rules::isFinishing);
        // The toggled rule is the second entry of childList, and its status must now be "1".
        assertEquals("1", server.records("SmsRemind").get(0).getJSONArray("childList").getJSONObject(1).getString("status"));
        account.findViewById(R.id.tv_rule).performClick();
        SmsRuleActivity again = next(SmsRuleActivity.class);
        waitFor("the rules", () -> texts(again.getWindow().getDecorView()).contains("点名后通知学员"));
        // A second visit reloads the rules, so the switch must show the saved state.
        assertTrue(ruleSwitch(again, "点名后通知学员").isChecked());
    }

    @Test
    public void theSignatureIsAVipFeature() {
        more(login(), "群发短信");
        SmsListActivity list = next(SmsListActivity.class);
        list.findViewById(R.id.add_new).performClick();
        SmsSendActivity send = next(SmsSendActivity.class);
        waitFor("the sign", () -> text(send, R.id.tv_sign).equals("晨星艺术"));
        // The brand keeps its default level, so tapping the signature row only shows the VIP
        // dialog and starts no screen.
        send.findViewById(R.id.llSing).performClick();
        waitFor("the VIP message", () -> texts(dialog()).contains("自定义签名"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    /** The tap on a push notification, as JPush hands it to the manifest's receiver. */
    private void tapPush(String brandId, String type, String typeName) {
        // The intent carries the alert text and, as JSON in the extra field, the message type, its
        // display name and msg_data with brand_id and place_name. MyReceiver's onReceive is called
        // directly instead of broadcasting it.
        Intent tap = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_ALERT, "您有一条新消息");
        extras.putString(JPushInterface.EXTRA_EXTRA, JSON.toJSONString(new JSONObject().fluentPut("type", type).fluentPut("type_name", typeName)
                .fluentPut("msg_type", type).fluentPut("msg_data", new JSONObject().fluentPut("brand_id", brandId).fluentPut("place_name", "晨星艺术中心校区"))));
        tap.putExtras(extras);
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
    }

    /** The system reports the app's process as the one in front, as it does while the app is open. */
    private static void inFront() {
        // Reports a single process under this app's package name, with foreground importance.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo("com.pritatec.art", 1, new String[0]);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        try {
            // processState is written by reflection. A reflection failure is rethrown unchecked so
            // the test fails at once instead of running without the foreground state.
            ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(app, 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(app));
    }

    /** Home → 更多 → the item (the grid scrolled to it). */
    private static void more(MainActivity main, String item) {
        // The home screen's 更多 entry appears only after login has loaded the home grid.
        waitFor("the home grid", () -> find(main.getWindow().getDecorView(), "更多") != null);
        click(main.getWindow().getDecorView(), "更多");
        AllFunctionActivityKT more = next(AllFunctionActivityKT.class);
        RecyclerView menu = more.findViewById(R.id.rv_menu);
        waitFor("the grid", () -> menu.getAdapter().getItemCount() > 0);
        // Scrolls one position at a time, idling the looper so the RecyclerView lays out each row.
        // It stops once the item's text is on screen or the adapter runs out of positions.
        for (int i = 0; i < menu.getAdapter().getItemCount() && !texts(more.getWindow().getDecorView()).contains(item); i++) {
            menu.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
        }
        click(more.getWindow().getDecorView(), item);
    }

    /** Hands the picker's result to the screen that started it. */
    private static void pass(Activity to, Activity picker, int requestCode) {
        // The picker must have finished and set its result before the code and intent are copied
        // to the starting screen. Idling afterwards lets that screen process the result.
        waitFor("the choice", picker::isFinishing);
        shadowOf(to).receiveResult(new Intent(to, picker.getClass()), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The old screen is finished, and setup() takes a new instance through create, start and
     * resume so it loads its data again.
     */
    private static Activity reopen(Class<? extends Activity> type, Activity old) {
        old.finish();
        return org.robolectric.Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Only rows currently laid out as children are searched. A rule scrolled off screen is not
     * found and ends the test with an AssertionError.
     */
    private static SwitchCompat ruleSwitch(Activity rules, String desc) {
        RecyclerView list = rules.findViewById(R.id.choose_place_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_parent);
            if (desc.equals(name.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.switch_open);
            }
        }
        throw new AssertionError("no rule " + desc);
    }

    /**
     * Depth-first from root, the first TextView whose whole text equals the given text is
     * returned; partial matches never count. Null means no such view.
     */
    private static android.view.View find(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static android.view.View find(Activity activity, Class<?> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null if none is.
     */
    private static android.view.View find(android.view.View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String today() {
        // Locale.ROOT keeps the digits and pattern fixed whatever the device locale, so the date
        // matches the one the app shows.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Stores a record made now, as what writes it would leave it. */
    private void store(String kind, String json) {
        // fastjson accepts the single-quoted, unquoted-key JSON written in the tests.
        JSONObject record = JSON.parseObject(json);
        // brandId and placeId are always overwritten with "1", and the creation time and date are
        // set to now, so every seeded record belongs to the logged-in brand and counts as today's.
        record.put("brandId", "1");
        record.put("placeId", "1");
        record.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        record.put("createDate", today());
        server.records(kind).add(record);
    }
}
