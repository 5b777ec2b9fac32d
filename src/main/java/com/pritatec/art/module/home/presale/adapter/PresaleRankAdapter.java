/*
 * Shows a presale ranking as MExpandItem rows: one TOP row holds a podium of the leading three
 * entries, and CENTER rows list the others, one CommonBean each. Every slot shows an avatar, name
 * and value from CommonBean.
 */
package com.pritatec.art.module.home.presale.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/*
* 预售排行*/
public class PresaleRankAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {

    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;
    public static final int BOTTOM_OPERATE = 3;
    Context mContext;

    /**
     * Public, and not read by this adapter.
     */
    public String orderStatus = "";

    public PresaleRankAdapter(Context context, List data) {
        super(data);
        mContext = context;
        addItemType(TOP, R.layout.item_presale_rank);
        // TOP rows use the podium layout and CENTER rows use a single-entry rank layout.
        addItemType(CENTER, R.layout.item_course_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        // A TOP item holds a list of the leading entries for the podium. Each of the three slots
        // is filled only if the list reaches that place; a shorter list clears the remaining
        // slots, since a recycled row may still show an earlier ranking.
        if (item.getItemType() == TOP) {
            // A TOP item must carry an ArrayList of CommonBean, because the cast is not checked
            // until an element is used.
            ArrayList<CommonBean> data = (ArrayList<CommonBean>) item.getData();
            if (data.size() > 0) {
                CommonBean bean = data.get(0);
                ImageLoaderManager.loadImage(mContext, bean.avatarUrl, (ImageView) helper.getView(R.id.iv_user_first));
                helper.setText(R.id.tv_name_first, bean.trueName);
                helper.setText(R.id.tv_value_first, bean.value);
            } else {
                ((ImageView) helper.getView(R.id.iv_user_first)).setImageDrawable(null);
                helper.setText(R.id.tv_name_first, "");
                helper.setText(R.id.tv_value_first, "");
            }
            if (data.size() > 1) {
                CommonBean bean = data.get(1);
                ImageLoaderManager.loadImage(mContext, bean.avatarUrl, (ImageView) helper.getView(R.id.iv_user_second));
                helper.setText(R.id.tv_name_second, bean.trueName);
                helper.setText(R.id.tv_value_second, bean.value);
            } else {
                ((ImageView) helper.getView(R.id.iv_user_second)).setImageDrawable(null);
                helper.setText(R.id.tv_name_second, "");
                helper.setText(R.id.tv_value_second, "");
            }
            if (data.size() > 2) {
                CommonBean bean = data.get(2);
                ImageLoaderManager.loadImage(mContext, bean.avatarUrl, (ImageView) helper.getView(R.id.iv_user_third));
                helper.setText(R.id.tv_name_third, bean.trueName);
                helper.setText(R.id.tv_value_third, bean.value);
            } else {
                ((ImageView) helper.getView(R.id.iv_user_third)).setImageDrawable(null);
                helper.setText(R.id.tv_name_third, "");
                helper.setText(R.id.tv_value_third, "");
            }
        } else if (item.getItemType() == CENTER) {
            CommonBean data = (CommonBean) item.getData();
            // The rank is derived from the position plus 3. With the podium row at position 0, the
            // first CENTER row at position 1 shows 4, right after places 1 to 3.
            helper.setText(R.id.tv_num, "" + (helper.getAdapterPosition() + 3));
            helper.setText(R.id.tv_name, data.trueName);
            helper.setText(R.id.tv_right2, data.value);
        }
    }
}
