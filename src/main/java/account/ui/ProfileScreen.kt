/*
 * Builds the account profile screen in Compose: an animated header with avatar and stored email, a
 * row of link buttons, an optional store button and an in-app rating bottom sheet. The system back
 * press and the toolbar back arrow both go through handleRatingPrompt. It does nothing while the
 * profile state is RunningState, closes the sheet if it is open, opens the sheet when
 * RatingPromptPolicy allows it, and otherwise pops the back stack. The showInAppRating flag and
 * inAppRatingSheetState are shared by ProfileScreen and handleRatingPrompt and are always changed
 * together, so the composed sheet and its animation state agree. openStoreListing tries the Play
 * Store app first and falls back to a web URL, while openUri drops any error from opening a link.
 */
package account.ui

import app.analytics2.AnalyticsFacade
import app.editor.compose.StringResources
import app.navigation.LocalNavControllerHolder
import app.signin.ProfileStateHolder
import app.signin.RatingPromptPolicy
import app.signin.RunningState
import app.theme.AppColors
import app.theme.AppTextStylesKt
import account.ui.FeedbackSheetLambdas
import app.util2.MiscUtils
import app.backup.AppResolver
import app.backup.DrawableIds
import app.util5.accountRepository
import app.util5.ratingPromptPolicy
import app.view.OnScreenShown
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Link
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun CrownBadge(
    modifier: Modifier
) {
    // Starts at -5f, and the effect below, keyed on Unit, runs once each time the badge enters
    // composition. It then animates to 5f forever with RepeatMode.Reverse, so the crown bobs
    // between -5 and +5 pixels of vertical translation.
    val transformY = remember { Animatable(-5f) }
    LaunchedEffect(Unit) {
        transformY.animateTo(
            targetValue = 5f,
            animationSpec = infiniteRepeatable(tween(), RepeatMode.Reverse)
        )
    }

    // Color.Unspecified keeps the drawable's own colors. The offset is read inside graphicsLayer,
    // so each frame only moves the drawn layer and does not change the layout size.
    androidx.compose.material3.Icon(
        painter = painterResource(DrawableIds.ic_crown),
        contentDescription = "NimbusKeys",
        modifier = modifier
            .height(20.dp)
            .width(20.dp)
            .graphicsLayer { translationY = transformY.value },
        tint = Color.Unspecified
    )
}

