/*
 * Staff management screen with two tabs, on-duty and departed. Each tab is a StaffListFragment
 * hosted in a ViewPager, and a MagicIndicator tab strip is kept in step with the pager. The
 * top-right role icon opens RoleListActivity only when MyApplication.isSuper() is true; otherwise
 * it shows a message. The add button opens StaffMsgActivity in ADD mode. When the user returns,
 * the visible fragment refreshes itself in onResume.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.module.fragment.adapter.CommonNavigatorAdapter;
import com.pritatec.art.module.home.place.role.RoleListActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class StaffListActivity extends BaseActivity {
    private QMUIRoundButton btnAdd;
    ViewPager pager;
    private MagicIndicator magicIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        initTitleLayout("员工");
        ImageView iv = findViewById(R.id.top_right_btn);
        iv.setVisibility(View.VISIBLE);
        // The padding values are raw pixels, not dp, so the visible inset varies with screen
        // density.
        iv.setPadding(20, 10, 0, 10);
        iv.setImageResource(R.drawable.nav_role);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not super admins get a notice and the role screen is not opened.
                if (!MyApplication.isSuper()){
                    showMsg("超级管理员 可编辑此权限");return;
                }
                Intent intent = new Intent(StaffListActivity.this, RoleListActivity.class);
                pushNext(intent);
            }
        });
        pager = findViewById(R.id.view_pager);
        MAdapter mAdapter = new MAdapter(getSupportFragmentManager());
        pager.setAdapter(mAdapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive while the user
        // swipes between them.
        pager.setOffscreenPageLimit(2);
        btnAdd = (QMUIRoundButton) findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaffListActivity.this, StaffMsgActivity.class);
                intent.putExtra("type", HandleType.ADD);
                // The request code 10 is passed along, but the list update after adding comes from
                // StaffListFragment reloading in onResume.
                startActivityForResult(intent, 10);
            }
        });
        magicIndicator = findViewById(R.id.magicIndicator);
        // 初始化 Tab
        initTabLayout();
    }

    private void initTabLayout() {
        List<String> titles = new ArrayList<>();
        // These titles must stay in the same order as MAdapter's mTitles and positions: 0 is
        // on-duty and 1 is departed.
        titles.add("在职");
        titles.add("离职");
        // 初始化 CommonNavigator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two fixed tabs evenly across the strip instead of making it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65F);
        // 设置 CommonNavigator 的 Adapter
        commonNavigator.setAdapter(new CommonNavigatorAdapter(titles, integer -> {
            pager.setCurrentItem(integer);
            return null;
        }));
        // 给 MagicIndicator 设置 CommonNavigator
        magicIndicator.setNavigator(commonNavigator);
        // 把 MagicIndicator 和 ViewPager 绑定在一起
        ViewPagerHelper.bind(magicIndicator, pager);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
    }

    /**
     * Maps pager positions to staff fragments and caches each instance in a SparseArrayCompat, so
     * repeated getItem calls for one position return the same fragment.
     */
    public class MAdapter extends FragmentPagerAdapter {

        private String[] mTitles = new String[]{"在职", "离职"};
        private SparseArrayCompat<Fragment> mFragments = new SparseArrayCompat<>();

        public MAdapter(FragmentManager fm) {
            // With this behavior only the current page reaches RESUMED, so a fragment's onResume
            // reload runs each time its tab becomes the visible one.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag = mFragments.get(position);
            if (frag == null) {
                // Position 1 gets the departed list; every other position, in practice 0, gets the
                // on-duty list.
                if (position == 1){
                    frag = StaffListFragment.newInstance(StaffListFragment.STATUS_LEAVE_OFFICE);
                }else {
                    frag = StaffListFragment.newInstance(StaffListFragment.STATUS_NORMAL);
                }
                mFragments.put(position, frag);
            }
            return frag;
        }

        @Override
        public int getCount() {
            // The title array fixes the page count at two.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
