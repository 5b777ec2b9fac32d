/*
 * Uploads and records click statistics kept in the local "click_data" table. insertLog keeps one
 * row per key and date and raises its count on each call. upClickLog reads up to 500 rows and
 * posts them to "public.reportClick" through requestSubmitLog, but only when a brand id is
 * present. Rows are deleted only after the server answers with retCode "200", so rows from a
 * failed upload stay for a later call.
 */
package com.pritatec.art.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.AppClickBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLogUtil {

    /**
     * Every query, insert, update and delete in this class uses this table, so changing the name
     * orphans rows already stored.
     */
    static String tableName = "click_data";
    /**
     * Largest number of rows sent in one upload, always read from offset 0.
     */
    static int limit = 500;

    static boolean upLogFail;
    public static void upClickLog(){

        LogUtils.d( "==========upClickLog准备" );

        // Without a brand id nothing is read or sent, and rows keep piling up until one exists.
        String brandId = MyApplication.getBrandValue("brandId");
        if (StringUtil.isEmpty(brandId)) {
            return;
        }

        searchData();
    }
    private static void searchData() {

        try {
            List<DBData> rows = DB.getTable(tableName).limit(0,limit).find();

            if(rows.size() == 0){
                return;
            }

            // Turns the rows' string form into beans, so each bean's id carries the row's _id used
            // later for deletion.
            List<AppClickBean> array = JSON.parseArray(rows.toString(), AppClickBean.class);
            if(array.size() > 0){
                requestSubmitLog( array );
            }
        }catch (Exception exception){
            LogUtils.d( "=========== AppLogUtil searchData 异常" );
        }
    }
    public static void requestSubmitLog(final List<AppClickBean> arr){

        Map<String,String> submitMap = new HashMap<>();
        submitMap.put("clicks",JSON.toJSONString(arr));
        submitMap.put("operateuserid",JSON.toJSONString(arr));
        // These ids come from the current login at send time, not from the rows.
        submitMap.put("brandid", MyApplication.getLoginBrandValue("brandId"));
        submitMap.put("placeid", MyApplication.getLoginPlaceValue("id"));
        submitMap.put("operateuserid", MyApplication.getLoginBrandValue("employeId"));

        NetTools.shared().post(null, "public.reportClick", submitMap, null, true,new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") ){

                    // Deletes exactly the rows that were sent, by _id, so rows inserted during the
                    // request survive for the next upload.
                    for (AppClickBean clickBean :arr) {

                        DB.getTable(tableName).whereEqual("_id",Integer.valueOf(clickBean.id)).delete();
                    }
                }else{

                    // Failure leaves the rows in place; only this flag records it.
                    upLogFail = true;
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                upLogFail = true;
            }
        });
    }

    public static void insertLog(String name,String key,boolean pay){

        try {
            String dateNow = DateUtil.getNowDateStr();

            // Looks for an existing row with the same key on today's date; each new date starts a
            // new row.
            List<DBData> rows = DB.getTable(tableName).whereEqual("key", key).whereEqual("time",dateNow).find();
            String vip = "0";
            if(pay){
                vip = "1";
            }
            if(rows == null || rows.size()==0){

                // First click of the day for this key is stored with count 1.
                DB.getTable(tableName).add(
                        new DBData().set("name",name).set("key",key).set("time",dateNow).set("count",1).set("vip",vip)
                );
            }else {

                // Later clicks update the first matching row, raising count and keeping the
                // original vip flag. For example, a stored count of 2 becomes 3.
                DBData rowData = rows.get(0);
                AppClickBean clickBean = JSON.parseObject(rowData.toString(), AppClickBean.class);
                DB.getTable(tableName).update(rowData.set("count",Integer.valueOf(clickBean.count) + 1));
            }
        }catch (Exception exception){

            LogUtils.d( "============ AppLogUtil insertLog 异常" );
        }

    }
}
