/*
 * Binds one StatisticsDataItemBean to each item_pursuit_statistics row: name, avatar and two
 * follow-up counts. Any exception while binding is printed and shown as a short toast instead of
 * stopping the list.
 */
package com.pritatec.art.module.yxl.statistics

import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.utils.ImageLoaderManager

class PursuitStatisticsAdapter : BaseQuickAdapter<StatisticsDataItemBean, BaseViewHolder>(R.layout.item_pursuit_statistics) {

    override fun convert(helper: BaseViewHolder, item: StatisticsDataItemBean) {

        try {
            helper.setText(R.id.tvTeacherName, item.trueName)
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView<ImageView>(R.id.ivTeacherHead))
            // The elvis fallback covers both a null pursuit object and a null count, and toString
            // turns either result into text for setText.
            helper.setText(R.id.tvPursuitPuserNum, (item.pursuit?.pursuitPuserNum ?: "0").toString())
            helper.setText(R.id.tvPursuitNum, (item.pursuit?.pursuitNum ?: "0").toString())
        }catch (e:Exception){
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
