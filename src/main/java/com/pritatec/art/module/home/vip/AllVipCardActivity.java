/*
 * Shows the current place's member cards as a paged list fetched from "placeUser.getUserCardList",
 * with every filter value taken from one shared CardListRequestBean. The search box writes its
 * keyword into that bean. The filter screen replaces the bean through request code 10, and each
 * change reloads from page 1. A batch-extend mode shows a bottom bar where cards with status "1"
 * or "4" can be selected and passed to VipCardDelayActivity under request code 100. The shared
 * pageIndex moves forward on load-more, resets on refresh and steps back on failure. A
 * DeleteVipCardEvent posted on EventBus also triggers a refresh.
 */
package com.pritatec.art.module.home.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pritatec.art.bean.CardListRequestBean;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.Animator;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.customview.ViewUtil;
import com.pritatec.art.event.DeleteVipCardEvent;
import com.pritatec.art.module.RightSelectWindow;
import com.pritatec.art.module.home.cardType.CardTypeListActivity;
import com.pritatec.art.module.home.cardType.CourseCombineListActivity;
import com.pritatec.art.module.home.vip.adapter.VipCardListAdapter;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllVipCardActivity extends BaseActivity {

    private RecyclerView mRecycleView;
    private VipCardListAdapter mAdapter;
    /**
     * One-based page number sent with every request. Load-more increments it before calling,
     * refresh and search reset it to 1, and a failed later page decrements it so the next
     * load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Also marks the last page: a response with fewer rows than this ends load-more.
     */
    private int pageSize = 40;

    private ImageView addNew, ivTopRight1, ivTopRight2;
    private EditText searchEdit;
    private LinearLayout layoutFilter, layoutBottom;
    private RelativeLayout layoutBg, layoutSearchBg;
    private TextView tvLabel;
    private TextView tvCount, tvAdd, tv_right;
    private CheckBox checkBoxAll;
    private View cancelBtn;
    private View root;
    RightSelectWindow rightSelectWindow;
    /**
     * Latch for the keyboard detector below: it is cleared once the keyboard-shown branch has run
     * and set again when the keyboard goes away, so the slide-up animation runs once per keyboard
     * appearance instead of on every layout pass.
     */
    boolean canMeasure = true;
    /**
     * Holds every filter field sent to the server. onActivityResult replaces the whole object with
     * the one returned by the filter screen, so no field of the old one survives a filter change.
     */
    private CardListRequestBean requestBean = new CardListRequestBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list2);
        initView();
        // Only this first load passes true to show the state dialog; refresh, search and load-more
        // all pass false.
        getUserCardList(true);
        // Registration is guarded so the activity is never registered twice with the default bus;
        // onDestroy undoes it under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Creates mAdapter before setTopNavNormal runs, which matters because setTopNavNormal calls
     * mAdapter.setEditStatus and would hit a null adapter if the order were swapped.
     */
    private void initView() {
        initRefreshLayout();
        tvLabel = (TextView) findViewById(R.id.tv_label);
        layoutBg = (RelativeLayout) findViewById(R.id.layout_bg);
        layoutSearchBg = (RelativeLayout) findViewById(R.id.layout_search_bg);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        addNew = (ImageView) findViewById(R.id.add_new);
        mRecycleView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VipCardListAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is raised before the request, so the success handler sees a value
                // above 1 and appends rather than replaces.
                pageIndex++;
                getUserCardList(false);
            }
        }, mRecycleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening a card needs the "manage_vip_card" power; the tapped bean travels as the
                // Serializable extra "cardBean".
                if (!MyApplication.placeHasPower("manage_vip_card")) {
                    showMsg("权限不足");
                    return;
                }
                Intent intent = new Intent(AllVipCardActivity.this, VipCardDetailActivity.class);
                intent.putExtra("cardBean", (Serializable) mAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the selection flag of the tapped card, redraws the whole list, then
                // recounts. The recount only considers cards with status "1" or "4".
                ViperCardBean vipCardBean = (ViperCardBean) adapter.getData().get(position);
                vipCardBean.isSelected = !vipCardBean.isSelected;
                adapter.notifyDataSetChanged();
                setBottomOverData();
            }
        });

        root = findViewById(R.id.layout);
        searchEdit = (EditText) findViewById(R.id.ed_search);
        cancelBtn = findViewById(R.id.tv_cancel);
        layoutFilter = (LinearLayout) findViewById(R.id.layout_filter);
        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen starts from the current requestBean; its result comes back
                // under request code 10.
                Intent intent = new Intent(AllVipCardActivity.this, AllVipCardFilterActivity.class);
                intent.putExtra("requestBean", requestBean);
                pushNextWithResult(intent, 10);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions deliver no key event
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    requestBean.keyword = searchEdit.getText().toString();
                    onRefresh();
                }
                return true;
            }
        });


        setTopNavNormal();
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendCardWindow();
            }
        });



        // Undoes what the keyboard listener did: it restores the title and back button and slides
        // the root back down by the same 50dp over 300ms. The clear to "" at the end fires the
        // text watcher, which reloads the list with an empty keyword.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.top_title).setVisibility(View.VISIBLE);
                findViewById(R.id.top_back_btn).setVisibility(View.VISIBLE);


                Animator.translate(root, 0f, 0f, -ViewUtil.dp2px(AllVipCardActivity.this, 50f), 0f, 300);

                searchEdit.clearFocus();
                cancelBtn.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                searchEdit.setText("");
            }
        });

        // Each settled text change resets to page 1 and reloads with the new keyword, which is
        // also handed to the adapter via setKey.
        searchEdit.addTextChangedListener(new FloatTextWatcher(30, 30) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                pageIndex = 1;
                requestBean.keyword = searchEdit.getText().toString();
                mAdapter.setKey(requestBean.keyword);
                getUserCardList(false);

            }
        });


        // Detects the soft keyboard by comparing the root view's height with the bottom of the
        // visible window frame. For example, a 1920px root with a visible bottom of 1000 gives a
        // difference of 920, above 1920/4 = 480, so the keyboard counts as shown.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // No layout reactions while the activity is paused.
                        if (ActivityIsPause) {
                            return;
                        }
                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);
                        int heightDiff = root.getRootView().getHeight() - r.bottom;

                        // keyboard considered shown when it covers more than a quarter of the screen
                        if (heightDiff > root.getRootView().getHeight() / 4) {

                            if (!canMeasure) {
                                return;
                            }

                            // Slides the root up 50dp over 300ms and hides the title and back
                            // button so the search bar takes the top, with the cancel button shown
                            // as the way out.
                            Animator.translate(root, 0f, 0f, 0f, -ViewUtil.dp2px(AllVipCardActivity.this, 50f), 300);

                            searchEdit.requestFocus();
                            findViewById(R.id.top_title).setVisibility(View.INVISIBLE);
                            findViewById(R.id.top_back_btn).setVisibility(View.INVISIBLE);
                            cancelBtn.setVisibility(View.VISIBLE);


                            canMeasure = false;
                            cancelBtn.requestFocus();

                        } else {
                            canMeasure = true;
                        }
                    }
                }
        );


        initBottomView();

    }


    private void showSendCardWindow() {
        UIActionSheet actionSheet = new UIActionSheet.Builder(this)
                .addOption("发卡", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        if (!MyApplication.placeHasPower("send_vip_card")) {
                            showMsg("权限不足");
                            return;
                        }
                        Intent intent = new Intent(AllVipCardActivity.this, CardTypeListActivity.class);
                        intent.putExtra("isSelectAndGoSend", true);
                        pushNext(intent);
                    }
                })
                .addOption("发套餐", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        if (!MyApplication.isVipShop()) {
                            MyApplication.app.showVipMsg("课程套餐");
                            return;
                        }

                        if (!MyApplication.placeHasPower("send_vip_card")) {
                            showMsg("权限不足");
                            return;
                        }

                        Intent intent = new Intent(AllVipCardActivity.this, CourseCombineListActivity.class);
                        intent.putExtra("isSelectAndGoSend", true);
                        pushNext(intent);
                    }
                })
                .create();
        actionSheet.show();
    }

    /**
     * By the time onClick runs, the click has already toggled the checkbox, so isChecked() gives
     * the state the user just chose and that state is applied to all eligible cards.
     */
    void initBottomView() {
        checkBoxAll = (CheckBox) findViewById(R.id.check_box_all);
        checkBoxAll.setChecked(false);
        ViewUtil.setBtnImg(checkBoxAll, 20, 0);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        checkBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxAll.isChecked()) {
                    setAllSelect(true);
                } else {
                    setAllSelect(false);
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button sends the current selection to the delay screen.
                editOverDate();
            }
        });
    }

    /**
     * Counts eligible cards (status "1" or "4") and how many of them are selected. The label shows
     * the selected count, and the select-all box is checked only when the two counts match. For
     * example, 3 of 5 selected leaves it unchecked, 5 of 5 checks it, and with no eligible card at
     * all 0 == 0 also checks it.
     */
    void setBottomOverData() {
        int count = 0;//应该显示的总数
        int checkedCount = 0;//选中数量
        for (ViperCardBean vipCardBean : mAdapter.getData()) {
            if (vipCardBean.status.equals("1") || vipCardBean.status.equals("4")) {
                count++;
                if (vipCardBean.isSelected) {
                    checkedCount++;
                }
            }
        }

        tvCount.setText("共" + checkedCount + "条");

        if (count == checkedCount) {
            checkBoxAll.setChecked(true);
        } else {
            checkBoxAll.setChecked(false);
        }
    }

    /**
     * Only eligible cards change, and other cards keep whatever flag they had. The recount
     * afterwards keeps the select-all box and label in step.
     */
    void setAllSelect(boolean isAll) {
        for (ViperCardBean vipCardBean : mAdapter.getData()) {
            if (vipCardBean.status.equals("1") || vipCardBean.status.equals("4")) {
                vipCardBean.isSelected = isAll;
            }
        }
        mAdapter.notifyDataSetChanged();
        setBottomOverData();
    }


    /**
     * "Filtered extend" switches this screen into batch-selection mode, while "extend all" goes
     * straight to the delay screen with no card list.
     */
    private void showRightSelectWindow() {
        UIActionSheet actionSheet = new UIActionSheet.Builder(this)
                .addOption("会员卡 - 筛选延期", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        modifyOverDate();
                    }
                })
                .addOption("会员卡 - 全部延期", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        jumpToDelayCard(true, null);
                    }
                })
                .create();
        actionSheet.show();
    }


    /**
     * isDelayAll true comes with data null; false comes with the selected cards. Request code 100
     * lets onActivityResult leave batch mode and reload once the delay screen returns RESULT_OK.
     */
    void jumpToDelayCard(Boolean isDelayAll, ArrayList<ViperCardBean> data) {
        Intent intent = new Intent(AllVipCardActivity.this, VipCardDelayActivity.class);
        intent.putExtra("cards", data);
        intent.putExtra("isDelayAll", isDelayAll);
        pushNextWithResult(intent, 100);
    }


    /**
     * Normal title bar: the dot-menu button opens the extend options, and the adapter leaves edit
     * mode so rows are redrawn without selection controls.
     */
    private void setTopNavNormal() {
        initTitleLayout("会员卡");
        TextView tvRight = (TextView) findViewById(R.id.tv_right_0);
        ivTopRight2 = (ImageView) findViewById(R.id.top_right_btn_2);
        ivTopRight2.setVisibility(View.VISIBLE);
        ivTopRight2.setImageResource(R.drawable.menu_dot);
        ivTopRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightSelectWindow();
            }
        });
        mAdapter.setEditStatus(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Batch-mode title bar: the right text cancels back to normal mode through modifyNormal, and
     * the tv_right_0 text and click handler are cleared.
     */
    private void setTopNavModifyStatus() {
        initTitleLayout("批量延期");
        tv_right = (TextView) findViewById(R.id.right_title_text_view);
        tv_right.setText("取消");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyNormal();
            }
        });
        TextView tvRight = (TextView) findViewById(R.id.tv_right_0);
        tvRight.setText("");
        tvRight.setOnClickListener(null);
        mAdapter.setEditStatus(true);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The bottom bar's visibility is the flag getUserCardList checks to decide whether to recount
     * selections after a load.
     */
    private void modifyOverDate() {
        layoutBottom.setVisibility(View.VISIBLE);
        layoutSearchBg.setVisibility(View.GONE);
        setTopNavModifyStatus();
    }

    private void modifyNormal() {
        layoutBottom.setVisibility(View.GONE);
        layoutSearchBg.setVisibility(View.VISIBLE);
        // Clears selection before switching the adapter back, so a later batch session starts with
        // nothing selected.
        setAllSelect(false); //关闭批量延期之后应该，全部都处于不选中状态
        setTopNavNormal();
    }

    /**
     * Collects the selected eligible cards; selectCount always equals data.size(). With none
     * selected, a message is shown and the delay screen is not opened.
     */
    private void editOverDate() {
        ArrayList<ViperCardBean> data = new ArrayList<>();
        int selectCount = 0;
        for (ViperCardBean item : mAdapter.getData()) {
            if (item.status.equals("1") || item.status.equals("4")) {
                if (item.isSelected) {
                    selectCount++;
                    data.add(item);
                }
            }
        }
        if (selectCount == 0) {
            showMsg("至少选择一张卡");
            return;
        }

        jumpToDelayCard(false, data);
    }


    // 关闭键盘
    public void hintKeyBoard(View v) {
        // The service lookup is null-checked before hiding the keyboard for the given view's
        // window.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Restarts from page 1 and re-reads the keyword from the search box, so it overrides any
        // keyword carried in a newly returned requestBean.
        pageIndex = 1;
        requestBean.keyword = searchEdit.getText().toString();
        getUserCardList(false);
    }

    /**
     * 获取用户卡列表
     */
    private void getUserCardList(boolean hasStateDialog) {
        // Every filter field of requestBean is sent each time, so a change to any of them takes
        // effect on the next request of any kind.
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("keyword", requestBean.keyword);
        params.put("status", requestBean.status);
        params.put("cardId", requestBean.cardId);
        params.put("cardType", requestBean.cardType);
        params.put("sendStartDate", requestBean.sendStartDate);
        params.put("sendEndDate", requestBean.sendEndDate);
        params.put("validStartDate", requestBean.validStartDate);
        params.put("validEndDate", requestBean.validEndDate);
        params.put("isZero", requestBean.isZero);
        NetTools.shared().post(this, "placeUser.getUserCardList", params, null, hasStateDialog, new FastResponseHandler() {
            @Override
            public void onSuccess(int state_code, JSONObject response) {
                // Both callbacks end the refresh first, so the pull-to-refresh state is cleared
                // whatever the outcome.
                endRefresh();
                // Any retCode other than "200" leaves the list as it was; a failed page is rolled
                // back the same way as in onFailure.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List data = JSON.parseArray(response.getString("retData"), ViperCardBean.class);
                        // Page 1 replaces the list and later pages append. For example, a full
                        // page of 40 rows keeps load-more open, while a page of 12 rows marks the
                        // end.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        if (data.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    // In batch mode, newly loaded rows change the eligible count, so the
                    // select-all box and selected-count label are recomputed.
                    if (layoutBottom.getVisibility() == View.VISIBLE) {
                        setBottomOverData();
                    }
                    if (response.containsKey("retCount")) {
                        // The header shows the server's total from retCount, not the number of
                        // rows loaded so far.
                        tvLabel.setText("全部(" + response.getString("retCount") + ")");
                    }
                } else if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                    pageIndex--;
                }
            }

            @Override
            public void onFailure(int status_code, String error_msg) {
                endRefresh();
                // A failed first page leaves pageIndex at 1. A failed later page is stepped back
                // so the next load-more retries it.
                if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                    pageIndex--;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // The returned bean replaces the filters entirely; onRefresh then reloads from
                // page 1.
                requestBean = (CardListRequestBean) data.getSerializableExtra("requestBean");
                onRefresh();
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                //点击完成之后手动切换
                modifyNormal();
                onRefresh();
            }
        }
    }


    /**
     * Delivered on the main thread, so onRefresh can touch views directly; any deletion event
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(DeleteVipCardEvent event) {
        onRefresh();
    }

}
