/*
 * Shows a venue's per-course lesson fees, group or private, flattened into one RecyclerView of
 * course header, coach fee rows and course footer items. onCreate reads the course type, builds
 * the list and requests the data; a scroll listener keeps a pinned bar showing the course at the
 * top of the view. Child clicks toggle edit modes, save or delete fees, or open the coach picker,
 * whose result comes back through onActivityResult into the bean at curPosition. A successful save
 * reloads page one, while a successful delete removes the row locally.
 */
package com.pritatec.art.module.home.courseManager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.LessonFeeBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.Animator;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.courseManager.course.CoachListActivity;
import com.pritatec.art.module.home.schedule.adapter.LessonFeeAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceLessonFeeListActivity extends BaseActivity {

    private RecyclerView mRecycleView;
    private LessonFeeAdapter mAdapter;
    /**
     * Course type from the "type" extra, default 1; 1 picks the group title, any other value the
     * private one, and it is also sent as courseType.
     */
    int type;
    /**
     * Adapter position of the item whose coach picker was opened; onActivityResult reads it back,
     * so the list must not change while the picker is shown.
     */
    private int curPosition = 0;
    private View topLayout, colorView;
    private TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_lesson_fee_list);
        init();
        getPlaceLessonFeeList();
    }

    private void init() {

        type = getIntent().getIntExtra("type", 1);
        String title = type == 1 ? "团课课时费" : "私课课时费";
        initTitleLayout(title);
        mRecycleView = findViewById(R.id.choose_place_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        // Starts empty; binding lets getViewByPosition find child views of laid-out items in the
        // scroll listener.
        mAdapter = new LessonFeeAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);

        topLayout = findViewById(R.id.layout_1);
        colorView = findViewById(R.id.view_color);
        nameText = findViewById(R.id.tv_lesson_name);

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItemId = layoutManager.findFirstVisibleItemPosition();
                // The first visible item decides what the pinned bar shows.
                MExpandItem item = mAdapter.getData().get(firstItemId);
                Object object = item.getData();
                // Header and footer items hold a LessonFeeBean, fee rows hold a LessonFeeListBean,
                // so a fee row at the top leaves the name and color as they are.
                if (object instanceof LessonFeeBean) {
                    LessonFeeBean bean = ((LessonFeeBean) object);
                    nameText.setText(bean.courseName);
                    try {
                        // courseColor is stored without the hash, e.g. "FF8800" becomes "#FF8800";
                        // parseColor throws on a malformed value.
                        colorView.setBackgroundColor(Color.parseColor("#" + bean.courseColor));
                    } catch (Exception e) {
                        // invalid color value: keep the current background
                    }
                }
                // A header at the top puts the bar back at rest. A footer whose layout_2 bottom
                // has risen to or above the bar's bottom pushes the bar up so their bottoms line
                // up, e.g. footer bottom 40 and bar height 60 gives a target of -20.
                if (item.type == 0) {
                    Animator.translate(topLayout, 0, 0, 0, 0, 0);
                } else if (item.type == 2) {
                    View view = mAdapter.getViewByPosition(firstItemId, R.id.layout_2);
                    if (view.getBottom() <= topLayout.getBottom()) {
                        Animator.translate(topLayout, 0, 0, topLayout.getTop(), view.getBottom() - topLayout.getHeight(), 0);
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter position of the clicked item; each case casts its data
                // to the bean type that item kind carries.
                switch (view.getId()) {
                    case R.id.btn_edit://编辑
                        // Flips the item's isSelected flag and rebinds it so the adapter draws the
                        // other state.
                        mAdapter.getData().get(position).isSelected = !mAdapter.getData().get(position).isSelected;
                        mAdapter.notifyItemChanged(position);
                        break;
                    case R.id.iv_save://保存
                        LessonFeeBean head = (LessonFeeBean) mAdapter.getData().get(position).getData();
                        // A new fee needs a coach, set through onActivityResult, and a price in
                        // editBean before anything is sent.
                        if (head.editBean == null || head.editBean.coachBean == null) {
                            showMsg("请选择教练");
                            return;
                        }
                        if (StringUtil.isEmpty(head.editBean.price)) {
                            showMsg("请输入课时费");
                            return;
                        }
                        // Same object as head; its id is sent as the course id.
                        LessonFeeBean bean1 = (LessonFeeBean) mAdapter.getData().get(position).getData();
                        formPlaceLessonFee(bean1.id, head.editBean.coachBean.employeId, head.editBean.price);
                        break;
                    case R.id.btn_edit_bottom:
                        mAdapter.getData().get(position).isSelected = !mAdapter.getData().get(position).isSelected;
                        // Entering edit mode clears editBean so the new entry starts without a
                        // coach or price.
                        if (mAdapter.getData().get(position).isSelected) {
                            ((LessonFeeBean) mAdapter.getData().get(position).getData()).editBean = null;
                        }
                        mAdapter.notifyItemChanged(position);
                        // Position 1 is the slot right after the first item; the list is scrolled
                        // back to the top 100 ms later.
                        if (position == 1) {
                            mRecycleView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRecycleView.scrollToPosition(0);
                                }
                            }, 100);
                        }
                        break;
                    case R.id.iv_edit://编辑
                        // The adapter stores the item's SwipeMenuLayout as the button's tag;
                        // expanding it shows the row's actions.
                        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view.getTag();
                        swipeMenuLayout.smoothExpand();
                        break;
                    case R.id.iv_save_item:
                        // The tag holds the row's EditText; the typed text is sent as it is,
                        // unparsed.
                        String price = ((EditText) view.getTag()).getText().toString();
                        if (StringUtil.isEmpty(price)) {
                            showMsg("请输入课时费");
                            return;
                        }
                        LessonFeeBean.LessonFeeListBean bean = (LessonFeeBean.LessonFeeListBean) mAdapter.getData().get(position).getData();
                        // Reuses the row's own course and coach ids, so this changes that coach's
                        // existing fee.
                        formPlaceLessonFee(bean.courseId, bean.employeId, price);
                        break;
                    case R.id.tv_name_choose://选择教练
                        // Request code 10; the position is remembered because the result callback
                        // does not carry it.
                        curPosition = position;
                        Intent intent = new Intent(PlaceLessonFeeListActivity.this, CoachListActivity.class);
                        intent.putExtra("index", CoachListActivity.CHOOSE);
                        startActivityForResult(intent, 10);
                        break;
                    case R.id.btn_del://删除
                        LessonFeeBean.LessonFeeListBean bean2 = (LessonFeeBean.LessonFeeListBean) mAdapter.getData().get(position).getData();
                        // The position is passed on so a successful delete can drop just this row.
                        removePlaceLessonFee(bean2.courseId, bean2.employeId, position);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result is treated as a coach choice.
        if (resultCode == RESULT_OK) {
            StaffBean bean = (StaffBean) data.getSerializableExtra("coachBean");
            LessonFeeBean head = (LessonFeeBean) mAdapter.getData().get(curPosition).getData();
            // editBean is created on first use, keeping any price already entered.
            if (head.editBean == null) {
                head.editBean = new LessonFeeBean.EditBean();
            }
            head.editBean.coachBean = bean;
            mAdapter.notifyItemChanged(curPosition);
        }
    }

    /**
     * Page 1 replaces the adapter data; any other page appends to it.
     */
    int pageIndex = 1;
    int pageSize = 20;

    //获取课时费列表
    private void getPlaceLessonFeeList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("courseType", type + "");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        NetTools.shared().post(this, "place.getPlaceLessonFeeList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Success is the string "200"; other codes and onFailure leave the list untouched.
                if (response.getString("retCode").equals("200")) {
                    List<LessonFeeBean> list = JSON.parseArray(response.getString("retData"), LessonFeeBean.class);
                    List<MExpandItem> newData = new ArrayList<>();
                    // Each course becomes a header (type 0), one item per fee row (type 1) and a
                    // footer (type 2) wrapping the same bean as the header, e.g. two fee rows give
                    // four items.
                    for (LessonFeeBean bean : list) {
                        MExpandItem item = new MExpandItem();
                        item.setData(bean);
                        item.type = 0;
                        newData.add(item);
                        for (LessonFeeBean.LessonFeeListBean subBean : bean.lessonFeeList) {
                            MExpandItem subItem = new MExpandItem();
                            subItem.setData(subBean);
                            subItem.type = 1;
                            newData.add(subItem);
                        }
                        MExpandItem item2 = new MExpandItem();
                        item2.setData(bean);
                        item2.type = 2;
                        newData.add(item2);
                    }
                    if (pageIndex == 1) {
                        mAdapter.setNewData(newData);
                    } else {
                        mAdapter.addData(newData);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    //新增修改课时费
    private void formPlaceLessonFee(String courseId, String employeId, String price) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("courseId", courseId);
        params.put("employeId", employeId);
        params.put("lessonFee", price);
        NetTools.shared().post(this, "place.formPlaceLessonFee", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // Reset so the reload replaces the list instead of appending to it.
                    pageIndex = 1;
                    getPlaceLessonFeeList();
                    showMsg("编辑成功");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    //删除课时费
    private void removePlaceLessonFee(String courseId, String employeId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("courseId", courseId);
        params.put("employeId", employeId);
        NetTools.shared().post(this, "place.removePlaceLessonFee", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // Only the fee row is removed; header and footer items stay without a reload.
                    mAdapter.remove(position);
                    showMsg("删除成功");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
