/*
 * Compose building blocks for the floating-button setup screens: an animated switch mock, static
 * switch shapes, a gradient button, badges, a muted looping video, a top bar and a bottom action
 * bar, all colored from the shared AppColors palette. drawSettingsItem builds its main action on
 * drawTextButton. drawBackStackScreen counts resumes of a back stack entry and, on each counted
 * resume, calls handleStartupRoute. That function pops the NavController back to the settings,
 * homeV2 or setup route. From setup it may send analytics and restart the graph at homeV2.
 */
@file:JvmName("ComponentsKt")

package app.floatingbutton

import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R
import app.rennebex.RenneBexAnalytics as Analytics
import app.rennebex.WaColors as AppColors
import app.rennebex.SetupPathStore as SetupStatus
import com.syrono.ai.keyboard.app.LocalNavController

/**
 * Loops a demo of a switch turning on and back off, with a ring pulsing out when the knob arrives.
 * Both animations share one infinite transition and a 2600 ms period, so cycle follows the same
 * clock as the knob keyframes.
 */
@Composable
internal fun drawToggleKnob(trackWidth: Dp = 40.dp, trackHeight: Dp = 24.dp) {
    val infiniteTransition = rememberInfiniteTransition(label = "toggleMock")
    val knobProgress by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(
            keyframes {
                // The knob slides on over the first 364 ms, holds until 2000 ms, slides off by
                // 2364 ms, then rests off until the loop restarts at 2600 ms.
                durationMillis = 2600
                0f at 0
                1f at 364
                1f at 2000
                0f at 2364
            },
            RepeatMode.Restart),
        label = "knob"
    )
    val cycle by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(2600, easing = LinearEasing), RepeatMode.Restart),
        label = "ring"
    )
    // Piecewise opacity driven by cycle: 0.14 of 2600 ms is 364 ms, so the ring starts appearing
    // just as the knob reaches the on side. At cycle 0.34 opacity is 1 - 0.10/0.20*0.65 = 0.675,
    // and it is back to 0 by cycle 0.56 (1456 ms).
    val ringOp = when { // keyframes 0:0 .14:0 .24:1 .44:.35 .56:0 1:0
        cycle < 0.14f -> 0f; cycle < 0.24f -> (cycle - 0.14f) / 0.10f
        cycle < 0.44f -> 1f - (cycle - 0.24f) / 0.20f * 0.65f
        cycle < 0.56f -> 0.35f * (1f - (cycle - 0.44f) / 0.12f); else -> 0f
    }
    // Scale grows from 0.6 to 1 by cycle 0.24, then to 1.5 by 0.44 (at 0.34 it is 1.25). It stays
    // at 1.5 while invisible and snaps back to 0.6 on restart, when opacity is already 0.
    val ringScale = when { // .14:.6 .24:1 .44:1.5
        cycle < 0.14f -> 0.6f; cycle < 0.24f -> 0.6f + (cycle - 0.14f) / 0.10f * 0.4f
        cycle < 0.44f -> 1f + (cycle - 0.24f) / 0.20f * 0.5f; else -> 1.5f
    }
    // The 3 dp padding on each side leaves trackHeight - 6 dp for the knob and trackWidth -
    // trackHeight of horizontal travel. With the 40x24 defaults that gives an 18 dp knob that
    // moves 16 dp.
    val knobSize = trackHeight - 6.dp
    val knobTravel = trackWidth - trackHeight
    Box(Modifier.size(trackWidth, trackHeight)) {
        Box(
            Modifier
                .size(trackWidth, trackHeight)
                .clip(RoundedCornerShape(50))
                .background(lerp(AppColors.switchTrackOff, AppColors.switchTrackOn, knobProgress))
                .padding(3.dp)
        ) {
            Box(
                Modifier
                    .graphicsLayer { translationX = knobTravel.toPx() * knobProgress }
                    .size(knobSize)
                    .clip(CircleShape)
                    .background(Color.White)
            )
        }
        // The ring is drawn over the track at its end side. Its scale and alpha are graphics-layer
        // effects that do not change layout size.
        Box(
            Modifier
                .align(Alignment.CenterEnd)
                .graphicsLayer {
                    scaleX = ringScale
                    scaleY = ringScale
                    alpha = ringOp
                }
                .size(trackHeight + 4.dp)
                .border(2.dp, AppColors.accent, CircleShape)
        )
    }
}

/**
 * Bottom action bar: a full-width gradient button, an optional text link under it and optional
 * small print at the bottom.
 */
