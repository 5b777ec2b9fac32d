/*
 * Builds one summary line per ViperCardBean: name, gender, phone, venue and balance joined by "/".
 * It then passes the finished TextView and the search key to StringUtil.setSignedTxtSpan.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.utils.StringUtil;

public class ChooseCzkAdapter extends BaseQuickAdapter<ViperCardBean, BaseViewHolder> {
    /**
     * Starts as an empty string rather than null. Callers change it through setKey and then
     * refresh the list so rows rebind with the new key.
     */
    private String key = "";

    public ChooseCzkAdapter() {
        super(R.layout.item_choose_czk);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperCardBean item) {
        String gender = item.gender;
        String valid = item.validValue;
        // "1" maps to 男 and any other non-empty value to 女. An empty or null gender leaves that
        // slot blank, so the line reads like "Name//13800000000/本馆/10次".
        if (!StringUtil.isEmpty(gender)) {
            if (gender.equals("1")) {
                gender = "男";
            } else {
                gender = "女";
            }
        } else {
            gender = "";
        }
        // Only types "1" and "3" get a unit. For example, cardType "3" with validValue "200"
        // becomes "200元", while other types show validValue unchanged.
        switch (item.cardType) {
            case "1":
                valid = valid + "次";
                break;
            case "3":
                valid = valid + "元";
                break;
        }
        String place = "本馆";
        // isOutside must be non-null. "1" shows 外馆 and every other value shows 本馆.
        if (item.isOutside.equals("1")) {
            place = "外馆";
        }
        helper.setText(R.id.text, item.trueName + "/" + gender + "/" + item.userMobile + "/" + place + "/" + valid);
        // Called after setText so the span call works on the fully composed line.
        StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.text), 0, Color.parseColor("#ff0000"), 0, key);
    }
}
