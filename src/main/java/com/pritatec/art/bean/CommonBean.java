/*
 * General holder of label, value and display fields for list rows. Every String starts empty and
 * isSelected starts false. The two-argument constructor sets only text and value.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class CommonBean implements Serializable {

    public String text="";
    public String value="";
    public String title="";
    public String num="";
    public String id="";
    public String name="";
    public String code="";
    public String score="";
    public String iconType="";
    public boolean isSelected=false;
    public String trueName="";
    public String avatarUrl="";

    public String totalPrice="";
    public String totalNum="";
    public String completePro="";

    public CommonBean(){
    }
    public CommonBean(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
