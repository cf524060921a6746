package app.nextsentence

/**
 * Remembers the last user id it was given.
 */
class UidGuard {
    /**
     * Tells "never called" apart from "last called with null".
     */
    private var seen = false
    private var uid: String? = null

    /**
     * Records [newUid].
     *
     * @return true if a different uid was recorded before; false on the first call
     *         or when the uid is unchanged.
     */
    @Synchronized
    fun markUidSeen(newUid: String?): Boolean {
        // The first call never reports a change, even for a null uid.
        val uidChanged = seen && newUid != uid
        seen = true
        uid = newUid
        return uidChanged
    }
}
