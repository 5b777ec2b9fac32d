/*
 * Drives the app's marketing screens end to end under Robolectric, with one test per kind of
 * activity: group-buys, bargains, flash sales, lucky draws, share campaigns, presales, headline
 * ads, business cards and posters. Each test seeds JSON records into server.records by table name
 * and opens its screen from the 更多 menu through more. It then walks on screen by screen with next,
 * and hands each child's result back with back in the order the screens were started. Checks poll
 * with waitFor until the screen or the stored records change, then assert on toasts, dialog texts,
 * view texts and saved records. The private helpers at the end build records and play the pickers,
 * date dialogs and title-bar button a user would tap.
 */
package com.pritatec.art;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.activityShare.ShareDetailActivity;
import com.pritatec.art.module.home.activityShare.ShareListActivity;
import com.pritatec.art.module.home.activityShare.ShareOrderActivity;
import com.pritatec.art.module.home.ad.AdCardActivity;
import com.pritatec.art.module.home.ad.AdDetailActivity;
import com.pritatec.art.module.home.ad.AdListActivity;
import com.pritatec.art.module.home.cutPrice.CutPriceDetailActivity;
import com.pritatec.art.module.home.cutPrice.CutPriceListActivity;
import com.pritatec.art.module.home.cutPrice.CutPriceOrderActivity;
import com.pritatec.art.module.home.cutPrice.CutPriceOrderDetailActivity;
import com.pritatec.art.module.home.groupon.GrouponDetailActivity;
import com.pritatec.art.module.home.groupon.GrouponDetailPlanActivity;
import com.pritatec.art.module.home.groupon.GrouponListActivity;
import com.pritatec.art.module.home.groupon.GrouponOrderActivity;
import com.pritatec.art.module.home.groupon.GrouponOrderDetailActivity;
import com.pritatec.art.module.home.groupon.ShareDataListActivity;
import com.pritatec.art.module.home.groupon.SharePrizeListActivity;
import com.pritatec.art.module.home.luckDraw.LuckDrawDetailActivity;
import com.pritatec.art.module.home.luckDraw.LuckDrawListActivity;
import com.pritatec.art.module.home.luckDraw.LuckPrizeDataActivity;
import com.pritatec.art.module.home.luckDraw.LuckPrizeItemActivity;
import com.pritatec.art.module.home.luckDraw.LuckPrizeSetActivity;
import com.pritatec.art.module.home.poster.PosterActionActivity;
import com.pritatec.art.module.home.poster.PosterContentEditActivity;
import com.pritatec.art.module.home.poster.PosterListActivity;
import com.pritatec.art.module.home.poster.PosterPreviewActivity;
import com.pritatec.art.module.home.poster.QuicklyPosterActivity;
import com.pritatec.art.module.home.presale.PresaleDetailActivity;
import com.pritatec.art.module.home.presale.PresaleGiftActivity;
import com.pritatec.art.module.home.presale.PresaleListActivity;
import com.pritatec.art.module.home.presale.PresaleOrderDetailActivity;
import com.pritatec.art.module.home.presale.PresaleOrderListActivity;
import com.pritatec.art.module.home.presale.PresaleSaleRankActivity;
import com.pritatec.art.module.home.presale.PresaleStaffListActivity;
import com.pritatec.art.module.home.presale.PresaleStasticsActivity;
import com.pritatec.art.module.home.presale.PresaleTargetActivity;
import com.pritatec.art.module.home.secondKill.SecondKillDetailActivity;
import com.pritatec.art.module.home.secondKill.SecondKillListActivity;
import com.pritatec.art.module.home.secondKill.SecondKillOrderListActivity;
import com.pritatec.art.module.home.secondKill.SecondKillPayActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that a list shows all of its rows. */
@Config(qualifiers = "w400dp-h2400dp")
public class MarketingJobsTest extends AppTestBase {

    /**
     * Covers a group-buy's whole life: creation with a price tier, renaming, its orders with their
     * share and award figures, one order cancelled and one formed by hand, and removal.
     */
    @Test
    public void groupBuyIsCreatedEditedWithItsOrdersAndRemoved() {
        // The group-buy stored first sits at record 0, so the one this test creates is appended at
        // index 1, which the later record lookups rely on.
        server.records("ActiveTuanProduct").add(activity("t2", "productName", "三人拼舞蹈课"));
        GrouponListActivity list = more("多人拼团", GrouponListActivity.class);
        waitFor("the stored group-buy", () -> texts(list.getWindow().getDecorView()).contains("三人拼舞蹈课"));
        click(root(list), "新增");
        GrouponDetailActivity detail = next(GrouponDetailActivity.class);
        type(detail, R.id.ed_product_name, "两人拼钢琴课");
        type(detail, R.id.ed_market_price, "199");
        type(detail, R.id.ed_groupon_day, "3");
        type(detail, R.id.ed_groupon_count, "20");
        detail.findViewById(R.id.btnSave).performClick();
        // Saving with name, price, days and count filled but no tier set is refused with this
        // toast before any date is asked for; the tier screen opened next supplies the plan.
        assertEquals("请设置阶梯价", toast());
        detail.findViewById(R.id.layout_plan).performClick();
        GrouponDetailPlanActivity plan = next(GrouponDetailPlanActivity.class);
        click(plan.getWindow().getDecorView(), "添加阶梯拼团");
        type(plan, R.id.ed_count, "2");
        type(plan, R.id.ed_price, "99");
        rightText(plan);
        // back hands the plan screen's result to the detail screen, which then counts the single
        // tier in its tv_plan summary.
        back(plan, detail);
        assertEquals("共1种方案", text(detail, R.id.tv_plan));
        // Both dates are taken from the dialog as offered; with them set, the second save goes
        // through and the detail screen closes.
        pickDate(detail, R.id.layout_start_time);
        pickDate(detail, R.id.layout_end_time);
        detail.findViewById(R.id.btnSave).performClick();
        waitFor("the saved group-buy", () -> detail.isFinishing());
        // Index 1 is the record just saved; its first tier carries the price typed on the plan
        // screen, stored as the string 99.
        JSONObject stored = server.records("ActiveTuanProduct").get(1);
        assertEquals("两人拼钢琴课", stored.getString("productName"));
        assertEquals("99", stored.getJSONArray("tuanDataList").getJSONObject(0).getString("tuanPrice"));
        back(detail, list);
        waitFor("both group-buys", () -> texts(list.getWindow().getDecorView()).containsAll(List.of("两人拼钢琴课", "三人拼舞蹈课")));

        // Position 1 holds the group-buy just added, as the checks on its new name and on its
        // removal at the end bear out.
        row(list, 1).performClick();
        GrouponDetailActivity edit = next(GrouponDetailActivity.class);
        type(edit, R.id.ed_product_name, "两人拼钢琴小课");
        edit.findViewById(R.id.btnSave).performClick();
        waitFor("the edit", () -> edit.isFinishing());
        back(edit, list);
        waitFor("the new name", () -> texts(list.getWindow().getDecorView()).contains("两人拼钢琴小课"));

        // The id is read from the record fetched after the first save, and it ties the seeded
        // orders, share and award records to this group-buy.
        String id = stored.getString("id");
        // Two orders in status 3, each with 99 paid, so the orders screen is awaited to show their
        // sum, 99 + 99 = 198; once one is cancelled only 99 is left.
        server.records("ActiveTuanOrder").add(order("o1", id, "tuanId", "o1", "trueName", "李小明", "status", "3", "statusStr", "拼团中", "paidMoney", "99"));
        server.records("ActiveTuanOrder").add(order("o2", id, "tuanId", "o2", "trueName", "张小红", "status", "3", "statusStr", "拼团中", "paidMoney", "99"));
        // A single share record and a single award record feed the share-data and share-prize
        // screens, and tv_13 is expected to read 1 with this one share record in place.
        server.records("ActiveApplyShare").add(order("h1", id, "trueName", "李小明", "totalMoney", "20", "shareTotlNum", "6", "sharePeoleNum", "4"));
        server.records("ActiveApplyAward").add(order("w1", id, "trueName", "李小明", "awardMoney", "20"));
        row(list, 1).findViewById(R.id.tv_action_0).performClick();
        GrouponOrderActivity orders = next(GrouponOrderActivity.class);
        waitFor("the orders", () -> texts(orders.getWindow().getDecorView()).containsAll(List.of("李小明", "张小红", "198")));
        assertEquals("1", text(orders, R.id.tv_13));
        orders.findViewById(R.id.layout_share_data).performClick();
        ShareDataListActivity shares = next(ShareDataListActivity.class);
        waitFor("the sharer", () -> texts(shares.getWindow().getDecorView()).containsAll(List.of("李小明", "¥20", "1人 (占比50%)")));
        // The orders screen stays at hand while the share list is open, so its second entry can be
        // tapped straight after the first.
        orders.findViewById(R.id.layout_share_prize).performClick();
        SharePrizeListActivity prizes = next(SharePrizeListActivity.class);
        waitFor("the reward", () -> texts(prizes.getWindow().getDecorView()).containsAll(List.of("李小明", "¥20 ")));
        // Position 1 opens the first stored order, as the status check on record 0 after the
        // cancel confirms; position 2 further down opens the second.
        row(orders, 1).performClick();
        GrouponOrderDetailActivity orderDetail = next(GrouponOrderDetailActivity.class);
        waitFor("the order", () -> texts(orderDetail.getWindow().getDecorView()).contains("拼团中"));
        orderDetail.findViewById(R.id.tv_cancel).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        waitFor("the cancelled order", () -> texts(orderDetail.getWindow().getDecorView()).contains("已取消"));
        // Cancelling writes status 0 to the stored order, while forming the group by hand below
        // writes status 4 and a finishDate.
        assertEquals("0", server.records("ActiveTuanOrder").get(0).getString("status"));
        row(orders, 2).performClick();
        GrouponOrderDetailActivity formed = next(GrouponOrderDetailActivity.class);
        waitFor("the second order", () -> texts(root(formed)).contains("拼团中"));
        formed.findViewById(R.id.tv_sure).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        waitFor("the group formed by hand", () -> texts(root(formed)).contains("已完成"));
        assertEquals("4", server.records("ActiveTuanOrder").get(1).getString("status"));
        // The finish date is read back from the record so the reopened orders screen can be
        // checked for exactly the text the server holds.
        String finished = server.records("ActiveTuanOrder").get(1).getString("finishDate");
        row(list, 1).findViewById(R.id.tv_action_0).performClick();
        GrouponOrderActivity after = next(GrouponOrderActivity.class);
        // Opening the orders screen again makes it load afresh: with the first order cancelled,
        // tv_3 drops from 198 to the 99 of the formed order alone.
        waitFor("its finish date and the cancelled order's money left out", () -> texts(root(after)).containsAll(List.of("成团时间", finished))
                && "99".equals(text(after, R.id.tv_3)));

        row(list, 1).performClick();
        GrouponDetailActivity remove = next(GrouponDetailActivity.class);
        // Deleting asks first; only after 确定 does the detail screen close, leaving the group-buy
        // seeded at the start as the one record.
        remove.findViewById(R.id.btnDelete).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        waitFor("the removal", () -> remove.isFinishing());
        back(remove, list);
        waitFor("one group-buy left", () -> !texts(list.getWindow().getDecorView()).contains("两人拼钢琴小课"));
        assertEquals(1, server.records("ActiveTuanProduct").size());
    }

