/*
 * Connects the four view fields of PhotoViewFragment to the views of an inflated layout, and later
 * releases them. The constructor looks up each view by id and fails if one is missing or has the
 * wrong type. unbind sets the fields back to null and can run only once per binding.
 */
package com.obsanix.bts.v.wallpaper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsanix.bts.v.wallpaper.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  private PhotoViewFragment target;

  @UiThread
  public PhotoViewFragment_ViewBinding(PhotoViewFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardView'", CardView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", PhotoView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mCardView = null;
    target.mPhotoView = null;
    target.mProgressbar = null;
  }
}
