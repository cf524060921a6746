/*
 * Emits one offer id read from the free-trial remote config key each time the flow is collected.
 */
package com.syrono.ai.keyboard.app.subscription

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun OfferHandling.getFreeTrialOfferForUser1(): Flow<String> = flow {
    val offerId = FirebaseRemoteConfig.getInstance().getString("frc_free_trial_offer_id")
    emit(offerId)
}
