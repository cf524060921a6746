/*
 * Marker interface that declares no members beyond those of g_2.
 */
package app.signin3;

import com.google.android.gms.common.api.g_2;

public interface SignInOptions extends g_2 {

}
