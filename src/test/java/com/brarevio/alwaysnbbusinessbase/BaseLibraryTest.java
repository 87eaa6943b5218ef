/*
 * Exercises the base library's helpers one at a time under Robolectric: value-object equality,
 * amount formatting, the looping timer thread, web and cart cookies, link parameter parsing,
 * mention spans, the two permission helpers and the HTTP wrapper's handling of a reply that is not
 * JSON. Tests that depend on another thread either join it or poll with short sleeps while idling
 * the main looper. clear resets a singleton's static instance field by reflection, so a helper can
 * be called before its singleton exists.
 */
package com.brarevio.alwaysnbbusinessbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.brarevio.alwaysnbbusinessbase.base.ApplicationConfig;
import com.brarevio.alwaysnbbusinessbase.beans.UserVo;
import com.brarevio.alwaysnbbusinessbase.cookie.CartCookieManager;
import com.brarevio.alwaysnbbusinessbase.cookie.UWCookieManager;
import com.brarevio.alwaysnbbusinessbase.environment.EnvironmentVo;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.jbInterceper.JBInterceptor;
import com.brarevio.alwaysnbbusinessbase.span.TextSpan;
import com.brarevio.alwaysnbbusinessbase.utils.TextUtil;
import com.brarevio.alwaysnbbusinessbase.utils.TimerThreads;
import com.brarevio.urhttp.Http;
import com.brarevio.urhttp.bean.UWError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;

