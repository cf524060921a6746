/*
 * Groups one language's manifest resources by their resource type.
 */
package co.quavinia.fleksy.services.languages

import co.quavinia.fleksy.services.languages.models.LanguagesManifest

data class LanguageResourceFiles(
    val language: String,
    val files: Map<LanguagesManifest.LanguageResourceType, LanguagesManifest.LanguageExternalResource>
) {
    /**
     * getValue throws NoSuchElementException when files has no DICTIONARY entry, so any map passed
     * in must contain one.
     */
    val dictionary: LanguagesManifest.LanguageExternalResource
        get() = files.getValue(LanguagesManifest.LanguageResourceType.DICTIONARY)
}
