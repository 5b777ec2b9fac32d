// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here:
// what a MagicIndicator hands the pager's scroll and selection on to.
package net.lucode.hackware.magicindicator.abs;

/**
 * The library also declares onDetachFromMagicIndicator and notifyDataSetChanged.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
