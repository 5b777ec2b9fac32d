/*
 * Shows the signed-in staff member's "Mine" page: a header with name, authorized days, intimacy
 * text and avatar, above a list of reservation groups and their child records. Staff details come
 * from "placeStaff.getPlaceStaffDetail". They are requested on resume when the brand has changed,
 * on an "update" event, on pull-to-refresh and after any activity returns RESULT_OK. The
 * reservation list comes from "brandPersonal.getScheduleInfo" and is flattened into group and
 * child rows for the adapter. The parsed staffBean is shared state: header text, the settings
 * screen and the journal screen all read it, and it stays null until the first successful reply.
 * Most header rows open other screens through MainActivity.pushNext, so the host activity is cast
 * to MainActivity, and also to BaseActivity for requests and logout.
 */
package com.pritatec.art.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.BasePageFragment;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.bean.ReserveSectionBean;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.customview.MLinearLayout;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.fragment.adapter.MeMutiAdapter;
import com.pritatec.art.module.home.bookCourse.BookDetailActivity;
import com.pritatec.art.module.home.bookCourse.BookPrivateDetailActivity;
import com.pritatec.art.module.home.brand.BrandShareActivity;
import com.pritatec.art.module.home.place.PersonMsgActivity;
import com.pritatec.art.module.home.presale.PresaleListActivity;
import com.pritatec.art.module.home.report.CardSaleReportActivity;
import com.pritatec.art.module.home.report.LessonFeeReportActivity;
import com.pritatec.art.module.mine.JournalUserActivity;
import com.pritatec.art.module.mine.SetActivity;
import com.pritatec.art.module.mine.ShareTaskListActivity;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.ButtonUtils;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.MessageEvent;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must be both a MainActivity and a BaseActivity, because click handlers and
 * requests cast getActivity() to each of them without checks.
 */
public class MineCenterFragment extends BasePageFragment{
    View headerView,contentView;
    private SpringView springView;
    private RecyclerView recyclerView;
    private MLinearLayout layoutInvite;
    private RelativeLayout layoutApp,layoutUser,layoutCard,layoutCourse,layoutSet,layoutPresale,layoutShare;
    private LinearLayout layoutIntimate;
    private MeMutiAdapter adater;
    private CircularImage ivIcon;
    private TextView tvName,tvAuthDay,tvIntimate;
    private ImageView ivGoLogin;

    /**
     * Null until a staff detail reply carries retCode "200", then replaced by each later
     * successful reply.
     */
    private StaffBean staffBean;

    /**
     * Brand id that staff details were last requested for; starting empty makes the first onResume
     * with a selected brand always request.
     */
    String selectBrandId="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init() must finish before any request returns, because the response callbacks write into
        // views that init() looks up.
        contentView = inflater.inflate(R.layout.activity_recycle_bg, container, false);
        init(contentView);
        return contentView;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no brand selected, nothing is requested and selectBrandId is left unchanged.
        if(StringUtil.isEmpty(MyApplication.getBrandValue("brandId"))){
            return;
        }

