/*
 * Packs many small roles into one class: each constructor sets an integer kind and two untyped
 * slots, first and second, and each method casts those slots to the types its role expects. Roles
 * include forwarding OkHttp results to an HttpCallback, guarding a wrapped AsyncCallable, tracking
 * per-holder animation records, merging window insets across ViewPager children, serving as a
 * property delegate and backing off failed trigger registrations. A method works only on an
 * instance whose slots match its casts. The kind drives equals, hashCode, toString and onComplete.
 */
package app.holder

import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import http.RecheckResult

import assets.AssetPackHandler
import assets.AssetPackSource

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import recycler.CachedVersionCompanion
import recycler.InfoRecord

import animation.ItemHolderInfo

import editor.EditorInfoFlowMapperContinuation
import editor.CoverEntry

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowInsetsAnimation
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.core.graphics.Insets
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.assetpacks.b_2
import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.G_2
import com.google.common.util.concurrent.H_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.P_2
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.internal.FidListener
import com.google.firebase.installations.internal.FidListenerHandle

import measurement.ErrorReporter
import measurement.ChipAction
import measurement.AskState
import measurement.ContextProvider
import measurement.MeasurementLogger
import measurement.PermissionOutcome

import service.InstanceProvider
import service.Provider
import service.ServiceClient

import binding.BoundServiceClient

import observable.ObservedValue

import callbacks.ChangeHandler

import java.io.IOException
import java.util.concurrent.ExecutionException

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

open class TaggedHolder : Callback, InstanceProvider, OnCompleteListener<Any?>, AsyncCallable<Any?>, OnApplyWindowInsetsListener, ReadWriteProperty<Any?, Any?>, FidListenerHandle {
    /**
     * Set once per constructor; equals, hashCode, toString and onComplete branch on it.
     */
    @JvmField
    val kind: Int
    /**
     * The meaning of each slot depends on the constructor, and methods read both slots through
     * unchecked casts.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Resolves both Providers on every call and wraps the results in a new AssetPackHandler, so
     * nothing is cached.
     */
    override fun get(): Any? {
        val pack = (first as Provider).get()
        val source = (second as Provider).get()
        return AssetPackHandler(pack as b_2, source as AssetPackSource)
    }

    /**
     * Gets the holder's record, or obtains one through InfoRecord.obtain and stores it, then sets
     * bit 8, which popInfo reads as POST; flags 4 become 12.
     */
    fun putPostInfo(holder: CachedVersionCompanion, info: ItemHolderInfo?) {
        @Suppress("UNCHECKED_CAST")
        val records = first as SimpleArrayMap<CachedVersionCompanion, InfoRecord>
        var record = records.get(holder)
        if (record == null) {
            record = InfoRecord.obtain()
            records.put(holder, record)
        }
        record!!.postInfo = info
        record.flags = record.flags or 8
    }

    fun addString() {
        // Adds the lazily built container to the root view when that root is a ViewGroup; attach12
        // detaches it again, since a View can have only one parent.
        val rootView = ((first as AppCompatActivity).findViewById<View>(android.R.id.content) as ViewGroup).rootView
        val group: ViewGroup? = if (rootView is ViewGroup) rootView else null
        group?.addView((second as Lazy<*>).value as ViewGroup)
    }

    // Runs the wrapped task only if it has not been started yet.
    @Throws(ExecutionException::class)
    override fun call(): ListenableFuture<Any?> {
        if (!(first as H_2).compareAndSet(G_2.NOT_RUN, G_2.STARTED)) {
            // Reached when compareAndSet did not move first from NOT_RUN to STARTED: the wrapped
            // callable is skipped and P_2.a is returned, or a new P_2 when that is null.
            val cancelled = P_2.a
            if (cancelled != null) {
                return cancelled
            }
            return P_2()
        }
        @Suppress("UNCHECKED_CAST")
        return (second as AsyncCallable<Any?>).call()
    }

    fun container(): ViewGroup {
        return (second as Lazy<*>).value as ViewGroup
    }

