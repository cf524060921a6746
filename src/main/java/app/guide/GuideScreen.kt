/*
 * Plays a guide video chosen by actionId on a screen with custom controls, and below it shows
 * action buttons that depend on the guide. GuideScreen keys GuideScreenContent on actionId.
 * GuideScreenContent owns one ExoPlayer and copies its events into Compose state through a
 * Player.Listener and a polling loop. It saves the position and the play intent when the lifecycle
 * pauses, so a recreated player can pick up where the old one stopped. PlayerControls and SeekBar
 * hold no playback state: they draw the position and duration passed in and report drags back
 * through callbacks. GuideScreenContent shows the dragged position at once but seeks the player
 * only when the drag ends.
 */
package app.guide

import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.LocalNavController
import app.support.AsianCountries
import com.syrono.ai.keyboard.utils.OnResumeTrigger
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.syroNoServer
import app.locale.rememberLocalizedContext
import app.signin.SignInProduct
import kotlin.jvm.internal.Ref
import kotlin.coroutines.cancellation.CancellationException
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.res.stringResource
import app.backup.*
import app.lanvilia.AccessibilityHelper

private val VIDEO_SURFACE_COLOR = Color.Black
/**
 * Below this available height the layout switches to a scrolling column with the video at 80% of
 * the height. For example, a 400 dp area is compact and gets a 320 dp video; a 600 dp area is not
 * compact and the video takes whatever height is left.
 */
private val COMPACT_GUIDE_HEIGHT = 480.dp
/**
 * The seek bar's touch area is this tall, while the drawn track is only SEEK_TRACK_HEIGHT and is
 * centred vertically inside it.
 */
private val SEEK_BAR_TOUCH_HEIGHT = 48.dp
private val SEEK_TRACK_HEIGHT = 16.dp
/**
 * The thumb's travel is the bar width minus this size, so the thumb stays inside the track at both
 * ends.
 */
private val SEEK_THUMB_SIZE = 14.dp

/**
 * The player is created in a remember block with no key. Without key(actionId), a new actionId
 * would keep the old player and its old media item.
 */
@Composable
fun GuideScreen(actionId: String) {
    // Recreate the whole screen state when the guide changes.
    key(actionId) {
        GuideScreenContent(actionId)
    }
}

