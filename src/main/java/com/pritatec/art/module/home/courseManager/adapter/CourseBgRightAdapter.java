/*
 * Shows one course background image per item by loading its `imageUrl` into the row's icon view.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseBgSectionBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class CourseBgRightAdapter extends BaseQuickAdapter<CourseBgSectionBean.CourseBgBean, BaseViewHolder> {
    public CourseBgRightAdapter() {
        super(R.layout.item_course_bg);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBgSectionBean.CourseBgBean item) {
        ImageView ivBg = helper.getView(R.id.iv_icon);
        ImageLoaderManager.loadImage(mContext, item.imageUrl, ivBg);
    }
}
