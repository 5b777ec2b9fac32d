/*
 * Binds ViperBean trial applicants into the item_remind_no_book_class row: name, createDate with a
 * label, the remark as subtitle, avatar, gender icon and return-visit marker. The phone and
 * message buttons are registered as child-click targets for the owning screen's listener.
 */
package com.pritatec.art.module.msg.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;

public class RemindApplyCourseAdater extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    private Context context;

    public RemindApplyCourseAdater(Context context) {
        super(R.layout.item_remind_no_book_class);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_title,String.format("申请时间:%s",item.createDate));
        // The remark is set directly, so a null remark leaves the subtitle empty instead of
        // printing null.
        helper.setText(R.id.tv_sub_title,item.remark);
        ImageLoaderManager.loadImage(context,item.avatarUrl,(ImageView) helper.getView(R.id.iv_icon),R.drawable.default_mili);

        int postion= helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",postion));
        // The divider is shown while the adapter position is not equal to the data size, and gone
        // when they match.
        helper.setGone(R.id.bottom_line,postion!=getData().size());

        // "1" maps to the boy icon and everything else to the girl icon; gender must be non-null.
        helper.setImageResource(R.id.iv_sex,item.gender.equals("1")? R.drawable.boy:R.drawable.girl);
        helper.addOnClickListener(R.id.remind_iv_phone);
        helper.addOnClickListener(R.id.remind_iv_msg);
        // The marker stays visible unless isReturnVisit is exactly "0".
        helper.setGone(R.id.remind_iv_visited,!item.isReturnVisit.equals("0"));
    }
}
