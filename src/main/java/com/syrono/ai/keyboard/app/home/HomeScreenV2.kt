/*
 * Builds the home screen in Compose. HomeScreenV2 gathers managers, preference-backed state and
 * remote-config flags, then passes them all to homeScreenContent inside a Scaffold whose bottom
 * bar is a keyboard preview field. Token counters are kept in remembered state and refreshed by
 * LaunchedEffects keyed on observed preference values, so they re-read the plan manager whenever
 * usage changes. Three one-shot effects run on first composition, and a resume hook runs on each
 * resume when a back stack entry is given. Smaller composables draw the drafts entry and two
 * banners, and sendSupportEmail opens an email chooser filled with support details.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.facebook.FacebookEventsConsumer
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.SYRONO_GRADIANT_1
import com.syrono.ai.keyboard.app.apptheme.SYRONO_GRADIANT_2
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.grey50
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.florisApplication
import app.country.KeyboardStatus
import com.syrono.ai.keyboard.ime.theme.green_1
import com.syrono.ai.keyboard.ime.theme.red_primary
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.planManager
import com.syrono.ai.keyboard.subscriptionManager
import app.signin.LicenseType
import com.syrono.ai.keyboard.utils.OnResumeTrigger
import com.syrono.ai.keyboard.app.backend.util.DeviceUtils
import com.canhub.cropper.CropImageContract
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dev.patrickgold.jetpref.datastore.model.observeAsState

/**
 * Shows a "Drafts" heading above a tappable row that calls onClick. When showViewAll is true, a
 * "View All Drafts" link below it calls onViewAllClick.
 */
