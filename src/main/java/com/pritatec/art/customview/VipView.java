/*
 * Builds, per activity, a non-cancelable dialog that promotes a VIP feature or a place offer. The
 * constructor inflates the dialog once, and showData or showAddPlace then set its texts and show
 * it. The button label and the page it opens depend on whether the current title is a key in
 * vipDic. The confirm button launches BrandJoinVipActivity with the title and its mapped link. The
 * content text instead opens the shared benefit window.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.liaoinstan.springview.utils.DensityUtil;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.brand.BrandJoinVipActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VipView {

    private Context context;
    private TextView tvContent;
    private TextView tvMsg;
    private ImageView ivLogo;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView btnUpdate;
    private View llProView;
    EasyPopup pickerPopu;
    /**
     * jumpJoinVipActivity reads the launching activity from here with get() and casts it to
     * BaseActivity.
     */
    private WeakReference<Activity> usedViewActivity;

    // 去购买Vip
    Map<String, String> vipDic = new HashMap<String, String>() {
        {
            // This anonymous HashMap subclass is filled by an instance initializer. Keys are
            // feature titles compared with the dialog title, and values are the links sent as the
            // "url" extra.
            put("积分系统", "https://t.1yb.co/7DN7");
            put("课程套餐", "https://t.1yb.co/7EEC");
            put("支付卡", "https://t.1yb.co/7DOQ");
            put("评价系统", "https://t.1yb.co/7DP3");
            put("微信设置", "https://t.1yb.co/7Ejv");
            put("秒杀活动", "https://t.1yb.co/7Gb7");
            put("多人拼团", "https://t.1yb.co/7DU9");
            put("助力砍价", "https://t.1yb.co/7DUq");
            put("生成海报", "https://t.1yb.co/7DUy");
        }
    };

    /**
     * The dialog is built right away, so showData or showAddPlace can be called straight after
     * construction.
     */
    public VipView(Activity context) {
        this.context = context;
        initData();

        // This is set after initData, which is fine because the click listeners read it only when
        // tapped.
        usedViewActivity = new WeakReference<Activity>(context);
    }

    AlertDialog dialog;

    private void initData() {
        if (pickerPopu == null) {
            dialog = new AlertDialog.Builder(context, R.style.AlertDialog2).create();
            View view = LayoutInflater.from(context).inflate(R.layout.popu_vip, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setView(view);
            // The back key can't close the dialog, so only the close icon or the two clickable
            // views dismiss it.
            dialog.setCancelable(false);  //是否按返回键false 不可取消
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            llProView = (View) view.findViewById(R.id.llProView);
            tvContent = (TextView) view.findViewById(R.id.tv_vip);
            btnUpdate = (TextView) view.findViewById(R.id.btn_commit);
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The lookup uses the title text as shown. A title found in vipDic passes
                    // itself and its link. Any other title passes two empty strings.
                    if(vipDic.keySet().contains(tvTitle.getText().toString())){
                        String url = vipDic.get(tvTitle.getText().toString());
                        jumpJoinVipActivity(tvTitle.getText().toString(), url);
                    }else {
                        jumpJoinVipActivity("", "");
                    }
                }
            });

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The dialog is dismissed before the shared benefit window opens on the same
                    // context.
                    BenefitView.shared().showWindow(context, true, null);
                }
            });
            ivClose = (ImageView) view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
        }
    }

    /**
     * The stored activity must be a BaseActivity, otherwise the cast throws a ClassCastException.
     */
    public void jumpJoinVipActivity(String title, String url) {

        BaseActivity activity = (BaseActivity) usedViewActivity.get();
        Intent intent = new Intent(activity, BrandJoinVipActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        // This overrides the activity transition so the new screen slides in from the bottom.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
    }

    /**
     * A title that is a key in vipDic gets a button label ending in that title. Any other title
     * gets the generic label.
     */
    public void showData(String title) {
        tvTitle.setText(title);
        if (vipDic.keySet().contains(title)) {
            btnUpdate.setText("点击了解 - " + title);
        } else {
            btnUpdate.setText("为什么选择艺小粒");
        }

        dialog.show();
        // The width is the screen width minus 100dp. For example, if 100dp is 300px on a 1080px
        // screen, the dialog is 780px wide.
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only the title, message and logo are set here, so the button label stays as the last
     * showData call left it. The message and logo also persist into later showData calls.
     */
    public void showAddPlace(String title, String msg) {
        tvTitle.setText(title);
        tvMsg.setText(msg);
        ivLogo.setImageResource(R.drawable.ic__school_3);

        dialog.show();
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
