/*
 * Supplies the composable content for a navigation destination, with mode choosing between two
 * screens. Mode 0 remembers two SettingsCallbacks built from host, one with index 0 and one with
 * index 1, and passes them to the theme settings screen. Any other mode remembers an entry taken
 * once from host and shows home content only when the cover entry is inactive and does not match
 * this route. Because remembered slots are read in call order, the sequence of rememberedValue
 * calls in each branch must stay fixed.
 */
package app.navigation

import androidx.compose.runtime.Composer
import app.settings.ThemeSettingsSection

class NavContentLambda(
    val host: L3.D_2,
    val mode: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(scaffoldScope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val backStackEntry = entry as L3.k
        val c = composer as Composer
        when (mode) {
            0 -> {
                val hostChanged = c.changed(host)
                var firstCallback = c.rememberedValue()
                if (hostChanged || firstCallback == Composer.Empty) {
                    firstCallback = SettingsCallbacks(host, 0)
                    c.updateRememberedValue(firstCallback)
                }
                // changed is called a second time because each call uses its own slot; reusing the
                // first result would shift the slots.
                val hostChangedAgain = c.changed(host)
                var secondCallback = c.rememberedValue()
                if (hostChangedAgain || secondCallback == Composer.Empty) {
                    secondCallback = SettingsCallbacks(host, 1)
                    c.updateRememberedValue(secondCallback)
                }
                ThemeSettingsSection.screen(firstCallback as () -> Unit, secondCallback as () -> Unit, c, 0)
            }
            else -> {
                // This value is stored only when the slot is empty and is never refreshed, even if
                // host changes later.
                var instanceId = c.rememberedValue()
                if (instanceId == Composer.Empty) {
                    instanceId = host.b.g()
                    c.updateRememberedValue(instanceId)
                }
                val currentEntry = instanceId as L3.k

                val composeGroup = M0.c_2.N(c)
                val routeContent = backStackEntry.f

                // Home content is shown unless the cover entry is active or this is its entry
                if (!CoverEntry.isActive() && !routeContent.equals(CoverEntry.activeEntryId())) {
                    // Each branch uses a different group key, so the composer treats home content
                    // and the empty branch as separate groups; endReplaceGroup below closes
                    // whichever one was started.
                    c.startReplaceGroup(993081553)
                    composeGroup.d("homeV2", r0.d_2.e(1557831035, HomeEntryLambda(currentEntry), c), c, 54)
                } else {
                    c.startReplaceGroup(977842573)
                }
                c.endReplaceGroup()
            }
        }
        return Unit
    }
}
