/*
 * Shows the card types of one category, fetched from the server, and filters them locally by
 * search text and by sale status. getCardList fills receiveCards, and doSearch copies the matching
 * entries into the adapter. The radio group picks category "1" (left) or "2", and the filter row
 * toggles isShowNormalStatus. In select mode, tapping a row opens a send-card screen. Otherwise a
 * tap reveals the swipe menu, whose buttons delete through the server or open a detail screen. Any
 * screen returning RESULT_OK triggers a reload.
 */
package com.pritatec.art.module.home.cardType;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.RightSelectWindow;
import com.pritatec.art.module.home.vip.SendTestCardActivity;
import com.pritatec.art.module.home.vip.SendVipCardActivity;
import com.pritatec.art.module.home.vip.adapter.CardNameListAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡种列表
 */
public class CardTypeListActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    View addImg;
    RightSelectWindow rightSelectWindow;
    private View root;
    private RadioGroup radioGroup;
    private CardNameListAdapter mAdapter;
    /**
     * The single swipe row that is currently open, so it can be closed before another row opens.
     */
    SwipeMenuLayout rightEditLayout;
    /**
     * Latch so the keyboard-shown branch runs once per keyboard appearance; it is reset when the
     * keyboard hides.
     */
    boolean canMeasure = true;
    private EditText edSearch;
    private TextView tvCancel, tvCardCount, tvStatus;
    private LinearLayout layoutFilter;
    //选择数据
    boolean isSelectAndGoSend = false;
    /**
     * Status filter used by doSearch: true keeps status "1", false keeps status "2".
     */
    boolean isShowNormalStatus = true;//正常或停售
    /**
     * Starts as an empty bean so it is never null when passed on to the send screens, even if the
     * intent carries no "viper".
     */
    ViperBean receiveViper = new ViperBean();//回传的viper信息
    //卡种列表
    ArrayList<CardNameBean> receiveCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_name);
        isSelectAndGoSend = getIntent().getBooleanExtra("isSelectAndGoSend", false);
        ViperBean bean = (ViperBean) getIntent().getSerializableExtra("viper");
        if (bean != null) {
            receiveViper = bean;
        }
        initView();
        //这里直接加载数据
        getCardList("1");
    }

    private void initView() {
        initTitleLayout("");
        root = findViewById(R.id.layout);
        radioGroup = findViewById(R.id.rgroup);
        radioGroup.setVisibility(View.VISIBLE);
        tvCardCount = findViewById(R.id.tv_card_count);
        layoutFilter = findViewById(R.id.layout_filter);
        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardStatusChange();
            }
        });
        tvStatus = findViewById(R.id.tv_status);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CardNameListAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        tvCancel = findViewById(R.id.tv_cancel);
        edSearch = findViewById(R.id.ed_search);
        //键盘监听显示edSearch
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes while the activity is paused must not move focus or toggle the
                // cancel button.
                if (ActivityIsPause) {
                    return;
                }
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                // Height hidden below the visible frame; the keyboard is treated as open when this
                // exceeds a quarter of the root height. For example, a root of 2000 and r.bottom
                // of 1200 give 800, which is over 500, so it counts as shown.
                int heightDiff = root.getRootView()
                        .getHeight() - r.bottom;
                if (heightDiff > root.getRootView().getHeight() / 4) {
                    // Global layout fires repeatedly while the keyboard stays open, so focus is
                    // only requested on the first pass.
                    if (canMeasure == false) {
                        return;
                    }
                    edSearch.requestFocus();
                    tvCancel.setVisibility(View.VISIBLE);
                    canMeasure = false;
                    tvCancel.requestFocus();
                } else {
                    canMeasure = true;
                    edSearch.clearFocus();
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the text also fires afterTextChanged, so the list returns to every card of the
        // current status.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.clearFocus();
                tvCancel.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
                edSearch.setText("");
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters receiveCards locally without a network call.
                doSearch(s.toString());
            }
        });

        addImg = findViewById(R.id.top_right_btn);
        addImg.setVisibility(View.VISIBLE);
        // Checked before the change listener is attached, so this does not trigger a second
        // getCardList beyond the one in onCreate.
        radioGroup.check(R.id.rbtn_left);
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightWindow();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                edSearch.clearFocus();
                // Setting empty text refilters the old list at once; the fetch below replaces it
                // when the response arrives.
                edSearch.setText("");
                getCardList(checkedId == R.id.rbtn_left ? "1" : "2");
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A RelativeLayout child is the row's content area; any other child is a
                // swipe-menu button.
                if (view instanceof RelativeLayout) {
                    if (isSelectAndGoSend) {
                        //选中某一项直接发卡
                        CardNameBean bean = mAdapter.getData().get(position);
                        //停售不发卡
                        if (bean.status.equals("2")) {
                            showMsg("卡已停售，禁止发卡");
                            return;
                        }
                        Intent intent = new Intent();
                        // The left tab (category "1") sends through SendVipCardActivity, the other
                        // tab through SendTestCardActivity.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rbtn_left) {
                            intent.setClass(CardTypeListActivity.this, SendVipCardActivity.class);
                        } else {
                            intent.setClass(CardTypeListActivity.this, SendTestCardActivity.class);
                        }
                        intent.putExtra("card", bean);
                        intent.putExtra("viper", receiveViper);
                        pushNextWithResult(intent, 100);
                    } else {
                        // The previously open row is closed first. The tapped row expands only if
                        // it was not already expanded, and it then becomes the tracked open row.
                        if (rightEditLayout != null) {
                            rightEditLayout.smoothClose();
                            rightEditLayout = null;
                        }
                        SwipeMenuLayout layout = (SwipeMenuLayout) view.getParent();
                        if (!layout.isExpand) {
                            CardNameBean cardNameBean = (CardNameBean) adapter.getData().get(position);
                            //判断通用卡权限
                            if (cardNameBean.cardCommon.equals("1") && !MyApplication.placeHasPower("brand_common_card")) {
                                showMsg("没有通用卡权限");
                                return;
                            }
                            rightEditLayout = layout;
                            layout.smoothExpand();
                        }
                    }
                } else {
                    // Pressing a menu button closes the open row, but the field keeps its
                    // reference.
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                    }
                    if (view.getId() == R.id.btn_del) {
                        //删除
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("确认删除？")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // position was captured when the row was tapped and
                                        // indexes the adapter's filtered list.
                                        removeCard(position);
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    } else {
                        Intent intent = new Intent();
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rbtn_left) {
                            intent.setClass(CardTypeListActivity.this, VipTypeCardDetailActivity.class);
                        } else {
                            intent.setClass(CardTypeListActivity.this, FreeTypeCardDetailActivity.class);
                        }
                        intent.putExtra("bean", (Serializable) mAdapter.getData().get(position));
                        // onActivityResult reloads on RESULT_OK whatever the request code, so 10
                        // and 100 are handled alike.
                        pushNextWithResult(intent, 10);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh list from receiveCards rather than from the adapter, so narrowing and
     * widening the search both work. A card is kept when its status equals the chosen status and,
     * for non-empty content, its non-empty cardName contains content as a case-sensitive
     * substring. Example: for content "年" and status "1", a status-"1" card named "年卡" is kept,
     * while a status-"2" one is dropped. The count label shows the filtered size.
     */
    private void doSearch(String content) {
        String status = isShowNormalStatus ? "1" : "2";
        //搜索
        List list = new ArrayList<CardNameBean>();
        if (!StringUtil.isEmpty(content)) {
            for (CardNameBean bean : receiveCards) {
                if (StringUtil.isEmpty(bean.cardName) == false) {
                    if (bean.cardName.contains(content)) {
                        if (bean.status.equals(status)) {
                            list.add(bean);
                        }
                    }
                }
            }
            mAdapter.setNewData(list);
        } else {
            for (CardNameBean bean : receiveCards) {
                if (bean.status.equals(status)) {
                    list.add(bean);
                }
            }
            mAdapter.setNewData(list);
        }
        tvCardCount.setText("卡种类:(" + list.size() + ")");
        if (isShowNormalStatus) {
            tvStatus.setText("状态: 正常");
        }else {
            tvStatus.setText("状态: 停售");
        }
    }

    private void showRightWindow() {
        // The popup is built once and reused on later taps.
        if (rightSelectWindow == null) {
            rightSelectWindow = new RightSelectWindow(this, mRecyclerView, new RightSelectWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String text) {
                    //添加
                    if (text.equals("+会员卡种类")) {
                        Intent intent = new Intent(CardTypeListActivity.this, VipTypeCardDetailActivity.class);
                        pushNextWithResult(intent, 10);
                    } else {
                        Intent intent = new Intent(CardTypeListActivity.this, FreeTypeCardDetailActivity.class);
                        pushNextWithResult(intent, 10);
                    }
                }
            }, "+会员卡种类", "+体验卡种类");
        }
        rightSelectWindow.show(addImg);
    }

    @Override
    protected void onBackClick() {
        goPop();
    }

    /**
     * cardCate is "1" or "2". cardType and keyword are sent empty because filtering is done on the
     * device. A failure is ignored and the current list stays.
     */
    private void getCardList(String cardCate) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("cardCate", cardCate);
        params.put("cardType", "");
        params.put("keyword", "");
        NetTools.shared().post(this, "card.getCardList", params, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only a "200" retCode with retData replaces receiveCards. The current search text
                // and status filter are then reapplied.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List list = JSON.parseArray(response.getString("retData"), CardNameBean.class);
                        receiveCards.clear();
                        receiveCards.addAll(list);
                        doSearch(edSearch.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * position indexes the adapter's filtered list, not receiveCards, so the card id is read from
     * the adapter.
     */
    private void removeCard(final int position) {
        //删除
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("cardId", mAdapter.getData().get(position).id);
        params.put("operateUserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "card.removeCard", params, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // Removing from receiveCards before mAdapter.remove keeps
                        // getData().get(position) pointing at the deleted card. Removing it from
                        // receiveCards also stops later searches from showing it again.
                        receiveCards.remove(mAdapter.getData().get(position));
                        mAdapter.remove(position);
                        tvCardCount.setText("卡种类:(" + mAdapter.getData().size() + ")");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both add and edit returns come through here, and the current tab's category is reloaded.
        if (resultCode == RESULT_OK) {
            //编辑或者添加回来
            getCardList(radioGroup.getCheckedRadioButtonId() == R.id.rbtn_left ? "1" : "2");
        }
    }

    //显示状态 切换
    private void showCardStatusChange() {
        // Each option only changes the status filter and refilters with the current search text;
        // no network call is made.
        new UIActionSheet.Builder(CardTypeListActivity.this).addOption("正常", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                isShowNormalStatus = true;
                doSearch(edSearch.getText().toString());
            }
        })
                .addOption("停售", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        isShowNormalStatus = false;
                        doSearch(edSearch.getText().toString());
                    }
                })
                .create()
                .show();
    }
}
