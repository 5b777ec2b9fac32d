/*
 * Shows a bottom popup listing filter rows and lets the user fill in each row's resultValue and
 * resultName. The picker used for a row depends on the row's filterTypeEnums. It can be an inline
 * list dialog, a shared date picker, a list fetched from the network, or another activity whose
 * choice comes back as an EventBus event. mTagFilterTypeData links a launched activity to the row
 * it fills: the click handler sets it and the matching subscriber clears it. EventBus registration
 * happens in onCreate and unregistration in destroy. Reset blanks every row, and confirm hands the
 * adapter's rows to the listener before dismissing.
 */
package com.pritatec.art.module.yxl.filter.type

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.lxj.xpopup.XPopup
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.bean.SignChannelBean
import com.pritatec.art.bean.SubjectBean
import com.pritatec.art.databinding.DialogFilterTypeBottomBinding
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.classes.ClassesListActivity
import com.pritatec.art.module.yxl.classes.ClassesStatus
import com.pritatec.art.module.yxl.classes.SelectClassEvent
import com.pritatec.art.module.yxl.classes.SelectStaffEvent
import com.pritatec.art.module.yxl.course.CourseCostType
import com.pritatec.art.module.yxl.course.CourseListActivity
import com.pritatec.art.module.yxl.course.CourseStatus
import com.pritatec.art.module.yxl.course.SelectCourseEvent
import com.pritatec.art.module.yxl.course.SubjectListDialog
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.notify.NotifySendStatus
import com.pritatec.art.module.yxl.room.RoomListActiviaty
import com.pritatec.art.module.yxl.room.SelectRoomEvent
import com.pritatec.art.module.yxl.s_leave.LeaveVerifyStatus
import com.pritatec.art.module.yxl.studet.IntentSortType
import com.pritatec.art.module.yxl.studet.StudentPuserStatus
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Results are written onto the FilterTypeData items held by the adapter, so the rows passed to the
 * listener on confirm carry whatever the user picked.
 */
