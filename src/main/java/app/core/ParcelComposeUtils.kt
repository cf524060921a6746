/*
 * Static helpers for Java callers, in four groups. The first looks up cursor columns, accepting
 * backtick-quoted names and table-prefixed names. The second does rectangle geometry for
 * directional focus search, with direction codes 17, 33, 66 and 130 standing for left, up, right
 * and down. The third writes parcel fields, each as a header int followed by its payload.
 * Fixed-size values get their size in the header right away, while variable-length values get a
 * placeholder header from writeHeaderPlaceholder that fillHeaderLength patches once the payload is
 * written. The rest are thin Bundle, coroutine-context and array-splicing helpers, plus four
 * abstract reflection lookups that subclasses must implement.
 */
package app.core

import android.database.Cursor
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.credentials.exceptions.domerrors.DomError
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import overlay.ImeSubtypeType
import overlay.InputMode

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs


/**
 * All helpers sit in the companion and need no instance; only the four abstract lookups at the end
 * need a subclass.
 */
abstract class ParcelComposeUtils {

    companion object {

        @JvmField
        val LEVEL_LOW = 5

        @JvmField
        val LEVEL_MID = 18

        @JvmField
        val LEVEL_HIGH = 26

        /**
         * Tries three lookups in order: the exact name, then the name wrapped in backticks, then,
         * on API 25 and below only, a scan for a column ending in ".name" or "`prefix.name`". The
         * scan takes the first match in column order, and the method throws if all three fail.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            var index = cursor.getColumnIndex(name)
            if (index < 0) {
                index = cursor.getColumnIndex("`$name`")
                if (index < 0) {
                    // Keeps the not-found sentinel at -1, so any negative result from
                    // getColumnIndex reaches the final check as -1.
                    index = -1
                    // Older platforms may report columns qualified with a table prefix
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.length != 0) {
                        val columnNames = cursor.columnNames
                        val suffix = ".$name"
                        val quotedSuffix = ".$name`"
                        for ((position, columnName) in columnNames.withIndex()) {
                            // The length check requires at least one prefix character plus the
                            // dot. For example, name "id" matches column "t.id" (4 >= 4), and the
                            // quoted form "`t.id`" is 6 characters long.
                            if (columnName.length >= name.length + 2 &&
                                (columnName.endsWith(suffix, false) ||
                                        (columnName[0] == '`' && columnName.endsWith(quotedSuffix, false)))
                            ) {
                                index = position
                                break
                            }
                        }
                    }
                }
            }
            if (index >= 0) {
                return index
            }

            // Listing the columns is guarded, so a cursor that fails here still ends in the
            // IllegalArgumentException below rather than a different exception.
            val availableColumns = try {
                cursor.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }

        /**
         * Scans the entries in the map's iteration order and returns the first key whose value
         * equals the boxed Int. With duplicate values, the earliest entry wins. A Long value of 5
         * does not equal the Int 5, and a miss throws NoSuchElementException.
         */
        @JvmStatic
        fun getKeyByValue(map: Map<*, *>, value: Int): Any? {
            for ((key, mapValue) in map.entries) {
                if (value == mapValue) {
                    return key
                }
            }
            throw NoSuchElementException("Value $value is missing in the map.")
        }

        /**
         * Folds the high 32 bits into the low 32 with xor before truncating. For example,
         * 0x1_0000_0001 becomes 0x1_0000_0000, which truncates to 0.
         */
        @JvmStatic
        fun hashLong(value: Long): Int = (value xor (value ushr 32)).toInt()

        /**
         * TEXT and EMOJI_SEARCH are never blocked. COMMON is blocked unless the subtype is VOICE,
         * so a null subtype blocks it, and every other mode is blocked.
         */
        @JvmStatic
        fun isVoiceBlocked(inputMode: InputMode, imeSubtypeType: ImeSubtypeType?): Boolean {
            return when (inputMode) {
                InputMode.TEXT, InputMode.EMOJI_SEARCH -> false
                InputMode.COMMON -> imeSubtypeType != ImeSubtypeType.VOICE
                else -> true
            }
        }

        /**
         * Returns a 5-bit field in the range 0..31. The mask drops any sign bits from the
         * arithmetic shift, so packed 0x3E0 with shift 5 gives 31.
         */
        @JvmStatic
        fun extractBits(packed: Int, shift: Int): Int = (packed shr shift) and 0x1F

        /**
         * The candidate must start beyond the focused rect's leading edge, and either extend less
         * far in the opposite direction or lie wholly past that edge. For direction 17, focused
         * 100..200 against candidate 50..150 passes, since 200 > 150 and 100 > 50.
         */
        @JvmStatic
        fun isCandidateInDirection(direction: Int, focusedRect: Rect, candidateRect: Rect): Boolean {
            return when (direction) {
                17 -> (focusedRect.right > candidateRect.right || focusedRect.left >= candidateRect.right) &&
                        focusedRect.left > candidateRect.left
                33 -> (focusedRect.bottom > candidateRect.bottom || focusedRect.top >= candidateRect.bottom) &&
                        focusedRect.top > candidateRect.top
                66 -> (focusedRect.left < candidateRect.left || focusedRect.right <= candidateRect.left) &&
                        focusedRect.right < candidateRect.right
                130 -> (focusedRect.top < candidateRect.top || focusedRect.bottom <= candidateRect.top) &&
                        focusedRect.bottom < candidateRect.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Measures the gap between the focused rect's leading edge and the candidate's nearest
         * edge along the direction. Overlap clamps the result to 0, so for direction 66 a
         * candidate.left of 300 and focused.right of 200 give 100.
         */
        @JvmStatic
        fun getOtherEdgeDistance(direction: Int, focusedRect: Rect, candidateRect: Rect): Int {
            val edge1: Int
            val edge2: Int
            when (direction) {
                17 -> {
                    edge1 = focusedRect.left
                    edge2 = candidateRect.right
                }
                33 -> {
                    edge1 = focusedRect.top
                    edge2 = candidateRect.bottom
                }
                66 -> {
                    edge1 = candidateRect.left
                    edge2 = focusedRect.right
                }
                130 -> {
                    edge1 = candidateRect.top
                    edge2 = focusedRect.bottom
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return maxOf(0, edge1 - edge2)
        }

        /**
         * Measures the distance between centres on the perpendicular axis, using integer halves.
         * For direction 17, a focused rect with top 0 and height 100 (centre 50) against a
         * candidate with top 80 and height 40 (centre 100) gives 50.
         */
        @JvmStatic
        fun getBeamDistance(direction: Int, focusedRect: Rect, candidateRect: Rect): Int {
            return when (direction) {
                17, 66 -> {
                    val focusedCenter = focusedRect.height() / 2 + focusedRect.top
                    val candidateCenter = candidateRect.height() / 2 + candidateRect.top
                    abs(focusedCenter - candidateCenter)
                }
                33, 130 -> {
                    val focusedCenter = focusedRect.width() / 2 + focusedRect.left
                    val candidateCenter = candidateRect.width() / 2 + candidateRect.left
                    abs(focusedCenter - candidateCenter)
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Removal from a single-element context: when the key is the element's own, the result is
         * the empty context, and otherwise the element comes back unchanged.
         */
        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
            if (element.key == key) EmptyCoroutineContext else element

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun mergeCoroutineContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            // Adding to the empty context yields just the element; otherwise the context is folded
            // onto the element (CoroutineContext.plus).
            if (context === EmptyCoroutineContext) {
                return element
            }
            return element.plus(context)
        }

        /**
         * The Bundle helpers below delegate directly to the matching Bundle put methods.
         */
        @JvmStatic
        fun putIntArray(bundle: Bundle, key: String, value: IntArray) {
            bundle.putIntArray(key, value)
        }

        @JvmStatic
        fun putNullString(bundle: Bundle, key: String) {
            bundle.putString(key, null)
        }

        @JvmStatic
        fun putParcelable(bundle: Bundle, key: String, value: Parcelable) {
            bundle.putParcelable(key, value)
        }

        @JvmStatic
        fun putBundle(bundle: Bundle, key: String, value: Bundle) {
            bundle.putBundle(key, value)
        }

        /**
         * This overload takes the key and value before the bundle, unlike its siblings.
         */
        @JvmStatic
        fun putString(key: String, value: String, bundle: Bundle) {
            bundle.putString(key, value)
        }

        /**
         * Copies the list into a new ArrayList because putStringArrayList takes an ArrayList. The
         * cast is unchecked, so element types are not verified here.
         */
        @JvmStatic
        fun putStringList(bundle: Bundle, key: String, value: List<*>) {
            @Suppress("UNCHECKED_CAST")
            bundle.putStringArrayList(key, ArrayList(value as List<String>))
        }

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int) {
            drawable.setTint(color)
        }

        /**
         * A null value writes nothing. Otherwise it writes a header with size 4 and then 1 or 0.
         */
        @JvmStatic
        fun writeNullableBoolean(parcel: Parcel, key: Int, value: Boolean?) {
            if (value == null) {
                return
            }
            writeHeader(parcel, key, 4)
            parcel.writeInt(if (value) 1 else 0)
        }

        /**
         * With a null value, writeNull chooses between recording a zero-size header and omitting
         * the field. A bundle has no fixed size, so its length is patched in after writing.
         */
        @JvmStatic
        fun writeNullableBundle(parcel: Parcel, key: Int, value: Bundle?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    writeHeader(parcel, key, 0)
                }
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            parcel.writeBundle(value)
            fillHeaderLength(start, parcel)
        }

        @JvmStatic
        fun writeNullableByteArray(parcel: Parcel, key: Int, value: ByteArray?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    writeHeader(parcel, key, 0)
                }
                return
            }
            val position = writeHeaderPlaceholder(key, parcel)
            parcel.writeByteArray(value)
            fillHeaderLength(position, parcel)
        }

        /**
         * A null outer array omits the field, and there is no writeNull option. The element count
         * goes first, then each element through writeByteArray, which also receives any null
         * elements.
         */
        @JvmStatic
        fun writeByteArrayArray(parcel: Parcel, key: Int, value: Array<ByteArray?>?) {
            if (value == null) {
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            val length = value.size
            parcel.writeInt(length)
            for (index in 0 until length) {
                parcel.writeByteArray(value[index])
            }
            fillHeaderLength(start, parcel)
        }

        /**
         * Doubles use a fixed size of 8, so no placeholder is needed.
         */
        @JvmStatic
        fun writeNullableDouble(parcel: Parcel, key: Int, value: Double?) {
            if (value == null) {
                return
            }
            writeHeader(parcel, key, 8)
            parcel.writeDouble(value)
        }

        /**
         * A null binder omits the field, but a non-null one still goes through the placeholder and
         * patch steps.
         */
        @JvmStatic
        fun writeNullableBinder(parcel: Parcel, key: Int, value: IBinder?) {
            if (value == null) {
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            parcel.writeStrongBinder(value)
            fillHeaderLength(start, parcel)
        }

        @JvmStatic
        fun writeNullableIntArray(parcel: Parcel, key: Int, value: IntArray?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    writeHeader(parcel, key, 0)
                }
                return
            }
            val position = writeHeaderPlaceholder(key, parcel)
            parcel.writeIntArray(value)
            fillHeaderLength(position, parcel)
        }

        /**
         * Ints use a fixed size of 4.
         */
        @JvmStatic
        fun writeNullableInt(parcel: Parcel, key: Int, value: Int?) {
            if (value == null) {
                return
            }
            writeHeader(parcel, key, 4)
            parcel.writeInt(value)
        }

        /**
         * Builds the exception from the DOM error and message only.
         */
        @JvmStatic
        fun newPublicKeyCredentialException(
            domError: DomError,
            message: String?,
            previous: GetPublicKeyCredentialDomException?
        ): Exception {
            return GetPublicKeyCredentialDomException(domError, message)
        }

        /**
         * Longs use a fixed size of 8.
         */
        @JvmStatic
        fun writeNullableLong(parcel: Parcel, key: Int, value: Long?) {
            if (value == null) {
                return
            }
            writeHeader(parcel, key, 8)
            parcel.writeLong(value)
        }

        /**
         * Returns a new array two slots longer, with key and value placed at index and later
         * elements shifted right by two. Index may range from 0 to size, so [a, b] with index 1
         * becomes [a, k, v, b].
         */
        @JvmStatic
        fun insertPairAt(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            val result = arrayOfNulls<Any>(array.size + 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = key
            result[index + 1] = value
            return result
        }

        /**
         * The flags go unchanged to the value's writeToParcel.
         */
        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, key: Int, value: Parcelable?, flags: Int, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    writeHeader(parcel, key, 0)
                }
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            value.writeToParcel(parcel, flags)
            fillHeaderLength(start, parcel)
        }

        /**
         * Reverses insertPairAt: [a, k, v, b] with index 1 becomes [a, b]. Index must be at most
         * size - 2.
         */
        @JvmStatic
        fun removePairAt(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any>(array.size - 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        @JvmStatic
        fun writeNullableString(parcel: Parcel, key: Int, value: String?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    writeHeader(parcel, key, 0)
                }
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            parcel.writeString(value)
            fillHeaderLength(start, parcel)
        }

        /**
         * Returns a new array one slot shorter with the element at index dropped, so [a, b, c]
         * with index 1 becomes [a, c].
         */
        @JvmStatic
        fun removeElementAt(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any>(array.size - 1)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        @JvmStatic
        fun writeNullableStringArray(parcel: Parcel, key: Int, value: Array<String?>?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    writeHeader(parcel, key, 0)
                }
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            parcel.writeStringArray(value)
            fillHeaderLength(start, parcel)
        }

        /**
         * A null list omits the field, with no writeNull option.
         */
        @JvmStatic
        fun writeNullableStringList(parcel: Parcel, key: Int, value: List<String?>?) {
            if (value == null) {
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            parcel.writeStringList(value)
            fillHeaderLength(start, parcel)
        }

        /**
         * The layout is the element count, then one slot per element: 0 for a null element, or a
         * prefixed payload for a non-null one. The element flags are passed to each writeToParcel.
         */
        @JvmStatic
        fun writeParcelableArray(parcel: Parcel, key: Int, value: Array<out Parcelable?>?, flags: Int) {
            if (value == null) {
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            val size = value.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val currentData = value[i]
                if (currentData == null) {
                    parcel.writeInt(0)
                } else {
                    // Each element is prefixed with a presence flag and its byte length
                    val position = parcel.dataPosition()
                    // This 1 is temporary. After the element is written, the cursor returns to
                    // position and overwrites it with end - begin, so an element that writes 12
                    // bytes ends up with 12 in this slot. The cursor then moves back to end so the
                    // next element appends.
                    parcel.writeInt(1)
                    val begin = parcel.dataPosition()
                    currentData.writeToParcel(parcel, flags)
                    val end = parcel.dataPosition()
                    parcel.setDataPosition(position)
                    parcel.writeInt(end - begin)
                    parcel.setDataPosition(end)
                }
            }
            fillHeaderLength(start, parcel)
        }

        /**
         * Returns true only when rect1 lies in source's beam and rect2 does not. Rect1 wins
         * outright if rect2 is not fully past source's leading edge; otherwise the vertical
         * directions go on to compare distances.
         */
        @JvmStatic
        fun isBestCandidate(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            val rect1InBeam = isInSameBeam(direction, source, rect1)
            if (!isInSameBeam(direction, source, rect2) && rect1InBeam) {
                when (direction) {
                    17 -> if (source.left < rect2.right) return true
                    33 -> if (source.top < rect2.bottom) return true
                    66 -> if (source.right > rect2.left) return true
                    130 -> if (source.bottom > rect2.top) return true
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                // For directions 17 and 66, rect1 wins as soon as the beam checks pass.
                if (direction != 17 && direction != 66) {
                    val majorDistance = getOtherEdgeDistance(direction, source, rect1)
                    val farEdge: Int
                    val nearEdge: Int
                    when (direction) {
                        17 -> {
                            farEdge = source.left
                            nearEdge = rect2.left
                        }
                        33 -> {
                            farEdge = source.top
                            nearEdge = rect2.top
                        }
                        66 -> {
                            farEdge = rect2.right
                            nearEdge = source.right
                        }
                        130 -> {
                            farEdge = rect2.bottom
                            nearEdge = source.bottom
                        }
                        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                    // Rect1 loses when its gap is at least rect2's far-edge distance, with that
                    // distance floored at 1. For direction 33, with source.top 500, rect1.bottom
                    // 450 and rect2.top 300, the gap 50 is less than 200, so the result is true.
                    if (majorDistance >= maxOf(1, farEdge - nearEdge)) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Uses the same layout as writeParcelableArray, but the flags are fixed at 0 and each
         * element is cast to Parcelable. A non-null element that is not Parcelable throws
         * ClassCastException.
         */
        @JvmStatic
        fun writeParcelableList(parcel: Parcel, key: Int, value: List<*>?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    writeHeader(parcel, key, 0)
                }
                return
            }
            val start = writeHeaderPlaceholder(key, parcel)
            val size = value.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val currentData = value[i] as Parcelable?
                if (currentData == null) {
                    parcel.writeInt(0)
                } else {
                    val position = parcel.dataPosition()
                    parcel.writeInt(1)
                    val begin = parcel.dataPosition()
                    currentData.writeToParcel(parcel, 0)
                    val end = parcel.dataPosition()
                    parcel.setDataPosition(position)
                    parcel.writeInt(end - begin)
                    parcel.setDataPosition(end)
                }
            }
            fillHeaderLength(start, parcel)
        }

        /**
         * The rects overlap on the perpendicular axis, and the edges are inclusive, so touching
         * counts. For direction 17, rect1 spanning 0..100 and rect2 spanning 100..200 share a
         * beam.
         */
        @JvmStatic
        fun isInSameBeam(direction: Int, rect1: Rect, rect2: Rect): Boolean {
            return when (direction) {
                17, 66 -> rect2.bottom >= rect1.top && rect2.top <= rect1.bottom
                33, 130 -> rect2.right >= rect1.left && rect2.left <= rect1.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Packs the key into the low 16 bits and the size into the high 16. Key 3 with size 4
         * becomes 0x00040003, so the key must fit in 16 bits or it mixes with the size.
         */
        @JvmStatic
        fun writeHeader(parcel: Parcel, key: Int, size: Int) {
            parcel.writeInt(key or (size shl 16))
        }

        /**
         * Checks bounds first, throwing IndexOutOfBoundsException, and order second, throwing
         * IllegalArgumentException. An empty range (start equal to end) passes, and (2, 5, 4)
         * fails the bounds check.
         */
        @JvmStatic
        fun checkSubRangeBounds(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        /** Writes a header with a length placeholder and returns the position after it. */
        @JvmStatic
        fun writeHeaderPlaceholder(key: Int, parcel: Parcel): Int {
            // 0xFFFF in the high half marks that the length follows in the next int. That int is
            // written as 0 here and patched later, and the returned position is where the payload
            // begins.
            parcel.writeInt(key or 0xffff0000.toInt())
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        /**
         * Applies the same two checks as checkSubRangeBounds, with from/to wording in the
         * messages.
         */
        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /** Fills in the length placeholder written by [writeHeaderPlaceholder]. */
        @JvmStatic
        fun fillHeaderLength(start: Int, parcel: Parcel) {
            val dataPosition = parcel.dataPosition()
            // Moves back to the zero int just before the payload and writes the number of bytes
            // since start. It then restores the cursor so later writes append, so with start 108
            // and the position at 140, it writes 32 at offset 104.
            parcel.setDataPosition(start - 4)
            parcel.writeInt(dataPosition - start)
            parcel.setDataPosition(dataPosition)
        }

        @JvmStatic
        fun equalsNullable(first: Any?, second: Any?): Boolean {
            // The same reference, including two nulls, counts as equal. Otherwise first must be
            // non-null and equal second.
            return first === second || first != null && first == second
        }

        @JvmStatic
        fun <R> setManualAssumePushEnabled(
            element: CoroutineContext.Element,
            initial: R,
            operation: (R, CoroutineContext.Element) -> R
        ): R {
            // Behaves as a fold over a single-element context: operation runs once, on initial and
            // the element.
            return operation.invoke(initial, element)
        }

        @JvmStatic
        fun getLanguageId(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // A lookup in a single-element context returns the element when its key matches and
            // null otherwise.
            if (element.key == key) {
                return element
            }
            return null
        }
    }

    /**
     * Subclasses supply four per-type reflection lookups: component names, whether the type is
     * supported, a field's accessor method and a constructor.
     */
    abstract fun getComponentNames(type: Class<*>): Array<String>

    abstract fun isSupported(type: Class<*>): Boolean

    abstract fun getAccessor(type: Class<*>, field: Field): Method

    abstract fun getConstructor(type: Class<*>): Constructor<*>
}
