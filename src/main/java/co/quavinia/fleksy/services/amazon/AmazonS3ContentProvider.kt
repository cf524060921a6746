/*
 * Loads an S3 object through the client wrapper, hands it to a subclass's parse, caches the result
 * in content and delivers it to waiting callbacks on the Android main thread. get serves the cache
 * or calls refresh. refresh queues the callback and, if no load is running, first refreshes the
 * Cognito identity, then parses on the io scheduler. onProcessed or onError then fires every
 * queued callback once and empties the queue.
 */
package co.quavinia.fleksy.services.amazon

import android.util.Log

import com.amazonaws.services.s3.model.GetObjectRequest
import com.amazonaws.services.s3.model.S3Object

import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers

import java.io.InputStreamReader

import javax.inject.Provider

import kotlin.text.Charsets

abstract class AmazonS3ContentProvider<T>(private val clientProvider: Provider<AmazonS3ClientWrapper>) {

    open fun parse(): T {
        // Subclasses override this. The default exception reaches callbacks as a null result, or
        // propagates from blockingGet.
        throw IllegalArgumentException("Parse not implemented")
    }

    /**
     * Every read issues a new GetObject request over the network.
     */
    private val s3Object: S3Object?
        get() {
            val client = clientProvider.get().client
            val req = GetObjectRequest(bucketName, key)
            return client.getObject(req)
        }

    abstract val bucketName: String
    abstract val key: String

    /**
     * Each access opens a new stream and returns null if no object came back.
     */
    val reader: InputStreamReader? get() = InputStreamReader(s3Object?.objectContent ?: return null, Charsets.UTF_8)

    var content: T? = null
    /**
     * EmptyDisposable reports itself disposed, so the first refresh starts a load.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE
    private val callbacks: MutableList<(T?) -> Unit> = ArrayList()

    fun refresh(function: ((T?) -> Unit)? = null) {
        function?.let {
            callbacks.add(it)
        }
        // While a load is in flight its subscription is not yet disposed, so further calls only
        // add their callback. RxJava marks it disposed after success or error.
        if (disposable.isDisposed) {
            disposable =
                    SingleCreate<T> { emitter ->
                        refreshIdentityAndParse(emitter)
                    }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(::onProcessed, ::onError)
        }
    }

    private fun onContentUpdated(result: T?) {
        for (callback in callbacks.iterator()) {
            callback.invoke(result)
        }
        // Clearing after delivery ensures each callback is called only once.
        callbacks.clear()
    }

    internal fun onError(throwable: Throwable) {
        Log.w("Fleksy", "Error downloading content: ${throwable.message}", throwable)
        // On error the cached content is left as it was.
        onContentUpdated(null)
    }

    internal fun onProcessed(result: T?) {
        content = result
        onContentUpdated(result)
    }

    private fun refreshIdentityAndParse(emitter: SingleEmitter<T>) {
        // The identity value is ignored, and parse runs even if no identity was obtained.
        refreshIdentity {
            try {
                val result = parse()
                // Singles cannot emit null, so a null result is signalled as an error.
                if (result != null)
                    emitter.onSuccess(result)
                else
                    emitter.onError(IllegalStateException("Parsed content is null"))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    private fun refreshIdentity(function: ((String?) -> Unit)?) {
        clientProvider.get().identityId { function?.invoke(it) }
    }

    /**
     * This runs on the caller's thread and does not store a freshly parsed result in content.
     */
    fun blockingGet(): T = content ?: parse()

    /**
     * Cached content is delivered synchronously. Otherwise the callback fires later on the main
     * thread, with null if loading fails.
     */
    fun get(function: ((T?) -> Unit)? = null) {
        val localContent = content
        if (localContent != null) {
            function?.invoke(localContent)
        } else {
            refresh(function)
        }
    }

    /**
     * The next get will reload from S3.
     */
    fun resetContent() {
        content = null
    }
}
