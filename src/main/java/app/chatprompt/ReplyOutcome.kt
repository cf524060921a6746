package app.chatprompt

/** What GrammarReplyExtractor makes of a model answer: kept as is, trimmed to the answer, or rejected. */
sealed interface ReplyOutcome

/** The answer is used as it came. */
data object NoChange : ReplyOutcome

/** The answer is not used. */
data object Rejected : ReplyOutcome
