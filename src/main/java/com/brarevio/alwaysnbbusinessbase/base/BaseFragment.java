/*
 * Base fragment that obtains an optional worker from FragmentConfig, forwards lifecycle events to
 * it and tracks whether it is showing through onHiddenChanged, onResume and onPause.
 * onActivityCreated runs onFirstCreate once per instance and doAlways every time. Layout ids can
 * come from arguments, with a fallback default, and initView keeps one inflated root view across
 * view recreation. Back presses are passed down to child BaseFragments only while this fragment is
 * showing.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.brarevio.alwaysnbbusinessbase.cookie.CartCookieManager;
import com.brarevio.alwaysnbbusinessbase.cookie.UWCookieManager;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    public View rootView;
    public static final String LAYOUT_FRAGMENT = "layout_fragment";
    public static final String LAYOUT_ITEM = "layout_item";
    /**
     * Cleared just before the first onFirstCreate call, so that hook runs once for the life of
     * this instance even if the view is rebuilt.
     */
    public boolean isFrist = true;
    public boolean isBack = true;
    private boolean isShowing =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null until FragmentConfig.init has installed a factory; every use checks it.
        mWorker = FragmentConfig.getInstance().createWorker(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFrist) {
            isFrist = false;
            onFirstCreate();
        }
        if (mWorker != null) {
            mWorker.onActivityCreated(savedInstanceState);
        }
        // Called on every onActivityCreated, after the worker has seen the event.
        doAlways();
    }

    protected void doAlways(){

    };

    /**
     * Final, so subclasses build their views through other hooks such as onFirstCreate.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public abstract void onFirstCreate();

    public void initLayout() {
    }

    @LayoutRes
    protected int getLayoutRes() {
        return getLayoutRes(0);
    }

    @LayoutRes
    protected int getItemRes() {
        return getItemRes(0);
    }

    /**
     * Reads LAYOUT_FRAGMENT from the arguments; with no arguments, a missing key or a value of 0,
     * the default is used, because Bundle.getInt returns 0 for a missing key.
     */
    protected int getLayoutRes(@LayoutRes int defLayoutId) {
        @LayoutRes int layout = defLayoutId;
        if (getArguments() == null) {
            return layout;
        }

        layout = getArguments().getInt(LAYOUT_FRAGMENT);
        if (layout == 0) {
            layout = defLayoutId;
        }
        return layout;
    }

    protected int getItemRes(@LayoutRes int defLayoutId) {
        @LayoutRes int layout = defLayoutId;
        if (getArguments() == null) {
            return layout;
        }

        layout = getArguments().getInt(LAYOUT_ITEM);
        if (layout == 0) {
            layout = defLayoutId;
        }
        return layout;
    }

    private FragmentConfig.Worker mWorker;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Also puts this fragment into or takes it out of the host BaseActivity's visible list;
        // hosts that are not BaseActivity are left alone.
        isShowing = !hidden;

        if (getContext() instanceof BaseActivity) {
            if (hidden) {
                ((BaseActivity) getContext()).getVisibleFragment().remove(this);
            } else {
                ((BaseActivity) getContext()).getVisibleFragment().add(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing =true;
        if (mWorker != null) {
            mWorker.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing =false;
        if (mWorker != null) {
            mWorker.onPause();
        }
    }

    public View initView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutID) {
        // The layout is inflated only once; later calls reuse rootView and ignore layoutID.
        if (rootView == null) {
            rootView = inflater.inflate(layoutID, container, false);
        }
        ViewGroup vg = (ViewGroup) rootView.getParent();
        // Detaches the reused root from its old parent so it can be returned to a new container
        // without a second-parent error.
        if (vg != null) {
            vg.removeView(rootView);
        }
        return rootView;
    }

    public String url;

    public void setCookie() {
        try {
            if (getActivity() != null) {
                // Does nothing unless attached and url is non-empty; it clears the cookies, then
                // writes the session cookie for url and the base web URL and the cart cookie for
                // the base URL. Any exception is only printed.
                if (!TextUtils.isEmpty(url)) {
                    UWCookieManager.getInstance().clearCookie(getActivity());
                    UWCookieManager.getInstance().saveWebCookie(getActivity(), url, UWCookieManager.COOKIE_USERNAME, UWCookieManager.getInstance().getCookie());
                    UWCookieManager.getInstance().saveWebCookie(getActivity(), HttpConstant.UW_WEB_BASE_URL, UWCookieManager.COOKIE_USERNAME, UWCookieManager.getInstance().getCookie());
                    UWCookieManager.getInstance().saveWebCookie(getActivity(), HttpConstant.UW_WEB_BASE_URL, "cart", CartCookieManager.getInstance().getCartCookie("CartCookieFile"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseActivity getParentActivity() {
        return (BaseActivity) getActivity();
    }

    public boolean onBackPressed() {
        // A fragment that is not showing never consumes back.
        if (!isShowing) {
            return false;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return false;
        }

        // Asks each child BaseFragment in turn, recursively, and stops at the first that consumes;
        // with no such child the result is false.
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BaseFragment)) {
                continue;
            }

            BaseFragment baseFragment = (BaseFragment) fragment;
            if (baseFragment.onBackPressed()) {
                return true;
            }
        }

        return false;
    }

}
