/*
 * Same as anonymousSignIn, but passes 30_000L to syncServerTime instead of null.
 */
package app.signin2

import android.content.Context
import app.signin.AnonymousSignInManager

suspend fun delayedSignIn(context: Context) {
    AnonymousSignInManager(context).syncServerTime(30_000L)
}
