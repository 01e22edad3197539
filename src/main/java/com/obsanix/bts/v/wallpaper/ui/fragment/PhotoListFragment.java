/*
 * Shows one album's photos in a two-column staggered grid and hands them to the adapter twenty at
 * a time. newInstance puts the album name in the fragment arguments, and onCreate reads it back.
 * onCreateView sets up the grid and asks DataSourceManager for the album's full photo list. When
 * the list arrives it is kept in mPhotoList and the first slice goes into a new PhotoAdapter.
 * Later slices are cut from the same list by getCurrentPageList when the scroll listener asks for
 * more, and tapping a photo opens PhotoViewActivity.
 */
package com.obsanix.bts.v.wallpaper.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.network.DataSourceManager;
import com.obsanix.bts.v.wallpaper.network.OnLoadPhotosListener;
import com.obsanix.bts.v.wallpaper.ui.activity.PhotoViewActivity;
import com.obsanix.bts.v.wallpaper.ui.adapter.PhotoAdapter;
import com.obsanix.bts.v.wallpaper.ui.helper.EndlessRecyclerViewScrollListener;
import com.obsanix.bts.v.wallpaper.util.Logger;

import java.util.ArrayList;

public class PhotoListFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();

    // the fragment initialization parameters, e.g. ARG_ALBUM
    private static final String ARG_ALBUM = "param";

    @BindView(R.id.lv_photo)
    RecyclerView mLvPhoto;
    @BindView(R.id.load_more_progress)
    RelativeLayout mLoadmoreProgressBar;
    @BindView(R.id.load_init)
    RelativeLayout mLoadInitProgressBar;

    /**
     * Stays null if no arguments were set, and then every page slice comes back empty.
     */
    private String mAlbum;
    private Context mContext;
    /**
     * Holds the whole album as returned by the data source. It starts empty and is replaced, not
     * appended to, when the load succeeds.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    /**
     * Created only in the load success callback, and scroll loads append pages to it.
     */
    private PhotoAdapter mPhotoAdapter;

    public PhotoListFragment() {
    }

    /**
     * Returns the photos at indexes page*20 through page*20+19, cut off at the last index. For a
     * 30-photo list, page 1 gives indexes 20 to 29 (ten photos). Page 2 begins at 40, past index
     * 29, so the loop never runs and the result is empty. It is also empty when there is no album
     * or no photo.
     */
    private ArrayList<Photo> getCurrentPageList(int page) {
        ArrayList<Photo> resultList = new ArrayList<>();
        if (mAlbum != null && mPhotoList != null
               && mPhotoList.size() > 0) {
            int begin = page * 20;
            int end = (page + 1) * 20 -1;
            int listSize = mPhotoList.size() - 1;
            int actualEnd = Math.min(end, listSize);
            for (int i = begin; i<=actualEnd; i++) {
                resultList.add(mPhotoList.get(i));
            }
        }
        return resultList;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param album Album name.
     * @return A new instance of fragment PhotoListFragment.
     */
    public static PhotoListFragment newInstance(String album) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        if (getArguments() != null) {
            mAlbum = getArguments().getString(ARG_ALBUM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_photo_list, container, false);
        ButterKnife.bind(this, rootView);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLvPhoto.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, appended pages appear at once without add animations.
        mLvPhoto.setItemAnimator(null);
        mLvPhoto.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                mLoadmoreProgressBar.setVisibility(View.VISIBLE);
                // The slice is added two seconds later through a Handler on the current thread, so
                // the progress row stays visible for that delay. The data itself is already in
                // mPhotoList.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPhotoAdapter.addImages(getCurrentPageList(page));
                        mLoadmoreProgressBar.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        DataSourceManager.getInstance(mContext).getPhotoList(mAlbum, new OnLoadPhotosListener() {
            @Override
            public void OnLoadPhotosSuccess(ArrayList<Photo> result) {
                mLoadInitProgressBar.setVisibility(View.GONE);
                Logger.d(TAG, "OnGetPhotoListSuccess: " + result.size());
                // The full list is kept so that later scroll loads can slice it without another
                // request.
                mPhotoList = result;
                mPhotoAdapter = new PhotoAdapter(getCurrentPageList(0), new PhotoAdapter.OnItemEventListener() {
                    @Override
                    public void OnItemClick(Photo currentPhoto) {
                        Logger.d(TAG, "mPhotoAdapter onClick ");
                        // The next screen is told which photo to show by its path, together with
                        // the album name.
                        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                        intent.putExtra("extra_album", mAlbum);
                        intent.putExtra("extra_photo_click_signature", currentPhoto.getPath());
                        startActivity(intent);
                    }
                });
                mLvPhoto.setAdapter(mPhotoAdapter);
            }
        });
        return rootView;
    }

}
