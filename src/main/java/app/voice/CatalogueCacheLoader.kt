package app.voice

fun CatalogueCacheLoader() {
    try {
        VoiceLanguageCatalogue.getPreferences()?.let { prefs ->
            // A cached body that no longer parses also drops the stored etag.
            VoiceLanguageCatalogueParser.parseCatalogue(prefs.getString("body", null))?.let {
                VoiceLanguageCatalogue._active.value = it
            } ?: prefs.edit().remove("etag").apply()
        }
    } catch (_: Exception) {
        // Cache read failures are ignored; the refresh below still runs.
    }
    // This runs after any cache outcome, including a thrown read, so a refresh always follows.
    VoiceLanguageCatalogue.refreshCatalogue()
}
