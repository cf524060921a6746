package app.backup

import android.content.Context
import android.content.ContextWrapper
import com.syrono.ai.keyboard.App
import java.lang.ref.WeakReference

/**
 * Resolves the [App] instance from any [Context] and gives access to its lazily created managers.
 */
object AppResolver {
    /** Weak reference to the last known [App] instance, used when a context cannot be resolved. */
    private var appReference: WeakReference<App?> = WeakReference(null)

    /** Replaces the weak reference to the last known [App] instance. */
    fun setAppReference(reference: WeakReference<App?>) {
        // Only the fallback paths in resolveApp read this. It is not consulted when the context
        // chain reaches the App.
        appReference = reference
    }

    /**
     * Each getter returns the Lazy itself, so callers must read value to obtain the manager.
     */
    fun getAdsManager(context: Context): Lazy<*> = resolveApp(context).adsManager

    fun getAuthManager(context: Context): Lazy<*> = resolveApp(context).authManager

    fun getOnBoardingPreferenceManager(context: Context): Lazy<*> = resolveApp(context).onBoardingPreferenceManager

    fun getSyroNoServer(context: Context): Lazy<*> = resolveApp(context).syroNoServer

    fun getClipboardManager(context: Context): Lazy<*> = resolveApp(context).clipboardManager

    fun getCloudSyncManager(context: Context): Lazy<*> = resolveApp(context).cloudSyncManager

    fun getEditorInstance(context: Context): Lazy<*> = resolveApp(context).editorInstance

    fun getExtensionManager(context: Context): Lazy<*> = resolveApp(context).extensionManager

    /**
     * Walks nested [ContextWrapper] base contexts until the [App] is found. A wrapper without a
     * base context falls back to the weak reference; any other context is resolved through its
     * application context, falling back to the weak reference when that fails.
     */
    fun resolveApp(context: Context): App {
        var current = context
        // Each ContextWrapper layer is unwrapped in turn, so contexts wrapped several times still
        // reach the App.
        while (current !is App) {
            if (current is ContextWrapper) {
                if (current.baseContext != null) {
                    current = current.baseContext
                    continue
                }
                // A wrapper without a base context cannot be walked further. This throws if the
                // reference was never set or has been cleared.
                return appReference.get()!!
            }
            // An application context that is not an App yields null here instead of a
            // ClassCastException.
            val app = runCatching { current.applicationContext as App }.getOrNull()
            return app ?: appReference.get()!!
        }
        return current as App
    }

    fun getInAppRatingManager(context: Context): Lazy<*> = resolveApp(context).inAppRatingManager

    fun getKeyboardManager(context: Context): Lazy<*> = resolveApp(context).keyboardManager

    fun getNlpManager(context: Context): Lazy<*> = resolveApp(context).nlpManager

    fun getPlanManager(context: Context): Lazy<*> = resolveApp(context).planManager

    fun getPromptRepository(context: Context): Lazy<*> = resolveApp(context).promptRepository

    fun getRegionTracker(context: Context): Lazy<*> = resolveApp(context).regionTracker

    fun getServerAnalytics(context: Context): Lazy<*> = resolveApp(context).serverAnalytics

    fun getSmartActionRepository(context: Context): Lazy<*> = resolveApp(context).smartActionRepository

    fun getSubscriptionManager(context: Context): Lazy<*> = resolveApp(context).subscriptionManager

    fun getSubtypeManager(context: Context): Lazy<*> = resolveApp(context).subtypeManager

    fun getThemeManager(context: Context): Lazy<*> = resolveApp(context).themeManager

    fun lazyOnboardingPrefs(context: Context) = resolveApp(context).onboardingPrefs
}
