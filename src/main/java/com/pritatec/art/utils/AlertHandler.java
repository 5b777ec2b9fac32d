package com.pritatec.art.utils;

/**
 * Two-method callback for the outcome of an alert: success or cancel.
 */
public interface AlertHandler {
    void success();

    void cancel();
}
