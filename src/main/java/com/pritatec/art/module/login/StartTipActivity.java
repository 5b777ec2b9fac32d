/*
 * Shows a three-page horizontal guide made of images. Only a tap on the last page does anything:
 * it records that the guide was seen, then opens MainActivity if a place is stored, or
 * LoginActivity if not. Either jump finishes this screen, so Back does not return to the guide.
 */
package com.pritatec.art.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.utils.SPSingleton;

public class StartTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_tip);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        initView();
    }


    public void initView() {

        ViewPager2 pager = findViewById(R.id.viewPager);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // Each item is a drawable resource id that convert sets as the page image.
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.layout_start_image) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                ((ImageView)helper.getView(R.id.icon)).setImageResource(item);
                // Position 2 is the third of the three images added below. Other pages clear their
                // listener because ViewPager2 reuses page views, and a reused view could otherwise
                // keep the tap action.
                if (helper.getLayoutPosition() == 2) {
                    helper.itemView.setOnClickListener(view -> {
                        MyApplication.saveGuideVersion();

                        String placeId = MyApplication.getPlaceId();

                        // Copies the stored push registration id into the application field before
                        // leaving, using an empty string when none is saved.
                        MyApplication.jpush_token = SPSingleton.get().getString("key_jpush_registration", "");
                        // A non-empty place id means one was saved earlier, so the user goes
                        // straight to the main screen.
                        if (!placeId.equals("")) {
                            jumpMain();
                        } else {
                            jumpLogin();
                        }

                    });
                } else {
                    helper.itemView.setOnClickListener(null);
                }
            }


        };

        // Adding order sets page order, which makes start_3 the page at position 2.
        adapter.addData(R.drawable.start_1);
        adapter.addData(R.drawable.start_2);
        adapter.addData(R.drawable.start_3);

        pager.setAdapter(adapter);
    }

    void jumpLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    public void jumpMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }
}
