/*
 * Carries one file path between screens as a Parcelable intent extra.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo implements Parcelable {
    private final String path;

    public MediaInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The path is the only value written, and createFromParcel reads it back in the same
        // single step. Adding a field needs a matching write and read in the same order.
        dest.writeString(path);
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in.readString());
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
