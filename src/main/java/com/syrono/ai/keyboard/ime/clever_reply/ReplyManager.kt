package com.syrono.ai.keyboard.ime.clever_reply

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

abstract class ReplyManager {
  companion object {
    /**
     * Compose state shared by every reader; assigning a new Response recomposes them, and null
     * means no replies.
     */
    var content: Response? by mutableStateOf(null)
  }
}
