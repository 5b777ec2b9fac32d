/*
 * Lists the cards held by the member shown in the host ViperDetailActivity and offers buttons to
 * issue a new card or course bundle. Each onResume reloads, so the list refreshes after returning
 * from any screen it opened. The reply is split into usable and invalid cards, with current-campus
 * cards ahead of others in each group. Invalid cards can be folded behind the tvCardHidden toggle.
 * displayArr is the list handed to the adapter, and both the response handler and the toggle
 * rebuild it from normalArr and noFuncArr, which only the response handler fills.
 */
package com.pritatec.art.module.home.vip.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.module.home.cardType.CardTypeListActivity;
import com.pritatec.art.module.home.cardType.CourseCombineListActivity;
import com.pritatec.art.module.home.vip.VipCardDetailActivity;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.home.vip.adapter.ViperCardAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//会员卡
public class ViperCardsFragment extends BasePageFragment {
    int pageIndex=1;

    private TextView tvVipCard,tvCombine;
    private RecyclerView mRecycleView;
    private ViperCardAdapter mAdapter;
    private SpringView springView;
    ViperBean viperBean;
    private TextView tvCardHidden;

    String puserId ="";

    /**
     * True while folded invalid cards are expanded. The response handler sets it to false only
     * when it folds them.
     */
    boolean isShowAllCard=false;

