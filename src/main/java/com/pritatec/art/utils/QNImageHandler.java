/*
 * Callback that receives the map from each input key to its uploaded URL.
 */
package com.pritatec.art.utils;

import java.util.Map;

public interface  QNImageHandler {
    public void success(Map<String, String> dict);
}
