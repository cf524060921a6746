/*
 * Collects static helpers in the companion object. The largest group reads length-prefixed fields
 * from a Parcel. Every such reader first calls readHeaderSize to get the payload size from the
 * field header, records the position just after the size, and returns null for a size of zero.
 * Otherwise it reads the payload and seeks to start + size, so the next field begins at the right
 * offset whatever the read used up. The other helpers cover Compose text selection, packed-long
 * offset and range math, saturating rounding, motion-easing theme attributes, Google sign-in
 * results and view alpha and flags. The companion also holds lazily filled caches that later calls
 * reuse.
 */
package app.util

import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewParent
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.graphics.PathParser
import androidx.core.view.ViewCompat
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.resources.MaterialAttributes
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import java.lang.reflect.Field
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.math.abs
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Holds no state of its own: the static helpers and the shared caches live in the companion, and
 * the instance methods read and write the companion's alpha and view-flag fields.
 */
abstract class AppHelpers {
    companion object {
        @JvmField
        var iconCache: ImageVector? = null

        /**
         * Filled by the first lightbulbIcon call and returned as the same instance on every later
         * call.
         */
        @JvmField
        var lightbulbCache: ImageVector? = null

        const val DEFAULT_COUNT = 30

        /**
         * Shared by getViewAlpha and setViewAlpha. It starts true and is set to false for the rest
         * of the process the first time transitionAlpha throws NoSuchMethodError, so later calls
         * go straight to View.alpha.
         */
        @JvmField
        var useViewAlpha = true

        /**
         * Holds the reflective handle looked up once by setViewFlags. It stays null when the
         * lookup failed, which turns setViewFlags into a no-op.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Set to true after the first lookup attempt, whether it succeeded or not, so the
         * reflective lookup never runs twice.
         */
        @JvmField
        var viewFlagsFieldFetched = false

        @JvmStatic
        fun <T : Parcelable> readParcelable(
            parcel: Parcel,
            header: Int,
            creator: Parcelable.Creator<T>,
        ): T? {
            // readHeaderSize may read an extra int when the size does not fit in the header, so
            // start must be taken after it to point at the first payload byte.
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val createFromParcel = creator.createFromParcel(parcel)
            // The creator may read fewer bytes than the field declares. Seeking to start + size
            // keeps the next field aligned.
            parcel.setDataPosition(start + size)
            return createFromParcel
        }

        @JvmStatic
        fun readString(
            header: Int,
            parcel: Parcel,
        ): String? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // Reads through the parcel's own string format, then skips any padding up to the
            // declared field size.
            val readString = parcel.readString()
            parcel.setDataPosition(start + size)
            return readString
        }

        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            // The object header is read here, not passed in. Its low 16 bits must equal 20293, and
            // its size gives the extent of the whole object body.
            val header = parcel.readInt()
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if ((header and 0xffff) != 20293) {
                throw SafeParcelReader.ParseException(
                    "Expected object header. Got 0x${Integer.toHexString(header)}",
                    parcel,
                )
            }
            // The sum is checked against start to catch int overflow from a huge size, and against
            // dataSize so the object cannot claim bytes past the parcel's end. For example, start
            // 12 and size 40 in a 48-byte parcel give end 52, which is rejected.
            val end = size + start
            if (end < start || end > parcel.dataSize()) {
                throw SafeParcelReader.ParseException(
                    "Size read is invalid start=$start end=$end",
                    parcel,
                )
            }
            // Returns the absolute end offset. The caller passes it to checkOverread once all
            // fields have been read.
            return end
        }

        @JvmStatic
        fun readStringArray(
            header: Int,
            parcel: Parcel,
        ): Array<String>? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // createStringArray reads its own element count, so the declared size is used only to
            // seek past the field afterwards.
            val createStringArray = parcel.createStringArray()
            parcel.setDataPosition(start + size)
            return createStringArray
        }

        @JvmStatic
        fun readStringArrayList(
            header: Int,
            parcel: Parcel,
        ): ArrayList<String>? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // Same pattern as readStringArray, but returns a mutable ArrayList.
            val createStringArrayList = parcel.createStringArrayList()
            parcel.setDataPosition(start + size)
            return createStringArrayList
        }

        @JvmStatic
        fun writeHeaderCheck(
            parcel: Parcel,
            header: Int,
            size: Int,
        ) {
            // Despite its name, this only reads: it resolves the field's size from the header and
            // throws a ParseException unless it equals size. The fixed-width readers use it before
            // a primitive read.
            checkParcelSize(parcel, readHeaderSize(header, parcel), size)
        }

        @JvmStatic
        fun <T> readTypedArray(
            parcel: Parcel,
            header: Int,
            creator: Parcelable.Creator<T>,
        ): Array<T>? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // The array length comes from the parcel itself. The header size only bounds the field
            // so the reader can skip to its end.
            val createTypedArray = parcel.createTypedArray(creator)
            parcel.setDataPosition(start + size)
            return createTypedArray
        }

        @JvmStatic
        fun checkParcelSize(
            parcel: Parcel,
            size: Int,
            expected: Int,
        ) {
            // Returns quietly on a match. Otherwise the message shows the size in decimal and in
            // hex, for example "Expected size 4 got 8 (0x8)".
            if (size == expected) {
                return
            }
            val hex = Integer.toHexString(size)
            throw SafeParcelReader.ParseException("Expected size $expected got $size (0x$hex)", parcel)
        }

        @JvmStatic
        fun <T> readTypedList(
            parcel: Parcel,
            header: Int,
            creator: Parcelable.Creator<T>,
        ): ArrayList<T>? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // Same pattern as readTypedArray, but builds an ArrayList through the same creator.
            val createTypedArrayList = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(start + size)
            return createTypedArrayList
        }

        @JvmStatic
        fun cannotDeserializeMessage(
            serialName: String,
            decoder: Decoder,
        ): String =
            "Cannot deserialize $serialName with '${decoder::class.simpleName}'. This serializer can only be used with SavedStateDecoder. Use 'decodeFromSavedState' instead."

        @JvmStatic
        fun isHdrSupported(context: Context): Boolean {
            // Looks up the display service by its string name and takes display id 0, the default
            // display. A missing service or display yields false.
            val displayManager = context.getSystemService("display") as DisplayManager?
            val display: Display? = displayManager?.getDisplay(0)
            if (display != null && display.isHdr) {
                // Returns true only when the display reports HDR and its supported type list
                // contains the value 1. Any other list, including an empty one, gives false.
                for (type in display.hdrCapabilities.supportedHdrTypes) {
                    if (type == 1) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun cannotSerializeMessage(
            serialName: String,
            encoder: Encoder,
        ): String =
            "Cannot serialize $serialName with '${encoder::class.simpleName}'. This serializer can only be used with SavedStateEncoder. Use 'encodeToSavedState' instead."

        @JvmStatic
        fun checkOverread(
            end: Int,
            parcel: Parcel,
        ) {
            // Must be called with the end returned by readObjectHeader after all fields are read.
            // Any position other than exactly end throws, whether it is short of end or past it.
            if (parcel.dataPosition() != end) {
                throw SafeParcelReader.ParseException("Overread allowed size end=$end", parcel)
            }
        }

        @JvmStatic
        fun firstNonNull(
            first: Any?,
            second: Any?,
        ): Any {
            // Returns the first argument when it is non-null, otherwise the second. It throws only
            // when both are null, so the declared non-null return type always holds.
            if (first != null) {
                return first
            }
            if (second != null) {
                return second
            } else {
                throw NullPointerException("Both parameters are null")
            }
        }

        @JvmStatic
        fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
            val store = com.google.android.gms.auth.api.signin.internal.Storage.getInstance(context)
            // Reads the saved default account while holding the storage instance's monitor.
            synchronized(store) {
                return store.savedDefaultGoogleSignInAccount
            }
        }

        @JvmStatic
        fun parseControlPoint(
            controlPoints: Array<String>,
            index: Int,
        ): Float {
            // toFloat throws NumberFormatException for text that is not a number. The surrounding
            // whitespace left by splitting on commas is accepted by the JVM float parser.
            val value = controlPoints[index].toFloat()
            // The bounds are inclusive, so 0 and 1 pass and 1.01 throws.
            if (value < 0.0f || value > 1.0f) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: $value",
                )
            }
            return value
        }

        @JvmStatic
        fun lightbulbIcon(): ImageVector {
            // Builds the vector only once and returns the cached instance on later calls.
            val cached = lightbulbCache
            if (cached != null) {
                return cached
            }
            val icon =
                materialIcon(name = "Outlined.Lightbulb") {
                    materialPath {
                        moveTo(9.0f, 21.0f)
                        curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        horizontalLineToRelative(4.0f)
                        curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        verticalLineToRelative(-1.0f)
                        lineTo(9.0f, 20.0f)
                        verticalLineToRelative(1.0f)
                        close()
                        moveTo(12.0f, 2.0f)
                        curveTo(8.14f, 2.0f, 5.0f, 5.14f, 5.0f, 9.0f)
                        curveToRelative(0.0f, 2.38f, 1.19f, 4.47f, 3.0f, 5.74f)
                        lineTo(8.0f, 17.0f)
                        curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        horizontalLineToRelative(6.0f)
                        curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        verticalLineToRelative(-2.26f)
                        curveToRelative(1.81f, -1.27f, 3.0f, -3.36f, 3.0f, -5.74f)
                        curveToRelative(0.0f, -3.86f, -3.14f, -7.0f, -7.0f, -7.0f)
                        close()
                        moveTo(14.85f, 13.1f)
                        lineToRelative(-0.85f, 0.6f)
                        lineTo(14.0f, 16.0f)
                        horizontalLineToRelative(-4.0f)
                        verticalLineToRelative(-2.3f)
                        lineToRelative(-0.85f, -0.6f)
                        curveTo(7.8f, 12.16f, 7.0f, 10.63f, 7.0f, 9.0f)
                        curveToRelative(0.0f, -2.76f, 2.24f, -5.0f, 5.0f, -5.0f)
                        reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f)
                        curveToRelative(0.0f, 1.63f, -0.8f, 3.16f, -2.15f, 4.1f)
                        close()
                    }
                }
            lightbulbCache = icon
            return icon
        }

        @JvmStatic
        fun <T> getConfigOrNull(
            config: SemanticsConfiguration,
            key: SemanticsPropertyKey<T>,
        ): T? = config.getOrElseNullable(key) { null }

        @JvmStatic
        fun getSelectedText(value: TextFieldValue): AnnotatedString =
            value.annotatedString.subSequence(value.selection.min, value.selection.max)

        @JvmStatic
        fun getSignedInAccountFromIntent(intent: Intent?): Task<GoogleSignInAccount> {
            val result: GoogleSignInResult
            // A null intent is treated as an internal error and ends in a failed task.
            if (intent == null) {
                result = GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)
            } else {
                // When there is no account extra, the status extra is used, with RESULT_INTERNAL_ERROR as the
                // fallback. When an account is present, RESULT_SUCCESS is used whatever status the
                // intent carried.
                val status = intent.getParcelableExtra<Status>("googleSignInStatus")
                val account = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                result =
                    if (account == null) {
                        GoogleSignInResult(null, status ?: Status.RESULT_INTERNAL_ERROR)
                    } else {
                        GoogleSignInResult(account, Status.RESULT_SUCCESS)
                    }
            }
            // A task succeeds only when the status is a success and an account is present. Every
            // other case becomes a failed task carrying an exception built from the status.
            val status = result.status
            if (status.isSuccess) {
                val account = result.signInAccount
                if (account != null) {
                    return Tasks.forResult(account)
                }
            }
            return Tasks.forException(com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status))
        }

        @Composable
        @JvmStatic
        fun actionLabel(action: Int): String {
            // The value is read for no result. Reading the composition local subscribes this
            // composable to configuration changes, so the labels are looked up again when, for
            // example, the locale changes.
            LocalConfiguration.current
            val resources = LocalContext.current.resources
            // Maps the action codes 0 through 7 to string resources. Any other code returns an
            // empty string instead of throwing.
            return when (action) {
                0 -> resources.getString(2132018414)
                1 -> resources.getString(2132017462)
                2 -> resources.getString(2132017463)
                3 -> resources.getString(2132017556)
                4 -> resources.getString(2132017627)
                5 -> resources.getString(2132018723)
                6 -> resources.getString(2132018722)
                7 -> resources.getString(2132018316)
                else -> ""
            }
        }

        @JvmStatic
        fun getTextAfterSelection(
            value: TextFieldValue,
            maxChars: Int,
        ): AnnotatedString =
            value.annotatedString.subSequence(
                value.selection.max,
                Math.min(value.selection.max + maxChars, value.annotatedString.text.length),
            )

        @JvmStatic
        fun getTextBefore(
            value: TextFieldValue,
            maxChars: Int,
        ): AnnotatedString =
            value.annotatedString.subSequence(
                Math.max(0, value.selection.min - maxChars),
                value.selection.min,
            )

        @JvmStatic
        fun isFunctionCall(
            string: String,
            functionName: String,
        ): Boolean = string.startsWith("$functionName(") && string.endsWith(")")

        @JvmStatic
        fun savedStateKeyNotFound(key: String) {
            // Always throws, so control never returns to the caller despite the Unit return type.
            throw IllegalArgumentException(
                "No valid saved state was found for the key '" + key +
                    "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.",
            )
        }

        @Composable
        @JvmStatic
        fun rememberCloseAction(onClose: () -> Unit): () -> Unit {
            val context = LocalContext.current
            // Keyed on both context and onClose, so the same lambda instance is returned across
            // recompositions until either input changes.
            return remember(context, onClose) { { onClose() } }
        }

        @JvmStatic
        fun Modifier.composedDecoration(): Modifier = composed { this }

        @JvmStatic
        fun addPackedOffsets(
            offset: Long,
            intOffset: Long,
        ): Long {
            // The high 32 bits of offset hold x as float bits, while intOffset holds a signed int
            // there. Each int is added to the matching float and the sums are packed back as float
            // bits. For example, (1.5f, 2.0f) plus (3, -1) gives (4.5f, 1.0f).
            val x = Float.fromBits((offset shr 32).toInt()) + (intOffset shr 32).toInt()
            val y = Float.fromBits((offset and 4294967295L).toInt()) + (intOffset and 4294967295L).toInt()
            // Masking the low half keeps the y bits from sign-extending into the x half.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L)
        }

        @JvmStatic
        fun trailingWordsLine(text: String): String {
            var wordCount = 0
            // Only the text after the last newline is searched. With no newline, lastIndexOf
            // returns -1 and the whole string is used.
            val lineStart = text.lastIndexOf('\n') + 1
            var end = text.length
            while (true) {
                // Trailing spaces are skipped before each word is located. When the walk reaches
                // the line start, fewer than two qualifying words were found and an empty string
                // is returned.
                if (end > lineStart && text[end - 1] == ' ') {
                    end--
                    continue
                }
                if (end == lineStart) {
                    return ""
                }
                var start = end
                while (start > lineStart && text[start - 1] != ' ') {
                    start--
                }
                // A word made only of letters is passed over without being counted. A word with
                // any non-letter counts once. The second counted word, going from the end, is
                // returned on its own. For "ab c1 d2 ef", "ef" is skipped, "d2" counts as 1 and
                // "c1" is returned.
                var index = start
                while (index < end) {
                    if (text[index].isLetter()) {
                        index++
                        continue
                    }
                    if (++wordCount == 2) {
                        return text.substring(start, end)
                    }
                    break
                }
                end = start
            }
        }

        @JvmStatic
        fun readBoolean(
            header: Int,
            parcel: Parcel,
        ): Boolean {
            // Requires the field size to be exactly 4 bytes, and any non-zero int reads as true.
            writeHeaderCheck(parcel, header, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun readBooleanObject(
            header: Int,
            parcel: Parcel,
        ): Boolean? {
            val size = readHeaderSize(header, parcel)
            // A zero size stands for null. Any other size must be exactly 4, or a ParseException
            // is thrown.
            if (size == 0) {
                return null
            }
            checkParcelSize(parcel, size, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun readDoubleObject(
            header: Int,
            parcel: Parcel,
        ): Double? {
            val size = readHeaderSize(header, parcel)
            // A zero size gives null. Otherwise the field must be exactly 8 bytes.
            if (size == 0) {
                return null
            }
            checkParcelSize(parcel, size, 8)
            return parcel.readDouble()
        }

        @JvmStatic
        fun packInts(
            first: Int,
            second: Int,
        ): Long = (second.toLong() and 4294967295L) or (first.toLong() shl 32)

        @JvmStatic
        fun readStrongBinder(
            header: Int,
            parcel: Parcel,
        ): IBinder? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // Same skip-to-end pattern as the other variable-size readers.
            val readStrongBinder = parcel.readStrongBinder()
            parcel.setDataPosition(start + size)
            return readStrongBinder
        }

        @JvmStatic
        fun toHighBits(value: Int): Long = value.toLong() shl 32 or (0L and 4294967295L)

        @JvmStatic
        fun readInt(
            header: Int,
            parcel: Parcel,
        ): Int {
            // The field size must be exactly 4 bytes, or a ParseException is thrown before
            // reading.
            writeHeaderCheck(parcel, header, 4)
            return parcel.readInt()
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun SettingsTopBar(
            title: String,
            onBackClick: () -> Unit,
            trailingContent: @Composable RowScope.() -> Unit = {},
        ) {
            // The container colour is transparent so the bar shows whatever is behind it.
            // trailingContent is placed in the actions row, and the back arrow calls onBackClick.
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = trailingContent,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        }

        @JvmStatic
        fun readIntegerObject(
            header: Int,
            parcel: Parcel,
        ): Int? {
            val size = readHeaderSize(header, parcel)
            // A zero size gives null. Otherwise the field must be exactly 4 bytes.
            if (size == 0) {
                return null
            }
            checkParcelSize(parcel, size, 4)
            return parcel.readInt()
        }

        @JvmStatic
        fun readLong(
            header: Int,
            parcel: Parcel,
        ): Long {
            // The field size must be exactly 8 bytes before the long is read.
            writeHeaderCheck(parcel, header, 8)
            return parcel.readLong()
        }

        @JvmStatic
        fun readLongObject(
            header: Int,
            parcel: Parcel,
        ): Long? {
            val size = readHeaderSize(header, parcel)
            // A zero size gives null. Otherwise the field must be exactly 8 bytes.
            if (size == 0) {
                return null
            }
            checkParcelSize(parcel, size, 8)
            return parcel.readLong()
        }

        @JvmStatic
        fun readHeaderSize(
            header: Int,
            parcel: Parcel,
        ): Int =
            if ((header and -0x10000) != -0x10000) {
                (header shr 16) and 0xffff
            } else {
                // When the upper 16 bits of the header are all ones, the size does not fit in the
                // header and is read as the next int. Otherwise the upper 16 bits are the size.
                // For example, header 0x00080003 gives 8 with no read, while 0xFFFF0003 consumes
                // one more int.
                parcel.readInt()
            }

        @JvmStatic
        fun resolveInteger(
            context: Context,
            attrResId: Int,
            defaultValue: Int,
        ): Int {
            val value = MaterialAttributes.resolve(context, attrResId)
            // Only a decimal integer attribute is accepted. A hex integer, a reference that does
            // not resolve or an attribute of any other type returns defaultValue.
            if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                return value.data
            }
            return defaultValue
        }

        @JvmStatic
        fun resolveMotionEasing(
            context: Context,
            attrResId: Int,
            fallback: Interpolator?,
        ): TimeInterpolator? {
            val typedValue = TypedValue()
            // An attribute missing from the theme is not an error here and returns the caller's
            // fallback, which may be null.
            if (!context.theme.resolveAttribute(attrResId, typedValue, true)) {
                return fallback
            }
            // resolveAttribute is called with resolveRefs set to true, so an interpolator resource
            // reference arrives here as a string value as well. A non-string value means the
            // attribute holds neither form and is rejected.
            if (typedValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.",
                )
            }

            val easingType = typedValue.string.toString()
            if (!isFunctionCall(easingType, "cubic-bezier") && !isFunctionCall(easingType, "path")) {
                // A string in neither function form is taken to be an interpolator resource and is
                // loaded by its resolved resource id.
                return AnimationUtils.loadInterpolator(context, typedValue.resourceId)
            }
            if (isFunctionCall(easingType, "cubic-bezier")) {
                // The 13 characters dropped are the "cubic-bezier(" prefix, and the final
                // character is the closing parenthesis. For example, "cubic-bezier(0.4, 0, 0.2,
                // 1)" splits into four points, and each one must lie in 0 to 1.
                val controlPoints = easingType.substring(13, easingType.length - 1).split(",").toTypedArray()
                if (controlPoints.size != 4) {
                    throw IllegalArgumentException(
                        "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${controlPoints.size}",
                    )
                }
                return PathInterpolator(
                    parseControlPoint(controlPoints, 0),
                    parseControlPoint(controlPoints, 1),
                    parseControlPoint(controlPoints, 2),
                    parseControlPoint(controlPoints, 3),
                )
            }
            if (!isFunctionCall(easingType, "path")) {
                throw IllegalArgumentException("Invalid motion easing type: $easingType")
            }
            // Strips the 5-character "path(" prefix and the closing parenthesis, leaving raw SVG
            // path data.
            val path = easingType.substring(5, easingType.length - 1)
            val parsedPath = Path()
            val nodes = PathParser.createNodesFromPathData(path)
            try {
                // A parse failure is rethrown with the offending path text added, keeping the
                // original as its cause.
                PathParser.PathDataNode.nodesToPath(nodes, parsedPath)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $path", e)
            }

            return PathInterpolator(parsedPath)
        }

        @JvmStatic
        fun roundPackedOffset(packedOffset: Long): Long {
            // Unpacks the x float from the high 32 bits and rounds it half-up with Math.round.
            val round =
                Math
                    .round(java.lang.Float.intBitsToFloat((packedOffset shr 32).toInt()))
            // The y float in the low half is rounded the same way and both are packed as ints. For
            // example, (2.5f, -1.5f) becomes (3, -1), since Math.round rounds -1.5 towards
            // positive infinity.
            return (
                Math
                    .round(java.lang.Float.intBitsToFloat((packedOffset and 4294967295L).toInt()))
                    .toLong() and 4294967295L
            ) or (round.toLong() shl 32)
        }

        @JvmStatic
        fun packRange(
            start: Int,
            end: Int,
        ): Long {
            // Only negatives are rejected. start greater than end is packed as given.
            if (start < 0 || end < 0) {
                throw IllegalArgumentException("start and end cannot be negative. [start: $start, end: $end]")
            }
            // Uses the same layout as packInts: start in the high half, end in the low half, with
            // end masked against sign extension.
            return end.toLong() and 4294967295L or (start.toLong() shl 32)
        }

        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Values outside the int range saturate instead of wrapping. For example, 3e9 gives
            // Int.MAX_VALUE, while 2.5 rounds half-up to 3 and -2.5 to -2.
            if (value > 2.147483647E9) {
                return Int.MAX_VALUE
            }
            if (value < -2.147483648E9) {
                return Int.MIN_VALUE
            }
            return Math.round(value).toInt()
        }

        @JvmStatic
        fun requireNonNull(value: Any?) {
            if (value == null) {
                // Only throws. For a non-null value the method does nothing.
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Only NaN is rejected. Math.round on a float already saturates at the int bounds, so
            // an infinity gives Int.MAX_VALUE or Int.MIN_VALUE.
            return Math.round(value)
        }

        @JvmStatic
        fun roundDoubleToLong(value: Double): Long {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Only NaN is rejected. Values beyond the long range saturate through Math.round.
            return Math.round(value)
        }

        /** Returns true when the summed distances between neighbouring nodes are larger horizontally. */
        @JvmStatic
        fun hasOverlappingColumns(nodes: ArrayList<SemanticsNode>): Boolean {
            // With fewer than two nodes no distance can be measured, and the method returns true.
            if (nodes.size >= 2) {
                val deltas: List<Offset> =
                    if (nodes.size <= 1) {
                        emptyList()
                    } else {
                        val result = ArrayList<Offset>()
                        var previous = nodes[0]
                        for (i in 1..nodes.lastIndex) {
                            val current = nodes[i]
                            // Distances are taken between root-space bounds centres of neighbours
                            // in list order, not in any sorted order. For centres (0, 0) and (10,
                            // 4), the total is (10, 4), and 4 < 10 gives true.
                            val dx = abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x)
                            val dy = abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y)
                            result.add(Offset(dx, dy))
                            previous = current
                        }
                        result
                    }
                val total: Offset
                if (deltas.size == 1) {
                    total = deltas.first()
                } else {
                    if (deltas.isEmpty()) {
                        throw UnsupportedOperationException("Empty collection can't be reduced.")
                    }
                    var accumulator = deltas.first()
                    for (i in 1..deltas.lastIndex) {
                        accumulator += deltas[i]
                    }
                    total = accumulator
                }
                // A tie between the horizontal and vertical totals returns false.
                if (!(total.y < total.x)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun clampToInt(value: Long): Int =
            if (value > 2147483647L) {
                Int.MAX_VALUE
            } else if (value < -2147483648L) {
                Int.MIN_VALUE
            } else {
                value.toInt()
            }

        @JvmStatic
        fun toIntExact(value: Long): Int {
            val result = value.toInt()
            // Narrowing and widening back reveals any loss. For example, 2^31 narrows to
            // Int.MIN_VALUE, which no longer equals the input, so an exception is thrown.
            if (result.toLong() != value) {
                throw IllegalArgumentException(app.ui2.AppHelpers.formatMessage("Out of range: %s", value))
            }
            return result
        }

        @JvmStatic
        fun clampPackedRange(
            maxTextLength: Int,
            packedFocusRange: Long,
        ): Long {
            // Unpacks using the packRange layout, with start in the high 32 bits and end in the
            // low 32 bits.
            val start = (packedFocusRange shr 32).toInt()
            val end = (packedFocusRange and 4294967295L).toInt()
            val clampedStart = start.coerceAtLeast(0).coerceAtMost(maxTextLength)
            val clampedEnd = end.coerceAtLeast(0).coerceAtMost(maxTextLength)
            // The original long is returned when neither end moved, so no new value is packed.
            // Otherwise, for maxTextLength 5 and range (2, 9), the result is (2, 5).
            return if (clampedStart == start && clampedEnd == end) {
                packedFocusRange
            } else {
                packRange(clampedStart, clampedEnd)
            }
        }

        @JvmStatic
        fun accumulateParentOffset(
            child: View,
            offset: MaterialShapeDrawable,
        ) {
            // Does nothing unless the drawable has its elevation overlay enabled.
            if (offset.isElevationOverlayEnabled) {
                var parent: ViewParent? = child.parent
                var elevation = 0.0f
                // Adds up the elevation of every View ancestor. The walk stops at the first parent
                // that is not a View, so only the view hierarchy counts.
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.getParent()
                }
                offset.setParentAbsoluteElevation(elevation)
            }
        }

        @JvmStatic
        fun readBigDecimal(
            header: Int,
            parcel: Parcel,
        ): BigDecimal? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // The payload is the two's-complement bytes of the unscaled value followed by an int
            // scale. For example, bytes 0x04 0xD2 with scale 2 give 12.34.
            val createByteArray = parcel.createByteArray()
            val scale = parcel.readInt()
            parcel.setDataPosition(start + size)
            return BigDecimal(BigInteger(createByteArray), scale)
        }

        @JvmStatic
        fun readBundle(
            header: Int,
            parcel: Parcel,
        ): Bundle? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // Same skip-to-end pattern, reading a Bundle through the parcel's own format.
            val bundle = parcel.readBundle()
            parcel.setDataPosition(start + size)
            return bundle
        }

        @JvmStatic
        fun readByteArray(
            header: Int,
            parcel: Parcel,
        ): ByteArray? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // Same skip-to-end pattern, reading one length-prefixed byte array.
            val createByteArray = parcel.createByteArray()
            parcel.setDataPosition(start + size)
            return createByteArray
        }

        @JvmStatic
        fun readByteArrayArray(
            header: Int,
            parcel: Parcel,
        ): Array<ByteArray?>? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // An element count comes first, and then each element is read as its own
            // length-prefixed byte array.
            val count = parcel.readInt()
            val arrays = arrayOfNulls<ByteArray>(count)
            for (i in 0 until count) {
                arrays[i] = parcel.createByteArray()
            }
            parcel.setDataPosition(start + size)
            return arrays
        }

        @JvmStatic
        fun skipField(
            header: Int,
            parcel: Parcel,
        ) {
            val size = readHeaderSize(header, parcel)
            // Moves past the payload without reading it, leaving the position at the next field's
            // header.
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        @JvmStatic
        fun createStrategy(node: Int): CornerTreatment =
            when (node) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }

        @JvmStatic
        fun readIntArray(
            header: Int,
            parcel: Parcel,
        ): IntArray? {
            val size = readHeaderSize(header, parcel)
            val start = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // Same skip-to-end pattern, reading one length-prefixed int array.
            val createIntArray = parcel.createIntArray()
            parcel.setDataPosition(start + size)
            return createIntArray
        }

    }

    fun getViewAlpha(view: View): Float {
        if (useViewAlpha) {
            try {
                // If the runtime lacks transitionAlpha, the error is caught and the shared flag is
                // turned off. This call and every later one then use plain alpha instead.
                return view.transitionAlpha
            } catch (noSuchMethodError: NoSuchMethodError) {
                useViewAlpha = false
            }
        }
        return view.alpha
    }

    fun setViewAlpha(
        view: View,
        alpha: Float,
    ) {
        if (useViewAlpha) {
            try {
                // Mirrors getViewAlpha. The return skips the plain alpha write only when the
                // transition alpha call succeeded.
                view.transitionAlpha = alpha
                return
            } catch (noSuchMethodError: NoSuchMethodError) {
                useViewAlpha = false
            }
        }
        view.alpha = alpha
    }

    fun setViewFlags(
        view: View,
        flags: Int,
    ) {
        // The reflective lookup runs only on the first call. A missing field is logged and leaves
        // viewFlagsField null for good.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val current = field.getInt(view)
                // Clears bits 0xc of the current flags and ORs in the given flags. For example,
                // current 0b1111 with flags 0b0100 gives 0b0011 | 0b0100 = 0b0111.
                viewFlagsField!!.setInt(view, flags or (current and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // flags stay unchanged
            }
        }
    }
}
