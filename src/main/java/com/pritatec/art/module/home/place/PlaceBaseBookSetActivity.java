/*
 * Menu for booking settings: each row opens BookSetActivity with a type string chosen by which row
 * was tapped.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.module.home.systemSetting.BookSetActivity;

/**
 * @description: 预约设置基础设置
 */
public class PlaceBaseBookSetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llTop;
    private LinearLayout Noti;
    private LinearLayout menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_base_book_set);
        initTitleLayout("预约设置");

    }

    @Override
    public void onClick(View view) {
        // layout_1, layout_2 and layout_3 map to "common", "group" and "coach". Taps on any other
        // view id are ignored.
        if (view.getId() == R.id.layout_1) {
            jumpBookSet("common");
        } else if (view.getId() == R.id.layout_2) {
            jumpBookSet("group");
        } else if (view.getId() == R.id.layout_3) {
            jumpBookSet("coach");
        }
    }

    /**
     * The screen to show is chosen only by the string passed under the "type" extra.
     */
    void jumpBookSet(String type) {
        Intent intent = new Intent(this, BookSetActivity.class);
        intent.putExtra("type", type);
        pushNext(intent);
    }
}
