/*
 * Drives the app's shop and staff screens end to end under Robolectric, against the base class's
 * server object, whose records(name) lists are seeded before a screen opens and read back
 * afterwards to check what a screen saved. Each test reaches its first screen through the 更多 menu
 * with moreController, steps to each following screen with next, and hands results back up the
 * chain with back. waitFor keeps checking shown text or a record until it changes. The private
 * helpers replay gestures the shadowed framework does not run by itself: pager scrolling,
 * pull-to-refresh, the image picker and a title-bar button guarded against quick repeats.
 */
package com.pritatec.art;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.place.PlaceMsgActivity;
import com.pritatec.art.module.home.place.RolePermissionActivity;
import com.pritatec.art.module.home.place.StaffApproveActivity;
import com.pritatec.art.module.home.place.StaffListActivity;
import com.pritatec.art.module.home.place.StaffMsgActivity;
import com.pritatec.art.module.home.place.StaffPlaceSetActivity;
import com.pritatec.art.module.home.place.role.ChooseRoleActivity;
import com.pritatec.art.module.home.place.role.RoleEditActivity;
import com.pritatec.art.module.home.place.role.RoleListActivity;
import com.pritatec.art.module.home.poster.QuicklyGoodPosterActivity;
import com.pritatec.art.module.superShop.product.MallProductActivity;
import com.pritatec.art.module.superShop.product.OrderListActivity;
import com.pritatec.art.module.superShop.product.OrderPayActivity;
import com.pritatec.art.module.superShop.product.OrderSearchActivity;
import com.pritatec.art.module.superShop.product.ProductCardDetailActivity;
import com.pritatec.art.module.superShop.product.ProductDetailActivity;
import com.pritatec.art.module.superShop.product.ProductOrderActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that a list shows all of its rows. */
@Config(qualifiers = "w400dp-h2400dp")
public class ShopStaffJobsTest extends AppTestBase {

    /**
     * Takes one product through add, edit, its orders and deletion. The new product is read at
     * index 1 because p2 is the only Product record seeded ahead of it. Row 0 is the seeded
     * product, and that is the one deleted at the end, leaving exactly the added one.
     */
    @Test
    public void mallProductIsCreatedEditedListedAndRemoved() throws Exception {
        server.records("Product").add(product("p2", "舞蹈鞋", "89"));
        MallProductActivity mall = more("商城", MallProductActivity.class);
        waitFor("the stored product", () -> texts(mall.getWindow().getDecorView()).contains("舞蹈鞋"));
        mall.findViewById(R.id.ivAddProduct).performClick();
        ProductDetailActivity add = next(ProductDetailActivity.class);
        // The main image goes through the picker, and its upload later shows in the imageUrl
        // prefix checked below.
        pickImage(add, R.id.layout_main_image);
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入商品名称", toast());
        type(add, R.id.ed_product_name, "钢琴入门教材");
        type(add, R.id.ed_market_price, "59");
        type(add, R.id.ed_stock_num, "20");
        type(add, R.id.ed_price, "39");
        add.findViewById(R.id.btnSave).performClick();
        waitFor("the saved product", add::isFinishing);
        JSONObject added = server.records("Product").get(1);
        assertEquals("钢琴入门教材", added.getString("productName"));
        // The message argument prints the actual URL if the prefix check fails.
        assertTrue(added.getString("imageUrl"), added.getString("imageUrl").startsWith(MyApplication.qn_base_url + "upload/android/"));
        back(add, mall);
        waitFor("both products", () -> texts(mall.getWindow().getDecorView()).containsAll(List.of("钢琴入门教材", "舞蹈鞋")));
        RecyclerView products = mall.findViewById(R.id.rvList);
        // Row 1 is the product just added, since the edits made here land in record 1 and not in
        // the seeded one.
        products.getLayoutManager().findViewByPosition(1).performClick();
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        type(detail, R.id.ed_product_name, "钢琴入门教材（上册）");
        type(detail, R.id.ed_stock_num, "50");
        detail.findViewById(R.id.btnSave).performClick();
        waitFor("the saved product", detail::isFinishing);
        assertEquals("钢琴入门教材（上册）", server.records("Product").get(1).getString("productName"));
        assertEquals("50", server.records("Product").get(1).getString("stockNum"));
        back(detail, mall);
        waitFor("the new name", () -> texts(mall.getWindow().getDecorView()).contains("钢琴入门教材（上册）"));

        // the stored product's row order button: its two orders and their figures, not another product's
        server.records("Order").add(shopOrder("81", "S20261201", "1", "待兑换", "舞蹈鞋").fluentPut("productId", "p2"));
        // fluentPut returns the same JSONObject, so the productId and paidMoney overrides change
        // the order that is added.
        server.records("Order").add(shopOrder("82", "S20261202", "2", "已完成", "舞蹈鞋").fluentPut("productId", "p2").fluentPut("paidMoney", "89"));
        server.records("Order").add(shopOrder("83", "S20261203", "1", "待兑换", "画板").fluentPut("productId", "p9"));
        products.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_action_0).performClick();
        ProductOrderActivity orders = next(ProductOrderActivity.class);
        View sold = orders.getWindow().getDecorView();
        waitFor("the product's orders", () -> texts(sold).containsAll(List.of("订单号：S20261201", "订单号：S20261202")) && !texts(sold).contains("订单号：S20261203"));
        // tv_2 must read 2 for orders 81 and 82, and tv_3 must read 128: order 81's default
        // paidMoney of 39 plus order 82's 89. Counting order 83 of product p9 as well would have
        // given 3 and 167.
        waitFor("their figures", () -> "2".equals(((TextView) orders.findViewById(R.id.tv_2)).getText().toString())
                && "128".equals(((TextView) orders.findViewById(R.id.tv_3)).getText().toString()));
        // The mall started the order screen for a result, so back delivers that result to it
        // before the list is used again.
        back(orders, mall);

