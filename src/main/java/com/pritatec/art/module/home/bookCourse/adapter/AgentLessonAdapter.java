/*
 * Renders one schedule row per ScheduleBean: course, coach, times and counts as text, a coloured
 * stripe, an optional label tag, and a progress bar whose maximum is the people number, with the
 * reserved count as progress and the signed count as secondary progress. Status picks the
 * background and progress drawable. The queue, limit and cancelled labels are hidden first and
 * shown only when their conditions hold, so recycled rows do not keep a previous item's labels.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class AgentLessonAdapter extends BaseQuickAdapter<ScheduleBean, BaseViewHolder> {

    boolean isPublic = true;

    public AgentLessonAdapter() {
        super(R.layout.item_agent_lesson);
    }

    public void setType(boolean isPublic){
        this.isPublic = isPublic;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean item) {

        ProgressBar progress = helper.getView(R.id.progress);
        progress.setMax(StringUtil.toInt(item.peopleNum));

        helper.setText(R.id.tv_name,item.courseName);
        helper.setText(R.id.tv_coach,item.coachTrueName);
        helper.setText(R.id.tv_date,item.scheduleStartTime+"-"+item.scheduleEndTime);
        helper.setText(R.id.tv_sign_qty,item.reserveUseNum);
        helper.setText(R.id.tv_reserve_qty,item.reserveTotalNum);

        helper.setGone(R.id.tv_queue,false);
        // setGone shows the view when its argument is true, so the tag appears for any labelId
        // other than empty or "0".
        helper.setGone(R.id.tv_tag,!item.labelId.equals("") && !item.labelId.equals("0"));
        //tag展示0表示无，1表示火爆，2表示特色，3表示最新
        if(item.labelId.equals("1")){
           helper.getView(R.id.tv_tag).setBackgroundColor(Color.parseColor("#ce5154"));
            helper.setText(R.id.tv_tag,"火爆");
        }else if(item.labelId.equals("2")){
            helper.getView(R.id.tv_tag).setBackgroundColor(Color.parseColor("#dc8d39"));
            helper.setText(R.id.tv_tag,"特色");
        }else if(item.labelId.equals("3")){
            helper.getView(R.id.tv_tag).setBackgroundColor(Color.parseColor("#5fa363"));
            helper.setText(R.id.tv_tag,"最新");
        }

        ImageLoaderManager.loadImage(mContext,item.coachAvatarUrl,(ImageView) helper.getView(R.id.iv_coach));
        // Color.parseColor throws on a malformed or missing hex string; the catch leaves the
        // stripe with its previous colour instead of failing the bind.
        try {
            helper.getView(R.id.view_color).setBackgroundColor(Color.parseColor("#" + item.courseColor));
        }catch (Exception e){}
        // An empty status is written back into the bean as "1", so the checks below and any later
        // reader of the bean treat it as status 1.
        if(StringUtil.isEmpty(item.status))item.status ="1";
        if(!item.status.equals("1")){
            helper.setBackgroundRes(R.id.layout,R.drawable.layer_under_line_white_graybg);
            progress.setProgressDrawable(mContext.getDrawable(R.drawable.layer_progress2));
        }else{
            helper.setBackgroundRes(R.id.layout,R.drawable.layer_under_line_gray);
            progress.setProgressDrawable(mContext.getDrawable(R.drawable.layer_progress));

            //正在排队
            if(item.isLineup.equals("1")){
                // Reached only for status "1" rows, so the queue label never shows for other
                // statuses.
                helper.setGone(R.id.tv_queue,true);
                helper.setText(R.id.tv_queue,item.lineupNum+"人正在排队");
            }
        }

        //限制上课人数为1，则显示 xx人开课
        helper.setGone(R.id.tv_limit_count,false);
        if(StringUtil.isNotEmpty(item.peopleLimitOption)){
            // Shown only when the option is exactly "1"; for example, a limit number of 3 then
            // reads "3人开课".
            helper.setGone(R.id.tv_limit_count,item.peopleLimitOption.equals("1"));
            if(item.peopleLimitOption.equals("1"))
                helper.setText(R.id.tv_limit_count,item.peopleLimitNum+"人开课");
        }

        //状态为已取消
        helper.setGone(R.id.tv_statu_cancel,item.status.equals("0"));
        progress.setProgress(StringUtil.toInt(item.reserveNum));
        progress.setSecondaryProgress(StringUtil.toInt(item.signNum));
    }
}
