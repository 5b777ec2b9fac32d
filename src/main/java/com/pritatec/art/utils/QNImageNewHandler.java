/*
 * Upload callback that also receives an error message when the token fetch or the uploads fail.
 */
package com.pritatec.art.utils;

public interface QNImageNewHandler extends QNImageHandler{
    public void error(String message);
}
