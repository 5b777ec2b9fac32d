/*
 * Drives the app's card screens under Robolectric as a user would: each test seeds JSON records
 * through server.records, opens a screen from the 更多 grid, types into fields and taps texts, then
 * checks both what the screens show and what the named records hold. A tap that opens a screen is
 * followed by next(Class) to get hold of it. When a child screen closes, returnTo hands its result
 * back to the opener; the child must have closed before the parent is checked. Taps on title
 * buttons are preceded by pause(). The private helpers at the end build seed records and find
 * views by text, or tap popups, pickers and time wheels.
 */
package com.pritatec.art;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.cardType.BrandCardTypeListActivity;
import com.pritatec.art.module.home.cardType.CardTypeListActivity;
import com.pritatec.art.module.home.cardType.CombineContentActivity;
import com.pritatec.art.module.home.cardType.CombineContentEditActivity;
import com.pritatec.art.module.home.cardType.CourseChooseCardActivity;
import com.pritatec.art.module.home.cardType.CourseCombineDetailActivity;
import com.pritatec.art.module.home.cardType.CourseCombineListActivity;
import com.pritatec.art.module.home.cardType.FreeTypeCardDetailActivity;
import com.pritatec.art.module.home.cardType.PayCardActivity;
import com.pritatec.art.module.home.cardType.VipTypeCardDetailActivity;
import com.pritatec.art.module.home.courseManager.CheckActivity;
import com.pritatec.art.module.home.courseManager.CourseConfigActivity;
import com.pritatec.art.module.home.courseManager.CourseFeeActivity;
import com.pritatec.art.module.home.courseManager.course.AllCourseActivity;
import com.pritatec.art.module.home.courseManager.course.CoachListActivity;
import com.pritatec.art.module.home.courseManager.course.CourseColorsActivity;
import com.pritatec.art.module.home.courseManager.course.CourseDetailActivity;
import com.pritatec.art.module.home.courseManager.course.CourseEditActivity;
import com.pritatec.art.module.home.courseManager.course.CourseImageListActivity;
import com.pritatec.art.module.home.courseManager.course.LabelsActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.QingjiaSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.StopCardSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.ValidDateSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.ValidTimeSetActivity;
import com.pritatec.art.module.home.courseManager.course.vipCard.VipCardSupportCourseActivity;
import com.pritatec.art.module.home.evaluate.EvaluateDetailActivity;
import com.pritatec.art.module.home.systemSetting.PointSetActivity;
import com.pritatec.art.module.home.vip.AllVipCardActivity;
import com.pritatec.art.module.home.vip.VipCardDelayActivity;
import com.pritatec.art.module.home.vip.VipCardDetailActivity;
import com.pritatec.art.module.home.vip.VipCardInfoEditActivity;
import com.pritatec.art.module.home.vip.operateCard.CardCancelActivity;
import com.pritatec.art.module.home.vip.operateCard.CardEditActivity;
import com.pritatec.art.module.home.vip.operateCard.CardRenewActivity;
import com.pritatec.art.module.home.vip.operateCard.CardUpgradeActivity;
import com.pritatec.art.module.home.vip.operateCard.KouFeiManagerActivity;
import com.pritatec.art.module.home.vip.operateCard.QingjiaActivity;
import com.pritatec.art.module.home.vip.operateCard.StopCardActivity;
import com.pritatec.art.module.home.vip.operateCard.ViperCardManagerActivity;
import com.pritatec.art.module.home.vip.operateCard.XiaojiaActivity;
import com.pritatec.art.module.home.vip.operateCard.YanchangQingjiaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member cards and their operations, the card catalogue, packages, points and pay cards, the older course catalogue. */
public class CardJobsTest extends AppTestBase {

