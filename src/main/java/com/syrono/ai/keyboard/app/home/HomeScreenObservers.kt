/*
 * Creates preference observers that ignore the changed Long value and instead re-read a token
 * figure from PlansManager into a Compose MutableState, which recomposes whatever reads it.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.usecases.PlansManager
import dev.patrickgold.jetpref.datastore.model.PreferenceObserver

fun totalRemainingTokensObserver(
    totalRemainingTokens: MutableState<Long>,
    plansManager: Lazy<PlansManager>
): PreferenceObserver<Long> {
    // PlansManager comes from a Lazy, so it is only resolved when the first change notification
    // arrives.
    return PreferenceObserver<Long> {
        totalRemainingTokens.value = plansManager.value.getDailyUsage()
    }

}

fun totalRemainingDailyTokensObserver(
    totalRemainingDailyTokens: MutableState<Long>,
    plansManager: Lazy<PlansManager>
): PreferenceObserver<Long> {
    return PreferenceObserver<Long> {
        totalRemainingDailyTokens.value = plansManager.value.getFreeTokensRemaining()
    }

}
