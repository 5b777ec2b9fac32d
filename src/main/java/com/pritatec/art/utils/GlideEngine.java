/*
 * A single shared instance, obtained through createGlideEngine, answers the picture selector's
 * load calls. Every method first checks the context with assertValidRequest and does nothing when
 * the check fails, then hands the work to the Glide request manager of that context.
 */
package com.pritatec.art.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Image engine of the picture selector: the album, grid and preview images are loaded by Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The method is synchronized, so two first calls on different threads still create only one
     * instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!PictureSelectorHelper.ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!PictureSelectorHelper.ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // override makes Glide decode at maxWidth by maxHeight pixels instead of at the view's
        // size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    /**
     * Album covers are small thumbnails with slightly rounded corners.
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!PictureSelectorHelper.ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // asBitmap decodes a still image, so an animated cover shows its first frame. 180 and 8
        // are pixels, and cropping comes before rounding so the corners are cut on the square.
        Glide.with(context).asBitmap().load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!PictureSelectorHelper.ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // Grid cells are decoded at 200 by 200 pixels and center-cropped.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!PictureSelectorHelper.ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // Stops this context's pending loads until resumeRequests is called with the same context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!PictureSelectorHelper.ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