@Composable
fun ProfileHeader(name: String, email: String, isAnonymous: Boolean) {

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer Box wraps the avatar so the crown can be aligned to the avatar's TopEnd corner
        // and overlap it.
        Box {
            // Avatar
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .shadow(
                        elevation = 12.dp,
                        shape = CircleShape,
                        ambientColor = Color.DarkGray.copy(alpha = 0.1f),
                        spotColor = Color.DarkGray.copy(alpha = 0.1f)
                    )
                    .clip(CircleShape)
                    .background(
                        Brush.linearGradient(
                            colors = listOf(
                                AppColors.gradientStart.copy(alpha = 0.25f),
                                AppColors.gradientEnd.copy(alpha = 0.45f)
                            ),
                            start = Offset(0f, 0f),
                            end = Offset.Infinite
                        )
                    )
                    .border(
                        width = 1.5.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                AppColors.gradientStart.copy(alpha = 0.4f),
                                Color.White.copy(alpha = 0.1f)
                            )
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // This 52dp radial layer is drawn under the icon inside the 56dp circle, so the
                // 1.5dp gradient border around it stays uncovered.
                Box(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.radialGradient(
                                colors = listOf(Color.DarkGray.copy(alpha = 0.05f), Color.Transparent),
                                radius = 40f
                            )
                        )
                )
                Icon(
                    painter = painterResource(DrawableIds.user),
                    contentDescription = stringResource(StringResources.cd_profile),
                    modifier = Modifier.size(28.dp),
                    tint = Color.Unspecified
                )
            }
            // ProfileScreen passes true here when the stored email is empty, which is the same
            // case that shows the anonymous-user label.
            if (isAnonymous) {
                CrownBadge(Modifier.align(Alignment.TopEnd).size(20.dp))
            }
        }
        Column(modifier = Modifier.padding(start = 10.dp)) {
            if (name.isNotEmpty()) {
                Text(
                    text = name,
                    modifier = Modifier.padding(start = 0.dp),
                    style = AppTextStylesKt.getTitle(),
                    color = AppColors.white
                )
            }

            if (email.isNotEmpty()) {
                Text(
                    text = email,
                    modifier = Modifier.padding(start = 0.dp),
                    color = AppColors.white.copy(alpha = 0.6f),
                    style = if (name.isEmpty()) AppTextStylesKt.getTitle() else AppTextStylesKt.getSubtitle()
                )
            } else {
                // With no email, the localized anonymous-user label takes the email's place, so
                // the column never ends up empty.
                Text(
                    text = stringResource(StringResources.profile_anonymous_user),
                    modifier = Modifier.padding(start = 0.dp),
                    style = AppTextStylesKt.getTitle(),
                    color = AppColors.white
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen() {
    val navController = LocalNavControllerHolder.current
    val context = LocalContext.current
    val context2 = AppResolver.resolveApp()
    val prefs by MiscUtils.appPreferenceModel()
    val accountRepository = context.accountRepository()
    val ratingPolicy = context.ratingPromptPolicy()
    // Each Remote Config flag is read on every recomposition and gives the last activated value,
    // or false when the key is unknown. freezeFrame decides whether the rating sheet offers email
    // support.
    val freezeFrame = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_email_support")
    val animatedAlpha = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_delete_data")
    val rRes = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_logout")
    // True when the stored email is empty. It drives the crown badge in the header.
    val textFrameGuideStrokeWidth = prefs.user.email.getValue().isEmpty()
    val accountState = accountRepository.value.account.collectAsState()
    val totalWords = FirebaseRemoteConfig.getInstance().getLong("frc_referrer_total_words")
    val enableRateUs = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_rate_us_profile")

    // rememberSaveable keeps these flags across configuration changes. showInAppRating decides
    // whether the ModalBottomSheet is composed at all.
    val showFeedbackSheet = rememberSaveable { mutableStateOf(false) }
    // skipPartiallyExpanded makes show() open the sheet straight to full height instead of a
    // half-open stop.
    val inAppRatingSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showInAppRating = rememberSaveable { mutableStateOf(false) }
    val ratingDialogState = rememberSaveable { mutableStateOf(false) }
    // These refs are not wrapped in remember, so every recomposition creates a new pair with
    // element 0. Those are the values that shouldShowProfileRating receives.
    val anchorA = Ref.IntRef()
    val anchorB = Ref.IntRef()

    // UI State
    val dynamicKeyMetaProperty = remember { Animatable(-300f) }
    val viewCacheProperty = remember { Animatable(0f) }

    // One-time effect when the profile screen enters composition
    OnScreenShown { }

    // The inner launch runs the slide alongside the fade. Without it, the fade would start only
    // after the slide finished, because animateTo suspends until it is done.
    LaunchedEffect(Unit) {
        launch { dynamicKeyMetaProperty.animateTo(0f) }
        viewCacheProperty.animateTo(1f)
    }
    val scope = rememberCoroutineScope()

    // RunningState marks the profile as loading. It locks back navigation, shows the blocking
    // overlay and hides the rating sheet.
    val breakRepeatCount by ProfileStateHolder.getProfile().state.collectAsState()
    val isAnonymousAccountId = breakRepeatCount is RunningState

    // Handle back navigation
    BackHandler {
        handleRatingPrompt(
            isLoading = isAnonymousAccountId,
            showDialog = showInAppRating,
            scope = scope,
            anchorA = anchorA,
            anchorB = anchorB,
            navController = navController,
            sheetState = inAppRatingSheetState,
            policy = ratingPolicy,
            dialogState = ratingDialogState
        )
    }

    Scaffold(
        modifier = Modifier.testTag("profile_screen"),
        topBar = {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = {
                        handleRatingPrompt(
                            isLoading = isAnonymousAccountId,
                            showDialog = showInAppRating,
                            scope = scope,
                            anchorA = anchorA,
                            anchorB = anchorB,
                            navController = navController,
                            sheetState = inAppRatingSheetState,
                            policy = ratingPolicy,
                            dialogState = ratingDialogState
                        )
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                title = { Text("") }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .graphicsLayer {
                    // The Animatable values are read inside the layer block, so the enter
                    // animation updates the layer each frame instead of recomposing the Column.
                    translationY = dynamicKeyMetaProperty.value
                    alpha = viewCacheProperty.value
                }
        ) {
            // The stored email is passed as the email, so ProfileHeader shows the anonymous-user
            // label only when it is empty.
            ProfileHeader(
                name = "",
                email = prefs.user.email.getValue(),
                isAnonymous = textFrameGuideStrokeWidth
            )

            SocialLinks()

            // The store button is composed only when the Remote Config flag is on. Tapping it
            // opens the listing without leaving this screen.
            if (enableRateUs) {
                Button(onClick = {
                    openStoreListing(context2)
                }) {
                }
            }
        }
    }

    // Blocks touches while the profile state is loading
    if (isAnonymousAccountId) {
        // The clickable has no indication and an empty onClick, so it consumes taps meant for the
        // content underneath while the spinner shows.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.white.copy(alpha = 0.2f), RectangleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                ),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    // While loading, the sheet leaves composition but showInAppRating stays true, so the sheet is
    // composed again once loading ends.
    if (showInAppRating.value && !isAnonymousAccountId) {
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    // hide() suspends until the slide-out ends, so the flag is cleared only
                    // afterwards. The sheet then animates away before it is removed from
                    // composition.
                    inAppRatingSheetState.hide()
                    showInAppRating.value = false
                }
            },
            sheetState = inAppRatingSheetState,
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            tonalElevation = 2.dp,
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            InAppRatingSheet(
                showEmailSupport = freezeFrame,
                onDismiss = {
                    scope.launch {
                        inAppRatingSheetState.hide()
                        showInAppRating.value = false
                    }
                },
                onGoToReviewScreen = {
                    scope.launch {
                        // Order: close the sheet, leave the profile screen, then start the store
                        // activity from the application context.
                        inAppRatingSheetState.hide()
                        showInAppRating.value = false
                        navController.popBackStack()
                        openStoreListing(context2)
                    }
                }
            )
        }
    }
}

/**
 * Checks run in a fixed order: the loading lock, then closing an open sheet, then the policy, then
 * plain back navigation. Each earlier branch returns, so one press does exactly one of these.
 */
fun handleRatingPrompt(
    isLoading: Boolean,
    showDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    anchorA: Ref.IntRef,
    anchorB: Ref.IntRef,
    navController: NavHostController,
    sheetState: SheetState,
    policy: Lazy<RatingPromptPolicy>,
    dialogState: MutableState<Boolean>,
) {

    // While the profile is loading, back presses are ignored completely and the user stays on the
    // screen.
    if (isLoading) return

    // If the sheet is open, a back press only closes it. For example, a press while the sheet
    // shows hides it and keeps the screen, and the next press runs the checks below.
    if (showDialog.value) {
        // Close the open sheet instead of leaving the screen
        scope.launch {
            sheetState.hide()
            showDialog.value = false
        }
        return
    }

    // The Lazy policy is resolved on first use here. When it returns true, the event is tracked
    // and navigation does not happen, so the user leaves only on a later press when the policy
    // answers false.
    if (policy.value.shouldShowProfileRating(anchorA.element, anchorB.element)) {
        AnalyticsFacade.trackEvent(
            "showed_profile_rating",
            null
        )
        scope.launch {
            // The flag is set before show() so the ModalBottomSheet is composed with this sheet
            // state before the expand animation runs.
            showDialog.value = true
            sheetState.show()
        }
        return
    }
    // The only branch that leaves the screen.
    navController.popBackStack()
}

@Composable
fun SocialLinks() {
    // This holds a UriHandler, not a Context, and is passed to openUri for every button.
    val context = LocalUriHandler.current
    Row(
        modifier = Modifier.padding(start = 0.dp).testTag("social_handles")
    ) {
        // All five buttons use the same link icon with no content description and differ only in
        // the URL getter they call.
        IconButton(onClick = { openUri(context, FeedbackSheetLambdas.getInstagramLink()) }) {
            Icon(imageVector = Icons.Default.Link, contentDescription = null)
        }
        IconButton(onClick = { openUri(context, FeedbackSheetLambdas.getFacebookLink()) }) {
            Icon(imageVector = Icons.Default.Link, contentDescription = null)
        }
        IconButton(onClick = { openUri(context, FeedbackSheetLambdas.getXLink()) }) {
            Icon(imageVector = Icons.Default.Link, contentDescription = null)
        }
        IconButton(onClick = { openUri(context, FeedbackSheetLambdas.getYoutubeLink()) }) {
            Icon(imageVector = Icons.Default.Link, contentDescription = null)
        }
        IconButton(onClick = { openUri(context, FeedbackSheetLambdas.getWebsiteLink()) }) {
            Icon(imageVector = Icons.Default.Link, contentDescription = null)
        }
    }
}

/**
 * Any exception from opening the URL, such as when no app can handle it, is dropped, so a failed
 * tap simply does nothing.
 */
fun openUri(uriHandler: UriHandler, url: String) {
    try {
        uriHandler.openUri(url)
    } catch (ignored: Exception) {
    }
}

fun openStoreListing(context: Context) {
    // setPackage limits the market: URI to the Play Store app. If that app is missing,
    // startActivity throws ActivityNotFoundException and the web fallback runs.
    val i = Intent(
        Intent.ACTION_VIEW,
        "market://details?id=com.example.nimbuskeys".toUri()
    )
        .setPackage("com.android.vending")
    // NEW_TASK lets the activity start from a non-activity context such as the resolved app.
    // NO_HISTORY keeps the store activity out of history once the user leaves it, and
    // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
    i.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    try {
        context.startActivity(i)
        // Returning here skips the fallback after a successful launch.
        return
    } catch (ignored1: ActivityNotFoundException) {
        try {
            // The browser fallback sets only NEW_TASK and no target package, so any app that
            // handles https links may open it.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=com.example.nimbuskeys".toUri()
                )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (ignored2: Throwable) {
            // A failure of the fallback is logged rather than rethrown, so a tap on either store
            // entry point never crashes the screen.
            MiscUtils.logError(ignored2)
        }
    }
}
