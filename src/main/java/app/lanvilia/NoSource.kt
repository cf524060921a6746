package app.lanvilia

/** No conversation could be read: the reply is written from the typed text alone. */
data object NoSource : ConversationItem
