/*
 * Works out and tracks the keyboard license status for the host app. Whitelisted credentials
 * unlock every feature locally; otherwise a remote activation request runs on an IO thread and its
 * result is handled on the main thread. A credential change restores any stored activation for
 * those credentials, or falls back to the initial status with the next update set to now. The
 * updating flag allows at most one request in flight. Callers learn each outcome only through the
 * changed, unchanged or unknown callbacks.
 */
package co.quavinia.fleksy.services.activations

import activation.ActivationStorage
import activation.WhitelistManager
import android.content.Context
import android.provider.Settings
import android.util.Log
import co.quavinia.fleksy.services.activations.ActivationNetworkState.ActivationRejected
import co.quavinia.fleksy.services.activations.ActivationNetworkState.ActivationSuccess
import co.quavinia.fleksy.services.activations.ActivationNetworkState.ActivationUnknown
import co.quavinia.fleksy.services.activations.models.ActivationCredentials
import co.quavinia.fleksy.services.activations.models.ActivationResponse
import co.quavinia.fleksy.services.activations.models.ActivationStatus
import co.quavinia.fleksy.services.time.DefaultTimeProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class ActivationsManager(
    context: Context,
    initialStatus: ActivationStatus,
    retryDelay: Long
) {
    private val packageName = context.packageName

    /**
     * The request manager is built once with the package name and the device ANDROID_ID and is
     * reused for every request.
     */
    private val requestManager = ActivationRequestManager(
        packageName,
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    )
    private val whitelistManager = WhitelistManager()
    private val statusManager = ActivationStatusManager(
        initialStatus,
        retryDelay,
        ActivationStorage(context),
        DefaultTimeProvider()
    )

    private var activationChangedCallback: (() -> Unit)? = null
    private var activationUnchangedCallback: (() -> Unit)? = null
    private var activationUnknownCallback: (() -> Unit)? = null
    /**
     * Set just before subscribing and cleared only in onUpdate or onUpdateError. While it is true,
     * performActivationIfNeeded returns without invoking any callback.
     */
    private var updating: Boolean = false
    /**
     * Starts as "0", and a null version is also stored as "0".
     */
    private var licenseVersion: String = "0"

    /**
     * Starts already disposed, so the dispose call in updateLicenseCredentials does nothing before
     * the first request.
     */
    private var disposable: Disposable = Disposables.disposed()

    companion object {
        private const val TAG = "FleksySDK"
    }

    fun initialize(
        activationCredentials: ActivationCredentials,
        version: String?,
        activationChangedCallback: () -> Unit,
        activationUnknownCallback: (() -> Unit)? = null,
        activationUnchangedCallback: (() -> Unit)? = null
    ) {
        // The credentials are applied here first. The onConfigurationChanged call below then sees
        // them as unchanged, so an activation starts only if version differs from licenseVersion.
        updateLicenseCredentials(activationCredentials)
        this.activationChangedCallback = activationChangedCallback
        this.activationUnknownCallback = activationUnknownCallback
        this.activationUnchangedCallback = activationUnchangedCallback
        onConfigurationChanged(activationCredentials, version)
    }

    fun onConfigurationChanged(
        activationCredentials: ActivationCredentials,
        version: String?
    ) {
        val newCredentials = updateLicenseCredentials(activationCredentials)
        // The comparison uses the raw version. With licenseVersion "0", a null version still
        // counts as changed ("0" != null), but "0" does not.
        if (newCredentials || licenseVersion != version) {
            licenseVersion = version ?: "0"
            performActivationIfNeeded()
        }
    }

    fun getActivationStatus(): ActivationStatus {
        return statusManager.status
    }

    fun performActivationIfNeeded() {
        if (updating) return
        val credentials = statusManager.credentials

        // Whitelisted apps get every feature without a network check
        if (whitelistManager.isWhitelisted(credentials, packageName)) {

            val newStatus =
                ActivationStatus.Valid(ActivationResponse.Capability.allFeaturesUnlocked)

            // Because statuses are compared by equality, repeated whitelist checks report
            // unchanged after the first one.
            if(newStatus != (statusManager.status)) {
                statusManager.status = newStatus
                activationChangedCallback?.invoke()
            } else {
                activationUnchangedCallback?.invoke()
            }

            Log.i(TAG, "Keyboard license valid (aid:$packageName)")
            return
        }

        if (statusManager.shouldPerformActivation()) {
            // Empty credentials are marked Invalid locally and no request is sent.
            if (statusManager.credentials.isEmptyCredentials()) {

                val newStatus = ActivationStatus.Invalid
                if(newStatus != (statusManager.status)) {
                    statusManager.status = newStatus
                    activationChangedCallback?.invoke()
                } else {
                    activationUnchangedCallback?.invoke()
                }

                Log.e(TAG, "Keyboard license not valid: empty")
                return
            }
            updating = true

            // Any exception from requestActivation, including IOException or a parse failure, goes
            // to onUpdateError. Both handlers run on the main thread and clear updating.
            disposable =
                Single.fromCallable { requestActivation() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onUpdate(it) },
                        { onUpdateError(it) }
                    )

        } else {
            activationUnchangedCallback?.invoke()
        }
    }

    private fun updateLicenseCredentials(activationCredentials: ActivationCredentials): Boolean {
        if (activationCredentials != statusManager.credentials) {
            statusManager.credentials = activationCredentials
            // A stored activation makes the status Valid with its saved capabilities and keeps its
            // saved nextUpdate. Otherwise the status resets to initialStatus and the next update
            // is set to the current time.
            val existingActivation = statusManager.getActivationForCurrentCredentials()
            val newActivation = if (existingActivation != null) {
                statusManager.status =
                    ActivationStatus.Valid(existingActivation.capabilities.toSet())
                existingActivation.nextUpdate
            } else {
                statusManager.status = statusManager.initialStatus
                statusManager.timeProvider.currentTime
            }
            statusManager.nextUpdate = newActivation
            // Disposing drops any request still in flight for the previous credentials, so its
            // result is never applied to the new ones.
            disposable.dispose()

            return true
        }
        return false
    }

    @Throws(IOException::class)
    private fun requestActivation(): ActivationNetworkState {
        val requestOutcome = requestManager.requestActivation(
            statusManager.credentials,
            licenseVersion,
        )

        // The HTTP code picks the outcome. For example, 204 is parsed as a success, 404 is
        // rejected, and 500 or 100 is unknown. Only the success branch parses the body.
        return when (requestOutcome.code) {
            in 200..299 -> {
                val response = requestManager.parseResponse(requestOutcome.response)
                ActivationSuccess(response)
            }

            in 300..499 -> ActivationRejected(requestOutcome.response)
            else -> ActivationUnknown(requestOutcome.response)
        }
    }

    fun onUpdate(activationOutcome: ActivationNetworkState) {
        // The status is captured before updateBasedOnNetworkOutcome so the code can tell whether
        // the network outcome changed it. That decides which callback fires.
        val previousStatus = statusManager.status

        val newUpdate = statusManager.updateBasedOnNetworkOutcome(activationOutcome)
        val modified = previousStatus != statusManager.status
        statusManager.nextUpdate = newUpdate

        when (activationOutcome) {
            is ActivationSuccess -> Log.i(
                TAG,
                "Keyboard license valid (cid:${activationOutcome.response.cid}, rid:${activationOutcome.response.rid})"
            )

            is ActivationRejected -> Log.e(
                TAG,
                "Keyboard license not valid: ${activationOutcome.message}"
            )

            is ActivationUnknown -> Log.e(
                TAG,
                "Keyboard license unknown: ${activationOutcome.message}"
            )
        }

        if (modified) {
            activationChangedCallback?.invoke()
        } else {
            activationUnchangedCallback?.invoke()
        }

        updating = false
    }

    fun onUpdateError(error: Throwable) {
        // A failed request is handed to handleError on the status manager and reported through the
        // unknown callback, not the changed or unchanged ones.
        statusManager.handleError()
        Log.w(TAG, "Keyboard license unable to verify: ${error.message ?: error.toString()}")
        activationUnknownCallback?.invoke()
        updating = false
    }

}
