/*
 * Callback that receives an album's photo list once it has been loaded.
 */
package com.obsanix.bts.v.wallpaper.network;

import com.obsanix.bts.v.wallpaper.model.Photo;

import java.util.ArrayList;

public interface OnLoadPhotosListener {
    void OnLoadPhotosSuccess(ArrayList<Photo> photoList);
}
