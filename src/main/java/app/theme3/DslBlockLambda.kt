/*
 * Packs many small lambdas into one class: the site number chosen at construction picks which
 * branch invoke runs, and each branch casts its argument to the type that site expects. Sites 0 to
 * 18 run fixed sequences of a_2 calls on a RuleElement. Sites 19 to 28 set flags on serialization
 * or navigation builders, capitalize a string or create a SignInViewModel, and any other site
 * returns an iterator. An argument of the wrong type for the site throws ClassCastException.
 */
package app.theme3

import android.support.v4.media.session.a_2
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.signin.SignInViewModel
import kotlinx.serialization.json.JsonBuilder
import style.rules.RuleElement
import java.util.Locale

/**
 * Site is read on every call but never reassigned, so one instance always acts as the same lambda.
 */
class DslBlockLambda(@JvmField val site: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (this.site) {
        0 -> { val it = arg as RuleElement; a_2.Q(it); Unit }
        1 -> { val it = arg as RuleElement; a_2.Q(it); Unit }
        2 -> { val it = arg as RuleElement; a_2.q(it); a_2.Q(it); Unit }
        3 -> { val it = arg as RuleElement; a_2.q(it); Unit }
        4 -> {
            val it = arg as RuleElement
            a_2.q(it); a_2.Q(it); a_2.P(it); a_2.n0(it); a_2.m0(it); a_2.u(it); Unit
        }
        5 -> {
            val it = arg as RuleElement
            a_2.q(it); a_2.Q(it); a_2.P(it); a_2.n0(it); a_2.m0(it); a_2.u(it); Unit
        }
        6 -> { val it = arg as RuleElement; a_2.q(it); Unit }
        7 -> { val it = arg as RuleElement; a_2.q(it); Unit }
        8 -> { val it = arg as RuleElement; a_2.q(it); a_2.Q(it); a_2.n0(it); a_2.m0(it); a_2.u(it); Unit }
        9 -> { val it = arg as RuleElement; a_2.q(it); Unit }
        10 -> { val it = arg as RuleElement; a_2.q(it); a_2.Q(it); a_2.n0(it); a_2.m0(it); a_2.u(it); Unit }
        11 -> { val it = arg as RuleElement; a_2.q(it); a_2.Q(it); a_2.P(it); a_2.n0(it); a_2.m0(it); a_2.u(it); Unit }
        12 -> { val it = arg as RuleElement; a_2.q(it); a_2.Q(it); a_2.P(it); a_2.n0(it); a_2.m0(it); a_2.u(it); Unit }
        13 -> { val it = arg as RuleElement; a_2.q(it); Unit }
        14 -> { val it = arg as RuleElement; a_2.q(it); a_2.n0(it); Unit }
        15 -> { val it = arg as RuleElement; a_2.q(it); a_2.Q(it); a_2.P(it); Unit }
        16 -> { val it = arg as RuleElement; a_2.Q(it); a_2.P(it); Unit }
        17 -> { val it = arg as RuleElement; a_2.q(it); Unit }
        18 -> { val it = arg as RuleElement; a_2.q(it); a_2.Q(it); a_2.P(it); a_2.n0(it); Unit }
        19 -> { val it = arg as JsonBuilder; it.c = true; Unit }
        // Uppercases only the first character, using Locale.ROOT so the result does not vary with
        // device locale; for example "settings" becomes "Settings", and an empty string comes back
        // unchanged.
        20 -> { var n = arg as String; if (n.isNotEmpty()) { val c = n[0].toString().uppercase(Locale.ROOT); n = c + n.substring(1) }; n }
        21 -> { val it = arg as PopUpToBuilder; it.a = true; Unit }
        22 -> SignInViewModel((arg as CreationExtras).createSavedStateHandle(), 7)
        23 -> { val it = arg as PopUpToBuilder; it.a = true; Unit }
        24 -> { val it = arg as PopUpToBuilder; it.a = true; Unit }
        // Nests DslBlockLambda(27) as the popUpTo block, so this route gets the same
        // PopUpToBuilder setting as site 27; the cast holds because a receiver lambda is a
        // Function1 at runtime.
        25 -> { val it = arg as NavOptionsBuilder; it.popUpTo("emailVerification/{source}", DslBlockLambda(27) as PopUpToBuilder.() -> Unit); Unit }
        26 -> { val it = arg as NavOptionsBuilder; it.b = true; Unit }
        27 -> { val it = arg as PopUpToBuilder; it.a = true; Unit }
        28 -> { val it = arg as PopUpToBuilder; it.a = true; Unit }
        else -> {
            // Reached for any site outside 0 to 28, including negative ones, and returns an
            // iterator instead of Unit.
            val it = arg as Iterable<*>
            it.iterator()
        }
    }
}
