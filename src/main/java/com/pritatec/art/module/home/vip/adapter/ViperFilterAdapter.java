/*
 * Binds ViperBean customers into item_vip rows for a search result list: name, phone, avatar,
 * gender icon, place and guest marker. The key set through setKey is highlighted in the name and
 * phone text. The phone is masked unless the current place has the phone_protect power.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class ViperFilterAdapter extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    /**
     * Search term highlighted on each bind; it starts empty and only affects rows bound after it
     * is set.
     */
    private String key ="";
    public ViperFilterAdapter() {
        super(R.layout.item_vip);
    }
    public void setKey(String key) {
        this.key=key;
    }
    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        helper.setText(R.id.tv_name, item.trueName);
        // With the power the full mobile number is shown, otherwise StringUtil.protectPhone's form
        // of it.
        if (MyApplication.placeHasPower("phone_protect")){
            helper.setText(R.id.tv_point, item.userMobile);
        }else {
            helper.setText(R.id.tv_point, StringUtil.protectPhone(item.userMobile));
        }
        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.iv_user));
        helper.setImageResource(R.id.iv_male, item.gender.equals("1") ? R.drawable.icon_nan : R.drawable.icon_nv);
        // Runs after the texts are set so the highlight applies to the final text, including a
        // masked phone.
        StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_name),0,Color.parseColor("#FF5722"),0,key);
        StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_point),0,Color.parseColor("#FF5722"),0,key);
        // The place name appears only for customers whose placeId differs from the place currently
        // held by MyApplication.
        if (MyApplication.getPlaceId().equals(item.placeId)) {
            helper.setGone(R.id.tv_place,false);
        }else {
            helper.setGone(R.id.tv_place,true);
            helper.setText(R.id.tv_place,item.placeName);
        }
        // isGuest "1" shows the guest tag; any other value hides it.
        helper.setGone(R.id.tv_guest,item.isGuest.equals("1"));
    }
}