@Composable
fun DraftInput(
    modifier: Modifier,
    showViewAll: Boolean,
    onClick: () -> Unit,
    onViewAllClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(R.string.drafts),
            modifier = Modifier.padding(bottom = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )

        // Modifier order matters here: background, border and clickable come before padding, so
        // the whole 64dp box is the tap target and the padding only insets the icon and text. The
        // gradient border uses pixel offsets from (0,0) to (1000,1000) and fades from the first
        // colour through the second and back, so how much of it shows depends on the box's pixel
        // size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    color = grey50,
                    shape = RoundedCornerShape(16.dp),
                )
                .border(
                    width = 1.dp,
                    brush = Brush.linearGradient(
                        colors = listOf(
                            SYRONO_GRADIANT_1.copy(alpha = 0.4f),
                            SYRONO_GRADIANT_2.copy(alpha = 0.3f),
                            SYRONO_GRADIANT_1.copy(alpha = 0.4f),
                        ),
                        start = Offset(0f, 0f),
                        end = Offset(1000f, 1000f),
                    ),
                    shape = RoundedCornerShape(16.dp),
                )
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = "Edit",
                    modifier = Modifier.size(24.dp),
                    tint = PRIMARY_COLOR,
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = stringResource(R.string.write_something),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // The link is left out of the layout entirely when showViewAll is false.
        if (showViewAll) {
            Text(
                text = "View All Drafts",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { onViewAllClick() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * When backStackEntry is null, the screen still composes, but no resume hook is installed.
 */
@Composable
fun HomeScreenV2(backStackEntry: NavBackStackEntry?) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val prefs by florisPreferenceModel()
    val subscriptionManager by context.subscriptionManager()
    val planManager by context.planManager()
    val prefManager by context.blockingPref()
    val inAppRatingManager by context.inAppRatingManager()

    val notesManager by context.florisApplication().notesManager
    val referrerHandling by context.florisApplication().referrerHandling
    val offerHandling by context.florisApplication().offerHandling
    val syroNoServer by context.syroNoServer()

    var isSyroNoEnabled by KeyboardStatus.syroNoEnabledState()
    val isSyroNoSelected by KeyboardStatus.syroNoSelectedState()
    val scope = rememberCoroutineScope()

    val subscriptionSourceState by prefs.user.subscriptionSource.observeAsState()

    val subscriptionExpiryDateState by prefs.user.subscriptionExpiry.observeAsState()

    val subscriptionActiveState by prefs.subscription.purchaseAckTime.observeAsState()

    // Seeded once from planManager.getDailyUsage() on first composition; the effect keyed on
    // tokensUsedState keeps it current afterwards.
    var tokensAvailableState by remember {
        mutableLongStateOf(planManager.getDailyUsage())
    }

    // The cap falls back to 2000 when the stored freeAllowedTokens is zero or negative, or when
    // reading or converting it throws. For example, a stored 0 gives 2000 and a stored 500 gives
    // 500. Because it is remembered, the value is read only once per composition lifetime.
    val maxTokensState = remember {
        mutableLongStateOf(
            try {
                val tokens = prefs.user.freeAllowedTokens.get().toLong()
                if (tokens > 0) tokens else 2000L
            } catch (e: Exception) {
                2000L
            },
        )
    }

    val tokensUsedState by prefs.user.tokensUsed.observeAsState()
    // Runs at first composition and again each time tokensUsed changes, re-reading usage from the
    // plan manager rather than computing it from the observed value.
    LaunchedEffect(tokensUsedState) {
        tokensAvailableState = planManager.getDailyUsage()
    }
    // Both flags are computed once and remembered, so later changes to the offer history or the
    // referral id are not picked up while this composition lives.
    var isUserSubscribedBeforeState = remember {
        mutableStateOf(offerHandling.isUserSubscribedBefore())
    }

    var isUserReferredByQrCodeState = remember {
        // True only when a referredUserId has been stored, i.e. the string is non-empty.
        mutableStateOf(prefs.internal.referredUserId.get().isNotEmpty())
    }

// dailytokens

    var dailyTokensAvailableState by remember {
        // Same pattern as the token counter above: seeded once here, then refreshed by the effect
        // keyed on dailyTokenUsed.
        mutableStateOf(planManager.getFreeTokensRemaining())
    }

    val dailyTokenUsedState by prefs.user.dailyTokenUsed.observeAsState()
    LaunchedEffect(dailyTokenUsedState) {
        dailyTokensAvailableState = planManager.getFreeTokensRemaining()
    }

// Keep the bottom preview field visible on the home screen
    val previewFieldController = rememberPreviewFieldController().apply {
        isVisible = true
    }

    // These remote-config values are read from the currently active config on every recomposition
    // and are not observed, so newly activated values only appear when this function recomposes.
    val isSupportActiveForPremiumUsers = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_call_support_for_premium_users")
    val supportPhoneNumber = FirebaseRemoteConfig.getInstance().getString("frc_phone_number_support")
    val isEmailSupportActive = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_email_support")
    val totalWordsCountInReferral = FirebaseRemoteConfig.getInstance().getLong("frc_referrer_total_words")
    val selectedPlan = prefManager.getSelectedPlan()
    // The initial emptyList means the content first renders with no notes until the notes flow
    // emits.
    val notesState by notesManager.allNotes.collectAsState(emptyList())
    var emojiSearchQueryState by remember { mutableStateOf("") }

    // The callback lets homeScreenEffect3 write emojiSearchQueryState, which is then passed down
    // to homeScreenContent.
    LaunchedEffect(Unit) {
        homeScreenEffect3(context, scope, referrerHandling) { emojiSearchQueryState = it }
    }

    LaunchedEffect(Unit) {
        homeScreenEffect4(scope, context, inAppRatingManager)
    }

    LaunchedEffect(Unit) {
        homeScreenEffect5(scope, subscriptionManager)
    }

    // The resume hook needs a back stack entry to attach to, so it is only set up when one is
    // supplied.
    if (backStackEntry != null) {
        OnResumeTrigger(backStackEntry) {
            homeScreenOnResume(scope, subscriptionManager)
        }
    }

    // Cropped-image results go to homeScreenCropResult. The launcher is passed into the content so
    // the content can start a crop.
    val launcher = rememberLauncherForActivityResult(
        CropImageContract(),
        onResult = { result -> homeScreenCropResult(result) },
    )

    // imePadding keeps the preview field in the bottom bar above the soft keyboard; the
    // "home_screen" tag lets UI tests find this screen.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .testTag("home_screen"),
        bottomBar = {
            PreviewKeyboardField(previewFieldController)
        },
    ) {
        homeScreenContent(
            subscriptionActiveState,
            context,
            navController,
            selectedPlan,
            isUserSubscribedBeforeState,
            isUserReferredByQrCodeState,
            planManager,
            isSyroNoEnabled,
            isSyroNoSelected,
            isEmailSupportActive,
            isSupportActiveForPremiumUsers,
            tokensAvailableState,
            maxTokensState,
            subscriptionSourceState,
            subscriptionExpiryDateState,
            subscriptionManager,
            notesState,
            syroNoServer,
            supportPhoneNumber,
            prefs,
            totalWordsCountInReferral,
            emojiSearchQueryState,
            launcher,
        )
    }
}

/**
 * Shows nothing once the keyboard is both enabled and selected. Otherwise, tapping the red banner
 * opens the input-method picker when the keyboard is enabled but not selected, and the
 * input-method settings when it is not enabled yet.
 */
@Composable
fun KeyboardEnableBannerV2(
    modifier: Modifier,
    context: Context,
    isSyroNoEnabled: Boolean,
    isSyroNoSelected: Boolean,
) {
    if (isSyroNoEnabled && isSyroNoSelected) return
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                if (isSyroNoEnabled) KeyboardStatus.showImePicker(context) else KeyboardStatus.openImeSettings(context)
            },
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(
            containerColor = red_primary,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
    ) {
        enableKeyboardHint(
            bodyTextColor = Color.White,
            isSyroNoEnabled = isSyroNoEnabled,
        )
    }
}

