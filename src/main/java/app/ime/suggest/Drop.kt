package app.ime.suggest

/** The press is ignored; [reason] says why. */
data class Drop(val reason: String) : Marker
