/*
 * Reports a view of the survey screen to the analytics tracker.
 */
package com.syrono.ai.keyboard.app.survey

import com.syrono.ai.keyboard.analytics.Analytics

fun trackSurveyScreenViewed() {
    Analytics.trackScreen("viewed_survey_screen")
}
