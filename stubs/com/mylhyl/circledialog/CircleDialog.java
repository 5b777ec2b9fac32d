// Stand-in for circleDialog (com.mylhyl, not served): the Builder gathers what the dialog shows
// and show() puts it up as a BaseCircleDialog (a DialogFragment).
package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.callback.ConfigProgress;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.params.ProgressParams;
import com.mylhyl.circledialog.view.listener.OnBindBodyViewCallback;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        final DialogParams dialogParams = new DialogParams();
        final ItemsParams itemsParams = new ItemsParams();
        final ProgressParams progressParams = new ProgressParams();
        final ButtonParams positiveParams = new ButtonParams(0xFF007AFF);
        final ButtonParams negativeParams = new ButtonParams(0xFF666666);
        float width = 0.8f;
        int radiusDp = 6;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        String title;
        String subTitle;
        String text;
        Object items;
        OnLvItemClickListener itemClickListener;
        View bodyView;
        OnCreateBodyViewListener createBodyViewListener;
        boolean input;
        String inputText;
        String inputHint;
        boolean progress;
        String progressText;
        int progressStyle;
        String positiveText;
        View.OnClickListener positiveListener;
        OnInputClickListener positiveInputListener;
        OnBindBodyViewCallback positiveBodyCallback;
        String negativeText;
        View.OnClickListener negativeListener;
        DialogInterface.OnCancelListener cancelListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** Dialog width as a fraction of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** Corner radius in dp. */
        public Builder setRadius(int radius) {
            this.radiusDp = radius;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /** Closes the dialog after calling the listener (which may be null). */
        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Closes the dialog after calling the listener (which may be null). */
        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** items is a String[] (or a List) of labels, or a ListAdapter. */
        public Builder setItems(Object items, OnLvItemClickListener listener) {
            this.items = items;
            this.itemClickListener = listener;
            return this;
        }

        public Builder setInputText(String text, String hint) {
            this.input = true;
            this.inputText = text;
            this.inputHint = hint;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            this.input = true;
            this.positiveText = text;
            this.positiveInputListener = listener;
            return this;
        }

        public Builder setBodyView(View bodyView, OnCreateBodyViewListener listener) {
            this.bodyView = bodyView;
            this.createBodyViewListener = listener;
            return this;
        }

        public Builder setPositiveBody(String text, OnBindBodyViewCallback callback) {
            this.positiveText = text;
            this.positiveBodyCallback = callback;
            return this;
        }

        public Builder setProgressText(String text) {
            this.progress = true;
            this.progressText = text;
            return this;
        }

        /** 0: horizontal bar, otherwise a spinner. */
        public Builder setProgressStyle(int style) {
            this.progress = true;
            this.progressStyle = style;
            return this;
        }

        /** Place of the close button; the callers set no close button image, so none is shown. */
        public Builder setCloseGravity(int gravity) {
            return this;
        }

        /** Padding of the close button; the callers set no close button image, so none is shown. */
        public Builder setClosePadding(int[] padding) {
            return this;
        }

        public Builder configDialog(ConfigDialog configDialog) {
            configDialog.onConfig(dialogParams);
            return this;
        }

        public Builder configItems(ConfigItems configItems) {
            configItems.onConfig(itemsParams);
            return this;
        }

        public Builder configNegative(ConfigButton configButton) {
            configButton.onConfig(negativeParams);
            return this;
        }

        public Builder configProgress(ConfigProgress configProgress) {
            configProgress.onConfig(progressParams);
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
