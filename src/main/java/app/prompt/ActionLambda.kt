/*
 * Runs one of three callbacks chosen by kind, casting the untyped target and extra captured at
 * construction to the types that branch expects. Kind 0 saves the selected string to preferences
 * and copies it into target; other kinds read numbers from target and extra and pass them as
 * floats to the argument.
 */
package app.prompt

import app.navigation.AppPrefs
import B.e_2
import C0.N_2
import j0.V0_2
import j0.W_2
import wb.PrefsDelegate
import xb.PrefValue

class ActionLambda(
    val kind: Int,
    val target: Any,
    val extra: Any
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        // Any kind other than 0 or 1 takes the else branch; captures of the wrong type throw
        // ClassCastException.
        when (kind) {
            0 -> {
                val selected = value as String
                // The preferences come from the delegate, looked up with the first delegated
                // property.
                val prefs = (extra as PrefsDelegate).a(KeyData.delegatedProperties[0]) as AppPrefs
                (prefs.chatGpt.g() as PrefValue).j(selected, true)
                (target as W_2<String>).value = selected
            }
            1 -> {
                val scope = value as N_2
                val alphaAnim = target as e_2<*, *>
                // Casting to Number before toFloat accepts integer or floating results from d().
                scope.o((alphaAnim.d() as Number).toFloat())
                val scaleAnim = extra as e_2<*, *>
                scope.a((scaleAnim.d() as Number).toFloat())
            }
            else -> {
                val scope = value as N_2
                val alphaState = target as V0_2<*>
                scope.g((alphaState.value as Number).toFloat())
                scope.h((alphaState.value as Number).toFloat())
                val scaleState = extra as V0_2<*>
                scope.a((scaleState.value as Number).toFloat())
            }
        }
    }
}