    fun onTriggerRegistrationFailed(error: Throwable) {
        val state = second as AskState
        state.checkOnWorkerThread()
        state.registrationPending = false
        state.pendingTriggers().add(first as PermissionOutcome)
        // Each failure schedules a retry after the current delay and then doubles the delay. With
        // a limit of 8 and a starting delay of 1, retries wait 1, 2, 4 and 8 seconds; the next
        // failure sees 16 > 8, resets the delay to 1 and only logs.
        val maxDelay = ChipAction.maxRetryDelay.get(null) as Int
        val delay = state.retryDelaySeconds
        val scope = state.scope as ContextProvider
        if (delay > maxDelay) {
            state.retryDelaySeconds = 1
            val logger = scope.logger
            ContextProvider.checkInitialized(logger)
            val appId = MeasurementLogger.safe(scope.identity().appId())
            val cause = MeasurementLogger.safe(error.toString())
            logger.warn.report(appId, "registerTriggerAsync failed. May try later. App ID, throwable", cause)
            return
        }
        val logger = scope.logger
        ContextProvider.checkInitialized(logger)
        val appId = MeasurementLogger.safe(scope.identity().appId())
        val delayText = MeasurementLogger.safe(state.retryDelaySeconds.toString())
        val cause = MeasurementLogger.safe(error.toString())
        logger.warn.log("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delayText, cause)
        val seconds = state.retryDelaySeconds
        // One ErrorReporter is created and then reused; schedule gets milliseconds, so 4 seconds
        // becomes 4000.
        if (state.retryTask == null) {
            state.retryTask = ErrorReporter(state, scope, 1)
        }
        state.retryTask!!.schedule(seconds * 1000L)
        val current = state.retryDelaySeconds
        state.retryDelaySeconds = current + current
    }

    override fun equals(other: Any?): Boolean {
        // Only kind 13 compares by value, as a pair of nullable strings; other kinds use identity.
        return when (this.kind) {
            13 -> {
                var result = false
                if (other is TaggedHolder && other.kind == 13) {
                    result = first as String? == other.first as String? && second as String? == other.second as String?
                }
                result
            }
            else -> super.equals(other)
        }
    }

    /**
     * Takes the pre (flag 4) or post (flag 8) info and clears that bit; returns null when the
     * holder has no record or the bit is clear. With flags 12, popping 4 leaves 8 and keeps the
     * record.
     */
    fun popInfo(holder: CachedVersionCompanion, flag: Int): ItemHolderInfo? {
        @Suppress("UNCHECKED_CAST")
        val records = first as SimpleArrayMap<CachedVersionCompanion, InfoRecord>
        val index = records.indexOfKey(holder)
        if (index >= 0) {
            val record = records.valueAt(index)
            if (record != null) {
                val flags = record.flags
                if ((flags and flag) != 0) {
                    val remaining = flags and flag.inv()
                    record.flags = remaining
                    val info: ItemHolderInfo?
                    if (flag == 4) {
                        info = record.preInfo
                    } else {
                        // Other flags throw only when their bits are set in the record; otherwise
                        // the method returns null without reaching this check.
                        if (flag != 8) {
                            throw IllegalArgumentException("Must provide flag PRE or POST")
                        }
                        info = record.postInfo
                    }
                    // The record is freed once bits 4 and 8 are both clear, even if bit 1 remains
                    // (flags 9, popping 8, leaves 1); its fields are emptied before it goes back
                    // to the pool.
                    if ((remaining and 0xc) == 0) {
                        records.removeAt(index)
                        record.flags = 0
                        record.preInfo = null
                        record.postInfo = null
                        InfoRecord.pool.release(record)
                    }
                    return info
                }
            }
        }
        return null
    }

    /**
     * Detaches the container when its parent is a ViewGroup; container() returns the same Lazy
     * value both times.
     */
    fun attach12() {
        val parent: ViewParent? = container().parent
        val group: ViewGroup? = if (parent is ViewGroup) parent else null
        group?.removeView(container())
    }

    /**
     * Property-delegate read of the value held in second.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return second
    }

    /**
     * Clears only bit 1; it never removes the record, even at flags 0, and ignores unknown
     * holders.
     */
    fun unmark(holder: CachedVersionCompanion) {
        @Suppress("UNCHECKED_CAST")
        val record = (first as SimpleArrayMap<CachedVersionCompanion, InfoRecord>).get(holder) ?: return
        record.flags = record.flags and 1.inv()
    }

    override fun hashCode(): Int {
        return when (this.kind) {
            // Null strings hash as 0 and the two hashes are XORed, matching equals; swapped pairs
            // collide but are not equal.
            13 -> {
                val firstText = this.first as String?
                val hash = firstText?.hashCode() ?: 0
                val secondText = second as String?
                hash xor (secondText?.hashCode() ?: 0)
            }
            else -> super.hashCode()
        }
    }

    /**
     * Scans from the end and removes the first identity match, then drops the holder's record and
     * returns it, emptied, to the pool.
     */
    fun removeHolder(holder: CachedVersionCompanion) {
        @Suppress("UNCHECKED_CAST")
        val oldHolders = second as LongSparseArray<CachedVersionCompanion>
        var i = oldHolders.size() - 1
        while (i >= 0) {
            if (holder !== oldHolders.valueAt(i)) {
                i--
                continue
            }
            oldHolders.removeAt(i)
            break
        }
        @Suppress("UNCHECKED_CAST")
        val record = (first as SimpleArrayMap<CachedVersionCompanion, InfoRecord>).remove(holder)
        if (record != null) {
            record.flags = 0
            record.preInfo = null
            record.postInfo = null
            InfoRecord.pool.release(record)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // If the view consumes the insets they are returned unchanged and the children are not
        // visited.
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed) {
            return applied
        }
        val rect = this.first as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val pager: ViewGroup = second as ViewPager
        val childCount = pager.childCount
        // Each child gets the same insets, and the reused Rect keeps the smallest value per side,
        // which is what gets passed on: top 48, with children leaving 0 and 48, yields 0.
        for (i in 0 until childCount) {
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 6 holds a ServiceClient and other kinds a BoundServiceClient; either way the
        // completion source leaves pendingTasks under the client's lock, whatever the task's
        // outcome.
        when (this.kind) {
            6 -> {
                val client = this.first as ServiceClient
                val source = this.second as TaskCompletionSource<*>
                synchronized(client.lock) { client.pendingTasks.remove(source) }
            }
            else -> {
                val client = this.first as BoundServiceClient
                val source = this.second as TaskCompletionSource<*>
                synchronized(client.lock) { client.pendingTasks.remove(source) }
            }
        }
    }

    /**
     * Anything the callback throws goes to RecheckResult.throwIfFatal and, if that returns, is
     * printed instead of propagated.
     */
    override fun onFailure(call: Call, e: IOException) {
        try {
            (first as HttpCallback).onFailure(second as HttpCall, e)
            return
        } catch (v2: Throwable) {
            RecheckResult.throwIfFatal(v2)
            v2.printStackTrace()
            return
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val callback = this.first as HttpCallback
        val httpCall = this.second as HttpCall
        val result: HttpResponse
        // A parse failure goes to onFailure and onResponse is skipped; anything thrown by either
        // callback is handled as in onFailure.
        try {
            result = httpCall.parseResponse(response)
        } catch (ex1: Throwable) {
            RecheckResult.throwIfFatal(ex1)
            try {
                callback.onFailure(httpCall, ex1)
            } catch (ex2: Throwable) {
                RecheckResult.throwIfFatal(ex2)
                ex2.printStackTrace()
            }
            return
        }
        try {
            callback.onResponse(httpCall, result)
        } catch (ex: Throwable) {
            RecheckResult.throwIfFatal(ex)
            ex.printStackTrace()
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        // An equal value stores nothing and does not notify; second is set before the handler
        // runs, so getValue inside the handler sees the new value.
        if (second != value) {
            second = value
            (first as ChangeHandler).invoke()
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            9 -> "Bounds{lower=" + (this.first as Insets) + " upper=" + (this.second as Insets) + "}"
            12 -> (this.second as AsyncCallable<*>).toString()
            13 -> "Pair{" + (this.first as String?) + " " + (this.second as String?) + "}"
            else -> super.toString()
        }
    }

    override fun unregister() {
        // Locks the FirebaseInstallations instance while removing the listener held in first.
        synchronized(second as FirebaseInstallations) {
            (second as FirebaseInstallations).fidListeners.remove(first as FidListener)
        }
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // The two values arrive in reverse order.
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * The slot order matches the casts in onTriggerRegistrationFailed.
     */
    constructor(state: AskState, trigger: PermissionOutcome) {
        this.kind = 14
        this.first = trigger
        this.second = state
    }

    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.first = database
        this.second = InsertionAdapter(database, 3)
    }

    /**
     * Starts with an empty record map and an empty old-holders array, the slots that putPostInfo,
     * popInfo, unmark and removeHolder cast.
     */
    constructor() {
        kind = 10
        first = SimpleArrayMap<CachedVersionCompanion, InfoRecord>(0)
        second = LongSparseArray<CachedVersionCompanion>()
    }

    constructor(activity: AppCompatActivity) {
        this.kind = 7
        this.first = activity
        // The lambda reads first when the Lazy is first resolved, so no FrameLayout exists until
        // addString, container or attach12 runs.
        this.second = lazy { FrameLayout(first as AppCompatActivity) }
    }

    /**
     * Stored as compat Insets, the types toString casts for kind 9.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        this.kind = 9
        this.first = Insets.toCompatInsets(bounds.lowerBound)
        this.second = Insets.toCompatInsets(bounds.upperBound)
    }

    constructor(initialValue: ObservedValue) {
        // first stays null, so a ChangeHandler must be assigned to it before setValue stores a
        // different value.
        this.kind = 11
        this.second = initialValue
    }

    constructor(entry: CoverEntry, values: IntArray) {
        this.kind = 3
        this.first = EditorInfoFlowMapperContinuation.from(entry)
        this.second = values
    }

    constructor(pager: ViewPager) {
        this.kind = 16
        this.second = pager
        this.first = Rect()
    }
}
