/*
 * Menu for basic settings, where each row opens a settings screen. Most rows first check a
 * permission key through MyApplication.placeHasPower; when the check fails they show 权限不足 and stop
 * before any navigation. Rows 4 and 5 both open BookSetActivity, with types "notice" and "common",
 * and row 5 is the only row without a check.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.module.home.bookCourse.CoachAskLeaveActivity;
import com.pritatec.art.module.home.systemSetting.BookSetActivity;
import com.pritatec.art.module.yxl.room.RoomListActiviaty;

/**
 * @description: 基本设置
 */
public class PlaceBaseSetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llTop;
    private LinearLayout Noti;
    private LinearLayout menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_base_set);
        initTitleLayout("基本设置");

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_1) {
            // The early return keeps the intent from being built at all when the permission is
            // missing.
            if (!MyApplication.placeHasPower("place_setting_place")) {
                showMsg("权限不足");
                return;
            }
            Intent intent = new Intent(this, PlaceMsgActivity.class);
            // HandleType.SHOW opens the place screen without a placeId, unlike the rows in the
            // campus list.
            intent.putExtra("type", HandleType.SHOW);
            pushNext(intent);
        } else if (view.getId() == R.id.layout_2) {
            if (!MyApplication.placeHasPower("place_setting_wechat")) {
                showMsg("权限不足");
                return;
            }
            pushNext(new Intent(this, PlaceWeChatActivity.class));
        } else if (view.getId() == R.id.layout_3) {
            if (!MyApplication.placeHasPower("place_setting_staff")) {
                showMsg("权限不足");
                return;
            }
            pushNext(new Intent(this, StaffListActivity.class));
        } else if (view.getId() == R.id.layout_4) {
            if (!MyApplication.placeHasPower("place_setting_notice")) {
                showMsg("权限不足");
                return;
            }
            // Reuses the booking settings screen with type "notice", behind its own permission
            // key.
            jumpBookSet("notice");
        } else if (view.getId() == R.id.layout_5) {
            // No permission check here: any user who reaches this menu can open the "common"
            // booking settings.
            jumpBookSet("common");
        } else if (view.getId() == R.id.layout_6) {
            if (!MyApplication.placeHasPower("place_setting_room")) {
                showMsg("权限不足");
                return;
            }
            pushNext(new Intent(this, RoomListActiviaty.class));

        } else if (view.getId() == R.id.layout_7) {
            // This key uses the "service_" prefix rather than "place_setting_" like the other
            // rows.
            if (!MyApplication.placeHasPower("service_coach_leave")) {
                showMsg("权限不足");
                return;
            }
            pushNext(new Intent(this, CoachAskLeaveActivity.class));
        }
    }

    /**
     * Passes the settings type under "type" and opens the screen through the base class's
     * pushNext.
     */
    void jumpBookSet(String type) {
        Intent intent = new Intent(this, BookSetActivity.class);
        intent.putExtra("type", type);
        pushNext(intent);
    }
}
