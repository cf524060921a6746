package app.sync2

/**
 * The kinds of data cloud sync keeps on Drive. Whether each one is synced is stored under [key];
 * an item never chosen falls back to [defaultEnabled].
 */
enum class OnboardingStep(val key: String, val defaultEnabled: Boolean) {
    DICTIONARY("sync_item_dictionary", true),
    CLIPBOARD("sync_item_clipboard", true),
    THEMES("sync_item_themes", true),
    SETTINGS("sync_item_settings", true),
}
