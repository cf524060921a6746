/*
 * Emits one back-press offer id from remote config, reading the free-trial key when
 * isFreeTrialActivated holds, so users in that experiment can get a different offer.
 */
package com.syrono.ai.keyboard.app.subscription

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun OfferHandling.getOfferForUser1(): Flow<String> = flow {
    val offerId = if (isFreeTrialActivated()) {
        FirebaseRemoteConfig.getInstance().getString("frc_active_offer_id_on_backpress_with_free_trial")
    } else {
        FirebaseRemoteConfig.getInstance().getString("frc_active_offer_id_on_backpress")
    }
    emit(offerId)
}
