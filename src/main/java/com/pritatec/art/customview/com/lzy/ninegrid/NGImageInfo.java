/*
 * Plain mutable holder of two URL strings with no checks, both null until set. NineGridView loads
 * the thumbnail into each cell, and NineGridViewClickAdapter loads the big one on a tap.
 */
package com.pritatec.art.customview.com.lzy.ninegrid;

/**
 * One image of a nine-grid: the small picture shown in the grid and the large one shown when it
 * is tapped.
 */
public class NGImageInfo {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
