package app.lanvilia

/** Whether a new [snapshot] ask counts as the same as the [kept] one, so the kept replies stand. */
object KeptReplyComparator : (LanviLiaAsk, LanviLiaAsk, Boolean) -> Boolean {
    override fun invoke(kept: LanviLiaAsk, snapshot: LanviLiaAsk, fromNotification: Boolean): Boolean {
        // A null chat on either side still matches, but only for notification asks.
        val keepByChat = snapshot.chat == kept.chat ||
            ((snapshot.chat == null || kept.chat == null) && fromNotification)
        if (!keepByChat) return false
        // A snapshot with nothing read is kept only for notification asks.
        if (snapshot.nothingRead && !fromNotification) return false
        if (kept == snapshot) return true
        if (snapshot.language != kept.language) return false
        if (!snapshot.draft.isNullOrEmpty() && snapshot.draft != kept.draft) return false
        // A rich kept ask stands against a plain snapshot that is still in its unread window.
        if (kept.rich && !snapshot.rich && snapshot.unreadWindow) return true
        // Otherwise both sides must agree on richness.
        if (snapshot.rich != kept.rich) return false
        // Without a draft-free version, the full user content is compared instead, on both sides
        // alike.
        val snapshotBody = snapshot.userWithoutDraft ?: snapshot.userContent
        val keptBody = kept.userWithoutDraft ?: kept.userContent
        return snapshotBody == keptBody &&
            snapshot.systemWithoutDraft == kept.systemWithoutDraft
    }
}
