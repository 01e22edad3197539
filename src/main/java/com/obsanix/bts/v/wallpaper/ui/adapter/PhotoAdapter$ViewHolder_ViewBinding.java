/*
 * Binds the three view fields of PhotoAdapter.ViewHolder from a row's view tree and clears them
 * again. The constructor looks each field up by id in source; unbind nulls the target reference
 * and those fields, and works only once.
 */
package com.obsanix.bts.v.wallpaper.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsanix.bts.v.wallpaper.R;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHolder target;

  @UiThread
  public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and the quoted string names the field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mImageView'", ImageView.class);
    target.mImagePhotoNonce = Utils.findRequiredViewAsType(source, R.id.photo_nonce, "field 'mImagePhotoNonce'", ImageView.class);
    target.mTvLabelNew = Utils.findRequiredViewAsType(source, R.id.tv_label_new, "field 'mTvLabelNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mImagePhotoNonce = null;
    target.mTvLabelNew = null;
  }
}
