/*
 * Shows the actions of one permission group with name and icon. An action whose key is in the list
 * given to setSelectPower has its layout_select view shown; otherwise that view is gone.
 */
package com.pritatec.art.module.home.place.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.PowerBean;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.ArrayList;

public class RightPermissionAdapter extends BaseQuickAdapter<PowerBean.PowerActionBean, BaseViewHolder> {
    ArrayList<String> powerArr;

    public RightPermissionAdapter() {
        super(R.layout.item_permission_menu);

    }

    /**
     * Call this with a non-null list before binding, since convert calls contains on it for every
     * row. Changes to the list appear only after rows are rebound.
     */
    public void setSelectPower(ArrayList<String> powerArr) {
        this.powerArr = powerArr;

    }

    @Override
    protected void convert(BaseViewHolder helper, PowerBean.PowerActionBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setGone(R.id.layout_select, powerArr.contains(item.key));
        ImageLoaderManager.loadImage(mContext, item.icon, (ImageView) helper.getView(R.id.iv_icon));
    }


}
