/*
 * Shows reservation records in the same item_record_book layout, adding a status-dependent text
 * colour and a course-type tag. convert runs per bound row: it sets the text and avatar first,
 * then the colour from the status code, then the tag, and last the separator lines from the row's
 * adapter position. Views are reused between rows, so the tag is reset before it may be shown
 * again.
 */
package com.pritatec.art.module.home.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;

public class CourseBookRecordAdapter extends BaseQuickAdapter<ReserveRecordBean, BaseViewHolder> {

    private Context context;



    public CourseBookRecordAdapter(Context context) {
        super(R.layout.item_record_book);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveRecordBean item) {
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_title, item.userMobile);

        helper.setText(R.id.tv_sub_title,item.courseName + " " + item.coachTrueName);
        ImageLoaderManager.loadImage(context,item.avatarUrl,(ImageView) helper.getView(R.id.iv_icon),
                R.drawable.default_mili);

        // Keeps reserveDate from its sixth character on, so the value needs at least five
        // characters.
        helper.setText(R.id.tv_time,item.reserveDate.substring(5) + " " + item.reserveStartTime);


        helper.setText(R.id.tv_status,item.statusStr);

        // Status "0" is grey, "1" and "3" share the same orange, and "2" is teal; any other code
        // leaves the colour the reused view already had.
        if (item.status.equals("0")){
            helper.setTextColor(R.id.tv_status, Color.parseColor("#c7c7c7"));
        }else if (item.status.equals("1")){
            helper.setTextColor(R.id.tv_status, Color.parseColor("#f4892b"));
        }else if (item.status.equals("2")){
            helper.setTextColor(R.id.tv_status, Color.parseColor("#24B4B4"));
        }else if (item.status.equals("3")){
            helper.setTextColor(R.id.tv_status, Color.parseColor("#f4892b"));
        }
        // Hides the tag first so that a row whose courseType is neither "2" nor "3" shows no stale
        // tag from an earlier row; "2" then shows the private-coaching tag and "3" the small-class
        // tag.
        helper.setGone(R.id.tv_tag,false);

        if (item.courseType.equals("2")){
            helper.setGone(R.id.tv_tag,true);
            helper.setText(R.id.tv_tag,"私教");
        }
        if (item.courseType.equals("3")){
            helper.setGone(R.id.tv_tag,true);
            helper.setText(R.id.tv_tag,"小班课");
        }


        int postion = helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",postion));
        helper.setGone(R.id.bottom_line,postion != getData().size());
        // The top line is visible only on the row at position 0, because setGone shows the view
        // when its flag is true.
        helper.setGone(R.id.top_line,postion == 0);
    }

}
