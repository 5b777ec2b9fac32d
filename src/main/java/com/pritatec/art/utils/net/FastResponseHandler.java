/*
 * Handler that receives the parsed fastjson reply through onSuccess; progress callbacks are
 * ignored unless overridden.
 */
package com.pritatec.art.utils.net;

import com.alibaba.fastjson.JSONObject;

public abstract class FastResponseHandler implements IResponseHandler {

    public abstract void onSuccess(int statusCode, JSONObject response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
