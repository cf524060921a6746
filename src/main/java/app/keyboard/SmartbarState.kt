package app.keyboard

/** What the utility key left of the space bar does: nothing, switch language, open emojis, or either. */
enum class SmartbarState {
    DISABLED,
    SWITCH_LANGUAGE,
    SWITCH_TO_EMOJIS,
    DYNAMIC_SWITCH_LANGUAGE_EMOJIS,
}
