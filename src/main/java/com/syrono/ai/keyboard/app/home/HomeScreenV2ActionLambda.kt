/*
 * Serves as a no-argument callback whose work is picked by actionId each time it runs. 0 passes
 * the context to the subscription manager's payment flow, and 1 shows a long toast with the
 * absolute path of the keyboard extensions observer. Any other value shows the themes observer
 * path the same way.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import androidx.room.util.showLongToast
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import java.io.File

class HomeScreenV2ActionLambda(
    private val context: Context,
    private val `$extensionManager`: Lazy<*>,
    private val actionId: Int,
) : Function0<Unit> {

    override fun invoke() {
        // This callback reads the lazy value only inside these branches, so it is resolved no
        // earlier than the first invoke.
        when (actionId) {
            0 -> {
                (`$extensionManager`.value as SubscriptionManager).goToRazorPaySubscription(context)
            }
            1 -> {
                val printedMessage =
                    ((`$extensionManager`.value as ExtensionManager).keyboardExtensions.observer as File).absolutePath
                context.showLongToast(printedMessage)
            }
            else -> {
                val printedMessage =
                    ((`$extensionManager`.value as ExtensionManager).themes.observer as File).absolutePath
                context.showLongToast(printedMessage)
            }
        }
    }
}
