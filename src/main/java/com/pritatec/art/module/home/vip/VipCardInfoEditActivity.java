/*
 * Shows one member-card change record and lets the user edit its paid amount and sales adviser.
 * onCreate takes the record from the intent, seeds paidMoney and salePersonId from it, and fetches
 * the full detail. Each render goes through setPageModel, which sets the title bar and adviser
 * controls and then rebuilds the amount rows through setDetailData and addAmountDetailView. The
 * right-hand title button first switches to edit mode and on the next tap submits the edit. After
 * a successful save the mode goes back to detail and the record is fetched again, which redraws
 * the page; the staff list for the adviser picker is fetched on first use and cached in
 * tjrBeanList.
 */
package com.pritatec.art.module.home.vip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardChangeRecordBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.databinding.ActivityVipCardEditBinding;
import com.pritatec.art.event.UserCardChangeRecardEvent;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCardInfoEditActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller puts a Serializable CardChangeRecordBean; onCreate
     * reads it without any check.
     */
    public static final String KEY_DATA_RECORD = "KEY_DATA_RECORD";

    /**
     * Page modes: in detail mode every row is read-only, and in edit mode the 实付： row and the
     * adviser picker are unlocked. Any other value skips both branches in setPageModel but still
     * redraws the rows.
     */
    public static final int MODEL_DETAIL = 0;
    public static final int MODEL_EDIT = 1;

    private ActivityVipCardEditBinding mViewBinding;
    private CardChangeRecordBean mCardChangeRecordBean;
    private int mPageModel;
    /**
     * Values sent on save. Both start from the intent record; paidMoney then changes only when the
     * user edits an amount row, and salePersonId only through the staff picker.
     */
    private String paidMoney;
    private String salePersonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityVipCardEditBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());

        initTitleAndRightText("记录详情", "编辑");

        // Runs before the record is read, so setDetailData gets null and returns early; this call
        // only sets the title and locks the adviser control.
        setPageModel(MODEL_DETAIL);

        mCardChangeRecordBean = (CardChangeRecordBean) getIntent().getExtras().getSerializable(KEY_DATA_RECORD);
        paidMoney = mCardChangeRecordBean.paidMoney;
        salePersonId = mCardChangeRecordBean.referrerUserId;
        // The intent record is replaced by the server detail if the request succeeds; until then
        // the amount list stays empty.
        getRecardDetail();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        if (mPageModel == MODEL_DETAIL) {
            setPageModel(MODEL_EDIT);
        } else {
            editPlaceUserCard();
        }
    }

    /**
     * Must run after any change to the mode or the record, because addAmountDetailView reads
     * mPageModel while setDetailData rebuilds the rows.
     */
    private void setPageModel(int pageModel) {
        mPageModel = pageModel;
        if (mPageModel == MODEL_DETAIL) {
            initTitleAndRightText("记录详情", "编辑");

            mViewBinding.layoutEditAdviser.setEnabled(false);
            mViewBinding.ivEditAdviser.setVisibility(View.GONE);

        } else if (mPageModel == MODEL_EDIT) {
            initTitleAndRightText("记录详情", "保存");

            mViewBinding.layoutEditAdviser.setEnabled(true);
            mViewBinding.ivEditAdviser.setVisibility(View.VISIBLE);
        }
        setDetailData(mCardChangeRecordBean);
    }

    private void getRecardDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("userCardId", mCardChangeRecordBean.userCardId);
        params.put("changeId", mCardChangeRecordBean.id);
        NetTools.shared().post(this, "placeUserCard.getChangeRecordDetail", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only a 200 retCode with retData replaces the record; other codes and failures
                // leave the current view as it is. Re-applying the current mode redraws it.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        mCardChangeRecordBean = JSON.parseObject(response.getString("retData"), CardChangeRecordBean.class);
                        setPageModel(mPageModel);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Inflates one label/value row into layoutAmountDetail. Every row is read-only except the 实付：
     * row in edit mode, whose ¥ prefix is removed so the user edits the bare number; for example
     * ¥120 becomes 120.
     */
    private void addAmountDetailView(String label, String detail) {
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_vip_card_amount_detail, null);

        TextView tvLabel = itemView.findViewById(R.id.tv_label);
        EditText tvAmount = itemView.findViewById(R.id.tv_amount);
        ImageView tvEdit = itemView.findViewById(R.id.tv_edit);

        tvLabel.setText(label);
        mViewBinding.layoutAmountDetail.addView(itemView);

        tvEdit.setVisibility(View.GONE);
        tvAmount.setEnabled(false);
        tvAmount.setText(detail);

        if (mPageModel == MODEL_EDIT) {
            if (label.equals("实付：")) {
                tvEdit.setVisibility(View.VISIBLE);
                tvAmount.setEnabled(true);

                if (detail.contains("¥")) {
                    tvAmount.setText(detail.replace("¥", ""));
                }
            }
        }

        // The watcher is added after the initial setText, so filling the row does not overwrite
        // paidMoney; only later edits do. Every row gets this watcher, but rows other than 实付： are
        // disabled and cannot be typed into.
        tvAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paidMoney = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clears and rebuilds the amount rows from the record. Which rows appear depends on changeType
     * "1", "6" or "7", and any other type shows only the adviser. Optional values are skipped when
     * they are empty or "0". Any exception, such as a null changeType, is logged and keeps the
     * rows added so far.
     */
    private void setDetailData(CardChangeRecordBean bean) {
        if(bean==null) return;
        try{
            mViewBinding.layoutAmountDetail.removeAllViews();
            mViewBinding.tvAdviser.setText(bean.referrerUserName);
            // The listener is always set, but setPageModel disables the layout in detail mode, so
            // taps open the picker only in edit mode.
            mViewBinding.layoutEditAdviser.setOnClickListener(view -> showChooseStaffWindow());

            if (bean.changeType.equals("1")) {
                if (!bean.cardType.equals("4")) {
                    if (!StringUtil.isEmpty(bean.offerValue) && !bean.offerValue.equals("0")) {
                        // The unit suffix depends on cardType: "1" gives 次, "2" gives 天 and
                        // anything else gives 元. For example, offerValue "5" with cardType "2"
                        // shows 5天. cardType "4" never shows a bonus row.
                        String typeName = bean.cardType.equals("1") ? "次" : bean.cardType.equals("2") ? "天" : "元";
                        addAmountDetailView("加赠：", bean.offerValue + typeName);
                    }
                }
                addAmountDetailView("原价：", "¥" + bean.priceNum);
                if (!StringUtil.isEmpty(bean.convertPoint) && !bean.convertPoint.equals("0")) {
                    addAmountDetailView("抵扣：", bean.convertPoint + "积分");
                }
                addAmountDetailView("支付方式：", bean.paymentName);
                addAmountDetailView("实付：", "¥" + bean.paidMoney);
                // A balance row is added only for cardType 1, 3 and 0. Type 0 shows setmealExplain
                // with each #br# turned into a line break.
                if (bean.cardType.equals("1")) {
                    addAmountDetailView("实际余额：", bean.validValue + "次");
                } else if (bean.cardType.equals("3")) {
                    addAmountDetailView("实际余额：", bean.validValue + "元");
                } else if (bean.cardType.equals("0")) {
                    addAmountDetailView("实际余额：", bean.setmealExplain.replace("#br#", "\n"));
                }
            } else if (bean.changeType.equals("6")) {
                // typeName stays empty unless the bonus row was added, so a convertValue of 200
                // with no bonus shows as a plain 200.
                String typeName = "";
                if (!bean.cardType.equals("4")) {
                    if (!StringUtil.isEmpty(bean.offerValue) && !bean.offerValue.equals("0")) {
                        typeName = bean.cardType.equals("1") ? "次" : bean.cardType.equals("2") ? "天" : "元";
                        addAmountDetailView("加赠：", bean.offerValue + typeName);
                    }
                }
                if (!StringUtil.isEmpty(bean.convertValue) && !bean.convertValue.equals("0")) {
                    addAmountDetailView("余额折算到新卡：", bean.convertValue + typeName);
                }
                addAmountDetailView("原价：", "¥" + bean.priceNum);
                if (!StringUtil.isEmpty(bean.favorableMoney) && !bean.favorableMoney.equals("0")) {
                    addAmountDetailView("优惠：", "¥" + bean.favorableMoney);
                }
                if (!StringUtil.isEmpty(bean.discountMoney) && !bean.discountMoney.equals("0")) {
                    addAmountDetailView("旧卡折价：", "¥" + bean.discountMoney);
                }
                if (!StringUtil.isEmpty(bean.convertPoint) && !bean.convertPoint.equals("0")) {
                    addAmountDetailView("抵扣：", bean.convertPoint + "积分");
                }
                addAmountDetailView("支付方式：", bean.paymentName);
                addAmountDetailView("实付：", "¥" + bean.paidMoney);
            } else if (bean.changeType.equals("7")) {
                String typeName = "";
                if (!bean.cardType.equals("4")) {
                    if (!StringUtil.isEmpty(bean.offerValue) && !bean.offerValue.equals("0")) {
                        typeName = bean.cardType.equals("1") ? "次" : bean.cardType.equals("2") ? "天" : "元";
                        addAmountDetailView("加赠：", bean.offerValue + typeName);
                    }
                }
                if (!StringUtil.isEmpty(bean.convertValue) && !bean.convertValue.equals("0")) {
                    addAmountDetailView("余额折算到新卡：", bean.convertValue + typeName);
                }
                addAmountDetailView("原价：", "¥" + bean.priceNum);
                if (!StringUtil.isEmpty(bean.favorableMoney) && !bean.favorableMoney.equals("0")) {
                    addAmountDetailView("优惠：", "¥" + bean.favorableMoney);
                }
                if (!StringUtil.isEmpty(bean.discountMoney) && !bean.discountMoney.equals("0")) {
                    addAmountDetailView("旧卡折价：", "¥" + bean.discountMoney);
                }
                if (!StringUtil.isEmpty(bean.convertPoint) && !bean.convertPoint.equals("0")) {
                    addAmountDetailView("抵扣：", bean.convertPoint + "积分");
                }
                addAmountDetailView("支付方式：", bean.paymentName);
                addAmountDetailView("实付：", "¥" + bean.paidMoney);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e(VipCardInfoEditActivity.class.getSimpleName()+"init fun exception");
        }
    }

    /**
     * Cache of the staff fetched by getStaffList; once it holds entries it is reused each time the
     * picker opens.
     */
    List<StaffBean> tjrBeanList;

    /**
     * When the list is null or empty, it is fetched and this method runs again if the response has staff.
     */
    private void showChooseStaffWindow() {
        // Picker entries show the name and mobile and carry employeId as their value. They are
        // built in list order, so the selected position indexes tjrBeanList directly.
        if (tjrBeanList != null && !tjrBeanList.isEmpty()) {
            List<CommonBean> beanList = new ArrayList<>();
            for (StaffBean staffBean : tjrBeanList) {
                CommonBean commonBean = new CommonBean(staffBean.trueName + " " + staffBean.userMobile, staffBean.employeId);
                beanList.add(commonBean);
            }
            PickerCommonWindow.shared().showWindow(this, beanList, new PickerCommonWindow.OnObjectSelectedListener() {
                @Override
                public void onObjectSelected(CommonBean commonBean, int position) {
                    mViewBinding.tvAdviser.setText(tjrBeanList.get(position).trueName);
                    salePersonId = commonBean.value;
                }
            });
        } else {
            getStaffList();
        }
    }

    /**
     * Requests the staff list with an empty keyword. A non-empty result is cached and the picker
     * is opened; an empty result or a failure shows nothing, and the next tap asks again.
     */
    private void getStaffList() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "");
        NetTools.shared().post(this, "place.getCoachList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        tjrBeanList = JSON.parseArray(response.getString("retData"), StaffBean.class);
                        if (tjrBeanList != null && !tjrBeanList.isEmpty()) {
                            showChooseStaffWindow();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    public void editPlaceUserCard() {
        Map<String, String> params = new HashMap<>();
        // Only an empty paidMoney is rejected here; salePersonId is sent as it stands.
        if (StringUtil.isEmpty(paidMoney)) {
            showMsg("请输入实售金额");
            return;
        }
        params.put("changeId", mCardChangeRecordBean.id);
        params.put("userCardId", mCardChangeRecordBean.userCardId);
        params.put("paidMoney", paidMoney);
        params.put("salePersonId", salePersonId);

        NetTools.shared().post(this, "placeUserCard.editChangeRecord", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // On success the change event is posted and the mode is set to detail without a
                // redraw. The title and rows switch back only when the refetch succeeds and calls
                // setPageModel.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    UserCardChangeRecardEvent.post();
                    mPageModel = MODEL_DETAIL;
                    getRecardDetail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding reference when the activity is destroyed.
        mViewBinding = null;
    }

}
