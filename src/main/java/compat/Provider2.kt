/*
 * Provider2 implements several interfaces whose overrides each stand alone; the only state is
 * kind, which picks what j() returns. Three methods handle nine subtitle MIME types the same way:
 * c maps a type to 1 or 2, f tests whether it is one of them, and g builds a matching object,
 * while c and g throw for any other type. The font methods i and k both go through createTypeface,
 * which combines a family name, weight and style into a platform Typeface. get() assembles a
 * w8.a_2 from a new Provider2(22) and a map of settings per priority. deleteSurroundingSpanText
 * deletes text around a collapsed cursor, widened to cover every overlapping r2.u_2 span.
 */
package compat

import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import androidx.datastore.core.CorruptionException
import com.google.android.gms.internal.measurement.zzaio
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import org.json.JSONObject

class Provider2 : h9.v_2, j1.x_2, j1.y_2, m2.b_2, HeartBeatConsumer, s8.b_2, x3.g_2, ya.m_2, z8.a_2 {

    // Selects what j() builds.
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Sets kind to 3, which j() handles in its else branch.
     */
    constructor(json: JSONObject) {
        this.kind = 3
    }

    /**
     * Rethrows the corruption exception instead of supplying a replacement value, so the caller
     * sees the failure.
     */
    override fun a(throwable: CorruptionException): Any {
        throw throwable
    }

