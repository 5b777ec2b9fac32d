/*
 * Lets the user create a new shop product, or edit one passed in as the "detail" extra, and then
 * save or remove it through the placeShop server methods. onCreate binds the views, and initView
 * picks ADD or EDIT mode before setData fills the form from goodBean. The pickers, the date dialog
 * and the child screens write their results back into the labels, goodBean and productSkuList.
 * onActivityResult handles the cropped main image, the detail images (request 1000) and the SKUs
 * (request 1001). Save checks the form into a map, uploads a newly picked main image first if
 * there is one, then posts add or edit. Delete asks for confirmation and then posts removeProduct.
 */
package com.pritatec.art.module.superShop.product;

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
import com.blankj.utilcode.util.ObjectUtils;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.base.ProductSkuBean;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.customview.PickerWindow;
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

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * View references filled once by bindView, which onCreate calls before anything reads them.
     */
    private ImageView arrow13;
    private EditText edSort;
    private EditText edRemark;
    private EditText edLimitNum;
    private RelativeLayout layoutMainImage;
    private ImageView ivMain;
    private ImageView arrow1;
    private TextView tvDetailImageCount;
    private EditText edProductName;

    private TextView tvPointSwitch;
    private SwitchCompat switchTop;
    private EditText edMarketPrice;
    private EditText edStockNum;
    private SwitchCompat switchUp;
    private ImageView arrow10;
    private TextView tvLimitType;
    private RelativeLayout layoutStartTime;
    private ImageView arrow11;
    private TextView tvStartTime;
    private RelativeLayout layoutEndTime;
    private ImageView arrow12;
    private TextView tvEndTime;
    private TextView tvConvertType;
    private RelativeLayout layoutPrice;
    private EditText edPrice;
    private RelativeLayout layoutPoint;
    private EditText edPoint;
    private RelativeLayout layoutDetailImage;
    private RelativeLayout layoutLimitType;
    private RelativeLayout layoutConvertType;
    private RelativeLayout layoutSku;
    private TextView tvSku;
    private TextView btnDelete;
    private TextView btnSave;

    /**
     * The product shown in the form. In ADD mode it is a fresh GoodBean. Save reads imagePath (a
     * newly picked local main image) and productImagesList from it, so onActivityResult must keep
     * both current.
     */
    GoodBean goodBean;
    /**
     * Set by initView to ADD or EDIT. Save uses it to decide whether productId is sent and whether
     * addProduct or editProduct is called.
     */
    public int STATU_INDEX = ADD;
    public static final int ADD = 1;
    public static final int EDIT = 2;
    /**
     * Built lazily on first use. limitTypeArray is filled in the same null branch, so reopening
     * the picker does not add the options twice.
     */
    private PickerWindow limitTypePicker;
    ArrayList<String> limitTypeArray = new ArrayList<>();

    /**
     * Same lazy pattern as the limit picker: the three exchange options are added only when the
     * picker is first created.
     */
    private PickerWindow ConvertTypePicker;
    ArrayList<String> convertTypeArray = new ArrayList<>();
    private PictureSelectorHelper pictureSelectorHelper;

    /**
     * Null until setSkuListStr receives a non-empty list. Save sends it as attrData JSON only when
     * it is non-empty.
     */
    private ArrayList<ProductSkuBean> productSkuList;
    private List<CardNameBean> cardNameBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindView calls findViewById. initView comes last because
        // it hides rows and setData writes into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        bindView();
        initView();
    }

    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);

        // A missing "detail" extra means a new product. In that case the delete button and the
        // sale-time rows are hidden and an empty bean backs the form.
        goodBean = (GoodBean) getIntent().getSerializableExtra("detail");
        if (goodBean == null) {
            STATU_INDEX = ADD;
            goodBean = new GoodBean();
            layoutStartTime.setVisibility(View.GONE);
            layoutEndTime.setVisibility(View.GONE);
            initTitleLayout("新增商品");
            btnDelete.setVisibility(View.GONE);
        } else {
            STATU_INDEX = EDIT;
            initTitleLayout("编辑商品");

            btnDelete.setVisibility(View.VISIBLE);
        }

        // Runs in both modes, so the form always reflects goodBean, including its defaults when
        // adding.
        setData();
    }

    /**
     * Looks up every view, then wires each row to its picker, dialog or child screen, and wires
     * save and delete to their requests.
     */
    private void bindView() {
        arrow13 = (ImageView) findViewById(R.id.arrow_13);
        edSort = (EditText) findViewById(R.id.ed_sort);
        edRemark = (EditText) findViewById(R.id.ed_remark);
        edLimitNum = (EditText) findViewById(R.id.ed_limit_num);
        layoutMainImage = (RelativeLayout) findViewById(R.id.layout_main_image);
        ivMain = (ImageView) findViewById(R.id.iv_main);
        arrow1 = (ImageView) findViewById(R.id.arrow_1);
        tvDetailImageCount = (TextView) findViewById(R.id.tv_detail_image_count);
        edProductName = (EditText) findViewById(R.id.ed_product_name);
        tvPointSwitch = (TextView) findViewById(R.id.tv_point_switch);
        switchTop = (SwitchCompat) findViewById(R.id.switch_top);
        edMarketPrice = (EditText) findViewById(R.id.ed_market_price);
        edStockNum = (EditText) findViewById(R.id.ed_stock_num);
        switchUp = (SwitchCompat) findViewById(R.id.switch_up);
        arrow10 = (ImageView) findViewById(R.id.arrow_10);
        tvLimitType = (TextView) findViewById(R.id.tv_limit_type);
        layoutStartTime = (RelativeLayout) findViewById(R.id.layout_start_time);
        arrow11 = (ImageView) findViewById(R.id.arrow_11);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        layoutEndTime = (RelativeLayout) findViewById(R.id.layout_end_time);
        arrow12 = (ImageView) findViewById(R.id.arrow_12);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        arrow13 = (ImageView) findViewById(R.id.arrow_13);
        tvConvertType = (TextView) findViewById(R.id.tv_convert_type);
        layoutPrice = (RelativeLayout) findViewById(R.id.layout_price);
        edPrice = (EditText) findViewById(R.id.ed_price);
        layoutPoint = (RelativeLayout) findViewById(R.id.layout_point);
        edPoint = (EditText) findViewById(R.id.ed_point);
        layoutDetailImage = (RelativeLayout) findViewById(R.id.layout_detail_image);
        layoutLimitType = (RelativeLayout) findViewById(R.id.layout_limit_type);
        layoutConvertType = (RelativeLayout) findViewById(R.id.layout_convert_type);
        layoutSku = (RelativeLayout) findViewById(R.id.layout_sku);
        tvSku = (TextView) findViewById(R.id.tv_sku);
        btnDelete = (TextView) findViewById(R.id.btnDelete);
        btnSave = (TextView) findViewById(R.id.btnSave);


        layoutDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetailImage();
            }
        });
        layoutMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cropped image comes back in onActivityResult under
                // PictureSelectorHelper.REQUEST_CODE_PICK_PIC, where the first item's path becomes
                // goodBean.imagePath.
                pictureSelectorHelper.chooseClipPic(ProductDetailActivity.this, 1, 1, 1);
            }
        });
        layoutConvertType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConvertTypeSelect();
            }
        });
        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectior(true);
            }
        });
        layoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectior(false);
            }
        });
        layoutLimitType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLimitTypeSelect();
            }
        });
        // Hands the current SKU list to the SKU screen; it is null if none has been set yet. The
        // edited list returns under request code 1001.
        layoutSku.setOnClickListener(v -> {
            Intent mIntent = new Intent(this, SetProductStackActivity.class);
            mIntent.putExtra("skuList", productSkuList);
            pushNextWithResult(mIntent, 1001);
        });

        btnSave.setOnClickListener(v -> {
            requestAddOrEditProduct();
        });

        // Removal happens only from the positive button; the negative button just closes the
        // dialog.
        btnDelete.setOnClickListener(v -> {
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setWidth(0.7f)
                    .setText("是否删除-" + goodBean.productName)
                    .setPositive("确定", mView -> {
                        requestDelProduct(goodBean);
                    })
                    .setNegative("取消", null)
                    .show(getSupportFragmentManager());

        });
    }

    /**
     * Posts the product id taken from goodBean; the only caller passes that same object. On
     * retCode "200" it reports RESULT_OK to the caller and closes. Any other code, and onFailure,
     * leave the screen unchanged.
     */
    private void requestDelProduct(GoodBean model) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", goodBean.id);

        NetTools.shared().post(this, "placeShop.removeProduct", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * The label text is the only record of the choice, since save compares tvLimitType against
     * "限制". Picking "不限制" hides both time rows; picking "限制" shows them.
     */
    private void showLimitTypeSelect() {
        if (limitTypePicker == null) {
            limitTypePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    tvLimitType.setText(text);
                    layoutStartTime.setVisibility(text.equals("不限制") ? View.GONE : View.VISIBLE);
                    layoutEndTime.setVisibility(text.equals("不限制") ? View.GONE : View.VISIBLE);
                }
            });
            limitTypeArray.add("限制");
            limitTypeArray.add("不限制");
        }
        limitTypePicker.showData(limitTypeArray);
    }

    /**
     * Save branches on this same label text. "积分兑换" hides the price row, "钱兑换" hides the points
     * row, and "组合兑换" hides neither, so both fields must be entered.
     */
    private void showConvertTypeSelect() {
        if (ConvertTypePicker == null) {
            ConvertTypePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    tvConvertType.setText(text);
                    layoutPrice.setVisibility(text.equals("积分兑换") ? View.GONE : View.VISIBLE);
                    layoutPoint.setVisibility(text.equals("钱兑换") ? View.GONE : View.VISIBLE);
                }
            });
            convertTypeArray.add("组合兑换");
            convertTypeArray.add("积分兑换");
            convertTypeArray.add("钱兑换");
        }
        ConvertTypePicker.showData(convertTypeArray);
    }

    /**
     * One dialog is shared by the start and end rows and is configured only on first use.
     */
    DatePickDialog dialog;

    private void showTimeSelectior(final boolean isStart) {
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
            dialog.setYearLimt(100);
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
        }
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (isStart) {
                    // The "yyyy-MM-dd HH:mm" text put here is sent unchanged as sellStartDate or
                    // sellEndDate when saving.
                    tvStartTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                } else {
                    tvEndTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                }
            }
        });

        dialog.show();
    }

    /**
     * Passes the current detail image list. The edited list returns under request code 1000 as
     * "imageUrlArr".
     */
    void jumpDetailImage() {
        Intent mIntent = new Intent(this, ProductDetailImageActivity.class);
        mIntent.putExtra("imageArr", goodBean.productImagesList);
        pushNextWithResult(mIntent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compressed path is preferred and the real path is the fallback. Only the first
        // selected item is used. The path is kept as imagePath so save can upload it before
        // posting.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {//裁剪图片
            List<LocalMedia> mData = PictureSelector.obtainSelectorList(data);
            if (mData != null && mData.size() > 0) {
                LocalMedia media = mData.get(0);
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                goodBean.imagePath = path;
                ImageLoaderManager.loadImage(this, path, ivMain);
            }

        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Replaces the whole list and updates the count label; for example, three URLs give
            // "共3张". A null list leaves both unchanged.
            ArrayList<String> dataList = data.getStringArrayListExtra("imageUrlArr");
            if (dataList != null) {
                tvDetailImageCount.setText("共" + dataList.size() + "张");
                goodBean.productImagesList = dataList;
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {//设置规格
            // Passed through setSkuListStr, which ignores an empty or null list, so the previous
            // SKUs stay in place.
            ArrayList<ProductSkuBean> sukList = (ArrayList<ProductSkuBean>) data.getSerializableExtra("skuList");
            setSkuListStr(sukList);
        }
    }

    /**
     * Only a non-empty list replaces productSkuList. For example, two specs show "已设置2种商品规格". An
     * empty list keeps both the old list and the old label.
     */
    private void setSkuListStr(ArrayList<ProductSkuBean> sukList) {
        if (ObjectUtils.isNotEmpty(sukList)) {
            productSkuList = sukList;
            tvSku.setText("已设置" + productSkuList.size() + "种商品规格");
        }
    }

    /**
     * Fills every field from goodBean and derives the two labels that save later branches on: the
     * limit type and the exchange type.
     */
    void setData() {
        if (goodBean.productImagesList.size() == 0) {
            tvDetailImageCount.setText("未设置");
        } else {
            tvDetailImageCount.setText("共" + goodBean.productImagesList.size() + "张");
        }

        ImageLoaderManager.loadImage(this, goodBean.imageUrl, ivMain);
        edProductName.setText(goodBean.productName);
        edSort.setText(goodBean.sort);
        edRemark.setText(goodBean.productDetail);
        switchTop.setChecked(goodBean.top.equals("1"));
        switchUp.setChecked(goodBean.status.equals("1"));
        edMarketPrice.setText(goodBean.marketPrice);
        edStockNum.setText(goodBean.stockNum);

        // Empty start and end dates both mean unlimited sales, so the time rows are hidden. If
        // either date is set, the rows show both values.
        if (StringUtil.isEmpty(goodBean.sellStartDate) && StringUtil.isEmpty(goodBean.sellEndDate)) {
            tvLimitType.setText("不限制");
            layoutStartTime.setVisibility(View.GONE);
            layoutEndTime.setVisibility(View.GONE);
        } else {
            tvLimitType.setText("限制");
            layoutStartTime.setVisibility(View.VISIBLE);
            layoutEndTime.setVisibility(View.VISIBLE);
            tvStartTime.setText(goodBean.sellStartDate);
            tvEndTime.setText(goodBean.sellEndDate);
        }

        // Both rows are shown first and then at most one is hidden, so a row hidden by an earlier
        // choice does not stay hidden.
        layoutPoint.setVisibility(View.VISIBLE);
        layoutPrice.setVisibility(View.VISIBLE);
        edPoint.setText(goodBean.sellPoints);
        edPrice.setText(goodBean.price);
        edLimitNum.setText(goodBean.limitBuyNum);

        // For example, sellPoints "100" with price "0" gives "积分兑换" and hides the price row. "100"
        // with "9.9" gives "组合兑换" and shows both rows. If both are zero, the label keeps its
        // previous text and the rows follow that text.
        double sellPoints = StringUtil.priceStringToDouble(goodBean.sellPoints);
        double price = StringUtil.priceStringToDouble(goodBean.price);
        if (sellPoints > 0 && price > 0) {
            tvConvertType.setText("组合兑换");
        } else if (sellPoints > 0) {
            tvConvertType.setText("积分兑换");
        } else if (price > 0) {
            tvConvertType.setText("钱兑换");
        }
        if (!tvConvertType.getText().toString().equals("组合兑换")) {
            if (tvConvertType.getText().toString().equals("积分兑换")) {
                layoutPrice.setVisibility(View.GONE);
            } else {
                layoutPoint.setVisibility(View.GONE);
            }
        }

        //规格
        setSkuListStr(goodBean.attrList);
    }


    /**
     * The map is already complete, including imageUrl. The mode picks the server method. On
     * retCode "200" it returns RESULT_OK and closes; other outcomes leave the form open for
     * another try.
     */
    private void requestAddOrEditProductNext(Map map) {
        String MethodName = STATU_INDEX == ADD ? "placeShop.addProduct" : "placeShop.editProduct";

        NetTools.shared().post(this, MethodName, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Checks run in order and stop at the first problem with a message: main image, name, market
     * price, stock, then price or points. Nothing is posted until all of them pass.
     */
    private void requestAddOrEditProduct() {

        Map map = new HashMap();
        if (ObjectUtils.isNotEmpty(productSkuList)) {
            map.put("attrData", JSON.toJSONString(productSkuList));
        }


        // Either an existing server URL or a newly picked local path is enough at this stage.
        if (StringUtil.isEmpty(goodBean.imageUrl) && StringUtil.isEmpty(goodBean.imagePath)) {
            showMsg("请选择主图");
            return;
        }
        if (STATU_INDEX != ADD) {
            map.put("productId", goodBean.id);
        }

        if (StringUtil.isEmpty(edProductName.getText().toString())) {
            showMsg("请输入商品名称");
            return;
        } else {
            map.put("productName", edProductName.getText().toString());
        }

        if (StringUtil.isEmpty(edMarketPrice.getText().toString())) {
            showMsg("请输入市场价");
            return;
        } else {
            map.put("marketPrice", edMarketPrice.getText().toString());
        }
        if (StringUtil.isEmpty(edStockNum.getText().toString())) {
            showMsg("请输入库存");
            return;
        } else {
            map.put("stockNum", edStockNum.getText().toString());
        }
        map.put("top", switchTop.isChecked() ? "1" : "0");
        // When MyApplication.app.need_brand_bind_pay is true, status is always sent as "0"
        // whatever the switch shows.
        map.put("status", !MyApplication.app.need_brand_bind_pay ? switchUp.isChecked() ? "1" : "0" : "0");
        // Empty strings are sent for unlimited sales, so an edit clears any dates stored earlier.
        if (tvLimitType.getText().toString().equals("限制")) {
            map.put("sellStartDate", tvStartTime.getText().toString());
            map.put("sellEndDate", tvEndTime.getText().toString());
        } else {
            map.put("sellStartDate", "");
            map.put("sellEndDate", "");
        }

        String edPriceStr = edPrice.getText().toString();
        String edPointStr = edPoint.getText().toString();

        double price = StringUtil.priceStringToDouble(edPriceStr);
        double sellPoints = StringUtil.priceStringToDouble(edPointStr);


        // A price must be at least 0.01; for example, "0.005" is rejected. Points must be above
        // zero. For points only, price is sent as "", and for money only, sellPoints is sent as
        // "", so the server drops the unused value.
        if (tvConvertType.getText().toString().equals("组合兑换")) {
            if (price < 0.01) {
                showMsg("请输入正确的售价");
                return;
            }
            if (sellPoints <= 0) {
                showMsg("请输入正确的兑换积分");
                return;
            }
            map.put("price", edPrice.getText().toString());
            map.put("sellPoints", edPoint.getText().toString());

        } else if (tvConvertType.getText().toString().equals("积分兑换")) {
            if (sellPoints <= 0) {
                showMsg("请输入正确的兑换积分");
                return;
            }
            map.put("price", "");
            map.put("sellPoints", edPoint.getText().toString());
        } else {
            if (price < 0.01) {
                showMsg("请输入正确的售价");
                return;
            }
            map.put("price", edPrice.getText().toString());
            map.put("sellPoints", "");
        }

        // These three fields are sent as typed, including blank, with no check.
        map.put("sort", edSort.getText().toString());
        map.put("productDetail", edRemark.getText().toString());
        map.put("limitBuyNum", edLimitNum.getText().toString());

        if (goodBean.productImagesList.size() > 0) {
            // The image URL list is serialized to a JSON array string and sent as
            // productImageData.
            map.put("productImageData", JSONArray.parseArray(JSON.toJSONString(goodBean.productImagesList)).toJSONString());
        }

        // A newly picked image takes precedence over the stored URL. It is uploaded first, and its
        // result map is merged in, overwriting matching keys. The request is posted only from the
        // success callback.
        if (!StringUtil.isEmpty(goodBean.imagePath)) {
            Map<String, String> imageMap = new HashMap<>();
            imageMap.put("imageUrl", goodBean.imagePath);
            QNImage.shared().uploadImages(this, imageMap, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {

                    map.putAll(imageArr);
                    requestAddOrEditProductNext(map);
                }
            });

        } else {
            // No new image was picked, so the existing server URL is reused as imageUrl.
            if (!StringUtil.isEmpty(goodBean.imageUrl)) {
                map.put("imageUrl", goodBean.imageUrl);

                requestAddOrEditProductNext(map);
            } else {
                showMsg("请选择主图");
                return;
            }
        }


    }
}
