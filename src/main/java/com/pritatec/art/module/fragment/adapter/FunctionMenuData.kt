/*
 * Immutable key plus mutable display fields for one function-menu entry.
 */
package com.pritatec.art.module.fragment.adapter

data class FunctionMenuData(
    val key: String,
    var name: String,
    var status: String,
    var image: String,
    var isPro: Boolean = false
)
