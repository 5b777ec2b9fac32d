/*
 * Drives the customer, customer-pool, course, fee-option, course-menu, class and class-schedule
 * screens end to end under Robolectric. Each test first seeds the fake server by adding JSON
 * records to its lists, then logs in and moves through the screens by tapping visible texts or
 * view ids. It waits on polled conditions wherever a screen loads or saves asynchronously, and
 * passes picker screens' results back to their callers with result. Each test ends by checking
 * both the screen text and the server records the app wrote. The private helpers at the end handle
 * the app's tap debounce, pager scrolling, the 更多 grid, the top-bar menus, customer row selection
 * and a gallery pick. The tall window qualifier gives list screens room to lay out more rows at
 * once.
 */
package com.pritatec.art;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.home.AllFunctionActivityKT;
import com.pritatec.art.module.home.presale.PresaleStaffListActivity;
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity;
import com.pritatec.art.module.yxl.classes.ClassesDetailActivity;
import com.pritatec.art.module.yxl.classes.ClassesListActivity;
import com.pritatec.art.module.yxl.classes.EditClassesActivity;
import com.pritatec.art.module.yxl.course.CourseDetailActivity;
import com.pritatec.art.module.yxl.course.CourseListActivity;
import com.pritatec.art.module.yxl.course.CourseTypeListActivity;
import com.pritatec.art.module.yxl.course.EditCourseActivity;
import com.pritatec.art.module.yxl.course.EditCourseCostActivity;
import com.pritatec.art.module.yxl.course.EditCourseTypeActivity;
import com.pritatec.art.module.yxl.crm.AddPursuitActivity;
import com.pritatec.art.module.yxl.scheduling.EditSchedulingTeacherActivity;
import com.pritatec.art.module.yxl.scheduling.SchedulingDetailActivity;
import com.pritatec.art.module.yxl.crm.CrmStudentDetailActivity;
import com.pritatec.art.module.yxl.crm.CrmStudentListActivity;
import com.pritatec.art.module.yxl.crm.PoolStudentListActivity;
import com.pritatec.art.module.yxl.studet.EditStudentActivity;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;
import com.pritatec.art.module.yxl.studet.StudentDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prospective customers and their pool, courses and fee options, classes, their students and schedules. */
@Config(qualifiers = "w360dp-h1800dp")
public class CrmCourseClassJobsTest extends AppTestBase {

    /**
     * Adds two customers through the customer editor, checking that a contact is required, then
     * gives both of them one owner with a single select-all action from the list.
     */
    @Test
    public void addCustomersAndAssignOwner() {
        // A second staff member with employe id "12" is added so that the owner picker has someone
        // other than the logged-in user; the final loop expects that id on every customer.
        server.records("PlaceStaff").add(staff("12", "李老师"));
        MainActivity main = login();
        CrmStudentListActivity list = more(main, "客户管理", CrmStudentListActivity.class);
        // Both names go through the same editor pass. Each pass opens a fresh editor from the
        // list's add button and waits for it to finish before the next pass begins.
        for (String name : new String[]{"张一", "张二"}) {
            tap(list.findViewById(R.id.btnAdd));
            EditStudentActivity edit = next(EditStudentActivity.class);
            ((EditText) edit.findViewById(R.id.etTrueName)).setText(name);
            tap(edit.findViewById(R.id.btnSave));
            // A customer with only a name is refused with this toast, so the contact row is added
            // only after the refusal has been checked.
            assertEquals("至少添加一名联系人", toast());
            tap(edit.findViewById(R.id.btnAddContact));
            // Lets the contact row that was just added finish laying out, so its relation field
            // exists when it is tapped.
            idle();
            tap(edit.findViewById(R.id.llRelationType));
            // The relation options are loaded after the dialog opens, so the test polls until the
            // option is listed before tapping it.
            waitFor("the relations", () -> texts(dialog()).contains("妈妈"));
            click(dialog(), "妈妈");
            ((EditText) edit.findViewById(R.id.etPhone)).setText("1390000000" + name.length());
            // The option picked in this dialog is expected to reach the server as intentSort "3",
            // as the loop at the end of the test checks.
            tap(edit.findViewById(R.id.llIntentSort));
            click(dialog(), "高度意向");
            tap(edit.findViewById(R.id.llPurchaseEmployeId));
            PresaleStaffListActivity staff = next(PresaleStaffListActivity.class);
            waitFor("the staff", () -> texts(staff.getWindow().getDecorView()).contains("王老师"));
            click(staff.getWindow().getDecorView(), "王老师");
            // Hands the staff picker's result back to the editor before saving, so the saved
            // record carries the collector who was chosen.
            result(edit, staff);
            tap(edit.findViewById(R.id.btnSave));
            // The save goes to the server asynchronously, and the editor closes only after it
            // succeeds. Waiting for it to finish keeps the next pass from opening a second editor
            // too early.
            waitFor("the save", edit::isFinishing);
        }
        // The list screen stayed open under the editors and refreshes on its own. Both names must
        // appear before any row is checked.
        waitFor("both customers", () -> texts(root(list)).contains("张二") && texts(root(list)).contains("张一"));
        // The match is against the whole text of one view, including the two spaces, and the row
        // should show no collect time for a customer created this way.
        assertTrue(texts(root(list)).toString(), texts(root(list)).contains("采单人：王老师  采单时间：暂无时间"));
        // The select-all button is looked up inside the bottom bar because every row carries its
        // own check box under the same id, as selectRow shows.
        tap(list.findViewById(R.id.llBottom).findViewById(R.id.btnSelectAll));
        tap(list.findViewById(R.id.btnSetOwner));
        PresaleStaffListActivity staff = next(PresaleStaffListActivity.class);
        waitFor("the staff", () -> texts(staff.getWindow().getDecorView()).contains("李老师"));
        click(staff.getWindow().getDecorView(), "李老师");
        result(list, staff);
        // Counts exact matches, so each of the two rows must show the new owner. One updated row
        // is not enough.
        waitFor("the owner", () -> texts(root(list)).stream().filter("所属人：李老师"::equals).count() == 2);
        // Checks the stored records rather than the screen: the bulk assignment must reach every
        // customer, and the intent value set in the editor must survive it.
        for (JSONObject user : server.records("PlaceUser")) {
            assertEquals("12", user.getString("ownerEmployeId"));
            assertEquals("3", user.getString("intentSort"));
        }
    }

