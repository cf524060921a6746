package app.currency

/** Which layer of keys the text keyboard shows. */
enum class KeyboardMode {
    CHARACTERS,
    SYMBOLS,
    SYMBOLS2,
    NUMERIC,
    NUMERIC_ADVANCED,
    PHONE,
    PHONE2,
    PASSWORD,
}
