/*
 * Base for callbacks under the IWorkAccountCallback descriptor. Both methods throw
 * UnsupportedOperationException, so subclasses override whichever ones may be called.
 */
package com.google.android.gms.internal.auth;

import workaccount.AuthCallbackBase;

import android.accounts.Account;

class zzah extends AuthCallbackBase {
    public zzah() {
        super("com.google.android.gms.auth.account.IWorkAccountCallback");
    }

    @Override
    public void zzb(Account account) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc(boolean z) {
        throw new UnsupportedOperationException();
    }
}
