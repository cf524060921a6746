/*
 * Emits a single null, meaning no offer applies.
 */
package com.syrono.ai.keyboard.app.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun OfferHandling.getNoOfferForUser1(): Flow<String?> = flow {
    emit(null)
}
