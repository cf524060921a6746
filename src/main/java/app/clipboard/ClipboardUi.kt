/*
 * Shows the clipboard screen: a top bar with a back button, a preview bar at the bottom, and
 * settings content that slides and fades in. When first shown it checks, off the main thread,
 * whether the clipboard history has pinned items. That flag, the clipboard preference state and
 * both animation values go down to SettingsContent. The pinned check and the animations each start
 * once, from LaunchedEffect(Unit), after the first composition.
 */
package app.clipboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.analytics.rememberLifecycleState
import app.clipboard2.PinnedItemsCollector
import app.editor.compose.rememberPreviewController
import app.grammar.ui.SettingsContent
import app.navigation.LocalNavControllerHolder
import app.prefs.prefsDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClipboardPanel() {
    val prefs by prefsDelegate()
    val context = LocalContext.current
    // Follows the clipboard preference as Compose state, wrapped by rememberLifecycleState, and is
    // passed to SettingsContent unchanged.
    val enabledState by prefs.clipboard.asState().rememberLifecycleState()
    val enabled by remember { mutableStateOf(false) }
    // Starts false, so the screen first draws as if nothing is pinned and recomposes once the
    // check below finishes.
    var hasPinnedClips by remember { mutableStateOf(false) }

    // Any failure while loading the pinned clips counts as "no pinned clips".
    LaunchedEffect(Unit) {
        hasPinnedClips = runCatching {
            val historyManager = clipboardManager(context).value

            // The collector runs on the IO dispatcher, and only whether its result is empty is
            // kept.
            withContext(Dispatchers.IO) {
                PinnedItemsCollector(historyManager)
            }.isNotEmpty()
        }.getOrDefault(false)
    }

    val navController = LocalNavControllerHolder.current


    val imeScriptControllerState = rememberPreviewController()
    // This is set on every recomposition, not just once, so the preview controller is marked
    // visible each time this panel redraws.
    imeScriptControllerState.isVisible = true

    val statusBarState = rememberSaveable {
        loadStickyScript(LayoutTypeEnum.MINIMAL_WORD_MIDDLE_PANEL)
    }

    // Content starts at offset -300 and fully transparent; both values are animated to 0 and 1
    // below.
    val offsetX = remember { Animatable(-300f) }
    val alpha = remember { Animatable(0f) }

    EditablePopupTracker { }
    // Slide the content in and fade it in at the same time.
    LaunchedEffect(Unit) {
        // Each animateTo suspends until it finishes, so each one gets its own child coroutine;
        // called one after the other, the fade would start only after the spring settles.
        launch {
            // With no bounce, the offset settles at 0 without overshooting it.
            offsetX.animateTo(
                targetValue = 0f,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessVeryLow
                )
            )
        }
        launch {
            alpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 600
                )
            )
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(
                            text = "Clipboard",
                            style = TypographyManager.getTextStyle(TextTypeEnum.TITLE_MEDIUM)
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { navController.goBack() }) {
                        // The arrow is picked from the current layout direction: forward in
                        // right-to-left layouts, back otherwise.
                        Icon(
                            if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                                Icons.AutoMirrored.Filled.ArrowForward
                            } else {
                                Icons.AutoMirrored.Filled.ArrowBack
                            }, ""
                        )
                    }
                }
            )
        },
        bottomBar = {
            app.editor.compose.Preview()
        },
        content = {
            SettingsContent(
                appPrefs = prefs,
                contentOffsetY = offsetX,
                contentAlpha = alpha,
                hasPinnedClips = hasPinnedClips,
                enabledState = enabledState
            )
        }
    )
}
