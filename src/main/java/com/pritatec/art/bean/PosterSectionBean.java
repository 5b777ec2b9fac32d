/*
 * Holds a poster series and, in PosterBean, one poster image with its preview and text colours.
 * Both classes carry a boxed isSelect flag that starts as false rather than null.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 宣传海报
 */
public class PosterSectionBean implements Serializable {
    public String id;
    public String posterName;
    public String typeId;//是否宣传系列 0全部 1宣传海报
    public String count;//图片数量
    public Boolean isSelect = false;

    public static class PosterBean implements Serializable {
        public String id;
        public String imageUrl;
        public String previewUrl;//预览图片
        public String typeId;//1宣传海报系列
        public String textColor;//文字颜色
        public String textBackgroundColor;//背景颜色
        public Boolean isSelect = false;
    }
}
