/*
 * Staff picker started for a result: it loads every staff member of the place into
 * StaffListAdapter and returns the choice under KEY_SELECT_STAFF_BEAN. In single mode one tap
 * returns that StaffBean at once. In multi mode taps toggle staff in the adapter's selectList, and
 * the save button returns the whole list.
 */
package com.pritatec.art.module.home.presale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.databinding.ActivityCocahListBinding
import com.pritatec.art.module.yxl.classes.SelectStaffEvent
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.io.Serializable

class PresaleStaffListActivity : ViewBindingActivity<ActivityCocahListBinding>(){

    /**
     * Fills both the title "选择…" and the empty-selection message; it falls back to "员工" when no
     * title extra is given.
     */
    private var titleName = ""
    private var mStaffListAdapter = StaffListAdapter()
    /**
     * Decides whether an item tap finishes the screen or only toggles selection; it is read from
     * KEY_PAGE_MODEL in initView.
     */
    private var mPageModel = PAGE_MODEL_SELECT_SINGLE

    companion object{
        const val PAGE_MODEL_SELECT_SINGLE = 1
        const val PAGE_MODEL_SELECT_MUTI = 2

        const val KEY_TITLE_NAME = "KEY_TITLE_NAME"
        const val KEY_PAGE_MODEL = "KEY_PAGE_MODEL"
        const val KEY_SELECT_STAFF_BEAN = "KEY_SELECT_STAFF_BEAN"

        /**
         * Callers get the result in onActivityResult with the same requestCode; pageModel should
         * be one of the two PAGE_MODEL constants.
         */
        fun startAty(aty:Activity,titleName:String,pageModel:Int,requestCode:Int){
            val bundle = Bundle()
            bundle.putString(KEY_TITLE_NAME,titleName)
            bundle.putInt(KEY_PAGE_MODEL,pageModel)
            ActivityUtils.startActivityForResult(bundle,aty, PresaleStaffListActivity::class.java,requestCode)
        }
    }

    override fun getViewBinding(): ActivityCocahListBinding {
        return ActivityCocahListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        titleName = intent.getStringExtra(KEY_TITLE_NAME)?:"员工"
        initTitleLayout("选择$titleName")
        mPageModel = intent.getIntExtra(KEY_PAGE_MODEL, PAGE_MODEL_SELECT_SINGLE)
        // Any other pageModel value leaves llBottom as the layout defines it, and item taps then
        // do nothing.
        when(mPageModel){
            PAGE_MODEL_SELECT_SINGLE ->{
                mViewBinding.llBottom.visibility = View.GONE
            }
            PAGE_MODEL_SELECT_MUTI ->{
                mViewBinding.llBottom.visibility = View.VISIBLE
            }
        }
        mViewBinding.rvTeacherList.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvTeacherList.adapter = mStaffListAdapter
        getStaffList()
    }

    override fun initEvent() {
        super.initEvent()
        mStaffListAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mStaffListAdapter.data[position]
            when(mPageModel){
                PAGE_MODEL_SELECT_SINGLE ->{
                    SelectStaffEvent.post(data)
                    // Reuses the launching intent, so the result also carries the title and
                    // page-model extras next to the chosen staff.
                    val intent = intent
                    intent.putExtra(KEY_SELECT_STAFF_BEAN,data)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
                PAGE_MODEL_SELECT_MUTI ->{
                    mStaffListAdapter.addSelectItem(data)
                    val selectData = mStaffListAdapter.selectList
                    // Shows the count after the toggle, so tapping the same person twice brings it
                    // back from 1 to 0.
                    mViewBinding.tvSelectedCount.text = "${selectData.size}"
                }
            }

        }
        mViewBinding.btnSave.onClick {
            val selectData = mStaffListAdapter.selectList
            // Saving with no one chosen shows a prompt and keeps the screen open.
            if(selectData.isEmpty()){
                showMsg("请选择$titleName")
                return@onClick
            }
            val intent = Intent()
            // The cast selects the Serializable overload of putExtra; the adapter starts
            // selectList as an ArrayList.
            intent.putExtra(KEY_SELECT_STAFF_BEAN,selectData as Serializable)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    private fun getStaffList(){
        val params = HashMap<String,String>()
        // Sends no parameters and requests no paging, so one response holds the whole list.
        NetTools.shared().post(this@PresaleStaffListActivity,"placeStaff.getPlaceStaffList",params,null,true,object : FastResponseHandler(){
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // retCode is compared as the string "200"; any other code, or a missing retData,
                // leaves the current list unchanged.
                if(response.getString("retCode") == "200" && response.containsKey("retData")){
                    val dataList = JSON.parseArray(response.getString("retData"),StaffBean::class.java)
                    mStaffListAdapter.setNewData(dataList)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {

            }

        })
    }
}
