/*
 * Follows one path through office space: log in as an existing member, choose a city tab and a
 * building, check its details, dial from the contact dialog, then submit a leasing enquiry and
 * look it up in the server's crmLeads list by the phone number typed. The contact name and phone
 * are left empty at first so the form's required-field toasts are checked one at a time before the
 * enquiry goes through.
 */
package com.xy.domes.app.ui.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xy.domes.app.R;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dtbase.widgets.CallPhoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** office space by city, a building's details and call button, and the leasing enquiry that the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class OfficeSpaceTest {

    @Test
    public void enquiryAboutABuildingOfACityTabIsStoredByTheServer() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        // The member logged in here is the one the stored lead carries as memberId 1.
        AppStart.login("13800000001", "123456");
        AppStart.run("tap:home_office_space_rl");
        List<String> tabs = AppStart.texts();
        assertTrue(tabs.toString(), tabs.contains("杭州市") && tabs.contains("上海市"));

        // The building row is tapped by its address text.
        AppStart.run("tap:上海市;tap:徐汇区漕溪北路 88 号 1 号楼");
        assertEquals(OfficeSpaceDetailsActivity.class, AppStart.top().getClass());
        List<String> details = AppStart.texts();
        assertTrue(details.toString(), details.contains("多么创新中心 1 号楼") && details.contains("1-0906") && details.contains("独立办公室"));

        AppStart.run("tap:contacnt_us_rl");
        assertTrue(AppStart.topDialog() instanceof CallPhoneDialog);
        AppStart.topDialog().findViewById(R.id.call_phone_sure).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the tel: scheme is checked; the number itself comes from the building's data.
        assertTrue(dial.getData().toString().startsWith("tel:"));

        // select_time followed by the confirm tap keeps the date picker's default, which the lead
        // later stores as today; 12 is the term and 20 the head count.
        AppStart.run("tap:due_to_location_btn;tap:select_time;tap:确定;type:et_date_num=12;type:et_people_num=20;"
                + "type:et_commpay=星河软件有限公司;tap:comfim_btn");
        // With the name still empty, the name is refused before the phone is checked.
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        AppStart.run("type:et_contanct_name=周宁;tap:comfim_btn");
        assertEquals("请输入联系人手机号", ShadowToast.getTextOfLatestToast());
        AppStart.run("type:et_phone_num=13900000031;type:remark_et=需要朝南;tap:comfim_btn");
        assertEquals("提交申请成功！", ShadowToast.getTextOfLatestToast());
        // A successful submit stays on the building's details screen.
        assertEquals(OfficeSpaceDetailsActivity.class, AppStart.top().getClass());

        // Keeps the last lead with the typed phone, or null if none was stored.
        JsonObject lead = null;
        for (JsonElement e : server.list("crmLeads")) {
            if ("13900000031".equals(e.getAsJsonObject().get("mobile").getAsString())) {
                lead = e.getAsJsonObject();
            }
        }
        assertNotNull(lead);
        // Building 3 is the one tapped on the city tab above.
        assertEquals(3, lead.get("buildingId").getAsInt());
        assertEquals("周宁", lead.get("linkman").getAsString());
        // The company and the remark are joined with | into one demand field.
        assertEquals("星河软件有限公司|需要朝南", lead.get("demandContent").getAsString());
        // planDate must equal today's date in the format Utils.getCurrentDate produces.
        assertEquals(Utils.getCurrentDate(), lead.get("planDate").getAsString());
        assertEquals(12, lead.get("rentTerm").getAsInt());
        assertEquals(20, lead.get("intentionVal").getAsInt());
        assertEquals(1, lead.get("memberId").getAsInt());
    }
}
