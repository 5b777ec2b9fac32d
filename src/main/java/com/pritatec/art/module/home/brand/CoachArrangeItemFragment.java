/*
 * Shows one staff member's bookings from today through seven days ahead as a grouped,
 * pull-to-refresh list. The load waits until the fragment is first visible, then reads the "staff"
 * StaffBean from its arguments and requests brand.employeScheduleInfo. Each response section
 * becomes a GroupItem followed by one ChildItem per booking, which MeMutiAdapter shows fully
 * expanded. Tapping a booking opens the group-course or private-lesson detail screen, depending on
 * its courseType.
 */
package com.pritatec.art.module.home.brand;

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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.BasePageFragment;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.bean.ReserveSectionBean;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.fragment.adapter.MeMutiAdapter;
import com.pritatec.art.module.home.bookCourse.BookDetailActivity;
import com.pritatec.art.module.home.bookCourse.BookPrivateDetailActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachArrangeItemFragment extends BasePageFragment {

    private RecyclerView recyclerView;

    View contentView;
    private SpringView springView;
    /**
     * Set only in onFragmentFirstVisible; both the request and the private-lesson jump read its
     * employeId.
     */
    private StaffBean staffBean;
    /**
     * Created in init with no data; every successful load replaces its whole content through
     * setNewData.
     */
    private MeMutiAdapter adater;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_coach_arrange_item, container, false);
        init(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        Bundle bundle = getArguments();
        if (bundle != null) {
            staffBean = (StaffBean) bundle.getSerializable("staff");
            requestFeedBackList();
        }
    }


    public void init(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        springView = contentView.findViewById(R.id.refresh_spring);
        // Guarded because the refresh container may be absent; the list still works without
        // pull-to-refresh.
        if (springView != null) {
            springView.setHeader(new DefaultHeader(getActivity()));
            springView.setListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    requestFeedBackList();
                }

                // Load-more does nothing because one request returns the whole seven-day range.
                @Override
                public void onLoadmore() {
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adater = new MeMutiAdapter(null);

        // The empty view text says there were no member bookings in the last seven days; it shows
        // when the section list flattens to nothing.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("近7日无会员约课");
        adater.setEmptyView(emptyView);

        // Lets a header and the empty view show together, instead of the empty view hiding when a
        // header exists.
        adater.setHeaderAndEmpty(true);
        adater.bindToRecyclerView(recyclerView);

        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only ChildItem rows open a detail screen; clicks that resolve to a GroupItem
                // header are ignored.
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item instanceof ChildItem) {
                    ReserveRecordBean reserveRecordBean = (ReserveRecordBean) ((ChildItem) item).getData();
                    jumpDetail(reserveRecordBean);
                }
            }
        });
    }



    /**
     * courseType "1", "3" or "4" opens BookDetailActivity by planId; any other value opens
     * BookPrivateDetailActivity. For example, "2" goes to the private screen, which gets the coach
     * from staffBean and the place and date from the record. Both screens receive isFromBrand true
     * and isCanJumpViperDetail false.
     */
    void jumpDetail(ReserveRecordBean reserveRecordBean) {
        if (reserveRecordBean == null) {
            return;
        }
        if (reserveRecordBean.courseType.equals("1") || reserveRecordBean.courseType.equals("3") || reserveRecordBean.courseType.equals("4")) {

            Intent in = new Intent(getActivity(), BookDetailActivity.class);
            in.putExtra("isCanJumpViperDetail", false);
            in.putExtra("isFromBrand", true);
            in.putExtra("planId", reserveRecordBean.planId);
            startActivity(in);
        } else {

            Intent in = new Intent(getActivity(), BookPrivateDetailActivity.class);
            SelfLessonItemBean bean = new SelfLessonItemBean();
            bean.employeId = staffBean.employeId;
            bean.coachTrueName = staffBean.trueName;
            in.putExtra("bean", bean);
            in.putExtra("placeId", reserveRecordBean.placeId);
            in.putExtra("isCanJumpViperDetail", false);
            in.putExtra("isFromBrand", true);
            in.putExtra("date", reserveRecordBean.scheduleDate);

            startActivity(in);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called on success and on failure alike, so the refresh header always stops spinning.
     */
    void endRefresh() {
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }


    public void requestFeedBackList() {
        Map<String, String> myMap = new HashMap<>();
        myMap.put("employeId", staffBean.employeId);
        //明后七日
        myMap.put("endDate", DateUtil.getNextDay("yyyy-MM-dd", 7));
        myMap.put("startDate", DateUtil.getNowDateStr());

        NetTools.shared().post((BaseActivity) getActivity(), "brand.employeScheduleInfo", myMap, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                endRefresh();
                if (jsonObject.getString("retCode").equals("200")) {
                    List<ReserveSectionBean> list = JSON.parseArray(jsonObject.getString("retData"), ReserveSectionBean.class);

                    List<MultiItemEntity> res = new ArrayList<>();
                    // Sections whose childs is null are dropped entirely, header included, while
                    // an empty childs list still adds its header. For example, A with two bookings
                    // and B with null give [A, booking, booking].
                    for (ReserveSectionBean rootBean : list) {
                        if (rootBean.childs != null) {
                            GroupItem item = new GroupItem();
                            item.setData(rootBean);
                            res.add(item);
                            for (int i = 0; i < rootBean.childs.size(); i++) {
                                ReserveRecordBean recordBean = rootBean.childs.get(i);
                                ChildItem childItem = new ChildItem();
                                childItem.setData(recordBean);
                                res.add(childItem);
                            }
                        }
                    }
                    // expandAll runs after setNewData because it works on the items the adapter
                    // already holds.
                    adater.setNewData(res);
                    adater.expandAll();
                }


            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed request keeps the rows from the last successful load.
                endRefresh();
            }
        });
    }
}
