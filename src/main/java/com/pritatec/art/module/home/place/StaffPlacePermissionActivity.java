/*
 * Lets the user choose permission keys for one place from a two-level menu and sends the chosen
 * keys back to the caller. The caller supplies the place, whose power list seeds the selection,
 * and the full menu through intent extras. The left list shows the top-level menus, and the right
 * three-column grid shows the child actions of whichever menu is highlighted. Both adapters are
 * handed selectPowerArr, and every toggle or select-all changes that list in place and then
 * redraws both views. Confirming returns the list under "powerArr" with RESULT_OK, while closing
 * just finishes.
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
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.bean.PowerBean;
import com.pritatec.art.module.home.place.adapter.LeftPermissionAdapter;
import com.pritatec.art.module.home.place.adapter.RightPermissionAdapter;

import java.util.ArrayList;

/**
 * 员工门店权限设置
 */
public class StaffPlacePermissionActivity extends Activity {

    private ImageView ivClose;
    private TextView tvTitle;
    private RecyclerView leftRecycleView;
    private RecyclerView rightRecycleView;

    private LeftPermissionAdapter leftAdapter;
    private RightPermissionAdapter rightAdapter;

    PlaceBean receivePlace;
    private RelativeLayout llTop;
    private LinearLayout llCenter;
    private LinearLayout llBottom;

    /**
     * Top-level menus. The isSelect flag of each PowerBean marks the menu whose child actions show
     * on the right, and its nodes hold those selectable actions.
     */
    ArrayList<PowerBean> powerMenuArr = new ArrayList<>();//所有的菜单
    /**
     * Points at the highlighted menu's own nodes list, not a copy, and is repointed whenever
     * another left item is tapped.
     */
    ArrayList<PowerBean.PowerActionBean> rightDisplayArr = new ArrayList<>();// 当前展示的二级菜单
    /**
     * Working set of granted action keys. This exact list is what Confirm sends back.
     */
    ArrayList<String> selectPowerArr = new ArrayList<>();//选择的所有的权限的key

    private TextView tvSelectAll;
    private TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_place_permission);
        initView();
    }

    private void initView() {
        receivePlace = (PlaceBean) getIntent().getSerializableExtra("place");
        // Seeds the selection with the keys the place already has, so reopening the editor shows
        // the earlier choices as selected.
        selectPowerArr.addAll(receivePlace.power);
        powerMenuArr = (ArrayList<PowerBean>) getIntent().getSerializableExtra("menu");

        ivClose = (ImageView)findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        leftRecycleView = (RecyclerView) findViewById(R.id.left_recycle);
        rightRecycleView = (RecyclerView) findViewById(R.id.right_recycle);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvSure = (TextView) findViewById(R.id.tv_sure);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(receivePlace.placeName);

        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all rebuilds the list from scratch instead of appending, so keys already
                // selected are not added twice. For example, menus with 2 and 3 actions give
                // exactly 5 keys.
                selectPowerArr.clear();
                for (PowerBean menus : powerMenuArr) {
                        for (PowerBean.PowerActionBean powerActionBean : menus.nodes) {
                            selectPowerArr.add(powerActionBean.key);
                        }
                    }
                // Both adapters were handed selectPowerArr, so both are redrawn after it changes.
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ArrayList is Serializable, so the whole key list travels as one extra.
                // StaffPlaceSetActivity reads it back under this same name.
                intent.putExtra("powerArr", selectPowerArr);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new LeftPermissionAdapter();
        leftAdapter.bindToRecyclerView(leftRecycleView);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight is moved by clearing every menu and then setting only the ones
                // whose key matches the tapped item. The matching menu's nodes become the data for
                // the right grid.
                PowerBean bean = (PowerBean) adapter.getData().get(position);
                for (PowerBean powerBean : powerMenuArr) {
                    powerBean.isSelect = false;
                    if(powerBean.key.equals(bean.key)){
                        powerBean.isSelect = true;
                        rightDisplayArr = powerBean.nodes;
                    }
                }
                leftAdapter.notifyDataSetChanged();//刷新左边列表
                // setNewData switches the right grid over to the tapped menu's nodes list.
                rightAdapter.setNewData(rightDisplayArr);//刷新右边列表
            }
        });
        // Preselects the first menu so the right grid has content on open. With an empty menu, the
        // grid starts with the empty rightDisplayArr.
        if(powerMenuArr.size()>0){
            PowerBean b = powerMenuArr.get(0);
            b.isSelect = true;
            rightDisplayArr = b.nodes;
        }

        leftAdapter.setSelectPower(selectPowerArr);
        leftAdapter.setNewData(powerMenuArr);

        // Three equal columns. This lookup and the adapter's own lookup below both return 1, so
        // every action takes exactly one cell.
        GridLayoutManager manager = new GridLayoutManager(StaffPlacePermissionActivity.this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        rightRecycleView.setLayoutManager(manager);
        rightAdapter = new RightPermissionAdapter();
        rightAdapter.bindToRecyclerView(rightRecycleView);

        rightAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 1;
            }
        });

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PowerBean.PowerActionBean powerActionBean = (PowerBean.PowerActionBean)adapter.getData().get(position);
                // Tapping an action toggles its key: a key already present is removed by value,
                // and a missing key is added.
                if(selectPowerArr.contains(powerActionBean.key)){
                    selectPowerArr.remove(powerActionBean.key);
                }else {
                    selectPowerArr.add(powerActionBean.key);
                }

                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        // rightDisplayArr here is the first menu's nodes when any menu exists, as set above.
        rightAdapter.setSelectPower(selectPowerArr);
        rightAdapter.setNewData(rightDisplayArr);
    }
}
