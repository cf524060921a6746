package app.handwriting

import app.subtype.Subtype
import app.subtype.SubtypePreset

// The characters-layout check that the layout screens, key hints and subtype upgrades import as
// app.handwriting.hasLanguageFeature.

/**
 * Both overloads apply the same characters-layout check to Subtype and SubtypePreset.
 */
fun Subtype.hasLanguageFeature(): Boolean {
    return HandwritingPresets.isHandwritingCharacters(layoutMap.characters)
}

fun SubtypePreset.hasLanguageFeature(): Boolean {
    return HandwritingPresets.isHandwritingCharacters(layoutMap.characters)
}
