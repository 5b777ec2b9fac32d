/*
 * Lists one row per SelfLessonItemBean with coach name, avatar, and reserve and sign counts,
 * drawing an underline divider on every row but the last.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class SelfLessonAdapter extends BaseQuickAdapter<SelfLessonItemBean, BaseViewHolder> {

    private Context context;
    public SelfLessonAdapter(Context context) {
        super(R.layout.item_self_lesson);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SelfLessonItemBean item) {

        helper.setText(R.id.tv_user,item.coachTrueName);
        helper.setText(R.id.tv_reserve,item.reserveNum);
        helper.setText(R.id.tv_sign,item.signNum);

        // The adapter position is compared with the data size minus one, so only the final data
        // row gets the plain background instead of the divider drawable.
        if(helper.getAdapterPosition() == getData().size() - 1){
            helper.setBackgroundColor(R.id.layout,Color.parseColor("#ffffff"));
        }else{
            helper.setBackgroundRes(R.id.layout,R.drawable.layer_under_line_gray);
        }

        // Images load through the Context passed to the constructor.
        ImageLoaderManager.loadImage(context,item.coachAvatarUrl,(ImageView) helper.getView(R.id.iv_user));
    }

}
