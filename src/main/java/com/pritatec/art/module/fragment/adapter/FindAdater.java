/*
 * Binds discovery news items into a list row with a title, an optional category tag, a view count,
 * a date and a rounded thumbnail.
 */
package com.pritatec.art.module.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class FindAdater extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    private Context context;

    public FindAdater(Context context) {
        super(R.layout.item_find);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsBean data) {
        helper.setText(R.id.tv_title,data.title);
        // Category "1" shows no category text. Any other category shows "#" followed by its name.
        String category = data.category.equals("1")?"":"#" + data.categoryStr;
        helper.setText(R.id.tv_category,category);
        // Counts above 10000 are shortened: "12000" becomes "1w+", while "10000" stays as is. A
        // non-numeric viewNum throws NumberFormatException here.
        String count = Integer.valueOf(data.viewNum)>10000?"1w+":data.viewNum;
        helper.setText(R.id.tv_count,count);
        helper.setText(R.id.tv_time,data.showDate);
        // In this adapter library, setGone(id, true) makes the view visible, so tv_tag shows only
        // for category "1".
        if(data.category.equals("1")){
            helper.setGone(R.id.tv_tag,true);
        }else{
            helper.setGone(R.id.tv_tag,false);
        }
        ImageLoaderManager.loadImage(context,data.imageUrl, (ImageView) helper.getView(R.id.icon),R.drawable.mili_find_default,4);
    }
}
