/*
 * Runs the form for creating or editing one seckill product activity, held in goodBean. initView
 * picks add or edit mode from the "detail" intent extra, and setData then copies the bean into the
 * views. The click handlers open a main-image picker, a shared date-time dialog, a remark input
 * screen and a detail-image screen. onActivityResult writes what those screens return back into
 * goodBean or the views. Save validates the form into a parameter map, uploads a newly picked main
 * image first when there is one, and then posts to the add or edit service. Delete posts the
 * remove service; either request closes the screen with RESULT_OK when retCode is "200".
 */
package com.pritatec.art.module.home.secondKill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondKillDetailActivity extends BaseActivity {
    /**
     * Shows "未设置" when the bean has no detail images, otherwise "共N张" with N the list size.
     */
    private TextView tvDetailImageCount;
    private PictureSelectorHelper pictureSelectorHelper;

    /**
     * Main image for a new activity; setMainImage hides the delete icon only while this exact URL
     * is shown.
     */
    public static String DEFAULT_IMAGE_URL = "http://static.example/app/activity/secondKill2.jpeg";
    private EditText edSaleNum, edSort, edLimitNum;
    private RelativeLayout layoutMainImage;
    private ImageView ivMain, iv_main_del;
    private EditText edProductName;
    private SwitchCompat switchTop, switchUp;
    private EditText edMarketPrice, edStockNum;
    private RelativeLayout layoutStartTime, layoutEndTime;
    private TextView tvStartTime, tvEndTime;
    private EditText edPrice;
    private RelativeLayout layoutDetailImage;
    private RelativeLayout layoutRemark;
    private TextView btnDelete, btnSave, tvRemark;
    /**
     * The record being shown: the intent's bean in edit mode, a fresh ActivityBean in add mode;
     * imageUrl holds a remote image and imagePath a locally picked file still to be uploaded.
     */
    ActivityBean goodBean;
    /**
     * ADD or EDIT, set in initView; it decides whether productId is sent and which service
     * requestAddOrEditProductNext calls.
     */
    public int STATU_INDEX = ADD;
    private List<CardNameBean> cardNameBeanList;
    private CardNameBean selectCard = new CardNameBean();

    public static final int ADD = 1;
    public static final int EDIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_kill_detail);
        // bindView must come first, because initView and setData write to the views it looks up.
        bindView();
        initView();
    }


    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        // A missing "detail" extra means add mode; its presence means edit mode with the delete
        // button shown.
        goodBean = (ActivityBean) getIntent().getSerializableExtra("detail");
        if (goodBean == null) {
            STATU_INDEX = ADD;
            goodBean = new ActivityBean();
            btnDelete.setVisibility(View.GONE);
            initTitleLayout("新增秒杀活动");
            // Sets goodBean.imageUrl to the default, so the setMainImage call inside setData
            // reloads the default instead of an empty value.
            setMainImage(DEFAULT_IMAGE_URL);
        } else {
            STATU_INDEX = EDIT;
            initTitleLayout("编辑秒杀活动");
            btnDelete.setVisibility(View.VISIBLE);
        }
        setData();
    }


    /**
     * Points the bean at a remote URL and clears imagePath, so any main image picked locally and
     * not yet uploaded is dropped and save sends this URL.
     */
    private void setMainImage(String url) {
        goodBean.imageUrl = url;
        goodBean.imagePath = "";
        ImageLoaderManager.loadImage(this, goodBean.imageUrl, ivMain);
        if (goodBean.imageUrl.equals(DEFAULT_IMAGE_URL)) {
            iv_main_del.setVisibility(View.GONE);
        } else {
            iv_main_del.setVisibility(View.VISIBLE);
        }
    }

    private void bindView() {

        edSaleNum = findViewById(R.id.ed_sale_num);
        edSort = findViewById(R.id.ed_sort);
        edLimitNum = findViewById(R.id.ed_limit_num);
        layoutMainImage = findViewById(R.id.layout_main_image);
        ivMain = findViewById(R.id.iv_main);
        iv_main_del = findViewById(R.id.iv_main_del);
        tvDetailImageCount = findViewById(R.id.tv_detail_image_count);
        edProductName = findViewById(R.id.ed_product_name);
        switchTop = findViewById(R.id.switch_top);
        edMarketPrice = findViewById(R.id.ed_market_price);
        edStockNum = findViewById(R.id.ed_stock_num);
        switchUp = findViewById(R.id.switch_up);
        layoutStartTime = findViewById(R.id.layout_start_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        layoutEndTime = findViewById(R.id.layout_end_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        edPrice = findViewById(R.id.ed_price);
        layoutDetailImage = findViewById(R.id.layout_detail_image);
        layoutRemark = findViewById(R.id.layout_remark);
        tvRemark = findViewById(R.id.tv_remark);
        layoutDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetailImage();
            }
        });
        layoutMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked file comes back in onActivityResult under
                // PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
                pictureSelectorHelper.chooseClipPic(SecondKillDetailActivity.this, 1, 16, 9);
            }
        });

        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both time rows share one dialog; the flag only decides which TextView the chosen
                // date fills.
                showTimeSelectior(true);
            }
        });
        layoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectior(false);
            }
        });
        layoutRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(SecondKillDetailActivity.this, InputActivity.class);
                mIntent.putExtra("title", "备注");
                mIntent.putExtra("content", tvRemark.getText().toString());
                // Request code 10 is matched in onActivityResult, which copies InputActivity's
                // "inputStr" into the remark view.
                pushNextWithResult(mIntent, 10);
            }
        });

        iv_main_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to the default also empties imagePath, so a pending local pick is not
                // uploaded on save.
                setMainImage(DEFAULT_IMAGE_URL);
            }
        });

        btnDelete = findViewById(R.id.btnDelete);////底部删除。
        btnSave = findViewById(R.id.btnSave);////底部保存。
        btnDelete.setOnClickListener(view -> {
            // Asks for confirmation first; only the positive button sends the delete request for
            // the current bean.
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setWidth(0.7f) //显示宽度 设置最小宽度
                    .setText("是否删除-" + goodBean.productName)
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDelProduct(goodBean);
                        }
                    })
                    .setNegative("取消", null)
                    .show(getSupportFragmentManager());
        });
        btnSave.setOnClickListener(view -> {
            requestAddOrEditProduct();
        });

    }

    /**
     * Built lazily on the first time tap and then reused, so its limits and start date are set
     * only once.
     */
    DatePickDialog dialog;

    private void showTimeSelectior(boolean isStart) {
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMDHM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            // This later call replaces the limit of 5 set above, so the year range in use is 100.
            dialog.setYearLimt(100);
            // The initial position is the current date-time from getNextDay with an offset of 0,
            // formatted to minutes and parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
        }
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (isStart) {
                    tvStartTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                } else {
                    tvEndTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));

                }
            }
        });
        dialog.show();
    }

    /**
     * Passes the current detail-image URLs; the returned list is handled under request code 1000.
     */
    void jumpDetailImage() {
        Intent mIntent = new Intent(this, ProductDetailImageActivity.class);
        mIntent.putExtra("imageArr", goodBean.productImagesList);
        pushNextWithResult(mIntent, 1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is used. Its compressed path is preferred and its real path
        // is the fallback. Only imagePath changes, so save sees a local file and uploads it.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            //处理图片回调
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0) {
                LocalMedia item = result.get(0);
                String mHeadCropPath = item.getCompressPath();
                if (TextUtils.isEmpty(mHeadCropPath)) {
                    mHeadCropPath = item.getRealPath();
                }
                goodBean.imagePath = mHeadCropPath;
                ImageLoaderManager.loadImage(this, mHeadCropPath, ivMain);
                iv_main_del.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1000) {
            // Handled only on RESULT_OK with a non-null list, in which case the bean's list is
            // replaced; otherwise the previous images and count stay.
            if (resultCode == RESULT_OK) {
                ArrayList<String> arr = data.getStringArrayListExtra("imageUrlArr");
                if (arr != null) {
                    tvDetailImageCount.setText("共" + arr.size() + "张");
                    goodBean.productImagesList = arr;
                }
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                String inputStr = data.getStringExtra("inputStr");
                tvRemark.setText(inputStr);
            }
        }
    }

    /**
     * Needs productImagesList, top and status to be non-null; a top or status value of "1" turns
     * the matching switch on, and any other value turns it off.
     */
    void setData() {
        if (goodBean.productImagesList.size() == 0) {
            tvDetailImageCount.setText("未设置");
        } else {
            tvDetailImageCount.setText("共" + goodBean.productImagesList.size() + "张");
        }
        setMainImage(goodBean.imageUrl);
        edProductName.setText(goodBean.productName);
        edSort.setText(goodBean.sort);
        tvRemark.setText(goodBean.productDetail);
        switchTop.setChecked(goodBean.top.equals("1"));
        switchUp.setChecked(goodBean.status.equals("1"));
        edMarketPrice.setText(goodBean.marketPrice);
        edStockNum.setText(goodBean.stockNum);
        tvStartTime.setText(goodBean.sellStartDate);
        tvEndTime.setText(goodBean.sellEndDate);
        edPrice.setText(goodBean.price);
        edLimitNum.setText(goodBean.limitBuyNum);
        edSaleNum.setText(goodBean.sellNum);

    }

    /**
     * Posts the collected params to the add service in ADD mode and to the edit service otherwise.
     * Only retCode "200" closes the screen; other codes and failures leave the form open for
     * another try.
     */
    private void requestAddOrEditProductNext(Map param) {
        String serviceName = "";
        if (STATU_INDEX == ADD) {
            serviceName = "place.activeSeckillProductAdd";
        } else {
            serviceName = "place.activeSeckillProductEdit";
        }
        NetTools.shared().post(this, serviceName, param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statu, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    goPop();
                }
            }

            @Override
            public void onFailure(int statu, String throwable) {

            }
        });
    }

    /**
     * Checks the fields in order: main image, name, market price, price, stock and both times. The
     * first missing one shows its message and returns without any request, so an empty name sends
     * nothing. Sale count, sort and purchase limit are sent even when empty.
     */
    private void requestAddOrEditProduct() {
        Map<String, Object> params = new HashMap<>();
        if (StringUtil.isEmpty(goodBean.imageUrl) && StringUtil.isEmpty(goodBean.imagePath)) {
            showMsg("请选择主图");
            return;
        }
        // productId is added only when editing, which is how the edit service knows which record
        // to change.
        if (STATU_INDEX == EDIT) {
            params.put("productId", goodBean.id);
        }
        if (StringUtil.isEmpty(edProductName.getText().toString())) {
            showMsg("请输入活动名称");
            return;
        }
        params.put("productName", edProductName.getText().toString());
        params.put("productType", "1");
        params.put("cardId", "0");

        if (StringUtil.isEmpty(edMarketPrice.getText().toString())) {
            showMsg("请输入市场价");
            return;
        }
        params.put("marketPrice", edMarketPrice.getText().toString());
        if (StringUtil.isEmpty(edPrice.getText().toString())) {
            showMsg("请输入秒杀价");
            return;
        }
        params.put("price", edPrice.getText().toString());
        if (StringUtil.isEmpty(edStockNum.getText().toString())) {
            showMsg("请输入库存");
            return;
        }
        params.put("stockNum", edStockNum.getText().toString());
        params.put("top", switchTop.isChecked() ? "1" : "0");
        // When need_brand_bind_pay is true, status is always "0" whatever the switch shows;
        // otherwise a checked switch sends "1".
        params.put("status", !MyApplication.app.need_brand_bind_pay ? switchUp.isChecked() ? "1" : "0" : "0");//0：未上架 1：已上架
        // The time views are compared with the literal "未设置", so a start or end time still showing
        // that text blocks the save.
        if (tvStartTime.getText().toString().equals("未设置") || tvEndTime.getText().toString().equals("未设置")) {
            showMsg("请选择时间");
            return;
        }
        params.put("sellStartDate", tvStartTime.getText().toString());
        params.put("sellEndDate", tvEndTime.getText().toString());
        params.put("sellNum", edSaleNum.getText().toString());
        params.put("sort", edSort.getText().toString());
        params.put("productDetail", tvRemark.getText().toString());
        params.put("limitIde", goodBean.limitIde);
        params.put("limitBuyNum", edLimitNum.getText().toString());
        params.put("openOption", goodBean.openOption);
        if (goodBean.productImagesList.size() > 0) {
            // Serialises the URL list to a JSON array string, such as ["a.jpg","b.jpg"] for two
            // entries, and leaves the key out when the list is empty.
            params.put("productImageData", JSONArray.parseArray(JSON.toJSONString(goodBean.productImagesList)).toJSONString());
        }
        // With a local main image, the image is uploaded first and the handler's map is merged
        // into params. That map overwrites any entries with the same keys, and the request is sent
        // only from that success callback.
        if (!StringUtil.isEmpty(goodBean.imagePath)) {
            Map<String, String> map = new HashMap<>();
            map.put("imageUrl", goodBean.imagePath);
            QNImage.shared().uploadImages(this, map, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    params.putAll(imageArr);
                    requestAddOrEditProductNext(params);

                }
            });
        } else {
            // Reached when no local file is pending, so the existing remote URL has to be
            // non-empty to be sent as imageUrl.
            if (StringUtil.isEmpty(goodBean.imageUrl)) {
                showMsg("请选择主图");
                return;
            }
            params.put("imageUrl", goodBean.imageUrl);
            requestAddOrEditProductNext(params);
        }
    }

    /**
     * Sends only the record's productId. On retCode "200" it sets RESULT_OK and closes, like a
     * save.
     */
    private void requestDelProduct(ActivityBean model) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", model.id);
        NetTools.shared().post(this, "place.activeSeckillProductRemove", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statu, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    goPop();
                }
            }

            @Override
            public void onFailure(int statu, String throwable) {

            }
        });
    }

}
