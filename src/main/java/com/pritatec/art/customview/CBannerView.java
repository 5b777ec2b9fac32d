/*
 * Wraps a Banner carousel that stays hidden until setBannerList supplies data. setBannerList
 * builds an adapter that loads each item's imageUrl with Glide and sends taps to WebViewActivity.
 * The host must forward onStart, onStop and destroy so the Banner follows the host's lifecycle.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.pritatec.art.R;
import com.pritatec.art.bean.BannerBean;
import com.pritatec.art.module.WebViewActivity;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class CBannerView extends QMUIRelativeLayout {

    private Banner mBanner;
    private HomeBannerListAdapter mHomeBannerListAdapter;

    public CBannerView(Context context) {
        super(context);
        init(context);
    }

    public CBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Starts GONE so the view takes no space before data arrives.
        setVisibility(GONE);
        inflate(context, R.layout.view_home_banner, this);
        mBanner = findViewById(R.id.home_list_banner);
    }

    public void setBannerList(List<BannerBean> datas) {
        // Any list makes the view visible, an empty one included, and each call replaces the
        // adapter instead of updating the old one.
        setVisibility(VISIBLE);
        mHomeBannerListAdapter = new HomeBannerListAdapter(getContext(), datas);
        mBanner.setAdapter(mHomeBannerListAdapter).setOrientation(RecyclerView.HORIZONTAL);
        // The listener receives the bound item as an Object, so it is cast back to BannerBean.
        mBanner.setOnBannerListener((data, position) -> {
            BannerBean bannerBean = (BannerBean) data;
            jumpWebUrl(bannerBean.jumpUrl, bannerBean.title);

        });
    }

    public void jumpWebUrl(String jumpUrl, String title) {
        // A missing or empty jumpUrl makes a tap do nothing.
        if (jumpUrl == null || jumpUrl.isEmpty()) {
            return;
        }
        Intent it = new Intent(getContext(), WebViewActivity.class);
        it.putExtra("url", jumpUrl);
        // The title extra is added only when non-empty, so otherwise WebViewActivity sees no
        // "title" key.
        if (!StringUtils.isEmpty(title)) {
            it.putExtra("title", title);
        }
        getContext().startActivity(it);
    }

    public void onStart(LifecycleOwner owner) {
        mBanner.onStart(owner);
    }

    public void onStop(LifecycleOwner owner) {
        mBanner.onStop(owner);
    }

    public void destroy() {
        mBanner.destroy();
    }

    /**
     * Binds each BannerBean to a holder inflated from home_banner_item_layout; imageUrl is the
     * only field it displays.
     */
    public static class HomeBannerListAdapter extends BannerAdapter<BannerBean, HomeBannerListAdapter.HomeBannerHolder> {
        private Context mContext;

        public HomeBannerListAdapter(Context context, List<BannerBean> datas) {
            super(datas);
            mContext = context;
        }

        @Override
        public HomeBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new HomeBannerHolder(BannerUtils.getView(parent, R.layout.home_banner_item_layout));
        }

        @Override
        public void onBindView(HomeBannerHolder holder, BannerBean data, int position, int size) {
            // Glide.with ties the image request to mContext's lifecycle.
            Glide.with(mContext).load(data.imageUrl).into(holder.homeBannerImgIv);
        }

        class HomeBannerHolder extends RecyclerView.ViewHolder {
            ImageView homeBannerImgIv;

            // itemView是我们自定义的view对象，直接传给父类即可
            public HomeBannerHolder(@NonNull View itemView) {
                super(itemView);
                homeBannerImgIv = itemView.findViewById(R.id.home_banner_img_iv);
            }
        }
    }
}
