/*
 * Shows a paged tutorial in which every page pairs a title and optional text with a muted, looping
 * video from a raw resource. TutorialScreen owns the pager state and the Next/Get started and Skip
 * buttons; leaving picks a route from account, keyboard and onboarding status, records when the
 * tutorial was shown, and clears the back stack. TutorialPage picks a side-by-side or stacked
 * layout, and PageCard hands the page's resource to TutorialVideo. TutorialVideo creates one
 * MediaPlayer per resource, releases it on disposal, and keeps a background-colored cover over the
 * video until playback starts. TutorialPageIndicators draws one pill per page, with the selected
 * pill wider.
 */
package app.tutorial

import android.app.Activity
import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.syrono.ai.keyboard.R
import app.accountStatus
import app.analytics2.AnalyticsFacade
import app.logging.AppLogs
import app.navigation.AppPrefs
import app.navigation.AuthRoutes
import app.main.LocalNavController
import app.navigation.OnboardingRouter
import app.onboardingStatus
import app.prefs.appPrefs
import app.setup.KeyboardSetup
import app.theme.AppColors
import app.ui.ExitBackHandler
import app.ui.components.PrimaryButton
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

/**
 * Hosts the whole tutorial flow: Next advances one page, and on the last page it and Skip both
 * call leave() to navigate away.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TutorialScreen() {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val accountStatus = accountStatus(context.applicationContext)
    val scope = rememberCoroutineScope()
    val prefs: AppPrefs by appPrefs()
    // The safe cast means back does nothing here when the context is not an Activity.
    ExitBackHandler { (context as? Activity)?.finish() }
    // Guards leave() against a second tap while navigation is under way; the catch block resets it
    // so a failed attempt can be retried.
    val isLeaving = remember { mutableStateOf(false) }
    val pagerState = rememberPagerState()
    // The pager shows these pages in list order; the index values (0, 1, 4, 2, 3, 5, 7) are not
    // read in this file. An empty description makes PageText drop that text.
    val pages = listOf(
        TutorialPageData(
            title = stringResource(R.string.tutorial_page_1_title),
            index = 0,
            rawResId = R.raw.launch_tutorial_1,
            description = "",
        ),
        TutorialPageData(
            title = stringResource(R.string.tutorial_page_2_title),
            index = 1,
            rawResId = R.raw.launch_tutorial_2,
            description = stringResource(R.string.tutorial_page_2_description),
        ),
        TutorialPageData(
            title = stringResource(R.string.tutorial_page_voice_title),
            index = 4,
            rawResId = R.raw.launch_tutorial_voice,
            description = stringResource(R.string.tutorial_page_voice_description),
        ),
        TutorialPageData(
            title = stringResource(R.string.tutorial_page_3_title),
            index = 2,
            rawResId = R.raw.launch_tutorial_3,
            description = stringResource(R.string.tutorial_page_3_description),
        ),
        TutorialPageData(
            title = stringResource(R.string.tutorial_page_4_title),
            index = 3,
            rawResId = R.raw.launch_tutorial_4,
            description = stringResource(R.string.tutorial_page_4_description),
        ),
        TutorialPageData(
            title = stringResource(R.string.tutorial_page_5_title),
            index = 5,
            rawResId = R.raw.launch_tutorial_5,
            description = stringResource(R.string.tutorial_page_5_description_short),
        ),
        TutorialPageData(
            title = stringResource(R.string.tutorial_page_6_title),
            index = 7,
            rawResId = R.raw.launch_tutorial_6,
            description = "",
        ),
    )
    // derivedStateOf makes readers recompose only when the settled page changes, not on every
    // scroll frame.
    val currentPage by remember { derivedStateOf { pagerState.currentPage } }
    // With seven pages lastIndex is 6, so only the seventh page counts as the last.
    val isLastPage by remember { derivedStateOf { currentPage == pages.lastIndex } }
    // Latches once: after the user first reaches page 1 it stays true, so returning to page 0
    // keeps Skip visible.
    var skipUnlocked by remember { mutableStateOf(false) }
    LaunchedEffect(currentPage) {
        if (currentPage > 0) {
            skipUnlocked = true
        }
    }
    // Skip is hidden on the first visit to page 0 and on the last page, where the main button
    // already leaves.
    val showSkip = skipUnlocked && !isLastPage
    // Back steps to the previous page once the user has moved past the first one.
    BackHandler(enabled = currentPage > 0) {
        // Reads pagerState.currentPage at press time, so repeated presses step back one page each.
        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
    }
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // Short landscape screens get the side-by-side page layout.
    val compact = screenHeightDp < 480 && screenWidthDp > screenHeightDp

    // Picks a destination, marks the tutorial and possibly onboarding as done, then navigates; any
    // exception is logged and leaves the screen usable.
    fun leave() {
        if (isLeaving.value) {
            return
        }
        isLeaving.value = true
        try {
            val onboarding = onboardingStatus(context)
            val keyboardEnabled = KeyboardSetup.isEnabled(context)
            val keyboardSelected = keyboardEnabled && KeyboardSetup.isSelected(context)
            // Order matters: a user who is neither signed in nor a guest goes to login first;
            // otherwise an enabled but unselected keyboard with unfinished onboarding goes to
            // "setup"; everything else is left to the router.
            val destination =
                if (!accountStatus.value.isSignedIn() && !accountStatus.value.isGuest()) {
                    AuthRoutes.login("LOGIN_SOURCE_LAUNCHER")
                } else if (keyboardEnabled && !keyboardSelected && !onboarding.value.isCompleted()) {
                    "setup"
                } else {
                    OnboardingRouter.resolveStartRoute(context, onboarding.value)
                }
            // Saved before navigating, so the time is recorded even if navigate later throws.
            prefs.tutorial().shownAt().set(System.currentTimeMillis(), true)
            // Onboarding is marked complete unless the route is "homeV2" or it is already
            // complete; for the login route it is marked only when the keyboard is not selected,
            // e.g. login with a selected keyboard leaves it unfinished.
            if (destination != "homeV2") {
                if ((destination != AuthRoutes.login("LOGIN_SOURCE_LAUNCHER") || !keyboardSelected) &&
                    !onboarding.value.isCompleted()
                ) {
                    onboarding.value.setCompletedAt(System.currentTimeMillis())
                }
            }
            AnalyticsFacade.trackEvent(
                "launch_tutorial_get_started_clicked",
                mapOf("destination" to destination),
            )
            // Popping the whole graph inclusively empties the back stack, so back from the
            // destination cannot return to the tutorial.
            navController.navigate(destination) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
        } catch (exception: Exception) {
            // Clearing the flag re-enables the buttons, which would otherwise stay inert after a
            // failure.
            AppLogs.error(exception, "tutorial: could not leave")
            isLeaving.value = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .testTag("tutorial_screen"),
    ) {
        // Takes all height left after the button column, so the buttons stay pinned to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.header),
                contentDescription = stringResource(R.string.tutorial_logo_content_description),
                modifier =
                    (
                        if (compact) {
                            Modifier.padding(top = 12.dp, bottom = 4.dp).height(28.dp)
                        } else {
                            // In the stacked layout the logo spans 36% of the width and keeps its
                            // aspect ratio through ContentScale.Fit.
                            Modifier.fillMaxWidth(0.36f).padding(top = 32.dp, bottom = 8.dp)
                        }
                    ).testTag("tutorial_logo"),
                contentScale = ContentScale.Fit,
            )
            TutorialPageIndicators(
                count = pages.size,
                selected = currentPage,
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 4.dp)
                    .testTag("tutorial_page_indicators"),
            )
            // Swiping moves the same pagerState, so the indicators, button label and Skip
            // visibility follow swipes as well as taps.
            HorizontalPager(
                count = pages.size,
                modifier = Modifier.weight(1f).testTag("tutorial_pager"),
                state = pagerState,
            ) { page ->
                TutorialPage(data = pages[page], compact = compact)
            }
        }
        Column {
            PrimaryButton(
                text =
                    if (isLastPage) {
                        stringResource(R.string.tutorial_button_get_started)
                    } else {
                        stringResource(R.string.tutorial_button_next)
                    },
                onClick = {
                    if (currentPage < pages.lastIndex) {
                        // Uses the derived page, so a tap during a scroll aims at the page after
                        // the last settled one.
                        scope.launch { pagerState.animateScrollToPage(currentPage + 1) }
                    } else {
                        // Reached only on the last page, where the label reads Get started.
                        leave()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = if (compact) 8.dp else 16.dp)
                    .height(56.dp)
                    .testTag("tutorial_next_button"),
            )
            // The skip button keeps its place in the layout; while hidden it is transparent and removed from semantics.
            TextButton(
                onClick = { leave() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 0.dp, bottom = 2.dp)
                    .alpha(if (showSkip) 1f else 0f)
                    .then(
                        if (showSkip) {
                            Modifier.testTag("tutorial_skip_button")
                        } else {
                            Modifier.clearAndSetSemantics {}
                        },
                    ),
                enabled = showSkip,
            ) {
                Text(stringResource(R.string.tutorial_button_skip))
            }
        }
    }
}

/**
 * The selected pill is 24 dp wide with a grey gradient; the others are 8 dp and flat. An
 * out-of-range selected value leaves every pill inactive.
 */
