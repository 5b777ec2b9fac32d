// Stand-in for XPopup (com.lxj.xpopup), not served here:
// a centred spinner with an optional title; layout id 0 gives the built-in look.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final int mLayoutId;
    private CharSequence mTitle;
    private TextView mTitleView;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        mLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return mLayoutId;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (contentView == null) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int padding = (int) (20 * getResources().getDisplayMetrics().density);
            box.setPadding(padding, padding, padding, padding);
            box.setBackgroundColor(0xCC333333);
            box.addView(new ProgressBar(getContext()));
            mTitleView = new TextView(getContext());
            mTitleView.setTextColor(Color.WHITE);
            box.addView(mTitleView);
            centerPopupContainer.addView(box);
            contentView = box;
        }
        setTitle(mTitle);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        return this;
    }
}
