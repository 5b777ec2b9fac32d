/*
 * Static view helpers: resizing a TextView's compound drawables from sizes given in dp,
 * hit-testing screen points against clickable views, detecting the soft keyboard and scrolling a
 * layout clear of it, turning off the soft keyboard for an EditText, styling a GradientDrawable
 * background, and converting dp to pixels. Sizes given in dp are multiplied by the display
 * density. The drawable helpers then pass the drawables back through setCompoundDrawables, which
 * draws each one at the bounds just set. getTouchTarget is the one instance method; all the others
 * are static.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class ViewUtil {


    /**
     * Makes the left drawable a square of w dp, truncated to whole pixels, so w 16 at density 2.75
     * gives 44 px; a null button does nothing.
     */
    public static void setLeftBtnImg(TextView btn, int w){
        if(btn==null){
            return;
        }
        int px = (int) (btn.getResources().getDisplayMetrics().density * w);
        // 获取图片
        Drawable drawable[] = btn.getCompoundDrawables();
        // 设置左图标大小
        if(drawable[0]!=null) {
            // getCompoundDrawables returns left, top, right, bottom in that order, so index 0 is
            // the left drawable.
            drawable[0].setBounds(0, 0, px, px);
        }
        // 把图片放到设置的位置
        btn.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
    }

    /**
     * Works like the left-only version but for one position; index must be 0 to 3, meaning left,
     * top, right, bottom.
     */
    public static void setBtnImg(TextView btn, int w, int index){
        if(btn==null){
            return;
        }
        int px = (int) (btn.getResources().getDisplayMetrics().density * w);
        // 获取图片
        Drawable drawable[] = btn.getCompoundDrawables();
        // 设置指定位置图标大小
        if(drawable[index]!=null) {
            drawable[index].setBounds(0, 0, px, px);
        }
        // 把图片放到设置的位置
        btn.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
    }

    /**
     * Each of l, t, r, b is one edge of the left drawable's bounds in dp, so 0, 0, 20, 20 at
     * density 2 gives a 40 by 40 px box.
     */
    public static void setLeftBtnImg(TextView btn,int l,int t,int r,int b){
        int imgl = (int) (btn.getResources().getDisplayMetrics().density * l);
        int imgt = (int) (btn.getResources().getDisplayMetrics().density * t);
        int imgr = (int) (btn.getResources().getDisplayMetrics().density * r);
        int imgb = (int) (btn.getResources().getDisplayMetrics().density * b);
        // 获取图片
        Drawable drawable[] = btn.getCompoundDrawables();
        // 设置左图标大小
        drawable[0].setBounds(imgl, imgt, imgr, imgb);
        // 把图片放到设置的位置
        btn.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
    }

    /**
     * context must be an Activity; returns the focused view in its window, or null when no view
     * has focus.
     */
    public static View getFocusView(Context context){
        return ((Activity)context).getWindow().getDecorView().findFocus();
    }

    /**
     * Same as the four-edge left version but for the right drawable, which is skipped when absent.
     */
    public static void setRightBtnImg(TextView btn,int l,int t,int r,int b){
        int imgl = (int) (btn.getResources().getDisplayMetrics().density * l);
        int imgt = (int) (btn.getResources().getDisplayMetrics().density * t);
        int imgr = (int) (btn.getResources().getDisplayMetrics().density * r);
        int imgb = (int) (btn.getResources().getDisplayMetrics().density * b);
        // 获取图片
        Drawable drawable[] = btn.getCompoundDrawables();
        // 设置右图标大小
        if(drawable[2]!=null) {
            drawable[2].setBounds(imgl, imgt, imgr, imgb);
        }
        // 把图片放到设置的位置
        btn.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
    }

    /**
     * Applies the same dp bounds to every non-null drawable on all four sides.
     */
    public static void setTopBtnImg(TextView view,int l,int t,int r,int b){
        int imgl = (int) (view.getResources().getDisplayMetrics().density * l);
        int imgt = (int) (view.getResources().getDisplayMetrics().density * t);
        int imgr = (int) (view.getResources().getDisplayMetrics().density * r);
        int imgb = (int) (view.getResources().getDisplayMetrics().density * b);
        // 获取图片
        Drawable drawable[] = view.getCompoundDrawables();
        // 设置所有图标大小
        for (Drawable d:drawable) {
            if(d!=null) {
                d.setBounds(imgl, imgt, imgr, imgb);
            }
        }
        // 把图片放到设置的位置
        view.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
    }

    /**
     * x and y are screen coordinates; returns the first touchable view that is clickable and
     * contains the point, or null if none does.
     */
    public  View getTouchTarget(View view, int x, int y) {
        View targetView = null;
        ArrayList touchables = view.getTouchables();
        for (Object obj : touchables) {
            View child = (View) obj;
            if (isTouchPointInView(child, x, y)) {
                targetView = child;
                break;
            }
        }
        return targetView;
    }
    /**
     * 是否有可点击的view
     */
    public static boolean isConatinTouchPointInView(ArrayList viewArray, int x, int y) {
        // Each element must be a View; stops at the first clickable view that contains the point.
        for (int k = 0; k < viewArray.size(); k++) {
            View child = (View) viewArray.get(k);
            if (isTouchPointInView(child, x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 点击的点是否在view内
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        // Edges are inclusive and the measured size is used, so a view at (100, 200) sized 50 by
        // 30 covers x 100 to 150 and y 200 to 230; views that are not clickable never match.
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];//view左边
        int top = location[1];//view的顶边
        int right = left + view.getMeasuredWidth();//view右边
        int bottom = top + view.getMeasuredHeight();//view的底边
        if (view.isClickable() && y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * 添加键盘弹出回调
     */
    public static void addLayoutListener(final View main,final View scroll ){
        // Re-checks the keyboard on every global layout pass of main, such as when the keyboard
        // opens or closes.
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect=new Rect();
                main.getWindowVisibleDisplayFrame(rect);
                int mainInvisibleHeight=main.getRootView().getHeight()-rect.bottom;
                int screenHeight=main.getRootView().getHeight();
                // The keyboard counts as shown when more than a quarter of the root height lies
                // below the visible frame; a root of 2000 with frame bottom 1200 hides 800, which
                // is over 500, so main scrolls.
                if(mainInvisibleHeight>screenHeight/4){
                    int[] location=new int[2];
                    scroll.getLocationInWindow(location);
                    // How far scroll's bottom edge, with main unscrolled, lies below the visible
                    // frame. main is scrolled by that much so scroll sits just above the keyboard.
                    int srollHeight=(location[1]+scroll.getHeight())-rect.bottom+main.getScrollY();
                    main.scrollTo(0,srollHeight);
                }else{
                    // Otherwise main goes back to its unscrolled position.
                    main.scrollTo(0,0);
                }
            }
        });
    }

    /**
     * 判断软键盘是否弹出
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当前屏幕的真实高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //布局底部被遮挡的高度(去掉虚拟按键)为0表示软键盘没弹出
        int bottomTop = screenHeight - rect.bottom - getSoftButtonsBarHeight(activity);
        // Example: decor height 2340, frame bottom 2214 and a 126 px button bar give 0, so the
        // keyboard counts as hidden.
        return bottomTop != 0;
    }

    /*
     * 获取虚拟按键的高度
     */
    public static int getSoftButtonsBarHeight(Activity activity) {
        // getMetrics may report less than the real display height and getRealMetrics gives the
        // full display; 2340 real and 2214 usable yield 126, and a real height not above the
        // usable one yields 0.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Read here because the next call overwrites the same metrics object.
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     *  屏蔽系统键盘
     */
    public static void forbidSoft(EditText edit_text,Activity activity){
        // API 10 and below get a null input type. Newer releases hide the keyboard for the window
        // and call setShowSoftInputOnFocus(false) by reflection; if the lookup or call fails, the
        // error is printed and only the window setting applies.
        if (Build.VERSION.SDK_INT <= 10) {
            edit_text.setInputType(InputType.TYPE_NULL);
        } else {
            Window window = activity.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(edit_text, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
    * 设置shape背景 圆角 边框
    * */
    public static void setShapeBg(Context context,View v,int round,int borderDp,int borderColor,int backColor){
        // The background must already be a GradientDrawable; round and borderDp are in dp and the
        // colours are ARGB ints.
        GradientDrawable gradientDrawable = (GradientDrawable) v.getBackground();
        gradientDrawable.setColor(backColor);
        gradientDrawable.setCornerRadius(dp2px(context,round));
        gradientDrawable.setStroke(dp2px(context,borderDp), borderColor);
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel, so 10 dp
        // at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }


//动态获取状态栏高度

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal R$dimen class
            // by reflection and resolves it to pixels; on any failure the error is printed and the
            // method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            System.out.println("----------------" + statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;


    }

}
