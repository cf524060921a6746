/*
 * Renders one row for adding a rewriting configuration. When composer.P returns true, it builds a
 * modifier, the localized title and a colour blended from the palette base with C0.t_2.l, and
 * passes them to ActionButton.render with a remembered click action. Otherwise it calls
 * composer.S().
 */
package app.grammar

import app.backup.StringResources
import app.cache.ColorUtils
import app.chatprompt.ActionButton
import style.rules.ColorPalette
import app.ui.misc.MiscUtils

class PromptConfigurationItem(@JvmField val colors: ColorPalette, @JvmField val isActive: Boolean, @JvmField val onClick: () -> Unit, @JvmField val enabledColor: Long, @JvmField val disabledColor: Long) : (K.b_2, j0.k, Int) -> Unit {
  override fun invoke(it: K.b_2, p2: j0.k, p3: Int) {
    val composer = p2 as j0.o_2
    // True unless bits 0x11 of p3 equal exactly 16: p3 of 16 gives false, and 17 or 0 gives true.
    val changedFlag = (p3 and 0x11) != 16
    val flags = p3 and 1
    if (composer.P(flags, changedFlag)) {
      val modifier = androidx.compose.foundation.layout.a_2.s(v0.p_2.a, 12f, 0.0f, 0.0f, 0.0f, 14)
      val title = MiscUtils.stringResource(StringResources.add_rewriting_configuration, emptyArray<Any>(), composer)
      val config = ColorUtils.blend(colors.baseColor(), C0.t_2.l)
      val isActive = this.isActive
      val onClick = this.onClick
      val changed = composer.h(isActive) or composer.g(onClick)
      var onClick1 = composer.M()
      // A new ConfigClickAction is stored only when isActive or onClick changed or the slot holds
      // j0.j_2.a. Otherwise the stored one is reused.
      if (changed || onClick1 === j0.j_2.a) {
        onClick1 = ConfigClickAction(0, onClick, isActive)
        composer.j0(onClick1)
      }
      ActionButton.render(modifier, onClick1 as () -> Any?, title, enabledColor, config, disabledColor, composer, 6)
    } else {
      composer.S()
    }
  }
}
