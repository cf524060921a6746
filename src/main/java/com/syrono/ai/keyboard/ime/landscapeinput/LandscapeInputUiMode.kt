package com.syrono.ai.keyboard.ime.landscapeinput

/** When the extracted (full-screen) text field shows in landscape (pref keyboard__landscape_input_ui_mode). */
enum class LandscapeInputUiMode {
    DYNAMICALLY_SHOW,
    NEVER_SHOW,
    ALWAYS_SHOW,
}
