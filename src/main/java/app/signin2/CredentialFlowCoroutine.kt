/*
 * Collects a snapshot flow of windowInfo and hands each emission to a ChipGeometry collector built
 * from both view models, the lifecycle owner, the watchdog job and the stored scope.
 */
package app.signin2

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LifecycleOwner
import app.signin.SignInViewModel
import app.flow.PadCheckTask
import kotlinx.coroutines.CoroutineScope

class CredentialFlowCoroutine(
    private val windowInfo: PadCheckTask,
    private val credentialVm: SignInViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val watchdog: ApiJob,
    private val scope: CoroutineScope,
    private val googleFlowUsed: SignInViewModel,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Only snapshot state read inside the lambda causes new emissions, and the flow never
        // completes on its own, so this call suspends until cancelled.
        snapshotFlow { windowInfo }
            .collect(
                ChipGeometry(
                    credentialVm,
                    googleFlowUsed,
                    windowInfo,
                    lifecycleOwner,
                    watchdog,
                    this.scope
                )
            )
    }
}
