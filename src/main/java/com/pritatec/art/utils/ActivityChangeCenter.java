/*
 * Routes a home-screen function item to the screen it opens. jumpOtherVC stops on a VIP-only item
 * when the shop is not VIP, and on an item whose powerKey the place lacks. It then switches on
 * jumpKey: most cases build an Intent that the calling BaseActivity pushes at the end, some start
 * a screen at once, and member-filter keys go through jumpViperVC. The caller is stored in a
 * shared field that jumpViperVC reads, so jumpViperVC needs jumpOtherVC to run first.
 */
package com.pritatec.art.utils;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.bean.VipFuncSectionBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.activityShare.ShareListActivity;
import com.pritatec.art.module.home.ad.AdListActivity;
import com.pritatec.art.module.home.bookCourse.BookClassActivity;
import com.pritatec.art.module.home.bookCourse.CoachAskLeaveActivity;
import com.pritatec.art.module.home.bookCourse.SignInActivity;
import com.pritatec.art.module.home.brand.BrandCoachArrangeActivity;
import com.pritatec.art.module.home.brand.BrandEarnActivity;
import com.pritatec.art.module.home.brand.BrandEarnNewActivity;
import com.pritatec.art.module.home.brand.BrandManageActivity;
import com.pritatec.art.module.home.brand.ViperImportActivity;
import com.pritatec.art.module.home.cardType.BrandCardTypeListActivity;
import com.pritatec.art.module.home.cardType.CardTypeListActivity;
import com.pritatec.art.module.home.cardType.CourseCombineListActivity;
import com.pritatec.art.module.home.cardType.PayCardActivity;
import com.pritatec.art.module.home.courseManager.CourseConfigActivity;
import com.pritatec.art.module.home.courseManager.CourseFeeActivity;
import com.pritatec.art.module.home.courseManager.course.AllCourseActivity;
import com.pritatec.art.module.home.cutPrice.CutPriceListActivity;
import com.pritatec.art.module.home.groupon.GrouponListActivity;
import com.pritatec.art.module.home.luckDraw.LuckDrawListActivity;
import com.pritatec.art.module.home.place.FeedBackListActivity;
import com.pritatec.art.module.home.place.PlaceBaseBookSetActivity;
import com.pritatec.art.module.home.place.PlaceBaseSetActivity;
import com.pritatec.art.module.home.place.PlaceMsgActivity;
import com.pritatec.art.module.home.place.PlaceNotiListActivity;
import com.pritatec.art.module.home.place.PlaceWeChatActivity;
import com.pritatec.art.module.home.place.StaffListActivity;
import com.pritatec.art.module.home.place.WechatBannerListActivity;
import com.pritatec.art.module.home.poster.PosterListActivity;
import com.pritatec.art.module.home.presale.PresaleListActivity;
import com.pritatec.art.module.home.report.CardCostRankActivity;
import com.pritatec.art.module.home.report.CardSaleReportActivity;
import com.pritatec.art.module.home.report.CardSendReportActivity;
import com.pritatec.art.module.home.report.CourseArrangeRankActivity;
import com.pritatec.art.module.home.report.LessonFeeReportActivity;
import com.pritatec.art.module.home.report.SaleReportActivity;
import com.pritatec.art.module.home.schedule.ClassRoomManagerActivity;
import com.pritatec.art.module.home.schedule.CurriculumScheduleActivity;
import com.pritatec.art.module.home.search.ChangeRecordSearchActivity;
import com.pritatec.art.module.home.search.GroupBookSearchActivity;
import com.pritatec.art.module.home.search.UsedMoneyRecordSearchActivity;
import com.pritatec.art.module.home.secondKill.SecondKillListActivity;
import com.pritatec.art.module.home.sms.SmsActivity;
import com.pritatec.art.module.home.sms.SmsListActivity;
import com.pritatec.art.module.home.systemSetting.BookSetActivity;
import com.pritatec.art.module.home.systemSetting.LogcatActivity;
import com.pritatec.art.module.home.systemSetting.PointSetActivity;
import com.pritatec.art.module.home.task.TaskCenterActivity;
import com.pritatec.art.module.home.vip.AllVipCardActivity;
import com.pritatec.art.module.home.vip.NewViperActivity;
import com.pritatec.art.module.home.vip.ViperListActivity;
import com.pritatec.art.module.home.vip.VisitorListActivity;
import com.pritatec.art.module.home.vip.protrol.ProtrolListActivity;
import com.pritatec.art.module.home.wechat.WxCoachActivity;
import com.pritatec.art.module.home.wechat.WxMenuActivity;
import com.pritatec.art.module.msg.RemindApplyCourseActivity;
import com.pritatec.art.module.msg.RemindCourseCancelActivity;
import com.pritatec.art.module.msg.RemindOverDateActivity;
import com.pritatec.art.module.msg.RemindRecallActivity;
import com.pritatec.art.module.msg.RemindValidValueActivity;
import com.pritatec.art.module.report.SaleCardSearchActivity;
import com.pritatec.art.module.superShop.product.MallProductActivity;
import com.pritatec.art.module.superShop.product.OrderListActivity;
import com.pritatec.art.module.yxl.crm.CrmStudentListActivity;
import com.pritatec.art.module.yxl.crm.PoolStudentListActivity;
import com.pritatec.art.module.yxl.notify.NotifyListActivity;
import com.pritatec.art.module.yxl.room.RoomListActiviaty;
import com.pritatec.art.module.yxl.s_evaluate.EvaluateListActivity;
import com.pritatec.art.module.yxl.s_grow_up.GrowUpListActivity;
import com.pritatec.art.module.yxl.s_leave.LeaveListActivity;
import com.pritatec.art.module.yxl.s_work.WorkListActivity;
import com.pritatec.art.module.yxl.studet.NotReceiveStudentListActivity;
import com.pritatec.art.module.yxl.studet.RenewalStudentListActivty;

