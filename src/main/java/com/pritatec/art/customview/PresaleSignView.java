/*
 * Shows a non-cancelable dialog with a QR image for an ActivityBean through one shared instance.
 * setData stores the Activity, builds the dialog and its views in initData, then calls showData.
 * showData hides the image, fills it either from a server response or by encoding shareUrl
 * locally, and shows the dialog at full screen width. On the server path the image appears
 * asynchronously, after the dialog is already visible.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.qiniu.android.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PresaleSignView {

    /**
     * Created on the first call to shared() and kept with its dialog and views between calls.
     */
    private static PresaleSignView instance;

    private Context context;

    EasyPopup pickerPopu;

    private ImageView ivQr, ivClose;

    AlertDialog dialog;

    private WeakReference<Activity> usedViewActivity;

    public static PresaleSignView shared(){
        if(instance == null){
            instance = new PresaleSignView();
        }
        return instance;
    }

    public void setData(Activity context, ActivityBean activityBean){
        this.context = context;
        // initData must run before showData, because it assigns dialog, ivQr and ivClose.
        initData();
        this.showData(activityBean);
    }

    private void initData(){
        if(pickerPopu == null){
            // The dialog is created from the context passed to this setData call.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog2);
            dialog = builder.create();
            View view = LayoutInflater.from(context).inflate(R.layout.popu_presale_sign, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setView(view);
            // Back presses and outside touches do not close the dialog; only the close icon does.
            dialog.setCancelable(false);


            ivQr = view.findViewById(R.id.iv_qr);
            ivClose = view.findViewById(R.id.iv_close);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }

    public void showData(ActivityBean activityBean){
        // Hidden first, so an image from an earlier show never appears while a new one loads or
        // when there is no link.
        ivQr.setVisibility(View.GONE);
        // MyApplication.isOpenMP picks the source: true fetches an image from the server, false
        // encodes shareUrl locally. A null or empty shareUrl leaves the image hidden.
        if(MyApplication.isOpenMP()){
            getPlaceSignMPCode(activityBean);
        }else{
            String qrLink = activityBean.shareUrl;
            if(!StringUtils.isNullOrEmpty(qrLink)){

                Bitmap bitmap = MBitmapUtil.createImage(qrLink);

                ivQr.setImageBitmap(bitmap);
                ivQr.setVisibility(View.VISIBLE);
            }
        }


        dialog.show();
        Window dialogWindow = dialog.getWindow();

        // Width is set to the screen width in pixels and height wraps content; this is done after
        // show() on the dialog's window.
        dialogWindow.setLayout(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    private void getPlaceSignMPCode(ActivityBean activityBean){
        // Sends type "presale" and the bean's id. The context is cast to BaseActivity for
        // NetTools, so on this path it must be a BaseActivity.
        Map<String, String> params = new HashMap<>();
        params.put("type", "presale");
        params.put("id", activityBean.id);
        NetTools.shared().post(((BaseActivity)context), "place.getWxaCode", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject jsonObject) {
                String retcode = jsonObject.getString("retCode");
                // Only the string retCode "200" updates the image. The codeImg string is turned
                // into a Bitmap by MBitmapUtil.stringToBitmap.
                if (retcode.equals("200")){
                    JSONObject retData = jsonObject.getJSONObject("retData");
                    String qrLinkMP = retData.getString("codeImg");
                    if(!StringUtils.isNullOrEmpty(qrLinkMP)){
                        Bitmap qrBitmap = MBitmapUtil.stringToBitmap(qrLinkMP);
                        ivQr.setImageBitmap(qrBitmap);
                        ivQr.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Failures are ignored, and the dialog stays open without an image.
            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
