/*
 * Renders one currency option row: invoke takes the first argument, an index, the Composer and
 * change flags. It looks up the option at that index and checks whether every subtype in
 * subtypesInlined already has its currencySet. It then hands the option, that flag and a
 * SaveSubtypesAction callback to UiHelpers.CurrencyOptionItem.
 */
package app.currency2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.holder.UiHelpers
import app.subtype.Subtype
import app.subtype.SubtypeManager

/**
 * One currency option row in a language group; it is marked when every subtype already uses it.
 */
internal class LanguageGroupItem(
    private val items: List<CurrencyOption>,
    private val subtypesInlined: List<Subtype>,
    private val localeInlined: storage.prefs.Unit,
    private val subtypeManagerDelegateInlined: Lazy<SubtypeManager>,
    private val contextInlined: Context,
    private val stringContextInlined: Context
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val itemScope = p1 as K.b_2
        val idx = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changedIn = (p4 as Number).toInt()
        val composerImpl = composer as ComposerImpl
        // Example: changedIn = 0 with g and e both true gives 0x4 or 0x20 = 0x24, and (0x24 and
        // 0x93) = 0 is not 0x92, so the row is drawn.
        var p4Local = if ((changedIn and 0x6) == 0) {
            (if (composerImpl.g(itemScope)) {
                0x4
            } else {
                0x2
            }) or changedIn
        } else {
            changedIn
        }
        if ((changedIn and 0x30) == 0) {
            p4Local = (p4Local or
                (if (composerImpl.e(idx)) {
                    0x20
                } else {
                    0x10
                }))
        }
        // Example: changedIn = 0x92 keeps its bits, (0x92 and 0x93) = 0x92, so P gets false and
        // only S() runs.
        if (composerImpl.P(p4Local and 0x1, (p4Local and 0x93) != 0x92)) {
            val option = items.get(idx)
            composerImpl.Y(-346050278)
            var groupHas = true
            val list = subtypesInlined
            val opt = option
            // An empty subtype list leaves groupHas true.
            if (!list.isEmpty()) {
                val it = list.iterator()
                while (it.hasNext()) {
                    if (it.next().currencySet != opt.currencySet) {
                        groupHas = false
                        break
                    }
                }
            }
            // The callback is rebuilt when i reports true for any of the six inputs or M() gives
            // Composer.Empty.
            val hasTmp = ((composerImpl.i(subtypesInlined)) or (composerImpl.i(option)) or (composerImpl.i(localeInlined)) or (composerImpl.i(subtypeManagerDelegateInlined)) or (composerImpl.i(contextInlined)) or (composerImpl.i(stringContextInlined)))
            var cb = composerImpl.M()
            if (hasTmp || cb == Composer.Empty) {
                cb = SaveSubtypesAction(subtypesInlined, localeInlined, option, contextInlined, stringContextInlined, subtypeManagerDelegateInlined)
                composerImpl.j0(cb)
            }
            UiHelpers.CurrencyOptionItem(option, groupHas, cb as Function0<Unit>, composerImpl, 0x0)
            composerImpl.p(false)
        } else {
            composerImpl.S()
        }
        return kotlin.Unit
    }
}
