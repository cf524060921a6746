/*
 * Library copies that R8 merged into MiscUtils (media3 spherical-projection mesh and WAV header
 * readers, the Facebook SDK view observer, ML Kit ink, a compose text paragraph builder) and one
 * composable whose content lambda is lost. They name library internals that are private in the
 * served libraries, and nothing calls them; moved here from MiscUtils.kt unchanged so that the
 * rest of MiscUtils builds. This file stays out of the build (app/out-of-build.txt).
 */
package app.ui.misc


import A.Z
import A.g0_2
import A5.m1_2
import B.m0_2
import B7.M0_2
import C0.L_2
import C0.T_2
import D5.D0_2
import F5.i0_2
import I.p0_2
import I.t0_2
import I.v0_2
import T5.y0_2
import X.X_2
import X.l0_2
import account.ui.e0_2
import account.ui.f0_2
import account.ui.j0_2
import android.app.Activity
import android.content.Context
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.ActionMode
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.common.ParserException
import com.google.android.gms.common.internal.N_2
import text.P_2
import text.Q_2
import g0.l2
import g0.o2_2
import g0.q2_2
import g0.w1_2
import j0.O_2
import j0.V0_2
import j0.W0
import j0.h0_2
import j0.o0_2
import java.io.File
import java.util.zip.Inflater
import app.editor.compose.U_2
import o.Y
import app.backup.b1_2


object MiscLibraryCopies {

    /**
     * Copies the two float fields and the long field of each entry into parallel arrays.
     */
    @JvmStatic
    fun toFloatArrays(intArray: Ma.i_2): x4.m_2 {
        N_2.g(intArray)
        val entries = intArray.a
        val resultFloat1 = FloatArray(entries.size)
        val resultFloat2 = FloatArray(entries.size)
        val l = LongArray(entries.size)
        for (i in 0 until entries.size) {
            // Each entry must be an Ma.h_2 or the cast throws. Index i of the three arrays comes
            // from the same entry.
            resultFloat1[i] = (entries[i] as Ma.h_2).a
            resultFloat2[i] = (entries[i] as Ma.h_2).b
            l[i] = (entries[i] as Ma.h_2).c
        }
        return x4.m_2(resultFloat1, resultFloat2, l)
    }

    /**
     * Collects the d() values of the entries whose a() is false.
     */
    @JvmStatic
    fun toHashSetFiltered(
        entries: List<G5.y_2>
    ): HashSet<Any?> {
        // Entries whose a() is true are dropped. Equal d() values collapse to one, and null is
        // kept as an element.
        return entries
            .filterNot { it.a() }
            .mapTo(HashSet<Any?>()) { it.d() }
    }

