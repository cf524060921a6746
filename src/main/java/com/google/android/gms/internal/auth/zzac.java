/*
 * Runs one queued auth-service call. doExecute takes the service from the connected zzam client,
 * writes the stored boolean into a parcel from the proxy and sends it with proxy.zzc under code 1.
 * It then sets a zzaj result from Status.e at once, without waiting for any callback.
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

final class zzac extends BaseImplementation.ApiMethodImpl {
    final boolean zza;

    public zzac(zzal authClient, i_2 apiClient, p_2 resultListener, boolean z) {
        super(apiClient, resultListener);
        this.zza = z;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzaj(status);
    }

    @Override
    public final void doExecute(b_2 anyClient) throws RemoteException {
        AuthService service = (AuthService) ((zzam) anyClient).getService();
        // The flag crosses the parcel as an int: 1 for true and 0 for false.
        int flag = zza ? 1 : 0;
        zza proxy = (AuthServiceProxy) service;
        Parcel parcel = proxy.zza();
        // Reading the field makes sure zzc is initialised.
        int ignored = zzc.zza;
        parcel.writeInt(flag);
        proxy.zzc(1, parcel);
        setResult(new zzaj(Status.e));
    }

    @Override
    public final void setResult(Object o) {
        setResult((Result) o);
    }
}
