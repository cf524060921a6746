/*
 * One-argument callback on a KeyInputController, chosen by kind. Kind 0 checks whether a string is
 * a known word, kind 1 performs input action 7, and the rest pick a spelling correction for a
 * Subtype.
 */
package app.handwriting

import app.currency.InputAction
import app.currency.KeyInputController
import app.subtype.Subtype

public class InkActionFunction(public final val owner: KeyInputController, public final val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val controller = owner
        when (kind) {
            0 -> {
                val text = p1 as String
                // A lookup that throws counts as unknown.
                val known = runCatching { 
                    val word = text
                    controller.isKnownWord(word)
                 }.getOrDefault(false)
                return known
            }
            1 -> { KeyInputController.performInputAction(controller, InputAction(controller, 7), 3) }
            else -> { val subtype = p1 as Subtype
                controller.pickSpellingCorrection(subtype)  }
        }
        return Unit
    }
}