    /**
     * Returns null unless t() is 0 and the code read after skipping 7 bytes is one of the two
     * accepted values. The first value means the rest is deflated and is inflated into a new
     * buffer before the box walk.
     */
    @JvmStatic
    fun parseMovieBoxes(r: I2.s_2): ArrayList<*>? {
        var s = r

        if (r.t() != 0) return null
        r.G(7)
        val typeCode = r.g()
        when (typeCode) {
            1684433976 -> {
                val temp = I2.s_2()
                // Inflater(true) reads raw deflate data with no zlib header. end() in the finally
                // block frees the inflater even when inflation fails or returns early.
                val inflater = Inflater(true)
                try {
                    val success = I2.B_2.z(r, temp, inflater)
                    if (!success) return null
                    s = temp
                } finally {
                    inflater.end()
                }
            }
            1918990112 -> {}
            else -> return null
        }

        val result = ArrayList<Any>()
        var pos = s.b
        val end = s.c
        // Each box starts with a size int that counts from the box start, followed by a type int.
        // A size that does not move forward or that runs past end makes the whole result null, so
        // a size of 0 can never loop forever.
        while (pos < end) {
            val nextPos = s.g() + pos
            if (nextPos <= pos || nextPos > end) return null
            // Only this box type is decoded. All other boxes are skipped by the jump to nextPos
            // below.
            if (s.g() == 1835365224) {
                // Any bound check that fails inside this block returns null from the mesh label,
                // and the whole method then returns null. Partial lists are never returned.
                val data: Z2.e_2? = run mesh@{
                    val id = s.g()
                    // The float table is capped at 10000 entries, and the frame count below at
                    // 32000. This bounds the allocations an input can request.
                    if (id > 10000) return@mesh null
                    val values = FloatArray(id)
                    for (v in 0 until id) {
                        values[v] = java.lang.Float.intBitsToFloat(s.g())
                    }
                    val frames = s.g()
                    if (frames > 32000) return@mesh null
                    val log2 = Math.log(2.0)
                    // Bit width of each index code, ceil(log2(2 * id)). For example, id = 100
                    // gives log2(200) ≈ 7.64, so codes are 8 bits wide.
                    val idx = Math.ceil(Math.log(id * 2.0) / log2).toInt()
                    val bytes = s.a
                    // The bit reader runs over the same byte array. It starts at s's current byte
                    // offset times 8, which is just after the float table.
                    val animData = I2.r_2(bytes, bytes.size)
                    animData.q(s.b * 8)
                    val buffer = FloatArray(frames * 5)
                    val prev = IntArray(5)
                    var j = 0
                    for (frame in 0 until frames) {
                        for (k in 0 until 5) {
                            val code = animData.i(idx)
                            // Zigzag decode (0→0, 1→-1, 2→1, 3→-2) of a delta against the previous
                            // index in the same column k. Each frame holds five columns, and each
                            // column has its own running index.
                            val i = ((code shr 1) xor -(code and 1)) + prev[k]
                            if (i >= id || i < 0) return@mesh null
                            buffer[j] = values[i]
                            prev[k] = i
                            j++
                        }
                    }
                    // Rounds the bit position up to the next byte boundary, for example bit 13
                    // becomes 16, before the 32-bit layer count is read.
                    animData.q((animData.g() + 7) and 7.inv())
                    val layerCount = animData.i(32)
                    val layers = arrayOfNulls<I2.x_2>(layerCount)
                    for (layer in 0 until layerCount) {
                        val width = animData.i(8)
                        val height = animData.i(8)
                        val pathLen = animData.i(32)
                        // pathLen is capped at 128000. frameBits uses the same ceil(log2(2 * n))
                        // rule as idx above, but applied to frames.
                        if (pathLen > 128000) return@mesh null
                        val frameBits = Math.ceil(Math.log(frames * 2.0) / log2).toInt()
                        val xs = FloatArray(pathLen * 3)
                        val ys = FloatArray(pathLen * 2)
                        var frameIdx = 0
                        for (n2 in 0 until pathLen) {
                            val code = animData.i(frameBits)
                            // Same zigzag delta as above, here across frame rows. The first three
                            // floats of the chosen row go to xs and the last two go to ys.
                            frameIdx = ((code shr 1) xor -(code and 1)) + frameIdx
                            if (frameIdx < 0 || frameIdx >= frames) return@mesh null
                            xs[n2 * 3] = buffer[frameIdx * 5]
                            xs[n2 * 3 + 1] = buffer[frameIdx * 5 + 1]
                            xs[n2 * 3 + 2] = buffer[frameIdx * 5 + 2]
                            ys[n2 * 2] = buffer[frameIdx * 5 + 3]
                            ys[n2 * 2 + 1] = buffer[frameIdx * 5 + 4]
                        }
                        layers[layer] = I2.x_2(width, height, xs, ys)
                    }
                    Z2.e_2(layers)
                }
                if (data == null) return null
                result.add(data)
            }
            // Byte reads in s are not moved by the bit reader, so the position is set explicitly
            // to the next box.
            s.F(nextPos)
            pos = nextPos
        }
        return result
    }

    /**
     * Searches for a specific chunk ID and skips others.
     */
    @JvmStatic
    @Throws(ParserException::class)
    fun findWavChunk(id: Int, wavData: a3.j_2, wavReader: I2.s_2): I3.f_2 {
        var chunkInfo = I3.f_2.a(wavData, wavReader)

        while (chunkInfo.a != id) {
            F5.v_2.s(chunkInfo.a, "Ignoring unknown WAV chunk: ", "WavHeaderReader")

            // Skips the 8-byte chunk header, the payload, and one pad byte when the size is odd.
            // For example, size 13 skips 22 bytes. The skip count is an Int, so larger chunks
            // throw ParserException instead.
            val bytesToSkip = 8L + chunkInfo.b + (if (chunkInfo.b % 2L != 0L) 1L else 0L)
            if (bytesToSkip > Int.MAX_VALUE) {
                throw ParserException.b("Chunk is too large (~2GB+) to skip; id: ${chunkInfo.a}")
            }

            wavData.i(bytesToSkip.toInt())
            chunkInfo = I3.f_2.a(wavData, wavReader)
        }

        return chunkInfo
    }

