/*
 * Fills one row per ViperBean for a member list: name, card name, remaining balance with its unit,
 * avatar, gender icon and a visited marker. It also registers the phone and message icons as child
 * click targets for the adapter's item-child listener.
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

public class RemindValidValueAdater extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    private Context context;

    public RemindValidValueAdater(  Context context) {
        super(R.layout.item_remind_no_book_class);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        helper.setText(R.id.tv_name,item.trueName);


        String unit = "次";
        // Card type "1" is counted in sessions (次) and any other type in money (元), e.g.
        // validValue "300" with type "2" reads "剩余 300 元".
        if (item.cardType.equals("1")){
            unit = "次";
        }else {
            unit = "元";
        }
        helper.setText(R.id.tv_title,String.format("%s", item.cardName));
        helper.setText(R.id.tv_sub_title,String.format("剩余 %s %s",item.validValue,unit));

        ImageLoaderManager.loadImage(this.context, item.avatarUrl,(ImageView)helper.getView(R.id.iv_icon),R.drawable.default_mili);

        int position = helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",position));
        helper.setGone(R.id.bottom_line,position != getData().size() );
        helper.setImageResource(R.id.iv_sex,item.gender.equals("1") ? R.drawable.boy : R.drawable.girl);

        // These ids reach the adapter's child click callbacks only after being registered here.
        helper.addOnClickListener(R.id.remind_iv_phone);
        helper.addOnClickListener(R.id.remind_iv_msg);
        //是否回访了
        helper.setGone(R.id.remind_iv_visited,!item.isReturnVisit.equals("0"));
    }
}
