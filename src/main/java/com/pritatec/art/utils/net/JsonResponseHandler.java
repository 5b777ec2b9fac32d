/*
 * Handler variant whose onSuccess takes an org.json JSONObject; progress callbacks are ignored
 * unless overridden.
 */
package com.pritatec.art.utils.net;

import org.json.JSONObject;

public abstract class JsonResponseHandler implements IResponseHandler {

    public abstract void onSuccess(int statusCode, JSONObject response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
