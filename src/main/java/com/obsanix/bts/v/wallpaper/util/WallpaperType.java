/*
 * The three targets that WallpaperTypeDialog can hand to its listener.
 */
package com.obsanix.bts.v.wallpaper.util;

/**
 * Which screen a new wallpaper is set on.
 */
public enum WallpaperType {
    HOME,
    LOCK,
    HOME_AND_LOCK
}
