/*
 * Voice seconds used and the limit, both nullable and null by default.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class VoiceAllowanceBody(
    val voiceSecondsUsed: Double? = null,
    val voiceSecondsLimit: Double? = null
) {
    companion object
}
