/*
 * Stores the arguments of one of two composable calls and replays that call when Compose invokes
 * it with a Composer. Each public constructor tags which call is meant and stores its arguments in
 * the shared slots. invoke casts those slots back to the types that constructor stored.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.material.ReplyTypeSelector_t6yy7ic
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

/**
 * One class covers two calls, chosen by classId: 0 replays LanlaTecItem, and any other value
 * replays ReplyTypeSelector_t6yy7ic. The three Any fields change type with classId, which is why
 * only the public constructors can set them.
 */
@Suppress("UNCHECKED_CAST")
class LanlaTecOrReplyTypesContent private constructor(
    private val classId: Int,
    private val styleOrTypes: Any,
    private val nameOrOnSelect: Any,
    private val onClickOrModifier: Any,
    private val color: Color,
    private val selectedColor: Color,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Stores classId 1 with the slot order types, onSelect, modifier, which matches the casts in
     * the else branch.
     */
    constructor(
        replyTypes: ReplyTypes,
        onSelect: (ReplyTypes) -> Unit,
        color: Color,
        selectedColor: Color,
        modifier: Modifier,
        flags: Int
    ) : this(1, replyTypes, onSelect, modifier, color, selectedColor, flags)

    /**
     * Stores classId 0 with the slot order style, name, onClick, which matches the casts in branch
     * 0.
     */
    constructor(
        style: SnyggPropertySet,
        name: String,
        onClick: () -> Unit,
        color: Color,
        selectedColor: Color,
        flags: Int
    ) : this(0, style, name, onClick, color, selectedColor, flags)

    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is not used. Only classIds 0 and 1 can be built, so the else branch
        // handles exactly 1.
        when(classId) {
            0 -> {
                LanlaTecItem(
                    style = styleOrTypes as SnyggPropertySet,
                    name = nameOrOnSelect as String,
                    onClick = onClickOrModifier as () -> Unit,
                    color = color,
                    selectedColor = selectedColor,
                    composer = composer,
                    changed = AnchoredGroupPath.updateChangedFlags(flags or 1)
                )
            }
            else -> {
                // The stored flags get their lowest bit set before going through
                // updateChangedFlags, the same as in branch 0.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(flags or 1)
                // This cast holds because the reply-type constructor put the modifier in this
                // slot.
                val modifier = onClickOrModifier as Modifier
                ReplyTypeSelector_t6yy7ic(
                    styleOrTypes as ReplyTypes,
                    nameOrOnSelect as (ReplyTypes) -> Unit,
                    color,
                    selectedColor,
                    modifier,
                    composer,
                    updateChangedFlags
                )
            }
        }
    }
}