    /**
     * Checks that removing the first of three tiers hands back the other two with their own
     * figures: the tiers are typed straight into their rows, the first row's delete is tapped, and
     * the screen's result is read.
     */
    @Test
    public void groupBuyTiersKeepTheirFiguresWhenTheFirstIsRemoved() {
        GrouponListActivity list = more("多人拼团", GrouponListActivity.class);
        click(root(list), "新增");
        GrouponDetailActivity detail = next(GrouponDetailActivity.class);
        detail.findViewById(R.id.layout_plan).performClick();
        GrouponDetailPlanActivity plan = next(GrouponDetailPlanActivity.class);
        String[][] tiers = {{"2", "99"}, {"3", "89"}, {"5", "79"}};
        // Each pass adds one row and fills row i, so rows 0, 1 and 2 carry 2/99, 3/89 and 5/79.
        for (int i = 0; i < tiers.length; i++) {
            click(root(plan), "添加阶梯拼团");
            ((EditText) row(plan, i).findViewById(R.id.ed_count)).setText(tiers[i][0]);
            ((EditText) row(plan, i).findViewById(R.id.ed_price)).setText(tiers[i][1]);
        }
        // the rows left are bound again, each to another tier than before
        row(plan, 0).findViewById(R.id.tv_del).performClick();
        // idle lets the recycler finish rebinding after the delete before the result is built by
        // the title-bar tap.
        idle();
        rightText(plan);
        // The result intent carries the remaining tiers as a serializable list under data; the
        // unchecked cast follows from getSerializableExtra returning a plain Serializable.
        List<ActivityBean.GroupDataModel> kept = (List<ActivityBean.GroupDataModel>) shadowOf(plan).getResultIntent().getSerializableExtra("data");
        // Expected 3/89 5/79: the tiers typed into the second and third rows, now first and second
        // once the first row is gone.
        assertEquals("3/89 5/79", kept.get(0).peopleNum + "/" + kept.get(0).tuanPrice + " " + kept.get(1).peopleNum + "/" + kept.get(1).tuanPrice);
    }

    /**
     * Covers a bargain's creation, with its cut range checked for order and for a number, and its
     * orders split into bought and not bought.
     */
    @Test
    public void bargainIsCreatedWithItsRangeCheckedAndShowsItsOrders() {
        // As with group-buys, the seeded bargain is record 0 and the new one is appended at index
        // 1, whose id the orders below use.
        server.records("ActiveBargainProduct").add(activity("b2", "productName", "美术课砍价"));
        CutPriceListActivity list = more("砍价活动", CutPriceListActivity.class);
        click(root(list), "新增");
        CutPriceDetailActivity detail = next(CutPriceDetailActivity.class);
        type(detail, R.id.ed_product_name, "吉他体验课砍价");
        type(detail, R.id.ed_market_price, "100");
        type(detail, R.id.ed_price, "10");
        // A start of 5 and an end of 1 make the range run backwards, so the first save stops with
        // the range-order toast.
        type(detail, R.id.ed_left, "5");
        type(detail, R.id.ed_right, "1");
        type(detail, R.id.ed_stock_num, "30");
        detail.findViewById(R.id.btnSave).performClick();
        assertEquals("砍价区间需起始值<结束值", toast());
        // A lone dot is not read as a number, so the save stops with the toast asking for a range;
        // 9 then passes as larger than the start of 5.
        type(detail, R.id.ed_right, ".");
        detail.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入砍价区间", toast());
        type(detail, R.id.ed_right, "9");
        detail.findViewById(R.id.btnSave).performClick();
        waitFor("the saved bargain", () -> detail.isFinishing());
        back(detail, list);
        waitFor("both bargains", () -> texts(list.getWindow().getDecorView()).containsAll(List.of("吉他体验课砍价", "美术课砍价")));
        String id = server.records("ActiveBargainProduct").get(1).getString("id");
        // The first order is bought, status 3 with 10 paid and 90 cut; the second, status 1 with
        // an empty paidMoney, is not bought, so each tab is expected to count 1.
        server.records("ActiveBargainOrder").add(order("c1", id, "bargainId", "c1", "trueName", "李小明", "status", "3", "bargainPrice", "90",
                "paidMoney", "10", "bargainSn", "B001", "productName", "吉他体验课砍价"));
        server.records("ActiveBargainOrder").add(order("c2", id, "bargainId", "c2", "trueName", "张小红", "status", "1", "bargainPrice", "30", "paidMoney", ""));
        row(list, 1).findViewById(R.id.tv_action_0).performClick();
        CutPriceOrderActivity orders = next(CutPriceOrderActivity.class);
        View screen = orders.getWindow().getDecorView();
        // The bought tab is the one open first: it lists the bought order with its 90 cut and
        // leaves out the other buyer; tv_3 shows the 10 paid.
        waitFor("the bought order", () -> texts(screen).containsAll(List.of("已购(1)", "未购(1)", "李小明", "已砍：¥90")) && !texts(screen).contains("张小红"));
        assertEquals("10", text(orders, R.id.tv_3));
        // tv_right and tv_left switch between the two tabs, and each shows only its own buyer.
        orders.findViewById(R.id.tv_right).performClick();
        waitFor("the order not bought", () -> texts(screen).contains("张小红") && !texts(screen).contains("李小明"));
        orders.findViewById(R.id.tv_left).performClick();
        waitFor("the bought order", () -> texts(screen).contains("李小明"));
        // Tapping the buyer's name opens the order detail, which is awaited to show the product,
        // the order number B001 and the 10 paid.
        click(screen, "李小明");
        CutPriceOrderDetailActivity orderDetail = next(CutPriceOrderDetailActivity.class);
        waitFor("the order detail", () -> texts(orderDetail.getWindow().getDecorView()).containsAll(List.of("吉他体验课砍价", "B001", "¥10")));
    }

