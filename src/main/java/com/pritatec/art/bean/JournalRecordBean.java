/*
 * Records one live-session attendance note with course, teacher and student details, images and
 * labelled note items; the strings and lists start empty.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 参与直播记录
 */
public class JournalRecordBean implements Serializable {
    public String reserveNotesId = "", notesTitle = "",
            title = "", employeAvatarUrl = "",
            employeTrueName = "",
            createDate = "",
            courseName = "",
            remark = "", reserveDate = "",
            reserveStartTime = "", avatarUrl = "", trueName = "";
    public ArrayList<String> imageList = new ArrayList<>();//图片列表
    public ArrayList<String> imageAlbumList = new ArrayList<>();//图片列表
    public ArrayList<NoteLabelBean> notesContent = new ArrayList<>();

    /**
     * A non-static inner class, so every instance holds a reference to an enclosing
     * JournalRecordBean and can only be created through one.
     */
    public class NoteLabelBean implements Serializable {

        /**
         * name : 语意训练
         * value : 内在修为
         */

        public String name = "";
        public String value = "";

    }
}
