/*
 * Wraps a list of PromptEntity items in one object under a tasks field.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

@Keep
data class AITaskRequests(
    val tasks: List<PromptEntity>
)