    /**
     * Covers a flash sale's creation, its order list and the conversion of an order on the pay
     * screen.
     */
    @Test
    public void flashSaleIsCreatedAndShowsItsOrders() {
        server.records("ActiveSeckillProduct").add(activity("s2", "productName", "暑期秒杀课"));
        SecondKillListActivity list = more("秒杀活动", SecondKillListActivity.class);
        click(root(list), "新增");
        SecondKillDetailActivity detail = next(SecondKillDetailActivity.class);
        type(detail, R.id.ed_product_name, "周末秒杀课");
        type(detail, R.id.ed_market_price, "80");
        detail.findViewById(R.id.btnSave).performClick();
        // A save with name and market price but no flash-sale price is refused with this toast,
        // and the screen stays open.
        assertEquals("请输入秒杀价", toast());
        type(detail, R.id.ed_price, "9.9");
        type(detail, R.id.ed_stock_num, "10");
        detail.findViewById(R.id.btnSave).performClick();
        waitFor("the saved flash sale", () -> detail.isFinishing());
        back(detail, list);
        waitFor("both flash sales", () -> texts(list.getWindow().getDecorView()).containsAll(List.of("周末秒杀课", "暑期秒杀课")));
        String id = server.records("ActiveSeckillProduct").get(1).getString("id");
        // The buyer sits in a nested object under puserShort; the order list is awaited to show
        // that name and the order number with its NO. prefix.
        JSONObject buyer = new JSONObject().fluentPut("trueName", "李小明").fluentPut("avatarUrl", "");
        server.records("ActiveSeckillOrder").add(order("k1", id, "orderSn", "K001", "statusStr", "待核销", "status", "1", "paidMoney", "9.9", "puserShort", buyer));
        row(list, 1).findViewById(R.id.tv_action_0).performClick();
        SecondKillOrderListActivity orders = next(SecondKillOrderListActivity.class);
        waitFor("the order", () -> texts(orders.getWindow().getDecorView()).containsAll(List.of("李小明", "NO.K001", "9.9")));
        // The add button of the order list is expected hidden.
        assertFalse(orders.findViewById(R.id.btnAdd).isShown());

        // the order converted with the payment picked
        Intent convert = new Intent(orders, SecondKillPayActivity.class)
                .putExtra("order", JSON.parseObject(server.records("ActiveSeckillOrder").get(0).toJSONString(), OrderBean.class));
        // The pay screen is built straight from an Intent holding the stored order, parsed by
        // fastjson into an OrderBean, and set up to the resumed state.
        SecondKillPayActivity pay = Robolectric.buildActivity(SecondKillPayActivity.class, convert).setup().get();
        pay.findViewById(R.id.layout_payment).performClick();
        // Tapping the payment row brings up a popup; committing it takes the entry it opens on,
        // which the stored paymentId of 1 bears out.
        waitFor("the payments", () -> popup() != null);
        popup().findViewById(R.id.btn_commit).performClick();
        pay.findViewById(R.id.right_title_text_view).performClick();
        waitFor("the converted order", pay::isFinishing);
        // The conversion moves the stored order from status 1 to 2.
        assertEquals("2", server.records("ActiveSeckillOrder").get(0).getString("status"));
        assertEquals("1", server.records("ActiveSeckillOrder").get(0).getString("paymentId"));
    }

