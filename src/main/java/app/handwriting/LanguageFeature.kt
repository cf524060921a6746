package app.handwriting

import app.subtype.Subtype
import app.subtype.SubtypePreset

// Moved verbatim from HandwritingPadUtils.kt (the handwriting pad composable's file, not in the build), so the
// layout screens, key hints and subtype upgrades that import app.handwriting.hasLanguageFeature compile without it.

/**
 * Both overloads apply the same characters-layout check to Subtype and SubtypePreset.
 */
fun Subtype.hasLanguageFeature(): Boolean {
    return HandwritingPresets.isHandwritingCharacters(layoutMap.characters)
}

fun SubtypePreset.hasLanguageFeature(): Boolean {
    return HandwritingPresets.isHandwritingCharacters(layoutMap.characters)
}
