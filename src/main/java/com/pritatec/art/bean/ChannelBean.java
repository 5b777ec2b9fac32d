/*
 * Holds a channel's id and its display name.
 */
package com.pritatec.art.bean;

public class ChannelBean {

    public String id;
    public String channelName;

}