    /**
     * Seeds the brand's point rule at 50 yuan for 5 points so the first load can be told apart
     * from the edited rule. Saving 100 and 10 must change that same brand record and load back
     * into a second copy of the screen. The pay-card switch is then checked the same way through
     * isFranchise.
     */
    @Test
    public void pointRulesAndThePayCardSwitchAreSavedAndShowWhenReopened() {
        // The test keeps a reference to the first Brand record and reads it again after saving, so
        // the assertions expect the save to change this very object and not add another.
        JSONObject brand = server.records("Brand").get(0);
        brand.fluentPut("pointEnterRmb", "50").fluentPut("pointEnterVal", "5");
        AllFunctionActivityKT all = openMore();
        PointSetActivity points = tap(all, "积分系统", PointSetActivity.class);
        // Waiting until the amount field shows the seeded 50 proves the saved rule was loaded
        // before the test types over it.
        waitFor("the settings", () -> ((EditText) points.findViewById(R.id.ed_amount_get)).getText().toString().equals("50"));
        ((CompoundButton) points.findViewById(R.id.switch_point)).setChecked(true);
        ((EditText) points.findViewById(R.id.ed_amount_get)).setText("100");
        ((EditText) points.findViewById(R.id.ed_point_get)).setText("10");
        // The summary line follows the fields as they are typed: with 100 and 10 it reads this
        // sentence before anything is saved.
        assertEquals("每消费100元，获取10积分", ((TextView) points.findViewById(R.id.tv_point)).getText().toString());
        click(root(points), "保存");
        // The screen closes itself after a successful save, so isFinishing marks the moment the
        // brand record can be checked.
        waitFor("the save", points::isFinishing);
        // Switching the point system on is saved as pointOpen "1", and the typed amount replaces
        // the seeded 50.
        assertEquals("1", brand.getString("pointOpen"));
        assertEquals("100", brand.getString("pointEnterRmb"));
        // A second copy opened from the same 更多 screen must get the switch and the 10 points from
        // what was saved.
        PointSetActivity again = tap(all, "积分系统", PointSetActivity.class);
        waitFor("the saved rule", () -> ((EditText) again.findViewById(R.id.ed_point_get)).getText().toString().equals("10"));
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_point)).isChecked());

        PayCardActivity pay = tap(all, "支付卡", PayCardActivity.class);
        CompoundButton open = pay.findViewById(R.id.switch_open);
        // The pay-card switch starts off for this brand.
        assertTrue(!open.isChecked());
        open.setChecked(true);
        pause();
        click(root(pay), "保存");
        // This screen stays open after saving, so the success toast, not isFinishing, tells the
        // test the answer has arrived.
        waitFor("the answer", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", brand.getString("isFranchise"));
        // A fresh copy of the screen shows the switch on only if it read the saved value back.
        PayCardActivity reopened = tap(all, "支付卡", PayCardActivity.class);
        assertTrue(((CompoundButton) reopened.findViewById(R.id.switch_open)).isChecked());
    }

    /**
     * A member card type is refused without its kind. Once the picker's first kind is confirmed,
     * the type is saved with its price and count, and the catalogue's counter goes from 0 to 1.
     */
    @Test
    public void cardTypeNeedsItsKindThenShowsInTheCatalogue() {
        CardTypeListActivity types = more("卡种", CardTypeListActivity.class);
        // The header counts the types in the catalogue; no Card record is seeded, so it starts at
        // 0.
        shows(types, "卡种类:(0)");
        types.findViewById(R.id.top_right_btn).performClick();
        // The title button opens a popup menu whose member-card entry opens the detail form.
        tapInPopup("+会员卡种类");
        VipTypeCardDetailActivity type = next(VipTypeCardDetailActivity.class);
        ((EditText) type.findViewById(R.id.ed_card_name)).setText("十次卡");
        click(root(type), "保存");
        // Saving with only a name is refused with the toast asking for the card kind.
        assertEquals("请选择卡类型", toast());
        type.findViewById(R.id.layout_card_type).performClick();
        shadowOf(getMainLooper()).idle();
        // The kind picker shows as a popup window once the looper has run; confirming it without
        // turning the wheel takes the first kind, which the form names 次数卡.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_commit).performClick();
        assertEquals("次数卡", ((TextView) type.findViewById(R.id.tv_card_type)).getText().toString());
        ((EditText) type.findViewById(R.id.ed_sale_price)).setText("500");
        ((EditText) type.findViewById(R.id.ed_edu)).setText("10");
        pause();
        click(root(type), "保存");
        returnTo(types, type);
        shows(types, "卡种类:(1)", "十次卡");
        JSONObject saved = server.records("Card").get(0);
        // The confirmed kind is saved as cardType "1", the sale price as priceNum, and the count
        // typed into ed_edu as validValue.
        assertEquals("1", saved.getString("cardType"));
        assertEquals("500", saved.getString("priceNum"));
        assertEquals("10", saved.getString("validValue"));
    }

    /**
     * Runs on a 1600dp-tall screen so the longer lists and forms lay out their lower rows without
     * scrolling.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void extendingAllCardsMovesTheirEndDates() {
        // card() gives card 301 to member 4301 and card 302 to member 4302. The end dates differ,
        // so each card's shift can be checked on its own.
        server.records("UserCard").add(card("301", "张三", "次卡20次", "2027-01-10"));
        server.records("UserCard").add(card("302", "李四", "年卡", "2027-02-01"));
        AllVipCardActivity cards = more("会员卡", AllVipCardActivity.class);
        shows(cards, "次卡20次", "年卡", "有效期至：2027-01-10", "有效期至：2027-02-01");
        // The second title button opens a dialog whose entry delays every card at once.
        cards.findViewById(R.id.top_right_btn_2).performClick();
        click(dialog(), "会员卡 - 全部延期");
        VipCardDelayActivity delay = next(VipCardDelayActivity.class);
        ((EditText) delay.findViewById(R.id.ed_day)).setText("10");
        click(root(delay), "确定");
        // A day count alone is refused: the delay also needs a remark.
        assertEquals("请输入备注", toast());
        ((EditText) delay.findViewById(R.id.ed_remark)).setText("停课补偿");
        click(root(delay), "确定");
        returnTo(cards, delay);
        // Ten days move 2027-01-10 to 2027-01-20 and 2027-02-01 to 2027-02-11. The list shows both
        // only after the delay screen's result has been handed back.
        shows(cards, "有效期至：2027-01-20", "有效期至：2027-02-11");
        // The first UserCard record stores its new end date as overDate.
        assertEquals("2027-01-20", server.records("UserCard").get(0).getString("overDate"));
    }

    /**
     * Checks the three pages of one card's detail: bookings, change records and use records. Card
     * 302 belongs to member 4302, so of the two bookings only the 少儿舞蹈 one for 4302 may show; the
     * 素描基础 booking belongs to 4301.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aCardShowsItsBookingsChangesAndUseAndAMissedBookingIsSignedAndASaleCorrected() {
        server.records("UserCard").add(card("301", "张三", "次卡20次", "2027-01-10"));
        server.records("UserCard").add(card("302", "李四", "年卡", "2027-02-01"));
        server.records("Reserve").add(booking("801", "4302", "少儿舞蹈"));
        server.records("Reserve").add(booking("802", "4301", "素描基础"));
        // One sale of the year card: changeType "1", a term of 12, a list price of 2000 and 1800
        // paid. The paid amount is what the change page shows and what the sale editor later
        // changes.
        server.records("ChangeRecord").add(new JSONObject().fluentPut("id", "901").fluentPut("userCardId", "302").fluentPut("puserId", "4302")
                .fluentPut("placeId", "1").fluentPut("changeType", "1").fluentPut("cardName", "年卡").fluentPut("cardType", "2")
                .fluentPut("sValidTermOption", "2").fluentPut("sValidTermNum", "12").fluentPut("priceNum", "2000").fluentPut("paidMoney", "1800")
                .fluentPut("paymentName", "微信").fluentPut("remark", "新生").fluentPut("operateTrueName", "王老师").fluentPut("createDate", "2026-12-01"));
        // One use of the card by a group lesson, whose remark 上课消耗 the third page is expected to
        // list.
        server.records("CardConsumeRecord").add(new JSONObject().fluentPut("id", "951").fluentPut("userCardId", "302").fluentPut("puserId", "4302")
                .fluentPut("placeId", "1").fluentPut("type", "1").fluentPut("courseType", "1").fluentPut("courseName", "少儿舞蹈").fluentPut("feeOption", "2")
                .fluentPut("feeValue", "1").fluentPut("feeLater", "19").fluentPut("remark", "上课消耗").fluentPut("createDate", "2026-12-10 10:00:00"));
        AllVipCardActivity cards = more("会员卡", AllVipCardActivity.class);
        shows(cards, "年卡");
        click(root(cards), "年卡");
        VipCardDetailActivity detail = next(VipCardDetailActivity.class);
        shows(detail, "预约记录", "少儿舞蹈", "取消爽约");
        assertTrue(!texts(root(detail)).contains("素描基础"));
        // A missed booking offers 取消爽约, and choosing 签到 in its popup signs the member in.
        click(root(detail), "取消爽约");
        tapInPopup("签到");
        shows(detail, "已签到");
        // Signing in a missed booking changes its status from "3" to "2".
        assertEquals("2", server.records("Reserve").get(0).getString("status"));
        ViewPager pages = detail.findViewById(R.id.view_pager);
        // setCurrentItem without smooth scrolling switches page at once: page 2 holds the use
        // records and page 1 the change records.
        pages.setCurrentItem(2, false);
        shows(detail, "上课消耗");
        pages.setCurrentItem(1, false);
        // The change row joins the card name with its term, and shows the paid 1800 rather than
        // the list price of 2000.
        shows(detail, "年卡（有效期12个月）", "￥1800");
        // Tapping the amount opens the sale's editor.
        click(root(detail), "￥1800");
        VipCardInfoEditActivity sale = next(VipCardInfoEditActivity.class);
        // The two screens use different yen signs, ¥ in the editor and ￥ in the detail, and each
        // check matches its own sign exactly.
        shows(sale, "¥1800");
        click(root(sale), "编辑");
        ViewGroup amounts = sale.findViewById(R.id.layout_amount_detail);
        // The last row of the amount block holds the paid amount, so the test types into that
        // row's field.
        EditText paid = amounts.getChildAt(amounts.getChildCount() - 1).findViewById(R.id.tv_amount);
        paid.setText("1600");
        pause();
        click(root(sale), "保存");
        shows(sale, "¥1600");
        // The detail still open under the editor must show the new amount as well.
        shows(detail, "￥1600");
    }

    /** Scrolled through a card's 变更记录, a row that showed the 退卡 shows no payment name when it shows a sale. */
    @Test
    public void aChangeRowAfterARefundShowsNoPaymentName() {
        // Only card 302 is seeded. All twelve change records carry the payment name 现金 and the
        // text 退卡, but only the first has changeType "9"; the other eleven are sales.
        server.records("UserCard").add(card("302", "李四", "年卡", "2027-02-01"));
        // Without a height qualifier the twelve rows need scrolling, so the list rebinds row
        // views: a view that showed the refund is reused for a sale row.
        for (int i = 0; i < 12; i++) {
            server.records("ChangeRecord").add(new JSONObject().fluentPut("id", String.valueOf(900 + i)).fluentPut("userCardId", "302").fluentPut("puserId", "4302")
                    .fluentPut("placeId", "1").fluentPut("changeType", i == 0 ? "9" : "1").fluentPut("changeTypeStr", "退卡").fluentPut("cardName", "年卡").fluentPut("cardType", "2")
                    .fluentPut("sValidTermOption", "2").fluentPut("sValidTermNum", "12").fluentPut("paymentName", "现金").fluentPut("paidMoney", "100")
                    .fluentPut("feeTotal", "100").fluentPut("remark", "").fluentPut("operateTrueName", "王老师").fluentPut("createDate", "2026-12-01"));
        }
        AllVipCardActivity cards = more("会员卡", AllVipCardActivity.class);
        shows(cards, "年卡");
        click(root(cards), "年卡");
        VipCardDetailActivity detail = next(VipCardDetailActivity.class);
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The refund row is shown as the card name and 退卡 with two spaces between.
        shows(detail, "年卡  退卡");
        ArrayList<View> refund = new ArrayList<>();
        root(detail).findViewsWithText(refund, "年卡  退卡", View.FIND_VIEWS_WITH_TEXT);
        // The refund text sits in a row whose parent is the RecyclerView, so two steps up from the
        // text view reach the list itself.
        RecyclerView rows = (RecyclerView) refund.get(0).getParent().getParent();
        for (int i = 0; i < 12; i++) {
            // Scrolling one position at a time makes the list bind new rows; idle lets the binding
            // run before the rows are read.
            rows.scrollToPosition(i);
            idle();
            for (int j = 0; j < rows.getChildCount(); j++) {
                View row = rows.getChildAt(j);
                // A sale row is told by 有效期 in its name line. Its detail line must be empty even
                // though its record holds 现金, which shows whether a reused view keeps the refund's
                // text.
                if (((TextView) row.findViewById(R.id.tv_card_name_type)).getText().toString().contains("有效期")) {
                    assertEquals("", ((TextView) row.findViewById(R.id.tv_detial)).getText().toString());
                }
            }
        }
    }

    /**
     * A brand's common card type goes through create, edit and delete. The create sets the kind
     * from the picker and the stop rule on its own screen; the edit must load that rule back as
     * 不允许; the delete empties the Common records.
     */
    @Test
    public void aCommonCardOfTheBrandIsAddedChangedAndRemoved() {
        BrandCardTypeListActivity commons = more("通用卡", BrandCardTypeListActivity.class);
        commons.findViewById(R.id.top_right_btn).performClick();
        tapInPopup("+通用会员卡种");
        VipTypeCardDetailActivity type = next(VipTypeCardDetailActivity.class);
        ((EditText) type.findViewById(R.id.ed_card_name)).setText("通用十次卡");
        type.findViewById(R.id.layout_card_type).performClick();
        // Confirms the first kind, as in the campus catalogue.
        commitPicker();
        ((EditText) type.findViewById(R.id.ed_sale_price)).setText("800");
        ((EditText) type.findViewById(R.id.ed_edu)).setText("10");
        type.findViewById(R.id.layout_stop_option).performClick();
        // The stop rule is set on its own screen; btn_2 is the choice the reopened form later
        // shows as 不允许.
        StopCardSetActivity stop = next(StopCardSetActivity.class);
        ((CompoundButton) stop.findViewById(R.id.btn_2)).setChecked(true);
        pause();
        click(root(stop), "确认");
        returnTo(type, stop);
        pause();
        click(root(type), "保存");
        returnTo(commons, type);
        shows(commons, "通用十次卡");
        // A card made from this list is saved among the Common records with cardCommon "1".
        assertEquals("1", server.records("Common").get(0).getString("cardCommon"));
        RecyclerView list = commons.findViewById(R.id.recyclerView);
        // The list holds this one card, so its first row's edit and delete buttons act on it.
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        VipTypeCardDetailActivity edit = next(VipTypeCardDetailActivity.class);
        EditText name = edit.findViewById(R.id.ed_card_name);
        // Waiting for the saved name proves the form loaded the card before the test renames it.
        waitFor("the card", () -> name.getText().toString().equals("通用十次卡"));
        shows(edit, "不允许");
        name.setText("通用二十次卡");
        pause();
        click(root(edit), "保存");
        returnTo(commons, edit);
        shows(commons, "通用二十次卡");
        list.getChildAt(0).findViewById(R.id.btn_del).performClick();
        // Deleting asks first; the question is waited for before 确定 is tapped.
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        waitFor("the removal", () -> !texts(root(commons)).contains("通用二十次卡"));
        // After the row leaves the list, no Common record remains.
        assertTrue(server.records("Common").isEmpty());
    }

    /**
     * A course package is refused without a combination. The test sets a validity of 6, builds one
     * combination of 20 lessons with the first listed course, then checks the nested shape it is
     * saved in and that reopening the package shows the combination again.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aCoursePackageNeedsACombinationThenShowsItWhenReopened() {
        // Two courses of place 1; courseType "1" is expected to show as 团课 in the combination
        // editor, and only 701 gets ticked.
        server.records("Course").add(new JSONObject().fluentPut("id", "701").fluentPut("placeId", "1").fluentPut("courseName", "少儿舞蹈").fluentPut("courseType", "1"));
        server.records("Course").add(new JSONObject().fluentPut("id", "702").fluentPut("placeId", "1").fluentPut("courseName", "素描基础").fluentPut("courseType", "3"));
        CourseCombineListActivity packages = more("课程套餐", CourseCombineListActivity.class);
        packages.findViewById(R.id.top_right_btn).performClick();
        CourseCombineDetailActivity detail = next(CourseCombineDetailActivity.class);
        ((EditText) detail.findViewById(R.id.ed_card_name)).setText("舞蹈美术套餐");
        ((EditText) detail.findViewById(R.id.ed_sale_price)).setText("3000");
        click(root(detail), "保存");
        // Name and price alone are refused until a combination exists.
        assertEquals("至少选择一个组合", toast());
        detail.findViewById(R.id.layout_valid_date).performClick();
        // The validity is set on its own screen; the 6 typed there is saved as validTermNum.
        ValidDateSetActivity valid = next(ValidDateSetActivity.class);
        ((EditText) valid.findViewById(R.id.ed_input)).setText("6");
        pause();
        click(root(valid), "确认");
        returnTo(detail, valid);
        detail.findViewById(R.id.layout_valid_course).performClick();
        CombineContentActivity combinations = next(CombineContentActivity.class);
        // With no combination yet, the add_new view is not shown, and the screen offers 添加组合 as
        // text instead.
        assertFalse(combinations.findViewById(R.id.add_new).isShown());
        click(root(combinations), "添加组合");
        CombineContentEditActivity combination = next(CombineContentEditActivity.class);
        ((EditText) combination.findViewById(R.id.ed_name)).setText("舞蹈课");
        ((EditText) combination.findViewById(R.id.ed_count)).setText("20");
        // The course rows appear only once loaded, so the first row's box is ticked after 少儿舞蹈
        // (团课) shows.
        waitFor("the courses", () -> texts(root(combination)).contains("少儿舞蹈 (团课)"));
        ((RecyclerView) combination.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.box).performClick();
        combination.findViewById(R.id.tv_sure).performClick();
        returnTo(combinations, combination);
        // A combination is listed as its name with the count in brackets: 舞蹈课 and 20 give 舞蹈课(20).
        shows(combinations, "舞蹈课(20)");
        pause();
        click(root(combinations), "确认");
        returnTo(detail, combinations);
        pause();
        click(root(detail), "保存");
        returnTo(packages, detail);
        // The package list shows the name and the price with its unit.
        shows(packages, "舞蹈美术套餐", "售价：3000元");
        JSONObject saved = server.records("CardSetmeal").get(0);
        assertEquals("6", saved.getString("validTermNum"));
        // The saved package nests setmealList, then placeList, then courseList; the first course
        // there must be 701, the one ticked.
        assertEquals("701", saved.getJSONArray("setmealList").getJSONObject(0).getJSONArray("placeList").getJSONObject(0)
                .getJSONArray("courseList").getJSONObject(0).getString("courseId"));
        ((RecyclerView) packages.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btn_edit).performClick();
        CourseCombineDetailActivity reopened = next(CourseCombineDetailActivity.class);
        waitFor("the package", () -> ((EditText) reopened.findViewById(R.id.ed_card_name)).getText().toString().equals("舞蹈美术套餐"));
        reopened.findViewById(R.id.layout_valid_course).performClick();
        // Reopening the package and its combinations must show 舞蹈课(20) again, read from the saved
        // record.
        shows(next(CombineContentActivity.class), "舞蹈课(20)");
    }

    /**
     * A trial card type keeps its leave rule, its one course and its usable days through a save
     * and a reopen.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aTrialCardKeepsItsLeaveRuleAndCourseAndShowsThemWhenReopened() {
        // One course of place 1, so the course chooser has 少儿舞蹈 to offer.
        server.records("Course").add(new JSONObject().fluentPut("id", "701").fluentPut("placeId", "1").fluentPut("courseName", "少儿舞蹈").fluentPut("courseType", "1"));
        CardTypeListActivity types = more("卡种", CardTypeListActivity.class);
        types.findViewById(R.id.top_right_btn).performClick();
        tapInPopup("+体验卡种类");
        FreeTypeCardDetailActivity trial = next(FreeTypeCardDetailActivity.class);
        ((EditText) trial.findViewById(R.id.ed_card_name)).setText("体验三次卡");
        trial.findViewById(R.id.layout_card_type).performClick();
        // Confirms the first kind of card.
        commitPicker();
        ((EditText) trial.findViewById(R.id.ed_usable_time)).setText("7");
        ((EditText) trial.findViewById(R.id.ed_sale_price)).setText("0");
        ((EditText) trial.findViewById(R.id.ed_edu)).setText("3");
        trial.findViewById(R.id.layout_qingjia).performClick();
        QingjiaSetActivity leave = next(QingjiaSetActivity.class);
        ((CompoundButton) leave.findViewById(R.id.btn_3)).setChecked(true);
        pause();
        click(root(leave), "确认");
        // Choosing the leave option btn_3 with no count set is refused with 至少设置一项; a count of 2
        // is then accepted.
        assertEquals("至少设置一项", toast());
        ((EditText) leave.findViewById(R.id.ed_ci)).setText("2");
        pause();
        click(root(leave), "确认");
        returnTo(trial, leave);
        trial.findViewById(R.id.layout_valid_course).performClick();
        VipCardSupportCourseActivity courses = next(VipCardSupportCourseActivity.class);
        shows(courses, "少儿舞蹈");
        click(root(courses), "少儿舞蹈");
        pause();
        click(root(courses), "确认");
        returnTo(trial, courses);
        // Picking the single course is counted on the form as 共1种课.
        shows(trial, "共1种课");
        pause();
        click(root(trial), "保存");
        returnTo(types, trial);
        JSONObject saved = server.records("Card").get(0);
        // A trial card is saved with cardCate "2", and the leave choice as leaveOption "3".
        assertEquals("2", saved.getString("cardCate"));
        assertEquals("3", saved.getString("leaveOption"));
        waitFor("the first tab's reload", () -> loaded(types)); // its late answer would replace the other tab's list
        pause();
        ((CompoundButton) types.findViewById(R.id.rbtn_right)).setChecked(true);
        shows(types, "体验三次卡");
        ((RecyclerView) types.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btn_edit).performClick();
        FreeTypeCardDetailActivity reopened = next(FreeTypeCardDetailActivity.class);
        shows(reopened, "体验三次卡", "共1种课");
        // The reopened form shows the leave rule as 允许 with 2 times allowed.
        assertEquals("允许", ((TextView) reopened.findViewById(R.id.tv_qjxx)).getText().toString());
        assertEquals("2", ((TextView) reopened.findViewById(R.id.tv_qjcs)).getText().toString());
        // The usable time comes back with its unit: the saved 7 shows as 7 天.
        assertEquals("7 天", ((EditText) reopened.findViewById(R.id.ed_usable_time)).getText().toString());
        pause();
        click(root(reopened), "保存");
        returnTo(types, reopened);
        // Saving the reopened form unchanged keeps validTermNum at 7, so the unit shown does not
        // get into the saved number.
        assertEquals("7", server.records("Card").get(0).getString("validTermNum"));
    }

    /**
     * Custom usable times need both ends of every range, and the days and ranges chosen must be
     * saved, shown on the form and loaded back when the type is reopened and edited.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aCardTypesUsableTimeNeedsBothEndsOfARangeThenShowsItsDaysAndRangesWhenReopened() {
        CardTypeListActivity types = more("卡种", CardTypeListActivity.class);
        types.findViewById(R.id.top_right_btn).performClick();
        tapInPopup("+会员卡种类");
        VipTypeCardDetailActivity type = next(VipTypeCardDetailActivity.class);
        // A card made from the campus catalogue keeps its campus, so the campus row takes no taps.
        assertTrue("a card of the campus keeps its campus", !type.findViewById(R.id.layout_place).isClickable());
        ((EditText) type.findViewById(R.id.ed_card_name)).setText("晚间十次卡");
        type.findViewById(R.id.layout_card_type).performClick();
        commitPicker();
        ((EditText) type.findViewById(R.id.ed_sale_price)).setText("600");
        ((EditText) type.findViewById(R.id.ed_edu)).setText("10");
        type.findViewById(R.id.layout_uaseble_time).performClick();
        ValidTimeSetActivity times = next(ValidTimeSetActivity.class);
        // btn_3 opens custom times; the weekday texts 一 and 三 tick the days later saved as
        // timeWeek [1,3].
        times.findViewById(R.id.btn_3).performClick();
        click(root(times), "一");
        click(root(times), "三");
        // Each row of layout_time is one range with its own start and end fields; 添加时间段 appends a
        // second row at index 1.
        ViewGroup rows = times.findViewById(R.id.layout_time);
        pickTime(rows.getChildAt(0).findViewById(R.id.tv_time_start), 9, 0);
        pickTime(rows.getChildAt(0).findViewById(R.id.tv_time_end), 10, 30);
        click(root(times), "添加时间段");
        pickTime(rows.getChildAt(1).findViewById(R.id.tv_time_start), 18, 0);
        pause();
        click(root(times), "确认");
        // A range with a start but no end is refused until its end is picked.
        assertEquals("请填写开始时间、结束时间", toast());
        pickTime(rows.getChildAt(1).findViewById(R.id.tv_time_end), 20, 0);
        pause();
        click(root(times), "确认");
        returnTo(type, times);
        assertEquals("自定义时间", ((TextView) type.findViewById(R.id.tv_kysj)).getText().toString());
        assertEquals("周一,周三", ((TextView) type.findViewById(R.id.tv_usable_date_detial)).getText().toString());
        // Ranges are joined with a space, each written start-end with two-digit hours and minutes:
        // 9:00 to 10:30 becomes 09:00-10:30.
        assertEquals("09:00-10:30 18:00-20:00", ((TextView) type.findViewById(R.id.tv_usable_time_detial)).getText().toString());
        pause();
        click(root(type), "保存");
        returnTo(types, type);
        shows(types, "晚间十次卡");
        JSONObject saved = server.records("Card").get(0);
        // Custom times are saved as timeOption "2", with each range as an object holding start and
        // end in timeData.
        assertEquals("2", saved.getString("timeOption"));
        assertEquals("[1,3]", saved.getString("timeWeek"));
        assertEquals("18:00", saved.getJSONArray("timeData").getJSONObject(1).getString("start"));
        ((RecyclerView) types.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btn_edit).performClick();
        VipTypeCardDetailActivity reopened = next(VipTypeCardDetailActivity.class);
        TextView ranges = reopened.findViewById(R.id.tv_usable_time_detial);
        // The reopened form fills its ranges after loading, so the test waits for both before
        // going on.
        waitFor("the saved ranges", () -> ranges.getText().toString().equals("09:00-10:30 18:00-20:00"));
        assertEquals("周一,周三", ((TextView) reopened.findViewById(R.id.tv_usable_date_detial)).getText().toString());
        reopened.findViewById(R.id.layout_uaseble_time).performClick();
        ValidTimeSetActivity again = next(ValidTimeSetActivity.class);
        shows(again, "09:00", "10:30", "18:00", "20:00");
        ((ViewGroup) again.findViewById(R.id.layout_time)).getChildAt(1).findViewById(R.id.btn_del).performClick();
        pause();
        click(root(again), "确认");
        returnTo(reopened, again);
        pause();
        click(root(reopened), "保存");
        returnTo(types, reopened);
        // The checks read the object saved first, so the edit is expected to update that same
        // record: one range left, ending at 10:30.
        assertEquals(1, saved.getJSONArray("timeData").size());
        assertEquals("10:30", saved.getJSONArray("timeData").getJSONObject(0).getString("end"));
    }

    /**
     * A brand card made by the super user can choose its campuses, is refused with none chosen,
     * and saves and reloads both campuses in order.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aBrandCardOfTheSuperUserNeedsACampusThenKeepsBothCampusesChosen() {
        // A second campus of brand 1 gives the campus chooser two entries.
        server.records("Place").add(new JSONObject().fluentPut("id", "2").fluentPut("placeId", "2").fluentPut("brandId", "1")
                .fluentPut("placeName", "晨星艺术南山校区").fluentPut("status", "1"));
        BrandCardTypeListActivity commons = more("通用卡", BrandCardTypeListActivity.class);
        commons.findViewById(R.id.top_right_btn).performClick();
        tapInPopup("+通用会员卡种");
        VipTypeCardDetailActivity type = next(VipTypeCardDetailActivity.class);
        ((EditText) type.findViewById(R.id.ed_card_name)).setText("通用二十次卡");
        type.findViewById(R.id.layout_card_type).performClick();
        commitPicker();
        ((EditText) type.findViewById(R.id.ed_sale_price)).setText("1500");
        ((EditText) type.findViewById(R.id.ed_edu)).setText("20");
        View place = type.findViewById(R.id.layout_place);
        // Unlike a campus card, a brand card's campus row takes taps.
        assertTrue("the super user chooses the campuses of a brand card", place.isClickable());
        place.performClick();
        CheckActivity campuses = next(CheckActivity.class);
        shows(campuses, "选择校区", "晨星艺术中心校区", "晨星艺术南山校区");
        // The current campus starts ticked: one tick clears it, so saving then finds nothing
        // chosen.
        tick(campuses, "晨星艺术中心校区");
        pause();
        click(root(campuses), "保存");
        assertEquals("请至少选择一项", toast());
        // Ticking it again and ticking the second campus chooses both.
        tick(campuses, "晨星艺术中心校区");
        tick(campuses, "晨星艺术南山校区");
        pause();
        click(root(campuses), "保存");
        returnTo(type, campuses);
        // Chosen campus names are shown one per line, in the order listed.
        assertEquals("晨星艺术中心校区\n晨星艺术南山校区", ((TextView) type.findViewById(R.id.tv_place_name)).getText().toString());
        pause();
        click(root(type), "保存");
        returnTo(commons, type);
        shows(commons, "通用二十次卡");
        JSONObject saved = server.records("Common").get(0);
        // placeIds joins the campus ids with commas, 1 then 2, and placeList keeps the names in
        // the same order.
        assertEquals("1,2", saved.getString("placeIds"));
        assertEquals("晨星艺术南山校区", saved.getJSONArray("placeList").getJSONObject(1).getString("placeName"));
        ((RecyclerView) commons.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btn_edit).performClick();
        VipTypeCardDetailActivity reopened = next(VipTypeCardDetailActivity.class);
        TextView names = reopened.findViewById(R.id.tv_place_name);
        // The reopened form must load both names back in the same order.
        waitFor("the saved campuses", () -> names.getText().toString().equals("晨星艺术中心校区\n晨星艺术南山校区"));
    }

    /** Taps the check box showing the text, which a user can tap only if it takes taps. */
    private static void tick(Activity screen, String text) {
        View box = find(root(screen), text);
        // Fails at once, naming the text, when no view shows it or the view takes no taps, instead
        // of tapping nothing.
        assertTrue(text + " takes no tap", box != null && box.isClickable());
        box.performClick();
        // idle runs the posted work so the tick's effect shows before the next step.
        idle();
    }

    /** Taps the time field, turns the hour and minute wheels of the time dialog to the time, as swipes do, and confirms it. */
    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        // The dialog is found by its title 选择时间.
        waitFor("the time dialog", () -> texts(dialog()).contains("选择时间"));
        List<NumberPicker> wheels = new ArrayList<>();
        // Hour and minute are taken to be the first two visible wheels in layout order.
        wheels(dialog(), wheels);
        int[] values = {hour, minute};
        for (int i = 0; i < 2; i++) {
            NumberPicker wheel = wheels.get(i);
            // NumberPicker.setValue does not call the value-change listener, so the listener is
            // called directly with the old and new value, as a swipe would; the wheel's own shown
            // value is left unchanged.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), values[i]);
        }
        // Confirming the dialog writes the time into the field that was tapped.
        click(dialog(), "确定");
    }

    /** The wheels shown under root, in their order. */
    private static void wheels(View root, List<NumberPicker> found) {
        // A wheel is added when its own visibility is VISIBLE; the search then goes on into its
        // children, depth-first, so wheels come out in layout order.
        if (root instanceof NumberPicker && root.getVisibility() == View.VISIBLE) {
            found.add((NumberPicker) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            wheels(((ViewGroup) root).getChildAt(i), found);
        }
    }

    /**
     * A course is refused without a teacher. It is then saved with teacher, label, colour,
     * background and card, those choices show on its detail and edit screens, its reviews are
     * averaged and shown, its time is changed, and it is deleted.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aCourseNeedsATeacherThenShowsItsPicksWhenReopenedAndIsChangedAndRemoved() {
        // A card type, so that the card chooser has 年卡 to offer.
        server.records("Card").add(new JSONObject().fluentPut("id", "501").fluentPut("placeId", "1").fluentPut("cardName", "年卡")
                .fluentPut("cardCate", "1").fluentPut("cardType", "2").fluentPut("status", "1"));
        AllCourseActivity courses = more("课程资料", AllCourseActivity.class);
        courses.findViewById(R.id.add_new).performClick();
        CourseEditActivity edit = next(CourseEditActivity.class);
        ((EditText) edit.findViewById(R.id.ed_course_name)).setText("少儿芭蕾");
        click(root(edit), "保存");
        // A name alone is refused until a teacher is chosen.
        assertEquals("请选择教练", toast());
        edit.findViewById(R.id.layout_teacher).performClick();
        CoachListActivity coaches = next(CoachListActivity.class);
        shows(coaches, "王老师");
        click(root(coaches), "王老师");
        pause();
        click(root(coaches), "确认");
        returnTo(edit, coaches);
        edit.findViewById(R.id.layout_label).performClick();
        LabelsActivity labels = next(LabelsActivity.class);
        shows(labels, "芭蕾");
        click(root(labels), "芭蕾");
        pause();
        click(root(labels), "保存");
        returnTo(edit, labels);
        edit.findViewById(R.id.layout_color).performClick();
        CourseColorsActivity colors = next(CourseColorsActivity.class);
        // The colour buttons carry their colour as a tag; FF9800 is saved as courseColor.
        root(colors).findViewWithTag("FF9800").performClick();
        returnTo(edit, colors);
        edit.findViewById(R.id.layout_course_bg).performClick();
        CourseImageListActivity images = next(CourseImageListActivity.class);
        RecyclerView pictures = images.findViewById(R.id.right_recycle);
        // Both backgrounds must be bound before the second is tapped; the address of that second
        // image is what bgImgUrl must hold.
        waitFor("the backgrounds", () -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).performClick();
        returnTo(edit, images);
        edit.findViewById(R.id.layout_card).performClick();
        CourseChooseCardActivity cards = next(CourseChooseCardActivity.class);
        shows(cards, "年卡");
        pause();
        // The test confirms without tapping a row, and the detail later shows 年卡 for the course.
        click(root(cards), "确认");
        returnTo(edit, cards);
        ((EditText) edit.findViewById(R.id.ed_course_time)).setText("60");
        ((EditText) edit.findViewById(R.id.ed_people_count)).setText("12");
        pause();
        click(root(edit), "保存");
        returnTo(courses, edit);
        shows(courses, "少儿芭蕾");
        JSONObject course = server.records("Course").get(0);
        assertEquals("FF9800", course.getString("courseColor"));
        assertEquals("http://images.example/course/dance2.jpg", course.getString("bgImgUrl"));
        // Review items score question 61, which the review screen names 教学质量.
        server.records("ReviewLib").add(new JSONObject().fluentPut("id", "61").fluentPut("reviewLibId", "61").fluentPut("rlType", "1").fluentPut("content", "教学质量"));
        // Reviews point at the course through rlValId; scores 5 and 4 average (5 + 4) / 2 = 4.5,
        // shown with the count of 2 reviews.
        server.records("Review").add(review("671", course.getString("id"), "张三", "老师很耐心", "5"));
        server.records("Review").add(review("672", course.getString("id"), "李四", "", "4"));
        click(root(courses), "少儿芭蕾");
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        shows(detail, "少儿芭蕾", "王老师", "芭蕾", "年卡", "60");
        detail.findViewById(R.id.top_right_btn).performClick();
        CourseEditActivity again = next(CourseEditActivity.class);
        shows(again, "王老师", "芭蕾", "年卡");
        again.findViewById(R.id.layout_eva).performClick();
        EvaluateDetailActivity reviews = next(EvaluateDetailActivity.class);
        shows(reviews, "教学质量", "2次评价  平均", "4.5☆", "老师很耐心", "5☆");
        // Child 1 of the review list is the row whose switch the test expects to change the first
        // Review record.
        CompoundButton display = ((RecyclerView) reviews.findViewById(R.id.choose_place_recycler)).getChildAt(1).findViewById(R.id.switch_display);
        display.performClick();
        // The switch saves isDisplay "1" on the first Review, and the switch shows on once the
        // answer arrives.
        waitFor("the review shown", () -> "1".equals(server.records("Review").get(0).getString("isDisplay")));
        waitFor("the switch", display::isChecked);
        ((EditText) again.findViewById(R.id.ed_course_time)).setText("90");
        pause();
        click(root(again), "保存");
        returnTo(detail, again);
        shows(detail, "90");
        pause();
        detail.findViewById(R.id.top_right_btn).performClick();
        CourseEditActivity last = next(CourseEditActivity.class);
        click(root(last), "删除");
        // 删除 asks for a confirmation, then leads back to the course list and removes the one
        // Course record.
        click(dialog(), "确定");
        next(AllCourseActivity.class);
        assertEquals(0, server.records("Course").size());
    }

    /**
     * With the brand as seeded, saving the course menu raises a dialog naming 自定义课程菜单, and the
     * names are left as they were.
     */
    @Test
    public void courseMenuNamesOfAnUnpaidBrandAreNotSaved() {
        CourseConfigActivity menu = more("自定义课程菜单", CourseConfigActivity.class);
        waitFor("the names", () -> ((EditText) menu.findViewById(R.id.ed_small_name)).getText().toString().equals("小班课"));
        click(root(menu), "保存");
        waitFor("the VIP message", () -> texts(dialog()).contains("自定义课程菜单"));
        // The test reads the seventh PlaceConfig record, whose configValue still holds 小班课.
        assertTrue(server.records("PlaceConfig").get(6).getString("configValue").contains("小班课"));
    }

    @Test
    public void courseMenuNamesAreCheckedThenShowWhenReopened() {
        // brandLevel "2" lets the course menu names be saved.
        server.records("Brand").get(0).put("brandLevel", "2");
        AllFunctionActivityKT all = openMore();
        CourseConfigActivity vip = tap(all, "自定义课程菜单", CourseConfigActivity.class);
        EditText small = vip.findViewById(R.id.ed_small_name);
        waitFor("the names", () -> small.getText().toString().equals("小班课"));
        small.setText("");
        pause();
        click(root(vip), "保存");
        // An empty small-class name is refused by toast.
        assertEquals("请设置小班课自定义名称", toast());
        small.setText("精品小班");
        ((CompoundButton) vip.findViewById(R.id.switch_private)).setChecked(false);
        pause();
        click(root(vip), "保存");
        // A successful save returns to MainActivity; the test waits for it, then reopens through
        // the same 更多 screen.
        next(MainActivity.class);
        CourseConfigActivity reopened = tap(all, "自定义课程菜单", CourseConfigActivity.class);
        waitFor("the saved names", () -> ((EditText) reopened.findViewById(R.id.ed_small_name)).getText().toString().equals("精品小班"));
        // The private-lesson switch, turned off before saving, must load back as off.
        assertTrue(!((CompoundButton) reopened.findViewById(R.id.switch_private)).isChecked());
    }

    /**
     * On a normal card 开卡 does nothing; stopping the card makes 开卡 the offered action, and opening
     * it again returns the card to normal while keeping its stop record.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aStoppedCardCanOnlyBeOpenedAndOpeningItMakesItNormalAgain() {
        server.records("UserCard").add(card("301", "张三", "次卡20次", "2027-01-10"));
        server.records("UserCard").add(card("302", "李四", "年卡", "2027-02-01"));
        // A member record for 4302, the owner of card 302.
        server.records("PlaceUser").add(new JSONObject().fluentPut("id", "4302").fluentPut("puserId", "4302").fluentPut("placeId", "1").fluentPut("trueName", "李四"));
        AllVipCardActivity cards = more("会员卡", AllVipCardActivity.class);
        shows(cards, "次卡20次", "年卡", "有效期至：2027-01-10", "有效期至：2027-02-01");
        click(root(cards), "年卡");
        VipCardDetailActivity detail = next(VipCardDetailActivity.class);
        shows(detail, "卡管理");
        click(root(detail), "卡管理");
        ViperCardManagerActivity manager = next(ViperCardManagerActivity.class);
        shows(manager, "停卡", "开卡", "有效期至：2027-02-01");
        click(root(manager), "开卡");
        // On a normal card 开卡 starts no screen and the card's status stays "1".
        assertNull(shadowOf(manager).peekNextStartedActivity());
        assertEquals("1", server.records("UserCard").get(1).getString("status"));
        click(root(manager), "停卡");
        StopCardActivity stop = next(StopCardActivity.class);
        // stopOption "1" from card() gives the rule without limits, and the counts start at 0
        // times and 0 days.
        shows(stop, "卡规则:不限制停卡次数和天数;\n(此会员卡已停卡: 0次,共0天)");
        pause();
        click(root(stop), "确定停卡");
        returnTo(manager, stop);
        // A stopped card has status "5"; record 1 is card 302, the one opened.
        waitFor("the stopped card", () -> "5".equals(server.records("UserCard").get(1).getString("status")));
        // The offered action is marked by its parent view being selected: after stopping, 开卡 is
        // selected and 停卡 is not.
        waitFor("开卡 offered", () -> ((View) find(root(manager), "开卡").getParent()).isSelected());
        assertTrue(!((View) find(root(manager), "停卡").getParent()).isSelected());
        click(root(manager), "开卡");
        click(dialog(), "确定");
        // Opening after a confirmation brings card 302 back to status "1".
        waitFor("the opened card", () -> "1".equals(server.records("UserCard").get(1).getString("status")));
        // Card 301 is left as it was, and the one CardStop record is kept.
        assertEquals("1", server.records("UserCard").get(0).getString("status"));
        assertEquals(1, server.records("CardStop").size());
    }

    /**
     * A leave with its fee switched on needs the fee. Without one, it puts the card on leave with
     * its remark, and cancelling the leave makes the card normal and removes the leave record.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aLeaveNeedsItsFeeOnceChargedThenPutsTheCardOnLeaveUntilCancelled() {
        server.records("UserCard").add(card("301", "张三", "次卡20次", "2027-01-10"));
        server.records("UserCard").add(card("302", "李四", "年卡", "2027-02-01"));
        ViperCardManagerActivity manager = manager("年卡");
        shows(manager, "请假", "取消请假", "有效期至：2027-02-01");
        click(root(manager), "请假");
        QingjiaActivity leave = next(QingjiaActivity.class);
        shows(leave, "卡规则: 不限制请假次数和天数;\n(此会员卡已请假: 0次,共0天)");
        ((CompoundButton) leave.findViewById(R.id.switch_view)).setChecked(true);
        pause();
        click(root(leave), "保存");
        // Turning on the fee switch makes the fee required; saving without one is refused.
        assertEquals("请输入请假费用", toast());
        ((CompoundButton) leave.findViewById(R.id.switch_view)).setChecked(false);
        ((EditText) leave.findViewById(R.id.ed_remark)).setText("出差");
        pause();
        click(root(leave), "保存");
        returnTo(manager, leave);
        // A card on leave has status "3".
        waitFor("the card on leave", () -> "3".equals(server.records("UserCard").get(1).getString("status")));
        waitFor("取消请假 offered", () -> ((View) find(root(manager), "取消请假").getParent()).isSelected());
        assertTrue(!((View) find(root(manager), "请假").getParent()).isSelected());
        assertEquals("1", server.records("UserCard").get(0).getString("status"));
        // The remark typed is saved on the CardLeave record.
        assertEquals("出差", server.records("CardLeave").get(0).getString("remark"));
        click(root(manager), "取消请假");
        click(dialog(), "确定");
        // Cancelling the leave after a confirmation brings the status back to "1".
        waitFor("the card back", () -> "1".equals(server.records("UserCard").get(1).getString("status")));
        waitFor("请假 offered again", () -> ((View) find(root(manager), "请假").getParent()).isSelected());
        // The leave record is removed, not kept as the stop record is.
        assertEquals(0, server.records("CardLeave").size());
    }

    /**
     * A new teacher fee row is refused without a teacher; with one chosen and 80 typed, it is
     * shown under its course and saved once.
     */
    @Test
    public void teacherFeeNeedsATeacherThenShowsUnderItsCourse() {
        server.records("Course").add(new JSONObject().fluentPut("id", "701").fluentPut("courseName", "少儿舞蹈").fluentPut("courseType", "1").fluentPut("courseColor", "FF9800"));
        server.records("Course").add(new JSONObject().fluentPut("id", "702").fluentPut("courseName", "素描基础").fluentPut("courseType", "3").fluentPut("courseColor", "2196F3"));
        CourseFeeActivity fees = more("课时费设置", CourseFeeActivity.class);
        // The fee screen lists the courses with an add row; the fee is expected on the first
        // course, 701.
        shows(fees, "少儿舞蹈", "新增教练课时费");
        click(root(fees), "新增教练课时费");
        fees.findViewById(R.id.iv_save).performClick();
        // Saving the new row before choosing a teacher is refused.
        assertEquals("请选择教练", toast());
        fees.findViewById(R.id.tv_name_choose).performClick();
        CoachListActivity coaches = next(CoachListActivity.class);
        shows(coaches, "王老师");
        click(root(coaches), "王老师");
        // Tapping the teacher closes the teacher list without a 确认.
        returnTo(fees, coaches);
        EditText price = fees.findViewById(R.id.ed_price);
        // The price field gets focus before the text is typed, as it would under a user's finger.
        price.requestFocus();
        price.setText("80");
        fees.findViewById(R.id.iv_save).performClick();
        shows(fees, "王老师", "￥80");
        JSONObject fee = server.records("PlaceLessonFee").get(0);
        assertEquals("701", fee.getString("courseId"));
        assertEquals("80", fee.getString("lessonFee"));
        // Exactly one fee record is created for the one save.
        assertEquals(1, server.records("PlaceLessonFee").size());
    }

    /**
     * Builds a member card: the id doubles as userCardId and the member is "4" + id, so 301
     * belongs to 4301 and 302 to 4302. Each card points at card type 501, is of kind "1", holds 20
     * units and starts with status "1" and stop and leave options "1".
     */
    private static JSONObject card(String id, String name, String cardName, String overDate) {
        return new JSONObject().fluentPut("id", id).fluentPut("userCardId", id).fluentPut("placeId", "1").fluentPut("puserId", "4" + id)
                .fluentPut("trueName", name).fluentPut("cardName", cardName).fluentPut("cardNo", "NO" + id).fluentPut("cardId", "501")
                .fluentPut("cardType", "1").fluentPut("cardCate", "1").fluentPut("status", "1").fluentPut("validValue", "20")
                .fluentPut("overDate", overDate).fluentPut("sendDate", "2026-12-01").fluentPut("stopOption", "1").fluentPut("leaveOption", "1");
    }

    /** A student's review of a course, scoring its question 61. */
    private static JSONObject review(String id, String courseId, String name, String content, String score) {
        // Each review starts hidden with isDisplay "0", and holds one scored item for question 61.
        return new JSONObject().fluentPut("id", id).fluentPut("rlType", "1").fluentPut("rlValId", courseId).fluentPut("trueName", name)
                .fluentPut("content", content).fluentPut("createDate", "2026-12-10 10:00:00").fluentPut("isDisplay", "0")
                .fluentPut("items", new JSONArray().fluentAdd(new JSONObject().fluentPut("reviewLibId", "61").fluentPut("score", score)));
    }

    /** A group lesson the member missed (status 3). */
    private static JSONObject booking(String id, String puserId, String courseName) {
        // The booking is for a group lesson on a card of kind "2"; puserId decides which member's
        // card detail lists it.
        return new JSONObject().fluentPut("id", id).fluentPut("reserveId", id).fluentPut("placeId", "1").fluentPut("puserId", puserId)
                .fluentPut("courseName", courseName).fluentPut("courseTypeStr", "团课").fluentPut("reserveDate", "2026-12-10").fluentPut("reserveStartTime", "10:00")
                .fluentPut("status", "3").fluentPut("statusStr", "爽约").fluentPut("cardType", "2").fluentPut("isOutSide", "0").fluentPut("coachTrueName", "王老师");
    }

    /** Logs in and opens 卡管理 of the card of that name from 更多 → 会员卡 → the card. */
    private static ViperCardManagerActivity manager(String cardName) {
        AllVipCardActivity cards = more("会员卡", AllVipCardActivity.class);
        shows(cards, cardName);
        // Taps the card's name in the list, then 卡管理 on its detail.
        click(root(cards), cardName);
        VipCardDetailActivity detail = next(VipCardDetailActivity.class);
        shows(detail, "卡管理");
        click(root(detail), "卡管理");
        return next(ViperCardManagerActivity.class);
    }

    /** Taps the text in the popup window shown last. */
    private static void tapInPopup(String text) {
        // The popup appears through posted work, so the looper runs before the latest popup is
        // read.
        shadowOf(getMainLooper()).idle();
        View view = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        assertTrue("no " + text + " in the popup", view != null);
        // The matching text view may not hold the click listener itself; the walk climbs to the
        // nearest ancestor that does, up to the popup's top view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // idle lets the tap's effects, such as starting a screen, run before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Searches depth-first, a view before its children, and returns the first TextView whose whole
     * text equals text, or null; a partial match does not count.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the result of a screen that closed back to the one that opened it. */
    private static void returnTo(Activity parent, Activity child) {
        // Waiting for the child to finish makes sure its result code and intent are set before
        // they are read.
        waitFor("the screen to close", child::isFinishing);
        // Delivers the child's result code and intent to the parent through its shadow, so the
        // parent's result handling runs with what the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the item of that name in the grid of 更多, scrolled onto the screen, and returns the screen it opens. */
    static <T extends Activity> T tap(AllFunctionActivityKT all, String item, Class<T> screen) {
        RecyclerView menu = all.findViewById(R.id.rv_menu);
        // The grid fills after loading, so an empty adapter is waited out before searching.
        waitFor("the grid", () -> menu.getAdapter().getItemCount() > 0);
        // Scrolls position by position until the item's cell is bound; for an item past the first
        // screen the loop scrolls 0, 1, 2 and so on until grid finds it.
        for (int i = 0; grid(menu, item) == null; i++) {
            // Fails, naming the item, once every position has been scrolled to without finding it.
            assertTrue("no " + item + " in 更多", i < menu.getAdapter().getItemCount());
            menu.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
        }
        // The cell found is tapped on its text, and next picks up the screen that opened.
        click(grid(menu, item), item);
        return next(screen);
    }

    /** Logs in, opens 更多 and taps the item, as a user would; returns the screen it opens. */
    private static <T extends Activity> T more(String item, Class<T> screen) {
        // Each call opens 更多 again through openMore before tapping.
        return tap(openMore(), item, screen);
    }

    /** Waits until the screen shows all the texts; a timeout names what it showed. */
    private static void shows(Activity activity, String... wanted) {
        try {
            // The texts are compared whole, so a screen showing only part of a wanted text does
            // not count.
            waitFor(Arrays.toString(wanted), () -> texts(root(activity)).containsAll(Arrays.asList(wanted)));
        } catch (AssertionError e) {
            // On timeout the failure lists the texts of the screen and of the dialog, so a wrong
            // or missing text shows in the message.
            throw new AssertionError(e.getMessage() + "; the screen shows " + texts(root(activity)) + ", the dialog " + texts(dialog()));
        }
    }

    /** A user's next tap on the same title button comes after ButtonUtils' double-tap interval. */
    private static void pause() {
        // Real time passes, read from System.currentTimeMillis; 600 ms leaves a margin over the
        // 500 ms noted in the renewing test.
        long end = System.currentTimeMillis() + 600;
        // Polls until the end time has gone by.
        waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    /**
     * Renews a count card, deducts 3 from it and edits its end date, then checks the detail's
     * three pages; a stored-value card then gets 100 added. The renewal brings the 20 left up to
     * 40 and the deduction leaves 37.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void renewingDeductingAndEditingCardsShowInTheCardDetail() {
        server.records("UserCard").add(card("301", "张三", "次卡20次", "2027-01-10"));
        // A stored-value card of kind "3" holding 500.
        server.records("UserCard").add(card("302", "李四", "储值卡500元", "2027-02-01").fluentPut("cardType", "3").fluentPut("validValue", "500"));
        // The card type 501 that card 301 renews to: 20 units for 800, valid 12 months.
        server.records("Card").add(cardType("501", "次卡20次", "20", "800"));
        // Member 4301, the owner of card 301, with 50 points.
        server.records("PlaceUser").add(member("4301", "张三", "50"));
        AllVipCardActivity cards = more("会员卡", AllVipCardActivity.class);
        VipCardDetailActivity detail = detail(cards, "次卡20次");
        ViperCardManagerActivity manager = next(ViperCardManagerActivity.class);
        shows(manager, "续卡", "有效期至：2027-01-10");
        click(root(manager), "续卡");
        CardRenewActivity renew = next(CardRenewActivity.class);
        // The points line shows the owner's 50 points.
        assertEquals("开启抵扣(当前共有 50 积分)", ((TextView) renew.findViewById(R.id.tv_point)).getText().toString());
        // Renewing card type 501 moves the end date from 2027-01-10 by 12 months to 2028-01-10.
        shows(renew, "余额：20次", "2028-01-10");
        ((EditText) renew.findViewById(R.id.ed_zhesuan)).setText("20");
        renew.findViewById(R.id.layout_payment).performClick();
        // Confirms the first payment method.
        commitPicker();
        pause();
        click(root(renew), "保存");
        returnTo(manager, renew);
        shows(manager, "有效期至：2028-01-10");
        click(root(manager), "扣次");
        // 扣次 opens a popup; 减少 opens the deduction screen.
        tapInPopup("减少");
        KouFeiManagerActivity deduct = next(KouFeiManagerActivity.class);
        ((EditText) deduct.findViewById(R.id.ed_amount)).setText("3");
        ((EditText) deduct.findViewById(R.id.ed_remark)).setText("补扣");
        pause();
        click(root(deduct), "保存");
        returnTo(manager, deduct);
        waitFor("the card's new balance", () -> loaded(manager)); // 编辑 sends the balance the card's detail answered
        pause();
        click(root(manager), "编辑");
        CardEditActivity edit = next(CardEditActivity.class);
        edit.findViewById(R.id.layout_valid_date).performClick();
        // The end date is chosen in a date dialog titled 选择时间.
        waitFor("the date dialog", () -> texts(dialog()).contains("选择时间"));
        // The date StudentJobsTest.nextYear picks is expected to be one year from today, as the
        // check below computes it.
        StudentJobsTest.nextYear();
        ((EditText) edit.findViewById(R.id.ed_remark)).setText("改期");
        pause();
        click(root(edit), "保存");
        returnTo(manager, edit);
        // The expected end date is built from today's date, so the check does not depend on when
        // the test runs.
        String date = LocalDate.now().plusYears(1).toString();
        shows(manager, "有效期至：" + date);
        // Closing 卡管理 uncovers the card detail.
        manager.finish();
        StudentJobsTest.tab(detail, "详细资料");
        detail.onRefresh();
        // After refreshing, the details page shows the balance 20 + 20 - 3 = 37, the new date and
        // the remark 改期.
        shows(detail, "37", date, "改期");
        ViewPager pages = detail.findViewById(R.id.view_pager);
        pages.setCurrentItem(1, false);
        detail.onRefresh();
        // The change page lists the renewal as the card name and 续卡.
        shows(detail, "次卡20次  续卡");
        pages.setCurrentItem(2, false);
        detail.onRefresh();
        // The use page lists the deduction with its remark, the change of -3 and the balance of 37
        // that is left.
        shows(detail, "减少", "补扣", "-3次", "余额:37次");

        detail.finish();
        // The wait comes before the next card is opened.
        pause(); // 卡管理 is the title button 编辑's 保存 was tapped on: a tap within 500 ms of it is dropped
        detail(cards, "储值卡500元");
        ViperCardManagerActivity other = next(ViperCardManagerActivity.class);
        // A stored-value card offers 扣费 instead of 扣次.
        shows(other, "扣费", "有效期至：2027-02-01");
        click(root(other), "扣费");
        tapInPopup("增加");
        KouFeiManagerActivity add = next(KouFeiManagerActivity.class);
        ((EditText) add.findViewById(R.id.ed_amount)).setText("100");
        ((EditText) add.findViewById(R.id.ed_remark)).setText("充值");
        pause();
        click(root(add), "保存");
        returnTo(other, add);
        // Adding 100 to the stored-value card takes it from 500 to 600.
        assertEquals("600", server.records("UserCard").get(1).getString("validValue"));
        // The count card keeps its 37.
        assertEquals("37", server.records("UserCard").get(0).getString("validValue"));
    }

    /**
     * A deduction from a package card needs the package, then the count, then the remark, in that
     * order of checks, and changes only the chosen package: 钢琴 goes from 10 to 8 and 声乐 stays at
     * 5.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aPackageDeductionNeedsItsPackageCountAndRemarkThenChangesThatPackageOnly() {
        JSONArray packages = new JSONArray();
        packages.add(new JSONObject().fluentPut("setmealId", "801").fluentPut("name", "钢琴").fluentPut("validNum", "10"));
        packages.add(new JSONObject().fluentPut("setmealId", "802").fluentPut("name", "声乐").fluentPut("validNum", "5"));
        // A card of kind "0" holding two packages, each with its own count.
        server.records("UserCard").add(card("303", "王五", "钢琴声乐套餐", "2027-03-01").fluentPut("cardType", "0").fluentPut("setmealList", packages));
        ViperCardManagerActivity manager = manager("钢琴声乐套餐");
        shows(manager, "扣次", "有效期至：2027-03-01");
        click(root(manager), "扣次");
        tapInPopup("减少");
        KouFeiManagerActivity deduct = next(KouFeiManagerActivity.class);
        pause();
        click(root(deduct), "保存");
        // The first check is for the package.
        assertEquals("请选择组合", toast());
        deduct.findViewById(R.id.layout_combine).performClick();
        // Confirms the first package, 钢琴.
        commitPicker();
        assertEquals("钢琴", ((TextView) deduct.findViewById(R.id.tv_combine)).getText().toString());
        pause();
        click(root(deduct), "保存");
        // Then the count is required.
        assertEquals("请输入次数", toast());
        ((EditText) deduct.findViewById(R.id.ed_amount)).setText("2");
        pause();
        click(root(deduct), "保存");
        // Then the remark.
        assertEquals("请输入备注", toast());
        ((EditText) deduct.findViewById(R.id.ed_remark)).setText("补课");
        pause();
        click(root(deduct), "保存");
        returnTo(manager, deduct);
        // The test keeps the packages array it seeded and reads it after the save, so the
        // deduction is expected to change it in place.
        assertEquals("8", packages.getJSONObject(0).getString("validNum"));
        assertEquals("5", packages.getJSONObject(1).getString("validNum"));
    }

    /**
     * Lengthening a leave rejects an end before the current end and needs a payment when a fee is
     * switched on; ending the leave then makes the card normal and sets the leave's end to today.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aLeaveLengthenedForAFeeNeedsItsPaymentAndEndingTheLeaveMakesTheCardNormal() {
        LocalDate today = LocalDate.now();
        String end = today.plusYears(1).toString();
        // Card 301 starts on leave, status "3", with a leave from two days ago to four days ahead.
        server.records("UserCard").add(card("301", "张三", "次卡20次", "2027-01-10").fluentPut("status", "3"));
        server.records("CardLeave").add(new JSONObject().fluentPut("userCardId", "301").fluentPut("startDate", today.minusDays(2).toString()).fluentPut("endDate", today.plusDays(4).toString()));
        ViperCardManagerActivity manager = manager("次卡20次");
        shows(manager, "延长请假", "销假", "有效期至：2027-01-10");
        click(root(manager), "延长请假");
        YanchangQingjiaActivity lengthen = next(YanchangQingjiaActivity.class);
        // Days are counted with both ends included: from two days ago to four days ahead is 2 + 4
        // + 1 = 7 days.
        shows(lengthen, today.minusDays(2) + "至" + today.plusDays(4) + ",共7天");
        lengthen.findViewById(R.id.layout_end_date).performClick();
        waitFor("the date dialog", () -> texts(dialog()).contains("选择时间"));
        // Confirming the dialog as it opens gives an end the screen rejects as earlier than the
        // leave's current end.
        click(dialog(), "确定");
        assertEquals("延长时间不能小于上次结束时间", toast());
        // The rejected date is not written into the end date field.
        assertEquals("", ((TextView) lengthen.findViewById(R.id.tv_end_date)).getText().toString());
        lengthen.findViewById(R.id.layout_end_date).performClick();
        waitFor("the date dialog", () -> texts(dialog()).contains("选择时间"));
        // Picks the date one year from today, the end the record is later expected to hold.
        StudentJobsTest.nextYear();
        ((CompoundButton) lengthen.findViewById(R.id.switch_view)).setChecked(true);
        ((EditText) lengthen.findViewById(R.id.ed_amount)).setText("50");
        pause();
        click(root(lengthen), "保存");
        // With a fee of 50 switched on, saving needs a payment method.
        assertEquals("请选择付款方式", toast());
        lengthen.findViewById(R.id.layout_payment).performClick();
        commitPicker();
        pause();
        click(root(lengthen), "保存");
        returnTo(manager, lengthen);
        // The leave record's end becomes the chosen date.
        assertEquals(end, server.records("CardLeave").get(0).getString("endDate"));
        pause();
        click(root(manager), "销假");
        XiaojiaActivity back = next(XiaojiaActivity.class);
        // The count again includes both ends: the days between two days ago and a year ahead, plus
        // one.
        shows(back, today.minusDays(2) + "至" + end + ",共" + (java.time.temporal.ChronoUnit.DAYS.between(today.minusDays(2), today.plusYears(1)) + 1) + "天");
        pause();
        click(root(back), "保存");
        returnTo(manager, back);
        waitFor("请假 offered again", () -> ((View) find(root(manager), "请假").getParent()).isSelected());
        // Ending the leave brings the card's status back to "1" and offers 请假 again.
        assertEquals("1", server.records("UserCard").get(0).getString("status"));
        // The leave's end is cut to today.
        assertEquals(today.toString(), server.records("CardLeave").get(0).getString("endDate"));
    }

    /**
     * An upgrade is refused without a card type and then without a payment method; once done it
     * gives 30 units and a new end date. A refund is refused without an amount and then without a
     * payment method; a refunded card then offers 删除 and no 编辑, and deleting it leaves card 302
     * alone.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void anUpgradeAndARefundCheckTheirInputAndARefundedCardCanOnlyBeDeleted() {
        server.records("UserCard").add(card("301", "张三", "次卡20次", "2027-01-10"));
        server.records("UserCard").add(card("302", "李四", "年卡", "2027-02-01"));
        // Card type 502, the upgrade target: 30 units for 1200, valid 12 months.
        server.records("Card").add(cardType("502", "三十次卡", "30", "1200"));
        // Member 4301 with 80 points, shown on the upgrade screen.
        server.records("PlaceUser").add(member("4301", "张三", "80"));
        ViperCardManagerActivity manager = manager("次卡20次");
        shows(manager, "升级", "有效期至：2027-01-10");
        click(root(manager), "升级");
        CardUpgradeActivity upgrade = next(CardUpgradeActivity.class);
        assertEquals("开启抵扣(当前共有 80 积分)", ((TextView) upgrade.findViewById(R.id.tv_point)).getText().toString());
        pause();
        click(root(upgrade), "保存");
        // Every save on the upgrade screen asks for confirmation before the input is checked.
        click(dialog(), "确定");
        assertEquals("请选择卡类型", toast());
        upgrade.findViewById(R.id.layout_type).performClick();
        // Confirms the first type, then the first card name, which the result shows as 三十次卡.
        commitPicker();
        upgrade.findViewById(R.id.layout_card_name).performClick();
        commitPicker();
        pause();
        click(root(upgrade), "保存");
        click(dialog(), "确定");
        assertEquals("请选择支付方式", toast());
        upgrade.findViewById(R.id.layout_payment).performClick();
        commitPicker();
        pause();
        click(root(upgrade), "保存");
        click(dialog(), "确定");
        returnTo(manager, upgrade);
        // The upgraded card shows its new name and an end of 2028-01-10.
        shows(manager, "三十次卡", "有效期至：2028-01-10");
        // The upgrade replaces the balance with the 30 units of the new type.
        assertEquals("30", server.records("UserCard").get(0).getString("validValue"));

        click(root(manager), "退卡");
        CardCancelActivity refund = next(CardCancelActivity.class);
        pause();
        click(root(refund), "保存");
        // The refund amount is checked first, then the payment method.
        assertEquals("请输入退回金额", toast());
        ((EditText) refund.findViewById(R.id.ed_amount)).setText("600");
        pause();
        click(root(refund), "保存");
        assertEquals("请选择付款方式", toast());
        refund.findViewById(R.id.layout_payment).performClick();
        commitPicker();
        pause();
        click(root(refund), "保存");
        returnTo(manager, refund);
        // After the refund, 删除 is selected and 编辑 is not.
        waitFor("删除 alone offered", () -> ((View) find(root(manager), "删除").getParent()).isSelected() && !((View) find(root(manager), "编辑").getParent()).isSelected());
        // A refunded card has status "6".
        assertEquals("6", server.records("UserCard").get(0).getString("status"));
        waitFor("the refunded card's own detail", () -> loaded(manager));
        click(root(manager), "删除");
        waitFor("the question", () -> texts(dialog()).contains("删除会员卡操作不可恢复"));
        click(dialog(), "确定");
        // Deleting closes 卡管理 once it is done.
        waitFor("the card removed", manager::isFinishing);
        // Only card 302 remains.
        assertEquals(1, server.records("UserCard").size());
        assertEquals("302", server.records("UserCard").get(0).getString("id"));
    }

    /** A card type of the place, renewed to or upgraded to: valid for 12 months. */
    private static JSONObject cardType(String id, String name, String times, String price) {
        // The card type is of category "1" and kind "1", with its units in validValue and its
        // price in priceNum.
        return new JSONObject().fluentPut("id", id).fluentPut("placeId", "1").fluentPut("cardCate", "1").fluentPut("cardName", name).fluentPut("cardType", "1")
                .fluentPut("validValue", times).fluentPut("priceNum", price).fluentPut("validTermOption", "2").fluentPut("validTermNum", "12");
    }

    /** The member a card belongs to, with the points 续卡 and 升级 offer to deduct. */
    private static JSONObject member(String id, String name, String point) {
        // The id doubles as puserId, so member("4301", ...) is the owner of card 301.
        return new JSONObject().fluentPut("id", id).fluentPut("puserId", id).fluentPut("placeId", "1").fluentPut("trueName", name).fluentPut("point", point);
    }

    /** Opens the card of that name from the member-card list, then its 卡管理. */
    private static VipCardDetailActivity detail(AllVipCardActivity cards, String cardName) {
        // The list must show the card before its name is tapped.
        shows(cards, cardName);
        click(root(cards), cardName);
        VipCardDetailActivity detail = next(VipCardDetailActivity.class);
        shows(detail, "卡管理");
        click(root(detail), "卡管理");
        // Returns the detail while 卡管理 is opening; the caller picks up the manager screen with
        // next.
        return detail;
    }

    /** Confirms the first item of the picker shown last, once it shows. */
    private static void commitPicker() {
        // The picker shows through posted work, so popup() is polled until it returns a window.
        waitFor("the picker", () -> popup() != null);
        // Confirming without turning a wheel takes the first item.
        popup().findViewById(R.id.btn_commit).performClick();
        // idle lets the choice reach the form before the caller checks it.
        idle();
    }
}
