package com.syrono.ai.keyboard.app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.`FlorisImeService$ImeUi$1`
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import com.syrono.ai.keyboard.lib.compose.OnResumeTrigger
import com.syrono.ai.keyboard.observeIsSyroNoEnabled
import com.syrono.ai.keyboard.observeIsSyroNoSelected
import com.syrono.ai.keyboard.planManager
import com.syrono.ai.keyboard.subscriptionManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the home screen. Without a back stack entry, the on-resume refresh at the bottom is
 * skipped.
 */
class HomeScreenContent(private val backStackEntry: NavBackStackEntry?) {
    @Composable
    operator fun invoke(florisScreenScopeImpl: FlorisScreenScopeImpl) {
        // Home hides the title and navigation icon but keeps the preview field shown.
        florisScreenScopeImpl.setTitle("")
        florisScreenScopeImpl.setTitleVisible(false)
        florisScreenScopeImpl.setNavigationIconVisible(false)
        florisScreenScopeImpl.setPreviewFieldVisible(true)
        val navController = LocalNavController.current
        val context = LocalContext.current
        val prefsModel = florisPreferenceModel()
        val prefs by prefsModel
        val subscriptionsManager = subscriptionManager(context)
        val planManager = planManager(context)
        val blockingPref = blockingPref(context)
        val inAppRatingManager = inAppRatingManager(context)
        val referrerHandling = florisApplication(context).referrerHandling
        val adsManager = adsManager(context)
        val offerHandling = florisApplication(context).offerHandling
        val chromeExtensionsManager = florisApplication(context).chromeExtensionsManager
        val isSyroNoEnabled = observeIsSyroNoEnabled()
        val isSyroNoSelected = observeIsSyroNoSelected()
        val coroutineScope = rememberCoroutineScope()
        val subscriptionAsState = prefs.user.subscriptionSource.observeAsState()
        val subscriptionExpiryAsState = prefs.user.subscriptionExpiry.observeAsState()
        val subscriptionModeAsState = prefs.subscription.mode.observeAsState()
        // Seeded once from the plan manager, then refreshed whenever the used-token count changes,
        // so the card never shows a stale balance.
        val remainingTokensFromPref = remember {
            mutableStateOf(planManager.value.totalRemainingTokens())
        }
        prefs.user.tokensUsed.observe(LocalLifecycleOwner.current) {
            remainingTokensFromPref.value = planManager.value.totalRemainingTokens()
        }
        // The desktop plan card shows for accounts older than three days, during the week after it first appeared
        val shouldShowDesktopPlanCard = remember {
            val manager = chromeExtensionsManager.value
            val lastPickedAiAssistance = manager.prefs.guidedTutorial.lastPickedAiAssistance.get()
            // Any remote value other than "none" turns the card on.
            val isDesktopPlanEnabled = FirebaseRemoteConfig.getInstance().getString("frc_desktop_plan_enabled") != "none"
            // Both times are in seconds, and integer division floors whole days: created 3.9 days
            // ago gives 3, which doesn't pass "> 3".
            val daysSinceCreation = (System.currentTimeMillis() / 1000 - manager.prefs.user.createdAt.get()) / 86400
            val daysSinceLastPicked = (System.currentTimeMillis() / 1000 - lastPickedAiAssistance) / 86400
            // A zero timestamp means the card has never appeared. Stamping it now opens the
            // seven-day window, so later entries compare against this moment.
            val shouldShow = if (isDesktopPlanEnabled && daysSinceCreation > 3 && (lastPickedAiAssistance == 0L || daysSinceLastPicked < 7)) {
                if (lastPickedAiAssistance == 0L) {
                    manager.prefs.guidedTutorial.lastPickedAiAssistance.set(System.currentTimeMillis() / 1000)
                }
                true
            } else {
                false
            }
            mutableStateOf(shouldShow)
        }
        val remainingDailyTokensFromPref = remember {
            mutableStateOf(planManager.value.totalRemainingDailyTokens())
        }
        prefs.user.dailyTokenUsed.observe(LocalLifecycleOwner.current) {
            remainingDailyTokensFromPref.value = planManager.value.totalRemainingDailyTokens()
        }
        val totalImagesUsed = prefs.user.totalImagesUsed.observeAsState()
        val areCallSupportForPremiumUsersEnabled = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_call_support_for_premium_users")
        val phoneNumberSupport = FirebaseRemoteConfig.getInstance().getString("frc_phone_number_support")
        val isEmailSupportEnabled = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_email_support")
        val totalWords = FirebaseRemoteConfig.getInstance().getLong("frc_referrer_total_words")
        val selectedPlan = blockingPref.value.selectedPlan
        // A plain mutable holder shared by the referrer effect and the content lambda. It is not
        // remembered, so each recomposition creates a new one.
        val deepLinkContentRef = Ref.ObjectRef<String>()
        deepLinkContentRef.element = ""
        // Keyed on Unit, these effects start once when the screen enters composition and are
        // cancelled when it leaves.
        LaunchedEffect(Unit, `HomeScreenKt$HomeScreen$1$3`(coroutineScope, deepLinkContentRef, context, referrerHandling, null) as suspend CoroutineScope.() -> Unit)
        LaunchedEffect(Unit, `HomeScreenKt$HomeScreen$1$4`(coroutineScope, context, inAppRatingManager, null) as suspend CoroutineScope.() -> Unit)
        LaunchedEffect(Unit, `HomeScreenKt$HomeScreen$1$5`(coroutineScope, subscriptionsManager, null) as suspend CoroutineScope.() -> Unit)
        val navBackStackEntry = this.backStackEntry
        if (navBackStackEntry != null) {
            // Runs on each resume of this entry, such as a return from a purchase flow.
            OnResumeTrigger(navBackStackEntry, `FlorisImeService$ImeUi$1`(8, coroutineScope, subscriptionsManager) as () -> Unit)
        }
        florisScreenScopeImpl.content(
            composableLambda(
                currentComposer,
                -465276549,
                true,
                `HomeScreenKt$HomeScreen$1$7`(isEmailSupportEnabled, areCallSupportForPremiumUsersEnabled, selectedPlan, context, totalWords, subscriptionModeAsState, shouldShowDesktopPlanCard, remainingTokensFromPref, remainingDailyTokensFromPref, subscriptionAsState, subscriptionExpiryAsState, totalImagesUsed, isSyroNoEnabled, isSyroNoSelected, navController, adsManager, planManager, offerHandling, subscriptionsManager, phoneNumberSupport, prefsModel, deepLinkContentRef),
            ) as @Composable ColumnScope.() -> Unit,
        )
    }
}
