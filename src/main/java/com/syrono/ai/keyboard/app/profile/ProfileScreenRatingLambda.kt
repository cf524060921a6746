/*
 * Wraps the profile rating callback. For a chosen rating it logs an analytics event, submits the
 * rating through the lazily created InAppRatingManager and stores the rating as the active bottom
 * sheet type.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.InAppRatingManager

class ProfileScreenRatingLambda : Function1<Any?, Any?> {
    constructor(activeBottomSheetType: MutableState<Any?>, inAppRatingManagerDelegate: Lazy<Any>) {
        this.activeBottomSheetType = activeBottomSheetType
        this.inAppRatingManagerDelegate = inAppRatingManagerDelegate
        this.classId = 0
    }

    private val activeBottomSheetType: MutableState<Any?>
    private val inAppRatingManagerDelegate: Lazy<Any>

    // 0: profile rating callback, otherwise: theme preview disposable effect
    private val classId: Int

    /**
     * The only constructor sets classId to 0 and the when has just the else branch, so every call
     * runs this path. value must be an Int, or the cast throws.
     */
    override fun invoke(value: Any?): Any? {
        when (this.classId) {
            else -> {
                val rating = value as Int
                val analyticsProvider = Analytics.analyticsProvider
                Analytics.logEvent("clicked_profile_rating", mapOf("rating" to rating.toString()))
                (this.inAppRatingManagerDelegate.value as InAppRatingManager).submitRating(
                    rating,
                    "profile_screen",
                )
                this.activeBottomSheetType.value = rating
                return Unit
            }
        }
    }
}