    /**
     * Creates a course of the 班课 type with an image and two fee options, then checks its colour
     * and detail, deletes one fee option, renames the course and deletes it.
     */
    @Test
    public void createCourseWithFeeOptionsThenEditAndDelete() {
        // Points the upload host and the base URL at the fake server, so the image upload reaches
        // it. The check near the end expects the stored image URL to begin with this base URL.
        com.pritatec.art.base.MyApplication.qn_up_host = "http://127.0.0.1:" + server.port() + "/files";
        com.pritatec.art.base.MyApplication.qn_base_url = "http://127.0.0.1:" + server.port() + "/files/";
        MainActivity main = login();
        click(root(main), "课程");
        CourseListActivity list = next(CourseListActivity.class);
        // The type tabs load asynchronously. Picking 班课 before tapping add makes the new-course
        // editor open with that type, as the next assertion checks.
        waitFor("the course types", () -> texts(root(list)).contains("一对一"));
        click(root(list), "班课");
        tap(list.findViewById(R.id.btnAdd));
        EditCourseActivity edit = next(EditCourseActivity.class);
        assertTrue(texts(root(edit)).contains("班课"));
        ((EditText) edit.findViewById(R.id.etLessonTime)).setText("60");
        tap(edit.findViewById(R.id.btnSave));
        assertEquals("请输入课程名称", toast());
        ((EditText) edit.findViewById(R.id.etCourseName)).setText("素描基础");
        ((EditText) edit.findViewById(R.id.etCourseExplain)).setText("从线条开始");
        // The image list opens its own screen. Saving there uploads the picture and closes the
        // screen, and result carries the image list back, which the editor counts as one picture.
        tap(edit.findViewById(R.id.tvImageList));
        ProductDetailImageActivity images = next(ProductDetailImageActivity.class);
        pickImage(images);
        tap(images.findViewById(R.id.btnSave));
        waitFor("the upload", images::isFinishing);
        result(edit, images);
        assertEquals("共1张图片", ((android.widget.TextView) edit.findViewById(R.id.tvImageList)).getText().toString());
        // Saving a new course opens the fee-option editor instead of only closing the editor.
        tap(edit.findViewById(R.id.btnSave));
        EditCourseCostActivity cost = next(EditCourseCostActivity.class);
        // the stored fees load after the screen opens and replace its rows: a row is added once they are in
        waitFor("the stored fees", () -> loaded(cost));
        // Each new fee row appears at adapter position 0, so child 0 is always the row just added.
        // The three-character name gets count "10" and amount "800"; the four-character one gets
        // "20" and "1500".
        for (String name : new String[]{"十次课", "二十次课"}) {
            tap(cost.findViewById(R.id.btnAdd));
            idle();
            RecyclerView rows = cost.findViewById(R.id.rvCourseCharge);
            // Waits until the new row is bound and has its name field, because the RecyclerView
            // lays out the added row on a later pass.
            waitFor("the new row", () -> rows.getChildAt(0) != null && rows.getChildAt(0).findViewById(R.id.etCourseCostName) != null);
            View row = rows.getChildAt(0);
            // Only the second option is switched to the 按期限 type. The row is read again after the
            // dialog because the type change can bind position 0 to a different view.
            if (name.equals("二十次课")) {
                tap(row.findViewById(R.id.tvCourseCostType));
                click(dialog(), "按期限");
                row = rows.getChildAt(0);
            }
            ((EditText) row.findViewById(R.id.etCourseCostName)).setText(name);
            ((EditText) row.findViewById(R.id.etCourseCostNum)).setText(name.length() == 3 ? "10" : "20");
            ((EditText) row.findViewById(R.id.etCourseCostRange)).setText("6");
            ((EditText) row.findViewById(R.id.etAmount)).setText(name.length() == 3 ? "800" : "1500");
        }
        tap(cost.findViewById(R.id.btnSave));
        // Prints the toast and the screen text, so that if the next wait times out the log shows
        // why the save was refused.
        System.out.println(toast() + " " + texts(root(cost)));
        waitFor("the fee options saved", cost::isFinishing);
        // The course list is still open under the editors and must show the new course after they
        // close.
        waitFor("the course listed", () -> texts(root(list)).contains("素描基础"));
        // the editor has no colour field: the course takes one the 课程颜色 picker offers, which the week view's cards read
        android.view.ViewGroup picker = (android.view.ViewGroup) View.inflate(list, R.layout.activity_course_colors, null);
        List<Object> colors = new java.util.ArrayList<>();
        for (int i = 1; i < picker.getChildCount(); i++) { // after its title bar
            colors.add(picker.getChildAt(i).getTag());
        }
        // The stored course colour must be one of the tags the picker offers, even though the
        // editor never asked for one.
        assertTrue(colors + "", colors.contains(server.records("Course").get(0).getString("courseColor")));
        click(root(list), "素描基础");
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        waitFor("the detail", () -> texts(root(detail)).contains("二十次课"));
        // The detail must show both fee options and both charge types, plus the validity text
        // built from the range "6" typed into each row.
        assertTrue(texts(root(detail)).toString(), texts(root(detail)).containsAll(List.of("十次课", "按课时", "按期限", "有效期：6个月")));
        // The course's own explanation loads separately from its fee options, so it gets its own
        // wait.
        waitFor("the course's own detail", () -> texts(root(detail)).contains("从线条开始"));
        // Tapping a fee option opens the fee editor with all of the course's options in it.
        click(root(detail), "十次课");
        EditCourseCostActivity costs = next(EditCourseCostActivity.class);
        // Either condition shows that the stored options have loaded into the editor.
        waitFor("the fee options", () -> texts(root(costs)).contains("二十次课") || costs.<RecyclerView>findViewById(R.id.rvCourseCharge).getChildCount() == 2);
        // Deletes whichever option sits in the first row; after confirmation, one fee record must
        // be left on the server.
        tap(costs.<RecyclerView>findViewById(R.id.rvCourseCharge).getChildAt(0).findViewById(R.id.btnDelete));
        click(dialog(), "确定");
        waitFor("one removed", () -> server.records("Coursecost").size() == 1);
        // The fee editor is closed directly instead of being saved, and the detail is resumed so
        // that it reloads its options.
        costs.finish();
        back(detail);
        // Exactly one of the two option names must still be shown. Which one remains depends on
        // the row order, so the check does not name it.
        waitFor("one fee option left", () -> texts(root(detail)).contains("十次课") != texts(root(detail)).contains("二十次课"));
        // The edit screen opened from the detail must be filled with the stored name before it is
        // renamed.
        click(root(detail), "编辑");
        EditCourseActivity change = next(EditCourseActivity.class);
        assertEquals("素描基础", ((EditText) change.findViewById(R.id.etCourseName)).getText().toString());
        ((EditText) change.findViewById(R.id.etCourseName)).setText("素描进阶");
        tap(change.findViewById(R.id.btnSave));
        waitFor("the edit", change::isFinishing);
        // The rename is checked on the stored record, and the uploaded image URL must also have
        // kept the fake server's base URL.
        assertEquals("素描进阶", server.records("Course").get(0).getString("courseName"));
        assertTrue(server.records("Course").get(0).getJSONArray("listImgUrl").getString(0).startsWith(com.pritatec.art.base.MyApplication.qn_base_url));
        click(root(detail), "编辑");
        EditCourseActivity remove = next(EditCourseActivity.class);
        // Deleting through the editor needs a confirmation. Afterwards the server must hold no
        // course at all.
        tap(remove.findViewById(R.id.btnDelete));
        click(dialog(), "确定");
        waitFor("the delete", remove::isFinishing);
        assertTrue(server.records("Course").isEmpty());
    }

