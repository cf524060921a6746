/*
 * Gathers static helpers that Java callers reach through @JvmStatic: float tensor math on MTensor
 * buffers, a six-way cost lookahead over text, TextView and span adjustments, packed-float and APK
 * split-name utilities, precondition checks, and several Compose UI pieces. The tensor methods
 * read and write the flat row-major data array of MTensor. They skip work when CrashShieldHandler
 * reports this object as crashing, and they turn any Throwable into a handleThrowable report with
 * a null or unchanged result. denseForward builds on matMul, so a failed multiply surfaces as a
 * null there too. computeBreakIndex feeds its running weights through minRoundedWithTies and the
 * character-class predicates near the end of the object, while TitledCard layers over
 * CardContainer and TextLabel over StyledTextSection.
 */
package app.ui.misc

import account.ui.AnimatedTabContent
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
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.media3.common.text.Cue
import com.facebook.appevents.ml.MTensor
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.common.util.concurrent.ListenableFuture
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.ButtonGradiant
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_LIGHT
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey400
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.outline
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.app.apptheme.white
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

object MiscUtils {

    const val TOKEN_ALPHA = 19
    const val TOKEN_BRAVO = 19
    const val TOKEN_CHARLIE = 18
    const val TOKEN_DELTA = 19
    const val TOKEN_ECHO = 19
    const val TOKEN_FOXTROT = 19
    const val TOKEN_GOLF = 19
    const val TOKEN_HOTEL = 19
    const val TOKEN_INDIA = 19
    const val TOKEN_JULIETT = 19
    const val SLOT_FOXTROT = 19
    const val SLOT_GOLF = 26
    const val SLOT_HOTEL = 39
    const val SLOT_INDIA = 4
    const val SLOT_JULIETT = 18
    const val SLOT_KILO = 18
    const val SLOT_LIMA = 18
    const val SLOT_MIKE = 18
    const val SLOT_NOVEMBER = 18
    const val SLOT_OSCAR = 18
    const val SLOT_PAPA = 2
    const val SLOT_QUEBEC = 2
    const val SLOT_ROMEO = 18
    const val SLOT_SIERRA = 2
    const val SLOT_TANGO = 19
    const val SLOT_UNIFORM = 2
    const val SLOT_VICTOR = 2
    const val SLOT_WHISKEY = 26
    const val SLOT_XRAY = 18
    const val SLOT_YANKEE = 26
    const val SLOT_ZULU = 19

    // Lazily built icon caches
    @JvmField
    var cachedContentCopyIcon: ImageVector? = null
    @JvmField
    var cachedIconSlotB: ImageVector? = null
    @JvmField
    var cachedIconSlotC: ImageVector? = null
    @JvmField
    var cachedIconSlotD: ImageVector? = null
    @JvmField
    var cachedIconSlotE: ImageVector? = null

    /**
     * Rounds each of the six weights up into [v2], marks in [v3] the ones equal to the
     * smallest rounded weight, and returns that smallest value.
     */
    @JvmStatic
    fun minRoundedWithTies(v1: FloatArray, v2: IntArray, v3: ByteArray): Int {
        // v1 must hold at least six weights and v2 and v3 at least six slots; v3 is cleared first
        // so marks from an earlier call cannot leak into this result.
        v3.fill(0)
        var minInt = Int.MAX_VALUE
        for (i in 0 until 6) {
            val roundedUp = Math.ceil(v1[i].toDouble()).toInt()
            v2[i] = roundedUp
            // A new strict minimum wipes the marks collected so far, so at the end v3 marks only
            // the entries equal to the final minimum, each with 1. Example: weights 0, 1, 1, 1, 1,
            // 1.25 round to 0, 1, 1, 1, 1, 2, giving a result of 0 and marks 1, 0, 0, 0, 0, 0.
            if (minInt > roundedUp) {
                v3.fill(0)
                minInt = roundedUp
            }
            if (minInt == roundedUp) {
                v3[i]++
            }
        }
        return minInt
    }

