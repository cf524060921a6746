package app.keyboard.panel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ime.ImeUiState
import app.keyboard.overlay.PanelOverlay
import app.ui.overlay.ContentOverlay
import com.syrono.ai.keyboard.FlorisImeService

// Weighted slot of a row showing the IME panel for the current mode, with overlays on top.
@Composable
fun RowScope.PanelContentLambda(
    weight: Float,
    imeService: FlorisImeService,
    uiState: MutableState<ImeUiState>,
) {
    // Weight sets the slot's share of the row; the height wraps the panel, and the overlays fill
    // that box.
    Box(modifier = Modifier.weight(weight).wrapContentHeight()) {
        // Reads uiState.value here, so a mode change recomposes this slot.
        imeService.ImePanel(uiState.value.mode)
        ContentOverlay(Modifier.matchParentSize())
        PanelOverlay(Modifier.matchParentSize())
    }
}
