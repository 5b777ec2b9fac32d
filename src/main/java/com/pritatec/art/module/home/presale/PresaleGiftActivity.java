/*
 * Lets the user set the sign-in reward of a presale activity and hands the edited activity back to
 * the caller. The ActivityBean arrives as the "detail" extra. A picker chooses no reward, a
 * sign-in gift or a lucky draw, stored as presaleSignReward "0", "1" or "2", and setData redraws
 * the rows for that type. The image picker and the draw list fill presaleRewardData through
 * onActivityResult. Confirming runs saveData, which checks the fields, uploads a locally picked
 * image first and returns the bean as the "data" extra with RESULT_OK.
 */
package com.pritatec.art.module.home.presale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.module.home.luckDraw.LuckDrawListActivity;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresaleGiftActivity extends BaseActivity {
    private TextView tvGiftType;
    private TextView tvPrizeName;
    private MEditText edGiftName;
    private RelativeLayout layoutPrizeData;
    private RelativeLayout layoutGifiName;
    private RelativeLayout layoutGiftType;
    private RelativeLayout layoutGiftImage;
    private PickerWindow userLimitPicker;
    public int STATU_INDEX = 1;
    /**
     * The bean under edit; every handler writes into its presaleRewardData, which setData creates
     * if absent before any click can reach it.
     */
    ActivityBean goodBean;
    private ImageView ivMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presale_gift);
        // bindView can run first because its listeners touch pictureSelectorHelper and goodBean
        // only when clicked; setData must follow initView because it reads goodBean at once.
        bindView();
        initView();
        setData();
    }

    private void initView (){
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        goodBean = (ActivityBean) getIntent().getSerializableExtra("detail");
        initTitleAndRightText("活动设置" , "确认");
    }
    private void bindView (){
        layoutGiftType = findViewById(R.id.layout_gift_type);
        tvGiftType = findViewById(R.id.tv_gift_type);
        edGiftName = findViewById(R.id.ed_gift_name);
        layoutGiftImage = findViewById(R.id.layout_gift_image);
        ivMain = findViewById(R.id.iv_main);
        layoutPrizeData = findViewById(R.id.layout_prize_data);
        tvPrizeName = findViewById(R.id.tv_prize_name);
        layoutGifiName = findViewById(R.id.layout_gifi_name);

        layoutGiftType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLimitPicker();
            }
        });
        layoutGiftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked picture comes back in onActivityResult under
                // PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
                pictureSelectorHelper.chooseClipPic(PresaleGiftActivity.this ,  1  , 1 , 1);
            }
        });
        layoutPrizeData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent (PresaleGiftActivity.this , LuckDrawListActivity.class);
                in.putExtra("isCallBack" , true);
                // The chosen draw comes back under request code 1002 and is read in
                // onActivityResult as an ActivityBean in the "data" extra.
                pushNextWithResult(in , 1002);
            }
        });

    }

    private PictureSelectorHelper pictureSelectorHelper;
    @Override
    protected void onActivityResult ( int requestCode,  int resultCode,  Intent data) {
        super. onActivityResult(requestCode, resultCode, data);
        // The picture branch does not check resultCode; it acts only when the selector list holds
        // at least one item, and it takes the first one.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC){
            List<LocalMedia > result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0){
                LocalMedia localMedia = result.get(0);
                // Prefers the compressed file and falls back to the real path when there is no
                // compressed copy; the local path stays in imagePath until saveData uploads it.
                String imagePath = localMedia.getCompressPath();
                if (TextUtils.isEmpty(imagePath)){
                    imagePath = localMedia.getRealPath();
                }
                goodBean.presaleRewardData.imagePath = imagePath;
                ImageLoaderManager.loadImage(this ,imagePath ,   ivMain  );
            }
        }
        if  (resultCode == Activity. RESULT_OK && requestCode == 1002){
            ActivityBean activityBean = (ActivityBean) data.getSerializableExtra("data");
            // Only the draw's id and title are copied; the reward's image fields are left as they
            // were.
            goodBean.presaleRewardData.id = activityBean.id;
            goodBean.presaleRewardData.name = activityBean.title;
            tvPrizeName.setText(goodBean.presaleRewardData.name);
        }
    }

    void setData (){
        // All optional rows are hidden first, so switching type never leaves the previous type's
        // rows on screen; each branch then reveals its own.
        layoutPrizeData.setVisibility(View.GONE);
        layoutGifiName.setVisibility(View.GONE);
        layoutGiftImage.setVisibility(View.GONE);
        // Created here when the bean has none, so the picker, onActivityResult and saveData can
        // write to presaleRewardData without a null check.
        if (goodBean.presaleRewardData == null){
            goodBean.presaleRewardData = new ActivityBean.PreSaleRewardModel();
        }
        if (goodBean.presaleSignReward.equals("1"))//签到有礼
        {
            tvGiftType.setText("签到有礼");
            edGiftName.setText(goodBean.presaleRewardData.name);
            ImageLoaderManager.loadImage(this ,  goodBean.presaleRewardData.image ,    ivMain );
            layoutGifiName.setVisibility(View.VISIBLE);
            layoutGiftImage.setVisibility(View.VISIBLE);
        }
        else if (goodBean.presaleSignReward.equals("2")) //抽奖
        {
            tvGiftType.setText("抽奖");
            layoutPrizeData.setVisibility(View.VISIBLE);
            tvPrizeName.setText(goodBean.presaleRewardData.name);
            // A freshly picked local file takes precedence over the stored remote image.
            if (goodBean.presaleRewardData.imagePath != null){
                ImageLoaderManager.loadImage(this ,  goodBean.presaleRewardData.imagePath ,    ivMain );
            }else {
                ImageLoaderManager.loadImage(this ,  goodBean.presaleRewardData.image ,    ivMain );
            }
        }else {
            // Any other value, including "0", shows the no-reward label with every optional row
            // hidden.
            tvGiftType.setText( "不设置" );
        }
    }
    ArrayList<String> userLimitList;
    private void showLimitPicker() {
        // The picker and its three labels are built once and reused; the listener matches on the
        // label text, not on the position.
        if ( userLimitPicker == null ) {
            userLimitList = new ArrayList<>();
            userLimitList.add("不设置");
            userLimitList.add("签到有礼");
            userLimitList.add("抽奖");
            userLimitPicker = new PickerWindow(this , new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    tvGiftType.setText(text);
                    // Every choice clears the reward's id, name, image and local path, even when
                    // the current type is picked again, so the reward must be entered anew;
                    // setData then redraws the rows.
                    goodBean.presaleRewardData.imagePath = null;
                    if (text.equals("抽奖")){
                        goodBean.presaleSignReward = "2";
                        goodBean.presaleRewardData.id = "";
                        goodBean.presaleRewardData.name = "";
                        goodBean.presaleRewardData.image = "";
                    }else if (text.equals("签到有礼")){
                        goodBean.presaleSignReward = "1";
                        goodBean.presaleRewardData.id = "";
                        goodBean.presaleRewardData.name = "";
                        goodBean.presaleRewardData.image = "";
                    }else {
                        goodBean.presaleSignReward = "0";
                        goodBean.presaleRewardData.id = "";
                        goodBean.presaleRewardData.name = "";
                        goodBean.presaleRewardData.image = "";
                    }
                    setData();
                }
            });
        }
        userLimitPicker.showData(userLimitList);
    }


    @Override
    protected void onRightTextClick( View v) {
        super. onRightTextClick(v);
        saveData();
    }

    void saveData ()
    {
        // A sign-in gift needs a typed name and either a local or a remote image; the typed name
        // is copied into the bean before the image check.
        if (goodBean.presaleSignReward.equals("1"))
        {
            if (StringUtil.isEmpty(   edGiftName.getText().toString())){
                showMsg("请输入礼品名称");
                return;
            }
            goodBean.presaleRewardData.name = edGiftName.getText().toString();
            if (StringUtil.isEmpty(  goodBean.presaleRewardData.imagePath)
                && StringUtil.isEmpty(  goodBean.presaleRewardData.image)){
                showMsg("请选择礼品图片");
                return;
            }
        }
        else if (goodBean.presaleSignReward.equals("2"))
        {//抽奖
            // A draw needs only a chosen prize id; its name and image are not checked.
            if (StringUtil.isEmpty(   goodBean.presaleRewardData.id  )){
                showMsg("请选择奖品");
                return;
            }
        }else {
            tvGiftType.setText("不设置");
        }
        // With a local file pending, the result is sent only from the upload's success callback,
        // after the returned URL under key "imageUrl" replaces image and imagePath is cleared;
        // otherwise the bean is returned at once.
        if (!StringUtil.isEmpty( goodBean.presaleRewardData.imagePath)){
            Map<String,String> changeMap  = new HashMap<>();
            changeMap.put("imageUrl" , goodBean.presaleRewardData.imagePath );
            QNImage.shared().uploadImages(this, changeMap, false, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    goodBean.presaleRewardData.image = imageArr.get("imageUrl");
                    goodBean.presaleRewardData.imagePath = "";
                    Intent intent = new Intent();
                    intent.putExtra("data" , goodBean);
                    setResult(Activity.RESULT_OK , intent);
                    finish();
                }
            });
        }else {
            Intent intent = new Intent();
            intent.putExtra("data" , goodBean);
            setResult(Activity.RESULT_OK , intent);
            finish();
        }

    }

}