@Composable
internal fun drawSettingsItem(
    title: String,
    subtitle: String? = null,
    linkText: String? = null,
    onLinkClick: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.barBackground)
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        drawTextButton(text = title, onClick = onClick)
        // The link row appears only when both its text and its handler are given; either one alone
        // is ignored.
        if (linkText != null && onLinkClick != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = linkText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onLinkClick)
                    .padding(vertical = 10.dp),
                color = AppColors.textMuted,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
        if (subtitle != null) {
            Spacer(Modifier.height(12.dp))
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textMuted,
                fontSize = 12.5.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Static switch whose knob sits at the end when checked and at the start otherwise, with no
 * animation between the two states.
 */
@Composable
internal fun drawToggleRow(checked: Boolean, onToggle: (Boolean) -> Unit) {
    val title = stringResource(R.string.fb_title)
    Box(
        modifier = Modifier
            .size(50.dp, 30.dp)
            .clip(RoundedCornerShape(50))
            .then(
                if (checked) Modifier.background(AppColors.primaryGradient)
                else Modifier.background(AppColors.switchTrackOff)
            )
            .semantics { contentDescription = title }
            .toggleable(value = checked, role = Role.Switch, onValueChange = onToggle)
            .padding(3.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(Modifier.size(24.dp).clip(CircleShape).background(Color.White))
    }
}

/**
 * Draws a filled dot of the given color in a square of the given size.
 */
@Composable
internal fun drawLoadingIndicator(spinnerColor: Color, size: Dp = 14.dp) {
    // Recreated when the color changes.
    val onDraw: DrawScope.() -> Unit = remember(spinnerColor) { { drawCircle(color = spinnerColor) } }
    Canvas(modifier = Modifier.size(size), onDraw = onDraw)
}

/**
 * Shows a looping, muted local video in a square with rounded corners, and ties playback to the
 * host lifecycle.
 */
@Composable
internal fun drawVideoPlayer(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The player is built once for this composition: it is muted, repeats its single item and is
    // set to start playing as soon as prepare() finishes loading.
    val player = remember {
        val localUri = "android.resource://${context.packageName}/${R.raw.syrono_bottomsheet}"
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(localUri))
            repeatMode = Player.REPEAT_MODE_ONE
            volume = 0f
            playWhenReady = true
            prepare()
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Pauses on ON_PAUSE and resumes on ON_RESUME. When the effect is disposed it removes the
    // observer and releases the player, so the player must not be used after that point.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.pause()
                Lifecycle.Event.ON_RESUME -> player.play()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            player.release()
        }
    }
    Box(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(26.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The factory runs only when the view is created, attaching the remembered player to a new
        // PlayerView.
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    this.player = player
                }
            },
            modifier = Modifier.fillMaxWidth().aspectRatio(1f)
        )
    }
}

/**
 * Small bold caption in the accent color with letter spacing.
 */
@Composable
internal fun drawSmallText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.accent,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp
    )
}

/**
 * Pill-shaped gradient label with the wa_new_badge text, kept to a single line without wrapping.
 */
@Composable
internal fun drawNewBadge() {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.primaryGradient)
            .padding(horizontal = 8.dp, vertical = 3.dp)
    ) {
        Text(
            text = stringResource(R.string.wa_new_badge),
            color = Color.White,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.6.sp,
            softWrap = false,
            maxLines = 1
        )
    }
}

/**
 * Full-width gradient button. The clip comes before background and clickable, so both the fill and
 * the press ripple keep the 16 dp rounded corners.
 */
@Composable
internal fun drawTextButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.primaryGradient)
            .clickable(onClick = { onClick() })
            .padding(vertical = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Circle filled with tintColor, holding the rewrite icon tinted with pillTint. The icon has no
 * content description, so it is treated as decoration.
 */
@Composable
internal fun drawTintedIcon(pillTint: Color, tintColor: Color, dimens: Dp = 40.dp) {
    Box(
        modifier = Modifier.size(dimens).clip(CircleShape).background(tintColor),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_rewrite),
            contentDescription = null,
            modifier = Modifier.size(19.dp),
            tint = pillTint
        )
    }
}

/**
 * Static off-state switch shape. The knob is height - 6 dp across, 16 dp with the defaults, and
 * sits at the start.
 */
@Composable
internal fun drawDivider(width: Dp = 36.dp, height: Dp = 22.dp) {
    Box(
        modifier = Modifier
            .size(width, height)
            .clip(RoundedCornerShape(50))
            .background(AppColors.switchTrackOff)
            .padding(3.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(Modifier.size(height - 6.dp).clip(CircleShape).background(Color.White))
    }
}

/**
 * Header row with a round back button, a title that takes the remaining width, and optional
 * trailing actions pushed to the end by that weight.
 */
@Composable
internal fun drawTopAppBar(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppColors.barBackground)
            .statusBarsPadding()
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(AppColors.iconButtonBackground)
                .clickable(role = Role.Button, onClick = { onBack() }),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = stringResource(R.string.cd_back),
                modifier = Modifier.size(18.dp),
                tint = AppColors.textPrimary
            )
        }
        Spacer(Modifier.width(14.dp))
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
        actions()
    }
}

/**
 * Emits no UI. It only reacts when this back stack entry is resumed again.
 */
@Composable
internal fun drawBackStackScreen(backStackEntry: NavBackStackEntry) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val attempts = remember { mutableStateOf(0) }
    // Every callback from OnBackStackEntryResumed bumps the counter, which restarts the
    // LaunchedEffect below with the new key.
    OnBackStackEntryResumed(backStackEntry) { attempts.value++ }
    LaunchedEffect(attempts.value) {
        // The effect also runs once at first composition with attempts at 0. This guard stops
        // navigation until at least one resume has been counted.
        if (attempts.value > 0) {
            navController.handleStartupRoute(context, true)
        }
    }
}

// Goes back to the first of these routes still on the back stack.
internal fun NavController.handleStartupRoute(
    context: Context,
    resumed: Boolean
) {
    // popBackStack with inclusive = false returns true only if the route is on the stack, and
    // leaves that route on top. Settings is tried first and homeV2 second. A match on either ends
    // the function.
    if (!popBackStack("settings", inclusive = false) && !popBackStack("homeV2", inclusive = false)) {
        // With none of the three routes found, this falls back to one ordinary pop.
        if (!popBackStack("setup", inclusive = false)) {
            popBackStack()
            return
        }
        // Reached with setup now on top. On the floating setup path the event records device info
        // plus whether a resume led here, and the session is tagged. Then homeV2 opens with the
        // whole graph popped, inclusive, so it becomes the only entry. Otherwise the user stays on
        // setup.
        if (SetupStatus.isFloatingSetupPath(context)) {
            Analytics.sendEvent("write_anywhere_setup_to_home", Analytics.deviceInfo() + ("tried" to resumed))
            Analytics.setSessionTag(context, "write_anywhere_setup_to_home")
            navigate("homeV2") {
                popUpTo(graph.id) { inclusive = true }
            }
        }
    }
}
