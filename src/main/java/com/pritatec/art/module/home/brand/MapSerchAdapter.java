/*
 * List adapter whose rows are String items, each shown with the layout R.layout.textview_map;
 * convert sets no view content.
 */
package com.pritatec.art.module.home.brand;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;

public class MapSerchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MapSerchAdapter() {
        super(R.layout.textview_map);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }


}
