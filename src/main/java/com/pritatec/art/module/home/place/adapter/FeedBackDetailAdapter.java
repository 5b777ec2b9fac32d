/*
 * Shows a feedback conversation as two row types, each with its own layout registered in the
 * constructor. TYPE_LEFT rows read a FeedbackBean from a GroupItem and fill tv_left_time.
 * TYPE_RIGHT rows read it from a ChildItem and fill tv_right_time. convert first picks the branch
 * by view type, then checks the item's class before casting, so a mismatched pair binds nothing.
 */
package com.pritatec.art.module.home.place.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.FeedbackBean;
import com.pritatec.art.bean.GroupItem;

import java.util.List;

public class FeedBackDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;

    /**
     * Kept apart from the base class's own context; convert does not read it.
     */
    private Context mContext;

    public FeedBackDetailAdapter(Context context, List data) {
        super(data);
        this.mContext = context;
        addItemType(TYPE_LEFT, R.layout.item_feedback_left);
        addItemType(TYPE_RIGHT, R.layout.item_feedback_right);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // The view type comes from each MultiItemEntity's item type. Only 0 or 1 reaches a branch;
        // any other value falls through and binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_LEFT:
                if (item instanceof GroupItem){
                      GroupItem groupItem = (GroupItem) item;
                    FeedbackBean mFeedbackBean = (FeedbackBean) groupItem.getData();
                    helper.setText(R.id.tv_content,mFeedbackBean.replyContent);
                    // Drops the first five characters of createDate, so createDate must be at
                    // least five characters long or substring throws.
                    helper.setText(R.id.tv_left_time,mFeedbackBean.createDate.substring(5));
                }
                break;
            case TYPE_RIGHT:
                if (item instanceof ChildItem){
                    ChildItem childItem = (ChildItem) item;
                    FeedbackBean mFeedbackBean = (FeedbackBean) childItem.getData();
                    helper.setText(R.id.tv_content,mFeedbackBean.replyContent);
                    helper.setText(R.id.tv_right_time,mFeedbackBean.createDate.substring(5));
                }
                break;
        }
    }
}
