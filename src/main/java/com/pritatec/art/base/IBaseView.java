/*
 * Contract for presenter views: showing a message to the user.
 */
package com.pritatec.art.base;

public interface IBaseView {

    void showMsg(String msg);
}
