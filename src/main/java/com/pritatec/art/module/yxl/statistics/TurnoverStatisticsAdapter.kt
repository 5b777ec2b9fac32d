/*
 * Binds each StatisticsDataItemBean to one item_turnover_statistics row with the employee's name,
 * avatar, deal amount and deal count.
 */
package com.pritatec.art.module.yxl.statistics

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.utils.ImageLoaderManager

class TurnoverStatisticsAdapter : BaseQuickAdapter<StatisticsDataItemBean, BaseViewHolder>(R.layout.item_turnover_statistics) {

    override fun convert(helper: BaseViewHolder, item: StatisticsDataItemBean) {
        helper.setText(R.id.tvTeacherName, item.trueName)
        ImageLoaderManager.loadImage(mContext, item.avatarUrl,  helper.getView<ImageView>(R.id.ivTeacherHead))
        // A missing turnover object shows "0" for both amount and count instead of blank text.
        helper.setText(R.id.tvTurnoverAmount, item.turnover?.turnoverAmount ?: "0")
        helper.setText(R.id.tvTurnoverPuserNum, item.turnover?.turnoverPuserNum ?: "0")
    }
}
