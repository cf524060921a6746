/*
 * Rebuilds a zzaq from a parcel by walking field headers up to the object's end position.
 */
package com.google.android.gms.internal.auth;

import app.util.AppHelpers;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzar implements Parcelable.Creator<zzaq> {
    @Override
    public final zzaq createFromParcel(Parcel parcel) {
        int endPosition = AppHelpers.readObjectHeader(parcel);
        int versionCode = 0;
        String str = null;
        while (parcel.dataPosition() < endPosition) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id, so a header of 0x00040002
            // selects the string. Unknown ids are skipped rather than rejected.
            char c = (char) readInt;
            if (c == 1) {
                versionCode = AppHelpers.readInt(readInt, parcel);
            } else if (c != 2) {
                AppHelpers.skipField(readInt, parcel);
            } else {
                str = AppHelpers.readString(readInt, parcel);
            }
        }
        AppHelpers.checkOverread(endPosition, parcel);
        return new zzaq(versionCode, str);
    }

    @Override
    public final zzaq[] newArray(int size) {
        return new zzaq[size];
    }
}
