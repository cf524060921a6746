package app.backup

/** The newer name of the typing batch state; [com.syrono.ai.keyboard.TypingAnalytics] holds both versions' members. */
typealias TypingMetrics = com.syrono.ai.keyboard.TypingAnalytics
