/*
 * Displays reservation records grouped by date. Header rows (GroupItem with a ReserveSectionBean)
 * show the date and weekday. Data rows (ChildItem with a ReserveRecordBean) show time, status,
 * course name, course type and, for multi-store brands, the store name. An item whose class does
 * not match its view type is left unbound. Taps on a data row's background are reported through
 * the adapter's child click listener.
 */
package com.pritatec.art.module.fragment.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lihang.ShadowLayout;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.bean.ReserveSectionBean;
import com.pritatec.art.utils.DateUtil;

import java.util.List;

public class MeMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_HEADER = 0;
    public static final int TYPE_LEVEL_DATA = 1;

    public MeMutiAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_HEADER, R.layout.item_me_header);
        addItemType(TYPE_LEVEL_DATA, R.layout.item_me_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER:
                // A header-typed item that is not a GroupItem returns without binding, leaving the
                // recycled view's old text.
                if (!(item instanceof GroupItem)){
                    return;
                }
                GroupItem lv0 = (GroupItem) item;
                ReserveSectionBean info = (ReserveSectionBean) lv0.getData();
                // For example, date "2021-05-03" is shown followed by its weekday label in
                // parentheses, as DateUtil computes it.
                helper.setText(R.id.tv_parent, info.date + " (" + DateUtil.getWeekZhou(info.date) + ")");
                helper.setTextColor(R.id.tv_parent, Color.parseColor("#999999"));
                break;
            case TYPE_LEVEL_DATA:
                if (!(item instanceof ChildItem)){
                    return;
                }
                ChildItem lv2 = (ChildItem) item;
                ReserveRecordBean info2 = (ReserveRecordBean) lv2.getData();
                String placeName = info2.placeName;
                //内容初始化
                if (MyApplication.getBrand().placeList != null && MyApplication.getBrand().placeList.size() > 1){
                    helper.setGone(R.id.tv_place_name,true);
                    helper.setText(R.id.tv_place_name,placeName);
                }else{
                    helper.setGone(R.id.tv_place_name,false);
                }
                RelativeLayout layout_bg = (RelativeLayout) helper.getView(R.id.layout_bg);
                helper.setText(R.id.tv_time, info2.scheduleStartTime +"-"+info2.scheduleEndTime);
                // Status "2" reads as started in grey on white, "0" as cancelled in red on a grey
                // background, and any other status as the booked count, for example "已约3人".
                if (info2.status.equals("2")){
                    helper.setText(R.id.tv_status,"已开课");
                    helper.setTextColor(R.id.tv_status,Color.parseColor("#666666"));
                    layout_bg.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
                }else if (info2.status.equals("0")){
                    helper.setText(R.id.tv_status,"已取消");
                    helper.setTextColor(R.id.tv_status,Color.parseColor("#E13400"));
                    layout_bg.setBackground(new ColorDrawable(Color.parseColor("#dcdcdc")));
                }else{
                    helper.setText(R.id.tv_status,"已约"+info2.reserveTotalNum+"人");
                    helper.setTextColor(R.id.tv_status,Color.parseColor("#329796"));
                    layout_bg.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
                }

                helper.setText(R.id.tv_course_name, info2.courseName);

                ShadowLayout layout_type = (ShadowLayout) helper.getView(R.id.layout_type);
                // Course type "4" is a class course with a fixed label. Type "2" uses the coach
                // course name and every other type uses the small-class name, each cut to its
                // first two characters: a four-character name shows only its first two.
                if (info2.courseType.equals("4")){
                    helper.setText(R.id.tv_type, "班课");
                    helper.setTextColor(R.id.tv_type,Color.parseColor("#329796"));
                    layout_type.setmBackGround(new ColorDrawable(Color.parseColor("#EBFFFF")));
                }else if (info2.courseType.equals("2")){
                    helper.setText(R.id.tv_type, MyApplication.courseNameCoach.length()>2?MyApplication.courseNameCoach.substring(0,2):MyApplication.courseNameCoach);
                    helper.setTextColor(R.id.tv_type,Color.parseColor("#FC8081"));
                    layout_type.setmBackGround(new ColorDrawable(Color.parseColor("#FFF2F2")));
                }else {
                    helper.setText(R.id.tv_type, MyApplication.courseNameSmall.length()>2?MyApplication.courseNameSmall.substring(0,2):MyApplication.courseNameSmall);
                    helper.setTextColor(R.id.tv_type,Color.parseColor("#FFAD5D"));
                    layout_type.setmBackGround(new ColorDrawable(Color.parseColor("#fff0e2")));
                }

                // Registers the row background as a clickable child, so the fragment's child click
                // listener receives taps on the whole card.
                helper.addOnClickListener(R.id.layout_bg);
                break;
        }
    }
}
