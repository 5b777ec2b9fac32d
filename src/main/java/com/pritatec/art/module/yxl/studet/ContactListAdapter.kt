/*
 * Binds editable contact rows (relation name, phone, email) and writes user edits straight back
 * into the bound ContactBean, so the list holds the edited values.
 */
package com.pritatec.art.module.yxl.studet

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.ContactBean
import com.pritatec.art.customview.MEditText

class ContactListAdapter : BaseQuickAdapter<ContactBean, BaseViewHolder>(R.layout.item_contact_list) {

    override fun convert(helper: BaseViewHolder, item: ContactBean) {
        try {
            // Delete and relation-type taps go to the adapter's child click listener rather than
            // being handled here.
            helper.addOnClickListener(R.id.btnDelete, R.id.llRelationType)
            helper.setText(R.id.tvRelationType, item.relationNickname)
            // The bean is stored as the field's tag before its text is set. The listener reads the
            // tag when it fires, so edits in a recycled row land in the bean now shown.
            helper.setTag(R.id.etPhone, item)
            helper.setText(R.id.etPhone, item.mobile)
            helper.getView<MEditText>(R.id.etPhone)
                .setOnTextChangedListener { text, s, mobile ->
                    (text.tag as ContactBean).mobile = mobile
                }
            helper.setTag(R.id.etEmail, item)
            helper.setText(R.id.etEmail, item.mail)
            helper.getView<MEditText>(R.id.etEmail)
                .setOnTextChangedListener { text, s, mail ->
                    (text.tag as ContactBean).mail = mail
                }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("联系人数据异常")
        }
    }
}
