/*
 * Parcelable holding one string and a version int. It is laid out as a length-prefixed object with
 * field 1 as an int and field 2 as a nullable string, which zzar reads back.
 */
package com.google.android.gms.internal.auth;

import safeparcel.SafeParcelBase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.N_2;

import app.core.ParcelComposeUtils;

public final class zzaq extends SafeParcelBase {
    public static final Parcelable.Creator<zzaq> CREATOR = new zzar();
    final int zza;
    public final String zzb;

    public zzaq(int versionCode, String str) {
        this.zza = 1;
        N_2.g(str);
        this.zzb = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int writeHeaderPlaceholder = ParcelComposeUtils.writeHeaderPlaceholder(20293, parcel);
        int versionCode = this.zza;
        ParcelComposeUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ParcelComposeUtils.writeNullableString(parcel, 2, this.zzb, false);
        // Back-fills the length reserved by the placeholder once both fields are written, marking
        // where the object ends.
        ParcelComposeUtils.fillHeaderLength(writeHeaderPlaceholder, parcel);
    }

    public zzaq(String str) {
        this(1, str);
    }
}
