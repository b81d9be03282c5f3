// Stand-in for the PictureSelector class com.luck.picture.lib.entity.LocalMedia: only the members the app and the
// selector stand-in use.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chosen picture: the picked file, the cropped file (null when not cropped) and the file to
 * upload after compression (the cropped or picked file when it was small enough to keep).
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String cutPath;
    private String compressPath;
    private String mimeType;
    private int width;
    private int height;
    private long size;

    public LocalMedia(String path, String cutPath, String compressPath, String mimeType, int width, int height, long size) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        cutPath = in.readString();
        compressPath = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
    }

    public String getCutPath() {
        return cutPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cutPath);
        dest.writeString(compressPath);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
