package app.rennebex

/** Checks the focus controller's current window list. */
class WindowInfoLoader(private val focus: FocusController) {

    /**
     * Passes a freshly listed set of windows to hasImeWindow on every call.
     */
    operator fun invoke(): Boolean = focus.run { hasImeWindow(listWindows()) }
}
