/*
 * Builds one PhotoListFragment page per album name and uses the name as the page title. A null
 * albums array gives a count of zero, so no position is requested from getItem or getPageTitle.
 */
package com.obsanix.bts.v.wallpaper.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsanix.bts.v.wallpaper.ui.fragment.PhotoListFragment;

public class PhotoListPagerAdapter extends FragmentStatePagerAdapter
{
    private String[] mAlbums;

    public PhotoListPagerAdapter(FragmentManager fm, String[] albums)
    {
        super(fm);

        this.mAlbums = albums;
    }

    @Override
    public int getCount()
    {
        if(mAlbums != null)
            return mAlbums.length;
        else
            return 0;
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentStatePagerAdapter calls this whenever no live fragment exists for the position,
        // and restores any saved state into the new one.
        return PhotoListFragment.newInstance(mAlbums[position]);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        return mAlbums[position];
    }
}
