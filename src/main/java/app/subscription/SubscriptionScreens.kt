/*
 * Compose screens and helpers for the subscription flow: a purchase-success screen with a Lottie
 * animation, a route that hands the view model on, and functions that show the sign-in sheet, log
 * a purchase start and finish a purchase. A purchase start is logged twice under one event name,
 * to client analytics with its details and to server analytics with the resolved app value.
 * Completion sets the success state and clears the pending intent before the navigation coroutine
 * is launched.
 */
package app.subscription

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics2.AnalyticsFacade
import app.analytics2.ServerAnalytics
import app.backup.AppResolver
import com.syrono.ai.keyboard.R
import app.compose.util.AppHelpers
import app.core.ParcelComposeUtils
import app.editor.compose.StringResources
import app.keyboards.AddThemeItem
import app.keyboards.ModalSheetState
import app.keyboards.SnackbarLocal
import androidx.navigation.NavHostController
import app.theme.AppColors
import app.ui.carousel.LottieSpec
import app.util2.MiscUtils
import dispatch.MainDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.Arrangements

/**
 * Success screen after a successful purchase.
 * Shows a Lottie animation and a success message.
 */
@Composable
fun SuccessScreen() {
    val composition by MiscUtils.rememberLottieComposition(LottieSpec(assetPath = "purchase_success.json"))

    Column(
        modifier = Modifier.padding(top = 32.dp),
        verticalArrangement = Arrangements.column,
        horizontalAlignment = AppHelpers.columnAlignment
    ) {
        ParcelComposeUtils.LottieRepeatingAnimation(
            composition,
            Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .height(420.dp),
            true,
            1.0f,
            1
        )
        // The leading newline puts a blank line between the animation and the message.
        Text(
            "\n" + StringResources.get(R.string.hooray_welcome_to_the_syrono_family_thank_you_for_subscribing),
            color = AppColors.getPrimaryColor(),
            textAlign = TextAlign.Center,
            style = SnackbarLocal.typography.current.body
        )
    }
}

/**
 * If no ViewModelStoreOwner is provided, checkNotNull throws an IllegalStateException with the
 * given message instead of building the default view model.
 */
@Composable
fun SubscriptionRoute(
    subscriptionViewModel: SubscriptionViewModel = viewModel(viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" })
) {
    android.support.v4.media.session.a_2.f { subscriptionViewModel }
}

fun showSignInSheetIfPending(modalSheetState: ModalSheetState, subscriptionViewModel: SubscriptionViewModel, scope: CoroutineScope) {
    // The sheet opens only when no animation is running and its current swipe state is Hidden, so
    // calls made while it is opening or already open do nothing, and no event is logged for them.
    if (!modalSheetState.isAnimationRunning() && modalSheetState.swipeState.current.value == AddThemeItem.Hidden) {
        val pendingPurchaseIntent = subscriptionViewModel.pendingPurchaseIntent
        // Logs only whether an intent is pending, not its plan or offer.
        AnalyticsFacade.trackEvent("subscription_sign_in_sheet_shown", mapOf("has_pending_purchase" to (pendingPurchaseIntent != null)))
        // show is a suspending call, so it runs in a coroutine on the caller's scope.
        scope.launch { modalSheetState.show() }
    }
}

fun trackPurchaseStarted(context: Context, source: String, planId: String, offerId: String?) {
    val eventName = "subscription_purchase_started"
    AnalyticsFacade.trackEvent(eventName, mapOf(
        "source" to source,
        "planId" to planId,
        "offerId" to (offerId.orEmpty())
    ))
    // The app flow is read once through its current value; later changes are not observed here.
    val app = AppResolver.getAppFlow(context)
    ServerAnalytics.trackOnboarding(app.value, eventName)
}

fun onPurchaseCompleted(
    showSuccessState: MutableState<Boolean>,
    subscriptionViewModel: SubscriptionViewModel,
    scope: CoroutineScope,
    navController: NavHostController,
) {
    // Setting the success state first lets the success screen appear before the coroutine below
    // starts.
    showSuccessState.value = true
    // Clears both the Compose state and the saved keys, so a restored view model will not rebuild
    // this purchase.
    subscriptionViewModel.clearPendingPurchase()
    scope.launch(MainDispatcher.instance) {
        DelayedNavigateHome(navController)
    }
}
