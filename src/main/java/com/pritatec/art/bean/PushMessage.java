package com.pritatec.art.bean;

/**
 * point is null
 * id is null
 * type is null
 * placeId : 495328114580993
 * puserId : 495328114580993
 */
public class PushMessage {
    /**
     * Every field is a String and may be null, as the note above shows for point, id and type.
     */
    public String point;
    public String id;
    public String type;
    public String placeId;
    public String puserId;
}
