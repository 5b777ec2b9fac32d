// Stand-in for kongzue dbv3 (com.kongzue.dbv3), not served here:
// one row of a table: named values, written out as JSON by toString.
package com.kongzue.dbv3.data;

import com.alibaba.fastjson.JSONObject;

public class DBData {
    private final JSONObject values;

    public DBData() {
        this(new JSONObject());
    }

    public DBData(JSONObject values) {
        this.values = values;
    }

    public DBData set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public JSONObject toJson() {
        return values;
    }

    @Override
    public String toString() {
        return values.toJSONString();
    }
}
