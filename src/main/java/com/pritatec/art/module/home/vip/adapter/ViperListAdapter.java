/*
 * Lists customers in item_vip_2 rows with a selection toggle: name, points, a right-hand title and
 * subtitle, gender icon and avatar. Selection is held as a list of puserId strings passed in with
 * setSelectData, and a row shows the selected icon when its puserId is in that list. Taps on
 * layout_select are reported through the child-click listener, leaving the screen to change the
 * list and refresh.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;

public class ViperListAdapter extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    private String mKey = "";

    public void setKey(String key) {
        this.mKey = key;
    }

    /**
     * The list is stored as given, and convert later checks its entries against puserId strings
     * with contains.
     */
    public void setSelectData(ArrayList selectData) {
        this.selectData = selectData;
    }

    ArrayList<String> selectData;

    public ViperListAdapter() {
        super(R.layout.item_vip_2);
        selectData = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {

        helper.setText(R.id.tv_name, item.trueName);
        helper.setText(R.id.tv_point, "当前积分：" + item.point);
        // The server's right title and subtitle are used only when both are non-empty; otherwise
        // the row falls back to the last class date.
        if (!StringUtil.isEmpty(item.rightTitle) && !StringUtil.isEmpty(item.rightSubTitle)) {
            helper.setText(R.id.tv_course, item.rightTitle);
            helper.setText(R.id.tv_time, item.rightSubTitle);
        } else {
            helper.setText(R.id.tv_course, "最近上课");
            // Keeps the first ten characters when the value has at least eleven, so a date
            // followed by a time shows only the date; shorter values show blank.
            if (!StringUtil.isEmpty(item.lastReserveDate) && item.lastReserveDate.length() >= 11) {
                helper.setText(R.id.tv_time, item.lastReserveDate.substring(0, 10));
            } else {
                helper.setText(R.id.tv_time, "");
            }
        }
        if (selectData.contains(item.puserId)) {
            helper.setImageResource(R.id.iv_select, R.drawable.select_theme);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.no_select_gray);
        }
        if (item.gender.equals("1")) {
            helper.setImageResource(R.id.iv_male, R.drawable.icon_nan);
        } else {
            helper.setImageResource(R.id.iv_male, R.drawable.icon_nv);
        }
        // layout_select taps reach the screen's child-click listener, which toggles selection.
        helper.addOnClickListener(R.id.layout_select);
        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.iv_user));
    }
}
