/*
 * Abstract base activity that builds every subclass screen in a fixed order. It registers with
 * ActivityManger and reads the theme's close animations. It resets the resource configuration and
 * inflates the layout id from loadWindowLayout into a FrameLayout. A hidden "no data" image and
 * text overlay sits on top of that layout, and only then is initViews called. Subclasses therefore
 * only supply a layout id and do their view lookups in initViews. The class also wraps the base
 * context through MultiLanguages and adds explicit-intent helpers. A touch hook hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package com.xy.domes.dtbase.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xy.domes.dtbase.R;
import com.xy.domes.dtbase.utils.ActivityManger;
import com.xy.domes.dtbase.utils.StatusBarUtil;
import com.xy.domes.dthttp.utils.SPUtils;
import com.xy.domes.multilanguages.MultiLanguages;

/**
 * 描述:基类Activity 用来放置一些项目全局的方法
 */

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Resource ids of the theme's activity close animations; each is 0 when the theme does not
     * define it.
     */
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;
    /**
     * Overlay views that show_no_Dataimg and hide_no_Dataimg toggle; they stay null until onCreate
     * creates them.
     */
    public TextView textView;
    public ImageView imageView;

    /**
     * Holds the value read by the most recent islogin call.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManger.getInstance().addActivity(this);
        initActivityCloseAnimStyle();


        /**
         * 将资源配置重置为默认值
         */
        Resources resources = super.getResources();
        // A fresh Configuration with setToDefaults replaces the current one, so values such as
        // font scale go back to their defaults, for example 1.0 for font scale.
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());



        // A FrameLayout stacks its children, so the overlay added second draws above the inflated
        // page.
        FrameLayout frameLayout=new FrameLayout(this);
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        //竖向的LinearLayout
        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        imageView=new ImageView(this);

        textView=new TextView(this);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));


        textView.setText("暂无相关数据");
        imageView.setImageResource(R.mipmap.no_data_bg_icon);


        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        linearLayout.addView(imageView);
        linearLayout.addView(textView);




        // The layout is inflated with no parent, so the XML root's layout params are dropped and
        // it takes FrameLayout's default, which fills both directions.
        frameLayout.addView(View.inflate(this,loadWindowLayout(),null));//添加根布局
        frameLayout.addView(linearLayout);//添加没有数据的imageview


        setContentView(frameLayout);
        // Runs after setContentView so that subclass findViewById calls can find the inflated
        // views.
        initViews();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before any resources are read, so the language that MultiLanguages
        // picks applies to the whole activity.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }



    public boolean  islogin(){
        // Reads the "is_login" preference with false as the default; the cast assumes a Boolean
        // was stored under that key.
        isLogin = (boolean) SPUtils.get(this, "is_login", false);
        return isLogin;
    }

    public abstract int loadWindowLayout();

    public abstract void initViews();

    /**
     * Shows the centred overlay on top of the page; the page's own views stay in place underneath.
     */
    public void show_no_Dataimg(){//展示暂无数据图标
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    public void hide_no_Dataimg(){//隐藏暂无数据图标
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }





    public void setFullBar(){//全沉浸式修改


        StatusBarUtil.setStatusBarFullTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);


    }




    public void tostShow(String msg){

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }


    /**
     * Each call starts a new unpooled thread, and the runnable runs off the UI thread, so it must
     * post any view changes back.
     */
    public void runOnWorkThread(Runnable runnable) {
        new Thread(runnable).start();
    }



    /**
     * Two-step theme lookup: first the windowAnimationStyle resource id, then the two
     * close-animation attributes inside that style. Each TypedArray is recycled after it is read.
     */
    private void initActivityCloseAnimStyle() {

        //获取 activity 所用的 theme 中定义的 windowAnimationStyle
        TypedArray mWindowAnimationStyleResId = getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowAnimationStyle});
        int mWindowAnimationStyle = mWindowAnimationStyleResId.getResourceId(0, 0);
        mWindowAnimationStyleResId.recycle();

        //获取 windowAnimationStyle 定义的 activityCloseEnterAnimation 和 activityCloseExitAnimation
        mWindowAnimationStyleResId = getTheme().obtainStyledAttributes(mWindowAnimationStyle,
                new int[] {android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = mWindowAnimationStyleResId.getResourceId(0, 0);
        activityCloseExitAnimation = mWindowAnimationStyleResId.getResourceId(1, 0);
        mWindowAnimationStyleResId.recycle();
    }


    /**
     * The startActivity overloads each build an explicit intent to clazz with any extras they
     * take, and those with isFinish close this activity after starting the new one.
     */
    public void startActivity(Class clazz, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    public void startActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void startActivity(Class clazz, String key, String value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setClass(this, clazz);
        startActivity(intent);
    }



    public void startActivity(Class clazz, String key, String value,boolean isFinish) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setClass(this, clazz);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    public void startActivity(Class clazz, String key, int value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    public void startActivity(Class clazz, String key, int value, String key2, String value2) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        intent.setClass(this, clazz);
        startActivity(intent);
    }


    /**
     * For a boxed Double, Java selects Intent's Serializable overload, so the extra holds the
     * Double object itself.
     */
    public void startActivity(Class clazz, String key, Double value,boolean isFinish) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setClass(this, clazz);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }


    public void startActivity(Class clazz, boolean isFinish, Bundle bundle) {
        // putExtras copies each bundle entry into the intent at top level, whereas BaseFragment
        // nests its bundle under a single key.
        Intent intent = new Intent(this, clazz).putExtras(bundle);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only when a press begins; the press is then dispatched normally,
        // so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 非按下事件直接交给窗口分发，未处理时再交给 onTouchEvent
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its window bounds.
     * Example: an EditText at left 100 and top 200 that is 300 wide and 50 high spans 100–400 by
     * 200–250. A touch at (150, 220) returns false and keeps the keyboard, while (150, 260)
     * returns true. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {

                return true;
            }
        }

        return false;
    }










}
