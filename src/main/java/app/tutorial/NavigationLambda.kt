package app.tutorial

import androidx.navigation.PopUpToBuilder

internal class NavigationLambda(private val index: Int) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override operator fun invoke(p1: Any?) {
        when (index) {
            // p1 must be a PopUpToBuilder, or the cast throws ClassCastException. Setting
            // inclusive pops the target destination as well.
            0 ->
                (p1 as PopUpToBuilder).inclusive = true

            else -> {}
        }
    }
}
