package app.lanvilia

/** What a smart reply answers: a new mail's subject, a chat thread, or nothing on screen. */
sealed interface ConversationItem
