/*
 * Draws the home screen as a Compose layout: an animated gradient background, a column of
 * conditional banners, a header, and a lazy list that fills the remaining height. The class holds
 * state objects and services owned by its caller. Calling it as a function composes the screen
 * inside the given padding. Reads of the MutableState and MutableLongState values during
 * composition subscribe the screen to later changes. On Android 13 and later it may also ask once
 * for notification permission, controlled by a stored flag and a remote config switch.
 */
package com.syrono.ai.keyboard.app.home

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.PlansManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.jvm.internal.Ref
import kotlin.Lazy

/**
 * Constructor parameters are passed through rather than created here, so the screen shares state
 * with its caller. Most of them go to the list content; the rest drive the banners, header and
 * permission request.
 */
class HomeScreenV2Content (
    private val purchaseAckTime: MutableState<Long>,
    private val context: Context,
    private val navController: NavHostController,
    private val selectedPlan: String,
    private val canShowBannerForFestiveOffer: MutableState<Boolean>,
    private val festiveOfferData: MutableState<FestiveOfferResponse?>,
    private val plansManager: Lazy<PlansManager>,
    private val isFlorisBoardEnabled: MutableState<Boolean>,
    private val isFlorisBoardSelected: MutableState<Boolean>,
    private val emailSupportEnabled: Boolean,
    private val callSupportEnabled: Boolean,
    private val totalRemainingTokens: MutableLongState,
    private val totalAvailableTokens: MutableLongState,
    private val subscriptionSource: MutableState<String?>,
    private val subscriptionExpiry: MutableState<Long?>,
    private val subscriptionManager: Lazy<SubscriptionManager>,
    private val allNotes: MutableState<List<Note>>,
    private val syroNoServer: Lazy<SyroNoServer>,
    private val callSupportNumber: String,
    private val prefs: CachedPreferenceModel<SyroNoPrefs>,
    private val perReferrerTokens: Long,
    private val referrerLink: Ref.ObjectRef<String?>,
    private val requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) {
    /**
     * Property delegation resolves the cached preference model on access, giving typed access to
     * the stored preferences.
     */
    private val prefsModel by prefs

    /**
     * Composable entry point, meant to be called like a function with the scaffold's inner
     * padding.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White, RectangleShape)

        ) {
            // Box stacks its children in declaration order, so this sharp gradient sits at the
            // bottom and the blurred copy below is drawn over it.
            AnimatedFluidGradient()
            // Blurring a second gradient by 100dp softens the one under it. The column after it is
            // drawn on top of both.
            Box(modifier = Modifier.fillMaxSize().blur(100.dp)) {
                AnimatedFluidGradient()
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Show purchase banner for 2 minutes after purchase acknowledgment
                val currentTime = System.currentTimeMillis()
                // The window is 120,000 ms.
                val twoMinutesInMillis = 2 * 60 * 1000L
                // Both bounds are strict. If acknowledgement was at 1,000 and now is 61,000, the
                // difference is 60,000, so the banner shows. An acknowledgement time of 0, or one
                // later than now, gives a difference outside the window. The check runs only
                // during composition, so the banner disappears on the next recomposition after the
                // window ends.
                val shouldShowPurchaseBanner =
                    (currentTime - purchaseAckTime.value) < twoMinutesInMillis &&
                            (currentTime - purchaseAckTime.value) > 0

                if (shouldShowPurchaseBanner) {
                    PurchaseBannerV2(modifier = Modifier.fillMaxWidth(1f))
                }

                // Receives plain snapshots of the two keyboard flags; reading their values here
                // makes the screen recompose when either flag changes.
                KeyboardEnableBannerV2(modifier = Modifier.fillMaxWidth(1f), context, isFlorisBoardEnabled.value, isFlorisBoardSelected.value)

                // Keyed on navController so the lambda keeps the same identity across
                // recompositions and is rebuilt only if the controller changes. It navigates to
                // the Settings preference route.
                val openDrawer = remember(navController) {
                    { navController.navigate(route = PreferenceSubScreen.Settings.route) }
                }
                // Exact, case-sensitive match, so "Premium" counts as not premium.
                val isPremium = selectedPlan.equals("premium")


                HomeHeader(
                    onOpenDrawer = openDrawer,
                    isPremium = isPremium
                )
                if (canShowBannerForFestiveOffer.value && festiveOfferData.value != null) {
                    // The stored offer data can't be used as a banner, so this always fails
                    throw ClassCastException()
                }

                // weight(1f) gives the list all column height left after the banners and header.
                // The test tag lets UI tests find the list.
                val listModifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("home_lazy_column")

                // Items come from HomeScreenV2ContentLambda1, which receives the shared states and
                // services unchanged.
                LazyColumn(
                    modifier = listModifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = HomeScreenV2ContentLambda1(
                        context,
                        emailSupportEnabled,
                        callSupportEnabled,
                        selectedPlan,
                        totalRemainingTokens,
                        totalAvailableTokens,
                        subscriptionSource,
                        subscriptionExpiry,
                        plansManager,
                        navController,
                        subscriptionManager,
                        allNotes,
                        syroNoServer,
                        callSupportNumber,
                        prefs,
                        perReferrerTokens,
                        referrerLink
                    )
                )
            }

            // Ask for notification permission once, if enabled in remote config
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The stored flag survives restarts, so once it is true the prompt is never
                // repeated from here.
                val hasAskedForNotification =
                    prefsModel.device.permissionAskedForNotification.get()
                    if (!hasAskedForNotification) {
                        // The flag is set only after a launch. If remote config returns false,
                        // nothing is stored and the check runs again on later compositions.
                        val shouldRequestNotificationPermission =
                            FirebaseRemoteConfig.getInstance().getBoolean("frc_ask_notification_permission")
                        if (shouldRequestNotificationPermission) {
                            // The event is logged before the system dialog is requested.
                            Analytics.track("notification_permission_asked", null)
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            prefsModel.device.permissionAskedForNotification.set(true, true)
                        }
                    }
            }
        }
    }
}
