/*
 * A two-step Compose setup screen: the user first turns the keyboard on in the system input-method
 * settings, then picks it as the current input method. Both flags start from SystemSettings. Each
 * lifecycle event sends a CheckIfInputMethodIsActive request, and the InputMethodIsActive
 * subscriber writes the answer back into the flags. When both flags are true, a success dialog
 * shows and navigation moves on through resolveStartDestination. EnableKeyboard and SelectKeyboard
 * are stateless cards drawn from those flags. Their clicks call enableKeyboard or selectKeyboard,
 * which log analytics and then open a system screen whose result comes back only as a later event.
 */
package com.syrono.ai.keyboard.app.setup

import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.handwriting.ContextFactory
import app.paywall.resolveStartDestination
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.EnableHintActivity
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.green500
import com.syrono.ai.keyboard.app.apptheme.green_lite
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.apptheme.grey50
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.serverAnalytics

/**
 * Configures the shared FlorisScreen scaffold with no back arrow and no preview field, and
 * supplies the title and the content block below.
 */
@Composable
fun SetupScreen() = FlorisScreen {
    name = "Setup"
    showBackArrow = false
    previewFieldVisible = false
    // The content is a LazyVerticalGrid that scrolls on its own, and a lazy grid inside a
    // vertically scrolling parent gets an unbounded height, which Compose rejects, so the scaffold
    // itself must not scroll.
    scrollable = false

    title = stringResource(R.string.app_name)

    iconSpaceReserved = false

    // The two flags are read from SystemSettings only on first composition, and rememberSaveable
    // keeps them across configuration changes. After that they change only through the event
    // subscribers, never by re-reading the settings.
    content = {
        val context = LocalContext.current
        var isFlorisBoardEnabled by rememberSaveable { mutableStateOf(SystemSettings(context).getInputMethodIsEnabled(context)) }
        var isFlorisBoardSelected by rememberSaveable { mutableStateOf(SystemSettings(context).getInputMethodIsSelected(context)) }

        var showSuccess by rememberSaveable { mutableStateOf(false) }
        var successCount by rememberSaveable { mutableStateOf(0) }

        if (showSuccess) {
            // successCount is already incremented when showSuccess turns true, so at display it is
            // at least 1. Counts 1 to 4 give the congratulations title; from the fifth success on,
            // for example successCount 5, the welcome-back title shows and the icon does not spin.
            val title =
                if (successCount < 5) {
                    stringResource(R.string.setup_congratulations)
                } else {
                    stringResource(R.string.setup_welcome_back)
                }

            // The Animatable is remembered only while this branch is in composition, so each new
            // showing of the dialog starts again from 0 degrees.
            val rotationAnimatable = remember { Animatable(0f) }

            // Keyed on Unit, this runs once each time the dialog branch enters composition. It
            // spins the check icon one full turn, 0 to 360 degrees over 700 ms, only for the first
            // four successes; otherwise the icon stays at 0.
            LaunchedEffect(key1 = Unit) {
                if (successCount < 5) {
                    rotationAnimatable.animateTo(
                        targetValue = 360f,
                        animationSpec = tween(
                            durationMillis = 700,
                            easing = FastOutSlowInEasing,
                        ),
                    )
                }
            }

            // Tapping outside or pressing back closes the dialog the same way as the OK button.
            // Turning off the platform default width lets the modifier decide: 90% of the width,
            // capped at 400 dp, so a 360 dp wide screen gives 324 dp and a 600 dp screen gives 400
            // dp.
            AlertDialog(
                onDismissRequest = { showSuccess = false },
                properties = DialogProperties(usePlatformDefaultWidth = false),
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .widthIn(max = 400.dp),
                title = {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.h5,
                        fontWeight = FontWeight.Bold,
                    )
                },
                text = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Reading rotationAnimatable.value here recomposes the image on every
                        // animation frame, which is what makes the spin visible.
                        Image(
                            painter = painterResource(R.drawable.ic_check_circle),
                            contentDescription = null,
                            modifier = Modifier
                                .size(120.dp)
                                .rotate(rotationAnimatable.value),
                        )

                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.setup_success),
                            style = MaterialTheme.typography.subtitle1,
                            textAlign = TextAlign.Center,
                        )
                    }
                },
                confirmButton = {
                    Button(
                        colors =
                            ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.primary,
                                contentColor = MaterialTheme.colors.onPrimary,
                            ),
                        onClick = {
                            showSuccess = false
                        },
                    ) {
                        Text(text = stringResource(R.string.okay))
                    }
                },
            )
        }

        LaunchedEffect(context) {
            // Registered once per context. Each InputMethodIsActive event overwrites both saved
            // flags. Every event that reports both as true shows the dialog again and adds one to
            // successCount, so the count tracks matching events rather than separate setups.
            context.subScribeToLocalEvent<SystemEvents.InputMethodIsActive> {
                isFlorisBoardEnabled = it.isEnabled
                isFlorisBoardSelected = it.isSelected
                if (isFlorisBoardEnabled && isFlorisBoardSelected) {
                    showSuccess = true
                    successCount++
                }
            }
            // A subtype change shows the success dialog and bumps the count without checking the
            // enabled or selected flags.
            context.subScribeToLocalEvent<SystemEvents.InputMethodSubtypeChanged> {
                showSuccess = true
                successCount++
            }
        }

        // The setup screen's view goes to the server onboarding queue once per entry.
        LaunchedEffect(Unit) { ContextFactory(context, 10).invoke() }

        // Once the keyboard is both enabled and selected, setup hands over to the next onboarding
        // step (try-out, keyboard settings or home).
        val navController = LocalNavController.current
        LaunchedEffect(isFlorisBoardEnabled, isFlorisBoardSelected) {
            // The effect reruns whenever either flag changes and also on first composition. If the
            // keyboard is already enabled and selected when the screen opens, setup hands over
            // straight away without any click.
            if (isFlorisBoardEnabled && isFlorisBoardSelected) {
                resolveStartDestination(navController, context, context.florisApplication().onboardingPrefs)
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val lifecycleEventState = lifecycleOwner.lifecycle.observeAsState()
        LaunchedEffect(lifecycleEventState.value) {
            // Keyed on the latest observed lifecycle value, so every transition sends a new check
            // request, including the one when the user comes back from the system settings or the
            // picker. The answer arrives through the InputMethodIsActive subscriber above, not
            // here.
            context.sendLocalEvent(SystemEvents.CheckIfInputMethodIsActive)
        }

        val mActionBar = LocalActionBar.current
        val density = LocalDensity.current
        val mSubheaderHeight = remember {
            // Computed once, since remember has no keys, so later changes to subheaderVisible or
            // the action bar height are not picked up. The extra gap is 24 dp with a subheader and
            // 60 dp without, turned into pixels to match MultiItemsVisibleHeight. This value feeds
            // the grid's top padding: half the screen height minus this height minus 160 dp. For
            // example, an 800 dp screen with a 100 dp result gives 400 − 100 − 160 = 140 dp.
            with(density) {
                if (mActionBar.subheaderVisible) {
                    mActionBar.MultiItemsVisibleHeight + (2 * 12).dp.toPx()
                } else {
                    mActionBar.MultiItemsVisibleHeight + (5 * 12).dp.toPx()
                }
            }
        }

        LazyVerticalGrid(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            contentPadding = PaddingValues(
                top = (LocalConfiguration.current.screenHeightDp / 2).dp - with(density) { mSubheaderHeight.toDp() } - 160.dp,
                start = getActivity().settingsHorizontalGridPadding(),
                end = getActivity().settingsHorizontalGridPadding(),
                bottom = getActivity().settingsContentPadding().calculateBottomPadding(),
            ),
            columns = GridCells.Fixed(1),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A single fixed column with 12 dp between items. Step 1 is the enable card, and its
            // click goes straight to the system input-method settings.
            item {
                EnableKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    isFlorisBoardEnabled = isFlorisBoardEnabled,
                    onEnableKeyboard = {
                        enableKeyboard(context)
                    },
                )
            }
            // Step 2 receives isFlorisBoardEnabled as its isEnabled flag, so it stays greyed and
            // unclickable until step 1 has been reported done.
            item {
                SelectKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = isFlorisBoardEnabled,
                    isFlorisBoardSelected = isFlorisBoardSelected,
                    onSelectKeyboard = {
                        selectKeyboard(context)
                    },
                )
            }
        }
    }
}