    /**
     * Reshapes the tensor to two dimensions by multiplying all dimensions after the first.
     */
    @JvmStatic
    fun flattenTensorShape(tensor: MTensor) {
        // When the crash shield reports this object as crashing, the method returns without
        // touching the tensor.
        val crashing = CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)
        try {
            if (!crashing) {
                val shape = IntArray(tensor.shapeSize) { tensor.getShape(it) }
                // Example: shape 2 x 3 x 4 gives a product of 12 and a new shape of 2 x 12. A
                // tensor with one dimension or none is left as it is.
                if (1 < shape.size) {
                    val length = shape.size
                    var product = 1
                    for (i in 1 until length) {
                        product *= tensor.getShape(i)
                    }
                    // reshape keeps the first floats of the data that fit the new size.
                    tensor.reshape(intArrayOf(tensor.getShape(0), product))
                    return
                }
            }
            return
        } catch (copyFromIdx: Throwable) {
            CrashShieldHandler.handleThrowable(copyFromIdx, MiscUtils::class.java)
            return
        }
    }

    /**
     * Halves both floats packed in a long.
     */
    @JvmStatic
    fun halveVectorPacked(data: Long): Long {
        // Unpacks in the layout that packFloats writes: the upper 32 bits hold the first float's
        // raw bits and the lower 32 bits hold the second's. Example: packFloats(1f, 2f) halves to
        // packFloats(0.5f, 1f).
        val high = (data ushr 32).toInt().let { java.lang.Float.intBitsToFloat(it) } / 2.0f
        val low = (data and 0xFFFFFFFFL).toInt().let { java.lang.Float.intBitsToFloat(it) } / 2.0f
        return packFloats(high, low)
    }

    @JvmStatic
    fun getContentCopyIcon(): ImageVector {
        // After the first build the cached vector is returned, so the path is built only once
        // while the cache field stays set.
        cachedContentCopyIcon?.let { return it }

        // A 24 by 24 dp icon over a 24 by 24 viewport, so one path unit is one dp.
        val icon = ImageVector.Builder("Filled.ContentCopy", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
        val fillType = PathFillType.NonZero
        val style = SolidColor(Color.Black)
        val pathBuilder = PathBuilder()
        with(pathBuilder) {
            // First subpath: an L-shaped band two units thick along the top and left of the back
            // sheet, spanning x 2 to 16 and y 1 to 17.
            moveTo(16.0f, 1.0f)
            lineTo(4.0f, 1.0f)
            curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            verticalLineToRelative(14.0f)
            horizontalLineToRelative(2.0f)
            lineTo(4.0f, 3.0f)
            horizontalLineToRelative(12.0f)
            lineTo(16.0f, 1.0f)
            close()
            // Second subpath: the front sheet's outer rounded rectangle from (6, 5) to (21, 23),
            // traced leftward along its top first.
            moveTo(19.0f, 5.0f)
            lineTo(8.0f, 5.0f)
            curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            verticalLineToRelative(14.0f)
            curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            horizontalLineToRelative(11.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            lineTo(21.0f, 7.0f)
            curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            close()
            // Third subpath: the inner rectangle from (8, 7) to (19, 21), traced in the opposite
            // turning direction to the second. Under the NonZero fill their windings cancel, so it
            // shows as a hole and leaves a frame two units wide.
            moveTo(19.0f, 21.0f)
            lineTo(8.0f, 21.0f)
            lineTo(8.0f, 7.0f)
            horizontalLineToRelative(11.0f)
            verticalLineToRelative(14.0f)
            close()
        }
        icon.addPath(pathBuilder.nodes, fillType, fill = style)
        // The built vector is stored in cachedContentCopyIcon before it is returned.
        return icon.build().also { cachedContentCopyIcon = it }
    }

    /**
     * Builds the precomputed-text parameters of the text view.
     */
    @JvmStatic
    fun buildTextLayoutParams(textView: TextView): PrecomputedTextCompat.Params {
        val sdk = Build.VERSION.SDK_INT
        // From API 28 the view exposes its own metrics params, and these are wrapped directly.
        if (sdk >= 28) {
            return PrecomputedTextCompat.Params(textView.textMetricsParams)
        } else {
            // Older versions rebuild the params by hand from a copy of the view's paint, so the
            // params keep the paint as it is now even if the view's paint changes later.
            val textPaint = TextPaint(textView.paint)
            val textDirectionHeuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy: Int = textView.breakStrategy
            val hyphenationFrequency: Int = textView.hyphenationFrequency

            // The direction is chosen in order. A password transformation forces left-to-right;
            // otherwise the view's textDirection setting is mapped to the matching heuristic.
            val direction: TextDirectionHeuristic = when {
                textView.transformationMethod is PasswordTransformationMethod -> TextDirectionHeuristics.LTR
                (sdk >= 28 && (textView.inputType and 15) == 3) -> {
                    val groupingDirection = Character.getDirectionality(
                        DecimalFormatSymbols.getInstance(textView.textLocale).digitStrings[0].codePointAt(0)
                    )
                    if (groupingDirection != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                        groupingDirection != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                        TextDirectionHeuristics.LTR
                    } else {
                        TextDirectionHeuristics.RTL
                    }
                }
                else -> {
                    // When textDirection is inherit or any value not listed, first-strong is used,
                    // falling back to right-to-left only when the view's layout direction is RTL.
                    val isRtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    when (textView.textDirection) {
                        View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                        View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                        View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                        View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                        View.TEXT_DIRECTION_FIRST_STRONG_LTR -> textDirectionHeuristic
                        View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> if (isRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else textDirectionHeuristic
                    }
                }
            }

            // The builder gets the copied paint plus the break strategy and hyphenation frequency
            // read from the view above.
            return PrecomputedTextCompat.Params.Builder(textPaint)
                .setTextDirection(direction)
                .setBreakStrategy(breakStrategy)
                .setHyphenationFrequency(hyphenationFrequency)
                .build()
        }
    }

    @JvmStatic
    fun throwIllegalCharacter(char: Char) {
        val hexString = Integer.toHexString(char.code)
        // A Char code fits in 16 bits, so the hex string has one to four digits and the zero pad
        // brings it to exactly four. Example: 'é' has code 0xE9, giving "e9", padded to "00e9",
        // and the message Illegal character: é (0x00e9).
        val hexValString = "0000".substring(0, 4 - hexString.length) + hexString
        throw IllegalArgumentException("Illegal character: $char (0x$hexValString)")
    }

    /**
     * Looks ahead from startIndex and picks one of six indexes, 0 to 5, whose running weight is
     * cheapest for the coming characters, with lastBreakIndex as the current index. Each character
     * adds an index-specific cost to each of six float weights. From the fourth character on, the
     * rounded-up weights are compared, and the method returns once one index wins or settles by
     * the final weights when the text runs out. lastBreakIndex is used as an array index, so it
     * must be 0 to 5.
     */
    @JvmStatic
    fun computeBreakIndex(text: CharSequence, startIndex: Int, lastBreakIndex: Int): Int {
        // With nothing left to read, the current index is kept unchanged.
        if (startIndex >= text.length) {
            return lastBreakIndex
        }

        // With lastBreakIndex 0 the weights start at 0, 1, 1, 1, 1, 1.25. Otherwise they start at
        // 1, 2, 2, 2, 2, 2.25 with the current index's entry set to 0, so staying on the current
        // index starts cheapest.
        val weights = if (lastBreakIndex == 0) {
            floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
        } else {
            floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f).also { it[lastBreakIndex] = 0f }
        }

        var iteration = 0
        while (true) {
            // seqIndex takes the count before the increment, so after this step iteration equals
            // the number of characters consumed.
            val seqIndex = startIndex + iteration++
            if (seqIndex == text.length) {
                // At the end of the text the lowest rounded weight decides. Index 0 wins whenever
                // it is at the minimum, even on a tie; next comes a sole minimum at 5, 4, 2 or 3;
                // 1 covers every other case.
                val ties = ByteArray(6)
                val roundedWeights = IntArray(6)
                val minRounded = minRoundedWithTies(weights, roundedWeights, ties)
                var calculatedIndex = 0
                for (k in 0 until 6) {
                    calculatedIndex += ties[k]
                }
                return when {
                    roundedWeights[0] != minRounded -> {
                        if (calculatedIndex == 1 && ties[5] > 0) 5
                        else if (calculatedIndex == 1 && ties[4] > 0) 4
                        else if (calculatedIndex == 1 && ties[2] > 0) 2
                        else if (calculatedIndex == 1 && ties[3] > 0) 3
                        else 1
                    }
                    else -> 0
                }
            }

            val char = text[seqIndex]

            // Index 0 cost: a digit adds half a unit, so two digits share one unit. Any other
            // character first rounds the weight up, then adds 1, or 2 for a code from 0x80 to
            // 0xFF. Example: a weight of 0.5 after one digit becomes ceil(0.5) + 1 = 2 on the
            // letter A.
            if (isAsciiDigit(char)) {
                weights[0] += 0.5f
            } else if (isLatin1Extended(char)) {
                weights[0] = Math.ceil(weights[0].toDouble()).toFloat() + 2.0f
            } else {
                weights[0] = Math.ceil(weights[0].toDouble()).toFloat() + 1.0f
            }

            // Index 1: space, digits and uppercase letters cost two thirds; anything else costs
            // four thirds, or eight thirds for codes 0x80 to 0xFF.
            if (char != ' ' && char !in '0'..'9' && char !in 'A'..'Z') {
                weights[1] += if (isLatin1Extended(char)) 8f / 3f else 4f / 3f
            } else {
                weights[1] += 2f / 3f
            }

            // Index 2 mirrors index 1 but with lowercase letters, rather than uppercase, in the
            // cheap set.
            if (char != ' ' && char !in '0'..'9' && char !in 'a'..'z') {
                weights[2] += if (isLatin1Extended(char)) 8f / 3f else 4f / 3f
            } else {
                weights[2] += 2f / 3f
            }

            // Index 3: characters in the isSpecialOrAlnum set cost two thirds; others cost ten
            // thirds, or thirteen thirds for codes 0x80 to 0xFF.
            if (isSpecialOrAlnum(char)) {
                weights[3] += 2f / 3f
            } else {
                weights[3] += if (isLatin1Extended(char)) 13f / 3f else 10f / 3f
            }

            // Index 4: characters from space through ^ cost 0.75, codes 0x80 to 0xFF cost 4.25,
            // and everything else costs 3.25.
            weights[4] += when {
                char in ' '..'^' -> 0.75f
                isLatin1Extended(char) -> 4.25f
                else -> 3.25f
            }

            // Index 5 grows by exactly one per character, whatever the character is.
            weights[5] += 1.0f

            // No decision is made before four characters have been read; shorter runs are decided
            // only in the end-of-text branch.
            if (iteration < 4) continue

            // Worked case, text 1234 from index 0 with lastBreakIndex 0: after four digits the
            // weights are 2, 3.67, 3.67, 3.67, 4 and 5.25, which round to 2, 4, 4, 4, 4, 6. Index
            // 0 is then strictly lowest, so the next check returns 0.
            val roundedWeights = IntArray(6)
            val ties = ByteArray(6)
            minRoundedWithTies(weights, roundedWeights, ties)
            var tieCount = 0
            for (k in 0 until 6) {
                tieCount += ties[k]
            }

            // Index 0 wins only when its rounded weight is strictly below all five others; a tie
            // falls through to the checks below.
            if (roundedWeights[0] < roundedWeights[5] &&
                roundedWeights[0] < roundedWeights[1] &&
                roundedWeights[0] < roundedWeights[2] &&
                roundedWeights[0] < roundedWeights[3] &&
                roundedWeights[0] < roundedWeights[4]) {
                return 0
            }

            // Index 5 wins as soon as it rounds strictly below index 0.
            if (roundedWeights[5] < roundedWeights[0]) {
                return 5
            }

            // If no index from 1 to 4 is at the minimum when this point is reached, then 0 and 5
            // are tied there, and the tie goes to 5. Otherwise a sole minimum at 4, 2 or 3 wins,
            // in that order of checking.
            if (ties[1] + ties[2] + ties[3] + ties[4] == 0) {
                return 5
            } else if (tieCount == 1 && ties[4] > 0) {
                return 4
            } else if (tieCount == 1 && ties[2] > 0) {
                return 2
            } else if (tieCount == 1 && ties[3] > 0) {
                return 3
            } else {
                // Index 1 needs a margin: its rounded weight plus one must be below the weights of
                // 0, 5, 4 and 2. It then wins if it is below 3, and a tie with 3 is settled by
                // scanning ahead. Without the margin, or when index 3 is lower, nothing is
                // returned and the loop reads one more character.
                if (roundedWeights[1] + 1 < roundedWeights[0] &&
                    roundedWeights[1] + 1 < roundedWeights[5] &&
                    roundedWeights[1] + 1 < roundedWeights[4] &&
                    roundedWeights[1] + 1 < roundedWeights[2]) {

                    if (roundedWeights[1] < roundedWeights[3]) {
                        return 1
                    } else if (roundedWeights[1] == roundedWeights[3]) {
                        // The scan looks at later characters and stops at the first decisive one.
                        // A \r, * or > returns 3, and a character outside the isSpecialOrAlnum set
                        // returns 1. If the text ends first, 1 is returned.
                        for (k in startIndex + iteration + 1 until text.length) {
                            val nextChar = text[k]
                            if (nextChar == '\r' || nextChar == '*' || nextChar == '>') {
                                return 3
                            }
                            if (!isSpecialOrAlnum(nextChar)) {
                                return 1
                            }
                        }
                        return 1
                    }
                }
            }
        }
    }

    /**
     * Max pooling with stride 1 along the second axis of a three-dimensional tensor. Each output
     * cell is the largest of poolSize consecutive entries along that axis, for every first-axis
     * index and last-axis column. Example: shape 1 x 5 x 3 with poolSize 2 gives 1 x 4 x 3.
     */
    @JvmStatic
    fun maxPoolAxis(input: MTensor, poolSize: Int): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        try {
            val shape = IntArray(input.shapeSize) { input.getShape(it) }
            var outputShape = shape[0]
            val batchSize = shape[1]
            val seqLength = shape[2]
            val outputLength = batchSize - poolSize + 1
            val output = MTensor(intArrayOf(outputShape, outputLength, seqLength))
            val inputData = input.data
            val outputData = output.data

            for (batchIdx in 0 until outputShape) {
                for (seqIdx in 0 until seqLength) {
                    for (outIdx in 0 until outputLength) {
                        // Row-major indexing: the output skips whole outputLength x seqLength
                        // blocks per first-axis index. The input window starts outIdx rows into
                        // its block, and each pool step moves down one row of seqLength floats.
                        val outputIndex = batchIdx * outputLength * seqLength + outIdx * seqLength + seqIdx
                        val inputSliceStart = batchIdx * batchSize * seqLength + seqIdx + outIdx * seqLength

                        // Starting from negative infinity means the first pooled value always
                        // replaces it, negative inputs included.
                        outputData[outputIndex] = Float.NEGATIVE_INFINITY
                        for (poolIdx in 0 until poolSize) {
                            val inputValue = inputData[inputSliceStart + poolIdx * seqLength]
                            outputData[outputIndex] = Math.max(outputData[outputIndex], inputValue)
                        }
                    }
                }
            }

            return output
        } catch (maxValue: Throwable) {
            CrashShieldHandler.handleThrowable(maxValue, MiscUtils::class.java)
            return null
        }
    }

    /**
     * Multiplies an m x k input by a k x n weight matrix into a new m x n tensor. k is taken from
     * the weights' first dimension, so the input's data is read as rows of k floats. Example: 2 x
     * 3 times 3 x 4 gives 2 x 4, and cell (1, 2) sums input[1][i] times weights[i][2] for i from 0
     * to 2.
     */
    @JvmStatic
    fun matMul(input: MTensor, weights: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        try {
            var m = input.getShape(0)
            val k = weights.getShape(0)
            val n = weights.getShape(1)
            val result = MTensor(intArrayOf(m, n))

            val aData = input.data
            val bData = weights.data
            val resData = result.data

            for (row in 0 until m) {
                for (col in 0 until n) {
                    val outputIndex = row * n + col
                    // Each cell is reset before summing, so it holds only this product.
                    resData[outputIndex] = 0.0f
                    for (idx in 0 until k) {
                        val aVal = aData[row * k + idx]
                        val bVal = bData[idx * n + col]
                        resData[outputIndex] += aVal * bVal
                    }
                }
            }

            return result
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, MiscUtils::class.java)
            return null
        }
    }

    /**
     * Clamps every negative float in the tensor's data to 0 in place. NaN compares false, so it
     * stays NaN.
     */
    @JvmStatic
    fun applyReluInPlace(tensor: MTensor) {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return

        try {
            val buffer = tensor.data
            for (i in buffer.indices) {
                if (buffer[i] < 0.0f) {
                    buffer[i] = 0.0f
                }
            }
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, MiscUtils::class.java)
        }
    }

    /**
     * Resets the size fields and removes the size spans from the text.
     */
    @JvmStatic
    fun clearSizeSpans(textContextDescription: Cue.Builder) {
        // -3.4028235E38f is -Float.MAX_VALUE and Int.MIN_VALUE is the lowest Int; media3 Cue uses
        // these two values to mark size and size type as unset, so any earlier explicit size is
        // dropped.
        textContextDescription.setTextSize(-3.4028235E38f, Int.MIN_VALUE)
        val text = textContextDescription.text
        // Only styled text can carry size spans, so a plain string is left as it is.
        if (text is Spanned) {
            if (text !is Spannable) {
                // A read-only Spanned is replaced by a SpannableString copy so that its spans can
                // be removed.
                textContextDescription.setText(SpannableString.valueOf(text))
            }

            val spannable = textContextDescription.text as Spannable
            val spanArray = spannable.getSpans(0, spannable.length, Any::class.java)
            // Only AbsoluteSizeSpan and RelativeSizeSpan are removed; every other span type stays
            // in place.
            for (span in spanArray) {
                if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                    spannable.removeSpan(span)
                }
            }
        }
    }

    /**
     * Scales the value by the factor its unit type selects.
     */
    @JvmStatic
    fun scaleByUnit(value: Float, unitType: Int, numerator: Int, denominator: Int): Float {
        // -3.4028235E38f acts as an unset marker. An unset value, or an unknown unitType, yields
        // the marker again rather than a scaled number.
        if (value == -3.4028235E38f) return -3.4028235E38f

        return when (unitType) {
            // Example: value 0.05 with unitType 0 and denominator 720 gives 36. unitType 1
            // multiplies by numerator instead, and 2 passes the value through.
            0 -> value * denominator.toFloat()
            1 -> value * numerator.toFloat()
            2 -> value
            else -> -3.4028235E38f
        }
    }

    /**
     * Sets top padding from font metrics.
     */
    @JvmStatic
    fun setTopPaddingFromFont(textView: TextView, padding: Int) {
        // A negative padding throws IllegalArgumentException from checkNonNegative.
        checkNonNegative(padding)
        // From API 28 the TextView applies this height itself.
        if (Build.VERSION.SDK_INT >= 28) {
            textView.firstBaselineToTopHeight = padding
        } else {
            val metrics = textView.paint.fontMetricsInt
            // The font's top and ascent are negative offsets from the baseline, and with font
            // padding included the taller top is used. Example: ascent -28 and padding 40 set the
            // top padding to 12, keeping left, right and bottom. A padding no larger than the
            // ascent's size leaves the view unchanged.
            val baseline = if (textView.includeFontPadding) metrics.top else metrics.ascent
            if (padding > Math.abs(baseline)) {
                textView.setPadding(
                    textView.paddingLeft,
                    padding + baseline,
                    textView.paddingRight,
                    textView.paddingBottom
                )
            }
        }
    }

    /**
     * Sets bottom padding from font metrics.
     */
    @JvmStatic
    fun setBottomPaddingFromFont(textView: TextView, padding: Int) {
        checkNonNegative(padding)

        val metrics = textView.paint.fontMetricsInt
        // Descent and bottom are positive distances below the baseline, and with font padding
        // included the bottom is used. Example: descent 7 and padding 20 set the bottom padding to
        // 13. Unlike the top variant, this path runs on every API level.
        val baseline = if (textView.includeFontPadding) metrics.bottom else metrics.descent
        if (padding > Math.abs(baseline)) {
            textView.setPadding(
                textView.paddingLeft,
                textView.paddingTop,
                textView.paddingRight,
                padding - baseline
            )
        }
    }

    /**
     * Sets line height based on pixel value.
     */
    @JvmStatic
    fun setLineHeightPx(textView: TextView, lineHeightPx: Int) {
        checkNonNegative(lineHeightPx)

        // getFontMetricsInt(null) returns the font's recommended line spacing in pixels, and the
        // difference is added as extra spacing with multiplier 1. Example: spacing 40 and target
        // 50 add 10, while target 30 adds -10. Equal values leave any existing spacing untouched.
        val metrics = textView.paint.getFontMetricsInt(null)
        if (lineHeightPx != metrics) {
            textView.setLineSpacing((lineHeightPx - metrics).toFloat(), 1.0f)
        }
    }

    /**
     * Turns each row of a two-dimensional tensor into a softmax, in place.
     */
    @JvmStatic
    fun softmaxRows(output: MTensor) {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return

        try {
            val shape = IntArray(output.shapeSize) { output.getShape(it) }
            val numRows = shape[0]
            val numCols = shape[1]
            val data = output.data

            for (row in 0 until numRows) {
                val rowStart = row * numCols
                val rowEnd = rowStart + numCols
                // Subtracting the row maximum keeps every exponent at or below 0, so exp cannot
                // overflow, and the result is unchanged. Example: row 1, 2, 3 becomes exp of -2,
                // -1 and 0, about 0.135, 0.368 and 1, with sum 1.503, giving 0.090, 0.245 and
                // 0.665.
                var maxValue = Float.NEGATIVE_INFINITY

                for (col in rowStart until rowEnd) {
                    if (data[col] > maxValue) {
                        maxValue = data[col]
                    }
                }

                // For a row of finite values the maximum's entry becomes exp(0) = 1, so the sum is
                // at least 1 and the division below is never by zero.
                var sum = 0.0f
                for (col in rowStart until rowEnd) {
                    data[col] = Math.exp((data[col] - maxValue).toDouble()).toFloat()
                    sum += data[col]
                }

                for (col in rowStart until rowEnd) {
                    data[col] /= sum
                }
            }
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, MiscUtils::class.java)
        }
    }

    /**
     * Returns a new cols x rows tensor in which input entry (row, col) lands at (col, row).
     * Example: for a 2 x 3 input, the value at (0, 1), input index 1, moves to output index 1 * 2
     * + 0 = 2 of the 3 x 2 result.
     */
    @JvmStatic
    fun transposeMatrix(input: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            val shape = IntArray(input.shapeSize) { input.getShape(it) }
            val rows = shape[0]
            val cols = shape[1]
            val output = MTensor(intArrayOf(cols, rows))
            val inputData = input.data
            val outputData = output.data
            for (row in 0 until rows) {
                for (col in 0 until cols) {
                    outputData[col * rows + row] = inputData[row * cols + col]
                }
            }
            output
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, MiscUtils::class.java)
            null
        }
    }

    /**
     * Reverses all three axes: shape a x b x c becomes c x b x a, and element (i, j, k) moves to
     * (k, j, i). Example: for a 2 x 3 x 4 input, (0, 1, 2) sits at input index 1 * 4 + 2 = 6 and
     * lands at output index 2 * 6 + 1 * 2 + 0 = 14.
     */
    @JvmStatic
    fun transposeTensor3D(input: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            val shape = IntArray(input.shapeSize) { input.getShape(it) }
            val dim0 = shape[0]
            val dim1 = shape[1]
            val dim2 = shape[2]
            val output = MTensor(intArrayOf(dim2, dim1, dim0))
            val inputData = input.data
            val outputData = output.data
            for (i in 0 until dim0) {
                for (j in 0 until dim1) {
                    for (k in 0 until dim2) {
                        outputData[j * dim0 + k * dim0 * dim1 + i] = inputData[j * dim2 + i * dim1 * dim2 + k]
                    }
                }
            }
            output
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, MiscUtils::class.java)
            null
        }
    }

    /**
     * Density 1 with font scale 1, so one dp and one sp each map to one pixel.
     */
    @JvmStatic
    fun defaultUnitScale(): Density = Density(1f, 1f)

    /**
     * Counterpart of wrapActionCallback; both hand the work to TextViewCompat.
     */
    @JvmStatic
    fun unwrapActionCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback)
    }

    @JvmStatic
    @Composable
    fun AnimatedScaleButton(
        iconRes: Int,
        onNext: () -> Unit,
        actionText: String,
        modifier: Modifier
    ) {
        val spring by animateFloatAsState(1.0f, spring(1.0f, 50.0f), label = "button_scale")
        val tweenAnimation by animateFloatAsState(1.0f, tween(200, easing = LinearEasing), label = "button_alpha")
        // The graphics-layer block reads both animated states.
        val layered = modifier.graphicsLayer {
            scaleX = spring
            scaleY = spring
            alpha = tweenAnimation
        }
        // Scale and alpha come from the graphics layer on the passed modifier, so they apply to
        // the whole button, icon and label together.
        Button(
            onClick = onNext,
            modifier = layered,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = PRIMARY_LIGHT),
        ) {
            // An Unspecified tint draws the drawable in its own colors, and the null description
            // marks the icon as decorative next to the label.
            Icon(painterResource(iconRes), contentDescription = null, tint = Color.Unspecified)
            Spacer(Modifier.width(8.dp))
            Text(actionText, color = black)
        }
    }

    /**
     * The argument order differs: the callback comes first here but second in the TextViewCompat
     * call.
     */
    @JvmStatic
    fun wrapActionCallback(custom: ActionMode.Callback?, textView: TextView): ActionMode.Callback? {
        return TextViewCompat.wrapCustomSelectionActionModeCallback(textView, custom)
    }

    @JvmStatic
    fun intersectRange(rangeA: TextRange, rangeB: TextRange): TextRange {
        // Worked results against rangeB 3..5: rangeA 2..8 contains it and becomes 2..6; 3..4 lies
        // inside it and becomes 3..3; 2..4 overlaps its start and becomes 2..3; 4..8 overlaps its
        // end and becomes 3..6; 10..12 lies after it and becomes 8..10; 0..2 lies before it and is
        // returned unchanged. Only min and max are read, so a reversed rangeA such as 8..2 is
        // treated as 2..8.
        val BOrSmaller = rangeA.min
        val AOrBigger = rangeA.max
        val AIsHeaderOrBigger = rangeB.min
        val BIsHeaderOrBigger = rangeA.max
        var start = BOrSmaller
        var end = AOrBigger
        when {
            // min, max and length of each range drive the result. When rangeA lies
            // inside rangeB, both ends collapse to rangeB.min. When rangeB lies inside rangeA,
            // the end shrinks by rangeB.length.
            AIsHeaderOrBigger < BIsHeaderOrBigger && rangeA.min < rangeB.max -> when {
                rangeB.min <= rangeA.min && rangeA.max <= rangeB.max -> {
                    start = rangeB.min
                    end = start
                }
                rangeA.min <= rangeB.min && rangeB.max <= rangeA.max -> {
                    end -= rangeB.length
                }
                else -> {
                    val CIsBigger = rangeB.min
                    if (start >= rangeB.max || CIsBigger > start) {
                        end = rangeB.min
                    } else {
                        start = rangeB.min
                        end -= rangeB.length
                    }
                }
            }
            // Otherwise, when rangeA's end is past rangeB.min, both ends shift down by
            // rangeB.length.
            end > rangeB.min -> {
                start -= rangeB.length
                end -= rangeB.length
            }
        }

        return TextRange(start, end)
    }

    @JvmStatic
    @Composable
    fun TextLabel(
        text: String,
        modifier: Modifier?,
        enabled: Boolean,
        contentPadding: PaddingValues?
    ) {
        // The section always gets the default padding and content; enabled and contentPadding are
        // only handed on to the restart lambda in the compiled form.
        StyledTextSection(modifier, text, 0L, 0L, PaddingValues(horizontal = 16.dp, vertical = 8.dp), null)
    }

    /**
     * A title slot is always passed, so this card always gets the raised title box and the 11 dp
     * top offsets of CardContainer.
     */
    @JvmStatic
    @Composable
    fun TitledCard(
        modifier: Modifier = Modifier,
        title: String,
        onTitleClick: (() -> Unit)? = null,
        subtitle: String? = null,
        onSubtitleClick: (() -> Unit)? = null,
        borderWidth: Dp = 1.dp,
        borderColor: Color = MaterialTheme.colors.outline,
        shape: Shape = RoundedCornerShape(8.dp),
        contentPadding: PaddingValues = PaddingValues(0.dp),
        content: @Composable ColumnScope.() -> Unit
    ) {
        // The two branches use different content, so the subtitle slot is empty when the subtitle
        // is null.
        CardContainer(
            modifier,
            { Text(title, style = MaterialTheme.typography.subtitle2) },
            onTitleClick,
            subtitle?.let { s -> { Text(s, style = MaterialTheme.typography.caption) } },
            onSubtitleClick, borderWidth, borderColor, shape, contentPadding, content
        )
    }

    @JvmStatic
    @Composable
    fun CardContainer(
        modifier: Modifier = Modifier,
        title: (@Composable () -> Unit)? = null,
        onTitleClick: (() -> Unit)? = null,
        subtitle: (@Composable () -> Unit)? = null,
        onSubtitleClick: (() -> Unit)? = null,
        borderWidth: Dp = 1.dp,
        borderColor: Color = MaterialTheme.colors.outline,
        shape: Shape = RoundedCornerShape(8.dp),
        contentPadding: PaddingValues = PaddingValues(0.dp),
        content: @Composable ColumnScope.() -> Unit
    ) {
        // The 11 dp top padding, on both the outer box and the bordered column, makes room for the
        // title box that hangs over the border; without a title both paddings are 0.
        Box(modifier.padding(top = if (title != null) 11.dp else 0.dp), contentAlignment = Alignment.TopStart) {
            Column(
                Modifier
                    .border(borderWidth, borderColor, shape)
                    .clip(shape)
                    .padding(top = if (title != null) 11.dp else 0.dp)
            ) {
                // The subtitle box is emitted only when there is also a title. Its click is
                // enabled only when a handler was given.
                if (title != null && subtitle != null) {
                    Box(
                        Modifier
                            .padding(start = 10.dp, bottom = 4.dp)
                            .clickable(enabled = onSubtitleClick != null) { onSubtitleClick?.invoke() }
                    ) {
                        subtitle()
                    }
                }
                // Content fills the card's width inside contentPadding, below the subtitle when
                // one is shown.
                Column(Modifier.fillMaxWidth().padding(contentPadding), content = content)
            }
            // The title box comes after the card in the outer node's children. It has a fixed
            // height of 23, is moved by (10, -12), and has the scheme background behind it.
            if (title != null) {
                // Laid out from the same top as the card and raised by 12, the title box straddles
                // the card's top border line. Being drawn later, its background covers that
                // stretch of border behind the title.
                Box(
                    Modifier
                        .height(23.dp)
                        .offset(10.dp, (-12).dp)
                        .background(MaterialTheme.colors.background, RectangleShape)
                        .clickable(enabled = onTitleClick != null) { onTitleClick?.invoke() }
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    title()
                }
            }
        }
    }

    /**
     * The card is disabled and given a remembered no-op click, so it never reacts to taps and the
     * click lambda stays the same across recompositions.
     */
    @JvmStatic
    @Composable
    fun StyledTextSection(
        modifier: Modifier?,
        text: String,
        fontSize: Long,
        color: Long,
        topPadding: PaddingValues?,
        content: (@Composable () -> Unit)?
    ) {
        // The card's background and content colors always come from the theme; the two Long
        // arguments are only kept for the restart lambda in the compiled form.
        val background = MaterialTheme.colors.surface
        val contentColor = contentColorFor(background)
        val noOp = remember { {} }
        Card(
            onClick = noOp,
            modifier = (modifier ?: Modifier).fillMaxWidth(),
            enabled = false,
            backgroundColor = background,
            contentColor = contentColor,
        ) {
            Column {
                // A null topPadding falls back to zero padding, and the text always uses the
                // theme's subtitle2 style.
                Text(
                    text,
                    modifier = Modifier.padding(topPadding ?: PaddingValues(0.dp)),
                    style = MaterialTheme.typography.subtitle2
                )
                // Optional extra content sits under the text in the same column.
                content?.invoke()
            }
        }
    }

    @JvmStatic
    @Composable
    fun RatingSheet(
        context: Context?,
        rating: Int,
        onRatingChanged: (Int) -> Unit,
        onClose: () -> Unit,
        rateOnPlayStoreClicked: () -> Unit,
        onFeedbackClicked: () -> Unit
    ) {
        // A context left to its default is the composition-local one.
        val resolvedContext = context ?: LocalContext.current
        // localContext is always the application context, while resolvedContext may be the
        // caller's own; both are passed to the follow-up content.
        val localContext = LocalContext.current.applicationContext
        // The slide offset starts at 300 and alpha at 0. The effect animates both and is keyed
        // on Unit, so it is not restarted on later recompositions.
        val offset = remember { Animatable(300.0f) }
        val alpha = remember { Animatable(0.0f) }
        LaunchedEffect(Unit) {
            launch { offset.animateTo(0.0f) }
            launch { alpha.animateTo(1.0f) }
        }
        // The sheet takes the full width and 56 percent of the available height, slides and fades
        // with the animated values, and scrolls when its content is taller.
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.56f)
                .graphicsLayer {
                    translationY = offset.value
                    this.alpha = alpha.value
                }
                .background(white, RectangleShape)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val edge = 16.dp
            Text(
                stringResource(R.string.please_rate_syrono),
                Modifier.padding(edge, edge, edge, 24.dp),
                color = black,
                style = androidx.compose.material3.MaterialTheme.typography.titleLarge
            )
            Row {
                // The loop always runs five times, so each star's remembered press state keeps
                // a fixed slot position.
                for (index in 0 until 5) {
                    val star = index + 1
                    // Stars up to the rating are filled. With rating 3, stars 1 to 3 use the
                    // filled drawable and grow to 1.1 scale, while stars 4 and 5 stay at 1.0.
                    val selected = star <= rating && rating > 0
                    val scale by animateFloatAsState(if (selected) 1.1f else 1.0f, spring(400.0f, 400.0f), label = "icon_scale")
                    val press = remember { Animatable(1.0f) }
                    // A tap reports the star's 1-based number, not the loop index. The filled
                    // stars change only when the caller passes the new rating back in.
                    IconButton(
                        onClick = { onRatingChanged(star) },
                        modifier = Modifier.size(56.dp).graphicsLayer {
                            scaleX = scale * press.value
                            scaleY = scale * press.value
                        }
                    ) {
                        Icon(
                            painterResource(if (selected) R.drawable.ic_star_filled else R.drawable.ic_star_rate),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }
                }
            }
            // The follow-up content appears once any rating is given. It enters from a sixth of
            // its height below with a spring and a fade, and leaves by sliding down its full
            // height.
            AnimatedVisibility(
                visible = rating > 0,
                enter = slideInVertically(spring(1.0f, 50.0f)) { it / 6 } + fadeIn(tween(200)),
                exit = slideOutVertically(tween(200)) { it } + fadeOut(tween(200))
            ) {
                // AnimatedTabContent is called with the rating, the callbacks and both contexts,
                // and its returned value is invoked with this AnimatedVisibility scope.
                AnimatedTabContent(rating, onFeedbackClicked, onClose, resolvedContext, localContext, rateOnPlayStoreClicked)(this)
            }
        }
    }

    /**
     * Raw bit patterns keep NaN payloads, and masking the second value's bits stops its sign bit
     * from spreading into the upper half. Example: packFloats(1f, 2f) gives 0x3F80000040000000.
     */
    @JvmStatic
    fun packFloats(f1: Float, f2: Float): Long {
        val i1 = java.lang.Float.floatToRawIntBits(f1)
        val i2 = java.lang.Float.floatToRawIntBits(f2)
        return i1.toLong() shl 32 or (i2.toLong() and 0xFFFFFFFFL)
    }

    /**
     * Derives the split config name from an APK file name; the base master/main split
     * yields an empty string.
     */
    @JvmStatic
    fun getConfigNameFromApk(apk: File): String {
        // Any file not ending in .apk is rejected with IllegalArgumentException.
        if (!apk.name.endsWith(".apk")) {
            throw IllegalArgumentException("Non-apk found in splits directory.")
        }
        // Drops the .apk suffix together with an optional underscore and number before it, so
        // feature-master_2.apk becomes feature-master.
        val name = apk.name.replaceFirst("(_\\d+)?\\.apk".toRegex(), "")
        // Examples: base-xxhdpi gives config.xxhdpi, and feature-en gives feature.config.en.
        // feature-master becomes feature.config.master and then feature once .config.master is
        // removed. Each base- in a base name is replaced, not only the first.
        return when {
            name == "base-master" || name == "base-main" ->
                ""
            name.startsWith("base-") ->
                name.replace("base-", "config.")
            else ->
                name
                .replace("-", ".config.")
                .replace(".config.master", "")
                .replace(".config.main", "")
        }
    }

    /**
     * True when every bit of flag2 is set in flag1. Example: flag1 0b1011 with flag2 0b0011 is
     * true and with 0b0110 is false; flag2 0 is true for any flag1.
     */
    @JvmStatic
    fun hasFlags(flag1: Int, flag2: Int): Boolean {
        return (flag1 and flag2) == flag2
    }

    /**
     * Adds a bias vector to every innermost row of a three-dimensional tensor, in place. For shape
     * b x s x h, entry [i][j][d] grows by bias[d], so the bias must hold at least h floats.
     */
    @JvmStatic
    fun addInPlace(tensor: MTensor, bias: MTensor) {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return

        try {
            val shape = IntArray(tensor.shapeSize) { tensor.getShape(it) }
            val batchSize = shape[0]
            val seqLength = shape[1]
            val hiddenDim = shape[2]
            val aData = tensor.data
            val bData = bias.data

            for (batchIdx in 0 until batchSize) {
                for (hiddenIdx in 0 until seqLength) {
                    val offset = hiddenIdx * hiddenDim + batchIdx * seqLength * hiddenDim
                    for (dimIdx in 0 until hiddenDim) {
                        aData[offset + dimIdx] += bData[dimIdx]
                    }
                }
            }
        } catch (fullSum: Throwable) {
            CrashShieldHandler.handleThrowable(fullSum, MiscUtils::class.java)
        }
    }

    /**
     * Wraps the deferred in a future that is completed when the deferred completes.
     */
    @JvmStatic
    fun deferredToListenableFuture(deferred: Deferred<*>): ListenableFuture<Any?> {
        // If registering the completion handler throws, getFuture completes the future with that
        // exception, so the caller still gets a future.
        return CallbackToFutureAdapter.getFuture { res ->
            deferred.invokeOnCompletion { cause ->
                when (cause) {
                    // getCompleted is read only when cause is null, that is, after the deferred
                    // finished normally with a result. A cancellation maps to a cancelled future
                    // and any other failure to an exceptional one. The string the block returns is
                    // the adapter's tag for the future.
                    null -> res.set(deferred.getCompleted())
                    is CancellationException -> res.setCancelled()
                    else -> res.setException(cause)
                }
            }
            "Deferred.asListenableFuture"
        }
    }

    /**
     * Throws IllegalArgumentException with errorMessage, which may be null, when the condition
     * fails. requireNonNull and checkState below follow the same pattern with NullPointerException
     * and IllegalStateException.
     */
    @JvmStatic
    fun checkArgument(condition: Boolean, errorMessage: String?) {
        if (!condition) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    @JvmStatic
    fun requireNonNull(objectValue: Any?, nullFallbackMessage: String?) {
        if (objectValue == null) {
            throw NullPointerException(nullFallbackMessage)
        }
    }

    @JvmStatic
    fun checkState(condition: Boolean, movedChecksToLogcat: String?) {
        if (!condition) {
            throw IllegalStateException(movedChecksToLogcat)
        }
    }

    @JvmStatic
    fun isAsciiDigit(ch: Char): Boolean = ch in '0'..'9'

    /**
     * Covers codes 0x80 to 0xFF. computeBreakIndex charges these characters more in every weight
     * except index 5.
     */
    @JvmStatic
    fun isLatin1Extended(ch: Char): Boolean = ch in '\u0080'..'\u00FF'

    /**
     * The set is carriage return, asterisk, greater-than, space, the digits and uppercase A to Z;
     * lowercase letters are outside it.
     */
    @JvmStatic
    fun isSpecialOrAlnum(ch: Char): Boolean =
        ch == '\r' || ch == '*' || ch == '>' || ch == ' ' ||
            isAsciiDigit(ch) || ch in 'A'..'Z'

    /**
     * Throws IllegalArgumentException without a message for any negative value; zero passes.
     */
    @JvmStatic
    fun checkNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    @Composable
    fun rememberContentColors(color: Color = MaterialTheme.colors.secondary): RadioButtonColors {
        // Unselected and disabled colors are 0.6 and ContentAlpha.disabled of onSurface.
        return RadioButtonDefaults.colors(selectedColor = color)
    }

    /**
     * Joins two-dimensional tensors side by side along the second axis, so each output row is the
     * matching row of every part in array order. Example: parts of 2 x 3 and 2 x 1 give 2 x 4,
     * where row 0 holds the first part's three floats and then the second part's one. The row
     * count comes from the first part, so every part needs at least that many rows; an empty array
     * throws inside the try and yields null.
     */
    @JvmStatic
    fun concatenateTensors(parts: Array<MTensor>): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            val rows = parts[0].getShape(0)
            val totalCols = parts.sumOf { it.getShape(1) }
            val output = MTensor(intArrayOf(rows, totalCols))
            val outBuf = output.data
            var offset = 0
            for (row in 0 until rows) {
                var writePos = offset
                for (part in parts) {
                    val srcBuf = part.data
                    val cols = part.getShape(1)
                    val readPos = row * cols
                    System.arraycopy(srcBuf, readPos, outBuf, writePos, cols)
                    writePos += cols
                }
                // offset advances by one full output row, totalCols floats, for each row.
                offset += totalCols
            }
            output
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, MiscUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun convolve(input: MTensor, kernel: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            // Valid 1D convolution with stride 1 and no padding, so an input length of 10 with
            // kernel size 3 gives 8 outputs. The kernel layout is [kernelSize, inChannels,
            // outChannels], and kernel.getShape(1) is assumed to equal inChannels.
            val batchSize = input.getShape(0)
            val inLen = input.getShape(1)
            val inChannels = input.getShape(2)
            val kernelSize = kernel.getShape(0)
            val outLen = inLen - kernelSize + 1
            val outChannels = kernel.getShape(2)
            val output = MTensor(intArrayOf(batchSize, outLen, outChannels))

            val input_data = input.data
            val output_data = output.data
            val kernel_data = kernel.data

            for (batch in 0 until batchSize) {
                for (out_channel in 0 until outChannels) {
                    for (out_index in 0 until outLen) {
                        // The sum starts at zero for each output cell, and no bias is added here.
                        var sum = 0.0f
                        for (kernel_index in 0 until kernelSize) {
                            for (in_channel in 0 until inChannels) {
                                // Row-major indexing: the input is [batch][position][channel] with
                                // position kernel_index + out_index, the kernel is
                                // [kernel_index][in_channel][out_channel], and the output is
                                // [batch][out_index][out_channel].
                                val src_index = in_channel + inChannels * (kernel_index + out_index) + inLen * inChannels * batch
                                val kernel_index_val = (kernel_index * inChannels + in_channel) * outChannels + out_channel
                                sum += input_data[src_index] * kernel_data[kernel_index_val]
                            }
                        }

                        val dst_index = out_channel + outChannels * out_index + outLen * outChannels * batch
                        output_data[dst_index] = sum
                    }
                }
            }

            output
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, MiscUtils::class.java)
            null
        }
    }

    /**
     * fillMaxWidth comes before padding, so the 16 dp sides and the 8 dp top and bottom are inset
     * within the full width rather than added to it.
     */
    @JvmStatic
    fun withDefaultPadding(modifier: Modifier): Modifier {
        return modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
    }

    @JvmStatic
    fun denseForward(input: MTensor, weights: MTensor, bias: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            // A fully connected layer. matMul gives N x M, where M is the bias length and has to
            // match the weights' second dimension, and then bias[col] is added to each row. A null
            // from matMul makes the !! throw, which the catch turns into a null result.
            val N = input.getShape(0)
            val M = bias.getShape(0)
            val output = matMul(input, weights)

            val bias_data = bias.data
            val output_data = output!!.data

            for (batch in 0 until N) {
                for (col in 0 until M) {
                    output_data[batch * M + col] += bias_data[col]
                }
            }

            output
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, MiscUtils::class.java)
            null
        }
    }

    /**
     * Builds a words x 128 x embedDim tensor. Each word becomes 128 integer tokens through the
     * vectorize call, and each token selects a row of embedMatrix, embedDim floats long, which is
     * copied into that word's position slot.
     */
    @JvmStatic
    fun lookupEmbeddings(inputWords: Array<String>, embedMatrix: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            val charLen = inputWords.size
            val embedDim = embedMatrix.getShape(1)
            val lookupTarget = MTensor(intArrayOf(charLen, 128, embedDim))

            val target = lookupTarget.data
            val embedData = embedMatrix.data

            for (caretIdx in 0 until charLen) {
                val word = inputWords[caretIdx]
                val tokens = com.facebook.appevents.ml.Utils.vectorize(word, 128)
                for (todoIdx in 0 until 128) {
                    val offset = tokens[todoIdx] * embedDim
                    System.arraycopy(embedData, offset, target, embedDim * todoIdx + embedDim * 128 * caretIdx, embedDim)
                }
            }

            lookupTarget
        } catch (v: Throwable) {
            CrashShieldHandler.handleThrowable(v, MiscUtils::class.java)
            null
        }
    }

    @JvmStatic
    @Composable
    fun ClickableRow(
        text: String?,
        color: Brush? = ButtonGradiant,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        content: (@Composable RowScope.() -> Unit)? = null,
        buttonModifier: Modifier = Modifier.fillMaxWidth(),
        enabled: Boolean = true,
        loading: Boolean = false,
        cornerRadius: Float = 28f
    ) {
        // The no-op click is remembered without keys. A disabled row keeps its button but clicks
        // go to it.
        val noOp = remember { {} }
        // A disabled row gets a two-stop grey gradient instead of its brush.
        val brush = if (enabled) color else Brush.linearGradient(listOf(grey400, grey400))
        // The outer box clips to cornerRadius dp before painting, so the gradient follows the
        // rounded corners, while the inner button keeps a fixed 28 dp shape. A null brush falls
        // back to ButtonGradiant.
        Box(
            modifier.clip(RoundedCornerShape(cornerRadius.dp)).background(brush ?: ButtonGradiant),
            contentAlignment = Alignment.TopStart
        ) {
            // Transparent button colors let the outer background show through.
            Button(
                onClick = if (enabled) onClick else noOp,
                modifier = buttonModifier,
                enabled = enabled,
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, disabledContainerColor = Color.Transparent),
                elevation = ButtonDefaults.buttonElevation(8.dp, 2.dp),
            ) {
                // Loading takes priority over custom content, and custom content over the text. A
                // null text shows as empty, in grey700 when disabled and white otherwise.
                when {
                    loading -> CircularProgressIndicator(Modifier.size(24.dp), color = white, strokeWidth = 2.dp)
                    content != null -> content()
                    else -> Text(text ?: "", color = if (enabled) white else grey700, style = subtitle2)
                }
            }
        }
    }

}
