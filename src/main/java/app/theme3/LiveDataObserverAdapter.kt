package app.theme3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapter wrapping a function so we can use it as an [Observer]. */
class LiveDataObserverAdapter(
    private val function: Function1<Any?, Unit>
): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two adapters around one function count as
     * the same observer, for example when removing it.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                (function == other.functionDelegate)

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
