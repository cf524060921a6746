package app.paywall

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.analytics2.AnalyticsFacade
import app.subscription.SubscriptionBillingManager
import com.syrono.ai.keyboard.backend.SubscriptionInfo

fun openPlayStoreSubscriptions(
    context: Context,
    navController: NavController,
    info: MutableState<SubscriptionInfo?>,
    billing: Lazy<SubscriptionBillingManager>,
    source: String,
    close: Boolean,
) {
    val productId = info.value?.productId ?: ""
    AnalyticsFacade.trackEvent("open_playstore_subscription", mapOf("product_id" to productId, "source" to source))
    billing.value
    val productId1 = info.value?.productId
    // The sku and package query is added only for a non-empty product id; otherwise the general
    // subscriptions page opens.
    val uri = Uri.parse(
        if (productId1 != null && productId1.isNotEmpty()) {
            "https://play.google.com/store/account/subscriptions?sku=" + productId1 + "&package=" + context.packageName
        } else {
            "https://play.google.com/store/account/subscriptions"
        },
    )
    val intent = Intent("android.intent.action.VIEW", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
    if (close) {
        navController.popBackStack()
    }
}
