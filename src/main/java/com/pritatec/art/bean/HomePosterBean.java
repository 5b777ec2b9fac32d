package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * banner
 */
public class HomePosterBean implements Serializable {
    /**
     * 轮播图
     * imageUrl : http://xxx/xxxx.jpg
     * jumpUrl : /html/#/
     * diffSecond : 496230
     * title : 帖子标题100个字符
     */

    public String imageUrl;//官方！ 图片封面-链接
    public String posterImageUrl;//官方帖 弹幕页面 //图片封面-链接
    public String jumpUrl;//链接
    public String title;
    public String subTitle;//PHP接口字段
    /**
     * Seconds as text; e.g. "496230" is 5 days 17 h 50 min 30 s.
     */
    public String diffSecond;//剩余时间-秒
    public String thumbPic;
    public String isPopup;

    public String id;//安卓
    public String type;//安卓
    public String jumpKey;//安卓
    public String powerKey;//安卓 跳转权限标识

}
