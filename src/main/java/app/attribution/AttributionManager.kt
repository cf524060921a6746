/*
 * Turns measurement requests into ListenableFuture results for callers that do not use coroutines.
 * getMeasurementStatus, registerSource and registerTrigger each start an async coroutine that
 * calls the matching MeasurementApi method, and hand the Deferred to MiscUtils.toListenableFuture.
 * The status, source or trigger work then runs off the caller's thread.
 */
package app.attribution

import android.net.Uri
import android.view.InputEvent
import app.measurement.AppTriggerRequest
import app.measurement.DeletionRequest
import app.measurement.MeasurementApi
import app.measurement.WebSourceRequest
import app.measurement.WebTriggerRequest
import app.ui.misc.MiscUtils
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AttributionManager(val dataSource: MeasurementApi) {

    /**
     * Each call creates its own CoroutineScope on Dispatchers.Default, so calls share no scope and
     * can run concurrently. The Int in the future is whatever getMeasurementApiStatus returns.
     */
    fun getMeasurementStatus(): ListenableFuture<Int> {
        return MiscUtils.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { dataSource.getMeasurementApiStatus() }
        )
    }

    /**
     * The event may be null; it is passed to registerSource unchanged.
     */
    fun registerSource(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit> {
        return MiscUtils.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { dataSource.registerSource(attributionSource, event) }
        )
    }

    fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        return MiscUtils.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { dataSource.registerTrigger(trigger) }
        )
    }

    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerWebSource(request: WebSourceRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerAppTrigger(request: AppTriggerRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}
