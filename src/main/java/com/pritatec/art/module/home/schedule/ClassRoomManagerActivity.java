/*
 * Manages the classrooms of the current place, listing, adding, editing and deleting them through
 * place endpoints. The list comes from the beanList extra when that extra is non-empty, and from
 * the server otherwise. A footer toggles between appending one blank editable row and removing it.
 * Row buttons switch a row into edit mode, delete it, or save it. Every successful add or edit
 * reloads the whole list, which also resets the footer to its add state.
 */
package com.pritatec.art.module.home.schedule;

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
import com.pritatec.art.bean.ClassRoomBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.schedule.adapter.ClassRoomManagerAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassRoomManagerActivity extends BaseActivity {

    RecyclerView mRecycleView;
    private ClassRoomManagerAdapter mAdapter;

    /**
     * Footer label, switched between add (新增) and cancel (取消) to match the footer's selected
     * state.
     */
    TextView tvFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_room_manager);

        init();
    }

    private void init() {

        initTitleLayout("教室管理");

        TextView tvPlace = findViewById(R.id.tv_place);
        tvPlace.setText(MyApplication.getPlaceValue("placeName"));

        mRecycleView = findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassRoomManagerAdapter(this);
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.addFooterView(getLayoutInflater().inflate(R.layout.item_footer_classroom, null));
        tvFoot = mAdapter.getFooterLayout().findViewById(R.id.tv_footer);
        tvFoot.setText("新增");

        ArrayList<ClassRoomBean> list = (ArrayList<ClassRoomBean>) getIntent().getSerializableExtra("beanList");
        // A null or empty passed list falls back to fetching from the server.
        if (list != null && list.size() > 0) {
            mAdapter.setNewData(list);
        } else {
            getPlaceClassroomList();
        }

        mAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer's selected flag records whether a blank row is pending: when
                // unselected, a tap appends one, and when selected, a tap removes it.
                boolean isSelect = v.isSelected();
                v.setSelected(!isSelect);
                if (!isSelect) {
                    ClassRoomBean bean = new ClassRoomBean();
                    // isSelected marks the row as being edited. The new bean has no id, so saving
                    // it goes to the add endpoint.
                    bean.isSelected = true;
                    mAdapter.addData(bean);
                    tvFoot.setText("取消");
                } else {
                    if (mAdapter.getData().size() > 0) {
                        // The blank row was appended last, so removing the last item drops it;
                        // with no rows, nothing is removed.
                        mAdapter.remove(mAdapter.getData().size() - 1);
                    }
                    tvFoot.setText("新增");
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_edit) {
                    // Edit only flags the row and rebinds it; nothing is sent until its save
                    // button is pressed.
                    mAdapter.getData().get(position).isSelected = true;
                    mAdapter.notifyItemChanged(position);

                } else if (view.getId() == R.id.btn_del) {
                    // The row's bean is read from the button's tag, and its position is looked up
                    // with indexOf when the button is tapped. That index is removed locally once
                    // the server confirms.
                    ClassRoomBean bean = (ClassRoomBean) view.getTag();
                    int index = mAdapter.getData().indexOf(bean);
                    removePlaceClassroom(bean.id, index);

                } else if (view.getId() == R.id.iv_save) {
                    // The save button carries the room and quantity inputs as tags under their
                    // view ids, and the room id under its own id. Both inputs must be non-empty
                    // before anything is sent.
                    EditText edRoom = (EditText) view.getTag(R.id.ed_room);
                    EditText edQty = (EditText) view.getTag(R.id.ed_qty);
                    String id = (String) view.getTag(R.id.iv_save);
                    String roomName = edRoom.getText().toString();
                    if (StringUtil.isEmpty(roomName)) {
                        showMsg("请输入教室名称");
                        return;
                    }
                    String qty = edQty.getText().toString();
                    if (StringUtil.isEmpty(qty)) {
                        showMsg("请输入人数");
                        return;
                    }

                    editPlaceClassroom(id, roomName, qty);

                } else {
                    // Any other child view must carry its SwipeMenuLayout as its tag, and that
                    // layout is expanded to reveal the row's menu.
                    SwipeMenuLayout svLayout = (SwipeMenuLayout) view.getTag();
                    svLayout.smoothExpand();
                }
            }
        });

    }

    //新增或编辑教室信息
    private void editPlaceClassroom(String roomId, String roomName, String qty) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        // An empty roomId means a new room, so roomId is omitted and the add endpoint is used;
        // otherwise the edit endpoint receives the id.
        if(!StringUtil.isEmpty(roomId)){
            params.put("roomId", roomId);
        }
        params.put("roomName", roomName);
        params.put("peopleNum", qty);
        NetTools.shared().post(this, StringUtil.isEmpty(roomId) ? "place.addPlaceClassroom" : "place.editPlaceClassroom", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // On success the list is fetched again rather than patched, so the saved
                        // row is replaced by server data.
                        if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                            getPlaceClassroomList();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    //删除教室
    private void removePlaceClassroom(String roomId, final int index) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("roomId", roomId);
        NetTools.shared().post(this, "place.removePlaceClassroom", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                            // Unlike add and edit, delete updates the list locally; index was
                            // captured when the delete button was tapped.
                            mAdapter.remove(index);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    //获取教室信息列表
    private void getPlaceClassroomList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        NetTools.shared().post(this, "place.getPlaceClassroomList", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                            List<ClassRoomBean> list = JSON.parseArray(response.getString("retData"), ClassRoomBean.class);
                            mAdapter.setNewData(list);
                            // After a reload no blank row is pending, so the footer goes back to
                            // its unselected add state.
                            tvFoot.setText("新增");
                            mAdapter.getFooterLayout().setSelected(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

}
