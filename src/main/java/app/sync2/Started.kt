package app.sync2

/** First progress report of a sync step: the step has begun. */
object Started : RestoreState
