package app.keyboard

/** What kind of text the field takes, as far as the keys are concerned. */
enum class KeyVariation {
    ALL,
    EMAIL_ADDRESS,
    NORMAL,
    PASSWORD,
    URI,
}
