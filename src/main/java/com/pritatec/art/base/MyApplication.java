/*
 * Starts the app and holds its process-wide state. onCreate sets the static app instance and opens
 * mmkv. It records the resumed activity for dialogs, reads the API and upload settings from
 * assets/api.properties, then picks the test or production url. Every static session helper
 * reaches mmkv through app, so none of them works before onCreate has run. User, brand and place
 * are stored as JSON strings: getters parse the whole record on every call, and setBrandValue
 * reads, changes and rewrites it. saveBrand and savePlace also write login copies, which clearData
 * and clearPlace leave behind. The dialog helpers draw on whichever activity ActivityUtils last
 * recorded and do nothing when there is none.
 */
package com.pritatec.art.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.config.BrandStatus;
import com.pritatec.art.config.PowerConfig;
import com.pritatec.art.config.SpConfig;
import com.pritatec.art.customview.UpLoadDialog;
import com.pritatec.art.customview.VipView;
import com.pritatec.art.utils.ActivityUtils;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.SPSingleton;
import com.pritatec.art.utils.StringUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Application of the app and its session store. The login user, the current brand and place are
 * kept as JSON in mmkv (SpConfig keys) and read field by field; a missing value reads as "".
 */
public class MyApplication extends Application {

    /**
     * Set first thing in onCreate. Every static helper below dereferences it, so calling one
     * before the Application exists throws a NullPointerException.
     */
    public static MyApplication app;

    /**
     * The API url NetTools posts to and the key it signs with. Both come from
     * assets/api.properties; the url follows the test/production switch.
     */
    public static String base_public_url = "";
    public static String app_key = "";
    /**
     * Where utils/QNImage puts uploaded files (host[:port][/path], posted to over https by the
     * qiniu SDK, over http if it starts with http://) and the url the stored files are served
     * under; from assets/api.properties.
     */
    public static String qn_up_host = "";
    public static String qn_base_url = "";
    /**
     * Apk url for the update dialog of a push message. Nothing supplies one, so the dialog falls
     * back to its own download url.
     */
    public static String msg_down_url;
    public static String jpush_token = "";
    /**
     * Set after the place or brand is edited, so the place screen reloads the saved place.
     */
    public static boolean needUpdateHomePlaceMsg = false;

    /**
     * Names shown for the three course types: 1 group, 3 small class, 2 one-to-one (coach).
     */
    public static String courseNamePublic = "团课";
    public static String courseNameSmall = "小班课";
    public static String courseNameCoach = "私教";

    /**
     * The default MMKV instance, usable only after MMKV.initialize in onCreate. It holds the
     * session JSON, the app id, the guide version, and the poster and rating records.
     */
    public MMKV mmkv;
    /**
     * True when the brand still has to bind its payment account (brand.payCheckStatus).
     */
    public boolean need_brand_bind_pay = false;

    /**
     * Both are filled by loadApiSettings and kept so that switchTestEvn can change base_public_url
     * later without reading the asset again.
     */
    private static String publicUrl = "";
    private static String testUrl = "";

    /**
     * KEY_EVA_TYPE is non-empty once the user has rated or refused. KEY_EVA_NEXT_DATE holds a
     * yyyy-MM-dd date before which the rating prompt stays hidden.
     */
    private static final String KEY_EVA_TYPE = "key_eva_type";
    private static final String KEY_EVA_NEXT_DATE = "key_eva_next_date";

