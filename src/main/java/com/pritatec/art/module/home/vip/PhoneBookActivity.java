/*
 * Reads the device's phone contacts after getting the contacts permission, groups them under
 * sorted pinyin-initial header rows in a RecyclerView, and filters them live from a search box.
 * getContract fills phoneDtos once, doSearch filters that list, and handleData rebuilds every
 * adapter row from whatever list it is given, passing along the search key. A global-layout
 * listener detects the soft keyboard to slide the layout up and switch the adapter into search
 * mode, and the cancel button undoes each of those steps. Tapping a child view of a contact row
 * posts that contact to the server as a place user and sets RESULT_OK when the reply carries data.
 */
package com.pritatec.art.module.home.vip;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.PhoneBean;
import com.pritatec.art.customview.Animator;
import com.pritatec.art.customview.ViewUtil;
import com.pritatec.art.dialog.PermissionsExplainDialog;
import com.pritatec.art.module.home.courseManager.adapter.PhoneListAdapter;
import com.pritatec.art.utils.PinYinCodeUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneBookActivity extends BaseActivity{

    /**
     * Column keys used both in the query projection and to look up column indexes when reading
     * each row.
     */
    public final static String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;

    public final static String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    /**
     * Phone rows hold one number each, so a contact with several numbers produces several
     * PhoneBean entries.
     */
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    private PhoneListAdapter mAdapter;
    private RecyclerView mRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_book);
        // Forwarded unchanged as the "isGuest" request parameter in addPlaceUser, and null if the
        // extra is absent.
        isGuest = getIntent().getStringExtra("isGuest");
        // initView must run first because checkPermission can call getContract straight away,
        // which reaches handleData and needs mAdapter to exist.
        initView();
        checkPermission();
    }

    private void initView(){
        initTitleLayout("同步通讯录");
        mRecycleView = findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; handleData supplies all rows later.
        mAdapter = new PhoneListAdapter(null);
        mAdapter.bindToRecyclerView(mRecycleView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on child-click views existing only on contact rows, since header
                // rows hold a String label instead of a PhoneBean.
                MExpandItem item = mAdapter.getData().get(position);
                PhoneBean phoneBean = (PhoneBean) item.getData();
                addPlaceUser(phoneBean);
            }
        });

        root = findViewById(R.id.layout);
        searchEdit = findViewById(R.id.ed_search);
        cancelBtn = findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ActivityIsPause) return;
                findViewById(R.id.top_title).setVisibility(View.VISIBLE);
                findViewById(R.id.top_back_btn).setVisibility(View.VISIBLE);
                // Swaps the two vertical offsets of the keyboard-open animation, moving the layout
                // back from -50dp to its resting place over 300 ms.
                Animator.translate(root, 0, 0, -ViewUtil.dp2px(PhoneBookActivity.this, 50), 0, 300);
                searchEdit.clearFocus();
                cancelBtn.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); //强制隐藏键盘
                mAdapter.setSearchMode(false);
                // Clearing the text fires afterTextChanged, so doSearch("") runs and restores the
                // full grouped list.
                searchEdit.setText("");

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the whole contact list and rebuilds all adapter rows.
                doSearch(searchEdit.getText().toString());
            }
        });
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(ActivityIsPause) return;
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // Height hidden below the visible frame; e.g. a 2000px root with the visible
                // bottom at 1200 gives 800, above 2000/4 = 500, so the keyboard counts as shown.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                if (heightDiff > root.getRootView().getHeight() / 4) {
                    // 键盘已显示
                    if(!canMeasure) return;

                    Animator.translate(root, 0, 0, 0, -ViewUtil.dp2px(PhoneBookActivity.this, 50), 300);
                    searchEdit.requestFocus();
                    findViewById(R.id.top_title).setVisibility(View.INVISIBLE);
                    findViewById(R.id.top_back_btn).setVisibility(View.INVISIBLE);
                    cancelBtn.setVisibility(View.VISIBLE);

                    canMeasure = false;
                    cancelBtn.requestFocus();
                    mAdapter.setSearchMode(true);
                } else {
                    canMeasure = true;
                }
            }
        });
    }

    private View cancelBtn;
    private EditText searchEdit;

    private View root;
    private String isGuest;

    boolean canMeasure = true;

    /**
     * From API 23 the permission is requested at runtime, and only after the explanation dialog is
     * dismissed; the answer arrives in onRequestPermissionsResult under request code 10. Older
     * versions read contacts directly.
     */
    private void checkPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                PermissionsExplainDialog dialog = new PermissionsExplainDialog();
                dialog.addExplain("访问通讯录联系人权限", "使用导入手机本地通讯录联系人，需要获取此设备的联系人权限");
                dialog.setDismissListener(view -> {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 10);
                });
                dialog.showDialog(PhoneBookActivity.this);
            }else {
                getContract();
            }
        }else{
            getContract();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // An empty grantResults array, as when the request is interrupted, is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContract();
            }else {
                Toast.makeText(PhoneBookActivity.this, "请先打开相关权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An empty key, or no contacts loaded, shows the whole list; otherwise a case-sensitive
     * substring match on name or number, e.g. key "138" keeps number "13812345678".
     */
    private void doSearch(String key){
        //按姓名或号码搜索
        List<PhoneBean> searchRet = new ArrayList<>();
        if(StringUtil.isEmpty(key) || ObjectUtils.isEmpty(phoneDtos)){
            // phoneDtos stays null until getContract runs, for example while the permission is
            // still denied, and the result is then an empty list.
            if(phoneDtos != null)
               searchRet.addAll(phoneDtos);
        }else{
            for(PhoneBean bean : phoneDtos){
                if((!StringUtil.isEmpty(bean.getName()) && bean.getName().indexOf(key) > -1)
                        ||(!StringUtil.isEmpty(bean.getTelPhone()) && bean.getTelPhone().indexOf(key) > -1)){
                    searchRet.add(bean);
                }
            }
        }
        handleData(searchRet, key);
    }

    List<PhoneBean> phoneDtos ;

    /**
     * Runs the query on the calling thread and replaces phoneDtos with a fresh list on each call.
     */
    private void getContract() {
        phoneDtos = new ArrayList<>();

        Cursor phoneCursor;
        String[] projection = new String[]{
                NUM,
                NAME,
        };
        phoneCursor = getContentResolver().query(phoneUri, projection, null, null, null);

        while (phoneCursor.moveToNext()) {
            PhoneBean dto = new PhoneBean(
                    phoneCursor.getString(phoneCursor.getColumnIndex(NAME)), //查询姓名
                    phoneCursor.getString(phoneCursor.getColumnIndex(NUM)).replace(" ", ""));//查询电话号码
            phoneDtos.add(dto);
        }

        handleData(phoneDtos,"");
        Toast.makeText(PhoneBookActivity.this,"成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * Works in two passes: it first collects the distinct uppercase pinyin labels of named
     * contacts and sets nameless ones aside, then emits for each sorted label a type 0 header
     * followed by the type 1 rows of every contact with that label, in retData order.
     */
    private void handleData(List<PhoneBean> retData, String key){
        List<String> labels = new ArrayList<>();
        List<MExpandItem> mData1 = new ArrayList<>();

        for (PhoneBean temp : retData) {
            if (StringUtil.isEmpty(temp.getName())){
                MExpandItem item = new MExpandItem();
                item.type = 1;
                item.setData(temp);
                mData1.add(item);
                continue;
            }
            String label = PinYinCodeUtil.getConvertCode(temp.getName(), 1).toUpperCase();
            if(!labels.contains(label))
                labels.add(label);
        }

        // Header order is whatever PinYinCodeUtil.sort defines for the labels.
        PinYinCodeUtil.sort(labels);

        List<MExpandItem> mData = new ArrayList<>();

        for (String label : labels) {
            MExpandItem group =new MExpandItem();
            group.type = 0;
            group.setData(label);

            mData.add(group);
            for (PhoneBean temp : retData) {
                if (StringUtil.isEmpty(temp.getName())){
                    continue;
                }
                String l = PinYinCodeUtil.getConvertCode(temp.getName(), 1).toUpperCase();
                if (label.equals(l)){
                    MExpandItem item = new MExpandItem();
                    item.type = 1;
                    item.setData(temp);
                    mData.add(item);
                }
            }
        }
        // Nameless contacts go at the end with no header of their own.
        mData.addAll(mData1);

        // The key is set before setNewData so rows bound from the new data see the current key.
        mAdapter.setKey(key);
        mAdapter.setNewData(mData);
    }

    /**
     * Posts the contact with the current place id; trueName may be null for a nameless contact.
     * The screen stays open after success, so several contacts can be added before the caller sees
     * RESULT_OK.
     */
    private void addPlaceUser(PhoneBean phoneBean){
        Map<String, String> params = new HashMap<String, String>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("trueName", phoneBean.getName());
        params.put("mobile", phoneBean.getTelPhone());
        params.put("isGuest", isGuest);
        NetTools.shared().post(this, "placeUser.addPlaceUser", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if(retCode.equals("200")){
                    if(response.containsKey("retData")){
                        setResult(RESULT_OK);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
