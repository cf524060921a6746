package app.tips

/** The try-out screen's steps, in the order the user goes through them. */
enum class ChipAction {
    FIX_GRAMMAR,
    REPLACE,
    VOICE,
    LISTENING,
    SEND,
    DONE,
}
