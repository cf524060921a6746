/*
 * Moves Japanese subtypes whose NLP providers still equal the default config onto serialHanJIS. It
 * keeps the original wherever the copy would match the config of an earlier result or another
 * input subtype, and returns the input list itself when nothing qualifies.
 */
package app.subtype

import app.pointers.LanguageTag

fun upgradeJapaneseConversion(subtypes: List<Subtype>): List<Subtype> {
    // Only subtypes whose nlpProviders equal the default NlpProviderConfig() are moved to serialHanJIS.
    val serialShapeZenToHan = NlpProviderConfig()
    val serialHanJIS = NlpProviderConfig("org.florisboard.nlp.providers.han.shape", "org.florisboard.nlp.providers.han.shape")
    // Subtypes count as Japanese when firstSegment('_') of their primary locale equals this value.
    val jaLang = LanguageTag.fromTag("ja-JP-jis").firstSegment('_')
    // The same test is repeated per subtype below; when none passes, the input list is returned
    // unchanged.
    return if (subtypes.any { subtype ->
        (subtype.primaryLocale.firstSegment('_') == jaLang) && (subtype.nlpProviders == serialShapeZenToHan)
    }) {
        val upgradedSubtypes = ArrayList<Subtype>(subtypes.size)
        subtypes.mapTo(upgradedSubtypes) { oldSubtype ->
            val newSubtype = if (((oldSubtype.primaryLocale.firstSegment('_') == jaLang) &&
                (oldSubtype.nlpProviders == serialShapeZenToHan))
            ) {
                oldSubtype.copy(nlpProviders = serialHanJIS)
            } else {
                oldSubtype
            }
            // Keep the old subtype if the upgraded one would duplicate another subtype
            if (newSubtype !== oldSubtype &&
                (upgradedSubtypes.any { it.matchesConfig(newSubtype) } ||
                    subtypes.any { (it !== oldSubtype) && (it.matchesConfig(newSubtype)) })
            ) {
                oldSubtype
            } else {
                newSubtype
            }
        }
    } else {
        subtypes
    }
}
