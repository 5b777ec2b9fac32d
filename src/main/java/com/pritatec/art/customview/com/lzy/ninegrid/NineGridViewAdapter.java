/*
 * Holds the list and context given at construction. NineGridView reads the list once in setAdapter
 * and calls onImageItemClick on taps, passing its own context rather than this one. The list may
 * be null.
 */
package com.pritatec.art.customview.com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * Images of one NineGridView and what a tap on one of them does (nothing here; subclasses say).
 */
public class NineGridViewAdapter {

    protected Context context;
    private final List<NGImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<NGImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<NGImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<NGImageInfo> imageInfo) {
    }
}
