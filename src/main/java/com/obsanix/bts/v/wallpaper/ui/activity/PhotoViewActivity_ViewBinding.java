/*
 * Connects a PhotoViewActivity to its layout. The constructor fills the toolbar and photo pager
 * fields and attaches click listeners that forward the wallpaper, save, share and full-screen
 * buttons to the activity's handler methods. Each button view is kept so unbind() can detach its
 * listener. unbind() nulls the activity's fields and may be called only once.
 */
package com.obsanix.bts.v.wallpaper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsanix.bts.v.wallpaper.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null marks the binding as cleared.
   */
  private PhotoViewActivity target;

  private View view2131296300;

  private View view2131296298;

  private View view2131296299;

  private View view2131296297;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // Searching from the decor view lets every id be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, with the quoted description naming the field in the
    // error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPhotoPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'mPhotoPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_feature_wallpaper, "method 'onFeatureWallpaperClick'");
    view2131296300 = view;
    // The debouncing listener ignores a second tap that arrives before its reset runs, so a double
    // tap starts only one wallpaper download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureWallpaperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feature_save, "method 'onFeatureSaveClick'");
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feature_share, "method 'onFeatureShareClick'");
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feature_full_screen, "method 'onFeatureFullScreenClick'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureFullScreenClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second unbind() fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhotoPager = null;

    // Detaching each listener drops the references the anonymous listeners hold to the activity.
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
  }
}
