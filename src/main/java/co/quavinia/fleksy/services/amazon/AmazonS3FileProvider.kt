/*
 * Downloads an S3 object to a local file through the wrapper's TransferUtility. TransferListener
 * events are turned into calls on a DownloadListener. CompletableDownloadListener is one such
 * listener: it forwards the outcome to an RxJava CompletableEmitter and optionally reports success
 * or failure as a boolean to a callback.
 */
package co.quavinia.fleksy.services.amazon

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

import io.reactivex.CompletableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable

import java.io.File

import javax.inject.Provider

abstract class AmazonS3FileProvider<T>(private val clientProvider: Provider<AmazonS3ClientWrapper>) {

    abstract val bucketName: String
    abstract val key: String

    private var disposable: Disposable = EmptyDisposable.INSTANCE
    private val callbacks: MutableList<(T?) -> Unit> = ArrayList()

    /**
     * The boolean callback is told the outcome before the emitter is signalled.
     */
    class CompletableDownloadListener(
            private var emitter: CompletableEmitter,
            private val callback : ((Boolean) -> Unit)? = null
    ) : DownloadListener() {

        override fun onComplete() {
            callback?.invoke(true)
            emitter.onComplete()
        }

        override fun onError(error: Throwable) {
            callback?.invoke(false)
            emitter.onError(error)
        }
    }

    /**
     * This returns at once; TransferUtility calls the listener later.
     */
    fun download(destination: File, listener: DownloadListener) {
        clientProvider.get().transferUtility
                .download(bucketName, destination, key)
                .setTransferListener(object : TransferListener {
                    override fun onStateChanged(id: Int, state: TransferState?) {
                        // Only COMPLETED reaches the listener; other state changes produce no
                        // call.
                        if (state == TransferState.COMPLETED) {
                            listener.onComplete()
                        }
                    }

                    // Progress is not forwarded to the listener
                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

                    // Transfer exceptions are passed through unchanged.
                    override fun onError(id: Int, ex: Exception) {
                        listener.onError(ex)
                    }
                })
    }
}
