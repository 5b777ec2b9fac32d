/*
 * Shows the data statistics page: a fragment that only inflates its layout binding and adds
 * nothing to the base class's view setup.
 */
package com.pritatec.art.module.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.databinding.FragmentDataStatisticsBinding

class DataStatisticsFaragment : ViewBindingFragment<FragmentDataStatisticsBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDataStatisticsBinding {
        return FragmentDataStatisticsBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
    }

}
