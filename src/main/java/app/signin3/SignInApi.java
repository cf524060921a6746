/*
 * Builds once, at class load, the API descriptor named "SignIn.API" from a new h_2 builder and a
 * g_2 client key, and exposes the descriptor and the key as static fields.
 */
package app.signin3;

import E8.g_2;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i_2;

public abstract class SignInApi {
    public static final i_2 api;
    public static final g_2 clientKey;

    static {
        h_2 builder = new h_2();

        clientKey = new g_2(10);
        new Scope(1, "profile");
        new Scope(1, "email");


        i_2 signInApi =
                new i_2( "SignIn.API", clientKey, builder);
        api = signInApi;
    }

}
