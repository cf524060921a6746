package app.keyboard.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.ime.ImeSizing
import app.keyboard.layout.LocalPanelLayoutDirection
import app.theme3.SmartbarTheme
import app.theme.util.ColorUtils
import app.util.preferenceModel

/**
 * Side column of one-handed mode, with exit and move buttons, styled from the one-handed-panel
 * theme.
 */
@Composable
fun RowScope.PanelContent(modifier: Modifier = Modifier, panelSide: PanelSide, weight: Float) {
    val prefs by preferenceModel()
    val layoutDirection = LocalPanelLayoutDirection.current
    val theme = SmartbarTheme.styles().style("one-handed-panel")

    // A missing background falls back to transparent; comparing packed ARGB ints lets the check
    // below match exact colors.
    val color = ColorUtils.colorOrDefault(theme.background(), Color.Transparent).toArgb()
    // Panels with these background colors take the candidate word color and no own background
    val isDark = color == -14983648 || color == -1509911
    val accent = if (isDark) {
        ColorUtils.colorOrDefault(
            SmartbarTheme.styles().style("smartbar-candidate-word").foreground(),
            Color.Transparent,
        )
    } else {
        ColorUtils.colorOrDefault(theme.foreground(), Color.Transparent)
    }

    // SpaceBetween pins the exit button to the top and the move button to the bottom.
    Column(
        modifier = modifier.weight(weight)
            .then(if (isDark) Modifier else ColorUtils.styledBackground(Modifier, theme)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconButton(
            onClick = { exitOneHandedMode(layoutDirection, prefs) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            OneHandedExitIcon(tint = accent)
        }
        IconButton(
            onClick = { moveOneHandedPanel(layoutDirection, panelSide, prefs) },
            modifier = Modifier.height(ImeSizing.keyHeight()).fillMaxWidth(),
        ) {
            OneHandedMoveIcon(panelSide = panelSide, tint = accent)
        }
    }
}
