/*
 * Shows a paged list of reminder messages for the section passed under the "msg" extra, and opens
 * a screen chosen from the tapped message's msgType and msgParams.type. requestGetBirthday posts
 * the section type and the current pageIndex to brand.message.getMessageList. Its success handler
 * replaces the adapter data on page 1 and appends on later pages, then either ends load-more or
 * advances pageIndex. Pull-to-refresh resets pageIndex to 1 before it requests. The adapter's
 * load-more callback and a result for request code 2000 both reuse whatever pageIndex the last
 * full page left.
 */
package com.pritatec.art.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.HomeMsgSectionBean;
import com.pritatec.art.bean.HomePosterBean;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.bean.VipFuncSectionBean;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.bookCourse.BookDetailActivity;
import com.pritatec.art.module.home.bookCourse.BookPrivateDetailActivity;
import com.pritatec.art.module.home.place.StaffMsgActivity;
import com.pritatec.art.module.msg.adapter.RemindMsgAdater;
import com.pritatec.art.module.report.SaleCardSearchActivity;
import com.pritatec.art.utils.ActivityChangeCenter;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgListActivity extends BaseActivity {

    /**
     * Holds the RemindBean rows and owns the header, the empty view and the load-more footer.
     */
    private RemindMsgAdater  adater;
    /**
     * One-based page number sent with the next request. Only the success handler advances it, and
     * only a refresh resets it to 1.
     */
    private int pageIndex=1;
    /**
     * Compared with the returned row count to decide whether another page exists. The request
     * sends the literal "20", so the two must change together.
     */
    private int pageSize=20;//每页
    /**
     * Section read from the "msg" extra. Its type goes into every request, and its typeName goes
     * into the title.
     */
    HomeMsgSectionBean msgSectionBean;
    SpringView springView;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        msgSectionBean= (HomeMsgSectionBean)getIntent().getSerializableExtra("msg");
        // Without the extra, this shows an alert and returns before initView and the first
        // request, so the view fields and the adapter stay null.
        if(msgSectionBean==null){
            showAlert("数据异常");
            return;
        }
        initTitleLayout(msgSectionBean.typeName+"提醒");
        initView();
        // Runs only after initView, because the response handler uses springView and adater.
        requestGetBirthday();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Passes fixed text and MyApplication.msg_down_url to the application's upLoadSetMsg. It is
     * reached only from "android_app_update" messages.
     */
    private void  showAppUpdate(){
        MyApplication.app.upLoadSetMsg("临时版本1.x","您收到一个App临时版本，点击升级更新",false,"",MyApplication.msg_down_url);
    }
    private void initView(){
        springView=(SpringView)findViewById(R.id.remind_no_class_spring);
        recyclerView=(RecyclerView)findViewById(R.id.remind_no_class_recycler);
        View headerView=getLayoutInflater().inflate(R.layout.item_default_header,null);
        View emptyView=getLayoutInflater().inflate(R.layout.layout_empty,null);
        //设置布局管理器为纵向列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // With pageIndex at 1, the success handler replaces the list instead of appending
                // to it.
                pageIndex=1;
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }

        });
        adater=new RemindMsgAdater(this);

        adater.setEmptyView(emptyView);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // Keeps the header view visible while the empty view is shown.
        adater.setHeaderAndEmpty(true);
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RemindBean bean=(RemindBean)adapter.getData().get(position);
                if(bean.msgType.equals("2")){
                    if(MyApplication.isVipShop()==false){
                        MyApplication.app.showVipMsg("经营日报");
                        return;
                    }
                    AppLogUtil.insertLog("经营日报","msg_business",true);
                    Intent intent=new Intent(MsgListActivity.this,MsgBusinessDetailActivity.class);
                    intent.putExtra("msg",bean);
                    pushNext(intent);
                    return;
                }else if(bean.msgType.equals("0")){
                    if(StringUtil.isNotEmpty(bean.msgParams.linkUrl)){
                        jumpWebUrl(bean.msgParams.linkUrl,bean.title);
                        return;
                    }

                }
                // The literal-first equals calls work when type is null, and the isEmpty branch
                // catches a null or empty type before any later branch calls type.equals. For
                // example, a null type reaches jumpMsgDetail.
                if("birthday_day_7".equals(bean.msgParams.type)){ //生日营销
                    // Messages from another place stop here with a prompt. The card,
                    // reserve_coach, group_course_start and course_cancel branches repeat this
                    // check.
                    if(!bean.msgParams.placeId.equals(MyApplication.getPlaceId())){
                        showMsg("非本馆，请切换对应校区查看");
                        return;
                    }
                    // Only the jump key, the power key and the vip flag are set; nothing else from
                    // the message reaches ActivityChangeCenter.jumpActivity.
                    VipFuncSectionBean.VipFuncItemBean funcItemBean=new VipFuncSectionBean.VipFuncItemBean();
                    funcItemBean.jumpKey="birthday_day_7";
                    funcItemBean.powerKey="viper";
                    funcItemBean.vip="1";
                    ActivityChangeCenter.jumpActivity(MsgListActivity.this,funcItemBean,false);
                }else if("vip_overdue".equals(bean.msgParams.type)){
                    jumpMsgDetail(bean);
                }else if(StringUtil.isEmpty(bean.msgParams.type)){
                    jumpMsgDetail(bean);
                }else if(bean.msgParams.type.equals("android_app_update")){
                    showAppUpdate();

                }else if(bean.msgParams.type.equals("brand_join")){ //跳转员工信息
                    // Only the employee id is copied. jumpStaffVC then opens the staff screen in
                    // EDIT mode.
                    StaffBean staffBean=new StaffBean();
                    staffBean.employeId=bean.msgParams.employeId;
                    jumpStaffVC(staffBean);

                }else if(bean.msgParams.type.equals("card_upgrade")||bean.msgParams.type.equals("card_renew")||bean.msgParams.type.equals("card_send")){
                    if(!bean.msgParams.placeId.equals(MyApplication.getPlaceId())){
                        showMsg("非本馆,请切换至对应校区查看消息");
                        return;
                    }
                    // Always opens today's card sales, whatever the message content is.
                    Intent intent=new Intent(MsgListActivity.this,SaleCardSearchActivity.class);
                    intent.putExtra("time","today");
                    pushNext(intent);
                }else if(bean.msgParams.type.equals("reserve_coach")){
                    if(!bean.msgParams.placeId.equals(MyApplication.getPlaceId())){
                        showMsg("非本馆,请切换至对应校区查看消息");
                        return;
                    }
                    Intent intent=new Intent(MsgListActivity.this,BookPrivateDetailActivity.class);
                    // Only the coach name and the coach's employee id are copied, and the
                    // reservation date goes in a separate extra.
                    SelfLessonItemBean itemBean=new SelfLessonItemBean();
                    itemBean.coachTrueName=bean.msgParams.coachTrueName;
                    itemBean.employeId=bean.msgParams.coachEmployeId;
                    intent.putExtra("bean",itemBean);
                    intent.putExtra("date",bean.msgParams.reserveDate);
                    pushNext(intent);
                }else if(bean.msgParams.type.equals("group_course_start")){ //课程开始
                    if(!bean.msgParams.placeId.equals(MyApplication.getPlaceId())){
                        showMsg("非本馆,请切换至对应校区查看消息");
                        return;
                    }
                    Intent intent=new Intent(MsgListActivity.this, BookDetailActivity.class);

                    // BookDetailActivity receives only the plan id.
                    intent.putExtra("planId",bean.msgParams.planId);
                    startActivity(intent);
                }else if(bean.msgParams.type.equals("course_cancel")){ //开课取消
                    if(!bean.msgParams.placeId.equals(MyApplication.getPlaceId())){
                        showMsg("非本馆,请切换至对应校区查看消息");
                        return;
                    }
                    Intent intent=new Intent(MsgListActivity.this, RemindCourseCancelActivity.class);

                    pushNext(intent);
                }else if(bean.msgParams.type.equals("receive_type")){ //领取临时推送
                    Intent intent=new Intent(MsgListActivity.this, VipGiftActivity.class);
                    // Copies the subtitle and the poster image URL into a HomePosterBean for the
                    // "data" extra.
                    HomePosterBean bean1=new HomePosterBean();
                    bean1.subTitle=bean.msgParams.subTitle;
                    bean1.posterImageUrl=bean.msgParams.posterImageUrl;
                    intent.putExtra("data",bean1);
                    pushNext(intent);
                }else if(bean.msgParams.type.equals("user_experience")){ //跟进报名体验课
                    Intent intent=new Intent(MsgListActivity.this, RemindApplyCourseActivity.class);
                    // Passes the msgParams object itself rather than the whole bean.
                    intent.putExtra("data",bean.msgParams);
                    pushNext(intent);
                }else{
                    // Any type not matched above gets the generic text detail.
                    jumpMsgDetail(bean);
                }
            }
        });
        // Fetches with the current pageIndex, which the previous full page already advanced.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetBirthday();
            }
        }, recyclerView);
    }

    /**
     * MsgNormalDetailActivity reads the bean back from the "bean" extra.
     */
    void jumpMsgDetail(RemindBean bean){
        Intent intent=new Intent(this,MsgNormalDetailActivity.class);
        intent.putExtra("bean",bean);
        pushNext(intent);
    }
    //跳转员工信息
    void jumpStaffVC(StaffBean bean){
        Intent intent=new Intent(this, StaffMsgActivity.class);
        intent.putExtra("type", HandleType.EDIT);
        intent.putExtra("bean",bean);
        pushNext(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches without resetting pageIndex, so it loads the next page rather than page 1.
        if(requestCode==2000){
            requestGetBirthday();
        }
    }

    /**
     * Returns on a null url and adds the title extra only when it is non-empty. Unlike the other
     * jumps, it uses startActivity.
     */
    void jumpWebUrl(String url,String title){
        if(url==null||url==""){
            return;
        }
        Intent intent=new Intent(this, WebViewActivity.class);
        intent.putExtra("url",url);
        if(!StringUtil.isEmpty(title)){
            intent.putExtra("title",title);
        }
        startActivity(intent);
    }
    /**
     *   获取消息列表
     */
    public void requestGetBirthday() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", msgSectionBean.type);
        map.put("pageSize", "20");
        map.put("pageIndex", pageIndex+"");
        NetTools.shared().post(this, "brand.message.getMessageList", map,null,false,new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // Stops the refresh animation for every response, before retCode is checked.
                springView.onFinishFreshAndLoad();
                if (jsonObject.getString("retCode").equals("200")) {
                    List<RemindBean> datas= JSON.parseArray(jsonObject.getString("retData"),RemindBean.class);
                    // For example, a refresh sets pageIndex to 1, so the list is replaced. After a
                    // full page of 20 rows, pageIndex becomes 2, and the next load-more appends.
                    if(pageIndex==1){
                        adater.setNewData(datas);
                    }else{
                        adater.addData(datas);
                    }
                    // For example, 20 rows call loadMoreComplete and increment pageIndex, while 7
                    // rows call loadMoreEnd and leave pageIndex unchanged.
                    if(datas.size()<pageSize){
                        adater.loadMoreEnd();
                    }else{
                        adater.loadMoreComplete();
                        pageIndex++;
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // A network failure only stops the refresh animation.
                springView.onFinishFreshAndLoad();
            }
        });
    }
}