    @Test
    public void luckyDrawIsEditedOffCreatedWithAPrizeAndItsPrizeHandedOut() {
        // The seeded draw has one prize under prizeData and the default status 1 from activity,
        // and with it in place adding a new draw is refused with the toast below.
        JSONArray prizes = new JSONArray().fluentAdd(new JSONObject().fluentPut("id", "pz1").fluentPut("prizeName", "钢琴课一节")
                .fluentPut("prizeType", "1").fluentPut("stockNum", "5").fluentPut("probNum", "10"));
        server.records("ActiveLottery").add(activity("l1", "lotteryId", "l1", "title", "新年大转盘", "startDate", "2026-12-01 09:00",
                "endDate", "2026-12-31 21:00", "prizeData", prizes, "limitIde", "0"));
        LuckDrawListActivity list = more("幸运大转盘", LuckDrawListActivity.class);
        View screen = list.getWindow().getDecorView();
        waitFor("the stored draw", () -> texts(screen).contains("新年大转盘"));
        click(root(list), "新增");
        assertEquals("抽奖活动最多一个可上架,请下架后再添加新活动", toast());

        // btn_edit index 0 is the seeded draw's edit button; turning off switch_up and saving
        // stores status 0, after which a new draw may be added.
        find(screen, R.id.btn_edit, 0).performClick();
        LuckDrawDetailActivity edit = next(LuckDrawDetailActivity.class);
        type(edit, R.id.ed_product_name, "新年幸运大转盘");
        ((android.widget.CompoundButton) edit.findViewById(R.id.switch_up)).setChecked(false);
        rightText(edit);
        waitFor("the edit", edit::isFinishing);
        assertEquals("0", server.records("ActiveLottery").get(0).getString("status"));
        back(edit, list);
        waitFor("the new title", () -> texts(screen).contains("新年幸运大转盘"));

        click(root(list), "新增");
        LuckDrawDetailActivity detail = next(LuckDrawDetailActivity.class);
        type(detail, R.id.ed_product_name, "暑期大转盘");
        pickDate(detail, R.id.layout_start_time);
        pickDate(detail, R.id.layout_end_time);
        rightText(detail);
        // A draw with its name and dates but no prize is refused; the prize-set screen opened next
        // keeps its add_new view hidden.
        assertEquals("至少添加一项奖品", toast());
        detail.findViewById(R.id.layout_prize).performClick();
        LuckPrizeSetActivity set = next(LuckPrizeSetActivity.class);
        assertFalse(set.findViewById(R.id.add_new).isShown());
        set.findViewById(R.id.layout_add).performClick();
        LuckPrizeItemActivity item = next(LuckPrizeItemActivity.class);
        type(item, R.id.ed_prize_name, "舞蹈课一节");
        type(item, R.id.ed_stock_num, "3");
        type(item, R.id.ed_prob, "20");
        rightText(item);
        back(item, set);
        set.findViewById(R.id.layout_add).performClick();
        LuckPrizeItemActivity second = next(LuckPrizeItemActivity.class);
        type(second, R.id.ed_prize_name, "古筝课一节");
        type(second, R.id.ed_stock_num, "2");
        type(second, R.id.ed_prob, "10");
        // The second prize's type is set with the wheel to position 1; the name typed before is
        // checked to survive that change.
        second.findViewById(R.id.layout_prize_type).performClick();
        pick(1);
        assertEquals("古筝课一节", text(second, R.id.ed_prize_name));
        rightText(second);
        back(second, set);
        // the second new prize, opened again and changed, is the one that changes
        row(set, 2).performClick();
        // Row 2 of the prize set counts the header rows, so it opens the second prize added; its
        // stock goes from 2 to 4.
        LuckPrizeItemActivity again = next(LuckPrizeItemActivity.class);
        type(again, R.id.ed_stock_num, "4");
        rightText(again);
        // The item and then the set are handed back with back, child first, so the detail screen
        // counts the two prizes in tv_count.
        back(again, set);
        rightText(set);
        back(set, detail);
        assertEquals("共2种奖品", text(detail, R.id.tv_count));
        rightText(detail);
        waitFor("the saved draw", detail::isFinishing);
        // The new draw is record 1; the ids of its prizes are read back from the saved prizeData
        // to tie the draws below to its first prize.
        JSONObject added = server.records("ActiveLottery").get(1);
        JSONArray saved = added.getJSONArray("prizeData");
        assertEquals("舞蹈课一节", saved.getJSONObject(0).getString("prizeName"));
        assertEquals("4", saved.getJSONObject(1).getString("stockNum"));
        back(detail, list);
        waitFor("both draws", () -> texts(screen).containsAll(List.of("新年幸运大转盘", "暑期大转盘")));

        // the draws of the new lottery's prizes, as its players would make them: two win the same prize
        String lottery = added.getString("lotteryId");
        // Draws link to the lottery through their lotteryId field, so productId is left empty; two
        // of the three win the first prize and one wins nothing.
        server.records("ActiveLotteryItem").add(order("i1", "", "lotteryId", lottery, "prizeId", saved.getJSONObject(0).getString("id"), "prizeName", "舞蹈课一节",
                "prizeType", "1", "status", "1", "trueName", "李小明", "userMobile", "13900000001", "point", "10"));
        server.records("ActiveLotteryItem").add(order("i2", "", "lotteryId", lottery, "prizeId", "", "prizeName", "谢谢参与",
                "prizeType", "3", "status", "0", "trueName", "张小红", "userMobile", "13900000002", "point", "10"));
        server.records("ActiveLotteryItem").add(order("i3", "", "lotteryId", lottery, "prizeId", saved.getJSONObject(0).getString("id"), "prizeName", "舞蹈课一节",
                "prizeType", "1", "status", "1", "trueName", "王小华", "userMobile", "13900000003", "point", "10"));
        // tv_look index 1 is the second draw on the list, the one created in this test.
        find(screen, R.id.tv_look, 1).performClick();
        LuckPrizeDataActivity data = next(LuckPrizeDataActivity.class);
        waitFor("the draws", () -> texts(data.getWindow().getDecorView()).containsAll(List.of("李小明", "中 舞蹈课一节", "张小红", "未中 谢谢参与", "王小华")));
        // Three draws, each costing 10 points, give the expected count 3 in tv_1 and the point
        // total 3 × 10 = 30 in tv_2.
        waitFor("the figures", () -> "3".equals(text(data, R.id.tv_1)) && "30".equals(text(data, R.id.tv_2)));
        // caption fetches the label that goes with each figure, so the three figures are checked
        // to sit under the right headings.
        assertEquals(List.of("浏览量", "抽奖次数", "消耗积分"), List.of(caption(data, R.id.tv_0), caption(data, R.id.tv_1), caption(data, R.id.tv_2)));
        assertFalse(data.findViewById(R.id.add_new).isShown());
        // The second shown convert button belongs to the third stored draw: the dialog names its
        // player and prize, and that record's status turns to 2.
        find(data.getWindow().getDecorView(), R.id.tv_convert, 1).performClick();
        waitFor("the question", () -> texts(dialog()).contains("王小华 兑换 舞蹈课一节"));
        click(dialog(), "确定");
        // the screen reloads its draws once the answer is back: only then is the list screen tapped, or the reload's dialog comes last
        waitFor("the prize handed out", () -> "2".equals(server.records("ActiveLotteryItem").get(2).getString("status"))
                && texts(data.getWindow().getDecorView()).contains("已兑换"));
        // The first winning draw keeps status 1, so handing out one prize leaves the other winner
        // untouched.
        assertEquals("1", server.records("ActiveLotteryItem").get(0).getString("status"));

        // btn_del index 1 on the list removes the draw created here, which the question names.
        find(screen, R.id.btn_del, 1).performClick();
        waitFor("the question", () -> texts(dialog()).contains("是否删除-暑期大转盘"));
        click(dialog(), "确定");
        waitFor("one draw left", () -> server.records("ActiveLottery").size() == 1 && !texts(screen).contains("暑期大转盘"));
    }

    /**
     * Covers a share campaign's creation with an uploaded main image, a rename, its sign-up
     * figures, one sign-up removed and the campaign removed.
     */
    @Test
    public void shareForRewardIsCreatedEditedShowsItsDataAndIsRemoved() throws Exception {
        // The seeded campaign has 35 views and 2 sign-ups; each sign-up below is worth 5 points,
        // and one share record is stored for it.
        server.records("ActiveApplyProduct").add(activity("a1", "productName", "转发领积分", "sellStartDate", "2026-12-01 09:00",
                "sellEndDate", "2026-12-31 21:00", "applyStatus", "1", "applyNum", "2", "viewNum", "35"));
        server.records("ActiveApplyOrder").add(order("r1", "a1", "itemId", "r1", "trueName", "李小明", "userMobile", "13900000001", "point", "5"));
        server.records("ActiveApplyOrder").add(order("r2", "a1", "itemId", "r2", "trueName", "张小红", "userMobile", "13900000002", "point", "5"));
        server.records("ActiveApplyShare").add(order("h1", "a1", "trueName", "李小明", "shareNum", "3"));
        ShareListActivity list = more("分享引流", ShareListActivity.class);
        View screen = list.getWindow().getDecorView();
        waitFor("the stored activity", () -> texts(screen).containsAll(List.of("转发领积分", "已报名2人")));
        click(root(list), "新增");
        ShareDetailActivity add = next(ShareDetailActivity.class);
        type(add, R.id.ed_product_name, "邀请好友试听");
        rightText(add);
        // The first save lacks a main image and is refused; pickImage then supplies a picture file
        // for the second save.
        assertEquals("请选择主图", toast());
        pickImage(add, R.id.layout_main_image);
        pickDate(add, R.id.layout_start_time);
        pickDate(add, R.id.layout_end_time);
        rightText(add);
        waitFor("the saved activity", add::isFinishing);
        JSONObject added = server.records("ActiveApplyProduct").get(1);
        // The stored imageUrl is expected to begin with qn_base_url followed by upload/android/;
        // the URL itself is the assert message, so a failure shows it.
        assertTrue(added.getString("imageUrl"), added.getString("imageUrl").startsWith(MyApplication.qn_base_url + "upload/android/"));
        back(add, list);
        waitFor("both activities", () -> texts(screen).containsAll(List.of("转发领积分", "邀请好友试听")));

        // btn_edit index 1 is the new campaign; clearing its name makes the save stop with the
        // toast asking for a name.
        find(screen, R.id.btn_edit, 1).performClick();
        ShareDetailActivity edit = next(ShareDetailActivity.class);
        type(edit, R.id.ed_product_name, "");
        rightText(edit);
        assertEquals("请输入活动名称", toast());
        type(edit, R.id.ed_product_name, "邀请好友免费试听");
        rightText(edit);
        waitFor("the edit", edit::isFinishing);
        assertEquals("邀请好友免费试听", server.records("ActiveApplyProduct").get(1).getString("productName"));
        back(edit, list);
        waitFor("the new name", () -> texts(screen).contains("邀请好友免费试听"));

        find(screen, R.id.tv_action_0, 0).performClick();
        ShareOrderActivity orders = next(ShareOrderActivity.class);
        View data = orders.getWindow().getDecorView();
        waitFor("the sign-ups", () -> texts(data).containsAll(List.of("李小明", "张小红", "+5")));
        // tv_0 is awaited to show the 35 views; tv_1 is then expected at 5 + 5 = 10 points for the
        // two sign-ups and tv_2 at 1 with one share record stored.
        waitFor("the sign-ups' figures", () -> "35".equals(text(orders, R.id.tv_0)));
        assertFalse(orders.findViewById(R.id.add_new).isShown());
        assertEquals("10", text(orders, R.id.tv_1));
        assertEquals("1", text(orders, R.id.tv_2));
        // Confirming the second sign-up's delete leaves one order in the records and takes its
        // name off the screen.
        find(data, R.id.btn_del, 1).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        waitFor("one sign-up left", () -> server.records("ActiveApplyOrder").size() == 1 && !texts(data).contains("张小红"));

        // btn_del index 1 on the list is the campaign created here; the seeded one stays as the
        // single record.
        find(screen, R.id.btn_del, 1).performClick();
        waitFor("the question", () -> texts(dialog()).contains("是否删除-邀请好友免费试听"));
        click(dialog(), "确定");
        waitFor("one activity left", () -> server.records("ActiveApplyProduct").size() == 1 && !texts(screen).contains("邀请好友免费试听"));
    }