    override fun b(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Maps the first four listed types to 1 and the other five to 2, for example "text/vtt" gives
     * 1 and "application/pgs" gives 2; a null or unlisted type throws.
     */
    override fun c(format: F2.q_2): Int {
        val mimeType = format.n
        return when (mimeType) {
            "application/x-subrip", "application/ttml+xml", "text/vtt", "text/x-ssa" -> 1
            "application/x-quicktime-tx3g", "application/vobsub", "application/pgs", "application/dvbsubs", "application/x-mp4-vtt" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    override fun f(format: F2.q_2): Boolean {
        // Unlike c and g, a null MIME type gives false here instead of an exception.
        val mimeType = format.n ?: return false
        return "text/x-ssa" == mimeType ||
                "text/vtt" == mimeType ||
                "application/x-mp4-vtt" == mimeType ||
                "application/x-subrip" == mimeType ||
                "application/x-quicktime-tx3g" == mimeType ||
                "application/pgs" == mimeType ||
                "application/vobsub" == mimeType ||
                "application/dvbsubs" == mimeType ||
                "application/ttml+xml" == mimeType
    }

    override fun g(format: F2.q_2): x3.i_2 {
        val mimeType = format.n
        val initData = format.q
        // Each type gets its own object; pgs and vobsub both build x4.i_2, but with 1 and with the
        // format's q data respectively.
        return when (mimeType) {
            "text/x-ssa" -> B3.b_2(initData)
            "text/vtt" -> U.q_2(2)
            "application/x-mp4-vtt" -> G3.a_2(0)
            "application/x-subrip" -> C3.a_2()
            "application/x-quicktime-tx3g" -> E3.a_2(initData)
            "application/pgs" -> x4.i_2(1)
            "application/vobsub" -> x4.i_2(initData)
            "application/dvbsubs" -> z3.h_2(initData)
            "application/ttml+xml" -> D3.f_2()
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    override fun get(): Any {
        // Three priorities get entries: DEFAULT and HIGHEST share the empty flag set with
        // different first values, and VERY_LOW gets a set holding only DEVICE_IDLE.
        val clock = Provider2(22)
        val configs = HashMap<n8.e_2, w8.b_2>()
        val flags = Collections.EMPTY_SET
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        configs[n8.e_2.DEFAULT] = w8.b_2(30000L, 86400000L, flags)
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        configs[n8.e_2.HIGHEST] = w8.b_2(1000L, 86400000L, flags)
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(w8.d_2.DEVICE_IDLE)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        configs[n8.e_2.VERY_LOW] = w8.b_2(86400000L, 86400000L, idleFlags)
        // Throws if n8.e_2 has more constants than the keys put in above, for example four
        // constants against these three keys.
        if (configs.keys.size < n8.e_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return w8.a_2(clock, configs)
    }

    fun isEmojiText(charSequence: CharSequence): Boolean {
        // True only when the sequence is itself an S1.e_2 instance, not when it merely contains
        // one.
        return charSequence is S1.e_2
    }

    override fun i(fontDescriptor: j1.v_2, fontWeight: j1.t_2, style: Int): Typeface {
        val familyName = fontDescriptor.d
        // The suffix comes from the hundreds digit of the weight: 250 gives 2 and "-light", 500
        // gives "-medium", 700 gives "", and anything above 1099 gives "".
        val fontFamilySuffix = when (fontWeight.a / 100) {
            in 0..1 -> "-thin"
            in 2..3 -> "-light"
            4 -> ""
            5 -> "-medium"
            in 6..7 -> "" // Default to regular if no specific variation
            in 8..10 -> "-black"
            else -> ""
        }

        val systemFontFamily = familyName + fontFamilySuffix
        if (systemFontFamily.isNotEmpty()) {
            val typefaceCandidate = createTypeface(systemFontFamily, fontWeight, style)
            // A candidate equal to either default typeface counts as a failed lookup, so the
            // suffixed family is used only when it resolves to something distinct.
            if (typefaceCandidate != Typeface.create(
                    Typeface.DEFAULT,
                    G2.d_2.C(style, fontWeight)
                ) && typefaceCandidate != createTypeface(null, fontWeight, style)
            ) {
                return typefaceCandidate
            }
        }

        // Falls back to the family name without the weight suffix.
        return createTypeface(fontDescriptor.d, fontWeight, style)
    }

    override fun j(): Any {
        // Values 17 to 20 give a new empty collection on each call; any other kind, including 0
        // for DEFAULT and 3 from the JSON constructor, goes to ya.l(true).
        return when (kind) {
            17 -> TreeSet<Any>()
            18 -> ArrayDeque<Any>()
            19 -> ConcurrentSkipListMap<Any, Any>()
            20 -> TreeMap<Any, Any>()
            else -> ya.l(true)
        }
    }

    override fun k(style: Int, fontWeight: j1.t_2): Typeface {
        // With no family name, this resolves to the platform default face for the combined style.
        return createTypeface(null, fontWeight, style)
    }

    override fun zza(): Any {
        return zzaio.zza()
    }

    companion object {
        @JvmField
        var instance: Provider2? = null

        @JvmField
        val DEFAULT = Provider2(0)

        @JvmStatic
        fun createTypeface(
            fontFamilyName: String?,
            fontWeight: j1.t_2,
            fontStyle: Int
        ): Typeface {
            // Fast path: with style 0, weight j1.t_2.x and no family, Typeface.DEFAULT is returned
            // without calling G2.d_2.C.
            if (fontStyle == 0 &&
                fontWeight == j1.t_2.x &&
                (fontFamilyName == null || fontFamilyName.isEmpty())
            ) {
                return Typeface.DEFAULT
            }

            val resolvedStyle = G2.d_2.C(fontStyle, fontWeight)
            // A null or empty family uses defaultFromStyle; anything else is looked up by name
            // with Typeface.create.
            return if (fontFamilyName == null || fontFamilyName.isEmpty()) {
                Typeface.defaultFromStyle(resolvedStyle)
            } else {
                Typeface.create(fontFamilyName, resolvedStyle)
            }
        }

        @JvmStatic
        fun deleteSurroundingSpanText(
            inputConnection: t2.c_2,
            editable: Editable?,
            leftLength: Int,
            rightLength: Int,
            deleteBothSides: Boolean
        ): Boolean {

            // Any false return leaves the text unchanged.
            if (editable == null || leftLength < 0 || rightLength < 0) return false

            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Needs a collapsed cursor; a missing selection or a ranged one returns false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

            var start: Int
            var end: Int

            if (deleteBothSides) {
                // Step back by code points; a low surrogate must be preceded by a high one.
                var nCharsToDeleteBeforeCursor = maxOf(leftLength, 0)
                start = selectionStart

                val length = editable.length
                // Example: in "a😀" with the cursor at 3 and leftLength 1, index 2 is a low
                // surrogate, so it waits for a pair; index 1 is the high surrogate, which ends at
                // start 1 and removes two chars.
                if (start in 0..length && nCharsToDeleteBeforeCursor >= 0) {
                    var chunkEndOutsideSMP = false
                    while (nCharsToDeleteBeforeCursor != 0) {
                        start--
                        if (start < 0) {
                            // Running off the front is clamped to 0, unless a low surrogate is
                            // still waiting for its high half, which fails with -1.
                            start = if (chunkEndOutsideSMP) -1 else 0
                            break
                        }
                        val c = editable[start]
                        if (chunkEndOutsideSMP) {
                            if (!Character.isHighSurrogate(c)) {
                                start = -1
                                break
                            }
                            nCharsToDeleteBeforeCursor--
                            chunkEndOutsideSMP = false
                        } else if (!Character.isSurrogate(c)) {
                            nCharsToDeleteBeforeCursor--
                        } else if (Character.isHighSurrogate(c)) {
                            // A high surrogate seen without a pending low one means the cursor
                            // sits inside a pair, which fails.
                            start = -1
                            break
                        } else {
                            chunkEndOutsideSMP = true
                        }
                    }
                } else {
                    start = -1
                }

                // Step forward by code points; a high surrogate must be followed by a low one.
                var nCharsToDeleteAfterCursor = maxOf(rightLength, 0)
                end = selectionEnd
                val length2 = editable.length
                if (end in 0..length2 && nCharsToDeleteAfterCursor >= 0) {
                    var chunkEndOutsideSMP = false
                    while (nCharsToDeleteAfterCursor != 0) {
                        if (end >= length2) {
                            // Reaching the end is clamped to the length, unless a high surrogate
                            // is still waiting for its low half.
                            end = if (chunkEndOutsideSMP) -1 else length2
                            break
                        }
                        val c = editable[end]
                        if (chunkEndOutsideSMP) {
                            if (!Character.isLowSurrogate(c)) {
                                end = -1
                                break
                            }
                            nCharsToDeleteAfterCursor--
                            end++
                            chunkEndOutsideSMP = false
                        } else if (!Character.isSurrogate(c)) {
                            nCharsToDeleteAfterCursor--
                            end++
                        } else if (Character.isLowSurrogate(c)) {
                            // A low surrogate with no high one before it fails the forward walk.
                            end = -1
                            break
                        } else {
                            end++
                            chunkEndOutsideSMP = true
                        }
                    }
                } else {
                    end = -1
                }
            } else {
                // Counts UTF-16 chars and clamps to the text, for example cursor 2, leftLength 5
                // and rightLength 1 in a 4-char text give 0..3.
                start = maxOf(selectionStart - leftLength, 0)
                end = minOf(selectionEnd + rightLength, editable.length)
            }

            // A failure on either side cancels the whole deletion.
            if (start == -1 || end == -1) return false

            val spans = editable.getSpans(start, end, r2.u_2::class.java)
            var spanStart = start
            var spanEnd = end
            // Nothing is deleted unless at least one r2.u_2 span overlaps the range.
            if (spans == null || spans.isEmpty()) return false

            // Widens the range to the union with every span, for example range 4..6 and a span at
            // 2..8 delete 2..8.
            for (span in spans) {
                val currentStart = editable.getSpanStart(span)
                val currentEnd = editable.getSpanEnd(span)
                spanStart = minOf(currentStart, spanStart)
                spanEnd = maxOf(currentEnd, spanEnd)
            }

            // Clamped to the text bounds before deleting.
            val startIndex = maxOf(spanStart, 0)
            val endIndex = minOf(spanEnd, editable.length)

            inputConnection.beginBatchEdit()
            editable.delete(startIndex, endIndex)
            inputConnection.endBatchEdit()
            return true
        }
    }
}
