/*
 * Plays a short guide video picked by a type key and draws its own playback controls in Compose
 * instead of the player view's built-in controller. VideoPlayerScreen resolves the video source,
 * builds one ExoPlayer for the screen's lifetime, polls it every half second into Compose state
 * and releases it on disposal. VideoPlayerControls, DisplayDuration and VideoPlayer are stateless
 * pieces fed from that state, and every user action is sent back to the same player instance. Some
 * guide types add extras: an accessibility card with a bottom sheet and a resume check, or a
 * button that requests an install link.
 */
package com.syrono.ai.keyboard.app.video_player

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.utils.CountryUtils
import com.syrono.ai.keyboard.utils.OnResumeTrigger
import app.rennebex.AccessibilityServiceChecker
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Formats a millisecond length as zero-padded minutes and seconds, dropping leftover milliseconds.
 * For example, 125,400 ms becomes 125 s, which is 2 minutes and 5 seconds, shown as "02:05".
 * Minutes are not wrapped into hours, so 6,000,000 ms shows as "100:00".
 */
@Composable
fun DisplayDuration(durationMs: Long, modifier: Modifier) {
    val seconds = durationMs / 1000
    val minutes = (seconds / 60).toInt()
    val remainingSeconds = (seconds % 60).toInt()
    Text(
        text = String.format("%02d:%02d", minutes, remainingSeconds),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * A tappable card for the accessibility guide. Each tap pauses the video if a player is given, but
 * it asks the caller to show the bottom sheet only when the accessibility service is still off.
 */
@Composable
fun EnableAccessibility(modifier: Modifier, player: ExoPlayer?, onShowBottomSheet: () -> Unit) {
    val context = LocalContext.current
    Card(
        onClick = {
            player?.pause()
            if (!AccessibilityServiceChecker.isAccessibilityServiceEnabled(context)) {
                onShowBottomSheet.invoke()
            }
        },
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
    }
}

/**
 * Hosts a PlayerView inside Compose. The factory runs once, so the player passed on first
 * composition stays bound; later values of the parameter are not applied to the view.
 */
@Composable
fun VideoPlayer(
    player: ExoPlayer?,
    modifier: Modifier
) {

    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                this.player = player
                // The built-in controller is turned off because VideoPlayerControls draws play,
                // pause and seeking.
                useController = false
            }
        },
        modifier = modifier.fillMaxSize(),
    )
}