/**
 * Draws a full-width, square-cornered, flat card in green_1.
 */
@Composable
fun PurchaseBannerV2(
    modifier: Modifier,
) {
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(
            containerColor = green_1,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
    ) {
    }
}

/**
 * Returns true once the chooser has been started and the click has been tracked. If any step
 * throws, the exception is sent to Crashlytics and the function returns false.
 */
fun Context.sendSupportEmail(
    plan: LicenseType,
    subject: String? = null,
    message: String? = null,
    countryData: String = "",
    source: String,
): Boolean {
    val syroNoServer by this.syroNoServer()
    return try {
        val i = Intent(Intent.ACTION_SENDTO)
        // NEW_TASK is needed because the receiver may be a non-Activity context; the chooser at
        // the end gets the same flag for the same reason.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps, while the
        // recipient comes from EXTRA_EMAIL.
        i.data = Uri.parse("mailto:")
        i.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("support@mail.example"),
        )

        // A default subject is picked by plan: FREE and API_KEY each get their own wording, and
        // every other plan gets the customer-support subject.
        when (plan) {
            LicenseType.FREE -> i.putExtra(Intent.EXTRA_SUBJECT, "SyroNo Android App Support")
            LicenseType.API_KEY -> i.putExtra(Intent.EXTRA_SUBJECT, "SyroNo App Support")
            else -> i.putExtra(Intent.EXTRA_SUBJECT, "SyroNo Customer Support")
        }

        // putExtra replaces the earlier value under the same key, so a caller's subject wins. For
        // example, FREE with subject "Refund" sends "Refund".
        if (subject != null) {
            i.putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        // A null message is replaced by a request to keep the prefilled header. The body starts
        // with the Support-ID and device lines, with countryData appended to the device line,
        // followed by a blank line and then this text.
        val text = message
            ?: "Please don't delete the above content; it helps us for support."
// Put support ID and device info before the content

        i.putExtra(
            Intent.EXTRA_TEXT,
            "Support-ID: ${FacebookEventsConsumer.mixPanelDistinctId}" +
                "\nDevice Name:${DeviceUtils.getDeviceName()} $countryData" +
                "\n\n$text" +
                "\n\n\n",
        )
        // If startActivity throws, the click below is never tracked and the catch block returns
        // false.
        startActivity(Intent.createChooser(i, "Opening e-mail").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null)
        // Tracking happens only after the chooser has actually been started.
        syroNoServer.trackSupportClick(source)
        true
    } catch (ex: Exception) {
        FirebaseCrashlytics.getInstance().recordException(ex)
        false
    }
}
