/*
 * Turns LiveData observer callbacks into a Compose state update or a subtype refresh, chosen by
 * kind. Kinds 0 and 1 ignore the delivered value and copy a field of the lazily obtained
 * TokenQuota into target. Any other kind treats the value as a Boolean. The casts assume that
 * target and source match the kind; a mismatch throws ClassCastException.
 */
package app.home

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import app.signin.TokenQuota
import app.spelling.SuggestionController
import app.subtype.Subtype
import kotlin.jvm.internal.Ref

class ValueObserver(
    val kind: Int,
    val target: Any,
    val source: Any,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                val state = this.source as Lazy<TokenQuota>
                ((this.target as MutableLongState)).longValue = state.value.dailyUsage
                Unit
            }
            1 -> {
                val state2 = this.source as Lazy<TokenQuota>
                ((this.target as MutableState<Long?>)).value = state2.value.freeTokensRemaining
                Unit
            }
            else -> {
                val bool = value as Boolean
                val ref = this.target as Ref.BooleanRef
                // Only a real change triggers a refresh: if true arrives twice, onSubtypeChanged
                // is called once.
                if (bool != ref.element) {
                    ref.element = bool
                    val controller = this.source as SuggestionController
                    controller.onSubtypeChanged(controller.subtypeManager.subtypeFlow().value as Subtype)
                }
                Unit
            }
        }
    }
}
