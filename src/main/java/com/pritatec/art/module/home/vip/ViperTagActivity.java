/*
 * Shows the place's labels in a four-column grid and lets the user pick labels for one member,
 * delete labels, or open the add-label screen. getLogList posts place.chooseLabel, splits the
 * labels into system (labelType "0") and custom groups, and rebuilds a flat MExpandItem list of
 * headers, label cells and padding cells, preselecting labels found in the member's labelList. The
 * left title button toggles delete mode, in which tapping a label removes it on the server and
 * reloads the grid. The right button sends the selected ids with placeUser.setLabel, and returning
 * from the add screen with RESULT_OK reloads the grid.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.vip.adapter.ViperTagAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperTagActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ViperTagAdapter mAdapter;
    /**
     * Member passed in under "viper"; onCreate closes the screen when it is absent, and its
     * puserId is the target of setVipTag.
     */
    ViperBean receiveViper;
    /**
     * Delete mode, toggled by the left title button; while it is true, tapping a label deletes it
     * instead of toggling its selection.
     */
    boolean isShowDelete = false;
    /**
     * Holds the member's labels at entry and is used only to preselect cells when the grid is
     * built; toggling a cell changes MExpandItem.isSelected, not this list.
     */
    List<ViperBean.LabelBean> selectLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viper_tag);
        initTitleAndText("会员标签", "编辑", "保存");
        receiveViper = (ViperBean) getIntent().getSerializableExtra("viper");
        if (receiveViper == null) {
            // goPop is followed by return so none of the setup below runs without a member.
            goPop();
            return;
        }
        if (receiveViper.labelList != null)
            selectLabels.addAll(receiveViper.labelList);

        // Each item's span sets its width out of 4 columns: headers take 4, labels take 1, and
        // padding cells take the rest of a row. The same lookup is given to both the
        // GridLayoutManager and the adapter, and it reads mAdapter only at layout time, after the
        // adapter is assigned.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getData().get(position).span;
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ViperTagAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mAdapter.getData().get(position).span;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MExpandItem expandItem = mAdapter.getData().get(position);

                // Only type 1 items (labels) react to taps; headers (type 0) and padding (type 2)
                // are ignored. A label with a non-empty labelId is deleted in delete mode or
                // toggled otherwise, and the placeholder opens the add screen in either mode.
                if (expandItem.getItemType() == 1) {
                    ViperBean.LabelBean bean = (ViperBean.LabelBean) expandItem.getData();
                    if (!StringUtil.isEmpty(bean.labelId)) {
                        if (isShowDelete) {
                            removeVipTag(bean);
                            return;
                        } else
                            expandItem.isSelected = !expandItem.isSelected;
                    } else {
                        // the "add tag" placeholder item has an empty labelId
                        jumpAddTagVC();
                        return;
                    }

                    // Redraws the list after a toggle so the cell shows its new isSelected state.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        getLogList();


    }

    /**
     * Does a linear scan that matches by labelId, so a label counts as selected if any of the
     * member's entry labels has the same id.
     */
    boolean labelIsSelect(ViperBean.LabelBean bean) {
        for (ViperBean.LabelBean selectLabel : selectLabels) {
            if (selectLabel.labelId.equals(bean.labelId))
                return true;
        }
        return false;
    }

    /**
     * Loads the label list with no parameters and rebuilds the whole grid on each success.
     * Selections toggled before a reload are replaced by the preselection from the member's
     * original labels.
     */
    private void getLogList() {
        NetTools.shared().post(ViperTagActivity.this, "place.chooseLabel", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {

                        List<ViperBean.LabelBean> list = JSON.parseArray(response.getString("retData"), ViperBean.LabelBean.class);
                        List<ViperBean.LabelBean> sysList = new ArrayList<>();
                        List<ViperBean.LabelBean> myList = new ArrayList<>();
                        List<MExpandItem> expandDatas = new ArrayList<>();

                        for (ViperBean.LabelBean bean : list) {

                            // labelType "0" marks a system label; any other value counts as
                            // custom.
                            if (bean.labelType.equals("0"))
                                sysList.add(bean);
                            else
                                myList.add(bean);
                        }
                        // The placeholder is appended after the custom labels, so it is always the
                        // last custom cell and counts toward that row's padding.
                        ViperBean.LabelBean bean = new ViperBean.LabelBean();
                        bean.labelName = "添加标签";
                        bean.labelId = "";
                        myList.add(bean);

                        // A header row is type 0 with a String as its data and span 4, so it fills
                        // a full row.
                        MExpandItem mExpandItem = new MExpandItem();
                        mExpandItem.type = 0;
                        mExpandItem.setData("系统标签");
                        mExpandItem.span = 4;
                        expandDatas.add(mExpandItem);
                        for (ViperBean.LabelBean label : sysList) {
                            MExpandItem mm = new MExpandItem();
                            mm.type = 1;
                            mm.span = 1;
                            mm.isSelected = labelIsSelect(label);
                            mm.setData(label);
                            expandDatas.add(mm);
                        }

                        // pad the last row so the next header starts on a new line
                        if (sysList.size() % 4 != 0) {
                            MExpandItem mm = new MExpandItem();
                            mm.type = 2;
                            // Example: 6 system labels leave 6 % 4 = 2 cells in the last row, so a
                            // padding cell of span 4 - 2 = 2 fills it; with 8 labels no padding is
                            // added.
                            mm.span = 4 - sysList.size() % 4;
                            expandDatas.add(mm);
                        }

                        mExpandItem = new MExpandItem();
                        mExpandItem.type = 0;
                        mExpandItem.setData("自定义标签");
                        mExpandItem.span = 4;
                        expandDatas.add(mExpandItem);
                        for (ViperBean.LabelBean label : myList) {
                            MExpandItem mm = new MExpandItem();
                            mm.type = 1;
                            mm.span = 1;
                            mm.isSelected = labelIsSelect(label);
                            mm.setData(label);
                            expandDatas.add(mm);
                        }


                        // The same padding applies to the custom group, whose count includes the
                        // placeholder: 3 custom labels plus the placeholder make 4 cells, a full
                        // row, so no padding is added.
                        if (myList.size() % 4 != 0) {
                            MExpandItem mm = new MExpandItem();
                            mm.type = 2;
                            mm.span = 4 - myList.size() % 4;
                            expandDatas.add(mm);
                        }

                        // setNewData swaps in the rebuilt list; a reply that is not "200" or has
                        // no retData leaves the old grid in place.
                        mAdapter.setNewData(expandDatas);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    @Override
    protected void onRefresh() {
        getLogList();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        setVipTag();
    }

    /**
     * Sets the left title text to match delete mode (edit or cancel) while the right text stays
     * the save label.
     */
    void changeRightBar() {
        if (isShowDelete)
            initTitleAndText("会员标签", "取消", "保存");
        else
            initTitleAndText("会员标签", "编辑", "保存");
    }

    @Override
    protected void onLeftTextClick(View v) {
        super.onLeftTextClick(v);
        // Delete mode is stored here and also pushed to the adapter, then the list is redrawn so
        // the cells can reflect it.
        isShowDelete = !isShowDelete;
        mAdapter.setIsShowDelete(isShowDelete);
        mAdapter.notifyDataSetChanged();
        changeRightBar();
    }

    void jumpAddTagVC() {
        Intent intent = new Intent(this, AddVipTagActivity.class);
        // Request code 10 is passed, but onActivityResult checks only resultCode, so any child
        // screen that returns RESULT_OK reloads the grid.
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Deletes the label on the server by its labelId and, on a "200" reply, rebuilds the grid from
     * the server list.
     */
    private void removeVipTag(ViperBean.LabelBean bean) {

        Map<String, String> params = new HashMap<>();
        params.put("labelId", bean.labelId);

        NetTools.shared().post(ViperTagActivity.this, "place.removeLabel", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    getLogList();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void setVipTag() {
        // This local list shadows the field of the same name and collects the labelId of every
        // item whose isSelected flag is set.
        List<String> selectLabels = new ArrayList<>();

        for (MExpandItem item : mAdapter.getData()) {
            if (item.isSelected)
                selectLabels.add(((ViperBean.LabelBean) item.getData()).labelId);

        }
        // Between 1 and 5 selected labels are required; otherwise a message is shown and nothing
        // is sent.
        if (selectLabels.size() == 0) {
            showMsg("请设置会员标签");
            return;
        }

        if (selectLabels.size() > 5) {
            showMsg("最多设置5个标签");
            return;
        }

        // strip the surrounding brackets from the list's string form
        String labelIds = selectLabels.toString();
        // List.toString gives "[a, b]", so dropping the first and last characters leaves the ids
        // joined by ", "; for example, ids 3 and 7 become "3, 7".
        labelIds = selectLabels.toString().substring(1, labelIds.length() - 1);
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelIds);
        params.put("puserId", receiveViper.puserId);

        // The screen closes only on a "200" reply and sets no result code for its caller.
        NetTools.shared().post(ViperTagActivity.this, "placeUser.setLabel", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
