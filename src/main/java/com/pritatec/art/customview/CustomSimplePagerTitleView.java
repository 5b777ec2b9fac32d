/*
 * A pager tab title that switches text size, typeface style and, when one is set, background
 * between its selected and normal states, and blends its text colour during swipes. The setters
 * must run before the first selection callback, because unset sizes and resources stay 0.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomSimplePagerTitleView extends SimplePagerTitleView {
    /**
     * Passed to TextView.setTextSize(float), so the unit is sp.
     */
    private int normalTextSize;
    private int selectedTextSize;

    /**
     * Style constants for Typeface.defaultFromStyle, such as Typeface.NORMAL or Typeface.BOLD.
     */
    private int normalTypeface;
    private int selectedTypeface;

    private int normalBackgroundResource;

    public void setNormalBackgroundResource(int normalBackgroundResource) {
        this.normalBackgroundResource = normalBackgroundResource;
    }

    public void setSelectedBackgroundResource(int selectedBackgroundResource) {
        this.selectedBackgroundResource = selectedBackgroundResource;
    }

    private int selectedBackgroundResource;

    public CustomSimplePagerTitleView(Context context) {
        super(context);
    }

    public void setNormalTextSize(int textSize) {
        this.normalTextSize = textSize;
    }

    public void setSelectedTextSize(int textSize) {
        this.selectedTextSize = textSize;
    }


    public void setNormalTypeface(int normalTypeface) {
        this.normalTypeface = normalTypeface;
    }

    public void setSelectedTypeface(int selectedTypeface) {
        this.selectedTypeface = selectedTypeface;
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }

    public int getSelectedTextSize() {
        return selectedTextSize;
    }

    public int getNormalTypeface() {
        return normalTypeface;
    }

    public int getSelectedTypeface() {
        return selectedTypeface;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(normalTextSize);
        setTypeface(Typeface.defaultFromStyle(normalTypeface));
        // 0 means no background change, so if only the selected resource is set, the tab keeps
        // that background after it is deselected.
        if (normalBackgroundResource > 0) {
            setBackgroundResource(normalBackgroundResource);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(selectedTextSize);
        setTypeface(Typeface.defaultFromStyle(selectedTypeface));
        if (selectedBackgroundResource > 0) {
            setBackgroundResource(selectedBackgroundResource);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Does not call the parent implementation; an enterPercent of 0 gives the normal colour, 1
        // the selected colour and 0.5 a blend halfway between.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The reverse blend: the colour moves from selected back to normal as leavePercent goes
        // from 0 to 1.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }
}
