package app.lanvilia

/** An incoming message. */
data class Incoming(
    val text: String,
) : ConversationItem
