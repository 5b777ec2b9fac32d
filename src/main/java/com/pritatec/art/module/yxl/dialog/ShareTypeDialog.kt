/*
 * Shows a bottom popup with a fixed title and a two-column grid that holds every ShareType
 * constant in declaration order. Tapping a cell passes that ShareType to func and dismisses the
 * popup.
 */
package com.pritatec.art.module.yxl.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.XPopup
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.databinding.DialogShareTypeBinding

class ShareTypeDialog(context: Context,var func: (ShareType) -> Unit):BaseBottomPopup<DialogShareTypeBinding>(context){
    override fun getViewBinding() = DialogShareTypeBinding.bind(contentView)
    override fun getImplLayoutId() = R.layout.dialog_share_type

    override fun onCreate() {
        super.onCreate()
        mViewBinding.tvTitle.text="分享至"
        // Two columns per row, so the two current constants fill a single row.
        mViewBinding.rvFilterItemList.layoutManager =GridLayoutManager(context,2)
       var shareTypeAdapter =ShareTypeAdapter()
        shareTypeAdapter.setNewData(ShareType.values().toList())
        mViewBinding.rvFilterItemList.adapter = shareTypeAdapter
        shareTypeAdapter.setOnItemClickListener { adapter, view, position ->
            func(adapter.getItem(position) as ShareType)
            dismiss()
        }

    }

    fun showDialog():ShareTypeDialog{
        val builder = XPopup.Builder(context)
        builder.autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .dismissOnTouchOutside(true) // 点击空白处消失
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .asCustom(this)
            .show()
        return this
    }

}
