/*
 * Lets one object act as many different callbacks. Each override casts the stored target to the
 * type it needs and passes its arguments on to it. Only handle, invoke, onSuccess and then look at
 * kind; the other overrides always run a single body. The a(File) callback does the most work: it
 * reads a file of named float tensors and renames their keys. It then builds an R7.b_2 from them
 * and, for each R7.d_2 in the target list, either hands a rule file straight to an H7.d_2 callback
 * or first passes a URL, a destination file and that callback to Q7.m_2.
 */
package app.navigation

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.media3.common.PlaybackException

import app.signin.SignInTaskListener

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

/**
 * Shared callback object; [kind] selects which body runs for interfaces with several uses.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    W7.o_2,
    J2.r_2<Any?>,
    I2.i_2,
    R2.s_2<Any?>,
    Q7.l,
    V2.m_2<V2.g_2>,
    OnFailureListener,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?> {

    /**
     * The listener argument is not stored or used; only target and kind are kept.
     */
    constructor(listener: N2.a_2?, target: Any?, kind: Int) : this(target, kind)

    /**
     * Target must be a list of R7.d_2. Nothing is returned; results reach the H7.d_2 callbacks
     * made below. Any null from the parse, remap or build stage ends the call without touching a
     * handler.
     */
    override fun a(file: File) {
        val applierList = target as ArrayList<*>?

        // File layout: 4-byte little-endian JSON length, JSON of tensor shapes, then packed little-endian floats.
        val hashMap: HashMap<String, R7.a_2>? =
            if (b8.a_2.b(R7.g_2::class.java)) {
                // Parsing is skipped and the result is null when b8.a_2.b reports true for R7.g_2.
                null
            } else {
                try {
                    run parse@{
                        val fileInputStream = FileInputStream(file)
                        // The whole file is read into one buffer whose size comes from
                        // available().
                        val fileSize = fileInputStream.available()
                        val dataInputStream = DataInputStream(fileInputStream)
                        val buffer = ByteArray(fileSize)
                        dataInputStream.readFully(buffer)
                        dataInputStream.close()

                        // Fewer than 4 bytes means there is no length prefix, so the file is
                        // rejected.
                        if (fileSize < 4) return@parse null

                        val magicNumberBuffer = ByteBuffer.wrap(buffer, 0, 4)
                        magicNumberBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        val magicNumber = magicNumberBuffer.int

                        // The JSON must fit after the prefix. For example, a length of 10 needs a
                        // file of at least 14 bytes.
                        if (fileSize < magicNumber + 4) return@parse null

                        val jsonString = String(buffer, 4, magicNumber, Charsets.UTF_8)
                        val jsonObject = JSONObject(jsonString)
                        val keysAsArray = jsonObject.names()!!

                        val keys = Array<String?>(keysAsArray.length()) { i -> keysAsArray.getString(i) }
                        // Keys are sorted, so float blocks are read in ascending key order. With
                        // keys "w" and "b", the "b" block must come first in the file.
                        if (keys.size > 1) {
                            Arrays.sort(keys)
                        }

                        val parsed = HashMap<String, R7.a_2>()
                        // Float data starts right after the JSON text.
                        var offset = magicNumber + 4
                        var i = 0

                        while (i < keys.size) {
                            val str = keys[i]
                            if (str != null) {
                                val operator = jsonObject.getJSONArray(str)
                                val count = operator.length()
                                val intArray = IntArray(count)
                                // Total is the product of the shape's dimensions. Shape [2, 3]
                                // gives 6 floats, or 24 bytes; an empty shape gives 1; any zero
                                // dimension gives 0.
                                var total = 1

                                for (j in 0 until count) {
                                    intArray[j] = operator.getInt(j)
                                    total *= intArray[j]
                                }

                                val endOffset = offset + total * 4
                                // A single block running past the end of the file rejects the
                                // whole file, not just that key.
                                if (endOffset > fileSize) return@parse null

                                val floatBuffer = ByteBuffer.wrap(buffer, offset, total * 4)
                                floatBuffer.order(ByteOrder.LITTLE_ENDIAN)

                                val matrix = R7.a_2(intArray)
                                // Copies exactly total floats into the matrix's c array.
                                floatBuffer.asFloatBuffer().get(matrix.c, 0, total)
                                parsed[str] = matrix
                                // The next key's block starts where this one ends.
                                offset = endOffset
                            }
                            i++
                        }
                        parsed
                    }
                } catch (e: Exception) {
                    // An Exception here, such as bad JSON, yields null without reporting it.
                    null
                } catch (t: Throwable) {
                    // Other throwables are reported to b8.a_2.a along with the R7.g_2 class before
                    // the result becomes null.
                    b8.a_2.a(R7.g_2::class.java, t)
                    null
                }
            }

        val weights: HashMap<String, R7.a_2>? =
            if (hashMap != null) {
                val featureMap: Map<*, *>? =
                    if (b8.a_2.b(R7.b_2::class.java)) {
                        null
                    } else {
                        try {
                            // The name mapping comes from R7.b_2.m. It is null if the b8.a_2 check
                            // is true or reading it throws.
                            R7.b_2.m
                        } catch (t: Throwable) {
                            b8.a_2.a(R7.b_2::class.java, t)
                            null
                        }
                    }
                // A name that is a key in featureMap is replaced by its mapped value; other names
                // are kept. With {"x" -> "y"}, the matrix for "x" is stored under "y". A null
                // mapped value turns the whole result into null. If two names end up the same, the
                // one iterated later overwrites the other.
                run remap@{
                    val mapped = HashMap<String, R7.a_2>()
                    for ((name, matrix) in hashMap) {
                        val mappedName =
                            if (featureMap!!.containsKey(name)) {
                                featureMap[name] as String? ?: return@remap null
                            } else {
                                name
                            }
                        mapped[mappedName] = matrix
                    }
                    mapped
                }
            } else {
                null
            }

        val bindings =
            if (weights != null) {
                try {
                    // If the R7.b_2 constructor throws an Exception, bindings stay null and no
                    // handler runs.
                    R7.b_2(weights)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

        if (bindings != null) {
            for (handler in applierList!!) {
                val taskHandler = handler as R7.d_2
                // The rule file name joins the handler's a and d fields. For example, a = "x" and
                // d = 2 give "x_2_rule" inside the R7.g_2.b() directory.
                val fileName = "${taskHandler.a}_${taskHandler.d}_rule"
                val localApplyBindingsCallback = H7.d_2(3, taskHandler, bindings)
                val modelFile = File(R7.g_2.b(), fileName)
                val url = taskHandler.c
                // Q7.m_2 is used only when a URL exists and the file is not yet on disk. Otherwise
                // the callback gets the local file directly.
                if (url != null && !modelFile.exists()) {
                    Q7.m_2(url, modelFile, localApplyBindingsCallback).execute(*arrayOfNulls<String>(0))
                } else {
                    localApplyBindingsCallback.a(modelFile)
                }
            }
        }
    }

    /**
     * Target must be an F2.q_2. The method returns 1 when cData.b equals the format's n or
     * R2.t_2.b(format), and both c(format, false) and d(format) are true; otherwise it returns 0.
     */
    override fun b(cData: Any?): Int {
        cData as R2.n_2
        val format = target as F2.q_2

        val n = format.n
        val matches = if (!cData.b.equals(n) && !cData.b.equals(R2.t_2.b(format))) {
            false
        } else {
            cData.c(format, false) && cData.d(format)
        }

        return if (matches) 1 else 0
    }

    override fun c(timestampUs: Long, buffer: I2.s_2) {
        // Target must be an x4.m_2; its c field is passed on as the array argument.
        a3.b_2.d(timestampUs, buffer, (target as x4.m_2).c as Array<a3.E_2>?)
    }

    /**
     * Builds one V2.g_2 for each index from 0 to group.a - 1, taking that index's value from
     * supports. So supports needs at least group.a entries.
     */
    override fun d(rendererIndex: Int, group: F2.S_2, supports: IntArray): W9.r0_2<V2.g_2> {
        val listBuilder = W9.N_2.j<V2.g_2>()
        for (index in 0 until group.a) {
            val portalViewType = supports[index]
            listBuilder.a(V2.g_2(rendererIndex, group, index, target as V2.j_2?, portalViewType))
        }
        return listBuilder.g()
    }

    /**
     * Does nothing unless debug is true. The key from target is passed to c8.a_2, and G7.d_2.U is
     * called only when that result has non-null b and c. Exceptions are swallowed.
     */
    override fun e(debug: Boolean) {
        val key = target as String?
        if (debug) {
            try {
                val appEventOldEvent = c8.a_2(key)
                if (appEventOldEvent.b != null && appEventOldEvent.c != null) {
                    G7.d_2.U(appEventOldEvent.a, appEventOldEvent.toString())
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * Returns false only if the l() call fails. Otherwise it returns true exactly when U1.U_2.j,
     * given the target and the built content, returns null.
     */
    fun commitContent(
        contentInfo: U1.B_2,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        var tempBundle = opts

        if (Build.VERSION.SDK_INT >= 25) {
            // Bit 1 of flags matters only on API 25 and above. There, l() is called first, and if
            // it throws, the method logs and returns false before building anything.
            if ((flags and 1) != 0) {
                try {
                    (contentInfo.b as W1.i_2).l()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e,
                    )
                    return false
                }
                val parcelable = (contentInfo.b as W1.i_2).t() as Parcelable?
                tempBundle =
                    if (tempBundle == null) {
                        Bundle()
                    } else {
                        // The Bundle is copied so the caller's opts is not changed when the extra
                        // is added.
                        Bundle(tempBundle)
                    }
                tempBundle.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    parcelable,
                )
            }
        }

        val info = contentInfo.b as W1.i_2
        // The ClipData takes its description from q() and one item from k().
        val clipDataLocal = ClipData(info.q(), ClipData.Item(info.k()))

        val builderInstance: U1.c_2 =
            if (Build.VERSION.SDK_INT >= 31) {
                // API 31 and above uses M.Z; older versions set the U1.d_2 fields directly. Both
                // pass the same clip and the value 2.
                M.Z(clipDataLocal, 2)
            } else {
                U1.d_2().apply {
                    this.b = clipDataLocal
                    this.c = 2
                }
            }

        builderInstance.f(info.m())
        builderInstance.d(tempBundle)
        val build = builderInstance.build()

        return if (U1.U_2.j(target as o.u_2?, build) == null) {
            true
        } else {
            false
        }
    }

    /**
     * Kind 25 goes to the native component proxy. Any other kind treats the target as a
     * CrashlyticsRemoteConfigListener for RemoteConfigDeferredProxy.
     */
    override fun handle(provider: Provider<Any?>) {
        val localProvider = provider
        when (kind) {
            25 -> {
                CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy?, localProvider)
            }
            else -> {
                RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener?, localProvider)
            }
        }
    }

    /**
     * Kinds 6 to 10 expect an F2.K_2 message, and kind 12 expects an N2.j_2. Every other kind, 11
     * included, falls to the last branch.
     */
    override fun invoke(playerMsg: Any?) {
        val localPlayerMsg = playerMsg
        when (kind) {
            6 -> {
                localPlayerMsg as F2.K_2
                localPlayerMsg.c(target as F2.D_2?)
            }
            7 -> {
                localPlayerMsg as F2.K_2
                localPlayerMsg.r(target as F2.W_2?)
            }
            8 -> {
                localPlayerMsg as F2.K_2
                localPlayerMsg.q(target as H2.c_2?)
            }
            9 -> {
                localPlayerMsg as F2.K_2
                // Kind 9 passes the target's a.g0 value rather than the target itself.
                localPlayerMsg.c((target as M2.B_2).a.g0)
            }
            10 -> {
                localPlayerMsg as F2.K_2
                localPlayerMsg.n(target as F2.F_2?)
            }
            12 -> {
                localPlayerMsg as N2.j_2
                localPlayerMsg.o = target as PlaybackException?
            }
            else -> {
                localPlayerMsg as N2.j_2
                val counters = target as M2.f_2
                // Counters accumulate, so each call adds g to y and e to z instead of replacing
                // them.
                localPlayerMsg.y += counters.g
                localPlayerMsg.z += counters.e
            }
        }
    }

    override fun onComplete(t: Task<Any?>) {
        // The completed task is not read; only the target is passed on.
        SignInTaskListener.onTaskComplete(target as SignInTaskListener?)
    }

    override fun onFailure(e: Exception) {
        val localE = e
        // Passes the failure on together with the DefaultTokenRefresher target.
        DefaultTokenRefresher.a(target as DefaultTokenRefresher?, localE)
    }

    /**
     * Kind 2 sends the result to a ResultCallback; every other kind sends it to a c2.d_2.
     */
    override fun onSuccess(object_: Any?) {
        val localObject = object_
        when (kind) {
            2 -> {
                (target as ResultCallback).invoke(localObject)
            }
            else -> {
                (target as c2.d_2).invoke(localObject)
            }
        }
    }

    override fun then(
        task: Task<Any?>,
    ): Any? {
        val tLocal = task
        // Kind 27 goes to SessionReportingCoordinator and kind 28 to Utils with a CountDownLatch
        // target. Any other kind treats the target as a Task for FirebaseRemoteConfig.e.
        return when (kind) {
            27 -> SessionReportingCoordinator.b(
                target as SessionReportingCoordinator?,
                tLocal,
            )

            28 -> Utils.a(
                target as CountDownLatch?,
                tLocal,
            )

            else -> FirebaseRemoteConfig.e(target as Task<*>?, tLocal)
        }
    }
}