@Composable
fun TutorialPageIndicators(
    count: Int,
    selected: Int,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { index ->
            val isActive = selected == index
            val shape = Modifier
                .height(6.dp)
                .width(if (isActive) 24.dp else 8.dp)
                .clip(RoundedCornerShape(4.dp))
            val brush =
                if (isActive) {
                    Brush.horizontalGradient(listOf(AppColors.getGrey500(), AppColors.getGrey300()))
                } else {
                    // Both stops are the same 20% onBackground, which gives a solid fill while
                    // keeping one Brush type for both cases.
                    Brush.horizontalGradient(
                        listOf(
                            MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f),
                            MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f),
                        ),
                    )
                }
            Box(modifier = shape.background(brush).animateContentSize())
        }
    }
}

/**
 * Compact places text and video side by side at equal width; otherwise text sits above the video.
 * TutorialScreen never passes onFinished, so the empty default applies there.
 */
@Composable
fun TutorialPage(
    data: TutorialPageData,
    onFinished: () -> Unit = {},
    compact: Boolean,
) {
    if (compact) {
        Row(
            modifier = Modifier.fillMaxSize().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text scrolls because compact screens are under 480 dp tall and may not fit a
            // title plus description.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                PageText(data, MaterialTheme.typography.headlineMedium)
            }
            PageCard(data, onFinished, Modifier.weight(1f).fillMaxHeight())
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize().padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            PageText(data, MaterialTheme.typography.headlineLarge)
            // fill = false lets the card use at most the height left under the text without being
            // stretched to fill it.
            PageCard(
                data,
                onFinished,
                Modifier.weight(1f, fill = false).align(Alignment.CenterHorizontally),
            )
        }
    }
}

