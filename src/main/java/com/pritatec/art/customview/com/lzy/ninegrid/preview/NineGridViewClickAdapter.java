/*
 * On each tap, builds a new full-screen dialog holding one ImageView, starts loading the tapped
 * entry's big URL into it with Glide, and shows the dialog. The image's own click listener
 * dismisses it.
 */
package com.pritatec.art.customview.com.lzy.ninegrid.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pritatec.art.customview.com.lzy.ninegrid.NGImageInfo;
import com.pritatec.art.customview.com.lzy.ninegrid.NineGridView;
import com.pritatec.art.customview.com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/**
 * Nine-grid adapter whose tap shows the tapped image's large version full screen on black; a tap
 * on the preview closes it.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<NGImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<NGImageInfo> imageInfo) {
        // The context here is the grid's, as passed by NineGridView, not the one kept by the base
        // class.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the whole large image visible, scaled to fit the screen.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        // index comes from the tapped cell, so it lies within the list NineGridView displayed.
        Glide.with(context).load(imageInfo.get(index).getBigImageUrl()).into(imageView);
        dialog.show();
    }
}
