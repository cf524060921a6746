/*
 * Replaces the held prompt list wholesale with the given list, notifying its Compose readers.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

internal fun updatePrompts(
  prompts: MutableState<List<PromptEntity>>,
  it: List<PromptEntity>
) {
  prompts.value = it
}
