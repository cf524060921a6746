/*
 * Holds a named, ordered list of currency key defaults and can reorder it around a candidate
 * symbol. withCandidate takes an index arrangement from CurrencySymbols and rebuilds the slots
 * from it. getSlot maps negative slot key codes back to list positions.
 */
package app.currency

import kotlinx.serialization.Serializable
import app.keyboard.textkey.TextKeyDefaults

@Serializable
internal class SlotLayout(
    val id: String,
    val label: String,
    private val slots: List<TextKeyDefaults>,
) {
    fun withCandidate(candidateDisplay: String?): SlotLayout {
        val codePoints = ArrayList(slots.map { it.label })
        val arrangement = CurrencySymbols.arrangeCurrencyOrder(candidateDisplay, codePoints)
        // Returns the same instance when there is no candidate or the arrangement is the identity,
        // e.g. [0,1,2,3,4,5] for six slots. An arrangement of [-1,0,1,2,3,4] instead puts the
        // candidate first and drops slot 5.
        return if (
            arrangement == slots.indices.toList() ||
            candidateDisplay == null
        ) {
            this
        } else {
            // The key code is the candidate's first code point, so an empty candidateDisplay makes
            // codePointAt throw.
            val candidateKey = TextKeyDefaults(
                code = candidateDisplay.codePointAt(0),
                label = candidateDisplay,
            )
            SlotLayout(
                id = id,
                label = label,
                // -1 marks the position of the candidate symbol
                slots = arrangement.map { code ->
                    if (code == -1) {
                        candidateKey
                    } else {
                        slots[code]
                    }
                },
            )
        }
    }

    // Slot key codes run from -801 onwards
    fun getSlot(code: Int): TextKeyDefaults? {
        // Example: -801 gives index 0 and -803 gives index 2. abs also maps 801 to 0, and any code
        // off the list gives null.
        return slots.getOrNull(kotlin.math.abs(code) - 801)
    }

    override fun toString(): String {
        return this::class.simpleName + " { id=" + id + ", label=\"" + label + "\", slots=" + slots + " }"
    }

    companion object {
        val Fallback = SlotLayout(
            id = "fallback",
            label = "Fallback",
            slots = listOf(
                TextKeyDefaults(
                    code = 36,
                    label = "$",
                ),
                TextKeyDefaults(
                    code = 162,
                    label = "\u00A2",
                ),
                TextKeyDefaults(
                    code = 8364,
                    label = "\u20AC",
                ),
                TextKeyDefaults(
                    code = 163,
                    label = "\u00A3",
                ),
                TextKeyDefaults(
                    code = 165,
                    label = "\u00A5",
                ),
                TextKeyDefaults(
                    code = 8369,
                    label = "\u20B1",
                ),
            ),
        )
    }
}
