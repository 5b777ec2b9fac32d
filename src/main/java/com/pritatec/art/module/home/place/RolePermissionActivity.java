/*
 * Lets the user edit which permission keys a role holds and returns the edited list to the caller.
 * The role, with its current keys, and the permission menu arrive as intent extras. The left list
 * shows menu groups, and a three-column grid on the right shows the nodes of whichever group is
 * selected. Every handler edits one shared list of keys, selectPowerArr, which both adapters also
 * receive, and then refreshes the lists. Confirming returns that list as a result, while closing
 * finishes without setting one.
 */
package com.pritatec.art.module.home.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.bean.PowerBean;
import com.pritatec.art.bean.PowerBean.PowerActionBean;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.module.home.place.adapter.LeftPermissionAdapter;
import com.pritatec.art.module.home.place.adapter.RightPermissionAdapter;
import com.pritatec.art.utils.ToastUtils;

import java.util.ArrayList;

public class RolePermissionActivity extends Activity {

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvSelectAll;
    private TextView tvSure;

    private RecyclerView leftRecycleView;
    private RecyclerView rightRecycleView;

    private LinearLayout llCenter;
    private LinearLayout llBottom;
    private RelativeLayout llTop;

    private LeftPermissionAdapter leftAdapter;
    private RightPermissionAdapter rightAdapter;

    /**
     * Menu groups from the "menu" extra; each group's isSelect flag marks the one whose nodes fill
     * the right grid.
     */
    ArrayList<PowerBean> powerMenuArr = new ArrayList<>();
    /**
     * Points directly at the nodes list of the selected group rather than a copy; it stays empty
     * until a group is chosen.
     */
    ArrayList<PowerActionBean> rightDisplayArr = new ArrayList<>();

    /**
     * Permission keys currently granted; it starts as a copy of the role's power list and is the
     * value returned on confirm.
     */
    ArrayList<String> selectPowerArr = new ArrayList<>();

    RoleBean receiveRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_place_permission);
        initView();

    }

    private void initView() {
        // Both extras are read without null checks, so the caller must always pass "role", with a
        // non-null power list, and "menu".
        receiveRole = (RoleBean) getIntent().getSerializableExtra("role");
        selectPowerArr.addAll(receiveRole.power);
        powerMenuArr = (ArrayList<PowerBean>) getIntent().getSerializableExtra("menu");

        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);


        leftRecycleView = findViewById(R.id.left_recycle);
        rightRecycleView = findViewById(R.id.right_recycle);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvSure = findViewById(R.id.tv_sure);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText(receiveRole.roleName);

        // These handlers use leftAdapter and rightAdapter, which are assigned further down this
        // method; this works because clicks can only arrive after initView has finished.
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select all replaces the selection with the key of every node in every group, so
                // groups with 2 and 3 nodes yield 5 keys.
                selectPowerArr.clear();
                for (PowerBean bean : powerMenuArr) {
                    for (PowerActionBean powerActionBean : bean.nodes) {
                        selectPowerArr.add(powerActionBean.key);
                    }
                }

                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list goes out as a Serializable extra under "powerArr" with RESULT_OK,
                // so the caller receives the full edited set rather than the changes.
                Intent intent = new Intent();
                intent.putExtra("powerArr", selectPowerArr);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new LeftPermissionAdapter();
        leftAdapter.bindToRecyclerView(leftRecycleView);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PowerBean powerBean = (PowerBean) adapter.getData().get(position);

                // Matching is by key: every group is first cleared, only a group whose key equals
                // the clicked one is flagged, and the right grid switches to that group's nodes.
                for (PowerBean bean : powerMenuArr) {
                    bean.isSelect = false;
                    if (bean.key.equals(powerBean.key)) {
                        bean.isSelect = true;
                        rightDisplayArr = bean.nodes;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.setNewData(rightDisplayArr);
            }
        });
        // Pre-selects the first group so the grid is filled on open; with an empty menu,
        // rightDisplayArr stays the initial empty list and the grid is blank.
        if (powerMenuArr.size() > 0) {
            PowerBean bean = powerMenuArr.get(0);
            bean.isSelect = true;
            rightDisplayArr = bean.nodes;
        }
        // The same selectPowerArr instance goes to both adapters, and the click handlers edit it
        // in place before calling notifyDataSetChanged.
        leftAdapter.setSelectPower(selectPowerArr);
        leftAdapter.setNewData(powerMenuArr);


        // Three equal columns: both span lookups return 1, so every node takes one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rightRecycleView.setLayoutManager(gridLayoutManager);
        rightAdapter = new RightPermissionAdapter();
        rightAdapter.bindToRecyclerView(rightRecycleView);
        rightAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PowerActionBean actionBean = (PowerActionBean) adapter.getData().get(position);
                // Toggle the selection of this permission key
                if (selectPowerArr.contains(actionBean.key)) {
                    selectPowerArr.remove(actionBean.key);
                } else {
                    selectPowerArr.add(actionBean.key);
                }

                // Both lists are refreshed because both adapters were handed this same selection
                // list.
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        rightAdapter.setSelectPower(selectPowerArr);
        rightAdapter.setNewData(rightDisplayArr);

    }

    /**
     * Shows msg as a toast through ToastUtils with this activity as context.
     */
    public void showMsg(String msg) {
        ToastUtils.showMessage(this, msg);
    }


}
