/*
 * Binds track records to three row layouts, chosen by each item's type: growth records,
 * evaluations and homework. convert sends each row to its own binder. Each binder turns a seconds
 * timestamp into year, month and day-time labels and fills a nested three-column image grid. The
 * nested grid's adapter is created once per row view and then reused when the view is recycled. A
 * single spacing decoration is shared by all of these grids. Any exception while binding is
 * caught, so the row is left partly filled and a short toast appears.
 */
package com.pritatec.art.module.yxl.s_grow_up

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.GrowUpBean
import com.pritatec.art.bean.StudentEvaluateBean
import com.pritatec.art.customview.GridSpacingItemDecoration
import com.pritatec.art.customview.StarLayout
import com.pritatec.art.module.yxl.adapter.ComImageListAdapter
import com.pritatec.art.utils.ImageLoaderManager

/**
 * Passing null starts the adapter with no data; the fragment supplies items through setNewData and
 * addData.
 */
class StudentWorkAdapter :
    BaseMultiItemQuickAdapter<GrowUpBean, BaseViewHolder>(null) {

    init {
        // 0: growth record, 2: evaluation, 1: homework
        addItemType(0, R.layout.item_student_grow_up)
        addItemType(2, R.layout.item_student_evaluate)
        addItemType(1, R.layout.item_student_work)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: GrowUpBean
    ) {
        // Any item type not registered in init matches none of these branches, so convert binds
        // nothing for it.
        if (helper.itemViewType == 0) {
            convertGrowUp(helper, item)
        } else if (helper.itemViewType == 2) {
            convertEvaluate(helper, item)
        } else if (helper.itemViewType == 1) {
            convertWork(helper, item)
        }
    }

    /**
     * One decoration instance is shared by every nested grid: 3 columns and 10dp spacing. It is
     * added only when a grid's adapter is first created, so recycled rows do not collect extra
     * copies.
     */
    val itemDecoration = GridSpacingItemDecoration(3, SizeUtils.dp2px(10f),false)

    private fun convertWork(helper: BaseViewHolder, item: GrowUpBean) {
        try {
            //发布时间
            val work = item.trackData!!
            // submitTime is in seconds, so it is multiplied by 1000 for TimeUtils; for example, 90
            // becomes 90000 ms.
            val createTime = work.submitTime * 1000
            helper.setText(R.id.tvYear, TimeUtils.millis2String(createTime, "yyyy"))
            helper.setText(R.id.tvMonth, TimeUtils.millis2String(createTime, "MM月"))
            helper.setText(R.id.tvTime, TimeUtils.millis2String(createTime, "dd日 HH:mm"))
            helper.setText(R.id.tvSubmitContent,work.content)
            val rvSubmitImageList=helper.getView<RecyclerView>(R.id.rvSubmitImages)
            // The safe cast gives null only for a row view that has not been bound yet. That is
            // the one time the adapter, layout manager and decoration are attached.
            var submitImagesAdapter = rvSubmitImageList.adapter as? ComImageListAdapter
            if (submitImagesAdapter==null){
                submitImagesAdapter=ComImageListAdapter()
                rvSubmitImageList.adapter=submitImagesAdapter
                rvSubmitImageList.layoutManager=GridLayoutManager(mContext,3)
                rvSubmitImageList.addItemDecoration(itemDecoration)
            }
            submitImagesAdapter.setNewData(work.imageList)
            // The correction block appears only when a correcting employee is present; otherwise
            // the whole llCorrect section is hidden.
            if (work.correctEmployeShort==null){
                helper.setGone(R.id.llCorrect,false)
            }else{
                helper.setGone(R.id.llCorrect,true)
                ImageLoaderManager.loadImage(mContext,work.correctEmployeShort.avatarUrl,helper.getView<ImageView>(R.id.ivTeacherHead))
                helper.setText(R.id.tvTeacherName,work.correctEmployeShort.trueName)
                // The star rating is set from correctScore.
                helper.getView<StarLayout>(R.id.ratingBar).initSingelModel(work.correctScore)
                helper.setText(R.id.tvCorrectContent,work.correctContent)

                val rvCorrectImageList=helper.getView<RecyclerView>(R.id.rvCorrectImageList)
                var correctImagesAdapter = rvCorrectImageList.adapter as? ComImageListAdapter
                if (correctImagesAdapter==null){
                    correctImagesAdapter=ComImageListAdapter()
                    rvCorrectImageList.adapter=correctImagesAdapter
                    rvCorrectImageList.layoutManager=GridLayoutManager(mContext,3)
                    rvCorrectImageList.addItemDecoration(itemDecoration)
                }
                // An empty or missing list of correction images hides the grid; the adapter keeps
                // its old data but is not visible.
                if (work.correctImageList==null||work.correctImageList.isEmpty()){
                    rvCorrectImageList.visibility=View.GONE
                }else{
                    rvCorrectImageList.visibility=View.VISIBLE
                    correctImagesAdapter.setNewData(work.correctImageList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }

    private fun convertGrowUp(helper: BaseViewHolder, item: GrowUpBean) {
        try {
            //发布时间
            val createTime = item.createTime * 1000
            helper.setText(R.id.tvYear, TimeUtils.millis2String(createTime, "yyyy"))
            helper.setText(R.id.tvMonth, TimeUtils.millis2String(createTime, "MM月"))
            helper.setText(R.id.tvTime, TimeUtils.millis2String(createTime, "dd日 HH:mm"))
            //老师头像
            ImageLoaderManager.loadImage(
                mContext,
                item.employeAvatarUrl,
                helper.getView<ImageView>(R.id.ivTeacherHead)
            )
            helper.setText(R.id.tvTeacherName, item.employeTrueName)
            val rvImageList = helper.getView<RecyclerView>(R.id.rvImages)
            var imagesAdapter= rvImageList.adapter  as? ComImageListAdapter
            if (imagesAdapter==null){
                imagesAdapter=ComImageListAdapter()
                rvImageList.adapter=imagesAdapter
                rvImageList.layoutManager=GridLayoutManager(mContext,3)
                rvImageList.addItemDecoration(itemDecoration)
            }
            imagesAdapter.setNewData(item.imageList)
            helper.setText(R.id.tvRemark, item.remark)
            // Only growth rows register this child click, so the fragment's delete menu can be
            // reached only from them.
            helper.addOnClickListener(R.id.llMenu)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }

    private fun convertEvaluate(helper: BaseViewHolder, item: GrowUpBean) {
        try {
            //发布时间
            val createTime = item.createTime * 1000
            helper.setText(R.id.tvYear, TimeUtils.millis2String(createTime, "yyyy"))
            helper.setText(R.id.tvMonth, TimeUtils.millis2String(createTime, "MM月"))
            helper.setText(R.id.tvTime, TimeUtils.millis2String(createTime, "dd日 HH:mm"))
            //评论信息
            val comment: StudentEvaluateBean? = item.trackData
            // Without trackData the rating falls back to 0 stars.
            helper.getView<StarLayout>(R.id.ratingBar).initSingelModel(comment?.score ?: 0)
            val rvImageList = helper.getView<RecyclerView>(R.id.rvImages)

            var imagesAdapter= rvImageList.adapter  as? ComImageListAdapter
            if (imagesAdapter==null){
                imagesAdapter=ComImageListAdapter()
                rvImageList.adapter=imagesAdapter
                rvImageList.layoutManager=GridLayoutManager(mContext,3)
                rvImageList.addItemDecoration(itemDecoration)
            }
            // Unlike the score above, the images require trackData to be present; a null value
            // throws here and the catch block handles it.
            imagesAdapter.setNewData(comment!!.imageList)
            //老师头像
            ImageLoaderManager.loadImage(
                mContext,
                item.employeAvatarUrl,
                helper.getView<ImageView>(R.id.ivTeacherHead)
            )
            helper.setText(R.id.tvTeacherName, item.employeTrueName)
            // The remark shows the evaluation's content, not item.remark as in growth rows.
            helper.setText(R.id.tvRemark, comment.content)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
