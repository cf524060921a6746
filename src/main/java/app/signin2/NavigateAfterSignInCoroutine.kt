package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.nav.NavController2

suspend fun navigateAfterSignInCoroutine(navController: NavController2,
                                         source: String,
                                         context: Context,
                                         stringContext: Context,
                                         isGoogleSignInLoading: MutableState<Boolean>) {

    navigateAfterLogin(navController, source, context, stringContext)

    // The loading flag is cleared only if navigateAfterLogin returns normally.
    isGoogleSignInLoading.setLoading(false)
}
