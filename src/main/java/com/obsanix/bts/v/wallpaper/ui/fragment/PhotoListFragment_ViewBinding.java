/*
 * Connects the three view fields of PhotoListFragment to the views of an inflated layout, and
 * later releases them. The constructor looks up each view by id and fails if one is missing or has
 * the wrong type. unbind sets the fields back to null and can run only once per binding.
 */
package com.obsanix.bts.v.wallpaper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsanix.bts.v.wallpaper.R;

public class PhotoListFragment_ViewBinding implements Unbinder {
  private PhotoListFragment target;

  @UiThread
  public PhotoListFragment_ViewBinding(PhotoListFragment target, View source) {
    this.target = target;

    target.mLvPhoto = Utils.findRequiredViewAsType(source, R.id.lv_photo, "field 'mLvPhoto'", RecyclerView.class);
    target.mLoadmoreProgressBar = Utils.findRequiredViewAsType(source, R.id.load_more_progress, "field 'mLoadmoreProgressBar'", RelativeLayout.class);
    target.mLoadInitProgressBar = Utils.findRequiredViewAsType(source, R.id.load_init, "field 'mLoadInitProgressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPhoto = null;
    target.mLoadmoreProgressBar = null;
    target.mLoadInitProgressBar = null;
  }
}
