/*
 * Drives the app's account flows end to end under Robolectric against the local ApiServer. Tests
 * reach screens by tapping their texts, read the server's record lists to get SMS codes and to
 * check what the app wrote, and seed or edit those records before logging in. Each started screen
 * is built by next in the order the app started it, so every step must consume the starts it
 * causes before the next one is expected. Helpers here chain the login, sign-up and SMS steps that
 * several tests repeat.
 */
package com.pritatec.art;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.brand.BrandDetailActivity;
import com.pritatec.art.module.home.brand.BrandManageActivity;
import com.pritatec.art.module.home.brand.BrandShareActivity;
import com.pritatec.art.module.home.brand.BrandWaitOpenActivity;
import com.pritatec.art.module.home.place.PlaceMsgActivity;
import com.pritatec.art.module.home.place.StaffListActivity;
import com.pritatec.art.module.login.ForgotPwdActivity;
import com.pritatec.art.module.login.LoginActivity;
import com.pritatec.art.module.login.LoginJoinBrandActivity;
import com.pritatec.art.module.login.SignUpActivity;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    /** Lets the calls still under way answer, so that none lands in the next test (a second is not always enough under load). */
    @After
    public void settle() {
        // Waits at least one second even when nothing runs, because the end time must pass before
        // the call count is checked. After that it fails only through waitFor's own time-out.
        long end = System.currentTimeMillis() + 1000;
        // NetTools' client field is private, so reflection is needed to reach OkHttp's dispatcher.
        okhttp3.Dispatcher calls = org.robolectric.util.ReflectionHelpers.<okhttp3.OkHttpClient>getField(com.pritatec.art.utils.net.NetTools.shared(), "client").dispatcher();
        waitFor("the calls under way", () -> System.currentTimeMillis() > end && calls.runningCallsCount() == 0);
    }

    /** The code the stand-in last sent, once it has been asked for one of this type. */
    private JSONObject sms(String sendType) {
        // Looks only at the newest Sms record, so an older record of another send type never
        // satisfies it. An older record of the same type already does.
        waitFor("an SMS code", () -> !server.records("Sms").isEmpty()
                && sendType.equals(server.records("Sms").get(server.records("Sms").size() - 1).getString("sendType")));
        List<JSONObject> sent = server.records("Sms");
        return sent.get(sent.size() - 1);
    }

    /** The login screen again, after the privacy dialog was accepted once. */
    private static LoginActivity reopenLogin() {
        // Builds the screen without waiting for any dialog. It therefore suits only a test that
        // has already accepted the privacy dialog through openLogin.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in with the seed account and keeps the main screen's controller, to pause and resume it. */
    private ActivityController<MainActivity> loginKept() {
        enterLogin(openLogin(), PHONE, PASSWORD);
        waitFor("the main screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Consumes the MainActivity start and keeps its controller, unlike next. The screen is not
        // added to screens, so a time-out message will not show it.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** Login → 申请入驻 → 个人入驻: the sign-up screen. */
    private SignUpActivity openSignUp() {
        LoginActivity login = openLogin();
        click(root(login), "申请入驻");
        click(popup(), "个人入驻");
        return next(SignUpActivity.class);
    }

    private BrandWaitOpenActivity signUp(SignUpActivity signUp, String brandName, String phone) {
        // The form is filled in the order the app checks it: name, phone, then the code from the
        // server's latest sign-up send.
        type(signUp, R.id.ed_name, brandName);
        type(signUp, R.id.ed_phone, phone);
        signUp.findViewById(R.id.btn_send_sms).performClick();
        type(signUp, R.id.ed_code, sms("1").getString("code"));
        // The channel list comes from a server answer, so it is waited for before its item is
        // clicked.
        waitFor("the channels", () -> texts(signUp.findViewById(R.id.rvChannel)).contains("网络搜索"));
        click(signUp.findViewById(R.id.rvChannel), "网络搜索");
        click(root(signUp), "立即注册");
        return next(BrandWaitOpenActivity.class);
    }

    @Test
    public void smsCodeLogsIn() {
        LoginActivity login = openLogin();
        click(root(login), "短信登录");
        type(login, R.id.ed_phone, PHONE);
        click(root(login), "获取验证码");
        String code = sms("3").getString("code");
        // The disabled send button shows the send was handled before the code is entered.
        waitFor("the countdown", () -> !login.findViewById(R.id.btn_send_sms).isEnabled());
        // Picks whichever of two fixed codes differs from the real one, so the attempt is always
        // wrong.
        type(login, R.id.ed_code, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.iv_agree).performClick();
        click(root(login), "登录");
        // A wrong code is refused in a dialog and the screen stays, so the same screen then takes
        // the right code.
        waitFor("the refusal", () -> texts(dialog()).contains("验证码错误"));
        type(login, R.id.ed_code, code);
        click(root(login), "登录");
        MainActivity main = next(MainActivity.class);
        assertTrue(texts(root(main)).contains("晨星艺术中心校区"));
    }

    @Test
    public void signUpRegistersANewInstitution() {
        SignUpActivity signUp = openSignUp();
        click(root(signUp), "立即注册");
        // Registering an empty form must stop at the first check with a toast.
        assertEquals("请输入机构名称", ShadowToast.getTextOfLatestToast());
        signUp(signUp, "星光画室", "13800000002");
        // The newest Brand record is the one this sign-up created. Its displayId must differ from
        // the seed brand's at index 0.
        JSONObject brand = server.records("Brand").get(server.records("Brand").size() - 1);
        assertEquals("星光画室", brand.getString("brandName"));
        assertNotNull(brand.getString("displayId"));
        assertNotEquals(server.records("Brand").get(0).getString("displayId"), brand.getString("displayId"));
        assertEquals("10", brand.getString("status"));
        assertEquals("2", brand.getString("originId"));
        JSONObject user = server.records("PlaceStaff").get(server.records("PlaceStaff").size() - 1);
        assertEquals("13800000002", user.getString("userMobile"));
        // The new staff record is tied to the new brand through brandId.
        assertEquals(brand.getString("brandId"), user.getString("brandId"));
        assertEquals("星光画室", MyApplication.getBrandValue("brandName"));
        // its 推荐好友 has a share link of its own
        BrandShareActivity share = Robolectric.buildActivity(BrandShareActivity.class).setup().get();
        // shareUrl is private and filled from a server answer, so it is read by reflection until
        // it ends with the new brand's id. String.valueOf turns a null field into text, so the
        // check does not throw while waiting.
        waitFor("the share link", () -> String.valueOf(org.robolectric.util.ReflectionHelpers.<String>getField(share, "shareUrl")).endsWith("/share/" + brand.getString("brandId")));
    }

    @Test
    public void joinAnInstitutionThenLogInToIt() {
        LoginActivity login = openLogin();
        click(root(login), "申请入驻");
        click(popup(), "机构入驻");
        LoginJoinBrandActivity join = next(LoginJoinBrandActivity.class);
        type(join, R.id.ed_phone, "13800000003");
        join.findViewById(R.id.btn_send_sms).performClick();
        type(join, R.id.ed_code, sms("3").getString("code"));
        type(join, R.id.ed_pwd, "abc123");
        click(root(join), "确定");
        // The first confirm lacks the institution field, so a toast stops it. The seed brand's
        // displayId then fills that field.
        assertEquals("请输入机构ID 或 管理员手机号", ShadowToast.getTextOfLatestToast());
        type(join, R.id.ed_name, server.records("Brand").get(0).getString("displayId"));
        click(root(join), "确定");
        // Joining returns to the login screen instead of logging in, so the test logs in with the
        // new phone and password itself.
        next(LoginActivity.class);
        // The new staff record must carry brandId 1, the brand that addPlace also gives to the
        // seed campuses.
        assertEquals("1", server.records("PlaceStaff").get(server.records("PlaceStaff").size() - 1).getString("brandId"));
        enterLogin(reopenLogin(), "13800000003", "abc123");
        MainActivity main = next(MainActivity.class);
        assertTrue(texts(root(main)).contains("晨星艺术中心校区"));
    }

    @Test
    public void waitingPageOffersContactAndTheDemoCampus() {
        BrandWaitOpenActivity wait = signUp(openSignUp(), "星光画室", "13800000002");
        waitFor("the buttons", () -> texts(root(wait)).containsAll(Arrays.asList("立即开通", "体验一下")));
        click(root(wait), "立即开通");
        waitFor("the contact popup", () -> texts(popup()).contains("复制微信号&打开微信"));
        // Opening the contact popup must also make the app post a customer record.
        waitFor("the customer record", () -> !server.records("Customer").isEmpty());
        // The popup is dismissed directly, so the next click reaches the page beneath it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(root(wait), "体验一下");
        click(dialog(), "确定");
        MainActivity main = next(MainActivity.class);
        assertEquals("演示校区", MyApplication.getPlaceValue("placeName"));
        assertEquals("1", MyApplication.getBrandValue("isExample"));
        assertTrue(MyApplication.isTestShop());
        main.findViewById(R.id.layout_switch).performClick();
        BrandManageActivity manage = next(BrandManageActivity.class);
        waitFor("the campuses", () -> listed(root(manage)).contains("演示校区"));
        // The demo campus must not offer the 添加校区 entry.
        assertFalse(listed(root(manage)).contains("添加校区"));
        manage.finish();
        click(main.findViewById(R.id.viewpagertab), "我的");
        waitFor("the profile", () -> texts(root(main)).contains("演示老师"));
        click(root(main), "注销账号");
        // toast() idles first, so the refusal toast posted by the tap has shown.
        assertEquals("测试账号，无法删除", toast());
        click(root(main), "退出登录");
        click(dialog(), "确定");
        next(LoginActivity.class);
        // Logging out must leave the demo mode.
        assertFalse(MyApplication.isTestShop());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "我的");
        click(root(main), "修改密码");
        ForgotPwdActivity forgot = next(ForgotPwdActivity.class);
        // The reset screen opened from the profile must be prefilled with the logged-in phone.
        assertEquals(PHONE, ((EditText) forgot.findViewById(R.id.ed_phone)).getText().toString());
        forgot.findViewById(R.id.btn_send_sms).performClick();
        type(forgot, R.id.ed_code, sms("2").getString("code"));
        type(forgot, R.id.ed_pwd, "654321");
        type(forgot, R.id.ed_pwd_sure, "654320");
        click(root(forgot), "确定");
        // A mismatched confirmation must be refused by toast before the matching one is typed.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.ed_pwd_sure, "654321");
        click(root(forgot), "确定");
        waitFor("the screen to close", forgot::isFinishing);
        // The old password must now fail and the new one succeed, each from a fresh login screen.
        enterLogin(reopenLogin(), PHONE, PASSWORD);
        waitFor("the refusal", () -> texts(dialog()).contains("账号或密码错误"));
        enterLogin(reopenLogin(), PHONE, "654321");
        next(MainActivity.class);
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() {
        // the account is staff of a second campus too, as 添加校区 leaves it: a copy of its record there
        addPlace("2", "晨星艺术东校区", "1");
        // The copy keeps every other field of the first staff record, phone included, so deleting
        // must remove both records.
        server.records("PlaceStaff").add(JSONObject.parseObject(server.records("PlaceStaff").get(0).toJSONString()).fluentPut("id", "2").fluentPut("employeId", "2").fluentPut("placeId", "2"));
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "我的");
        waitFor("the profile", () -> texts(root(main)).contains("王老师"));
        click(root(main), "注销账号");
        waitFor("the question", () -> texts(dialog()).contains("是否注销账号？"));
        click(dialog(), "确定");
        String code = sms("4").getString("code");
        waitFor("the code dialog", () -> texts(dialog()).contains("已发送验证码，请输入"));
        // The code field is the first EditText found depth first in the dialog's window.
        findEdit(dialog()).setText(code);
        click(dialog(), "确定");
        next(LoginActivity.class);
        // No staff record with the phone may remain, including the copy for the second campus.
        assertTrue(server.records("PlaceStaff").stream().noneMatch(staff -> PHONE.equals(staff.getString("userMobile"))));
        enterLogin(reopenLogin(), PHONE, PASSWORD);
        waitFor("the refusal", () -> texts(dialog()).contains("账号不存在"));
    }

    /**
     * Depth-first search that returns the first EditText. It returns null when root is null or
     * holds none, and it ignores visibility, unlike find.
     */
    private static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void addPlace(String id, String name, String status) {
        // Builds the JSON by concatenation, so id, name and status must not hold quotes. Every
        // campus gets brandId 1, isSuper 1 and an empty power list.
        server.records("Place").add(JSONObject.parseObject("{\"id\":\"" + id + "\",\"placeId\":\"" + id + "\",\"brandId\":\"1\",\"brandName\":\"晨星艺术\","
                + "\"placeName\":\"" + name + "\",\"status\":\"" + status + "\",\"isSuper\":\"1\",\"power\":[]}"));
    }

    @Test
    public void switchToAnotherCampus() {
        addPlace("2", "晨星艺术东校区", "1");
        // The test expects status 0 to be refused and status 1 to be accepted when switching.
        addPlace("3", "晨星艺术西校区", "0");
        ActivityController<MainActivity> main = loginKept();
        main.get().findViewById(R.id.layout_switch).performClick();
        BrandManageActivity manage = next(BrandManageActivity.class);
        waitFor("the campuses", () -> listed(root(manage)).contains("晨星艺术西校区"));
        assertTrue(listed(root(manage)).contains("ID:100001"));
        click(root(manage), "晨星艺术西校区");
        waitFor("the refusal", () -> texts(dialog()).contains("校区已到期，请联系客服"));
        click(dialog(), "确定");
        // A refused switch must leave the current campus at 1.
        assertEquals("1", MyApplication.getPlaceId());
        click(root(manage), "晨星艺术东校区");
        waitFor("the switch", manage::isFinishing);
        assertEquals("2", MyApplication.getPlaceId());
        // Pausing and resuming the kept controller makes the main screen show again, and the new
        // campus name must appear there.
        main.pause().resume();
        assertTrue(texts(root(main.get())).contains("晨星艺术东校区"));
    }

    @Test
    public void addACampusNeedsVip() {
        ActivityController<MainActivity> main = loginKept();
        main.get().findViewById(R.id.layout_switch).performClick();
        BrandManageActivity manage = next(BrandManageActivity.class);
        waitFor("the campuses", () -> listed(root(manage)).contains("添加校区"));
        click(root(manage), "添加校区");
        waitFor("the VIP message", () -> texts(dialog()).contains("多校区"));
        // No screen may start, because the VIP message takes the place of the add-campus form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void vipBrandAddsASecondCampus() {
        // Raising the seed brand's level before login lets 添加校区 open its form.
        server.records("Brand").get(0).put("brandLevel", "2");
        ActivityController<MainActivity> main = loginKept();
        main.get().findViewById(R.id.layout_switch).performClick();
        BrandManageActivity manage = next(BrandManageActivity.class);
        waitFor("the campuses", () -> listed(root(manage)).contains("添加校区"));
        click(root(manage), "添加校区");
        // The request intent is peeked before next consumes the start, since receiveResult needs
        // that same intent to route the result.
        Intent intent = shadowOf(manage).peekNextStartedActivityForResult().intent;
        PlaceMsgActivity add = next(PlaceMsgActivity.class);
        type(add, R.id.ed_place_name, "晨星艺术南校区");
        type(add, R.id.ed_mobile, "13800000005");
        add.findViewById(R.id.llBottom).performClick();
        shadowOf(getMainLooper()).idle();
        // The first save lacks a region, so a toast stops it.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layout_site).performClick();
        // Confirming the region popup without changing it must yield the province the saved record
        // is checked for below.
        click(popup(), "确定");
        type(add, R.id.ed_address, "南湖路 8 号");
        add.findViewById(R.id.llBottom).performClick();
        waitFor("the new campus", add::isFinishing);
        JSONObject place = server.records("Place").get(server.records("Place").size() - 1);
        assertEquals("晨星艺术南校区", place.getString("placeName"));
        assertEquals("北京市", place.getString("provinceName"));
        // The form's result is handed to manage by hand, so it reloads its campus list.
        shadowOf(manage).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor("the list", () -> listed(root(manage)).contains("晨星艺术南校区"));
        click(root(manage), "晨星艺术南校区");
        waitFor("the switch", manage::isFinishing);
        assertEquals(place.getString("id"), MyApplication.getPlaceId());
        main.pause().resume();
        // 学员 lists the students of the campus switched to, not those of the first one
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "81").fluentPut("puserId", "81").fluentPut("trueName", "李小明").fluentPut("placeId", "1"));
        // Two students on different campuses, added after the switch, show whether the list
        // follows the current campus.
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "82").fluentPut("puserId", "82").fluentPut("trueName", "张小红").fluentPut("placeId", place.getString("id")));
        click(main.get().findViewById(R.id.rvFunMeun), "学员");
        SelectStudentActivity students = next(SelectStudentActivity.class);
        waitFor("the campus's students", () -> texts(root(students)).contains("张小红"));
        assertFalse(texts(root(students)).contains("李小明"));
        // its 员工 lists its creator, staff of the campus they added
        click(main.get().findViewById(R.id.rvFunMeun), "更多");
        AllFunctionActivityKT more = next(AllFunctionActivityKT.class);
        RecyclerView menu = more.findViewById(R.id.rv_menu);
        waitFor("员工 in the menu", () -> {
            // Scrolls 150px per try until 员工 is laid out, since a RecyclerView creates only the
            // rows in view.
            menu.scrollBy(0, 150);
            return texts(root(more)).contains("员工");
        });
        click(root(more), "员工");
        StaffListActivity staff = next(StaffListActivity.class);
        waitFor("the campus's staff", () -> texts(root(staff)).contains("王老师"));
    }

    @Test
    public void superAdminEditsTheInstitutionNameAndLogo() throws Exception {
        MyApplication.qn_up_host = "http://127.0.0.1:" + server.port() + "/files";
        // Uploads go to the local server's /files path, so the saved logo URL can be checked
        // against qn_base_url.
        MyApplication.qn_base_url = "http://127.0.0.1:" + server.port() + "/files/";
        ActivityController<MainActivity> main = loginKept();
        main.get().findViewById(R.id.layout_switch).performClick();
        BrandManageActivity manage = next(BrandManageActivity.class);
        waitFor("the institution", () -> listed(root(manage)).contains("编辑"));
        click(root(manage), "编辑");
        Intent intent = shadowOf(manage).peekNextStartedActivityForResult().intent;
        BrandDetailActivity detail = next(BrandDetailActivity.class);
        assertEquals("晨星艺术", ((EditText) detail.findViewById(R.id.tv_manage_name)).getText().toString());
        type(detail, R.id.tv_manage_name, "晨星艺术学校");
        // The picker ignores an open within 600 ms of its last one, a time that outlives a test.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // Setting the last open 600 ms back makes the next open count as new.
        lastOpen.setLong(null, SystemClock.elapsedRealtime() - 600);
        detail.findViewById(R.id.iv_logo).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Drains the application-level record of the same picker start, so a later next() does not
        // find it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        // A real 32 by 32 PNG in the cache directory gives the upload a file to read.
        ImageIO.write(image, "png", file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        // The chosen image returns as the picker's result intent, built by PictureSelector from
        // one LocalMedia.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        waitFor("the saved institution", detail::isFinishing);
        JSONObject brand = server.records("Brand").get(0);
        assertEquals("晨星艺术学校", brand.getString("brandName"));
        // The logo URL is checked only by prefix; the rest of the name is left unchecked.
        assertTrue(brand.getString("logoImage").startsWith(MyApplication.qn_base_url + "upload/android/"));
        shadowOf(manage).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor("the new name", () -> listed(root(manage)).contains("晨星艺术学校"));
    }
}
