/*
 * Robolectric tests that drive the settings, student-app, log, scan and earnings screens from a
 * logged-in main screen, type values, tap save and check the toasts, dialogs, server records and
 * screens shown on reopening. Most screens are reached with more, which opens the 更多 grid and taps
 * an item. A finished screen's result only reaches its parent through returnTo, so a test must
 * call it before waiting for the parent to refresh. Title-bar taps go through tapTitle, which
 * waits first. config and lastLog read back what the server stored.
 */
package com.pritatec.art;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.king.zxing.CaptureActivity;
import com.pritatec.art.module.ChooseCommonActivity;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.brand.BrandEarnActivity;
import com.pritatec.art.module.home.brand.BrandEarnExportActivity;
import com.pritatec.art.module.home.brand.BrandEarnExportNewActivity;
import com.pritatec.art.module.home.brand.BrandEarnNewActivity;
import com.pritatec.art.module.home.brand.EarnAccountActivity;
import com.pritatec.art.module.home.brand.ExportMoneyActivity;
import com.pritatec.art.module.home.brand.ExportMoneyNewActivity;
import com.pritatec.art.module.home.brand.ViperImportActivity;
import com.pritatec.art.module.home.place.PlaceBaseBookSetActivity;
import com.pritatec.art.module.home.place.PlaceNotiDetailActivity;
import com.pritatec.art.module.home.place.WechatBannerDetailActivity;
import com.pritatec.art.module.home.place.WechatBannerListActivity;
import com.pritatec.art.module.home.place.PlaceNotiListActivity;
import com.pritatec.art.module.home.systemSetting.BookSetActivity;
import com.pritatec.art.module.home.systemSetting.BookSetCoachSplitTimeActivity;
import com.pritatec.art.module.home.systemSetting.BookSetSelectActivity;
import com.pritatec.art.module.home.systemSetting.LogcatActivity;
import com.pritatec.art.module.home.systemSetting.RemindItemSetActivity;
import com.pritatec.art.module.home.place.PlaceWeChatActivity;
import com.pritatec.art.module.home.wechat.WxCoachActivity;
import com.pritatec.art.module.home.wechat.WxCourseActivity;
import com.pritatec.art.module.home.wechat.WxMenuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminder and booking settings, student-app settings, the operation log, QR login, earnings. */
public class SettingsJobsTest extends AppTestBase {

    /** A reminder and a booking setting changed, saved, and shown with their new values when reopened. */
    @Test
    public void reminderAndBookingSettings() {
        MainActivity main = login();
        BookSetActivity notice = more(main, "通用设置", BookSetActivity.class);
        waitFor("the reminder settings", () -> texts(root(notice)).contains("课程开始前60分钟提醒学员"));
        click(root(notice), "课前提醒");
        RemindItemSetActivity remind = next(RemindItemSetActivity.class);
        ((EditText) remind.findViewById(R.id.ed_value1)).setText("");
        tapTitle(remind, "保存");
        assertEquals("请输入", toast());
        ((EditText) remind.findViewById(R.id.ed_value1)).setText("45");
        tapTitle(remind, "保存");
        // Saving finishes the reminder screen, and returnTo passes its result to the settings
        // screen, which the next wait needs before the 45-minute line can appear.
        waitFor("the save", remind::isFinishing);
        returnTo(notice, remind);
        waitFor("the new value", () -> texts(root(notice)).contains("课程开始前45分钟提醒学员"));

        PlaceBaseBookSetActivity bookSet = more(main, "预约设置", PlaceBaseBookSetActivity.class);
        click(root(bookSet), "团课/小班 预约设置");
        BookSetActivity group = next(BookSetActivity.class);
        waitFor("the group settings", () -> texts(root(group)).contains("还可预约几人"));
        click(root(group), "预约页显示");
        BookSetSelectActivity select = next(BookSetSelectActivity.class);
        // The add button is not shown on this selection screen, so only the listed options can be
        // picked.
        assertFalse(select.findViewById(R.id.add_new).isShown());
        click(root(select), "显示 - 预约满几人开课");
        tapTitle(select, "保存");
        waitFor("the save", select::isFinishing);

        // A fresh settings screen opened from the grid must still show 45, so the value comes from
        // what was saved, not from the earlier screen's state.
        BookSetActivity reopened = more(main, "通用设置", BookSetActivity.class);
        waitFor("the saved reminder", () -> texts(root(reopened)).contains("课程开始前45分钟提醒学员"));
        // The config entry is looked up across every group; "3" is the value stored once the
        // single display option above is picked and saved.
        assertEquals("3", config("reserve_group_page_show").getString("configValue"));
    }