    /**
     * Adds a course menu and renames an existing one, then checks that the course list's tabs
     * follow both changes.
     */
    @Test
    public void addAndRenameCourseMenus() {
        MainActivity main = login();
        click(root(main), "课程");
        CourseListActivity list = next(CourseListActivity.class);
        waitFor("the course types", () -> texts(root(list)).contains("团课"));
        click(root(list), "自定义菜单");
        CourseTypeListActivity menus = next(CourseTypeListActivity.class);
        waitFor("the menus", () -> texts(root(menus)).contains("团课"));
        tap(menus.findViewById(R.id.btnAdd));
        EditCourseTypeActivity add = next(EditCourseTypeActivity.class);
        // A menu with an empty name is refused with a toast before anything is sent.
        tap(add.findViewById(R.id.btnSave));
        assertEquals("请输入课程菜单名称", toast());
        ((EditText) add.findViewById(R.id.etCourseTypeName)).setText("试听课");
        tap(add.findViewById(R.id.btnSave));
        waitFor("the menu added", add::isFinishing);
        // The menu list refreshes after the add screen closes.
        waitFor("the new menu listed", () -> texts(root(menus)).contains("试听课"));
        click(root(menus), "团课");
        EditCourseTypeActivity rename = next(EditCourseTypeActivity.class);
        ((EditText) rename.findViewById(R.id.etCourseTypeName)).setText("大班课");
        tap(rename.findViewById(R.id.btnSave));
        waitFor("the menu renamed", rename::isFinishing);
        // The course list was left open under the menu screens. Its tabs must show both the added
        // and the renamed menu, and the old title must be gone.
        waitFor("the course list's tabs", () -> texts(root(list)).containsAll(List.of("大班课", "试听课")) && !texts(root(list)).contains("团课"));
        // The record found under its new title is expected to still carry type "3".
        assertEquals("3", server.records("CourseType").stream().filter(type -> "大班课".equals(type.getString("title"))).findFirst().get().getString("type"));
    }

