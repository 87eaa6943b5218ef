/*
 * Base screen class that hands lifecycle, login, loading-dialog, error and activity-result
 * handling to an optional worker from ActivityConfig, and adds window and status-bar setup, a
 * header bar, keyboard hiding and HTTP helpers. onCreate creates the worker, registers the
 * activity in ActivitityList and builds mHttp; onDestroy undoes these in the reverse direction.
 * The http methods wrap an Observable in an Http.HttpCallback that toggles the loading dialog and
 * an optional button, then passes results to an INewHttpResponse or to checkError. Back presses go
 * to the first visible BaseFragment before the activity handles them.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brarevio.alwaysnbbusinessbase.PermissionManager;
import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.http.resp.INewHttpResponse;
import com.brarevio.alwaysnbbusinessbase.utils.PhoneUtils;
import com.brarevio.alwaysnbbusinessbase.utils.SystemBarTintManager;
import com.brarevio.urhttp.Http;
import com.brarevio.urhttp.bean.UWError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {
    private String TAG = getClass().getSimpleName();


    /**
     * Fragments currently shown; BaseFragment.onHiddenChanged adds or removes itself here when its
     * hidden state changes.
     */
    private ArrayList<Fragment> visibleFragment = new ArrayList<>();

    public ArrayList<Fragment> getVisibleFragment() {
        return visibleFragment;
    }

    /**
     * Replaces the whole list, so fragments keep updating whichever list is set at the time they
     * change visibility.
     */
    public void setVisibleFragment(ArrayList<Fragment> visibleFragment) {
        this.visibleFragment = visibleFragment;
    }

    /**
     * Built in onCreate; cancelHttp and every http overload use it, so none of them may run before
     * onCreate.
     */
    protected Http mHttp;

    /**
     * Holds only the subscription from the most recent http call, so cancelCurrentHttp cannot
     * reach earlier requests still running.
     */
    private Subscription mSubscription;
    public LoginResultListener loginResultListener;

    /**
     * May be null when ActivityConfig supplies no worker, which is why every delegating method
     * checks it first.
     */
    private ActivityConfig.Worker mWorker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before mHttp, but its onCreate is called only after registration and mHttp
        // setup, so the worker sees a fully set up activity.
        mWorker = ActivityConfig.getInstance().createWorker(this);
        ActivitityList.getInstance().add(this);
        mHttp = new Http(this);

        if (mWorker != null) {
            mWorker.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWorker != null) {
            mWorker.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWorker != null) {
            mWorker.onPause();
        }
    }

    public void setBottomBack() {
        PhoneUtils.hideVirtualNavigation(this);
    }

    public SystemBarTintManager tintManager;

    @Override
    public void setContentView(int layoutResID) {
        // A non-zero getLayoutResID override wins over the argument; for example, if a subclass
        // returns layout A, calling setContentView(B) still inflates A.
        layoutResID = getLayoutResID() == 0 ? layoutResID : getLayoutResID();
        super.setContentView(layoutResID);
        if (mWorker != null) {
            mWorker.setContentView(layoutResID);
        }
        // Runs after the layout is inflated, because it looks up the header views by id and would
        // find nothing earlier.
        initHeadBar();
    }

    /**
     * Returning 0 means "use the layout passed to setContentView".
     */
    protected @LayoutRes int getLayoutResID(){
        return 0;
    }

    /**
     * 设置内容视图第一个子View的fitsSystemWindows
     *
     * @param fitsSystemWindows whether to position the first child of the content view to fits system windows.
     */
    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        // Only the first child of the content frame is changed; if no content view is set yet,
        // getChildAt returns null and nothing happens.
        ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
        View parentView = contentView.getChildAt(0);
        if (parentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parentView.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    /**
     * Binds one listener to the back and title views if the current layout has them; layouts
     * without a header are skipped without error.
     */
    protected void initHeadBar() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.head_view_back) {
                    onHeadBackClick();
                } else if (id == R.id.head_title) {
                    onHeadTitleClick();
                }
            }
        };
        if (this.findViewById(R.id.head_view_back) != null)
            this.findViewById(R.id.head_view_back).setOnClickListener(onClickListener);
        if (this.findViewById(R.id.head_title) != null)
            this.findViewById(R.id.head_title).setOnClickListener(onClickListener);
    }

    protected void onHeadTitleClick() {
    }

    /**
     * Default back-button behaviour closes the screen; subclasses override to change it.
     */
    protected void onHeadBackClick() {
        finish();
    }

    public void initWindow() {
        initWindow(false);
    }

    /**
     * On API 21 and up the layout is drawn under a transparent status bar (and navigation bar if
     * asked); on API 19 and 20 translucent window flags are used instead; below API 19 nothing
     * changes.
     */
    public void initWindow(boolean transluentNavi) {
        // Android 4.4 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Android 5.0 及以上
                Window window = getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                if (transluentNavi){
                    window.setNavigationBarColor(Color.TRANSPARENT);
                }
            } else {
                // Android 4.4 到 5.0 之间
                Window window = getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // The translucent flag is ORed in so flags already set on the window are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                if (transluentNavi){
                    localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | localLayoutParams.flags);
                }
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * Makes the status bar transparent, then tints it with bG, or with the theme's colorPrimary
     * when bG is -1.
     */
    public void initThemeWindow(boolean translucentNaviBar,int bG){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initWindow(translucentNaviBar);
            // create our manager instance after the content view is set
            tintManager = new SystemBarTintManager(BaseActivity.this);
            // enable status bar tint
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
            tintManager.setStatusBarTintEnabled(true);
            int bgColor = 0;
            TypedValue typedValue = new TypedValue();
            // 得到colorPrimary属性
            getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            // colorPrimary is resolved through the theme to a resource id, then read as a color;
            // if the attribute cannot be read, getColor returns the default 0, a fully transparent
            // tint.
            int[] attribute = new int[]{android.R.attr.colorPrimary};
            TypedArray array = obtainStyledAttributes(typedValue.resourceId, attribute);
            bgColor = array.getColor(0, 0);
            array.recycle();
            // -1 is the sentinel for "use colorPrimary"; since Color.WHITE also equals -1, passing
            // white selects the theme color too.
            if (bG == -1){
                tintManager.setStatusBarTintColor(bgColor);
            }else
                tintManager.setStatusBarTintColor(bG);
        }
    }

    /**
     * Same window and transparent tint setup as initThemeWindow, but no tint color is applied
     * afterwards.
     */
    public void initDeWindow(boolean translucentNaviBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initWindow(translucentNaviBar);
            // create our manager instance after the content view is set
            tintManager = new SystemBarTintManager(BaseActivity.this);
            // enable status bar tint
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    public void initThemeWindow(boolean translucentBar) {
        initThemeWindow(translucentBar, -1);
    }

    @Deprecated
    public void setDarkStatusIcon(boolean darkStatusIcon) {
        // On API 23 and up only the light-status-bar bit is set or cleared, keeping the other
        // visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (darkStatusIcon) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        } else {
            // Below API 23 the visibility is replaced by LAYOUT_FULLSCREEN alone, whatever
            // darkStatusIcon is.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void toLoginActivity(){
        if (mWorker != null) {
            mWorker.toLoginActivity();
        }
    }

    public void logout(){
        if (mWorker != null) {
            mWorker.logout();
        }
    }


    /**
     * Without a worker the user is always reported as not logged in.
     */
    public boolean checkLogin(){
        if (mWorker == null) {
            return false;
        }

        return mWorker.checkLogin();
    }

    public void checkLogin(LoginResultListener resultListener) {
        if (mWorker != null) {
            mWorker.checkLogin(resultListener);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each finger-down, if focus is in an EditText and the touch lands outside it, the soft
        // keyboard is hidden before normal dispatch continues.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only for an EditText touched outside its bounds; for example, a field at
     * (10,100) sized 200x50 spans x 10..210 and y 100..150, so a touch at (50,120) gives false and
     * one at (50,200) gives true. Edges count as outside because the comparisons are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void showLoadingDialog() {
        if (mWorker != null) {
            mWorker.showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (mWorker != null) {
            mWorker.dismissLoadingDialog();
        }
    }

    protected void setHeadTitleStr(@StringRes int strId) {
        setHeadTitleStr(getString(strId));
    }

    protected void setHeadTitleStr(String str) {
        TextView textView = findViewById(R.id.head_title);
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWorker != null) {
            mWorker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

        // A visible BaseFragment gets the first chance; only if it returns false does the
        // activity's default back handling run.
        if (excuteFragmentBack()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Only the first BaseFragment that is added and not hidden is asked, and its answer is final;
     * later fragments are never tried.
     */
    private boolean excuteFragmentBack() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return false;
        }

        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BaseFragment)) {
                continue;
            }
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (!baseFragment.isAdded() || baseFragment.isHidden()) {
                continue;
            }
            return baseFragment.onBackPressed();
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and unregisters before the worker's onDestroy, then cancels all
        // HTTP through mHttp before the framework tears down.
        dismissLoadingDialog();
        ActivitityList.getInstance().remove(BaseActivity.this);
        if (mWorker != null) {
            mWorker.onDestroy();
        }
        cancelHttp();
        super.onDestroy();
    }

    /**
     * 动态权限被拒绝或全部授予时的回调
     */
    public void PermissionsResultRefuse() {

    }

    public void PermissionsResultSuccess(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Counts granted entries; for example, [GRANTED, DENIED] gives 1 of 2, so the refuse path
        // runs.
        int grantedCount = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedCount += 1;
            }
        }
        // An empty result array also takes the refuse path, because success needs at least one
        // entry.
        if (grantResults.length > 0 && grantedCount == grantResults.length) {
            if (PermissionManager.getInstance().getPermissionResult() != null) {
                PermissionManager.getInstance().getPermissionResult().permissionResult(requestCode, permissions, grantResults);
            }
            PermissionsResultSuccess(requestCode);
        } else {
            if (PermissionManager.getInstance().getPermissionResult() != null) {
                PermissionManager.getInstance().getPermissionResult().permissionRefuse();
            }
            PermissionsResultRefuse();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /*
     * http 请求相关
     * ************************************************************************************/


    public <T> Subscription http(Observable<String> observable, final Type type, INewHttpResponse<T> response) {
        // Defaults: loading dialog shown, no button to disable.
        return http(observable, type, true, null, response);
    }

    public <T> Subscription http(Observable<String> observable, final Type type,
                         boolean loadingState, INewHttpResponse<T> response) {
        return http(observable, type, loadingState, null, response);
    }

    public <T> Subscription http(Observable<String> observable, final Type type, View btn, INewHttpResponse<T> response) {
        return http(observable, type, true, btn, response);
    }

    /**
     * Core overload the others call; the callback closes over loadingState, btn and httpResponse
     * for each request.
     */
    public <T> Subscription http(Observable<String> observable, final java.lang.reflect.Type type,
                             final boolean loadingState, final View btn, final INewHttpResponse<T> httpResponse) {
        Http.HttpCallback<T> httpCallback = new Http.HttpCallback<T>() {
            @Override
            public void onPreLoad() {
                // Before the request the dialog is shown and the button disabled, which blocks
                // repeated taps while it runs.
                if (loadingState) {
                    showLoadingDialog();
                }
                if (btn != null) {
                    btn.setEnabled(false);
                }

            }

            @Override
            public boolean onPreExcute() {
                if (btn != null) {
                    btn.setEnabled(true);
                }
                if (loadingState) {
                    dismissLoadingDialog();
                }
                // True only while the activity is not finishing and a handler exists; the button
                // and dialog are restored first either way.
                return !isFinishing() && httpResponse != null;
            }

            @Override
            public void onResponse(T responseBean) {
                if (httpResponse != null) {
                    httpResponse.onResponse(responseBean);
                }
            }

            @Override
            public void onError(UWError uwError) {
                // If the handler returns true from onErrorr, it has dealt with the error;
                // otherwise the generic checkError path runs.
                if (null != httpResponse && httpResponse.onErrorr(uwError))
                    return;

                checkError(uwError);
            }
        };

        // Overwrites any earlier subscription reference kept for cancelCurrentHttp.
        mSubscription = mHttp.httpWithBack(observable, type, httpCallback);
        return mSubscription;
    }

    public void checkError(UWError error, LoginResultListener resultListener) {
        if (mWorker != null) {
            mWorker.checkError(error, resultListener);
        }
    }

    /**
     * Dismisses the dialog first so an error never leaves it on screen, then delegates to the
     * worker with no login listener.
     */
    public void checkError(UWError error) {
        dismissLoadingDialog();
        checkError(error, null);
    }

    public void cancelHttp() {
        mHttp.cancelHttp();
    }

    public void cancelCurrentHttp() {
        // Unsubscribes only if still active, so repeated calls have no effect.
        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }


    private View[] filterViewByIds;

    public View[] filterViewByIds() {
        return filterViewByIds;
    }

    /**
     * Returns true if the touch falls strictly inside any view's on-screen rectangle; a null or
     * empty array gives false.
     */
    public boolean isTouchView(View[] views, MotionEvent event) {
        if (views == null || views.length == 0) {
            return false;
        }
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (event.getX() > x && event.getX() < (x + view.getWidth())
                    && event.getY() > y && event.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    public void setFilterViewByIds(View[] filterViewByIds) {
        this.filterViewByIds = filterViewByIds;
    }

    public String urlAddSourceApp(String url){
        // Without a worker the URL is not passed through and an empty string is returned.
        if (mWorker == null) {
            return "";
        }
        return mWorker.urlAddSourceApp(url);
    }
}
