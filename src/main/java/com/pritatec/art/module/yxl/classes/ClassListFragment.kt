/*
 * Shows the server's class list page by page in one of three modes set by the arguments from
 * newInstance. Normal mode opens a class's details, single-select hands one class back to the host
 * activity, and multi-select gathers classes for the save button. initView reads the arguments,
 * sets which buttons show and starts the first load. The search bar, the filter dialog,
 * pull-to-refresh, onResume and EditClassesEvent all go through onRefresh, which resets pageIndex
 * before getClassList runs. The four filter fields are shared state: the filter dialog writes them
 * and every request reads them.
 */
package com.pritatec.art.module.yxl.classes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.ClassesBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.FragmentClassListBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

import java.io.Serializable
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassListFragment : ViewBindingFragment<FragmentClassListBinding>() {
    private val mClassesAdapter = ClassListAdapter()
    /**
     * One-based page counter. Load-more raises it before the request, and a failed or rejected
     * reply lowers it again, so the next load-more asks for the same page.
     */
    private var pageIndex = 1
    /**
     * Also the end-of-data threshold: a reply with fewer items than this turns load-more off.
     */
    private var pageSize = 10
    /**
     * These filter values go with every list request. They stay empty strings unless the arguments
     * or the filter dialog set them.
     */
    var courseId = ""
    var status = ""
    var beginLesson = ""
    var endLesson = ""
    /**
     * Decides whether choosing a class in single-select mode finishes the host activity. It is
     * read from KEY_SELECT_FINISH and defaults to true when the key is missing.
     */
    private var isFinishActivity = true

    companion object {
        const val KEY_PAGE_MODEL = "KEY_PAGE_MODEL"
        const val KEY_COURSE_ID = "KEY_COURSE_ID"
        const val KEY_REQ_CODE = "KEY_REQ_CODE"
        const val KEY_SELECT_FINISH = "KEY_SELECT_FINISH"
        const val PAGE_MODEL_NORMAL = 1
        const val PAGE_MODEL_SELECT_SINGLE = 2
        const val PAGE_MODEL_SELECT_MULTIPLE = 3
        const val KEY_EXTRA_CLASSES = "KEY_EXTRA_CLASSES"
        /**
         * Packs the mode (one of the PAGE_MODEL_ constants), an optional fixed course id, the
         * request code sent back with SelectClassEvent and the finish flag into the bundle that
         * initView reads.
         */
        fun newInstance(model: Int, courseId: String?, reqCode: Int, isFinishActivity: Boolean): ClassListFragment {
            var bundle = Bundle()
            bundle.putInt(KEY_PAGE_MODEL, model)
            bundle.putString(KEY_COURSE_ID, courseId)
            bundle.putInt(KEY_REQ_CODE, reqCode)
            bundle.putBoolean(KEY_SELECT_FINISH, isFinishActivity)
            var fragment = ClassListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var reqCode = 0
    private var pageModel = PAGE_MODEL_NORMAL
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentClassListBinding {
        return FragmentClassListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        arguments?.let {
            isFinishActivity = it.getBoolean(KEY_SELECT_FINISH, true)
            reqCode = it.getInt(KEY_REQ_CODE)
            // A missing key makes getInt return 0, which matches neither select constant, so the
            // else branch below sets up the normal-mode layout.
            pageModel = it.getInt(KEY_PAGE_MODEL)
            val courseId = it.getString(KEY_COURSE_ID)
            // A non-empty course id pins courseId for every request, and hideFilter is called on
            // the search bar.
            if (!courseId.isNullOrEmpty()) {
                this.courseId = courseId
                mViewBinding.viewSearchBar.hideFilter()
            }
        }
        if (pageModel == PAGE_MODEL_SELECT_SINGLE) { //选择单个班级，不显示新增班级按钮
            mViewBinding.navigationTop.topBackBtn.visibility = View.VISIBLE
            mViewBinding.btnAdd.visibility = View.GONE
            mViewBinding.llBottom.visibility = View.GONE
            mViewBinding.navigationTop.topBackBtn.onClick {
                activity?.finish()
            }
        } else if (pageModel == PAGE_MODEL_SELECT_MULTIPLE) {
            mViewBinding.navigationTop.topBackBtn.visibility = View.VISIBLE
            mViewBinding.btnAdd.visibility = View.GONE
            mViewBinding.llBottom.visibility = View.VISIBLE
            mViewBinding.navigationTop.topBackBtn.onClick {
                activity?.finish()
            }
        } else {
            mViewBinding.navigationTop.topBackBtn.visibility = View.GONE
            mViewBinding.btnAdd.visibility = View.VISIBLE
            mViewBinding.llBottom.visibility = View.GONE
        }
        mViewBinding.navigationTop.topTitle.text = "班级"
        mViewBinding.rvClassList.adapter = mClassesAdapter
        mViewBinding.rvClassList.layoutManager = LinearLayoutManager(mContext)
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        // Load-more moves to the next page first; getClassList then appends because pageIndex is
        // above 1.
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getClassList()
        }
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnAdd.onClick {
            ActivityUtils.startActivity(EditClassesActivity::class.java)
        }
        // In both select modes, an item whose status equals ClassesStatus.END's typeCode cannot be
        // chosen: a message is shown and the tap goes no further.
        mClassesAdapter.setOnItemClickListener { _, _, position ->
            val select = mClassesAdapter.getItem(position)
            if (pageModel == PAGE_MODEL_SELECT_SINGLE) {
                if (select!!.status == ClassesStatus.END.typeCode) {
                    showMsg("已结班")
                    return@setOnItemClickListener
                }
                // A single choice is delivered two ways: posted as a SelectClassEvent with
                // reqCode, and set as the activity result under KEY_EXTRA_CLASSES.
                SelectClassEvent.post(select, reqCode)
                val intent = Intent()
                intent.putExtra(KEY_EXTRA_CLASSES, select)
                activity?.setResult(Activity.RESULT_OK, intent)
                if (isFinishActivity) {
                    activity?.finish()
                }
            } else if (pageModel == PAGE_MODEL_SELECT_MULTIPLE) {
                if (select!!.status == ClassesStatus.END.typeCode) {
                    showMsg("已结班")
                    return@setOnItemClickListener
                }
                // The counter is read back from the adapter's selectList after each tap, so it
                // shows whatever addSelectItem left in that list.
                mClassesAdapter.addSelectItem(select)
                val selectList = mClassesAdapter.selectList
                mViewBinding.tvSelectedCount.text = selectList.size.toString()
            } else {
                ClassesDetailActivity.startActivity(select!!.id)
            }
        }
        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                // The same filterTypeDatas instance is handed to every dialog. On selection, each
                // returned entry's resultValue is copied into the matching filter field, entries
                // of other types are ignored, and the list reloads from page 1.
                FilterTypeBottomDialog(mContext, filterTypeDatas)
                    .setFilterSelectListener(object : FilterTypeSelectListener {
                        override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                            for (data in filterTypeDatas) {
                                when (data.filterTypeEnums) {
                                    FilterTypeEnums.COURSE_LIST -> {
                                        courseId = data.resultValue
                                    }
                                    FilterTypeEnums.CLASSES_STATUS -> {
                                        status = data.resultValue
                                    }
                                    FilterTypeEnums.CLASSES_BEGIN_LESSON_TIME -> {
                                        beginLesson = data.resultValue
                                    }
                                    FilterTypeEnums.CLASSES_END_LESSON_TIME -> {
                                        endLesson = data.resultValue
                                    }
                                    else -> {}
                                }
                            }
                            onRefresh()
                        }
                    }).showDialog()
            }
        })
        // Returns every selected class as one Serializable extra and finishes the activity
        // whatever isFinishActivity holds; an empty selection only shows a message.
        mViewBinding.btnSave.onClick {
            val classes = mClassesAdapter.selectList
            if (classes.isEmpty()) {
                showMsg("请选择班级")
                return@onClick
            }
            val intent = Intent()
            // The cast selects the Serializable overload of putExtra for the list.
            intent.putExtra(KEY_EXTRA_CLASSES, classes as Serializable)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    var filterTypeDatas = mutableListOf(
        FilterTypeData(FilterTypeEnums.COURSE_LIST),
        FilterTypeData(FilterTypeEnums.CLASSES_STATUS),
        FilterTypeData(FilterTypeEnums.CLASSES_BEGIN_LESSON_TIME),
        FilterTypeData(FilterTypeEnums.CLASSES_END_LESSON_TIME)
    )

    /**
     * Every reload passes through here. Resetting to page 1 makes getClassList replace the adapter
     * data instead of appending to it.
     */
    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getClassList()
    }

    /**
     * Reloads page 1 each time the fragment resumes, for example after coming back from
     * EditClassesActivity or ClassesDetailActivity.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * The keyword is read from the search bar when the request is built, so it always matches the
     * current text.
     */
    fun getClassList() {
        val params = HashMap<String, String>()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        val keyword = mViewBinding.viewSearchBar.text
        params["keyword"] = keyword
        params["courseId"] = courseId
        params["status"] = status
        params["beginLesson"] = beginLesson
        params["endLesson"] = endLesson
        NetTools.shared().post(
            activity as BaseActivity,
            "place.getClassesList",
            params,
            null,
            false,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Only retCode "200" with retData changes the list. Any other reply ends the
                    // refresh and load-more spinners and steps a load-more page index back.
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val classes = ClassesBean.arrayFromData(response.getString("retData"))
                        if (pageIndex == 1) {
                            mClassesAdapter.setNewData(classes)
                        } else {
                            mClassesAdapter.addData(classes)
                        }
                        // With pageSize 10, a reply of 10 items leaves load-more on, while a reply
                        // of 7 calls setNoMoreData(true).
                        mViewBinding.refreshLayout.setNoMoreData(classes.size < pageSize)
                    } else if (pageIndex > 1) {
                        pageIndex--
                    }
                }

                // A failed request rolls the page back just like a rejected reply. If loading page
                // 3 fails, pageIndex returns to 2, so the next load-more asks for page 3 again.
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                }
            })
    }

    /**
     * Delivered on the main thread, so onRefresh can touch views. Any EditClassesEvent reloads the
     * list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditClassesEvent(event: EditClassesEvent) {
        onRefresh()
    }

    /**
     * The base stopLoading always runs, but the refresh layout is only touched while the fragment
     * is added, because a network reply can arrive after it has been removed.
     */
    override fun stopLoading() {
        super.stopLoading()
        if (!isAdded) {
            return
        }
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }
}
