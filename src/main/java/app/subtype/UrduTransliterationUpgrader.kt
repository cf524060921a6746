package app.subtype

import app.extension.ExtensionComponentName

/**
 * Passes the qwerty layout id and the en-IN localization id to applyUrduTransliteration for every
 * subtype.
 */
fun upgradeUrduTransliteration(subtypes: List<Subtype>): List<Subtype> {
    val layoutId = ExtensionComponentName("org.florisboard.layouts", "qwerty")
    val localizationId = ExtensionComponentName("org.florisboard.localization", "en-IN")

    return subtypes.applyWithDeduplication { subtype ->
        applyUrduTransliteration(layoutId, localizationId, subtype)
    }
}
