/*
 * Bundles many unrelated behaviours in one class: an edit-distance tree search for autocorrect,
 * dependency ordering, one-time data store start-up, action-mode wrapping, per-key timing
 * averages, per-axis animation specs, PGS and VobSub subtitle decoding, bundle persistence in
 * SharedPreferences, notification building, emoji metadata indexing and channel shutdown. Each
 * constructor sets `$r8$classId` and fills the four untyped fields timeProvider, callsStarted,
 * callsSucceeded and callsFailed with the objects its methods later cast back. A method therefore
 * works only on an instance built by its matching constructor, and fails with ClassCastException
 * otherwise. Several methods create scratch objects in those fields lazily and reuse them on later
 * calls.
 */
package io.grpc.internal

import android.accounts.Account
import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import androidx.collection.LongSparseArray
import androidx.collection.MutableScatterMap
import androidx.collection.SimpleArrayMap
import androidx.compose.animation.AndroidFlingSpline
import androidx.compose.animation.DecelerationRate
import androidx.compose.animation.FlingCalculator
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.ArcSpline
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import androidx.compose.foundation.lazy.layout.Averages
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.graphics.`Api26Bitmap$$ExternalSyntheticApiModelOutline0`
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.app.AppOpsManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompatBuilder
import androidx.core.graphics.drawable.IconCompat
import androidx.core.internal.view.SupportMenuItem
import androidx.core.util.Pools
import androidx.datastore.core.AtomicInt
import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.`DataStoreImpl$InitDataStore$doRun$initData$1`
import androidx.datastore.core.`DataStoreImpl$writeActor$3`
import androidx.datastore.core.`SimpleActor$1`
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.fragment.app.`Fragment$$ExternalSyntheticOutline0`
import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.container.NalUnitUtil
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.extractor.VorbisBitArray
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.pgs.PgsParser
import androidx.media3.extractor.text.vobsub.VobsubParser
import androidx.navigation.`Navigator$$ExternalSyntheticLambda0`
import co.syrono.keyboard.predictionengine.AutoCorrect
import co.syrono.keyboard.predictionengine.AutoCorrectResult
import co.syrono.keyboard.predictionengine.database.`UserDictionaryDao_Impl$1`
import co.syrono.keyboard.predictionengine.utils.Logger
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import coil.request.RequestService
import com.airbnb.lottie.L
import com.canhub.cropper.`CropImageActivity$onCreate$2`
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.notes.database.`NoteDao_Impl$4`
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardFilesDatabase_Impl
import com.syrono.ai.keyboard.ime.clipboard.provider.Converters
import com.syrono.ai.keyboard.ime.media.emoji.EmojiHairStyle
import com.syrono.ai.keyboard.ime.media.emoji.EmojiSkinTone
import com.syrono.ai.keyboard.ime.text.keyboard.AutoTextKeyData
import com.syrono.ai.keyboard.ime.text.keyboard.TextKeyData
import com.syrono.ai.keyboard.lib.SyroNoLocale
import com.google.accompanist.pager.Pager
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.zzk
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.internal.measurement.zzql
import com.google.android.gms.location.zzn
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.gms.measurement.internal.zzhg
import com.google.android.gms.measurement.internal.zzib
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.common.collect.ImmutableList
import com.google.common.collect.RegularImmutableList
import com.google.firebase.auth.internal.zzbx
import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData
import io.grpc.LoadBalancerRegistry
import io.grpc.Status
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Objects
import java.util.zip.Inflater
import kotlin.math.getAutofillId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CallTracer : VectorizedFiniteAnimationSpec<AnimationVector>, Autofill, SubtitleParser, zzk<Any?>,
    Continuation<Any?, Any?> {
    // Tells which of the behaviours below this instance provides.
    @JvmField
    var `$r8$classId`: Int = 0
    /**
     * What this field and the next three hold depends on the constructor used; each method casts
     * them to the types its matching constructor stored.
     */
    @JvmField
    var callsStarted: Any? = null
    @JvmField
    var callsSucceeded: Any? = null
    @JvmField
    var callsFailed: Any? = null
    @JvmField
    var timeProvider: Any? = null

    /**
     * Stores only the id and timeProvider, leaving the other three fields null. The
     * FloatAnimationSpec constructor uses this form with an ArcSpline and id 3, and the animation
     * methods then fill the remaining fields lazily.
     */
    constructor(value: Any?, classId: Int) {
        `$r8$classId` = classId
        timeProvider = value
    }

    /**
     * Appends a child edge to the node at nodeIndex in the flat node list held in callsSucceeded.
     * The child's distance and index go into parallel arrays narrowed to Short, and the count is
     * kept as a Byte. When the arrays are full they grow to max(old + 1, old * 3 / 2), so 0
     * becomes 1, 1 becomes 2, 2 becomes 3 and 4 becomes 6.
     */
    fun addChild(nodeIndex: Int, distance: Int, childIndex: Int) {
        val node = (callsSucceeded as ArrayList<AutoCorrect.FlatNode>)[nodeIndex]
        if (node.childCount >= node.childDistances.size) {
            val oldLength = node.childDistances.size
            val newLength = Math.max(oldLength + 1, oldLength * 3 / 2)
            val newDistances = ShortArray(newLength)
            val newIndices = ShortArray(newLength)
            val oldCount = node.childCount
            var i = 0
            // Only the first childCount entries are copied, and the new slots start as zero.
            while (i < oldCount) {
                newDistances[i] = node.childDistances[i]
                newIndices[i] = node.childIndices[i]
                i++
            }
            node.childDistances = newDistances
            node.childIndices = newIndices
        }
        // Slots are filled in order, so childCount is also the index of the next free slot.
        val count = node.childCount
        node.childDistances[count.toInt()] = distance.toShort()
        node.childIndices[count.toInt()] = childIndex.toShort()
        node.childCount = (count + 1).toByte()
    }

    /**
     * Empties the node list, the word list and the map, and drops the root index in callsFailed.
     * After this, getAutoCorrectSuggestions finds a null root and returns an empty list until data
     * is loaded again. An exception is logged and reported as an exit marked "error" rather than
     * thrown.
     */
    fun clearData() {
        val logger = Logger
        logger.logEntry("AutoCorrect", "clearData", emptyMap())
        val startTime = System.currentTimeMillis()
        try {
            (callsSucceeded as ArrayList<*>).clear()
            (timeProvider as ArrayList<*>).clear()
            (callsStarted as HashMap<*, *>).clear()
            callsFailed = null
            logger.logExit("AutoCorrect", "clearData", "autocorrect data cleared", System.currentTimeMillis() - startTime)
        } catch (e: Exception) {
            Logger.logError("AutoCorrect", "clearData", e.message ?: "Unknown error", e)
            logger.logExit("AutoCorrect", "clearData", "error", System.currentTimeMillis() - startTime)
        }
    }

    /**
     * Depth-first topological sort over the dependency map in callsStarted. A node is appended to
     * result only after all its dependencies, so if A needs B and B needs C, the order is C, B, A.
     * result doubles as the set of finished nodes, while visiting holds the nodes on the current
     * path. Meeting a path node again, for example if C also needed A, throws RuntimeException. A
     * node with no map entry is treated as a leaf.
     */
    fun dfs(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        if (result.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        val dependencies = (callsStarted as SimpleArrayMap<Any?, ArrayList<Any?>>).get(node)
        if (dependencies != null) {
            var i = 0
            val size = dependencies.size
            while (i < size) {
                dfs(dependencies[i], result, visiting)
                i++
            }
        }
        visiting.remove(node)
        result.add(node)
    }

    /**
     * Loads the first value of the data store in callsFailed into its in-memory cache. With no
     * init tasks it reads directly, passing false to readDataOrHandleCorruption. With tasks, it
     * runs the `DataStoreImpl$InitDataStore$doRun$initData$1` block under the store's coordinator
     * lock and caches what that returns. runIfNeeded is the caller that keeps this to a single
     * successful run.
     */
    suspend fun doRun() {
        val initTasks = callsSucceeded as List<*>?
        val dataStore = callsFailed as DataStoreImpl<Any?>
        val data: Data<Any?>
        // A null task list is handled the same way as an empty one.
        if (initTasks == null || initTasks.isEmpty()) {
            data = dataStore.readDataOrHandleCorruption(false)
        } else {
            data = dataStore.coordinator.lock(
                `DataStoreImpl$InitDataStore$doRun$initData$1`(dataStore, this, null) as suspend () -> Data<Any?>
            )
        }
        (callsFailed as DataStoreImpl<Any?>).inMemoryCache.tryUpdate(data)
    }

    /**
     * Returns the wrapper already made for this exact ActionMode instance, matched by identity. If
     * none exists, it creates one with the stored Context and keeps it in callsSucceeded, so later
     * callbacks for the same mode receive the same wrapper. Lookup is a linear scan, and null
     * entries are skipped.
     */
    fun getActionModeWrapper(mode: ActionMode): SupportActionModeWrapper {
        val wrappers = callsSucceeded as ArrayList<SupportActionModeWrapper?>
        val size = wrappers.size
        var i = 0
        while (i < size) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.mWrappedObject === mode) {
                return wrapper
            }
            i++
        }
        val wrapper = SupportActionModeWrapper(callsStarted as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * Searches the node tree built with addChild for words close to input, starting at the root
     * index in callsFailed, and returns at most 25 results. Each node names a word in timeProvider
     * and has a frequency byte read as 0 to 255. The allowed edit distance grows with input
     * length: up to 5 characters allows 1, 6 to 10 allows 2, and 11 or more allows 3. So "helo"
     * allows 1 and "keyboards" allows 2. Any exception is logged and yields an empty list.
     */
    fun getAutoCorrectSuggestions(input: String): List<AutoCorrectResult> {
        val logger = Logger
        val startTime = System.currentTimeMillis()
        var suggestions: List<AutoCorrectResult>
        try {
            val results = ArrayList<AutoCorrectResult>()
            suggestions = results
            // Holds the frequency of the last kept result once 25 are held. Until then it stays 0
            // and prunes nothing.
            var minFrequency = 0

            // Collects up to 25 of the most frequent words within maxDistance edits of word.
            fun search(nodeIndex: Int?, word: String, maxDistance: Int) {
                // A null index means no root is loaded, as after clearData, and ends the search at
                // once.
                if (nodeIndex == null) {
                    return
                }
                val nodes = callsSucceeded as ArrayList<AutoCorrect.FlatNode>
                val node = nodes[nodeIndex]
                // Once 25 results are held, a node rarer than the weakest kept result is skipped,
                // and its children are never visited.
                if (results.size >= 25 && (node.freq.toInt() and 0xff) < minFrequency) {
                    return
                }
                val words = timeProvider as ArrayList<String>
                val candidate = words[nodes[nodeIndex].wordIndex]
                val distance = Pager.editDistance(candidate, word)
                if (distance <= maxDistance) {
                    val result = AutoCorrectResult(candidate, node.freq.toInt() and 0xff, distance)
                    // binarySearch returns either the matching index or -(insertion point) - 1,
                    // and both are turned into an insert position. This keeps the list ordered by
                    // the comparator that `Navigator$$ExternalSyntheticLambda0` builds with
                    // argument 3. For a miss at insertion point 4, the search returns -5 and the
                    // result is inserted at 4.
                    val index = results.binarySearch(0, results.size, `Navigator$$ExternalSyntheticLambda0`(result, 3))
                    results.add(if (index < 0) -index - 1 else index, result)
                    // A 26th entry is dropped from the end, so the list holds at most 25. The last
                    // entry then sets the pruning threshold.
                    if (results.size > 25) {
                        results.removeAt(results.size - 1)
                    }
                    if (results.size >= 25) {
                        minFrequency = results.last().frequency
                    }
                }
                // Pairs each child slot with its node's frequency, so the children can be visited
                // in the order the zzn(6) comparator gives.
                val children = (0 until node.childCount).map { child ->
                    Pair(child, nodes[node.childIndices[child].toInt()].freq.toUByte())
                }
                val sortedChildren = children.sortedWith(zzn(6) as Comparator<in Pair<Int, UByte>>)
                // Children are stored with their distance from this node's word. Only children
                // whose stored distance lies within maxDistance of the distance just computed are
                // searched, as in a BK-tree. With distance 3 and maxDistance 1, only children at
                // 2, 3 or 4 are visited.
                val range = IntRange(distance - maxDistance, distance + maxDistance)
                for (pair in sortedChildren) {
                    val child = pair.first
                    val childDistance = node.childDistances[child]
                    if (childDistance <= range.last && range.first <= childDistance) {
                        val childIndex = node.childIndices[child]
                        // Applies the same frequency cut as on entry, but before recursing, so the
                        // call is not made at all.
                        if (results.size >= 25 && (nodes[childIndex.toInt()].freq.toInt() and 0xff) < minFrequency) {
                            continue
                        }
                        search(childIndex.toInt(), word, maxDistance)
                    }
                }
            }

            val maxDistance = if (input.length > 10) 3 else if (input.length > 5) 2 else 1
            search(callsFailed as Int?, input, maxDistance)
            logger.logExit("AutoCorrect", "getAutoCorrectSuggestions", suggestions, System.currentTimeMillis() - startTime)
        } catch (e: Exception) {
            Logger.logError("AutoCorrect", "getAutoCorrectSuggestions", e.message ?: "Unknown error", e)
            suggestions = emptyList()
            logger.logExit("AutoCorrect", "getAutoCorrectSuggestions", suggestions, System.currentTimeMillis() - startTime)
        }
        return suggestions
    }

    /**
     * Returns the Averages record for key from the map in callsStarted. On first use of a key, it
     * creates a record seeded with the composition and measure times of the default record in
     * timeProvider. The last key and its record are cached in callsSucceeded and callsFailed, so
     * repeated calls for one key skip the map. Two calls with key K do one map lookup, but a call
     * with K2 in between makes the next call for K look it up again.
     */
    fun getAverage(key: Any?): Averages {
        var averages = callsFailed as Averages?
        if (callsSucceeded !== key || averages == null) {
            val map = callsStarted as MutableScatterMap<Any?, Averages>
            var found = map[key]
            if (found == null) {
                found = Averages()
                val defaults = timeProvider as Averages
                found.compositionTimeNanos = defaults.compositionTimeNanos
                found.measureTimeNanos = defaults.measureTimeNanos
                map[key] = found
            }
            averages = found
            // The cache check compares references, so an equal but distinct key misses it and goes
            // to the map, where normal equality applies.
            callsSucceeded = key
            callsFailed = averages
        }
        return averages
    }

    /**
     * Asks the per-dimension spec from the ArcSpline in timeProvider for each component's duration
     * and returns the longest. The whole vector finishes when its slowest component does, so 200
     * ms and 300 ms give 300 ms. A vector of size 0 gives 0.
     */
    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        val size = initialValue.size
        var nanos = 0L
        for (i in 0 until size) {
            nanos = Math.max(
                nanos,
                (timeProvider as ArcSpline).get(i)
                    .getDurationNanos(initialValue[i], targetValue[i], initialVelocity[i])
            )
        }
        return nanos
    }

    /**
     * Fills one vector, created on the first call from initialVelocity and kept in callsFailed,
     * with each component's end velocity from its own spec. Later calls return that same object
     * and overwrite it. getTargetValue writes into the same field, so a caller must copy the
     * result to keep it.
     */
    override fun getEndVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (callsFailed == null) {
            callsFailed = initialVelocity.newVector()
        }
        val endVelocityVector = callsFailed as AnimationVector
        for (i in 0 until endVelocityVector.size) {
            endVelocityVector[i] = (timeProvider as ArcSpline).get(i)
                .getEndVelocity(initialValue[i], targetValue[i], initialVelocity[i])
        }
        return endVelocityVector
    }

    /**
     * Predicts where a fling from initialValue at initialVelocity comes to rest, per component,
     * using the FlingCalculator held as the ArcSpline's arcs. The distance is exp(r / (r - 1) *
     * splineDeceleration) * friction * magicPhysicalCoefficient, where r is DecelerationRate, and
     * target = value + sign(velocity) * distance. A velocity of zero gives sign 0, so the target
     * equals the start value. The result shares the callsFailed vector with getEndVelocity.
     */
    fun getTargetValue(initialValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        if (callsFailed == null) {
            callsFailed = initialValue.newVector()
        }
        val targetVector = callsFailed as AnimationVector
        for (i in 0 until targetVector.size) {
            val value = initialValue[i]
            val velocity = initialVelocity[i]
            val flingCalculator = (timeProvider as ArcSpline).arcs as FlingCalculator
            val splineDeceleration = flingCalculator.getSplineDeceleration(velocity)
            val decelerationRate = DecelerationRate
            val distanceScale = flingCalculator.friction * flingCalculator.magicPhysicalCoefficient
            val distance = (Math.exp(decelerationRate / (decelerationRate - 1.0) * splineDeceleration) * distanceScale).toFloat()
            targetVector[i] = Math.signum(velocity) * distance + value
        }
        return targetVector
    }

    /**
     * Computes each component's value at playTimeNanos from its own spec into a vector cached in
     * callsStarted. One vector serves every frame and is overwritten on the next call.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (callsStarted == null) {
            callsStarted = initialValue.newVector()
        }
        val valueVector = callsStarted as AnimationVector
        for (i in 0 until valueVector.size) {
            valueVector[i] = (timeProvider as ArcSpline).get(i)
                .getValueFromNanos(playTimeNanos, initialValue[i], targetValue[i], initialVelocity[i])
        }
        return valueVector
    }

    /**
     * Gives each component's fling velocity at playTimeNanos, from the FlingCalculator's fling
     * info for its start velocity. Play time becomes milliseconds and then a fraction of the fling
     * duration, which AndroidFlingSpline.flingPosition maps to a velocity coefficient. The
     * coefficient times distance over the duration in milliseconds, times 1000, is the velocity
     * per second. For example, 50 ms into a 200 ms fling gives a fraction of 0.25. A duration that
     * is not positive uses fraction 1. The vector in callsSucceeded is shared with the
     * four-argument overload.
     */
    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (callsSucceeded == null) {
            callsSucceeded = initialValue.newVector()
        }
        val velocityVector = callsSucceeded as AnimationVector
        for (i in 0 until velocityVector.size) {
            val velocity = initialVelocity[i]
            val spline = timeProvider as ArcSpline
            // This is integer division, so 1,999,999 ns gives 1 ms.
            val playTimeMillis = playTimeNanos / 1000000L
            val flingInfo = (spline.arcs as FlingCalculator).flingInfo(velocity)
            val duration = flingInfo.duration
            val flingResult = AndroidFlingSpline.flingPosition(
                if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
            )
            velocityVector[i] =
                Math.signum(flingInfo.initialVelocity) * flingResult.velocityCoefficient * flingInfo.distance / duration * 1000.0f
        }
        return velocityVector
    }

    /**
     * Forwards a click to the platform callback in timeProvider, passing the cached wrapper for
     * mode and a new MenuItemWrapperICS for item. item must be a SupportMenuItem, or the cast
     * throws.
     */
    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val actionModeWrapper = getActionModeWrapper(mode)
        val menuItem = MenuItemWrapperICS(callsStarted as Context, item as SupportMenuItem)
        return (timeProvider as android.view.ActionMode.Callback).onActionItemClicked(actionModeWrapper, menuItem)
    }

    /**
     * Works like onActionItemClicked, but the menu wrapper is cached per MenuBuilder in
     * callsFailed. The callback therefore sees the same Menu object on every call for that
     * builder.
     */
    fun onCreateActionMode(mode: ActionMode, menu: MenuBuilder): Boolean {
        val actionModeWrapper = getActionModeWrapper(mode)
        val menus = callsFailed as SimpleArrayMap<MenuBuilder, Menu>
        var wrappedMenu = menus.get(menu)
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(callsStarted as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (timeProvider as android.view.ActionMode.Callback).onCreateActionMode(actionModeWrapper, wrappedMenu)
    }

    /**
     * Records the first shutdown Status under the lock object in timeProvider. Later calls return
     * at once and leave the first status in place. The delayed transport of the ManagedChannelImpl
     * in callsFailed is shut down with the status only if the set in callsStarted was empty at
     * that moment. That shutdown call runs after the lock is released.
     */
    fun onShutdown(status: Status) {
        // The null check, the write and the emptiness test happen under one lock, so two racing
        // callers cannot both get past the check.
        val isEmpty = synchronized(timeProvider as Any) {
            if (callsSucceeded != null) {
                // Because synchronized is inline, this return leaves onShutdown itself, not only
                // the block.
                return
            }
            callsSucceeded = status
            (callsStarted as HashSet<*>).isEmpty()
        }
        if (isEmpty) {
            (callsFailed as ManagedChannelImpl).delayedTransport.shutdown(status)
        }
    }

    /**
     * Decodes one subtitle sample from data[offset, offset + length) and passes the cues to
     * output. Id 14 reads it as a sequence of PGS sections; any other id (the VobSub constructor
     * sets 15) reads it as one VobSub packet. Both branches wrap the slice in the reusable buffer
     * in timeProvider. When the first byte is 120, they try Util.inflate into callsStarted and
     * read the inflated copy; if inflating fails, the raw bytes are kept. The Inflater is created
     * once in callsFailed and reused.
     */
    override fun parse(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: SubtitleParser.OutputOptions,
        output: Consumer<CuesWithTiming>
    ) {
        when (`$r8$classId`) {
            14 -> {
                val buffer = timeProvider as ParsableByteArray
                // reset sets the limit to offset + length, so parsing stops at the end of this
                // sample even when data is longer.
                buffer.reset(data, offset + length)
                buffer.setPosition(offset)
                if (callsFailed == null) {
                    callsFailed = Inflater()
                }
                val inflater = callsFailed as Inflater
                if (buffer.bytesLeft() > 0 && (buffer.data[buffer.position].toInt() and 0xff) == 120) {
                    val inflatedBuffer = callsStarted as ParsableByteArray
                    if (Util.inflate(buffer, inflatedBuffer, inflater)) {
                        buffer.reset(inflatedBuffer.data, inflatedBuffer.limit())
                    }
                }
                // Builder state is cleared first, so values from a previous sample cannot mix into
                // this one.
                val cueBuilder = callsSucceeded as PgsParser.CueBuilder
                cueBuilder.planeWidth = 0
                cueBuilder.planeHeight = 0
                cueBuilder.bitmapX = 0
                cueBuilder.bitmapY = 0
                cueBuilder.bitmapWidth = 0
                cueBuilder.bitmapHeight = 0
                val bitmapData = cueBuilder.bitmapData
                bitmapData.reset(0)
                cueBuilder.colorsSet = false
                val cues = ArrayList<Cue>()
                // Each section starts with a 1-byte type and a 2-byte length, so fewer than 3
                // remaining bytes cannot hold another header.
                while (buffer.bytesLeft() >= 3) {
                    val limit = buffer.limit()
                    val sectionType = buffer.readUnsignedByte()
                    val sectionLength = buffer.readUnsignedShort()
                    val nextSectionPosition = buffer.position + sectionLength
                    var cue: Cue? = null
                    // A length that runs past the sample end jumps to the limit, which ends the
                    // loop without reading the truncated section.
                    if (nextSectionPosition > limit) {
                        buffer.setPosition(limit)
                    } else {
                        val colors = cueBuilder.colors
                        // Type 128 closes a display set and may emit a cue. Types 20, 21 and 22
                        // only fill builder state, and any other type is skipped by the position
                        // jump at the end.
                        if (sectionType != 128) {
                            when (sectionType) {
                                // Palette section: 2 header bytes, then 5-byte entries of index,
                                // Y, Cr, Cb and alpha, so the length must be 2 more than a
                                // multiple of 5. A length of 12 gives 12 / 5 = 2 entries. Each
                                // entry becomes ARGB with channels clamped to 0..255; Y 128 with
                                // Cr and Cb both 128 (0 after subtracting 128) gives gray 128,
                                // 128, 128. The table is zeroed first, so unlisted indexes stay
                                // transparent black.
                                20 -> if (sectionLength % 5 == 2) {
                                    buffer.skipBytes(2)
                                    Arrays.fill(colors, 0)
                                    val entryCount = sectionLength / 5
                                    for (i in 0 until entryCount) {
                                        val index = buffer.readUnsignedByte()
                                        val y = buffer.readUnsignedByte().toDouble()
                                        val cr = (buffer.readUnsignedByte() - 128).toDouble()
                                        val cb = (buffer.readUnsignedByte() - 128).toDouble()
                                        val alpha = buffer.readUnsignedByte()
                                        val red = Util.constrainValue((1.402 * cr + y).toInt(), 0, 255)
                                        val green = Util.constrainValue((y - 0.34414 * cb - cr * 0.71414).toInt(), 0, 255)
                                        val blue = Util.constrainValue((cb * 1.772 + y).toInt(), 0, 255)
                                        // Alpha fills bits 24 to 31, red 16 to 23, green 8 to 15
                                        // and blue 0 to 7.
                                        colors[index] = (alpha shl 24) or (red shl 16) or (green shl 8) or blue
                                    }
                                    cueBuilder.colorsSet = true
                                }
                                // Bitmap section, which may be split over several sections. A set
                                // high bit in the fourth byte marks the first part. That part
                                // carries a 3-byte total length plus width and height, and the
                                // pixel buffer is sized to the total minus those 4 size bytes. The
                                // first part's header takes 11 bytes, and every part then appends
                                // min(remaining, free space) bytes. A first part of length 100
                                // therefore copies 89 bytes. Parts too short for their header are
                                // ignored.
                                21 -> run section@{
                                    if (sectionLength < 4) {
                                        return@section
                                    }
                                    buffer.skipBytes(3)
                                    val isBaseSection = (buffer.readUnsignedByte() and 0x80) != 0
                                    var remainingSectionLength = sectionLength - 4
                                    if (isBaseSection) {
                                        if (remainingSectionLength < 7) {
                                            return@section
                                        }
                                        val totalLength = buffer.readUnsignedInt24()
                                        if (totalLength < 4) {
                                            return@section
                                        }
                                        cueBuilder.bitmapWidth = buffer.readUnsignedShort()
                                        cueBuilder.bitmapHeight = buffer.readUnsignedShort()
                                        bitmapData.reset(totalLength - 4)
                                        remainingSectionLength = sectionLength - 11
                                    }
                                    val position = bitmapData.position
                                    val bitmapLimit = bitmapData.limit()
                                    if (position < bitmapLimit && remainingSectionLength > 0) {
                                        val bytesToRead = Math.min(remainingSectionLength, bitmapLimit - position)
                                        buffer.readBytes(bitmapData.data, position, bytesToRead)
                                        bitmapData.setPosition(position + bytesToRead)
                                    }
                                }
                                // Presentation data needs at least 19 bytes: plane width and
                                // height, 11 skipped bytes, then the x and y of the bitmap on the
                                // plane.
                                22 -> if (sectionLength >= 19) {
                                    cueBuilder.planeWidth = buffer.readUnsignedShort()
                                    cueBuilder.planeHeight = buffer.readUnsignedShort()
                                    buffer.skipBytes(11)
                                    cueBuilder.bitmapX = buffer.readUnsignedShort()
                                    cueBuilder.bitmapY = buffer.readUnsignedShort()
                                }
                            }
                        } else {
                            // A cue is built only when the plane and bitmap sizes are non-zero, a
                            // palette was seen, and every announced pixel byte has arrived
                            // (position equals limit). Otherwise the end section only resets
                            // state.
                            if (cueBuilder.planeWidth != 0 && cueBuilder.planeHeight != 0 &&
                                cueBuilder.bitmapWidth != 0 && cueBuilder.bitmapHeight != 0 &&
                                bitmapData.limit() != 0 && bitmapData.position == bitmapData.limit() &&
                                cueBuilder.colorsSet
                            ) {
                                bitmapData.setPosition(0)
                                val pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight
                                val argbBitmapData = IntArray(pixelCount)
                                var pixelIndex = 0
                                // Run-length decoding. A non-zero byte is one pixel of that
                                // palette index. A zero is followed by a switch byte: 0 adds no
                                // pixels, bit 0x40 selects a 14-bit length that uses the next
                                // byte, and bit 0x80 takes the color from the following byte
                                // instead of colors[0]. So 00 05 paints 5 pixels of colors[0], and
                                // 00 C1 02 07 paints 258 pixels of colors[7].
                                while (pixelIndex < pixelCount) {
                                    val colorIndex = bitmapData.readUnsignedByte()
                                    if (colorIndex != 0) {
                                        argbBitmapData[pixelIndex] = colors[colorIndex]
                                        pixelIndex++
                                        continue
                                    }
                                    val switchBits = bitmapData.readUnsignedByte()
                                    if (switchBits != 0) {
                                        val runLength = if ((switchBits and 0x40) == 0) {
                                            switchBits and 0x3f
                                        } else {
                                            ((switchBits and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                        }
                                        val runColor = if ((switchBits and 0x80) == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                        Arrays.fill(argbBitmapData, pixelIndex, pixelIndex + runLength, runColor)
                                        pixelIndex += runLength
                                    }
                                }
                                val bitmap = Bitmap.createBitmap(
                                    argbBitmapData,
                                    cueBuilder.bitmapWidth,
                                    cueBuilder.bitmapHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                                val planeWidth = cueBuilder.planeWidth.toFloat()
                                val planeHeight = cueBuilder.planeHeight.toFloat()
                                // Position and size are fractions of the plane. With a 1920 by
                                // 1080 plane, bitmap x 480 and width 960 give a position of 0.25
                                // and a size of 0.5.
                                cue = Cue.Builder()
                                    .setBitmap(bitmap)
                                    .setLine(cueBuilder.bitmapY / planeHeight, Cue.LINE_TYPE_FRACTION)
                                    .setLineAnchor(Cue.ANCHOR_TYPE_START)
                                    .setPosition(cueBuilder.bitmapX / planeWidth)
                                    .setPositionAnchor(Cue.ANCHOR_TYPE_START)
                                    .setSize(cueBuilder.bitmapWidth / planeWidth)
                                    .setBitmapHeight(cueBuilder.bitmapHeight / planeHeight)
                                    .build()
                            }
                            // State is cleared after every end section, whether or not a cue was
                            // built, so each display set starts fresh.
                            cueBuilder.planeWidth = 0
                            cueBuilder.planeHeight = 0
                            cueBuilder.bitmapX = 0
                            cueBuilder.bitmapY = 0
                            cueBuilder.bitmapWidth = 0
                            cueBuilder.bitmapHeight = 0
                            bitmapData.reset(0)
                            cueBuilder.colorsSet = false
                        }
                        // Jumping to the computed next section skips any bytes a handler left
                        // unread or ignored.
                        buffer.setPosition(nextSectionPosition)
                    }
                    if (cue != null) {
                        cues.add(cue)
                    }
                }
                // All cues from the sample go out together in one CuesWithTiming, and the list may
                // be empty.
                output.accept(CuesWithTiming(C.TIME_UNSET, C.TIME_UNSET, cues))
            }
            else -> {
                val buffer = timeProvider as ParsableByteArray
                buffer.reset(data, offset + length)
                buffer.setPosition(offset)
                if (callsFailed == null) {
                    callsFailed = Inflater()
                }
                val inflater = callsFailed as Inflater
                if (buffer.bytesLeft() > 0 && (buffer.data[buffer.position].toInt() and 0xff) == 120) {
                    val inflatedBuffer = callsStarted as ParsableByteArray
                    if (Util.inflate(buffer, inflatedBuffer, inflater)) {
                        buffer.reset(inflatedBuffer.data, inflatedBuffer.limit())
                    }
                }
                // Only the per-packet fields are cleared. The palette, plane size and hasPlane
                // come from the constructor and persist across packets.
                val cueBuilder = callsSucceeded as VobsubParser.CueBuilder
                cueBuilder.hasColors = false
                cueBuilder.boundingBox = null
                cueBuilder.dataOffset0 = -1
                cueBuilder.dataOffset1 = -1
                val bytesLeft = buffer.bytesLeft()
                var cue: Cue? = null
                // The packet's first unsigned short must equal the bytes left, counting itself.
                // Otherwise no cue is built and an empty list is sent.
                if (bytesLeft >= 2 && buffer.readUnsignedShort() == bytesLeft) {
                    val palette = cueBuilder.palette
                    if (palette != null && cueBuilder.hasPlane) {
                        // The next short, minus 2, is how far to skip ahead to the control data.
                        // The short read after that is an absolute position that bounds the
                        // command loop.
                        buffer.skipBytes(buffer.readUnsignedShort() - 2)
                        val end = buffer.readUnsignedShort()
                        commands@ while (buffer.position < end && buffer.bytesLeft() > 0) {
                            val command = buffer.readUnsignedByte()
                            val colors = cueBuilder.colors
                            // Commands 0 to 2 carry no operands. 3 loads four colors from palette
                            // indices given in nibbles, and 4 sets their alpha but stops parsing
                            // unless colors were already set. 5 reads the bounding box and 6 reads
                            // the two pixel-data offsets. Any other byte, or too few operand
                            // bytes, stops parsing.
                            when (command) {
                                0, 1, 2 -> {
                                }
                                3 -> {
                                    if (buffer.bytesLeft() < 2) {
                                        break@commands
                                    }
                                    val first = buffer.readUnsignedByte()
                                    val second = buffer.readUnsignedByte()
                                    // The nibble order is reversed: the high nibble of the first
                                    // byte fills colors[3], and the low nibble of the second byte
                                    // fills colors[0].
                                    colors[3] = VobsubParser.CueBuilder.getColor(palette, first shr 4)
                                    colors[2] = VobsubParser.CueBuilder.getColor(palette, first and 0xf)
                                    colors[1] = VobsubParser.CueBuilder.getColor(palette, second shr 4)
                                    colors[0] = VobsubParser.CueBuilder.getColor(palette, second and 0xf)
                                    cueBuilder.hasColors = true
                                }
                                4 -> {
                                    if (buffer.bytesLeft() < 2 || !cueBuilder.hasColors) {
                                        break@commands
                                    }
                                    val first = buffer.readUnsignedByte()
                                    val second = buffer.readUnsignedByte()
                                    colors[3] = VobsubParser.CueBuilder.setAlpha(colors[3], first shr 4)
                                    colors[2] = VobsubParser.CueBuilder.setAlpha(colors[2], first and 0xf)
                                    colors[1] = VobsubParser.CueBuilder.setAlpha(colors[1], second shr 4)
                                    colors[0] = VobsubParser.CueBuilder.setAlpha(colors[0], second and 0xf)
                                }
                                5 -> {
                                    if (buffer.bytesLeft() < 6) {
                                        break@commands
                                    }
                                    val b1 = buffer.readUnsignedByte()
                                    val b2 = buffer.readUnsignedByte()
                                    val b3 = buffer.readUnsignedByte()
                                    val b4 = buffer.readUnsignedByte()
                                    val b5 = buffer.readUnsignedByte()
                                    val b6 = buffer.readUnsignedByte()
                                    // Coordinates are 12 bits split across bytes, and right and
                                    // bottom get +1 so the Rect treats them as exclusive. Bytes 01
                                    // 23 45 give left 0x012 = 18 and right 0x345 + 1 = 838, a
                                    // width of 820.
                                    cueBuilder.boundingBox = Rect(
                                        (b1 shl 4) or (b2 shr 4),
                                        (b4 shl 4) or (b5 shr 4),
                                        (((b2 and 0xf) shl 8) or b3) + 1,
                                        (((b5 and 0xf) shl 8) or b6) + 1
                                    )
                                }
                                6 -> {
                                    if (buffer.bytesLeft() < 4) {
                                        break@commands
                                    }
                                    cueBuilder.dataOffset0 = buffer.readUnsignedShort()
                                    cueBuilder.dataOffset1 = buffer.readUnsignedShort()
                                }
                                else -> break@commands
                            }
                        }
                    }
                    // A cue needs the palette and plane from the constructor, colors from command
                    // 3, a box of at least 2 by 2 and both data offsets. Otherwise the cue list
                    // stays empty.
                    if (cueBuilder.palette != null && cueBuilder.hasPlane && cueBuilder.hasColors) {
                        val boundingBox = cueBuilder.boundingBox
                        if (boundingBox != null && cueBuilder.dataOffset0 != -1 && cueBuilder.dataOffset1 != -1 &&
                            boundingBox.width() >= 2 && boundingBox.height() >= 2
                        ) {
                            val width = boundingBox.width()
                            val argbBitmapData = IntArray(boundingBox.height() * width)
                            val bitArray = VorbisBitArray()
                            // Both offsets are decoded into the same pixel array, first with true
                            // and then with false, each starting from its own position.
                            buffer.setPosition(cueBuilder.dataOffset0)
                            bitArray.reset(buffer)
                            cueBuilder.parseRleData(bitArray, true, boundingBox, argbBitmapData)
                            buffer.setPosition(cueBuilder.dataOffset1)
                            bitArray.reset(buffer)
                            cueBuilder.parseRleData(bitArray, false, boundingBox, argbBitmapData)
                            val bitmap = Bitmap.createBitmap(
                                argbBitmapData,
                                boundingBox.width(),
                                boundingBox.height(),
                                Bitmap.Config.ARGB_8888
                            )
                            cue = Cue.Builder()
                                .setBitmap(bitmap)
                                .setLine(boundingBox.top.toFloat() / cueBuilder.planeHeight, Cue.LINE_TYPE_FRACTION)
                                .setLineAnchor(Cue.ANCHOR_TYPE_START)
                                .setPosition(boundingBox.left.toFloat() / cueBuilder.planeWidth)
                                .setPositionAnchor(Cue.ANCHOR_TYPE_START)
                                .setSize(boundingBox.width().toFloat() / cueBuilder.planeWidth)
                                .setBitmapHeight(boundingBox.height().toFloat() / cueBuilder.planeHeight)
                                .build()
                        }
                    }
                }
                val cues: List<Cue> = if (cue != null) ImmutableList.of(cue) else ImmutableList.of()
                // Unlike the PGS branch, this branch attaches a fixed duration of 5000000 and
                // produces at most one cue per packet.
                output.accept(CuesWithTiming(C.TIME_UNSET, 5000000L, cues))
            }
        }
    }

    /**
     * Runs doRun at most once per success. A completed deferred returns before locking, and the
     * second check inside the Mutex stops a caller that waited on the lock from running it again.
     * The deferred completes only after doRun returns, so if doRun throws, the lock is released,
     * the deferred stays open, and the next call tries again.
     */
    suspend fun runIfNeeded() {
        if ((callsStarted as CompletableDeferred<Unit>).isCompleted) {
            return
        }
        (timeProvider as Mutex).withLock {
            if ((callsStarted as CompletableDeferred<Unit>).isCompleted) {
                return
            }
            doRun()
            (callsStarted as CompletableDeferred<Unit>).complete(Unit)
        }
    }

    /**
     * Passes a successful task through unchanged. For a failed task whose exception zzaei.zzc
     * accepts, it logs at info level when the tag allows. It then calls zza on the object in
     * callsStarted with the tenant id from timeProvider, true and the RecaptchaAction in
     * callsSucceeded, and chains the continuation in callsFailed onto that new task. Any other
     * failed task is returned as it came.
     */
    override fun then(task: Task<Any?>): Any? {
        var result: Task<*> = task
        if (!task.isSuccessful) {
            val exception = task.exception
            zzah.checkNotNull(exception)
            if (zzaei.zzc(exception)) {
                val loggable = Log.isLoggable("RecaptchaCallWrapper", 4)
                val tenantId = timeProvider as String?
                if (loggable) {
                    Log.i(
                        "RecaptchaCallWrapper",
                        "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + tenantId
                    )
                }
                val action = callsSucceeded as RecaptchaAction
                result = ((callsStarted as zzbx).zza(tenantId, true, action) as Task<Any?>)
                    .continueWithTask(callsFailed as Continuation<Any?, Task<Any?>>)
            }
        }
        return result
    }

    @Throws(RemoteException::class, GoogleAuthException::class, IOException::class)
    override fun zza(binder: IBinder): Any? {
        val service = zze.zzb(binder)
        val account = timeProvider as Account
        val extras = callsSucceeded as Bundle
        val bundle = service.zze(account, callsStarted as String, extras)
            ?: throw IOException("Service call returned null")
        return GoogleAuthUtil.zzg(callsFailed as Context, bundle)
    }

    /**
     * Persists a copy of bundle under the preference key in timeProvider as a JSON array of {"n":
     * name, "v": text, "t": type code} objects, and keeps that copy as the cache zza returns. A
     * null or empty bundle removes the key. Null values are left out. For example, a Long 5 under
     * "count" is stored as [{"n":"count","v":"5","t":"l"}].
     */
    fun zzb(bundle: Bundle?) {
        val values = if (bundle == null) Bundle() else Bundle(bundle)
        val storage = callsFailed as zzhg
        val editor = storage.zzd().edit()
        val size = values.size()
        val key = timeProvider as String
        if (size == 0) {
            editor.remove(key)
        } else {
            val array = JSONArray()
            for (name in values.keySet()) {
                val value = values.get(name)
                if (value != null) {
                    try {
                        val item = JSONObject()
                        item.put("n", name)
                        zzql.zza()
                        val service = storage.window as zzib
                        // When this flag is set, int and long arrays are also stored.
                        // Arrays.toString writes them as "[1, 2]", which zza reads back with
                        // JSONArray. Without the flag, only String, Long and Double values are
                        // kept.
                        val supportsArrays = service.zzf.zzp(null, zzfx.zzaQ)
                        val log = service.zzh
                        if (supportsArrays) {
                            if (value is String) {
                                item.put("v", value.toString())
                                item.put("t", "s")
                            } else if (value is Long) {
                                item.put("v", value.toString())
                                item.put("t", "l")
                            } else if (value is IntArray) {
                                item.put("v", Arrays.toString(value))
                                item.put("t", "ia")
                            } else if (value is LongArray) {
                                item.put("v", Arrays.toString(value))
                                item.put("t", "la")
                            } else if (value is Double) {
                                item.put("v", value.toString())
                                item.put("t", "d")
                            } else {
                                // An unsupported type is logged and skipped by continue, so it is
                                // never added to the array.
                                zzib.zzP(log)
                                log.zzd.zzb(value.javaClass, "Cannot serialize bundle value to SharedPreferences. Type")
                                continue
                            }
                        } else {
                            item.put("v", value.toString())
                            if (value is String) {
                                item.put("t", "s")
                            } else if (value is Long) {
                                item.put("t", "l")
                            } else if (value is Double) {
                                item.put("t", "d")
                            } else {
                                zzib.zzP(log)
                                log.zzd.zzb(value.javaClass, "Cannot serialize bundle value to SharedPreferences. Type")
                                continue
                            }
                        }
                        array.put(item)
                    } catch (e: JSONException) {
                        val log = (storage.window as zzib).zzh
                        zzib.zzP(log)
                        log.zzd.zzb(e, "Cannot serialize bundle value to SharedPreferences")
                    }
                }
            }
            editor.putString(key, array.toString())
        }
        // apply writes in the background, but the cache is replaced right away, so zza returns the
        // new values at once.
        editor.apply()
        callsSucceeded = values
    }

    /**
     * General constructor: the four fields are stored exactly as passed, so the caller and classId
     * decide what they mean.
     */
    constructor(timeProvider: Any?, callsStarted: Any?, callsSucceeded: Any?, callsFailed: Any?, classId: Int) {
        `$r8$classId` = classId
        this.timeProvider = timeProvider
        this.callsStarted = callsStarted
        this.callsSucceeded = callsSucceeded
        this.callsFailed = callsFailed
    }

    /**
     * Bundle persistence setup. callsFailed holds the storage, timeProvider the preference key,
     * and callsStarted an empty default Bundle. The cache in callsSucceeded starts null, so the
     * first zza call loads from preferences.
     */
    constructor(storage: zzhg, key: String) {
        `$r8$classId` = 26
        Objects.requireNonNull(storage)
        callsFailed = storage
        zzah.checkNotEmpty(key)
        timeProvider = key
        callsStarted = Bundle()
    }

    /**
     * Actor setup: keeps the scope, the message handler, an unbounded Channel for messages and an
     * AtomicInt counter starting at 0. If the scope has a Job, a completion handler built from
     * onComplete and this instance is registered on it. Without a Job, nothing is registered.
     */
    constructor(
        scope: CoroutineScope,
        onComplete: `CropImageActivity$onCreate$2`,
        consumeMessage: `DataStoreImpl$writeActor$3`
    ) {
        `$r8$classId` = 10
        timeProvider = scope
        callsStarted = consumeMessage
        callsSucceeded = Channel<Any?>(Channel.UNLIMITED)
        callsFailed = AtomicInt(0)
        val job = scope.coroutineContext[Job]
        if (job != null) {
            job.invokeOnCompletion(`SimpleActor$1`(0, onComplete, this))
        }
    }

    /**
     * Returns a copy of the persisted Bundle, loading it from preferences on first use. Each
     * stored entry is rebuilt from its type code, and a bad entry is logged and dropped on its
     * own. A string that does not parse as a JSON array is logged, and the default Bundle in
     * callsStarted is used instead. Because a copy is returned, callers cannot change the cache;
     * zzb replaces it. An "ia" entry with value "[1, 2]" yields an IntArray of 1 and 2.
     */
    fun zza(): Bundle {
        if (callsSucceeded == null) {
            val storage = callsFailed as zzhg
            val preferences = storage.zzd()
            val service = storage.window as zzib
            val stored = preferences.getString(timeProvider as String, null)
            if (stored != null) {
                try {
                    val bundle = Bundle()
                    val array = JSONArray(stored)
                    for (i in 0 until array.length()) {
                        try {
                            val item = array.getJSONObject(i)
                            val name = item.getString("n")
                            val type = item.getString("t")
                            // Array types are restored only when the same flag zzb checks is set;
                            // otherwise they are skipped without a log. Non-numeric array items
                            // read as 0 through optInt and optLong.
                            when (type) {
                                "s" -> bundle.putString(name, item.getString("v"))
                                "d" -> bundle.putDouble(name, item.getString("v").toDouble())
                                "l" -> bundle.putLong(name, item.getString("v").toLong())
                                "ia" -> {
                                    zzql.zza()
                                    if (service.zzf.zzp(null, zzfx.zzaQ)) {
                                        val values = JSONArray(item.getString("v"))
                                        val length = values.length()
                                        val ints = IntArray(length)
                                        for (j in 0 until length) {
                                            ints[j] = values.optInt(j)
                                        }
                                        bundle.putIntArray(name, ints)
                                    }
                                }
                                "la" -> {
                                    zzql.zza()
                                    if (service.zzf.zzp(null, zzfx.zzaQ)) {
                                        val values = JSONArray(item.getString("v"))
                                        val length = values.length()
                                        val longs = LongArray(length)
                                        for (j in 0 until length) {
                                            longs[j] = values.optLong(j)
                                        }
                                        bundle.putLongArray(name, longs)
                                    }
                                }
                                else -> {
                                    val log = service.zzh
                                    zzib.zzP(log)
                                    log.zzd.zzb(type, "Unrecognized persisted bundle type. Type")
                                }
                            }
                        } catch (e: JSONException) {
                            val log = service.zzh
                            zzib.zzP(log)
                            log.zzd.zza("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            val log = service.zzh
                            zzib.zzP(log)
                            log.zzd.zza("Error reading value from SharedPreferences. Value dropped")
                        }
                    }
                    callsSucceeded = bundle
                } catch (e: JSONException) {
                    val log = service.zzh
                    zzib.zzP(log)
                    log.zzd.zza("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            // Reached when there is no stored string or the parse failed. The default bundle
            // becomes the cache, so preferences are not read again until zzb replaces it.
            if (callsSucceeded == null) {
                callsSucceeded = callsStarted as Bundle
            }
        }
        val bundle = callsSucceeded as Bundle
        zzah.checkNotNull(bundle)
        return Bundle(bundle)
    }

    /**
     * Clipboard database setup: keeps the database together with a Converters instance and two
     * helper objects built from it.
     */
    constructor(database: ClipboardFilesDatabase_Impl) {
        `$r8$classId` = 1
        callsSucceeded = Converters()
        timeProvider = database
        callsStarted = `UserDictionaryDao_Impl$1`(this, database, 1)
        callsFailed = `NoteDao_Impl$4`(database, 5)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (callsSucceeded == null) {
            callsSucceeded = initialVelocity.newVector()
        }
        val velocityVector = callsSucceeded as AnimationVector
        for (i in 0 until velocityVector.size) {
            velocityVector[i] = (timeProvider as ArcSpline).get(i)
                .getVelocityFromNanos(playTimeNanos, initialValue[i], targetValue[i], initialVelocity[i])
        }
        return velocityVector
    }

    /**
     * Builds the containers each id needs. Id 5 gets getAverage's default Averages and key map. Id
     * 7 gets a pool of 10, the dependency map read by dfs, a list and a set. Id 14 gets two byte
     * buffers and the PGS cue builder, and id 16 gets four empty maps. Id 17 gets the autocorrect
     * word list, map and node list with capacity 32767. Id 24 gets nothing. Every other id gets
     * the system time provider and three GrpcAttributes.create() results.
     */
    constructor(classId: Int) {
        `$r8$classId` = classId
        when (classId) {
            5 -> {
                timeProvider = Averages()
                callsStarted = MutableScatterMap<Any?, Any?>()
            }
            7 -> {
                timeProvider = Pools.SimplePool<Any>(10)
                callsStarted = SimpleArrayMap<Any?, Any?>(0)
                callsSucceeded = ArrayList<Any?>()
                callsFailed = HashSet<Any?>()
            }
            14 -> {
                timeProvider = ParsableByteArray()
                callsStarted = ParsableByteArray()
                callsSucceeded = PgsParser.CueBuilder()
            }
            16 -> {
                timeProvider = ArrayMap<Any?, Any?>(0)
                callsStarted = SparseArray<Any?>()
                callsSucceeded = LongSparseArray<Any?>()
                callsFailed = ArrayMap<Any?, Any?>(0)
            }
            17 -> {
                timeProvider = ArrayList<Any?>(32767)
                callsStarted = HashMap<Any?, Any?>(43690)
                callsSucceeded = ArrayList<Any?>(32767)
            }
            24 -> {
            }
            else -> {
                val systemTimeProvider = `GrpcUtil$3`.SYSTEM_TIME_PROVIDER
                callsStarted = GrpcAttributes.create()
                callsSucceeded = GrpcAttributes.create()
                callsFailed = GrpcAttributes.create()
                timeProvider = systemTimeProvider
            }
        }
    }

    /**
     * Autofill setup: needs the platform AutofillManager and the view's root AutofillId, and
     * throws if either is missing.
     */
    constructor(view: AndroidComposeView, autofillTree: AutofillTree) {
        `$r8$classId` = 6
        timeProvider = view
        callsStarted = autofillTree
        val autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        callsSucceeded = autofillManager
        `Api26Bitmap$$ExternalSyntheticApiModelOutline0`.m(view)
        val autofillId = getAutofillId(view)
        val rootAutofillId = if (autofillId != null) autofillId.clauseObject as AutofillId? else null
        if (rootAutofillId == null) {
            throw `Fragment$$ExternalSyntheticOutline0`.m_3("Required value was null.")
        }
        callsFailed = rootAutofillId
    }

    /**
     * VobSub setup from initializationData[0], read as UTF-8 text. A "palette: " line becomes an
     * int array of comma-separated hex values, and unparsable entries stay 0, so "palette: 000000,
     * ffffff" gives 0 and 0xFFFFFF. A "size: 720x480" line sets a 720 by 480 plane and hasPlane. A
     * bad number there logs a warning and leaves hasPlane false. Unless both lines are present,
     * parse emits no cues.
     */
    constructor(initializationData: List<*>) {
        `$r8$classId` = 15
        timeProvider = ParsableByteArray()
        callsStarted = ParsableByteArray()
        val cueBuilder = VobsubParser.CueBuilder()
        callsSucceeded = cueBuilder
        // Characters up to and including space are trimmed from both ends, and lines are split on
        // \n with an optional \r before it.
        val idx = String(initializationData[0] as ByteArray, StandardCharsets.UTF_8).trim { it <= ' ' }
        for (line in idx.split(Regex("\\r?\\n"))) {
            if (line.startsWith("palette: ")) {
                val values = line.substring(9).split(",")
                cueBuilder.palette = IntArray(values.size)
                for (i in values.indices) {
                    val palette = cueBuilder.palette
                    val value = values[i].trim { it <= ' ' }
                    var color = 0
                    try {
                        color = Integer.parseInt(value, 16)
                    } catch (e: RuntimeException) {
                    }
                    palette[i] = color
                }
            } else if (line.startsWith("size: ")) {
                val dimensions = line.substring(6).trim { it <= ' ' }.split("x")
                if (dimensions.size == 2) {
                    try {
                        cueBuilder.planeWidth = Integer.parseInt(dimensions[0])
                        cueBuilder.planeHeight = Integer.parseInt(dimensions[1])
                        cueBuilder.hasPlane = true
                    } catch (e: RuntimeException) {
                        androidx.media3.common.util.Log.w("VobsubParser", "Parsing IDX failed", e)
                    }
                }
            }
        }
    }

    /**
     * Copies a NotificationCompat.Builder into a platform Notification.Builder held in
     * callsStarted, created with the channel id on API 26 and later. Behaviour flags are read from
     * the compat notification's flags: value 2 sets ongoing, 8 only-alert-once, 0x10 auto-cancel
     * and 0x80 full-screen. Extras for the finished notification collect in callsFailed.
     */
    constructor(builder: NotificationCompat.Builder) {
        `$r8$classId` = 8
        ArrayList<Any?>()
        callsFailed = Bundle()
        callsSucceeded = builder
        val context = builder.mContext
        timeProvider = context
        if (Build.VERSION.SDK_INT >= 26) {
            callsStarted = NotificationCompatBuilder.Api26Impl.createBuilder(context, builder.mChannelId)
        } else {
            callsStarted = Notification.Builder(builder.mContext)
        }
        val notification = builder.mNotification
        (callsStarted as Notification.Builder).setWhen(notification.`when`)
            .setSmallIcon(notification.icon, notification.iconLevel)
            .setContent(notification.contentView)
            .setTicker(notification.tickerText, null)
            .setVibrate(notification.vibrate)
            .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0)
            .setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 0x10) != 0)
            .setDefaults(notification.defaults)
            .setContentTitle(builder.mContentTitle)
            .setContentText(builder.mContentText)
            .setContentInfo(null)
            .setContentIntent(builder.mContentIntent)
            .setDeleteIntent(notification.deleteIntent)
            .setFullScreenIntent(null, (notification.flags and 0x80) != 0)
            .setNumber(builder.mNumber)
            .setProgress(0, 0, false)
        val largeIcon = builder.mLargeIcon
        (callsStarted as Notification.Builder).setLargeIcon(if (largeIcon == null) null else largeIcon.toIcon(context))
        (callsStarted as Notification.Builder).setSubText(null).setUsesChronometer(false)
            .setPriority(builder.mPriority)
        for (action in builder.mActions) {
            val sdkInt = Build.VERSION.SDK_INT
            // An action that has only a resource id gets an IconCompat created once and stored on
            // the action, so later builds reuse it.
            if (action.mIcon == null) {
                val iconRes = action.icon
                if (iconRes != 0) {
                    action.mIcon = IconCompat.createWithResource(iconRes)
                }
            }
            val iconCompat = action.mIcon
            val icon: Icon? = if (iconCompat != null) iconCompat.toIcon(null) else null
            val actionBuilder = Notification.Action.Builder(icon, action.title, action.actionIntent)
            val actionExtras = action.mExtras
            val extras = if (actionExtras != null) Bundle(actionExtras) else Bundle()
            val allowGeneratedReplies = action.mAllowGeneratedReplies
            // allowGeneratedReplies goes both to the platform action and into its extras.
            // showsUserInterface and a semanticAction of 0 go only into the extras.
            extras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies)
            actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies)
            extras.putInt("android.support.action.semanticAction", 0)
            if (sdkInt >= 28) {
                NotificationCompatBuilder.Api28Impl.setSemanticAction(actionBuilder)
            }
            if (sdkInt >= 29) {
                AppOpsManagerCompat.Api29Impl.setContextual(actionBuilder)
            }
            if (sdkInt >= 31) {
                NotificationCompatBuilder.Api31Impl.setAuthenticationRequired(actionBuilder)
            }
            extras.putBoolean("android.support.action.showsUserInterface", action.mShowsUserInterface)
            actionBuilder.addExtras(extras)
            (callsStarted as Notification.Builder).addAction(actionBuilder.build())
        }
        val builderExtras = builder.mExtras
        if (builderExtras != null) {
            (callsFailed as Bundle).putAll(builderExtras)
        }
        val sdkInt = Build.VERSION.SDK_INT
        (callsStarted as Notification.Builder).setShowWhen(builder.mShowWhen)
        (callsStarted as Notification.Builder).setLocalOnly(builder.mLocalOnly)
        (callsStarted as Notification.Builder).setGroup(null)
        (callsStarted as Notification.Builder).setSortKey(null)
        (callsStarted as Notification.Builder).setGroupSummary(false)
        (callsStarted as Notification.Builder).setCategory(null)
        (callsStarted as Notification.Builder).setColor(builder.mColor)
        (callsStarted as Notification.Builder).setVisibility(builder.mVisibility)
        (callsStarted as Notification.Builder).setPublicVersion(null)
        (callsStarted as Notification.Builder).setSound(notification.sound, notification.audioAttributes)
        var people: ArrayList<String>? = builder.mPeople
        val personList = builder.mPersonList
        // Below API 28, person entries and people strings are merged through an ArraySet, which
        // drops duplicates.
        if (sdkInt < 28) {
            val personUris: ArrayList<String>?
            if (personList == null) {
                personUris = null
            } else {
                personUris = ArrayList(personList.size)
                val iterator = personList.iterator()
                if (iterator.hasNext()) {
                    throw `Fragment$$ExternalSyntheticOutline0`.m(iterator)
                }
            }
            if (personUris != null) {
                if (people == null) {
                    people = personUris
                } else {
                    val merged = ArraySet<String>(people.size + personUris.size)
                    merged.addAll(personUris)
                    merged.addAll(people)
                    people = ArrayList(merged)
                }
            }
        }
        if (people != null && !people.isEmpty()) {
            for (person in people) {
                (callsStarted as Notification.Builder).addPerson(person)
            }
        }
        val invisibleActions = builder.mInvisibleActions
        // Invisible actions are written as bundles keyed "0", "1" and so on, under
        // invisible_actions inside android.car.EXTENSIONS. They go both into the compat builder's
        // extras, created if missing, and into a separate copy kept in callsFailed.
        if (invisibleActions.size > 0) {
            if (builder.mExtras == null) {
                builder.mExtras = Bundle()
            }
            var carExtensions = builder.mExtras.getBundle("android.car.EXTENSIONS")
            if (carExtensions == null) {
                carExtensions = Bundle()
            }
            val carExtensionsCopy = Bundle(carExtensions)
            val invisibleActionsBundle = Bundle()
            for (i in 0 until invisibleActions.size) {
                val key = Integer.toString(i)
                val action = invisibleActions[i]
                val actionBundle = Bundle()
                if (action.mIcon == null) {
                    val iconRes = action.icon
                    if (iconRes != 0) {
                        action.mIcon = IconCompat.createWithResource(iconRes)
                    }
                }
                val iconCompat = action.mIcon
                actionBundle.putInt("icon", if (iconCompat != null) iconCompat.resId else 0)
                actionBundle.putCharSequence("title", action.title)
                actionBundle.putParcelable("actionIntent", action.actionIntent)
                val actionExtras = action.mExtras
                val extras = if (actionExtras != null) Bundle(actionExtras) else Bundle()
                extras.putBoolean("android.support.allowGeneratedReplies", action.mAllowGeneratedReplies)
                actionBundle.putBundle("extras", extras)
                actionBundle.putParcelableArray("remoteInputs", null)
                actionBundle.putBoolean("showsUserInterface", action.mShowsUserInterface)
                actionBundle.putInt("semanticAction", 0)
                invisibleActionsBundle.putBundle(key, actionBundle)
            }
            carExtensions.putBundle("invisible_actions", invisibleActionsBundle)
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle)
            if (builder.mExtras == null) {
                builder.mExtras = Bundle()
            }
            builder.mExtras.putBundle("android.car.EXTENSIONS", carExtensions)
            (callsFailed as Bundle).putBundle("android.car.EXTENSIONS", carExtensionsCopy)
        }
        val currentSdkInt = Build.VERSION.SDK_INT
        (callsStarted as Notification.Builder).setExtras(builder.mExtras)
        (callsStarted as Notification.Builder).setRemoteInputHistory(null)
        val contentView = builder.mContentView
        if (contentView != null) {
            (callsStarted as Notification.Builder).setCustomContentView(contentView)
        }
        val bigContentView = builder.mBigContentView
        if (bigContentView != null) {
            (callsStarted as Notification.Builder).setCustomBigContentView(bigContentView)
        }
        if (currentSdkInt >= 26) {
            NotificationCompatBuilder.Api26Impl.setBadgeIconType(callsStarted as Notification.Builder)
            NotificationCompatBuilder.Api26Impl.setSettingsText(callsStarted as Notification.Builder)
            NotificationCompatBuilder.Api26Impl.setShortcutId(callsStarted as Notification.Builder)
            NotificationCompatBuilder.Api26Impl.setTimeoutAfter(callsStarted as Notification.Builder)
            NotificationCompatBuilder.Api26Impl.setGroupAlertBehavior(callsStarted as Notification.Builder)
            // On API 26 and later, when a channel id is set, sound, defaults, lights and vibration
            // are cleared from the builder, so the channel's settings apply.
            if (!TextUtils.isEmpty(builder.mChannelId)) {
                (callsStarted as Notification.Builder).setSound(null).setDefaults(0).setLights(0, 0, 0)
                    .setVibrate(null)
            }
        }
        if (currentSdkInt >= 28) {
            val iterator = personList.iterator()
            if (iterator.hasNext()) {
                throw `Fragment$$ExternalSyntheticOutline0`.m(iterator)
            }
        }
        if (currentSdkInt >= 29) {
            AppOpsManagerCompat.Api29Impl.setAllowSystemGeneratedContextualActions(
                callsStarted as Notification.Builder,
                builder.mAllowSystemGeneratedContextualActions
            )
            AppOpsManagerCompat.Api29Impl.setBubbleMetadata(callsStarted as Notification.Builder)
        }
    }

    /**
     * Emoji metadata index. It reads the length of the flatbuffer vector at field offset 6 of the
     * MetadataList, which is 0 when the field is absent, and reserves two chars per entry. Each
     * entry's id is written as UTF-16 at index i * 2, and a TypefaceEmojiRasterizer for that entry
     * is added to the root MetadataRepo.Node. An id that needs a surrogate pair fills both slots;
     * any other id leaves the second slot 0.
     */
    constructor(typeface: Typeface, metadataList: MetadataList) {
        `$r8$classId` = 11
        callsFailed = typeface
        timeProvider = metadataList
        callsSucceeded = MetadataRepo.Node(1024)
        val listOffset = metadataList.__offset(6)
        val listLength: Int
        if (listOffset != 0) {
            val vectorOffset = listOffset + metadataList.bb_pos
            // A flatbuffer vector is reached through a relative offset stored at the field, and
            // the int at the vector start is its element count.
            val vectorStart = (metadataList.bb as ByteBuffer).getInt(vectorOffset) + vectorOffset
            listLength = (metadataList.bb as ByteBuffer).getInt(vectorStart)
        } else {
            listLength = 0
        }
        callsStarted = CharArray(listLength * 2)
        val countOffset = metadataList.__offset(6)
        val count: Int
        if (countOffset != 0) {
            val vectorOffset = countOffset + metadataList.bb_pos
            val vectorStart = (metadataList.bb as ByteBuffer).getInt(vectorOffset) + vectorOffset
            count = (metadataList.bb as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        for (i in 0 until count) {
            val rasterizer = TypefaceEmojiRasterizer(this, i)
            val metadataItem = rasterizer.metadataItem
            val idOffset = metadataItem.__offset(4)
            val id = if (idOffset != 0) (metadataItem.bb as ByteBuffer).getInt(idOffset + metadataItem.bb_pos) else 0
            Character.toChars(id, callsStarted as CharArray, i * 2)
            L.checkArgument(rasterizer.codepointsLength > 0, "invalid metadata codepoint length")
            val end = rasterizer.codepointsLength - 1
            (callsSucceeded as MetadataRepo.Node).put(rasterizer, 0, end)
        }
    }

    /**
     * Load-balancer setup: looks up the factory's default policy name in its LoadBalancerRegistry
     * and creates a balancer with helper. An unknown policy throws IllegalStateException naming
     * the policy.
     */
    constructor(factory: TransportTracer, helper: ManagedChannelImpl.LbHelperImpl) {
        `$r8$classId` = 28
        callsFailed = factory
        timeProvider = helper
        val registry = factory.timeProvider as LoadBalancerRegistry
        val defaultPolicy = factory.messagesReceived as String
        val provider = registry.getProvider(defaultPolicy)
        callsSucceeded = provider
        if (provider == null) {
            throw IllegalStateException(
                "Could not find policy '" + defaultPolicy +
                    "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."
            )
        }
        callsStarted = provider.newLoadBalancer(helper)
    }

    /**
     * Action-mode setup: keeps the Context and the platform callback, with an empty wrapper list
     * and menu map that getActionModeWrapper and onCreateActionMode fill.
     */
    constructor(context: Context, callback: android.view.ActionMode.Callback) {
        `$r8$classId` = 2
        callsStarted = context
        timeProvider = callback
        callsSucceeded = ArrayList<Any?>()
        callsFailed = SimpleArrayMap<Any?, Any?>(0)
    }

    /**
     * Preference handles per id, each with a default. Id 20 covers emoji settings: the recent
     * list, a max size of 90, skin tone and spacing of 2.0; the hair-style preference is created
     * but not kept in a field. Id 21 covers an int, two timestamps and a score. Id 22 covers offer
     * flags and a timestamp, and any other id covers stored email verification details.
     */
    constructor(prefs: AppPrefs, classId: Int) {
        `$r8$classId` = classId
        when (classId) {
            20 -> {
                timeProvider = prefs.custom("media__emoji_recently_used", emptyList(), EmojiSkinTone.Companion)
                callsStarted = prefs.int("media__emoji_recently_used_max_size", 90)
                callsSucceeded = prefs.custom("media__emoji_preferred_skin_tone", EmojiSkinTone.DEFAULT, Routes(23))
                prefs.custom("media__emoji_preferred_hair_style", EmojiHairStyle.DEFAULT, Routes(24))
                callsFailed = prefs.float("media__emoji_spacing", 2.0f)
            }
            21 -> {
                timeProvider = prefs.int("rating_given_on_clever_type", 0)
                callsStarted = prefs.long("last_shown_clever_type_rating_timestamp", 0L)
                callsSucceeded = prefs.long("last_shown_play_store_rating_timestamp", 0L)
                callsFailed = prefs.int("syrono_score", 0)
            }
            22 -> {
                val data = BooleanPreferenceData(prefs, "subscription_offer_shown_on_keyboard_back_press", false)
                prefs.registryAdd(data)
                timeProvider = data
                callsStarted = prefs.long("last_shown__offer_on_keyboard", 0L)
                callsSucceeded = `CachePolicy$EnumUnboxingLocalUtility`.m(prefs, "is_offer_updated_on_server", false)
                callsFailed = `CachePolicy$EnumUnboxingLocalUtility`.m(prefs, "has_offer_from_facebook", false)
            }
            else -> {
                timeProvider = prefs.string("email__verification_email", "")
                callsStarted = prefs.string("email__verification_password", "")
                callsSucceeded = prefs.string("email__verification_name", "")
                callsFailed = prefs.long("email__verification_last_email_send_time", 0L)
            }
        }
    }

    /**
     * Keeps an immutable list, or an empty one when list is null, along with the three given
     * objects.
     */
    constructor(
        list: RegularImmutableList<*>?,
        callsStarted: NalUnitUtil.H265VideoSignalInfosAndIndices,
        callsSucceeded: RequestService,
        callsFailed: NalUnitUtil.H265VideoSignalInfosAndIndices
    ) {
        `$r8$classId` = 12
        timeProvider = if (list != null) ImmutableList.copyOf(list) else ImmutableList.of<Any>()
        this.callsStarted = callsStarted
        this.callsSucceeded = callsSucceeded
        this.callsFailed = callsFailed
    }

    /**
     * Data-store init setup for runIfNeeded and doRun: the store, a Mutex, an open
     * CompletableDeferred and a snapshot of initTasks. The snapshot is made with toList, so later
     * changes to the caller's list are not seen.
     */
    constructor(dataStore: DataStoreImpl<*>, initTasks: List<*>) {
        `$r8$classId` = 9
        callsFailed = dataStore
        timeProvider = Mutex()
        callsStarted = CompletableDeferred<Unit>()
        callsSucceeded = initTasks.toList()
    }

    /**
     * Key data setup: keeps the AutoTextKeyData and the root locale, and starts both other fields
     * at TextKeyData.UNSPECIFIED.
     */
    constructor(keyData: AutoTextKeyData) {
        `$r8$classId` = 23
        callsFailed = keyData
        timeProvider = SyroNoLocale.ROOT
        val unspecified = TextKeyData.UNSPECIFIED
        callsStarted = unspecified
        callsSucceeded = unspecified
    }

    /**
     * Animation setup: wraps spec in an ArcSpline for the per-dimension animation methods.
     */
    constructor(spec: FloatAnimationSpec) : this(ArcSpline(spec, 11), 3)

    /**
     * Track selection state: keeps the groups and their support flags, plus two BooleanArrays with
     * one slot per group, all false at first.
     */
    constructor(trackGroups: TrackGroupArray, trackSupport: BooleanArray) {
        `$r8$classId` = 13
        timeProvider = trackGroups
        callsStarted = trackSupport
        val length = trackGroups.length
        callsSucceeded = BooleanArray(length)
        callsFailed = BooleanArray(length)
    }

    /**
     * Shutdown setup for onShutdown: the channel, a new lock object, and an empty set whose
     * emptiness decides whether shutdown reaches the delayed transport.
     */
    constructor(channel: ManagedChannelImpl) {
        `$r8$classId` = 29
        callsFailed = channel
        timeProvider = Any()
        callsStarted = HashSet<Any?>()
    }
}
