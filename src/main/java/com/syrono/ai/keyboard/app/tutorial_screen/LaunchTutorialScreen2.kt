/*
 * Shows a first-launch tutorial as a swipeable pager of seven pages, each with a title, an
 * optional description and a muted video. The main screen builds the page list once, and the
 * pager's current page drives both the indicator row and the label of the bottom button. The last
 * page's button, or the skip button when shown, records the finish time in preferences and
 * navigates on to login, setup or home. Each page's video is played by a MediaPlayer drawn into a
 * SurfaceView; the player is created per resource and released when the page leaves composition.
 */
package com.syrono.ai.keyboard.app.tutorial_screen

import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView

import androidx.annotation.RawRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.syrono.ai.keyboard.R
import app.country.KeyboardStatus
import com.syrono.ai.keyboard.app.components.CtButton
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.PURPLE_700
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the tutorial: tracks the first open, owns the pager state and the page list, and on finish
 * picks a destination from sign-in and keyboard state before navigating there.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun LaunchTutorialScreen2() {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val applicationContext = context.applicationContext
    val authManager = applicationContext.authManager()

    val coroutineScope = rememberCoroutineScope()
    val prefs by florisPreferenceModel()
    // Holds the experiment variant that decides whether the skip button appears; the effect below
    // compares it against "skip".
    val experimentVariant = remember { mutableStateOf("noSkip") }

    val showSkipButton = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition; after a 500 ms delay the skip button is shown only if the variant equals
    // "skip".
    LaunchedEffect(key1 = Unit) {
        Analytics.track("view_launch_tutorial", null)
        context.serverAnalytics().value.track("first_app_open")
        delay(500)
        showSkipButton.value = experimentVariant.value == "skip"
    }

    val pagerState = rememberPagerState()
    // Remembered without keys, so the strings are read from resources once and the list keeps the
    // same seven entries across recompositions; the second argument counts 0 to 6 in page order,
    // and pages 0 and 6 pass an empty description so no description text is drawn for them.
    val tutorialPages =
        remember {
            listOf(
                TutorialPageData(
                    context.getString(R.string.tutorial_page_1_title),
                    0,
                    R.raw.launch_tutorial_1,
                    "",
                ),
                TutorialPageData(
                    context.getString(R.string.tutorial_page_2_title),
                    1,
                    R.raw.launch_tutorial_2,
                    context.getString(R.string.tutorial_page_2_description),
                ),
                TutorialPageData(
                    context.getString(R.string.tutorial_page_3_title),
                    2,
                    R.raw.launch_tutorial_3,
                    context.getString(R.string.tutorial_page_3_description),
                ),
                TutorialPageData(
                    context.getString(R.string.tutorial_page_4_title),
                    3,
                    R.raw.launch_tutorial_4,
                    context.getString(R.string.tutorial_page_4_description),
                ),
                TutorialPageData(
                    context.getString(R.string.tutorial_page_5_title),
                    4,
                    R.raw.launch_tutorial_5,
                    context.getString(R.string.tutorial_page_5_description_short),
                ),
                TutorialPageData(
                    context.getString(R.string.clever_reply),
                    5,
                    R.raw.launch_tutorial_clever_reply,
                    context.getString(R.string.clever_reply_auto_reply_to_messages_and_emails),
                ),
                TutorialPageData(
                    context.getString(R.string.tutorial_page_6_title),
                    6,
                    R.raw.launch_tutorial_6,
                    "",
                ),
            )
        }

    // derivedStateOf makes readers recompose only when the pager's page index actually changes,
    // not on every scroll offset change.
    val currentPage by remember { derivedStateOf { pagerState.currentPage } }
    // With seven pages this is true only at index 6, which switches the button label to the
    // get-started text.
    val isLastPage by remember { derivedStateOf { currentPage == tutorialPages.size - 1 } }

    // Marks the tutorial as finished and leaves it for login, setup or home
    fun goToNextPage() {
        // The keyboard check and the preference write run on the IO dispatcher; only the navigate
        // call is moved back to the main thread, where NavController must be used.
        coroutineScope.launch(Dispatchers.IO) {
            val isTyperEnabled = KeyboardStatus.isSyroNoEnabled(context)
            prefs.device.finishedTutorialTime.set(System.currentTimeMillis(), true)
            val destination =
                when {
                    // Order matters: a user who is neither verified nor anonymously signed in goes
                    // to login even if the keyboard is enabled; the route becomes
                    // "login/LOGIN_SOURCE_LAUNCHER".
                    !authManager.value
                        .isVerifiedSignedIn() &&
                        !authManager.value
                            .isAnonymousSignedIn() -> {
                        "login/{source}".replace("{source}", "LOGIN_SOURCE_LAUNCHER")
                    }

                    // Reached only by a signed-in user; they are sent to setup until the keyboard
                    // is enabled, otherwise to "homeV2".
                    !isTyperEnabled -> {
                        "setup"
                    }

                    else -> {
                        "homeV2"
                    }
                }
            // The chosen destination is sent as a property, so analytics record which of the three
            // routes the user took.
            Analytics.track(
                "launch_tutorial_get_started_clicked",
                mapOf(
                    "destination" to destination,
                ),
            )
            withContext(Dispatchers.Main) {
                navController.navigate(destination)
            }
        }
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.background,
                ).testTag("tutorial_screen"),
    ) {
        // weight(1f) lets the header, indicators and pager take all height left over after the
        // bottom button area.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
        ) {
            Image(
                painter = painterResource(id = R.drawable.header),
                contentDescription = stringResource(id = R.string.tutorial_logo_content_description),
                modifier =
                    Modifier
                        .fillMaxWidth(0.36f)
                        .padding(top = 32.dp, bottom = 8.dp)
                        .testTag("tutorial_logo"),
                contentScale = ContentScale.Fit,
            )

            PageIndicators(
                pageCount = tutorialPages.size,
                currentPage = currentPage,
                modifier =
                    Modifier
                        .padding(horizontal = 4.dp, vertical = 4.dp)
                        .testTag("tutorial_page_indicators"),
            )

            // Pages are built lazily by index from tutorialPages, so the page count and the list
            // must stay the same size.
            HorizontalPager(
                count = tutorialPages.size,
                modifier =
                    Modifier
                        .weight(1f)
                        .testTag("tutorial_pager"),
                state = pagerState,
            ) { page ->
                TutorialPage(data = tutorialPages[page])
            }
        }

        // Bottom area holding the main button and either the skip button or a spacer of similar
        // height.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier,
        ) {
            val buttonText =
                if (isLastPage) {
                    context.getString(R.string.tutorial_button_get_started)
                } else {
                    context.getString(R.string.tutorial_button_next)
                }

            CtButton(
                text = buttonText,
                onClick = {
                    coroutineScope.launch {
                        // Example: on page 3 of 0 to 6 this scrolls to page 4; on page 6 it calls
                        // goToNextPage, which starts its own coroutine, so this one ends at once.
                        if (currentPage < tutorialPages.size - 1) {
                            pagerState.animateScrollToPage(currentPage + 1)
                        } else {
                            goToNextPage()
                        }
                    }
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                        .height(56.dp)
                        .testTag("tutorial_next_button"),
            )
            // When hidden, the 24 dp spacer keeps the button area from collapsing so the main
            // button sits at a similar height in both cases.
            if (showSkipButton.value) {
                TextButton(
                    onClick = {
                        goToNextPage()
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 0.dp, bottom = 2.dp)
                            .testTag("tutorial_skip_button"),
                ) {
                    Text(context.getString(R.string.tutorial_button_skip))
                }
            } else {
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Draws one bar per page; the selected bar is 24 dp wide with a purple gradient, the others 8 dp
 * wide in onBackground at 20% alpha.
 */
@Composable
fun PageIndicators(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // index runs from 0 to pageCount - 1; when currentPage is outside that range no bar is
        // marked as selected.
        repeat(pageCount) { index ->
            val isSelected = index == currentPage

            val gradient =
                if (isSelected) {
                    Brush.horizontalGradient(
                        colors =
                            listOf(
                                PURPLE_600,
                                PURPLE_700,
                            ),
                    )
                } else {
                    // Both stops use the same color, so unselected bars come out as a flat fill
                    // expressed as a Brush to match the selected case.
                    Brush.horizontalGradient(
                        colors =
                            listOf(
                                MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f),
                                MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f),
                            ),
                    )
                }

            // animateContentSize animates the width change between 8 dp and 24 dp when the
            // selected page moves.
            Box(
                modifier =
                    Modifier
                        .height(6.dp)
                        .width(if (isSelected) 24.dp else 8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(gradient)
                        .animateContentSize(),
            )
        }
    }
}

/**
 * Lays out one tutorial page: title, the description only when it is non-empty, and a square video
 * area; looping and onVideoCompletion are passed straight to VideoPlayer.
 */
@Composable
fun TutorialPage(
    data: TutorialPageData,
    looping: Boolean = false,
    onVideoCompletion: () -> Unit = {},
) {
    // Vertical scrolling lets long titles or descriptions stay reachable on short screens without
    // pushing the video out of the pager's fixed height.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 8.dp),
    ) {
        Text(
            text = data.title,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.headlineLarge,
        )

        if (data.description.isNotEmpty()) {
            Text(
                text = data.description,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // aspectRatio(1f) makes the video area a square as wide as the page, with a white
        // background shown around or before the video.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .aspectRatio(1f)
                    .background(Color.White),
        ) {
            VideoPlayer(
                videoRes = data.videoRes,
                looping = looping,
                onCompletion = onVideoCompletion,
                modifier = Modifier.fillMaxSize(),
            )
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Plays a raw video resource muted in a SurfaceView; the player is tied to videoRes, and the
 * surface callbacks start, restart and pause it as the view appears and disappears.
 */
@Composable
fun VideoPlayer(
    @RawRes videoRes: Int,
    looping: Boolean,
    onCompletion: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Keyed on videoRes so a new resource starts again in the loading state.
    val isLoading = remember(videoRes) { mutableStateOf(true) }
    // Keyed on videoRes: a new resource builds a new player, and the DisposableEffect keyed on the
    // player releases the old one.
    val mediaPlayer =
        remember(videoRes) {
            // Reset loading state when video changes
            isLoading.value = true

            MediaPlayer().apply {
                // If opening or setting the resource throws, the exception is printed and an
                // unconfigured player is still returned, which the dispose step below still stops
                // and releases.
                try {
                    context.resources.openRawResourceFd(videoRes).let { fd ->
                        setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                        // Once setDataSource has the descriptor, offset and length, the
                        // AssetFileDescriptor is closed here.
                        fd.close()
                    }
                    // isLooping takes the inverse of the flag: with the default looping = false
                    // the player repeats, and the completion callback below is attached only when
                    // looping is true.
                    isLooping = looping.not()
                    setVolume(0f, 0f)
                    // Preparation runs asynchronously; playback starts in the prepared listener
                    // rather than here.
                    prepareAsync()
                    // The info listener is registered only after preparation, and it clears the
                    // loading flag on the first rendered video frame.
                    setOnPreparedListener { mp ->
                        mp.start()

                        // Hide loading state when video actually starts playing
                        setOnInfoListener { _, what, _ ->
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                isLoading.value = false
                                true
                            } else {
                                false
                            }
                        }
                    }

                    // Hide the loading state shortly after a seek completes
                    setOnSeekCompleteListener {
                        // Clears loading 300 ms after a seek only while still loading, e.g. after
                        // the seekTo(0) in surfaceCreated when no frame has been rendered yet.
                        if (isLoading.value) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                isLoading.value = false
                            }, 300)
                        }
                    }

                    if (looping) {
                        setOnCompletionListener {
                            onCompletion()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    // Cleanup when composable is removed
    DisposableEffect(mediaPlayer) {
        // Runs when the page leaves composition or the player key changes; stop is called only
        // while playing, and release always follows.
        onDispose {
            try {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                mediaPlayer.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    Box(modifier = modifier) {
        AndroidView(
            factory = { context ->
                SurfaceView(context).apply {
                    // Puts the surface above the window so the video is drawn over the Compose
                    // content around it; with the translucent format set next, undrawn areas can
                    // show what lies beneath.
                    setZOrderOnTop(true)
                    holder.setFormat(PixelFormat.TRANSLUCENT)
                    holder.addCallback(
                        object : SurfaceHolder.Callback {
                            override fun surfaceCreated(holder: SurfaceHolder) {
                                try {
                                    // Each time the surface is created, for example when a page
                                    // scrolls back into view, the player is attached to it and
                                    // restarted from position 0.
                                    mediaPlayer.setDisplay(holder)
                                    mediaPlayer.seekTo(0)
                                    mediaPlayer.start()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun surfaceDestroyed(holder: SurfaceHolder) {
                                try {
                                    // Pausing when the surface goes away keeps off-screen pages
                                    // from playing; the next surfaceCreated restarts from the
                                    // beginning.
                                    mediaPlayer.pause()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun surfaceChanged(
                                holder: SurfaceHolder,
                                format: Int,
                                width: Int,
                                height: Int,
                            ) {
                            }
                        },
                    )
                }
            },
            modifier = Modifier.fillMaxSize(),
        )

        // Show loading state on top of the video
        androidx.compose.animation.AnimatedVisibility(
            visible = isLoading.value,
            exit = fadeOut(animationSpec = tween(300)),
        ) {
        }
    }
}
