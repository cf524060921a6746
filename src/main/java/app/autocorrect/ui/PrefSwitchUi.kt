/*
 * Provides a custom animated toggle switch and the preferences screen that uses it. PrefSwitch
 * draws a rounded gradient track and a white thumb; the thumb's position follows an animated value
 * between 0 and 1. PrefsScreen reads its repositories and preferences from the context and
 * collects their flows as state. It keeps menu and search state, sorts entries with a collator for
 * the current locale, and passes all of it to the top bar, bottom bar and content composables
 * inside a Scaffold. A one-time effect runs the entrance animation on two Animatables that the
 * content also reads.
 */
package app.autocorrect.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.core.appPrefs
import app.core.entryRepository
import app.core.services
import app.core.statusRepository
import app.lib.compose.currentLocale
import app.lib.compose.rememberBarController
import app.lib.prefs.observeAsState
import app.locale.LocaleCollator
import app.navigation.LocalNavController
import app.theme.AccentEnd
import app.theme.AccentStart
import app.theme.TrackInactive
import app.ui.compose.ScreenEffect
import app.ui.modifier.softShadow

/**
 * The caller owns the checked state: the switch only reports the requested new value through
 * onCheckedChange and moves when the caller passes a changed checked. With enabled false,
 * toggleable ignores input and the track fades.
 */
@Composable
fun PrefSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true
) {
    // Goes from 0 to 1 over 200 ms when checked becomes true, and back when it becomes false; a
    // flip during the animation retargets it from its current value.
    val animScale by animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        animationSpec = tween(200),
        label = "switch_scale"
    )
    // The 16dp corner radius is just over half the 31dp height, so the track's ends are fully
    // round. The clip here also bounds the background and the toggle ripple.
    val trackModifier = modifier
        .width(51.dp)
        .height(31.dp)
        .clip(RoundedCornerShape(16.dp))
    val trackBrush = if (checked) {
        // A disabled switch keeps its gradient but fades it
        val alpha = if (!enabled) 0.4f else 1f
        Brush.linearGradient(listOf(AccentStart.copy(alpha = alpha), AccentEnd.copy(alpha = alpha)))
    } else {
        // Both stops share one colour so that both branches give a Brush. The unchecked track is
        // not faded when disabled.
        Brush.linearGradient(listOf(TrackInactive, TrackInactive))
    }
    // The label only becomes the accessibility content description and is never drawn.
    val labelModifier = if (label != null) {
        Modifier.semantics { contentDescription = label }
    } else {
        Modifier
    }
    // The 27dp thumb is centred in the 31dp track, leaving 2dp above and below. At full offset its
    // right edge sits at 22 + 27 = 49dp, which leaves the same 2dp margin inside the 51dp track.
    Box(
        modifier = trackModifier
            .background(trackBrush)
            .then(labelModifier)
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // Thumb slides from 2dp to 22dp while the switch turns on
        Box(
            modifier = Modifier
                .size(27.dp)
                .offset(x = (animScale * 20 + 2).dp)
                .clip(CircleShape)
                .background(Color.White, RectangleShape)
                .softShadow(0.9f, 0.9f)
        )
    }
}

/**
 * Recomposes whenever status, entries or listLayout emit new values, since all three are collected
 * as state here.
 */
@Composable
fun PrefsScreen() {
    val lifecycleOwner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    val context = LocalContext.current
    val entryRepository by context.entryRepository()
    val detailsStore by context.services().detailsStore()
    val prefs by appPrefs()
    val statusRepository by context.statusRepository()
    val status by statusRepository.status.collectAsState()
    // The menu flag uses plain remember and is lost when the activity is recreated; search
    // activity and the query use rememberSaveable and survive it.
    val showMenu = remember { mutableStateOf(false) }
    val searchActive = rememberSaveable { mutableStateOf(false) }
    val searchQuery = rememberSaveable { mutableStateOf("") }
    val entries by entryRepository.entries.collectAsState()
    val collator = LocaleCollator(currentLocale())
    // Sorting is cached and only runs again when entries or the collator differ from the previous
    // composition.
    val sortedEntries = remember(entries, collator) { sortEntries(entries, collator) }
    val listLayout by prefs.screen.listLayout.observeAsState()
    // Start hidden: offset -300 and alpha 0. runEntranceAnimation animates them, and the content
    // reads them while it draws.
    val slideOffset = remember { Animatable(-300f) }
    val fadeAlpha = remember { Animatable(0f) }
    val barController = rememberBarController()
    // Runs on every composition, so the bar is made visible again each time this screen
    // recomposes.
    barController.setVisible(true)
    ScreenEffect { }
    // The Unit key starts this effect once when the screen enters composition and cancels it when
    // the screen leaves.
    LaunchedEffect(Unit) {
        runEntranceAnimation(lifecycleOwner, slideOffset, fadeAlpha, prefs)
    }
    // innerPadding from the Scaffold is passed to the content so that it is laid out clear of both
    // bars.
    Scaffold(
        topBar = { PrefsTopBar(navController, showMenu, searchActive) },
        bottomBar = { PrefsBottomBar(barController) },
    ) { innerPadding ->
        PrefsScreenContent(
            innerPadding,
            searchActive,
            prefs,
            sortedEntries,
            searchQuery,
            slideOffset,
            fadeAlpha,
            detailsStore,
            status,
            navController,
            context,
            statusRepository,
            listLayout,
            entryRepository,
        )
    }
}
