/*
 * Hosts a body-assessment report screen that can create a new report, edit an existing one or show
 * one read-only, picked by the status field in initView. The form is a flat list built in
 * requestGetDetail: each server group becomes a GroupItem followed by ChildItem rows for its nodes
 * and a trailing type-99 row. Taps on rows write answers into the node beans and recompute the
 * group score via setGroupScore. Saving first uploads any local photos, then posts the whole form
 * from requestEditDetail. initView must run before requestGetDetail, because the request reads
 * status and bodyAssessBean and fills adapters that initView creates.
 */
package com.pritatec.art.module.home.vip.bodySet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BodyAssessBean;
import com.pritatec.art.bean.BodyItemBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.customview.com.lzy.ninegrid.NGImageInfo;
import com.pritatec.art.customview.com.lzy.ninegrid.NineGridView;
import com.pritatec.art.customview.com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.vip.bodySet.adapter.BodyEditImageAdapter;
import com.pritatec.art.module.home.vip.bodySet.adapter.BodyEditMutiAdapter;
import com.pritatec.art.utils.DeviceUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Nodes are shared by reference between the list adapter and the save code, so edits made by
 * clicks are what requestEditDetail later sends.
 */
public class BodyEditActivity extends BaseActivity {
    /**
     * Multi-type list adapter holding the GroupItem and ChildItem rows; its data is the single
     * source for scoring and saving.
     */
    private BodyEditMutiAdapter adater;