/** The base library's helpers: users, environments, amounts, timers, cookies, links, permissions and replies. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    @Test
    public void usersWithOneIdAreOneKey() {
        UserVo a = new UserVo();
        a.setId(7);
        UserVo b = new UserVo();
        b.setId(7);
        HashSet<UserVo> set = new HashSet<>();
        set.add(a);
        set.add(b);
        // Two objects with id 7 collapse to one set entry, so they are equal and share a hash
        // code.
        assertEquals(1, set.size());
    }

    @Test
    public void environmentWithoutUrlsIsComparable() {
        EnvironmentVo full = new EnvironmentVo();
        full.setUwBaseUrl("http://127.0.0.1:9001/");
        // An environment whose URLs are all unset is compared with one that has a base URL; equals
        // must return false rather than fail.
        assertFalse(full.equals(new EnvironmentVo()));
    }

    @Test
    public void amountIsRoundedToCents() {
        // 12.345 becomes 12.35 at two places, so the half rounds up; half-even rounding would give
        // 12.34.
        assertEquals("12.35", TextUtil.getBigDecimal(new BigDecimal("12.345")));
    }

    @Test
    public void timerFiresOncePerPeriod() throws Exception {
        final List<Long> times = new ArrayList<>();
        // The listener runs on the timer's thread, hence the lock on times; it stops the loop from
        // inside after the third call.
        TimerThreads timer = new TimerThreads(300, new TimerThreads.LoopListener() {
            @Override
            public void loopListener(TimerThreads t) {
                synchronized (times) {
                    times.add(System.nanoTime());
                    if (times.size() == 3) {
                        t.setLoop(false);
                    }
                }
            }
        });
        timer.start();
        timer.join(5000);
        assertEquals(3, times.size());
        // The gap between the second and third calls must be at least 150 ms, half of the 300 ms
        // period, leaving room for scheduling jitter.
        assertTrue((times.get(2) - times.get(1)) / 1000000 >= 150);
    }

    @Test
    public void webCookiesKeepTheirValuesAndFollowTheCart() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationConfig.getInstance().create(context);
        String url = "http://127.0.0.1:9001/";
        // Points the base URL at the test URL; the cart cookie written below is read back under
        // that same URL.
        HttpConstant.UW_BASE_URL = url;
        UWCookieManager cookies = UWCookieManager.getInstance();
        cookies.saveWebCookie(context, url, "token", "YWJjZA==");
        cookies.saveWebCookie(context, url, "theme", "dark");
        // A value ending in '=' characters is read back unchanged.
        assertEquals("YWJjZA==", cookies.getWebCookieValue(url, "token"));

        CartCookieManager cart = CartCookieManager.getInstance();
        cart.addCookie(CartCookieManager.CRAT_COOKIE, 5, 1);
        cart.addCookie(CartCookieManager.CRAT_COOKIE, 6, 2);
        cart.removeCookie(CartCookieManager.CRAT_COOKIE, 5);
        // Entries are kept as id_count: after adding 5 with 1 and 6 with 2 and removing 5, only
        // 6_2 is left.
        assertEquals("6_2", cart.getCartCookie(CartCookieManager.CRAT_COOKIE));
        // The cart value is also visible as a web cookie for the base URL.
        assertEquals("6_2", cookies.getWebCookieValue(url, CartCookieManager.CRAT_COOKIE));
    }

    @Test
    public void linkWithAStrayPercentKeepsItsOtherParameters() {
        // The '%' in 50%off starts no valid escape; the other parameter, id, must still be parsed.
        assertEquals("3", JBInterceptor.getInstance().getUrlParameter("urwork://goods?name=50%off&id=3").get("id"));
    }

    @Test
    public void mentionWithoutNumericIdIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        String at = "|||urwork://atUser?userId=abc&userName=张明|||";
        SpannableString shown = new SpannableString(at);
        // The userId is not a number; the display span must still be added, exactly once.
        TextUtil.setAtOrReplySpanColor(shown, context, at, 0, at.length(), 0, -1);
        assertEquals(1, shown.getSpans(0, at.length(), TextSpan.class).length);
        SpannableStringBuilder typed = new SpannableStringBuilder(at);
        TextUtil.setAtOrReplySpan(typed, context, at, 0, at.length());
        assertEquals(1, typed.getSpans(0, at.length(), TextSpan.class).length);
    }

    @Test
    public void permissionHelpersWorkBeforeTheirSingletons() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both permission classes have their static instance cleared, so their static entry points
        // run without a singleton.
        clear(PermissionManager.class);
        clear(com.brarevio.alwaysnbbusinessbase.jbInterceper.PermissionManager.class);
        final int[] after = {0};
        // CAMERA is already granted, and each callback must have run before its call returns,
        // since after is checked with no idling.
        PermissionManager.applyPermissionResult(activity, new String[]{Manifest.permission.CAMERA},
                new PermissionManager.PermissionResultAftre() {
                    @Override
                    public void aftre() {
                        after[0]++;
                    }
                });
        com.brarevio.alwaysnbbusinessbase.jbInterceper.PermissionManager.applyPermissionResult(activity,
                new String[]{Manifest.permission.CAMERA},
                new com.brarevio.alwaysnbbusinessbase.jbInterceper.PermissionManager.PermissionResultAftre() {
                    @Override
                    public void aftre() {
                        after[0]++;
                    }
                });
        assertEquals(2, after[0]);
    }

    @Test
    public void replyThatIsNotJsonIsAnError() throws Exception {
        final UWError[] error = {null};
        new Http(RuntimeEnvironment.getApplication()).httpWithBack(Observable.just("<html>502</html>"), String.class,
                new Http.HttpRequestCallback<String>() {
                    @Override
                    public void onResponse(String object) {
                    }

                    @Override
                    public void onError(UWError e) {
                        error[0] = e;
                    }
                });
        // Waits up to 200 rounds of 25 ms, about five seconds, idling the main looper so callbacks
        // delivered on it can run.
        for (int i = 0; i < 200 && error[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // UWError's message field is read by reflection and must be the library's data-format
        // error text.
        Field message = UWError.class.getDeclaredField("message");
        message.setAccessible(true);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.brarevio.urhttp.R.string.UWErrorDataFormat),
                message.get(error[0]));
    }

    private static void clear(Class<?> singleton) throws Exception {
        // Sets the class's static field instance to null; a null target is allowed because the
        // field is static.
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
