/*
 * Lets the user edit one course combine (a name, a valid count and a set of selected courses) and
 * hands it back to the calling screen. The other combines, the one being edited and its index all
 * arrive as intent extras. getCourseList then fetches the courses of the current place and flags
 * each one: courses already used by another combine become unselectable, and courses already in
 * this combine start out selected. On confirm, the inputs are checked and the combine's place list
 * is rebuilt from the selected rows. The result goes back under "data" with RESULT_OK.
 */
package com.pritatec.art.module.home.cardType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.module.home.cardType.adapter.CombineContentEditAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.ToastUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombineContentEditActivity extends Activity {
    private EditText edName;
    private EditText edCount;
    private TextView tvCancel;
    private TextView tvSure;
    private RecyclerView mRecyclerView;
    private RecyclerView recyclerView;
    private CombineContentEditAdapter adapter;

    /**
     * Index in combineArr of the combine being edited, which couserIsSelectByOtherCombine skips.
     * When the caller passes no "position", the fallback value is used and every index that
     * differs from it is scanned.
     */
    int selectPositon = 999;
    /**
     * Every combine the caller already has. It is read only to find courses that other combines
     * have taken.
     */
    ArrayList<CardNameBean.CombineBean> combineArr = new ArrayList<>();
    /**
     * The combine being edited. It starts as an empty bean for a new combine or is replaced by the
     * "combineBean" extra, and the confirm handler changes it in place before returning it.
     */
    CardNameBean.CombineBean combineBean = new CardNameBean.CombineBean();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combine_content_edit);

        // The extra is copied into the existing list rather than assigned, so combineArr stays
        // non-null when the caller sends nothing.
        final ArrayList temEsd = (ArrayList) getIntent().getSerializableExtra("combineArr");
        if (temEsd != null) {
            combineArr.addAll(temEsd);
        }

        final CardNameBean.CombineBean temCb = (CardNameBean.CombineBean) getIntent().getSerializableExtra("combineBean");
        if (temCb != null) {
            combineBean = temCb;
        }

        selectPositon = getIntent().getIntExtra("position",999);

        adapter = new CombineContentEditAdapter();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(mRecyclerView);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        edName = (EditText) findViewById(R.id.ed_name);
        edCount = (EditText) findViewById(R.id.ed_count);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        // These fields are prefilled from the edited combine. For a new combine they show whatever
        // a fresh CombineBean holds.
        edName.setText(combineBean.name);
        edCount.setText(combineBean.validNum);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order: name, then count, then at least one course.
                // Each failure shows a toast and returns, so the screen stays open with nothing
                // sent back.
                if (StringUtil.isEmpty(edName.getText().toString())){
                    showMsg("请输入名字");
                    return;
                }
                if (StringUtil.isEmpty(edCount.getText().toString())){
                    showMsg("请输入次数");
                    return;
                }
                // Only rows whose isSelect flag is true are kept. The flags start from
                // getCourseList, so confirming before the course list has loaded finds no
                // selection.
                ArrayList<CardNameBean.CourseBean> datas = (ArrayList<CardNameBean.CourseBean>) adapter.getData();
                ArrayList<CardNameBean.CourseBean> datas2 = new ArrayList<>();
                for (CardNameBean.CourseBean courseBean: datas){
                    if (courseBean.isSelect){
                        datas2.add(courseBean);
                    }
                }
                if (datas2.size() == 0){
                    showMsg("至少选择一节课程");
                    return;
                }
                // The place list is cleared and then gets exactly one entry for the current place.
                // For example, a combine that held courses at two places comes back holding only
                // the current place and the rows chosen here.
                combineBean.placeList.clear();
                CardNameBean.PlaceListBean placeListBean = new CardNameBean.PlaceListBean();
                placeListBean.placeId = MyApplication.getPlaceValue("id");
                placeListBean.courseList = datas2;

                combineBean.name = edName.getText().toString();
                combineBean.validNum = edCount.getText().toString();
                combineBean.placeList.add(placeListBean);

                Intent intent = new Intent();
                // The caller reads the edited bean from the "data" extra. The keyboard is hidden
                // before finish so it does not linger over the previous screen.
                intent.putExtra("data", combineBean);
                setResult(RESULT_OK, intent);
                hideKeyBoard();
                finish();
            }
        });
        getCourseList();
    }

    void hideKeyBoard(){
        // The window's decor-view token is used, so the soft keyboard is dismissed whichever
        // EditText has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void showMsg(final String msg) {
        ToastUtils.showMessage(this, msg);
    }

    /**
     * Returns true when the course's courseId appears in any combine other than the one at
     * selectPositon. For example, with three combines and selectPositon 1, only combines 0 and 2
     * are searched. The break leaves just the inner loop, but once isExier is true it is never
     * reset.
     */
    boolean couserIsSelectByOtherCombine(CardNameBean.CourseBean course){
        boolean isExier = false;
        ArrayList<CardNameBean.PlaceListBean> placeListBeans = new ArrayList<>();
        for (int i = 0; i < combineArr.size(); i++) {
            if (i != selectPositon){
                placeListBeans.addAll(combineArr.get(i).placeList);
            }
        }
        for (CardNameBean.PlaceListBean plb: placeListBeans){
            for (CardNameBean.CourseBean cb: plb.courseList){
                if (cb.courseId.equals(course.courseId)){
                    isExier = true;
                    break;
                }
            }
        }
        return isExier;
    }
    /**
     * Same courseId match, but searched only in the place lists of the combine being edited.
     */
    boolean couserIsSelect(CardNameBean.CourseBean course){
        boolean isExier = false;
        for (CardNameBean.PlaceListBean plb: combineBean.placeList){
            for (CardNameBean.CourseBean cb: plb.courseList){
                if (cb.courseId.equals(course.courseId)){
                    isExier = true;
                    break;
                }
            }
        }
        return isExier;
    }

    private void getCourseList() {
        Map<String, String> params = new HashMap<>();
        // The course list is requested for the current place, the same id the confirm handler
        // stores in the new PlaceListBean.
        params.put("placeId", MyApplication.getPlaceValue("id"));
        NetTools.shared().post(null, "course.getCourseList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<CardNameBean.CourseBean> datas = JSON.parseArray(response.getString("retData"), CardNameBean.CourseBean.class);
                    List<CardNameBean.CourseBean> datas2 = new ArrayList<>();
                    for (CardNameBean.CourseBean data: datas){
                        // courseId is copied from id because both helper checks compare courseId,
                        // which is the field the stored combines use.
                        data.courseId = data.id;
                        // The two flags are independent: a course can be unselectable because
                        // another combine uses it, and selected because this combine also lists
                        // it.
                        data.isCanSelect = !couserIsSelectByOtherCombine(data);
                        data.isSelect = couserIsSelect(data);
                        datas2.add(data);
                    }
                    adapter.setNewData(datas2);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
