package com.syrono.ai.keyboard.app.profile

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.decode.DecodeUtils
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.apptheme.grey200
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.lib.util.TimeUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ProfileScreen() {
    val navController = LocalNavController.current
    val context = LocalContext.current

    val prefs by DecodeUtils.florisPreferenceModel()
    val blockingPref = context.blockingPref()
    val inAppRatingManager by context.inAppRatingManager()

    // Remote Config values are read on every recomposition. Without a fetched or in-app default,
    // getBoolean returns false and getLong returns 0.
    val showEmailSupport = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_email_support")
    val showDeleteData = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_delete_data")
    val showLogOut = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_logout")
    val showLogin = prefs.user.email.get().isEmpty()
    val onboardingPreference = blockingPref.value
    val selectedPlan = onboardingPreference.selectedPlan
    val scope = rememberCoroutineScope()
    val totalWords = FirebaseRemoteConfig.getInstance().getLong("frc_referrer_total_words")

    val showRateUsFunFact = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_rate_us_profile")

    var currentSelectedIndex = remember {
        mutableStateOf(-1)
    }

    // skipPartiallyExpanded opens the sheet fully expanded, and hide() takes it straight to hidden
    // with no half-open stop.
    var sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showBottomSheet = remember { mutableStateOf(false) }
    var bottomSheetType = remember { mutableStateOf(BottomSheetType.IN_APP_RATING) }

    var isUserInteracting by remember { mutableStateOf(false) }
    var bottomSheetShownInThisSession by remember { mutableStateOf(false) }

    val animatableX = remember { Animatable(-300f) }
    val animatableRotation = remember { Animatable(0f) }

    // Keyed on Unit, so the loop starts once and is cancelled when the screen leaves composition.
    // Each animateTo suspends until it finishes, so the steps run one after another, followed by
    // 38 s of delay in total.
    LaunchedEffect(key1 = Unit) {
        while (true) {
            // Animate back to initial position
            animatableX.animateTo(-300f, animationSpec = tween(8000))
            animatableRotation.animateTo(0f, animationSpec = tween(8000))

            delay(8000)

            delay(30000)
        }
    }

    val coroutineScope = rememberCoroutineScope()

    fun onBack() {
        // While a sheet is open, back closes it instead of leaving the screen. hide() suspends
        // until the slide-out animation ends. Clearing the flag after it keeps the sheet composed
        // until it is off screen.
        if (showBottomSheet.value) {
            coroutineScope.launch {
                sheetState.hide()
                showBottomSheet.value = false
            }
        } else {
            val isInAppRatingEnabled = FirebaseRemoteConfig.getInstance().getBoolean("frc_enabled_in_app_rating_on_profile")
            // Any positive timeProvider value counts as the rating prompt already having been
            // shown.
            val rateUsAlreadyShown = inAppRatingManager.prefs.rating.timeProvider.get() > 0

            val reminderAndCallsStartedDateIsoUtc = inAppRatingManager.prefs.rating.callsStarted.get()


            // If it has to show again after certain days of success call
            val currDateToEpoch = System.currentTimeMillis()
            val isoFormat = TimeUtils.ISO_INSTANT
            val isoDateMillis = reminderAndCallsStartedDateIsoUtc
            // Milliseconds are turned into whole days by integer division by 86 400 000 (24 × 60 ×
            // 60 × 1000), so partial days are dropped: 3 days 23 hours gives 3. The stored
            // callsStarted value is used directly as epoch millis here. A stored value of 0 makes
            // dayDelta the full day count since the epoch, so the frequency check passes.
            val dayDelta = ((currDateToEpoch - isoDateMillis) / 86400000) // Convert milliseconds to days
            val dayFreq = FirebaseRemoteConfig.getInstance().getLong("frc_in_app_rating_profile_frequency_in_days")
            val scoreLimit = FirebaseRemoteConfig.getInstance().getLong("frc_in_app_rating_score_limit")
            val failedScore = inAppRatingManager.prefs.rating.callsFailed.get()



            // All six conditions must hold for back to open the rating sheet instead of leaving.
            // When the sheet opens, the screen stays put, and the next back press takes the first
            // branch and only closes the sheet. With the Remote Config defaults (false and 0), the
            // flag check fails and back always navigates up.
            if (isInAppRatingEnabled && !rateUsAlreadyShown && !isUserInteracting && !bottomSheetShownInThisSession && dayDelta >= dayFreq && failedScore >= scoreLimit) {
                Analytics.track("showed_profile_rating")
                coroutineScope.launch {
                    bottomSheetShownInThisSession = true
                    bottomSheetType.value = BottomSheetType.IN_APP_RATING
                    showBottomSheet.value = true
                }
            } else {
                navController.navigateUp()
            }
        }
    }

    BackHandler {
        onBack()
    }

    Scaffold(
        modifier = Modifier.testTag("profile_screen"),
        topBar = {
            IconButton(onClick = { onBack() }) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        }) { contentPadding ->
        val context = LocalContext.current
        // Pro status is inferred only from a non-empty selected plan.
        val isPro = selectedPlan.isNotEmpty()
        Column(
            modifier = Modifier
                .pointerInput(Unit){
                    // tryAwaitRelease suspends until the finger lifts or the gesture is cancelled.
                    // The flag is therefore true only for the length of a press.
                    detectTapGestures(
                        onPress = {
                            isUserInteracting = true
                            tryAwaitRelease()
                            isUserInteracting = false
                        }
                    )
                }
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.background,
                ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(start = 18.dp, top = 14.dp, bottom = 6.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ){
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The stored email is passed as userName with an empty email. It is shown on
                    // the single subtitle1 line, or "Anonymous" appears when no email is stored.
                    ProfileComponent(email = "", userName = prefs.user.email.get(), isPro = isPro)
                }

                IconButton(
                    modifier = Modifier.testTag("profile_menu"),
                    onClick = {

                        coroutineScope.launch {
                            bottomSheetType.value = BottomSheetType.PROFILE_MENU
                            showBottomSheet.value = true
                        }
                    }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_settings), contentDescription = "Español", modifier = Modifier.size(20.dp))

                }
            }

            // The fun-fact row appears only when its Remote Config flag is true.
            if (showRateUsFunFact) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.rate_us_fun_fact), style = caption3)
                    // A 4 dp box with 2 dp corners is a round dot separator, drawn light on dark
                    // themes and dark on light ones.
                    Box(
                        modifier = Modifier
                            .height(4.dp)
                            .width(4.dp)
                            .background(
                                if (Theme.isDark) Color(0xFFECECEC) else Color(
                                    0xFF353535
                                ),
                                shape = RoundedCornerShape(2.dp)
                            ),
                    )
                    Text(text = "9 Nov", style = caption3)

                }
            }

            // The flag is set before the sheet opens. The rate-us item below reads it as
            // isDisabled, so it is shown disabled from then on.
            val onClick = {
                inAppRatingManager.prefs.rating.hasEnabled.set(true)

                Analytics.track("showed_profile_rating")

                coroutineScope.launch {
                    bottomSheetType.value = BottomSheetType.IN_APP_RATING
                    showBottomSheet.value = true
                }
            }

            Column (
                verticalArrangement = Arrangement.spacedBy(6.dp, alignment = Alignment.Top),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(horizontal = 10.dp)
            ){
                ListItem(title = stringResource(id = R.string.share_text),{
                    val sendIntent = android.content.Intent().apply {
                        action = android.content.Intent.ACTION_SEND
                        putExtra(android.content.Intent.EXTRA_TEXT, "Check out this app! It's the best keyboard app for Android")
                        type = "text/plain"
                    }
                    // A chooser with a null title makes the system show the app picker each time
                    // instead of reusing a default share target.
                    val shareIntent = android.content.Intent.createChooser(sendIntent, null)
                    context.startActivity(shareIntent)

                },
                    R.drawable.share,
                    2,
                    isDisabled = false
                )

                // The item is disabled once hasEnabled is set by the click handler above.
                ListItem(title = stringResource(id = R.string.rate_us_prefs),{
                    onClick()
                }, R.drawable.thumbsup, 12, isDisabled = inAppRatingManager.prefs.rating.hasEnabled.get())

                ListItem(title = stringResource(id = R.string.refer_a_friend),{
                    navController.navigate(NavRoute.Referral.route)
                }, R.drawable.user_plus, 15, rightText = stringResource(id = R.string.refer_text_item, formatNumber(totalWords)))

                if (isPro) {
                    ListItem(title = stringResource(id = R.string.pro_registered),{
                        openAnExternalUrl(uriHandler = AndroidUriHandler(context), "https://console.example/home")
                    }, R.drawable.sparkles, 8)

                } else {
                    ListItem(title = stringResource(id = R.string.upgrade_to_pro),{
                        openAnExternalUrl(uriHandler = AndroidUriHandler(context), "https://console.example/home")
                    }, R.drawable.sparkles, 8)

                }
                // The referral box is hidden when the configured word total is 0, which is also
                // the Remote Config default.
                if (totalWords > 0) {
                    val msgData =  ReferrerSection(total = totalWords, text = context.resources.getString(R.string.referral_text,
                        formatNumber(totalWords)
                    ))


                    InformationalBox(
                        topText = stringResource(R.string.invite_and_earn),
                        message = msgData.text,
                        onPress = {
                            navController.navigate(NavRoute.Referral.route)
                        },
                    )
                }

            }

            AppVer(showHelloKitty = true)


        }




    }

    // The sheet is composed only while the flag is true. Every close path hides it first and
    // clears the flag afterwards.
    if (showBottomSheet.value) {

        val shape = RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        )
        // An empty dragHandle lambda removes the default handle.
        ModalBottomSheet(

            dragHandle = {},
            tonalElevation = 2.dp,
            onDismissRequest = {
                coroutineScope.launch {
                    sheetState.hide()
                    showBottomSheet.value = false
                }
            }, sheetState = sheetState, shape = shape) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(PaddingValues(bottom = 40.dp, start = 8.dp, end = 8.dp, top = 0.dp))
                    .fillMaxSize()

            ) {
                // Any other sheet type renders empty content.
                when (bottomSheetType.value) {

                    BottomSheetType.IN_APP_RATING -> {

                        BottomSheetIsInAppRating(closeBottomSheet = {
                            coroutineScope.launch {
                                sheetState.hide()
                                showBottomSheet.value = false

                            }
                        }, inAppRatingManager = inAppRatingManager, btnClicked = {
                            coroutineScope.launch {
                                // This guard stops a second tap from hiding an already closed
                                // sheet again.
                                if (!showBottomSheet.value) return@launch
                                sheetState.hide()
                                showBottomSheet.value = false
                            }.invokeOnCompletion {
                                // invokeOnCompletion runs once the job ends, including after the
                                // early return or a cancellation. That is why the flag is checked
                                // again. The content type changes only once the sheet is closed,
                                // so the rating view is not swapped out while it is still sliding
                                // away.
                                if (!showBottomSheet.value) {
                                    bottomSheetType.value = BottomSheetType.LEAVE_A_DETAILED_FEEDBACK

                                }
                            }
                        }, screen = ScreenShown.PROFILE)
                    }

                    BottomSheetType.PROFILE_MENU -> {
                        // Remembered inside this branch, so the social links collapse again
                        // whenever the menu content leaves composition.
                        val openSocialHandlesOnClick = remember {
                            mutableStateOf(false)
                        }
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 10.dp)
                                .fillMaxHeight()
                                .padding(paddingValues = PaddingValues(top = 10.dp, bottom = 0.dp)),
                            verticalArrangement = Arrangement.spacedBy(10.dp, alignment = Alignment.Top),
                        ) {
                            // Of the menu items, only this one also closes the sheet after
                            // navigating.
                            ListItem(title = stringResource(id = R.string.clipboard),{

                                currentSelectedIndex.value = 0
                                navController.navigate(NavRoute.Clipboard.route)
                                coroutineScope.launch {
                                    sheetState.hide()
                                    showBottomSheet.value = false
                                }

                            }, R.drawable.clipboard, 0, isSelected = currentSelectedIndex.value == 0)

                            ListItem(title = stringResource(id = R.string.notifications),{

                                currentSelectedIndex.value = 1
                                navController.navigate(NavRoute.Notifications.route)

                            }, R.drawable.notif, 1, isSelected = currentSelectedIndex.value == 1)

                            ListItem(title = stringResource(id = R.string.keyboard_settings),{

                                currentSelectedIndex.value = 4
                                navController.navigate(NavRoute.MainSettings.route)

                            }, R.drawable.ic_settings, 4, isSelected = currentSelectedIndex.value == 4)

                            ListItem(title = stringResource(id = R.string.syrono_app_settings),{

                                // A package URI with this action opens the system info page for
                                // this app.
                                val appSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.fromParts("package", context.packageName, null)
                                }

                                // NEW_TASK lets startActivity work from a non-Activity context.
                                // EXCLUDE_FROM_RECENTS keeps the settings page out of the recents
                                // list.
                                appSettingsIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                )

                                currentSelectedIndex.value = 6
                                context.startActivity(appSettingsIntent)
                            }, R.drawable.globe, 6, isSelected = currentSelectedIndex.value == 6)

                            ListItem(title = stringResource(id = R.string.view_permissions),{

                                // Any failure to start the settings screen, such as no matching
                                // activity, is swallowed, so the tap does nothing instead of
                                // crashing.
                                try {
                                    val appSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                        data = Uri.fromParts("package", context.packageName, null)
                                    }

                                    appSettingsIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                    )

                                    context.startActivity(appSettingsIntent)

                                } catch (e: Exception) {
                                }
                                currentSelectedIndex.value = 7
                            }, R.drawable.shield, 7, isSelected = currentSelectedIndex.value == 7)

                            ListItem(title = stringResource(id = R.string.store),{
                                currentSelectedIndex.value = 6
                                navController.navigate(NavRoute.Store.route)

                            }, R.drawable.shopping_bag, 6, isSelected = currentSelectedIndex.value == 6)

                            ListItem(title = stringResource(id = R.string.help_feedback_prefs),{
                                currentSelectedIndex.value = 21
                                navController.navigate(NavRoute.HelpNFeedback.route)

                            }, R.drawable.mail, 21, isSelected = currentSelectedIndex.value == 21)

                            ListItem(title = stringResource(id = R.string.social_links),{
                                // Tapping flips the expanded state, and the caret icon follows it.
                                openSocialHandlesOnClick.value = !openSocialHandlesOnClick.value
                                currentSelectedIndex.value = 2
                            }, R.drawable.globe, rightIcon = if (openSocialHandlesOnClick.value) R.drawable.caret_up else R.drawable.caret_down, id = 2, isSelected = currentSelectedIndex.value == 2)

                            AnimatedVisibility(visible = openSocialHandlesOnClick.value) {
                                SocialHandlesComponent()
                            }
                        }

                        Spacer(modifier = Modifier.height(10.dp))

                    }
                    // Going back from the changelog returns to the rating view without closing the
                    // sheet.
                    BottomSheetType.LEAVE_A_DETAILED_FEEDBACK -> {
                        SubChangeLog(onBackCallback = {
                            coroutineScope.launch {
                                bottomSheetType.value = BottomSheetType.IN_APP_RATING
                            }
                        })

                    }

                    BottomSheetType.FEEDBACK_PRE_INSTALLATION -> {
                        Box(
                            modifier = Modifier
                                .background(MaterialTheme.colorScheme.surface)
                                .padding(horizontal = 10.dp, vertical = 15.dp)
                                .fillMaxSize(),
                            contentAlignment = Alignment.TopCenter
                        ) {
                            HelpNFeedbackScreen()

                        }


                    }
                    else -> {
                    }
                }

            }
        }
    }

}