    /**
     * Covers a presale's creation with card, gift and staff targets, and a rename that keeps them.
     */
    @Test
    public void presaleIsCreatedWithItsGiftAndStaffTargetsAndEdited() throws Exception {
        // Two cards are stored, the first of cardType 2; the card popup offers them, and pick(0)
        // takes the first.
        server.records("Card").add(new JSONObject().fluentPut("id", "card1").fluentPut("cardId", "card1").fluentPut("cardName", "钢琴年卡").fluentPut("cardType", "2"));
        server.records("Card").add(new JSONObject().fluentPut("id", "card2").fluentPut("cardId", "card2").fluentPut("cardName", "舞蹈次卡").fluentPut("cardType", "1"));
        server.records("PlaceStaff").add(staff("2", "李老师"));
        PresaleListActivity list = more("预售", PresaleListActivity.class);
        View screen = list.getWindow().getDecorView();
        click(root(list), "新增");
        PresaleDetailActivity detail = next(PresaleDetailActivity.class);
        type(detail, R.id.ed_product_name, "钢琴年卡预售");
        pickDate(detail, R.id.layout_start_time);
        // A presale needs three dates, the middle one included; with all three set, the save still
        // fails for want of a card.
        pickDate(detail, R.id.layout_middel_time);
        pickDate(detail, R.id.layout_end_time);
        rightText(detail);
        assertEquals("请选择预售卡种类", toast());
        detail.findViewById(R.id.layout_card).performClick();
        waitFor("the cards", () -> popup() != null);
        pick(0);
        assertEquals("钢琴年卡", text(detail, R.id.tv_card_name));
        type(detail, R.id.ed_price, "2000");
        type(detail, R.id.ed_target_price, "16000");
        type(detail, R.id.ed_presale_deposit, "100");
        type(detail, R.id.ed_presale_dec_price, "500");
        // The stock field is expected to read 10 once price, target, deposit and deduction are
        // typed.
        assertEquals("10", text(detail, R.id.ed_stock_num));

        detail.findViewById(R.id.layout_gift).performClick();
        PresaleGiftActivity gift = next(PresaleGiftActivity.class);
        gift.findViewById(R.id.layout_gift_type).performClick();
        // pick(1) sets the gift type to the wheel's second entry before the name is typed; the
        // gift save then needs an image and only closes after pickImage and a second save.
        pick(1);
        type(gift, R.id.ed_gift_name, "钢琴体验课");
        rightText(gift);
        assertEquals("请选择礼品图片", toast());
        pickImage(gift, R.id.layout_gift_image);
        rightText(gift);
        waitFor("the uploaded gift image", gift::isFinishing);
        back(gift, detail);
        assertEquals("钢琴体验课", text(detail, R.id.tv_gift));

        rightText(detail);
        // Without staff tasks the save is refused; the target screen opened next assigns them.
        assertEquals("请进行任务分配", toast());
        detail.findViewById(R.id.layout_task).performClick();
        PresaleTargetActivity target = next(PresaleTargetActivity.class);
        assertFalse(target.findViewById(R.id.add_new).isShown());
        find(target.getWindow().getDecorView(), R.id.layout_coach, 0).performClick();
        PresaleStaffListActivity staff = next(PresaleStaffListActivity.class);
        View people = staff.getWindow().getDecorView();
        waitFor("the staff", () -> texts(people).containsAll(List.of("王老师", "李老师")));
        // Both staff are tapped to select them, and btnSave sends them back to the target screen,
        // which shows their names on two lines and an even split.
        click(people, "王老师");
        click(people, "李老师");
        staff.findViewById(R.id.btnSave).performClick();
        back(staff, target);
        waitFor("the even split", () -> texts(target.getWindow().getDecorView()).containsAll(List.of("王老师\n李老师", "平均分配")));
        rightText(target);
        back(target, detail);
        assertEquals("王老师\n李老师", text(detail, R.id.tv_task));
        rightText(detail);
        waitFor("the saved presale", detail::isFinishing);
        // The target of 10 split evenly over two staff gives 10 / 2 = 5 each, as the second entry
        // of peopleList shows; the gift image is stored under qn_base_url.
        JSONObject added = server.records("ActivePresaleProduct").get(0);
        assertEquals("10", added.getString("presaleTargetNum"));
        assertEquals("5", added.getJSONArray("peopleList").getJSONObject(1).getString("targetNum"));
        assertTrue(added.getJSONObject("presaleRewardData").getString("image").startsWith(MyApplication.qn_base_url));
        back(detail, list);
        // The new list row is awaited to show the card name, the 100 deposit and the 500 deduction
        // typed above.
        waitFor("the new presale", () -> texts(screen).containsAll(List.of("钢琴年卡预售", "钢琴年卡", "定金 ¥100", "抵扣 ¥500")));

        find(screen, R.id.btn_edit, 0).performClick();
        PresaleDetailActivity edit = next(PresaleDetailActivity.class);
        // Reopening keeps the staff names and the stock of 10; only the name changes, and the
        // record count staying 1 shows the save updated the record.
        assertEquals("王老师\n李老师", text(edit, R.id.tv_task));
        assertEquals("10", text(edit, R.id.ed_stock_num));
        type(edit, R.id.ed_product_name, "钢琴年卡早鸟预售");
        rightText(edit);
        waitFor("the edit", edit::isFinishing);
        back(edit, list);
        waitFor("the new name", () -> texts(screen).contains("钢琴年卡早鸟预售"));
        assertEquals(1, server.records("ActivePresaleProduct").size());
    }

