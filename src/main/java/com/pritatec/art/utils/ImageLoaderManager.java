/*
 * Every overload ends in the five-argument loadImage. It either clears the view for an empty url,
 * or builds one RequestOptions from the placeholder and radius and starts the Glide load.
 */
package com.pritatec.art.utils;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads every remote image of the app through Glide. The placeholder, when given, is shown while
 * loading, when the load fails and when there is no url at all.
 */
public class ImageLoaderManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // 0 stands for no placeholder and no rounding.
        loadImage(context, url, imageView, 0, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder, 0);
    }

    /**
     * radius is in dp and rounds the corners of the center-cropped image, e.g. 4 gives 12px
     * corners at density 3. 0 keeps square corners.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int radius) {
        // A finishing or destroyed activity would make Glide throw, so nothing is loaded then.
        if (imageView == null || !PictureSelectorHelper.ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        if (StringUtil.isEmpty(url)) {
            // Clearing cancels any load still running for this view, so a recycled row can't later
            // receive an older image.
            Glide.with(context).clear(imageView);
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (radius > 0) {
            // CenterCrop runs first, so the corners are rounded on the cropped image rather than
            // on the original.
            options = options.transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));
        }
        // Starting a new load into the view replaces any earlier request for it.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
