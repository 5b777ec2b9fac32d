/*
 * Represents one diary post with text, images, like count and author. Every string starts empty,
 * and both image lists and formUser are created up front, so they are present even when their keys
 * are missing from the JSON.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日记
 */
public class JournalBean implements Serializable {

    /**
     * formType : 3
     * content : 继续代码
     * imageList : ["cloud/Travel/9A8CF375-DF16-4B97-8B07-A9601527216E/2b5c5931-b4ca-4a68-b5d0-ab942fe257d6.jpg"]
     * top : 0
     * formValId : 267
     * status : 0
     * createDate : 2022-05-26 14:53:08
     */

    public String formType = "",
            content = "",
            top = "", formValId = "",
            status = "", createDate = "",
            zanNum = "", zanStatus = "", quansId = "";

    public ArrayList<String> imageList = new ArrayList<>();//图片列表
    public ArrayList<String> imageAlbumList = new ArrayList<>();//图片列表
    public UserBean formUser = new UserBean();

    public static class UserBean implements Serializable {
        public String trueName = "", avatarUrl = "";
    }

}
