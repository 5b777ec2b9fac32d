/*
 * Uploads a batch of local image files to Qiniu storage one at a time, shows a progress HUD, and
 * gives the caller a map from each input key to its public URL. uploadImages resets the shared
 * queue and fetches an upload token from the app's server. upPic then uploads the head of the
 * queue and calls itself again from the completion callback. It stops when the queue is empty or
 * three failures have built up. All state lives on the single shared instance, so starting a new
 * batch clears the queue and results of any batch still running.
 */
package com.pritatec.art.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QNImage {
    private static QNImage instance = null;
    private static QNImageHandler qnImageHandler = null;
    private static Handler mainHandler = null;

    /** 已上传的图片{key:imageUrl} **/
    private Map<String, String> _imageUrlArr = new LinkedHashMap<>();
    /** 待上传队列 **/
    private Map<String, String> _fileMap = new LinkedHashMap<>();
    /** 等待上传队列 **/
    private List<String> _receiveImageKeyArr = new ArrayList<>();

    private KProgressHUD hud;
    private String token = "";

    /**
     * When true, a failed upload is retried instead of being recorded and skipped.
     */
    private boolean isCheckEmpty = false;

    /**
     * Lazily creates the instance together with the main-thread handler used to show and hide the
     * HUD; the handler exists only after the first call.
     */
    public static QNImage shared() {
        if (instance == null) {
            instance = new QNImage();
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return instance;
    }

    /**
     * Failures are counted across the whole batch, not per image; three in total stop it.
     */
    private int upLoadErrorCount = 0;

    public void uploadImages(final Activity activity, final Map<String, String> imageDict, boolean isCheckEmpty, final QNImageHandler imageHandler) {
        if (_imageUrlArr != null) {
            _imageUrlArr.clear();
        }
        qnImageHandler = imageHandler;
        upLoadErrorCount = 0;
        this.isCheckEmpty = isCheckEmpty;
        _receiveImageKeyArr.clear();
        _fileMap.clear();

        _receiveImageKeyArr.addAll(imageDict.keySet());
        _fileMap.putAll(imageDict);

        // The token request must finish first, since every put in upPic uses the token.
        NetTools.shared().post("public.getQiniuToken", null, null, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                // Expects the token under retData.token in the response.
                token = responseObject.getJSONObject("retData").getString("token");
                uploadImageToQiniu(activity, imageDict, imageHandler);
            }

            @Override
            public void onFailure(int statusCode, String messgage) {
                // A token failure is reported only to handlers that also implement
                // QNImageNewHandler. A plain QNImageHandler hears nothing, and no HUD is shown.
                if (imageHandler instanceof QNImageNewHandler) {
                    ((QNImageNewHandler)imageHandler).error("错误码:"+ statusCode+"\n"+messgage);
                }
            }
        });
    }

    private void upPic() {
        // An empty queue ends the batch, at once for an empty imageDict. success then receives
        // every recorded key in the order its upload finished.
        if (_receiveImageKeyArr.isEmpty()) {
            LogUtils.d("上传完毕");
            hiddenHud();
            qnImageHandler.success(_imageUrlArr);
            return;
        }

        // The head stays in the queue until its upload ends, so a retry picks the same image
        // again.
        final String imagekey = _receiveImageKeyArr.get(0);
        final String localPath = _fileMap.get(imagekey);
        File file = new File(localPath);
        // The SDK puts the scheme before qn_up_host: https, unless the setting names http:// itself.
        String upHost = MyApplication.qn_up_host;
        Configuration config = new Configuration.Builder().responseTimeout(30)
                .zone(new FixedZone(new String[]{upHost.replaceFirst("^https?://", "")})).useHttps(!upHost.startsWith("http://")).build();
        UploadManager manager = new UploadManager(config);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The object key is a millisecond timestamp under upload/android/, for example
        // upload/android/ followed by 17 digits.
        String key = "upload/android/" + sdf.format(new Date());
        UploadOptions uploadOptions = new UploadOptions(null, "", true, new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {
                // Overall progress counts out of the number of images times 100. With three images
                // and the second at 50%, it is 1*100+50 = 150 of 300.
                double dd = 100 * v;
                DecimalFormat df = new DecimalFormat("0.00");
                String ss = df.format(dd);
                LogUtils.d("进度 ===" + Double.toString(dd));
                if (hud != null) {
                    hud.setProgress(_imageUrlArr.size() * 100 + (int) dd);
                }
            }
        }, null);
        // 上传
        manager.put(file.getPath(), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                // On success the head is popped and the base URL plus the object key is recorded
                // under the caller's key.
                if (info.isOK()) {
                    LogUtils.e("imageUrl ===" + key);
                    _receiveImageKeyArr.remove(0);
                    _imageUrlArr.put(imagekey, MyApplication.qn_base_url + key);
                } else {
                    LogUtils.e("imageErrorUrl ===" + key);
                    // Without isCheckEmpty, a failure is recorded with an empty URL and the batch
                    // moves on. With it, the counter rises and the same image is tried again.
                    if (!isCheckEmpty) {
                        _receiveImageKeyArr.remove(0);
                        _imageUrlArr.put(imagekey, "");
                    } else {
                        upLoadErrorCount++;
                    }
                }

                LogUtils.d(String.format("已上传数量 %d", _imageUrlArr.size()));

                // After the third failure the HUD closes and success is never called. Only a
                // QNImageNewHandler learns of the stop, with the last status code and error.
                if (upLoadErrorCount >= 3) {
                    //上传失败不再上传
                    LogUtils.d("上传终止");
                    hiddenHud();
                    if (qnImageHandler instanceof QNImageNewHandler) {
                        ((QNImageNewHandler)qnImageHandler).error("错误码:"+ info.statusCode +"\n"+info.error);
                    }

                } else {
                    upPic();
                }
            }
        }, uploadOptions);
    }


    private void uploadImageToQiniu(final Activity activity, final Map<String, String> imageDict, final QNImageHandler imageHandler) {
        // The HUD maximum is 100 per image, matching the scale used in the progress callback.
        showProgressHud(activity, imageDict.size() * 100);

        upPic();
    }

    private void showProgressHud(final Activity activity, final int total) {
        if (activity == null) {
            return;
        }
        // HUD work is posted to the main looper so it runs on the UI thread whichever thread calls
        // in.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any HUD still open from an earlier batch is dismissed before the new one is
                // created.
                if (hud != null) {
                    hud.dismiss();
                    hud = null;
                }
                hud = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                        .setLabel("上传中")
                        .setMaxProgress(total)
                        .show();
            }
        });
    }


    private void hiddenHud() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reference is kept after dismissal; showProgressHud replaces it on the next
                // batch.
                if (hud != null) {
                    hud.dismiss();
                }
            }
        });
    }
}