    /**
     * Covers the presale figures: an order finished by hand, today's and all-time deposits, one
     * staff member's own figures, the balance stage, the money ranking and a presale removed.
     */
    @Test
    public void presaleOrdersAreFinishedByHandTrackedPerStageAndStaffRankedAndOneIsRemoved() {
        // Only the first order is dated today; the second keeps the fixed createDate from order,
        // so today's figures count one deposit and the all-time figures two.
        String today = java.time.LocalDate.now().toString();
        JSONObject card = new JSONObject().fluentPut("cardName", "钢琴年卡").fluentPut("cardType", "2");
        JSONArray people = new JSONArray().fluentAdd(new JSONObject().fluentPut("employeId", "1").fluentPut("trueName", "王老师").fluentPut("targetNum", "5")
                .fluentPut("targetPrice", "8000")).fluentAdd(new JSONObject().fluentPut("employeId", "2").fluentPut("trueName", "李老师")
                .fluentPut("targetNum", "5").fluentPut("targetPrice", "8000"));
        server.records("PlaceStaff").add(staff("2", "李老师"));
        // The first presale targets 10 sales and 16000 in money, split 5 and 8000 per staff
        // member; the second carries no price or targets.
        server.records("ActivePresaleProduct").add(activity("v1", "productName", "钢琴年卡预售", "card", card, "price", "2000",
                "presaleDeposit", "100", "presaleDecPrice", "500", "viewNum", "40", "presaleTargetNum", "10", "presaleTargetPrice", "16000",
                "peopleList", people));
        server.records("ActivePresaleProduct").add(activity("v2", "productName", "舞蹈季卡预售", "card", card.clone(),
                "presaleDeposit", "50", "presaleDecPrice", "200", "viewNum", "8"));
        // The first order has paid only its 100 deposit against a 1600 total; the second has paid
        // 2000, the deposit plus a 1900 balance.
        server.records("ActivePresaleOrder").add(order("d1", "v1", "orderSn", "P001", "depositOrderId", "p1", "trueName", "李小明",
                "userMobile", "13900000001", "orderStatus", "1", "orderStatusText", "已付定金", "presaleDeposit", "100", "paidMoney", "100",
                "presaleTotalPrice", "1600", "employeId", "1", "card", card, "createDate", today));
        server.records("ActivePresaleOrder").add(order("d2", "v1", "orderSn", "P002", "depositOrderId", "p2", "trueName", "张小红",
                "orderStatus", "2", "orderStatusText", "已付尾款", "presaleDeposit", "100", "presaleLastPrice", "1900", "paidMoney", "2000",
                "lastPay", "1", "employeId", "2", "card", card, "tostoreDate", "2026-12-05"));
        PresaleListActivity list = more("预售", PresaleListActivity.class);
        View screen = list.getWindow().getDecorView();
        waitFor("both presales", () -> texts(screen).containsAll(List.of("钢琴年卡预售", "舞蹈季卡预售", "定金 ¥100", "抵扣 ¥200")));
        find(screen, R.id.tv_action_0, 0).performClick();
        PresaleOrderListActivity orders = next(PresaleOrderListActivity.class);
        View data = orders.getWindow().getDecorView();
        waitFor("the orders", () -> texts(data).containsAll(List.of("李小明", "已付定金", "¥100", "张小红", "已付尾款")));
        // tv_4 sums what was paid, 100 + 2000 = 2100, and tv_3 counts the 2 orders.
        waitFor("the totals", () -> text(orders, R.id.tv_4).equals("2100"));
        assertFalse(orders.findViewById(R.id.btnAdd).isShown());
        assertEquals("2", text(orders, R.id.tv_3));
        find(data, R.id.tv_pay_over, 0).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        // Finishing the first order by hand adds its balance 1600 - 100 = 1500, so its row shows
        // 100 plus 1500 and tv_4 rises to 2100 + 1500 = 3600; its stored orderStatus becomes 2.
        waitFor("the order finished by hand", () -> texts(data).contains("¥100+ ¥1500(手动完结)") && text(orders, R.id.tv_4).equals("3600"));
        assertEquals("2", server.records("ActivePresaleOrder").get(0).getString("orderStatus"));
        click(data, "李小明");
        PresaleOrderDetailActivity order = next(PresaleOrderDetailActivity.class);
        // The order detail is checked at once, without waiting, for the buyer, the card, the 1500
        // balance, the hand-finished mark and the staff member the order is assigned to.
        assertTrue(texts(order.getWindow().getDecorView()).containsAll(List.of("李小明", "钢琴年卡", "期限卡", "1500", "手动完结", "王老师")));

        find(screen, R.id.tv_action_1, 0).performClick();
        PresaleStasticsActivity stages = next(PresaleStasticsActivity.class);
        View figures = stages.getWindow().getDecorView();
        // Today's figures: one deposit against the target of 10 is 10%, and one against a staff
        // member's target of 5 is 20.00%, while the other staff member has none today.
        waitFor("today's deposits", () -> texts(figures).containsAll(List.of("10%", "王老师", "20.00%", "李老师", "0.00%")));
        assertEquals("100", text(stages, R.id.tv_top_1));
        assertEquals(List.of("今日数据", "完成率", "已付定金", "定金金额"), List.of(text(stages, R.id.tv_top_title),
                caption(stages, R.id.tv_progress), caption(stages, R.id.tv_top_2), caption(stages, R.id.tv_top_1)));
        assertFalse(stages.findViewById(R.id.tv_level2_top_1).isShown());
        // tv_change switches to all-time figures: two deposits make 2 × 100 = 200, and 2 of 10
        // makes 20%.
        stages.findViewById(R.id.tv_change).performClick();
        waitFor("all deposits", () -> text(stages, R.id.tv_top_1).equals("200") && texts(figures).containsAll(List.of("20%", "20.00%")));
        // The first staff row opens the same statistics screen limited to that staff member, with
        // one deposit today and no other staff listed.
        find(figures, R.id.layout_user, 0).performClick();
        PresaleStasticsActivity own = next(PresaleStasticsActivity.class);
        waitFor("王老师's deposits today", () -> text(own, R.id.tv_top_2).equals("1") && texts(own.getWindow().getDecorView()).containsAll(List.of("20%", "王老师")));
        assertFalse(texts(own.getWindow().getDecorView()).contains("李老师"));
        // rbtn_right switches the first statistics screen to the balance stage, awaited to show
        // 3600 received against the 16000 target.
        stages.findViewById(R.id.rbtn_right).performClick();
        waitFor("the rest stage", () -> texts(figures).containsAll(List.of("3600", " / 16000", "50%", "100%")));
        assertEquals("1", text(stages, R.id.tv_level2_22));
        assertEquals(List.of("完成率", "实收金额/目标金额", "今日到店", "转化率"), List.of(caption(stages, R.id.tv_progress_2),
                caption(stages, R.id.tv_level2_top_1), caption(stages, R.id.tv_level2_12), caption(stages, R.id.tv_level2_24)));
        // Each stage shows its own block of figures and hides the other's, so tv_top_1 of the
        // deposit stage is hidden here.
        assertFalse(stages.findViewById(R.id.tv_top_1).isShown());
        stages.findViewById(R.id.tv_user_rank).performClick();
        PresaleSaleRankActivity rank = next(PresaleSaleRankActivity.class);
        // The ranking goes by money, so 2000 paid comes ahead of a 1600 order total, and
        // tv_name_first holds the one with 2000.
        waitFor("the staff by money", () -> texts(rank.getWindow().getDecorView()).containsAll(List.of("李老师", "2000元", "王老师", "1600元")));
        assertEquals("李老师", text(rank, R.id.tv_name_first));

        // btn_del index 1 on the list removes the second presale, leaving the first as the single
        // record.
        find(screen, R.id.btn_del, 1).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        waitFor("one presale left", () -> server.records("ActivePresaleProduct").size() == 1 && !texts(screen).contains("舞蹈季卡预售"));
    }

    /**
     * Covers a headline ad tied to a flash sale: creation, the one-ad limit, an edit and removal.
     */
    @Test
    public void headlineAdIsAddedForAnActivityEditedAndRemoved() throws Exception {
        // The flash sale is the activity the ad is tied to; its sale dates are what the ad's list
        // row shows.
        server.records("ActiveSeckillProduct").add(activity("s1", "productName", "周末秒杀课", "price", "9.9",
                "sellStartDate", "2026-12-05 09:00", "sellEndDate", "2026-12-06 21:00"));
        AdListActivity ads = more("广告投放", AdListActivity.class);
        View screen = ads.getWindow().getDecorView();
        ads.findViewById(R.id.add_new).performClick();
        AdDetailActivity add = next(AdDetailActivity.class);
        type(add, R.id.ed_name, "周末钢琴秒杀");
        rightText(add);
        assertEquals("请设置广告封面", toast());
        // pickImage supplies the cover the first save lacked.
        pickImage(add, R.id.icon);
        add.findViewById(R.id.layout_activity).performClick();
        PosterActionActivity choose = next(PosterActionActivity.class);
        waitFor("the activities", () -> texts(choose.getWindow().getDecorView()).contains("周末秒杀课"));
        click(choose.getWindow().getDecorView(), "周末秒杀课");
        back(choose, add);
        assertEquals("周末秒杀课", text(add, R.id.tv_product_name));
        rightText(add);
        waitFor("the saved ad", add::isFinishing);
        JSONObject stored = server.records("ActiveHeadlineAd").get(0);
        // The ad stores the chosen activity's id as adVal and its cover as an uploaded URL under
        // qn_base_url.
        assertEquals("s1", stored.getString("adVal"));
        assertTrue(stored.getString("imageUrl").startsWith(MyApplication.qn_base_url));
        back(add, ads);
        // The row shows the activity's sale dates cut to the day, and the ad as under review.
        waitFor("the ad", () -> texts(screen).containsAll(List.of("周末钢琴秒杀", "2026-12-05  至 2026-12-06 ", "审核中")));
        // A second ad is refused with a toast while one exists.
        ads.findViewById(R.id.add_new).performClick();
        assertEquals("已有广告，请删除后重新添加", toast());

        row(ads, 0).performClick();
        AdDetailActivity edit = next(AdDetailActivity.class);
        assertEquals("周末秒杀课", text(edit, R.id.tv_product_name));
        type(edit, R.id.ed_name, "周末钢琴课秒杀");
        rightText(edit);
        waitFor("the edit", edit::isFinishing);
        back(edit, ads);
        waitFor("the new title", () -> texts(screen).contains("周末钢琴课秒杀"));

        row(ads, 0).performClick();
        AdDetailActivity remove = next(AdDetailActivity.class);
        remove.findViewById(R.id.btn_del).performClick();
        waitFor("the question", () -> texts(dialog()).contains("是否删除此广告"));
        click(dialog(), "确定");
        waitFor("the removal", remove::isFinishing);
        back(remove, ads);
        waitFor("no ad", () -> !texts(screen).contains("周末钢琴课秒杀"));
        assertTrue(server.records("ActiveHeadlineAd").isEmpty());
    }