/**
 * A stateless card for step 1. While the keyboard is not enabled, it shows the secondary
 * background, white text, a white step circle and an arrow. Once enabled, it inverts to a
 * green_lite background with black text, a secondary-coloured circle and a green check. After that
 * the card is disabled.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EnableKeyboard(
    modifier: Modifier,
    isFlorisBoardEnabled: Boolean,
    onEnableKeyboard: () -> Unit = {},
) {
    Card(
        modifier = modifier
            .fillMaxWidth(),
        enabled = !isFlorisBoardEnabled,
        shape = RoundedCornerShape(8.dp),
        onClick = {
            if(!isFlorisBoardEnabled) {
                // The card's enabled flag already blocks clicks once the keyboard is on; this
                // check also keeps the callback from firing if the flag and the click race during
                // recomposition.
                onEnableKeyboard()
            }
        },
        elevation = 0.dp,
        backgroundColor = if (isFlorisBoardEnabled) {
            green_lite
        } else {
            MaterialTheme.colors.secondary
        },
    ) {

        Column(
            modifier = Modifier.padding(0.dp),
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ){
                Row {
                    // Circular step indicator "1"
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .background(
                                color = if (isFlorisBoardEnabled) {
                                    MaterialTheme.colors.secondary
                                } else {
                                    white
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "1",
                            color = if (isFlorisBoardEnabled) {
                                white
                            } else {
                                MaterialTheme.colors.secondary
                            },
                            style = MaterialTheme.typography.body1,
                        )
                    }
                    Text(
                        text = stringResource(R.string.enable_syrono),
                        modifier = Modifier.padding(start = 8.dp),
                        color = if (isFlorisBoardEnabled) {
                            black
                        } else {
                            white
                        },
                        style = MaterialTheme.typography.body1,
                    )
                }

                // The trailing icon is the only per-row sign of completion: an arrow invites the
                // tap, and a check marks the step as done.
                Icon(
                    painter = painterResource(
                        if (isFlorisBoardEnabled) R.drawable.ic_check_circle else R.drawable.ic_arrow_forward
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).height(24.dp).width(24.dp),
                    tint = if (isFlorisBoardEnabled) {
                        green500
                    } else {
                        white
                    },
                )
            }

            // The inner card is built from the caller's modifier as well, so anything the caller
            // passes applies to both the outer and the inner card; here that is only fillMaxWidth.
            Card(
                modifier = modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                elevation = 4.dp,
                backgroundColor = white,
            ){
                Row(
                    modifier = Modifier
                        .padding(0.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ){
                    Row (
                        modifier = Modifier.padding(start = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ){
                        Icon(
                            painter = painterResource(R.drawable.ic_syrono_inapp_icon),
                            contentDescription = "SyroNo",
                            modifier = Modifier.size(36.dp).height(36.dp).width(36.dp),
                            tint = Color.Unspecified,
                        )
                        Column(
                            verticalArrangement = Arrangement.Top,
                        ){
                            Text(
                                text = stringResource(R.string.app_name),
                                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                color = black,
                                style = MaterialTheme.typography.body1,
                            )
                        }
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ){
                        // separator line
                        Spacer(
                            modifier = Modifier
                                .width(1.dp)
                                .height(24.dp)
                                .background(grey300)
                        )

                        //lottie
                        val rawComposition by rememberLottieComposition(LottieCompositionSpec.Asset("switch.json"))
                        // Both branches play the same switch asset. Once enabled, it plays one
                        // pass at ten times speed, so it reaches its end frame almost at once.
                        // Before that, it loops 25 times at normal speed to draw attention. Until
                        // the asset is parsed, rawComposition is null and nothing is drawn.
                        if(isFlorisBoardEnabled) {
                            LottieAnimation(
                                modifier = Modifier.width(60.dp).height(42.dp),
                                composition = rawComposition,
                                iterations = 1,
                                isPlaying = true,
                                restartOnPlay = false,
                                speed = 10f,
                            )
                        } else {
                            LottieAnimation(
                                modifier = Modifier.width(60.dp).height(42.dp),
                                composition = rawComposition,
                                iterations = 25,
                                isPlaying = true,
                                restartOnPlay = false,
                                speed = 1f,
                            )
                        }
                    }
                }
            }

        }
    }
}

/**
 * A stateless card for step 2 with three states, chosen in this order. If the keyboard is not
 * enabled, the card is grey50, disabled and shows no trailing icon. If it is enabled but not
 * selected, the card is secondary and clickable and shows an arrow. If it is selected, the card is
 * green_lite and disabled and shows a check.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectKeyboard(
    modifier: Modifier,
    isEnabled: Boolean,
    isFlorisBoardSelected: Boolean,
    onSelectKeyboard: () -> Unit  = {},
) {
    Card(
        modifier = modifier
            .fillMaxWidth(),
        enabled = isEnabled && !isFlorisBoardSelected,
        shape = RoundedCornerShape(8.dp),
        onClick = { if (isEnabled && !isFlorisBoardSelected) onSelectKeyboard() },
        elevation = 0.dp,
        backgroundColor = when {
            // The when branches are checked in order, so !isEnabled wins even if the selected flag
            // is somehow true. In that case the card still shows grey, the disabled look.
            !isEnabled -> grey50
            !isFlorisBoardSelected -> MaterialTheme.colors.secondary
            else -> green_lite
        },
    ) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ){
            Row {
                // Circular step indicator "2"
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(
                            color = when {
                                // The indicator colours for each state are: not enabled gives a
                                // secondary circle with a white 2; enabled but not selected gives
                                // a white circle with a secondary 2; selected gives a secondary
                                // circle with a white 2.
                                !isEnabled -> MaterialTheme.colors.secondary
                                !isFlorisBoardSelected -> white
                                else -> MaterialTheme.colors.secondary
                            },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "2",
                        color = when {
                            !isEnabled -> white
                            isFlorisBoardSelected -> white
                            else -> MaterialTheme.colors.secondary
                        },

                        style = MaterialTheme.typography.body1,
                    )
                }

                Text(
                    text = stringResource(R.string.select_syrono_as_input),
                    modifier = Modifier.padding(start = 8.dp),
                    color = when {
                        // The label is black on the light grey50 and green_lite backgrounds, and
                        // white only on the secondary background of the actionable state.
                        !isEnabled -> black
                        isFlorisBoardSelected -> black
                        else -> white
                    },
                    style = MaterialTheme.typography.body1,
                )
            }

            // With no trailing icon before step 1 is done, nothing suggests the row can be tapped
            // while it is disabled.
            if(isEnabled) {
                Icon(
                    painter = painterResource(
                        if (isFlorisBoardSelected) R.drawable.ic_check_circle else R.drawable.ic_arrow_forward
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).height(24.dp).width(24.dp),
                    tint = if (isFlorisBoardSelected) {
                        green500
                    } else {
                        white
                    },
                )
            }
        }
    }
}

/**
 * First logs the click to both the local analytics and the server onboarding tracker, then
 * launches the system screen and the hint. The setup screen learns of the outcome only through the
 * lifecycle-driven check.
 */
