/*
 * Robolectric tests that drive the app's member screens through their views, against a fake server
 * whose record lists are read and changed by table name. Tests seed those lists with records such
 * as Card, UserCard, Reserve and Plan before a screen loads, and they read the lists back
 * afterwards to check what a save stored. Each test logs in and reaches a screen through its 更多
 * label. It then clicks, types and waits on asynchronous answers before it asserts on toasts,
 * shown texts, started intents or stored fields. The private helpers chain the repeated steps:
 * addMember opens the add form, saveMember and saveMemberBornToday fill, save and return to the
 * list, and openMember adds a member and opens the profile. The first member saved is record 0 of
 * PlaceUser, and later seeding takes its id from there.
 */
package com.pritatec.art;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.cardType.CardTypeListActivity;
import com.pritatec.art.module.home.cardType.CourseCombineListActivity;
import com.pritatec.art.module.home.task.TaskFilterActivity;
import com.pritatec.art.module.home.vip.SendCourseCombineActivity;
import com.pritatec.art.module.home.vip.SendTestCardActivity;
import com.pritatec.art.module.home.vip.ViperAddArchiveActivity;
import com.pritatec.art.module.home.vip.ViperCallBackActivity;
import com.pritatec.art.module.msg.RemindApplyCourseActivity;
import com.pritatec.art.module.msg.RemindCourseCancelActivity;
import com.pritatec.art.module.msg.RemindRecallActivity;
import com.pritatec.art.module.msg.RemindValidValueActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.vip.AllVipCardActivity;
import com.pritatec.art.module.home.vip.SendVipCardActivity;
import com.pritatec.art.module.home.task.TaskCenterActivity;
import com.pritatec.art.module.home.task.TaskOverVC;
import com.pritatec.art.module.home.task.TaskStaffListActivity;
import com.pritatec.art.module.home.task.ViperAddTaskVC;
import com.pritatec.art.module.home.vip.NewViperActivity;
import com.pritatec.art.module.home.vip.PhoneBookActivity;
import com.pritatec.art.module.msg.RemindOverDateActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.module.home.vip.AddVipTagActivity;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.module.home.vip.ViperTagActivity;
import com.pritatec.art.module.home.vip.ViperListActivity;
import com.pritatec.art.module.home.vip.ViperListFilterActivity;
import com.pritatec.art.module.home.vip.UserPointActivity;
import com.pritatec.art.module.home.vip.ViperPointActivity;
import com.pritatec.art.module.home.vip.bodySet.BodyAssessListActivity;
import com.pritatec.art.module.home.vip.bodySet.BodyEditActivity;
import com.pritatec.art.module.home.vip.jourinal.ViperJournalRecordActivity;
import com.pritatec.art.module.home.vip.jourinal.AddViperJournalActivity;
import com.pritatec.art.module.home.vip.jourinal.NoteTypeAddActivity;
import com.pritatec.art.module.home.vip.jourinal.NoteTypeListActivity;
import com.pritatec.art.module.home.bookCourse.BookClassActivity;
import com.pritatec.art.module.home.bookCourse.BookDetailActivity;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.home.vip.exerciseData.ViperExerciseDataActivity;
import com.pritatec.art.module.home.vip.exerciseData.ViperExeiceseRankActivity;
import com.pritatec.art.module.home.vip.exerciseData.ViperTargetExerciseActivity;
import com.pritatec.art.module.home.systemSetting.RewardPointSetActivity;
import com.pritatec.art.module.home.poster.UserJournalPosterActivity;
import com.pritatec.art.module.home.vip.ViperMsgActivity;
import com.pritatec.art.module.home.vip.VisitorListActivity;
import com.pritatec.art.module.home.vip.VipCardDetailActivity;
import com.pritatec.art.module.home.vip.VipCardInfoEditActivity;
import com.pritatec.art.module.home.report.CardSendReportActivity;
import com.pritatec.art.wheelpicker.WheelPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;

import static com.pritatec.art.SettingsJobsTest.more;
import static com.pritatec.art.SettingsJobsTest.tapTitle;
import static com.pritatec.art.SettingsJobsTest.returnTo;
import static com.pritatec.art.SettingsJobsTest.root;
import static com.pritatec.art.SettingsJobsTest.shows;
import static com.pritatec.art.SettingsJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older 会员 screens reached through 更多: members and visitors, profile extras, tasks, issuing cards. */
public class MemberJobsTest extends AppTestBase {

    /** Two members added on 会员 (an empty mobile refused); 近7天生日 keeps the one born today; 访客 and 本月新增 count them apart. */
    @Test
    public void membersAndVisitors() {
        MainActivity main = login();
        // more(main, label, type) takes each screen here from its 更多 label and hands back the
        // activity of the given type. The same call with other labels reaches the filtered lists
        // further down.
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        ViperMsgActivity first = addMember(list);
        ((EditText) first.findViewById(R.id.ed_brand_name)).setText("林小雨");
        first.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入手机号", toast());
        ((EditText) first.findViewById(R.id.ed_mobile)).setText("13900000011");
        // The source picker takes its choices from the channels the form loads, so they must be in
        // before layout_source is tapped, or the wheel would be empty.
        waitFor("the channels", () -> loaded(first));
        first.findViewById(R.id.layout_source).performClick();
        waitFor("the channel picker", () -> popup() != null && popup().findViewById(R.id.wheelpicker) != null);
        // The wheel offers the three channels in this order, and committing it untouched keeps the
        // first, 朋友推荐.
        assertEquals(Arrays.asList("朋友推荐", "网络搜索", "路过到店"), ((WheelPicker) popup().findViewById(R.id.wheelpicker)).getData());
        // The stored channelId of "1" checked below ties that first choice, 朋友推荐, to channel 1.
        popup().findViewById(R.id.btn_commit).performClick();
        first.findViewById(R.id.btn_save).performClick();
        // The form finishes only after the server has answered the save, so waiting on isFinishing
        // orders the returnTo and the record check after the store.
        waitFor("the save", first::isFinishing);
        returnTo(list, first);
        // The list was empty before, so record 0 of PlaceUser is the member just saved.
        assertEquals("1", server.records("PlaceUser").get(0).getString("channelId"));

        // The second member takes the birthday picker's default date, today, which the 近7天生日 list
        // below relies on.
        saveMemberBornToday(list, "周一鸣", "13900000012");
        RecyclerView rows = list.findViewById(R.id.choose_place_recycler);
        waitFor("both members", () -> shows(rows, "林小雨") && shows(rows, "周一鸣"));

        // The 近7天生日 entry opens the same list activity as 会员, and only its rows differ. 林小雨 has no
        // birthday set, so that row must be absent.
        ViperListActivity birthdays = more(main, "近7天生日", ViperListActivity.class);
        RecyclerView birthdayRows = birthdays.findViewById(R.id.choose_place_recycler);
        waitFor("the birthdays", () -> shows(birthdayRows, "周一鸣"));
        assertFalse(shows(birthdayRows, "林小雨"));

        VisitorListActivity visitors = more(main, "访客", VisitorListActivity.class);
        // Neither saved member counts as a visitor, so the count stays 0 even with two members
        // stored.
        waitFor("the visitors", () -> texts(root(visitors)).contains("访客(0)"));

        NewViperActivity month = more(main, "本月新增", NewViperActivity.class);
        // Both members were added in this test, so the month's count is 2.
        waitFor("this month's members", () -> texts(root(month)).contains("共2位会员"));
    }

    /** 电话簿 lists the device's contacts (after the contacts permission) and adds one as a member, whom the member list then shows. */
    @Test
    public void importFromContacts() {
        // Registers the Contacts provider below under the contacts authority, so the phone book's
        // query is answered by its two fixed rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The permission is granted before the phone book opens, so the screen can read contacts
        // without a request pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        ViperListActivity list = more(login(), "会员", ViperListActivity.class);
        list.findViewById(R.id.top_right_btn).performClick();
        // Of the menu's items, tv_copy is the one tapped here to go on to PhoneBookActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy).performClick();
        PhoneBookActivity book = next(PhoneBookActivity.class);
        waitFor("the contacts", () -> SettingsJobsTest.textView(root(book), "吴晓峰") != null);
        // Walks up from the contact's name text to the first ancestor that holds an add button,
        // which is that contact's row, so the right contact is added.
        android.view.View row = SettingsJobsTest.textView(root(book), "吴晓峰");
        while (row.findViewById(R.id.btn_add) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.btn_add).performClick();
        // the answer sets the screen's result, which reloads the list; the stored record alone comes before it
        waitFor("the new member", () -> shadowOf(book).getResultCode() == android.app.Activity.RESULT_OK);
        // The provider gives 吴晓峰's number as "137 0000 0001", and the stored mobile reads
        // "13700000001", so the spaces are dropped before the save.
        assertEquals("13700000001", server.records("PlaceUser").get(0).getString("userMobile"));
        // The phone book stays open after the add, so it is finished here before the list is
        // brought back.
        book.finish();
        returnTo(list, book);
        RecyclerView rows = list.findViewById(R.id.choose_place_recycler);
        waitFor("the member", () -> shows(rows, "吴晓峰"));
    }

