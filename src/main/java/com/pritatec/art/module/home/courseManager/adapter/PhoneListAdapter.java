/*
 * Shows a contact list in which type 0 rows are section headers holding a `String` and type 1 rows
 * show a `PhoneBean`'s name and phone number with an add button. In search mode the current key is
 * highlighted in the name and number in orange. Taps on the add button are reported through the
 * item-child-click listener.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.PhoneBean;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class PhoneListAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    public PhoneListAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(0, R.layout.item_pycode);
        addItemType(1, R.layout.item_phone);

    }


    private boolean isSearchMode = false;
    private String key = "";

    /**
     * Switching mode rebinds every row, so the highlighting appears or disappears at once.
     */
    public void setSearchMode(boolean isSearch) {
        isSearchMode = isSearch;
        notifyDataSetChanged();
    }

    /**
     * Setting the key does not refresh the list; set it before `setSearchMode` or refresh the list
     * afterwards, or the rows keep the old highlight.
     */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        // The row kind is taken from the holder's view type, which matches the item types
        // registered in the constructor.
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_code, (String) item.getData());
        } else {
            PhoneBean bean = (PhoneBean) item.getData();
            helper.setText(R.id.tv_name, bean.getName());
            helper.setText(R.id.tv_point, bean.getTelPhone());
            helper.addOnClickListener(R.id.btn_add);
            if (isSearchMode) {
                // The same colour and key are applied to both the name and the phone number.
                StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_name), 0, Color.parseColor("#FF5722"), 0, key);
                StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_point), 0, Color.parseColor("#FF5722"), 0, key);
            }
        }

    }

}
