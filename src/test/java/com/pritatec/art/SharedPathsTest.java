/*
 * Drives the app under Robolectric against a fake server whose records the tests both seed and
 * read back. The first test covers the groups of the 更多 grid and how the Brand record's
 * newWithdrawStatus changes group 4. The other tests cover the avatar upload from the profile
 * screen to the upload host and back onto 我的. Each test logs in and walks the screens through
 * openMore, openProfile and pickAvatar. pickAvatar must run while the profile screen is open,
 * because it taps that screen's avatar and hands the picker result back to it.
 */
package com.pritatec.art;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.place.PersonMsgActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paths most jobs pass through: the 更多 grid and the image upload of the avatar. */
public class SharedPathsTest extends AppTestBase {

    @Test
    public void moreShowsIncomeAsWithdrawStatusSays() {
        MainActivity main = login();
        AllFunctionActivityKT more = openMore(main);
        assertTrue(groupTexts(more, 0).contains("学员"));
        assertTrue(groupTexts(more, 4).containsAll(Arrays.asList("数据", "收益明细", "账单")));
        assertTrue(groupTexts(more, 5).contains("设置"));

        // Changing the record only takes effect because openMore is called again, so the grid is
        // built anew from the current Brand record; with "1", group 4 keeps 账单 and loses 收益明细.
        server.records("Brand").get(0).put("newWithdrawStatus", "1");
        more = openMore(main);
        assertTrue(groupTexts(more, 4).contains("账单"));
        assertFalse(groupTexts(more, 4).contains("收益明细"));
    }

    @Test
    public void avatarIsUploadedAndShownFromTheServer() throws Exception {
        MainActivity main = login();
        PersonMsgActivity profile = openProfile(main);
        File picked = pickAvatar(profile);
        ImageView head = main.findViewById(R.id.ivUserHead);
        // The old drawable is kept so the last wait can tell the image loaded after the save from
        // whatever was shown before it.
        Drawable before = head.getDrawable();
        profile.findViewById(R.id.btnSave).performClick();

        JSONObject staff = server.records("PlaceStaff").get(0);
        // The upload and the save finish asynchronously after the click, so the record is polled
        // until avatarUrl is filled.
        waitFor("the saved avatar", () -> !staff.getString("avatarUrl").isEmpty());
        String url = staff.getString("avatarUrl");
        assertTrue(url, url.startsWith(MyApplication.qn_base_url + "upload/android/"));
        // Fetching the URL and comparing bytes shows the stored file is exactly the picked PNG,
        // not merely that some URL was written.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        waitFor("the avatar on 我的", () -> head.getDrawable() != before && head.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void failedUploadSavesTheProfileWithoutTheAvatar() throws Exception {
        // Port 0 gets a free port, and closing the socket straight away leaves nothing listening
        // there, so the upload cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            MyApplication.qn_up_host = "127.0.0.1:" + closed.getLocalPort() + "/files";
        }
        MainActivity main = login();
        PersonMsgActivity profile = openProfile(main);
        pickAvatar(profile);
        profile.findViewById(R.id.btnSave).performClick();

        // Even though the upload fails, the save still returns to MainActivity, keeps the name and
        // leaves avatarUrl empty.
        main = next(MainActivity.class);
        JSONObject staff = server.records("PlaceStaff").get(0);
        assertEquals("王老师", staff.getString("trueName"));
        assertEquals("", staff.getString("avatarUrl"));

        // an upload host without a scheme, as a real one is given, is posted to over https: a TLS handshake, not the token in the clear
        try (ServerSocket upHost = new ServerSocket(0)) {
            MyApplication.qn_up_host = "127.0.0.1:" + upHost.getLocalPort() + "/files";
            profile = openProfile(main);
            pickAvatar(profile);
            profile.findViewById(R.id.btnSave).performClick();
            // A 20 ms accept timeout makes each accept a short poll that waitFor can repeat,
            // instead of blocking the test.
            upHost.setSoTimeout(20);
            // A one-element array lets the lambda hand the accepted socket out.
            Socket[] upload = new Socket[1];
            waitFor("the upload", () -> {
                try {
                    return (upload[0] = upHost.accept()) != null;
                } catch (IOException e) {
                    return false;
                }
            });
            // 0x16 is the TLS record type for a handshake; a plain HTTP request would start with
            // an ASCII method name instead.
            assertEquals("TLS handshake record", 0x16, upload[0].getInputStream().read());
            upload[0].close();
        }
        // Closing the connection without an answer fails the upload, so the save again lands on
        // MainActivity with avatarUrl still empty.
        next(MainActivity.class);
        assertEquals("", server.records("PlaceStaff").get(0).getString("avatarUrl"));
    }

    private AllFunctionActivityKT openMore(MainActivity main) {
        click(main.getWindow().getDecorView(), "更多");
        AllFunctionActivityKT more = next(AllFunctionActivityKT.class);
        // All six groups must be in the adapter, since the test reads positions 0 to 5.
        waitFor("the groups", () -> ((RecyclerView) more.findViewById(R.id.rv_menu)).getAdapter().getItemCount() == 6);
        return more;
    }

    /** The texts of one group of 更多, scrolled onto the screen. */
    private static java.util.List<String> groupTexts(Activity more, int group) {
        RecyclerView menu = more.findViewById(R.id.rv_menu);
        // Only a laid-out row has a view holder, so the group is scrolled to first and then polled
        // until it is bound.
        menu.scrollToPosition(group);
        waitFor("group " + group, () -> menu.findViewHolderForAdapterPosition(group) != null);
        return texts(menu.findViewHolderForAdapterPosition(group).itemView);
    }

    private PersonMsgActivity openProfile(MainActivity main) {
        click(main.findViewById(R.id.viewpagertab), "我的");
        View mine = main.getWindow().getDecorView();
        // The profile fills in asynchronously; clicking the name before it shows would find
        // nothing to tap.
        waitFor("the profile", () -> texts(mine).contains("王老师"));
        click(mine, "王老师");
        return next(PersonMsgActivity.class);
    }

    /** Taps the avatar and hands back from the picker a real image file, as the picker does. */
    private static File pickAvatar(PersonMsgActivity profile) throws Exception {
        // The picker ignores an open within 600 ms of its last one; that time outlives a test,
        // whose clock starts again, so it is put back to 600 ms ago.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, SystemClock.elapsedRealtime() - 600);
        profile.findViewById(R.id.iv_user).performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // The picker start is also taken off the application's list, so a later look at started
        // activities does not see it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // A 64x64 image with a filled 48x48 square gives a small, valid PNG with real content.
        image.getGraphics().fillRect(8, 8, 48, 48);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        ImageIO.write(image, "png", file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // putIntentResult packs the list the way the picker returns it, so the profile's result
        // handler takes the file as a real pick.
        shadow.receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        return file;
    }
}
