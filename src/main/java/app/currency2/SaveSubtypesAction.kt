/*
 * Runs when a currency option is picked. It first scans the subtypes and returns with no effect if
 * the list is empty or every subtype's currencySet already equals the option's. Otherwise it logs
 * an analytics event with the locale's display name and the currency set id. It then builds one
 * (old, updated) pair per subtype and hands all pairs to updateSubtypes in one call, showing
 * languages_could_not_save only when that result is not a success.
 */
package app.currency2

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.subtype.Subtype
import app.subtype.SubtypeManager
import app.utils.HashUtils

/**
 * Saves the chosen currency for every subtype on the list, unless all of them already use it.
 */
internal class SaveSubtypesAction(
    private val subtypes: List<Subtype>,
    private val locale: storage.prefs.Unit,
    private val option: CurrencyOption,
    private val context: Context,
    private val stringContext: Context,
    private val subtypeManagerDelegate: Lazy<SubtypeManager>
) : Function0<Unit> {
    override fun invoke() {
        val list = subtypes
        val opt = option
        if (!list.isEmpty()) {
            val it = list.iterator()
            // Example: sets [A, A] with option A run out of elements and return; [A, B] break at
            // the second element and go on to save.
            while (true) {
                if (!it.hasNext()) {
                    return
                }
                if (it.next().currencySet != opt.currencySet) {
                    break
                }
            }
            val localeCode = locale.displayName()
            val currencySetName = option.currencySet.id
            val paramsMap = mapOf(Pair("subtype_name", localeCode), Pair("currency_set", currencySetName))
            AnalyticsFacade.logEvent("clicked_settings_language_currency", paramsMap)
            // The Lazy is first read in this method here, after the early returns.
            val mgr = subtypeManagerDelegate.value
            val source = subtypes
            val chosenOption = option
            val destination = ArrayList<Pair<Subtype, Subtype>>(source.size)
            val iterator = source.iterator()
            while (iterator.hasNext()) {
                val subtype = iterator.next()
                // Subtypes that already match are paired too; copy changes only currencySet.
                val updated = subtype.copy(currencySet = chosenOption.currencySet)
                val pairTemp = Pair(subtype, updated)
                destination.add(pairTemp)
            }
            val res = mgr.updateSubtypes(replacements = destination)
            if (!res.isSuccess()) {
                HashUtils.showMessage(stringContext, StringResources.languages_could_not_save, context, 0)
            }
            return
        } else {
            return
        }
    }
}
