/*
 * Builds member picker rows. Each row shows name, a phone that is full or masked depending on the
 * current place's phone_protect power, the place name only for members of another place, and a
 * visitor mark for non-members. A second text shows how many of the member's cards are reservable.
 * Place id and power are read from MyApplication at bind time, so they reflect whichever place is
 * current then.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseViperAdapter extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    /**
     * Unlike ChooseCzkAdapter, this starts as null until setKey is called.
     */
    private String key;

    public ChooseViperAdapter() {
        // Reuses the item_choose_czk layout, so the same text and tv_content ids exist here.
        super(R.layout.item_choose_czk);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        String namePhone = "";
        String gender = item.gender;
        if (!StringUtil.isEmpty(gender)) {
            if (gender.equals("1")) {
                gender = "男";
            } else {
                gender = "女";
            }
        } else {
            gender = "";
        }
        namePhone += item.trueName + " / ";
        boolean sameplace = true;
        // item.placeId must be non-null. The comparison is against the current place's "id" value.
        if (!item.placeId.equals(MyApplication.getPlaceValue("id"))) {
            sameplace = false;
        }
        //是否显示手机号
        if (MyApplication.placeHasPower("phone_protect")) {
            //手机号码
            namePhone += item.userMobile;
        } else {
            namePhone += StringUtil.protectPhone(item.userMobile);//隐藏手机号
        }
        // A same-place member reads "Name / phone". An outside visitor reads "Name / phone /
        // PlaceName / (访客)".
        if (!sameplace) {
            namePhone += " / " + item.placeName;
        }
        if (!item.isMember.equals("1")) {
            namePhone += " / (访客)";
        }
        helper.setText(R.id.text, namePhone);
        List<ViperBean.CardBean> reserveList = new ArrayList<>();
        // item.cardList must be non-null. Only cards whose isReserve is "1" are counted; for
        // example, three cards with two reservable give "2张可约".
        for (ViperBean.CardBean cardBean : item.cardList) {
            if (cardBean.isReserve.equals("1")) {
                reserveList.add(cardBean);
            }
        }
        // tv_content is set to GONE when no card is reservable, so a recycled row does not keep an
        // earlier count.
        if (reserveList.size() > 0) {
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, reserveList.size() + "张可约");
        } else {
            helper.setGone(R.id.tv_content, false);
        }
        // Runs after the line is set, so the key is applied to the final text.
        StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.text), 0, Color.parseColor("#ff0000"), 0, key);
    }

    public void setKey(String key) {
        this.key = key;
    }
}
