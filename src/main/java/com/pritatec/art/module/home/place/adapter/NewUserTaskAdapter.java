/*
 * Binds each PlaceBean's placeName into tv_name of the item_place layout, the same layout and
 * binding that PlaceAdapter uses.
 */
package com.pritatec.art.module.home.place.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.PlaceBean;

public class NewUserTaskAdapter extends BaseQuickAdapter<PlaceBean, BaseViewHolder> {

    public NewUserTaskAdapter() {
        super(R.layout.item_place);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceBean item) {

        helper.setText(R.id.tv_name, item.placeName);

    }


}
