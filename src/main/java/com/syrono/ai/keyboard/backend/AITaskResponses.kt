/*
 * Carries a list of PromptEntity items in one object under a tasks field.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

@Keep
data class AITaskResponses(
    val tasks: List<PromptEntity>
)
