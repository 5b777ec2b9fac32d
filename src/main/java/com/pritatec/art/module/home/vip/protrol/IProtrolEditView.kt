/*
 * Contract through which the protocol edit screen exposes its mode, title, seal and protocol,
 * accepts protocol and template data, and reports a successful save.
 */
package com.pritatec.art.module.home.vip.protrol

import com.pritatec.art.base.IBaseView
import com.pritatec.art.bean.ProtocolBean

interface IProtrolEditView : IBaseView {
    fun getModelData(): String//获取页面模式
    fun initProtocolData(data: ProtocolBean?)//设置协议详情数据
    fun setTempList(tempList: ArrayList<ProtocolBean>?)//设置中心协议列表数据
    fun getTempTitle(): String//获取协议标题
    fun getSign(): String//获取签章
    fun getProtocolBean(): ProtocolBean? //获取协议实体
    fun editProtocolSuccess()
}
