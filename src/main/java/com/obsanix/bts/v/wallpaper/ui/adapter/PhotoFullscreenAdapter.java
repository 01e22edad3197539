/*
 * Pages full-screen photos through a PagerAdapter, one page per Photo. instantiateItem inflates
 * fullscreen_view and loads the photo's path with Glide into a zoomable PhotoView. It hides the
 * loading layout once the image is ready, adds the page to the container and returns the page view
 * itself as the key. destroyItem removes that same view, and isViewFromObject compares by identity
 * because the key and the view are the same object. Taps on a photo go to
 * OnPhotoViewClickListener.
 */
package com.obsanix.bts.v.wallpaper.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.util.InternetConnectionUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class PhotoFullscreenAdapter extends PagerAdapter
{
    private Context mContext;
    private ArrayList<Photo> mPhotoList;
    private OnPhotoViewClickListener mListener;

    public PhotoFullscreenAdapter(Context context, ArrayList<Photo> photos,
            OnPhotoViewClickListener listener)
    {
        this.mContext = context;
        this.mPhotoList = photos;
        this.mListener = listener;
    }

    @Override
    public int getCount()
    {
        return mPhotoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The connection check only warns with a toast; the page is still built and the load still
        // starts, and this runs for every page instantiated.
        if(!InternetConnectionUtil.checkConnection(mContext))
            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                    .show();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false, so the layout is added by hand further down once its content is
        // set up.
        final ViewGroup layout = (ViewGroup)inflater
                .inflate(R.layout.fullscreen_view, container, false);

        final PhotoView imageView = layout.findViewById(R.id.photo);
        final RelativeLayout loadingLayout = layout.findViewById(R.id.load_init);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // mListener is called without a null check, so the constructor needs a non-null
                // listener before any tap.
                mListener.OnPhotoViewClick();
            }
        });

        Glide.with(mContext)
                .load(mPhotoList.get(position).getPath())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target1, DataSource dataSource, boolean isFirstResource) {
                        // onLoadFailed changes nothing, so on failure the loading layout stays
                        // visible. Returning false in both callbacks leaves Glide's default
                        // handling in place.
                        loadingLayout.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        // The page must be in the container before it is returned, because the pager relies on
        // instantiateItem having placed the view.
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

    public interface OnPhotoViewClickListener
    {
        void OnPhotoViewClick();
    }
}
