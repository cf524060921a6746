package com.syrono.ai.keyboard.ime.clever_reply

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

abstract class ReplyManager {
  companion object {
    /**
     * The message to reply to (the text someone just sent), as Compose state shared by every
     * reader; assigning it recomposes them, and null means there is none.
     */
    var content: String? by mutableStateOf(null)
  }
}
