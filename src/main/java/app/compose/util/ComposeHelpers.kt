/*
 * Collects unrelated helpers in one object: a cached vector icon, a drawable-to-bitmap conversion
 * sized with Coil's rules, Unicode character tests, hit-testing for handwriting gestures on a
 * legacy text field's layout, a lazy-grid line-size average, small password-reset Compose screens,
 * inset coercion, Google ID credential parsing and persistence of app events to disk. The only
 * shared state is the arrow icon cache and the event disk store. The two synchronized event
 * methods each read and clear that store, merge new events into it and save it back. Some helpers
 * work in pairs: getCharOffsetAt uses findTextOffset, getSelectionRange uses getSelectionOffset,
 * and throwIfFailure rethrows what wrapFailure wraps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.compose.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.ceilToIntPx
import androidx.compose.material.MaterialTheme as LegacyMaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextGranularity
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.transition.AnimatedInsets
import app.transition.VisibilityState
import app.transition.Insets2
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body1
import com.google.mlkit.vision.digitalink.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions
import coil.decode.DecodeUtils
import coil.size.Scale
import coil.size.Size
import coil.util.isHardware
import coil.util.toPx
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventCollection
import com.facebook.appevents.AppEventDiskStore
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

object ComposeHelpers {

    /**
     * Cache for keyboardArrowRight. It stays null until the first call builds the icon, and
     * whatever is stored here is returned from then on.
     */
    var keyboardArrowRightIcon: ImageVector? = null
    var cachedIconB: ImageVector? = null
    var cachedIconC: ImageVector? = null
    var cachedIconD: ImageVector? = null
    var cachedIconE: ImageVector? = null

    /**
     * Returns an ML Kit digital ink recognizer client configured by the given options, so callers
     * don't touch DigitalInkRecognition directly.
     */
    fun createRecognizer(options: DigitalInkRecognizerOptions): DigitalInkRecognizer =
        DigitalInkRecognition.getClient(options)

    /**
     * Builds the vector only once and serves later calls from keyboardArrowRightIcon.
     */
    fun keyboardArrowRight(): ImageVector {
        val cached = keyboardArrowRightIcon
        if (cached != null) {
            return cached
        }
        // A 24x24 viewport at 24dp maps one path unit to one dp. autoMirror flips the arrow
        // horizontally in right-to-left layouts.
        val icon = ImageVector.Builder(
            name = "AutoMirrored.Filled.KeyboardArrowRight",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = true
        ).path(fill = SolidColor(Color.Black)) {
            // The path traces a right-pointing chevron outline: down the inner edge to the tip at
            // (13.17, 12), back up, then out along the outer edge, with relative steps of 6 units.
            moveTo(8.59f, 16.59f)
            lineTo(13.17f, 12.0f)
            lineTo(8.59f, 7.41f)
            lineTo(10.0f, 6.0f)
            lineToRelative(6.0f, 6.0f)
            lineToRelative(-6.0f, 6.0f)
            lineToRelative(-1.41f, -1.41f)
            close()
        }.build()
        keyboardArrowRightIcon = icon
        return icon
    }

    /**
     * Blocks until the future completes, even if the thread is interrupted meanwhile. An
     * ExecutionException from a failed task still propagates to the caller.
     */
    @Throws(ExecutionException::class)
    fun getUninterruptibly(future: Future<*>): Any? {
        var wasInterrupted = false
        try {
            while (true) {
                try {
                    // An interrupt during get() is swallowed and the wait is retried, so the
                    // result is never lost to an interrupt.
                    return future.get()
                } catch (e: InterruptedException) {
                    wasInterrupted = true
                }
            }
        } finally {
            // The interrupt flag is restored after the wait ends so code higher up can still see
            // that an interrupt happened; this runs on both return and exception.
            if (wasInterrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * A missing key yields null instead of the JSONException that getString would throw.
     */
    @Throws(JSONException::class)
    fun getStringOrNull(json: JSONObject, key: String): String? {
        if (json.has(key)) {
            return json.getString(key)
        }
        return null
    }

    /**
     * With config null or a hardware config the bitmap uses ARGB_8888. When the Boolean
     * startOffset is true, an existing BitmapDrawable with the right config is returned as is,
     * whatever its size.
     */
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        screenSize: Size,
        index: Scale,
        startOffset: Boolean
    ): Bitmap {
        // Reuse the original bitmap when its config and size already fit
        if (drawable is BitmapDrawable) {
            val original = drawable.bitmap
            // The original is reused only if its config equals the config that would be produced
            // below, so callers never get a bitmap with a config they didn't ask for.
            if (original.config == (if (config != null && !config.isHardware) config else Bitmap.Config.ARGB_8888)) {
                if (startOffset) return original
                val targetW = if (screenSize == Size.ORIGINAL) original.width else screenSize.width.toPx(index)
                val targetH = if (screenSize == Size.ORIGINAL) original.height else screenSize.height.toPx(index)
                // A multiplier of exactly 1.0 means scaling to the target would not change the
                // size, so drawing a copy is skipped.
                if (DecodeUtils.computeSizeMultiplier(original.width, original.height, targetW, targetH, index) == 1.0) {
                    return original
                }
            }
        }

        // Drawing into the new bitmap goes through mutate(), so the bounds changes below act on
        // this drawable's own mutable copy.
        val mutable = drawable.mutate()
        val bDrawable = mutable as? BitmapDrawable
        // Determine intrinsic dimensions
        val intrinsicW = bDrawable?.bitmap?.width ?: mutable.intrinsicWidth
        // Drawables without an intrinsic size, such as those reporting -1, fall back to 512 pixels
        // on that side.
        val dimW = if (intrinsicW > 0) intrinsicW else 512

        val bDrawableH = mutable as? BitmapDrawable
        val intrinsicH = bDrawableH?.bitmap?.height ?: mutable.intrinsicHeight
        val dimH = if (intrinsicH > 0) intrinsicH else 512

        val targetW = if (screenSize == Size.ORIGINAL) dimW else screenSize.width.toPx(index)
        val targetH = if (screenSize == Size.ORIGINAL) dimH else screenSize.height.toPx(index)
        // Coil's multiplier is targetW/dimW against targetH/dimH: FIT takes the smaller and FILL
        // the larger. A 1000x500 source with a 500x500 target gives 0.5 under FIT, which yields
        // 500x250, and 1.0 under FILL, which keeps 1000x500.
        val ratio = DecodeUtils.computeSizeMultiplier(dimW, dimH, targetW, targetH, index)
        val finalW = (dimW * ratio).roundToInt()
        val finalH = (ratio * dimH).roundToInt()

        val bitmap = Bitmap.createBitmap(finalW, finalH, if (config == null || config.isHardware) Bitmap.Config.ARGB_8888 else config)
        val oldBounds = mutable.bounds
        val oldL = oldBounds.left
        val oldT = oldBounds.top
        val oldR = oldBounds.right
        val oldB = oldBounds.bottom
        // draw() paints into the current bounds. Setting them to the bitmap size fills it, and the
        // old bounds are put back afterwards so the drawable's placement elsewhere is unchanged.
        mutable.setBounds(0, 0, finalW, finalH)
        mutable.draw(Canvas(bitmap))
        mutable.setBounds(oldL, oldT, oldR, oldB)
        return bitmap
    }

    /**
     * Matches the seven Unicode punctuation categories. For example, '-' (dash) and '@' (other
     * punctuation) give true, and '$' (a currency symbol) gives false.
     */
    fun isPunctuationChar(c: Int): Boolean {
        val type = Character.getType(c)
        // Character.getType returns an Int while the category constants are Bytes, hence the toInt
        // conversions.
        return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
            type == Character.DASH_PUNCTUATION.toInt() ||
            type == Character.START_PUNCTUATION.toInt() ||
            type == Character.END_PUNCTUATION.toInt() ||
            type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.OTHER_PUNCTUATION.toInt()
    }

    fun isWhitespaceOrNbsp(c: Int): Boolean {
        // Character.isWhitespace excludes the no-break space U+00A0, so it is added explicitly
        // here.
        return Character.isWhitespace(c) || c == 160
    }

    /**
     * True for horizontal spacing such as ' ', '\t' and no-break space. False for line separators,
     * paragraph separators and line feed (10), and for anything that isn't whitespace.
     */
    fun isSeparatorChar(c: Int): Boolean {
        if (isWhitespaceOrNbsp(c)) {
            val type = Character.getType(c)
            if (type != Character.LINE_SEPARATOR.toInt() && type != Character.PARAGRAPH_SEPARATOR.toInt() && c != 10) {
                return true
            }
        }
        return false
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun throwIfFailure(result: Any?) {
        // Rethrows the exception from a value produced by wrapFailure. Any other value, successful
        // results included, passes without effect.
        if (result is Result.Failure) throw result.exception
    }

    // Average main-axis size of the visible lines, plus the spacing between items
    fun computeTotalSize(layoutInfo: LazyGridLayoutInfo): Int {
        val isVertical = layoutInfo.orientation == Orientation.Vertical
        val items = layoutInfo.visibleItemsInfo
        var i = 0
        var totalSize = 0
        var numberOfGaps = 0
        while (i < items.size) {
            val lane = getItemLane(isVertical, layoutInfo, i)
            // Items whose lane is -1 are skipped and don't count toward any line.
            if (lane != -1) {
                var max = 0
                // The inner loop advances i itself, so the outer loop resumes at the first item of
                // the next lane.
                while (i < items.size && getItemLane(isVertical, layoutInfo, i) == lane) {
                    max = Math.max(max, if (isVertical) items[i].size.height else items[i].size.width)
                    i++
                }
                totalSize += max
                numberOfGaps++
            } else {
                i++
            }
        }
        return totalSize / numberOfGaps + layoutInfo.mainAxisItemSpacing
    }

    /**
     * Returns the item's row for a vertical grid and its column otherwise, which is the index
     * along the scrolling axis.
     */
    fun getItemLane(isVertical: Boolean, layoutInfo: LazyGridLayoutInfo, index: Int): Int {
        return if (isVertical) layoutInfo.visibleItemsInfo[index].row else layoutInfo.visibleItemsInfo[index].column
    }

    /**
     * For example, "a" and "b" give "a:b".
     */
    fun joinWithColon(a: String, b: String): String = "$a:$b"

    /**
     * Maps a screen position to a character offset in the field's text, or -1 when there is no
     * layout or coordinates yet or when the point falls outside the text plus the gesture margin.
     */
    fun getCharOffsetAt(state: LegacyTextFieldState, screenPosition: Offset, viewConfiguration: ViewConfiguration?): Int {
        val layoutResult = state.layoutResult
        if (layoutResult != null) {
            val multiParagraph = layoutResult.value.multiParagraph
            val coordinates = state.layoutCoordinates
            if (coordinates != null) {
                // Layout positions are local to the text, so the screen point is converted first.
                val localPosition = coordinates.screenToLocal(screenPosition)
                val line = findTextOffset(multiParagraph, localPosition, viewConfiguration)
                if (line != -1) {
                    // Snapping y to the line's middle lets a touch slightly above or below a line,
                    // within the margin, still resolve to a character on that line.
                    val lineTop = multiParagraph.getLineTop(line)
                    // Looks up the offset at the vertical middle of the line
                    return multiParagraph.getOffsetForPosition(
                        localPosition.copy(y = (multiParagraph.getLineBottom(line) + lineTop) / 2.0f)
                    )
                }
            }
        }
        return -1
    }

    /**
     * Finds the line at the given position, or -1 when the position lies outside
     * the text by more than the view configuration's line margin.
     */
    fun findTextOffset(multiParagraph: MultiParagraph, position: Offset, viewConfiguration: ViewConfiguration?): Int {
        // Without a view configuration the margin is 0, so the point must lie exactly within the
        // line and the text width.
        val threshold = viewConfiguration?.handwritingGestureLineMargin ?: 0.0f
        val line = multiParagraph.getLineForVerticalPosition(position.y)
        if (position.y < multiParagraph.getLineTop(line) - threshold) return -1
        if (position.y > multiParagraph.getLineBottom(line) + threshold) return -1
        if (position.x < -threshold || position.x > multiParagraph.width + threshold) return -1
        return line
    }

    /**
     * Returns the union of the text covered by the two rectangles, or an empty range if either
     * covers nothing. For example, a start of (5, 9) and an end of (2, 4) give (2, 9).
     */
    fun getSelectionRange(state: LegacyTextFieldState, startRect: Rect, endRect: Rect, granularity: TextGranularity): TextRange {
        val startRange = getSelectionOffset(state, startRect, granularity)
        if (startRange.collapsed) return TextRange.Zero
        val endRange = getSelectionOffset(state, endRect, granularity)
        if (endRange.collapsed) return TextRange.Zero

        val startIndex = startRange.start
        val endIndex = endRange.end
        return TextRange(Math.min(startIndex, endRange.start), Math.max(startRange.end, endIndex))
    }

    fun getSelectionOffset(state: LegacyTextFieldState, rect: Rect, granularity: TextGranularity): TextRange {
        // ContainsCenter includes a text unit only when its center lies inside the rectangle.
        val inclusionStrategy = TextInclusionStrategy.ContainsCenter
        val multiParagraph = state.layoutResult?.value?.multiParagraph
        val coordinates = state.layoutCoordinates
        if (multiParagraph != null && coordinates != null) {
            // Adding the local position of the screen origin shifts the screen-space rectangle
            // into the text's local space.
            return multiParagraph.getRangeForRect(
                rect.translate(coordinates.screenToLocal(Offset.Zero)),
                granularity,
                inclusionStrategy
            )
        }
        // With no layout or coordinates yet, the result is the empty range at 0, which
        // getSelectionRange treats as no selection.
        return TextRange.Zero
    }

    @Composable
    fun DismissButton(modifier: Modifier, onClick: () -> Unit) {
        // Fills the available width at a fixed 56dp height. The Int passed to RoundedCornerShape
        // is a corner percentage, not dp.
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth().height(56.dp),
            shape = RoundedCornerShape(16),
            content = { Text(stringResource(R.string.dismiss)) }
        )
    }

    /**
     * Confirms that a reset link was sent. The email is inserted into the formatted message string
     * below the heading.
     */
    @Composable
    fun CheckEmailScreen(email: String) {
        Column(
            modifier = Modifier.padding(top = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tint Unspecified draws the drawable in its own colors instead of the content color.
            Icon(
                painter = painterResource(R.drawable.unread_email),
                contentDescription = "Quillboard",
                modifier = Modifier.width(75.dp).height(75.dp).size(75.dp).align(Alignment.CenterHorizontally),
                tint = Color.Unspecified
            )
            Row(modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp)) {
                Text(
                    text = stringResource(R.string.check_email),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.headlineMedium
                )
            }
            Text(
                text = stringResource(R.string.password_reset_link_sent_if_account, email),
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp),
                textAlign = TextAlign.Center,
                style = body1
            )
        }
    }

    /**
     * Shows a single-line email entry with an email keyboard and a Done action. The caller owns
     * the text and receives every edit through onEmailChange.
     */
    @Composable
    fun EmailTextField(modifier: Modifier, email: String, onEmailChange: (String) -> Unit) {
        OutlinedTextField(
            value = email,
            onValueChange = onEmailChange,
            modifier = modifier.padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp).fillMaxWidth(),
            textStyle = body1,
            label = { Text(stringResource(R.string.email)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                cursorColor = PRIMARY_COLOR,
                focusedBorderColor = PRIMARY_COLOR,
                focusedLabelColor = PRIMARY_COLOR,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent
            )
        )
    }

    /**
     * Has the same layout as CheckEmailScreen but a forgot-password heading and instruction text,
     * and it takes no input.
     */
    @Composable
    fun ForgotPasswordScreen() {
        Column(
            modifier = Modifier.padding(top = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.unread_email),
                contentDescription = "Quillboard",
                modifier = Modifier.width(75.dp).height(75.dp).size(75.dp).align(Alignment.CenterHorizontally),
                tint = Color.Unspecified
            )
            Row(modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp)) {
                Text(
                    text = stringResource(R.string.forgot_password),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.headlineMedium
                )
            }
            Text(
                text = stringResource(R.string.enter_your_email_to_reset_the_password),
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp),
                textAlign = TextAlign.Center,
                style = body1
            )
        }
    }

    /**
     * Returns true when the offset sits where text direction changes, which is where a cursor
     * position can be ambiguous.
     */
    fun isCursorBoundary(textLayoutResult: TextLayoutResult, offset: Int): Boolean {
        val multiParagraph = textLayoutResult.multiParagraph
        // getLineEnd with false as the second argument ends the line after any trailing
        // whitespace, so only the true line edges take the else branch.
        val line = multiParagraph.getLineForOffset(offset)
        // Inside a line, a boundary is a change of bidi direction between offset - 1 and offset. At a line
        // start or end, it is a run whose direction differs from the paragraph's.
        return if (offset != textLayoutResult.getLineStart(line) && offset != multiParagraph.getLineEnd(line, false)) {
            textLayoutResult.getBidiRunDirection(offset) != textLayoutResult.getBidiRunDirection(offset - 1)
        } else {
            textLayoutResult.getParagraphDirection(offset) != textLayoutResult.getBidiRunDirection(offset)
        }
    }

    // Packs the point into a single long: x in the high 32 bits, y in the low 32 bits
    fun packPointF(point: PointF): Long {
        return ((java.lang.Float.floatToRawIntBits(point.x).toLong() and 0xFFFFFFFFL) shl 32) or
               (java.lang.Float.floatToRawIntBits(point.y).toLong() and 0xFFFFFFFFL)
    }

    /**
     * For example, "a", "b" and "c" give "a:b:c".
     */
    fun joinWithColons(a: String, b: String, c: String): String = "$a:$b:$c"

    /**
     * For example, -1 with field "count" throws IllegalArgumentException with the message "count
     * (-1) must be >= 0". Zero passes.
     */
    fun requireNonNegative(value: Long, field: String) {
        require(value >= 0L) { "$field ($value) must be >= 0" }
    }

    /**
     * Throws ArithmeticException when the given check is false and does nothing otherwise.
     */
    fun checkExact(value: Boolean) {
        if (!value) {
            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
        }
    }

    /**
     * Returns the same insets object when every side already meets the minimum. Otherwise it
     * builds new insets taking the larger value per side, so (0, 24, 0, 0) against a minimum of
     * (8, 8, 8, 8) gives (8, 24, 8, 8).
     */
    fun coerceAtLeastPadding(insets: Insets2, minimumValue: VisibilityState): Insets2 {
        if (insets.left >= minimumValue.left && insets.top >= minimumValue.top &&
            insets.right >= minimumValue.right && insets.bottom >= minimumValue.bottom
        ) return insets
        return AnimatedInsets(
            if (insets.left >= minimumValue.left) insets.left else minimumValue.left,
            if (insets.top >= minimumValue.top) insets.top else minimumValue.top,
            if (insets.right >= minimumValue.right) insets.right else minimumValue.right,
            if (insets.bottom >= minimumValue.bottom) insets.bottom else minimumValue.bottom
        )
    }

    /**
     * Copies all four sides into the receiver's individual states. Declared as a member extension,
     * it can only be called with ComposeHelpers in scope.
     */
    fun AnimatedInsets.update(values: Insets2) {
        leftState.value = values.left
        topState.value = values.top
        rightState.value = values.right
        bottomState.value = values.bottom
    }

    /**
     * Splits on the literal "||,||" and drops empty pieces. "a||,||||,||b" gives [a, b], and an
     * empty string gives an empty list.
     */
    fun splitNonEmpty(s: String): List<String> {
        val split = s.split("||,||")
        val result = ArrayList<String>()
        for (item in split) {
            if (item.length > 0) result.add(item)
        }
        return result.toList()
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun wrapFailure(exception: Throwable): Any = Result.Failure(exception)

    fun resolveMainAxisSize(size: Float, type: Int, constraints: Constraints, extra: Boolean): Constraints {
        // Types 2, 4 and 5 are the ellipsis overflow modes
        val isUnbounded = (!extra && type != 2 && type != 4 && type != 5) || !constraints.hasBoundedWidth
        // The width cap becomes Int.MAX_VALUE when the incoming width is unbounded, or when extra
        // is false and type is anything other than 2, 4 or 5.
        val maxSize = if (isUnbounded) Int.MAX_VALUE else constraints.maxWidth
        val minSize = constraints.minWidth
        // A fixed width (min equals max) wins outright. Otherwise the size is rounded up and
        // clamped, so 350.2 gives 351 when unbounded but 200 under a bounded max of 200.
        val resolvedSize = if (minSize == maxSize) maxSize else size.ceilToIntPx().coerceIn(minSize, maxSize)
        // The result has minimum width and minimum height 0, caps width at the resolved size and
        // keeps the incoming max height.
        return Constraints.fitPrioritizingHeight(0, resolvedSize, 0, constraints.maxHeight)
    }

    @Composable
    fun rememberDerivedState(checkCondition: () -> Boolean): State<Boolean> {
        // produceState has no keys here, so its coroutine runs once per entry into composition.
        // The state reads false on the first frame and afterwards holds whatever checkCondition
        // returned then.
        return produceState(initialValue = false) {
            value = checkCondition()
        }
    }

    fun getDataStoreFile(context: Context, fileName: String): File {
        // Uses the application context so any Context, an Activity included, resolves to the same
        // files directory. The name is placed under a datastore subfolder.
        return File(context.applicationContext.filesDir, "datastore/$fileName")
    }

    fun parseGoogleIdCredential(data: Bundle): GoogleIdTokenCredential {
        try {
            val id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
            val idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
            val displayName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
            val familyName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
            val givenName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
            // From API 33 the typed getParcelable overload is used, and older releases fall back
            // to the untyped call.
            val profilePictureUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri::class.java)
            } else {
                data.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
            }
            val phoneNumber = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
            // id and idToken are required: a missing one throws from !! and is converted below.
            // All other fields may be null.
            return GoogleIdTokenCredential(
                id!!,
                idToken!!,
                displayName,
                familyName,
                givenName,
                profilePictureUri,
                phoneNumber
            )
        } catch (e: Exception) {
            // Any failure while reading the bundle reaches the caller as a
            // GoogleIdTokenParsingException that wraps the cause.
            throw GoogleIdTokenParsingException(e)
        }
    }

    /**
     * Loads the stored events and clears the store, appends this session's pending events under
     * its key, then writes everything back. Synchronization keeps this read-clear-save sequence
     * from interleaving with logEventsToPersist.
     */
    @JvmStatic
    @Synchronized
    fun logEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvents: SessionEventsState) {
        // Once the crash shield has flagged this class, the call does nothing. Throwables below go
        // to the shield instead of the caller.
        if (CrashShieldHandler.isObjectCrashing(ComposeHelpers::class.java)) return
        try {
            val persistedEvents = AppEventDiskStore.readAndClearStore()
            persistedEvents.addEvents(accessTokenAppIdPair, appEvents.eventsToPersist)
            AppEventDiskStore.saveEventsToDisk(persistedEvents)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, ComposeHelpers::class.java)
        }
    }

    /**
     * Level 5 is Log.WARN. The message is written only when that tag's log level allows it.
     */
    fun logWarning(message: String) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", message)
        }
    }

    /**
     * Does the same merge as logEvent, but for every key in the collection, and saves the store
     * once after all keys are added.
     */
    @JvmStatic
    @Synchronized
    fun logEventsToPersist(eventsToPersist: AppEventCollection) {
        if (CrashShieldHandler.isObjectCrashing(ComposeHelpers::class.java)) return
        try {
            val persistedEvents = AppEventDiskStore.readAndClearStore()
            for (accessTokenAppIdPair in eventsToPersist.keySet()) {
                // A key that maps to null throws here, and the catch below hands that to the crash
                // shield.
                val sessionEventsState = checkNotNull(eventsToPersist.get(accessTokenAppIdPair))
                persistedEvents.addEvents(accessTokenAppIdPair, sessionEventsState.eventsToPersist)
            }
            AppEventDiskStore.saveEventsToDisk(persistedEvents)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, ComposeHelpers::class.java)
        }
    }

    /**
     * Level 2 is Log.VERBOSE, so these messages appear only when verbose logging is enabled for
     * the tag.
     */
    fun logVerbose(message: String) {
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", message)
        }
    }

    /**
     * Draws a full-width horizontal rule. Its default color is the legacy Material theme's
     * onSurface at 12% opacity.
     */
    @Composable
    fun drawDivider(
        modifier: Modifier = Modifier,
        color: Color = LegacyMaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        thickness: Dp = 1.dp,
        startIndent: Dp = 0.dp
    ) {
        // A nonzero indent becomes start padding, so the line is shortened from its start edge
        // only.
        val indentMod = if (startIndent.value != 0f) {
            Modifier.padding(start = startIndent)
        } else {
            Modifier
        }
        // A hairline thickness is drawn as a single pixel
        val targetThickness = if (thickness == Dp.Hairline) {
            (1.0f / LocalDensity.current.density).dp
        } else {
            thickness
        }
        // The caller's modifier comes first, then the indent, so the indent narrows the line
        // inside whatever space the caller allotted.
        Box(
            modifier = modifier.then(indentMod)
                .fillMaxWidth()
                .height(targetThickness)
                .background(color = color, shape = RectangleShape)
        )
    }

}
