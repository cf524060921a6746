/*
 * Serves as a (String) -> Unit callback that passes a submitted name, with the stored context,
 * navigation controller, name state and lazy id, to openPlayStoreSubscriptions.
 */
package app.paywall

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class PromptNameSubmitAction(
    private val variant: Int,
    private val idState: Lazy<Any?>,
    private val repository: NavHostController,
    private val context: Context?,
    private val nameState: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(name: String) {
        // Both branches make the same call with the final flag set to true, so variant does not
        // change the behaviour.
        when (this.variant) {
            0 -> {
                openPlayStoreSubscriptions(
                    context,
                    repository,
                    nameState,
                    idState,
                    name,
                    true
                )
            }
            else -> {
                openPlayStoreSubscriptions(
                    context,
                    repository,
                    nameState,
                    idState,
                    name,
                    true
                )
            }
        }
    }
}
