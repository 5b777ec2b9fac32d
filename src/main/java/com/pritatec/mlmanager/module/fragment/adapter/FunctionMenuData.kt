/*
 * Holds one menu entry's key, name, status, drawable name and pro flag.
 */
package com.pritatec.mlmanager.module.fragment.adapter

data class FunctionMenuData(
    val key: String,
    var name: String,
    var status: String,
    var image: String,
    var isPro: Boolean = false
)
