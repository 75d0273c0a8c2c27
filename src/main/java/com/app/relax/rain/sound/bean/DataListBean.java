/*
 * Wraps a list of DataBean items so the whole list can travel in one Parcel, writing and reading
 * each element through DataBean's own Parcelable code.
 */
package com.app.relax.rain.sound.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DataListBean implements Parcelable {

    public List<DataBean> data;

    public DataListBean() {
    }

    protected DataListBean(Parcel in) {
        // createTypedArrayList rebuilds an ArrayList using DataBean.CREATOR, and a null list
        // written by writeTypedList comes back as null, not as an empty list.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
        @Override
        public DataListBean createFromParcel(Parcel in) {
            return new DataListBean(in);
        }

        @Override
        public DataListBean[] newArray(int size) {
            return new DataListBean[size];
        }
    };
}
