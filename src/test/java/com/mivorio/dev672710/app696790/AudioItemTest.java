/*
 * Round-trips an AudioItem through a Parcel under Robolectric. An item is created from a parcel
 * that holds nothing yet, written back as a Parcelable, and read again with the class's own
 * loader.
 */
package com.mivorio.dev672710.app696790;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {

    @Test
    public void parcelsAndUnparcels() {
        Parcel parcel = Parcel.obtain();
        // createFromParcel reads from the still-empty parcel, and writeParcelable then appends the
        // result to that same parcel.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        parcel.setDataPosition(0);
        AudioItem item = parcel.readParcelable(AudioItem.class.getClassLoader());
        assertNotNull(item);
        // Reading must consume exactly what was written. A field written but not read, or read but
        // not written, leaves the position away from the data size.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }

}
