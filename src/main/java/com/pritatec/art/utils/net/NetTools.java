/*
 * Sends signed form POST requests to one endpoint with OkHttp and routes the JSON replies back to
 * response handlers on the main thread. post first checks connectivity. When no app id is stored,
 * it registers the app, then replays the original call. It builds mili-* headers plus a signature
 * over headers and parameters, and enqueues the call with MyCallback. MyCallback parses the body
 * with fastjson, reacts to special retCode values (forced logout, permission refresh, brand
 * refresh, place-creation prompt) and otherwise calls onSuccess. The refresh helpers reuse post
 * through the shared instance and throttle themselves with per-instance timestamps.
 */
package com.pritatec.art.utils.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.module.login.LoginActivity;
import com.pritatec.art.utils.ActivityUtils;
import com.pritatec.art.utils.DeviceUuidFactory;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.SPSingleton;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.loadingManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetTools {


    private static NetTools instance;
    private OkHttpClient client;
    private Handler mainHandler;

    /**
     * Creates the instance on the first call and returns the same one afterwards; every helper
     * request in this class goes through it.
     */
    public static NetTools shared() {
        if (instance == null) {
            instance = new NetTools();
        }
        return instance;
    }

    /**
     * Builds one OkHttp client with the logging interceptor set to its BODY level, and a Handler
     * on the main looper that MyCallback uses to deliver results on the UI thread.
     */
    public NetTools() {
        // 可用于检测请求头
        YHttpLoggingInterceptor interceptor = new YHttpLoggingInterceptor();
        interceptor.setLevel(YHttpLoggingInterceptor.Level.BODY);

        //OkHttpClient
        client = new OkHttpClient().newBuilder()
                .addInterceptor(interceptor).build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 普通post请求
     *
     * @param method          请求method
     * @param params          请求param只能传递String到服务器，需要其他内容，请看 imageParams
     * @param imageParams     入参中需要上传的文件参数
     * @param responseHandler IResponseHandler 接口处理返回结果
     */
    public void post(final String method, final Map<String, String> params, final Map<String, String> imageParams, final IResponseHandler responseHandler) {
        // Passes no activity and no loading flag, so every branch below that shows alerts,
        // messages or a loading indicator is skipped for these calls.
        post(null,method, params, imageParams,false, responseHandler);
    }

    /**
     * 需要显示loading的post请求
     *
     * @param baseActivity    baseActivity
     * @param method          请求method
     * @param params          请求param
     * @param imageParams     入参中需要上传的文件参数
     * @param isLoading       是否需要显示loading
     * @param responseHandler IResponseHandler 接口处理返回结果
     */
    public void post(final BaseActivity baseActivity,final String method, final Map<String, String> params, final Map<String, String> imageParams, final boolean isLoading, final IResponseHandler responseHandler) {
        Log.e("OkHttpClient", method + "  params: " + params);

        // Without an active network the call ends here: the handler is not called at all, and only
        // a caller that passed an activity sees the alert.
        if (!isNetworkAvailable(MyApplication.getInstance().getApplicationContext())) {
            if (baseActivity != null) {
                baseActivity.showAlert("网络连接异常，请检查网络设置");
            }
            return;
        }

        String headerMethod = method;

        final FormBody.Builder builder = new FormBody.Builder();
        Map<String, String> m = new HashMap<>();
        Map<String, String> sortM = new HashMap<>();

        // While no app id is stored, any method other than public.appRegister first registers the
        // app, stores the returned appid and then re-enters post with the original arguments;
        // appRegister itself falls through so it can be sent without an id.
        if (StringUtil.isEmpty(MyApplication.getInstance().getAppId())) {//获取没有AppID，则先获取Appid
            if (!method.equals("public.appRegister")) {//非appRegister接口
                // Uses the four-argument overload, so registration runs without an activity or
                // loading indicator; its onFailure is empty, so a failed registration drops the
                // original request without notice.
                post("public.appRegister", null, null, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JSONObject jsonObject = response.getJSONObject("retData");

                        if (jsonObject == null || !jsonObject.containsKey("appid")) {
                            if (baseActivity != null) {
                                baseActivity.showMsg("获取AppId失败");
                            }
                            return;
                        }
                        // An appid that is present but empty is treated like a missing one, and
                        // the original request is abandoned.
                        String appID = jsonObject.getString("appid");
                        if (appID.equals("")) {
                            if (baseActivity != null) {
                                baseActivity.showMsg("获取AppId为空");
                            }
                            return;
                        }
                        // The replay runs only after the id is stored, so the second pass skips
                        // this bootstrap block and signs with the new id.
                        MyApplication.getInstance().setAppId(appID);
                        //successful
                        //对原始接口再执行一次post
                        post(baseActivity,method, params, imageParams, isLoading, responseHandler);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
                return;
            }
        }

        // Every method goes to the same base_public_url; calls are told apart by the mili-method
        // header, not by the path.
        Request.Builder rBuilder = new Request.Builder().url(MyApplication.base_public_url);
        //获取当前版本
        String version = "";
        // versionName feeds the mili-appversion header and, for appRegister, the clientVersion
        // field; it stays empty if the package lookup fails.
        try {
            version = MyApplication.getInstance().getApplicationContext().getPackageManager().
                    getPackageInfo(MyApplication.getInstance().getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        m.put("mili-method", headerMethod);
        m.put("mili-platform", "APP_ANDROID");
        m.put("mili-appid", MyApplication.getInstance().getAppId());
        m.put("mili-deviceid", getUUID());
        // Spaces are removed from the model name, e.g. "AB 12" becomes "AB12".
        m.put("mili-devicename", Build.MODEL.replace(" ", ""));
        m.put("mili-appversion", version);
        m.put("mili-androidversion", Build.VERSION.RELEASE);
        m.put("mili-devicebrand", Build.BRAND);
        m.put("mili-operateuserid", MyApplication.getUserId_2());
        m.put("mili-placeid", MyApplication.getPlaceValue("id"));
        m.put("mili-brandid", MyApplication.getBrandValue("brandId"));
        m.put("mili-logintoken", MyApplication.getUserValue("loginToken"));

        //其他对app的信息
        if (method.equals("public.appRegister")) {
            builder.add("vendor", "Android");
            builder.add("clientVersion", version);
            builder.add("ip", "");

            m.put("vendor", "Android");
            m.put("clientVersion", version);
            m.put("ip", "");
        }
        // Header values are trimmed into sortM for signing, while the untrimmed values stay in m
        // and are the ones sent as headers.
        for (Map.Entry<String, String> item : m.entrySet()) {
            sortM.put(item.getKey(), item.getValue().trim());
        }

        // Entries with a null value are skipped entirely, neither sent nor signed; a parameter
        // whose key matches a header key overwrites that value in sortM.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                if (item.getValue() != null) {
                    builder.add(item.getKey(), item.getValue().trim());
                    sortM.put(item.getKey(), item.getValue().trim());
                }
            }
        }
        // The sign is the uppercase-hex MD5 of app_key + sorted key=value string + app_key. It is
        // added to m only after sortM is built, so it never covers itself. Example: sortM {b=2,
        // a=1} gives MD5(app_key + "a=1&b=2" + app_key).
        m.put("mili-sign", MD5(MyApplication.app_key + getMapToString(sortM) + MyApplication.app_key));

        // Values are URL-encoded as UTF-8 after signing, so the signature covers raw values while
        // the wire carries encoded ones; OkHttp rejects non-ASCII header values, which this
        // encoding avoids.
        for (Map.Entry<String, String> item : m.entrySet()) {
            try {
                rBuilder.addHeader(item.getKey(), URLEncoder.encode(item.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String mRequestURL = MyApplication.base_public_url;

        Request request = rBuilder
                .post(builder.build())
                .build();

        // The loading indicator appears only on request, but MyCallback hides it on every response
        // and failure regardless of isLoading.
        if (isLoading) {
            loadingManager.loadingManager(baseActivity, true);
        }

        // The call runs asynchronously; MyCallback receives the main-thread handler so handler
        // callbacks are posted back to the UI thread.
        client.newCall(request).enqueue(new MyCallback(mainHandler, responseHandler, method, baseActivity));
    }

    /**
     * Bridges OkHttp's worker-thread callback to IResponseHandler: it hides loading, interprets
     * the errCode/retCode envelope, and forwards results through the stored Handler.
     */
    private class MyCallback implements Callback {

        private Handler mHandler;
        private IResponseHandler mResponseHandler;
        private String mMethod;
        private BaseActivity mBaseActivity;

        public MyCallback(Handler handler, IResponseHandler responseHandler, String method, BaseActivity baseActivity) {
            mHandler = handler;
            mResponseHandler = responseHandler;
            mMethod = method;
            mBaseActivity = baseActivity;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Transport failures such as no connection, timeout or a cancelled call all reach the
            // handler as status 0 with an empty message.
            loadingManager.loadingManager(mBaseActivity, false);

            // The direct branch would run on OkHttp's callback thread; NetTools always passes
            // mainHandler, so delivery is posted to the main thread.
            if (mHandler == null) {
                mResponseHandler.onFailure(0, "");
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mResponseHandler.onFailure(0, "");
                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            //loading
            loadingManager.loadingManager(mBaseActivity, false);

            // A non-2xx HTTP status only shows the response description to an activity; the
            // handler receives neither onSuccess nor onFailure.
            if (!response.isSuccessful()) {//请求失败，只提示信息
                if (mBaseActivity != null) {
                    mBaseActivity.showMsg(response.toString());
                }
                return;
            }

            if (response.isSuccessful()) {
                // A response body can be consumed only once; string() reads it fully, and the
                // parsed msg is what the handler later receives.
                String body = response.body().string();

                try {

                    final JSONObject msg = JSONObject.parseObject(body);

                    // errCode and retCode are separate fields: a non-200 errCode with a non-empty
                    // errMsg raises an alert, but processing of retCode continues below.
                    if (mBaseActivity != null) {
                        if (!msg.getString("errCode").equals("200") &&
                                msg.containsKey("errMsg") && !msg.getString("errMsg").isEmpty()) {
                            final String text = msg.getString("errMsg");
                            mBaseActivity.showAlert(text);
                        }
                    }
                    // retCode 500 forces a logout unless the foreground activity is already
                    // LoginActivity; either way the handler is not called. This branch needs an
                    // activity, so calls without one fall through.
                    if (mBaseActivity != null && msg.getString("retCode").equals("500")) {//强制退出
                        if (!ActivityUtils.getInstance().getCurrentActivity().getClass().equals(LoginActivity.class)) {
                            String text = msg.getString("retMsg");
                            if (!text.isEmpty()) {
                                mBaseActivity.showMsg(text);

                            }
                            mBaseActivity.Logout();
                        }
                        return;
                    }

                    // Replies lacking either retCode or retData end here without notice, so every
                    // later branch and onSuccess can assume both keys exist.
                    if (!msg.containsKey("retCode") || !msg.containsKey("retData")) {
                        return;
                    }

                    // Codes 600 and 700 start background refreshes of place permissions and brand
                    // data instead of delivering the reply; both helpers allow at most one request
                    // per 10 seconds.
                    if (msg.getString("retCode").equals("600")) {//更新权限
                        requestUpdatePower(mBaseActivity);
                        return;
                    }
                    if (msg.getString("retCode").equals("700")) {//更新场馆信息
                        requestBrandMsg(mBaseActivity);
                        return;
                    }

                    // 290 opens the create-place prompt through runOnUiThread because onResponse
                    // runs on a worker thread; nothing is shown when the activity is finishing.
                    if (msg.getString("retCode").equals("290")) {//自动弹创建馆
                        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.getInstance().showCareatePlace(MyApplication.getBrandValue("brandName"), msg.getString("retMsg"));
                                }
                            });
                        }
                        return;
                    }

                    // After the special codes, retMsg is shown with showAlert for any other
                    // non-200 code and with showMsg for 200, and the reply then still reaches the
                    // handler.
                    if (mBaseActivity != null) {
                        if (!msg.getString("retCode").equals("200") &&
                                msg.containsKey("retMsg") && !msg.getString("retMsg").isEmpty()) {
                            final String text = msg.getString("retMsg");
                            mBaseActivity.showAlert(text);
                        } else if (mBaseActivity != null && msg.getString("retCode").equals("200") &&
                                msg.containsKey("retMsg") && !msg.getString("retMsg").isEmpty()) {
                            final String text = msg.getString("retMsg");
                            mBaseActivity.showMsg(text);
                        }
                    }

                    // Only FastResponseHandler instances are given the parsed fastjson object; the
                    // posted Runnable captures the final response and msg.
                    if (mResponseHandler instanceof FastResponseHandler) {
                        if (mHandler == null) {
                            ((FastResponseHandler) mResponseHandler).onSuccess(response.code(), msg);
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((FastResponseHandler) mResponseHandler).onSuccess(response.code(), msg);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the envelope, such as a body that is not JSON,
                    // is reported through CrashReport and shown with the request's mili-method;
                    // the handler is not notified.
                    CrashReport.postCatchedException(e);

                    if (mBaseActivity != null) {
                        mBaseActivity.showAlert("系统解析异常：请联系管理人员" + "\n" + call.request().header("mili-method") + "\n" + e.getLocalizedMessage());
                    }
                }
            }
        }

    }

    // String串转换MD5方法
    public static String MD5(String s) {
        // Lookup table giving one uppercase hex digit for each 4-bit nibble.
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            // Hashes the UTF-8 bytes of s and writes each of the 16 digest bytes as two hex
            // characters, giving a 32-character string.
            byte[] btInput = s.getBytes("utf-8");
            /** 获得MD5摘要算法的 MessageDigest 对象 */
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            /** 使用指定的字节更新摘要 */
            mdInst.update(btInput);
            /** 获得密文 */
            byte[] md = mdInst.digest();
            /** 把密文转换成十六进制的字符串形式 */
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            // byte0 is sign-extended to int, so masking after >>> 4 keeps just the high nibble:
            // 0xA3 (-93) becomes 0xFFFFFFA3, >>> 4 & 0xf gives 0xA, and & 0xf gives 0x3, writing
            // "A3".
            for (byte byte0 : md) {
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            LogUtils.w("md5加密失败", e);
            // On failure the result is an empty string instead of an exception, and post then
            // signs with that empty value.
            return "";
        }
    }

    //Map转String
    public static String getMapToString(Map<String, String> map) {
        // Keys are sorted in case-sensitive natural order, so the string does not depend on
        // HashMap order and "Z" sorts before "a". Example: {b=" 2", a="1"} gives "a=1&b=2"; an
        // empty map gives "".
        Set<String> keySet = map.keySet();
        //将set集合转换为数组
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        //给数组排序
        Arrays.sort(keyArray);
        //因为String拼接效率会很低的，所以转用StringBuilder
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArray.length; i++) {
            // String.valueOf turns a null value into "null" instead of throwing.
            sb.append(keyArray[i]).append("=").append(String.valueOf(map.get(keyArray[i])).trim());
            if (i != keyArray.length - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    //上传jpush_token
    public static void requestRegisterJpushId() {

        String puserId = MyApplication.getUserId_2();

        // Nothing is sent until both a push token and a user id exist; clearing jpush_token on a
        // 200 reply keeps the same token from being uploaded again.
        if (StringUtil.isEmpty(MyApplication.jpush_token)) return;
        if (puserId.equals("")) return;

        final Map<String, String> params = new HashMap<>();
        params.put("pushToken", MyApplication.jpush_token);
        params.put("puserId", MyApplication.getUserId_2());
        NetTools.shared().post(null, "public.appUpdate", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    MyApplication.jpush_token = "";
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Start times of the last permission and brand refreshes; they are set before the request goes
     * out, so even a failing refresh blocks the next one for 10 seconds.
     */
    private Date updatePowerDate;
    private Date updateBrandMsgDate;

    /**
     * Example: a 600 reply at t=0 sends the request, one at t=4 s is skipped, and one at t=12 s
     * sends again. The request carries no activity, so no loading or alerts appear; a transport
     * failure logs out the activity that received the 600.
     */
    private void requestUpdatePower(final BaseActivity baseActivity) {
        //10s内多次请求只执行一次
        if (updatePowerDate != null && (new Date().getTime() - updatePowerDate.getTime()) < 10000) {
            LogUtils.d("update power 时间不足10s");
            return;
        }
        updatePowerDate = new Date();

        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("isUpdatePower", "1");
        NetTools.shared().post(null, "place.getPlaceDetail", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    // retData is re-parsed from its string form into a PlaceBean and passed to
                    // savePlace.
                    MyApplication.savePlace(JSON.parseObject(response.getString("retData"), PlaceBean.class));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (baseActivity != null) {
                    baseActivity.Logout();
                }
            }
        });
    }

    /**
     * Uses the same 10-second throttle as requestUpdatePower, but shows loading on the given
     * activity, and its reply goes through the normal alert handling.
     */
    private void requestBrandMsg(final BaseActivity baseActivity) {
        //10s内多次请求只执行一次
        if (updateBrandMsgDate != null && (new Date().getTime() - updateBrandMsgDate.getTime()) < 10000) {
            LogUtils.d("update brand 时间不足10s");
            return;
        }
        updateBrandMsgDate = new Date();

        Map<String, String> params = new HashMap<>();
        params.put("puserId", MyApplication.getUserId_2());
        params.put("isUpdateBrand", "1");
        shared().post(baseActivity, "place.getSelfHavePlaces", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (!response.getString("retCode").equals("200"))
                    return;

                // retData is read as an array of brands; only the one whose brandId matches the
                // currently saved brand is passed to saveBrand, and the rest are ignored.
                String brandString = response.getJSONArray("retData").toJSONString();
                List<BrandBean> brandBeans = JSONObject.parseArray(brandString, BrandBean.class);
                if (brandBeans != null && brandBeans.size() > 0) {
                    for (BrandBean item : brandBeans) {
                        if (item.brandId.equals(MyApplication.getBrand().brandId)) {
                            MyApplication.saveBrand(item);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (baseActivity != null) {
                    baseActivity.Logout();
                }
            }
        });
    }


    /**
     * Returns an empty id until SPSingleton holds a non-empty key_first_open; after that it
     * returns the device UUID cut to at most 32 characters, so a 36-character value keeps its
     * first 32, or an empty string if the lookup throws.
     */
    private String getUUID() {
        if (SPSingleton.get().getString("key_first_open", "").equals("")) {
            return "";
        }
        try {
            String duuid = "";
            duuid += DeviceUuidFactory.getDeviceUuid(MyApplication.getInstance().getApplicationContext());
            if (!StringUtil.isEmpty(duuid)) {
                if (duuid.length() > 32) {
                    duuid = duuid.substring(0, 32);
                }
            }
            return duuid;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * True only when the system reports an active network that is available; a missing
     * ConnectivityManager counts as offline.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        } else {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }
    }
}
