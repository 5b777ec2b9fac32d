/*
 * A bottom popup offers actions for one user card as a four-column icon grid. onCreate builds the
 * menu from the card's status, expend type and course type, and hands it to CourseOrderSetAdapter.
 * A tap passes the chosen CourseOrderSetType to the caller's function and then closes the popup.
 * showDialog configures XPopup to ignore the keyboard and close on an outside touch, shows this
 * popup, and returns it for chaining.
 */
package com.pritatec.art.module.yxl.course_order

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.DialogCourseOrderSetBinding
import com.pritatec.art.module.yxl.course.CourseTypeEnums

class CourseOrderSetDialog(
    context: Context,
    var userCardBean: UserCardBean,
    var function: (CourseOrderSetType) -> Unit
) : BaseBottomPopup<DialogCourseOrderSetBinding>(context) {

    private var mCourseOrderSetAdapter = CourseOrderSetAdapter()

    override fun getViewBinding(): DialogCourseOrderSetBinding {
        return DialogCourseOrderSetBinding.bind(getContentView());
    }

    override fun onCreate() {
        super.onCreate()


        // A transparent divider (colour 0) that is 30dp high adds spacing between the grid rows
        // without drawing a line.
        mViewBinding.rvMenu.addItemDecoration(Divider.builder().height(SizeUtils.dp2px(30f)).color(0).build())
        mViewBinding.rvMenu.adapter = mCourseOrderSetAdapter
        mViewBinding.rvMenu.layoutManager = GridLayoutManager(context, 4)

        val list = mutableListOf<CourseOrderSetType>()

        // STATUS_1 cards get finish, drop, stop, priority deduction and validity editing. STATUS_6
        // cards get only restore. Other statuses get none of these.
        if (userCardBean.status == UserCardStatus.STATUS_1.statusCode) {
            list.add(CourseOrderSetType.FINSH_COURSE)
            list.add(CourseOrderSetType.DROP_COURSE)
            list.add(CourseOrderSetType.STOP_COURSE)
            list.add(CourseOrderSetType.FIRST_DEDUCT_COURSE)
            list.add(CourseOrderSetType.EDIT_TIME)
        } else if (userCardBean.status == UserCardStatus.STATUS_6.statusCode) {
            list.add(CourseOrderSetType.RESTORE_COURSE)
        }

        // Cards whose expend type is "times" get hour management, and personal-course cards among
        // them also get the fee deduction setting. For example, a STATUS_1 "times" personal card
        // shows 8 items: 5 status items, these 2, and delete.
        if (userCardBean.courseExpendType == "times") {
            list.add(CourseOrderSetType.COURSE_COUNT_MANAGER)
            if (userCardBean.courseType == CourseTypeEnums.PERSONAL_COURSE.typeCode) {
                list.add(CourseOrderSetType.PRIVATE_COURSE_FEE_DEDUCTION)
            }
        }

        // Delete is added for every card and is always the last item.
        list.add(CourseOrderSetType.DETELE_COURSE)

        mCourseOrderSetAdapter.setNewData(list)


        mCourseOrderSetAdapter.setOnItemClickListener { adapter, view, position ->
            val type = adapter.getItem(position) as CourseOrderSetType


            // The callback runs before dismiss, so the caller acts while the popup is still
            // attached.
            function.invoke(type)

            dismiss()
        }
    }


    fun showDialog(): CourseOrderSetDialog {
        XPopup.Builder(context)

            .autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .asCustom(this)
            .show()

        return this;
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_order_set

    }

}