    /**
     * The pull-to-refresh header and load-more footer of every SmartRefreshLayout (the layouts name
     * none): without them a refresh or a load-more never finishes and the list takes no other.
     */
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // MMKV must be initialised before defaultMMKV is asked for, and the url choice at the end
        // of onCreate reads from that instance.
        MMKV.initialize(this);
        mmkv = MMKV.defaultMMKV();
        Utils.init(this);
        // Only onActivityResumed does anything. The activity that came to the front last becomes
        // the one that upLoadSetMsg, showVipMsg and showCareatePlace draw on.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // NetTools and the push receiver show their dialogs on this activity.
                ActivityUtils.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Must run before the next line, which chooses between testUrl and publicUrl. If the asset
        // cannot be read, both stay "" and so does base_public_url.
        loadApiSettings();
        // key_app_is_test defaults to false, so a fresh install uses the production url.
        base_public_url = mmkv.decodeBool(SpConfig.KEY_APP_IS_TEST, false) ? testUrl : publicUrl;
    }

    public static MyApplication getInstance() {
        return app;
    }

    private void loadApiSettings() {
        Properties settings = new Properties();
        // try-with-resources closes the asset stream. A UTF-8 reader is used because
        // Properties.load on a raw InputStream reads ISO-8859-1. An IOException is only logged,
        // and any key not read by then falls back to "" below.
        try (InputStream in = getAssets().open("api.properties")) {
            settings.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            LogUtils.e("api.properties: " + e);
        }
        publicUrl = settings.getProperty("base_public_url", "");
        testUrl = settings.getProperty("base_test_url", "");
        app_key = settings.getProperty("app_key", "");
        qn_up_host = settings.getProperty("qn_up_host", "");
        qn_base_url = settings.getProperty("qn_base_url", "");
    }

    /**
     * Points the API at the test or the production server, as the stored key_app_is_test says.
     * The app id was registered with the other server, so it is dropped and fetched again.
     */
    public void switchTestEvn() {
        // Same choice as in onCreate. base_public_url is otherwise fixed at startup, so this must
        // be called after key_app_is_test changes.
        base_public_url = mmkv.decodeBool(SpConfig.KEY_APP_IS_TEST, false) ? testUrl : publicUrl;
        mmkv.removeValueForKey(SpConfig.KEY_APP_ID);
    }

    /**
     * Runs when the privacy agreement is accepted. Push, crash reporting and analytics may only
     * start after it; here they are host services without a client to start (see stubs/README).
     */
    public void initAppConfigAfterAgreePricy() {
        LogUtils.d("privacy agreement accepted");
    }

    public String getAppId() {
        // "" until setAppId stores one, and "" again after switchTestEvn removes it.
        return mmkv.decodeString(SpConfig.KEY_APP_ID, "");
    }

    public void setAppId(String appId) {
        mmkv.encode(SpConfig.KEY_APP_ID, appId);
    }

    /**
     * Update check. The update service is a host service this build has no access to, so no newer
     * version is ever found and nothing is shown.
     */
    public void getUpdateMsg() {
        LogUtils.d("update check: no update service");
    }

    /**
     * Shows the update dialog on the current screen, once: closing it clears the mark that
     * ActivityUtils keeps.
     */
    public void upLoadSetMsg(String title, String content, boolean isForceUpdate, String downUrl, String apkUrl) {
        BaseActivity activity = ActivityUtils.getInstance().getCurrentActivity();
        // Nothing is shown when no activity has been resumed yet, or while an earlier update
        // dialog is still marked. The mark is set before show, so a second call while the first
        // dialog is open returns here.
        if (activity == null || ActivityUtils.getInstance().getUpdateViewActivity() != null) {
            return;
        }
        UpLoadDialog dialog = new UpLoadDialog(activity);
        dialog.setData(title, content, isForceUpdate, downUrl, apkUrl);
        ActivityUtils.getInstance().setUpdateViewActivity(activity);
        dialog.show();
    }

    /**
     * Prompt that the feature needs a VIP brand, on the current screen.
     */
    public void showVipMsg(String title) {
        BaseActivity activity = ActivityUtils.getInstance().getCurrentActivity();
        // Skipped silently when no activity has been resumed yet, as in showCareatePlace.
        if (activity != null) {
            new VipView(activity).showData(title);
        }
    }

    /**
     * Prompt to create a place (retCode 290), with the server's message.
     */
    public void showCareatePlace(String brandName, String msg) {
        BaseActivity activity = ActivityUtils.getInstance().getCurrentActivity();
        if (activity != null) {
            new VipView(activity).showAddPlace(brandName, msg);
        }
    }

    public void exitApp() {
        // Every activity is finished first so none is left on the back stack. The process is then
        // killed, so the next launch starts a fresh process and runs onCreate again.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }

    /*********************************  session     ***********************************************/

    private static JSONObject readJson(String storeKey) {
        // A missing or empty entry gives an empty object, so callers can always call getString or
        // getJSONArray on the result. Each call parses the stored string again; nothing is cached.
        String json = app.mmkv.decodeString(storeKey, "");
        if (StringUtil.isEmpty(json)) {
            return new JSONObject();
        }
        return JSON.parseObject(json);
    }

    private static String readValue(String storeKey, String key) {
        String value = readJson(storeKey).getString(key);
        // Missing fields, and fields stored as JSON null, read as "", so callers compare without
        // null checks. For example, isSuper on a place without isSuper gets "" and returns false.
        return value == null ? "" : value;
    }

    public static String getUserValue(String key) {
        return readValue(SpConfig.KYE_USER, key);
    }

    /**
     * Id of the logged-in user (puserId), sent as mili-operateuserid.
     */
    public static String getUserId_2() {
        return getUserValue("id");
    }

    /**
     * The saved brand, null before one is saved.
     */
    public static BrandBean getBrand() {
        String json = app.mmkv.decodeString(SpConfig.KEY_BRAND, "");
        // Maps the whole brand record onto BrandBean, whereas getBrandValue reads a single field
        // of the same JSON.
        return StringUtil.isEmpty(json) ? null : JSON.parseObject(json, BrandBean.class);
    }

    public static String getBrandValue(String key) {
        return readValue(SpConfig.KEY_BRAND, key);
    }

    public static void setBrandValue(String key, String value) {
        // Read, change and write of the whole record. With no brand saved it starts from an empty
        // object, so the stored brand then holds only this one key. The login copy under
        // KEY_LOGIN_BRAND is not changed.
        JSONObject brand = readJson(SpConfig.KEY_BRAND);
        brand.put(key, value);
        app.mmkv.encode(SpConfig.KEY_BRAND, brand.toJSONString());
    }

    /**
     * Also kept as the login brand, which logout leaves in place for the click-log upload.
     */
    public static void saveBrand(BrandBean brand) {
        String json = JSON.toJSONString(brand);
        app.mmkv.encode(SpConfig.KEY_BRAND, json);
        app.mmkv.encode(SpConfig.KEY_LOGIN_BRAND, json);
    }

    public static String getPlaceValue(String key) {
        return readValue(SpConfig.KEY_PLACE, key);
    }

    /**
     * The saved place's id, "" before one is saved.
     */
    public static String getPlaceId() {
        // Read from its own key rather than by parsing the place JSON. savePlace and clearPlace
        // keep the two keys in step.
        return app.mmkv.decodeString(SpConfig.KEY_PLACE_ID, "");
    }

    /**
     * Also kept as the login place, which logout leaves in place for the click-log upload.
     */
    public static void savePlace(PlaceBean place) {
        String json = JSON.toJSONString(place);
        app.mmkv.encode(SpConfig.KEY_PLACE, json);
        // A place without an id stores "" rather than null, so getPlaceId keeps returning "" for
        // no place.
        app.mmkv.encode(SpConfig.KEY_PLACE_ID, place.id == null ? "" : place.id);
        app.mmkv.encode(SpConfig.KEY_LOGIN_PLACE, json);
    }

    public static void clearPlace() {
        // Removes only the current place and its id. KEY_LOGIN_PLACE survives, as KEY_LOGIN_BRAND
        // does in clearData.
        app.mmkv.removeValueForKey(SpConfig.KEY_PLACE);
        app.mmkv.removeValueForKey(SpConfig.KEY_PLACE_ID);
    }

    /**
     * Logs the session out: user, brand, the test-login flag and place are removed.
     */
    public static void clearData() {
        // KEY_APP_ID, the login copies, and the guide, poster and rating records are not removed,
        // so they outlive a logout.
        app.mmkv.removeValueForKey(SpConfig.KYE_USER);
        app.mmkv.removeValueForKey(SpConfig.KEY_BRAND);
        // The test-login flag lives in SPSingleton, not mmkv, so it is reset there; isTestShop
        // reads the same store.
        SPSingleton.get().putBoolean(SpConfig.KEY_TEST_LOGIN, false);
        clearPlace();
    }

    public static String getLoginBrandValue(String key) {
        return readValue(SpConfig.KEY_LOGIN_BRAND, key);
    }

    public static String getLoginPlaceValue(String key) {
        return readValue(SpConfig.KEY_LOGIN_PLACE, key);
    }

    /**
     * Whether the saved place's power list holds the key.
     */
    public static boolean placeHasPower(String key) {
        // With no place saved, or a place without a power array, there are no powers. contains
        // compares stored elements by equals, so a key only matches an element stored as the same
        // string.
        JSONArray power = readJson(SpConfig.KEY_PLACE).getJSONArray("power");
        return power != null && power.contains(key);
    }

    /**
     * The user is super administrator of the saved place.
     */
    public static boolean isSuper() {
        return "1".equals(getPlaceValue("isSuper"));
    }

    /**
     * VIP brands have brandLevel "2".
     */
    public static boolean isVipShop() {
        return "2".equals(getBrandValue(PowerConfig.Key_isVip));
    }

    /**
     * The brand has its WeChat mini program open (mpLevel "1").
     */
    public static boolean isOpenMP() {
        return "1".equals(getBrandValue("mpLevel"));
    }

    /**
     * The saved brand is a franchise (isFranchise "1"), as PayCardActivity saves it.
     */
    public static boolean isFranchiseShop() {
        return "1".equals(getBrandValue(PowerConfig.Key_isFranchise));
    }

    /**
     * Logged in with the test account (key_test_login, set at login and by the demo login, cleared with the session).
     */
    public static boolean isTestShop() {
        return SPSingleton.get().getBoolean(SpConfig.KEY_TEST_LOGIN, false);
    }

    /**
     * The brand is not verified yet, or its verification failed.
     */
    public static boolean brandNeedVerification() {
        // Any other status, including "" when no brand is saved, counts as not needing
        // verification.
        String status = getBrandValue("status");
        return BrandStatus.needUp.equals(status) || BrandStatus.failed.equals(status);
    }

    public static boolean isApkInDebug() {
        // True when the installed package carries FLAG_DEBUGGABLE, as debug builds do.
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px. Adding 0.5
        // before the cast rounds correctly only for non-negative dp.
        return (int) (dp * app.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Records the app version whose guide pages have been seen.
     */
    public static void saveGuideVersion() {
        try {
            // The versionName of the installed package. A NameNotFoundException is only logged,
            // and the stored version stays as it was.
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            app.mmkv.encode(SpConfig.KEY_GUIDE_VERSION, version);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Whether the home poster was shown before. The first call for an id records it, so each
     * poster is offered once.
     */
    public static boolean getHomeBannerHadShow(String posterId) {
        // Ids seen so far are kept as a JSON array string, "[]" when none. A first call with "p1"
        // stores ["p1"] and returns false; a second call with "p1" returns true. The list only
        // grows.
        JSONArray shown = JSON.parseArray(app.mmkv.decodeString(SpConfig.KEY_HOME_POSTER, "[]"));
        if (shown.contains(posterId)) {
            return true;
        }
        shown.add(posterId);
        app.mmkv.encode(SpConfig.KEY_HOME_POSTER, shown.toJSONString());
        return false;
    }

    /**
     * The rating prompt may show: the user has neither rated nor refused, and any "later" date
     * has come.
     */
    public static boolean getAllowEva() {
        // Any stored answer, "true" or "false", ends the prompt for good.
        if (!StringUtil.isEmpty(app.mmkv.decodeString(KEY_EVA_TYPE, ""))) {
            return false;
        }
        String nextDate = app.mmkv.decodeString(KEY_EVA_NEXT_DATE, "");
        // With no later date saved the prompt may show at once. Otherwise today's date string is
        // compared with the saved one through DateUtil.compareDate.
        return StringUtil.isEmpty(nextDate) || DateUtil.compareDate(DateUtil.getNowDateStr(), nextDate);
    }

    /**
     * "Later": ask again in 7 days.
     */
    public static void saveNextEvaDate() {
        // The new date replaces any earlier one, so each "later" restarts the seven days.
        app.mmkv.encode(KEY_EVA_NEXT_DATE, DateUtil.getNextDay("yyyy-MM-dd", 7));
    }

    /**
     * The user rated (true) or refused (false); either way the prompt does not show again.
     */
    public static void saveEvaType(boolean rated) {
        // Stored as "true" or "false". getAllowEva only checks that something is stored, so both
        // values block the prompt.
        app.mmkv.encode(KEY_EVA_TYPE, String.valueOf(rated));
    }
}