public class ActivityChangeCenter {

    private static ActivityChangeCenter instance;
    /**
     * Set from the caller at the start of each jumpOtherVC and kept afterwards. Every Intent and
     * each pushNext below uses it, so the newest caller replaces the previous one.
     */
    private BaseActivity mBaseActivity;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static ActivityChangeCenter shared() {
        if (instance == null) {
            instance = new ActivityChangeCenter();
        }
        return instance;
    }

    /**
     * Static shortcut that takes the activity first and the item second; isCheckVip is passed on
     * unchanged.
     */
    public static void jumpActivity(BaseActivity base, VipFuncSectionBean.VipFuncItemBean bean, boolean isCheckVip) {
        shared().jumpOtherVC(bean, base, isCheckVip);
    }

    /**
     * The VIP gate runs before the power check, so a non-VIP shop gets the VIP message even when
     * the place also lacks the power.
     */
    public void jumpOtherVC(VipFuncSectionBean.VipFuncItemBean vipFun, BaseActivity baseActivity, boolean isCheckVip) {
        mBaseActivity = baseActivity;
        // Only a vip value of exactly "1" gates the item; an empty or other value skips this
        // check. For example, vip "1" on a shop where isVipShop is false shows the VIP message and
        // opens nothing.
        if (!StringUtil.isEmpty(vipFun.vip) && vipFun.vip.equals("1") && !MyApplication.isVipShop()) {
            MyApplication.app.showVipMsg("VIP - 高级功能");
            return;
        }
        // A place without the item's powerKey gets the 权限不足 message and no screen opens.
        if (!MyApplication.placeHasPower(vipFun.powerKey)) {
            mBaseActivity.showMsg("权限不足");
            return;
        }
        // Stays null for keys whose case starts a screen itself and for keys that match no case,
        // so the final pushNext step skips them.
        Intent intent = null;
        // Switching on a String throws NullPointerException when jumpKey is null; an unknown key
        // matches no case and opens nothing.
        switch (vipFun.jumpKey) {
            // These six keys open the member list filtered by a label built from the key.
            // jumpViperVC pushes its own Intent, so intent stays null here.
            case "num_card":
            case "birthday_day_7":
            case "store_card":
            case "over_card":
            case "reserve_day_30":
            case "outflow_month_3":
                jumpViperVC(vipFun.jumpKey);
                break;
            // Opens the new-member screen with time "month"; home_report_user below opens the same
            // screen with visitor mode and time "today".
            case "month_user_num":
                intent = new Intent(mBaseActivity, NewViperActivity.class);
                intent.putExtra("time", "month");
                break;
            // An empty key makes jumpViperVC open the member list with no label filter.
            case "viper":
                jumpViperVC("");
                break;
            case "card_over_date":
                intent = new Intent(mBaseActivity, RemindOverDateActivity.class);
                break;
            case "card_balance":
                intent = new Intent(mBaseActivity, RemindValidValueActivity.class);
                break;
            // Reuses ViperImportActivity, marked by the isReportExport extra.
            case "report_export":
                intent = new Intent(mBaseActivity, ViperImportActivity.class);
                intent.putExtra("isReportExport", true);
                break;

            case "course":
                intent = new Intent(mBaseActivity, AllCourseActivity.class);
                break;
            case "course_combine":
                intent = new Intent(mBaseActivity, CourseCombineListActivity.class);
                break;
            case "schedule":
                intent = new Intent(mBaseActivity, CurriculumScheduleActivity.class);
                break;
            case "callback_remind":
                intent = new Intent(mBaseActivity, RemindRecallActivity.class);
                break;
            case "visitor":
                intent = new Intent(mBaseActivity, VisitorListActivity.class);
                break;
            case "home_stastics_card_type":
                intent = new Intent(mBaseActivity, SaleReportActivity.class);
                break;
            // Card detail search starts with time "week".
            case "home_stastics_card_detail":
                intent = new Intent(mBaseActivity, SaleCardSearchActivity.class);
                intent.putExtra("time", "week");
                break;
            case "task":
                intent = new Intent(mBaseActivity, TaskCenterActivity.class);
                break;
            case "course_cancel":
                intent = new Intent(mBaseActivity, RemindCourseCancelActivity.class);
                break;

            case "brand_point":
                intent = new Intent(mBaseActivity, PointSetActivity.class);
                break;
            case "brand_money":
                intent = new Intent(mBaseActivity, BrandEarnActivity.class);
                break;
            case "brand_money_new":
                intent = new Intent(mBaseActivity, BrandEarnNewActivity.class);
                break;
            case "brand_sms":
                intent = new Intent(mBaseActivity, SmsActivity.class);
                break;
            case "brand_common_card":
                intent = new Intent(mBaseActivity, BrandCardTypeListActivity.class);
                break;
            case "brand_course_arrange":
                intent = new Intent(mBaseActivity, BrandCoachArrangeActivity.class);
                break;
            // Shares LessonFeeReportActivity with report_class_fee; the two Intents differ only by
            // the isBrandStastics extra set here.
            case "brand_course_stastics":
                intent = new Intent(mBaseActivity, LessonFeeReportActivity.class);
                intent.putExtra("isBrandStastics", true);
                break;
            case "service_coach_leave":
                intent = new Intent(mBaseActivity, CoachAskLeaveActivity.class);
                break;

            // ActivityUtils here is the blankj class from the import above, because a single-type
            // import takes precedence over com.pritatec.art.utils.ActivityUtils in this package. These
            // cases start the screen directly and leave intent null, so pushNext is not called for
            // them.
            case "place_setting_staff":
                ActivityUtils.startActivity(StaffListActivity.class);
                break;
            case "place_setting_brand":
                ActivityUtils.startActivity(BrandManageActivity.class);
                break;
            // Opens the same screen as place_setting_staff, but as an Intent, so it goes through
            // pushNext at the end.
            case "staff":
                intent = new Intent(mBaseActivity, StaffListActivity.class);
                break;

            case "place_setting_notice":
                // Uses its own local Intent, so this screen starts once here and the final
                // pushNext skips this key.
                Intent noticeIntent = new Intent(mBaseActivity, BookSetActivity.class);
                noticeIntent.putExtra("type", "notice");
                ActivityUtils.startActivity(noticeIntent);
                break;
            case "book_set":
                intent = new Intent(mBaseActivity, PlaceBaseBookSetActivity.class);
                break;
            case "place_setting_room":
                ActivityUtils.startActivity(RoomListActiviaty.class);
                break;

            case "home_report_user":
                // Opens the same screen as month_user_num, with isVisitor true and time "today".
                intent = new Intent(mBaseActivity, NewViperActivity.class);
                intent.putExtra("isVisitor", true);
                intent.putExtra("time", "today");
                break;
            case "home_report_apply":
                intent = new Intent(mBaseActivity, RemindApplyCourseActivity.class);
                // the screen lists the applications of the place in its "data" extra: here the current place
                RemindBean.RemindParams applyPlace = new RemindBean.RemindParams();
                applyPlace.placeId = MyApplication.getPlaceId();
                intent.putExtra("data", applyPlace);
                break;
            case "home_report_book":
                intent = new Intent(mBaseActivity, GroupBookSearchActivity.class);
                break;
            case "report_class_fee":
                // The plain class-fee report, without the isBrandStastics extra that
                // brand_course_stastics adds.
                intent = new Intent(mBaseActivity, LessonFeeReportActivity.class);
                break;

            case "report_deplete_card":
                intent = new Intent(mBaseActivity, CardCostRankActivity.class);
                break;
            case "report_sale_card":
                intent = new Intent(mBaseActivity, CardSaleReportActivity.class);
                break;
            case "report_sent_card":
                intent = new Intent(mBaseActivity, CardSendReportActivity.class);
                break;
            case "place_course_rank":
                intent = new Intent(mBaseActivity, CourseArrangeRankActivity.class);
                break;

            case "place_operate_module":
                ActivityUtils.startActivity(LogcatActivity.class);
                break;
            case "place_setting_wechat":
                // place_setting_wechat and wechat both open PlaceWeChatActivity: the first starts
                // it directly, the second goes through pushNext.
                ActivityUtils.startActivity(PlaceWeChatActivity.class);
                break;
            case "wechat":
                intent = new Intent(mBaseActivity, PlaceWeChatActivity.class);
                break;
            case "wx_home_news":
                intent = new Intent(mBaseActivity, PlaceNotiListActivity.class);
                break;

            case "wx_home_menu":
                intent = new Intent(mBaseActivity, WxMenuActivity.class);
                break;
            case "wx_home_coach":
                intent = new Intent(mBaseActivity, WxCoachActivity.class);
                break;
            case "place_msg":
                intent = new Intent(mBaseActivity, PlaceMsgActivity.class);
                // Opens the place message screen in HandleType.SHOW mode.
                intent.putExtra("type", HandleType.SHOW);
                break;
            case "wx_home_banner":
                intent = new Intent(mBaseActivity, WechatBannerListActivity.class);
                break;
            case "place_base_set":
                intent = new Intent(mBaseActivity, PlaceBaseSetActivity.class);
                break;
            case "place_card_analysis":
                // Opens the same screen as report_sent_card.
                intent = new Intent(mBaseActivity, CardSendReportActivity.class);
                break;


            case "viper_card_type":
                intent = new Intent(mBaseActivity, CardTypeListActivity.class);
                break;
            case "viper_card_all":
                intent = new Intent(mBaseActivity, AllVipCardActivity.class);
                break;
            case "viper_card_used_fee":
                intent = new Intent(mBaseActivity, UsedMoneyRecordSearchActivity.class);
                break;
            case "viper_card_change":
                intent = new Intent(mBaseActivity, ChangeRecordSearchActivity.class);

                break;
            case "viper_option":
                intent = new Intent(mBaseActivity, FeedBackListActivity.class);
                break;
            case "pay_card":
                intent = new Intent(mBaseActivity, PayCardActivity.class);
                break;



            case "order":
                intent = new Intent(mBaseActivity, OrderListActivity.class);
                break;

            case "course_display":
                intent = new Intent(mBaseActivity, CourseConfigActivity.class);
                break;
            case "course_fees":
                intent = new Intent(mBaseActivity, CourseFeeActivity.class);
                break;


            case "share":
                intent = new Intent(mBaseActivity, ShareListActivity.class);
                break;
            case "ad":
                intent = new Intent(mBaseActivity, AdListActivity.class);
                break;
            case "cut_price_module":
                ActivityUtils.startActivity(CutPriceListActivity.class);
                break;
            case "second_kill_module":
                ActivityUtils.startActivity(SecondKillListActivity.class);
                break;
            case "group_booking_module":
                ActivityUtils.startActivity(GrouponListActivity.class);
                break;
            case "presale":
                intent = new Intent(mBaseActivity, PresaleListActivity.class);
                break;
            case "luck_draw":
                intent = new Intent(mBaseActivity, LuckDrawListActivity.class);
                break;
            case "mall_module":
                ActivityUtils.startActivity(MallProductActivity.class);
                break;
            case "poster_module":
                ActivityUtils.startActivity(PosterListActivity.class);
                break;

            case "notify_module":
                ActivityUtils.startActivity(NotifyListActivity.class);
                break;
            case "sign_in":
                intent = new Intent(mBaseActivity, SignInActivity.class);
                break;
            case "reserve_course":
                // reserve_course and private_coach share BookClassActivity; only private_coach
                // adds isPrivate true.
                intent = new Intent(mBaseActivity, BookClassActivity.class);
                break;
            case "reserve_not_puser_module":
                ActivityUtils.startActivity(NotReceiveStudentListActivity.class);
                break;
            case "classroom":
                intent = new Intent(mBaseActivity, ClassRoomManagerActivity.class);
                break;
            case "private_coach":
                intent = new Intent(mBaseActivity, BookClassActivity.class);
                intent.putExtra("isPrivate", true);
                break;
            case "work_module":
                ActivityUtils.startActivity(WorkListActivity.class);
                break;
            case "evaluate":
                // evaluate goes through pushNext, while evaluate_module below starts the same list
                // directly.
                intent = new Intent(mBaseActivity, EvaluateListActivity.class);
                break;
            case "sms_module":
                ActivityUtils.startActivity(SmsListActivity.class);
                break;
            case "puser_leave_module":
                ActivityUtils.startActivity(LeaveListActivity.class);
                break;
            case "track_module":
                ActivityUtils.startActivity(GrowUpListActivity.class);
                break;
            case "pool_puser_module":
                ActivityUtils.startActivity(PoolStudentListActivity.class);
                break;
            case "manager_puser_module":
                ActivityUtils.startActivity(CrmStudentListActivity.class);
                break;
            case "evaluate_module":
                ActivityUtils.startActivity(EvaluateListActivity.class);
                break;
            case "renew_times_puser_module":
                // Both renewal keys start one screen through its companion starter, each with a
                // different page mode constant, and leave intent null.
                RenewalStudentListActivty.Companion.startAty(RenewalStudentListActivty.PAGE_MODEL_RENEW_TIMES);
                break;
            case "renew_days_puser_module":
                RenewalStudentListActivty.Companion.startAty(RenewalStudentListActivty.PAGE_MODEL_RENEW_DAYS);
                break;
            case "protocol":
                intent = new Intent(mBaseActivity, ProtrolListActivity.class);
                // Opens the protocol list with showInvite false.
                intent.putExtra("showInvite", false);
                break;
        }
        // Only cases that built an Intent reach pushNext; the screen opens from the activity
        // stored at the start of this call.
        if (intent != null) {
            mBaseActivity.pushNext(intent);
        }
    }

    /**
     * 跳转会员
     */
     void jumpViperVC(String key) {
        // Reads mBaseActivity, so it must run after jumpOtherVC has set it. The member list Intent
        // is pushed with or without a label.
        Intent intent = new Intent(mBaseActivity, ViperListActivity.class);
        // An empty key, as passed for viper, sends no labelBean, and the list opens unfiltered.
        if (!StringUtil.isEmpty(key)) {
            ViperBean.LabelBean bean = new ViperBean.LabelBean();
            bean.key = key;
            // The default group 卡状态 covers num_card, store_card and over_card, and the three keys
            // below replace it. For example, key outflow_month_3 gives a label with that key and
            // group 流失会员.
            bean.group = "卡状态";
            if (key.equals("reserve_day_30")) {
                bean.group = "上课频次";
            } else if (key.equals("outflow_month_3")) {
                bean.group = "流失会员";
            } else if (key.equals("birthday_day_7")) {
                bean.group = "生日会员";
            }
            intent.putExtra("labelBean", bean);
        }
        mBaseActivity.pushNext(intent);
    }


}
