/*
 * Builds the keyboard app's home screen in Compose. HomeScreenContent gets managers from the
 * context, observes preferences, reads Firebase Remote Config flags and derives a few remembered
 * states. It then hands all of them to a new HomeScreenListContent, whose invoke lays out the
 * banners, the top plan card and the navigation list items. Data flows one way: preference changes
 * restart effects that refresh the token states, and the list reads those MutableState objects on
 * its next composition. Tracking, rating, subscription and purchase syncs are started from
 * HomeScreenContent; the list itself only sets one analytics user property.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import app.navigation.AppPrefs
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ads.AdsManager
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.components.CleverTapTitleWithProfileComponent
import com.syrono.ai.keyboard.app.signIn.HyperlinkText
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import com.syrono.ai.keyboard.ime.theme.orange_primary
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.util.StringUtils
import com.syrono.ai.keyboard.usecases.PlansManager
import app.signin.LicenseType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import com.syrono.ai.keyboard.utils.OnResumeTrigger
import app.country.KeyboardStatus
import com.syrono.ai.keyboard.planManager
import com.syrono.ai.keyboard.subscriptionManager
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.launch

/**
 * Holds every value the home list needs, already read or observed by HomeScreenContent, so the
 * list only renders. State parameters are read through .value inside invoke, so changes to them
 * recompose the list. The Lazy managers are resolved with .value only where they are used.
 */
