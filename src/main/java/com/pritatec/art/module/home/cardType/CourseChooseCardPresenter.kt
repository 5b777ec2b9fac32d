/*
 * Requests the first page of cards for the current place from the "card.getCardList" endpoint,
 * using an empty keyword and card category "0". A successful response is parsed into a
 * BaseDataBean to reach its retCode; failures get no handling.
 */
package com.pritatec.art.module.home.cardType

import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.BasePresenter
import com.pritatec.art.base.MyApplication
import com.pritatec.art.bean.BaseDataBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

class CourseChooseCardPresenter:BasePresenter<ICourseChooseCardView>() {

    fun getCardList(){
        val params=HashMap<String,String>()
        params["placeId"]=MyApplication.getPlaceId()
        params["keyword"]=""  //搜索关键词
        params["cardCate"]="0" //卡类别
        params["pageIndex"]="1" //页码
        // mActivity comes from BasePresenter, so the presenter has to be attached to its view
        // before this is called.
        NetTools.shared().post(mActivity,"card.getCardList",params,null,true,object : FastResponseHandler(){
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                BaseDataBean.objectFromData(response?.toJSONString()).retCode
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {

            }

        })
    }

}
