package app.sync2

/** Last progress report of a sync step that changed something: the step's work is done. */
object Finished : RestoreState
