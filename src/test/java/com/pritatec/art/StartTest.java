/*
 * Checks where the guide's last page leads: to login when nothing is stored, and to the main
 * screen once login() has run first. tapLastGuidePage is static, so other tests can reuse the same
 * walk.
 */
package com.pritatec.art;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.login.LoginActivity;
import com.pritatec.art.module.login.StartTipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    /** Opens the guide, checks its three pages and taps the last one. */
    static void tapLastGuidePage() {
        StartTipActivity guide = Robolectric.buildActivity(StartTipActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Jumps without smooth scrolling. The holder for position 2 exists only after layout,
        // which the wait below covers.
        pager.setCurrentItem(2, false);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitFor("the last guide page", () -> pages.findViewHolderForAdapterPosition(2) != null);
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
    }

    @Test
    public void lastGuidePageOpensLoginWhenNoPlaceIsStored() {
        tapLastGuidePage();
        next(LoginActivity.class);
    }

    @Test
    public void lastGuidePageOpensMainWhenAPlaceIsStored() {
        login();
        tapLastGuidePage();
        next(MainActivity.class);
    }
}
