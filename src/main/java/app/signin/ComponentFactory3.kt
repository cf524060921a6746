package app.signin

import android.content.Context

/**
 * Factory for creating FocusController instances with all required dependencies.
 */
object ComponentFactory3 {

    /**
     * Create a FocusController with all dependencies from context.
     */
    @JvmStatic
    fun createComponents(context: Context): FocusController {
        val prefs by getCachedFactory()
        val focusStore by lazyFocusStore(context)
        // focusState gets the application context, while focusStore gets the context as passed in.
        val focusState by lazyFocusState(context.applicationContext)
        // All three delegates are read here, so each is resolved before the controller is built.
        return FocusController(prefs, focusStore, focusState)
    }
}
