/*
 * Edits an existing classroom or adds a new one. A RoomBean passed under KEY_ROOM_BEAN opens edit
 * mode, which shows the delete button. Without it the screen opens empty in add mode. Save and
 * delete each post a request through NetTools. On a success reply they post EditRoomEvent and
 * close the screen. mRoomBean decides the mode and supplies the roomId for both edit and delete.
 */
package com.pritatec.art.module.yxl.room

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.RoomBean
import com.pritatec.art.databinding.ActivityEditRoomBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

class EditRoomActivity: ViewBindingActivity<ActivityEditRoomBinding>() {


    /**
     * Null means add mode; it is set once in initView.
     */
    private  var mRoomBean : RoomBean?=null


    override fun getViewBinding(): ActivityEditRoomBinding {
        return  ActivityEditRoomBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        // as? gives null when the extra is missing or has another type, which selects add mode.
        mRoomBean =  intent.getSerializableExtra(KEY_ROOM_BEAN) as? RoomBean?


       mRoomBean?.let {
           initTitleLayout("编辑教室")
           mViewBinding.etRoomName.setText(mRoomBean!!.roomName)
           mViewBinding.etCount.setText(mRoomBean!!.peopleNum)
           mViewBinding.btnDelete.visibility = View.VISIBLE
       }?:let {
           initTitleLayout("新增教室")
           mViewBinding.btnDelete.visibility = View.GONE
       }

    }

    override fun initEvent() {
        super.initEvent()

        mViewBinding.btnDelete.onClick {

            // Deletion needs confirmation. The positive button calls deleteRoom, and the negative
            // button has no listener.
            CircleDialog.Builder().setTitle("温馨提示").setWidth(0.7f).setText("确认删除当前教室？")
                .setPositive("确定"
                , View.OnClickListener { deleteRoom() })
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }

        mViewBinding.btnSave.onClick {

            saveRoom()
        }
    }

    private  fun deleteRoom(){
        val paramMap = HashMap<String, String>()
        // The delete button is visible only in edit mode, so mRoomBean is expected to be set here.
        paramMap["roomId"] = mRoomBean!!.id
        NetTools.shared().post(this, "place.removePlaceClassroom", paramMap, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // Success needs retCode "200" and a retData key. Any other reply only stops
                // loading and leaves the screen open.
                if(response.getString("retCode")=="200"&&response.containsKey("retData")){
                    EditRoomEvent.post()
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }


        })
    }

    private  fun saveRoom(){
        val paramMap = HashMap<String, String>()

        var value=  mViewBinding.etRoomName .text.toString()
        // The room name is required. It is not trimmed, so a name of only spaces passes this
        // check.
        if(value.isEmpty()){
            showMsg("请输入教室名称")
            return
        }
        paramMap["roomName"] = value

         value=  mViewBinding.etCount .text.toString()

        // The people count is optional and is sent only when the user typed one.
        if(value.isNotEmpty()){
            paramMap["peopleNum"] = value
        }

        // The endpoint follows the mode: add sends no roomId, while edit sends the loaded room's
        // id.
        val  url = if(mRoomBean ==null){
            "place.addPlaceClassroom"
        }else{
            paramMap["roomId"] = mRoomBean!!.id
            "place.editPlaceClassroom"
        }

        NetTools.shared().post(this, url, paramMap, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if(response.getString("retCode")=="200"&&response.containsKey("retData")){
                    EditRoomEvent.post()
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }


        })
    }


    companion object {
        const  val  KEY_ROOM_BEAN="KEY_ROOM_BEAN"
        /**
         * Opens the screen in edit mode for roomBean. Add mode needs a start without this extra.
         */
        fun startActivity( roomBean: RoomBean) {

            val bundle = Bundle()
            bundle.putSerializable(EditRoomActivity.KEY_ROOM_BEAN, roomBean)
            ActivityUtils.startActivity(bundle, EditRoomActivity::class.java)
        }
    }

}
