/*
 * Binds each RoomBean to an item_room row, showing the room name and the peopleNum count with the
 * 人 suffix, so 30 becomes 30人.
 */
package com.pritatec.art.module.yxl.room

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.RoomBean

class RoomListAdapter : BaseQuickAdapter<RoomBean, BaseViewHolder>(R.layout.item_room) {

    override fun convert(helper: BaseViewHolder, item: RoomBean) {
        helper.setText(R.id.tvRoomName, item.roomName)
        helper.setText(R.id.tvRoomNum, item.peopleNum.toString()+"人")
    }
}
