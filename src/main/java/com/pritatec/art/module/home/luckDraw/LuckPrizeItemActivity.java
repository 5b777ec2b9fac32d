/*
 * Shows a form for one lucky-draw prize, either a new one or the bean passed in the "detail"
 * extra, and hands the finished PrizeBean back to the caller as the "data" result. initView picks
 * the mode and fills goodBean, the single bean every handler reads and writes. The type picker and
 * the image chooser update it while the user works, and saveData copies the three text fields in
 * last. When a local image was picked, saveData uploads it first and finishes only from the upload
 * callback, with imageUrl replaced by the returned value; otherwise it finishes at once.
 */
package com.pritatec.art.module.home.luckDraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckPrizeItemActivity extends BaseActivity {

    private RelativeLayout layoutPrizeType;
    private TextView tvPrizeType;
    private EditText edPrizeName;
    private RelativeLayout layoutMainImage;
    private ImageView ivMain;
    private EditText edStockNum;
    private EditText edProb;

    public static final int ADD = 1;
    public static final int EDIT = 2;
    /**
     * ADD when the screen was opened without a bean, EDIT otherwise; saveData turns it into the
     * boolean "isEdit" extra.
     */
    public int STATU_INDEX = ADD;
    private PickerWindow userLimitPicker;
    ArrayList<String> userLimitList;
    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * In ADD mode this is a fresh bean with type "0" and the default not-won image; in EDIT mode
     * it is the bean read from the intent.
     */
    ActivityBean.PrizeBean goodBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_detail);
        bindView();
        // bindView must run first, because both paths of initView write into the views it looks
        // up.
        initView();
    }

    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        // A missing extra means add mode.
        goodBean = (ActivityBean.PrizeBean) getIntent().getSerializableExtra("detail");
        if (goodBean == null) {
            STATU_INDEX = ADD;
            goodBean = new ActivityBean.PrizeBean();
            // "0" matches the not-won label; the picker maps its two entries to "0" and "1".
            goodBean.prizeType = "0";
            goodBean.imageUrl = "http://res.example/upload/active/lottery/not_winning.png";
            initTitleAndRightText("新增奖品","确认");
            ImageLoaderManager.loadImage(this, goodBean.imageUrl, ivMain);
        }else {
            STATU_INDEX = EDIT;
            initTitleAndRightText("编辑奖品","确认");
            setData();
        }
    }

    private void bindView() {
        layoutPrizeType = findViewById(R.id.layout_prize_type);
        tvPrizeType = findViewById(R.id.tv_prize_type);
        edPrizeName = findViewById(R.id.ed_prize_name);
        layoutMainImage = findViewById(R.id.layout_main_image);
        ivMain = findViewById(R.id.iv_main);
        edStockNum = findViewById(R.id.ed_stock_num);
        edProb = findViewById(R.id.ed_prob);

        layoutPrizeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLimitPicker();
            }
        });

        // The picked picture comes back through onActivityResult under REQUEST_CODE_PICK_PIC.
        layoutMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //照相和选照片
                pictureSelectorHelper.chooseClipPic(LuckPrizeItemActivity.this, 1, 1, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> picList = PictureSelector.obtainSelectorList(data);
            if (picList != null && picList.size() > 0) {
                LocalMedia localMedia = picList.get(0);

                String path = localMedia.getCompressPath();
                //没有压缩图时使用原图路径
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getRealPath();
                }

                // imagePath holds a local file path, not an uploaded address. Once it is
                // non-empty, saveData uploads it, and the type picker stops replacing imageUrl
                // with a default.
                goodBean.imagePath = path;
                ImageLoaderManager.loadImage(this, path, ivMain);
            }
        }
    }

    /**
     * Fills the form from goodBean in EDIT mode; any prizeType other than "1" is shown as not won.
     */
    void setData(){
        if (goodBean.prizeType.equals("1")) {
            tvPrizeType.setText("中奖");
        } else {
            tvPrizeType.setText("未中奖");
        }
        ImageLoaderManager.loadImage(this, goodBean.imageUrl, ivMain);
        edPrizeName.setText(goodBean.prizeName);
        edProb.setText(goodBean.probNum);
        edStockNum.setText(goodBean.stockNum);
    }

    private void showLimitPicker() {
        // The picker and its list are built on the first tap and reused afterwards; entry 0 is not
        // won and entry 1 is won.
        if (userLimitPicker == null) {
            userLimitList = new ArrayList<>();
            userLimitList.add("未中奖");
            userLimitList.add("中奖");
            userLimitPicker = new PickerWindow(this,  new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text,int position) {
                    tvPrizeType.setText(text);
                    // Picking a type swaps the default image only while no local image has been
                    // picked. For example, choosing won with imagePath empty sets the winning
                    // default URL, but after a photo was chosen imageUrl is left as it was.
                    if (text.equals("未中奖")){
                        goodBean.prizeType = "0";
                        if (StringUtil.isEmpty(goodBean.imagePath)){
                            goodBean.imageUrl = "http://res.example/upload/active/lottery/not_winning.png";
                        }
                    } else {
                        goodBean.prizeType = "1";
                        if (StringUtil.isEmpty(goodBean.imagePath)){
                            goodBean.imageUrl = "http://res.example/upload/active/lottery/winning.png";
                        }
                    }
                    // This refreshes the image from the bean. The typed text fields are kept.
                    ImageLoaderManager.loadImage(LuckPrizeItemActivity.this, goodBean.imageUrl, ivMain);
                }
            });

        }
        userLimitPicker.showData(userLimitList);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        saveData();
    }

    /**
     * Name, stock and probability are checked in that order. The first empty one shows its message
     * and nothing is saved. The values are stored as typed strings and are not parsed here.
     */
    void saveData(){
        if (StringUtil.isEmpty(edPrizeName.getText().toString())){
            showMsg("请输入奖品名称");
            return;
        }
        if (StringUtil.isEmpty(edStockNum.getText().toString())){
            showMsg("请输入数量");
            return;
        }
        if (StringUtil.isEmpty(edProb.getText().toString())){
            showMsg("请输入概率");
            return;
        }

        goodBean.probNum = edProb.getText().toString();
        goodBean.prizeName = edPrizeName.getText().toString();
        goodBean.stockNum = edStockNum.getText().toString();

        // With a local image the result is set only inside the upload success callback, so the
        // screen stays open until the upload succeeds. The key "imageUrl" is both the key sent and
        // the key read back from the returned map.
        if (!StringUtil.isEmpty(goodBean.imagePath)){
            Map<String, String> params = new HashMap<>();
            params.put("imageUrl",goodBean.imagePath);
            QNImage.shared().uploadImages(this,params,false, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    goodBean.imageUrl = imageArr.get("imageUrl");
                    Intent intent = new Intent();
                    intent.putExtra("data",goodBean);
                    // True tells the caller to overwrite an existing row instead of appending.
                    intent.putExtra("isEdit",STATU_INDEX != ADD);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }else {
            Intent intent = new Intent();
            intent.putExtra("data",goodBean);
            intent.putExtra("isEdit",STATU_INDEX != ADD);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
