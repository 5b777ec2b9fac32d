/*
 * Shows a place's visitor list as rows grouped under upper-cased pinyin initial headers, with
 * local search and a management popup. getPlaceUserList fetches the list on every resume,
 * pull-to-refresh and RESULT_OK result, stores it in allData and passes it to handleData. doSearch
 * filters allData as the search text changes and sends the result through the same handleData,
 * which rebuilds the adapter's rows. A global layout listener detects the soft keyboard to switch
 * into search mode, and the cancel button reverses that switch. isPause, set in onPause and
 * cleared in onResume, makes both of these listeners ignore events while the screen is paused.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.Animator;
import com.pritatec.art.customview.ViewUtil;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.brand.ViperImportActivity;
import com.pritatec.art.module.home.vip.adapter.VisitorListAdapter;
import com.pritatec.art.utils.PinYinCodeUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  会员  访客列表
 */
public class VisitorListActivity extends BaseActivity {
    private RecyclerView mRecycleView;
    private VisitorListAdapter mAdapter;
    /**
     * "0" selects member wording and any other value selects visitor wording. init reads it for
     * the title, the search hint and the popup label, and the popup forwards it to the screens it
     * opens.
     */
    private String isGuest = "1";   //是否是会员：0：会员  1：访客
    private EasyPopup chooseRightWindow;
    private String title="";
    /**
     * Holds the last list the server returned successfully and stays null until then. doSearch
     * filters this list, so search never sends a request.
     */
    private List<ViperBean> allData;
    private EditText searchEdit;
    private View root, searchLayot;
    private View cancelBtn;
    /**
     * Latch that lets the keyboard-open branch run only once per keyboard show. It is re-armed by
     * any layout pass that does not detect an open keyboard.
     */
    boolean canMeasure = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visitor_list);
        // Must be set before init, because init reads it for the title, the hint and the popup
        // label.
        isGuest = "1";
        init();

        initRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Reloads on every resume, so changes made in the detail or import screens appear when the
        // user comes back.
        getPlaceUserList();
    }

    private void init() {
        title = isGuest.equals("0")?"会员":"访客";
        initTitleAndRightText(title,"管理");
        root = findViewById(R.id.layout);
        searchEdit = (EditText) findViewById(R.id.ed_search);
        cancelBtn = findViewById(R.id.tv_cancel);

        mRecycleView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; handleData supplies the rows later.
        mAdapter = new VisitorListAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry a String, so only rows that carry a ViperBean open the detail
                // screen.
                MExpandItem item = mAdapter.getData().get(position);
                Object obj = item.getData();
                if(obj instanceof ViperBean){
                    Intent intent = new Intent(VisitorListActivity.this, ViperDetailActivity.class);
                    intent.putExtra("id", ((ViperBean) obj).puserId);
                    pushNext(intent);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPause) return;

                findViewById(R.id.top_title).setVisibility(View.VISIBLE);
                findViewById(R.id.top_back_btn).setVisibility(View.VISIBLE);
                // Moves root from -50dp back to 0 over 300ms, undoing the upward shift made when
                // the keyboard opened.
                Animator.translate(root, 0, 0, -ViewUtil.dp2px(VisitorListActivity.this, 50), 0, 300);
                searchEdit.clearFocus();    //执行取消操作后，移动标题焦点到其他组件，是取消按钮消失
                cancelBtn.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Once the keyboard closes, the layout listener sees the hidden height fall out of
                // range and re-arms canMeasure.
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                //设置列表模式
                mAdapter.setSearchMode(false);
                // Clearing the text fires afterTextChanged, which calls doSearch(""), and that
                // restores the full allData list.
                searchEdit.setText("");
            }
        });

        searchEdit.setHint(isGuest.equals("0")?"姓名/手机号":"访客姓名/手机号");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters allData again locally.
                doSearch(s.toString());
            }
        });


        searchLayot = findViewById(R.id.layout_search);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isPause) return;

                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                //键盘高度在屏幕高度的1/4到1/2之间时，视为键盘开启
                int keyBoardHeight = root.getRootView().getHeight() - r.bottom;
                int screenHeight = root.getRootView().getHeight();
                if ((keyBoardHeight > (screenHeight / 4)) && (keyBoardHeight < (screenHeight / 2))) {
                    // Layout passes keep firing while the keyboard stays open, and this check
                    // skips them after the first.
                    if (!canMeasure) return;

                    // 键盘开启
                    Animator.translate(root, 0, 0, 0, -ViewUtil.dp2px(VisitorListActivity.this, 50), 300);
                    searchEdit.requestFocus();
                    findViewById(R.id.top_title).setVisibility(View.INVISIBLE);
                    findViewById(R.id.top_back_btn).setVisibility(View.INVISIBLE);
                    cancelBtn.setVisibility(View.VISIBLE);
                    canMeasure = false;
                    cancelBtn.requestFocus();
                    //设置搜索模式
                    mAdapter.setSearchMode(true);
                } else {
                    // Reached when the covered height is out of range (keyboard closed, or more
                    // than half the screen), which re-arms the open branch.
                    canMeasure = true;
                }
            }
        });
    }

    /**
     * While true, the cancel button and the keyboard listener return early.
     */
    private boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        showRightWindow();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh fetches the same list again.
        getPlaceUserList();
    }

    private void getPlaceUserList() {
        // The request parameters are fixed (isMember "0", empty keyword, isGuest "1") and do not
        // read the isGuest field; filtering happens locally in doSearch.
        Map<String,String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("isMember", "0");
        map.put("keyword", "");
        map.put("isGuest", "1");//是否是访客：0：会员 1：访客

        NetTools.shared().post(this, "placeUser.getPlaceUserList" , map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Called on both the success and failure paths, so the refresh indicator always
                // stops.
                endRefresh();
                // The list, allData and the title change only when retCode is "200" and retData is
                // present; any other reply leaves the screen as it was.
                if(response.getString("retCode").equals("200") && response.containsKey("retData")){
                    List<ViperBean> retData = JSON.parseArray(response.getString("retData"), ViperBean.class);
                    allData = retData;
                    // Uses an empty key, so the full list is shown even if search text is still in
                    // the field.
                    handleData(retData, "");

                    // The title carries the count; for example, 12 visitors gives "访客(12)".
                    initTitleAndRightText(title  + "(" + retData.size() + ")","管理");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        }) ;
    }

    private void doSearch(String key){
        List<ViperBean> retData = new ArrayList<>();
        // An empty key copies the whole list. Otherwise an item matches when its name or mobile
        // contains the key as a substring; for example, "138" matches mobile 13800001111. A null
        // allData gives an empty result either way.
        if(!StringUtil.isEmpty(key)){
            if(allData!=null) {
                for (ViperBean item : allData) {
                    if((!StringUtil.isEmpty(item.trueName) && item.trueName.indexOf(key)>-1) ||
                            (!StringUtil.isEmpty(item.userMobile) && item.userMobile.indexOf(key)>-1)){
                        retData.add(item);
                    }
                }
            }
        }else{
            if(allData!=null)
                retData.addAll(allData);
        }

        handleData(retData, key);
    }

    private void handleData(List<ViperBean> retData, String key) {

        // Builds a flat row list in which each type 0 header holds a code string and is followed
        // by the type 1 rows whose names produce that code; beans without a name go at the end.
        ArrayList<String> pyList = new ArrayList<>();//姓名首字母集合

        //获取拼音首字母集合
        List<MExpandItem> unStr = new ArrayList<>();//姓名为空
        for (ViperBean bean : retData) {
            if (!StringUtil.isEmpty(bean.trueName)) {
                // The upper-cased result of getConvertCode(name, 1) is the group key for this
                // bean.
                String py = PinYinCodeUtil.getConvertCode(bean.trueName,1).toUpperCase();
                // Keeps one header per distinct code.
                if (!pyList.contains(py)) {
                    pyList.add(py);
                }
            }else{
                MExpandItem m = new MExpandItem();
                m.type = 1;
                m.setData(bean);
                unStr.add(m);
            }
        }


        // Headers follow PinYinCodeUtil's order, while the rows inside a group keep retData's
        // order.
        PinYinCodeUtil.sort(pyList);

        List<MExpandItem> data = new ArrayList<>();
        for (String key1 : pyList) {
            //key 字母条目
            MExpandItem item = new MExpandItem();
            item.type = 0;
            item.setData(key1);

            data.add(item);

            // Scans the whole list again for every header and recomputes each name's code, so the
            // cost grows with the number of beans times the number of groups.
            for (ViperBean bean : retData) {
                if(StringUtil.isEmpty(bean.trueName)){
                    continue;
                }
                String py = PinYinCodeUtil.getConvertCode(bean.trueName,1).toUpperCase();

                if(key1.equals(py)){
                    MExpandItem itemBean = new MExpandItem();
                    itemBean.type = 1;
                    itemBean.setData(bean);

                    data.add(itemBean);
                }
            }
        }

        // Beans without a name come after all groups and have no header.
        data.addAll(unStr);


        // The key is set first so it is already in place when setNewData rebinds the rows.
        mAdapter.setKey(key);
        mAdapter.setNewData(data);
    }

    private void showRightWindow() {
        // The popup and its listeners are built once on the first tap and reused after that.
        if(chooseRightWindow==null){
            chooseRightWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setDimView((ViewGroup) findViewById(R.id.layout_content))
                    .setContentView(this, R.layout.popu_vip_manager)
                    .apply()
                    ;

            TextView addTv = chooseRightWindow.findViewById(R.id.tv_add);
            addTv.setText(isGuest.equals("0") ? "新增会员":"新增访客");

            chooseRightWindow.findViewById(R.id.tv_add)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(VisitorListActivity.this, ViperMsgActivity.class);
                            intent.putExtra("isGuest", isGuest);
                            // Uses request code 10; onActivityResult reloads on any RESULT_OK
                            // without checking the code.
                            pushNextWithResult(intent, 10);
                            chooseRightWindow.dismiss();
                        }
                    });
            chooseRightWindow.findViewById(R.id.tv_copy)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(VisitorListActivity.this, PhoneBookActivity.class);
                            intent.putExtra("isGuest", isGuest);
                            pushNextWithResult(intent, 10);
                            chooseRightWindow.dismiss();
                        }
                    });
            chooseRightWindow.findViewById(R.id.tv_import)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(VisitorListActivity.this, ViperImportActivity.class);
                            // Started without waiting for a result, so the reload in onResume
                            // brings in its changes.
                            pushNext(intent);
                            chooseRightWindow.dismiss();
                        }
                    });
        }

        // Drops down below the right title text, which holds the "管理" label.
        chooseRightWindow.showAsDropDown(findViewById(R.id.right_title_text_view),0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result triggers a fresh fetch, whatever the request code.
        if(resultCode == RESULT_OK){
            getPlaceUserList();
        }
    }
}