fun enableKeyboard(context: Context) {
    Analytics.track(
        "clicked_enable_keyboard",
        mapOf(
            "source" to "setup_screen",
        ),
    )
    context.serverAnalytics().value.trackOnboarding("clicked_enable_keyboard")
    // This opens the system input-method settings list, where the user turns the keyboard on, with
    // the enable hint over it. The result is not returned here. It is picked up by the
    // lifecycle-triggered check when the screen becomes active again.
    Intent().also { intent ->
        intent.action = Settings.ACTION_INPUT_METHOD_SETTINGS
        // The default category limits the match to activities that accept implicit intents for
        // this settings action.
        intent.addCategory(android.content.Intent.CATEGORY_DEFAULT)
        context.startActivity(intent)
    }
    // Started right after the settings intent without waiting, so the hint opens as the second
    // activity, above the settings list.
    context.startActivity(Intent(context, EnableHintActivity::class.java))
}

/**
 * Logs the click to both analytics sinks and then opens the system input-method picker dialog. The
 * user's choice is not returned here; it comes back through the InputMethodIsActive or
 * InputMethodSubtypeChanged events.
 */
fun selectKeyboard(context: Context) {
    Analytics.track(
        "clicked_select_keyboard",
        mapOf(
            "source" to "setup_screen",
        ),
    )
    context.serverAnalytics().value.trackOnboarding("clicked_select_keyboard")
    val imeManager = context.getSystemService(InputMethodManager::class.java)
    // If the system service cannot be obtained, the safe call skips the picker and the click does
    // nothing beyond the analytics.
    imeManager?.showInputMethodPicker()
}