    /** A setting kept for VIP brands answers with the VIP message on an unpaid brand. */
    @Test
    public void vipSettingAsksForVip() {
        BookSetActivity notice = more(login(), "通用设置", BookSetActivity.class);
        // The rows fill in after loading, so the test waits for the row's text view before tapping
        // it.
        waitFor("the reminder settings", () -> textView(root(notice), "余额提醒") != null);
        click(root(notice), "余额提醒");
        // The tap opens a dialog instead of a new screen, and the stored balance setting is
        // checked to still be "100" afterwards.
        waitFor("the VIP message", () -> texts(dialog()).contains("预约_高级设置"));
        assertEquals("100", config("notice_card_balance").getString("configValue"));
    }

    /** The student-app home menu: one icon switched on, one off, saved, and shown so when reopened; none at all is refused. */
    @Test
    public void studentAppMenu() {
        MainActivity main = login();
        WxMenuActivity menu = more(main, "微信首页菜单", WxMenuActivity.class);
        RecyclerView rows = menu.findViewById(R.id.choose_place_recycler);
        waitFor("the icons", () -> texts(rows).contains("商城"));
        // After these two taps the save is refused for having no icon on, so they were the only
        // icons on; switching 会员卡 and 课程表 next leaves exactly those two on.
        switchOf(rows, "约课").performClick();
        switchOf(rows, "课程表").performClick();
        menu.findViewById(R.id.btnSave).performClick();
        assertEquals("至少开启一项菜单", toast());
        switchOf(rows, "会员卡").performClick();
        switchOf(rows, "课程表").performClick();
        menu.findViewById(R.id.btnSave).performClick();
        waitFor("the save", menu::isFinishing);
        // The log text lists the icons left on, 课程表 before 会员卡.
        assertEquals("编辑微信首页菜单 课程表、会员卡", lastLog());

        WxMenuActivity reopened = more(main, "微信首页菜单", WxMenuActivity.class);
        RecyclerView shown = reopened.findViewById(R.id.choose_place_recycler);
        waitFor("the saved icons", () -> texts(shown).contains("商城"));
        // After reopening, the first row in the list is 课程表.
        assertEquals("课程表", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_name_child)).getText().toString());
        assertTrue(switchOf(shown, "会员卡").isChecked());
        assertTrue(switchOf(shown, "课程表").isChecked());
        assertFalse(switchOf(shown, "约课").isChecked());
    }

    /** The teachers shown on the student app's home: one switched off, saved, and shown so when reopened. */
    @Test
    public void studentAppTeachers() {
        // Adds a second staff row for place 1 of brand 1 with status "1", so the list holds two
        // teachers with switches.
        server.records("PlaceStaff").add(new JSONObject().fluentPut("id", "2").fluentPut("employeId", "2").fluentPut("brandId", "1")
                .fluentPut("placeId", "1").fluentPut("trueName", "李老师").fluentPut("userMobile", "13800000002").fluentPut("status", "1"));
        MainActivity main = login();
        WxCoachActivity coaches = more(main, "教练首页显示", WxCoachActivity.class);
        RecyclerView rows = coaches.findViewById(R.id.choose_place_recycler);
        waitFor("the teachers", () -> texts(rows).contains("李老师"));
        assertTrue(switchOf(rows, "王老师").isChecked());
        switchOf(rows, "王老师").performClick();
        coaches.findViewById(R.id.btnSave).performClick();
        waitFor("the save", coaches::isFinishing);
        // Index 0 is the staff row that was switched off, whose isDisplay the save sets to "0";
        // the row appended above stays shown.
        assertEquals("0", server.records("PlaceStaff").get(0).getString("isDisplay"));
        // The log names only the teachers still shown after the save.
        assertEquals("编辑教练首页显示 李老师", lastLog());

        WxCoachActivity reopened = more(main, "教练首页显示", WxCoachActivity.class);
        RecyclerView shown = reopened.findViewById(R.id.choose_place_recycler);
        waitFor("the saved teachers", () -> texts(shown).contains("李老师"));
        assertFalse(switchOf(shown, "王老师").isChecked());
        assertTrue(switchOf(shown, "李老师").isChecked());
    }

    /** The courses shown on the student app's home (学员端设置, a VIP brand's): one switched off, saved and logged. */
    @Test
    public void studentAppCourses() {
        // The first brand's level is set to "2" before login, and two courses with ids 61 and 62
        // are added.
        server.records("Brand").get(0).put("brandLevel", "2");
        course("61", "钢琴");
        course("62", "舞蹈");
        MainActivity main = login();
        PlaceWeChatActivity settings = more(main, "学员端设置", PlaceWeChatActivity.class);
        settings.findViewById(R.id.layout_menu).performClick();
        WxCourseActivity courses = next(WxCourseActivity.class);
        // Waits both for the list view to exist and for the second course's text, as the list may
        // not be there yet when the screen opens.
        waitFor("the courses", () -> courses.findViewById(R.id.choose_place_recycler) != null && texts(root(courses)).contains("舞蹈"));
        switchOf(courses.findViewById(R.id.choose_place_recycler), "钢琴").performClick();
        courses.findViewById(R.id.btnSave).performClick();
        waitFor("the save", courses::isFinishing);
        // With the first course switched off, the log names only the course left on.
        assertEquals("编辑课程首页显示 舞蹈", lastLog());
    }

    /** The text of the operation log's last row. */
    private String lastLog() {
        // Takes the row at index size − 1, the one appended last; with no Log rows, get(-1) throws
        // IndexOutOfBoundsException.
        return server.records("Log").get(server.records("Log").size() - 1).getString("content");
    }

    /** A banner of the student app: its picked image uploaded and stored with its link (no image, and a link without http, refused). */
    @Test
    public void studentAppBanner() throws Exception {
        WechatBannerListActivity list = more(login(), "微信轮播图", WechatBannerListActivity.class);
        list.findViewById(R.id.btnAdd).performClick();
        WechatBannerDetailActivity add = next(WechatBannerDetailActivity.class);
        // Saving before any image is picked gives the 请选择图片 toast.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择图片", toast());
        File picked = pickImage(add, add.findViewById(R.id.iv_icon));
        ((EditText) add.findViewById(R.id.ed_link)).setText("www.example.com/spring");
        add.findViewById(R.id.btnSave).performClick();
        waitFor("the link refusal", () -> "请填写以http为开头的链接".equals(toast()));
        ((EditText) add.findViewById(R.id.ed_link)).setText("https://www.example.com/spring");
        ((EditText) add.findViewById(R.id.ed_sort)).setText("1");
        add.findViewById(R.id.btnSave).performClick();
        waitFor("the save", add::isFinishing);
        returnTo(list, add);
        waitFor("the banner", () -> texts(root(list)).contains("链接地址: https://www.example.com/spring"));
        // Downloads the image from the URL stored for the first banner and compares it byte for
        // byte with the picked file, so the upload must carry the file unchanged.
        String url = server.records("Banner").get(0).getString("imageUrl");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }

    /** Taps the image and hands back from the picker a real image file, as the picker does. */
    private static File pickImage(Activity screen, View image) throws Exception {
        // The picker ignores an open within 600 ms of its last one, a time that outlives a test.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is private, so access must be opened; it is static, so setLong takes null as
        // its target.
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, SystemClock.elapsedRealtime() - 600);
        image.performClick();
        // The tap starts the picker for a result; its intent is kept so the result below is
        // delivered to that request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Takes the next started intent off the application's queue as well, so it is not left
        // over for a later check.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A 160×90 RGB image with a 140×70 rectangle filled at (8, 8), written as PNG to the
        // cache, gives the upload a real, decodable file.
        BufferedImage drawn = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        drawn.getGraphics().fillRect(8, 8, 140, 70);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        ImageIO.write(drawn, "png", file);
        // Path and real path both point at the file; putIntentResult wraps the one-item list the
        // way the picker returns its choice, sent back with RESULT_OK.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        return file;
    }

    /** Announcements of the student app: one added with its dates, then renamed; an empty title is refused. */
    @Test
    public void studentAppAnnouncements() {
        PlaceNotiListActivity list = more(login(), "公告管理", PlaceNotiListActivity.class);
        // The list's add button is hidden, so adding goes through the title bar's right button.
        assertFalse(list.findViewById(R.id.btnAdd).isShown());
        list.findViewById(R.id.top_right_btn).performClick();
        PlaceNotiDetailActivity add = next(PlaceNotiDetailActivity.class);
        tapTitle(add, "保存");
        assertEquals("请输入标题", toast());
        ((EditText) add.findViewById(R.id.ed_title)).setText("寒假放假通知");
        ((EditText) add.findViewById(R.id.ed_content)).setText("1月20日起放假，2月18日开课");
        // Each date row opens a picker dialog, confirmed with its preset date.
        add.findViewById(R.id.layout_start_time).performClick();
        click(dialog(), "确定");
        add.findViewById(R.id.layout_end_time).performClick();
        click(dialog(), "确定");
        tapTitle(add, "保存");
        waitFor("the save", add::isFinishing);
        returnTo(list, add);
        waitFor("the announcement", () -> texts(root(list)).contains("公告: 寒假放假通知"));

        click(root(list), "公告: 寒假放假通知");
        PlaceNotiDetailActivity edit = next(PlaceNotiDetailActivity.class);
        ((EditText) edit.findViewById(R.id.ed_title)).setText("寒假安排");
        tapTitle(edit, "保存");
        waitFor("the save", edit::isFinishing);
        returnTo(list, edit);
        waitFor("the new title", () -> texts(root(list)).contains("公告: 寒假安排"));
        // A single News row after the rename shows the edit updated the announcement instead of
        // adding a second one.
        assertEquals(1, server.records("News").size());
        assertEquals("1", server.records("News").get(0).getString("isDisplay"));
    }

    /** A setting changed in 预约设置 (the teacher's booking time step) adds its row to the stored ones in the operation log; a keyword keeps those that carry it. */
    @Test
    public void operationLog() {
        MainActivity main = login();
        PlaceBaseBookSetActivity bookSet = more(main, "预约设置", PlaceBaseBookSetActivity.class);
        click(root(bookSet), "私教预约设置");
        BookSetActivity coach = next(BookSetActivity.class);
        // Waits until the current teacher step, 30 minutes, is shown.
        waitFor("the teacher settings", () -> texts(root(coach)).contains("30分钟"));
        click(root(coach), "时间间隔");
        BookSetCoachSplitTimeActivity step = next(BookSetCoachSplitTimeActivity.class);
        step.findViewById(R.id.layout_time).performClick();
        // Confirming the popup with its preset choice changes the step to 15, so the log entry
        // reads 30 →15.
        popup().findViewById(R.id.btn_commit).performClick();
        tapTitle(step, "保存");
        waitFor("the save", step::isFinishing);
        assertEquals("15", config("reserve_coach_time_adjust").getString("configValue"));
        LogcatActivity log = more(main, "操作日志", LogcatActivity.class);
        // 卡种 is text from a row already in the log; the keyword search must drop that row and keep
        // the time-step entry.
        waitFor("the log", () -> texts(root(log)).contains("卡种"));
        assertTrue(texts(root(log)).contains("(晨星艺术中心校区)编辑"));
        ((EditText) log.findViewById(R.id.ed_search)).setText("时间间隔");
        click(root(log), "搜索");
        waitFor("the filtered log", () -> !texts(root(log)).contains("卡种") && texts(root(log)).contains("时间间隔30 →15"));
        assertTrue(texts(root(log)).containsAll(java.util.List.of("通用设置", "操作人：王老师")));
    }

    /** 数据导出 scans the code the web admin shows and logs it in; a code the server does not know is refused. */
    @Test
    public void scanToLogInToTheWebAdmin() {
        // Only the code W2026 is stored, with status "0"; scanning W1999 is refused with a dialog.
        server.records("ScanCode").add(new JSONObject().fluentPut("code", "W2026").fluentPut("status", "0"));
        // Camera permission is granted before the scan screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = login();
        ViperImportActivity page = more(main, "数据导出", ViperImportActivity.class);
        // The scanned text is JSON whose "value" key carries the code.
        scan(page, "{\"value\":\"W1999\"}");
        waitFor("the refusal", () -> texts(dialog()).contains("二维码已失效，请刷新电脑端的二维码"));
        click(dialog(), "确定");
        scan(page, "{\"value\":\"W2026\"}");
        waitFor("the confirmation", () -> "扫码成功，电脑端已登录".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject code = server.records("ScanCode").get(0);
        // A successful scan sets the stored code's status to "1" and its source to "report".
        assertEquals("1", code.getString("status"));
        assertEquals("report", code.getString("source"));
    }

    /** The earnings list and balance; a bank card bound (a wrong SMS code refused); a withdrawal above the balance refused, one within it listed and taken off the balance. */
    @Test
    public void earningsAndWithdrawal() {
        MainActivity main = login();
        BrandEarnActivity earn = more(main, "收益明细", BrandEarnActivity.class);
        // The balance 2000.00 and an earnings row of 1200.00 must both load before withdrawing.
        waitFor("the balance", () -> texts(root(earn)).contains("2000.00"));
        waitFor("the earnings listed", () -> texts(root(earn)).contains("1200.00"));
        click(root(earn), "提现");
        BrandEarnExportActivity export = next(BrandEarnExportActivity.class);
        waitFor("the balance", () -> texts(root(export)).contains("2000.00"));
        export.findViewById(R.id.tv_export).performClick();
        EarnAccountActivity account = next(EarnAccountActivity.class);
        waitFor("the unbound account and the banks", () -> loaded(account));
        ((EditText) account.findViewById(R.id.ed_name)).setText("王老师");
        ((EditText) account.findViewById(R.id.ed_code)).setText("6225880000000001");
        account.findViewById(R.id.layout_bank).performClick();
        ChooseCommonActivity banks = next(ChooseCommonActivity.class);
        click(root(banks), "招商银行");
        returnTo(account, banks);
        // picking several from the same list: the ids passed come ticked
        ChooseCommonActivity several = org.robolectric.Robolectric.buildActivity(ChooseCommonActivity.class, new Intent(banks.getIntent())
                .putExtra("index", ChooseCommonActivity.MUTI_SELECT).putExtra("selectIds", new ArrayList<>(java.util.Arrays.asList("2")))).setup().get();
        click(root(several), "确认");
        assertTrue(several.isFinishing());
        // The unchecked cast holds because the chooser puts a list of CommonBean under "data".
        ArrayList<com.pritatec.art.bean.CommonBean> picked = (ArrayList<com.pritatec.art.bean.CommonBean>) shadowOf(several).getResultIntent().getSerializableExtra("data");
        assertEquals(java.util.Arrays.asList(1, "招商银行"), java.util.Arrays.asList(picked.size(), picked.get(0).text));
        account.findViewById(R.id.btn_send_sms).performClick();
        waitFor("the SMS code", () -> !server.records("Sms").isEmpty());
        String code = server.records("Sms").get(0).getString("code");
        ((EditText) account.findViewById(R.id.ed_sms)).setText(code.equals("0000") ? "1111" : "0000");
        account.findViewById(R.id.btn_sure).performClick();
        waitFor("the refusal", () -> texts(dialog()).contains("验证码错误"));
        click(dialog(), "确定");
        ((EditText) account.findViewById(R.id.ed_sms)).setText(code);
        account.findViewById(R.id.btn_sure).performClick();
        waitFor("the binding", account::isFinishing);
        // The bound account stores the bank picked in the chooser.
        assertEquals("招商银行", server.records("Account").get(0).getString("atBankName"));
        returnTo(export, account);
        waitFor("the bound account", () -> loaded(export));

        export.findViewById(R.id.tv_export).performClick();
        ExportMoneyActivity money = next(ExportMoneyActivity.class);
        ((EditText) money.findViewById(R.id.ed_money)).setText("3000");
        tapTitle(money, "提交");
        waitFor("the refusal", () -> texts(dialog()).contains("可提现金额不足"));
        click(dialog(), "确定");
        ((EditText) money.findViewById(R.id.ed_money)).setText("500");
        tapTitle(money, "提交");
        waitFor("the withdrawal", money::isFinishing);
        returnTo(export, money);
        waitFor("the listed withdrawal", () -> texts(root(export)).contains("-500"));
        BrandEarnActivity reopened = more(main, "收益明细", BrandEarnActivity.class);
        waitFor("the new balance", () -> texts(root(reopened)).contains("1500.00"));
    }

    /** 账单 shows the available and pending amounts; a withdrawal there (an empty amount refused) is listed and taken off the available amount. */
    @Test
    public void billAndWithdrawal() {
        MainActivity main = login();
        BrandEarnNewActivity bill = more(main, "账单", BrandEarnNewActivity.class);
        // 2000.00 is the available amount and 300.00 the pending one.
        waitFor("the amounts", () -> texts(root(bill)).contains("2000.00") && texts(root(bill)).contains("300.00"));
        tapTitle(bill, "提现");
        BrandEarnExportNewActivity export = next(BrandEarnExportNewActivity.class);
        waitFor("the balance", () -> texts(root(export)).contains("2000.00"));
        export.findViewById(R.id.tv_export).performClick();
        ExportMoneyNewActivity money = next(ExportMoneyNewActivity.class);
        // Submitting with no amount gives the 提现金额需大于0 toast.
        tapTitle(money, "提交");
        assertEquals("提现金额需大于0", toast());
        ((EditText) money.findViewById(R.id.ed_money)).setText("800");
        tapTitle(money, "提交");
        waitFor("the withdrawal", money::isFinishing);
        returnTo(export, money);
        waitFor("the listed withdrawal", () -> texts(root(export)).contains("-800"));
        BrandEarnNewActivity reopened = more(main, "账单", BrandEarnNewActivity.class);
        waitFor("the new amount", () -> texts(root(reopened)).contains("1200.00"));
    }

    /** Taps the text on the title bar, after the pause a user leaves between two taps there (it takes no second tap within half a second). */
    static void tapTitle(Activity activity, String text) {
        pause();
        click(root(activity), text);
    }

    /** A user's pause between two taps on the title bar, which takes no second tap within half a second. */
    private static void pause() {
        try {
            // Sleeps in real time for 600 ms, more than the half second the title bar needs
            // between two taps.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps 下一步 to open the scanner, types the text into the scanner's first EditText, confirms,
     * then hands the scanner's result back to the page.
     */
    private static void scan(ViperImportActivity page, String text) {
        click(root(page), "下一步");
        CaptureActivity scanner = next(CaptureActivity.class);
        editOf(root(scanner)).setText(text);
        click(root(scanner), "确定");
        returnTo(page, scanner);
    }

    /**
     * Walks the "list" array of each PlaceConfig group and returns the first item whose configKey
     * matches; with no match it returns null, so a caller's getString then throws
     * NullPointerException.
     */
    private JSONObject config(String key) {
        for (JSONObject group : server.records("PlaceConfig")) {
            for (Object item : group.getJSONArray("list")) {
                if (key.equals(((JSONObject) item).getString("configKey"))) {
                    return (JSONObject) item;
                }
            }
        }
        return null;
    }

    /** 更多 on the home tab, then the item of that name in its grid. */
    static <T extends Activity> T more(MainActivity main, String item, Class<T> screen) {
        // Opens the grid, waits for it to be filled, then scrolls until the item is laid out.
        click(root(main), "更多");
        AllFunctionActivityKT all = next(AllFunctionActivityKT.class);
        RecyclerView menu = all.findViewById(R.id.rv_menu);
        waitFor("the grid", () -> menu.getAdapter().getItemCount() > 0);
        // Scrolls to positions 0, 1, 2, … until a text view with the item's name is attached;
        // idling the main looper lays out each scroll, and the assertion fails once i reaches the
        // item count without a match.
        for (int i = 0; textView(menu, item) == null; i++) {
            assertTrue("no " + item + " in 更多", i < menu.getAdapter().getItemCount());
            menu.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
        }
        click(menu, item);
        return next(screen);
    }

    /** Hands the result of a finished screen back to the one that started it, as Android does. */
    static void returnTo(Activity parent, Activity child) {
        // Fails here if the child did not finish, which is how a refused save shows up.
        assertTrue(child.isFinishing());
        // The child's own intent stands for the request, with its result code and data; idling
        // then runs the parent's handling and anything it posts.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** Whether a row of the list shows the text once the user scrolls to it. */
    static boolean shows(RecyclerView rows, String text) {
        // Scrolls to each position in turn and stops at the first match; a list without an
        // adapter, or with no items, gives false.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            if (textView(rows, text) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at rows laid out now, not ones scrolled off; each child must have a tv_name_child
     * view, or the cast and getText throw.
     */
    static CompoundButton switchOf(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_name_child)).getText().toString())) {
                return row.findViewById(R.id.switchView);
            }
        }
        // Missing titles fail the test with AssertionError instead of returning null.
        throw new AssertionError("no row " + title);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first whose whole
     * text equals the given text, or null.
     */
    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The instanceof check in the loop condition ends the loop at once for views with no
        // children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first EditText found depth-first, the root itself checked first, or null if
     * there is none.
     */
    static EditText editOf(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = editOf(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
