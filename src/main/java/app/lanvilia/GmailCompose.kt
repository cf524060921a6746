package app.lanvilia

/** Flags describing a Gmail compose screen. */
data class GmailCompose(
    val forwarding: Boolean = false,
    val newMailSubject: String? = null,
    val subject: String? = null,
    val quotedThread: Boolean = false,
    val newCompose: Boolean = false,
    val checked: Boolean = false,
    val read: Boolean = true,
)
