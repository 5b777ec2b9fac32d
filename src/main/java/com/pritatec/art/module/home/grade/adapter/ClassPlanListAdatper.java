/*
 * Binds one recurring class plan per row: date range, lesson count, and a heading built from the
 * weekday codes and start time. The public isChoose flag, set by the host before binding, switches
 * rows between selection mode and browse mode. In selection mode the checkbox area is shown and
 * mirrors isSelect, and the right arrow is hidden.
 */
package com.pritatec.art.module.home.grade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseBean;

public class ClassPlanListAdatper extends BaseQuickAdapter<CourseBean.ClassTimeBean, BaseViewHolder> {
    public boolean isChoose = false;
    public ClassPlanListAdatper(){
        super(R.layout.item_class_plan_list);
    }
    @Override
    protected void convert(BaseViewHolder helper, CourseBean.ClassTimeBean item) {
        // When isChoose is false, layout_select is removed from layout, while the arrow is only
        // made invisible and keeps its space.
        helper.setGone(R.id.layout_select, isChoose);
        helper.setVisible(R.id.iv_right, !isChoose);

        helper.setText(R.id.tv_sub3,"时间："+item.startDate+" 至 "+item.endDate);
        helper.setText(R.id.tv_sub2,"节数："+item.lessonNum);
        helper.setChecked(R.id.iv_select, item.isSelect);
        // Only the entry count decides these two cases: an empty list means a one-off lesson, and
        // exactly seven entries means every day.
        if (item.weekList.size() == 0){
            helper.setText(R.id.tv_name,"单次课 "+item.startTime+"开始");
        }else if (item.weekList.size() == 7){
            helper.setText(R.id.tv_name,"每天 "+item.startTime+"开始");
        }else{
            // Days are appended in Monday-to-Sunday order regardless of list order, so ["5","1"]
            // gives "周一,周五". Duplicate codes collapse, and codes outside "1".."7" are skipped.
            String temp = "";
            if (item.weekList.contains("1")){
                temp+="周一,";
            }
            if (item.weekList.contains("2")){
                temp+="周二,";
            }
            if (item.weekList.contains("3")){
                temp+="周三,";
            }
            if (item.weekList.contains("4")){
                temp+="周四,";
            }
            if (item.weekList.contains("5")){
                temp+="周五,";
            }
            if (item.weekList.contains("6")){
                temp+="周六,";
            }
            if (item.weekList.contains("7")){
                temp+="周日,";
            }
            // Drops the comma after the last day; if no code matched, temp stays empty and the
            // heading begins with a space.
            if (temp.endsWith(",")){
                temp = temp.substring(0,temp.length()-1);
            }
            helper.setText(R.id.tv_name, temp+" "+item.startTime+"开始");
        }
        helper.addOnClickListener(R.id.layout_select);

    }
}
