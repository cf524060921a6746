/*
 * One action class serves many banner clicks; the id fixes the expected runtime type of the state
 * value, and a mismatch throws ClassCastException.
 */
package app.keyboard.banner

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.cloudsync.SyncState

/**
 * Banner click action; [actionId] selects how [state] is updated or used.
 */
class StateUpdateAction(
    private val actionId: Int,
    private val state: MutableState<Any?>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (actionId) {
            // Most ids just assign a constant: false, true or null.
            0 -> state.value = false
            1 -> state.value = false
            2 -> state.value = true
            3 -> state.value = false
            4 -> state.value = false
            5 -> state.value = false
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = true
            9 -> state.value = false
            10 -> state.value = false
            // Ids 11 and 16 toggle the value and require it to be a Boolean.
            11 -> state.value = !(state.value as Boolean)
            12 -> {
                AnalyticsFacade.logEvent("clicked_sign_in_help", null)
                state.value = true
            }
            13 -> state.value = true
            14 -> {
                // Id 14 logs and sets true only while the value is false, so repeated clicks log
                // once until something resets it to false.
                if (!(state.value as Boolean)) {
                    AnalyticsFacade.logEvent("reactivate_clicked", null)
                    state.value = true
                }
            }
            15 -> state.value = false
            16 -> state.value = !(state.value as Boolean)
            17 -> state.value = false
            18 -> state.value = false
            19 -> {
                // Id 19 leaves the state unchanged; it reads a SyncState and logs its lowercased
                // enum name as the step.
                val step = (state.value as SyncState).name.lowercase()
                AnalyticsFacade.logEvent("cloud_sync_screen_viewed", mapOf("step" to step))
            }
            20 -> state.value = true
            21 -> state.value = null
            22 -> state.value = false
            23 -> state.value = null
            24 -> state.value = false
            25 -> state.value = true
            26 -> state.value = false
            27 -> state.value = false
            else -> (state.value as () -> Unit).invoke()
        }
    }
}
