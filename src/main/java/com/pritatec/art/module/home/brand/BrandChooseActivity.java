/*
 * Shows the brands passed in the "brandBeans" intent extra in one flat list. Brands with isFounder
 * "1" form the first group and all others form the second, each group under its own header row.
 * Tapping a brand row checks its status and its places. When a place with status "1" exists, the
 * brand is saved in MyApplication and that place's detail is requested from
 * "place.getPlaceDetail". A 200 response stores the place and, once MyApplication reports a
 * non-empty place id, opens MainActivity and finishes this screen.
 */
package com.pritatec.art.module.home.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.customview.BenefitView;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.brand.adapter.BrandChooseMutiAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandChooseActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Holds both GroupItem header rows and ChildItem brand rows in one list, so adapter positions
     * count headers too.
     */
    private BrandChooseMutiAdapter adater;

    /**
     * Replaced in initView by the intent extra, which can leave it null; in that case the list is
     * never filled.
     */
    ArrayList<BrandBean> brandBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_recycle);
        initView();
    }


    private void initView() {
        initTitleLayout("选择机构");
        initRefreshLayout();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; the grouped rows are supplied by setNewData at the end of initView,
        // after the click listener is attached.
        adater = new BrandChooseMutiAdapter(null);
        adater.bindToRecyclerView(recyclerView);
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position can land on a header row, so only ChildItem rows go on to the brand
                // checks below.
                MultiItemEntity itemEntity = (MultiItemEntity) adapter.getData().get(position);
                if (itemEntity instanceof ChildItem) {
                    // ChildItem keeps its payload untyped; the cast holds because every ChildItem
                    // built in this screen wraps a BrandBean.
                    BrandBean brandBean = (BrandBean) ((ChildItem) itemEntity).getData();
                    // The checks run in order: status "10" and "11" each end the tap with an alert
                    // or the benefit window. Otherwise a null or empty place list ends it with an
                    // alert, and only then are places inspected.
                    if (brandBean.status.equals("10")) {
                        showAlert("机构审核中");
                    } else if (brandBean.status.equals("11")) {
                        //显示收益弹窗
                        BenefitView.shared().showWindow(BrandChooseActivity.this, false, null);
                    } else if (brandBean.placeList == null || brandBean.placeList.size() == 0) {
                        showAlert("机构无权限,请向管理员反馈");

                    } else {
                        // hasValidPlace ends true only when some place has status "1". placeBean then holds
                        // the first such place in list order. Example: statuses ["0","1","1"] pick
                        // index 1.
                        boolean hasValidPlace = false;
                        PlaceBean placeBean = brandBean.placeList.get(0);
                        if (placeBean.status.equals("1")) {
                            hasValidPlace = true;
                        } else {
                            for (PlaceBean placeBean1 : brandBean.placeList) {
                                if (placeBean1.status.equals("1")) {
                                    hasValidPlace = true;
                                    placeBean = placeBean1;
                                    break;
                                }
                            }
                            // The alert appears only when neither the first place nor any later
                            // place has status "1".
                            if (!hasValidPlace) {
                                //不存在可用校区
                                showAlert("机构下无可用校区");
                            }
                        }

                        if (hasValidPlace) {
                            // The brand is saved before the place request, so it stays stored even
                            // if that request fails or returns a non-200 code.
                            MyApplication.saveBrand(brandBean);
                            requestGetPlaceDetail(placeBean.id);
                        }
                    }
                }
            }
        });

        // This is an unchecked cast of the serialized extra; a missing extra returns early and
        // leaves the adapter empty.
        brandBeans = (ArrayList<BrandBean>) getIntent().getSerializableExtra("brandBeans");
        if (brandBeans == null) {
            return;
        }
        // The lists are raw because each one mixes GroupItem and ChildItem rows.
        List list = new ArrayList<>();
        List group1 = new ArrayList<>();
        List group2 = new ArrayList<>();
        for (BrandBean brandBean : brandBeans) {
            if (brandBean.isFounder.equals("1")) {
                // A header is added only before a group's first brand, so a group with no brands
                // gets no header. Example: two founder brands and one joined brand give [header,
                // brand, brand, header, brand].
                if (group1.size() == 0) {
                    //添加分组item
                    GroupItem groupItem = new GroupItem();
                    groupItem.setData("创建的机构");
                    group1.add(groupItem);
                }

                ChildItem childItem = new ChildItem();
                childItem.setData(brandBean);
                group1.add(childItem);
            } else {
                if (group2.size() == 0) {
                    //添加分组item
                    GroupItem groupItem = new GroupItem();
                    groupItem.setData("加入的机构");
                    group2.add(groupItem);
                }
                ChildItem childItem = new ChildItem();
                childItem.setData(brandBean);
                group2.add(childItem);
            }
        }
        // Founded brands always come before joined brands, whatever their order in the extra.
        list.addAll(group1);
        list.addAll(group2);
        adater.setNewData(list);

    }

    private void requestGetPlaceDetail(String placeId) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", placeId);
        NetTools.shared().post(this, "place.getPlaceDetail", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only retCode "200" with a retData key goes on; other codes and network failures
                // leave the user on this screen with no message.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    PlaceBean placeBean = JSON.parseObject(response.getString("retData"), PlaceBean.class);
                    MyApplication.savePlace(placeBean);
                    // The id is read back after savePlace, so the switch to MainActivity happens
                    // only when the stored place id is non-empty.
                    if (!StringUtil.isEmpty(MyApplication.getPlaceId())) {
                        jumpMain();
                    } else {
                        showAlert("login 储存placeId 失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    public void jumpMain() {
        startActivity(new Intent(BrandChooseActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        // Finishing removes this chooser, so Back from MainActivity does not return here.
        finish();
    }


}
