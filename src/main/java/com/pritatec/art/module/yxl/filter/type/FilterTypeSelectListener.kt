/*
 * Callback that receives the whole mutable list of filter rows; it can be written as a lambda.
 */
package com.pritatec.art.module.yxl.filter.type

fun interface FilterTypeSelectListener {
    fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>)
}
