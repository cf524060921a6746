package app.lanvilia

/** One queued request: an id and an optional prompt. */
data class AskTask(val id: String, val prompt: String?)
