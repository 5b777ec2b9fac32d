/*
 * Immutable carrier: the message is fixed in the constructor and read back unchanged through
 * getMessage.
 */
package com.pritatec.art.utils;

/**
 * EventBus event carrying one message, e.g. "update" after the profile changes.
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
