/*
 * Application class that sets app-wide defaults. A static block registers the pull-to-refresh
 * header and footer factories used by SmartRefreshLayout. onCreate sets up the language, base
 * configuration, camera and HTTP base URL helpers in a fixed order. attachBaseContext wraps the
 * base context through MultiLanguages so resources resolve with the chosen language.
 */
package com.xy.domes.app;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.brarevio.alwaysnbbusinessbase.base.ApplicationConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.xy.domes.dtcamera.CustomCameraAgent;
import com.xy.domes.dthttp.HttpBaseUrlSelect;
import com.xy.domes.multilanguages.MultiLanguages;

import java.util.Locale;

public class dtApp extends MultiDexApplication {
    // 设置自定义刷新控件
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
        {
            ClassicsHeader classicsHeader = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind);
            classicsHeader.setPrimaryColorId(R.color.common_gray_bg);
            classicsHeader.setAccentColorId(R.color.gray_text);
            classicsHeader.setTextSizeTitle(13);
            return classicsHeader;//指定为经典Header，默认是 贝塞尔雷达Header
        });

        //设置全局的上弹加载更多样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, refreshLayout) -> {
            // Applied to each layout that builds a default footer, allowing load-more even when
            // the content does not fill the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setBackgroundResource(R.color.common_gray_bg);
            classicsFooter.setSpinnerStyle(SpinnerStyle.Scale);//设置为 拉伸模式
            classicsFooter.setTextSizeTitle(13);//设置主题字体大小
            classicsFooter.setAccentColorId(R.color.gray_text);
            return classicsFooter;
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MultiLanguages is initialised here, before setAppLanguage below forces Chinese as the
        // app language.
        MultiLanguages.init(this);
        // The configuration receives the application in create before prepare is called.
        ApplicationConfig.getInstance().create(this);
        ApplicationConfig.getInstance().prepare();
        CustomCameraAgent.init(this);
        CustomCameraAgent.openLog();
        MultiLanguages.setAppLanguage(this,Locale.CHINESE);
        HttpBaseUrlSelect.createDefulUrl(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The Application's base context becomes the one returned by MultiLanguages.attach, so its
        // resource lookups go through that wrapped context.
        super.attachBaseContext(MultiLanguages.attach(base));
    }

    public Application getApplication() {
        return this;
    }


}
