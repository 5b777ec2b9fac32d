/*
 * Loads the active coaches (status "1") from "brand.getCoachList". When any come back, it builds
 * one CoachArrangeItemFragment page per coach and a matching scrollable tab strip. Each page gets
 * its StaffBean under the "staff" bundle key, and each tab shows that coach's trueName. The pager
 * and the indicator are bound so that swipes and tab taps select the same index. initFragments
 * depends on displayCoachList having already been replaced by the response, because both the pages
 * and the tabs index into it.
 */
package com.pritatec.art.module.home.brand;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.utils.FragmentLazyStatePageAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BrandCoachArrangeActivity extends BaseActivity {
    /**
     * The whole list is replaced by the parsed response. The pages and the tab titles are both
     * built from it, so their counts match.
     */
    List<StaffBean> displayCoachList = new ArrayList<>();
    private MagicIndicator magicIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_coach_arrange);
        initTitleLayout("排课查询");
        getStaffList();
    }


    private void initFragments() {

        // Each page is keyed by its index as a string; the labels users see come from the
        // navigator adapter below.
        FragmentPagerItems items = new FragmentPagerItems(this);
        for (int i = 0; i < displayCoachList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("staff", displayCoachList.get(i));
            // Each page receives its own coach through the "staff" key; CoachArrangeItemFragment
            // reads it from its arguments.
            items.add(FragmentPagerItem.of(String.valueOf(i), CoachArrangeItemFragment.class, bundle));
        }
        FragmentLazyStatePageAdapter adapter = new FragmentLazyStatePageAdapter(
                getSupportFragmentManager(), items);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit equal to the coach count lets the pager keep every coach's page alive after it
        // is created. With 5 coaches, all 5 fragments are retained instead of being rebuilt on
        // swipe.
        viewPager.setOffscreenPageLimit(displayCoachList.size());

        magicIndicator = (MagicIndicator) findViewById(R.id.tablayout);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the titles keep their own width and the strip scrolls, which suits
        // a long coach list.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check keeps the count at zero if the list was never assigned, although
                // the field starts as an empty list.
                return displayCoachList == null ? 0 : displayCoachList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#24B4B4"));
                // Titles index the same list as the pages, so tab i always names the coach shown
                // on page i.
                simplePagerTitleView.setText(displayCoachList.get(index).trueName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // index is captured as final, so each title jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#24B4B4"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // The divider settings apply to the container that setNavigator just created; they draw a
        // padded splitter between adjacent titles only.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // This binding forwards pager scroll and selection to the indicator, so swiping moves the
        // underline and the title colors.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void getStaffList() {
        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        NetTools.shared().post(this, "brand.getCoachList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both success and failure end the refresh, so the indicator stops whatever the
                // response.
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    displayCoachList = JSON.parseArray(response.getString("retData"), StaffBean.class);
                    // An empty result builds no pager or tabs, and the screen stays blank.
                    if (displayCoachList.size() > 0) {
                        initFragments();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
}
