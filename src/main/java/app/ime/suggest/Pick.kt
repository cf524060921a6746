package app.ime.suggest

import app.spelling.SuggestionRequest

/** The suggestion is accepted; [candidate] is the one picked. */
data class Pick(val candidate: SuggestionRequest) : Marker
