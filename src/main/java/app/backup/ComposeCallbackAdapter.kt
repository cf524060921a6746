package app.backup

/**
 * One callable serving several bodies. `kind` picks the body, and each branch casts its two
 * arguments to the types that body expects. (Kinds 0 and 1 are in ComposeCallbackAdapterLeftovers.kt, out of the build.)
 */
class ComposeCallbackAdapter(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            2 -> {
                val kept = p1!!
                val ask = p2!!
                // Plain equality of the two arguments. A null argument throws before the
                // comparison.
                return kept == ask
            }

            else -> {
                val event = p1 as String
                val panel = p2 as String
                return kotlin.Unit
            }
        }
    }

}
