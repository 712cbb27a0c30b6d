/*
 * Models one wallpaper entry that is parsed from JSON and passed between Android components as a
 * Parcelable. Server fields such as preview_img and pre_time map through @SerializedName.
 * download, downloading and currentWallpaper hold local status and start false. writeToParcel, the
 * Parcel constructor and readFromParcel all use one field order, so a new field must be added at
 * the same position in all three. type is public and callers read it directly.
 */
package com.jalsania.pjzc.tiantiwallpaper.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Wallpaper implements Parcelable {

    public int type;
    @SerializedName("preview_img")
    private String previewImg;
    private String name;
    /**
     * Boxed Boolean, so a missing JSON key stays null; writeValue and readValue carry that null
     * across a Parcel.
     */
    private Boolean state;
    @SerializedName("pre_time")
    private String preTime;
    private String wallpaper;
    private String id;
    private String publishTime;
    private Integer weight;

    private boolean download = false;

    private boolean downloading = false;

    private boolean currentWallpaper = false;

    /**
     * Lets instances be built without a Parcel, for example by reflection or through the setters.
     */
    public Wallpaper() {

    }

    public boolean getDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * 当前是否为壁纸
     */
    public boolean isCurrentWallpaper() {
        return currentWallpaper;
    }

    public void setCurrentWallpaper(boolean currentWallpaper) {
        this.currentWallpaper = currentWallpaper;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public Wallpaper(Parcel in) {
        type = in.readInt();
        previewImg = in.readString();
        name = in.readString();
        // readValue with a class loader restores the boxed Boolean, including null, to match
        // writeValue in writeToParcel.
        state = (Boolean) in.readValue(Boolean.class.getClassLoader());
        preTime = in.readString();
        wallpaper = in.readString();
        id = in.readString();
        publishTime = in.readString();
        weight = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each boolean travels as a single byte, 1 for true and 0 for false, so any nonzero byte
        // reads back as true.
        download = in.readByte() != 0;
        downloading = in.readByte() != 0;
        currentWallpaper = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    /**
     * Unboxes state, so state must be non-null when this is called; an object parsed without that
     * key needs setState first.
     */
    public boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public String getPreTime() {
        return preTime;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(previewImg);
        dest.writeString(name);
        dest.writeValue(state);
        dest.writeString(preTime);
        dest.writeString(wallpaper);
        dest.writeString(id);
        dest.writeString(publishTime);
        dest.writeValue(weight);
        dest.writeByte((byte) (download ? 1 : 0));
        dest.writeByte((byte) (downloading ? 1 : 0));
        dest.writeByte((byte) (currentWallpaper ? 1 : 0));
    }

    /**
     * Refills an existing instance in place, reading in exactly the order writeToParcel writes.
     */
    public void readFromParcel(Parcel dest) {
        type = dest.readInt();
        previewImg = dest.readString();
        name = dest.readString();
        state = (Boolean) dest.readValue(Boolean.class.getClassLoader());
        preTime = dest.readString();
        wallpaper = dest.readString();
        id = dest.readString();
        publishTime = dest.readString();
        weight = (Integer) dest.readValue(Integer.class.getClassLoader());
        download = dest.readByte() != 0;
        downloading = dest.readByte() != 0;
        currentWallpaper = dest.readByte() != 0;
    }

    public boolean isDownload() {
        return download;
    }

}
