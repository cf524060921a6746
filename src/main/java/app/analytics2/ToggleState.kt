package app.analytics2

/**
 * A remote switch as [AnalyticsTracker] reads it: ON or OFF once fetched from remote, UNKNOWN
 * before that.
 */
internal enum class ToggleState { ON, OFF, UNKNOWN }
