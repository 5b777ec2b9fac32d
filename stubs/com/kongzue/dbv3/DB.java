// Stand-in for kongzue dbv3 (com.kongzue.dbv3), not served here (Robolectric's SQLite does not run on Arm):
// tables of rows kept as JSON in the application's SharedPreferences, each row numbered by "_id".
package com.kongzue.dbv3;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dbv3.data.DBData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DB {
    private static final String ID = "_id";

    public static Table getTable(String tableName) {
        return new Table(tableName);
    }

    /** The app never initialises the store, so it is opened on the running application. */
    private static SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("kongzue_dbv3", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    /** A query on one table: the equal-conditions and limit set so far, then an operation. */
    public static class Table {
        private final String name;
        private final Map<String, Object> conditions = new LinkedHashMap<>();
        private int start;
        private int count = Integer.MAX_VALUE;

        Table(String name) {
            this.name = name;
        }

        public Table whereEqual(String key, Object value) {
            conditions.put(key, value);
            return this;
        }

        /** Skips start matching rows and returns at most count. */
        public Table limit(int start, int count) {
            this.start = start;
            this.count = count;
            return this;
        }

        public List<DBData> find() {
            synchronized (DB.class) {
                List<DBData> found = new ArrayList<>();
                int skipped = 0;
                for (Object row : rows()) {
                    if (found.size() < count && matches((JSONObject) row) && skipped++ >= start) {
                        found.add(new DBData((JSONObject) row));
                    }
                }
                return found;
            }
        }

        public boolean add(DBData data) {
            synchronized (DB.class) {
                JSONArray rows = rows();
                int id = prefs().getInt(name + "#nextId", 1);
                JSONObject row = data.toJson().clone();
                row.put(ID, id);
                data.set(ID, id);
                rows.add(row);
                prefs().edit().putInt(name + "#nextId", id + 1).apply();
                save(rows);
                return true;
            }
        }

        /** Replaces the stored row that has the same _id. */
        public boolean update(DBData data) {
            synchronized (DB.class) {
                JSONArray rows = rows();
                for (int i = 0; i < rows.size(); i++) {
                    if (same(rows.getJSONObject(i).get(ID), data.get(ID))) {
                        rows.set(i, data.toJson().clone());
                        save(rows);
                        return true;
                    }
                }
                return false;
            }
        }

        public boolean delete() {
            synchronized (DB.class) {
                JSONArray rows = rows();
                boolean removed = rows.removeIf(row -> matches((JSONObject) row));
                save(rows);
                return removed;
            }
        }

        private boolean matches(JSONObject row) {
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                if (!same(row.get(condition.getKey()), condition.getValue())) {
                    return false;
                }
            }
            return true;
        }

        private static boolean same(Object stored, Object wanted) {
            return stored != null && wanted != null && String.valueOf(stored).equals(String.valueOf(wanted));
        }

        private JSONArray rows() {
            JSONArray rows = JSON.parseArray(prefs().getString(name, "[]"));
            return rows == null ? new JSONArray() : rows;
        }

        private void save(JSONArray rows) {
            prefs().edit().putString(name, rows.toJSONString()).apply();
        }
    }
}
