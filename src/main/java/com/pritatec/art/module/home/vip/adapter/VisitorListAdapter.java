/*
 * Shows visitors in a list split by index letter, with type 0 rows holding a String code header
 * and type 1 rows holding a ViperBean. Search mode, switched by setSearchMode, changes each
 * visitor's second line from points to phone number and highlights the key from setKey in name and
 * phone.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class VisitorListAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    private String key = "";
    private boolean isSearchMode = false;

    public void setSearchMode(boolean isSearchMode) {
        this.isSearchMode = isSearchMode;
        // Every visitor row's second line depends on the mode, so the whole list is rebound;
        // setKey does not refresh, so setting the key first lets this one refresh apply both.
        notifyDataSetChanged();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public VisitorListAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(0, R.layout.item_pycode);
        addItemType(1, R.layout.item_vip); //用户
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        // Branches on the holder's view type; any type other than 0 is bound as a visitor.
        if (helper.getItemViewType() == 0) {
            String code = (String) item.getData();
            helper.setText(R.id.tv_code, code);
        } else {
            ViperBean data = (ViperBean) item.getData();
            helper.setText(R.id.tv_name, data.trueName);
            // Outside search the line reads "当前积分：" plus the points; in search it reads "手机  "
            // plus the mobile number.
            helper.setText(R.id.tv_point, !isSearchMode ? ("当前积分：" + data.point) : "手机  " + data.userMobile);
            ImageLoaderManager.loadImage(mContext, data.avatarUrl, (ImageView) helper.getView(R.id.iv_user));
            helper.setImageResource(R.id.iv_male, data.gender.equals("1") ? R.drawable.icon_nan : R.drawable.icon_nv);
            // Highlight spans are applied only in search mode.
            if (isSearchMode) {
                StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_name), 0, Color.parseColor("#FF5722"), 0, key);
                StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_point), 0, Color.parseColor("#FF5722"), 0, key);
            }
        }
    }
}
