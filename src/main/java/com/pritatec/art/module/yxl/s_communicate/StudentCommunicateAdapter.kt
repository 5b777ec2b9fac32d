/*
 * Binds each CommunBean into a timeline row: its time split into year, month and day-time, the
 * employee's avatar and name, the type, next reminder date, remark and an image grid. Each row's
 * image grid keeps its own ComImageListAdapter across recycling. The edit icon is registered as a
 * child click, so the host handles editing.
 */
package com.pritatec.art.module.yxl.s_communicate

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.CommunBean
import com.pritatec.art.customview.GridSpacingItemDecoration
import com.pritatec.art.module.yxl.adapter.ComImageListAdapter
import com.pritatec.art.utils.ImageLoaderManager

class StudentCommunicateAdapter : BaseQuickAdapter<CommunBean, BaseViewHolder>(R.layout.item_student_communicate) {

    /**
     * One decoration instance is shared by every row's grid; it is added once per RecyclerView
     * when that grid is first set up.
     */
    val itemDecoration = GridSpacingItemDecoration(3, SizeUtils.dp2px(10f), false)

    override fun convert(helper: BaseViewHolder, item: CommunBean) {
        try {
            var createTime: Long = item.createTime
            // createTime is in seconds and is scaled to milliseconds for TimeUtils, e.g.
            // 1600000000 becomes 1600000000000.
            createTime *= 1000
            helper.setText(R.id.tvYear, TimeUtils.millis2String(createTime, "yyyy"))
            helper.setText(R.id.tvMonth, TimeUtils.millis2String(createTime, "MM月"))
            helper.setText(R.id.tvTime, TimeUtils.millis2String(createTime, "dd日 HH:mm"))

            ImageLoaderManager.loadImage(mContext, item.employeShort.avatarUrl, helper.getView(R.id.ivTeacherHead))

            helper.setText(R.id.tvTeacherName, item.employeShort.trueName)
            helper.setText(R.id.tvTypeStr, item.typeStr)
            helper.setText(R.id.tvNextTime, "下次沟通：${item.remindDate}")

            val rvImages = helper.getView<RecyclerView>(R.id.rvImages)
            var imageListAdapter = rvImages.adapter as? ComImageListAdapter
            // A null adapter means this item view has not been bound before. Setup runs once, so
            // recycled rows reuse the grid and do not stack decorations; only the data is replaced
            // below.
            if (imageListAdapter == null) {
                imageListAdapter = ComImageListAdapter()
                rvImages.adapter = imageListAdapter
                rvImages.layoutManager = GridLayoutManager(mContext, 3)
                rvImages.addItemDecoration(itemDecoration)
            }
            imageListAdapter!!.setNewData(item.imageList)

            helper.setText(R.id.tvRemark, item.content)
            // Taps go to the adapter's item child click listener, not handled here.
            helper.addOnClickListener(R.id.ivEdit)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
