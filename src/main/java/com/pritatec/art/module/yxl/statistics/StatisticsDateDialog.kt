/*
 * Bottom popup that lets the user pick a start date and an end date, shows them as two rows of a
 * filter list, and passes both back through func on confirm. The constructor seeds both rows with
 * s and e. Tapping a row opens a date picker that rewrites that row in place. Reset blanks both
 * rows, and confirm calls func and dismisses only when neither row is empty. Callers build the
 * dialog and then call showDialog to display it.
 */
package com.pritatec.art.module.yxl.statistics

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.lxj.xpopup.XPopup
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.databinding.DialogFilterTypeBottomBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeListAdapter
import com.pritatec.art.utils.DateUtil
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 统计-选择时间筛选器
 */
class StatisticsDateDialog(
    context: Context,
    s: String,
    e: String,
    var func: (String, String) -> Unit
) : BaseBottomPopup<DialogFilterTypeBottomBinding>(context) {
    private val filterTypeListAdapter = FilterTypeListAdapter()
    private val startDate = FilterTypeData(FilterTypeEnums.START_DATE)
    private val endDate = FilterTypeData(FilterTypeEnums.END_DATE)

    init {
        // The stored value and the displayed name get the same string, so a row shows exactly what
        // confirm will return.
        this.startDate.resultValue = s
        this.startDate.resultName = s
        this.endDate.resultValue = e
        this.endDate.resultName = e
    }

    override fun onCreate() {
        super.onCreate()
        mViewBinding.ivClose.visibility = View.GONE
        mViewBinding.rvFilter.adapter = filterTypeListAdapter
        mViewBinding.rvFilter.layoutManager = LinearLayoutManager(context)
        filterTypeListAdapter.setNewData(listOf(startDate, endDate))
        // The clicked item is the same object as startDate or endDate, so editing it here changes
        // what confirm later reads.
        filterTypeListAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.getData()[position] as FilterTypeData

            DatePickDialog(context).run {
                setYearLimt(10)
                setType(DateType.TYPE_YMD)
                setMessageFormat("yyyy-MM-dd")
                setTitle("选择时间")
                setOnSureLisener {
                    // The picked date is stored as yyyy-MM-dd text in both the value and the name.
                    val format = DateUtil.dateToStr(it, "yyyy-MM-dd")
                    itemData.resultValue = format
                    itemData.resultName = format
                    // The whole list is redrawn because the item was changed in place rather than
                    // replaced.
                    filterTypeListAdapter.notifyDataSetChanged()
                }
                show()
            }
        }
        mViewBinding.btnReset.onClick {
            // Clearing both rows to empty strings makes confirm refuse until both dates are picked
            // again.
            filterTypeListAdapter.data.forEach {
                it.resultValue = ""
                it.resultName = ""
            }
            filterTypeListAdapter.notifyDataSetChanged()
        }
        mViewBinding.btnConfirm.onClick {
            val any = filterTypeListAdapter.data.any {
                it.resultValue.isNullOrEmpty()
            }
            if (any) {
                // Rows are checked in list order and only the first empty one is reported, so with
                // both empty the start row's message shows; return@onClick leaves the handler
                // without calling func.
                filterTypeListAdapter.data.forEach {
                    if (it.resultValue.isNullOrEmpty()) {
                        showMessage("请选择" + it.filterTypeEnums.typeName)
                        return@onClick
                    }
                }
            } else {
                func(startDate.resultValue, endDate.resultValue)
                dismiss()
            }
        }
    }

    /**
     * 显示选择时间的弹窗
     */
    fun showDialog(): StatisticsDateDialog {
        // The close icon is hidden in onCreate, and outside taps, back press and drag are off
        // here, so within this class only a confirm with both dates set dismisses the popup.
        XPopup.Builder(context)
            .autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .enableDrag(false)
            .moveUpToKeyboard(false) // 是否移动到软键盘上面
            .asCustom(this@StatisticsDateDialog)
            .show()
        // Returns the same instance so the caller can keep a reference to the shown dialog.
        return this@StatisticsDateDialog
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_filter_type_bottom
    }

    override fun getViewBinding(): DialogFilterTypeBottomBinding {
        // Binds to contentView, which is inflated from the layout returned by getImplLayoutId.
        return DialogFilterTypeBottomBinding.bind(contentView)
    }
}
