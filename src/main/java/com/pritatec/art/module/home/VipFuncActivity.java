/*
 * Shows feature sections as a four-column grid. Section headers are single-cell tabs across the
 * top, and the selected section's functions fill full-width rows below them. After the layout is
 * built, requestVipFuncDetail loads the sections, records each header in sectionData and shows the
 * first section as selected. Tapping a header rebuilds the list from sectionData plus that
 * section's items. A function opens from a row tap or from its about view's callback, but only for
 * VIP shops; otherwise a VIP prompt is shown.
 */
package com.pritatec.art.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leaf.library.StatusBarUtil;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.VipFuncSectionBean;
import com.pritatec.art.customview.VipFuncAboutView;
import com.pritatec.art.utils.ActivityChangeCenter;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.List;

public class VipFuncActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private VipFuncMutiAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_func);
        initView();
        requestVipFuncDetail();
        initTitleLayout("特色功能");
    }


    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        StatusBarUtil.setGradientColor(this, mToolbar);
        StatusBarUtil.setPaddingTop(this, mToolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        // Four columns: headers have span 1, so up to four share a row, and items have span 4 and
        // take a whole row; for example, five sections give one row of four tabs and a row holding
        // one.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span is read straight from the item, so every MExpandItem added must have a span
                // between 1 and 4 to fit this grid.
                return mAdapter.getData().get(position).span;
            }
        });
        mRecyclerView.setLayoutManager(manager);

        // Starts with no data; rows appear only when the request succeeds.
        mAdapter = new VipFuncMutiAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);


        // The adapter gets the same span rule as the layout manager, with both reading
        // MExpandItem.span.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return mAdapter.getData().get(i).span;
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_about:
                        MExpandItem item = mAdapter.getData().get(position);
                        // Only function rows register the about icon, so this item is a data row
                        // and its payload is a VipFuncItemBean.
                        VipFuncSectionBean.VipFuncItemBean bean = (VipFuncSectionBean.VipFuncItemBean) item.getData();
                        showBannerAlert(bean);
                        break;
                }
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MExpandItem item = mAdapter.getData().get(position);
                // A header tap marks that section selected and replaces the whole list rather than
                // expanding it in place.
                if (item.type == VipFuncMutiAdapter.TYPE_LEVEL_HEADER) {
                    //header
                    List<MExpandItem> sectionList = new ArrayList<>();
                    VipFuncSectionBean sectionBean = (VipFuncSectionBean) item.getData();

                    for (int i = 0; i < sectionData.size(); i++) {
                        MExpandItem mItem = sectionData.get(i);

                        VipFuncSectionBean sBean = (VipFuncSectionBean)mItem.getData();

                        // Selection is matched by name, so two sections with the same name would
                        // both be marked selected.
                        if(sectionBean.name.equals(sBean.name))
                        {
                            mItem.isSelected = true;
                        }else{
                            mItem.isSelected = false;
                        }


                    }

                    // All headers stay at the top in server order, followed only by the tapped
                    // section's items; the previous section's rows are dropped.
                    sectionList.addAll(sectionData);

                    if (sectionBean.list != null) {
                        for (int i = 0; i < sectionBean.list.size(); i++) {
                            VipFuncSectionBean.VipFuncItemBean data = sectionBean.list.get(i);
                            MExpandItem mItem = new MExpandItem();
                            mItem.type = VipFuncMutiAdapter.TYPE_LEVEL_DATA;
                            // Span 4 makes each function a full-width row under the header tabs.
                            mItem.span = 4;
                            mItem.setData(data);
                            sectionList.add(mItem);
                        }
                    }



                    // The headers taken from sectionData carry the new isSelected flags, so
                    // binding them again restyles the tabs.
                    mAdapter.setNewData(sectionList);
                    mAdapter.expandAll();



                } else {
                    VipFuncSectionBean.VipFuncItemBean bean = (VipFuncSectionBean.VipFuncItemBean) item.getData();
                    // Functions without a jumpKey do nothing on tap.
                    if (!StringUtil.isEmpty(bean.jumpKey)) {
                        //统计
                        AppLogUtil.insertLog(bean.title, bean.jumpKey, true);
                        //跳转
                        if(!MyApplication.isVipShop())
                        {
                            // The tap has already been logged above, even when a non-VIP shop only
                            // gets this prompt.
                            MyApplication.app.showVipMsg("VIP - 高级功能");
                        }else{
                            ActivityChangeCenter.jumpActivity(VipFuncActivity.this, bean, false);
                        }
                    }
                }
            }
        });
    }

    void showBannerAlert(VipFuncSectionBean.VipFuncItemBean bean) {
        VipFuncAboutView.shared().setData(this, bean, new VipFuncAboutView.CallbackInterface() {
            @Override
            public void callbackfun() {
                if (!StringUtil.isEmpty(bean.jumpKey)) {
                    // Same VIP gate as a row tap, but this path does not log.
                    if(!MyApplication.isVipShop())
                    {
                        MyApplication.app.showVipMsg("VIP - 高级功能");
                    }else{
                        ActivityChangeCenter.jumpActivity(VipFuncActivity.this, bean, false);
                    }
                }
            }
        });

    }


    /**
     * Header items from each successful load, in server order. The header tap reads them to
     * rebuild the list. These are the same objects shown on screen, so their isSelected flags
     * drive the tab styling. Each successful response appends to this list.
     */
    List<MExpandItem> sectionData = new ArrayList<>();

    //加载数据
    private void requestVipFuncDetail() {
        // Fetches the sections together with their function lists.
        NetTools.shared().post(this, "vip.introduce", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")) {
                    List<VipFuncSectionBean> receiveList = JSON.parseArray(response.getString("retData"), VipFuncSectionBean.class);
                    List<MExpandItem> mlist = new ArrayList<>();
                    // A null or empty retData yields an empty list, so setNewData clears the grid.
                    if (receiveList != null && receiveList.size() > 0) {
                        for (int i = 0; i < receiveList.size(); i++) {
                            VipFuncSectionBean sectionBean = receiveList.get(i);
                            MExpandItem item = new MExpandItem();
                            // Span 1 lets four headers share one grid row.
                            item.span = 1;
                            item.type = VipFuncMutiAdapter.TYPE_LEVEL_HEADER;
                            item.setData(sectionBean);
                            mlist.add(item);

                            sectionData.add(item);
                        }


                        // The first section starts selected and its items are shown; the size
                        // check above ensures index 0 exists.
                        MExpandItem temp = mlist.get(0);
                        temp.isSelected = true;

                        VipFuncSectionBean bean = receiveList.get(0);
                        if (bean.list != null) {
                            for (int i = 0; i < bean.list.size(); i++) {
                                VipFuncSectionBean.VipFuncItemBean itemBean = bean.list.get(i);
                                MExpandItem mItem = new MExpandItem();
                                mItem.type = VipFuncMutiAdapter.TYPE_LEVEL_DATA;
                                mItem.span = 4;
                                mItem.setData(itemBean);
                                mlist.add(mItem);

                            }
                        }
                    }

                    mAdapter.setNewData(mlist);
                    mAdapter.expandAll();
                }
            }

            // Failure is silent: no message and no retry, and the grid stays empty.
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

}
