/*
 * Shows a bottom popup with an optional title bar and a vertical list of arbitrary items, then
 * reports the tapped item and closes itself. Callers chain setTitle, setItemDatas and
 * setOnItemClickListener before showDialog. The title must be set first because onCreate reads it
 * once, when the popup builds its view.
 */
package com.pritatec.art.module.yxl.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.databinding.DialogBottomListBinding
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 底部列表状对话框
 */
open class BottomListDialig(context: Context):BaseBottomPopup<DialogBottomListBinding>(context){
    private var title :String =""
    private var mOnItemClickListener: OnDialogItemClickListener? = null
    /**
     * Created along with the dialog, so items and the click handler can be attached before the
     * view exists; onCreate then puts it into the list.
     */
    private var mBottomListAdapter =BottomListAdapter()

    fun setOnItemClickListener(onItemClickListener: OnDialogItemClickListener):BottomListDialig{
        mOnItemClickListener = onItemClickListener
        // A tap passes the row position and the adapter's item at that position, then dismisses
        // the popup; without this call, taps do nothing.
        mBottomListAdapter.setOnItemClickListener{adapter, view, position ->
            mOnItemClickListener?.onItemClick(position,mBottomListAdapter.data[position])
            dismiss()
        }
        return this
    }

    override fun getViewBinding() = DialogBottomListBinding.bind(contentView)

    override fun onCreate() {
        super.onCreate()
        mViewBinding.tvTitle.text =title
        // An empty title hides the whole title bar.
        mViewBinding.rlTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        mViewBinding.ivClose.onClick {
            dismiss()
        }
        mViewBinding.rvFilterItemList.adapter = mBottomListAdapter
        mViewBinding.rvFilterItemList.layoutManager =LinearLayoutManager(context)

        var view = LayoutInflater.from(context).inflate(R.layout.layout_empty,null,false)
        // The adapter shows this view whenever the item list is empty.
        mBottomListAdapter.setEmptyView(view)
    }

    fun setTitle(title: String):BottomListDialig{
        this.title =title
        return this
    }

    fun setItemDatas(itemDatas :List<Any>):BottomListDialig{
        mBottomListAdapter.setNewData(itemDatas)
        return this
    }

    override fun getImplLayoutId() = R.layout.dialog_bottom_list

    override fun getMaxHeight(): Int {
        // Caps the popup at 70% of the app screen height; for example, a height of 2400 px gives
        // 1680.
        return (ScreenUtils.getAppScreenHeight() * 0.7f).toInt()
    }

    fun showDialog():BottomListDialig{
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
