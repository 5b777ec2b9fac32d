/*
 * Registration entry screen offering two paths. The confirm button opens CreateBrandActivity to
 * fill in a new organisation, and the join text opens BrandStaffJoinActivity. Both screens are
 * opened through BaseActivity's pushNext, and this screen holds no state of its own.
 */
package com.pritatec.art.module.home.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;

/*
 * 第一步开始创建机构，点击按钮跳转到创建页面进行填写，或选择加入品牌
 */
public class CreateBrandFirstActivity extends BaseActivity {
    private Button btnSure;
    private TextView tvJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_brand_first);
        initOnlyTitle("注册");
        btnSure = (Button) findViewById(R.id.btn_sure);
        tvJoin = (TextView) findViewById(R.id.tv_join);
        btnSure.setOnClickListener(new View.OnClickListener() {
            /*
             * 跳转到填写页面
             * */
            @Override
            public void onClick(View v) {
                Intent it = new Intent(CreateBrandFirstActivity.this, CreateBrandActivity.class);
                pushNext(it);
            }
        });
        tvJoin.setOnClickListener(new View.OnClickListener() {
            /*
             * 加入品牌
             * */
            @Override
            public void onClick(View v) {
                Intent it = new Intent(CreateBrandFirstActivity.this, BrandStaffJoinActivity.class);
                pushNext(it);
            }
        });

    }

}
