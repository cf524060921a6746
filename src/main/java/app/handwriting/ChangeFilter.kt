/*
 * Predicate on a StrokeSession that returns true when its field id or search flag differs from the
 * expected pair. It returns false while recognition is running. kind chooses how null ids are
 * compared.
 */
package app.handwriting

internal class ChangeFilter(public final val expectedId: Int?, public final val expectedFlag: Boolean, public final val kind: Int) : Function1<StrokeSession, Boolean> {
    override fun invoke(session: StrokeSession): Boolean {
        var changed = true
        when (kind) {
            0 -> return !session.isRecognizing && (session.fieldSession != expectedId || session.isInSearch != expectedFlag)
            else -> {
                if (!session.isRecognizing) {
                    val sessionId = session.fieldSession
                    val inSearch = session.isInSearch
                    // Here a null id on either side counts as changed. With both ids null and the
                    // flags equal, kind 0 returns false but this branch returns true.
                    if (sessionId != null) {
                        val expected = expectedId
                        if (expected != null && sessionId == expected && inSearch == expectedFlag) {
                            changed = false
                        }
                    }
                } else {
                    changed = false
                }
            }
        }
        return changed
    }

}
