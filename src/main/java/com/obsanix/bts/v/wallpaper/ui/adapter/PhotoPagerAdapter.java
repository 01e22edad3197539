/*
 * Supplies one PhotoViewFragment per Photo in the given list, in list order, so the page count
 * follows the list's size.
 */
package com.obsanix.bts.v.wallpaper.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.ui.fragment.PhotoViewFragment;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter
{
    private final String TAG = getClass().getSimpleName();

    private ArrayList<Photo> mPhotos;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<Photo> photos)
    {
        super(fm);

        this.mPhotos = photos;
    }

    @Override
    public int getCount()
    {
        return mPhotos.size();
    }

    @Override
    public Fragment getItem(int i)
    {
        // The adapter holds the caller's list reference. If that list changes size,
        // notifyDataSetChanged must be called before the pager reads the count again, or ViewPager
        // throws.
        return PhotoViewFragment.newInstance(mPhotos.get(i));
    }
}
