package app.backup

/**
 * One callable serving several bodies. `kind` picks the body, and each branch casts its two
 * arguments to the types that body expects.
 */
class ComposeCallbackAdapter(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                // The body runs unless the low two bits of changed equal 2 and skipping is
                // allowed. In that case the whole group is skipped.
                if (composer.shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )
                ) {
                    screens.Screens.MainScreen(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            1 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                ComposeLambdas.PreviewContent(composer, changed)
                return kotlin.Unit
            }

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