    /**
     * Registers a global layout listener for view updates.
     */
    @JvmStatic
    fun registerLayoutListener(activity: Activity) {
        // Listeners are keyed by the activity's hashCode, and getOrPut reuses an existing
        // listener. The c flag ensures the listener is added to the tree observer, and a() is run,
        // at most once until unregistered.
        val activityHash = activity.hashCode()
        var instance: HashMap<Int, U7.e_2>? = null
        if (!b8.a_2.b(U7.e_2::class.java)) {
            instance = try {
                U7.e_2.d
            } catch (throwable: Throwable) {
                b8.a_2.a(U7.e_2::class.java, throwable)
                null
            }
        }

        val listener = instance!!.getOrPut(activityHash) { U7.e_2(activity) }
        if (!b8.a_2.b(U7.e_2::class.java)) {
            try {
                if (!b8.a_2.b(listener)) {
                    try {
                        if (!listener.c.getAndSet(true)) {
                            val view = Q7.e_2.E(listener.a.get() as Activity?)
                            if (view != null) {
                                val treeObserver: ViewTreeObserver = view.viewTreeObserver
                                if (treeObserver.isAlive) {
                                    treeObserver.addOnGlobalLayoutListener(listener)
                                    listener.a()
                                }
                            }
                        }
                    } catch (throwable: Throwable) {
                        b8.a_2.a(listener, throwable)
                    }
                }
            } catch (throwable: Throwable) {
                b8.a_2.a(U7.e_2::class.java, throwable)
            }
        }
    }

    /**
     * Unregisters the global layout listener.
     */
    @JvmStatic
    fun unregisterLayoutListener(activity: Activity) {
        val activityHash = activity.hashCode()
        var instance: HashMap<Int, U7.e_2>? = null
        if (!b8.a_2.b(U7.e_2::class.java)) {
            instance = try {
                U7.e_2.d
            } catch (throwable: Throwable) {
                b8.a_2.a(U7.e_2::class.java, throwable)
                null
            }
        }

        // The map entry is removed first. The observer is detached only if the c flag shows the
        // listener was added.
        val listener = instance!!.remove(activityHash)
        if (listener != null && !b8.a_2.b(U7.e_2::class.java)) {
            try {
                if (!b8.a_2.b(listener)) {
                    try {
                        if (listener.c.getAndSet(false)) {
                            val view = Q7.e_2.E(listener.a.get() as Activity?)
                            if (view != null) {
                                val treeObserver: ViewTreeObserver = view.viewTreeObserver
                                if (treeObserver.isAlive) {
                                    treeObserver.removeOnGlobalLayoutListener(listener)
                                }
                            }
                        }
                    } catch (throwable: Throwable) {
                        b8.a_2.a(listener, throwable)
                    }
                }
            } catch (throwable: Throwable) {
                b8.a_2.a(U7.e_2::class.java, throwable)
            }
        }
    }

    @JvmStatic
    fun createNamedSubscription(
        eventName: String
    ): q2.e_2 = q2.e_2(eventName)

    @JvmStatic
    fun DefaultContentSection(composer: j0.k, changed: Int) {
        val comp = composer as j0.o_2
        comp.a0(1813895994)
        // The body runs unless the composer allows skipping. The lambda stored in scope.d re-runs
        // this function with the same changed value when it is recomposed on its own.
        if (comp.P(changed and 1, changed != 0)) {
            android.support.v4.media.session.a_2.f(E5.g_2.b(), comp, 6)
        } else {
            comp.S()
        }
        val scope: o0_2? = comp.t()
        if (scope != null) {
            scope.d = B6.c_2(changed, 7)
        }
    }

    @JvmStatic
    fun createTextItem(
        range: String,
        result: Q_2,
        style: Long,
        totalWidth: s1.c_2,
        position: j1.h_2,
        current: Int,
        totalCount: Int
    ): f1.b_2 {
        // Both list arguments of n1.c_2 receive the same empty list, and the item spans one line.
        val empty = Kb.t_2.a
        return f1.b_2(
            n1.c_2(range, result, empty, empty, position, totalWidth),
            current,
            1,
            style
        )
    }

    @JvmStatic
    fun isWavHeader(wavInput: a3.j_2): Boolean {
        // Reads the first chunk header into an 8-byte buffer. Only two chunk ids are accepted. The
        // 4 bytes that follow must then equal the expected form type, and any other form type is
        // logged and yields false rather than an exception.
        val response = I2.s_2(8)
        val currentChunkId = I3.f_2.a(wavInput, response).a
        if (currentChunkId != 1380533830 && currentChunkId != 1380333108) {
            return false
        }
        wavInput.c(response.a, 0, 4, false)
        response.F(0)
        val currentNumber = response.g()
        if (currentNumber != 1463899717) {
            I2.a_2.n(
                "WavHeaderReader",
                "Unsupported form type: $currentNumber"
            )
            return false
        }
        return true
    }

}
