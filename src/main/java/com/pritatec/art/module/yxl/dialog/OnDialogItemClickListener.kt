/*
 * Callback that receives a tapped list row's position and item; it can be written as a lambda.
 */
package com.pritatec.art.module.yxl.dialog

fun interface OnDialogItemClickListener{
    fun onItemClick(position:Int, item: Any)
}
