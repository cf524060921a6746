/*
 * Keeps the full argument list of RenderLanlaTecList, including two stored flag words, so the call
 * can run again with whatever Composer is supplied. Nothing is computed here apart from adjusting
 * the flags. The arguments are passed straight through, and three of them are renamed on the way.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

/**
 * Holds every argument of RenderLanlaTecList so the call can be replayed with a new Composer;
 * invoke ignores its own changed argument and uses the stored flags.
 */
class RenderLanlaTecListContent(
    private val keyStyle: SnyggPropertySet,
    private val categoryStyle: SnyggPropertySet,
    private val tunes: ArrayList<LanlaTecTone>,
    private val categories: List<LanlaTecTone>,
    private val selectedCategoryName: String,
    private val expandedState: MutableState<Boolean>,
    private val onToneSelected: (LanlaTecTone) -> Unit,
    private val onCategorySelected: (LanlaTecTone) -> Unit,
    private val onClose: () -> Unit,
    private val color: Color,
    private val selectedColor: Color,
    private val useNotesTheme: Boolean,
    private val flags: Int,
    private val flags1: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The first flag word gets its lowest bit set before going through updateChangedFlags.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(flags or 1)
        // The second flag word goes through updateChangedFlags unchanged, without the extra bit.
        val updateChangedFlags1 = AnchoredGroupPath.updateChangedFlags(flags1)
        // The renamed arguments are: color becomes dragHandleColor, selectedColor becomes
        // selectedDragHandleColor, and useNotesTheme becomes notesMode.
        RenderLanlaTecList(
            keyStyle = keyStyle,
            categoryStyle = categoryStyle,
            tunes = tunes,
            categories = categories,
            selectedCategoryName = selectedCategoryName,
            expandedState = expandedState,
            onToneSelected = onToneSelected,
            onCategorySelected = onCategorySelected,
            onClose = onClose,
            dragHandleColor = color,
            selectedDragHandleColor = selectedColor,
            notesMode = useNotesTheme,
            composer = composer,
            changed = updateChangedFlags,
            changed1 = updateChangedFlags1
        )
    }
}