/**
 * A play or pause button next to a seek slider with elapsed and total times. It holds no player
 * state itself: the caller passes position and duration and receives clicks and seek targets in
 * milliseconds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoPlayerControls(
    player: ExoPlayer?,
    isPlaying: Boolean,
    position: Long,
    duration: Long,
    onPlayPauseClicked: () -> Unit,
    onSeekChanged: (Long) -> Unit
) {
    // Keyed on position and duration, so the fraction is rebuilt whenever either value changes.
    // For example, 30,000 ms out of 120,000 ms gives 0.25. A zero duration gives 0 instead of
    // dividing by zero.
    val progress by remember(position, duration) {
        derivedStateOf {
            if (duration > 0) position.toFloat() / duration else 0f
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Play/Pause button
        Surface(
            onClick = { onPlayPauseClicked() },
            modifier = Modifier.size(40.dp),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.primaryContainer
        ) {
            // The icon and its spoken label follow the isPlaying value the caller passed in.
            Icon(
                imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                contentDescription = if (isPlaying) stringResource(R.string.pause) else stringResource(R.string.play),
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Progress and timestamps
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Progress bar
            Slider(
                value = progress,
                onValueChange = { newProgress ->
                    val newPosition = (duration * newProgress).toLong()
                    onSeekChanged(newPosition)
                },
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colorScheme.primary,
                    activeTrackColor = MaterialTheme.colorScheme.primary,
                    inactiveTrackColor = MaterialTheme.colorScheme.surfaceVariant
                ),
                thumb = {
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                    )
                }
            )

            // Duration text
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Elapsed time sits on the left and total length on the right, because of the
                // SpaceBetween arrangement.
                DisplayDuration(position, Modifier.padding(horizontal = 4.dp))
                DisplayDuration(duration, Modifier.padding(horizontal = 4.dp))
            }
        }
    }
}

/**
 * The full guide screen for one video type. The player is created once and released when the
 * screen leaves composition, and a polling loop copies its position, duration and loading state
 * into Compose state. The accessibility guide also re-checks the permission on each resume and
 * moves to a success screen once it is granted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoPlayerScreen(videoType: String) {
    val context = LocalContext.current
    val syroNoServer = context.syroNoServer()
    val prefs by florisPreferenceModel()
    // A coroutine scope on the IO dispatcher, used by the install-link button so the server call
    // runs off the main thread.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    // Titles exist for four known type keys, and any other key falls back to the literal "Guide".
    val title = when (videoType) {
        "install_on_desktop" -> stringResource(R.string.install_syrono_on_desktop)
        "accessibility_permission_guide" -> stringResource(R.string.accessibility_permission_guide_title)
        "ai_assistance_guide" -> stringResource(R.string.how_to_use_ai_assistance)
        "how_to_use" -> stringResource(R.string.how_to_use)
        else -> "Guide"
    }
    val country = prefs.user.country.get()
    // Check if video exists in cache
    val cacheFile = File(context.cacheDir, videoType)
    // A cached file wins. Otherwise the accessibility guide plays from app assets, and the other
    // known types play remote files, choosing one of two storage buckets by region.
    val videoUrl = if (cacheFile.exists()) {
        android.net.Uri.fromFile(cacheFile)
    } else {
        // Fall back to the remote or bundled video
        val isAsian = country.uppercase() in CountryUtils.asianCountries
        when (videoType) {
            "install_on_desktop" -> {
                if (isAsian) {
                    "https://storage.googleapis.com/syrono-app-assets-asia/guide_install_desktop.mp4"
                } else {
                    "https://storage.googleapis.com/syrono-app-assets/guide_install_desktop.mp4"
                }
            }

            "accessibility_permission_guide" -> "file:///android_asset/guide_clever_reply.mp4"
            "ai_assistance_guide" -> {
                if (isAsian) {
                    "https://storage.googleapis.com/syrono-app-assets-asia/guide_ai_assistance.mp4"
                } else {
                    "https://storage.googleapis.com/syrono-app-assets/guide_ai_assistance.mp4"
                }
            }

            "how_to_use" -> {
                if (isAsian) {
                    "https://storage.googleapis.com/syrono-app-assets-asia/guide_main.mp4"
                } else {
                    "https://storage.googleapis.com/syrono-app-assets/guide_main.mp4"
                }
            }

            else -> ""
        }.toUri()
    }
    // skipPartiallyExpanded makes the sheet open fully instead of stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showBottomSheet by remember { mutableStateOf(false) }
    val navController = LocalNavController.current
    var isLoading by remember { mutableStateOf(true) }
    // This is read once when the screen is first composed. Afterwards only the resume handler
    // below updates it.
    var isAccessibilityEnabled by remember {
        mutableStateOf(
            AccessibilityServiceChecker.isAccessibilityServiceEnabled(
                context
            )
        )
    }
    val coroutineScope = rememberCoroutineScope()
    // Remembered with no keys, so the media item comes from the video source resolved on first
    // composition. Because playWhenReady is set, playback starts as soon as preparation finishes.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            videoUrl?.let {
                setMediaItem(MediaItem.fromUri(it))
            }
            prepare()
            playWhenReady = true
        }
    }
    var currentPosition by remember { mutableStateOf(0L) }
    var duration by remember { mutableStateOf(0L) }
    var isLoadingEmail by remember { mutableStateOf(true) }

    // Keyed on Unit, so the view event is sent once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        Analytics.track("view_video_player", mapOf("type" to videoType))
    }

    // Runs on each resume of the current back-stack entry, for example after the user returns from
    // system settings. The permission is checked again, and the result is stored in state.
    navController.currentBackStackEntry?.let { entry -> OnResumeTrigger(entry, onResumeAction = {
        coroutineScope.launch {
            isAccessibilityEnabled = AccessibilityServiceChecker.isAccessibilityServiceEnabled(context)
            if (isAccessibilityEnabled) {
                // Only the accessibility guide leaves the screen on success. Other guide types
                // just refresh the stored flag.
                if (videoType == "accessibility_permission_guide") {
                    withContext(Dispatchers.Main) {
                        val message =
                            context.getString(R.string.accessibility_permission_enabled_success)
                        // Builds the success route from the route pattern and the localized
                        // message.
                        val route = "setupSuccess/{message}".curlyFormat("message" to message)
                        navController.navigate(route) {
                            // Clears the back stack up to the start destination, so pressing Back
                            // on the success screen does not return to this guide.
                            popUpTo(navController.graph.startDestinationId)
                        }
                    }
                }
            }
        }
    }) }
    // Position tracking
    LaunchedEffect(player) {
        // Polls the player every 500 ms for as long as the screen stays in composition. Leaving
        // composition cancels this effect.
        while (true) {
            currentPosition = player.currentPosition
            // The player reports a negative duration while the length is still unknown, so it is
            // clamped to 0. This keeps the slider at zero and the total time at "00:00".
            duration =
                if (player.duration >= 0) player.duration else 0L
            // The screen counts as loading while the player is fetching data or buffering.
            isLoading = player.isLoading || player.playbackState == Player.STATE_BUFFERING
            // STATE_READY clears the loading flag even when the player is still loading data
            // ahead, so the spinner does not cover a video that can already play.
            if (player.playbackState == Player.STATE_READY) {
                isLoading = false
            }
            delay(500)
        }
    }

    AndroidView(
        factory = {
            PlayerView(context).apply {
                this.player = player
                useController = false // Use Compose for controls
            }
        },

        )
    // Release the player when the composable is removed
    DisposableEffect(Unit) {
        // Frees the decoder and network resources when the screen leaves composition. The player
        // must not be used after this point.
        onDispose {
            player.release()
        }
    }

    // The back button pauses playback before it pops the back stack.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = {
                        player.pause()
                        navController.popBackStack()
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The video takes all height left over by the controls and extras, and the spinner is
            // drawn centered on top of it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                VideoPlayer(player, Modifier)
                if (isLoading) {
                    CircularProgressIndicator()
                }
            }
            // isPlaying is read from the player on each recomposition rather than held in state.
            // Seeking passes the slider's millisecond target straight to the player.
            VideoPlayerControls(
                player = player,
                isPlaying = player.isPlaying,
                position = currentPosition,
                duration = duration,
                onPlayPauseClicked = {
                    if (player.isPlaying) player.pause() else player.play()
                },
                onSeekChanged = { player.seekTo(it) }
            )
            // The permission card is shown only for the accessibility guide.
            if (videoType == "accessibility_permission_guide") {
                EnableAccessibility(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    player = player,
                    onShowBottomSheet = { showBottomSheet = true }
                )
            }
            // The install-link button is shown only for the desktop-install guide.
            if (videoType == "install_on_desktop") {
                // The sent count is read from preferences at composition and incremented locally
                // inside the click handler.
                var count = prefs.user.chromeLinkSentCount.get()
                Button(
                    onClick = {
                        isLoadingEmail = true
                        scope.launch {
                            // runCatching swallows a failing request. If the request throws, the
                            // toast, the counter increment and the preference write are all
                            // skipped.
                            kotlin.runCatching {
                                syroNoServer.value.requestChromeWebStoreLink(
                                    prefs.user.email.get(),
                                    prefs.user.name.get()
                                )
                                // After the request returns, the handler waits three seconds
                                // before it shows the confirmation toast.
                                delay(3000L)
                                count += 1
                                // Toasts must be shown from the main thread, while this coroutine
                                // runs on the IO scope.
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.chrome_webstore_link_sent),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // The counter is saved only after the toast, so it counts only
                                // requests that completed without throwing.
                                prefs.user.chromeLinkSentCount.set(count)
                            }
                            // This runs whether the request succeeded or failed, because
                            // runCatching has already handled any exception.
                            isLoadingEmail = false
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Text(stringResource(R.string.install_syrono_on_desktop))
                }
            }
        }
        // Opened by the accessibility card's callback when the service is off. Dismissing the
        // sheet resets the flag, so the sheet can be opened again with another tap.
        if (showBottomSheet) {
            ModalBottomSheet(
                onDismissRequest = { showBottomSheet = false },
                sheetState = sheetState
            ) {
                Text(
                    text = stringResource(R.string.accessibility_permission_guide_title),
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }
}
