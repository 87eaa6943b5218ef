/*
 * Robolectric tests of the my-enterprise screens: company details, contracts, bills, staff
 * management, member rights, door rights, package records, paging, and behaviour when a route
 * fails. @Before adds a fresh company to the server with one admin and one non-admin member.
 * Helpers add rows tagged with that company and read back tenantMembers links and doorPermissions.
 * Tests that replace a route with a failing or empty one call restore in finally, which re-runs
 * the server's own route setup for that area by reflection.
 */
package com.xy.domes.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xy.domes.app.R;
import com.xy.domes.app.ui.feedback.ListSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import javax.imageio.ImageIO;

import parkserver.AppStart;
import parkserver.ParkServer;

/** my enterprise, through the screens, for a company of the test's own: its admin and a member. */
@RunWith(RobolectricTestRunner.class)
public class MyEnterPriseTest {

    private ParkServer server;
    /**
     * Replaced before each test, so rows added by one test are tied to a company no other test
     * uses.
     */
    private JsonObject company, admin, staff;

    @Before
    public void companyOfItsOwn() throws Exception {
        server = AppStart.pointAppAtServer();
        company = new JsonObject();
        company.addProperty("merchantId", 1);
        company.addProperty("buildingId", 1);
        // nanoTime keeps the invite code different for each company this process creates.
        company.addProperty("invitateCode", "T" + System.nanoTime());
        company.addProperty("logo", "");
        company.addProperty("smallProgramCode", "");
        company.addProperty("surplusDurationHour", 6);
        company.addProperty("canUseCoupon", 80);
        // The name is set after add because it is built from the id that add gives the company.
        server.add("tenants", company).addProperty("name", "测试企业" + company.get("id"));
        admin = member("赵管理", 1);
        staff = member("钱员工", 0);
    }

    private JsonObject member(String name, int isAdmin) {
        JsonObject m = new JsonObject();
        // For example, with 5 members on the server the mobile is "13910000006"; %07d zero-pads
        // the count to seven digits.
        m.addProperty("mobile", String.format("1391%07d", server.list("members").size() + 1));
        m.addProperty("password", "123456");
        m.addProperty("memberName", name);
        m.addProperty("headImage", "");
        m.addProperty("faceImg", "");
        m.add("tenantId", company.get("id"));
        // Added through server.add, so m gets the id that the link below copies.
        server.add("members", m);
        JsonObject l = new JsonObject();
        l.add("tenantId", company.get("id"));
        l.add("memberId", m.get("id"));
        l.addProperty("isAdmin", isAdmin);
        // Appended to the list directly, so the link carries no id.
        server.list("tenantMembers").add(l);
        return m;
    }

    /** A row of the company's in that list (with the next id where the list has ids). */
    private JsonObject row(String list, String json) {
        // tenantId is set before the row is stored, so the row belongs to this test's company.
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        o.add("tenantId", company.get("id"));
        // Rows written with id:0 go through server.add, and bills later read back the id it gives.
        // Rows without an id are appended as they are.
        if (o.has("id")) {
            server.add(list, o);
        } else {
            server.list(list).add(o);
        }
        return o;
    }

    private void start(JsonObject member) throws Exception {
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        // "123456" is the password that member() gives every member.
        AppStart.login(member.get("mobile").getAsString(), "123456");
    }

    private JsonObject link(JsonObject member) {
        for (JsonElement e : server.list("tenantMembers")) {
            JsonObject l = e.getAsJsonObject();
            // JsonElement.equals compares JSON values, so matching ids match even though they are
            // separate objects.
            if (l.get("tenantId").equals(company.get("id")) && l.get("memberId").equals(member.get("id"))) {
                return l;
            }
        }
        // null means the member has no link to this company, as after removal.
        return null;
    }

