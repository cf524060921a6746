/*
 * Runs the code-2 auth-service call. doExecute builds a zzad around this method, writes it and
 * then the stored string into a proxy parcel, and sends it via proxy.zzc. No result is set here;
 * createFailedResult supplies a zzai holding the status and null.
 */
package com.google.android.gms.internal.auth;

import workaccount.AuthService;
import workaccount.AuthServiceProxy;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.p_2;

final class zzae extends BaseImplementation.ApiMethodImpl {
    final String zza;

    public zzae(zzal authClient, i_2 apiClient, p_2 resultListener, String str) {
        super(apiClient, resultListener);
        this.zza = str;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzai(status, null);
    }

    @Override
    public final void doExecute(b_2 anyClient) throws RemoteException {
        AuthService service = (AuthService) ((zzam) anyClient).getService();
        zzad callback = new zzad(this);
        String value = zza;
        zza proxy = (AuthServiceProxy) service;
        Parcel parcel = proxy.zza();
        // Parcel contents are read in write order, so the callback has to go in before the string.
        zzc.zzd(parcel, callback);
        parcel.writeString(value);
        proxy.zzc(2, parcel);
    }

    @Override
    public final void setResult(Object o) {
        setResult((Result) o);
    }
}
