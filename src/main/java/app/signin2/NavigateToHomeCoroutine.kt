package app.signin2

import android.content.Context
import app.nav.NavController2

suspend fun navigateToHomeCoroutine(
    navController: NavController2,
    context: Context,
    stringContext: Context,
    source: String
) {
    // Same navigation as after Google sign-in, but no loading flag is cleared.
    navigateAfterLogin(navController, source, context, stringContext)
}
