/*
 * Robolectric tests of the login screen with the seed account: the right phone and password open
 * MainActivity with its four tabs and the seed campus name, a wrong password keeps the screen and
 * shows the server's message in a dialog, and empty fields are refused on the screen itself.
 */
package com.pritatec.art;

import android.view.View;

import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void phoneAndPasswordOpenMainWithItsFourTabs() {
        MainActivity main = login();
        View tabs = main.findViewById(R.id.viewpagertab);
        assertTrue(texts(tabs).containsAll(Arrays.asList("首页", "班级", "统计", "我的")));
        assertTrue(texts(main.getWindow().getDecorView()).contains("晨星艺术中心校区"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = openLogin();
        enterLogin(login, PHONE, "654321");
        waitFor("the message", () -> texts(dialog()).contains("账号或密码错误"));
        assertFalse(login.isFinishing());
        // No screen was started, so the failed login leaves the user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity login = openLogin();
        click(login.getWindow().getDecorView(), "登录");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        enterLogin(login, PHONE, "");
        // With the password empty the login button is expected to stay disabled, so only an empty
        // phone reaches the toast.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
