/*
 * Callback contract for network requests: failures carry an HTTP or custom status code and a
 * message, and progress is reported in bytes.
 */
package com.pritatec.art.utils.net;

public interface IResponseHandler {

    /**
     * 请求失败的处理
     *
     * @param statusCode http状态码or自定义状态码
     * @param error_msg  错误信息
     */
    void onFailure(int statusCode, String error_msg);

    void onProgress(long currentBytes, long totalBytes);

}
