package app.handwriting

/** Failure result with its error message, error kind and whether the model is missing. */
data class Failure(val error: String, val errorKind: String?, val noSuchModel: Boolean) : GrammarSnapshot