    @Test
    public void editAOneOnOneCourseKeepsItsTeachersAndFees() {
        // a 1-on-1 course as EditCourseActivity stores it: its teachers (coachData) with their fees
        course("71", "声乐一对一").fluentPut("courseType", "2").fluentPut("coachData", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject()
                .fluentPut("employeId", "1").fluentPut("teacherTimes", "2").fluentPut("studentTimes", "1").fluentPut("outTimes", "1")));
        // Opens a stored one-on-one course and saves it with no change, to check that its teachers
        // and their fees survive the round trip.
        MainActivity main = login();
        click(root(main), "课程");
        CourseListActivity list = next(CourseListActivity.class);
        waitFor("the course types", () -> texts(root(list)).contains("一对一"));
        // Lets the first tab's courses finish loading before the tab is switched.
        waitFor("the first type's courses", () -> loaded(list));
        click(root(list), "一对一");
        waitFor("the course", () -> texts(root(list)).contains("声乐一对一"));
        click(root(list), "声乐一对一");
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        waitFor("the detail", () -> loaded(detail) && texts(root(detail)).contains("声乐一对一"));
        click(root(detail), "编辑");
        EditCourseActivity edit = next(EditCourseActivity.class);
        // The editor must show the teacher named by coachData's employeId.
        assertTrue(texts(root(edit)).toString(), texts(root(edit)).contains("王老师"));
        tap(edit.findViewById(R.id.btnSave));
        waitFor("the edit", edit::isFinishing);
        // After a save with no change, the teacher's fee field must still hold the seeded "2".
        assertEquals("2", server.records("Course").get(0).getJSONArray("coachData").getJSONObject(0).getString("teacherTimes"));
    }

    @Test
    public void followUpACustomerThenPoolAndDelete() {
        // Two customers with grouping "1", the value that places them in the customer list;
        // grouping "0" places a customer in the pool.
        customer("31", "赵一", "1");
        customer("32", "赵二", "1");
        MainActivity main = login();
        CrmStudentListActivity list = more(main, "客户管理", CrmStudentListActivity.class);
        waitFor("the customers", () -> texts(root(list)).contains("赵二"));
        click(root(list), "赵一");
        CrmStudentDetailActivity detail = next(CrmStudentDetailActivity.class);
        waitFor("the detail", () -> texts(root(detail)).contains("赵一"));
        // Adds a follow-up to the first customer, moves that customer to the pool, then deletes
        // the second customer from its detail screen.
        click(root(detail), "跟进");
        AddPursuitActivity pursuit = next(AddPursuitActivity.class);
        ((EditText) pursuit.findViewById(R.id.etContent)).setText("约了周六试听");
        tap(pursuit.findViewById(R.id.btnSave));
        // A follow-up with content but no way of contact is refused with this toast.
        assertEquals("请选择跟进方式", toast());
        tap(pursuit.findViewById(R.id.llCommunType));
        waitFor("the ways", () -> texts(dialog()).contains("电话"));
        click(dialog(), "电话");
        tap(pursuit.findViewById(R.id.btnSave));
        waitFor("the follow-up saved", pursuit::isFinishing);
        // Resuming the detail reloads its follow-ups, which must include the new one together with
        // the staff name.
        back(detail);
        waitFor("the follow-up listed", () -> texts(root(detail)).contains("约了周六试听"));
        assertTrue(texts(root(detail)).contains("王老师"));
        // Moving the customer to the pool closes the detail, sets the stored grouping to "0", and
        // drops the customer from the list that stayed open under it.
        menu(detail, "放入公海");
        waitFor("moved to the pool", detail::isFinishing);
        assertEquals("0", server.records("PlaceUser").get(0).getString("puserGrouping"));
        waitFor("the list without him", () -> !texts(root(list)).contains("赵一"));
        click(root(list), "赵二");
        CrmStudentDetailActivity other = next(CrmStudentDetailActivity.class);
        waitFor("the detail", () -> texts(root(other)).contains("赵二"));
        menu(other, "删除");
        click(dialog(), "确定");
        waitFor("the delete", other::isFinishing);
        // Only the pooled customer remains after the delete.
        assertEquals(1, server.records("PlaceUser").size());
    }

    @Test
    public void poolCustomersAreClaimedOrDeleted() {
        // Two pool customers (grouping "0") and one listed customer (grouping "1"); the pool must
        // show only the first two.
        customer("33", "钱一", "0");
        customer("34", "钱二", "0");
        customer("35", "钱三", "1");
        MainActivity main = login();
        PoolStudentListActivity pool = more(main, "客户公海", PoolStudentListActivity.class);
        waitFor("the pool", () -> texts(root(pool)).contains("钱二"));
        assertTrue(!texts(root(pool)).contains("钱三"));
        tap(pool.findViewById(R.id.btnDelete));
        // Deleting with no row ticked is refused with a toast before any dialog opens.
        assertEquals("请选择客户", toast());
        // Ticks one row and confirms the delete. The rows then refresh without that customer.
        selectRow(pool, "钱二");
        tap(pool.findViewById(R.id.btnDelete));
        click(dialog(), "确定");
        waitFor("the delete", () -> !texts(root(pool)).contains("钱二"));
        selectRow(pool, "钱一");
        // Claiming a ticked customer removes them from the pool and stores the logged-in user's id
        // "1" as the owner.
        tap(pool.findViewById(R.id.btnReceiveStudent));
        waitFor("the claim", () -> !texts(root(pool)).contains("钱一"));
        // Index 0 is the first seeded record, the claimed one, because the deleted record no
        // longer sits ahead of it.
        JSONObject claimed = server.records("PlaceUser").get(0);
        assertEquals("1", claimed.getString("ownerEmployeId"));
        CrmStudentListActivity list = more(main, "客户管理", CrmStudentListActivity.class);
        // The claimed customer must now appear in the customer list with the owner label.
        waitFor("claimed customer in the list", () -> texts(root(list)).contains("钱一") && texts(root(list)).contains("所属人：王老师"));
    }

    @Test
    public void filterClassesByCourse() {
        course("41", "油画");
        course("42", "国画");
        classes("43", "油画一班", "41");
        classes("44", "国画一班", "42");
        MainActivity main = login();
        // Classes are a page of the main pager, reached through its tab strip.
        click(main.findViewById(R.id.viewpagertab), "班级");
        waitFor("the classes", () -> texts(root(main)).contains("国画一班") && texts(root(main)).contains("油画一班"));
        click(root(main), "筛选");
        View filter = dialog();
        // Picking a course in the filter dialog fills the dialog at once, so no result call is
        // needed before confirming.
        click(filter, "课程");
        CourseListActivity courses = next(CourseListActivity.class);
        waitFor("the courses", () -> texts(root(courses)).contains("国画"));
        click(root(courses), "国画");
        assertTrue(texts(filter).toString(), texts(filter).contains("国画"));
        tap(filter.findViewById(R.id.btnConfirm));
        // After confirming, the class of the other course must drop out while the chosen course's
        // class stays.
        waitFor("the narrowed list", () -> !texts(root(main)).contains("油画一班"));
        assertTrue(texts(root(main)).contains("国画一班"));
    }

    @Test
    public void createAndEditAClass() {
        course("45", "水彩");
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "班级");
        // Creates a class, checks that a course is required, then changes its size from the detail
        // screen.
        tap(main.findViewById(R.id.btnAdd));
        EditClassesActivity edit = next(EditClassesActivity.class);
        ((EditText) edit.findViewById(R.id.etClassName)).setText("水彩一班");
        ((EditText) edit.findViewById(R.id.etStudentCount)).setText("12");
        tap(edit.findViewById(R.id.btnSave));
        // The name and size alone are refused until a course is picked.
        assertEquals("请选择课程", toast());
        tap(edit.findViewById(R.id.llCourse));
        CourseListActivity courses = next(CourseListActivity.class);
        waitFor("the courses", () -> texts(root(courses)).contains("水彩"));
        click(root(courses), "水彩");
        result(edit, courses);
        tap(edit.findViewById(R.id.btnSave));
        waitFor("the save", edit::isFinishing);
        waitFor("the class listed", () -> texts(root(main)).contains("水彩一班"));
        // The list shows the course and 预开班 for the new class, which is stored with status "0".
        assertTrue(texts(root(main)).containsAll(List.of("课程：水彩", "预开班")));
        assertEquals("0", server.records("Classes").get(0).getString("status"));
        click(root(main), "水彩一班");
        ClassesDetailActivity detail = next(ClassesDetailActivity.class);
        waitFor("the detail", () -> texts(root(detail)).contains("班级学员：0/12"));
        // texts holds whole view texts, so contains matches exact strings: "待开班" must be present
        // while no view reads exactly "开班" or "结班".
        assertTrue(texts(root(detail)).contains("待开班") && !texts(root(detail)).contains("开班") && !texts(root(detail)).contains("结班"));
        menu(detail, "编辑班级");
        EditClassesActivity change = next(EditClassesActivity.class);
        ((EditText) change.findViewById(R.id.etStudentCount)).setText("15");
        tap(change.findViewById(R.id.btnSave));
        waitFor("the edit", change::isFinishing);
        // Resuming the detail reloads it with the new maximum.
        back(detail);
        waitFor("the new size", () -> texts(root(detail)).contains("班级学员：0/15"));
    }

    @Test
    public void endOrDeleteAClass() {
        course("46", "书法");
        // Class 47 is open (status "1") and class 48 is not; both belong to course 46.
        classes("47", "书法一班", "46").put("status", "1");
        classes("48", "书法二班", "46").put("status", "0");
        // Two lessons for class 47, one a week before today and one a week after, each with its
        // date string as its id.
        String past = java.time.LocalDate.now().minusDays(7).toString();
        for (String day : new String[]{past, java.time.LocalDate.now().plusDays(7).toString()}) {
            server.records("Plan").add(new JSONObject().fluentPut("id", day).fluentPut("planId", day).fluentPut("classId", "47").fluentPut("scheduleDate", day));
        }
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "班级");
        waitFor("the classes", () -> texts(root(main)).contains("书法一班"));
        click(root(main), "书法一班");
        ClassesDetailActivity detail = next(ClassesDetailActivity.class);
        // The student count confirms that the detail has loaded before its menu is opened.
        waitFor("the detail", () -> texts(root(detail)).contains("班级学员：0/10"));
        menu(detail, "结班并删除剩余课次");
        click(dialog(), "确定");
        // Ending the class sets its status to "3" and must delete only the lessons still to come:
        // the past one is the only one left.
        waitFor("ended", () -> "3".equals(server.records("Classes").get(0).getString("status")));
        assertEquals(List.of(past), server.records("Plan").stream().map(plan -> plan.getString("scheduleDate")).collect(java.util.stream.Collectors.toList()));
        back(detail);
        waitFor("shown ended", () -> texts(root(detail)).contains("结班"));
        // Opens the class picker directly for course 46, as changing a class would open it. An
        // ended class cannot be picked and is refused with a toast.
        ClassesListActivity pick = pickClass(detail, "46");
        waitFor("the classes", () -> texts(root(pick)).contains("书法一班"));
        click(root(pick), "书法一班");
        assertEquals("已结班", toast());
        // The main screen is still open under the others, so the second class is reached from its
        // list.
        click(root(main), "书法二班");
        ClassesDetailActivity second = next(ClassesDetailActivity.class);
        waitFor("the detail", () -> texts(root(second)).contains("书法二班") && texts(root(second)).contains("班级学员：0/10"));
        menu(second, "删除班级");
        click(dialog(), "确定");
        waitFor("the delete", second::isFinishing);
        // Deleting the second class leaves only the ended one on the server.
        assertEquals(1, server.records("Classes").size());
    }

    @Test
    public void joinOutAndChangeClassStudents() {
        course("51", "舞蹈");
        classes("52", "舞蹈一班", "51");
        // The second class is open; students will be moved into it.
        classes("53", "舞蹈二班", "51").fluentPut("status", "1").put("statusStr", "开班");
        // enrolled, not yet in a class (未选班): joining makes them 在读
        customer("54", "孙一", "2").fluentPut("puserStatus", "2").put("puserStatusStr", "未选班");
        customer("55", "孙二", "2").fluentPut("puserStatus", "2").put("puserStatusStr", "未选班");
        // Each student gets a card on course 51, the course of both classes; studentDetail waits
        // for that course's name among the student's packages.
        for (String puserId : new String[]{"54", "55"}) {
            server.records("UserCard").add(new JSONObject().fluentPut("puserId", puserId).fluentPut("courseId", "51").fluentPut("status", "1").fluentPut("courseExpendType", "times"));
        }
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "班级");
        waitFor("the classes", () -> texts(root(main)).contains("舞蹈一班"));
        click(root(main), "舞蹈一班");
        ClassesDetailActivity detail = next(ClassesDetailActivity.class);
        waitFor("the detail", () -> texts(root(detail)).contains("添加学员"));
        click(root(detail), "添加学员");
        SelectStudentActivity select = next(SelectStudentActivity.class);
        waitFor("the students", () -> texts(root(select)).contains("孙二"));
        // Both students are ticked, and one save adds them to the class.
        click(root(select), "孙一");
        click(root(select), "孙二");
        tap(select.findViewById(R.id.btnSave));
        waitFor("both in the class", () -> texts(root(detail)).contains("孙一") && texts(root(detail)).contains("孙二"));
        RecyclerView members = detail.findViewById(R.id.rvClassStudent);
        // Edits the first member's class start date through the date dialog.
        tap(members.getChildAt(0).findViewById(R.id.llEditStartTime));
        android.widget.NumberPicker year = findPicker(dialog());
        // Setting a NumberPicker's value in code does not notify its listener, so the listener is
        // called directly to move the year back by one.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() - 1);
        click(dialog(), "确定");
        String lastYear = String.valueOf(java.time.LocalDate.now().getYear() - 1);
        // The class detail shows the date after a full-width colon, while the student detail
        // checked below uses an ASCII colon.
        waitFor("the start date", () -> texts(root(detail)).stream().anyMatch(t -> t.startsWith("入班时间：" + lastYear)));
        // her package's class row (学员详情 → 课程班级) has the new date
        StudentDetailActivity first = studentDetail(main, "孙一");
        click(root(first), "班级详情");
        assertTrue(texts(root(first)).toString(), texts(root(first)).stream().anyMatch(t -> t.startsWith("入班时间:" + lastYear)));
        click(root(detail), "移出学员");
        SelectStudentActivity out = next(SelectStudentActivity.class);
        waitFor("the members", () -> texts(root(out)).contains("孙二"));
        // The removal picker lists the class's members, whose status is now 在读 instead of the
        // seeded 未选班.
        assertTrue(texts(root(out)).toString(), texts(root(out)).contains("在读") && !texts(root(out)).contains("未选班"));
        click(root(out), "孙二");
        tap(out.findViewById(R.id.btnSave));
        waitFor("one left", () -> !texts(root(detail)).contains("孙二"));
        // Moving a student asks for the student first and then for the target class. Picking the
        // class completes the move.
        click(root(detail), "转班");
        SelectStudentActivity change = next(SelectStudentActivity.class);
        waitFor("the members", () -> texts(root(change)).contains("孙一"));
        click(root(change), "孙一");
        tap(change.findViewById(R.id.btnSave));
        ClassesListActivity target = next(ClassesListActivity.class);
        waitFor("the classes", () -> texts(root(target)).contains("舞蹈二班"));
        click(root(target), "舞蹈二班");
        waitFor("moved", () -> !texts(root(detail)).contains("孙一"));
        // The one remaining class membership must now point to class 53.
        assertEquals("53", server.records("ClassUser").get(0).getString("classId"));
        // the one moved out is in no class: her package lists none (分班 again), and she is 未选班
        StudentDetailActivity second = studentDetail(main, "孙二");
        assertTrue(texts(root(second)).toString(), texts(root(second)).contains("分班") && texts(root(second)).contains("未选班"));
        // 结班 shows on the package's class row
        click(main.findViewById(R.id.viewpagertab), "班级");
        click(root(main), "舞蹈二班");
        ClassesDetailActivity ended = next(ClassesDetailActivity.class);
        // One of ten places is taken by the student who was moved in.
        waitFor("the detail", () -> texts(root(ended)).contains("班级学员：1/10"));
        menu(ended, "结班并删除剩余课次");
        click(dialog(), "确定");
        // Index 1 is class 53, the second class seeded.
        waitFor("ended", () -> "3".equals(server.records("Classes").get(1).getString("status")));
        StudentDetailActivity third = studentDetail(main, "孙一");
        click(root(third), "班级详情");
        assertTrue(texts(root(third)).toString(), texts(root(third)).contains("结班"));
    }

    /** 首页 → 学员 → the student: her 课程班级 tab, once loaded. */
    private static StudentDetailActivity studentDetail(MainActivity main, String name) {
        // Switches back to the home page first, because callers may be on the class page.
        click(main.findViewById(R.id.viewpagertab), "首页");
        SelectStudentActivity list = StudentJobsTest.openStudents(main);
        waitFor("the students", () -> texts(root(list)).contains(name));
        click(root(list), name);
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        // Waits for the card's course name and for the loads to finish, so callers can read or tap
        // the package rows at once.
        waitFor("her packages", () -> texts(root(detail)).contains("舞蹈") && loaded(detail));
        return detail;
    }

    @Test
    public void classLessonsSchedulesAndTheirTeachers() {
        // Two more staff members, one to become the main teacher and one the assistant.
        server.records("PlaceStaff").add(staff("12", "李老师"));
        server.records("PlaceStaff").add(staff("13", "周老师"));
        course("61", "钢琴");
        classes("62", "钢琴一班", "61").put("status", "1");
        // A weekly schedule for class 62 whose two lessons are seeded below; its main teacher is
        // employe "1".
        server.records("Schedule").add(new JSONObject().fluentPut("id", "63").fluentPut("scheduleId", "63").fluentPut("classId", "62")
                .fluentPut("courseId", "61").fluentPut("scheduleType", "1").fluentPut("days", new com.alibaba.fastjson.JSONArray().fluentAdd("1"))
                .fluentPut("scheduleTypeStr", "每周循环").fluentPut("daysStr", new com.alibaba.fastjson.JSONArray().fluentAdd("周一"))
                .fluentPut("scheduleStartDate", "2026-01-05").fluentPut("scheduleEndDate", "2026-01-12").fluentPut("scheduleStartTime", "09:00")
                .fluentPut("scheduleEndTime", "10:30").fluentPut("employeId", "1").fluentPut("studentTimes", "1").fluentPut("teacherTimes", "1")
                .fluentPut("outSetting", "0").fluentPut("assistantTimes", "1"));
        // Each lesson's id is the last two characters of its date string.
        for (String day : new String[]{"2026-01-05", "2026-01-12"}) {
            server.records("Plan").add(new JSONObject().fluentPut("id", day.substring(8)).fluentPut("planId", day.substring(8)).fluentPut("scheduleId", "63")
                    .fluentPut("classId", "62").fluentPut("courseId", "61").fluentPut("scheduleDate", day).fluentPut("scheduleStartTime", "09:00")
                    .fluentPut("scheduleEndTime", "10:30").fluentPut("employeId", "1").fluentPut("status", "1"));
        }
        // a group lesson and a schedule of no class
        server.records("Plan").add(new JSONObject().fluentPut("id", "07").fluentPut("planId", "07").fluentPut("courseId", "61").fluentPut("scheduleDate", "2026-01-07")
                .fluentPut("scheduleStartTime", "09:00").fluentPut("scheduleEndTime", "10:30").fluentPut("employeId", "1").fluentPut("status", "1"));
        // A schedule with no class, which the class's schedule tab must not list.
        server.records("Schedule").add(new JSONObject().fluentPut("id", "64").fluentPut("scheduleId", "64").fluentPut("courseId", "61").fluentPut("employeId", "1")
                .fluentPut("scheduleStartDate", "2026-01-06").fluentPut("scheduleEndDate", "2026-01-06").fluentPut("scheduleStartTime", "09:00"));
        MainActivity main = login();
        click(main.findViewById(R.id.viewpagertab), "班级");
        waitFor("the class", () -> texts(root(main)).contains("钢琴一班"));
        click(root(main), "钢琴一班");
        ClassesDetailActivity detail = next(ClassesDetailActivity.class);
        // The tabs appear only after the detail has loaded.
        waitFor("the tabs", () -> texts(root(detail)).contains("上课记录"));
        tab(detail, "上课记录");
        idle();
        // The lesson record tab must list both of the class's lessons and leave out the lesson
        // that has no class.
        waitFor("the lessons", () -> texts(root(detail)).stream().anyMatch(t -> t.startsWith("2026-01-12")));
        assertTrue(texts(root(detail)).stream().anyMatch(t -> t.startsWith("2026-01-05")));
        assertTrue(texts(root(detail)).stream().noneMatch(t -> t.startsWith("2026-01-07")));
        // The schedule tab lists the class's own schedule with its teacher, and not the schedule
        // of no class.
        tab(detail, "班级排课");
        waitFor("the schedule", () -> texts(root(detail)).contains("2026-01-05") && texts(root(detail)).contains("王老师"));
        assertTrue(!texts(root(detail)).contains("2026-01-06"));
        click(root(detail), "2026-01-05");
        SchedulingDetailActivity schedule = next(SchedulingDetailActivity.class);
        waitFor("the schedule detail", () -> texts(root(schedule)).contains("王老师"));
        click(root(schedule), "编辑");
        // The teacher editor opens from the schedule detail. The main teacher is a single pick
        // that result carries back.
        EditSchedulingTeacherActivity teachers = next(EditSchedulingTeacherActivity.class);
        tap(teachers.findViewById(R.id.llMainTeacher));
        PresaleStaffListActivity mainTeachers = next(PresaleStaffListActivity.class);
        waitFor("the staff", () -> texts(root(mainTeachers)).contains("李老师"));
        click(root(mainTeachers), "李老师");
        result(teachers, mainTeachers);
        tap(teachers.findViewById(R.id.llAssistantEmploye));
        PresaleStaffListActivity assistants = next(PresaleStaffListActivity.class);
        waitFor("the staff", () -> texts(root(assistants)).contains("周老师"));
        click(root(assistants), "周老师");
        // The assistant picker needs its save button before result carries the choice back.
        tap(assistants.findViewById(R.id.btnSave));
        result(teachers, assistants);
        tap(teachers.findViewById(R.id.btnSave));
        waitFor("the save", teachers::isFinishing);
        // Resuming the schedule detail reloads it with both new teachers.
        back(schedule);
        waitFor("the new teachers", () -> texts(root(schedule)).contains("李老师") && texts(root(schedule)).contains("周老师"));
        // The stored schedule's main teacher must be the staff member with id "12".
        assertEquals("12", server.records("Schedule").get(0).getString("employeId"));
    }

    // ---- helpers

    private JSONObject customer(String id, String name, String grouping) {
        // Stores the same id as both id and puserId, and returns the record so callers can add
        // fields such as a status.
        JSONObject user = new JSONObject().fluentPut("id", id).fluentPut("puserId", id).fluentPut("trueName", name).fluentPut("gender", "1")
                .fluentPut("puserGrouping", grouping).fluentPut("brandId", "1").fluentPut("placeId", "1")
                .fluentPut("createTime", "2026-01-05 10:00:00");
        server.records("PlaceUser").add(user);
        return user;
    }

    /** Picks a picture in the gallery for the add cell of the image screen, as the gallery hands it back. */
    private static void pickImage(ProductDetailImageActivity images) {
        try {
            // Moves the picture library's static last-click time 600 ms into the past, so that the
            // tap on the add cell is not dropped as a double click.
            java.lang.reflect.Field lastOpen = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            lastOpen.setAccessible(true);
            lastOpen.setLong(null, android.os.SystemClock.elapsedRealtime() - 600);
            RecyclerView grid = images.findViewById(R.id.recyclerView);
            // The add cell is the grid's first child.
            tap(grid.getChildAt(0).findViewById(R.id.iv_icon));
            // Takes the picker intent that the image screen started for a result, so the picked
            // media can be returned against it.
            android.content.Intent picker = shadowOf(images).getNextStartedActivityForResult().intent;
            // Removes the activity that was started through the application from Robolectric's
            // queue of started activities.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Writes a real 64×64 PNG with a filled square into the cache directory, so the upload
            // has a readable file.
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            image.getGraphics().fillRect(8, 8, 48, 48);
            java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "course.png");
            javax.imageio.ImageIO.write(image, "png", file);
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> chosen = new java.util.ArrayList<>();
            chosen.add(media);
            // Returns the picked media to the image screen as the library packs a result, with
            // RESULT_OK.
            shadowOf(images).receiveResult(picker, Activity.RESULT_OK, com.luck.picture.lib.basic.PictureSelector.putIntentResult(chosen));
            idle();
        } catch (Exception e) {
            // Reflection and image writing throw checked exceptions, and these are rethrown
            // unchecked so the test fails with the cause.
            throw new IllegalStateException(e);
        }
    }

    /** The first wheel (the year) of a date picker. */
    static android.widget.NumberPicker findPicker(View root) {
        // Searches depth first in child order and returns the first NumberPicker found. It returns
        // null when there is none.
        if (root instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) root;
        }
        // The instanceof test in the loop condition stops the search at views that have no
        // children.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.widget.NumberPicker found = findPicker(((android.view.ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the top bar's ⋮ of a screen and the named item of its list. */
    private static void menu(Activity activity, String item) {
        // Idles after the tap so the menu dialog is showing before its item is clicked.
        tap(activity.findViewById(R.id.top_right_btn));
        idle();
        click(dialog(), item);
    }

    /** Ticks the row's check box in a list of customers. */
    private static void selectRow(Activity activity, String name) {
        // Only rows the RecyclerView has laid out are searched. A name that is missing or off
        // screen fails with an AssertionError.
        RecyclerView rows = activity.findViewById(R.id.rvStudentList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).findViewById(R.id.btnSelectAll).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The class picker that 调班 opens, opened on its own (single select of a course's classes). */
    private static ClassesListActivity pickClass(Activity from, String courseId) {
        // Builds the picker with the page model and course id extras and takes it through create,
        // start and resume without going through another screen.
        android.content.Intent intent = new android.content.Intent(from, ClassesListActivity.class)
                .putExtra("KEY_PAGE_MODEL", 2).putExtra("KEY_COURSE_ID", courseId);
        return org.robolectric.Robolectric.buildActivity(ClassesListActivity.class, intent).setup().get();
    }

    private static JSONObject staff(String id, String name) {
        // A staff record with the same id as id and employeId, in brand and place "1", with status
        // "1".
        return new JSONObject().fluentPut("id", id).fluentPut("employeId", id).fluentPut("trueName", name)
                .fluentPut("brandId", "1").fluentPut("placeId", "1").fluentPut("status", "1");
    }

    /** Taps a view a while after the last tap (the app's click listeners skip taps that follow within 200 ms). */
    private static void tap(View view) {
        // Moves the main looper's clock 500 ms forward, past the 200 ms window, so the click is
        // not skipped. Idling afterwards runs what the click posted.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        view.performClick();
        idle();
    }

    /** Taps a tab title of the screen's pager and lets the pager scroll to the page. */
    private static void tab(Activity activity, String title) {
        // Clicking the title starts a smooth scroll. The 50 steps of 20 ms call computeScroll by
        // hand, which advances that scroll, and give it one second of clock time to reach the
        // page.
        click(root(activity), title);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            pager.computeScroll();
        }
        idle();
    }

    /** Opens the 更多 grid from 首页 and taps the named item. */
    private static <T extends Activity> T more(MainActivity main, String name, Class<T> screen) {
        // Opens the grid of all functions from the home page.
        click(root(main), "更多");
        AllFunctionActivityKT all = next(AllFunctionActivityKT.class);
        RecyclerView menu = all.findViewById(R.id.rv_menu);
        waitFor("the menu", () -> menu.getChildCount() > 0);
        // texts sees only rows that are laid out, so the grid is scrolled 300 px at a time, up to
        // 40 times, until the name shows.
        for (int i = 0; i < 40 && !texts(root(all)).contains(name); i++) {
            menu.scrollBy(0, 300);
            idle();
        }
        // Taps the item and returns the screen it opens, typed by the class passed in.
        click(root(all), name);
        return next(screen);
    }

}
