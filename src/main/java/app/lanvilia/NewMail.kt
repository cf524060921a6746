/*
 * Conversation item whose identity is only its subject, so two instances with equal subjects
 * compare equal and hash alike.
 */
package app.lanvilia

class NewMail(val subject: String) : ConversationItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewMail) {
            return false
        } else {
            return subject == other.subject
        }
    }

    override fun hashCode(): Int {
        return this.subject.hashCode()
    }

    override fun toString(): String = "NewMail(subject=$subject)"
}
