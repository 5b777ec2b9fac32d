/*
 * Shows one zoomable image, loaded from the URL in the "imageUrl" intent extra with
 * R.drawable.default_mili passed to the loader as its default. Tapping the image closes the
 * screen.
 */
package com.pritatec.art.module.login;

import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.photoview.PhotoView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.ImageLoaderManager;

public class BigImageActivity extends BaseActivity {
    private PhotoView skuFullImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        skuFullImg = findViewById(R.id.sku_full_img);
        ImageLoaderManager.loadImage(BigImageActivity.this, getIntent().getStringExtra("imageUrl"), skuFullImg, R.drawable.default_mili);
        // The photo view fills the screen, so a tap anywhere on it serves as the close action.
        skuFullImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
