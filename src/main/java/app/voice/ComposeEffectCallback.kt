package app.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

/** Reports the anchor's window bounds to [tracker] whenever it is positioned. */
internal fun Modifier.trackAnchorBounds(tracker: VoiceBoundsTracker): Modifier =
    onGloballyPositioned { tracker.updateAnchorBounds(it.boundsInWindow()) }

/** Reports the panel's window bounds to [tracker] whenever it is positioned. */
internal fun Modifier.trackPanelBounds(tracker: VoiceBoundsTracker): Modifier =
    onGloballyPositioned { tracker.updatePanelBounds(it.boundsInWindow()) }

/** Reports the target's window bounds to [tracker] whenever it is positioned. */
internal fun Modifier.trackTargetBounds(tracker: VoiceBoundsTracker): Modifier =
    onGloballyPositioned { tracker.updateTargetBounds(it.boundsInWindow()) }

/** Releases [tracker]'s recorded bounds when this leaves the composition. */
@Composable
internal fun ClearBoundsOnDispose(tracker: VoiceBoundsTracker) {
    // Keyed on tracker: when a different tracker is passed, the old one is cleared before the
    // effect restarts for the new one.
    DisposableEffect(tracker) {
        onDispose { tracker.clear() }
    }
}
