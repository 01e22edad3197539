/*
 * Holds the album list shared by the tabs, the database tables and syncing.
 */
package com.obsanix.bts.v.wallpaper.util;

public class Constants {

    /**
     * The albums, in tab order. Each name is also the prefix of its board pages and the name of
     * its table.
     */
    public static final String[] ALBUM = {"Stage", "Portrait", "Casual"};
}
