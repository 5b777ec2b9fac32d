/*
 * Shows a paged list of news items under an optional banner header, with both loaded from remote
 * actions only once the fragment first becomes visible. initView wires a pull-to-refresh container
 * and a list adapter, and both the refresh listener and the adapter's load-more callback go
 * through requestGetFindList. That method shares pageIndex with them: it decides whether a
 * response replaces or extends the list and advances only after a full page. getBannerData reveals
 * the header only when banners arrive, and tapping a news item or a banner opens WebViewActivity
 * through jumpWebUrl.
 */
package com.pritatec.art.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.BasePageFragment;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BannerBean;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.customview.MLinearLayout;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.fragment.adapter.FindAdater;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BasePageFragment{
    View contentView;
    RecyclerView recyclerView;
    SpringView springView;

    private XBanner         xbanner;
    private MLinearLayout layoutBanner;

    /**
     * Inflated without a parent and attached to the adapter as its list header; it starts hidden
     * and only getBannerData makes it visible.
     */
    View headerView;

    /**
     * Next page to request, starting at 1; pull-to-refresh resets it, and it grows only when a
     * full page arrives, so after two pages of 20 items each it is 3.
     */
    private int pageIndex = 1;
    /**
     * A response shorter than this marks the end of the data and stops further load-more calls.
     */
    private int pageSize = 20;
    private FindAdater adater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.fragment_find, container,false);
        initView(contentView);
        return contentView;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Banner and list requests are sent independently, so either response may arrive first.
        getBannerData();

        requestGetFindList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(StringUtil.isEmpty(MyApplication.getBrandValue("brandId"))){
            return;
        }
        LogUtils.d("find onResume");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity)context;
    }

    private void initView(View view){
        headerView = getLayoutInflater().inflate(R.layout.layout_find_header,null);

        TextView topTiele =  (TextView) view.findViewById(R.id.top_title);
        ImageView topBackBtn = (ImageView) view.findViewById(R.id.top_back_btn);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        topTiele.setText("发现");
        topBackBtn.setVisibility(View.GONE);



        springView = (SpringView) view.findViewById(R.id.refresh_spring);

        xbanner = (XBanner)headerView.findViewById(R.id.xbanner);
        layoutBanner = (MLinearLayout) headerView.findViewById(R.id.layout_banner);
        // Hidden until banners arrive, so an empty or failed banner request leaves no blank header
        // above the list.
        headerView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the adapter data instead of appending
                // to it.
                pageIndex = 1;
                requestGetFindList();

            }

            @Override
            public void onLoadmore() {

            }
        });

        adater = new FindAdater(getActivity());
        adater.bindToRecyclerView(recyclerView);
        adater.setHeaderView(headerView);
        // Keeps the header shown even while the adapter displays its empty view.
        adater.setHeaderAndEmpty(true);

        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NewsBean> list = (List<NewsBean>) adapter.getData();
                NewsBean bean = list.get(position);
                // Items without a detail URL do nothing when tapped.
                if(StringUtil.isEmpty(bean.detailUrl))
                    return;

                // The share text passed along embeds the item's viewNum.
                jumpWebUrl(bean.detailUrl,bean.title,bean.shareUrl,"该文章已被"+bean.viewNum+"人阅读，快一起围观吧~");
            }
        });

        // The adapter stays in its loading state until the response handler calls
        // loadMoreComplete, loadMoreEnd or loadMoreFail.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetFindList();
            }
        },recyclerView);
    }

    /**
     * Only url is required; title, shareUrl and content are added as extras only when non-empty,
     * so WebViewActivity sees missing keys rather than empty values.
     */
    void jumpWebUrl(String url,String title,String shareUrl,String content){
        if(url!=null && url!=""){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            if(!StringUtil.isEmpty(title)){
                intent.putExtra("title",title);
            }
            if(!StringUtil.isEmpty(shareUrl)){
                intent.putExtra("shareUrl",shareUrl);
            }
            if(!StringUtil.isEmpty(content)){
                intent.putExtra("content",content);
            }
            ((BaseActivity)getActivity()).pushNext(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==2000){
            // Request code 2000 sends another list request with whatever pageIndex currently
            // holds.
            requestGetFindList();
        }
    }

    /**
     * Posts the current pageIndex to the headlines action and feeds the parsed NewsBean list into
     * the adapter, updating load-more state and pageIndex from the list length.
     */
    public void requestGetFindList(){
        Map<String,String> params = new HashMap<>();
        params.put("pageSize","20");
        params.put("pageIndex",pageIndex+"");

        NetTools.shared().post((BaseActivity) getActivity(), "headlines.getHeadlingsList", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Ends the refresh or load animation first, on success and failure alike.
                springView.onFinishFreshAndLoad();
                if(response.getString("retCode").equals("200")){
                    List<NewsBean> list = JSON.parseArray(response.getString("retData"), NewsBean.class);

                    // Page 1 replaces the list, so a pull-to-refresh drops earlier pages; later
                    // pages are appended.
                    if(pageIndex==1){
                        adater.setNewData(list);
                    }else{
                        adater.addData(list);
                    }
                    // For example, 20 items call loadMoreComplete and move pageIndex from 1 to 2;
                    // 7 items call loadMoreEnd and leave pageIndex unchanged.
                    if(list.size()<pageSize){
                        adater.loadMoreEnd();
                    }else{
                        adater.loadMoreComplete();
                        pageIndex++;
                    }
                }else{
                    // A non-200 retCode is treated like a network failure: pageIndex is not
                    // advanced, so a retry asks for the same page.
                    adater.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
                adater.loadMoreFail();
            }
        });
    }

    /**
     * Requests the banner list with no parameters and, if it is non-empty, shows the header and
     * fills the XBanner with images and click handling.
     */
    private void getBannerData() {
        NetTools.shared().post((BaseActivity) getActivity(), "place.getBannerList", null,null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if(response.getString("retCode").equals("200")) {
                    List<BannerBean> list = JSON.parseArray(response.getString("retData"), BannerBean.class);

                    // An empty list leaves the header hidden and the banner without data.
                    if(list.size()==0){
                        return;
                    }
                    headerView.setVisibility(View.VISIBLE);

                    List<SimpleBannerInfo> bannerInfoList = new ArrayList<>();
                    // Each BannerBean is wrapped so getXBannerUrl returns the bean itself rather
                    // than a URL string; loadBanner and the click listener cast it back.
                    for(final BannerBean bannerBean:list){
                        bannerInfoList.add(new SimpleBannerInfo() {
                            @Override
                            public Object getXBannerUrl() {
                                return bannerBean;
                            }

                            @Override
                            public String getXBannerTitle() {
                                return null;
                            }
                        });
                    }
                    if(bannerInfoList.size()==0){
                        bannerInfoList.add(new SimpleBannerInfo() {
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

                    xbanner.setBannerData(bannerInfoList);
                    xbanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            BannerBean bean = (BannerBean) ((SimpleBannerInfo) model).getXBannerUrl();

                            // A null model shows the built-in me_banner drawable; otherwise
                            // imageUrl is loaded with default_mili_5_2 as placeholder.
                            if(bean==null){
                                ImageLoaderManager.loadImage(getActivity(),"",(ImageView)view,R.drawable.me_banner);
                            }else {
                                ImageLoaderManager.loadImage(getActivity(), bean.imageUrl, (ImageView) view, R.drawable.default_mili_5_2, 16);

                            }
                        }
                    });
                    xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {

                            BannerBean bean = (BannerBean) ((SimpleBannerInfo) model).getXBannerUrl();

                            // Banners without a jumpUrl are not clickable targets; others open the
                            // web page with no title, share URL or share text.
                            if(bean==null)return;
                            if(StringUtil.isEmpty(bean.jumpUrl))return;
                            jumpWebUrl(bean.jumpUrl,null,null,null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }
}
