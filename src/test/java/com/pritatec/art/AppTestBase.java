/*
 * Gives every job test a fresh local ApiServer, points MyApplication's URLs at it, and resets
 * static state that would otherwise carry over. OkHttp answers on its own threads while
 * Robolectric runs the main looper only when told, so waitFor alternates idling the looper with
 * real sleeps until a condition holds. next, click and the reading helpers build on it. Screens
 * opened by next are kept in screens so a time-out can print what was showing. stopServer lets
 * calls in flight finish before it stops the server and clears that list.
 */
package com.pritatec.art;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.login.LoginActivity;
import com.pritatec.art.utils.ButtonUtils;
import com.pritatec.art.utils.net.NetTools;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * What the job tests share: the stand-in API server on a free port, the app (and its image
 * upload) pointed at it,
 * logging in, waiting for the server's answers, reading and clicking what a screen shows, and the
 * small steps that several job tests take.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port, read back through port() for the URLs.
        server = new ApiServer(0);
        MyApplication.base_public_url = "http://127.0.0.1:" + server.port() + "/";
        MyApplication.qn_up_host = "http://127.0.0.1:" + server.port() + "/files";
        MyApplication.qn_base_url = "http://127.0.0.1:" + server.port() + "/files/";
        // ButtonUtils keeps the last tapped view across tests: a new test starts with none.
        Field lastViewId = ButtonUtils.class.getDeclaredField("lastViewId");
        lastViewId.setAccessible(true);
        lastViewId.setInt(null, View.NO_ID);
    }

    @After
    public void stopServer() throws Exception {
        // an answer still under way lands in this test's looper, which is reset after it, not in the next test's
        Field client = NetTools.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(NetTools.shared())).dispatcher();
        // Polls every 20 ms for at most 5 s, and stops the server even if calls are still running.
        for (long end = System.currentTimeMillis() + 5000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        server.stop();
        // screens is static, so it is cleared to keep one test's screens out of the next test's
        // time-out message.
        screens.clear();
    }

    /** The screens that next() opened: a time-out tells what the last of them and the dialog show. */
    protected static final List<Activity> screens = new ArrayList<>();

    /** Runs the main looper until the condition holds: OkHttp answers on its own threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Ten-second limit. Each pass runs 20 ms of looper time, then sleeps 20 ms of real time so
        // network threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder shown = new StringBuilder("timed out waiting for " + what);
                // Only the last three screens are printed. For example, with five opened, indices
                // 2 to 4 are shown.
                for (Activity screen : screens.subList(Math.max(0, screens.size() - 3), screens.size())) {
                    shown.append("\n").append(screen.getClass().getSimpleName()).append(": ").append(texts(screen.getWindow().getDecorView()));
                }
                fail(shown.append("\ndialog: ").append(texts(dialog())).toString());
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs whatever is already due, so callers see the state that follows the
        // condition.
        shadowOf(getMainLooper()).idle();
    }

    /** The screen the last one started, once it has started one. */
    public static <T extends Activity> T next(Class<T> expected) {
        // peek leaves the start queued until this check passes; get then removes it, so the next
        // call sees the following start.
        waitFor("a new screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the app started a different screen than the one expected.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        screens.add(screen);
        return screen;
    }

    /** The login screen, with the privacy dialog of the first launch accepted. */
    public static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("the privacy dialog", () -> texts(dialog()).contains("同意"));
        click(dialog(), "同意");
        return login;
    }

    /** Types phone and password, ticks the agreement and taps 登录 (a disabled button takes no tap). */
    public static void enterLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_pwd)).setText(password);
        login.findViewById(R.id.iv_agree).performClick();
        View button = login.findViewById(R.id.btn_login);
        if (button.isEnabled()) {
            button.performClick();
        }
    }

    /** Logs in with the seed account and returns the main screen that login opens. */
    public static MainActivity login() {
        enterLogin(openLogin(), PHONE, PASSWORD);
        return next(MainActivity.class);
    }

    /** The window of the dialog shown last, or null. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so callers get null and find no texts.
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The texts of the text views under root that show on the screen. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Invisible or gone subtrees are skipped whole, and null yields an empty list.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts and views with no visible rectangle on screen are left out, so a label
        // scrolled away is not listed.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0 && root.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Scrolls the text onto the screen, as a user would, and clicks it or the nearest view around it that takes clicks. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text + " in " + texts(root), view != null);
        // Asks the ancestors to scroll the view into sight at once. The idle lets the scroll and
        // layout happen before the on-screen check.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(getMainLooper()).idle();
        assertTrue(text + " is not on the screen", view.getGlobalVisibleRect(new Rect()));
        // Climbs to the nearest ancestor with a click listener, so a label inside a clickable row
        // clicks the row. With no such ancestor the topmost view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Logs in and opens 更多 from the home grid. */
    protected static AllFunctionActivityKT openMore() {
        MainActivity main = login();
        // The home grid fills after the main screen opens, so 更多 is waited for first.
        waitFor("the home grid", () -> find(root(main), "更多") != null);
        click(root(main), "更多");
        return next(AllFunctionActivityKT.class);
    }

    /** The item grid of a group of 更多 that holds the item, if it is laid out. */
    protected static View grid(RecyclerView menu, String item) {
        // Only group rows laid out right now are searched, so a group scrolled off the screen
        // gives null.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View grid = menu.getChildAt(i).findViewById(R.id.rv_child_menu);
            if (grid != null && find(grid, item) != null) {
                return grid;
            }
        }
        return null;
    }

    /** Whether the screen's loading popup is gone and no call is under way (the popup closes before its answer is handed to the screen): the answer it waited for is in, and a later one will not replace what a user does now. */
    protected static boolean loaded(Activity screen) {
        okhttp3.OkHttpClient client = org.robolectric.util.ReflectionHelpers.getField(com.pritatec.art.utils.net.NetTools.shared(), "client");
        // Both field reads go through reflection, so the screen must have a field named
        // mProgressDialog.
        return org.robolectric.util.ReflectionHelpers.getField(screen, "mProgressDialog") == null && client.dispatcher().runningCallsCount() == 0;
    }

    /** The text of the last toast, once the posted toasts have shown. */
    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen shows again, as when the one on top of it closes. */
    protected static void back(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        try {
            // onPostResume is not public, so reflection calls it after the Instrumentation pause
            // and resume to complete the return path.
            java.lang.reflect.Method postResume = Activity.class.getDeclaredMethod("onPostResume");
            postResume.setAccessible(true);
            postResume.invoke(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    /** Hands the result a picker set back to the screen that started it. */
    protected static void result(Activity caller, Activity picker) {
        assertTrue(picker.isFinishing());
        // The picker's own start intent serves as the request intent. Its result code and data are
        // read from its shadow once it has finished.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The texts of the shown text views under root, also those scrolled off the screen. */
    protected static List<String> listed(View root) {
        List<String> texts = new ArrayList<>();
        // Unlike texts, isShown checks every ancestor but not screen bounds, and empty texts are
        // kept.
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(listed(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The caption a figure shows with: the text of the view before it, if that shows. */
    protected static String caption(Activity screen, int figure) {
        View view = screen.findViewById(figure);
        // When the figure is its parent's first child, getChildAt(-1) gives null and the caption
        // is empty.
        View before = ((ViewGroup) view.getParent()).getChildAt(((ViewGroup) view.getParent()).indexOfChild(view) - 1);
        return before instanceof TextView && before.isShown() ? ((TextView) before).getText().toString() : "";
    }

    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A dismissed popup counts as none, so callers get null.
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    protected JSONObject course(String id, String name) {
        // id and courseId both carry the given id. Type, status and length take fixed values.
        JSONObject course = new JSONObject().fluentPut("id", id).fluentPut("courseId", id).fluentPut("courseName", name)
                .fluentPut("courseType", "1").fluentPut("status", "1").fluentPut("lessonTime", "60");
        server.records("Course").add(course);
        return course;
    }

    protected JSONObject classes(String id, String name, String courseId) {
        // id and classId both carry the given id. The people limit and status take fixed values.
        JSONObject classes = new JSONObject().fluentPut("id", id).fluentPut("classId", id).fluentPut("className", name)
                .fluentPut("courseId", courseId).fluentPut("peopleLimitNum", "10").fluentPut("status", "0");
        server.records("Classes").add(classes);
        return classes;
    }

    private static View find(View root, String text) {
        // Depth first, returning the first exact text match. Invisible subtrees are skipped but
        // views off the screen are not, so click can scroll them into sight.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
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
}
