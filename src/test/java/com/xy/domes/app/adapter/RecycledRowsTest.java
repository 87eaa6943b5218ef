/*
 * Binds the app's list adapters to entries parsed from JSON with Gson and checks what a row shows
 * when one view holder is reused. bindInTurn creates a single holder and binds it to every
 * position in order, so each check sees the last entry's row after the earlier entries have
 * already set its views. A row that does not reset a view set for an earlier entry then shows the
 * wrong state.
 */
package com.xy.domes.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.AreaTolatResultBean;
import com.xy.domes.app.bean.CitySpaceListBean;
import com.xy.domes.app.bean.RepartListBeanResult;
import com.xy.domes.app.bean.homeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The lists' rows as the server's entries bind them, a row's views used again for the next entry. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    /**
     * A new activity per test, since JUnit creates a new test instance for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static <T> List<T> list(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /** The holder of a new row, bound to each position in turn. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static RecyclerView.ViewHolder bindInTurn(RecyclerView.Adapter adapter, FrameLayout parent) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(holder, i);
        }
        return holder;
    }

    /**
     * Start and end times shared by the activity entries below.
     */
    private static final String TIMES = "\"startTime\":\"2030-09-20 14:00\",\"endTime\":\"2030-09-20 18:00\",";
    /**
     * An activity open for sign-up: status 1, isSignup 1, not yet enrolled, and an enrollment
     * period that ends before the activity starts.
     */
    private static final String SIGN_UP_OPEN = TIMES + "\"status\":1,\"isSignup\":1,\"isEnroll\":false,"
            + "\"enrollStartTime\":\"2024-01-01 00:00\",\"enrollEndTime\":\"2030-09-18 18:00\"";

    private homeActivticesAdapter activities(String json, List<Integer> signedUp) {
        homeActivticesAdapter adapter = new homeActivticesAdapter(activity);
        adapter.setList(list(json, new TypeToken<List<homeBean.DataBean.ActivityBean>>() {}));
        // Each id the adapter reports through its activity-id callback is appended to signedUp.
        adapter.setCallBackActivityId(signedUp::add);
        return adapter;
    }

    @Test
    public void feedbackWithoutImageShowsItsRow() {
        FeedBackListAdapter adapter = new FeedBackListAdapter(activity, 1);
        adapter.setList(list("[{\"id\":7,\"remark\":\"空调太冷\",\"submitMobile\":\"13800000001\",\"submitTime\":\"2024-05-20 14:00\",\"status\":0,"
                + "\"lastLogDate\":\"2024-05-20 14:00\"}]", new TypeToken<List<RepartListBeanResult.DataBean.ResultBean>>() {}));
        View row = bindInTurn(adapter, new FrameLayout(activity)).itemView;
        // The entry has no image fields; its remark still reaches the row's text view.
        assertEquals("空调太冷", ((TextView) row.findViewById(R.id.order_meet_room_build_name)).getText().toString());
    }

    @Test
    public void ongoingActivityAfterOneOpenForSignUpCannotBeSignedUp() {
        View button = bindInTurn(activities("[{\"id\":1," + SIGN_UP_OPEN + "},{\"id\":2," + TIMES + "\"status\":2,\"isSignup\":1}]", new ArrayList<>()),
                new FrameLayout(activity)).itemView.findViewById(R.id.btn_sign_up);
        // Entry 2 has status 2; after the open entry 1 was bound, the same button must show the
        // ongoing text and stop accepting clicks.
        assertEquals("正在进行", ((TextView) button).getText().toString());
        assertFalse(button.isClickable());
    }

    @Test
    public void activityAfterOneWithoutSignUpShowsItsButton() {
        View button = bindInTurn(activities("[{\"id\":3," + TIMES + "\"status\":1,\"isSignup\":0},{\"id\":4," + TIMES + "\"status\":3,\"isSignup\":1}]", new ArrayList<>()),
                new FrameLayout(activity)).itemView.findViewById(R.id.btn_sign_up);
        // Entry 3 has isSignup 0; entry 4, with status 3, must still show its button, with the
        // ended text.
        assertEquals("已结束", ((TextView) button).getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    /** With enrolled members but no maximum (no limit), the sign-up button signs up. */
    @Test
    public void signUpWithoutMaximumSignsUp() {
        List<Integer> signedUp = new ArrayList<>();
        bindInTurn(activities("[{\"id\":5," + SIGN_UP_OPEN + ",\"activityEnrollMemberImgs\":[\"a.jpg\"]}]", signedUp),
                new FrameLayout(activity)).itemView.findViewById(R.id.btn_sign_up).performClick();
        // The click reports the activity's id, 5, even though the entry has enrolled member
        // pictures and no maximum.
        assertEquals(List.of(5), signedUp);
    }

    @Test
    public void officeSpaceWithoutTagsShowsNoTags() {
        OfficeSpaceAdapter adapter = new OfficeSpaceAdapter(activity);
        adapter.setList(list("[{\"id\":1,\"name\":\"一号楼\",\"tag\":\"[{\\\"tag_name\\\":\\\"近地铁\\\"}]\",\"picUrls\":[{\"url\":\"a.jpg\"}]},"
                + "{\"id\":2,\"name\":\"二号楼\",\"tag\":\"\",\"picUrls\":[{\"url\":\"b.jpg\"}]}]", new TypeToken<List<CitySpaceListBean.DataBean>>() {}));
        LinearLayout tags = bindInTurn(adapter, new FrameLayout(activity)).itemView.findViewById(R.id.meet_bottom_content);
        // The first entry's tag field is a JSON string with one tag; the second's is empty, and
        // the reused tag layout must end with no children.
        assertEquals(0, tags.getChildCount());
    }

    @Test
    public void areaWithoutPictureShowsNone() {
        List<AreaTolatResultBean.DataBean> areas = list("[{\"areaPic\":\"[{\\\"name\\\":\\\"a.jpg\\\"}]\",\"areaType\":1,\"areaNumber\":\"301\"},"
                + "{\"areaPic\":\"\",\"areaType\":2,\"areaNumber\":\"302\"}]", new TypeToken<List<AreaTolatResultBean.DataBean>>() {});
        AreaTotalListAdapter adapter = new AreaTotalListAdapter(activity, areas);
        // The holder is created from the adapter directly, so its picture view can be held across
        // both binds.
        AreaTotalListAdapter.AreaTolal_ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        ImageView picture = holder.itemView.findViewById(R.id.total_item_iv);
        adapter.onBindViewHolder(holder, 0);
        ColorDrawable loaded = new ColorDrawable(Color.RED); // the first area's picture, as the load delivers it
        picture.setImageDrawable(loaded);
        // Binding the second area, whose areaPic is empty, must replace the drawable left from the
        // first.
        adapter.onBindViewHolder(holder, 1);
        assertNotSame(loaded, picture.getDrawable());
    }
}
