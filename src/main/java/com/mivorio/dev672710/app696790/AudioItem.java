/*
 * Parcelable value with no state: writing stores nothing and reading builds a fresh empty
 * instance, so every parcelled copy equals a new one.
 */
package com.mivorio.dev672710.app696790;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

        public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel parcel) {
            // Reads nothing, matching writeToParcel, which writes nothing.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }

    };

        @Override
        public final int describeContents() {
        return 0;
    }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
    }

    private AudioItem() {
    }

}
