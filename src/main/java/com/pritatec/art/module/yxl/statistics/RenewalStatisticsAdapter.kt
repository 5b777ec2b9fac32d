/*
 * Binds each StatisticsDataItemBean to an item_renewal_statistics row with the class name, two
 * renewal counts and a rate. A missing renewal object shows zeros, and binding errors are logged
 * and shown as a toast.
 */
package com.pritatec.art.module.yxl.statistics

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StatisticsDataItemBean

class RenewalStatisticsAdapter : BaseQuickAdapter<StatisticsDataItemBean, BaseViewHolder>(R.layout.item_renewal_statistics) {

    override fun convert(helper: BaseViewHolder, item: StatisticsDataItemBean) {

        try {
            helper.setText(R.id.tvClassesName, item.className)
            helper.setText(R.id.tvRenewalWill, (item.renewal?.renewalWill ?: "0").toString())
            helper.setText(R.id.tvRenewalDone, (item.renewal?.renewalDone ?: "0").toString())
            // The rate goes through toFloat and gets a percent sign, so a rate of 12 shows as
            // "12.0%" and a null rate shows "0%".
            helper.setText(R.id.tvRenewalRate, "${item.renewal?.renewalRate?.toFloat()?:"0"}%")
        }catch (e:Exception){
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