    private boolean doorOpen(JsonObject member, int doorId) {
        for (JsonElement e : server.list("doorPermissions")) {
            JsonObject a = e.getAsJsonObject();
            // doorId is compared as an int; memberId is compared as a JSON value.
            if (a.get("memberId").equals(member.get("id")) && a.get("doorId").getAsInt() == doorId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adminSeesHisCompanyAndOpensItsDetails() throws Exception {
        // One contract in status 3 for building 1, which the details page counts as one in force.
        row("contracts", "{id:0,contractType:1,contractCode:'HT-T1',buildingId:1,status:3,picUrl:null,resources:['A501'],"
                + "startDate:'2024-01-01',endDate:'2025-12-31',totalAmount:1200,payCycleByMonth:1}");
        start(admin);
        AppStart.run("tap:home_mine_buiness_rl");
        assertEquals(MyEnterPriseActivity.class, AppStart.top().getClass());
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains(company.get("name").getAsString()));
        assertTrue(texts.contains("多么科技园 A 座"));
        assertTrue(texts.contains("1/1"));

        AppStart.run("tap:company_name");
        assertEquals(CommpanyDetilsActivity.class, AppStart.top().getClass());
        texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("在租1份"));
        // The company has exactly two members from @Before, admin and staff.
        assertTrue(texts.contains("2人"));
        // The company was created with surplusDurationHour 6.
        assertTrue(texts.contains("剩余6小时"));
        assertTrue(texts.contains(company.get("invitateCode").getAsString()));
    }

    @Test
    public void memberWhoIsNotAdminIsRefusedCompanyAndStaff() throws Exception {
        start(staff);
        // For a non-admin, tapping the company name must not leave MyEnterPriseActivity.
        AppStart.run("tap:home_mine_buiness_rl;tap:company_name");
        assertEquals(MyEnterPriseActivity.class, AppStart.top().getClass());

        // The staff screen still opens, but shows the admin-only toast and the empty view and
        // lists no one.
        AppStart.run("back;tap:tv_home_me;tap:mine_staff_manger_rl");
        assertEquals(MyStaffManagerActivity.class, AppStart.top().getClass());
        assertEquals("仅企业管理员可操作", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, AppStart.top().findViewById(R.id.no_data_bg).getVisibility());
        assertFalse(AppStart.texts().contains(admin.get("memberName").getAsString()));
    }

    @Test
    public void contractsListAndOpenAsTheServerHoldsThem() throws Exception {
        row("contracts", "{id:0,contractType:1,contractCode:'HT-T2',buildingId:2,status:3,picUrl:null,resources:['B201/B202'],"
                + "startDate:'2024-03-01',endDate:'2026-02-28',totalAmount:96000,payCycleByMonth:3}");
        start(admin);
        AppStart.run("tap:home_mine_buiness_rl;tap:company_name;tap:我的合同");
        assertEquals(MyContractActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("共2个工位"));

        AppStart.run("tap:多么科技园 B 座");
        assertEquals(MyContractDetailsActivity.class, AppStart.top().getClass());
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("编号：HT-T2"));
        assertTrue(texts.contains("在驻"));
        assertTrue(texts.contains("2024年03月01日 — 2026年02月28日"));
        // totalAmount 96000 is shown with two decimals; payCycleByMonth 3 gives the
        // every-three-months label.
        assertTrue(texts.contains("合同总金额：  96000.00元"));
        assertTrue(texts.contains("付 款 周 期：三月一付"));
    }

