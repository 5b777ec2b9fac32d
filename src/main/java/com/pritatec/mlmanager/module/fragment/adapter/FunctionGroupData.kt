/*
 * Holds one named menu group with its key, status and child entries.
 */
package com.pritatec.mlmanager.module.fragment.adapter

data class FunctionGroupData(
    val key: String,
    var name: String,
    var status: String,
    var action: List<FunctionMenuData>
)
