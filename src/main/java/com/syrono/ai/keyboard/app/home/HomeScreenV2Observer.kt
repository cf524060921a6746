/*
 * A preference observer that ignores the changed value and refreshes a Compose state from
 * PlansManager: daily usage for classId 0, remaining free tokens otherwise.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.usecases.PlansManager
import dev.patrickgold.jetpref.datastore.model.PreferenceObserver

class HomeScreenV2Observer(
    private val state: MutableState<Long?>,
    private val plansManager: Lazy<PlansManager>,
    private val classId: Int
) : PreferenceObserver<Long> {
    override fun onChanged(value: Long) {
        when(classId){
            0 ->{
                (state as MutableLongState).longValue = plansManager.value.getDailyUsage()
            }
            else->{
                state.value = plansManager.value.getFreeTokensRemaining()
            }
        }
    }

}
