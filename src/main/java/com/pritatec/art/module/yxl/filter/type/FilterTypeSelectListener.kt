package com.pritatec.art.module.yxl.filter.type

interface FilterTypeSelectListener {
    /**
     * Delivers the filter entries together, each with its chosen value and name.
     */
    fun onFilterTypeSelect(filterTypeDatas: List<FilterTypeData>)
}
