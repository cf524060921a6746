/*
 * Runs the code-3 auth-service call for one Account. doExecute builds a zzaf around this method,
 * writes it and then the account into a proxy parcel through zzc helpers, and sends it with
 * proxy.zzc. No result is set here; a failed call yields a zzak carrying the status.
 */
package com.google.android.gms.internal.auth;

import workaccount.AuthService;
import workaccount.AuthServiceProxy;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.p_2;

final class zzag extends BaseImplementation.ApiMethodImpl {
    final Account zza;

    public zzag(zzal authClient, i_2 apiClient, p_2 resultListener, Account account) {
        super(apiClient, resultListener);
        this.zza = account;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzak(status);
    }

    @Override
    public final void doExecute(b_2 anyClient) throws RemoteException {
        // Throws ClassCastException if the client is not a zzam.
        AuthService service = (AuthService) ((zzam) anyClient).getService();
        zzaf callback = new zzaf(this);
        Account account = zza;
        zza proxy = (AuthServiceProxy) service;
        Parcel parcel = proxy.zza();
        zzc.zzd(parcel, callback);
        zzc.zzc(parcel, account);
        proxy.zzc(3, parcel);
    }

    @Override
    public final void setResult(Object o) {
        setResult((Result) o);
    }
}
