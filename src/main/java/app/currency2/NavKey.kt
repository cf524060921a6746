package app.currency2

/** A screen of the language settings, kept on the settings' own back stack. */
interface NavKey
