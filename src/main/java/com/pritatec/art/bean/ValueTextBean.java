/*
 * Pairs a text with a value, both strings that start as null.
 */
package com.pritatec.art.bean;

public class ValueTextBean{
    public String text;
    public String value;
}