class HomeScreenListContent(
    private val emailSupportEnabled: Boolean,
    private val callSupportEnabled: Boolean,
    private val selectedPlan: String,
    private val context: Context,
    private val perReferrerTokens: Long,
    private val purchaseAckTime: State<Long>,
    private val canShowHomeBannerForChromeExtension: MutableState<Boolean>,
    private val totalRemainingTokens: MutableState<Long>,
    private val totalRemainingDailyTokens: MutableState<Long>,
    private val subscriptionSource: State<String>,
    private val subscriptionExpiry: State<Long>,
    private val totalImagesUsed: State<Long>,
    private val isFlorisBoardEnabled: State<Boolean>,
    private val isFlorisBoardSelected: State<Boolean>,
    private val navController: NavController,
    private val adsManager: Lazy<AdsManager>,
    private val plansManager: Lazy<PlansManager>,
    private val offerHandling: Lazy<OfferHandling>,
    private val subscriptionManager: Lazy<SubscriptionManager>,
    private val callSupportNumber: String,
    private val prefs: CachedPreferenceModel<AppPrefs>,
    private val referrerLink: Ref.ObjectRef<String?>,
) {
    /**
     * Emits a full-width Column holding the banners, the profile title, the top card and the first
     * list items. The guides, support and share items come after that Column closes, so the
     * container that calls invoke lays them out.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = context
            // The window check uses this composition-time timestamp, and nothing here schedules a
            // recomposition when the window ends, so the banner goes away only on the next
            // recomposition. Example: a value 30,000 ms in the past gives 30,000, which is under
            // 120,000 and above 0, so the banner shows. A value in the future makes the difference
            // negative and hides it.
            val currentTime = System.currentTimeMillis()
            // Show the purchase banner for two minutes after the purchase was acknowledged
            if (currentTime - purchaseAckTime.value < (2 * 60 * 1000L) && (System.currentTimeMillis() - purchaseAckTime.value) > 0L) {
                PurchaseBanner(modifier = Modifier.fillMaxWidth())
            }

            // Takes the plain Boolean values read here, so the banner recomposes whenever the
            // enabled or selected state changes.
            KeyboardEnableBanner(
                modifier = Modifier.fillMaxWidth(),
                context,
                isFlorisBoardEnabled.value,
                isFlorisBoardSelected.value,
            )

            CleverTapTitleWithProfileComponent(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                actionNavigation = profileNavigationAction(navController)
            )

            // Backed by the remembered desktop-plan flag from HomeScreenContent, which is computed
            // once each time the screen enters composition.
            if (canShowHomeBannerForChromeExtension.value) {
                // The hyperlinks and hyperlinkUrls lists give their entries in the same order,
                // with the website first. Keep them aligned when editing either list.
                HyperlinkText(
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
                    fullText = "🎉 Introducing Keywise's Chrome extension! Check it out on the Chrome Web Store or download from our website",
                    hyperlinks = listOf("website", "Chrome Web Store"),
                    linkTextColor = orange_primary,
                    hyperlinkUrls = listOf<String>(
                        "https://www.keywise.example",
                        "https://chromewebstore.google.com/detail/keywise/EXTENSION_ID_PLACEHOLDER"
                    ),
                    fontSize = 14.sp,
                    surfaceColor = orange_primary,
                )
            }

            // The plan type is parsed from the raw selectedPlan string. The token counts are
            // snapshots of the MutableStates that HomeScreenContent refreshes from its effects.
            HomeTopCard(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth(),
                context = context,
                syroNoPlans = LicenseType.fromRawValue(selectedPlan),
                totalRemainingTokens = totalRemainingTokens.value,
                totalRemainingDailyTokens = totalRemainingDailyTokens.value,
                isDailyLimitAdEnabled = adsManager.value.isDailyLimitAdEnabled(),
                onSubscribeButtonClicked = {
                    navController.navigate("selectPlan/false")
                },
                subscriptionSource = subscriptionSource.value,
                subscriptionExpiry = subscriptionExpiry.value,
                activeOfferTextTag = offerHandling.value.activeOfferTextTag,
                onProUpgradeTextClick = proUpgradeTextClickAction(context, subscriptionManager),
            )

            HomeListItem(
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 16.dp,
                        end = 24.dp,
                        bottom = 0.dp
                    ),
                headline = stringRes(R.string.settings__title),
                supportingText = stringRes(R.string.settings__summary),
                icon = R.drawable.ic_settings_outline,
                onClick = settingsClickAction(navController)
            )

            HomeListItem(
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 20.dp,
                        end = 24.dp,
                        bottom = 0.dp
                    ),
                headline = stringRes(R.string.ai_writing_assisatance),
                supportingText = stringResource(id = R.string.checkout_prompts_for_a_variety_of_uses),
                icon = R.drawable.ic_brain,
                onClick = aiWritingAssistanceClickAction(navController)
            )

            // Shown only when the experiment flag is exactly "test" and the images used strictly
            // exceed the configured limit. Example: with a limit of 5, six images used shows the
            // item and records "long_time_user_5", while five images hide it. Remote Config
            // returns 0 for a missing long, so any positive count passes once the flag is "test".
            if (FirebaseRemoteConfig.getInstance().getString("frc_feature_clever_vision") == "test"
                && totalImagesUsed.value > FirebaseRemoteConfig.getInstance().getLong("frc_clever_vision_deadline_limit")
            ) {
                // Runs on every composition where the condition holds, not just once, so the same
                // property is set again on each recomposition.
                Analytics.setUserProperty(
                    "exp_clever_vision",
                    "long_time_user_" + FirebaseRemoteConfig.getInstance().getLong("frc_clever_vision_deadline_limit")
                )
                HomeListItem(
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 10.dp,
                            end = 24.dp,
                            bottom = 0.dp
                        ),
                    headline = stringResource(id = R.string.clever_vision),
                    supportingText = stringResource(id = R.string.bring_images_to_life_with_clever_captions_memes_and_much_more),
                    icon = R.drawable.photo_camera,
                    onClick = cleverVisionClickAction(navController)
                )
            }

            HomeListItem(
                modifier = Modifier
                    .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 0.dp),
                headline = stringRes(R.string.settings__theme__title),
                supportingText = stringRes(R.string.settings__theme__summary),
                icon = R.drawable.ic_palette_outline,
                onClick = themeClickAction(navController)
            )

            HomeListItem(
                modifier = Modifier
                    .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 0.dp),
                headline = stringRes(R.string.settings__localization__title),
                supportingText = stringRes(R.string.settings__translation__summary),
                icon = R.drawable.ic_translate_outline,
                onClick = localizationClickAction(navController)
            )
        }

        HomeListItem(
            modifier = Modifier
                .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 0.dp),
            headline = stringResource(id = R.string.guides),
            supportingText = stringResource(id = R.string.learn_how_to_use_syrono),
            icon = R.drawable.ic_guides_outline,
            onClick = guidesClickAction(navController)
        )

        // Picks one support item. Premium users get the call item when call support is enabled;
        // everyone else gets the mail item while email support is on. When email support is off,
        // the in-app feedback screen is offered instead, and call support is not shown even to
        // premium users.
        if (emailSupportEnabled) {
            if (callSupportEnabled && selectedPlan == LicenseType.PREMIUM.value) {
                HomeListItem(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 0.dp),
                    headline = stringResource(id = R.string.call_us_for_issues_suggestions),
                    supportingText = stringResource(id = R.string.we_are_super_responsive),
                    icon = R.drawable.ic_call_border,
                    onClick = callSupportClickAction(context, callSupportNumber)
                )
            } else {
                HomeListItem(
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 10.dp,
                            end = 24.dp,
                            bottom = 0.dp
                        ),
                    headline = stringResource(id = R.string.mail_us_for_issues_suggestions),
                    supportingText = stringResource(id = R.string.we_are_super_responsive),
                    icon = R.drawable.ic_feedback_outline,
                    onClick = mailSupportClickAction(context, selectedPlan, navController, prefs),
                )
            }
        } else {
            HomeListItem(
                modifier = Modifier
                    .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 0.dp),
                headline = stringRes(R.string.submit_feedback),
                supportingText = stringRes(R.string.submit_feedback_summary),
                icon = R.drawable.ic_feedback_outline,
                onClick = submitFeedbackClickAction(navController)
            )
        }

        // The click handler receives the referrer holder object, not its current element, so a
        // value written into that holder later is visible through the same reference.
        HomeListItem(
            modifier = Modifier
                .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 0.dp),
            headline = stringResource(id = R.string.share_syrono),
            supportingText = if (selectedPlan == LicenseType.FREE.value) {
                // Free users see the reward amount: perReferrerTokens, the Remote Config referrer
                // word count, is formatted by StringUtils and inserted into share_syrono_desc. Any
                // other plan gets the fixed summary text.
                context.getString(
                    R.string.share_syrono_desc,
                    StringUtils.formatToString(perReferrerTokens)
                )
            } else {
                context.getString(R.string.share_syrono_summary)
            },
            icon = R.drawable.ic_communities_outline,
            onClick = shareClickAction(context, referrerLink),
            trailing = { homeTrailing(selectedPlan, navController) }
        )
    }
}

/**
 * Top-level home screen entry. When backStackEntry is null, the resume-time purchase sync is not
 * registered.
 */
class HomeScreenContent(private val backStackEntry: NavBackStackEntry?) {
    @Composable
    operator fun invoke(florisScreenScopeImpl: FlorisScreenScopeImpl) {
        // Clears and hides the title, hides the navigation icon and turns on the preview field
        // before the content lambda is set.
        florisScreenScopeImpl.title = ""
        florisScreenScopeImpl.titleVisible = false
        florisScreenScopeImpl.navigationIconVisible = false
        florisScreenScopeImpl.previewFieldVisible = true
        val navController = LocalNavController.current
        val context = LocalContext.current
        val prefsModel = florisPreferenceModel()
        // The list receives prefsModel unwrapped, while the delegated prefs value is used here for
        // the observed entries below.
        val prefs by prefsModel
        val subscriptionsManager = context.subscriptionManager()
        val planManager = context.planManager()
        val blockingPref = context.blockingPref()
        val inAppRatingManager = context.inAppRatingManager()
        val referrerHandling = context.florisApplication().referrerHandling
        val adsManager = context.adsManager()
        val offerHandling = context.florisApplication().offerHandling
        val chromeExtensionsManager = context.florisApplication().chromeExtensionsManager
        val isSyroNoEnabled = KeyboardStatus.syroNoEnabledState()
        val isSyroNoSelected = KeyboardStatus.syroNoSelectedState()
        val coroutineScope = rememberCoroutineScope()
        val subscriptionAsState = prefs.user.subscriptionSource.observeAsState()
        val subscriptionExpiryAsState = prefs.user.subscriptionExpiry.observeAsState()
        val subscriptionModeAsState = prefs.subscription.mode.observeAsState()
        // Seeded once from getDailyUsage and kept across recompositions. The LaunchedEffect below
        // restarts whenever the observed tokensUsed preference changes and re-reads the value, so
        // the list sees fresh numbers without polling.
        val remainingTokensFromPref = remember {
            mutableStateOf(planManager.value.getDailyUsage())
        }
        val tokensUsed = prefs.user.tokensUsed.observeAsState()
        LaunchedEffect(tokensUsed.value) {
            remainingTokensFromPref.value = planManager.value.getDailyUsage()
        }
        // The desktop plan card shows for accounts older than three days, during the week after it first appeared
        val shouldShowDesktopPlanCard = remember {
            val manager = chromeExtensionsManager.value
            val lastPickedAiAssistance = manager.prefs.guidedTutorial.lastPickedAiAssistance.get()
            // Only the exact value "none" disables the card.
            val isDesktopPlanEnabled = FirebaseRemoteConfig.getInstance().getString("frc_desktop_plan_enabled") != "none"
            // Both ages are whole days: the current epoch seconds minus a stored seconds value,
            // integer-divided by 86,400. Example: an account created 5 days ago with lastPicked 0
            // gives 5 > 3, so the card shows and now is stored. Eight days later
            // daysSinceLastPicked is 8, which is not under 7, so the card stays hidden from then
            // on.
            val daysSinceCreation = (System.currentTimeMillis() / 1000 - manager.prefs.user.createdAt.get()) / 86400
            val daysSinceLastPicked = (System.currentTimeMillis() / 1000 - lastPickedAiAssistance) / 86400
            val shouldShow = if (isDesktopPlanEnabled && daysSinceCreation > 3 && (lastPickedAiAssistance == 0L || daysSinceLastPicked < 7)) {
                if (lastPickedAiAssistance == 0L) {
                    // Writing the timestamp starts the seven-day window. The write happens inside
                    // remember during composition, so it runs once per entry into composition
                    // rather than on every recomposition.
                    manager.prefs.guidedTutorial.lastPickedAiAssistance.set(System.currentTimeMillis() / 1000)
                }
                true
            } else {
                false
            }
            mutableStateOf(shouldShow)
        }
        // Same pattern as the remaining-token state, but keyed on dailyTokenUsed and refreshed
        // from getFreeTokensRemaining.
        val remainingDailyTokensFromPref = remember {
            mutableStateOf(planManager.value.getFreeTokensRemaining())
        }
        val dailyTokensUsed = prefs.user.dailyTokenUsed.observeAsState()
        LaunchedEffect(dailyTokensUsed.value) {
            remainingDailyTokensFromPref.value = planManager.value.getFreeTokensRemaining()
        }
        val totalImagesUsed = prefs.user.totalImagesUsed.observeAsState()
        // These Remote Config reads and the plan lookup below are plain calls, not observed state.
        // New values reach the list only when this screen recomposes for some other reason.
        val areCallSupportForPremiumUsersEnabled = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_call_support_for_premium_users")
        val phoneNumberSupport = FirebaseRemoteConfig.getInstance().getString("frc_phone_number_support")
        val isEmailSupportEnabled = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_email_support")
        val totalWords = FirebaseRemoteConfig.getInstance().getLong("frc_referrer_total_words")
        val selectedPlan = blockingPref.value.getSelectedPlan()
        // A plain mutable holder shared by the referrer effect and the content lambda. It is
        // remembered, so recompositions keep the same one.
        val deepLinkContentRef = remember { Ref.ObjectRef<String?>().also { it.element = "" } }
        // Each Unit-keyed effect runs once when the screen enters composition. The helpers receive
        // the remembered coroutineScope, which lives as long as this composition.
        LaunchedEffect(Unit) { coroutineScope.trackHomeViewed(deepLinkContentRef, context, referrerHandling) }
        LaunchedEffect(Unit) { coroutineScope.launchInAppRatingCheck(context, inAppRatingManager) }
        LaunchedEffect(Unit) { coroutineScope.launchSubscriptionSync(subscriptionsManager) }
        val navBackStackEntry = this.backStackEntry
        if (navBackStackEntry != null) {
            // The resume callback launches syncPurchaseOnHome in the remembered scope. Each resume
            // starts a new coroutine without cancelling one that is still running.
            OnResumeTrigger(navBackStackEntry) { coroutineScope.launch { syncPurchaseOnHome(subscriptionsManager) } }
        }
        // Arguments are positional, and several names differ from the parameter names. totalWords
        // becomes perReferrerTokens and subscriptionModeAsState becomes purchaseAckTime.
        // shouldShowDesktopPlanCard becomes canShowHomeBannerForChromeExtension, and the SyroNo
        // states become isFlorisBoardEnabled and isFlorisBoardSelected. A new instance is built on
        // every recomposition.
        val listContent = HomeScreenListContent(isEmailSupportEnabled, areCallSupportForPremiumUsersEnabled, selectedPlan, context, totalWords, subscriptionModeAsState, shouldShowDesktopPlanCard, remainingTokensFromPref, remainingDailyTokensFromPref, subscriptionAsState, subscriptionExpiryAsState, totalImagesUsed, isSyroNoEnabled, isSyroNoSelected, navController, adsManager, planManager, offerHandling, subscriptionsManager, phoneNumberSupport, prefsModel, deepLinkContentRef)
        // The content lambda's receiver is passed as the ColumnScope that the list's invoke takes.
        florisScreenScopeImpl.content { listContent(this) }
    }
}
