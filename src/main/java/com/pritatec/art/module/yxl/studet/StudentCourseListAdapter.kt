/*
 * Binds each UserCardBean to a course-card row: type badge, usage by count or by days, progress,
 * validity dates, status icon and a nested list of the card's classes. From a row, the menu opens
 * the detail screen. The join button opens ClassesListActivity with request code 1001, and a click
 * inside a listed class opens it with 1002 to transfer out of that class. Before either launch,
 * the row's card is stored in mUserCardBean; a transfer also stores the source class in
 * changeTagerClass. The expand state lives on the bean itself, so it survives rebinding. All
 * binding runs inside one try block, so an exception leaves the rest of that row unbound.
 */
package com.pritatec.art.module.yxl.studet

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.bean.ClassesBean
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.module.yxl.classes.ClassesListActivity
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.course_order.UserCardStatus
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class StudentCourseListAdapter :
    BaseQuickAdapter<UserCardBean, BaseViewHolder>(R.layout.item_student_course_list) {

    /**
     * Overwritten on each join or transfer tap, so it holds only the most recently tapped card.
     */
    var mUserCardBean: UserCardBean? = null //当前添加班级的课表
    /**
     * Set only by a transfer tap; a join tap leaves any earlier value in place.
     */
    var changeTagerClass: ClassesBean? = null //当前转入班级

    /**
     * A single decoration instance shared by every nested class list, giving transparent 15dp gaps
     * between classes.
     */
    var classDivider: RecyclerView.ItemDecoration = Divider.builder()
        .height(SizeUtils.dp2px(15f))
        .color(Color.TRANSPARENT)
        .build()

    override fun convert(helper: BaseViewHolder, item: UserCardBean) {
        try {
            helper.setText(R.id.tvCourseName, item.courseName)
            //typeName type_code
            val typeForCode = CourseTypeEnums.getTypeForCode(item.courseType)
            // An unknown course type code hides the badge; a known one shows it with the type name
            // and that type's colours.
            if (typeForCode != null) {
                helper.setGone(R.id.btnCourseType, true)
                helper.setText(R.id.btnCourseType, typeForCode.typeName)
                val btnCourseType = helper.getView<QMUIRoundButton>(R.id.btnCourseType)
                when (typeForCode) {
                    CourseTypeEnums.CLASS_COURSE -> {
                        btnCourseType.setBackgroundColor(ColorUtils.getColor(R.color.colorClassCourseBg))
                        btnCourseType.setTextColor(ColorUtils.getColor(R.color.colorClassCourseText))
                    }
                    CourseTypeEnums.PUBLIC_COURSE -> {
                        btnCourseType.setBackgroundColor(ColorUtils.getColor(R.color.colorPublicCourseBg))
                        btnCourseType.setTextColor(ColorUtils.getColor(R.color.colorPublicCourseText))
                    }
                    CourseTypeEnums.PERSONAL_COURSE -> {
                        btnCourseType.setBackgroundColor(ColorUtils.getColor(R.color.colorPersonalCourseBg))
                        btnCourseType.setTextColor(ColorUtils.getColor(R.color.colorPersonalCourseText))
                    }
                    else -> {
                    }
                }
            } else {
                helper.setGone(R.id.btnCourseType, false)
            }

            // "times" cards show total, used and remaining counts, with the used figure taken from
            // courseReserveValue; every other expend type shows total and remaining days instead.
            if(item.courseExpendType.equals("times")){
                helper.setGone(R.id.llCourseCount,true)
                helper.setGone(R.id.llCourseDays,false)

                helper.setText(R.id.tvCourseExpendTotal, item.courseExpendTotal)
                helper.setText(R.id.tvCourseExpendUsed,item.courseReserveValue)
                helper.setText(R.id.tvCourseExpendUnused, item.courseExpendUnused)
            }else{
                helper.setGone(R.id.llCourseCount,false)
                helper.setGone(R.id.llCourseDays,true)

                helper.setText(R.id.tvCourseExpendTotalDays, item.courseExpendTotalDays)
                helper.setText(R.id.tvCourseExpendUnusedDays,item.courseExpendUnusedDays)
            }
            val progressBar = helper.getView<ProgressBar>(R.id.progressCourse)
            // The bar gets processRate (a percent) scaled by 100, out of its max 10000, so 42% gives progress 4200.
            progressBar.progress = (item.processRate * 100).toInt()
            // The label shows the raw rate, so a rate of 42.5 reads "42.5%" while the bar gets
            // 4250.
            helper.setText(R.id.tvProcessRate, "${item.processRate}%")

            //创建时间: createDate
            //用处日期: 起:workStartDate ~ 至: workEndDate
            val builder = StringBuilder()
            builder.append("报课时间：").append(item.createDate).append("\n")
            builder.append("有效日期：")
            // An empty date or the placeholder 0000-00-00 prints as "--", so a card with neither
            // date reads "有效日期：--  至  --".
            if (item.workStartDate.isNullOrEmpty() || item.workStartDate.equals("0000-00-00")) {
                builder.append("--")
            } else {
                builder.append(item.workStartDate)
            }
            builder.append("  至  ")
            if (item.workEndDate.isNullOrEmpty() || item.workEndDate.equals("0000-00-00")) {
                builder.append("--")
            } else {
                builder.append(item.workEndDate)
            }
            helper.setText(R.id.tvWorkEndDate, builder)
            // 菜单
            helper.getView<View>(R.id.llMenu).onClick {
                // Listeners are attached again on every bind, so each click uses this row's
                // current item rather than the item a recycled view last held.
                StudentCourseDetailActivity.startAty(item)
            }
            //还没有班级 并且StatusCode 为正常 才可以添加班级   1正常(可用)
            if (item.classList.isNullOrEmpty() && item.status == UserCardStatus.STATUS_1.statusCode) {
                helper.setGone(R.id.btnJoinClass, true)
            } else {
                helper.setGone(R.id.btnJoinClass, false)
            }
            helper.getView<View>(R.id.btnJoinClass).onClick {

                // The permission check comes first; without puser_classes_add only a toast shows,
                // and neither the stored state nor navigation changes.
                var hasPower = MyApplication.placeHasPower("puser_classes_add")
                if(!hasPower){
                    ToastUtils.showShort("权限不足")
                    return@onClick
                }

                mUserCardBean = item //赋值当前对象 给班级列表页面使用
                val bundle = Bundle()
                // Same page mode and course id as the transfer path; only the request code
                // differs, 1001 here.
                bundle.putInt("KEY_PAGE_MODEL", 2)
                bundle.putString("KEY_COURSE_ID", item.courseId)
                bundle.putInt("KEY_REQ_CODE", 1001)
                ActivityUtils.startActivity(bundle, ClassesListActivity::class.java)
            }

            val recyclerView = helper.getView<androidx.recyclerview.widget.RecyclerView>(R.id.rvClassList)
            var adapter = recyclerView.adapter
            var studentClassAdapter = adapter as? StudentClassAdapter
            // The nested adapter is created once per row view and reused on later binds, so the
            // layout manager and divider are added only once and decorations do not stack up.
            if (studentClassAdapter == null) {
                studentClassAdapter = StudentClassAdapter()
                recyclerView.adapter = studentClassAdapter
                recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext)

                recyclerView.addItemDecoration(classDivider)
            }
            // setNewData replaces the nested list on each bind, and the class detail block is
            // hidden when that list is null or empty.
            studentClassAdapter.setNewData(item.classList)
            if(item.classList.isNullOrEmpty()){
                helper.setGone(R.id.llClassDetail,false)
            }else{
                helper.setGone(R.id.llClassDetail,true)
            }
            // Replaced on each bind; any child click in a class row starts a transfer out of that
            // class, gated by the puser_classes_tran permission.
            studentClassAdapter.setOnItemChildClickListener { adapter, view, position ->
                val classesBean = adapter.data[position] as ClassesBean
                //班级转入
                var hasPower = MyApplication.placeHasPower("puser_classes_tran")
                if(!hasPower){
                    ToastUtils.showShort("权限不足")
                    return@setOnItemChildClickListener
                }
                mUserCardBean = item //赋值当前对象 给班级列表页面使用
                changeTagerClass = classesBean
                val bundle = Bundle()
                bundle.putInt("KEY_PAGE_MODEL", 2)
                bundle.putString("KEY_COURSE_ID", item.courseId)
                bundle.putInt("KEY_REQ_CODE", 1002)
                ActivityUtils.startActivity(bundle, ClassesListActivity::class.java)
            }
            //展开收起
            helper.getView<View>(R.id.btnSeeClassDetail).onClick {
                // Flips the flag on the bean and redraws every row; the branch below then shows
                // the class list with an up arrow, or hides it and shows a down arrow.
                item.isSpreadClassDetail = !item.isSpreadClassDetail
                notifyDataSetChanged()
            }
            if(item.isSpreadClassDetail){//展开
                recyclerView.setVisibility(View.VISIBLE)
                helper.setImageResource(R.id.ivClassSpread,R.drawable.arrow_up_theme)
            }else{//收起
                recyclerView.setVisibility(View.GONE)
                helper.setImageResource(R.id.ivClassSpread,R.drawable.arrow_down_theme)
            }

            // 课表状态 statusCode  statusName
            helper.setImageResource(R.id.ivCourseStatus,UserCardStatus.getUserCardStatus(item.status).statusIcon)
            //只有班课显示 班级区域
            if(item.courseType == CourseTypeEnums.CLASS_COURSE.typeCode){
                // For class courses, STATUS_1 and STATUS_6 show the class section and STATUS_0
                // through STATUS_5 hide it; rows that are not class courses hide it in the else
                // branch.
                var getUserCardStatus = UserCardStatus.getUserCardStatus(item.status)
                when(getUserCardStatus){
                    UserCardStatus.STATUS_1,
                    UserCardStatus.STATUS_6->{//这些状态显示班级区域
                        helper.setGone(R.id.llStudentClasses,true)
                    }
                    UserCardStatus.STATUS_0,
                    UserCardStatus.STATUS_2,
                    UserCardStatus.STATUS_3,
                    UserCardStatus.STATUS_4,
                    UserCardStatus.STATUS_5->{
                        helper.setGone(R.id.llStudentClasses,false)
                    }
                    else -> {
                    }
                }
            }else{
                helper.setGone(R.id.llStudentClasses,false)
            }
        } catch (e: Exception) {
            // Errors are only logged; the row keeps whatever was bound before the failure.
            e.printStackTrace()
        }
    }
}
