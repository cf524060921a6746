/*
 * Defines preference entry lists that pair candidate display modes and extended-actions placements
 * with localized labels. It also holds two composable content lambdas, for the expanded candidates
 * row and the shared actions row, meant for animated-visibility scopes.
 */
package app.ime.suggest

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.R
import app.ime.theme.ImeSizing
import app.ime.theme.StyledRow
import app.lib.compose.stringRes
import app.lib.prefs.listPrefEntries

/**
 * One localized label for each of the four display modes.
 */
internal val CandidatesDisplayModeEntries = listPrefEntries<CandidatesDisplayMode> {
    entry(CandidatesDisplayMode.CLASSIC, stringRes(R.string.enum__candidates_display_mode__classic))
    entry(CandidatesDisplayMode.COLUMNS_4, stringRes(R.string.enum__candidates_display_mode__4_columns))
    entry(CandidatesDisplayMode.DYNAMIC, stringRes(R.string.enum__candidates_display_mode__dynamic))
    entry(
        CandidatesDisplayMode.DYNAMIC_SCROLLABLE,
        stringRes(R.string.enum__candidates_display_mode__dynamic_scrollable)
    )
}

/**
 * Unlike the display modes, each placement entry also carries a localized description as a third
 * argument.
 */
internal val ExtendedActionsPlacementEntries = listPrefEntries<ExtendedActionsPlacement> {
    entry(
        ExtendedActionsPlacement.ABOVE_CANDIDATES,
        stringRes(R.string.enum__extended_actions_placement__above_candidates_2),
        stringRes(R.string.enum__extended_actions_placement__above_candidates__description_2)
    )
    entry(
        ExtendedActionsPlacement.BELOW_CANDIDATES,
        stringRes(R.string.enum__extended_actions_placement__below_candidates_2),
        stringRes(R.string.enum__extended_actions_placement__below_candidates__description_2)
    )
}

/**
 * Stored as a value, so every caller shares one lambda instance. It always shows the candidates
 * row in expanded form.
 */
internal val CandidatesRowContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    CandidatesRow(expanded = true)
}

/**
 * Full width, with the height taken from ImeSizing.smartbarHeight(); the style comes from the
 * named row key.
 */
internal val SharedActionsRowContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    StyledRow(
        "smartbar-shared-actions-row",
        Modifier.fillMaxWidth().height(ImeSizing.smartbarHeight())
    )
}