    /** The device's contacts: two people with their phone numbers. */
    public static class Contacts extends ContentProvider {
        /**
         * onCreate returns true so the provider counts as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same two rows whatever uri, projection, selection or order is asked
         * for. The columns are the phone number first and the display name second, and the first
         * number has spaces while the second has none.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            rows.addRow(new Object[]{"137 0000 0001", "吴晓峰"});
            rows.addRow(new Object[]{"13700000002", "郑佳怡"});
            return rows;
        }

        /**
         * No MIME type is given for any uri.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not kept: insert returns null, and delete and update below report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A member's profile: starred, points kept for VIP brands, and the dialer and SMS app opened on the member's mobile. */
    @Test
    public void memberProfile() {
        MainActivity main = login();
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        ViperDetailActivity detail = openMember(list, "林小雨", "13900000011");
        // The brand's level is left as seeded here, so tapping the points row opens a dialog
        // rather than UserPointActivity. memberProfileExtras sets brandLevel to "2" and gets the
        // points screen.
        detail.findViewById(R.id.layout_point).performClick();
        waitFor("the VIP message", () -> texts(dialog()).contains("会员积分"));
        detail.findViewById(R.id.iv_start).performClick();
        // The star tap is stored on the member's record as isStar "1", and the profile holds only
        // this member's record 0.
        waitFor("the star", () -> "1".equals(server.records("PlaceUser").get(0).getString("isStar")));
        // ACTION_DIAL only opens the dialer on the number and needs no phone permission, unlike
        // the ACTION_CALL in cardsEndingSoon.
        detail.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
        // The SMS button starts an intent on an smsto: uri built from the same mobile.
        detail.findViewById(R.id.iv_msg).performClick();
        assertEquals("smsto:13900000011", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** A member's tags: two made on 会员标签 (an empty one refused), both given to the member, and shown on the profile. */
    @Test
    public void memberTags() {
        MainActivity main = login();
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        // openMember saves 林小雨 first, so PlaceUser record 0 is the member whose labels are checked
        // below.
        ViperDetailActivity detail = openMember(list, "林小雨", "13900000011");
        detail.findViewById(R.id.layout_tag_set).performClick();
        ViperTagActivity tags = next(ViperTagActivity.class);
        // addTag takes the empty name down its refusal path, so only two tags exist afterwards.
        addTag(tags, "");
        addTag(tags, "钢琴");
        addTag(tags, "周末班");
        // Tapping a tag's text selects it for the member, and both tags must be selected before 保存
        // for labelList to hold two.
        click(root(tags), "钢琴");
        click(root(tags), "周末班");
        tapTitle(tags, "保存");
        waitFor("the tags saved", tags::isFinishing);
        assertEquals(2, server.records("PlaceUser").get(0).getJSONArray("labelList").size());
        // The profile is opened again from the list, so its tags come from a new load rather than
        // the screen that was already open.
        click(root(list), "林小雨");
        ViperDetailActivity reopened = next(ViperDetailActivity.class);
        waitFor("the tags on the profile", () -> SettingsJobsTest.textView(root(reopened), "周末班") != null
                && SettingsJobsTest.textView(root(reopened), "钢琴") != null);
    }

    /** With a VIP brand: 筛选 keeps the member born today (近7天生日, counted first), 筛选会员 finds the other by name, whose mobile 详细资料 changes (an empty one refused) and who is deleted there. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void filterSearchAndDeleteMembers() {
        // brandLevel "2" makes the seed brand a VIP brand, so 确定 on the filters applies them
        // instead of showing the VIP message seen in filtersNeedVip.
        server.records("Brand").get(0).put("brandLevel", "2");
        ViperListActivity list = more(login(), "会员", ViperListActivity.class);
        saveMember(list, "林小雨", "13900000011");
        saveMemberBornToday(list, "周一鸣", "13900000012");
        // 林小雨's adviser (staff 1) and channel (2), as 顾问 and 来源 store them
        server.records("PlaceUser").get(0).fluentPut("adviserId", "1").fluentPut("channelId", "2");
        RecyclerView rows = list.findViewById(R.id.choose_place_recycler);
        // The ids are set on the stored record before the list loads, so the later 详细资料 form reads
        // them.
        waitFor("both members", () -> shows(rows, "林小雨") && shows(rows, "周一鸣"));
        list.findViewById(R.id.layout_filter_go).performClick();
        RecyclerView filters = list.findViewById(R.id.filter_recycler);
        // The filter rows are filled only after their data arrives, so the wait comes before the
        // click.
        waitFor("the filters", () -> texts(filters).contains("近7天生日"));
        click(filters, "近7天生日");
        // The count updates as soon as a filter is picked: of the two members only 周一鸣 was born
        // today, so it reads 1名.
        waitFor("the count", () -> texts(filters).contains("1名"));
        list.findViewById(R.id.tv_filter_sure).performClick();
        waitFor("the birthday member only", () -> shows(rows, "周一鸣") && !shows(rows, "林小雨"));

        // The top bar opens the separate search screen, which matches on the typed text.
        list.findViewById(R.id.layout_top).performClick();
        ViperListFilterActivity search = next(ViperListFilterActivity.class);
        ((EditText) search.findViewById(R.id.ed_search)).setText("林");
        // "林" matches 林小雨's name and not 周一鸣's, so the search keeps one of the two.
        waitFor("the match", () -> texts(root(search)).contains("林小雨"));
        assertFalse(texts(root(search)).contains("周一鸣"));
        click(root(search), "林小雨");
        ViperDetailActivity detail = next(ViperDetailActivity.class);
        waitFor("the profile", () -> SettingsJobsTest.textView(root(detail), "13900000011") != null);
        tapTitle(detail, "详细资料");
        ViperMsgActivity change = next(ViperMsgActivity.class);
        // The form turns the stored ids into names: staff 1 shows as 王老师, and channel 2 as 网络搜索,
        // the second of the three channels in membersAndVisitors.
        assertEquals(Arrays.asList("王老师", "网络搜索"), Arrays.asList(((TextView) change.findViewById(R.id.tv_guwen)).getText().toString(),
                ((TextView) change.findViewById(R.id.tv_source)).getText().toString()));
        ((EditText) change.findViewById(R.id.ed_mobile)).setText("");
        tapTitle(change, "保存");
        assertEquals("请输入手机号", toast());
        ((EditText) change.findViewById(R.id.ed_mobile)).setText("13900000013");
        tapTitle(change, "保存");
        waitFor("the change", change::isFinishing);
        // PlaceUser record 0 is still 林小雨, so the new mobile replaced the old one on the same
        // record.
        assertEquals("13900000013", server.records("PlaceUser").get(0).getString("userMobile"));
        tapTitle(detail, "详细资料");
        ViperMsgActivity edit = next(ViperMsgActivity.class);
        // The delete button sits on the edit form, and it asks for confirmation in a dialog before
        // anything is removed.
        edit.findViewById(R.id.btn_del).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        // After the delete the app shows a new list screen rather than the old one, so rows are
        // read from the activity next returns.
        RecyclerView left = next(ViperListActivity.class).findViewById(R.id.choose_place_recycler);
        waitFor("the member left", () -> shows(left, "周一鸣") && !shows(left, "林小雨"));
        // Only 周一鸣's record is left of the two.
        assertEquals(1, server.records("PlaceUser").size());
    }

    /** Without the 电话号码 power 详细资料 shows the mobile masked, with the member's places; a save that changes only the name keeps the stored mobile. */
    @Test
    public void maskedMobileKeptOnEdit() {
        // Taking phone_protect out of the place's power list is how this test removes the 电话号码
        // power.
        server.records("Place").get(0).getJSONArray("power").remove("phone_protect");
        ViperListActivity list = more(login(), "会员", ViperListActivity.class);
        saveMember(list, "林小雨", "13900000011");
        RecyclerView rows = list.findViewById(R.id.choose_place_recycler);
        waitFor("the member", () -> shows(rows, "林小雨"));
        click(root(list), "林小雨");
        ViperDetailActivity detail = next(ViperDetailActivity.class);
        // The profile masks the middle of the number, keeping the first three and last four
        // digits: 13900000011 shows as 139****0011.
        waitFor("the profile", () -> SettingsJobsTest.textView(root(detail), "139****0011") != null);
        tapTitle(detail, "详细资料");
        ViperMsgActivity change = next(ViperMsgActivity.class);
        // The member's places load after the form opens, and layout_msg is checked only once they
        // are in.
        waitFor("the member's places", () -> loaded(change));
        assertEquals(View.VISIBLE, change.findViewById(R.id.layout_msg).getVisibility());
        ((EditText) change.findViewById(R.id.ed_brand_name)).setText("林小雪");
        tapTitle(change, "保存");
        waitFor("the change", change::isFinishing);
        // Only the name was changed, and the stored mobile is still the full 13900000011, not the
        // masked text the screen showed.
        assertEquals(Arrays.asList("林小雪", "13900000011"), Arrays.asList(server.records("PlaceUser").get(0).getString("trueName"),
                server.records("PlaceUser").get(0).getString("userMobile")));
    }

    /** 筛选 is a VIP feature: with the unpaid brand, 确定 asks for a label first, then answers with the VIP message. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void filtersNeedVip() {
        ViperListActivity list = more(login(), "会员", ViperListActivity.class);
        list.findViewById(R.id.layout_filter_go).performClick();
        // With no label chosen, 确定 is refused with a toast before any VIP check is made.
        list.findViewById(R.id.tv_filter_sure).performClick();
        assertEquals("请选择标签", toast());
        RecyclerView filters = list.findViewById(R.id.filter_recycler);
        waitFor("the filters", () -> texts(filters).contains("过期会员"));
        click(filters, "过期会员");
        // No member exists in this test, so the count for 过期会员 is 0名, and the VIP message still
        // comes on 确定.
        waitFor("the count", () -> texts(filters).contains("0名"));
        list.findViewById(R.id.tv_filter_sure).performClick();
        waitFor("the VIP message", () -> texts(dialog()).contains("会员管理 - 高级筛选"));
    }

    /** With a VIP brand (and mini program): the member's card on 卡/套餐, points added and taken off (none typed refused), a body report made (no height refused), listed and published, a journal made into a poster and deleted, a lesson signed in counted in 练习数据 (against a weekly reward set there, and ranked) and 会员分析; with lessons of the two weeks before, 目标完成 shows each week against the reward (going on, met, missed) and the weeks met. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void memberProfileExtras() {
        // A VIP brand with mpLevel "1" opens the points, body report and practice screens below,
        // and adds the mini program's parts.
        server.records("Brand").get(0).fluentPut("brandLevel", "2").fluentPut("mpLevel", "1");
        ViperListActivity list = more(login(), "会员", ViperListActivity.class);
        saveMember(list, "林小雨", "13900000011");
        // The saved member's id ties every seeded card, journal and booking below to 林小雨.
        String puserId = server.records("PlaceUser").get(0).getString("id");
        // A 次卡 type with 20 uses, and the member's copy of it ending in 2027, so the profile's
        // 卡/套餐 tab has one card to show.
        server.records("Card").add(new JSONObject().fluentPut("id", "c1").fluentPut("cardName", "钢琴次卡").fluentPut("cardType", "1")
                .fluentPut("cardCate", "1").fluentPut("status", "1").fluentPut("validValue", "20"));
        server.records("UserCard").add(new JSONObject().fluentPut("id", "u1").fluentPut("cardId", "c1").fluentPut("validValue", "20")
                .fluentPut("puserId", puserId).fluentPut("overDate", "2027-06-30"));
        RecyclerView rows = list.findViewById(R.id.choose_place_recycler);
        waitFor("the member", () -> shows(rows, "林小雨"));
        click(root(list), "林小雨");
        ViperDetailActivity detail = next(ViperDetailActivity.class);
        waitFor("the card", () -> texts(root(detail)).contains("钢琴次卡"));

        detail.findViewById(R.id.layout_point).performClick();
        UserPointActivity points = next(UserPointActivity.class);
        points.findViewById(R.id.tv_add).performClick();
        ViperPointActivity add = next(ViperPointActivity.class);
        // A commit with no points typed is refused.
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入积分", toast());
        ((EditText) add.findViewById(R.id.ed_point)).setText("10");
        ((EditText) add.findViewById(R.id.ed_remark)).setText("上课奖励");
        add.findViewById(R.id.btn_commit).performClick();
        waitFor("the points added", add::isFinishing);
        returnTo(points, add);
        points.findViewById(R.id.tv_del).performClick();
        ViperPointActivity deduct = next(ViperPointActivity.class);
        ((EditText) deduct.findViewById(R.id.ed_point)).setText("3");
        deduct.findViewById(R.id.btn_commit).performClick();
        waitFor("the points taken off", deduct::isFinishing);
        returnTo(points, deduct);
        // The balance is 10 added less 3 taken off, 7, and the history shows both entries with the
        // remark given to the first.
        waitFor("the points", () -> texts(root(points)).containsAll(java.util.Arrays.asList("7", "+10积分", "-3积分", "上课奖励")));

        detail.findViewById(R.id.layout_body).performClick();
        BodyAssessListActivity reports = next(BodyAssessListActivity.class);
        waitFor("no report yet", () -> texts(root(reports)).contains("还没有报告～"));
        reports.findViewById(R.id.add_new).performClick();
        BodyEditActivity report = next(BodyEditActivity.class);
        waitFor("the steps", () -> SettingsJobsTest.textView(root(report), "身高") != null);
        // A save before any value is typed is refused on the first required field, the height in
        // the basic information step.
        tapTitle(report, "保存");
        assertEquals("请输入基本信息—身高", toast());
        ((EditText) ((View) SettingsJobsTest.textView(root(report), "身高").getParent()).findViewById(R.id.ed_right)).setText("128");
        tapTitle(report, "保存");
        waitFor("the report saved", report::isFinishing);
        returnTo(reports, report);
        // Reopening the listed report must show the stored height of 128.
        waitFor("the report", () -> texts(root(reports)).contains("身体评估报告"));
        click(root(reports), "身体评估报告");
        BodyEditActivity shown = next(BodyEditActivity.class);
        waitFor("the report's values", () -> SettingsJobsTest.textView(root(shown), "128") != null);
        // layout_push publishes the report after the dialog's 确定, and publishing finishes the
        // screen and sets the record's status to "1".
        shown.findViewById(R.id.layout_push).performClick();
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        waitFor("the report published", shown::isFinishing);
        assertEquals("1", server.records("BodyAssess").get(0).getString("status"));
        // The report's values are nested by step: basic_info, then data. The name comes from the
        // member, and the height is the one typed.
        JSONObject basic = server.records("BodyAssess").get(0).getJSONObject("bodyData").getJSONObject("basic_info").getJSONObject("data");
        assertEquals("林小雨", basic.getString("basic_info_name"));
        assertEquals("128", basic.getString("basic_info_height"));

        // A journal dated today is put straight into ReserveNotes, with both id and reserveNotesId
        // set to n1.
        server.records("ReserveNotes").add(new JSONObject().fluentPut("id", "n1").fluentPut("reserveNotesId", "n1").fluentPut("puserId", puserId)
                .fluentPut("courseName", "钢琴基础").fluentPut("notesTitle", "课堂记录").fluentPut("remark", "音阶练习更稳了").fluentPut("createDate", DateUtil.getNextDay("yyyy-MM-dd", 0)));
        detail.findViewById(R.id.layout_report_2).performClick();
        ViperJournalRecordActivity journals = next(ViperJournalRecordActivity.class);
        waitFor("the journal", () -> SettingsJobsTest.textView(root(journals), "音阶练习更稳了") != null);
        // Opened from a member's profile, the journal list has no add button: journals here are
        // only shown, made into posters or deleted.
        assertFalse(journals.findViewById(R.id.add_new).isShown());
        View row = SettingsJobsTest.textView(root(journals), "音阶练习更稳了");
        // Climbs from the journal's text to the row that holds its more button.
        while (row.findViewById(R.id.iv_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_more).performClick();
        click(dialog(), "生成海报");
        UserJournalPosterActivity poster = next(UserJournalPosterActivity.class);
        waitFor("the poster", () -> texts(root(poster)).contains("音阶练习更稳了"));
        // The poster image is drawn after the text is in, so it is waited on separately.
        waitFor("the poster made", () -> ((android.widget.ImageView) poster.findViewById(R.id.iv_icon)).getDrawable() != null);
        // The same journal row is used again after the poster screen, since the journals screen
        // beneath still holds it.
        row.findViewById(R.id.iv_more).performClick();
        click(dialog(), "删除");
        waitFor("the question", () -> texts(dialog()).contains("确定"));
        click(dialog(), "确定");
        // The delete must empty ReserveNotes and drop the row from the screen.
        waitFor("the journal deleted", () -> server.records("ReserveNotes").isEmpty() && SettingsJobsTest.textView(root(journals), "音阶练习更稳了") == null);

        // A signed-in booking today, reserveStatus "2", of 45 minutes at 09:00 with staff 1, which
        // the practice, ranking and analysis screens all count.
        server.records("Reserve").add(new JSONObject().fluentPut("id", "r1").fluentPut("puserId", puserId).fluentPut("reserveStatus", "2")
                .fluentPut("courseName", "钢琴基础").fluentPut("reserveDate", DateUtil.getNextDay("yyyy-MM-dd", 0)).fluentPut("reserveStartTime", "09:00").fluentPut("lessonTime", "45")
                .fluentPut("employeId", "1").fluentPut("courseType", "3"));
        detail.findViewById(R.id.layout_report_1).performClick();
        ViperExerciseDataActivity practice = next(ViperExerciseDataActivity.class);
        waitFor("the practice", () -> texts(root(practice)).containsAll(java.util.Arrays.asList("45分钟", "09:00 钢琴基础")));
        // The practice time is 45, the one booking's lesson time, and the practice count is 1.
        waitFor("the practice's figures", () -> ((android.widget.TextView) practice.findViewById(R.id.tv_exercise_time)).getText().toString().equals("45"));
        assertEquals("1", ((android.widget.TextView) practice.findViewById(R.id.tv_report_1)).getText().toString());
        practice.findViewById(R.id.layout_plan).performClick();
        RewardPointSetActivity reward = next(RewardPointSetActivity.class);
        waitFor("the stored reward", () -> loaded(reward)); // its late answer would turn the switch back
        // Turning the reward switch on makes the count and points required, so a save with both
        // empty is refused.
        reward.findViewById(R.id.switch_point).performClick();
        tapTitle(reward, "保存");
        assertEquals("请输入必填内容", toast());
        ((EditText) reward.findViewById(R.id.ed_count)).setText("3");
        ((EditText) reward.findViewById(R.id.ed_point)).setText("10");
        tapTitle(reward, "保存");
        waitFor("the reward saved", reward::isFinishing);
        // The period is switched away and back to radio_0, after which the plan reads 3 practices
        // a week, the reward just saved.
        practice.findViewById(R.id.radio_1).performClick();
        practice.findViewById(R.id.radio_0).performClick();
        waitFor("the plan", () -> texts(root(practice)).contains("计划每周练习3次"));
        practice.findViewById(R.id.top_right_btn).performClick();
        ViperExeiceseRankActivity rank = next(ViperExeiceseRankActivity.class);
        waitFor("the ranking", () -> SettingsJobsTest.textView(root(rank), "1次") != null);
        // 会员分析 is a tab on the profile opened earlier. It counts the one booking, its staff and
        // its course.
        click(root(detail), "会员分析");
        waitFor("the analysis", () -> SettingsJobsTest.textView(root(detail), "共1节") != null && SettingsJobsTest.textView(root(detail), "王老师") != null
                && SettingsJobsTest.textView(root(detail), "钢琴基础 1节") != null);
        // Three more signed bookings 7 days ago and one 14 days ago, with ids w1 to w4 from the
        // list's size. Today's r1 is this week's only one, so the weeks hold 1, 3 and 1.
        for (int days : new int[] {7, 7, 7, 14}) {
            server.records("Reserve").add(new JSONObject().fluentPut("id", "w" + server.records("Reserve").size()).fluentPut("puserId", puserId)
                    .fluentPut("reserveStatus", "2").fluentPut("reserveDate", DateUtil.getNextDay("yyyy-MM-dd", -days)));
        }
        practice.findViewById(R.id.layout_target).performClick();
        ViperTargetExerciseActivity target = next(ViperTargetExerciseActivity.class);
        assertFalse(target.findViewById(R.id.add_new).isShown());
        // Last week is taken from this week's Monday, and its label is that Monday and the
        // following Sunday in yyyy-MM-dd, joined by "-".
        java.time.LocalDate lastWeek = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).minusWeeks(1);
        // Against a plan of 3: this week's 1 is still going on, last week's 3 meets it, and the
        // week before that missed it with 1.
        waitFor("the weeks", () -> texts(root(target)).containsAll(java.util.Arrays.asList("进行中(1/3)", lastWeek + "-" + lastWeek.plusDays(6), "已达成(3/3)", "未达成(1/3)")));
        waitFor("the figures", () -> ((android.widget.TextView) target.findViewById(R.id.tv_progress)).getText().toString().equals("33"));
        assertEquals("3", ((android.widget.TextView) target.findViewById(R.id.tv_top_1)).getText().toString());
        assertEquals("1", ((android.widget.TextView) target.findViewById(R.id.tv_top_2)).getText().toString());
        // caption gives the label paired with each figure, so the three values are checked against
        // 完成率, 计划 and 已完成 and not only by their view ids.
        assertEquals(Arrays.asList("完成率", "计划", "已完成"), Arrays.asList(caption(target, R.id.tv_progress), caption(target, R.id.tv_top_1), caption(target, R.id.tv_top_2)));
    }

    /** 添加标签 on the tag screen; an empty name stays there with its message. */
    private void addTag(ViperTagActivity tags, String name) {
        // The add cell appears once the tag list has loaded, so it is waited for before the click.
        waitFor("the add cell", () -> texts(root(tags)).contains("添加标签"));
        click(root(tags), "添加标签");
        AddVipTagActivity add = next(AddVipTagActivity.class);
        SettingsJobsTest.editOf(root(add)).setText(name);
        tapTitle(add, "保存");
        // An empty name stays on the add screen with its toast. The screen is finished here, and
        // the tag list is not returned to or checked.
        if (name.isEmpty()) {
            assertEquals("请输入标签", toast());
            add.finish();
            return;
        }
        // A named tag finishes the add screen after the save, and the new tag must then be listed.
        waitFor("the new tag", add::isFinishing);
        returnTo(tags, add);
        waitFor("the tag", () -> texts(root(tags)).contains(name));
    }

    /** A journal on a member's signed-in lesson (课程预约 → the lesson → its booking): two note types added, the second chosen (no text refused); the booking then opens its journal and the member's 练习日记 lists it. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void journalOnABooking() {
        MainActivity main = login();
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        saveMember(list, "林小雨", "13900000011");
        // signedBooking seeds today's lesson and a signed booking for this member, and leaves the
        // journal screen starting.
        BookDetailActivity lesson = signedBooking(main, server.records("PlaceUser").get(0).getString("id"));
        AddViperJournalActivity journal = next(AddViperJournalActivity.class);
        journal.findViewById(R.id.layout_choose).performClick();
        NoteTypeListActivity types = next(NoteTypeListActivity.class);
        // Opened from the journal to choose a type, the note type list has no add_new button, only
        // the + 新增类型 cell.
        assertFalse(types.findViewById(R.id.add_new).isShown());
        addNoteType(types, "课堂表现", "专注度");
        addNoteType(types, "练习反馈", "节奏");
        // Tapping a type chooses it and goes back to the journal screen.
        click(root(types), "练习反馈");
        returnTo(journal, types);
        ((EditText) journal.findViewById(R.id.layout_type).findViewById(R.id.ed_value)).setText("稳定");
        tapTitle(journal, "保存");
        // A type and a label value are not enough, and a photo or text is still required.
        assertEquals("需上传照片或者文字", toast());
        ((EditText) journal.findViewById(R.id.tv_content)).setText("音阶练习更稳了");
        tapTitle(journal, "保存");
        waitFor("the journal saved", journal::isFinishing);
        back(lesson);
        // Once the journal is saved, the booking shows the button that opens the journal, and no
        // longer the one that makes it.
        waitFor("the booking's journal", () -> booking(lesson, R.id.tv_go_record) && !booking(lesson, R.id.tv_record));

        click(root(list), "林小雨");
        ViperDetailActivity detail = next(ViperDetailActivity.class);
        waitFor("the profile", () -> SettingsJobsTest.textView(root(detail), "13900000011") != null);
        detail.findViewById(R.id.layout_report_2).performClick();
        ViperJournalRecordActivity journals = next(ViperJournalRecordActivity.class);
        // The journal lists its text, type, label line, the course as a tag, and the lesson's date
        // with the Plan's start time, 09:00.
        waitFor("the journal", () -> texts(root(journals)).containsAll(java.util.Arrays.asList("音阶练习更稳了", "练习反馈", "节奏:稳定\n", "#钢琴基础",
                DateUtil.getNextDay("yyyy-MM-dd", 0) + " 09:00")));
    }

    /** A journal needs a note type (none chosen refused), and a note type its name and a label (either missing refused); nothing is stored. */
    @Test
    public void journalNeedsANoteTypeWithLabels() {
        // The member id is only a value on the booking, and no member is saved in this test.
        signedBooking(login(), "u1");
        AddViperJournalActivity journal = next(AddViperJournalActivity.class);
        ((EditText) journal.findViewById(R.id.tv_content)).setText("音阶练习更稳了");
        tapTitle(journal, "保存");
        // The text alone is refused until a note type is chosen.
        assertEquals("请选择记录类型", toast());
        journal.findViewById(R.id.layout_choose).performClick();
        click(root(next(NoteTypeListActivity.class)), "+ 新增类型");
        NoteTypeAddActivity add = next(NoteTypeAddActivity.class);
        tapTitle(add, "保存");
        assertEquals("请输入类型名称", toast());
        ((EditText) add.findViewById(R.id.ed_value)).setText("课堂表现");
        tapTitle(add, "保存");
        // A type with a name but no label is refused too.
        assertEquals("请添加子类目", toast());
        // None of the refusals stored a note type or a journal.
        assertTrue(server.records("Notes").isEmpty() && server.records("ReserveNotes").isEmpty());
    }

    /** Today's lesson on 课程预约 with the member's booking signed in: the lesson opened and the booking's journal button tapped. */
    private BookDetailActivity signedBooking(MainActivity main, String puserId) {
        // getNextDay with offset 0 gives today in yyyy-MM-dd. Other tests use the same call with
        // positive or negative offsets.
        String today = DateUtil.getNextDay("yyyy-MM-dd", 0);
        // One lesson today from 09:00 to 09:45 for up to 10 people, taught by staff 1, at place 1.
        server.records("Plan").add(new JSONObject().fluentPut("id", "p1").fluentPut("planId", "p1").fluentPut("placeId", "1").fluentPut("courseName", "钢琴基础")
                .fluentPut("courseType", "3").fluentPut("scheduleDate", today).fluentPut("scheduleStartTime", "09:00").fluentPut("scheduleEndTime", "09:45")
                .fluentPut("peopleNum", "10").fluentPut("employeId", "1").fluentPut("status", "1"));
        // The member's booking on that lesson, with status and reserveStatus both "2", as the
        // signed bookings in memberProfileExtras also have.
        server.records("Reserve").add(new JSONObject().fluentPut("id", "r1").fluentPut("reserveId", "r1").fluentPut("planId", "p1").fluentPut("reserveDate", today)
                .fluentPut("puserId", puserId).fluentPut("employeId", "1").fluentPut("status", "2").fluentPut("reserveStatus", "2"));
        BookClassActivity book = more(main, "课程预约", BookClassActivity.class);
        waitFor("the lesson", () -> texts(root(book)).contains("钢琴基础"));
        click(root(book), "钢琴基础");
        BookDetailActivity lesson = next(BookDetailActivity.class);
        // The journal button appears on the first booking row only once the booking is signed in
        // and bound.
        waitFor("the signed booking", () -> booking(lesson, R.id.tv_record));
        ((RecyclerView) lesson.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_record).performClick();
        return lesson;
    }

    /** Whether the lesson's first booking shows that view. */
    private static boolean booking(BookDetailActivity lesson, int view) {
        // Pending work runs first, so the row reflects the latest answers before it is read.
        idle();
        RecyclerView.ViewHolder row = ((RecyclerView) lesson.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0);
        // The row is null until the adapter has bound position 0, and that case counts as not
        // shown.
        return row != null && row.itemView.findViewById(view).isShown();
    }

    /** + 新增类型 on the note types: the type's name and one label (through the input screen), saved and listed. */
    private static void addNoteType(NoteTypeListActivity types, String title, String label) {
        // The type's name is typed on the add screen, and its label comes from the separate input
        // screen.
        click(root(types), "+ 新增类型");
        NoteTypeAddActivity add = next(NoteTypeAddActivity.class);
        ((EditText) add.findViewById(R.id.ed_value)).setText(title);
        click(root(add), "+ 新增子类目");
        InputActivity input = next(InputActivity.class);
        ((EditText) input.findViewById(R.id.ed_input)).setText(label);
        // btnAdd hands the label back to the add screen, which is brought back before 保存.
        input.findViewById(R.id.btnAdd).performClick();
        returnTo(add, input);
        tapTitle(add, "保存");
        // The type is saved only with its name and at least one label, so waiting on isFinishing
        // confirms both were taken.
        waitFor("the type saved", add::isFinishing);
        returnTo(types, add);
        waitFor("the type", () -> texts(root(types)).contains(title));
    }

    /** A new member saved with 保存并发卡 gets a 次卡 (no payment chosen is refused); the card is stored and 次卡会员 lists the member. */
    @Test
    public void issueCardToNewMember() {
        // A place 1 次卡 priced 1200 with 20 uses, validTermOption "2" and validTermNum 180, whose
        // validity shows below as 180 months from today.
        server.records("Card").add(new JSONObject().fluentPut("id", "c1").fluentPut("placeId", "1").fluentPut("cardName", "钢琴次卡")
                .fluentPut("cardType", "1").fluentPut("cardCate", "1").fluentPut("status", "1").fluentPut("cardCommon", "2")
                .fluentPut("priceNum", "1200").fluentPut("validValue", "20").fluentPut("validTermOption", "2").fluentPut("validTermNum", "180")
                .fluentPut("leaveOption", "0").fluentPut("leaveNum", "0").fluentPut("leaveAddup", "0").fluentPut("autoOpenDay", "0").fluentPut("placeNames", ""));
        MainActivity main = login();
        ViperMsgActivity add = addMember(more(main, "会员", ViperListActivity.class));
        ((EditText) add.findViewById(R.id.ed_brand_name)).setText("陈思远");
        ((EditText) add.findViewById(R.id.ed_mobile)).setText("13900000021");
        // btn_add saves the member and goes straight on to choosing a card type.
        add.findViewById(R.id.btn_add).performClick();
        CardTypeListActivity cards = next(CardTypeListActivity.class);
        waitFor("the card types", () -> texts(root(cards)).contains("钢琴次卡"));
        click(root(cards), "钢琴次卡");
        SendVipCardActivity send = next(SendVipCardActivity.class);
        ((EditText) send.findViewById(R.id.ed_get_money)).setText("1000");
        // an offer of 5 times, typed twice with the keyboard closed each time, adds 5 once
        EditText offer = send.findViewById(R.id.ed_youhui);
        // Each pass waits until the offer field has lost focus, so the second typing starts only
        // after the first was taken.
        for (int i = 0; i < 2; i++) {
            offer.requestFocus();
            offer.setText("5");
            root(send).requestLayout(); // the keyboard closing lays the window out again
            waitFor("the offer added", () -> !offer.hasFocus());
        }
        tapTitle(send, "保存");
        // Nothing is stored until a payment is chosen.
        assertEquals("请选择支付方式", toast());
        send.findViewById(R.id.layout_payment).performClick();
        waitFor("the payments", () -> popup() != null);
        // Committing the picker untouched takes its first payment, stored as paymentId "1" and
        // shown as 微信支付.
        popup().findViewById(R.id.btn_commit).performClick();
        tapTitle(send, "保存");
        // Saving returns to a member list screen, after which the stored card and sale are read.
        next(ViperListActivity.class);
        JSONObject card = server.records("UserCard").get(0);
        assertEquals("c1", card.getString("cardId"));
        assertEquals("1", card.getString("paymentId"));
        assertEquals(server.records("PlaceUser").get(0).getString("id"), card.getString("puserId"));
        JSONObject sale = server.records("ChangeRecord").get(0);
        // The sale is recorded as changeType "1", with the amount actually paid.
        assertEquals("1", sale.getString("changeType"));
        assertEquals("1000", sale.getString("paidMoney"));
        // The 20 uses plus the offer of 5, added once, give 25.0.
        assertEquals("25.0", card.getString("validValue"));

        click(root(main), "更多");
        AllFunctionActivityKT all = next(AllFunctionActivityKT.class);
        // CardJobsTest.tap opens the 会员卡 entry from the all-functions screen.
        AllVipCardActivity memberCards = CardJobsTest.tap(all, "会员卡", AllVipCardActivity.class);
        // issued to open at once: from today for its type's 180 months
        waitFor("the issued card", () -> listed(root(memberCards)).contains("有效期至：" + LocalDate.now().plusMonths(180)));
        click(root(memberCards), "钢琴次卡");
        VipCardDetailActivity detail = next(VipCardDetailActivity.class);
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        waitFor("the sale", () -> listed(root(detail)).contains("￥1000"));
        click(root(detail), "￥1000");
        VipCardInfoEditActivity record = next(VipCardInfoEditActivity.class);
        // The sale record shows the card's price of 1200, the payment chosen and the 1000 paid.
        waitFor("the sale's price and payment", () -> listed(root(record)).containsAll(Arrays.asList("¥1200", "微信支付", "¥1000")));
        CardSendReportActivity byType = CardJobsTest.tap(all, "售卡分析", CardSendReportActivity.class);
        // The sales analysis groups by card type: the one 次数卡 sold for 1000.
        waitFor("the sales by card type", () -> listed(root(byType)).containsAll(Arrays.asList("次数卡", "¥1000/1张")));
        ViperListActivity numCards = more(main, "次卡会员", ViperListActivity.class);
        RecyclerView numCardRows = numCards.findViewById(R.id.choose_place_recycler);
        waitFor("the 次卡 members", () -> shows(numCardRows, "陈思远"));
    }

    /** A follow-up task set for two members from 会员 (no type chosen is refused), listed in 待办中心 and finished there. */
    @Test
    public void followUpTasks() {
        MainActivity main = login();
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        saveMember(list, "林小雨", "13900000011");
        saveMember(list, "周一鸣", "13900000012");
        RecyclerView rows = list.findViewById(R.id.choose_place_recycler);
        waitFor("both members", () -> shows(rows, "林小雨") && shows(rows, "周一鸣"));
        // The selection button lets 添加任务 act on several members, and the task form then counts
        // both saved members.
        list.findViewById(R.id.iv_select).performClick();
        click(root(list), "添加任务");
        ViperAddTaskVC task = next(ViperAddTaskVC.class);
        assertTrue(texts(root(task)).contains("共2名会员"));
        ((EditText) task.findViewById(R.id.ed_remark)).setText("询问续费意向");
        tapTitle(task, "保存");
        // The remark alone is refused until a task type is chosen.
        assertEquals("请选择类目", toast());
        task.findViewById(R.id.layout_type).performClick();
        waitFor("the task types", () -> popup() != null);
        // The picker is committed untouched, so the first task type is taken.
        popup().findViewById(R.id.btn_commit).performClick();
        task.findViewById(R.id.layout_staff).performClick();
        TaskStaffListActivity staff = next(TaskStaffListActivity.class);
        waitFor("the staff", () -> texts(root(staff)).contains("王老师"));
        // The staff screen is a choice list: 王老师 is tapped, then confirmed from the title bar.
        click(root(staff), "王老师");
        tapTitle(staff, "确认");
        returnTo(task, staff);
        tapTitle(task, "保存");
        waitFor("the save", task::isFinishing);
        // One Follow record is stored for each of the two members.
        assertEquals(2, server.records("Follow").size());

        TaskCenterActivity center = more(main, "待办中心", TaskCenterActivity.class);
        waitFor("the tasks", () -> texts(root(center)).contains("共2条记录"));
        RecyclerView tasks = center.findViewById(R.id.remind_no_class_recycler);
        // The first task is the list's child at index 1, so at least two children must be laid out
        // before it is tapped.
        waitFor("the first task", () -> tasks.getChildCount() > 1);
        tasks.getChildAt(1).findViewById(R.id.tv_sure).performClick();
        // tv_sure on a task opens the finishing screen, where a remark is given.
        TaskOverVC over = next(TaskOverVC.class);
        ((EditText) over.findViewById(R.id.ed_remark)).setText("已续费一年");
        tapTitle(over, "确认");
        waitFor("the finish", over::isFinishing);
        returnTo(center, over);
        waitFor("one task left", () -> texts(root(center)).contains("共1条记录"));
        // The finished task is record 0, now with status "2" and the remark typed.
        assertEquals("2", server.records("Follow").get(0).getString("status"));
        assertEquals("已续费一年", server.records("Follow").get(0).getString("operateRemark"));
    }

    /** 会员卡有效期 lists the member whose card ends within the month, not one whose card ends later; a call needs the phone permission. */
    @Test
    public void cardsEndingSoon() {
        MainActivity main = login();
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        saveMember(list, "林小雨", "13900000011");
        saveMember(list, "周一鸣", "13900000012");
        // A 次卡 type with only its name and type, enough for the reminder to show the card's name.
        server.records("Card").add(new JSONObject().fluentPut("id", "c1").fluentPut("cardName", "钢琴次卡").fluentPut("cardType", "1"));
        // 林小雨's card ends in 10 days and 周一鸣's in 90, and only the first falls within the
        // reminder's range.
        server.records("UserCard").add(new JSONObject().fluentPut("id", "u1").fluentPut("cardId", "c1")
                .fluentPut("puserId", server.records("PlaceUser").get(0).getString("id")).fluentPut("overDate", DateUtil.getNextDay("yyyy-MM-dd", 10)));
        server.records("UserCard").add(new JSONObject().fluentPut("id", "u2").fluentPut("cardId", "c1")
                .fluentPut("puserId", server.records("PlaceUser").get(1).getString("id")).fluentPut("overDate", DateUtil.getNextDay("yyyy-MM-dd", 90)));
        RemindOverDateActivity remind = more(main, "会员卡有效期", RemindOverDateActivity.class);
        waitFor("the card ending soon", () -> texts(root(remind)).contains("林小雨"));
        assertTrue(texts(root(remind)).contains("钢琴次卡"));
        assertFalse(texts(root(remind)).contains("周一鸣"));
        android.view.View row = SettingsJobsTest.textView(root(remind), "林小雨");
        // Climbs from the member's name to the row that holds its phone button.
        while (row.findViewById(R.id.remind_iv_phone) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.remind_iv_phone).performClick();
        // Without CALL_PHONE the tap only shows a toast pointing to the settings, and no call is
        // started.
        assertEquals("请到设置，开启艺小粒->拨打电话权限", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // With the permission granted the same tap starts ACTION_CALL, which dials at once, on the
        // member's mobile.
        row.findViewById(R.id.remind_iv_phone).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
    }

    /** On a member's 会员档案 tab an archive note (an empty one refused) and a return visit due today; the tab lists both, 会员回访 the member and its SMS goes to the SMS app. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void archivesAndReturnVisits() {
        MainActivity main = login();
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        // 周一鸣 is saved first and given no visit, so the 会员回访 list below must leave that member
        // out.
        saveMember(list, "周一鸣", "13900000012");
        ViperDetailActivity detail = openMember(list, "林小雨", "13900000011");
        // The tab's text ends in a space, and it is clicked as written.
        click(root(detail), "会员档案 ");
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // The pager's scroll is advanced on each check, so the tab's contents come into view and
        // its 添加档案 cell can be found.
        waitFor("the tab scrolled to", () -> {
            pager.computeScroll();
            return texts(root(detail)).contains("添加档案");
        });
        click(root(detail), "添加档案");
        ViperAddArchiveActivity archive = next(ViperAddArchiveActivity.class);
        // A save with no text is refused.
        tapTitle(archive, "保存");
        assertEquals("请输入档案内容", toast());
        ((EditText) archive.findViewById(R.id.ed_input)).setText("学琴两年，准备考级");
        tapTitle(archive, "保存");
        waitFor("the archive saved", archive::isFinishing);
        returnTo(detail, archive);
        click(root(detail), "添加回访");
        ViperCallBackActivity visit = next(ViperCallBackActivity.class);
        ((EditText) visit.findViewById(R.id.ed_input)).setText("电话约定考级时间");
        // The date dialog is confirmed untouched, so the visit is due on its default date, today,
        // as checked on the 会员回访 list.
        visit.findViewById(R.id.layout_date).performClick();
        click(dialog(), "确定");
        tapTitle(visit, "保存");
        waitFor("the visit saved", visit::isFinishing);
        returnTo(detail, visit);
        waitFor("both on the tab", () -> texts(root(detail)).contains("学琴两年，准备考级") && texts(root(detail)).contains("电话约定考级时间"));

        RemindRecallActivity recall = more(main, "会员回访", RemindRecallActivity.class);
        waitFor("the visit due", () -> texts(root(recall)).contains("林小雨"));
        // The visit's due date is shown, and it is today's.
        assertTrue(texts(root(recall)).contains(DateUtil.getNextDay("yyyy-MM-dd", 0)));
        assertFalse(texts(root(recall)).contains("周一鸣"));
        // The SMS button on the 会员回访 row starts an intent on the member's mobile.
        recall.findViewById(R.id.remind_iv_msg).performClick();
        assertEquals("smsto:13900000011", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** Two tasks set on a member's 跟进记录 tab, for 李老师 and 王老师; 待办中心 lists both, and filtered to 李老师 only hers. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void tasksOnProfileFilteredByStaff() {
        // A second staff member, 李老师, with id and employeId "2", at the same brand and place, so
        // that tasks can be split by staff.
        server.records("PlaceStaff").add(new JSONObject().fluentPut("id", "2").fluentPut("employeId", "2").fluentPut("brandId", "1")
                .fluentPut("placeId", "1").fluentPut("trueName", "李老师").fluentPut("status", "1").fluentPut("gender", "2"));
        MainActivity main = login();
        ViperDetailActivity detail = openMember(more(main, "会员", ViperListActivity.class), "林小雨", "13900000011");
        click(root(detail), "跟进记录");
        ViewPager pager = detail.findViewById(R.id.viewpager);
        waitFor("the tab scrolled to", () -> {
            pager.computeScroll();
            return texts(root(detail)).contains("添加任务");
        });
        // Each task gets its own staff member, and the filter below tells them apart by that.
        addTask(detail, "李老师", "询问考级意向");
        addTask(detail, "王老师", "邀约到店试课");
        waitFor("both on the tab", () -> texts(root(detail)).contains("询问考级意向") && texts(root(detail)).contains("邀约到店试课"));

        TaskCenterActivity center = more(main, "待办中心", TaskCenterActivity.class);
        waitFor("all tasks", () -> texts(root(center)).contains("共2条记录"));
        // 筛选 opens the staff filter, whose choice the task list applies on return.
        tapTitle(center, "筛选");
        TaskFilterActivity filter = next(TaskFilterActivity.class);
        waitFor("the staff", () -> texts(root(filter)).contains("李老师"));
        click(root(filter), "李老师");
        tapTitle(filter, "确认");
        returnTo(center, filter);
        // the count and the rows come with answers of their own
        waitFor("her tasks", () -> texts(root(center)).contains("共1条记录") && texts(root(center)).contains("询问考级意向") && !texts(root(center)).contains("邀约到店试课"));
        // The filtered list's heading names the chosen staff member.
        assertTrue(texts(root(center)).contains("李老师-待办"));
    }

    /** 卡余额不足 lists the 次卡 with 3 times left, not one with 12; 课程取消提醒 the lesson with a cancelled booking and its member; 体验课申请 the place's application. */
    @Test
    public void reminderLists() {
        MainActivity main = login();
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        saveMember(list, "林小雨", "13900000011");
        saveMember(list, "周一鸣", "13900000012");
        // Records 0 and 1 of PlaceUser are the two members in the order saved.
        String lin = server.records("PlaceUser").get(0).getString("id");
        String zhou = server.records("PlaceUser").get(1).getString("id");
        server.records("Card").add(new JSONObject().fluentPut("id", "c1").fluentPut("cardName", "钢琴次卡").fluentPut("cardType", "1"));
        // 林小雨's card has 3 uses left and 周一鸣's 12, and only the first is shown as low.
        server.records("UserCard").add(new JSONObject().fluentPut("id", "u1").fluentPut("cardId", "c1").fluentPut("puserId", lin).fluentPut("validValue", "3"));
        server.records("UserCard").add(new JSONObject().fluentPut("id", "u2").fluentPut("cardId", "c1").fluentPut("puserId", zhou).fluentPut("validValue", "12"));
        server.records("Course").add(new JSONObject().fluentPut("id", "k1").fluentPut("courseName", "钢琴基础"));
        // Tomorrow's lesson at 10:00 of course k1, taught by staff 1, whose name 王老师 the
        // cancellation row shows.
        server.records("Plan").add(new JSONObject().fluentPut("id", "p1").fluentPut("courseId", "k1").fluentPut("employeId", "1")
                .fluentPut("scheduleDate", DateUtil.getNextDay("yyyy-MM-dd", 1)).fluentPut("scheduleStartTime", "10:00"));
        // 林小雨's booking has status "0" with a reason, the cancelled one. 周一鸣's has status "1" and
        // must not be listed as cancelled.
        server.records("Reserve").add(new JSONObject().fluentPut("id", "r1").fluentPut("planId", "p1").fluentPut("puserId", lin).fluentPut("status", "0").fluentPut("remark", "临时出差"));
        server.records("Reserve").add(new JSONObject().fluentPut("id", "r2").fluentPut("planId", "p1").fluentPut("puserId", zhou).fluentPut("status", "1"));
        // Only the application at place 1 is for this place. 林小雨's at place 9 must not be listed.
        server.records("UserExperience").add(new JSONObject().fluentPut("puserId", zhou).fluentPut("placeId", "1").fluentPut("remark", "想试听钢琴课").fluentPut("createDate", "2026-12-01"));
        server.records("UserExperience").add(new JSONObject().fluentPut("puserId", lin).fluentPut("placeId", "9").fluentPut("remark", "想试听舞蹈课").fluentPut("createDate", "2026-12-02"));

        RemindValidValueActivity low = more(main, "卡余额不足", RemindValidValueActivity.class);
        waitFor("the low card", () -> texts(root(low)).contains("剩余 3 次"));
        assertTrue(texts(root(low)).contains("林小雨"));
        assertFalse(texts(root(low)).contains("周一鸣"));

        RemindCourseCancelActivity cancelled = more(main, "课程取消提醒", RemindCourseCancelActivity.class);
        waitFor("the cancelled lesson", () -> texts(root(cancelled)).contains("钢琴基础"));
        // The member's name is shown with a trailing space, followed by the booking's reason and
        // the lesson's staff.
        assertTrue(texts(root(cancelled)).containsAll(java.util.Arrays.asList("林小雨 ", "临时出差", "王老师")));

        RemindApplyCourseActivity applied = more(main, "体验课申请", RemindApplyCourseActivity.class);
        waitFor("the application", () -> texts(root(applied)).contains("想试听钢琴课"));
        assertTrue(texts(root(applied)).contains("周一鸣"));
        assertFalse(texts(root(applied)).contains("想试听舞蹈课"));
    }

    /** A member's 卡/套餐 tab issues a trial card (no payment chosen is refused) and, for a VIP brand, a course package; the tab then lists both. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void trialCardAndPackageOnProfile() {
        // A VIP brand, so 发课程套餐 opens the package list instead of the VIP message in
        // packageNeedsVip.
        server.records("Brand").get(0).put("brandLevel", "2");
        // Both come from card(). The trial card has cardCate "2", and the package sits in
        // CardSetmeal with cardCate "1".
        server.records("Card").add(card("t1", "钢琴体验卡").fluentPut("cardCate", "2"));
        server.records("CardSetmeal").add(card("s1", "钢琴套餐").fluentPut("cardCate", "1"));
        MainActivity main = login();
        ViperListActivity list = more(main, "会员", ViperListActivity.class);
        ViperDetailActivity detail = openMember(list, "陈思远", "13900000021");
        click(root(detail), "发会员卡");
        CardTypeListActivity cards = next(CardTypeListActivity.class);
        // The member card types load first, and the trial cards are switched to only after that.
        waitFor("the member card types", () -> loaded(cards));
        // rbtn_right switches the card type list to trial cards.
        cards.findViewById(R.id.rbtn_right).performClick();
        waitFor("the trial cards", () -> texts(root(cards)).contains("钢琴体验卡"));
        click(root(cards), "钢琴体验卡");
        SendTestCardActivity trial = next(SendTestCardActivity.class);
        ((EditText) trial.findViewById(R.id.ed_get_money)).setText("0");
        tapTitle(trial, "保存");
        assertEquals("请选择支付方式", toast());
        trial.findViewById(R.id.layout_payment).performClick();
        waitFor("the payments", () -> popup() != null);
        popup().findViewById(R.id.btn_commit).performClick();
        // Position 1 of 开卡设置 opens the trial card at its first booking.
        openOption(trial, 1);
        tapTitle(trial, "保存");
        // Saving goes back to the member's profile, started as a new screen.
        assertEquals(ViperDetailActivity.class.getName(), nextScreen());

        click(root(detail), "发课程套餐");
        CourseCombineListActivity packages = next(CourseCombineListActivity.class);
        waitFor("the packages", () -> texts(root(packages)).contains("钢琴套餐"));
        click(root(packages), "钢琴套餐");
        SendCourseCombineActivity combine = next(SendCourseCombineActivity.class);
        ((EditText) combine.findViewById(R.id.ed_get_money)).setText("3600");
        combine.findViewById(R.id.layout_payment).performClick();
        waitFor("the payments", () -> popup() != null);
        popup().findViewById(R.id.btn_commit).performClick();
        // Position 2 opens the package on a set date, and the date field is then set to tomorrow.
        openOption(combine, 2);
        ((TextView) combine.findViewById(R.id.tv_open_date)).setText(LocalDate.now().plusDays(1).toString());
        tapTitle(combine, "保存");
        assertEquals(ViperDetailActivity.class.getName(), nextScreen());
        // One UserCard record is stored for the trial card and one for the package.
        assertEquals(2, server.records("UserCard").size());
        // both 未开卡: the trial card until its first booking (首次预约开卡), the package until tomorrow (特定时间开卡)
        assertEquals(Arrays.asList("2", "2"), Arrays.asList(server.records("UserCard").get(0).getString("status"), server.records("UserCard").get(1).getString("status")));

        click(root(list), "陈思远");
        ViperDetailActivity reopened = next(ViperDetailActivity.class);
        waitFor("both on the tab", () -> texts(root(reopened)).contains("钢琴体验卡") && texts(root(reopened)).contains("钢琴套餐"));
        // the trial card's validity is not running yet; the package's runs from tomorrow
        assertTrue(listed(root(reopened)).containsAll(Arrays.asList("有效期至：", "有效期至：" + LocalDate.now().plusDays(1).plusMonths(180))));
    }

    /** For the unpaid seed brand, 发课程套餐 answers with the VIP message and opens no package list. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void packageNeedsVip() {
        // The seed brand's level is not changed here, so it stays unpaid.
        ViperDetailActivity detail = openMember(more(login(), "会员", ViperListActivity.class), "陈思远", "13900000021");
        click(root(detail), "发课程套餐");
        waitFor("the VIP message", () -> texts(dialog()).contains("课程套餐"));
        // No screen was started: the VIP message stops the tap before the package list opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** A card type or package of the place as card.getCardList answers it. */
    private static JSONObject card(String id, String name) {
        // fluentPut returns the same JSONObject, so callers can set or override fields, as
        // cardCate is, on the object returned. Each call builds a new object.
        return new JSONObject().fluentPut("id", id).fluentPut("placeId", "1").fluentPut("cardName", name).fluentPut("cardType", "1")
                .fluentPut("status", "1").fluentPut("cardCommon", "2").fluentPut("priceNum", "3600").fluentPut("validValue", "20")
                .fluentPut("validTermOption", "2").fluentPut("validTermNum", "180").fluentPut("leaveOption", "0").fluentPut("leaveNum", "0")
                .fluentPut("leaveAddup", "0").fluentPut("autoOpenDay", "0").fluentPut("placeNames", "");
    }

    /** Picks 开卡设置's option at that position (立即开卡, 首次预约开卡, 特定时间开卡) on a card issuing screen. */
    private static void openOption(android.app.Activity send, int position) {
        send.findViewById(R.id.layout_opencard_set).performClick();
        ((WheelPicker) popup().findViewById(R.id.wheelpicker)).setSelectedItemPosition(position);
        popup().findViewById(R.id.btn_commit).performClick();
    }

    /** The class name of the screen the last one started. */
    private static String nextScreen() {
        // peek leaves the intent in place while waiting, and get then takes it, so the next call
        // sees the screen after this one.
        waitFor("a new screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** 添加任务 on the member's 跟进记录 tab: the first type, one of the staff, a remark. */
    private static void addTask(ViperDetailActivity detail, String staffName, String remark) {
        click(root(detail), "添加任务");
        ViperAddTaskVC task = next(ViperAddTaskVC.class);
        ((EditText) task.findViewById(R.id.ed_remark)).setText(remark);
        // The type picker is committed untouched, so every task made here takes the first type.
        task.findViewById(R.id.layout_type).performClick();
        waitFor("the task types", () -> popup() != null);
        popup().findViewById(R.id.btn_commit).performClick();
        task.findViewById(R.id.layout_staff).performClick();
        TaskStaffListActivity staff = next(TaskStaffListActivity.class);
        waitFor("the staff", () -> texts(root(staff)).contains(staffName));
        // Each call picks one staff member by name, so two calls can give two tasks to different
        // staff.
        click(root(staff), staffName);
        tapTitle(staff, "确认");
        returnTo(task, staff);
        tapTitle(task, "保存");
        waitFor("the task saved", task::isFinishing);
        // The profile is brought back, so the next task can be added from its tab.
        returnTo(detail, task);
    }

    /** A member saved on the member list, then opened. */
    private static ViperDetailActivity openMember(ViperListActivity list, String name, String mobile) {
        // Saving and then opening makes this member the one the profile shows, and it is the
        // latest record of PlaceUser.
        saveMember(list, name, mobile);
        RecyclerView rows = list.findViewById(R.id.choose_place_recycler);
        waitFor("the member", () -> shows(rows, name));
        click(root(list), name);
        ViperDetailActivity detail = next(ViperDetailActivity.class);
        // The profile is ready once the member's mobile appears on it.
        waitFor("the profile", () -> SettingsJobsTest.textView(root(detail), mobile) != null);
        return detail;
    }

    /**
     * Fills the add form with a name and mobile only, and waits for the saved form to finish
     * before the list is brought back. No birthday or source is set.
     */
    private static void saveMember(ViperListActivity list, String name, String mobile) {
        ViperMsgActivity add = addMember(list);
        ((EditText) add.findViewById(R.id.ed_brand_name)).setText(name);
        ((EditText) add.findViewById(R.id.ed_mobile)).setText(mobile);
        add.findViewById(R.id.btn_save).performClick();
        waitFor("the save", add::isFinishing);
        returnTo(list, add);
    }

    /** Adds a member whose birthday is the date the picker offers first: today. */
    private static void saveMemberBornToday(ViperListActivity list, String name, String mobile) {
        ViperMsgActivity add = addMember(list);
        ((EditText) add.findViewById(R.id.ed_brand_name)).setText(name);
        ((EditText) add.findViewById(R.id.ed_mobile)).setText(mobile);
        // The birthday picker is opened and confirmed untouched, which gives today.
        add.findViewById(R.id.layout_birthday).performClick();
        click(dialog(), "确定");
        add.findViewById(R.id.btn_save).performClick();
        waitFor("the save", add::isFinishing);
        returnTo(list, add);
    }

    /** The member list's add menu, then 添加 in it. */
    private static ViperMsgActivity addMember(ViperListActivity list) {
        list.findViewById(R.id.top_right_btn).performClick();
        // The popup's tv_add item opens the add form.
        popup().findViewById(R.id.tv_add).performClick();
        return next(ViperMsgActivity.class);
    }
}