    /**
     * Covers the ad business card: a first save refused for want of a phone number, then creation
     * and an edit of the same record.
     */
    @Test
    public void adBusinessCardIsAddedAndEdited() {
        AdListActivity ads = more("广告投放", AdListActivity.class);
        ads.findViewById(R.id.top_right_btn).performClick();
        waitFor("the choices", () -> texts(dialog()).contains("自定义广告名片"));
        click(dialog(), "自定义广告名片");
        AdCardActivity card = next(AdCardActivity.class);
        type(card, R.id.ed_place_name, "晨星艺术");
        rightText(card);
        // The place name alone is not enough; the phone number is asked for first.
        assertEquals("请输入联系方式", toast());
        type(card, R.id.ed_mobile, "13800000001");
        type(card, R.id.ed_address, "示范路 1 号");
        rightText(card);
        waitFor("the saved card", card::isFinishing);
        assertEquals("晨星艺术", server.records("ActiveHeadlineCarte").get(0).getString("carteName"));

        // Opening the card screen again loads the stored card, so saving changes its address while
        // the record count stays 1.
        ads.findViewById(R.id.top_right_btn).performClick();
        waitFor("the choices", () -> texts(dialog()).contains("自定义广告名片"));
        click(dialog(), "自定义广告名片");
        AdCardActivity again = next(AdCardActivity.class);
        waitFor("the stored card", () -> "示范路 1 号".equals(text(again, R.id.ed_address)));
        type(again, R.id.ed_address, "示范路 8 号");
        rightText(again);
        waitFor("the edited card", again::isFinishing);
        assertEquals(1, server.records("ActiveHeadlineCarte").size());
        assertEquals("示范路 8 号", server.records("ActiveHeadlineCarte").get(0).getString("carteAddress"));
    }

