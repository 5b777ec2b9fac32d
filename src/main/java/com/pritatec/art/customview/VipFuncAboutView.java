/*
 * Shows a dialog that presents one VIP function item: its title, its description and a swipeable
 * image banner. A single shared instance is reused across calls. setData stores the activity and
 * callback, builds the dialog views through initData, and then fills and shows them through
 * showData. The confirm button dismisses the dialog and then fires the stored callback, while the
 * close icon only dismisses it.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.liaoinstan.springview.utils.DensityUtil;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.VipFuncSectionBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.utils.ImageLoaderManager;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class VipFuncAboutView {

    private static VipFuncAboutView instance;

    /**
     * The instance is created on the first call and returned on every later call, so its fields
     * carry over between uses.
     */
    public static VipFuncAboutView shared() {

        if (instance == null) {
            instance = new VipFuncAboutView();
        }
        return instance;
    }

    private Context context;
    private XBanner xbanner;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnUpdate;
    EasyPopup pickerPopu;

    /**
     * Call this rather than showData directly, because showData relies on the dialog and views
     * that initData creates. Each call replaces the stored context and callback.
     */
    public void setData(Activity context, VipFuncSectionBean.VipFuncItemBean bean, final CallbackInterface responseHandler) {
        this.context = context;
        this.mResponseHandler = responseHandler;
        initData();
        showData(bean);
    }

    AlertDialog dialog;

    private void initData() {
        if (pickerPopu == null) {
            dialog = new AlertDialog.Builder(context, R.style.AlertDialog2).create();
            View view = LayoutInflater.from(context).inflate(R.layout.popu_vip_func, null);
            // The root view is stretched to fill the dialog, and its final width is set later in
            // showData.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setView(view);
            dialog.setCancelable(true);  //是否按返回键false 不可取消
            xbanner = (XBanner) view.findViewById(R.id.xbanner);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_desp);
            btnUpdate = (TextView) view.findViewById(R.id.btn_commit);
            // The dialog is dismissed first, then the callback set by the latest setData call
            // runs.
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mResponseHandler.callbackfun();
                }
            });
            ivClose = (ImageView) view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * bean.about must not be null, since the loop below iterates it directly.
     */
    public void showData(VipFuncSectionBean.VipFuncItemBean bean) {

        tvTitle.setText(bean.title);
        tvContent.setText(bean.discription);

        List<SimpleBannerInfo> mList = new ArrayList<>();

        // Each image becomes one banner page whose URL is that image's imageUrl and whose title is
        // null.
        for (final VipFuncSectionBean.VipFuncItemBean.VipFuncImageBean imageBean : bean.about) {
            mList.add(new SimpleBannerInfo() {
                @Override
                public Object getXBannerUrl() {
                    return imageBean.imageUrl;
                }

                @Override
                public String getXBannerTitle() {
                    return null;
                }
            });
        }
        // With no images, one placeholder page with a null URL is added, so the banner still has a
        // page for the loader and its default drawable.
        if (mList.size() == 0) {
            mList.add(new SimpleBannerInfo() {
                @Override
                public Object getXBannerUrl() {
                    return null;
                }

                @Override
                public String getXBannerTitle() {
                    return null;
                }
            });
        }
        xbanner.setBannerData(mList);
        //设置广告图片的加载
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The cast holds because every model passed to setBannerData above is a
                // SimpleBannerInfo.
                SimpleBannerInfo info = (SimpleBannerInfo) model;
                String xBannerUrl = (String) info.getXBannerUrl();
                // The application context is used for loading, not the dialog's activity context.
                // The drawable is the placeholder image.
                ImageLoaderManager.loadImage(MyApplication.app.getApplicationContext(), xBannerUrl, (ImageView) view, R.drawable.default_mili_5_2, 0);
            }
        });
        // The window size is set after show(). For example, if 30dp is 90px on a 1080px-wide
        // screen, the dialog is 990px wide with content height.
        dialog.show();
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private CallbackInterface mResponseHandler;

    /**
     * Implemented by callers of setData and invoked only from the confirm button.
     */
    public interface CallbackInterface {
        void callbackfun();
    }
}
