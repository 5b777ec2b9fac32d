/*
 * Shows sign-up channels as a single-choice list. Tapping a row stores its bean as selectedChannel
 * and redraws every row. Binding then marks as selected only the row whose bean equals the stored
 * one, and clears the rest. Callers read the choice through getSelectedChannel, which stays null
 * until the first tap.
 */
package com.pritatec.art.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.SignChannelBean;

public class SignChannelAdapter extends BaseQuickAdapter<SignChannelBean,BaseViewHolder> {
private SignChannelBean selectedChannel; //当前选中

    public SignChannelBean getSelectedChannel() {
        return selectedChannel;
    }

    public SignChannelAdapter(){
        // It starts with no data; items are supplied later through the adapter's data methods.
        super(R.layout.item_sign_channel,null);
    }


    @Override
    protected void convert(BaseViewHolder helper, SignChannelBean item) {
        helper.setText(R.id.tv_name,item.getName());
        ImageView ivState =  helper.getView(R.id.iv_state);
        TextView tvName =  helper.getView(R.id.tv_name);
        // Both branches set the selected state explicitly, because a recycled view would otherwise
        // keep the mark from the bean it showed before.
        if(selectedChannel == null || !selectedChannel.equals(item)){
            ivState.setSelected(false);
            tvName.setSelected(false);
        }else {
            ivState.setSelected(true);
            tvName.setSelected(true);
        }
        helper.itemView.setOnClickListener(v -> {
            selectedChannel = item;
            // A full refresh is used so the previously selected row gets rebound and loses its
            // mark.
            notifyDataSetChanged();
        });

    }

}
