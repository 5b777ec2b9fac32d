/*
 * Binds each member reservation: avatar, name, course with its length in minutes, card balance and
 * card name, remark, and a status area. Every optional view is hidden first, and the status switch
 * shows only the views for that status, so recycled rows start clean. setCourseDate must be called
 * before binding, because status "2" rows compare that date with today.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.SelfReserveDetailBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class SelfDetailAdapter extends BaseQuickAdapter<SelfReserveDetailBean.ReserveListBean, BaseViewHolder> {

    /**
     * Lesson date, compared with today's date string when a row has status "2".
     */
    private String courseDate;

    public SelfDetailAdapter() {
        super(R.layout.item_self_lesson_detial_child);
    }

    public void setCourseDate(String date){
        courseDate = date;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfReserveDetailBean.ReserveListBean childBean) {

        ImageLoaderManager.loadImage(mContext,childBean.avatarUrl,(ImageView) helper.getView(R.id.iv_user));

        helper.setText(R.id.tv_name,childBean.trueName);
        helper.setText(R.id.tv_course_name,childBean.courseName+" "+childBean.lessonTime+"分钟");

        if(!StringUtil.isEmpty(childBean.validValue)){
            // 余额单位随卡类型而定
            String type = "";
            // An unknown cardType leaves the unit empty, and card type "0" also puts the package
            // name before the value.
            switch (childBean.cardType){
                case "0": case "1":type = "次"; break;
                case "2": case "4": type = "天"; break;
                case "3": type = "元"; break;
            }
            if(childBean.cardType.equals("0")){
                helper.setText(R.id.tv_lesson_time,"余额："+childBean.setmealName+childBean.validValue+type);
            }else{
                helper.setText(R.id.tv_lesson_time,"余额："+childBean.validValue+type);
            }
        }else{
            helper.setText(R.id.tv_lesson_time,"");
        }
        // For outside bookings the place name follows the card name, and the outside marker is
        // shown further down.
        if(childBean.isOutside.equals("1")){
            helper.setText(R.id.tv_card_name,childBean.cardName+" "+childBean.placeName);
        }else{
            helper.setText(R.id.tv_card_name,childBean.cardName);
        }

        helper.setGone(R.id.tv_remark,!StringUtil.isEmpty(childBean.remark));
        helper.setText(R.id.tv_remark,"备注: "+childBean.remark);
        helper.setGone(R.id.tv_outSide,childBean.isOutside.equals("1"));

        helper.setText(R.id.tv_statu,"");
        helper.setText(R.id.tv_time,childBean.reserveStartTime);
        helper.setGone(R.id.layout_btns,false);
        helper.setGone(R.id.layout_sign,false);
        helper.setGone(R.id.tv_statu,false);
        helper.setGone(R.id.tv_cancel_punish,false);
        // tv_statu holds statusStr but stays hidden unless status is "0", where the cancel remark
        // replaces that text.
        helper.setText(R.id.tv_statu,childBean.statusStr);

        switch (childBean.status) {
            case "0":
                helper.setText(R.id.tv_statu,childBean.cancelRemark);
                helper.setTextColor(R.id.tv_statu,Color.parseColor("#ffa500"));
                helper.setGone(R.id.tv_statu,true);
                break;
            case "1":
                helper.setGone(R.id.layout_btns,true);
                break;
            case "2":
                helper.setGone(R.id.layout_sign,true);
               helper.setGone(R.id.tv_statu,false);

               //和今天比较
               boolean re = DateUtil.compareDate(courseDate,DateUtil.getNextDay("yyyy-MM-dd",0));

               // The compareDate result shows exactly one of the cancel-sign button and the sign
               // status label.
               helper.setGone(R.id.btn_cancel_sign,re);
               helper.setGone(R.id.tv_sign_status,!re);

               // isNotesStatus "0" shows the record view; any other value shows the go-record
               // view.
               helper.setGone(R.id.tv_record,childBean.isNotesStatus.equals("0"));
               helper.setGone(R.id.tv_go_record,!childBean.isNotesStatus.equals("0"));

                break;
            case "3":
                helper.setGone(R.id.tv_cancel_punish,true);
                break;
        }
        // Click registration does not depend on status; visibility is what keeps actions for other
        // statuses from being tapped, since GONE views receive no clicks.
        helper.addOnClickListener(R.id.btn_sign, R.id.btn_cancel, R.id.btn_cancel_sign,R.id.tv_cancel_punish,
                R.id.tv_record,R.id.tv_go_record);
    }
}
