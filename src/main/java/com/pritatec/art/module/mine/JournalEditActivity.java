/*
 * Composes a journal post from text and images and publishes it. imageArr is the list behind the
 * grid: real entries hold either a local imagePath picked here or a remote imageUrl passed in by
 * the launching Intent, and while there is room a trailing entry marked isEmpty serves as the add
 * button. Loading, picking and deleting each drop the placeholder, change the images, then append
 * a new placeholder if the list is shorter than maxCount before giving the list to the adapter.
 * Publishing uploads the local paths first and then posts the text with all image URLs.
 */
package com.pritatec.art.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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

public class JournalEditActivity extends BaseActivity {

    private EditText tvContent;
    private RecyclerView mRecyclerView;
    private JournalEditImageAdapter mAdapter;
    /**
     * Shared by the adapter, the click handler, the picker result and publishing; at most one
     * isEmpty entry is kept here, and it is always last.
     */
    ArrayList<GoodBean.GoodImageBean> imageArr = new ArrayList<>();
    private PictureSelectorHelper pictureSelectorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_edit);

        pictureSelectorHelper = PictureSelectorHelper.getInstance(JournalEditActivity.this);

        initTitleAndRightText("新建日记", "发表");


        initView();

        // Strings passed in are stored as imageUrl, so publishing sends them as they are instead
        // of uploading them.
        ArrayList<String> arr_1 = getIntent().getStringArrayListExtra("imageArr");
        if(arr_1 != null && arr_1.size()>0){
            for (int i = 0; i <arr_1.size() ; i++) {
                GoodBean.GoodImageBean bean = new GoodBean.GoodImageBean();
                bean.imageUrl = arr_1.get(i);
                imageArr.add(bean);
            }
        }

        // Adds the add-button placeholder only while fewer than maxCount entries exist.
        if(imageArr.size()<maxCount){
            GoodBean.GoodImageBean item = new GoodBean.GoodImageBean();
            item.isEmpty = true;
            imageArr.add(item);
        }

        initData();
    }

    /**
     * Limit on images; with 3 images plus the placeholder the picker is asked for 9 + 1 - 4 = 6
     * more, which brings the total to exactly 9.
     */
    private int maxCount = 9;
    private void initView(){

        tvContent = (EditText)findViewById(R.id.tv_content);

        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // Three columns; both span lookups return 1 so each image, placeholder included, takes one
        // cell.
        GridLayoutManager manager = new GridLayoutManager(JournalEditActivity.this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);

        // Starts with no data; initData later supplies imageArr.
        mAdapter = new JournalEditImageAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 1;
            }
        });

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper_Product = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper_Product.attachToRecyclerView(mRecyclerView);

        // Lets grid cells be reordered by dragging their root layout.
        mAdapter.enableDragItem(mItemTouchHelper_Product, R.id.layout_root, true);
        mAdapter.setOnItemDragListener(onItemDragListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if(view.getId() == R.id.iv_del){


                    // The adapter's data is imageArr, so the tapped position indexes the same
                    // entry here.
                    if(imageArr.size()>0){
                        imageArr.remove(position);

                        // Drops the old placeholder so a fresh one can be appended at the end;
                        // e.g. deleting one of 9 images leaves 8 with no placeholder, and the step
                        // below adds one.
                        for (int i = 0; i < imageArr.size(); i++) {
                            if(imageArr.get(i).isEmpty){
                                imageArr.remove(i);
                                break;
                            }
                        }

                        if(imageArr.size() < maxCount){
                            GoodBean.GoodImageBean item = new GoodBean.GoodImageBean();
                            item.isEmpty = true;
                            imageArr.add(item);
                        }

                        initData();
                    }
                }
                // Only the placeholder's icon opens the picker; taps on real images do nothing.
                if(view.getId() == R.id.iv_icon){
                    GoodBean.GoodImageBean item = (GoodBean.GoodImageBean)adapter.getData().get(position);
                    if(item.isEmpty){
                        // Subtracting imageArr.size() counts the placeholder too, which the +1
                        // cancels.
                        pictureSelectorHelper.choosePic(JournalEditActivity.this, maxCount+1-imageArr.size());
                    }
                }
            }
        });
    }

    /**
     * Resets the adapter to imageArr so the grid redraws after each change.
     */
    private void initData(){
        mAdapter.setNewData(imageArr);
    }

    private void upImage(){


    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        // Non-placeholder entries are split: local paths go to upload, entries without a path keep
        // their remote URL.
        final ArrayList<String> imageUrlArr = new ArrayList<String>();
        ArrayList<String> imageArr_uploadArr = new ArrayList<String>();
        for (GoodBean.GoodImageBean bean : imageArr) {
            if(bean.isEmpty == false){
                if(!StringUtil.isEmpty(bean.imagePath)){
                    imageArr_uploadArr.add(bean.imagePath);
                }
                else{
                    imageUrlArr.add(bean.imageUrl);
                }
            }
        }

        final String content = tvContent.getText().toString();

        // The check counts text and local images only, so remote images alone without text are
        // turned away.
        if(StringUtil.isEmpty(content) && imageArr_uploadArr.size() == 0){
            showMsg("需上传照片或者文字");
            return;
        }


        if(imageArr_uploadArr.size()>0){
            // Keys "key0", "key1" and so on give each local path a name for the uploader, in
            // insertion order.
            LinkedHashMap<String,String> picturesMap = new LinkedHashMap<>();
            for (int i = 0; i < imageArr_uploadArr.size(); i++) {
                picturesMap.put("key"+i, imageArr_uploadArr.get(i));
            }

            QNImage.shared().uploadImages(JournalEditActivity.this, picturesMap, false, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    // The parameter shadows the field; its values are the uploaded URLs, added
                    // after the remote ones before posting.
                    imageUrlArr.addAll(imageArr.values());

                    upQuan(content, imageUrlArr);
                }
            });
        }
        else
        {
            upQuan(content, imageUrlArr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code is handled; other results pass through to the base class.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            //图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);

            if(selectList != null && selectList.size()>0){

                String imagePath = null;

                // The placeholder is removed first so new images come after existing ones and a
                // new placeholder can go last.
                for (int i = 0; i < imageArr.size(); i++) {
                    if(imageArr.get(i).isEmpty){
                        imageArr.remove(i);
                        break;
                    }
                }

                for (LocalMedia media : selectList) {

                    // 优先使用压缩后的路径，没有时使用原始路径
                    String compressPath = media.getCompressPath();
                    // Uses the compressed file when one exists, otherwise the original file's real
                    // path.
                    if (TextUtils.isEmpty(compressPath)) compressPath = media.getRealPath();
                    imagePath = compressPath;

                    GoodBean.GoodImageBean item = new GoodBean.GoodImageBean();
                    item.imagePath = imagePath;
                    imageArr.add(item);
                }

                // Re-adds the placeholder only if the picked images left room.
                if(imageArr.size() < maxCount){
                    GoodBean.GoodImageBean item = new GoodBean.GoodImageBean();
                    item.isEmpty = true;
                    imageArr.add(item);
                }

                mAdapter.setNewData(imageArr);
            }
        }
    }

    OnItemDragListener onItemDragListener = new OnItemDragListener() {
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



    /**
     * Posts the journal entry with a fixed isDispay of "1"; imageList is sent only when there are
     * URLs, as a JSON array string, so two URLs become one string holding a two-element array.
     */
    private void upQuan(String content, ArrayList<String> urlArr){

        Map<String, String> map = new HashMap<>();

        map.put("content", content);
        map.put("isDispay", "1");

        if(urlArr.size()>0){
            map.put("imageList", JSONArray.parseArray(JSON.toJSONString(urlArr)).toJSONString());
        }

        NetTools.shared().post(this, "brand.quansAdd", map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                if (response.getString("retCode").equals("200")) {

                    // RESULT_OK tells the launching screen a post was made before this screen
                    // closes.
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
