/*
 * Binds a student row with name, avatar and lesson counts. The host-set isLeft flag chooses the
 * action label (退班 when true, 删除 when false) and whether the total scheduled count follows the
 * completed count. Taps on layout_select go to the child-click listener.
 */
package com.pritatec.art.module.home.grade.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class ClassUserListAdatper extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    public boolean isLeft = true;
    public ClassUserListAdatper(){
        super(R.layout.item_class_user_list);
    }
    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {

        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_out,isLeft?"退班":"删除");


        if (isLeft){
            helper.setText(R.id.tv_status,"已上课"+item.reserveCompleteNum+"/总排课"+item.reserveTotalNum);
        }else{
            helper.setText(R.id.tv_status,"已上课"+item.reserveCompleteNum);
        }

        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.iv_user));
        helper.addOnClickListener(R.id.layout_select);

    }
}
