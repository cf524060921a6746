package app.tutorial

import androidx.navigation.PopUpToBuilder

internal class NavigationLambda(private val index: Int) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override operator fun invoke(builder: Any?) {
        when (index) {
            // builder must be a PopUpToBuilder, or the cast throws ClassCastException. Setting
            // inclusive pops the target destination as well.
            0 ->
                (builder as PopUpToBuilder).inclusive = true

            else -> {}
        }
    }
}
