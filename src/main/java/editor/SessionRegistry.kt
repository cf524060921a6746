package editor

import java.lang.ref.WeakReference

// Remembers the session of the most recently recorded contents in a ring of
// fixed size. Contents are held weakly.
internal class SessionRegistry {
    private val capacity = 16
    private val contents: Array<WeakReference<EditorContent>?> = arrayOfNulls(capacity)
    private val sessions: IntArray = IntArray(capacity)
    private var next = 0

    @Synchronized
    fun record(session: Int, content: EditorContent) {
        contents[next] = WeakReference(content)
        sessions[next] = session
        // Wraps after 16 records, overwriting the oldest slot.
        next = (next + 1) % capacity
    }

    @Synchronized
    fun findSession(content: EditorContent): Int? {
        // Newest first, by identity.
        for (i in 1..capacity) {
            // With next 0, i 1 gives slot 15, the newest record.
            val slot = (next - i + capacity) % capacity
            val c: EditorContent? = contents[slot]?.get()
            // Collected or empty slots yield null, which never equals the non-null content.
            if (c === content) {
                return sessions[slot]
            }
        }
        return null
    }
}
