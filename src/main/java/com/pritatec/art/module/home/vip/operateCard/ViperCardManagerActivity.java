/*
 * Shows one member card's management screen. It reads the card passed in the intent, then asks the
 * server for the operations allowed on that card and for the card's details, and lays the
 * operations out as a grid. Tapping an enabled operation does one of three things: it opens a
 * follow-up screen with the card, or it confirms in a dialog and posts the change, or it offers an
 * add/subtract menu before opening the deduction screen. Follow-up screens are started with
 * request code 10. When one returns RESULT_OK, the operations and details are fetched again and
 * the result is passed up to this screen's caller. Removing the card posts DeleteVipCardEvent,
 * sets RESULT_OK and closes this screen.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.CardOperateBean;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.AlertSelectView;
import com.pritatec.art.event.DeleteVipCardEvent;
import com.pritatec.art.module.RightSelectWindow;
import com.pritatec.art.module.home.vip.adapter.CardOpearteAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ViperCardManagerActivity extends BaseActivity {

    private ImageView cardImg;
    private TextView cardNoText, cardNameText, dateText;

    private RecyclerView mRecyclerView;
    private CardOpearteAdapter mAdapter;

    /**
     * Starts as the intent's copy and is replaced by the server's copy whenever getCardDetail
     * succeeds. Every request and forwarded intent reads puserId and userCardId from it.
     */
    ViperCardBean cardBean;
    /**
     * Parsed from the same detail data as cardBean, but as a CardNameBean. Only the deduction
     * screens receive it, so it is null until the first getCardDetail succeeds.
     */
    CardNameBean cardNameBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_manager);
        initView();
        // The caller must put a ViperCardBean under "cardBean". Without it cardBean is null and
        // the next line throws.
        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        // The two requests are independent and may finish in either order: operations fill the
        // grid, details fill the card header.
        getCardOperate(cardBean.puserId, cardBean.userCardId);
        getCardDetail(cardBean.puserId, cardBean.userCardId);
    }

    private void initView() {
        initTitleLayout("卡管理");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Every item takes one of the four spans, so operations wrap four to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new CardOpearteAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        cardImg = findViewById(R.id.iv_card);
        cardNoText = findViewById(R.id.tv_card_no);
        cardNameText = findViewById(R.id.tv_card_name);
        dateText = findViewById(R.id.tv_card_overdate);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current list, which each successful
                // getCardOperate replaces.
                CardOperateBean bean = mAdapter.getData().get(position);
                // Only items whose usable is "1" react; all others are shown but ignored.
                if (!bean.usable.equals("1"))
                    return;
                // Cases that open a screen directly only assign intent. Dialog and menu cases, and
                // unknown keys, leave it null, so the shared block at the end skips them.
                Intent intent = null;
                switch (bean.key) {
                    case "card_continue":
                        intent = new Intent(ViperCardManagerActivity.this, CardRenewActivity.class);
                        break;
                    case "edit":
                        intent = new Intent(ViperCardManagerActivity.this, CardEditActivity.class);
                        break;
                    case "remove":
                        //删除
                        if (cardBean.status.equals("6")){
                            handleCard(1);
                        }else {
                            AlertSelectView.shared().showData(ViperCardManagerActivity.this, "卡删除后将无法恢复，请谨慎操作！", "同时删除该卡销售数据", true, new AlertSelectView.CallbackInterface() {
                                @Override
                                public void callbackfun(boolean isSelect) {
                                    removeCard(isSelect);
                                }
                            });
                        }
                        break;
                    case "card_deduct_fee":
                        //扣费
                        new RightSelectWindow(ViperCardManagerActivity.this, null, new RightSelectWindow.OnItemClickListener() {
                            @Override
                            public void onItemClick(String str) {
                                Intent intentKoufei = new Intent(ViperCardManagerActivity.this, KouFeiManagerActivity.class);
                                intentKoufei.putExtra("str", str);
                                intentKoufei.putExtra("cardBean", cardNameBean);
                                pushNextWithResult(intentKoufei, 10);
                            }
                        }, "增加", "减少").show(view, -100, 0);
                        break;
                    case "card_deduct_num":
                        //扣课时
                        new RightSelectWindow(ViperCardManagerActivity.this, null, new RightSelectWindow.OnItemClickListener() {
                            @Override
                            public void onItemClick(String str) {
                                Intent intentKoufei = new Intent(ViperCardManagerActivity.this, KouFeiManagerActivity.class);
                                intentKoufei.putExtra("str", str);
                                // The same screen as the fee case, switched to lesson-count
                                // deduction by this flag.
                                intentKoufei.putExtra("isNumType", true);
                                intentKoufei.putExtra("cardBean", cardNameBean);
                                pushNextWithResult(intentKoufei, 10);
                            }
                        }, "增加", "减少").show(view, -100, 0);
                        break;
                    case "card_upgrade":
                        //升级
                        intent = new Intent(ViperCardManagerActivity.this, CardUpgradeActivity.class);
                        break;
                    case "card_give_back":
                        //退卡
                        intent = new Intent(ViperCardManagerActivity.this, CardCancelActivity.class);
                        break;
                    case "leave":
                        //请假
                        intent = new Intent(ViperCardManagerActivity.this, QingjiaActivity.class);
                        break;
                    case "leave_lengthen":
                        //延长请假
                        intent = new Intent(ViperCardManagerActivity.this, YanchangQingjiaActivity.class);
                        break;
                    case "leave_cancel":
                        //取消请假
                        new CircleDialog.Builder()
                                .setTitle("取消请假")
                                .setWidth(0.7f)
                                .setText("")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelLeave();
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                        break;
                    case "leave_destroy":
                        //销假
                        intent = new Intent(ViperCardManagerActivity.this, XiaojiaActivity.class);
                        break;
                    case "card_stop":
                        //停卡
                        intent = new Intent(ViperCardManagerActivity.this, StopCardActivity.class);
                        break;
                    case "card_open":
                        //解除停卡
                        handleCard(0);
                        break;
                }
                if (intent != null) {
                    intent.putExtra("cardBean", cardBean);
                    // All follow-up screens share request code 10; onActivityResult looks only at
                    // resultCode.
                    pushNextWithResult(intent, 10);
                }
            }
        });
    }

    /**
     * Posts setLeaveCancel for the current card. On retCode "200" it reloads the operation grid,
     * since the allowed operations depend on leave state, but not the header. Failures are
     * ignored.
     */
    void cancelLeave() {
        Map<String, String> params = new HashMap<>();
        params.put("puserId", cardBean.puserId);
        params.put("userCardId", cardBean.userCardId);
        params.put("operateUserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "placeUserCard.setLeaveCancel", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")) {
                    getCardOperate(cardBean.puserId, cardBean.userCardId);
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * deleteInfo is "1" when the dialog's checkbox was ticked and "0" otherwise. On retCode "200"
     * it tells listeners through DeleteVipCardEvent, reports RESULT_OK and closes the screen.
     */
    void removeCard(boolean isSelect) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", cardBean.puserId);
        params.put("userCardId", cardBean.userCardId);
        params.put("operateUserId", MyApplication.getUserId_2());
        params.put("deleteInfo", isSelect ? "1" : "0");
        NetTools.shared().post(this, "placeUserCard.removeCard", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")) {
                    EventBus.getDefault().post(new DeleteVipCardEvent());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * index 0 means unfreeze and any other value means remove; it picks both dialog texts and the
     * endpoint. For example, handleCard(0) posts setCardOpen and, on "200", reloads the grid.
     * handleCard(1) posts removeCard with no deleteInfo and, on "200", posts the delete event and
     * finishes.
     */
    public void handleCard(final int index) {
        new CircleDialog.Builder()
                .setTitle(index == 0 ? "提示" : "删除会员卡操作不可恢复")
                .setWidth(0.7f)
                .setText(index == 0 ? "解除停卡" : "该卡已预约的课程将自动取消，无法签到")
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built at confirm time, so the ids come from cardBean as it stands then,
                        // possibly already replaced by getCardDetail.
                        Map<String, String> params = new HashMap<>();
                        params.put("placeId", MyApplication.getPlaceId());
                        params.put("puserId", cardBean.puserId);
                        params.put("userCardId", cardBean.userCardId);
                        params.put("operateUserId", MyApplication.getUserId_2());

                        NetTools.shared().post(ViperCardManagerActivity.this, index == 0 ? "placeUserCard.setCardOpen" : "placeUserCard.removeCard", params, null, true, new FastResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, JSONObject response) {
                                String code = response.getString("retCode");
                                if (code.equals("200")) {
                                    if (index == 0) {
                                        getCardOperate(cardBean.puserId, cardBean.userCardId);
                                    } else {
                                        EventBus.getDefault().post(new DeleteVipCardEvent());
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * On retCode "200" with retData present, the list parsed from retData replaces the grid's
     * data. Any other reply, or a failure, leaves the grid as it was.
     */
    private void getCardOperate(String puserId, String userCardId) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", puserId);
        params.put("userCardId", userCardId);
        NetTools.shared().post(this, "placeUserCard.getCardOperate", params,
                null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String code = response.getString("retCode");
                        if (code.equals("200") && response.containsKey("retData")) {
                            List<CardOperateBean> list = JSON.parseArray(response.getString("retData"), CardOperateBean.class);
                            mAdapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }

    /**
     * retData is parsed twice, once into each bean. The header shows card number, name and expiry.
     * cardType "0" to "4" picks a matching image; an empty or other value keeps the current image.
     */
    private void getCardDetail(String puserId, String userCardId) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", puserId);
        params.put("userCardId", userCardId);
        NetTools.shared().post(this, "placeUserCard.getCardDetail", params,
                null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String code = response.getString("retCode");
                        if (code.equals("200") && response.containsKey("retData")) {
                            // From here on, requests and forwarded intents use the server's copy
                            // instead of the intent's.
                            cardBean = JSON.parseObject(response.getString("retData"), ViperCardBean.class);
                            cardNameBean = JSON.parseObject(response.getString("retData"), CardNameBean.class);
                            cardNoText.setText(cardBean.cardNo);
                            cardNameText.setText(cardBean.cardName);
                            dateText.setText("有效期至：" + cardBean.overDate);

                            if (!StringUtil.isEmpty(cardBean.cardType)) {
                                switch (cardBean.cardType) {
                                    case "0":
                                        cardImg.setImageResource(R.drawable.card_type_0);
                                        break;
                                    case "1":
                                        cardImg.setImageResource(R.drawable.card_type_1);
                                        break;
                                    case "2":
                                        cardImg.setImageResource(R.drawable.card_type_2);
                                        break;
                                    case "3":
                                        cardImg.setImageResource(R.drawable.card_type_3);
                                        break;
                                    case "4":
                                        cardImg.setImageResource(R.drawable.card_type_4);
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }

    /**
     * Any RESULT_OK from a follow-up screen, whatever its request code, also marks this screen's
     * result as OK so its caller knows the card changed, and reloads both parts. Other results
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            getCardOperate(cardBean.puserId, cardBean.userCardId);
            getCardDetail(cardBean.puserId, cardBean.userCardId);
        }
    }

}