/**
 * Emits up to three Texts into the caller's Column, so their spacing comes from that Column's
 * arrangement; empty subtitle or description are skipped.
 */
@Composable
fun PageText(
    data: TutorialPageData,
    style: TextStyle,
) {
    Text(
        text = data.title,
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        style = style,
    )
    if (data.subtitle.isNotEmpty()) {
        Text(
            text = data.subtitle,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    if (data.description.isNotEmpty()) {
        Text(
            text = data.description,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Centers the page's video inside whatever size the caller's modifier gives.
 */
@Composable
fun PageCard(
    data: TutorialPageData,
    onFinished: () -> Unit,
    modifier: Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        TutorialVideo(rawResId = data.rawResId, onFinished = onFinished, modifier = Modifier.fillMaxSize())
    }
}

/**
 * Plays a raw-resource video muted and looping on a SurfaceView, with a cover that fades out once
 * the player starts.
 */
@Composable
fun TutorialVideo(
    rawResId: Int,
    onFinished: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Covers the video until the player has something to show.
    val showPoster = remember(rawResId) { mutableStateOf(true) }
    // Keyed on rawResId: a new resource builds a new player, and DisposableEffect below releases
    // the old one.
    val player =
        remember(rawResId) {
            showPoster.value = true
            val player = MediaPlayer()
            try {
                val descriptor = context.resources.openRawResourceFd(rawResId)
                // The resource is read through its offset and length, since a raw resource's
                // descriptor can point into a larger file.
                player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                descriptor.close()
                player.isLooping = true
                // Both channels at 0 keep the tutorial videos silent.
                player.setVolume(0f, 0f)
                player.prepareAsync()
                // Playback starts only once async preparation finishes; until then the cover stays
                // up.
                player.setOnPreparedListener {
                    player.start()
                    showPoster.value = false
                }
                player.setOnSeekCompleteListener { showPoster.value = false }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            player
        }
    // Keyed on the player, so each player is released when it is replaced or the page leaves
    // composition.
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    Box(modifier = modifier) {
        AndroidView(
            factory = { viewContext ->
                SurfaceView(viewContext).apply {
                    // The player gets its display only when the surface exists; surfaceChanged and
                    // surfaceDestroyed do nothing.
                    holder.addCallback(
                        object : SurfaceHolder.Callback {
                            override fun surfaceCreated(holder: SurfaceHolder) {
                                player.setDisplay(holder)
                            }

                            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

                            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
                        },
                    )
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
        // The cover fades over 300 ms when showPoster turns false, hiding the start of playback on
        // the surface.
        AnimatedVisibility(
            visible = showPoster.value,
            exit = fadeOut(animationSpec = tween(durationMillis = 300)),
        ) {
            Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background))
        }
    }
}
