/*
 * Builds single rows for the prompt list and the tone list. Each function takes one element by
 * index, adds 8dp start padding and wraps its selection callback in a remembered click-action
 * object. It then passes these to PromptItem or ToneCategoryItem. PromptClickAction and
 * ToneClickAction are zero-argument functions that hand the captured element back to the callback.
 * Prompt rows work out selection themselves; tone rows pass selectedStyle on instead.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.ime.word_tune.ToneCategoryItem
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity


/** One row of the prompt list; the row is marked selected when its id matches the selected prompt. */
@Composable
fun LazyItemScope.PromptListItem(
    items: List<PromptEntity>,
    index: Int,
    selectedPrompt: PromptEntity?,
    activeApp: String,
    onSelectPrompt: (PromptEntity) -> Unit,
    smartActionStyle: SnyggPropertySet,
    isFromNotes: Boolean,
) {
    // Throws if index is outside items, so the caller must keep it in range.
    val entity = items[index]
    val modifier = Modifier.padding(start = 8.dp)
    // Selection is matched by id alone, so a different instance with the same id still counts as
    // selected.
    val isSelected = selectedPrompt?.id == entity.id
    // activeApp is a key, so changing it also creates a new action even though the action never
    // reads it.
    val onClick = remember(entity, activeApp, onSelectPrompt) {
        PromptClickAction(onSelectPrompt, entity)
    }
    PromptItem(modifier, entity, isSelected, onClick, smartActionStyle, isFromNotes)
}

/** One row of the tone list. */
@Composable
fun LazyItemScope.ToneListItem(
    tones: ArrayList<LanlaTecTone>,
    index: Int,
    activeApp: String,
    onSelectTone: (LanlaTecTone) -> Unit,
    smartActionStyle: SnyggPropertySet,
    selectedStyle: SnyggPropertySet,
    isFromNotes: Boolean,
) {
    val tone = tones[index]
    val modifier = Modifier.padding(start = 8.dp)
    // Rebuilt only when the callback or the tone changes.
    val onClick = remember(onSelectTone, tone) { ToneClickAction(onSelectTone, tone) }
    ToneCategoryItem(modifier, tone, activeApp, onClick, smartActionStyle, selectedStyle, isFromNotes)
}

class PromptClickAction(
    private val onClick: (PromptEntity) -> Unit,
    private val item: PromptEntity,
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}

/**
 * Invoking it passes the captured tone to the callback.
 */
class ToneClickAction(
    private val onClick: (LanlaTecTone) -> Unit,
    private val item: LanlaTecTone,
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}
