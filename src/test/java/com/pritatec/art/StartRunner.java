/*
 * Drives the app from its manifest launcher through the guide pages, the privacy dialog and login,
 * then through the four tabs of the main screen, printing each screen on the way. The steps must
 * run in this order, because each next(...) expects the activity that the tap before it opened.
 * show does the printing. Only under the NATIVE graphics mode does it also draw the window, plus
 * any open dialog, into a numbered PNG, which shot numbers across one run.
 */
package com.pritatec.art;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start of the program, not a test: with the stand-in API server running, the launcher
 * activity of the manifest is started and walked (guide pages, login with the seed account, the
 * four main tabs). Each screen is printed (activity and visible texts) and, with Robolectric's
 * native graphics (x86_64 only), saved as a PNG under target/screens.
 * Run: mvn -B test -Dtest=StartRunner -Drobolectric.graphicsMode=NATIVE (on Arm without the last flag)
 */
public class StartRunner extends AppTestBase {
    /**
     * Counts saved screenshots within one run. It is raised before use, so the first file is
     * 01-….png and the names sort in the order the shots were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest rather than named, so the run starts wherever the
        // app's own launch intent points.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(launcher, launch).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.viewPager);
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child. Its view
        // holders are bound only after layout, hence the wait on each page.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            waitFor("guide page " + i, () -> pages.findViewHolderForAdapterPosition(pager.getCurrentItem()) != null);
            show(guide, "guide page " + (i + 1));
        }
        // After the loop the current item is the last page, and tapping it leaves the guide for
        // login.
        pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();

        LoginActivity login = next(LoginActivity.class);
        waitFor("the privacy dialog", () -> texts(dialog()).contains("同意"));
        show(login, "privacy dialog");
        click(dialog(), "同意");
        enterLogin(login, PHONE, PASSWORD);
        show(login, "login, " + PHONE + " entered");

        MainActivity main = next(MainActivity.class);
        for (String tab : new String[]{"首页", "班级", "统计", "我的"}) {
            click(main.findViewById(R.id.viewpagertab), tab);
            // The deadline is fixed before the lambda, so the condition turns true one second of
            // wall-clock time later. That gives the tab's loading time before the shot.
            long end = System.currentTimeMillis() + 1000;
            waitFor("the calls of the tab", () -> System.currentTimeMillis() > end);
            show(main, "tab " + tab);
        }
    }

    /** Prints the screen (and the dialog over it) and saves it as a PNG. */
    private void show(Activity activity, String what) throws IOException {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + what + ")");
        System.out.println("   " + String.join(" | ", texts(screen)).replace('\n', ' '));
        // Without native graphics a drawn bitmap is of no use, so only the texts, including an
        // open dialog's, are printed and nothing is saved.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View dialog = dialog();
            if (dialog != null) {
                System.out.println("   dialog: " + String.join(" | ", texts(dialog)).replace('\n', ' '));
            }
            return;
        }
        // createBitmap rejects a zero width or height, so a window that is not yet laid out still
        // gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        View dialog = dialog();
        if (dialog != null) {
            System.out.println("   dialog: " + String.join(" | ", texts(dialog)).replace('\n', ' '));
            // The dialog is drawn centred over the screen image: a 1080-wide screen with an
            // 800-wide dialog shifts it right by (1080 − 800) / 2 = 140 pixels.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        // Creates target/screens before the first save. Its result is not checked, and a failure
        // surfaces as the stream's IOException.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
