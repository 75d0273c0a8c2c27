/*
 * Holds one item's image path, audio path and name, and moves them through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the three strings in the same order, or
 * values land in the wrong fields.
 */
package com.app.relax.rain.sound.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBean implements Parcelable {

    public String imagePath;
    public String audioPath;
    public String name;

    public DataBean() {
    }

    protected DataBean(Parcel in) {
        imagePath = in.readString();
        audioPath = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeString(audioPath);
        dest.writeString(name);
    }

    /**
     * DataListBean passes CREATOR to createTypedArrayList to rebuild each element.
     */
    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel in) {
            return new DataBean(in);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };

}
