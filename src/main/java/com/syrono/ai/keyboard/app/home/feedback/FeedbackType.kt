package com.syrono.ai.keyboard.app.home.feedback

/** What a feedback is about; the submitted text starts with "[NAME] " of the chosen type. */
enum class FeedbackType {
    GENERAL,
    BUG_REPORT,
    FEATURE_REQUEST,
    IMPROVEMENT,
}
