package app.dictionary2

/** The step the Gboard import screen shows: instructions, review of the read words, done. */
internal enum class ImportStep {
    STEPS,
    REVIEW,
    DONE,
}
