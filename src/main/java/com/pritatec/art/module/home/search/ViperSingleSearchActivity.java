/*
 * Searches for one member or visitor of the current place as the user types, and shows the match
 * in a list with header rows. Each edit that leaves text calls placeUser.getPlaceUserFind, whose
 * single result replaces allData and is turned into list items by handleData; clearing the text
 * empties the list. A global layout listener detects the soft keyboard opening and slides the page
 * up into search mode, and the cancel button reverses that. The right title button opens a popup,
 * built once, for adding a new member or visitor.
 */
package com.pritatec.art.module.home.search;

import android.content.Context;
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
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.home.vip.ViperMsgActivity;
import com.pritatec.art.module.home.vip.adapter.VisitorListAdapter;
import com.pritatec.art.utils.PinYinCodeUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperSingleSearchActivity extends BaseActivity {
    private View root;

    private EditText searchEdit;
    private View cancelBtn;
    private View searchLayot;

    private RecyclerView mRecycleView;

    private VisitorListAdapter mAdapter;

    private View emptyView;

    /**
     * Holds at most the one result of the latest search; both the network callback and the text
     * watcher clear it before refilling it.
     */
    private List<ViperBean> allData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        init();
        initRefreshLayout();
    }

    private void init(){
        initTitleAndRightText("会员访客搜索","管理");
        root = this.findViewById(R.id.layout);
        searchEdit = findViewById(R.id.ed_search);
        cancelBtn = findViewById(R.id.tv_cancel);
        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VisitorListAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);
        // Header rows carry a String, so only rows holding a ViperBean open the detail screen,
        // which gets the user id and guest flag.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MExpandItem item = mAdapter.getData().get(position);
                Object obj = item.getData();
                if(obj instanceof ViperBean){
                    ViperBean bean = (ViperBean) obj;
                    Intent intent = new Intent(ViperSingleSearchActivity.this, ViperDetailActivity.class);
                    intent.putExtra("id", bean.puserId);
                    intent.putExtra("isGuest",bean.isGuest);
                    pushNext(intent);
                }

            }
        });
        // Undoes the search mode entered in onGlobalLayout: slides root from 50dp up back to 0
        // over 300ms, restores the title and back button and hides the keyboard. Clearing the text
        // last fires afterTextChanged with empty input, which empties the list.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.top_title).setVisibility(View.VISIBLE);
                findViewById(R.id.top_back_btn).setVisibility(View.VISIBLE);
                Animator.translate(root,0,0,-ViewUtil.dp2px(ViperSingleSearchActivity.this,50),0,300);
                searchEdit.clearFocus();
                cancelBtn.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); //强制隐藏键盘
                mAdapter.setSearchMode(false);
                searchEdit.setText("");
            }
        });
        searchEdit.setHint("姓名/手机号");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if(!text.isEmpty()){
                    getPlaceUserList(editable.toString());
                }else {
                    allData.clear();
                    handleData(allData,"");
                }
            }
        });
        searchLayot = this.findViewById(R.id.layout_search);

        // The keyboard counts as open when more than a quarter of the root view's height lies
        // below the visible frame: with a root 1920px tall and a visible bottom at 1100, the 820px
        // gap exceeds 480.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > screenHeight / 4) {
                    //弹出键盘处理
                    if(!canMeasure) return;
                    Animator.translate(root,0,0,0,-ViewUtil.dp2px(ViperSingleSearchActivity.this,50),300);
                    searchEdit.requestFocus();
                    findViewById(R.id.top_title).setVisibility(View.INVISIBLE);
                    findViewById(R.id.top_back_btn).setVisibility(View.INVISIBLE);
                    cancelBtn.setVisibility(View.VISIBLE);
                    canMeasure = false;
                    cancelBtn.requestFocus();
                    mAdapter.setSearchMode(true);
                }else{
                    canMeasure = true;
                }
            }
        });
    }
    /**
     * True while the keyboard is closed, allowing the next opening to enter search mode.
     */
    boolean canMeasure = true;

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        showRightWindow();
    }

    private void getPlaceUserList(String key){
        Map<String,String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("keyword",key);
        // retData is parsed as one object, so the list shows at most one person.
        NetTools.shared().post(this, "placeUser.getPlaceUserFind", map,null,false, new FastResponseHandler() {
            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
            @Override
            public void onSuccess(int statusCode, JSONObject jo) {
                endRefresh();
                // Any exception while parsing the response or building the list is caught, and the
                // list is shown empty.
                try {
                    String result = jo.getString("retCode");
                    if (result.equals("200")) {
                        ViperBean bean = JSON.parseObject(jo.getString("retData"), ViperBean.class);
                        allData.clear();
                        allData.add(bean);
                        handleData(allData,"");
                    }
                }catch (Exception exception){
                    exception.printStackTrace();
                    allData.clear();
                    handleData(allData,"");
                }
            }
        });

    }

    /**
     * Groups people by the uppercase code PinYinCodeUtil.getConvertCode gives for their name:
     * distinct codes are collected and sorted, and each code yields one type 0 header row followed
     * by the type 1 rows whose names give that code. People without a name skip grouping and are
     * appended as type 1 rows at the end. One named result gives a header and a row; an unnamed
     * one gives just the row.
     */
    private void handleData(List<ViperBean> data,String text){
        ArrayList<String> abcList = new ArrayList<>();
        List<MExpandItem> otherList = new ArrayList<>();
        for(ViperBean bean : data){
            String name = bean.trueName;
            if(!StringUtil.isEmpty(name)){
                String code = PinYinCodeUtil.getConvertCode(name, 1).toUpperCase();
                if(!abcList.contains(code))
                    abcList.add(code);
            }else {
                MExpandItem tempItem = new MExpandItem();
                tempItem.type = 1;
                tempItem.setData(bean);
                otherList.add(tempItem);
            }
        }
        PinYinCodeUtil.sort(abcList);

        List<MExpandItem> finalData = new ArrayList<>();
        for(String code : abcList){
            MExpandItem item = new MExpandItem();
            item.type = 0;
            // Every header carries the same fixed text, not its code, so the code only decides
            // grouping and order.
            item.setData("仅支持单个会员搜索");
            finalData.add(item);
            for(ViperBean bean : data){
                String name = bean.trueName;
                if(StringUtil.isEmpty(name)) continue;
                String tempCode = PinYinCodeUtil.getConvertCode(name, 1).toUpperCase();
                if(code.equals(tempCode)){
                    MExpandItem tempItem = new MExpandItem();
                    tempItem.type = 1;
                    tempItem.setData(bean);
                    finalData.add(tempItem);
                }
            }
        }
        finalData.addAll(otherList);
        // Every call in this class passes an empty text.
        mAdapter.setKey(text);
        mAdapter.setNewData(finalData);
    }

    private EasyPopup chooseRightWindow;
    private void showRightWindow(){
        // Built on first use and reused afterwards, so the listeners below are attached once.
        if(chooseRightWindow == null){
            chooseRightWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setDimView((ViewGroup) findViewById(R.id.layout_content))
                    .setContentView(this, R.layout.popu_vip_manager)
                    .apply();
            ((TextView)chooseRightWindow.findViewById(R.id.tv_add)).setText("新增会员");
            chooseRightWindow.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ViperSingleSearchActivity.this, ViperMsgActivity.class);
                    // Both entries open the same edit screen with request code 10 and close the
                    // popup; they differ only in the isGuest flag, "0" here and "1" below.
                    intent.putExtra("isGuest","0");
                    startActivityForResult(intent,10);
                    chooseRightWindow.dismiss();
                }
            });
            ((TextView)chooseRightWindow.findViewById(R.id.tv_copy)).setText("新增访客");
            chooseRightWindow.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ViperSingleSearchActivity.this, ViperMsgActivity.class);
                    intent.putExtra("isGuest","1");
                    startActivityForResult(intent,10);
                    chooseRightWindow.dismiss();
                }
            });
        }
        chooseRightWindow.showAsDropDown(findViewById(R.id.right_title_text_view), 0, 0);
    }

}
