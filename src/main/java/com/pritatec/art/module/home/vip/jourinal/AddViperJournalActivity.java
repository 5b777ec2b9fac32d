/*
 * Creates a journal entry for one reservation from three inputs: an optional photo grid, a chosen
 * note type whose labels become fill-in rows, and free text. It then posts them to the server. The
 * reservation id and any existing image URLs come from the launching intent. imageArr is the
 * single list behind the grid; it holds remote URLs, locally picked paths and at most one trailing
 * placeholder cell that opens the picker. Picking a type in NoteTypeListActivity fills selectNote
 * and builds one input row per label. Saving copies those inputs back into selectNote, uploads any
 * local photos first, and then calls upQuan.
 */
package com.pritatec.art.module.home.vip.jourinal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.bean.NoteBean;
import com.pritatec.art.module.mine.JournalEditImageAdapter;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddViperJournalActivity extends BaseActivity {

    /**
     * Backs the image grid. Each real entry carries either imageUrl (already hosted) or imagePath
     * (local, still to upload). A placeholder with isEmpty set is kept at the end only while fewer
     * than maxCount entries are present.
     */
    ArrayList<GoodBean.GoodImageBean> imageArr=new ArrayList<>();
    /**
     * Upper bound on grid cells, counting the placeholder, so with 9 real images no placeholder is
     * shown.
     */
    private int maxCount=9;
    private RelativeLayout layoutChoose;
    private TextView tvType;
    private LinearLayout layoutType;
    private EditText tvContent;
    private JournalEditImageAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * Type picked in NoteTypeListActivity. Its labels line up by index with the rows in
     * layoutType, and saving writes the typed values into those labels.
     */
    private NoteBean selectNote;
    private String reserveId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viper_journal_add);
        reserveId=getIntent().getStringExtra("id");
        // Without an id the alert is shown and the rest of setup is skipped, so the picker helper,
        // views and adapter stay unset.
        if (StringUtil.isEmpty(reserveId)){
            showAlert("reserveId 异常");
            return;
        }
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        initTitleAndRightText("新增日记","保存");

        initView();

        // Images passed in are treated as already hosted: only imageUrl is set, so saving sends
        // them as URLs without uploading.
        ArrayList<String> arr=getIntent().getStringArrayListExtra("imageArr");
        if (arr!=null&&arr.size()>0){
            for (String s:arr){
                GoodBean.GoodImageBean bean=new GoodBean.GoodImageBean();
                bean.imageUrl=s;
                imageArr.add(bean);
            }
        }
        // For example, 3 incoming URLs give 3 entries plus a placeholder (4 cells), while 9 or
        // more give no placeholder.
        if (imageArr.size()<maxCount) {
            GoodBean.GoodImageBean imageBean=new GoodBean.GoodImageBean();
            imageBean.isEmpty=true;
            imageArr.add(imageBean);
        }

        initData();
    }
    private void initView(){
        layoutChoose=findViewById(R.id.layout_choose);
        layoutChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddViperJournalActivity.this,NoteTypeListActivity.class);
                pushNextWithResult(intent,1000);

            }
        });
        tvType=findViewById(R.id.tv_type);
        layoutType=findViewById(R.id.layout_type);
        tvContent=findViewById(R.id.tv_content);
        mRecyclerView=findViewById(R.id.recyclerView);
        // Three columns. Both span lookups return 1, so every cell, the placeholder included,
        // takes exactly one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new JournalEditImageAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                return 1;
            }

        });

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        //可拖动item子布局
        mAdapter.enableDragItem(itemTouchHelper, R.id.layout_root, true);
        mAdapter.setOnItemDragListener(onItemDragListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleting rebuilds the tail: the tapped entry is removed, then the first
                // placeholder, and a fresh placeholder is appended if there is room. With 9 real
                // images, deleting one leaves 8, there is no placeholder to drop, so one is added.
                // With 2 real images plus a placeholder, deleting one gives [real, placeholder],
                // then [real], then [real, placeholder].
                if (view.getId()==R.id.iv_del){
                    if (imageArr.size()>0) {
                        imageArr.remove(position);
                        for (int index = 0; index < imageArr.size(); index++) {
                            if (imageArr.get(index).isEmpty) {
                                imageArr.remove(index);
                                break;
                            }
                        }
                        if (imageArr.size() < maxCount) {
                            GoodBean.GoodImageBean imageBean = new GoodBean.GoodImageBean();
                            imageBean.isEmpty = true;
                            imageArr.add(imageBean);
                        }
                        initData();
                    }
                }
                if (view.getId()==R.id.iv_icon){
                    GoodBean.GoodImageBean bean= (GoodBean.GoodImageBean) adapter.getData().get(position);
                    if (bean.isEmpty) {
                        // Requests only the free slots. With the placeholder in the list,
                        // maxCount+1-size equals 9 minus the real images, so 4 cells (3 real)
                        // allow 6 more.
                        pictureSelectorHelper.choosePic(AddViperJournalActivity.this,maxCount+1-imageArr.size());
                    }
                }
            }
        });
    }
    private void initData(){
        // Called after each change to imageArr so the grid shows the current list.
        mAdapter.setNewData(imageArr);
    }
    OnItemDragListener onItemDragListener=new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // A type must be picked and its label rows built, because the loop below indexes
        // selectNote.labels by row position.
        if (selectNote==null||layoutType.getChildCount()==0){
            showMsg("请选择记录类型");
            return;
        }
        for (int i=0;i<layoutType.getChildCount();i++){
            EditText editText=layoutType.getChildAt(i).findViewById(R.id.ed_value);
            TextView tvType=layoutType.getChildAt(i).findViewById(R.id.tv_type);
            String value=editText.getText().toString();
            selectNote.labels.get(i).value=value;
        }
        ArrayList<String> imageUrlArr=new ArrayList<>();
        ArrayList<String> localPaths=new ArrayList<>();
        // Entries with a local imagePath are queued for upload; those without one are sent by
        // their existing imageUrl.
        for (GoodBean.GoodImageBean bean:imageArr){
            if (!bean.isEmpty){
                if (!StringUtil.isEmpty(bean.imagePath)){
                    localPaths.add(bean.imagePath);
                }else{
                    imageUrlArr.add(bean.imageUrl);
                }
            }
        }
        String content=tvContent.getText().toString();
        // Only text or newly picked photos pass this check, so an entry made only of URLs passed
        // in with the intent and no text is refused.
        if (StringUtil.isEmpty(content)&&localPaths.size()==0){
            showMsg("需上传照片或者文字");
            return;
        }
        if (localPaths.size()>0){
            // Keys key0, key1 and so on follow the grid order of the local paths.
            LinkedHashMap<String,String> imageMap= new LinkedHashMap<>();
            for (int index=0;index<localPaths.size();index++){
                imageMap.put("key"+index,localPaths.get(index));
            }
            QNImage.shared().uploadImages(this, imageMap, false, new QNImageHandler() {
                @Override
                public void success(Map<String, String> data) {
                    // Uploaded URLs are appended after the already hosted ones, so imageList lists
                    // the passed-in images before the newly uploaded ones.
                    imageUrlArr.addAll(data.values());
                    upQuan(content,imageUrlArr,selectNote);
                }
            });
        }else{
            upQuan(content,imageUrlArr,selectNote);
        }

    }
    /**
     * Rebuilds one input row per label, in list order, which is the order onRightTextClick relies
     * on when reading ed_value back. Rows from a previously chosen type are dropped first.
     */
    void addTypeView(List<NoteBean.NoteLabelBean> data){
        layoutType.removeAllViews();
        for (int i=0;i<data.size();i++){
            final NoteBean.NoteLabelBean bean=data.get(i);
            View layout= getLayoutInflater().inflate(R.layout.item_viper_note_add,null);
            TextView tvType=layout.findViewById(R.id.tv_type);
            tvType.setText(bean.name);
            layoutType.addView(layout);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() > 0) {
                //选图合并
                for (int index=0;index<imageArr.size();index++){
                    if (imageArr.get(index).isEmpty){
                        imageArr.remove(index);
                        break;
                    }
                }
                for (LocalMedia file : selectList) {
                    String compressPath= file.getCompressPath();
                    // Falls back to the original file path when the picker produced no compressed
                    // copy.
                    if (TextUtils.isEmpty(compressPath)) {
                        compressPath=file.getRealPath();
                    }
                    GoodBean.GoodImageBean imageBean=new GoodBean.GoodImageBean();
                    imageBean.imagePath=compressPath;
                    imageArr.add(imageBean);
                }


                if (imageArr.size() < maxCount) {
                    GoodBean.GoodImageBean imageBean=new GoodBean.GoodImageBean();
                    imageBean.isEmpty=true;
                    imageArr.add(imageBean);
                }
                mAdapter.setNewData(imageArr);

            }

        }else if (requestCode==1000){
            if (resultCode==RESULT_OK){
                NoteBean bean= (NoteBean) data.getSerializableExtra("data");
                if (bean!=null){
                    // A type without labels is ignored, leaving any earlier choice and its rows in
                    // place.
                    if (bean.labels!=null){
                        selectNote=bean;
                        tvType.setText(bean.title);
                        addTypeView(bean.labels);
                    }
                }

            }
        }
    }
    private void upQuan(final String content,ArrayList<String> imagesArr,NoteBean bean){
        Map<String, String> params = new HashMap<>();
        params.put("remark", content);
        params.put("reserveId", reserveId);
        params.put("notesTitle", bean.title);
        // notesContent carries the full label list, including the values just typed, as a JSON
        // array string.
        params.put("notesContent", JSONArray.parseArray(JSON.toJSONString(bean.labels)).toJSONString());
        // imageList is left out entirely when there are no images, rather than sent as an empty
        // array.
        if(imagesArr.size()>0){
            params.put("imageList", JSONArray.parseArray(JSON.toJSONString(imagesArr)).toJSONString());
        }
        NetTools.shared().post(this, "place.notesReserveAdd", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                // Only retCode 200 closes the screen and reports RESULT_OK to the caller.
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


}
