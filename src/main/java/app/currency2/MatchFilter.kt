package app.currency2

import app.subtype.SubtypePreset

/**
 * Serves as a one-argument callback in one of two modes. One mode maps a language's presets to
 * offers, using its own group if there is one. The other reports whether any group already holds a
 * preset.
 */
class MatchFilter(
    // 0 = build the offers for a language, otherwise test whether any group holds the preset.
    private val kind: Int,
    private val entries: List<LanguageGroup>,
) : (Any?) -> Any? {

    override fun invoke(item:Any?):Any? {
        return if (kind == 0) {
            item as LanguagePresets
            val presets = item.presets
            // This is null when no group has the language's key, and buildOffers receives it
            // either way.
            val own = entries.firstOrNull { it.getKey() == item.key }
            LocaleUtils.buildOffers(presets, own)
        } else {
            item as SubtypePreset
            var found = false
            for (i in 0 until entries.size) {
                if (entries[i].hasSubtype(item.locale, LocaleUtils.toPresetIdentity(item))) {
                    found = true
                    break
                }
            }
            found
        }
    }
}
