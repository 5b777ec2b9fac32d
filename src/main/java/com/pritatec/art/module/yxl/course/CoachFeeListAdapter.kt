/*
 * Renders each staff row with an avatar, name, selection marker and three decimal-filtered edit
 * fields. Each field writes straight back into the row's StaffBean, so edits live in the data list
 * rather than in the views. Selection is kept in selectList and toggled by addSelectItem. convert
 * reads selectList to set each marker. Membership uses StaffBean equality through contains and
 * remove.
 */
package com.pritatec.art.module.yxl.course

import android.text.InputFilter
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.customview.DecimalDigitsInputFilter
import com.pritatec.art.customview.MEditText
import com.pritatec.art.utils.ImageLoaderManager

class CoachFeeListAdapter : BaseQuickAdapter<StaffBean, BaseViewHolder>(R.layout.item_coach_fee) {
    /**
     * One filter array instance is shared by all three fields in every row.
     */
    var inputFliter = arrayOf<InputFilter>(DecimalDigitsInputFilter())
    var selectList: MutableList<StaffBean> = ArrayList()
    override fun convert(helper: BaseViewHolder, item: StaffBean) {
        ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView(R.id.ivUserHead))
        helper.setText(R.id.tvUserName, item.trueName)
        val ivSelect = helper.getView<ImageView>(R.id.ivSelect)
        // The selected state is set in both branches because row holders are recycled and may
        // carry an earlier row's state.
        if(selectList.contains(item)){
            ivSelect.isSelected=true
        }else{
            ivSelect.isSelected=false
        }
        // The tag is updated before setText. Any listener still attached from an earlier bind
        // reads edit.tag, so it writes into the current item and not into the item the view was
        // first bound to.
        helper.setTag(R.id.ed_input,item)
        helper.setText(R.id.ed_input,item.teacherTimes)
        helper.getView<MEditText>(R.id.ed_input).run {
            filters = inputFliter
            this.setOnTextChangedListener { edit, _, newText ->
                (edit.tag as StaffBean).teacherTimes = newText
            }
        }
        helper.setTag(R.id.etStudentTimes,item)
        helper.setText(R.id.etStudentTimes,item.studentTimes)
        helper.getView<MEditText>(R.id.etStudentTimes).run {
            filters = inputFliter
            this.setOnTextChangedListener { edit, _, newText ->
                (edit.tag as StaffBean).studentTimes = newText
            }
        }
        helper.setTag(R.id.etOutTimes,item)
        helper.setText(R.id.etOutTimes,item.outTimes)
        helper.getView<MEditText>(R.id.etOutTimes).run {
            filters = inputFliter
            this.setOnTextChangedListener { edit, _, newText ->
                (edit.tag as StaffBean).outTimes = newText
            }
        }
    }


    /**
     * Toggles membership and rebinds every row so the markers refresh. The caller reads selectList
     * afterwards for the count.
     */
    fun addSelectItem(item: StaffBean) {
        if (selectList.contains(item)) {
            selectList.remove(item)
        } else {
            selectList.add(item)
        }
        notifyDataSetChanged()
    }
}
