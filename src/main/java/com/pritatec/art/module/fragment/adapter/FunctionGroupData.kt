package com.pritatec.art.module.fragment.adapter

/**
 * A group of function menus; action holds the menus shown in its grid.
 */
data class FunctionGroupData(val key:String, var name:String, var status:String, var action:List<FunctionMenuData>)
