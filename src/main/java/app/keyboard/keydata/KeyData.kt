package app.keyboard.keydata

/** The key-data interface is app.currency.CharacterKey; layouts and popups name it KeyData. */
typealias KeyData = app.currency.CharacterKey
