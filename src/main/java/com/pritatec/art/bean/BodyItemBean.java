/*
 * Serializable section of a body assessment: a titled, keyed, scored part holding an ordered list
 * of input nodes.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

//数据信息
public class BodyItemBean implements Serializable {

    /**
     * One input node, whose type, keyboard and required codes decide how it is entered; value
     * holds the answer.
     */
    static public class BodyNodesBean implements Serializable {
        public String name;
        public String type;//1:文本输入框，2:数字输入框，3:选项输入框
        public String title;
        public String keyboard; //2:数字键盘
        public String required; //1:必填，0：非必填
        public String value;
        /**
         * Choices for an option-type node; starts empty, so other node types carry an empty list,
         * not null.
         */
        public ArrayList<CommonBean> options = new ArrayList<>();
        public String key;
    }

    public String title;
    public String key;
    public String score; //部位评分
    public ArrayList<BodyNodesBean> nodes = new ArrayList<>();
}
