/*
 * Navigates after login with the same navigateAfterLogin call, but without touching any loading
 * state.
 */
package app.signin2

import android.content.Context
import androidx.navigation.NavHostController

suspend fun navigateToHomeCoroutine(
    navController: NavHostController,
    context: Context,
    stringContext: Context,
    source: String
) {
    navigateAfterLogin(navController, source, context, stringContext)
}