        // Details are refetched only when the brand differs from the last one requested, e.g.
        // returning to this tab under the same brand sends nothing, while switching brand A to B
        // sends one request.
        if(!selectBrandId.equals(MyApplication.getBrand().brandId)){
            requestStaffDetail();
            selectBrandId=MyApplication.getBrand().brandId;
        }

    }

    /**
     * Delivered on the main thread, so it may touch views; any message other than "update" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(MessageEvent event) {
        if(event.getMessage().equals("update")) {
            requestStaffDetail();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop, so events arrive only
        // while the fragment is started and it is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the title bar, pull-to-refresh, the list header and adapter, and every header click
     * handler; views missing from the title bar are skipped by the null checks.
     */
    public void init(View contentView) {
        TextView title = (TextView) contentView.findViewById(R.id.top_title);
        if (title != null) {
            title.setText("我的");
        }
        View backBtn = contentView.findViewById(R.id.top_back_btn);
        if (backBtn != null) {
            backBtn.setVisibility(View.GONE);
        }
        View rightBtn = contentView.findViewById(R.id.top_right_btn);
        if (rightBtn != null) {
            rightBtn.setVisibility(View.GONE);
        }

        TextView rightTitleTextView = (TextView) contentView.findViewById(R.id.right_title_text_view);
        if (rightTitleTextView != null) {
            rightTitleTextView.setText("设置");
            rightTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated fast taps on the settings text are filtered by the id-keyed
                    // double-click check, so only one SetActivity opens.
                    if(!ButtonUtils.isFastDoubleClick(R.id.right_title_text_view)) {
                        Intent intent = new Intent(getActivity(), SetActivity.class);
                        // staffBean may still be null here if the details have not loaded yet.
                        intent.putExtra("staff",staffBean);
                        startActivity(intent);
                    }
                }
            });
        }

        ivGoLogin =(ImageView)contentView.findViewById(R.id.iv_goLogin);

        recyclerView =(RecyclerView)contentView.findViewById(R.id.recyclerView);
        //下拉刷新
        springView = contentView.findViewById(R.id.refresh_spring);
        // Pulling down reloads only the staff details; onLoadmore is empty, so pulling up triggers
        // nothing.
        if(springView != null) {
            springView.setHeader(new DefaultHeader(getActivity()));
            springView.setListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    requestStaffDetail();
                }
                @Override
                public void onLoadmore() {
                }
            });
        }
        // The header is inflated without a parent and given to the adapter, so it scrolls as the
        // list's first row.
        headerView= getLayoutInflater().inflate(R.layout.layout_me_header, null,false);

        layoutApp = (RelativeLayout) headerView.findViewById(R.id.layout_app);
        layoutInvite = (MLinearLayout) headerView.findViewById(R.id.layout_invite);
        layoutUser = (RelativeLayout) headerView.findViewById(R.id.layout_user);
        ivIcon = (CircularImage) headerView.findViewById(R.id.iv_icon);
        tvName = (TextView)headerView.findViewById(R.id.tv_name);
        layoutIntimate  = (LinearLayout) headerView.findViewById(R.id.layout_intimate);
        tvIntimate = (TextView)headerView.findViewById(R.id.tv_intimate);
        tvAuthDay = (TextView)headerView.findViewById(R.id.tv_auth_day);
        layoutShare = (RelativeLayout) headerView.findViewById(R.id.layout_share);
        layoutPresale = (RelativeLayout) headerView.findViewById(R.id.layout_presale);
        layoutCard = (RelativeLayout) headerView.findViewById(R.id.layout_card);
        layoutCourse = (RelativeLayout) headerView.findViewById(R.id.layout_course);
        layoutSet = (RelativeLayout) headerView.findViewById(R.id.layout_set);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; setHeaderAndEmpty(true) keeps the header shown together
        // with the empty view while the list has no rows.
        adater = new MeMutiAdapter(null);
        adater.setHeaderView(headerView);
        adater.setHeaderAndEmpty(true);
        adater.bindToRecyclerView(recyclerView);

        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only child rows react; taps on group rows fall through. A reservation at another
                // place is not opened, and a message naming that place asks the user to switch to
                // it first.
                MultiItemEntity o=(MultiItemEntity) adapter.getItem(position);
                if(o instanceof ChildItem) {
                    ReserveRecordBean data=(ReserveRecordBean)((ChildItem)o).getData();
                    if(MyApplication.getPlaceId().equals(data .placeId)){
                        jumpDetail(data);
                    }else{
                        showMsg("请切换至"+data .placeName+",查看预约详情");
                    }
                }
            }
        });

        layoutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the invite event, then shares the brand link through WeChat with the flag
                // set to true.
                AppLogUtil.insertLog("邀请有礼_分享","brand_invite_friend_share",false);
                shareWx(true);
            }
        });

        layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPersonJournal();
            }
        });

        layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSaleVC();
            }
        });

        layoutInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), BrandShareActivity.class);
                startActivity(intent);
            }
        });

        layoutCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpStatisticsVC();
            }
        });

        layoutSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation in a dialog at 0.7 of the screen width; only the positive
                // button logs out, through the host BaseActivity.
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.7f)
                        .setText("是否退出登录")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((BaseActivity)getActivity()).Logout();
                            }
                        })
                        .setNegative("取消", null)
                        .show(getFragmentManager());
            }
        });

        // Opens the presale list limited to the current user; isUserSelf tells the list which
        // records to show.
        layoutPresale .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PresaleListActivity.class);
                intent.putExtra("isUserSelf",true);
                ((MainActivity)getActivity()).pushNext(intent);
                AppLogUtil.insertLog("我的预售","presale",false);
            }
        });

        layoutShare  .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareTaskListActivity.class);
                ((MainActivity)getActivity()).pushNext(intent);
                AppLogUtil.insertLog("员工_分享中心","staff_share",false);
            }
        });
        // The intimacy block opens the same share task list and logs the same event as the share
        // row above.
        layoutIntimate  .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareTaskListActivity.class);
                ((MainActivity)getActivity()).pushNext(intent);
                AppLogUtil.insertLog("员工_分享中心","staff_share",false);
            }
        });

    }

    /**
     * isFriend is passed straight through as the WXShareUtil flag; the title and description are
     * fixed text and the link is the brand's "shareUrl" value.
     */
    void shareWx(boolean isFriend){
        String shareUrl = MyApplication.getBrandValue("shareUrl");
        Boolean isOnline = isFriend;
        WXShareUtil.share(isOnline, "我正在使用「艺小粒」轻松管理校区", "很好用，忍不住把它推荐给你", R.drawable.logo_white, shareUrl);
    }

    void jumpDetail(ReserveRecordBean reserveRecordBean){
        if(reserveRecordBean ==null) return;
        // courseType "1", "3" and "4" open the plan-based detail by planId. Every other type, e.g.
        // "2", opens the private detail for the current user on the record's scheduleDate.
        if(!reserveRecordBean.courseType.equals("1")&&
                !reserveRecordBean.courseType.equals("3")&&
                !reserveRecordBean.courseType.equals("4")) {
            Intent intent=new Intent(getActivity(), BookPrivateDetailActivity.class);
            SelfLessonItemBean selfLessonItemBean=new SelfLessonItemBean();
            selfLessonItemBean.employeId=MyApplication.getUserId_2();
            intent.putExtra("bean", selfLessonItemBean);
            intent.putExtra("date", reserveRecordBean.scheduleDate);
            startActivity(intent);
        }else{
            Intent intent=new Intent(getActivity(), BookDetailActivity.class);
            intent.putExtra("planId",reserveRecordBean.planId);
            startActivity(intent);
        }
    }

    /**
     * Request code 10 here and 20 in jumpPersonJournal are not told apart in onActivityResult.
     */
    private void jumpPersonMsg(){
        if(staffBean==null) return;
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonMsgActivity.class);
        intent.putExtra("staffBean", staffBean);
        startActivityForResult(intent, 10);
    }

    private void jumpPersonJournal(){
        // Does nothing until staff details have loaded, since the journal screen needs staffBean.
        if(staffBean==null) return;
        Intent intent = new Intent();
        intent.setClass(getActivity(), JournalUserActivity.class);
        intent.putExtra("staffBean", staffBean);
        startActivityForResult(intent, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads the details, so edits made in the opened screen
        // show in the header.
        if (resultCode == BaseActivity.RESULT_OK) {
            requestStaffDetail();
        }
    }

    /**
     * Posts only the current user's employeId. Success and failure both stop the refresh spinner
     * first, and the header is filled only when retCode is "200".
     */
    private void requestStaffDetail(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("employeId", MyApplication.getUserId_2());
        NetTools.shared().post((BaseActivity) getActivity(), "placeStaff.getPlaceStaffDetail",
                map, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject retData) {
                        // The spinner is stopped before checking retCode, so a non-200 reply still
                        // ends the pull-to-refresh.
                        springView.onFinishFreshAndLoad();
                        if(retData.getString("retCode").equals("200")) {
                            staffBean = JSON.parseObject(retData.getString("retData"), StaffBean.class);
                            tvName.setText(staffBean.trueName);
                            // authday is shown with a "天" (days) suffix, e.g. 30 becomes "30天".
                            tvAuthDay.setText(staffBean.authday+"天");
                            tvIntimate.setText(staffBean.intimate);
                            ImageLoaderManager.loadImage(getActivity(),staffBean.avatarUrl,ivIcon);

                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        springView.onFinishFreshAndLoad();
                    }
                });
    }


    /**
     * Opens the card sales report filtered to the current user's employeId and logs the visit.
     */
    void jumpSaleVC(){
        //我的销售
        Intent i = new Intent(getActivity(), CardSaleReportActivity.class);
        i.putExtra("employeId", MyApplication.getUserId_2());
        ((MainActivity)getActivity()).pushNext(i);
        AppLogUtil.insertLog("我的销售","me_sale",false);
    }

    /**
     * Opens the lesson fee report filtered to the current user's employeId and logs the visit.
     */
    void jumpStatisticsVC(){
        //我的课时
        Intent i1 = new Intent(getActivity(), LessonFeeReportActivity.class);
        i1.putExtra("employeId",  MyApplication.getUserId_2());
        ((MainActivity)getActivity()).pushNext(i1);
        AppLogUtil.insertLog("我的上课","me_course",false);
    }

    /**
     * Null-safe version of ending the refresh, used by the reservation list callbacks.
     */
    void endRefresh(){
        if(springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }

    /**
     * Opens the same brand share screen as the invite row's click handler.
     */
    void  jumpBrandShareVC(){
        Intent intent=new Intent(getActivity(),BrandShareActivity.class);
        startActivity(intent);
    }

    /**
     * Posts an empty map and turns the returned sections into one flat list: each section with a
     * non-null childs list adds a group row followed by its child rows. For example, sections A(2
     * childs), B(null) and C(0 childs) give A, a1, a2, C. B is dropped, and C shows as a group
     * with no children.
     */
    public void requestFeedBackList(){
        HashMap<String, String> map = new HashMap<>();
        NetTools.shared().post((BaseActivity) getActivity(), "brandPersonal.getScheduleInfo",
                map, null, false,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject retData) {
                        // The reply can arrive after the fragment is detached; returning here
                        // avoids touching views or the activity.
                        if(!isAdded()){
                            return;
                        }

                        endRefresh();
                        if(retData.getString("retCode").equals("200")) {

                            List<ReserveSectionBean> orderBeanList= JSON.parseArray(retData.getString("retData"), ReserveSectionBean.class);
                            List<MultiItemEntity> res = new ArrayList<>();
                            for(ReserveSectionBean sectionBean: orderBeanList){
                                if(sectionBean.childs!=null){
                                    GroupItem groupItem = new GroupItem();
                                    groupItem.setData(sectionBean);
                                    res.add(groupItem);
                                    for(int i=0;i<sectionBean.childs.size();i++){
                                        ReserveRecordBean childBean=sectionBean.childs.get(i);
                                        ChildItem childItem=new ChildItem();
                                        childItem.setData(childBean);
                                        res.add(childItem);
                                    }
                                }
                            }
                            // setNewData replaces the whole list rather than appending, and
                            // expandAll opens every group so all child rows are visible at once.
                            adater.setNewData(res);
                            adater.expandAll();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        endRefresh();
                    }
                });
    }
}
