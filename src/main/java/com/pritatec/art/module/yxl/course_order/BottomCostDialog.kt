/*
 * Shows a list of course cost options in a bottom popup and hands the one the user taps back to
 * the caller. The constructor takes the options and a callback, showDialog opens the popup through
 * XPopup, and onCreate fills the list. A row tap runs the callback with that cost and then
 * dismisses the popup.
 */
package com.pritatec.art.module.yxl.course_order

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.bean.CourseCostBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.DialogBottomCostListBinding
import com.pritatec.art.module.yxl.course.CourseDetailCostListAdapter
import com.qmuiteam.qmui.kotlin.onClick

class BottomCostDialog(context: Context, var datas: List<CourseCostBean>, var func: (CourseCostBean) -> Unit):
    BaseBottomPopup<DialogBottomCostListBinding>(context) {

    private val mCourseDetailCostListAdapter = CourseDetailCostListAdapter()
    override fun getViewBinding(): DialogBottomCostListBinding = DialogBottomCostListBinding.bind(contentView)

    override fun onCreate() {
        super.onCreate()
        mViewBinding.ivClose.onClick {
            dismiss()
        }
        // The transparent 15dp divider only adds spacing between cost rows.
        mViewBinding.rvCost.addItemDecoration(Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT).build())
        mViewBinding.rvCost.adapter = mCourseDetailCostListAdapter
        mViewBinding.rvCost.layoutManager = LinearLayoutManager(context)
        // datas is read only here, so reassigning it after the popup has been created does not
        // refresh the list.
        mCourseDetailCostListAdapter.setNewData(datas)
        mCourseDetailCostListAdapter.setEditModel(false)
        // The cast holds because the adapter was filled with the CourseCostBean items from datas.
        mCourseDetailCostListAdapter.setOnItemClickListener { adapter, view, i ->
            func(adapter.getItem(i) as CourseCostBean)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_bottom_cost_list
    /**
     * Caps the popup at 70% of the app screen height, e.g. 2000 px gives 1400 px.
     */
    override fun getMaxHeight(): Int = (ScreenUtils.getAppScreenHeight()*0.7f).toInt()

    /**
     * Returns this so the caller can chain or keep the instance. Touching outside dismisses the
     * popup; dragging, keyboard auto-open and shifting above the keyboard are all turned off.
     */
    fun showDialog(): BottomCostDialog {
        XPopup.Builder(context)
            .autoOpenSoftInput(false)
            .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点
            .dismissOnTouchOutside(true)
            .enableDrag(false) //是否启用拖拽效果
            .moveUpToKeyboard(false) //是否移动到软键盘上面
            .asCustom(this)
            .show()
        return this
    }
}
