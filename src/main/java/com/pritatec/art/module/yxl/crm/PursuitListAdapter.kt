/*
 * Binds follow-up records, showing the time, the operator's avatar and name, the way of follow-up,
 * the next follow-up time, a remark and a three-column image grid. The grid is a nested
 * RecyclerView. It gets its ComImageListAdapter, grid layout and spacing only once, when its
 * adapter is not yet a ComImageListAdapter. It is refilled with the record's images on every bind.
 */
package com.pritatec.art.module.yxl.crm

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.PursuitBean
import com.pritatec.art.customview.GridSpacingItemDecoration
import com.pritatec.art.module.yxl.adapter.ComImageListAdapter
import com.pritatec.art.utils.ImageLoaderManager

class PursuitListAdapter : BaseQuickAdapter<PursuitBean, BaseViewHolder>(R.layout.item_pursuit_list) {
    /**
     * One decoration instance is shared by every row's image grid, giving three columns with 10dp
     * spacing.
     */
    val itemDecoration = GridSpacingItemDecoration(3, SizeUtils.dp2px(10f), false)
    override fun convert(helper: BaseViewHolder, item: PursuitBean) {
        try {
            helper.setText(R.id.tvTime, item.pursuitDate)
            ImageLoaderManager.loadImage(
                mContext,
                item.optEmployeShort.avatarUrl,
                helper.getView(R.id.ivTeacherHead)
            )
            helper.setText(R.id.tvTeacherName, item.optEmployeShort.trueName)
            helper.setText(R.id.tvTypeStr, item.pursuitWayStr)
            val nextTime = item.pursuitNextDate
            // An empty next date shows 暂无 in place of a time.
            if (nextTime.isEmpty()) {
                helper.setText(R.id.tvNextTime, "下次跟进时间：暂无")
            } else {
                helper.setText(R.id.tvNextTime, "下次跟进时间：" + item.pursuitNextDate)
            }
            helper.setText(R.id.tvRemark, item.remark)
            val rvImages = helper.getView<RecyclerView>(R.id.rvImages)
            var superImageAdapter = rvImages.adapter
            // Setup runs only when the view lacks a ComImageListAdapter, so a recycled row does
            // not add the decoration again and stack its spacing.
            if (superImageAdapter !is ComImageListAdapter) {
                superImageAdapter = ComImageListAdapter()
                rvImages.adapter = superImageAdapter
                rvImages.layoutManager = GridLayoutManager(mContext, 3)
                rvImages.addItemDecoration(itemDecoration)
            }

            // An empty image list hides the grid. setNewData still runs, so the grid keeps no
            // images from a previous record.
            if (item.pursuitImageList.isEmpty()){
                rvImages.visibility = View.GONE
            }else{
                rvImages.visibility = View.VISIBLE
            }

            superImageAdapter.setNewData(item.pursuitImageList)
        } catch (e: Exception) {
            // Any exception while binding, such as from reading the operator fields, is logged and
            // shown as a short toast.
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
