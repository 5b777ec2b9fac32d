/*
 * Binds card-operation rows. Each CardOperateBean supplies a label, a key that getImgId turns into
 * a selector drawable, and a usable flag that sets the row's selected state. Whatever fills the
 * list and handles clicks decides which operations appear.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardOperateBean;

//卡操作
public class CardOpearteAdapter extends BaseQuickAdapter<CardOperateBean, BaseViewHolder> {

    public CardOpearteAdapter() {
        // item_card_operate is inflated for every row, and convert fills it once per bound item.
        super(R.layout.item_card_operate);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardOperateBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setImageResource(R.id.img, getImgId(item.key));
        // Only the exact string "1" marks an operation usable, and the selector drawables and
        // layout react to the selected state. item.usable must be non-null because equals is
        // called on it.
        helper.getView(R.id.layout_op).setSelected(item.usable.equals("1"));
    }

    /**
     * Both deduct keys share one icon. An unknown key returns 0, which leaves the ImageView
     * without an image. A null key throws when the switch is evaluated.
     */
    private int getImgId(String key) {
        switch (key) {
            case "remove":
                return R.drawable.selector_card_shanchu;
            case "edit":
                return R.drawable.selector_card_bianji;
            case "card_continue":
                return R.drawable.selector_card_xuka;
            case "card_open":
                return R.drawable.selector_card_jiechutingka;
            case "card_stop":
                return R.drawable.selector_card_tingka;
            case "card_give_back":
                return R.drawable.selector_card_cancel;
            case "card_deduct_num":
            case "card_deduct_fee":
                return R.drawable.selector_card_koufeiguanli;
            case "leave":
                return R.drawable.selector_card_qingjia;
            case "leave_cancel":
                return R.drawable.selector_card_quxiaoqingjia;
            case "leave_destroy":
                return R.drawable.selector_card_xiaojia;
            case "leave_lengthen":
                return R.drawable.selector_card_yanchangqingjia;
            case "card_upgrade":
                return R.drawable.selector_card_kashengji;
            default:
                return 0;
        }
    }
}
