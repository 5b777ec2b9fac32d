/*
 * Binds a mixed list of evaluation-setting rows, picking one of three registered layouts per item
 * type: header, entry or footer. Header rows show their data as text. Entry rows show an
 * evaluation-library item's content and register its menu, delete and edit views for child clicks.
 * Footer rows get no binding.
 */
package com.pritatec.art.module.home.evaluate.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.EvaluateBean;
import com.pritatec.art.bean.MExpandItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评估设置multi适配器
 */
public class EvaSetMutiAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {

    private Context context;
    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;
    public Map<String, Boolean> homeSetMap = new HashMap<String, Boolean>();

    public EvaSetMutiAdapter(Context context, List data) {
        super(data);
        this.context = context;
        addItemType(TOP, R.layout.item_eva_top);
        addItemType(CENTER, R.layout.item_eva_set_center);
        addItemType(BOTTOM, R.layout.layout_footer_eva);
    }


    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        // What getData holds depends on the type: header items must carry a String and entry items
        // an EvaLibBean, otherwise the cast throws ClassCastException.
        if (helper.getItemViewType() == TOP) {
            helper.setText(R.id.tv_parent, (String) item.getData());
        } else if (helper.getItemViewType() == CENTER) {
            helper.setText(R.id.tv_name, ((EvaluateBean.EvaLibBean) item.getData()).content);
            helper.addOnClickListener(R.id.menulayout, R.id.btn_del, R.id.btn_edit);
        }
    }
}