class FilterTypeBottomDialog(context: Context, filterTypeDatas: List<FilterTypeData>) :
    BaseBottomPopup<DialogFilterTypeBottomBinding>(context) {


    /**
     * Built on first use and reused for every date row: year-month-day mode with setYearLimt(10).
     * Each click replaces its sure-listener, so only the row clicked last receives the picked
     * date.
     */
    private val mDatePickDialog by lazy {
        val dialog = DatePickDialog(getContext()).apply {
            setYearLimt(10)
            setType(DateType.TYPE_YMD)
            setMessageFormat("yyyy-MM-dd")
        }
        dialog
    }
    /**
     * Optional; if it is never set, confirm only dismisses the popup and the chosen values go
     * nowhere.
     */
    private var mFilterTypeSelectListener: FilterTypeSelectListener? = null
    /**
     * The row waiting for a result from a launched activity. It is set just before the launch and
     * cleared by whichever event handler fills it. Only one row can be pending: launching again
     * overwrites it. If the user comes back without choosing, it stays set until a later matching
     * event fills it.
     */
    private var mTagFilterTypeData: FilterTypeData? = null
    /**
     * Returns this so it can be chained before showDialog; it must be set before the user presses
     * confirm.
     */
    fun setFilterSelectListener(listener: FilterTypeSelectListener): FilterTypeBottomDialog {
        mFilterTypeSelectListener = listener
        return this
    }


    /**
     * Binds onto the content view that the base popup inflates from getImplLayoutId.
     */
    override fun getViewBinding(): DialogFilterTypeBottomBinding {
        return DialogFilterTypeBottomBinding.bind(this.getContentView())
    }

    private val mFilterTypeDatas: List<FilterTypeData> = filterTypeDatas
    /**
     * Public rather than private because applyDate reaches it through the dialog parameter.
     */
    val filterTypeListAdapter: FilterTypeListAdapter = FilterTypeListAdapter()


    override fun onCreate() {
        super.onCreate()
        // Registration is what lets the four @Subscribe handlers below receive selections made in
        // the launched list activities; destroy undoes it.
        EventBus.getDefault().register(this)


        mViewBinding.ivClose.onClick {
            dismiss()
        }

        mViewBinding.rvFilter.adapter = filterTypeListAdapter
        mViewBinding.rvFilter.layoutManager = LinearLayoutManager(getContext())
        // Rows appear in the order the caller supplied them.
        filterTypeListAdapter.setNewData(mFilterTypeDatas)


        // Dispatches on the clicked row's filter type. A type that matches no branch does nothing
        // on click.
        filterTypeListAdapter.setOnItemClickListener { adapter, view, i ->
            val itemData = adapter.data[i] as FilterTypeData
            if (itemData.filterTypeEnums == FilterTypeEnums.COURSE_TYPE) {
                // Course type comes from SubjectListDialog; the subject's id becomes the value and
                // its name the label.
                SubjectListDialog(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val typeBean = item as SubjectBean
                            itemData.resultValue = typeBean.id
                            itemData.resultName = typeBean.name
                            filterTypeListAdapter.notifyDataSetChanged()
                        }

                    })
                    .showDialog()

            } else if (itemData.filterTypeEnums == FilterTypeEnums.COURSE_COST_TYPE) {
                // Offers every CourseCostType constant; the constant's type is stored as the value
                // and its typeName as the label.
                BottomListDialig(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setItemDatas(CourseCostType.values().toList())
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val costType = item as CourseCostType
                            itemData.resultValue = costType.type
                            itemData.resultName = costType.typeName
                            filterTypeListAdapter.notifyDataSetChanged()
                        }


                    }).showDialog()
            } else if (itemData.filterTypeEnums == FilterTypeEnums.COURSE_STATUS) {
                // Same pattern as cost type, over every CourseStatus constant.
                BottomListDialig(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setItemDatas(CourseStatus.values().toList())
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val status = item as CourseStatus
                            itemData.resultValue = status.type
                            itemData.resultName = status.typeName
                            filterTypeListAdapter.notifyDataSetChanged()
                        }


                    }).showDialog()
            } else if (itemData.filterTypeEnums == FilterTypeEnums.COURSE_LIST) {
                // Course rows are filled in later by onSelectCourseEvent when CourseListActivity
                // posts a SelectCourseEvent.
                mTagFilterTypeData = itemData
                val bundle = Bundle()
                bundle.putInt("KEY_PAGE_MODE", 1)
                ActivityUtils.startActivity(bundle, CourseListActivity::class.java)
            } else if (itemData.filterTypeEnums == FilterTypeEnums.CLASSES_STATUS) {
                // Classes status stores typeCode, not type, as the value.
                BottomListDialig(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setItemDatas(ClassesStatus.values().toList())
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val status = item as ClassesStatus
                            itemData.resultValue = status.typeCode
                            itemData.resultName = status.typeName
                            filterTypeListAdapter.notifyDataSetChanged()
                        }


                    }).showDialog()
            } else if (itemData.filterTypeEnums == FilterTypeEnums.CLASSES_BEGIN_LESSON_TIME ||
                itemData.filterTypeEnums == FilterTypeEnums.CLASSES_END_LESSON_TIME ||
                itemData.filterTypeEnums == FilterTypeEnums.BEGIN_START_LEARN ||
                itemData.filterTypeEnums == FilterTypeEnums.END_START_LEARN ||
                itemData.filterTypeEnums == FilterTypeEnums.NOTIFY_SEND_START_DATE ||
                itemData.filterTypeEnums == FilterTypeEnums.NOTIFY_SEND_END_DATE ||
                itemData.filterTypeEnums == FilterTypeEnums.START_DATE ||
                itemData.filterTypeEnums == FilterTypeEnums.END_DATE ||
                itemData.filterTypeEnums == FilterTypeEnums.START_BEGIN_PURCHASE_DATE ||
                itemData.filterTypeEnums == FilterTypeEnums.END_END_PURCHASE_DATE ||
                itemData.filterTypeEnums == FilterTypeEnums.BEGIN_POOL_DATE ||
                itemData.filterTypeEnums == FilterTypeEnums.END_POOL_DATE
            ) {
                // Twelve start/end date types share the single lazy picker; its title is reset on
                // each click.
                mDatePickDialog.setTitle("选择时间")
                mDatePickDialog.setOnSureLisener {
                    // The lambda captures this click's itemData, which is why the listener must be
                    // reassigned every time.
                    applyDate(itemData, this, it)
                }
                mDatePickDialog.show()
            } else if (itemData.filterTypeEnums == FilterTypeEnums.TEACHER ||
                itemData.filterTypeEnums == FilterTypeEnums.ADVISER_TEACHER ||
                itemData.filterTypeEnums == FilterTypeEnums.NOTIFY_SEND_TEACHER ||
                itemData.filterTypeEnums == FilterTypeEnums.STUDENT_OWNER_EMPLOYE ||
                itemData.filterTypeEnums == FilterTypeEnums.STUDENT_PURCHASE_EMPLOYE
            ) {
                mTagFilterTypeData = itemData
                // Five staff-related types open the staff list. The dialog's context must be a
                // BaseActivity, or the cast throws. The chosen staff member returns through
                // onSelectStaffEvent.
                PresaleStaffListActivity.startAty(
                    context as BaseActivity,
                    itemData.filterTypeEnums.typeName,
                    1,
                    1001
                )
            } else if (itemData.filterTypeEnums == FilterTypeEnums.CLASS_ROOM) {
                // The room chosen in RoomListActiviaty returns through onSelectRoomEvent.
                mTagFilterTypeData = itemData
                val bundle = Bundle()
                bundle.putInt("KEY_PAGE_MODEL", 2)
                ActivityUtils.startActivity(bundle, RoomListActiviaty::class.java)
            } else if (itemData.filterTypeEnums == FilterTypeEnums.CLASS_LIST) {
                // The class chosen in ClassesListActivity returns through onSelectClassEvent.
                mTagFilterTypeData = itemData
                val bundle = Bundle()
                bundle.putInt(
                    "KEY_PAGE_MODEL",
                    2
                )
                ActivityUtils.startActivity(bundle, ClassesListActivity::class.java)
            } else if (itemData.filterTypeEnums == FilterTypeEnums.STUDENT_PUSER_STATUS) {
                // Offers a fixed list of four statuses in this order, rather than values() as the
                // other enum pickers do.
                val arrays = ArrayList<StudentPuserStatus>()
                arrays.add(StudentPuserStatus.REGISTRATION_NOT_COMPLETED)
                arrays.add(StudentPuserStatus.NOT_SELECTED_CLASS)
                arrays.add(StudentPuserStatus.IN_SCHOOL)
                arrays.add(StudentPuserStatus.STOP_COURSE)

                BottomListDialig(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setItemDatas(arrays)
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val status = item as StudentPuserStatus
                            itemData.resultValue = status.typeCode
                            itemData.resultName = status.typeName
                            filterTypeListAdapter.notifyDataSetChanged()
                        }

                    }).showDialog()

            } else if (itemData.filterTypeEnums == FilterTypeEnums.AGE_START || itemData.filterTypeEnums == FilterTypeEnums.AGE_STOP) {
                // Both age bounds use the same choices, "1" to "100" as strings, and nothing
                // checks that start is not above stop. Picking "12" stores "12" as the value and
                // shows "12岁" as the label.
                val array = ArrayList<String>()
                for (i in 1..100) {
                    array.add(i.toString())
                }
                BottomListDialig(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setItemDatas(array)
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val status = item as String
                            itemData.resultValue = status
                            itemData.resultName = "${status}岁"
                            filterTypeListAdapter.notifyDataSetChanged()
                        }

                    }).showDialog()
            } else if (itemData.filterTypeEnums == FilterTypeEnums.NOTIFY_SEND_STATUS) {
                BottomListDialig(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setItemDatas(NotifySendStatus.values().toList())
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val status = item as NotifySendStatus
                            itemData.resultValue = status.typeCode
                            itemData.resultName = status.typeName
                            filterTypeListAdapter.notifyDataSetChanged()
                        }

                    }).showDialog()
            }  else if (itemData.filterTypeEnums == FilterTypeEnums.LEVEL_VERIFY_STATUS) {
                BottomListDialig(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setItemDatas(LeaveVerifyStatus.values().toList())
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val status = item as LeaveVerifyStatus
                            itemData.resultValue = status.typeCode
                            itemData.resultName = status.typeName
                            filterTypeListAdapter.notifyDataSetChanged()
                        }

                    }).showDialog()
            } else if (itemData.filterTypeEnums == FilterTypeEnums.STUDENT_ORIGIN) {
                // Origins are fetched again on every click, by posting "public.originList" with no
                // parameters. The list dialog appears only when retCode is "200". On failure, or
                // if the response cannot be parsed, no dialog is shown.
                NetTools.shared()
                    .post(
                        context as BaseActivity,
                        "public.originList",
                        null,
                        null,
                        true,
                        object : FastResponseHandler() {
                            override fun onSuccess(statusCode: Int, response: JSONObject) {
                                val retCode = response.getString("retCode")
                                // The literal comes first, so a missing retCode (null) just fails
                                // the comparison.
                                if ("200" == retCode) {
                                    try {
                                        val lists =
                                            SignChannelBean.arrayFromData(response.getString("retData"))
                                        // Unlike the other pickers, this list dialog is given no
                                        // title.
                                        BottomListDialig(context)
                                            .setItemDatas(lists)
                                            .setOnItemClickListener(object : OnDialogItemClickListener {
                                                override fun onItemClick(position: Int, item: Any) {
                                                    val bean = item as SignChannelBean
                                                    itemData.resultValue = bean.getId()
                                                    itemData.resultName = bean.getName()
                                                    filterTypeListAdapter.notifyDataSetChanged()
                                                }
                                            })
                                            .showDialog()
                                    } catch (e: java.lang.Exception) {
                                        // Parsing errors from arrayFromData end here, so the user
                                        // sees no list and no message.
                                        e.printStackTrace()
                                    }
                                }
                            }

                            override fun onFailure(statusCode: Int, error_msg: String) {
                            }
                        })
            } else if (itemData.filterTypeEnums == FilterTypeEnums.STUDENT_INTENT_SORT) {
                BottomListDialig(context)
                    .setTitle(itemData.filterTypeEnums.typeName)
                    .setItemDatas(IntentSortType.values().toList())
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val type = item as IntentSortType
                            itemData.resultValue = type.typeCode
                            itemData.resultName = type.typeName
                            filterTypeListAdapter.notifyDataSetChanged()
                        }

                    }).showDialog()
            }
        }


        // Reset blanks the value and label on every row. It does not call the listener, close the
        // popup or clear a pending mTagFilterTypeData.
        mViewBinding.btnReset.onClick {
            filterTypeListAdapter.data.forEach {
                it.resultName = ""
                it.resultValue = ""
            }
            filterTypeListAdapter.notifyDataSetChanged()
        }


        mViewBinding.btnConfirm.onClick {
            // Passes every row, including rows left empty, so the listener has to skip blank
            // resultValue entries itself.
            mFilterTypeSelectListener?.onFilterTypeSelect(filterTypeListAdapter.data)
            dismiss()
        }
    }

    /**
     * The yyyy-MM-dd string is used as both the stored value and the shown label.
     */
    private fun applyDate(itemData: FilterTypeData, dialog: FilterTypeBottomDialog, date: Date) {
        val s = DateUtil.dateToStr(date, "yyyy-MM-dd")
        itemData.resultValue = s
        itemData.resultName = s
        dialog.filterTypeListAdapter.notifyDataSetChanged()
    }


    /**
     * Runs on the main thread because it touches the adapter. It acts only when a row is pending
     * and the event carries a course. Clearing the pending row afterwards means later course
     * events are ignored until another launch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCourseEvent(event: SelectCourseEvent) {
        val courseBeanV2 = event.courseBeanV2
        // None of these handlers checks which kind of row is pending. The first non-null event of
        // any of the four kinds fills it.
        if (mTagFilterTypeData != null && courseBeanV2 != null) {
            mTagFilterTypeData?.resultValue = courseBeanV2.id
            mTagFilterTypeData?.resultName = courseBeanV2.courseName
            filterTypeListAdapter.notifyDataSetChanged()
            mTagFilterTypeData = null
        }
    }

    /**
     * Same pattern as the course handler: employeId is the value and trueName the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectStaffEvent(event: SelectStaffEvent) {
        val staffBean = event.staffBean
        if (mTagFilterTypeData != null && staffBean != null) {
            mTagFilterTypeData?.resultValue = staffBean.employeId
            mTagFilterTypeData?.resultName = staffBean.trueName
            filterTypeListAdapter.notifyDataSetChanged()
            mTagFilterTypeData = null
        }
    }

    /**
     * Room id is the value and roomName the label; the pending row is cleared after filling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectRoomEvent(event: SelectRoomEvent) {
        val roomBean = event.roomBean
        if (mTagFilterTypeData != null && roomBean != null) {
            mTagFilterTypeData?.resultValue = roomBean.id
            mTagFilterTypeData?.resultName = roomBean.roomName
            filterTypeListAdapter.notifyDataSetChanged()
            mTagFilterTypeData = null
        }
    }

    /**
     * Class id is the value and className the label; the pending row is cleared after filling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectClassEvent(event: SelectClassEvent) {
        val classesBean = event.classesBean
        if (mTagFilterTypeData != null && classesBean != null) {
            mTagFilterTypeData?.resultValue = classesBean.id
            mTagFilterTypeData?.resultName = classesBean.className
            filterTypeListAdapter.notifyDataSetChanged()
            mTagFilterTypeData = null
        }
    }

    /**
     * Wraps this popup in an XPopup that closes on an outside touch, cannot be dragged and ignores
     * the soft keyboard. It returns this so the call can end a builder chain.
     */
    fun showDialog(): FilterTypeBottomDialog {
        XPopup.Builder(getContext())
            .autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .asCustom(this)
            .show()
        return this
    }


    override fun getImplLayoutId(): Int {
        // The layout that getViewBinding binds onto.
        return com.pritatec.art.R.layout.dialog_filter_type_bottom
    }

    override fun destroy() {
        // Unregistering before super.destroy stops EventBus from keeping this popup reachable and
        // from delivering events to it after it is gone.
        EventBus.getDefault().unregister(this)
        super.destroy()
    }

}
