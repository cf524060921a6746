/*
 * Composes the account header row from the repository's current name and email, with a premium
 * flag derived from premiumState. The composer and flags arrive as the second and third invoke
 * arguments.
 */
package account.ui

import account.AccountRepository
import delegates.PropertyDelegate
import app.signin.LicenseType
import flow.ValueFlow
import functions.Lambda3
import lang.UnitValue
import runtime.ComposerImpl
import runtime.MutableState

class PremiumItemContent(
    val premiumAction: PropertyDelegate,
    val premiumState: MutableState<*>,
) : Lambda3 {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as ComposerImpl
        val intValue = o2 as Int
        val changed = (intValue and 0x11) != 16
        if (composer.shouldExecute(intValue and 1, changed)) {
            val delegate = premiumAction
            val properties = ProfileScreen.`$$delegatedProperties`
            // Premium is true only when premiumState holds exactly LicenseType.PREMIUM.key. A null
            // or any other string gives false.
            ProfileScreen.AccountHeader(
                ((delegate.getValue(properties[0]) as AccountRepository).profile().nameFlow() as ValueFlow).value as String,
                ((delegate.getValue(properties[0]) as AccountRepository).profile().emailFlow() as ValueFlow).value as String,
                (premiumState.value as String?) == LicenseType.PREMIUM.key,
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
        return UnitValue.INSTANCE
    }
}
