/*
 * Acts as a typed setter for a MutableState, where kind chooses how the incoming value is cast or
 * converted before it is stored. Kinds 3, 23 and 26 instead set the state to false and log a
 * cancel event carrying the value as "via". Kinds 24 and 27 read the state and return it without
 * writing.
 */
package app.currency2

import android.widget.inline.InlineContentView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntOffset
import app.analytics2.AnalyticsFacade
import app.pointers.PointerPoolHolder
import app.theme2.MarkerInterface
import app.theme2.PreviewItem
import app.valuespec.PlanState

class StateSetterCallback(
  private val kind: Int,
  private val state: MutableState<Any?>,
) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0,
      5,
      6,
      7,
      11,
      12,
      13,
      14,
      25,
      28 -> state.value = value as String

      1,
      2,
      9,
      10 -> state.value = value as Boolean

      3,
      23,
      26 -> {
        val via = value as String
        state.value = false
        AnalyticsFacade.trackEvent(
          when (kind) {
            3 -> "reset_media_preferences_cancelled"
            23 -> "reset_typing_preferences_cancelled"
            else -> "reset_voice_typing_preferences_cancelled"
          },
          mapOf(
            "source" to "settings_menu",
            "via" to via,
          ),
        )
      }

      4 -> state.value = value as PlanState
      8 -> state.value = value as Int
      15 -> state.value = value as PointerPoolHolder
      // Only PreviewItem values are stored; any other MarkerInterface leaves the state unchanged
      // instead of throwing.
      16 -> {
        val cell = value as MarkerInterface
        val preview = cell as? PreviewItem
        if (preview != null) {
          state.value = preview
        }
      }
      17,
      18,
      19 -> state.value = value as MarkerInterface
      20 -> state.value = value as k1.y_2
      // The float is truncated toward zero, so 2.9f stores 2 and -2.9f stores -2.
      21,
      22 -> state.value = (value as Float).toInt()
      // Throws NullPointerException if the state holds null.
      24 -> return (state.value as InlineContentView?)!!
      27 -> return state.value as IntOffset
      else -> state.value = (value as FocusState).isFocused
    }
    return Unit
  }
}