        products.getLayoutManager().findViewByPosition(0).performClick();
        ProductDetailActivity remove = next(ProductDetailActivity.class);
        remove.findViewById(R.id.btnDelete).performClick();
        // The delete button asks first; nothing is removed until 确定 is tapped.
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        waitFor("the removal", remove::isFinishing);
        assertEquals(1, server.records("Product").size());
    }

    @Test
    public void productPosterScreenClosedWhileThePosterIsMadeDoesNotCrash() {
        // Raises mpLevel on the first Brand record before any screen loads it.
        server.records("Brand").get(0).put("mpLevel", "1");
        server.records("Product").add(product("p2", "舞蹈鞋", "89"));
        MallProductActivity mall = more("商城", MallProductActivity.class);
        waitFor("the stored product", () -> texts(mall.getWindow().getDecorView()).contains("舞蹈鞋"));
        ((RecyclerView) mall.findViewById(R.id.rvList)).getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_action_1).performClick();
        // The check that closing the screen while the poster is made does not crash is shared with
        // MarketingJobsTest and runs on the poster screen this tap started.
        MarketingJobsTest.closedWhilePosterIsMade(QuicklyGoodPosterActivity.class);
    }

    @Test
    public void aCardProductIsSavedWithItsUsableDate() {
        // Seeds a product of productType 2 carrying a card object, the form the card detail screen
        // is opened with.
        server.records("Product").add(product("p3", "钢琴年卡", "999").fluentPut("productType", "2")
                .fluentPut("card", new JSONObject().fluentPut("cardId", "c1").fluentPut("cardName", "钢琴年卡")));
        login();
        // The screen is started directly instead of from the mall list. The record goes through
        // its JSON text into a GoodBean, the type the screen reads from the "detail" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCardDetailActivity.class)
                .putExtra("detail", JSON.parseObject(server.records("Product").get(0).toJSONString(), GoodBean.class));
        ProductCardDetailActivity edit = Robolectric.buildActivity(ProductCardDetailActivity.class, intent).setup().get();
        edit.findViewById(R.id.layout_usable_date).performClick();
        // Idling lets the date dialog show before its 确定 is tapped. Confirming keeps whatever date
        // the dialog offers, so the test compares with the shown text instead of a fixed date.
        idle();
        click(dialog(), "确定");
        String date = ((TextView) edit.findViewById(R.id.tv_usable_date)).getText().toString();
        rightText(edit);
        waitFor("the saved product", edit::isFinishing);
        // The saved openDate must match, character for character, the date the screen showed.
        assertEquals(date, server.records("Product").get(0).getString("openDate"));
    }

    /**
     * Status 1 puts an order under 待兑换, 2 under 已完成, and the cancel below sets 0 and moves the
     * order to 已取消.
     */
    @Test
    public void shopOrdersShowPerTabAndMoveWhenRedeemedOrCancelled() {
        server.records("Order").add(shopOrder("81", "S20261201", "1", "待兑换", "钢琴入门教材"));
        server.records("Order").add(shopOrder("82", "S20261202", "1", "待兑换", "舞蹈鞋"));
        server.records("Order").add(shopOrder("83", "S20261203", "2", "已完成", "画板"));
        OrderListActivity orders = more("订单", OrderListActivity.class);
        View screen = orders.getWindow().getDecorView();
        waitFor("all orders", () -> texts(screen).containsAll(List.of("钢琴入门教材", "舞蹈鞋", "画板")));
        View tabs = orders.findViewById(R.id.viewpagertab);
        tab(screen, tabs, "待兑换");
        waitFor("the pending orders", () -> texts(screen).containsAll(List.of("钢琴入门教材", "舞蹈鞋")) && !texts(screen).contains("画板"));
        tab(screen, tabs, "已完成");
        waitFor("the completed order", () -> texts(screen).contains("画板") && !texts(screen).contains("舞蹈鞋"));

        tab(screen, tabs, "待兑换");
        // Idling lets the pending page settle. find skips views not on screen, so the first cancel
        // button found is on that page's first row, order S20261201, as the question text then
        // confirms.
        shadowOf(getMainLooper()).idle();
        find(screen, R.id.tv_cancel).performClick();
        waitFor("the question", () -> texts(dialog()).contains("是否取消订单-S20261201"));
        click(dialog(), "确定");
        // Record 0 is order 81, the one just cancelled.
        waitFor("the cancelled order", () -> "0".equals(server.records("Order").get(0).getString("status")));
        waitFor("one pending order", () -> !texts(screen).contains("钢琴入门教材"));
        // After the cancel the only pending row left is order 82, so the first shown convert
        // button belongs to it.
        find(screen, R.id.tv_convert).performClick();
        OrderPayActivity pay = next(OrderPayActivity.class);
        assertEquals("S20261202", ((TextView) pay.findViewById(R.id.tv_order)).getText().toString());
        pay.findViewById(R.id.layout_payment).performClick();
        waitFor("the payments", () -> popup() != null);
        // The chooser is committed without picking anything, and the saved paymentId is then 1, as
        // asserted below.
        popup().findViewById(R.id.btn_commit).performClick();
        pay.findViewById(R.id.right_title_text_view).performClick();
        waitFor("the redeemed order", pay::isFinishing);
        assertEquals("2", server.records("Order").get(1).getString("status"));
        assertEquals("1", server.records("Order").get(1).getString("paymentId"));
        // Handing the pay screen's result back to the list drops the redeemed order from the
        // pending tab.
        back(pay, orders);
        waitFor("no pending order", () -> !texts(screen).contains("舞蹈鞋"));
        tab(screen, tabs, "已完成");
        // Each later tab is pulled down to reload, so that it shows the orders moved by the cancel
        // and the redeem.
        pullDown(find(screen, R.id.refresh_spring));
        waitFor("the completed tab", () -> texts(screen).containsAll(List.of("画板", "舞蹈鞋")));
        tab(screen, tabs, "已取消");
        pullDown(find(screen, R.id.refresh_spring));
        waitFor("the cancelled tab", () -> texts(screen).contains("钢琴入门教材") && !texts(screen).contains("舞蹈鞋"));
    }

    @Test
    public void aShopOrderSearchNarrowsEveryTab() {
        server.records("Order").add(shopOrder("81", "S20261201", "1", "待兑换", "钢琴入门教材"));
        server.records("Order").add(shopOrder("82", "S20261202", "1", "待兑换", "舞蹈鞋"));
        OrderListActivity orders = more("订单", OrderListActivity.class);
        View screen = orders.getWindow().getDecorView();
        waitFor("all orders", () -> texts(screen).containsAll(List.of("钢琴入门教材", "舞蹈鞋")));
        // The top-right button opens the search screen. The keyword typed is order 82's number.
        orders.findViewById(R.id.top_right_btn).performClick();
        OrderSearchActivity search = next(OrderSearchActivity.class);
        type(search, R.id.ed_keyword, "S20261202");
        rightText(search);
        // The search screen's result, handed back to the list, narrows the whole list and, as
        // checked after, the pending tab as well.
        back(search, orders);
        waitFor("the order found", () -> texts(screen).contains("舞蹈鞋") && !texts(screen).contains("钢琴入门教材"));
        tab(screen, orders.findViewById(R.id.viewpagertab), "待兑换");
        waitFor("the pending order found", () -> texts(screen).contains("舞蹈鞋") && !texts(screen).contains("钢琴入门教材"));
    }

    @Test
    public void campusInformationIsShownEditedAndCopied() {
        PlaceMsgActivity show = more("校区详情", PlaceMsgActivity.class);
        View screen = show.getWindow().getDecorView();
        // The address text holds two spaces between city and district and must match exactly.
        waitFor("the campus", () -> texts(screen).containsAll(List.of("晨星艺术中心校区", "广东省 深圳市  南山区", "09:00", "21:00")));
        show.findViewById(R.id.btn_copy).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) show.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the campus link on the system clipboard, and the shadowed clipboard
        // keeps it for reading back.
        assertEquals("http://art.example/place/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        show.findViewById(R.id.top_right_btn_2).performClick();
        PlaceMsgActivity edit = next(PlaceMsgActivity.class);
        // With the address cleared, saving shows the address toast and leaves the screen open.
        type(edit, R.id.ed_address, "");
        edit.findViewById(R.id.llBottom).performClick();
        assertEquals("请输入详细地址", toast());
        type(edit, R.id.ed_place_name, "晨星艺术东校区");
        type(edit, R.id.ed_address, "示范路 8 号");
        type(edit, R.id.ed_mobile, "13800000002");
        edit.findViewById(R.id.llBottom).performClick();
        waitFor("the saved campus", edit::isFinishing);
        // The edit screen's result, handed back, makes the details screen show the saved values.
        back(edit, show);
        waitFor("the new campus", () -> texts(screen).containsAll(List.of("晨星艺术东校区", "示范路 8 号", "13800000002")));
        assertEquals("晨星艺术东校区", server.records("Place").get(0).getString("placeName"));
    }

    @Test
    public void staffMemberIsAddedWithAMobileVerifiedAndListed() {
        // The controller is kept so the list can be paused and resumed later to reload its rows.
        ActivityController<StaffListActivity> staff = moreController("员工设置", StaffListActivity.class);
        View screen = staff.get().getWindow().getDecorView();
        // On a timeout the failure carries describe(screen), the row count and the list and pager
        // heights. That tells an empty list from one squeezed to no height.
        try {
            waitFor("the founder", () -> texts(screen).contains("王老师"));
        } catch (AssertionError e) {
            throw new AssertionError(describe(screen), e);
        }
        staff.get().findViewById(R.id.btnAdd).performClick();
        StaffMsgActivity add = next(StaffMsgActivity.class);
        // A member still being added has no delete button on show.
        assertFalse(add.findViewById(R.id.btn_del).isShown());
        type(add, R.id.ed_user_name, "李老师");
        type(add, R.id.ed_user_tag, "钢琴老师");
        rightText(add);
        assertEquals("请输入手机号", toast());
        type(add, R.id.ed_mobile, "13800000009");
        rightText(add);
        waitFor("the question", () -> texts(dialog()).contains("添加员工成功!"));
        // The new member is the last PlaceStaff record. The checks below read this same object
        // after each later step, so the server changes its records in place.
        JSONObject added = server.records("PlaceStaff").get(server.records("PlaceStaff").size() - 1);
        assertEquals("李老师", added.getString("trueName"));
        assertEquals("13800000009", added.getString("mobile"));
        click(dialog(), "立即认证");
        StaffApproveActivity approve = next(StaffApproveActivity.class);
        approve.findViewById(R.id.btn_send_sms).performClick();
        waitFor("the code sent", () -> !server.records("Sms").isEmpty());
        String code = server.records("Sms").get(0).getString("code");
        // Types a code sure to differ from the one sent: 1111 when the sent code is 0000,
        // otherwise 0000.
        type(approve, R.id.ed_code, code.equals("0000") ? "1111" : "0000");
        rightText(approve);
        waitFor("the refusal", () -> texts(dialog()).contains("验证码错误"));
        click(dialog(), "确定");
        // A wrong code leaves the member unapproved.
        assertEquals("0", added.getString("isApprove"));
        type(approve, R.id.ed_code, code);
        rightText(approve);
        waitFor("the approval", () -> "1".equals(added.getString("isApprove")));
        // Approval starts the staff list again, and next expects that start. Pausing and resuming
        // the existing controller makes its screen reload its rows.
        next(StaffListActivity.class);
        staff.pause().resume();
        waitFor("the new member", () -> texts(screen).containsAll(List.of("王老师", "李老师", "钢琴老师", "13800000009")));

        // editing, 离职 and deleting the new member leave the founder as it is
        JSONObject founder = server.records("PlaceStaff").get(0);
        click(screen, "李老师");
        StaffMsgActivity edit = next(StaffMsgActivity.class);
        // Waiting until the field holds the loaded name keeps a late-arriving detail from
        // overwriting the name typed next.
        waitFor("the member's detail", () -> loaded(edit) && "李老师".equals(((EditText) edit.findViewById(R.id.ed_user_name)).getText().toString()));
        type(edit, R.id.ed_user_name, "李老师（钢琴）");
        rightText(edit);
        waitFor("the saved member", edit::isFinishing);
        assertEquals("李老师（钢琴）", added.getString("trueName"));
        assertEquals("王老师", founder.getString("trueName"));
        staff.pause().resume();
        waitFor("the new name", () -> texts(screen).contains("李老师（钢琴）"));
        click(screen, "李老师（钢琴）");
        StaffMsgActivity leave = next(StaffMsgActivity.class);
        waitFor("the member's detail", () -> loaded(leave) && !((EditText) leave.findViewById(R.id.ed_user_name)).getText().toString().isEmpty());
        // The 离职 action is found by its text under the screen's root view.
        click(root(leave), "离职");
        waitFor("the question", () -> texts(dialog()).contains("设置离职后，员工将无法再登录校区，是否确认离职?"));
        click(dialog(), "确定");
        waitFor("the member departed", leave::isFinishing);
        // Status 0 marks the member who left. The founder must stay at 1.
        assertEquals("0", added.getString("status"));
        assertEquals("1", founder.getString("status"));
        staff.pause().resume();
        // The 离职 tab lists departed members only, so the founder must be absent there.
        tab(screen, staff.get().findViewById(R.id.magicIndicator), "离职");
        waitFor("the departed member", () -> texts(screen).contains("李老师（钢琴）") && !texts(screen).contains("王老师"));
        click(screen, "李老师（钢琴）");
        StaffMsgActivity remove = next(StaffMsgActivity.class);
        waitFor("the member's detail", () -> loaded(remove) && !((EditText) remove.findViewById(R.id.ed_user_name)).getText().toString().isEmpty());
        // tv_right_0 is the delete action on a departed member's screen.
        remove.findViewById(R.id.tv_right_0).performClick();
        waitFor("the question", () -> texts(dialog()).contains("删除员工"));
        click(dialog(), "确定");
        waitFor("the member deleted", remove::isFinishing);
        // Only brand 1 records are compared, so the founder must be the one left, with its content
        // unchanged.
        assertEquals(List.of(founder), server.records("PlaceStaff").stream().filter(member -> "1".equals(member.getString("brandId"))).collect(Collectors.toList()));
    }

    @Test
    public void roleIsSavedWithItsPowersOfferedToStaffAndRemoved() {
        // Raises brandLevel on the first Brand record; addingARoleNeedsAVipBrand leaves it as
        // seeded and gets a VIP dialog instead of the role editor.
        server.records("Brand").get(0).put("brandLevel", "2");
        ActivityController<StaffListActivity> staff = moreController("员工设置", StaffListActivity.class);
        staff.get().findViewById(R.id.top_right_btn).performClick();
        RoleListActivity roles = next(RoleListActivity.class);
        // The add button is used only after the role list has finished loading.
        waitFor("the powers a role may take", () -> loaded(roles));
        roles.findViewById(R.id.top_right_btn).performClick();
        RoleEditActivity edit = next(RoleEditActivity.class);
        // Opening powers before a name is typed only shows the name toast and starts nothing.
        edit.findViewById(R.id.layout_power).performClick();
        assertEquals("请输入角色名称", toast());
        type(edit, R.id.tv_name, "前台");
        edit.findViewById(R.id.layout_power).performClick();
        RolePermissionActivity permission = next(RolePermissionActivity.class);
        // These three taps leave exactly two powers, puser_edit and poster_module, in that order,
        // as counted on screen and stored in the role.
        click(permission.getWindow().getDecorView(), "编辑学员");
        click(permission.getWindow().getDecorView(), "营销");
        click(permission.getWindow().getDecorView(), "生成海报");
        permission.findViewById(R.id.tv_sure).performClick();
        // back carries the chosen powers to the edit screen, whose tv_count then reads 共2项权限.
        back(permission, edit);
        assertEquals("共2项权限", ((TextView) edit.findViewById(R.id.tv_count)).getText().toString());
        rightText(edit);
        waitFor("the saved role", edit::isFinishing);
        JSONObject role = server.records("Role").get(0);
        assertEquals("前台", role.getString("roleName"));
        assertEquals(List.of("puser_edit", "poster_module"), role.getJSONArray("power").toJavaList(String.class));
        back(edit, roles);
        waitFor("the role listed", () -> texts(roles.getWindow().getDecorView()).containsAll(List.of("前台", "共2项权限")));

        // The staff list, still alive in its controller, adds a member, and the new role must be
        // among the role choices for that member's campus.
        staff.get().findViewById(R.id.btnAdd).performClick();
        StaffMsgActivity add = next(StaffMsgActivity.class);
        add.findViewById(R.id.layout_role).performClick();
        StaffPlaceSetActivity places = next(StaffPlaceSetActivity.class);
        waitFor("the campus", () -> texts(places.getWindow().getDecorView()).contains("晨星艺术中心校区"));
        // Ticks the campus; idling then lets its role field show before tv_role_type is looked for
        // among shown views.
        find(places.getWindow().getDecorView(), R.id.box_select).performClick();
        shadowOf(getMainLooper()).idle();
        find(places.getWindow().getDecorView(), R.id.tv_role_type).performClick();
        ChooseRoleActivity choose = next(ChooseRoleActivity.class);
        waitFor("the role offered", () -> texts(choose.getWindow().getDecorView()).contains("前台"));

        // The role list is still open behind the other screens. Tapping the role row's count opens
        // that role for editing, and btn_del there removes it.
        find(roles.getWindow().getDecorView(), R.id.tv_count).performClick();
        RoleEditActivity remove = next(RoleEditActivity.class);
        remove.findViewById(R.id.btn_del).performClick();
        waitFor("the question", () -> texts(dialog()).contains("是否确认删除角色?"));
        click(dialog(), "确定");
        waitFor("the removal", remove::isFinishing);
        assertTrue(server.records("Role").isEmpty());
    }

    @Test
    public void addingARoleNeedsAVipBrand() {
        ActivityController<StaffListActivity> staff = moreController("员工设置", StaffListActivity.class);
        staff.get().findViewById(R.id.top_right_btn).performClick();
        RoleListActivity roles = next(RoleListActivity.class);
        roles.findViewById(R.id.top_right_btn).performClick();
        // The dialog need only hold a text that contains 新增角色.
        waitFor("the VIP message", () -> texts(dialog()).stream().anyMatch(t -> t.contains("新增角色")));
        // peekNextStartedActivity leaves the queue as it is and finds no screen started by the
        // tap.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Taps a tab and lets the pager scroll to its page (the pager moves as it is drawn). */
    private static void tab(View screen, View tabs, String title) {
        // Forty draws, each followed by 25 ms of looper time, give the pager one second to finish
        // its scroll.
        click(tabs, title);
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            // Each draw lets the pager take its next scroll step, and idling runs the callbacks
            // posted between frames.
            screen.draw(canvas);
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    /** Drags the list down and lets go, as a user asks a list for its latest state. */
    private static void pullDown(View list) {
        // All events share one timestamp. The drag starts at y 20 and moves in 40-pixel steps from
        // 60 to 620, 15 moves, then lifts at 620, a 600-pixel pull. Idling then runs the refresh
        // the pull started.
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 620; y += 40) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 620, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static String describe(View screen) {
        // find returns null when no rv_list is on screen, which the message reports as "no list".
        RecyclerView list = (RecyclerView) find(screen, R.id.rv_list);
        return list == null ? "no list" : list.getAdapter().getItemCount() + " rows, height " + list.getHeight() + " pager " + find(screen, R.id.view_pager).getHeight();
    }

    // ---- helpers ----

    private <T extends Activity> T more(String name, Class<T> screen) {
        return moreController(name, screen).get();
    }

    /** Logs in, opens the 更多 item of that name and returns the controller of the screen it starts. */
    private <T extends Activity> ActivityController<T> moreController(String name, Class<T> screen) {
        // login() comes from the base class and returns the main screen after signing in.
        com.pritatec.art.module.MainActivity main = login();
        waitFor("更多 on 首页", () -> texts(main.getWindow().getDecorView()).contains("更多"));
        click(main.getWindow().getDecorView(), "更多");
        AllFunctionActivityKT more = AppTestBase.next(AllFunctionActivityKT.class);
        RecyclerView menu = more.findViewById(R.id.rv_menu);
        waitFor(name + " in the menu", () -> {
            // Each check scrolls the menu 150 pixels further before looking, so items below the
            // fold come into view while waiting.
            menu.scrollBy(0, 150);
            return texts(more.getWindow().getDecorView()).contains(name);
        });
        click(more.getWindow().getDecorView(), name);
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then takes
        // it off the queue.
        waitFor("a new screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once if the menu item started a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The base class's screens list is reset so it holds only the screen just built.
        screens.clear();
        screens.add(controller.get());
        return controller;
    }

    /**
     * Sets the text directly, replacing what the field held; an empty string clears it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the text button of the title bar, which takes no second tap within half a second. */
    private static void rightText(Activity activity) {
        try {
            // Thread.sleep passes real time, not looper time, and 600 ms outlasts the half-second
            // guard, so a tap soon after an earlier one still counts.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        activity.findViewById(R.id.right_title_text_view).performClick();
        // Idling runs whatever the tap posted to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the view that opens the picture picker and hands back a real image file, as the picker does. */
    private static void pickImage(Activity screen, int id) throws Exception {
        // The picker ignores an open within 600 ms of its last one; that time outlives a test.
        java.lang.reflect.Field lastOpen = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is static, so it is set on null. Setting it 600 ms back makes the next open
        // fall outside the window.
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, android.os.SystemClock.elapsedRealtime() - 600);
        screen.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // The picker is started for a result, and its request intent is kept to address the
        // result.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The same start is also taken off the application's queue, so it is not left for later
        // lookups of started screens.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A 64 by 64 RGB image with a filled 48 by 48 square, written as PNG into the cache, gives
        // the screen a real file to read.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 48, 48);
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        javax.imageio.ImageIO.write(image, "png", file);
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> chosen = new java.util.ArrayList<>();
        chosen.add(media);
        // putIntentResult wraps the chosen list in the picker's result form, which is then
        // delivered as RESULT_OK to the picker's request.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, com.luck.picture.lib.basic.PictureSelector.putIntentResult(chosen));
    }

    /** Hands what the child screen set as its result back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // The parent's next started-for-result request is taken so the result reaches it with that
        // request's code.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** The first view with that id under root that shows on the screen. */
    private static View find(View root, int id) {
        // Requiring isShown and a visible rectangle skips hidden and off-screen views, so of a
        // pager's pages only the one on screen counts.
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new android.graphics.Rect())) {
            return root;
        }
        // Searches depth first in child order and returns the first match; null when no match is
        // found.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JSONObject product(String id, String name, String price) {
        // Every value is a string. placeId and brandId 1 match the orders built below, and the
        // sale dates are left empty.
        return new JSONObject().fluentPut("id", id).fluentPut("placeId", "1").fluentPut("brandId", "1")
                .fluentPut("productName", name).fluentPut("price", price).fluentPut("marketPrice", "100")
                .fluentPut("imageUrl", "http://images.example/p.jpg").fluentPut("status", "1").fluentPut("top", "0")
                .fluentPut("stockNum", "20").fluentPut("sellNum", "0").fluentPut("sellStartDate", "").fluentPut("sellEndDate", "");
    }

    private static JSONObject shopOrder(String id, String sn, String status, String statusStr, String productName) {
        // One line of price 39 and quantity 1, matching the default paidMoney of 39. Callers
        // change fields by chaining fluentPut on the returned object.
        JSONObject line = new JSONObject().fluentPut("price", "39").fluentPut("buyNum", "1")
                .fluentPut("productDetail", new JSONObject().fluentPut("productName", productName).fluentPut("imageUrl", ""));
        return new JSONObject().fluentPut("id", id).fluentPut("placeId", "1").fluentPut("orderSn", sn)
                .fluentPut("status", status).fluentPut("statusStr", statusStr).fluentPut("paidMoney", "39")
                .fluentPut("createDate", "2026-12-01").fluentPut("puserShort", new JSONObject().fluentPut("trueName", "李小明"))
                .fluentPut("detailList", new JSONArray().fluentAdd(line));
    }
}
