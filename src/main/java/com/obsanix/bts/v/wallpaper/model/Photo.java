/*
 * Holds one wallpaper image: album, name, full-size path, thumbnail URL, creation date as text,
 * and like and favourite counts. The setters return the same object, so a Photo can be built by
 * chaining calls on the empty constructor, as the update task does. Parcelable support lets a
 * Photo be passed in Intents and Bundles. It works only while the Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package com.obsanix.bts.v.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable{

    private String album;
    private String name;
    private String path;
    private String thumbnail;
    /**
     * The update task stores a "yyyy-MM-dd" string here, or "2019-01-01" when the pin text does
     * not start with a date.
     */
    private String created;
    private int like;
    private int favourite;

    /**
     * Leaves every string null and both counts at 0 until the setters fill them in.
     */
    public Photo(){}
    /**
     * The read order must stay album, name, path, thumbnail, created, like, favourite, the same as
     * in writeToParcel. Swapping two strings here would silently put each value into the other
     * field.
     */
    protected Photo(Parcel in) {
        album = in.readString();
        name = in.readString();
        path = in.readString();
        thumbnail = in.readString();
        created = in.readString();
        like = in.readInt();
        favourite = in.readInt();
    }

    public Photo(String album, String name, String path, String thumbnail, String created, int like, int favourite) {
        this.album = album;
        this.name = name;
        this.path = path;
        this.thumbnail = thumbnail;
        this.created = created;
        this.like = like;
        this.favourite = favourite;
    }

    /**
     * Android finds this field by its name CREATOR when it turns a Parcel back into a Photo, so it
     * must stay public static final.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getAlbum() {
        return album;
    }

    public String getCreated() {
        return created;
    }

    public int getFavourite() {
        return favourite;
    }

    public int getLike() {
        return like;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Each setter returns this, so calls like new Photo().setPath(p).setThumbnail(t) can be
     * chained.
     */
    public Photo setAlbum(String album) {
        this.album = album;
        return this;
    }

    public Photo setCreated(String created) {
        this.created = created;
        return this;
    }

    public Photo setFavourite(int favourite) {
        this.favourite = favourite;
        return this;
    }

    public Photo setLike(int like) {
        this.like = like;
        return this;
    }

    public Photo setName(String name) {
        this.name = name;
        return this;
    }

    public Photo setPath(String path) {
        this.path = path;
        return this;
    }

    public Photo setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(album);
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeString(thumbnail);
        parcel.writeString(created);
        parcel.writeInt(like);
        parcel.writeInt(favourite);
    }

}
