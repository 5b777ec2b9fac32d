/*
 * Binds a member's archive timeline. Entries with trackType "6" use a compact record layout
 * showing only title and time. All other entries use the normal layout: a dot colored by
 * trackColor, connector lines hidden at the list ends, a colored type label, and content with
 * "#br#" turned into line breaks.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.StringUtil;

public class ViperArchiveAdapter extends BaseQuickAdapter<ViperBean.ArchiveBean, BaseViewHolder> {
    public ViperArchiveAdapter() {
        super(R.layout.item_viper_archive);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean.ArchiveBean item) {
        int position = helper.getAdapterPosition();
        // The two layouts are toggled as a pair, so each row shows exactly one of them.
        helper.setGone(R.id.layout_record, item.trackType.equals("6"));
        helper.setGone(R.id.layout_normal, !item.trackType.equals("6"));
        if (item.trackType.equals("6")) {
            helper.setText(R.id.tv_record, item.title);
            helper.setText(R.id.tv_record_time, item.createDate);
        } else {
            ShadowLayout shadowLayout = helper.getView(R.id.view_point);
            // trackColor must be a string Color.parseColor accepts, such as "#24B4B4". Otherwise
            // the call throws IllegalArgumentException.
            shadowLayout.setmBackGround(new ColorDrawable(Color.parseColor(item.trackColor)));
            // The first row hides the top connector and the last row hides the bottom one, so the
            // line runs only between dots.
            helper.setVisible(R.id.line_top, position != 0);
            helper.setVisible(R.id.line_bottom, position != getData().size() - 1);
            helper.setTextColor(R.id.tv_type, Color.parseColor(item.trackColor));
            helper.setText(R.id.tv_type, item.trackStr);
            helper.setText(R.id.tv_time, item.createDate);
            helper.setText(R.id.tv_title, item.title);
            String content = item.content;
            if (StringUtil.isEmpty(content)) {
                helper.setGone(R.id.layout_bg, false);
            } else {
                helper.setGone(R.id.layout_bg, true);
                // Content such as "a#br#b" is shown on two lines.
                helper.setText(R.id.tv_content, content.replace("#br#", "\n"));
                // Title visibility is set only when content exists. An empty title is then hidden;
                // with no content the whole layout_bg is gone and tv_title is left as last bound.
                helper.setGone(R.id.tv_title, !StringUtil.isEmpty(item.title));
            }
        }
    }
}
