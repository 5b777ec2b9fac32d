/*
 * Shows one member-label tile per MExpandItem, unwrapping its data as ViperBean.LabelBean to fill
 * the label name, the count, an icon and a VIP marker. The count appears only when the current
 * place has the "viper" power in MyApplication; otherwise a dash stands in. The icon comes from
 * mapping the label key through imageDic to a drawable name, which is then resolved by name at
 * runtime.
 */
package com.pritatec.art.module.fragment.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.StringUtil;

import java.util.HashMap;

/**
 * 门店管理
 */
public class ViperManageAdapter extends BaseQuickAdapter<MExpandItem, BaseViewHolder> {


    /**
     * Maps label keys to drawable names. Both outflow keys share one icon, and a key absent here
     * leaves the icon view as it was.
     */
    HashMap<String, String> imageDic = new HashMap<String, String>() {{
        put("member_num", "viper_tag_all");
        put("guest_num", "viper_tag_visiter");
        put("open_card", "viper_tag_card");
        put("birthday_day_30", "viper_tag_birthday");
        put("month_user_num", "viper_tag_new");
        put("reserve_day_30", "viper_tag_book");
        put("outflow_month_3", "viper_tag_lose");
        put("outflow_month", "viper_tag_lose");
        put("store_card", "viper_tag_card_money");
        put("num_card", "viper_tag_card_times");
        put("over_card", "viper_tag_card_date");
        put("member_all_card", "viper_tag_all_card");
        put("return_visit_3", "viper_tag_callback");
    }};

    public ViperManageAdapter(Context context) {
        super(R.layout.item_manage_vip);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        // Any failure, such as data that is not a LabelBean, is swallowed silently and the row
        // keeps what it showed before.
        try {
            ViperBean.LabelBean data = (ViperBean.LabelBean) item.getData();
            helper.setText(R.id.tv_type, data.name);
            if (MyApplication.placeHasPower("viper")) {
                helper.setText(R.id.tv_count, data.num);
            } else {
                helper.setText(R.id.tv_count, "-");
            }

            // Because the drawable is looked up by name at runtime, a renamed drawable fails
            // without a compile error.
            String s = imageDic.get(data.key);
            if (!StringUtil.isEmpty(s))
                helper.setImageResource(R.id.iv_icon, mContext.getResources().getIdentifier(s, "drawable", mContext.getPackageName()));

            // tv_vip is shown only when vip is exactly "1"; any other value hides it.
            helper.setGone(R.id.tv_vip,data.vip.equals("1"));
        } catch (Exception e) {

        }
    }
}
