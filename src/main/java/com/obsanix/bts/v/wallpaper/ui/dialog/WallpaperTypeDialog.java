/*
 * Offers three choices for where a wallpaper goes, reports the chosen WallpaperType to a listener,
 * then closes. The listener is a plain field set from outside through
 * setOnWallpaperTypeSelectListener. ButterKnife wires the three buttons in onCreateView, and all
 * three go through select.
 */
package com.obsanix.bts.v.wallpaper.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.util.WallpaperType;

/**
 * Asks where the new wallpaper goes: home screen, lock screen or both. The choice is handed to
 * the listener and the dialog closes.
 */
public class WallpaperTypeDialog extends DialogFragment {

    private OnWallpaperTypeSelectListener mListener;

    public interface OnWallpaperTypeSelectListener {
        void OnWallpaperTypeSelect(WallpaperType wallpaperType);
    }

    public void setOnWallpaperTypeSelectListener(OnWallpaperTypeSelectListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the title of the dialog window, which appears above the inflated layout.
        getDialog().setTitle(R.string.set_wallpaper);
        View rootView = inflater.inflate(R.layout.dialog_wallpaper_type, container, false);
        // Connects the @OnClick methods below to the buttons in this inflated view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void select(WallpaperType wallpaperType) {
        // With no listener set, a tap only closes the dialog.
        if (mListener != null) {
            mListener.OnWallpaperTypeSelect(wallpaperType);
        }
        // Dismissed after the callback, so the listener runs while the dialog is still attached.
        dismiss();
    }

    @OnClick(R.id.home_type)
    public void OnHomeTypeSelected() {
        select(WallpaperType.HOME);
    }

    @OnClick(R.id.lock_type)
    public void OnLockTypeSelected() {
        select(WallpaperType.LOCK);
    }

    @OnClick(R.id.both_type)
    public void OnBothTypeSelected() {
        select(WallpaperType.HOME_AND_LOCK);
    }
}
