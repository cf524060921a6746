/*
 * Default zzas implementation in which every method throws UnsupportedOperationException.
 * Subclasses may override zzb, zzc, zzd and zze to handle those calls. zzf, zzg and zzh are final,
 * so calling any of those three always throws.
 */
package com.google.android.gms.internal.auth;

import G8.a_2;
import G8.b_2;
import G8.f_2;

import com.google.android.gms.common.api.Status;

public class zzan extends zzas {
    @Override
    public void zzb(byte[] bArr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc(a_2 data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzd(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zze() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzf(Status status, f_2 data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzg(Status status, b_2 data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzh(Status status) {
        throw new UnsupportedOperationException();
    }
}
