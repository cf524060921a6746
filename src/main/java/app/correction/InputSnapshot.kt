package app.correction

import androidx.compose.runtime.Immutable
import app.locale.TapPoint

/**
 * Frozen read model of the current input, carrying only the fields
 * composition reads.
 */
@Immutable
class InputSnapshot(
    val inputText: String,
    val taps: List<TapPoint>,
    val isReverted: Boolean,
    val shortcutExpansion: String?,
    val emoji: List<String>,
    val transliterate: Boolean,
)