/**
 * Works out the title and video source from actionId. An unknown id gets the fixed English title
 * "Guide" and an empty video string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuideScreenContent(actionId: String) {
    val context = LocalContext.current
    val localizedContext = rememberLocalizedContext()
    val appResolver = context.syroNoServer()
    val prefs: AppPrefs by florisPreferenceModel()

    val title = when (actionId) {
        "how_to_use" -> stringResource(R.string.how_to_use)
        "install_on_chrome" -> stringResource(R.string.install_syrono_on_chrome)
        "install_on_desktop" -> stringResource(R.string.install_syrono_on_desktop)
        "accessibility_permission_guide" -> stringResource(R.string.accessibility_permission_guide_title)
        "ai_assistance_guide" -> stringResource(R.string.how_to_use_ai_assistance)
        else -> "Guide"
    }

    // The stored country is read on each composition and picks between two hosts that serve the
    // same file name. The accessibility guide always plays a bundled asset, whatever the region.
    val isAsianRegion = AsianCountries.isAsianCountry(prefs.user.country.get())
    val video = when (actionId) {
        "how_to_use" -> {
            if (isAsianRegion) "https://media-asia.example/videos/guide_main.mp4" else "https://media.example/videos/guide_main.mp4"
        }
        "install_on_chrome" -> {
            if (isAsianRegion) "https://media-asia.example/videos/install_chrome_guide.mp4" else "https://media.example/videos/install_chrome_guide.mp4"
        }
        "install_on_desktop" -> {
            if (isAsianRegion) "https://media-asia.example/videos/mac_windows_app_guide.mp4" else "https://media.example/videos/mac_windows_app_guide.mp4"
        }
        "accessibility_permission_guide" -> {
            "file:///android_asset/guide_clever_reply.mp4"
        }
        "ai_assistance_guide" -> {
            if (isAsianRegion) "https://media-asia.example/videos/guide_ai_assistance.mp4" else "https://media.example/videos/guide_ai_assistance.mp4"
        }
        else -> ""
    }
    val uri: Uri = video.toUri()
    // With skipPartiallyExpanded set, the sheet opens straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showBottomSheet = remember { mutableStateOf(false) }
    val navController = LocalNavController.current
    val owner = LocalLifecycleOwner.current
    // This is a snapshot taken at first composition. Only the resume block below changes it later.
    val isAccessibilityEnabled = remember { mutableStateOf(AccessibilityHelper.isAccessibilityServiceEnabled2(context)) }
    val scope = rememberCoroutineScope()

    // Survive configuration changes so playback resumes where it stopped.
    val savedPositionMs = rememberSaveable { mutableLongStateOf(0L) }
    // Records whether playback was meant to run. It starts true, so the video plays as soon as it
    // is prepared.
    val playWhenReadyState = rememberSaveable { mutableStateOf(true) }

    // One player exists per composition of this content. The saveable values above seed it after
    // the Activity is recreated.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            playWhenReady = playWhenReadyState.value
        }
    }

    // Keyed on the player, so this runs once per player. The seek comes before prepare so loading
    // starts at the saved point. For example, if the screen rotates at 42 s, ON_PAUSE stores 42000
    // and the new player seeks to 42000.
    LaunchedEffect(player) {
        player.setMediaItem(MediaItem.fromUri(uri))
        player.seekTo(savedPositionMs.longValue)
        player.prepare()
    }

    // Seeded from the saved position so the time label does not show 00:00 until the first poll.
    val positionMs = remember { mutableStateOf(savedPositionMs.longValue) }
    val durationMs = remember { mutableStateOf(0L) }
    val isPlaying = remember { mutableStateOf(false) }
    // Starts true so the spinner shows before the first playback-state callback arrives.
    val isBuffering = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }
    val isEnded = remember { mutableStateOf(false) }
    // Non-null only during a drag. While set, it overrides positionMs in the controls, and the
    // polling loop stops writing the position.
    val scrubPositionMs = remember { mutableStateOf<Long?>(null) }

    remember { actionId }

    // For the accessibility guide only, the resume block checks whether the service has been
    // enabled since the snapshot. If it has, the block sets the flag once, so it cannot pop again,
    // and pops back to the previous entry's destination. Because inclusive is false, that
    // destination stays on the stack.
    val previousEntry = navController.previousBackStackEntry
    if (previousEntry != null) {
        OnResumeTrigger(previousEntry) {
            if (actionId == "accessibility_permission_guide" && !isAccessibilityEnabled.value &&
                AccessibilityHelper.isAccessibilityServiceEnabled2(context)
            ) {
                isAccessibilityEnabled.value = true
                scope.launch { navController.popBackStack(previousEntry.destination.id, false) }
            }
        }
    }

    // This effect adds a listener to handle player events like buffering and errors.
    // It is tied to the lifecycle of the player instance.
    DisposableEffect(player) {
        // Turns player callbacks into the Compose state that drives the overlays and the controls.
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying.value = playing
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // Both flags come from the new state, so moving to READY or IDLE clears both.
                isBuffering.value = playbackState == Player.STATE_BUFFERING
                isEnded.value = playbackState == Player.STATE_ENDED
                if (playbackState == Player.STATE_READY) {
                    // Duration is clamped because the player reports a negative unset value until
                    // it is known. Reaching READY also clears an earlier error, which is what the
                    // retry path in onPlayPauseClicked relies on.
                    durationMs.value = player.duration.coerceAtLeast(0L)
                    hasError.value = false
                }
                if (playbackState == Player.STATE_ENDED) {
                    // Snaps the position to the end so the bar shows full and the remaining time
                    // reads 00:00, even if the last poll was slightly short.
                    positionMs.value = durationMs.value
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // Stops the spinner. With hasError set, the video box shows no spinner and no
                // plain play overlay.
                hasError.value = true
                isBuffering.value = false
            }
        }

        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }

    // While playing, keep the displayed position in sync with the player.
    LaunchedEffect(isPlaying.value) {
        // The effect restarts whenever isPlaying changes, so once playback stops, the loop
        // condition fails and it exits. A 16 ms delay gives roughly 60 updates a second.
        while (isPlaying.value) {
            // Skipped during a drag so the thumb follows the finger and not the player.
            if (scrubPositionMs.value == null) {
                positionMs.value = player.currentPosition
            }
            // Refreshed here too, because the duration can become known or change after READY.
            durationMs.value = player.duration.coerceAtLeast(0L)

            delay(16)
        }
    }

    // This effect synchronizes the player with the Activity's lifecycle.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // playWhenReady is saved before pause(), because pause sets it to false. This
                    // way ON_RESUME restarts playback only if it was playing before.
                    playWhenReadyState.value = player.playWhenReady
                    savedPositionMs.longValue = player.currentPosition
                    player.pause()
                }
                Lifecycle.Event.ON_RESUME -> {
                    // After an error, playback is not resumed automatically; the user retries
                    // through the play button.
                    if (playWhenReadyState.value && !hasError.value) {
                        player.play()
                    }
                }
                else -> { /* No action needed for other events */ }
            }
        }

        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    // The Unit key runs this once, so the player is released only when this content leaves the
    // composition.
    DisposableEffect(Unit) {
        onDispose { player.release() }
    }

    // The back button pauses before popping, so playback stops at once and does not wait for the
    // dispose above to release the player.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    IconButton(onClick = {
                        player.pause()
                        navController.popBackStack()
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        content = { innerPadding ->
            BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // maxHeight is the space left inside the Scaffold padding, not the screen height.
                val isCompact = maxHeight < COMPACT_GUIDE_HEIGHT
                val compactVideoHeight = maxHeight * 0.8f
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .then(if (isCompact) Modifier.verticalScroll(rememberScrollState()) else Modifier),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A scrolling column has no bounded height to share out, so compact mode gives
                    // the video a fixed height instead of weight(1f).
                    Surface(
                        modifier = (if (isCompact) Modifier.height(compactVideoHeight) else Modifier.weight(1f))
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp),
                        color = VIDEO_SURFACE_COLOR
                    ) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            VideoPlayerView(player = player, showControls = false, modifier = Modifier.fillMaxSize())
                            // The first matching branch wins. Buffering without an error shows the
                            // spinner. Ended shows a replay overlay that seeks to 0. Paused
                            // without an error shows a plain play overlay. An error shows nothing
                            // here.
                            when {
                                isBuffering.value && !hasError.value -> CircularProgressIndicator(color = Color.White)
                                isEnded.value -> PlayOverlay(onClick = {
                                    player.seekTo(0L)
                                    player.play()
                                })
                                !isPlaying.value && !hasError.value -> PlayOverlay(onClick = { player.play() })
                            }
                        }
                    }
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = MaterialTheme.colorScheme.surface,
                        shadowElevation = 2.dp
                    ) {
                        // The controls show the drag position while a drag is in progress. When
                        // the drag finishes, the player seeks to the target, positionMs takes that
                        // value, and the scrub state is cleared.
                        PlayerControls(
                            isPlaying = isPlaying.value,
                            isEnded = isEnded.value,
                            isBuffering = isBuffering.value,
                            positionMs = scrubPositionMs.value ?: positionMs.value,
                            durationMs = durationMs.value,
                            onPlayPauseClicked = {
                                when {
                                    // Checked in priority order. An error re-prepares and plays,
                                    // an ended video restarts from 0, and otherwise the button
                                    // toggles play and pause.
                                    hasError.value -> {
                                        hasError.value = false
                                        player.prepare()
                                        player.play()
                                    }
                                    isEnded.value -> {
                                        player.seekTo(0L)
                                        player.play()
                                    }
                                    isPlaying.value -> player.pause()
                                    else -> player.play()
                                }
                            },
                            onScrub = { target -> scrubPositionMs.value = target },
                            onScrubFinished = { target ->
                                player.seekTo(target)
                                positionMs.value = target
                                scrubPositionMs.value = null
                            }
                        )
                    }
                    // This reads the service status on every composition, not the remembered flag,
                    // so the button disappears as soon as a recomposition sees the service
                    // enabled.
                    if (actionId == "accessibility_permission_guide" && !AccessibilityHelper.isAccessibilityServiceEnabled2(context)) {
                        Column(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            AccessibilityPermissionButton(
                                modifier = Modifier.fillMaxWidth(),
                                player = player,
                                onShowBottomSheet = { showBottomSheet.value = true }
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = stringResource(R.string.this_feature_is_currently_available_for_whatsapp_instagram_and_gmail_only),
                                modifier = Modifier.padding(horizontal = 8.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    if (actionId == "install_on_chrome" && prefs.user.email.get().isNotEmpty()) {
                        // Each user may mail the link a limited number of times.
                        val chromeMailCount = prefs.user.chromeLinkSentCount.get()
                        // The button is hidden once the stored count reaches 5. The current count
                        // goes to serverRegistrationLoop in a mutable IntRef. This block only ever
                        // sets isSending to true.
                        if (chromeMailCount < 5) {
                            val isSending = remember { mutableStateOf(false) }
                            GuideActionButton(
                                text = stringResource(R.string.mail_link_to_extension_web_store),
                                isSending = isSending.value,
                                onClick = {
                                    scope.launch {
                                        isSending.value = true
                                        serverRegistrationLoop(Ref.IntRef().apply { element = chromeMailCount }, appResolver, prefs, context, localizedContext, isSending)
                                    }
                                }
                            )
                        }
                    }
                    if (actionId == "install_on_desktop" && prefs.user.email.get().isNotEmpty()) {
                        // This uses the same cap of 5 as the Chrome link, but keeps its own
                        // counter.
                        if (prefs.user.desktopLinkSentCount.get() < 5) {
                            val isSending = remember { mutableStateOf(false) }
                            GuideActionButton(
                                text = stringResource(R.string.mail_link_to_desktop_app),
                                isSending = isSending.value,
                                onClick = {
                                    isSending.value = true
                                    scope.launch {
                                        // The count goes up only when the response reports sent. A
                                        // failure that is not a cancellation shows a toast.
                                        // isSending is reset after either outcome.
                                        runCatching {
                                            appResolver.value.requestDesktopAppLink(SignInProduct.DESKTOP, prefs.user.email.get(), prefs.user.name.get())
                                        }.onSuccess { if (it.sent) prefs.user.desktopLinkSentCount.set(prefs.user.desktopLinkSentCount.get() + 1) }
                                            .onFailure { if (it !is CancellationException) Toast.makeText(context, localizedContext.getString(R.string.app_link_send_failed), Toast.LENGTH_SHORT).show() }
                                        isSending.value = false
                                    }
                                }
                            )
                        }
                    }
                }
            }
            if (showBottomSheet.value) {
                // The sheet opens from AccessibilityPermissionButton and closes when dismissed,
                // which sets the flag back to false.
                ModalBottomSheet(
                    onDismissRequest = { showBottomSheet.value = false },
                    sheetState = sheetState
                ) {
                    Text(
                        text = stringResource(R.string.accessibility_permission_guide_title),
                        modifier = Modifier.padding(16.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    )
}

/**
 * Formats milliseconds as minutes and seconds, using integer division. For example, 125400 ms is
 * 125 s, which shows "02:05". Minutes do not roll over into hours, so 3725000 ms shows "62:05".
 */
@Composable
fun TimeText(timeMs: Long, modifier: Modifier = Modifier, prefix: String = "") {
    val totalSeconds = timeMs / 1000
    val minutes = (totalSeconds / 60).toInt()
    val seconds = (totalSeconds % 60).toInt()
    Text(
        text = prefix + String.format("%02d:%02d", minutes, seconds),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
fun AccessibilityPermissionButton(modifier: Modifier, player: ExoPlayer, onShowBottomSheet: () -> Unit) {
    val context = LocalContext.current
    Button(
        onClick = {
            player.pause()
            if (!AccessibilityHelper.isAccessibilityServiceEnabled2(context)) {
                onShowBottomSheet()
            }
        },
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp)
    ) {
        Text(text = stringResource(R.string.accessibility_permission_guide_title))
    }
}

@Composable
fun GuideActionButton(text: String, isSending: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        enabled = !isSending,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
    ) {
        if (isSending) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            Text(text = text)
        }
    }
}

@Composable
fun PlayOverlay(onClick: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = Color.Black.copy(alpha = 0.65f)
    ) {
        IconButton(onClick = onClick) {
            Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = Color.White)
        }
    }
}

@Composable
fun VideoPlayerView(player: ExoPlayer, showControls: Boolean, modifier: Modifier) {
    AndroidView(
        factory = { viewContext -> PlayerView(viewContext).apply { this.player = player } },
        modifier = modifier.fillMaxSize(),
        update = { view -> view.useController = showControls }
    )
}

@Composable
fun PlayerControls(
    isPlaying: Boolean,
    isEnded: Boolean,
    isBuffering: Boolean,
    positionMs: Long,
    durationMs: Long,
    onPlayPauseClicked: () -> Unit,
    onScrub: (Long) -> Unit,
    onScrubFinished: (Long) -> Unit
) {
    // Position as a fraction of duration, clamped to 0 to 1. For example, 30000 of 120000 ms gives
    // 0.25. A zero or unknown duration gives 0 and avoids dividing by zero.
    val progress = if (durationMs > 0L) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        // Position picked while dragging, committed when the drag ends.
        val dragPositionMs = remember { mutableStateOf<Long?>(null) }
        // The bar is enabled only once the duration is known. A fraction becomes milliseconds, so
        // 0.5 of 120000 gives a target of 60000. The finish callback commits the last dragged
        // value; if no drag set a value, nothing is committed.
        SeekBar(
            progress = progress,
            enabled = durationMs > 0L,
            onSeek = { fraction ->
                val target = (fraction * durationMs).toLong()
                dragPositionMs.value = target
                onScrub(target)
            },
            onSeekFinished = {
                dragPositionMs.value?.let(onScrubFinished)
                dragPositionMs.value = null
            }
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TimeText(positionMs)
            Surface(
                onClick = onPlayPauseClicked,
                modifier = Modifier.size(52.dp),
                shape = CircleShape,
                color = MaterialTheme.colorScheme.primary
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        imageVector = when {
                            isEnded -> Icons.Filled.Replay
                            isPlaying -> Icons.Filled.Pause
                            else -> Icons.Filled.PlayArrow
                        },
                        contentDescription = null
                    )
                }
            }
            // Clamped so that a position past the duration shows -00:00, not a negative time.
            val remainingMs = durationMs - positionMs
            TimeText(if (remainingMs < 0L) 0L else remainingMs, prefix = "-")
        }
        // Keeps this slot at least 3 dp tall while the indicator is hidden. The indicator shows
        // only while buffering once the duration is known, so the first load relies on the centre
        // spinner alone.
        Box(modifier = Modifier.heightIn(min = 3.dp)) {
            androidx.compose.animation.AnimatedVisibility(
                visible = isBuffering && durationMs > 0L,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

@Composable
fun SeekBar(
    progress: Float,
    enabled: Boolean,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    val activeColor = MaterialTheme.colorScheme.primary
    val trackColor = MaterialTheme.colorScheme.surfaceVariant
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The pointerInput block restarts only when enabled or isRtl changes. Reading through these
    // holders lets a running gesture call the newest lambdas, which capture the current duration.
    val currentOnSeek by rememberUpdatedState(onSeek)
    val currentOnSeekFinished by rememberUpdatedState(onSeekFinished)

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(SEEK_BAR_TOUCH_HEIGHT)
            .semantics {
                // The accessibility progress action seeks and finishes in a single step, because
                // it has no drag phase.
                progressBarRangeInfo = ProgressBarRangeInfo(progress, 0f..1f)
                if (enabled) {
                    setProgress { target ->
                        currentOnSeek(target.coerceIn(0f, 1f))
                        currentOnSeekFinished()
                        true
                    }
                }
            }
            .pointerInput(enabled, isRtl) {
                // When disabled, no gesture detector is installed, so touches pass through.
                if (!enabled) return@pointerInput
                detectHorizontalDragGestures(
                    onDragEnd = { currentOnSeekFinished() },
                    onDragCancel = { currentOnSeekFinished() }
                ) { change, _ ->
                    change.consume()
                    // The finger position is converted to a fraction of the bar width and flipped
                    // in RTL. For example, x 150 on a 300 px bar gives 0.5. In RTL, x 60 gives
                    // 0.2, which is reported as 0.8.
                    val fraction = (change.position.x / size.width).coerceIn(0f, 1f)
                    currentOnSeek(if (isRtl) 1f - fraction else fraction)
                }
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // For example, a 300 dp bar with a 14 dp thumb at progress 0.5 puts the thumb 143 dp from
        // the start edge. offset and the start-aligned fill follow layout direction, which matches
        // the flipped fraction in RTL.
        val thumbOffset = (maxWidth - SEEK_THUMB_SIZE) * progress.coerceIn(0f, 1f)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(SEEK_TRACK_HEIGHT)
                .background(trackColor, CircleShape)
        )
        // The active fill runs from the start edge to the far edge of the thumb, so at progress 0
        // it is exactly as wide as the thumb.
        Box(
            modifier = Modifier
                .width(thumbOffset + SEEK_THUMB_SIZE)
                .height(SEEK_TRACK_HEIGHT)
                .background(activeColor, CircleShape)
        )
        Box(
            modifier = Modifier
                .offset(x = thumbOffset)
                .size(SEEK_THUMB_SIZE)
                .shadow(2.dp, CircleShape)
                .background(activeColor, CircleShape)
        )
    }
}
