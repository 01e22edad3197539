/*
 * Copies a picture file on a background thread, either into app-private storage under a fixed name
 * or into a shared Pictures folder under a time-stamped name. It then reports the new path or the
 * failure on the main thread. doInBackground picks the target from the copy type and leaves
 * mOutputPath null on any IOException. onPostExecute turns that null into the failure callback.
 */
package com.obsanix.bts.v.wallpaper.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.obsanix.bts.v.wallpaper.util.CopyType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Copies a file in the background and reports the resulting path, or the failure, on the main
 * thread.
 */
public class CopyFileAsynctask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();

    private OnCopyFileListener mListener;
    private Context mContext;
    private String mOutputPath;
    private File mSource;
    private CopyType mType;

    public interface OnCopyFileListener {
        void OnCopyFileSuccess(String newPath);
        void OnCopyFileFailure();
    }

    public CopyFileAsynctask(Context context, File source, CopyType type, OnCopyFileListener listener) {
        mContext = context;
        mListener = listener;
        mSource = source;
        mType = type;
    }

    /**
     * Streams 1 KB at a time until read returns -1. Both streams are closed in finally blocks even
     * if a write throws, and an empty source yields an empty destination.
     */
    private String copy(File source, File destination) throws IOException {
        InputStream inStream = new FileInputStream(source);
        try {
            OutputStream outStream = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, length);
                }
            }
            finally {
                outStream.close();
            }
        }
        finally {
            inStream.close();
        }
        return destination.getAbsolutePath();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            switch (mType){
                case COPY_TO_SDCARD:
                    mOutputPath = savePhotoToExternal(mSource);
                    break;
                case COPY_TEMP_FILE:
                    mOutputPath = copyTempPhoto(mSource);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void isSucess) {
        super.onPostExecute(isSucess);
        // mOutputPath is still null when an IOException was caught in doInBackground, so that case
        // is reported as a failure.
        if (mOutputPath == null) {
            mListener.OnCopyFileFailure();
        } else {
            mListener.OnCopyFileSuccess(mOutputPath);
        }
    }

    public String copyTempPhoto(File source) throws IOException {
        // Every call writes the same file name, so each copy overwrites the previous temporary
        // one.
        File destination = new File(mContext.getFilesDir(), "photo_temp.jpg");
        return copy(source, destination);
    }

    public String savePhotoToExternal(File source) throws IOException {
        File folder = new File("/sdcard/Pictures/BTS-V-Wallpaper-KPOP");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name is the current time to the second, so two saves within the same second write to
        // the same file.
        String fileName = DateFormat.format("yyyy_MM_dd_hh_mm_ss", new Date()).toString() + ".jpg";
        String pathOutput = "/sdcard/Pictures/BTS-V-Wallpaper-KPOP/" + fileName;
        File destination = new File(pathOutput);
        copy(source, destination);
        return pathOutput;
    }
}
