/*
 * Renders journal records for a customer: time, course, staff name, note title, a block of
 * name:value labels, remark text and an image grid. Images come from two parallel lists, full-size
 * URLs in imageList and thumbnails in imageAlbumList, paired by index. Taps on iv_more are passed
 * to the screen through the adapter's child-click listener.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.JournalRecordBean;
import com.pritatec.art.customview.com.lzy.ninegrid.NGImageInfo;
import com.pritatec.art.customview.com.lzy.ninegrid.NineGridView;
import com.pritatec.art.customview.com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;

public class ViperJournalRecordAdapter extends BaseQuickAdapter<JournalRecordBean, BaseViewHolder> {

    public ViperJournalRecordAdapter() {
        super(R.layout.item_journal_viper);
    }

    @Override
    protected void convert(BaseViewHolder helper, JournalRecordBean item) {
        helper.setText(R.id.tv_time, item.reserveDate + " " + item.reserveStartTime);
        helper.setText(R.id.tv_course, "#" + item.courseName);
        helper.setText(R.id.tv_name, item.employeTrueName);
        helper.setText(R.id.tv_tag, item.notesTitle);
        // Labels are joined one per line, so Mood:good and Focus:high give
        // "Mood:good\nFocus:high\n"; a null or empty list leaves the field blank.
        String labels = "";
        if (item.notesContent != null && item.notesContent.size() > 0) {
            for (int i = 0; i < item.notesContent.size(); i++) {

                JournalRecordBean.NoteLabelBean noteLabel = item.notesContent.get(i);
                labels = labels + noteLabel.name + ":" + noteLabel.value + "\n";
            }
        }
        helper.setText(R.id.tv_tag_detail, labels);
        helper.setText(R.id.tv_content, item.remark);
        NineGridView nineGridView = helper.getView(R.id.imageLayout);
        // The grid is hidden when there are no images, so a recycled row does not keep the
        // previous record's pictures.
        if (item.imageList != null && item.imageList.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            ArrayList<NGImageInfo> list = new ArrayList<>();
            for (int i = 0; i < item.imageList.size(); i++) {
                String big_url = item.imageList.get(i);
                // imageAlbumList must hold at least as many entries as imageList, since index i of
                // each is read as the same picture.
                String small_url = item.imageAlbumList.get(i);
                NGImageInfo imageInfo = new NGImageInfo();
                imageInfo.setThumbnailUrl(small_url);
                imageInfo.setBigImageUrl(big_url);
                list.add(imageInfo);
            }
            // A new click adapter is built on every bind, carrying the thumbnail and full-size
            // pairs the grid uses for display and preview.
            final NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, list);
            nineGridView.setAdapter(adapter);
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        // Registers iv_more for the child-click callback, which the screen handles in its
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_more);
    }
}
