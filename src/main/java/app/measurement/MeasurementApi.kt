/*
 * Exposes MeasurementManager operations as suspend functions. The status and registration calls
 * suspend in suspendCancellableCoroutine and hand the continuation to an OutcomeReceiverAdapter,
 * which the manager invokes through a new DirectExecutor(1). The delete and web-registration
 * methods throw on entry, and runInScope only reads the manager inside a coroutineScope and
 * returns. The methods are open, so subclasses can replace any of them.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import app.concurrent.DirectExecutor
import app.os.OutcomeReceiverAdapter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Collects results from the MeasurementManager API surfaces.
 */
public abstract class MeasurementApi(mMeasurementManager: MeasurementManager) {
    @JvmField
    val measurementManager: MeasurementManager = mMeasurementManager

    open suspend fun deleteRegistrations(request: Edge) {
        suspendCancellableCoroutine<Unit> {
            measurementManager
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }

    /**
     * Suspends until the receiver resumes the continuation, and the status Int it delivers becomes
     * the return value.
     */
    open suspend fun getMeasurementApiStatus(): Int =
        suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(DirectExecutor(1), OutcomeReceiverAdapter(continuation))
        }

    open suspend fun runInScope(request: AppCompanion) {
        coroutineScope {
            measurementManager
        }
    }

    /**
     * A null event is passed through to registerSource unchanged. The suspended value is typed Any
     * and discarded, so callers get only completion or an exception.
     */
    open suspend fun registerSource(uri: Uri, event: InputEvent?) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(uri, event, DirectExecutor(1), OutcomeReceiverAdapter(continuation))
        }
    }

    /**
     * Like registerSource, this completes when the receiver resumes and discards its value.
     */
    open suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(uri, DirectExecutor(1), OutcomeReceiverAdapter(continuation))
        }
    }

    open suspend fun registerWebSource(request: OverlayHost) {
        suspendCancellableCoroutine<Unit> {
            measurementManager
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }

    open suspend fun registerWebTrigger(request: PackageWaitContinuation) {
        suspendCancellableCoroutine<Unit> {
            measurementManager
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }
}
