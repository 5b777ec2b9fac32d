/*
 * Lists home-page message sections with an unread badge, and collapses long lists to their first
 * MIN_SIZE entries behind a footer that toggles the rest. setMsgList chooses among three states:
 * empty, short, or collapsed with a footer. The footer's click handler switches between the stored
 * full list and its first two entries. Tapping a row either opens the new-user task screen or the
 * message list for that section.
 */
package com.pritatec.art.module.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.HomeMsgSectionBean;
import com.pritatec.art.module.home.place.NewUserTaskActivity;
import com.pritatec.art.module.msg.MsgListActivity;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAssistantMsgAdapter extends BaseQuickAdapter<HomeMsgSectionBean, BaseViewHolder> {

    /**
     * Whether the footer currently shows the full list. setMsgList does not reset it.
     */
    private boolean expand = false;
    /**
     * Holds the full list only when it is longer than MIN_SIZE; the footer toggle reads it from
     * here.
     */
    private List<HomeMsgSectionBean> msgList = new ArrayList<>();
    public static final int MIN_SIZE = 2;

    public HomeAssistantMsgAdapter() {
        super(R.layout.item_home_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMsgSectionBean item) {

        // The badge is hidden for an empty or zero count, so a section with no unread messages
        // shows no number.
        if (StringUtil.isEmptyOrZero(item.notReadNum) ){
            helper.getView(R.id.tv_msg_count).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_msg_count).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_msg_count,item.notReadNum);
        }

        helper.setText(R.id.tv_content, item.lastMsg);
        helper.setText(R.id.tv_tag, item.typeName);
        helper.itemView.setOnClickListener(view -> {
            // Type "1" with msgType "4" is the new-user task entry. It is logged, and it opens the
            // task screen unless the brand status is "4".
            if (item.type.equals("1") && item.msgType.equals("4")){
                AppLogUtil.insertLog("新手任务","new_user_task",false);
                //品牌状态为4时不跳转新手任务页面
                if (MyApplication.getBrandValue("status").equals("4")){
                    return;
                }
                ActivityUtils.startActivity(NewUserTaskActivity.class);
            }else{
                jumpMsgVC(item);
            }
        });
    }

    void jumpMsgVC(HomeMsgSectionBean bean) {
        // The log key is built from the section type, for example "msg_2" for type "2".
        AppLogUtil.insertLog("消息提醒-" + bean.typeName + "提醒", "msg_" + bean.type,false);
        Intent intent = new Intent(mContext, MsgListActivity.class);
        intent.putExtra("msg", bean);
        ActivityUtils.startActivity(intent);
    }

    public void initEmptyView(Context context) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_home_assistant_msg, null);
        setEmptyView(emptyView);
    }

    public void setMsgList(List<HomeMsgSectionBean> msgList){
        // Old footers are removed first, so repeated calls never stack a second "more" footer.
        removeAllFooterView();
        if (ObjectUtils.isEmpty(msgList)){
            // Clearing the data lets the empty view show, if initEmptyView installed one.
            setNewData(null);
        }else if (msgList.size() <= MIN_SIZE){
            setNewData(msgList);
        }else{
            this.msgList = msgList;
            // For example, 5 messages show 2 rows and get a footer; tapping it shows all 5 and
            // "收起消息", and tapping again returns to 2.
            setNewData(msgList.subList(0,MIN_SIZE));
            initFooterView(mContext);
        }
    }

    public void initFooterView(Context context){
        View footerView = LayoutInflater.from(context).inflate(R.layout.footer_home_assistant_msg, null);
        setFooterView(footerView);
        TextView tvFooterName = footerView.findViewById(R.id.tvFooterName);
        ImageView ivFooter = footerView.findViewById(R.id.ivFooter);
        footerView.setOnClickListener(v -> {
            expand = !expand;
            if (expand) {
                tvFooterName.setText("收起消息");
                ivFooter.setImageResource(R.drawable.arrow_up_theme);
                setNewData(msgList);
            } else {
                tvFooterName.setText("查看更多");
                ivFooter.setImageResource(R.drawable.arrow_down_theme);
                setNewData(msgList.subList(0,MIN_SIZE));
            }
            // setNewData already refreshes the list, so this second notify only redraws again.
            notifyDataSetChanged();
        });
    }

}
