/*
 * Connects the three wallpaper type choices in WallpaperTypeDialog's layout to its handler
 * methods. The constructor finds the home, lock and both views by id and keeps each one in a
 * field. It sets a debouncing click listener on each that calls OnHomeTypeSelected,
 * OnLockTypeSelected or OnBothTypeSelected on the dialog. unbind drops the dialog reference,
 * removes the listeners from the same views, and throws if called twice.
 */
package com.obsanix.bts.v.wallpaper.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsanix.bts.v.wallpaper.R;

public class WallpaperTypeDialog_ViewBinding implements Unbinder {
  private WallpaperTypeDialog target;

  private View view2131296364;

  private View view2131296392;

  private View view2131296294;

  @UiThread
  public WallpaperTypeDialog_ViewBinding(WallpaperTypeDialog target, View source) {
    this.target = target;

    // One local is reused for each lookup. Each view is also stored in its own field because
    // unbind needs it later to remove the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.home_type, "method 'OnHomeTypeSelected'");
    view2131296364 = view;
    // DebouncingOnClickListener drops clicks that arrive before the reset it posts to the main
    // thread has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnHomeTypeSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_type, "method 'OnLockTypeSelected'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLockTypeSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.both_type, "method 'OnBothTypeSelected'");
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBothTypeSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners capture the constructor's target parameter, not this field, so clearing the
    // field alone would not stop calls; that is why the listeners are removed below.
    target = null;

    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}
