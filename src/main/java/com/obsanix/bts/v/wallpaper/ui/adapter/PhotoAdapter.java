/*
 * Shows a list of Photo items in a RecyclerView, each row with a thumbnail, a placeholder image
 * and a "new" label. onCreateViewHolder inflates photo_item, and onBindViewHolder passes the photo
 * at a position to ViewHolder.bind. bind sets the label, starts a Glide thumbnail load and
 * installs a click handler. A click first shows an interstitial ad through Admob and reports the
 * photo to the OnItemEventListener only when the ad's close callback fires. addImages appends to
 * the same list the adapter reads from and refreshes every row.
 */
package com.obsanix.bts.v.wallpaper.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.ad.Admob;
import com.obsanix.bts.v.wallpaper.ad.AdmobInterstitialListener;
import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder>
{
    private final String TAG = getClass().getSimpleName();

    /**
     * The constructor replaces this initial list with the caller's own list reference, so the
     * adapter and the caller share one list.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private OnItemEventListener mListener;

    public PhotoAdapter(ArrayList<Photo> photoList, OnItemEventListener mListener)
    {
        this.mPhotoList = photoList;
        this.mListener = mListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView mImageView;

        @BindView(R.id.photo_nonce)
        ImageView mImagePhotoNonce;

        @BindView(R.id.tv_label_new)
        TextView mTvLabelNew;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, including when a recycled holder gets a new photo, so each branch
         * below sets the label's visibility explicitly.
         */
        public void bind(final Photo photo, final int position) {

            // When created is null the "new" label is hidden, so a recycled row does not keep it.
            if(photo.getCreated() != null){
                // The created string parsed as yyyy-MM-dd gives midnight of that day in the
                // default time zone, and the label shows when that moment is after now minus 24
                // hours. At 15:00 today, a photo created today (00:00 today) is after 15:00
                // yesterday and shows the label. One created yesterday (00:00 yesterday) does not.
                // A string that fails to parse leaves postDate null and hides the label.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date today = new Date();
                // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int, so the product does not
                // overflow before the long subtraction.
                Date yesterday = new Date(today.getTime() - (1000 * 60 * 60 * 24));
                Date postDate = null;

                try {
                    postDate = df.parse(photo.getCreated());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (postDate != null && postDate.after(yesterday))
                    mTvLabelNew.setVisibility(View.VISIBLE);
                else
                    mTvLabelNew.setVisibility(View.GONE);
            } else {
                mTvLabelNew.setVisibility(View.GONE);
            }

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            Glide.with(mImageView.getContext())
                    .load(photo.getThumbnail())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The placeholder is hidden and the thumbnail shown only after a
                            // successful load; on failure both keep their current visibility.
                            // Returning false lets Glide still put the drawable into mImageView.
                            mImagePhotoNonce.setVisibility(View.GONE);
                            mImageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .apply(options)
                    .into(mImageView);

            // photo and position are captured at bind time, so a click uses the values from the
            // most recent bind of this holder.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d(TAG, "mImageView onClick " + position);

                    // The listener runs only inside onAdClosed, so the item click waits on the
                    // Admob callback. With mListener null, the click shows the ad and does nothing
                    // more.
                    Admob.getInstance(mImageView.getContext()).showInterstitial(new AdmobInterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            if (mListener != null)
                                mListener.OnItemClick(photo);
                        }
                    });
                }
            });
        }
    }

    public void addImages(ArrayList<Photo> photos) {
        this.mPhotoList.addAll(photos);
        // notifyDataSetChanged rebinds every visible row, not just the appended range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position reaches bind only for the click log message.
        holder.bind(mPhotoList.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_item, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemEventListener
    {
        void OnItemClick(Photo photo);
    }
}
