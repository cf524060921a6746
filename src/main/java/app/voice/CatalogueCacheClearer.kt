/*
 * Triggers a catalogue refresh, which is still subject to its weekly throttle.
 */
package app.voice

fun CatalogueCacheClearer() {
    VoiceLanguageCatalogue.refreshCatalogue()
}
