/*
 * Shows a paged list of archive and follow-up records for the member whose detail screen hosts
 * this fragment. The host must be a ViperDetailActivity: its puserId selects the records and its
 * getViper() supplies the member passed to the two add screens. The first request runs when the
 * fragment first becomes visible. Pull-to-refresh and a RESULT_OK return from either add screen
 * reset pageIndex to 1 and reload. requestFeedBackList posts the page, replaces or appends adapter
 * data and advances pageIndex. isVipShop() decides whether further pages load on scroll or a
 * single short page ends in an upgrade footer.
 */
package com.pritatec.art.module.home.vip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.vip.ViperAddArchiveActivity;
import com.pritatec.art.module.home.vip.ViperCallBackActivity;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.home.vip.adapter.ViperArchiveAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//会员档案
public class ViperArchiveFragment extends BasePageFragment {
    /**
     * Next page to request, counting from 1. It is reset to 1 before any full reload and
     * incremented only after a successful response.
     */
    int pageIndex=1;
    private static final String TAG ="ViperArchiveFragment" ;
    private TextView tvAddArchive;

    private TextView tvAddFeedback;
    private RecyclerView mRecycleView;
    private ViperArchiveAdapter mAdapter;
    private SpringView springView;
    ViperBean viperBean;

    /**
     * Rows per request. initView lowers it to 5 for non-VIP shops, and every request reads the
     * current value.
     */
    int pageSize =20;
    String puserId ="";
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_viper_archive,container,false);
        initView(view);
        // The host activity must be a ViperDetailActivity, and this id is sent with every list
        // request.
        puserId =((ViperDetailActivity)getActivity()).puserId;
        return view;
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        Log.e(TAG, "--------onFragmentFirstVisible: " );

        requestFeedBackList();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View v) {
        tvAddArchive=v.findViewById(R.id.tv_add_archive);
        tvAddFeedback=v.findViewById(R.id.tv_feed_back);
        mRecycleView = v.findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        springView = v.findViewById(R.id.refresh_spring);
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Restart from the first page so the response replaces the list instead of
                // appending to it.
                pageIndex=1;
                Log.e(TAG, "--------onRefresh: " );
                requestFeedBackList();
            }

            @Override
            public void onLoadmore() {
            }
        });

        mAdapter = new ViperArchiveAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        // Only VIP shops page on scroll. Other shops keep a single page of 5 rows and get the
        // upgrade footer in its place.
        if(MyApplication.isVipShop()){
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Log.e(TAG, "--------onLoadMoreRequested: " );
                    requestFeedBackList();
                }
            },mRecycleView);
        }else {
            pageSize=5;
        }

       // The adapter shows this view whenever its data list is empty, including after an empty
       // first page.
       View noDataView=getLayoutInflater().inflate(R.layout.layout_empty,null);
        TextView tvContent=noDataView.findViewById(R.id.tv_content);
        tvContent.setText("还没有留下痕迹 ~~");
        mAdapter.setEmptyView(noDataView);

       tvAddArchive.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The member is fetched from the host on each click, and nothing opens while it is
               // still null.
               viperBean=((ViperDetailActivity)getActivity()).getViper();
               if(viperBean==null)return;
               Intent intent=new Intent(getActivity(), ViperAddArchiveActivity.class);
               intent.putExtra("bean",viperBean);
               // Both add screens use request code 21, and onActivityResult reloads on RESULT_OK
               // without checking the code.
               startActivityForResult(intent,21);
           }
       });

       tvAddFeedback.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               viperBean=((ViperDetailActivity)getActivity()).getViper();
               if(viperBean==null)return;
               Intent intent=new Intent(getActivity(), ViperCallBackActivity.class);
               intent.putExtra("bean",viperBean);
               startActivityForResult(intent,21);
           }
       });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            pageIndex=1;
            requestFeedBackList();
        }
    }

    //会员档案列表数据请求
    public void requestFeedBackList(){
        Log.e(TAG, "--------requestFeedBackList: " );
        // Without the viper_archives permission no request is sent, so the list keeps whatever it
        // already shows.
        if(!MyApplication.placeHasPower("viper_archives")){
            showMsg("权限不足");
            return;
        }
        Map<String,String> map=new HashMap<>();
        map.put("placeId",MyApplication.getPlaceId());
        map.put("pageSize",""+pageSize);
        map.put("puserId",puserId);
        map.put("pageIndex",String.valueOf(pageIndex));
        NetTools.shared().post((BaseActivity)getActivity(),"placeUser.getTrackList",map,null,false,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Ends the pull-to-refresh animation before parsing, whatever the return
                        // code.
                        springView.onFinishFreshAndLoad();
                        if(response.getString("retCode").equals("200")){
                            List<ViperBean.ArchiveBean> dataArr=JSON.parseArray(response.getString("retData"),ViperBean.ArchiveBean.class);

                            // Page 1 replaces the list and later pages append to it. With pageSize
                            // 20, a reply of 20 rows on page 2 brings the list to 40 rows.
                            if(pageIndex==1){
                                mAdapter.setNewData(dataArr);
                            }else {
                                mAdapter.addData(dataArr);
                            }
                            // For VIP shops a short page (fewer than pageSize rows) marks the end,
                            // while a full page lets the adapter ask for the next one.
                            if(MyApplication.isVipShop()){
                                if(dataArr.size()<pageSize){
                                    mAdapter.loadMoreEnd();
                                }else {
                                    mAdapter.loadMoreComplete();
                                }
                            }else {
                                // For other shops, exactly 5 rows means more exist, so the upgrade
                                // footer is shown instead of loading them.
                                if (dataArr.size()==pageSize)addVipFooter();
                            }

                            // Advanced only on success, so after a failure the same page index is
                            // requested again.
                            pageIndex++;
                        }else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        springView.onFinishFreshAndLoad();
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Clears existing footers first so repeated full pages leave only one. Tapping the footer
     * shows the VIP prompt for the archive feature.
     */
    void addVipFooter(){
        mAdapter.removeAllFooterView();
        View footer=getLayoutInflater().inflate(R.layout.layout_archive_footer,null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.app.showVipMsg("会员档案");
            }
        });
        mAdapter.addFooterView(footer);
    }
}
