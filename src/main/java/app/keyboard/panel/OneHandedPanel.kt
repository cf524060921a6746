package app.keyboard.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.onehanded.OneHandedMode
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

/**
 * Side column of one-handed mode, with exit and move buttons, styled from the one-handed-panel
 * theme. [panelSide] is the side of the screen the column is on.
 */
@Composable
fun RowScope.PanelContent(modifier: Modifier = Modifier, panelSide: OneHandedMode, weight: Float) {
    val prefs by florisPreferenceModel()
    val layoutDirection = LocalLayoutDirection.current
    val theme = SyroNoImeTheme.style.get("one-handed-panel")

    // A missing background falls back to transparent; comparing packed ARGB ints lets the check
    // below match exact colors.
    val color = theme.background.solidColor(Color.Transparent).toArgb()
    // Panels with these background colors take the candidate word color and no own background
    val isDark = color == -14983648 || color == -1509911
    val accent = if (isDark) {
        SyroNoImeTheme.style.get("smartbar-candidate-word").foreground.solidColor(Color.Transparent)
    } else {
        theme.foreground.solidColor(Color.Transparent)
    }

    // SpaceBetween pins the exit button to the top and the move button to the bottom.
    Column(
        modifier = modifier.weight(weight)
            .then(if (isDark) Modifier else Modifier.snyggBackground(theme)),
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
            modifier = Modifier.height(SyroNoImeSizing.keyboardRowBaseHeight).fillMaxWidth(),
        ) {
            OneHandedMoveIcon(panelSide = panelSide, tint = accent)
        }
    }
}

/** Leaves one-handed mode: the keys take the whole width again. */
fun exitOneHandedMode(layoutDirection: LayoutDirection, prefs: AppPrefs) {
    prefs.keyboard.oneHandedMode.set(OneHandedMode.OFF)
}

/** Moves the keys over to the side the panel is on. */
fun moveOneHandedPanel(layoutDirection: LayoutDirection, panelSide: OneHandedMode, prefs: AppPrefs) {
    prefs.keyboard.oneHandedMode.set(panelSide)
}

@Composable
fun OneHandedExitIcon(tint: Color) {
    Icon(Icons.Filled.OpenInFull, contentDescription = null, tint = tint)
}

/** An arrow pointing to the panel's side of the screen. */
@Composable
fun OneHandedMoveIcon(panelSide: OneHandedMode, tint: Color) {
    val towardsLeft = (panelSide == OneHandedMode.START) == (LocalLayoutDirection.current == LayoutDirection.Ltr)
    Icon(
        if (towardsLeft) Icons.Filled.KeyboardArrowLeft else Icons.Filled.KeyboardArrowRight,
        contentDescription = null,
        tint = tint,
    )
}
