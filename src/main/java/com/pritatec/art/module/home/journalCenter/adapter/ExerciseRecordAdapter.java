/*
 * Binds one exercise journal record per row of the item_journal_exercise layout. For each record,
 * convert fills the header text, loads the avatar, flattens the note labels into one block of
 * text, builds the nine-grid of photos and registers a click on the more icon. Row clicks are
 * reported to whoever registered the adapter's child-click listener.
 */
package com.pritatec.art.module.home.journalCenter.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.JournalRecordBean;
import com.pritatec.art.customview.com.lzy.ninegrid.NGImageInfo;
import com.pritatec.art.customview.com.lzy.ninegrid.NineGridView;
import com.pritatec.art.customview.com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.ArrayList;

public class ExerciseRecordAdapter extends BaseQuickAdapter<JournalRecordBean, BaseViewHolder> {
    public ExerciseRecordAdapter() {
        super(R.layout.item_journal_exercise);
    }

    @Override
    protected void convert(BaseViewHolder helper, JournalRecordBean item) {

        // Date and start time are joined with one space, so "2023-05-01" and "09:00" show as
        // "2023-05-01 09:00".
        helper.setText(R.id.tv_time,item.reserveDate+" "+item.reserveStartTime);
        // The course name is shown prefixed with "#" as a tag.
        helper.setText(R.id.tv_course,"#"+item.courseName);
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv__coach_name,item.employeTrueName);

        helper.setText(R.id.tv_tag,item.notesTitle);

        // The avatar falls back to default_mili while loading or when the URL cannot be used.
        ImageLoaderManager.loadImage(mContext,item.avatarUrl,((ImageView)helper.getView(R.id.iv_icon)),R.drawable.default_mili);

        // Each label becomes a "name:value" line ending in a newline; two labels {time,30} and
        // {level,A} give "time:30\nlevel:A\n", trailing newline included.
        String notesStr="";
        if (item.notesContent != null && item.notesContent.size() > 0) {
            for (int i=0;i<item.notesContent.size();i++) {
                JournalRecordBean.NoteLabelBean bean = item.notesContent.get(i);
                 notesStr+=bean.name+":"+bean.value+"\n";
            }
            helper.setText(R.id.tv_tag_detail,notesStr);

        }else{
            helper.setText(R.id.tv_tag_detail,"");
        }

        helper.setText(R.id.tv_content,item.remark);
        NineGridView nineGridview = (NineGridView)helper.getView(R.id.imageLayout);
        // The grid is hidden when there are no images and rebuilt with a fresh adapter on every
        // bind when there are.
        if (item.imageList != null && item.imageList.size() > 0) {
            nineGridview.setVisibility(View.VISIBLE);
            ArrayList<NGImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < item.imageList.size(); i++) {
                String url = item.imageList.get(i);
                // Thumbnails are read by the same index as the full images, so imageAlbumList must
                // have at least as many entries as imageList.
                String thumbnailUrl = item.imageAlbumList.get(i);
                // 如果厂商返回了缩略图地址，这里最好将地址放到NGImageInfo的thumbnailUrl上。
                NGImageInfo imageInfo1 = new NGImageInfo();
                imageInfo1.setThumbnailUrl(thumbnailUrl);
                imageInfo1.setBigImageUrl(url);
                imageInfo.add(imageInfo1);
            }
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
            nineGridview.setAdapter(nineGridViewClickAdapter);
        }else{
            nineGridview.setVisibility(View.GONE);
        }

        // Only the more icon reports child clicks; the rest of the row relies on ordinary item
        // clicks.
        helper.addOnClickListener(R.id.iv_more);

    }
}
