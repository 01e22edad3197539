/*
 * Connects a MainActivity to its layout. The constructor looks up the drawer and toolbar into the
 * activity's fields. It also attaches click listeners that forward taps on btn_nav_pro,
 * btn_nav_rate, btn_nav_share, btn_nav_info, btn_nav_disclaimer and btn_fb_like to the matching
 * activity methods. Each clicked view is kept in its own field so unbind() can detach its
 * listener. unbind() may run only once per binding, and afterwards the activity's view fields are
 * null.
 */
package com.obsanix.bts.v.wallpaper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsanix.bts.v.wallpaper.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  private MainActivity target;

  private View view2131296303;

  private View view2131296304;

  private View view2131296305;

  private View view2131296302;

  private View view2131296301;

  private View view2131296296;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_bar, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_pro, "method 'OnNavProClick'");
    view2131296303 = view;
    // The debouncing listener drops a further click that arrives before its reset runs on the main
    // thread, so a quick double tap calls OnNavProClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNavProClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_rate, "method 'OnNavRateClick'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNavRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_share, "method 'OnNvaShareClick'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNvaShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_info, "method 'OnNavInfoClick'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNavInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_disclaimer, "method 'OnNavDisclaimerClick'");
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNavDisclaimerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fb_like, "method 'OnFacebookLikeClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFacebookLikeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes any later unbind() fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mToolbar = null;

    // Removing each listener lets the views stop holding the anonymous listeners, which capture
    // the activity.
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
  }
}
