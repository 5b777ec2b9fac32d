/*
 * Static helpers that each build a property animator on a target, give it a decelerating
 * interpolator, start it at once and return it so the caller can add listeners or cancel it. Only
 * scale sets the view's pivot first, and it treats -1 as "use the centre".
 */
package com.pritatec.art.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 动画接口
 */
public class Animator {
    /**
     * Animates the "rotation" property in degrees with a fixed 300 ms duration, while the other
     * helpers take the duration as an argument.
     */
    public static ObjectAnimator rotate(Object target, float rotation1, float rotation2) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "rotation", rotation1, rotation2);
        objectAnimator.setInterpolator(new DecelerateInterpolator(1));
        objectAnimator.setDuration(300);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * 位移动画
     *
     * @param target  需要位移的视图
     * @param startX  起始x坐标
     * @param targetX 目的x坐标
     * @param startY  起始y坐标
     * @param targetY 目的y坐标
     */
    public static AnimatorSet translate(Object target, float startX, float targetX, float startY, float targetY, int duration) {
        AnimatorSet alphaAndTranslate = new AnimatorSet();
        alphaAndTranslate.setInterpolator(new DecelerateInterpolator(1f));
        alphaAndTranslate.setDuration(duration);
        // The "x" and "y" properties are positions in the parent, so the four coordinates are
        // absolute values, not offsets; both axes share the set's duration and interpolator.
        alphaAndTranslate.playTogether(
                ObjectAnimator.ofFloat(target, "x", startX, targetX),
                ObjectAnimator.ofFloat(target, "y", startY, targetY)
        );
        alphaAndTranslate.start();
        return alphaAndTranslate;
    }

    /**
     * 缩放动画
     *
     * @param target      动视图
     * @param scale1x     起始x缩放系数
     * @param scale2x     目标x缩放系数
     * @param scale1y     起始y缩放系数
     * @param scale2y     目标y缩放系数
     * @param pivotXPoint 缩放中心x
     * @param pivotYPoint 缩放中心y
     * @param duration    动画时间
     */
    public static AnimatorSet scale(View target, float scale1x, float scale2x,
                                    float scale1y, float scale2y, float pivotXPoint, float pivotYPoint, int duration) {
        // -1 marks the default pivot. A 200 by 80 view given -1 for both scales around (100, 40);
        // before layout its size is 0, so the pivot falls on its top-left corner.
        if (pivotXPoint != -1) {
            target.setPivotX(pivotXPoint);
        } else {
            target.setPivotX(target.getWidth() * 0.5f);
        }
        if (pivotYPoint != -1) {
            target.setPivotY(pivotYPoint);
        } else {
            target.setPivotY(target.getHeight() * 0.5f);
        }

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator(1f));
        // The set's duration is applied to both child animators, so scaleX and scaleY finish
        // together.
        set.setDuration(duration);
        set.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", scale1x, scale2x),
                ObjectAnimator.ofFloat(target, "scaleY", scale1y, scale2y)
        );
        set.start();
        return set;
    }

    /**
     * 透明度渐变动画
     *
     * @param target 目标视图
     * @param start  开始透明度
     * @param end    目标透明度
     */
    public static ObjectAnimator alpha(Object target, float start, float end, int duration) {
        // Alpha runs from start to end in the 0 to 1 range, where 0 is fully transparent.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "alpha", start, end);
        objectAnimator.setInterpolator(new DecelerateInterpolator(1f));
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        return objectAnimator;
    }
}
