/*
 * Builds a bottom dialog in code. The Builder collects options, and the private constructor turns
 * each into a full-width text button in a white rounded block. It then adds a separate cancel
 * block and pins the window to the bottom of the screen, and show only displays the prepared
 * dialog.
 */
package com.pritatec.art.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet that slides up from the bottom: the options in one rounded block and a cancel
 * button below it. Tapping an option closes the sheet and then runs its listener.
 */
public class UIActionSheet {
    private final Dialog dialog;

    /**
     * Reads the option list once while building views, so options added to the Builder afterwards
     * don't reach this sheet.
     */
    private UIActionSheet(Context context, List<Option> options) {
        dialog = new Dialog(context);
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = SizeUtils.dp2px(10);
        // 10 dp on the sides and bottom, none on top.
        root.setPadding(margin, 0, margin, margin);

        LinearLayout optionBlock = newBlock(context);
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            // A 1-pixel divider goes between options, never above the first one.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#e5e5e5"));
                optionBlock.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            optionBlock.addView(newButton(context, option.text, option.color, v -> {
                // Dismissing first means the sheet is already closing when the listener runs, even
                // if the listener throws; a null listener only closes it.
                dialog.dismiss();
                if (option.listener != null) {
                    option.listener.onOptionClickListener();
                }
            }));
        }
        root.addView(optionBlock);

        LinearLayout cancelBlock = newBlock(context);
        cancelBlock.addView(newButton(context, "取消", Color.parseColor("#333333"), v -> dialog.dismiss()));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8 dp separate the cancel block from the options.
        cancelParams.topMargin = SizeUtils.dp2px(8);
        root.addView(cancelBlock, cancelParams);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background hides the dialog's default frame, so only the
            // rounded white blocks show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full screen width and content height.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static LinearLayout newBlock(Context context) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(SizeUtils.dp2px(10));
        block.setBackground(background);
        return block;
    }

    private static TextView newButton(Context context, String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        // 17 is in sp; each button is 50 dp high and fills the width of its block.
        button.setTextSize(17);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));
        return button;
    }

    public void show() {
        dialog.show();
    }

    public interface OnOptionClickListener {
        void onOptionClickListener();
    }

    /**
     * Immutable record of one option; its listener may be null.
     */
    private static class Option {
        final String text;
        final int color;
        final OnOptionClickListener listener;

        Option(String text, int color, OnOptionClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Kept in insertion order; with none added, only the cancel block has content.
         */
        private final List<Option> options = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Options are shown top to bottom in the order they are added.
         */
        public Builder addOption(String text, int color, OnOptionClickListener listener) {
            options.add(new Option(text, color, listener));
            return this;
        }

        public UIActionSheet create() {
            return new UIActionSheet(context, options);
        }
    }
}
