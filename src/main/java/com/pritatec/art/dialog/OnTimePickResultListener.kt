package com.pritatec.art.dialog

/**
 * Returning false keeps the dialog open, so the caller can reject a time.
 */
interface OnTimePickResultListener {
    /**
     * @param time 传递回来的时间 比如 18:10
     * 然后后续可以做验证拦截，返回true表示关闭弹窗，返回false 显示弹窗
     */
    fun onTimeResult(time:String):Boolean
}
