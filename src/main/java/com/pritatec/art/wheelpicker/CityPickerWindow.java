/*
 * Shows a three-column picker over a fixed province, city and district table, in an EasyPopup at
 * the bottom of the activity. The province wheel is filled once in the constructor. showCities and
 * showAreas refill the wheels to the right from REGIONS, and the two wheel listeners call them
 * with the current positions. The commit button reads each wheel's data at its current position
 * and hands the three names to the listener.
 */
package com.pritatec.art.wheelpicker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.art.customview.easypopu.EasyPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet with three wheels: province, city and district. Turning a wheel refills the wheels
 * to its right, starting at their first entry; "确定" reports the three names and closes it.
 */
public class CityPickerWindow {

    /**
     * The regions offered: a province, then one "city:district,district" entry per city.
     */
    private static final String[][] REGIONS = {
            {"北京市", "北京市:东城区,西城区,朝阳区,海淀区,丰台区"},
            {"天津市", "天津市:和平区,河西区,南开区,河北区"},
            {"上海市", "上海市:黄浦区,徐汇区,静安区,浦东新区,闵行区"},
            {"重庆市", "重庆市:渝中区,江北区,南岸区,沙坪坝区"},
            {"浙江省", "杭州市:上城区,拱墅区,西湖区,滨江区,余杭区", "嘉兴市:南湖区,秀洲区,海宁市,桐乡市,嘉善县",
                    "宁波市:海曙区,江北区,鄞州区,北仑区"},
            {"江苏省", "南京市:玄武区,秦淮区,鼓楼区,建邺区", "苏州市:姑苏区,吴中区,相城区,虎丘区"},
            {"广东省", "广州市:越秀区,海珠区,天河区,白云区", "深圳市:福田区,罗湖区,南山区,宝安区"},
    };

    public interface OnCityChooseListener {
        void onCityChoose(String province, String city, String area);
    }

    private final Activity activity;
    private final EasyPopup popup;
    private final WheelPicker provincePicker;
    private final WheelPicker cityPicker;
    private final WheelPicker areaPicker;
    /**
     * Null until setOnCityChooseListener is called; committing without a listener only closes the
     * popup.
     */
    private OnCityChooseListener onCityChooseListener;

    public CityPickerWindow(Activity activity) {
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        TextView btnCancel = barButton("取消", Color.GRAY);
        TextView btnCommit = barButton("确定", Color.parseColor("#FF6A3D"));
        View space = new View(activity);
        bar.addView(btnCancel);
        // The zero-width spacer with weight 1 pushes cancel to the left end and commit to the
        // right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(btnCommit);
        content.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        provincePicker = new WheelPicker(activity);
        cityPicker = new WheelPicker(activity);
        areaPicker = new WheelPicker(activity);
        for (WheelPicker picker : new WheelPicker[]{provincePicker, cityPicker, areaPicker}) {
            // Width 0 and weight 1 give the three wheels equal thirds of the row.
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheels);

        List<String> provinces = new ArrayList<>();
        for (String[] region : REGIONS) {
            provinces.add(region[0]);
        }
        provincePicker.setData(provinces);
        // Fills the city and district wheels for the first province before any listener is
        // attached.
        showCities(0);

        provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                showCities(position);
            }
        });
        cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The city index alone is not enough; the province wheel's position picks which
                // REGIONS row it belongs to.
                showAreas(provincePicker.getCurrentItemPosition(), position);
            }
        });

        popup = EasyPopup.create()
                .setDimColor(Color.BLACK)
                .setDimValue(0.5f)
                .setBackgroundDimEnable(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContext(activity)
                .setContentView(content)
                .apply();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then reports; with no listener the choice is simply dropped.
                popup.dismiss();
                if (onCityChooseListener != null) {
                    onCityChooseListener.onCityChoose(selected(provincePicker), selected(cityPicker), selected(areaPicker));
                }
            }
        });
    }

    public void setOnCityChooseListener(OnCityChooseListener onCityChooseListener) {
        this.onCityChooseListener = onCityChooseListener;
    }

    public void show() {
        // Anchored to the decor view, so the popup sits at the bottom of the whole window.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(activity);
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        return button;
    }

    private void showCities(int province) {
        List<String> cities = new ArrayList<>();
        // Starts at 1 because entry 0 of a row is the province. Each city is the text before the
        // colon, so 浙江省 gives 杭州市, 嘉兴市 and 宁波市.
        for (int i = 1; i < REGIONS[province].length; i++) {
            cities.add(REGIONS[province][i].split(":")[0]);
        }
        cityPicker.setData(cities);
        // Moving to the first city keeps the city wheel in step with the showAreas(province, 0)
        // call below.
        cityPicker.setSelectedItemPosition(0);
        showAreas(province, 0);
    }

    private void showAreas(int province, int city) {
        // city + 1 skips the province entry: province 4, city 1 reads "嘉兴市:南湖区,秀洲区,海宁市,桐乡市,嘉善县"
        // and keeps the part after the colon. Every row needs a city entry and every entry a
        // colon, or this lookup fails.
        String areas = REGIONS[province][city + 1].split(":")[1];
        areaPicker.setData(Arrays.asList(areas.split(",")));
        areaPicker.setSelectedItemPosition(0);
    }

    private static String selected(WheelPicker picker) {
        // toString turns the stored item back into the name shown.
        return picker.getData().get(picker.getCurrentItemPosition()).toString();
    }
}
