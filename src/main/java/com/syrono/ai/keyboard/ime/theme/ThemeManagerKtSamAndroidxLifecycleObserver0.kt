/*
 * Adapts a one-argument function into a lifecycle Observer whose equality and hash follow the
 * wrapped function, so two adapters around the same function compare equal.
 */
package com.syrono.ai.keyboard.ime.theme

import androidx.lifecycle.Observer
import androidx.navigation.`Navigator$$ExternalSyntheticLambda0`
import kotlin.jvm.internal.FunctionAdapter

// Observer adapter around a function; classId selects which merged variant is in use
class `ThemeManagerKt$sam$androidx_lifecycle_Observer$0`(
    val classId: Int,
    val function: kotlin.Function1<Any?, kotlin.Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        // Ids 0 and 1 call the function directly; any other id first casts it to the navigation
        // lambda type, which throws if it is some other function.
        when (classId) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            else -> (function as `Navigator$$ExternalSyntheticLambda0`).invoke(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (classId) {
            // Equal only to another Observer that is also a FunctionAdapter and whose delegate
            // equals this function.
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            1 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter &&
                (function as `Navigator$$ExternalSyntheticLambda0`) == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return when (classId) {
            // Hashes the function alone, matching equals.
            0 -> function.hashCode()
            1 -> function.hashCode()
            else -> (function as `Navigator$$ExternalSyntheticLambda0`).hashCode()
        }
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return when (classId) {
            0 -> function
            1 -> function
            else -> function as `Navigator$$ExternalSyntheticLambda0`
        }
    }
}
