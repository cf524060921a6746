/*
 * Wraps one home-screen click as a no-argument function whose behaviour depends on an integer
 * kind. The lazy manager is read only when the action runs, and kind decides which type it is cast
 * to.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import coil.size.showLongToast
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.lib.ext.ExtensionManager

class HomeScreenAction<T>(
    private val context: Context,
    private val managerLazy: Lazy<T>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 opens the subscription flow. Kind 1 toasts the keyboard extensions directory
        // path. Any other value toasts the themes directory path.
        when (kind) {
            0 -> {
                val subscriptionManager = managerLazy.value as SubscriptionManager
                subscriptionManager.goToRazorPaySubscription(context)
            }
            1 -> {
                val extensionManager = managerLazy.value as ExtensionManager
                context.showLongToast(extensionManager.keyboardExtensions.internalModuleDir.absolutePath)
            }
            else -> {
                val extensionManager = managerLazy.value as ExtensionManager
                context.showLongToast(extensionManager.themes.internalModuleDir.absolutePath)
            }
        }
    }
}
