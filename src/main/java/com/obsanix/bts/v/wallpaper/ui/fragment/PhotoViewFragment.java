/*
 * Shows a single photo inside a card sized to the screen by aspect ratio. The photo arrives as a
 * Parcelable argument and is read in onCreate along with a Glide request manager. onCreateView
 * inflates the layout and waits for the root view's first global layout, because its size is zero
 * until it has been measured. It then loads the photo's path as a bitmap. When the bitmap is
 * ready, the card and image are sized, the progress view is hidden and the card is shown.
 * onDestroyView clears the Glide target kept in mTarget.
 */
package com.obsanix.bts.v.wallpaper.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.util.InternetConnectionUtil;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();

    // the fragment initialization parameters, e.g. ARG_PHOTO
    private static final String ARG_PHOTO = "param_photo";

    @BindView(R.id.photo)
    PhotoView mPhotoView;
    @BindView(R.id.progress)
    RelativeLayout mProgressbar;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.cardview)
    CardView mCardView;

    private Photo mPhoto;
    private Context mContext;
    private RequestManager mGlide;
    /**
     * The target returned by the Glide load, kept so it can be cleared later. It is null until a
     * layout pass starts a load.
     */
    private SimpleTarget<Bitmap> mTarget;


    public PhotoViewFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param photo A photo.
     * @return A new instance of fragment PhotoViewFragment.
     */
    public static PhotoViewFragment newInstance(Photo photo) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PHOTO, photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mGlide = Glide.with(mContext);
        if (getArguments() != null) {
            mPhoto = getArguments().getParcelable(ARG_PHOTO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With no connection only a toast is shown, and the layout and load still go ahead.
        if (!InternetConnectionUtil.checkConnection(mContext)) {
            Toast.makeText(mContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_photo_view, container, false);
        ButterKnife.bind(this, rootView);

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view size is read here because it is known only once layout has run,
                // and the image must fit this area.
                final int scrW = mRootView.getWidth();
                final int scrH = mRootView.getHeight();

                // AUTOMATIC lets Glide choose what to cache on disk based on where the image came
                // from.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

                if (mPhoto != null) {
                    mTarget = mGlide
                            .asBitmap()
                            .load(mPhoto.getPath())
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                final int bitmapWidth = resource.getWidth();
                                final int bitmapHeight = resource.getHeight();
                                FrameLayout.LayoutParams params;
                                RelativeLayout.LayoutParams paramsCard;

                                // Compares aspect ratios by cross-multiplying instead of dividing.
                                // For a 1080x1920 root, a 1920x1080 bitmap gives 1920*1920 =
                                // 3686400 against 1080*1080 = 1166400, so the card fills the width
                                // and wraps its height. A 1080x2400 bitmap gives 2073600 against
                                // 2592000 and fills the height instead.
                                if( bitmapWidth*scrH > bitmapHeight*scrW ) {
                                    paramsCard = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // The 40 margins are in pixels.
                                    paramsCard.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    paramsCard.setMargins(40, 40, 40, 40);
                                    mCardView.setLayoutParams(paramsCard);
                                    params = new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else {
                                    // Taller images land here, and so do images with exactly the
                                    // root's ratio, because the test above is strict.
                                    paramsCard = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    paramsCard.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    paramsCard.setMargins(40, 40, 40, 40);
                                    mCardView.setLayoutParams(paramsCard);
                                    params = new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                }

                                mPhotoView.setLayoutParams(params);
                                mPhotoView.setImageBitmap(resource);
                                mProgressbar.setVisibility(View.GONE);
                                mCardView.setVisibility(View.VISIBLE);
                                mPhotoView.setVisibility(View.VISIBLE);
                            }
                        });
                    // The listener is removed once the load has started, so later layout passes do
                    // not start another load. Before API 16 only the older removal method exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Glide is cleared only when a photo was given, the only case in which a load starts. Clearing
        // the target cancels a load still running, so it never reaches the destroyed views.
        if (mPhoto != null) {
            mGlide.clear(mTarget);
        } 
    }
}
