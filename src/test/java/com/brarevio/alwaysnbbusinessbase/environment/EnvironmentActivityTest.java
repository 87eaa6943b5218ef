/*
 * Walks the developer environment screens end to end. The list screen shows the environments given
 * to ApplicationConfig, and its header button opens the add screen for a result. The add screen
 * validates and saves a new environment, and choosing that entry rewrites the URL constants and
 * HTTP settings and asks for a restart. A subclass replaces restartApp so the switch can be
 * observed, and helpers build environments with derived URLs, type into fields and lay out the
 * RecyclerView so its rows exist.
 */
package com.brarevio.alwaysnbbusinessbase.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.base.ApplicationConfig;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;
import com.brarevio.urhttp.HttpRequestManager;
import com.brarevio.urhttp.HttpSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** the developer screens that add a server environment and switch the app to it. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    /** The screen as the app has it, except that a switch doesn't end the test's JVM (System.exit). */
    public static class SwitchEnvironmentActivity extends EnvironmentActivity {
        /**
         * Set when a switch calls restartApp, which the list screen does after an environment is
         * chosen.
         */
        boolean restarted;

        @Override
        protected void restartApp() {
            restarted = true;
        }
    }

    @Test
    public void addedEnvironmentIsListedAndSwitchedTo() {
        ApplicationConfig.getInstance().create(RuntimeEnvironment.getApplication());
        // Two built-in environments take positions 0 and 1; the added one is expected at position
        // 2.
        ApplicationConfig.getInstance().setHttp(env("开发", "http://127.0.0.1:9001/"), env("正式", "http://127.0.0.1:9002/"));
        SwitchEnvironmentActivity list = Robolectric.buildActivity(SwitchEnvironmentActivity.class).setup().get();
        assertEquals("开发", itemName(list, 0));

        // The header's right button opens the add screen through startActivityForResult.
        list.findViewById(R.id.head_right).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EnvironmentAddActivity.class.getName(), add.intent.getComponent().getClassName());
        EnvironmentAddActivity addActivity = Robolectric.buildActivity(EnvironmentAddActivity.class, add.intent).setup().get();
        type(addActivity, R.id.environment_name, "测试");
        type(addActivity, R.id.environment_base, "http://127.0.0.1:9003/web/");
        type(addActivity, R.id.environment_auth_base, "http://127.0.0.1:9003/auth/");
        type(addActivity, R.id.environment_web_base, "http://127.0.0.1:9003/h5/");
        type(addActivity, R.id.environment_img_url, "http://127.0.0.1:9003/img/");
        addActivity.findViewById(R.id.head_right).performClick();
        assertTrue(addActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addActivity).getResultCode());

        // Hands the add screen's result intent back to the list as if the user had returned.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(addActivity).getResultIntent());
        assertEquals("测试", itemName(list, 2));
        item(list, 2).performClick();

        assertTrue(list.restarted);
        // Choosing the entry rewrites every URL constant, and the HTTP settings take the base and
        // auth URLs at once.
        assertEquals("http://127.0.0.1:9003/web/", HttpConstant.UW_BASE_URL);
        assertEquals("http://127.0.0.1:9003/auth/", HttpConstant.UW_AUTH_BASE_URL);
        assertEquals("http://127.0.0.1:9003/h5/", HttpConstant.UW_WEB_BASE_URL);
        assertEquals("http://127.0.0.1:9003/img/", HttpConstant.imgUrl);
        assertEquals("http://127.0.0.1:9003/web/", HttpSettings.getInstance().getBaseUrl());
        assertEquals("http://127.0.0.1:9003/auth/", HttpSettings.getInstance().getAuthUrl());
        // commit applies the settings, after which both Retrofit instances use the new base URLs.
        HttpSettings.getInstance().commit();
        assertEquals("http://127.0.0.1:9003/web/", HttpRequestManager.getInstance().sRetrofit.baseUrl().toString());
        assertEquals("http://127.0.0.1:9003/auth/", HttpRequestManager.getInstance().authRetrofit.baseUrl().toString());

        // opened again: the built-in two and the saved one, once each, the saved choice checked
        SwitchEnvironmentActivity again = Robolectric.buildActivity(SwitchEnvironmentActivity.class).setup().get();
        assertEquals(3, again.mAdapter.getItemCount());
        assertEquals("测试", itemName(again, 2));
        // A fresh instance reads the saved choice back: only position 2 is checked, position 0 is
        // not.
        assertTrue(((CheckBox) item(again, 2).findViewById(R.id.environment_item_cb)).isChecked());
        assertFalse(((CheckBox) item(again, 0).findViewById(R.id.environment_item_cb)).isChecked());
    }

    @Test
    public void emptyFieldIsRefused() {
        EnvironmentAddActivity addActivity = Robolectric.buildActivity(EnvironmentAddActivity.class).setup().get();
        // Name and auth URL are left empty; the refusal names the auth URL.
        type(addActivity, R.id.environment_base, "http://127.0.0.1:9003/web/");
        type(addActivity, R.id.environment_web_base, "http://127.0.0.1:9003/h5/");
        type(addActivity, R.id.environment_img_url, "http://127.0.0.1:9003/img/");
        addActivity.findViewById(R.id.head_right).performClick();

        // The toast uses a custom view, so its text is read from toast_message.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals("请输入AuthBaseUrl", message.getText().toString());
        assertFalse(addActivity.isFinishing());
        // Nothing was written to the environment store, so the default passed in comes back.
        assertEquals("", SPUtils.get(addActivity, EnvironmentConstant.ENVIRONMENT_FILENAME,
                EnvironmentConstant.ENVIRONMENT_URLS, ""));
    }

    private static EnvironmentVo env(String name, String url) {
        // Derives the other URLs by appending to the base, which ends in a slash: base + auth/,
        // base + h5/ and base + img/.
        EnvironmentVo vo = new EnvironmentVo();
        vo.setName(name);
        vo.setUwBaseUrl(url);
        vo.setUwAuthBaseUrl(url + "auth/");
        vo.setUwWebBaseUrl(url + "h5/");
        vo.setImgUrl(url + "img/");
        return vo;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static View item(EnvironmentActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.environment_rv);
        // A RecyclerView creates row holders only once it is measured and laid out; laying it out
        // at 1080 by 1920 pixels makes the holder for the position available.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String itemName(EnvironmentActivity activity, int position) {
        return ((TextView) item(activity, position).findViewById(R.id.environment_item_name)).getText().toString();
    }
}
