package app.backup

/**
 * Kinds 0 and 1 of [ComposeCallbackAdapter] as the first commit had them, moved here unchanged: nothing in the tree
 * builds these kinds (DefaultCoordinator builds kind 3, HandOverSlot kind 2), and the composables they call stand
 * nowhere in the tree (screens.Screens.MainScreen, ComposeLambdas.PreviewContent). This file stays out of the build.
 */
class ComposeCallbackAdapterLeftovers(val kind: Int) : (Any?, Any?) -> Any? {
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

            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
