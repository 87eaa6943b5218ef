/*
 * Checks that the meeting room and venue lists recover from a bad load-more page. Both tests go
 * through loadMoreTwice, which wraps the server's own handler for the list path, records every
 * pageNo asked, fails the second request, answers the third without a list, and restores the
 * handler in finally.
 */
package com.xy.domes.app.ui.office;

import static com.xy.domes.app.ui.office.BookingSteps.loginNewMember;
import static org.junit.Assert.assertEquals;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xy.domes.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** the lists of meeting rooms and of venues, loading more when a page fails or holds no list. */
@RunWith(RobolectricTestRunner.class)
public class BookingListsTest {

    @Test
    public void aFailedPageOfRoomsStopsLoadingAndIsAskedAgain() throws Exception {
        loadMoreTwice("home_meet_room_rl", "app/v2/meetingroom/getRecommendMeetingRooms");
    }

    @Test
    public void aFailedPageOfVenuesStopsLoadingAndIsAskedAgain() throws Exception {
        loadMoreTwice("home_activity_site_rl", "app/v2/place/getRecommendPlaces");
    }

    /** Page 2 fails once (a server error), then comes without its result list. */
    private static void loadMoreTwice(String entry, String path) throws Exception {
        // Also points the app at the server, so the call just below returns that same setup.
        loginNewMember(0, 0, 0);
        ParkServer s = AppStart.pointAppAtServer();
        // Kept so the wrapper can pass the first page through and the finally block can put it
        // back.
        ParkServer.Handler own = s.handler(path);
        List<String> asked = new ArrayList<>();
        s.route(path, r -> {
            asked.add(r.str("pageNo"));
            // Worked through: the first call records ["1"] and gets the real page; the second
            // records ["1","2"] and throws; the third records ["1","2","2"] and gets a body with
            // total 3 but no list.
            if (asked.size() == 2) {
                throw new IllegalStateException("server down");
            }
            return asked.size() == 1 ? own.handle(r) : BookingSteps.json("{total: 3}");
        });
        try {
            AppStart.run("tap:" + entry);
            SmartRefreshLayout refresh = AppStart.top().findViewById(R.id.refresh);
            // Triggers one load-more; after settling, the state must be back to None and not stuck
            // loading.
            refresh.autoLoadMore();
            AppStart.settle(2000);
            assertEquals(RefreshState.None, refresh.getState());
            // The second load must ask for page 2 again, showing that the failed page did not
            // advance the page number.
            refresh.autoLoadMore();
            AppStart.settle(2000);
            assertEquals(RefreshState.None, refresh.getState());
        } finally {
            // Restores the handler even when an assert above fails.
            s.route(path, own);
        }
        assertEquals(List.of("1", "2", "2"), asked);
    }
}
