/*
 * Binds message shortcut rows with a label and an image, and adds top and bottom spacer views only
 * at the list's ends.
 */
package com.pritatec.art.module.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MsgBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {

    private Context context;

    public MsgAdapter(Context context) {
        super(R.layout.item_msg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean data) {
        helper.setText(R.id.tv_msg_item, data.label);
        ImageView iv_msg_item = (ImageView) helper.getView(R.id.iv_msg_item);
        ImageLoaderManager.loadImage(context, data.image, iv_msg_item);
        int position = helper.getAdapterPosition();
        // The top spacer shows only for the first row; in this adapter library, setGone(id, true)
        // means visible.
        helper.setGone(R.id.room_top, position == 0);
        // position > size − 2 holds only for the last row. With 5 rows, position 4 passes (4 > 3),
        // and a single row gets both spacers.
        helper.setGone(R.id.room_bottom, position > getData().size() - 2);

    }
}