    @Test
    public void billsFilterByContractAndStatusAndOpen() throws Exception {
        int a = row("contracts", "{id:0,contractType:1,contractCode:'HT-TA',buildingId:1,status:3,picUrl:null,resources:['A1'],"
                + "startDate:'2024-01-01',endDate:'2024-12-31',totalAmount:1,payCycleByMonth:1}").get("id").getAsInt();
        int b = row("contracts", "{id:0,contractType:1,contractCode:'HT-TB',buildingId:2,status:3,picUrl:null,resources:['B1'],"
                + "startDate:'2024-01-01',endDate:'2024-12-31',totalAmount:1,payCycleByMonth:1}").get("id").getAsInt();
        // Each bill gets the same dates and differs only in contract, status and amounts.
        String bill = ",startDate:'2024-01-01',endDate:'2024-01-31',needPayDate:'2023-12-25'";
        // Contract A gets one bill in status 3 and one in status 1; contract B gets one in status
        // 1. Filtering by the unpaid status leaves 2 bills, and then filtering by contract A
        // leaves only the 300/120/180 bill.
        row("bills", "{id:0,contractId:" + a + ",status:3,billAmount:100,realPayAmount:100,needPayAmount:100" + bill + "}");
        row("bills", "{id:0,contractId:" + a + ",status:1,billAmount:300,realPayAmount:120,needPayAmount:180" + bill + "}");
        row("bills", "{id:0,contractId:" + b + ",status:1,billAmount:200,realPayAmount:0,needPayAmount:200" + bill + "}");
        start(admin);
        AppStart.run("tap:home_mine_buiness_rl;tap:company_name;tap:我的账单");
        RecyclerView bills = AppStart.top().findViewById(R.id.recyclerview);
        assertEquals(3, bills.getAdapter().getItemCount());

        AppStart.run("tap:select_all_type_tv;choose:未付款;tap:确定");
        assertEquals(2, ((RecyclerView) AppStart.top().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // The label of the status-3 bill is gone after the status filter.
        assertFalse(AppStart.texts().contains("已结清"));

        AppStart.run("tap:selec_all_community_tv;choose:多么科技园 A 座HT-TA;tap:确定");
        List<String> texts = AppStart.texts();
        assertEquals(1, ((RecyclerView) AppStart.top().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("租金账单:HT-TA"));

        AppStart.run("tap:租金账单:HT-TA");
        assertEquals(MyBillDetailsActivity.class, AppStart.top().getClass());
        texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("未付款"));
        assertTrue(texts.contains("账单金额:   300元"));
        assertTrue(texts.contains("实付金额:   120元"));
        assertTrue(texts.contains("应付金额:   180元"));
    }

    @Test
    public void removedMemberIsGoneFromTheList() throws Exception {
        start(admin);
        AppStart.run("tap:tv_home_me;tap:mine_staff_manger_rl");
        assertEquals(MyStaffManagerActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("钱员工"));
        assertTrue(AppStart.texts().contains("赵管理"));

        // The test expects the tap to remove the staff link and leave the admin's.
        AppStart.run("tap:移除");
        assertNull(link(staff));
        assertFalse(AppStart.texts().contains("钱员工"));
        assertTrue(AppStart.texts().contains("赵管理"));
    }

    @Test
    public void adminMakesAMemberAdminAndSetsHisRights() throws Exception {
        start(admin);
        // The "#2" suffix selects the second edit-rights button, which the test treats as the
        // staff row, the same row checked later at adapter position 1.
        AppStart.run("tap:tv_home_me;tap:mine_staff_manger_rl;tap:编辑权限#2");
        assertEquals(EditorPermissonActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().contains("钱员工"));

        // Three switches, one change each. The voucher switch is never touched, so isUsageCoupon
        // must not be written at all.
        AppStart.run("tap:switch_btn_manger;tap:print_switch_btn;tap:meet_room_switch_btn");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject l = link(staff);
        assertEquals(1, l.get("isAdmin").getAsInt());
        assertEquals(1, l.get("isUsagePrinter").getAsInt());
        assertEquals(1, l.get("isUsageFree").getAsInt());
        assertFalse(l.has("isUsageCoupon"));

        // A second tap on the printer switch writes 0 rather than removing the field.
        AppStart.run("tap:print_switch_btn");
        assertEquals(0, link(staff).get("isUsagePrinter").getAsInt());

        AppStart.run("back;back;tap:mine_staff_manger_rl");
        RecyclerView list = AppStart.top().findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null if the row is not laid out, which would
        // throw here.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.manger_icon).getVisibility());
    }

    @Test
    public void doorRightsPerBuildingChangeWhatTheServerHolds() throws Exception {
        start(admin);
        AppStart.run("tap:tv_home_me;tap:mine_staff_manger_rl;tap:人脸权限#2");
        assertEquals(MemberHardwarePermissActivity.class, AppStart.top().getClass());
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("多么科技园 A 座"));
        assertTrue(texts.contains("A 座一层大门"));

        // The first switch on the A building turns door 1 on; the B building's switch then turns
        // door 3 on.
        AppStart.run("tap:switch_btn");
        assertTrue(doorOpen(staff, 1));
        AppStart.run("tap:title;choose:多么科技园 B 座;tap:确定");
        assertTrue(AppStart.texts().contains("B 座二层云帆设计"));
        AppStart.run("tap:switch_btn");
        assertTrue(doorOpen(staff, 3));

        // Reopening the screen and toggling the A building's first switch turns door 1 off, while
        // door 3 stays on: rights are kept per building.
        AppStart.run("back;tap:人脸权限#2;tap:switch_btn");
        assertFalse(doorOpen(staff, 1));
        assertTrue(doorOpen(staff, 3));
    }

    @Test
    public void packagesShowFreeHoursPrintAndVoucherRecords() throws Exception {
        // One row per record type. The printer grant of 100 sheets less the record of 7 gives the
        // "remaining 93" label, and the coupon use of 30 is shown against the company's
        // canUseCoupon of 80.
        row("freeDurationUsages", "{meetingRoomName:'A 座路演厅',usageDurationHour:1.5,memberId:" + staff.get("id") + ",createTime:'2024-06-01 10:00'}");
        row("printerGrants", "{operType:1,paperType:2,printType:2,origPaperNum:100,createByName:'物业',createTime:'2024-06-01 09:00'}");
        row("printerRecords", "{printerName:'A 座打印机',paperType:2,printType:2,increasePaperNum:7,memberId:" + admin.get("id") + ",createTime:'2024-06-02 09:00'}");
        row("tenantCouponUses", "{orderResourceName:'A 座路演厅',usedAmount:30,memberId:" + staff.get("id") + ",usedTime:'2024-06-01 10:00'}");
        start(admin);
        AppStart.run("tap:home_mine_buiness_rl;tap:company_name;tap:会议室套餐");
        assertEquals(MeetRoomRecordActivity.class, AppStart.top().getClass());
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("6小时"));
        assertTrue(texts.contains("A 座路演厅"));
        assertTrue(texts.contains("-1.5小时"));
        assertTrue(texts.contains("钱员工"));

        AppStart.run("back;tap:打印机套餐");
        texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("A4黑白"));
        assertTrue(texts.contains("剩余93张"));
        AppStart.run("tap:使用记录");
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("-A4黑白7张"));
        AppStart.run("back;tap:充值记录");
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("+A4黑白100张"));
        assertTrue(AppStart.texts().contains("开通按月打印机套餐"));

        AppStart.run("back;back;tap:代金券");
        assertEquals(VoucherListActivity.class, AppStart.top().getClass());
        texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("80(元)"));
        assertTrue(texts.contains("-30(元)"));
        assertTrue(texts.contains("钱员工"));
    }

    /** The server's own routes of that area again, after a test's own. */
    private void restore(String area) throws Exception {
        // Looks up a static routes(ParkServer) in the class parkserver.<area>. A missing class or
        // method throws ClassNotFoundException or NoSuchMethodException.
        Method routes = Class.forName("parkserver." + area).getDeclaredMethod("routes", ParkServer.class);
        routes.setAccessible(true);
        // The target is null because routes is static; running it puts that area's routes back in
        // place of the test's replacement.
        routes.invoke(null, server);
    }

    /**
     * Every request to the path then throws, so the app sees it as failed.
     */
    private void down(String path) {
        server.route(path, r -> {
            throw new IllegalStateException("no network");
        });
    }

    /** The paged lists of the company and the admin, each one row longer than a page of 30. */
    private static final String[][] LISTS = {
            {"tap:home_mine_buiness_rl;tap:company_name;tap:会议室套餐", "app/v2/tenant/freeDurationUsageRecord", "TenantApi"},
            {"back;tap:打印机套餐;tap:使用记录", "app/v2/tenant/company/printer/printerRecord", "TenantApi"},
            {"back;tap:充值记录", "app/v2/tenant/company/printer/grantRecord", "TenantApi"},
            {"back;back;tap:代金券", "app/v2/coupon/tenantUsedCouPonsPage", "TenantApi"},
            {"back;back;back;tap:tv_home_me;tap:mine_staff_manger_rl", "app/v2/tenant/memberDetail", "TenantApi"},
            {"back;tap:mine_company_server_rl", "app/v2/property/list", "PropertyApi"}};

    private void fillLists() {
        // 31 rows of each kind, one more than a page of 30. The minutes 10:00 to 10:30 keep every
        // row's time distinct.
        for (int i = 0; i < 31; i++) {
            String at = String.format("'2024-06-01 10:%02d'", i);
            row("freeDurationUsages", "{meetingRoomName:'A 座路演厅',usageDurationHour:1,memberId:" + staff.get("id") + ",createTime:" + at + "}");
            row("printerGrants", "{operType:1,paperType:2,printType:2,origPaperNum:100,createByName:'物业',createTime:" + at + "}");
            row("printerRecords", "{printerName:'A 座打印机',paperType:2,printType:2,increasePaperNum:1,memberId:" + admin.get("id") + ",createTime:" + at + "}");
            row("tenantCouponUses", "{orderResourceName:'A 座路演厅',usedAmount:1,memberId:" + staff.get("id") + ",usedTime:" + at + "}");
            server.add("properties", JsonParser.parseString("{type:3,memberId:" + admin.get("id") + ",remark:'服务" + i + "',image:'',"
                    + "buildingName:'多么科技园 A 座',dictName:'工商注册',submitMobile:'13900000000',submitTime:" + at + ",status:0,"
                    + "logs:[{userName:'赵管理',optTime:" + at + ",optInfo:'已提交，等待处理'}]}").getAsJsonObject());
            // 29 extra members plus the admin and the staff gives 31 members in the company, one
            // more than a page.
            if (i < 29) {
                member("员工" + i, 0);
            }
        }
    }

    /**
     * Screens name their refresh layout either refresh or swife. If neither is present the cast
     * yields null, and the caller throws.
     */
    private static SmartRefreshLayout refresh() {
        View v = AppStart.top().findViewById(R.id.refresh);
        return (SmartRefreshLayout) (v != null ? v : AppStart.top().findViewById(R.id.swife));
    }

    private static RecyclerView.Adapter<?> rows() {
        return ((RecyclerView) AppStart.top().findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void loadMoreShowsTheNextPageOnEveryList() throws Exception {
        fillLists();
        start(admin);
        // Each row's steps start from the screen the previous row left, so the lists must be
        // visited in this order.
        for (String[] list : LISTS) {
            AppStart.run(list[0]);
            assertEquals(list[1], 30, rows().getItemCount());
            // The observer is registered before loading more, so it records whether the next page
            // was announced to the list.
            boolean[] told = ListSteps.told(rows());
            refresh().autoLoadMore();
            AppStart.settle(2000);
            assertEquals(list[1], 31, rows().getItemCount());
            assertTrue(list[1], told[0]);
        }
    }

    @Test
    public void failedRefreshOrLoadMoreStopsItsSpinnerAndKeepsThePage() throws Exception {
        fillLists();
        start(admin);
        for (String[] list : LISTS) {
            AppStart.run(list[0]);
            try {
                // Only this list's path fails. Both the refresh and the load-more must still
                // return the layout to RefreshState.None.
                down(list[1]);
                refresh().autoRefresh();
                AppStart.settle(2000);
                assertEquals(list[1], RefreshState.None, refresh().getState());
                refresh().autoLoadMore();
                AppStart.settle(2000);
                assertEquals(list[1], RefreshState.None, refresh().getState());
            } finally {
                // Restored even when an assertion fails, so the next row's navigation and the load
                // below reach working routes.
                restore(list[2]);
            }
            refresh().autoLoadMore();
            AppStart.settle(2000);
            // After the failures, the first page is still there and one load-more brings the count
            // to 31.
            assertEquals(list[1], 31, rows().getItemCount());
        }
    }

    @Test
    public void companyRowsWaitForTheDetailsThatFailed() throws Exception {
        start(admin);
        AppStart.run("tap:home_mine_buiness_rl");
        // The details route is cut after MyEnterPriseActivity has opened, so only what follows
        // sees the failure.
        down("app/v2/tenant/tenantDetail");
        try {
            AppStart.run("tap:company_name;tap:员工管理;tap:会议室套餐;tap:打印机套餐;tap:代金券");
            // With the details failed, none of the company's rows may open a screen, so the
            // details page stays on top.
            assertEquals(CommpanyDetilsActivity.class, AppStart.top().getClass());
        } finally {
            restore("AccountApi");
        }
    }

    @Test
    public void doorRightsOfAMemberWithNoBuildingShowAnEmptyList() throws Exception {
        start(admin);
        AppStart.run("tap:tv_home_me;tap:mine_staff_manger_rl");
        // The manual-auth route answers an empty array, as for a member with no building.
        server.route("app/v2/tenant/manualAuth", r -> new JsonArray());
        try {
            AppStart.run("tap:人脸权限#2");
            assertEquals(MemberHardwarePermissActivity.class, AppStart.top().getClass());
            assertEquals(0, rows().getItemCount());
        } finally {
            restore("TenantApi");
        }
    }

    @Test
    public void failedPictureUploadTakesTheLoadingDialogAway() throws Exception {
        // Written under target rather than to a temp file, and then picked through the album
        // option.
        File picture = new File("target/service-picture.jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        start(admin);
        AppStart.run("tap:tv_home_me;tap:mine_company_server_rl;tap:invitation_btn;tap:fiv;tap:相册;pick:" + picture);
        assertEquals(EnterPreseServiceAddActivity.class, AppStart.top().getClass());
        JsonObject refused = JsonParser.parseString("{state:'未选择文件'}").getAsJsonObject();
        // The upload route answers with a refusal body holding only a state string. The app must
        // show that string as a toast and close the loading dialog.
        server.route("common/base/ueditorImg", r -> ParkServer.raw(refused));
        try {
            AppStart.run("tap:create_comfrim_btn");
            assertNull(AppStart.topDialog());
            assertEquals("未选择文件", ShadowToast.getTextOfLatestToast());
            // A thrown failure on the same route must also leave no dialog open.
            down("common/base/ueditorImg");
            AppStart.run("tap:create_comfrim_btn");
            assertNull(AppStart.topDialog());
        } finally {
            restore("AccountApi");
        }
    }
}
