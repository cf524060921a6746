/*
 * GoogleApi client for the FIDO2 API: the static block builds the Api descriptor named
 * Fido.FIDO2_API with a fresh client key, and the constructor forwards all its arguments to
 * GoogleApi.
 */
package fido;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.internal.fido.zzo;

public final class Fido2Client extends GoogleApi {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        API = new Api("Fido.FIDO2_API", new zzo(), clientKey);
    }

    public Fido2Client(Context context, Activity activity, Api api, Api.ApiOptions apiOptions, GoogleApi.Settings settings) {
        super(context, activity, api, apiOptions, settings);
    }

}
