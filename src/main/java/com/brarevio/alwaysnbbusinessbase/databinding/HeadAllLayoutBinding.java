/*
 * Holds typed references to the nine views of the head_all_layout header: a title, a back area
 * with an image and a sign, and a right-hand area with text and an image. Static factories either
 * inflate that layout or attach to a view that already shows it. Each overload without a component
 * argument forwards to its sibling with DataBindingUtil's default component, and that sibling
 * calls ViewDataBinding with R.layout.head_all_layout. The constructor is protected, so outside
 * the package and subclasses, instances are obtained only through these factories.
 */
package com.brarevio.alwaysnbbusinessbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarevio.alwaysnbbusinessbase.R;

public abstract class HeadAllLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView headBackSign;

  @NonNull
  public final RelativeLayout headBg;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final TextView headRight;

  @NonNull
  public final ImageView headRightImage;

  @NonNull
  public final LinearLayout headRightLayout;

  @NonNull
  public final TextView headTitle;

  @NonNull
  public final LinearLayout headViewBack;

  @NonNull
  public final ImageView headViewBackImage;

  /**
   * Stores the views the caller has already looked up, without changing them; _localFieldCount is
   * passed through to ViewDataBinding as is.
   */
  protected HeadAllLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headBackSign, RelativeLayout headBg, RelativeLayout headLayout, TextView headRight,
      ImageView headRightImage, LinearLayout headRightLayout, TextView headTitle,
      LinearLayout headViewBack, ImageView headViewBackImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headBackSign = headBackSign;
    this.headBg = headBg;
    this.headLayout = headLayout;
    this.headRight = headRight;
    this.headRightImage = headRightImage;
    this.headRightLayout = headRightLayout;
    this.headTitle = headTitle;
    this.headViewBack = headViewBack;
    this.headViewBackImage = headViewBackImage;
  }

  /**
   * Passes root and attachToRoot straight to inflation, so root supplies layout parameters and,
   * when attachToRoot is true, also receives the header as a child.
   */
  @NonNull
  public static HeadAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeadAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeadAllLayoutBinding>inflateInternal(inflater, R.layout.head_all_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the header is returned detached and the
   * caller must add it to a parent.
   */
  @NonNull
  public static HeadAllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeadAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeadAllLayoutBinding>inflateInternal(inflater, R.layout.head_all_layout, null, false, component);
  }

  /**
   * Wraps a view that already shows head_all_layout instead of inflating a new one; the deprecated
   * overload casts ViewDataBinding's result for that layout id.
   */
  public static HeadAllLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static HeadAllLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeadAllLayoutBinding)bind(component, view, R.layout.head_all_layout);
  }
}
