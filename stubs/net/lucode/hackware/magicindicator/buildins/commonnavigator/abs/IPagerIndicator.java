// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here:
// the mark under the titles; it is given the title views and follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The library passes PositionData here, not title views.
     */
    void onPositionDataProvide(List<View> titleViews);
}