    /**
     * A single list instance is given to the adapter by setNewData; it is cleared and refilled in
     * place rather than replaced.
     */
    ArrayList<ViperCardBean> displayArr=new ArrayList<>();
    ArrayList<ViperCardBean> noFuncArr=new ArrayList<>();
    ArrayList<ViperCardBean> normalArr=new ArrayList<>();
    ArrayList<ViperCardBean> otherPlaceArr=new ArrayList<>();

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_viper_cards,container,false);
        initView(view);
        // Set after initView. The host must be a ViperDetailActivity, and this id is the only
        // parameter of the card request.
        puserId =((ViperDetailActivity)getActivity()).puserId;
        return view;
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageIndex is reset here, but the card request sends no page fields, so each load fetches
        // the member's full set of cards.
        pageIndex=1;
        requestFeedBackList();
    }

    private void initView(View v) {
        tvCardHidden=v.findViewById(R.id.tv_card_hidden);
        tvCardHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between folded and expanded. Expanded shows usable cards followed by
                // invalid ones. Folded shows only usable cards plus a count of the hidden ones;
                // for example, 2 invalid cards give "2 张卡被折叠，点击展开".
                isShowAllCard=!isShowAllCard;
                displayArr.clear();
                if(isShowAllCard){
                    tvCardHidden.setText("点击折叠无效卡");
                    displayArr.addAll(normalArr);
                    displayArr.addAll(noFuncArr);
                }else {
                    displayArr.addAll(normalArr);
                    tvCardHidden.setText(noFuncArr.size()+" 张卡被折叠，点击展开");
                }
                mAdapter.setNewData(displayArr);
            }
        });
        tvVipCard=v.findViewById(R.id.tv_vip_card);
        tvCombine=v.findViewById(R.id.tv_combine);

        // Both buttons take the theme background when the shop has send_vip_card and the card
        // background otherwise, matching the permission check in their click handlers.
        tvVipCard.setBackgroundResource(!MyApplication.placeHasPower("send_vip_card")?R.drawable.corner2_card_bg:R.drawable.corner2_theme);
        tvCombine.setBackgroundResource(MyApplication.placeHasPower("send_vip_card")?R.drawable.corner2_theme:R.drawable.corner2_card_bg);




        mRecycleView = v.findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        springView = v.findViewById(R.id.refresh_spring);
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex=1;
                requestFeedBackList();
            }

            @Override
            public void onLoadmore() {

            }
        });

        mAdapter = new ViperCardAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);




        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViperCardBean cardBean= (ViperCardBean) adapter.getData().get(position);
                // A card whose isCurrentPlace holds any value other than "1" belongs to another
                // campus and cannot be opened here. A card with an empty marker passes this check.
                if(StringUtil.isNotEmpty(cardBean.isCurrentPlace)){
                    if(!cardBean.isCurrentPlace.equals("1")){
                        showMsg("请切换至对应校区查看");
                        return;
                    }
                }
                // Bundle and ordinary cards open the same detail screen, both behind
                // manage_vip_card. isSetmeal must be non-null for this comparison.
                if(((ViperCardBean)adapter.getData().get(position)).isSetmeal.equals("1")){
                    if(!MyApplication.placeHasPower("manage_vip_card")){
                        ((BaseActivity)getActivity()).showMsg("权限不足");
                        return;
                    }
                    Intent intent=new Intent(getActivity(), VipCardDetailActivity.class);
                    intent.putExtra("cardBean",((ViperCardBean)adapter.getData().get(position)));
                    intent.putExtra("showVipMsg",false);
                    startActivity(intent);
                }else {
                    if(!MyApplication.placeHasPower("manage_vip_card")){
                        ((BaseActivity)getActivity()).showMsg("权限不足");
                        return;
                    }
                    Intent intent=new Intent(getActivity(), VipCardDetailActivity.class);
                    intent.putExtra("cardBean",((ViperCardBean)adapter.getData().get(position)));
                    intent.putExtra("showVipMsg",false);
                    startActivity(intent);
                }


            }
        });

        tvCombine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both issue buttons require send_vip_card before any screen opens.
                if(!MyApplication.placeHasPower("send_vip_card")){
                    ((BaseActivity)getActivity()).showMsg("权限不足");
                    return;
                }
                // Course bundles are a VIP feature, so non-VIP shops see the upgrade prompt
                // instead of the bundle list.
                if(!MyApplication.isVipShop()){
                    MyApplication.app.showVipMsg("课程套餐");
                    return;
                }
                viperBean=((ViperDetailActivity)getActivity()).getViper();
                Intent intent=new Intent(getActivity(), CourseCombineListActivity.class);
                intent.putExtra("isSelectAndGoSend",true);
                intent.putExtra("viper",viperBean);
                startActivity(intent);
            }
        });

        tvVipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!MyApplication.placeHasPower("send_vip_card")){
                    ((BaseActivity)getActivity()).showMsg("权限不足");
                    return;
                }

                viperBean=((ViperDetailActivity)getActivity()).getViper();
                Intent intent=new Intent(getActivity(), CardTypeListActivity.class);
                intent.putExtra("isSelectAndGoSend",true);
                intent.putExtra("viper",viperBean);

                startActivity(intent);
            }
        });

    }

    //会员卡列表数据请求
    public void  requestFeedBackList(){
        Map<String,String> map=new HashMap<>();
        map.put("puserId",puserId);
        NetTools.shared().post((BaseActivity)getActivity(),"placeUser.getUserCardsV2",map,null,false,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        springView.onFinishFreshAndLoad();
                        // Any other code, or a reply without retData, leaves the previous list on
                        // screen with its grouping unchanged.
                        if(response.getString("retCode").equals("200")&&response.containsKey("retData")){
                            List<ViperCardBean> dataArr=JSON.parseArray(response.getString("retData"),ViperCardBean.class);
                            displayArr.clear();
                            normalArr.clear();
                            noFuncArr.clear();
                            otherPlaceArr.clear();

                            // arr1 gets cards whose isCurrentPlace is "1", and arr2 gets all
                            // others, including cards with an empty marker. Walking arr1 first
                            // puts local cards ahead of the others within each group.
                            ArrayList<ViperCardBean> arr1=new ArrayList<>();
                            ArrayList<ViperCardBean> arr2=new ArrayList<>();

                            for (ViperCardBean item:
                                    dataArr) {
                                if(StringUtil.isNotEmpty(item.isCurrentPlace)){
                                    if(item.isCurrentPlace.equals("1")){
                                        arr1.add(item);
                                        continue;
                                    }
                                }
                                arr2.add(item);
                            }

                            for (ViperCardBean item:
                                 arr1) {


                                // A card is invalid when its status is "6" or "4", or when its
                                // type is "1" or "3" and validValue parses to zero. validValue is
                                // parsed only for those types and must then be numeric. Example:
                                // type "3" with validValue "0.0" goes to noFuncArr, while
                                // validValue "2" goes to normalArr.
                                if(item.status.equals("6")||item.status.equals("4")){
                                    noFuncArr.add(item);
                                }else if((item.cardType.equals("1")||item.cardType.equals("3"))&& Float.valueOf(item.validValue)==0){
                                    noFuncArr.add(item);
                                }else {
                                    normalArr.add(item);
                                }
                            }

                            for (ViperCardBean item:
                                    arr2) {
                                // Same rule for other-campus cards, so they follow the local ones
                                // in both groups.
                                if(item.status.equals("6")||item.status.equals("4")){
                                    noFuncArr.add(item);
                                }else if((item.cardType.equals("1")||item.cardType.equals("3"))&& Float.valueOf(item.validValue)==0){
                                    noFuncArr.add(item);
                                }else {
                                    normalArr.add(item);
                                }
                            }

                            // Folding applies only when more than 3 cards came back and at least
                            // one is invalid. For example, 5 cards with 2 invalid show 3 rows plus
                            // the toggle, while 3 cards with 1 invalid show all 3 rows without it.
                            if(dataArr.size()>3&&noFuncArr.size()>0){
                                tvCardHidden.setVisibility(View.VISIBLE);
                                tvCardHidden.setText(noFuncArr.size()+" 张卡被折叠，点击展开");
                                displayArr.addAll(normalArr);
                                isShowAllCard=false;
                            }else {
                                tvCardHidden.setVisibility(View.GONE);
                                displayArr.addAll(normalArr);
                                displayArr.addAll(noFuncArr);
                            }

                            // The toggle starts folded after each load because isShowAllCard was
                            // reset above whenever folding applies.
                            mAdapter.setNewData(displayArr);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failed request only stops the refresh animation, and the cards already
                        // shown stay.
                        springView.onFinishFreshAndLoad();
                    }
                });
    }


}
