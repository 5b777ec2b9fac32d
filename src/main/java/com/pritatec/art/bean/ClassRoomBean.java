/*
 * Describes one classroom of a venue, with a flag for list selection.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class ClassRoomBean implements Serializable {

    public String id;
    public String roomName;
    public String peopleNum;
    public String placeId;
    public String createTime;
    public boolean isSelected;
}
