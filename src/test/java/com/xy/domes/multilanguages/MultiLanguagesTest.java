/*
 * Runs with the device set to US English and checks that MultiLanguages applies the saved Chinese
 * choice to the application, to a BaseActivity subclass started afterwards, and to a fresh context
 * built from an English configuration once it passes through attach.
 */
package com.xy.domes.multilanguages;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.xy.domes.dtbase.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** the app starts in Chinese (dtApp sets it) whatever the device language, and keeps the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class MultiLanguagesTest {

    /**
     * A minimal BaseActivity, with a framework layout and empty initViews, so that only
     * BaseActivity's locale handling is exercised.
     */
    public static class ScreenActivity extends BaseActivity {
        @Override
        public int loadWindowLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initViews() {
        }
    }

    private static Locale locale(Context context) {
        // The first entry of the LocaleList is the primary locale.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void savedLanguageIsAppliedToTheAppAndItsScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // init must run before setAppLanguage, which both applies and saves the choice.
        MultiLanguages.init(app);
        MultiLanguages.setAppLanguage(app, Locale.CHINESE);

        assertEquals("zh", locale(app).getLanguage());
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertEquals("zh", locale(screen).getLanguage());

        // a context made afresh (the next start) reads the saved choice
        Configuration device = new Configuration(app.getResources().getConfiguration());
        // The fresh context asks for US English like the device; attach must replace that with the
        // saved Chinese.
        device.setLocale(Locale.US);
        Context fresh = app.createConfigurationContext(device);
        assertEquals("zh", locale(MultiLanguages.attach(fresh)).getLanguage());
    }
}
