/*
 * Name and number of one phone-book contact, set once in the constructor with no setters. It is
 * Serializable so it can travel in an Intent or a Bundle.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * A contact read from the phone book.
 */
public class PhoneBean implements Serializable {
    private String name;
    private String telPhone;

    public PhoneBean(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }

    public String getName() {
        return name;
    }

    public String getTelPhone() {
        return telPhone;
    }
}