    /**
     * Covers a poster from template choice through activity choice, preview, text edit and
     * download to the gallery.
     */
    @Test
    public void posterIsMadeForAnActivityEditedAndSaved() {
        // Both the group-buy and the flash sale carry a shareUrl, and the activity list is awaited
        // to show both with their price lines.
        server.records("ActiveTuanProduct").add(activity("t1", "productName", "两人拼钢琴课", "tuanDataList",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("peopleNum", "2").fluentPut("tuanPrice", "99")),
                "sellStartDate", "2026-12-01 09:00", "sellEndDate", "2026-12-31 21:00", "shareUrl", "http://art.example/tuan/t1"));
        server.records("ActiveSeckillProduct").add(activity("s1", "productName", "周末秒杀课", "price", "9.9",
                "sellStartDate", "2026-12-05 09:00", "sellEndDate", "2026-12-06 21:00", "shareUrl", "http://art.example/seckill/s1"));
        PosterListActivity posters = more("生成海报", PosterListActivity.class);
        View screen = posters.getWindow().getDecorView();
        // Before any series is picked the screen shows two series and 2 templates in all; tapping
        // one series narrows it to its 1 template.
        waitFor("the series", () -> texts(screen).containsAll(List.of("招生宣传", "营销活动", "共2套海报模板")));
        rightText(posters);
        assertEquals("请选择海报", toast());
        click(screen, "营销活动");
        waitFor("its templates", () -> texts(screen).contains("共1套海报模板"));
        RecyclerView templates = posters.findViewById(R.id.right_recycle);
        // The test waits until the first template's picture has a drawable before tapping a
        // template.
        waitFor("the template's picture", () -> ((android.widget.ImageView) find(templates, R.id.iv_icon, 0)).getDrawable() != null);
        // The template at position 1 of the list is tapped; the next save then goes through where
        // the first, with none chosen, was refused.
        templates.getLayoutManager().findViewByPosition(1).performClick();
        rightText(posters);
        PosterActionActivity choose = next(PosterActionActivity.class);
        assertFalse(choose.findViewById(R.id.add_new).isShown());
        waitFor("the activities", () -> texts(choose.getWindow().getDecorView()).containsAll(List.of("两人拼钢琴课", "2人/¥99; ", "周末秒杀课", "秒杀价 ¥9.9")));
        click(choose.getWindow().getDecorView(), "周末秒杀课");
        PosterPreviewActivity preview = next(PosterPreviewActivity.class);
        View poster = preview.getWindow().getDecorView();
        // The preview is awaited to show the activity's name, its flash-sale price line and the
        // other text named here.
        waitFor("the poster", () -> texts(poster).containsAll(List.of("周末秒杀课", "秒杀价9.9元", "晨星艺术")));
        rightText(preview);
        PosterContentEditActivity content = next(PosterContentEditActivity.class);
        // A blank title is refused with a toast; a filled one is handed back to the preview, which
        // then shows it.
        type(content, R.id.ed_left_title, "");
        rightText(content);
        assertEquals("输入不能为空", toast());
        type(content, R.id.ed_left_title, "周末钢琴秒杀");
        rightText(content);
        back(content, preview);
        waitFor("the edited poster", () -> texts(poster).contains("周末钢琴秒杀"));
        // Storage permissions are granted before the download so saving to the gallery is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The download waits for the poster image to reach its view; the toast then confirms the
        // saved picture.
        waitFor("the poster image", () -> ((android.widget.ImageView) preview.findViewById(R.id.iv_icon)).getDrawable() != null);
        preview.findViewById(R.id.btn_down).performClick();
        waitFor("the saved image", () -> "图片已下载到相册".equals(toast()));
    }

    /**
     * Checks that closing the quick poster screen of a group-buy while its poster is being made
     * throws nothing.
     */
    @Test
    public void groupBuyPosterScreenClosedWhileThePosterIsMadeDoesNotCrash() {
        // The first Brand record gets mpLevel 1 before the screens load.
        server.records("Brand").get(0).put("mpLevel", "1");
        server.records("ActiveTuanProduct").add(activity("t1", "productName", "两人拼钢琴课", "productCategory", "4", "tuanDataList",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("peopleNum", "2").fluentPut("tuanPrice", "99")),
                "sellStartDate", "2026-12-01 09:00", "sellEndDate", "2026-12-31 21:00", "shareUrl", "http://art.example/tuan/t1"));
        GrouponListActivity list = more("多人拼团", GrouponListActivity.class);
        waitFor("the stored group-buy", () -> texts(root(list)).contains("两人拼钢琴课"));
        // tv_action_1 on the first row starts the quick poster screen, which
        // closedWhilePosterIsMade then opens and closes.
        row(list, 0).findViewById(R.id.tv_action_1).performClick();
        closedWhilePosterIsMade(QuicklyPosterActivity.class);
    }

    /**
     * Checks that closing the poster preview while its poster is being made throws nothing.
     */
    @Test
    public void posterPreviewClosedWhileThePosterIsMadeDoesNotCrash() {
        server.records("ActiveSeckillProduct").add(activity("s1", "productName", "周末秒杀课", "price", "9.9",
                "sellStartDate", "2026-12-05 09:00", "sellEndDate", "2026-12-06 21:00", "shareUrl", "http://art.example/seckill/s1"));
        PosterListActivity posters = more("生成海报", PosterListActivity.class);
        View screen = posters.getWindow().getDecorView();
        waitFor("the series", () -> texts(screen).containsAll(List.of("招生宣传", "营销活动", "共2套海报模板")));
        click(screen, "营销活动");
        waitFor("its templates", () -> texts(screen).contains("共1套海报模板"));
        RecyclerView templates = posters.findViewById(R.id.right_recycle);
        waitFor("the template's picture", () -> ((android.widget.ImageView) find(templates, R.id.iv_icon, 0)).getDrawable() != null);
        templates.getLayoutManager().findViewByPosition(1).performClick();
        rightText(posters);
        PosterActionActivity choose = next(PosterActionActivity.class);
        waitFor("the activity", () -> texts(root(choose)).contains("周末秒杀课"));
        click(root(choose), "周末秒杀课");
        closedWhilePosterIsMade(PosterPreviewActivity.class);
    }

    // ---- helpers ----

    /** Opens the poster screen just started and, once its code is in, closes it as a rotation does, before its delayed capture runs. */
    static void closedWhilePosterIsMade(Class<? extends Activity> poster) {
        // peekNextStartedActivity lets waitFor poll without taking the intent;
        // getNextStartedActivity then takes it to build the screen.
        waitFor("the poster screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(poster, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // dialogFragment, read by reflection, turns non-null once the screen has begun making the
        // poster; closing earlier would not reach the delayed capture.
        waitFor("the poster code", () -> ReflectionHelpers.getField(screen.get(), "dialogFragment") != null);
        // Pause, save state, stop and destroy run in the order a rotation runs them.
        screen.pause().saveInstanceState(new Bundle()).stop().destroy();
        // Moving the main looper's clock 1.5 seconds forward runs the delayed capture after the
        // screen is destroyed; the test passes if nothing throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Logs in, opens 更多 from 首页 and taps the item of that name; returns the screen it starts. */
    private <T extends Activity> T more(String name, Class<T> screen) {
        // Each test starts from a fresh login, so every screen below is opened from the main
        // screen.
        MainActivity main = login();
        waitFor("更多 on 首页", () -> texts(main.getWindow().getDecorView()).contains("更多"));
        click(main.getWindow().getDecorView(), "更多");
        AllFunctionActivityKT more = next(AllFunctionActivityKT.class);
        RecyclerView menu = more.findViewById(R.id.rv_menu);
        // Each check of the condition scrolls the menu 150 px further, so items below the first
        // screenful come into view until the name is shown.
        waitFor(name + " in the menu", () -> {
            menu.scrollBy(0, 150);
            return texts(more.getWindow().getDecorView()).contains(name);
        });
        click(more.getWindow().getDecorView(), name);
        // screens is emptied just before next is asked for the screen this tap starts.
        screens.clear();
        return next(screen);
    }

    /** Taps the view that opens the picture picker and hands back a real image file, as the picker does. */
    private static void pickImage(Activity screen, int id) throws Exception {
        // The picker ignores an open within 600 ms of its last one; that time outlives a test.
        java.lang.reflect.Field lastOpen = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        // setAccessible opens the private static field; setLong takes null as its target because
        // the field is static.
        lastOpen.setAccessible(true);
        // Setting the last open 600 ms back makes the tap below count as past the guard.
        lastOpen.setLong(null, android.os.SystemClock.elapsedRealtime() - 600);
        screen.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // The picker is started for result from the screen; that request is kept so the result
        // below can answer it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The same start is also taken off the application's queue of started screens.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A 64 × 64 RGB picture with a filled 48 × 48 square, written as PNG to picked.png in the
        // cache directory, gives the screen a real file to read.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 48, 48);
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        javax.imageio.ImageIO.write(image, "png", file);
        // Both the path and the real path point at the written file.
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> chosen = new java.util.ArrayList<>();
        chosen.add(media);
        // The library's putIntentResult builds the result intent from the chosen list, which is
        // delivered with RESULT_OK to the request taken above.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, com.luck.picture.lib.basic.PictureSelector.putIntentResult(chosen));
    }

    /** Taps the text button of the title bar, which takes no second tap within half a second. */
    private static void rightText(Activity activity) {
        // Sleeps 600 ms of real time so a call straight after another clears the half-second
        // guard; an interrupt ends the test with an IllegalStateException.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        activity.findViewById(R.id.right_title_text_view).performClick();
        // idle runs the work the tap posted, so toasts and finish checks can follow at once.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * setText fires the field's text watchers as typing would, without focus or key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the current text of a TextView, an EditText included; an id not on the screen gives
     * a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands what the child screen set as its result back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // Takes the parent's next started-for-result intent, so calls must follow the order the
        // children were started; the result code and intent are the ones the child last set.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // idle lets the parent's work after onActivityResult run before the next check.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the date dialog of that row and takes the date it offers. */
    private static void pickDate(Activity activity, int id) {
        // The date dialog opens on a posted step, so idle runs before 确定 is tapped in it.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        click(dialog(), "确定");
    }

    /** The row view of a list screen's recycler (header rows count). */
    private static View row(Activity activity, int position) {
        // Every list screen used here keeps its rows in choose_place_recycler; idle lays out
        // pending changes first, since findViewByPosition returns null for a row not laid out,
        // which the tall screen of the class config avoids.
        RecyclerView recycler = activity.findViewById(R.id.choose_place_recycler);
        shadowOf(getMainLooper()).idle();
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    /** The n-th shown view with that id under root. */
    private static View find(View root, int id, int n) {
        // Views are collected depth-first in child order, so n counts shown matches in tree order;
        // n = 1, for instance, needs at least two matches.
        List<View> found = new java.util.ArrayList<>();
        collect(root, id, found);
        // The message gives the index asked for and how many were found.
        assertTrue("no view " + n + " of " + found.size(), found.size() > n);
        return found.get(n);
    }

    private static void collect(View root, int id, List<View> found) {
        // isShown also needs every ancestor visible, so views inside hidden parents are left out.
        if (root.getId() == id && root.isShown()) {
            found.add(root);
        }
        // The instanceof check in the loop condition stops the walk at leaf views.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            collect(((android.view.ViewGroup) root).getChildAt(i), id, found);
        }
    }

    /** Turns the wheel of the picker shown last to the item, as a swipe does, and confirms it. */
    private static void pick(int position) {
        ((com.pritatec.art.wheelpicker.WheelPicker) popup().findViewById(R.id.wheelpicker)).setSelectedItemPosition(position);
        // The commit goes through the popup whose wheel was just set; idle runs its callbacks.
        popup().findViewById(R.id.btn_commit).performClick();
        idle();
    }

    private static JSONObject staff(String id, String name) {
        // The phone number is built from the id, so id 2 gives 13800000002, and the id doubles as
        // employeId.
        return new JSONObject().fluentPut("id", id).fluentPut("employeId", id).fluentPut("brandId", "1").fluentPut("placeId", "1")
                .fluentPut("trueName", name).fluentPut("userMobile", "1380000000" + id).fluentPut("status", "1").fluentPut("avatarUrl", "")
                .fluentPut("isApprove", "1");
    }

    private static JSONObject activity(String id, Object... fields) {
        // Defaults: place and brand 1, status 1, top 0, market price 100 and an image URL, any of
        // which the fields may override.
        JSONObject record = new JSONObject().fluentPut("id", id).fluentPut("placeId", "1").fluentPut("brandId", "1")
                .fluentPut("imageUrl", "http://images.example/a.jpg").fluentPut("status", "1").fluentPut("top", "0")
                .fluentPut("marketPrice", "100");
        // fields alternate key and value; a later key overwrites a default, an odd count throws
        // ArrayIndexOutOfBoundsException and a non-String key ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        return record;
    }

    private static JSONObject order(String id, String productId, Object... fields) {
        // Every order starts with its id, the product it belongs to and a fixed createDate, which
        // fields may override.
        JSONObject record = new JSONObject().fluentPut("id", id).fluentPut("productId", productId).fluentPut("createDate", "2026-12-01");
        // The pairs are read as in activity, with the same failures on an odd count or a
        // non-String key.
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        return record;
    }
}
