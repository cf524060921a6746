package com.syrono.ai.keyboard.ime.onehanded

/** One-handed mode: off, or the keys pushed to the start or the end side of the screen. */
enum class OneHandedMode {
    OFF,
    START,
    END,
}
