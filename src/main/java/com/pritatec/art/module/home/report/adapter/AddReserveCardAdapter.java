/*
 * Binds one membership card row in a reservation list. The text combines name, status, remaining
 * value and expiry. The last row has no divider, and cards with isReserve "0" are drawn struck
 * through in grey.
 */
package com.pritatec.art.module.home.report.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;

public class AddReserveCardAdapter extends BaseQuickAdapter<ViperBean.CardBean, BaseViewHolder> {

    public AddReserveCardAdapter() {
        super(R.layout.item_reserve_add);

    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean.CardBean item) {
        String value="";

        // Card types "0" and "1" show the remaining value with the count unit "次/", and type "3"
        // uses the money unit "元/". Other types show no value part.
        if(item.cardType.equals("1")||item.cardType.equals("0")){
           value=item.validValue+"次/";
        }else if(item.cardType.equals("3")){
            value=item.validValue+"元/";
        }

        // Type "0" cards also show setmealName between the card name and the status.
        if(item.cardType.equals("0")){
            helper.setText(R.id.tv_card,item.cardName+"/"+item.setmealName+"("+item.statusStr+")/"+value+item.overDate);
        }else{
            helper.setText(R.id.tv_card,item.cardName+"("+item.statusStr+")/"+value+item.overDate);
        }

        // Only the final row gets a plain white background. Every other row gets the underline
        // drawable as a separator.
        if(helper.getAdapterPosition()==getData().size()-1){
            helper.setBackgroundColor(R.id.tv_card,Color.parseColor("#ffffff"));
        }else{
            helper.setBackgroundRes(R.id.tv_card,R.drawable.layer_under_line_gray);
        }

        TextView textView=(TextView)helper.getView(R.id.tv_card);

        // setFlags replaces all paint flags, so anti-aliasing is turned back on afterwards. The
        // else branch clears the strike-through because recycled views may still carry it from an
        // earlier row.
        if(item.isReserve.equals("0")){
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.getPaint().setAntiAlias(true);
        }else{
            textView.setTextColor(Color.parseColor("#333333"));
            textView.getPaint().setFlags(0);
            textView.getPaint().setAntiAlias(true);
        }

    }
}
