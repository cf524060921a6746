package com.syrono.ai.keyboard.ime.smartbar

/** The smartbar layout setting (prefs.smartbar.layout) is app.ime.suggest.SuggestionMode. */
typealias SmartbarLayout = app.ime.suggest.SuggestionMode

/** The candidates display mode setting is app.ime.suggest.LayoutStyle. */
typealias CandidatesDisplayMode = app.ime.suggest.LayoutStyle
