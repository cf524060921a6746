/*
 * Calls syncServerTime with null on a new AnonymousSignInManager for context.
 */
package app.signin2

import android.content.Context
import app.signin.AnonymousSignInManager

suspend fun anonymousSignIn(context: Context) {
    AnonymousSignInManager(context).syncServerTime(null)
}