    private PictureSelectorHelper pictureSelectorHelper;
    private LinearLayout layoutPush;
    View rootview;
    private RecyclerView mRecyclerView;
    private BodyEditImageAdapter mAdapter;
    /**
     * Photo grid entries; in editable modes it holds at most one trailing entry with isEmpty set,
     * which acts as the add-photo cell.
     */
    ArrayList<GoodBean.GoodImageBean> imageArr = new ArrayList<>();
    /**
     * Upper bound on grid entries; once imageArr reaches this size, no add cell is appended.
     */
    private int maxCount = 9;
    BodyAssessBean bodyAssessBean = new BodyAssessBean();
    ViperBean viperBean = new ViperBean();
    /**
     * One of ADD, EDIT or DISPLAY (0, 1, 2); it selects titles, endpoints, prefill and whether the
     * image grid is editable.
     */
    int status = 0;
    int ADD = 0;
    int EDIT = 1;
    int DISPLAY = 2; //详情
    private LinearLayout layoutPic;
    private RecyclerView recyclerView;
    private NineGridView imageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_edit);
        initView();
        requestGetDetail();
        // Runs on every layout pass and treats the soft keyboard as hidden when the visible frame
        // is close to the window bottom; it then refreshes the summary row if the basic-situation
        // textarea has focus.
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Skips the work while the flag inherited from BaseActivity is set.
                if (ActivityIsPause)
                    return;
                Rect r = new Rect();
                rootview.getWindowVisibleDisplayFrame(r);
                int heightDiff = rootview.getRootView().getHeight() - r.bottom;
                // Example: for a 2000 px root and a visible bottom of 1900, the difference is 100,
                // which is at most 500 (a quarter), so the keyboard counts as gone.
                if (heightDiff <= rootview.getRootView().getHeight() / 4) {
                    View focusView = rootview.findFocus();
                    if (focusView == null) return;
                    //软键盘消失   监听回调
                    switch (focusView.getId()) {
                        case R.id.ed_textarea_right:   //基本情况语句入口
                            updateEdValue();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Concatenates every non-empty textarea answer outside the "last" group, each followed by ";",
     * into the node keyed "last_basic_situation". With answers "a" and "b" the summary becomes
     * "a;b;".
     */
    void updateEdValue() {
        String originValue = "";
        //先遍历一遍数据，把输入内容获取出来
        for (MultiItemEntity obj : adater.getData()) {
            if (obj instanceof ChildItem) {
                ChildItem cobj = (ChildItem) obj;
                BodyItemBean.BodyNodesBean data = (BodyItemBean.BodyNodesBean) cobj.getData();
                // Rows of the "last" group are excluded so the summary never feeds its own text
                // back in.
                if (data != null && StringUtil.isNotEmpty(data.type) && !cobj.key.equals("last") && data.type.equals("textarea") && StringUtil.isNotEmpty(data.value)) {
                    originValue += data.value + ";";
                }
            }
        }
        //再去更新基本情况语句数据
        for (MultiItemEntity obj : adater.getData()) {
            if (obj instanceof ChildItem) {
                ChildItem cobj = (ChildItem) obj;
                BodyItemBean.BodyNodesBean data = (BodyItemBean.BodyNodesBean) cobj.getData();
                // Only the first matching node is written, and the list is redrawn once before
                // returning.
                if (data != null && StringUtil.isNotEmpty(data.key) && data.key.equals("last_basic_situation")) {
                    data.value = originValue;
                    adater.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    private void initView() {
        imageLayout = findViewById(R.id.imageLayout);
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        // A missing "detail" extra means ADD mode; otherwise the mode comes from the "status"
        // extra, which defaults to 0.
        BodyAssessBean detail = (BodyAssessBean) getIntent()
                .getSerializableExtra("detail");
        viperBean = (ViperBean) getIntent()
                .getSerializableExtra("viper");

        layoutPush = findViewById(R.id.layout_push);
        layoutPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushReport();
            }
        });
        layoutPic = findViewById(R.id.layout_pic);
        mRecyclerView = findViewById(R.id.recyclerView2);
        rootview = this.getWindow().getDecorView();
        imageLayout.setVisibility(View.GONE);
        imageLayout.setSingleImageSize((int) DeviceUtil.dp2px(80));
        if (detail == null) {
            //新增模式
            status = ADD;
            initTitleAndRightText("新增报告", "保存");
            layoutPush.setVisibility(View.GONE);
        } else {
            // Any value other than EDIT falls into the read-only branch with the overflow menu.
            status = getIntent().getIntExtra("status", 0);
            if (status == EDIT) {
                initTitleAndRightText("编辑报告", "保存");
                layoutPush.setVisibility(View.GONE);
            } else {
                initTitleLayout("评估报告");
                // The publish bar appears only for a report whose status string is "0".
                layoutPush.setVisibility(detail.status.equals("0") ? View.VISIBLE : View.GONE);
                ImageView rightImg = findViewById(R.id.top_right_btn);
                rightImg.setVisibility(View.VISIBLE);
                rightImg.setImageResource(R.drawable.menu_dot);
                rightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new UIActionSheet.Builder(BodyEditActivity.this)
                                .addOption("编辑报告", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClickListener() {
                                        editBodySet();
                                    }
                                })
                                .addOption("删除报告", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClickListener() {
                                        new CircleDialog.Builder()
                                                .setTitle("提示")
                                                .setWidth(0.7f)
                                                .setText("是否删除此评估报告")
                                                .setPositive("确定", new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        delBodySet();
                                                    }
                                                })
                                                .setNegative("取消", null)
                                                .show(getSupportFragmentManager());
                                    }
                                })
                                .create()
                                .show();
                    }
                });
            }
            // Later requests read bodyAssessId from this bean, so it must be set before
            // requestGetDetail runs.
            bodyAssessBean = detail;
        }
        recyclerView = findViewById(R.id.recyclerView);

        //根据数据 设置一级标题 以及子模块
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adater = new BodyEditMutiAdapter(null);
        // Created with no data; requestGetDetail fills it through setNewData once the form
        // definition arrives.
        adater.bindToRecyclerView(recyclerView);
        adater.status = status;
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read-only mode ignores all row taps, so answers cannot change there.
                if (status == DISPLAY) return; //展示的时候不需要点击任何
                MultiItemEntity obj = (MultiItemEntity) adapter.getData().get(position);
                if (obj instanceof ChildItem) {
                    ChildItem cobj = (ChildItem) obj;
                    BodyItemBean.BodyNodesBean data = (BodyItemBean.BodyNodesBean) cobj.getData();
                    // A select row opens the picker, which writes the value itself. Any other
                    // clickable child must carry a CommonBean tag whose value becomes the answer,
                    // followed by a rescore of the group.
                    if (view.getId() == R.id.layout_select) {
                        showSelectPicker(cobj);
                    } else {
                        data.value = ((CommonBean) view.getTag()).value;
                        setGroupScore(cobj);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // In DISPLAY mode mAdapter is never created, so image code paths that touch it are reached
        // only in ADD and EDIT.
        if (status != DISPLAY) {
            initImageAdapter();   //详情不要图片模块
        }
    }

    /**
     * Asks for confirmation before publishing; the request runs only on the positive button.
     */
    void pushReport() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("发布后，会员将看到此报告")
                .setPositive("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        requestPush();
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    void initImageAdapter() {
        // Three equal columns, since both span lookups return 1 for every position.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new BodyEditImageAdapter(null);
        mAdapter.status = status;
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // After deleting the tapped entry, the first add cell is removed and one is
                // re-added at the end when there is room. This keeps a single add cell last.
                // Example: 9 photos and no add cell; deleting one leaves 8, so an add cell makes 9
                // entries.
                if (view.getId() == R.id.iv_del && imageArr.size() > 0) {
                    imageArr.remove(position);
                    for (int i = 0; i < imageArr.size(); i++) {
                        GoodBean.GoodImageBean obj = imageArr.get(i);
                        if (obj.isEmpty) {
                            imageArr.remove(i);
                            break;
                        }
                    }
                    if (imageArr.size() < maxCount) {  //不满 手动再加进去一个空对象
                        GoodBean.GoodImageBean emptyItem = new GoodBean.GoodImageBean();
                        emptyItem.isEmpty = true;
                        imageArr.add(emptyItem);
                    }
                    initImageData();
                }
                if (view.getId() == R.id.iv_icon) {
                    GoodBean.GoodImageBean obj = (GoodBean.GoodImageBean) adapter.getData().get(position);
                    if (obj.isEmpty) {
                        // The allowed pick count includes the add cell in imageArr.size(). With 3
                        // photos plus the add cell, size is 4, so 9 + 1 - 4 = 6 more may be
                        // picked.
                        pictureSelectorHelper.choosePic(BodyEditActivity.this, maxCount + 1 - imageArr.size());   //打开相册
                    }
                }
            }
        });
    }

    private void initImageData() {
        mAdapter.setNewData(imageArr);
    }

    /**
     * Opens a second instance of this screen in EDIT mode with request code 10; a RESULT_OK from
     * it reloads this screen through onActivityResult.
     */
    void editBodySet() {  //编辑评估报告
        Intent intent = new Intent(this, BodyEditActivity.class);
        if (bodyAssessBean != null) {
            intent.putExtra("detail", bodyAssessBean);
            intent.putExtra("status", EDIT);
        }
        intent.putExtra("viper", viperBean);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picks replace the add cell with the new local files. Any other request code that
        // returns RESULT_OK refetches the report, which is how a finished edit refreshes the view.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() > 0) {
                //删除空数据
                for (int i = 0; i < imageArr.size(); i++) {
                    GoodBean.GoodImageBean obj = imageArr.get(i);
                    // Removes only the first add cell so the new photos go before any re-added
                    // one.
                    if (obj.isEmpty) {
                        imageArr.remove(i);
                        break;
                    }
                }
                for (LocalMedia obj : selectList) {
                    // Prefers the compressed file and falls back to the real path when compression
                    // produced none.
                    String url = obj.getCompressPath();
                    if (TextUtils.isEmpty(url))
                        url = obj.getRealPath();
                    GoodBean.GoodImageBean goodImageModel = new GoodBean.GoodImageBean();
                    goodImageModel.imagePath = url;   //本地的
                    imageArr.add(goodImageModel);
                }
                //加个空白对象
                if (imageArr.size() < maxCount) {
                    GoodBean.GoodImageBean goodImageModel2 = new GoodBean.GoodImageBean();
                    goodImageModel2.isEmpty = true;
                    imageArr.add(goodImageModel2);
                }
                mAdapter.setNewData(imageArr);
            }
        } else {
            if (resultCode == RESULT_OK) {
                requestGetDetail();  //编辑报告成功 跟新数据
            }
        }
    }

    void delBodySet() {
        //DEL
        requestDelReport();
    }

    /**
     * Sums option scores for the group that owns the tapped row. It scans the whole adapter list
     * to find the GroupItem with the same key and every ChildItem sharing that key, then stores
     * the total as a string on the group bean.
     */
    void setGroupScore(ChildItem item) {
        BodyItemBean.BodyNodesBean data = (BodyItemBean.BodyNodesBean) item.getData();
        BodyItemBean groupData = new BodyItemBean();

        //更新分数地方
        int score = 0;
        ArrayList<BodyItemBean.BodyNodesBean> ds = new ArrayList<>();
        for (int i = 0; i < adater.getData().size(); i++) {
            MultiItemEntity obj = adater.getData().get(i);
            if (obj instanceof GroupItem) {
                GroupItem gobj = (GroupItem) obj;
                BodyItemBean bobj = (BodyItemBean) gobj.getData();
                // If several groups shared a key, the last one scanned would win.
                if (bobj.key.equals(item.key)) {
                    groupData = bobj;
                }
            } else {
                ChildItem cobj = (ChildItem) obj; //子模块数据
                BodyItemBean.BodyNodesBean odata = (BodyItemBean.BodyNodesBean) cobj.getData();
                if (item.key.equals(cobj.key)) {
                    ds.add(odata);
                }
            }
        }
        // Without a matched group key there is nothing to write the score to, so it stops.
        if (StringUtil.isEmpty(groupData.key)) {
            return;
        }
        for (BodyItemBean.BodyNodesBean obj : ds) {
            //该模块下面有单选
            if (StringUtil.isNotEmpty(obj.value)) { //选了答案  去匹配所有答案 获取值
                if (obj.type.equals("radio") || obj.type.equals("select")) {
                    for (CommonBean cobj : obj.options) {
                        if (cobj.value.equals(obj.value)) {
                            if (StringUtil.isNotEmpty(cobj.score)) {
                                score += Integer.valueOf(cobj.score).intValue();
                            }
                        }
                    }
                }
            }
        }
        groupData.score = "" + score;
    }

    private void showSelectPicker(ChildItem item) {
        BodyItemBean.BodyNodesBean bean = (BodyItemBean.BodyNodesBean) item.getData();
        // Rows without options open no picker.
        if (bean.options == null) return;
        List<CommonBean> arr = new ArrayList<>();
        // The picker gets fresh name/value copies, so the node's own option beans are not handed
        // to it.
        for (CommonBean obj : bean.options)
            arr.add(new CommonBean(obj.name, obj.value));
        PickerCommonWindow.shared().showWindow(this, arr, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean obj, int index) {
                // The listener keeps the node bean, so the chosen value lands directly in the
                // adapter's data before rescoring and redraw.
                bean.value = obj.value;
                setGroupScore(item);
                adater.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Builds the final image list on save: entries with a local path are uploaded, and the
        // others keep their existing remote URL. Add cells are skipped.
        ArrayList<String> imageUrlArr = new ArrayList<>();
        ArrayList<String> localPathArr = new ArrayList<>();
        for (GoodBean.GoodImageBean obj : imageArr) {
            if (!obj.isEmpty) {
                if (!StringUtil.isEmpty(obj.imagePath)) {  //优先上传照片
                    localPathArr.add(obj.imagePath);
                } else
                    imageUrlArr.add(obj.imageUrl);
            }
        }
        if (localPathArr.size() > 0) {  //直接上传图片
            // Uploads are keyed "key0", "key1" and so on in insertion order.
            LinkedHashMap<String, String> fileDic = new LinkedHashMap<>();
            for (int i = 0; i < localPathArr.size(); i++) {
                fileDic.put("key" + i, localPathArr.get(i));
            }
            QNImage.shared().uploadImages(this, fileDic, false, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    // Uploaded URLs are appended after the already remote ones before the form is
                    // posted, so the save waits for the upload callback.
                    imageUrlArr.addAll(imageArr.values());
                    requestEditDetail(imageUrlArr);
                }
            });
        } else {
            requestEditDetail(imageUrlArr);
        }
    }

    /**
     * Publishes the current report by its bodyAssessId. Only a retCode of "200" closes the screen
     * with RESULT_OK, which lets the opener refresh; failures are ignored.
     */
    private void requestPush() {
        Map<String, String> params = new HashMap<>();
        params.put("bodyAssessId", bodyAssessBean.bodyAssessId);

        NetTools.shared().post(this, "place.getUserBodyAssessPublish", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Deletes the current report. Its success and failure handling match requestPush.
     */
    private void requestDelReport() {
        Map<String, String> params = new HashMap<>();
        params.put("bodyAssessId", bodyAssessBean.bodyAssessId);

        NetTools.shared().post(this, "place.getUserBodyAssessRemove", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Turns the adapter list into the save payload. Each group key maps to an object holding
     * "data" (node key to answer) and the group "score". That map is sent as the JSON string
     * "bodyData", with "imageList" as a JSON array of URLs when any exist.
     */
    private void requestEditDetail(ArrayList<String> imageUrlArr) {
        //保存数据
        Map<String, String> params = new HashMap<>();
        params.put("puserId", viperBean.puserId);
        // The id is sent only when updating; ADD posts without one.
        if (status != ADD) {
            params.put("bodyAssessId", bodyAssessBean.bodyAssessId); //更新模式
        }
        ArrayList<BodyItemBean> gdata = new ArrayList<>();
        ArrayList<ChildItem> cdata = new ArrayList<>();
        for (int i = 0; i < adater.getData().size(); i++) {
            MultiItemEntity obj = adater.getData().get(i);
            if (obj instanceof GroupItem) {
                GroupItem gobj = (GroupItem) obj;
                BodyItemBean bobj = (BodyItemBean) gobj.getData();
                gdata.add(bobj);
            } else {
                ChildItem cobj = (ChildItem) obj;
                cdata.add(cobj);
            }
        }
        Map<String, Object> bodyDataMap = new HashMap<>();
        for (BodyItemBean item : gdata) {
            String score = item.score;
            String key = item.key;
            String title = item.title;
            Map<String, Object> tempMap = new HashMap<>();
            Map<String, Object> childMap = new HashMap<>();
            //获取子控件
            for (ChildItem citem : cdata) {
                if (citem.key.equals(key)) {
                    BodyItemBean.BodyNodesBean bean = (BodyItemBean.BodyNodesBean) citem.getData();
                    if (bean == null) continue;
                    // Only text, radio, select and textarea nodes are sent; labels and other types
                    // are dropped.
                    if (!(bean.type.equals("text") || bean.type.equals("radio")
                            || bean.type.equals("select") || bean.type.equals("textarea"))) continue;
                    // A required node ("1") with an empty answer stops the whole save and shows
                    // the group title and node name, so nothing is posted.
                    if (bean.required.equals("1") && StringUtil.isEmpty(bean.value)) {
                        showMsg("请输入" + title + "—" + bean.name);
                        return;
                    }
                    childMap.put(bean.key, bean.value);
                }
            }
            tempMap.put("data", childMap);
            tempMap.put("score", score);
            bodyDataMap.put(key, tempMap);
        }
        params.put("bodyData", JSON.toJSONString(bodyDataMap));  //json对象
        if (imageUrlArr.size() > 0) {
            JSONArray imageArr = JSONArray.parseArray(JSON.toJSONString(imageUrlArr));
            params.put("imageList", imageArr.toJSONString());
        }
        // The endpoint follows the mode, so EDIT and DISPLAY both post to the edit endpoint.
        String key = (status == ADD) ? "place.getUserBodyAssessAdd" : "place.getUserBodyAssessEdit";
        NetTools.shared().post(this, key, params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Loads the form definition: ADD fetches blank steps, and the other modes fetch the saved
     * report. It then rebuilds the whole list and the image area.
     */
    private void requestGetDetail() {
        Map<String, String> params = new HashMap<>();
        if (status != ADD) {
            params.put("bodyAssessId", bodyAssessBean.bodyAssessId); //编辑状态下    新增状态不需要填bodyAssessBean
        }
        String key = (status == ADD) ? "place.getUserBodyAssessSteps" : "place.getUserBodyAssessDetail";
        NetTools.shared().post(this, key, params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    // In ADD mode retData is the group array itself; otherwise the groups sit
                    // under retData.list.
                    List<BodyItemBean> arr = JSON.parseArray((status == ADD) ? response.getString("retData") : response.getJSONObject("retData").getString("list"), BodyItemBean.class);
                    List<MultiItemEntity> arrList = new ArrayList<>();
                    for (BodyItemBean item : arr) {
                        GroupItem oneLevelItem = new GroupItem();
                        oneLevelItem.setData(item);
                        arrList.add(oneLevelItem);
                        // Row type codes: 1 text, 2 label, 3 radio, 4 textarea, 5 select. Every
                        // node of the "last" group becomes type 6 whatever its own type, and nodes
                        // of other unlisted types are dropped.
                        for (BodyItemBean.BodyNodesBean bean : item.nodes) {
                            if (item.key.equals("last")) {
                                ChildItem childItem = new ChildItem();
                                childItem.setData(bean);
                                childItem.type = 6;
                                childItem.key = item.key;
                                arrList.add(childItem);
                            } else {
                                if (bean.type.equals("text")) {
                                    ChildItem childItem = new ChildItem();
                                    // New reports prefill the name from the member passed in the
                                    // intent.
                                    if (status == ADD && bean.key.equals("basic_info_name"))
                                        bean.value = viperBean.trueName;
                                    childItem.setData(bean);
                                    childItem.type = 1;
                                    childItem.key = item.key;
                                    arrList.add(childItem);
                                } else if (bean.type.equals("label")) {
                                    ChildItem childItem = new ChildItem();
                                    childItem.setData(bean);
                                    childItem.type = 2;
                                    childItem.key = item.key;
                                    arrList.add(childItem);
                                } else if (bean.type.equals("radio")) {
                                    ChildItem childItem = new ChildItem();
                                    // New reports preselect sex: gender "1" maps to "1", and
                                    // anything else maps to "2".
                                    if (status == ADD && bean.key.equals("basic_info_sex")) {
                                        if (viperBean.gender.equals("1"))
                                            bean.value = "1";
                                        else
                                            bean.value = "2";
                                    }
                                    childItem.setData(bean);
                                    childItem.type = 3;
                                    childItem.key = item.key;
                                    arrList.add(childItem);
                                } else if (bean.type.equals("textarea")) {
                                    ChildItem childItem = new ChildItem();
                                    childItem.setData(bean);
                                    childItem.type = 4;
                                    childItem.key = item.key;
                                    arrList.add(childItem);
                                } else if (bean.type.equals("select")) {
                                    ChildItem childItem = new ChildItem();
                                    childItem.setData(bean);
                                    childItem.type = 5;
                                    childItem.key = item.key;
                                    arrList.add(childItem);
                                }
                            }
                        }
                        // Each group ends with a type-99 row that carries no data and no key.
                        ChildItem childItem2 = new ChildItem();
                        childItem2.type = 99;
                        arrList.add(childItem2);
                    }
                    adater.setNewData(arrList);

                    // Cleared before refilling so a reload after editing does not duplicate
                    // photos.
                    imageArr.clear();
                    if (status != ADD) {
                        //获取图片
                        List<String> imgArr = JSON.parseArray(response.getJSONObject("retData").getString("imageList"), String.class);
                        List<String> imgArr2 = JSON.parseArray(response.getJSONObject("retData").getString("imageAlbumList"), String.class);
                        if (imgArr == null || imgArr2 == null) {
                            imgArr = new ArrayList<>();
                            imgArr2 = new ArrayList<>();
                        }
                        // Read-only mode shows the photos in the nine-grid with thumbnail and
                        // large URLs and hides the editable grid. The picture section is hidden
                        // when there are no photos.
                        if (status == DISPLAY) {
                            layoutPic.setVisibility(imgArr.size() == 0 ? View.GONE : View.VISIBLE);
                            ArrayList<NGImageInfo> imageInfo = new ArrayList<>();
                            if (imgArr != null) {
                                for (int i = 0; i < imgArr.size(); i++) {
                                    String url = imgArr.get(i);
                                    String url2 = imgArr2.get(i);
                                    NGImageInfo piece = new NGImageInfo();
                                    piece.setThumbnailUrl(url2);
                                    piece.setBigImageUrl(url);
                                    imageInfo.add(piece);
                                }
                            }
                            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(BodyEditActivity.this, imageInfo);
                            imageLayout.setAdapter(nineGridViewClickAdapter);
                            imageLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            imageLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            layoutPic.setVisibility(View.VISIBLE);
                        }
                        // Existing photos go into imageArr as remote entries (imageUrl plus
                        // imageSubUrl, no local path), so a later save resends them without
                        // uploading.
                        if (imgArr != null && imgArr.size() > 0) {
                            for (int i = 0; i < imgArr.size(); i++) {
                                String path = imgArr.get(i);
                                String path2 = imgArr2.get(i);
                                GoodBean.GoodImageBean goodImageModel = new GoodBean.GoodImageBean();
                                goodImageModel.imageUrl = path;  //展示的图
                                goodImageModel.imageSubUrl = path2;
                                imageArr.add(goodImageModel);
                            }
                        }
                    } else {
                        imageLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        layoutPic.setVisibility(View.VISIBLE);
                    }
                    // Editable modes end the grid with an add cell when below maxCount, then bind
                    // the list.
                    if (status != DISPLAY) {  //最后加空白对象
                        if (imageArr.size() < maxCount) {
                            GoodBean.GoodImageBean goodImageModel = new GoodBean.GoodImageBean();
                            goodImageModel.isEmpty = true;
                            imageArr.add(goodImageModel);
                        }
                        initImageData();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Opens the main screen with a fade transition and closes this one.
     */
    public void jumpMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

}
