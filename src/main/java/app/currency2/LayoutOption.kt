/*
 * Pairs a SubtypePreset with its description and derives an identifier and a Subtype from the
 * preset each time they are read.
 */
package app.currency2

import app.subtype.Subtype
import app.subtype.SubtypePreset

data class LayoutOption(
    val preset: SubtypePreset,
    val description: LayoutDescription,
) {
    val identifier: String
        get() {
            // For example, a locale tagged en-US gives en-US/ followed by the preset identity.
            val prefix = preset.locale.languageTag('-')
            return "$prefix/" + LocaleUtils.toPresetIdentity(this.preset)
        }

    val presetInfo: Subtype
        get() = preset.toSubtype()
}
