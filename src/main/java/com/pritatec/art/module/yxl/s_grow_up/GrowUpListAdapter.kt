/*
 * Binds one GrowUpBean to each row of the growth list: its time, the student names joined by
 * commas, the teacher's avatar and name, and the student count. Any exception during binding is
 * caught and shown as a short toast, and the row keeps whatever was set before the throw.
 */
package com.pritatec.art.module.yxl.s_grow_up

import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.GrowUpBean
import com.pritatec.art.utils.ImageLoaderManager

class GrowUpListAdapter : BaseQuickAdapter<GrowUpBean, BaseViewHolder>(R.layout.item_grow_up_list) {
    override fun convert(helper: BaseViewHolder, item: GrowUpBean) {
        try {
            helper.setText(R.id.tvTime, item.createDate)
            val name = StringBuilder()
            //学员列表
            item.items?.forEach {
                if (name.isNotEmpty()) name.append(",")
                name.append(it.trueName)
            }
            helper.setText(R.id.tvStudentList, "学员：$name")
            ImageLoaderManager.loadImage(mContext, item.optEmployeShort.avatarUrl, helper.getView(R.id.ivTeacherHead) as ImageView)
            helper.setText(R.id.tvTeacherName, item.optEmployeShort.trueName.toString())
            helper.setText(R.id.tvReserveCount, "人数：发布" + item.items.size + "人")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
