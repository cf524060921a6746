/*
 * Runs the post-login navigation, then clears the Google sign-in loading flag, so the indicator
 * stays on until navigateAfterLogin returns.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

suspend fun navigateAfterSignInCoroutine(navController: NavHostController,
                                         source: String,
                                         context: Context,
                                         stringContext: Context,
                                         isGoogleSignInLoading: MutableState<Boolean>) {

    navigateAfterLogin(navController, source, context, stringContext)

    isGoogleSignInLoading.setLoading(false)
}
