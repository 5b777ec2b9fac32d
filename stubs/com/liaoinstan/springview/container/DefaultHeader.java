// Stand-in for SpringView (com.liaoinstan, not served): the pull-down header; SpringView sets its
// text as the pull goes on.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.liaoinstan.springview.utils.DensityUtil;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        // Only text is shown here; SpringView's DefaultHeader also has an arrow and a spinner.
        setGravity(Gravity.CENTER);
        setTextColor(0xFF999999);
        int padding = DensityUtil.dp2px(16);
        setPadding(padding, padding, padding, padding);
        setText("下拉刷新");
    }
}
