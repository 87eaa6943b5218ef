/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the layout id from loadWindowLayout
 * and stacks a hidden "no data" image and text overlay above it in a FrameLayout. It hands that
 * wrapper to initViews and returns it as the fragment's view, so subclasses look up views through
 * the root they receive. Login-flag helpers read and write the same "is_login" preference as
 * BaseActivity, and intent helpers start activities from the fragment's context.
 */
package com.xy.domes.dtbase.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.xy.domes.dtbase.R;
import com.xy.domes.dthttp.utils.SPUtils;

public abstract class BaseFragment extends Fragment {


    private ImageView imageView;
    private TextView textView;
    /**
     * Captured in onCreateView; tostShow uses it, so it is null before the first view creation.
     */
    private Context context;

    private boolean isLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout params while attachToRoot is false, because the view is
        // added to the wrapper below rather than to the container.
        View view = inflater.inflate(loadWindowLayout(), container, false);
        context = getContext();



        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //竖向的LinearLayout
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        imageView = new ImageView(getContext());
        textView = new TextView(getContext());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        textView.setText("暂无相关数据");
        imageView.setImageResource(R.mipmap.no_data_bg_icon);


        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        //添加视图到LinearLayout
        linearLayout.addView(imageView);
        linearLayout.addView(textView);


        //把LinearLayout添加到FrameLayout


        frameLayout.addView(view);
        frameLayout.addView(linearLayout);


        // Subclasses receive the wrapper, not the inflated layout; findViewById on it searches
        // both the page and the overlay.
        initViews(frameLayout);




        return frameLayout;
    }


    public boolean islogin(){
        // Reads the same "is_login" preference as BaseActivity.islogin, defaulting to false.
        isLogin = (boolean) SPUtils.get(getContext(), "is_login", false);
        return isLogin;
    }



    public abstract int loadWindowLayout();

    public abstract void initViews(View root);


    /**
     * Acts on the overlay built by the latest onCreateView, since each view creation replaces both
     * fields.
     */
    public void show_no_Dataimg(){//展示暂无数据图标
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    public void hide_no_Dataimg(){//隐藏暂无数据图标
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }



    public void tostShow(String strMsg) {
        Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class clazz) {
        Intent intent = new Intent(getContext(), clazz);
        startActivity(intent);
    }

    public void startActivity(Class clazz, String key, int value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setClass(getContext(), clazz);
        startActivity(intent);
    }

    public void startActivity(Class clazz, String key, int value, String key2, String value2) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        intent.setClass(getContext(), clazz);
        startActivity(intent);
    }

    /**
     * Unlike BaseActivity's bundle helper, this one nests the whole bundle under "myBundle", so
     * the receiver must read it with getBundleExtra("myBundle").
     */
    public void startActivity(Class clazz,Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtra("myBundle", bundle);
        startActivity(intent);
    }

    public void setNoLogin(){
        // Writes false to the preference that islogin reads in both base classes.
        SPUtils.put(getContext(), "is_login", false);
    }

}
