/*
 * Shows the shared card types loaded from the server in two categories. A radio group picks the
 * category, the names are filtered locally, and each row can be swiped to delete or tapped to open
 * a detail screen. getCardList posts "card.getCommonList" and keeps the result in receiveCards,
 * which doSearch filters into the adapter on every edit of the search box. Both the detail screens
 * and the top-right add menu start with request code 10, and a RESULT_OK return reloads the
 * checked category. A global layout listener compares the visible frame with the root height to
 * show a cancel button while the soft keyboard is up.
 */
package com.pritatec.art.module.home.cardType;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.RightSelectWindow;
import com.pritatec.art.module.home.vip.adapter.CardNameListAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandCardTypeListActivity extends BaseActivity {
    /**
     * Latch so the keyboard-shown branch runs once per keyboard appearance; it is re-armed when
     * the keyboard hides.
     */
    boolean canMeasure=true;
    /**
     * Unfiltered list from the last successful load of the current category; doSearch always
     * filters against this, not against the adapter's data.
     */
    ArrayList<CardNameBean> receiveCards=new ArrayList<>();
    /**
     * The swipe row currently expanded, kept so a tap on another row can close it first.
     */
    SwipeMenuLayout rightEditLayout;
    RecyclerView mRecyclerView;
    View addImg;
    /**
     * Created on the first tap of the add button and reused afterwards.
     */
    RightSelectWindow rightSelectWindow;
    private CardNameListAdapter mAdapter;

    private View root;
    private RadioGroup radioGroup;
    private TextView tvCancel;
    private EditText edSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_name);

        initView();

        // Category "1" matches rbtn_left, which initView checks before the change listener is
        // attached.
        getCardList("1");

    }

    private void initView() {
        initTitleLayout("");
        root=findViewById(R.id.layout);
        radioGroup=findViewById(R.id.rgroup);
        radioGroup.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CardNameListAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        tvCancel=findViewById(R.id.tv_cancel);
        edSearch=findViewById(R.id.ed_search);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // ActivityIsPause comes from BaseActivity; layout passes while paused are ignored.
                if(ActivityIsPause){
                    return;
                }
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                int screenHeight = root.getRootView().getHeight();

                // Height hidden below the visible frame, e.g. a 2000 px root with r.bottom 1200
                // gives 800, which exceeds 2000/4 = 500, so the keyboard is taken as shown.
                int heightDifference = screenHeight - (r.bottom);

                if (heightDifference > screenHeight / 4) {

                    // Layout fires repeatedly while the keyboard stays up; the latch stops focus
                    // being requested again on each pass.
                    if(!canMeasure){
                        return;
                    }
                    edSearch.requestFocus();
                    tvCancel.setVisibility(View.VISIBLE);
                    canMeasure=false;
                    tvCancel.requestFocus();
                } else {
                    // Keyboard hidden or small inset: re-arm the latch, drop search focus and hide
                    // the cancel button.
                    canMeasure=true;
                    edSearch.clearFocus();
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.clearFocus();
                tvCancel.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
                // Clearing the text triggers afterTextChanged, so doSearch("") restores the full
                // receiveCards list.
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
                // Filtering is local and runs on every keystroke; no request is sent.
                doSearch(s.toString());
            }
        });

        addImg=findViewById(R.id.top_right_btn);
        addImg.setVisibility(View.VISIBLE);
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightWindow();
            }
        });

        // Checked before the listener is set, so no extra getCardList call fires here.
        radioGroup.check(R.id.rbtn_left);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                edSearch.clearFocus();
                // Resets the filter to the old list at once; the new category replaces it only
                // when the asynchronous response arrives.
                edSearch.setText("");
                getCardList(checkedId==R.id.rbtn_left?"1":"2");
            }
        });

        RadioButton leftBtn=findViewById(R.id.rbtn_left);
        leftBtn.setText("通用会员卡");
        RadioButton rightBtn=findViewById(R.id.rbtn_right);
        rightBtn.setText("通用体验卡");

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The row content is a RelativeLayout whose parent is cast to SwipeMenuLayout. Any
                // open row is closed and forgotten first, and the tapped row expands only if its
                // isExpand flag is false.
                if (view instanceof RelativeLayout) {
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                        rightEditLayout = null;
                    }
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view.getParent();
                    if (!swipeMenuLayout.isExpand) {
                        CardNameBean model = (CardNameBean) adapter.getData().get(position);

                        rightEditLayout=swipeMenuLayout;
                        swipeMenuLayout.smoothExpand();
                    }
                } else {
                    // Other child clicks close an open row but keep the reference.
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                    }
                    // Deletion needs confirmation; removeCard runs only from the positive button.
                    if(view.getId()==R.id.btn_del){
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)//设置对话框宽度为屏幕的70%
                                .setText("确认删除？")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        removeCard(position);
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    }else {
                        Intent it=new Intent();
                        // The detail screen is chosen by the tab now checked, not by any field of
                        // the item.
                        if(radioGroup.getCheckedRadioButtonId()==R.id.rbtn_left){
                            it.setClass(BrandCardTypeListActivity.this,VipTypeCardDetailActivity.class);
                        }else {
                            it.setClass(BrandCardTypeListActivity.this,FreeTypeCardDetailActivity.class);
                        }
                        it.putExtra("isFromBrand",true);
                        // The bean is passed through the Serializable cast, so CardNameBean must
                        // implement Serializable or the cast throws.
                        it.putExtra("bean",(Serializable) mAdapter.getData().get(position));
                        // onActivityResult checks only resultCode, so request code 10 is not
                        // distinguished there.
                        pushNextWithResult(it,10);
                    }

                }
            }
        });

    }

    private void doSearch(String str){
        // Case-sensitive substring match via String.contains, e.g. "金" keeps "金卡" and drops "银卡".
        // Cards with an empty name never match a non-empty query.
        List<CardNameBean> mlist=new ArrayList<>();
        if(!StringUtil.isEmpty(str)){
            for (CardNameBean b:receiveCards) {
                if(!StringUtil.isEmpty(b.cardName)&&b.cardName.contains(str)){
                    mlist.add(b);
                }
            }
            mAdapter.setNewData(mlist);
        }else {
            mAdapter.setNewData(receiveCards);
        }
    }

    private void showRightWindow(){
        if(rightSelectWindow==null){
            rightSelectWindow = new RightSelectWindow(this, mRecyclerView, new RightSelectWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String str) {
                    Intent it=new Intent();
                    // The choice is compared by its label, so this text must equal the first label
                    // passed below; any other label opens the trial card screen.
                    if(str.equals("+通用会员卡种")){
                        it.setClass(BrandCardTypeListActivity.this,VipTypeCardDetailActivity.class);
                    }else {
                        it.setClass(BrandCardTypeListActivity.this,FreeTypeCardDetailActivity.class);
                    }
                    it.putExtra("isFromBrand",true);
                    // Unlike the edit path, no "bean" extra is sent, so the detail screen receives
                    // only isFromBrand.
                    pushNextWithResult(it,10);
                }
            }, "+通用会员卡种", "+通用体验卡种");
        }
        rightSelectWindow.show(addImg);
    }

    private void getCardList(String type){
        Map<String, String> mMap = new HashMap<String, String>();
        // "1" is the left tab (通用会员卡) and "2" the right tab (通用体验卡), as the radio listener maps
        // them.
        mMap.put("cardCate",type);
        NetTools.shared().post(BrandCardTypeListActivity.this, "card.getCommonList",
                mMap, null, true,new FastResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        // The list changes only when retCode is "200" and retData is present;
                        // other responses and failures leave the screen as it was.
                        if (response.getString("retCode").equals("200")&&response.containsKey("retData")){
                            List<CardNameBean> mlist= JSON.parseArray(response.getString("retData"),CardNameBean.class);
                            // receiveCards is refilled so later searches use the new data, while
                            // the adapter is given mlist itself.
                            receiveCards.clear();
                            receiveCards.addAll(mlist);
                            // Any text still in the search box is not reapplied, so the full list
                            // shows until the next edit.
                            mAdapter.setNewData(mlist);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    private void removeCard(final int position){
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("placeId", MyApplication.getPlaceId());
        // position indexes the adapter's current data, which may be a filtered list, so the id is
        // read from what is displayed.
        mMap.put("cardId", mAdapter.getData().get(position).id);
        mMap.put("operateUserId", MyApplication.getUserId_2());
        NetTools.shared().post(BrandCardTypeListActivity.this, "card.removeCommon",
                mMap, null, true,new FastResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")&&response.containsKey("retData")){
                            // On confirmed success the row is removed from the adapter by the same
                            // position; receiveCards is not touched here.
                            mAdapter.remove(position);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whichever category is checked when the detail or add screen returns RESULT_OK.
        if(resultCode==RESULT_OK){
            getCardList(radioGroup.getCheckedRadioButtonId()==R.id.rbtn_left?"1":"2");
        }
    }
}
