package actions

/**
 * Kinds 3, 4, 5 and 6 of [StylesheetLambda] as the first commit had them, moved here unchanged: nothing in the tree
 * builds these kinds (FlorisImeThemeBaseStyle builds kind 7, which builds 8-29), and the types they use stand
 * nowhere in the tree (textkey.CachedResult, KeyEntry.spaceType()/info(), firebase-sessions' FirebaseSessionsComponent).
 * This file stays out of the build.
 */
class StylesheetLambdaLeftovers(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            3 -> {
                // The cast rejects non-Int input with ClassCastException, and the number itself
                // does not affect the result.
                value as Int
                // A new CachedResult is created on every call.
                return textkey.CachedResult()
            }
            4 -> {
                val entry = value as app.keyboard.textkey.KeyEntry
                // True for every space type other than GAP, including any constant added to
                // SpaceType later.
                return entry.spaceType() != app.keyboard.textkey.SpaceType.GAP
            }
            5 -> {
                val entry = value as app.keyboard.textkey.KeyEntry
                // Only entries whose group id is exactly 0 pass.
                return entry.info().groupId == 0
            }
            6 -> {
                val exception = value as androidx.datastore.core.CorruptionException
                // Whatever c returns for the exception is passed back unchanged.
                return com.google.firebase.sessions.FirebaseSessionsComponent.MainModule.c(exception)
            }            else -> throw IllegalArgumentException("kind $caseIndex")
        }
    }
}
