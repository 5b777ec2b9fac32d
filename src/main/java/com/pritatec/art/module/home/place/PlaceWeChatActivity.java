/*
 * Menu screen for student-side settings, where each row opens another settings screen. Every row
 * first runs the same check: if the place is neither a VIP shop nor has MP open, a VIP message is
 * shown and nothing opens. Rows ll_top, ll_noti and layout_menu go through the shared onClick,
 * which picks the target by view id, while layout_coach and layout_meun have their own listeners.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.module.home.wechat.WxCoachActivity;
import com.pritatec.art.module.home.wechat.WxCourseActivity;
import com.pritatec.art.module.home.wechat.WxMenuActivity;

public class PlaceWeChatActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llTop;
    private LinearLayout Noti;
    private LinearLayout menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_we_chat);
        llTop=findViewById(R.id.ll_top);
        llTop.setOnClickListener(this);
        Noti=findViewById(R.id.ll_noti);
        Noti.setOnClickListener(this);
        menu = findViewById(R.id.layout_menu);
        menu.setOnClickListener(this);
        initTitleLayout("学员端设置");
        LinearLayout layout_coach = findViewById(R.id.layout_coach);
        layout_coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate as in onClick: the coach screen opens only for a VIP shop or when MP
                // is open.
                if (!MyApplication.isVipShop() && !MyApplication.isOpenMP()) {
                   MyApplication.app.showVipMsg("约课端 - 高级设置");
                    return;
                }
                Intent intent = new Intent(PlaceWeChatActivity.this, WxCoachActivity.class);
                pushNext(intent);
            }
        });

        // layout_meun is a different id from layout_menu: this row opens WxMenuActivity, and
        // layout_menu opens WxCourseActivity through onClick.
        findViewById(R.id.layout_meun).setOnClickListener(view -> {

            if (!MyApplication.isVipShop() && !MyApplication.isOpenMP()){
                MyApplication.app.showVipMsg( "约课端 - 高级设置");
                return;
            }else {
                pushNext( new Intent(PlaceWeChatActivity.this, WxMenuActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {

        // One gate covers all three rows handled here, so it runs before the id checks.
        if (!MyApplication.isVipShop() && !MyApplication.isOpenMP()){
            MyApplication.app.showVipMsg( "约课端 - 高级设置");
            return;
        }

        // The ids are separate checks, and at most one matches a given view, so each click opens
        // at most one screen.
        if (view.getId()==R.id.ll_top){
            pushNext(new Intent(this,WechatBannerListActivity.class));
        }
        if (view.getId()==R.id.ll_noti){
            pushNext(new Intent(this,PlaceNotiListActivity.class));
        }
        if (view.getId()==R.id.layout_menu){
            pushNext(new Intent(this, WxCourseActivity.class));//微信端课程
        }
    }
}
