/*
 * Binds the two row kinds of the VIP feature grid, section headers and function rows, each with
 * its own layout registered in the constructor. convert switches on the holder's view type and
 * casts the item's payload to match. A header must therefore carry a VipFuncSectionBean and a data
 * row a VipFuncItemBean.
 */
package com.pritatec.art.module.home;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.VipFuncSectionBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class VipFuncMutiAdapter extends BaseMultiItemQuickAdapter<MExpandItem,BaseViewHolder> {
    /**
     * 设置item类型
     */
    public static final int TYPE_LEVEL_HEADER = 0;
    public static final int TYPE_LEVEL_DATA = 1;

    public VipFuncMutiAdapter(List data) {
        super(data);
        //绑定view
        addItemType(TYPE_LEVEL_HEADER, R.layout.item_vip_func_header);
        addItemType(TYPE_LEVEL_DATA, R.layout.item_vip_func_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem myItem) {
        // Items whose type is neither constant get no data bound.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER:
                VipFuncSectionBean parentBean= (VipFuncSectionBean)myItem.getData();
                TextView tv_parent = helper.getView(R.id.tv_parent);
                // The selected header gets dark 14dp text and the others lighter 12dp text, so the
                // current tab stands out.
                if(myItem.isSelected)
                {
                    helper.setTextColor(R.id.tv_parent, Color.parseColor("#333333"));
                    tv_parent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }else{
                    helper.setTextColor(R.id.tv_parent, Color.parseColor("#999999"));
                    tv_parent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                }
                helper.setText(R.id.tv_parent,parentBean.name);
                break;
            case TYPE_LEVEL_DATA:
                VipFuncSectionBean.VipFuncItemBean bean = (VipFuncSectionBean.VipFuncItemBean)myItem.getData();
                ImageLoaderManager.loadImage(mContext, bean.icon, (ImageView) helper.getView(R.id.icon),R.drawable.default_mili);
                // setGone(id, true) shows the view, so the about icon appears only when the
                // function has about entries.
                helper.setGone(R.id.iv_about, (bean.about.size() > 0 ? true : false));
                helper.setText(R.id.tv_name,bean.title);
                helper.setText(R.id.tv_desp,bean.discription);
                // The arrow shows only for functions that can be opened, matching the activity's
                // jumpKey check.
                helper.setGone(R.id.iv_right, !StringUtil.isEmpty(bean.jumpKey));
                // Registering the icon lets the activity's item-child listener receive its taps;
                // headers register no child views.
                helper.addOnClickListener(R.id.iv_about);
                break;
        }
    }

}
