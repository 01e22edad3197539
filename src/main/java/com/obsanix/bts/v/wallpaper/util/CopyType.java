/*
 * Two values a caller picks to choose the copy's destination.
 */
package com.obsanix.bts.v.wallpaper.util;

/**
 * Where CopyFileAsynctask puts its copy: the public Pictures folder or the app's temp file.
 */
public enum CopyType {
    COPY_TO_SDCARD,
    COPY_TEMP_FILE
}
