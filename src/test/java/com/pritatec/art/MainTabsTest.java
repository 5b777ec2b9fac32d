/*
 * Robolectric tests of the main screen's tabs and session: a missing module power refuses the 班级
 * tab, logging out from 我的 clears the stored user and campus and ends the server session, and a
 * server that no longer knows the login sends the app back to login. Each test changes the
 * server's records, or the server itself, around login().
 */
package com.pritatec.art;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.login.LoginActivity;

import apiserver.ApiServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainTabsTest extends AppTestBase {

    @Test
    public void classTabWithoutItsPowerIsRefused() {
        JSONObject place = server.records("Place").get(0);
        place.getJSONArray("power").remove("classes_module");
        MainActivity main = login();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // 统计 is selected first so the refusal can be seen: the pager must stay on item 2, 统计's
        // index, instead of moving to 班级.
        click(main.findViewById(R.id.viewpagertab), "统计");
        click(main.findViewById(R.id.viewpagertab), "班级");
        waitFor("the refusal", () -> texts(dialog()).contains("权限不足"));
        click(dialog(), "确定");
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void logoutFromMineReturnsToLogin() {
        MainActivity main = login();
        // The token is kept before logout so that the server can be asked afterwards whether that
        // session still exists.
        String token = MyApplication.getUserValue("loginToken");
        assertFalse(token.isEmpty());
        click(main.findViewById(R.id.viewpagertab), "我的");
        waitFor("the profile", () -> texts(main.getWindow().getDecorView()).contains("王老师"));
        click(main.getWindow().getDecorView(), "退出登录");
        waitFor("the question", () -> texts(dialog()).contains("是否退出登录"));
        click(dialog(), "确定");
        next(LoginActivity.class);
        assertEquals("", MyApplication.getPlaceId());
        assertEquals("", MyApplication.getUserValue("id"));
        waitFor("the logout call", () -> !server.hasSession(token));
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredLoginGoesBackToLogin() throws Exception {
        MainActivity main = login();
        // A new server on port 0 gets a free port from the system and starts with its own records,
        // so it is expected not to know the old token; base_public_url points the app at it, so
        // the next call from 我的 fails as an expired login.
        server.stop();
        server = new ApiServer(0);
        MyApplication.base_public_url = "http://127.0.0.1:" + server.port() + "/";
        click(main.findViewById(R.id.viewpagertab), "我的");
        next(LoginActivity.class);
        assertEquals("", MyApplication.getPlaceId());
    }
}
