package app.voice

/**
 * version is "bundled" for the built-in catalogue, otherwise the remote value or "".
 */
data class VoiceLanguageCatalogueModel(
    val languages:       List<VoiceLanguage>,
    val countryPriority: Map<String, List<String>>,
    val version:         String,
)
