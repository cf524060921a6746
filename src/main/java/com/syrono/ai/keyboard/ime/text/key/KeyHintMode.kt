package com.syrono.ai.keyboard.ime.text.key

/** How a key's hint (number row / symbol) is chosen for its long-press popup (prefs keyboard__hinted_*_mode). */
enum class KeyHintMode {
    SMART_PRIORITY,
}
