package app.rennebex

import kotlinx.coroutines.CancellationException

// runs the gate pass again as long as another one was requested meanwhile
internal suspend fun gatePassAction(controller: FocusController) {
    do {
        // cleared before the pass, so a request that arrives during the pass causes one more
        // round.
        controller.clearGateAgain()
        try {
            controller.checkPermissionAndFeature()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            controller.logGate("gate pass failed: " + e.javaClass.simpleName)
        }
    } while (controller.isGateAgain())
}
