/*
 * Groups a language's subtype presets under a key, with locales for its name and flag.
 */
package app.currency2

import app.pointers.LanguageTagCompanion
import app.subtype.SubtypePreset

data class LanguagePresets(
val key: String,
    val nameLocale: LanguageTagCompanion,
    val flagLocale: LanguageTagCompanion,
    val presets: List<SubtypePreset>,)
