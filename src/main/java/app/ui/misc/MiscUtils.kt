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
    var cachedContentCopyIcon: I0.f_2? = null
    @JvmField
    var cachedIconSlotB: I0.f_2? = null
    @JvmField
    var cachedIconSlotC: I0.f_2? = null
    @JvmField
    var cachedIconSlotD: I0.f_2? = null
    @JvmField
    var cachedIconSlotE: I0.f_2? = null

    /**
     * Rounds each of the six weights up into [v2], marks in [v3] the ones equal to the
     * smallest rounded weight, and returns that smallest value.
     */
    @JvmStatic
    fun minRoundedWithTies(v1: FloatArray, v2: IntArray, v3: ByteArray): Int {
        v3.fill(0)
        var minInt = Int.MAX_VALUE
        for (i in 0 until 6) {
            // For example, {0.5, 1.0, 1.2, 0.9, 3.0, 1.0} rounds to {1, 1, 2, 1, 3, 1}. That
            // returns 1, with v3 = {1, 1, 0, 1, 0, 1}.
            val roundedUp = Math.ceil(v1[i].toDouble()).toInt()
            v2[i] = roundedUp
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
        // When b8.a_2.b reports this class, nothing is done. Any Throwable is passed to b8.a_2.a
        // and swallowed, so callers see an unchanged tensor instead of an exception.
        val crashing = CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)
        try {
            if (!crashing) {
                val shape = IntArray(tensor.shapeSize) { tensor.getShape(it) }
                if (1 < shape.size) {
                    // For example, shape [2, 3, 4] becomes [2, 12] and the element count stays at
                    // 24. A shape with one dimension is left as it is.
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
        // The layout matches packFloats: the first float is in the high 32 bits. For example, (4f,
        // 6f) becomes (2f, 3f).
        val high = (data ushr 32).toInt().let { java.lang.Float.intBitsToFloat(it) } / 2.0f
        val low = (data and 0xFFFFFFFFL).toInt().let { java.lang.Float.intBitsToFloat(it) } / 2.0f
        return packFloats(high, low)
    }

    @JvmStatic
    fun getContentCopyIcon(): I0.f_2 {
        // The icon is built on the first call and the cached instance is returned afterwards.
        cachedContentCopyIcon?.let { return it }

        val icon = I0.e_2("Filled.ContentCopy", 24f, 24f, 24f, 24f, 0L, 0, false, 0b1100000)
        val fillType = I0.H_2.a
        val style = T_2(C0.t_2.b)
        val pathBuilder = D7.B_2(1, false)
        with(pathBuilder) {
            u(16.0f, 1.0f)
            s(4.0f, 1.0f)
            o(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            y(14.0f)
            r(2.0f)
            s(4.0f, 3.0f)
            r(12.0f)
            s(16.0f, 1.0f)
            m()
            u(19.0f, 5.0f)
            s(8.0f, 5.0f)
            o(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            y(14.0f)
            o(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            r(11.0f)
            o(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            s(21.0f, 7.0f)
            o(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            m()
            u(19.0f, 21.0f)
            s(8.0f, 21.0f)
            s(8.0f, 7.0f)
            r(11.0f)
            y(14.0f)
            m()
        }
        I0.e_2.a(icon, pathBuilder.a, style, 14336)
        return icon.b().also { cachedContentCopyIcon = it }
    }

    /**
     * Builds the precomputed-text parameters of the text view.
     */
    @JvmStatic
    fun buildTextLayoutParams(textView: Y): S1.d_2 {
        val sdk = Build.VERSION.SDK_INT
        // On API 28 and up the parameters come straight from the view. Below that, they are built
        // from a copy of the view's paint.
        if (sdk >= 28) {
            return S1.d_2(J1.a_2.l(textView))
        } else {
            val textPaint = TextPaint(textView.paint)
            val textDirectionHeuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy: Int = textView.breakStrategy
            val hyphenationFrequency: Int = textView.hyphenationFrequency

            val direction: TextDirectionHeuristic = when {
                // Password fields always lay out left to right. Otherwise the view's text
                // direction is mapped, and an unmapped value follows the layout direction.
                textView.transformationMethod is PasswordTransformationMethod -> TextDirectionHeuristics.LTR
                (sdk >= 28 && (textView.inputType and 15) == 3) -> {
                    val groupingDirection = Character.getDirectionality(
                        J1.a_2.c(DecimalFormatSymbols.getInstance(textView.textLocale))[0].codePointAt(0)
                    )
                    if (groupingDirection != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                        groupingDirection != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                        TextDirectionHeuristics.LTR
                    } else {
                        TextDirectionHeuristics.RTL
                    }
                }
                else -> {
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

            return S1.d_2(
                textPaint,
                direction,
                breakStrategy,
                hyphenationFrequency
            )
        }
    }

    @JvmStatic
    fun throwIllegalCharacter(char: Char) {
        // Pads the hex code to four digits, so 'A' is shown as 0041. A Char never needs more than
        // four digits. This method always throws.
        val hexString = Integer.toHexString(char.code)
        val hexValString = "0000".substring(0, 4 - hexString.length) + hexString
        throw IllegalArgumentException("Illegal character: $char (0x$hexValString)")
    }

    @JvmStatic
    fun computeBreakIndex(text: CharSequence, startIndex: Int, lastBreakIndex: Int): Int {
        if (startIndex >= text.length) {
            return lastBreakIndex
        }

        // Initial weights depend on the previous mode. When lastBreakIndex is not 0, the previous
        // mode starts at 0 and the others start one higher, so staying in the same mode is
        // favoured.
        val weights = if (lastBreakIndex == 0) {
            floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
        } else {
            floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f).also { it[lastBreakIndex] = 0f }
        }

        var iteration = 0
        while (true) {
            val seqIndex = startIndex + iteration++
            if (seqIndex == text.length) {
                // At the end of the text, 0 wins if its rounded weight ties for the minimum.
                // Otherwise a single minimum is checked in the order 5, 4, 2, 3, and any tie
                // between several modes falls back to 1.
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

            // Mode 0 costs 0.5 per ASCII digit, so two digits share one unit. Any other char first
            // rounds the running cost up, then adds 2 for U+0080..U+00FF or 1 for everything else.
            if (isAsciiDigit(char)) {
                weights[0] += 0.5f
            } else if (isLatin1Extended(char)) {
                weights[0] = Math.ceil(weights[0].toDouble()).toFloat() + 2.0f
            } else {
                weights[0] = Math.ceil(weights[0].toDouble()).toFloat() + 1.0f
            }

            // Mode 1 treats space, digits and A–Z as cheap (2/3). Mode 2 below does the same with
            // a–z in place of A–Z.
            if (char != ' ' && char !in '0'..'9' && char !in 'A'..'Z') {
                weights[1] += if (isLatin1Extended(char)) 8f / 3f else 4f / 3f
            } else {
                weights[1] += 2f / 3f
            }

            if (char != ' ' && char !in '0'..'9' && char !in 'a'..'z') {
                weights[2] += if (isLatin1Extended(char)) 8f / 3f else 4f / 3f
            } else {
                weights[2] += 2f / 3f
            }

            // Mode 3 is cheap only for the isSpecialOrAlnum set. Mode 4 is cheap for ' '..'^'.
            // Mode 5 costs exactly 1 per char.
            if (isSpecialOrAlnum(char)) {
                weights[3] += 2f / 3f
            } else {
                weights[3] += if (isLatin1Extended(char)) 13f / 3f else 10f / 3f
            }

            weights[4] += when {
                char in ' '..'^' -> 0.75f
                isLatin1Extended(char) -> 4.25f
                else -> 3.25f
            }

            weights[5] += 1.0f

            // No early decision is made before four characters have been weighed. For example,
            // "1234" from mode 0 gives rounded weights {2, 4, 4, 4, 4, 6} and returns 0 at the
            // fourth char.
            if (iteration < 4) continue

            val roundedWeights = IntArray(6)
            val ties = ByteArray(6)
            minRoundedWithTies(weights, roundedWeights, ties)
            var tieCount = 0
            for (k in 0 until 6) {
                tieCount += ties[k]
            }

            if (roundedWeights[0] < roundedWeights[5] &&
                roundedWeights[0] < roundedWeights[1] &&
                roundedWeights[0] < roundedWeights[2] &&
                roundedWeights[0] < roundedWeights[3] &&
                roundedWeights[0] < roundedWeights[4]) {
                return 0
            }

            if (roundedWeights[5] < roundedWeights[0]) {
                return 5
            }

            // No mode 1–4 ties for the minimum here, so the minimum is held only by 0 and 5, and 5
            // is chosen.
            if (ties[1] + ties[2] + ties[3] + ties[4] == 0) {
                return 5
            } else if (tieCount == 1 && ties[4] > 0) {
                return 4
            } else if (tieCount == 1 && ties[2] > 0) {
                return 2
            } else if (tieCount == 1 && ties[3] > 0) {
                return 3
            } else {
                // Mode 1 is chosen early only if it beats modes 0, 5, 4 and 2 by more than one
                // unit. If it only ties with mode 3, the text further ahead decides.
                if (roundedWeights[1] + 1 < roundedWeights[0] &&
                    roundedWeights[1] + 1 < roundedWeights[5] &&
                    roundedWeights[1] + 1 < roundedWeights[4] &&
                    roundedWeights[1] + 1 < roundedWeights[2]) {

                    if (roundedWeights[1] < roundedWeights[3]) {
                        return 1
                    } else if (roundedWeights[1] == roundedWeights[3]) {
                        // The look-ahead returns 3 at the first '\r', '*' or '>'. It returns 1 at
                        // the first char outside the isSpecialOrAlnum set, and also when the text
                        // runs out.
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
                        val outputIndex = batchIdx * outputLength * seqLength + outIdx * seqLength + seqIdx
                        val inputSliceStart = batchIdx * batchSize * seqLength + seqIdx + outIdx * seqLength

                        outputData[outputIndex] = Float.MIN_VALUE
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

    @JvmStatic
    fun applyReluInPlace(tensor: MTensor) {
        // Negative values become 0. -0.0f and NaN fail the < 0 test and are kept.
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
    fun clearSizeSpans(textContextDescription: H2.a_2) {
        // -3.4028235E38f (-Float.MAX_VALUE) is the unset marker that scaleByUnit also passes
        // through unchanged.
        textContextDescription.k = -3.4028235E38f
        textContextDescription.j = Int.MIN_VALUE
        val text = textContextDescription.a
        if (text is Spanned) {
            // Spans cannot be removed from a Spanned that is not Spannable, so the text is copied
            // first. Text without spans is left alone.
            if (text !is Spannable) {
                textContextDescription.a = SpannableString.valueOf(text)
            }

            val spannable = textContextDescription.a as Spannable
            val spanArray = spannable.getSpans(0, spannable.length, Any::class.java)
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
        // The unset marker stays unset. An unknown unit type also yields the marker. For example,
        // value 0.5 with unit 0 and denominator 40 gives 20.
        if (value == -3.4028235E38f) return -3.4028235E38f

        return when (unitType) {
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
        checkNonNegative(padding)
        if (Build.VERSION.SDK_INT >= 28) {
            J1.a_2.o(textView, padding)
        } else {
            val metrics = textView.paint.fontMetricsInt
            // Below API 28, padding is the wanted distance from the view top to the first
            // baseline. top and ascent are negative, so ascent -20 with padding 32 gives a top
            // padding of 12. Smaller targets leave the padding unchanged.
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
        // descent is positive, so descent 5 with padding 12 gives a bottom padding of 7. The
        // padding is only changed when the target exceeds the descent.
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

        // getFontMetricsInt(null) returns the font's default line spacing. The difference becomes
        // the extra spacing, for example 24 - 19 = 5 px. A smaller target gives a negative extra
        // spacing.
        val metrics = textView.paint.getFontMetricsInt(null)
        if (lineHeightPx != metrics) {
            textView.setLineSpacing((lineHeightPx - metrics).toFloat(), 1.0f)
        }
    }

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
                // The row max is subtracted before exp so large inputs cannot overflow. For
                // example, a row [1, 2, 3] becomes exp [-2, -1, 0] / 1.503 ≈ [0.090, 0.245,
                // 0.665].
                var maxValue = Float.MIN_VALUE

                for (col in rowStart until rowEnd) {
                    if (data[col] > maxValue) {
                        maxValue = data[col]
                    }
                }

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

    @JvmStatic
    fun transposeMatrix(input: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            val shape = IntArray(input.shapeSize) { input.getShape(it) }
            val rows = shape[0]
            val cols = shape[1]
            // [rows, cols] → [cols, rows]. For example, in a 2×3 input, element (0, 1) at index 1
            // moves to index 1 * 2 + 0 = 2.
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

    @JvmStatic
    fun transposeTensor3D(input: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            val shape = IntArray(input.shapeSize) { input.getShape(it) }
            val dim0 = shape[0]
            val dim1 = shape[1]
            val dim2 = shape[2]
            // Swaps axes 0 and 2 and keeps axis 1. For example, shape [2, 3, 4] becomes [4, 3, 2],
            // and element [i][j][k] moves to [k][j][i].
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

    @JvmStatic
    fun defaultUnitScale(): s1.d_2 = s1.d_2(1f, 1f)

    @JvmStatic
    fun unwrapActionCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
        // The wrapper is unwrapped on API 26 and up, while wrapActionCallback only wraps on 26–27.
        // Other callbacks pass through as they are.
        return if (callback is Y1.i_2 && Build.VERSION.SDK_INT >= 26) callback.a else callback
    }

    @JvmStatic
    fun AnimatedScaleButton(
        currentCount: Int,
        maxCount: Int,
        onNext: Wb.a_2,
        composer: j0.k,
        actionText: String,
        modifier: v0.s_2
    ) {
        val comp = composer as j0.o_2
        comp.a0(-1588903463)
        // Two bits per argument record whether it changed (the higher value) or stayed the same.
        // The body is skipped only when every checked argument is the same.
        val flags = maxCount or (if (comp.g(actionText)) 32 else 16) or
            (if (comp.e(currentCount)) 256 else 128) or (if (comp.i(onNext)) 2048 else 1024)
        if (comp.P(flags and 1, (flags and 0x493) != 1170)) {
            val spring: V0_2 = B.i_2.b(1.0f, B.f_2.s(1.0f, 50.0f, null, 4), "button_scale", comp, 3126, 20)
            val tweenAnimation: V0_2 = B.i_2.b(1.0f, B.f_2.t(200, 0, B.B_2.a, 2), "button_alpha", comp, 3078, 20)
            val statesChanged = comp.g(spring) or comp.g(tweenAnimation)
            var remembered = comp.M()
            // The graphics-layer block reads both animated states. It is rebuilt when either state
            // object changes, and is otherwise kept.
            if (statesChanged || remembered === j0.j_2.a) {
                remembered = a6.u_2(1, spring, tweenAnimation)
                comp.j0(remembered)
            }
            val layered = androidx.compose.ui.graphics.a_2.a(modifier, remembered as Wb.c_2)
            val colors = w1_2.k(B5.a_2.D(), comp, 6)
            w1_2.c(
                onNext, layered, false, R.h_2.c(12f), colors, null, null, null,
                r0.d_2.e(753811342, e0_2(currentCount, actionText, 0), comp), comp,
                ((flags shr 9) and 0xe) or 0x6000000, 228
            )
        } else {
            comp.S()
        }
        val scope: o0_2? = comp.t()
        if (scope != null) {
            scope.d = M0_2(modifier, actionText, currentCount, onNext, maxCount, 1)
        }
    }

    @JvmStatic
    fun wrapActionCallback(custom: ActionMode.Callback?, textView: TextView): ActionMode.Callback? {
        // Wraps only on API 26–27, never wraps a callback twice, and passes null through.
        return if (Build.VERSION.SDK_INT in 26..27
            && custom !is Y1.i_2
            && custom != null) Y1.i_2(custom, textView) else custom
    }

    @JvmStatic
    fun intersectRange(rangeA: Long, rangeB: Long): Long {
        val BOrSmaller = P_2.e(rangeA)
        val AOrBigger = P_2.d(rangeA)
        val AIsHeaderOrBigger = P_2.e(rangeB)
        val BIsHeaderOrBigger = P_2.d(rangeA)
        var start = BOrSmaller
        var end = AOrBigger
        when {
            // P_2.e, P_2.d and P_2.c of each packed range drive the result. When rangeA lies
            // inside rangeB, both ends collapse to P_2.e(rangeB). When rangeB lies inside rangeA,
            // the end shrinks by P_2.c(rangeB).
            AIsHeaderOrBigger < BIsHeaderOrBigger && P_2.e(rangeA) < P_2.d(rangeB) -> when {
                P_2.e(rangeB) <= P_2.e(rangeA) && P_2.d(rangeA) <= P_2.d(rangeB) -> {
                    start = P_2.e(rangeB)
                    end = start
                }
                P_2.e(rangeA) <= P_2.e(rangeB) && P_2.d(rangeB) <= P_2.d(rangeA) -> {
                    end -= P_2.c(rangeB)
                }
                else -> {
                    val CIsBigger = P_2.e(rangeB)
                    if (start >= P_2.d(rangeB) || CIsBigger > start) {
                        end = P_2.e(rangeB)
                    } else {
                        start = P_2.e(rangeB)
                        end -= P_2.c(rangeB)
                    }
                }
            }
            // Otherwise, when rangeA's end is past P_2.e(rangeB), both ends shift down by
            // P_2.c(rangeB).
            end > P_2.e(rangeB) -> {
                start -= P_2.c(rangeB)
                end -= P_2.c(rangeB)
            }
        }

        return Yb.a_2.o(start, end)
    }

    @JvmStatic
    fun TextLabel(
        text: String,
        modifier: v0.s_2?,
        enabled: Boolean,
        contentPadding: I.o0_2?,
        composer: j0.k,
        changed: Int
    ) {
        val comp = composer as j0.o_2
        comp.a0(951590604)
        val withText = changed or (if (comp.g(text)) 4 else 2)
        val flags = (if ((changed and 0x30) == 0) withText or (if (comp.g(modifier)) 32 else 16) else withText) or 0x6d80
        var enabledValue = enabled
        val padding: I.o0_2?
        if (comp.P(flags and 1, (flags and 0x2493) != 9362)) {
            // The restart lambda receives enabledValue = true and this padding when the body ran,
            // and the caller's values when it was skipped.
            padding = l7.b_2.a()
            StyledTextSection(
                modifier, text, 0L, 0L, padding, l7.d_2.a(), comp,
                ((flags shl 3) and 0x70) or ((flags shr 3) and 0xe) or 0xc30000
            )
            enabledValue = true
        } else {
            comp.S()
            padding = contentPadding
        }
        val scope: o0_2? = comp.t()
        if (scope != null) {
            scope.d = i0_2(text, modifier, enabledValue, padding, changed)
        }
    }

    @JvmStatic
    fun TitledCard(
        modifier: v0.s_2?,
        title: String,
        onTitleClick: Wb.a_2?,
        subtitle: String?,
        onSubtitleClick: Wb.a_2?,
        borderWidth: Float,
        borderColor: Long,
        shape: R.g_2?,
        contentPadding: I.o0_2?,
        content: r0.c_2,
        composer: j0.k,
        changed: Int,
        defaults: Int
    ) {
        val comp = composer as j0.o_2
        comp.a0(-589254040)
        var flags = if ((changed and 6) == 0) (if (comp.g(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            flags = flags or (if (comp.g(title)) 32 else 16)
        }
        // Each bit in defaults marks an argument the caller left out. A defaulted click or
        // subtitle becomes null in the body.
        val defaultTitleClick = defaults and 4
        var titleClick = onTitleClick
        if (defaultTitleClick != 0) {
            flags = flags or 0x180
        } else if ((changed and 0x180) == 0) {
            flags = flags or (if (comp.i(onTitleClick)) 256 else 128)
        }
        val defaultSubtitle = defaults and 8
        var subtitleValue = subtitle
        if (defaultSubtitle != 0) {
            flags = flags or 0xc00
        } else if ((changed and 0xc00) == 0) {
            flags = flags or (if (comp.g(subtitle)) 2048 else 1024)
        }
        val defaultSubtitleClick = defaults and 0x10
        var subtitleClick = onSubtitleClick
        if (defaultSubtitleClick != 0) {
            flags = flags or 0x6000
        } else if ((changed and 0x6000) == 0) {
            flags = flags or (if (comp.i(onSubtitleClick)) 16384 else 8192)
        }
        var flags2 = 0x6c00000 or (if ((0x180000 and changed) == 0) 0xb0000 or flags else 0x30000 or flags)
        if ((0x30000000 and changed) == 0) {
            flags2 = flags2 or (if (comp.i(content)) 536870912 else 268435456)
        }
        var width = borderWidth
        var color = borderColor
        val shapeValue: R.g_2?
        val padding: I.o0_2?
        if (comp.P(flags2 and 1, (0x12492493 and flags2) != 306783378)) {
            comp.U()
            var subtitleContent: r0.c_2? = null
            val adjusted: Int
            if ((changed and 1) != 0 && !comp.z()) {
                comp.S()
                adjusted = flags2 and 0x380000.inv()
                shapeValue = shape
                padding = contentPadding
            } else {
                if (defaultTitleClick != 0) {
                    titleClick = null
                }
                if (defaultSubtitle != 0) {
                    subtitleValue = null
                }
                if (defaultSubtitleClick != 0) {
                    subtitleClick = null
                }
                width = 1f
                color = B5.f_2.b(comp.k(X.P_2.a) as X.N_2)
                adjusted = flags2 and 0x380000.inv()
                shapeValue = l7.a_2.b()
                padding = l7.a_2.a()
            }
            comp.q()
            val titleContent = r0.d_2.e(1945429394, m1_2(title, 28), comp)
            if (subtitleValue != null) {
                // The two branches use different group keys, so remembered state from the subtitle
                // lambda is not reused when the subtitle switches between null and non-null.
                comp.Y(-934947401)
                subtitleContent = r0.d_2.e(-1254276587, m1_2(subtitleValue, 29), comp)
                comp.p(false)
            } else {
                comp.Y(-934507170)
                comp.p(false)
            }
            CardContainer(
                modifier, titleContent, titleClick, subtitleContent, subtitleClick, width, color, shapeValue,
                padding, content, comp,
                (adjusted and 0xe) or 0x30 or (adjusted and 0x380) or (0xe000 and adjusted) or
                    (0x70000 and adjusted) or (0x1c00000 and adjusted) or (0xe000000 and adjusted) or
                    (adjusted and 0x70000000),
                0
            )
        } else {
            comp.S()
            shapeValue = shape
            padding = contentPadding
        }
        val scope: o0_2? = comp.t()
        if (scope != null) {
            scope.d = l7.s_2(
                modifier, title, titleClick, subtitleValue, subtitleClick, width, color, shapeValue, padding,
                content, changed, defaults
            )
        }
    }

    @JvmStatic
    fun CardContainer(
        modifier: v0.s_2?,
        title: r0.c_2?,
        onTitleClick: Wb.a_2?,
        subtitle: r0.c_2?,
        onSubtitleClick: Wb.a_2?,
        borderWidth: Float,
        borderColor: Long,
        shape: R.g_2?,
        contentPadding: I.o0_2?,
        content: r0.c_2,
        composer: j0.k,
        changed: Int,
        defaults: Int
    ) {
        val comp = composer as j0.o_2
        comp.a0(-983251534)
        var flags = if ((changed and 6) == 0) (if (comp.g(modifier)) 4 else 2) or changed else changed
        val defaultTitle = defaults and 2
        var titleValue = title
        if (defaultTitle != 0) {
            flags = flags or 0x30
        } else if ((changed and 0x30) == 0) {
            flags = flags or (if (comp.i(title)) 32 else 16)
        }
        val defaultTitleClick = defaults and 4
        var titleClick = onTitleClick
        if (defaultTitleClick != 0) {
            flags = flags or 0x180
        } else if ((changed and 0x180) == 0) {
            flags = flags or (if (comp.i(onTitleClick)) 256 else 128)
        }
        val defaultSubtitle = defaults and 8
        var subtitleValue = subtitle
        if (defaultSubtitle != 0) {
            flags = flags or 0xc00
        } else if ((changed and 0xc00) == 0) {
            flags = flags or (if (comp.i(subtitle)) 2048 else 1024)
        }
        val defaultSubtitleClick = defaults and 0x10
        var subtitleClick = onSubtitleClick
        if (defaultSubtitleClick != 0) {
            flags = flags or 0x6000
        } else if ((changed and 0x6000) == 0) {
            flags = flags or (if (comp.i(onSubtitleClick)) 16384 else 8192)
        }
        val defaultWidth = defaults and 0x20
        var width = borderWidth
        if (defaultWidth != 0) {
            flags = flags or 0x30000
        } else if ((changed and 0x30000) == 0) {
            flags = flags or (if (comp.d(borderWidth)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            flags = flags or (if ((defaults and 0x40) == 0 && comp.f(borderColor)) 1048576 else 524288)
        }
        val defaultShape = defaults and 0x80
        if (defaultShape != 0) {
            flags = flags or 0xc00000
        } else if ((changed and 0xc00000) == 0) {
            flags = flags or (if (comp.g(shape)) 8388608 else 4194304)
        }
        val defaultPadding = defaults and 0x100
        if (defaultPadding != 0) {
            flags = flags or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            flags = flags or (if (comp.g(contentPadding)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            flags = flags or (if (comp.i(content)) 536870912 else 268435456)
        }
        var color = borderColor
        val shapeValue: R.g_2?
        val padding: I.o0_2?
        if (comp.P(flags and 1, (flags and 0x12492493) != 306783378)) {
            comp.U()
            if ((changed and 1) != 0 && !comp.z()) {
                comp.S()
                shapeValue = shape
                padding = contentPadding
                if ((defaults and 0x40) != 0) {
                    flags = flags and 0x380000.inv()
                }
            } else {
                if (defaultTitle != 0) {
                    titleValue = null
                }
                if (defaultTitleClick != 0) {
                    titleClick = null
                }
                if (defaultSubtitle != 0) {
                    subtitleValue = null
                }
                if (defaultSubtitleClick != 0) {
                    subtitleClick = null
                }
                if (defaultWidth != 0) {
                    width = 1f
                }
                if ((defaults and 0x40) != 0) {
                    color = B5.f_2.b(comp.k(X.P_2.a) as X.N_2)
                    flags = flags and 0x380000.inv()
                }
                shapeValue = if (defaultShape != 0) l7.a_2.b() else shape
                padding = if (defaultPadding != 0) l7.a_2.a() else contentPadding
            }
            comp.q()
            val outer = androidx.compose.foundation.layout.a_2.s(
                modifier, 0.0f, if (titleValue != null) 11f else 0f, 0.0f, 0.0f, 13
            )
            val topStart = v0.c_2.a
            val outerPolicy = I.r_2.d(topStart, false)
            val outerKey = comp.P
            val outerLocals: h0_2 = comp.m()
            val outerMaterialized = v0.a_2.c(comp, outer)
            val factory = U0.j_2.b
            // Each node is created with factory on first insertion and reused afterwards. The
            // composite key is written only on insertion or when it has changed.
            comp.c0()
            if (comp.O) {
                comp.l(factory)
            } else {
                comp.m0()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, comp, outerPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, comp, outerLocals)
            val setCompositeKey = U0.j_2.j
            if (comp.O || comp.M() != outerKey) {
                F5.v_2.r(outerKey, comp, outerKey, setCompositeKey)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, comp, outerMaterialized)
            val base = v0.p_2.a
            val cardModifier = androidx.compose.foundation.layout.a_2.s(
                u1.b_2.a(a9.e_2.k(base, width, color, shapeValue), shapeValue), 0.0f,
                if (titleValue != null) 11f else 0f, 0.0f, 0.0f, 13
            )
            val vertical = I.l.c
            val horizontal = v0.c_2.C
            val cardPolicy = I.x_2.a(vertical, horizontal, comp, 0)
            val cardKey = comp.P
            val cardLocals: h0_2 = comp.m()
            val cardMaterialized = v0.a_2.c(comp, cardModifier)
            comp.c0()
            if (comp.O) {
                comp.l(factory)
            } else {
                comp.m0()
            }
            j0.b_2.C(setMeasurePolicy, comp, cardPolicy)
            j0.b_2.C(setLocals, comp, cardLocals)
            if (comp.O || comp.M() != cardKey) {
                F5.v_2.r(cardKey, comp, cardKey, setCompositeKey)
            }
            j0.b_2.C(setModifier, comp, cardMaterialized)
            val empty: O_2 = j0.j_2.a
            // The subtitle box is emitted only when there is also a title.
            if (titleValue != null && subtitleValue != null) {
                comp.Y(-1066690133)
                val subtitlePadding = androidx.compose.foundation.layout.a_2.s(base, 10f, 0.0f, 0.0f, 4f, 6)
                val subtitleEnabled = subtitleClick != null
                val subtitleClickChanged = (flags and 0xe000) == 16384
                var rememberedSubtitleClick = comp.M()
                // The click wrapper is rebuilt only when the subtitle-click bits report a change.
                // Its enabled flag follows whether a click handler was given.
                if (subtitleClickChanged || rememberedSubtitleClick === empty) {
                    rememberedSubtitleClick = h7.e_2(2, subtitleClick)
                    comp.j0(rememberedSubtitleClick)
                }
                val subtitleModifier = G2.d_2.Q(6, rememberedSubtitleClick as Wb.a_2, subtitlePadding, subtitleEnabled)
                val subtitlePolicy = I.r_2.d(topStart, false)
                val subtitleKey = comp.P
                val subtitleLocals: h0_2 = comp.m()
                val subtitleMaterialized = v0.a_2.c(comp, subtitleModifier)
                comp.c0()
                if (comp.O) {
                    comp.l(factory)
                } else {
                    comp.m0()
                }
                j0.b_2.C(setMeasurePolicy, comp, subtitlePolicy)
                j0.b_2.C(setLocals, comp, subtitleLocals)
                if (comp.O || comp.M() != subtitleKey) {
                    F5.v_2.r(subtitleKey, comp, subtitleKey, setCompositeKey)
                }
                j0.b_2.C(setModifier, comp, subtitleMaterialized)
                subtitleValue.invoke(comp, (flags shr 9) and 0xe)
                comp.p(true)
            } else {
                comp.Y(-1074918060)
            }
            comp.p(false)
            val contentModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.d_2.e(base, 1.0f), padding
            )
            val contentFlags = (flags shr 18) and 0x1c00
            val contentPolicy = I.x_2.a(vertical, horizontal, comp, 0)
            val contentKey = comp.P
            val contentLocals: h0_2 = comp.m()
            val contentMaterialized = v0.a_2.c(comp, contentModifier)
            comp.c0()
            if (comp.O) {
                comp.l(factory)
            } else {
                comp.m0()
            }
            j0.b_2.C(setMeasurePolicy, comp, contentPolicy)
            j0.b_2.C(setLocals, comp, contentLocals)
            if (comp.O || comp.M() != contentKey) {
                F5.v_2.r(contentKey, comp, contentKey, setCompositeKey)
            }
            j0.b_2.C(setModifier, comp, contentMaterialized)
            content.a(I.A_2.a, comp, ((contentFlags shr 6) and 0x70) or 6)
            comp.p(true)
            comp.p(true)
            // The title box comes after the card in the outer node's children. It has a fixed
            // height of 23, is moved by (10, -12), and has the scheme color behind it.
            if (titleValue != null) {
                comp.Y(-126416342)
                val titleBackground = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.d_2.g(base, 23f), 10f, -12f),
                    (comp.k(X.P_2.a) as X.N_2).a(), L_2.a
                )
                val titleEnabled = titleClick != null
                val titleClickChanged = (flags and 0x380) == 256
                var rememberedTitleClick = comp.M()
                if (titleClickChanged || rememberedTitleClick === empty) {
                    rememberedTitleClick = h7.e_2(3, titleClick)
                    comp.j0(rememberedTitleClick)
                }
                val titleModifier = androidx.compose.foundation.layout.a_2.q(
                    G2.d_2.Q(6, rememberedTitleClick as Wb.a_2, titleBackground, titleEnabled), 6f, 0.0f, 2
                )
                val titlePolicy = I.r_2.d(v0.c_2.d, false)
                val titleKey = comp.P
                val titleLocals: h0_2 = comp.m()
                val titleMaterialized = v0.a_2.c(comp, titleModifier)
                comp.c0()
                if (comp.O) {
                    comp.l(factory)
                } else {
                    comp.m0()
                }
                j0.b_2.C(setMeasurePolicy, comp, titlePolicy)
                j0.b_2.C(setLocals, comp, titleLocals)
                if (comp.O || comp.M() != titleKey) {
                    F5.v_2.r(titleKey, comp, titleKey, setCompositeKey)
                }
                j0.b_2.C(setModifier, comp, titleMaterialized)
                titleValue.invoke(comp, (flags shr 3) and 0xe)
                comp.p(true)
            } else {
                comp.Y(-135230262)
            }
            comp.p(false)
            comp.p(true)
        } else {
            comp.S()
            padding = contentPadding
            shapeValue = shape
        }
        val scope: o0_2? = comp.t()
        if (scope != null) {
            scope.d = l7.s_2(
                modifier, titleValue, titleClick, subtitleValue, subtitleClick, width, color, shapeValue, padding,
                content, changed, defaults
            )
        }
    }

    @JvmStatic
    fun StyledTextSection(
        modifier: v0.s_2?,
        text: String,
        fontSize: Long,
        color: Long,
        topPadding: I.o0_2?,
        content: Wb.e_2?,
        composer: j0.k,
        changed: Int
    ) {
        val comp = composer as j0.o_2
        comp.a0(908555984)
        var flags = if ((changed and 6) == 0) (if (comp.g(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            flags = flags or (if (comp.g(text)) 32 else 16)
        }
        // Font size and color are not tracked per argument. They come from the theme in the else
        // branch below.
        var flags2 = flags or 0x180
        if ((changed and 0xc00) == 0) {
            flags2 = flags or 0x580
        }
        if ((changed and 0x6000) == 0) {
            flags2 = flags2 or 0x2000
        }
        if ((0x30000 and changed) == 0) {
            flags2 = flags2 or (if (comp.g(topPadding)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            flags2 = flags2 or (if (comp.i(content)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            flags2 = flags2 or (if (comp.i(null)) 8388608 else 4194304)
        }
        var fontSizeValue = fontSize
        var colorValue = color
        if (comp.P(flags2 and 1, (0x492493 and flags2) != 4793490)) {
            comp.U()
            if ((changed and 1) != 0 && !comp.z()) {
                comp.S()
            } else {
                fontSizeValue = (comp.k(X.P_2.a) as X.N_2).i()
                colorValue = X.P_2.b(fontSizeValue, comp)
            }
            comp.q()
            comp.Y(-92116689)
            var remembered = comp.M()
            // The no-op click is remembered without keys, so the same instance is reused on every
            // recomposition.
            if (remembered === j0.j_2.a) {
                remembered = D5.G_2(1)
                comp.j0(remembered)
            }
            val noOp = remembered as Wb.a_2
            comp.p(false)
            p4.r_2.c(
                noOp, androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), false, null, fontSizeValue,
                colorValue, null, 0.0f, r0.d_2.e(1971136054, A6.t_2(topPadding, content, text, 29), comp), comp,
                805306368, 456
            )
        } else {
            comp.S()
        }
        val scope: o0_2? = comp.t()
        if (scope != null) {
            scope.d = D0_2(modifier, text, fontSizeValue, colorValue, topPadding, content, changed)
        }
    }

    @JvmStatic
    fun RatingSheet(
        context: Context?,
        rating: Int,
        onRatingChanged: Wb.c_2,
        onClose: Wb.a_2,
        rateOnPlayStoreClicked: Wb.a_2,
        onFeedbackClicked: Wb.a_2,
        composer: j0.k,
        changed: Int
    ) {
        val comp = composer as j0.o_2
        comp.a0(662288164)
        val flags = changed or 2 or (if (comp.e(rating)) 32 else 16) or (if (comp.i(onRatingChanged)) 256 else 128) or
            (if (comp.i(onClose)) 2048 else 1024) or (if (comp.i(rateOnPlayStoreClicked)) 16384 else 8192) or
            (if (comp.i(onFeedbackClicked)) 131072 else 65536)
        val contextForRestart: Context?
        if (comp.P(flags and 1, (0x12493 and flags) != 74898)) {
            comp.U()
            val adjusted: Int
            val resolvedContext: Context?
            if ((changed and 1) != 0 && !comp.z()) {
                comp.S()
                adjusted = flags and 0xe.inv()
                resolvedContext = context
            } else {
                resolvedContext = comp.k(AndroidCompositionLocals_androidKt.b) as Context
                adjusted = flags and 0xe.inv()
            }
            comp.q()
            val localContext = U_2.c(comp)
            val empty: O_2 = j0.j_2.a
            var rememberedOffset = comp.M()
            // The slide offset starts at 300 and alpha at 0. The effect created below animates
            // both and is keyed on Unit, so it is not restarted on later recompositions.
            if (rememberedOffset === empty) {
                rememberedOffset = B.f_2.a(300.0f)
                comp.j0(rememberedOffset)
            }
            val offset = rememberedOffset as B.e_2
            var rememberedAlpha = comp.M()
            if (rememberedAlpha === empty) {
                rememberedAlpha = B.f_2.a(0.0f)
                comp.j0(rememberedAlpha)
            }
            val alpha = rememberedAlpha as B.e_2
            val unit = Jb.B_2.a
            val animationChanged = comp.i(offset) or comp.i(alpha)
            var rememberedEffect = comp.M()
            if (animationChanged || rememberedEffect === empty) {
                rememberedEffect = j0_2(offset, alpha, null)
                comp.j0(rememberedEffect)
            }
            j0.b_2.f(rememberedEffect as Wb.e_2, comp, unit)
            val base = v0.p_2.a
            val sheetSize = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.d_2.e(base, 1.0f), 0.56f
            )
            val layerChanged = comp.i(offset) or comp.i(alpha)
            var rememberedLayer = comp.M()
            if (layerChanged || rememberedLayer === empty) {
                rememberedLayer = a6.h_2(offset, alpha, 4)
                comp.j0(rememberedLayer)
            }
            val sheetModifier = x4.f_2.S(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.ui.graphics.a_2.a(sheetSize, rememberedLayer as Wb.c_2), B5.a_2.M(), L_2.a
                ),
                x4.f_2.H(comp), false, 14
            )
            val centered = v0.c_2.D
            val columnPolicy = I.x_2.a(I.l.c, centered, comp, 48)
            val columnKey = comp.P
            val columnLocals: h0_2 = comp.m()
            val columnMaterialized = v0.a_2.c(comp, sheetModifier)
            val factory = U0.j_2.b
            comp.c0()
            if (comp.O) {
                comp.l(factory)
            } else {
                comp.m0()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, comp, columnPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, comp, columnLocals)
            val setCompositeKey = U0.j_2.j
            if (comp.O || comp.M() != columnKey) {
                F5.v_2.r(columnKey, comp, columnKey, setCompositeKey)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, comp, columnMaterialized)
            val columnScope = I.A_2.a
            val edge = 16f
            val titleModifier = androidx.compose.foundation.layout.a_2.r(base, edge, edge, edge, 24f)
            val title = U_2.e(b1_2.please_rate_syrono, arrayOf<Any>(), comp)
            val titleStyle: Q_2 = (comp.k(q2_2.a) as o2_2).f
            l2.b(title, titleModifier, B5.a_2.a(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, comp, 432, 0, 65528)
            val rowPolicy: v0_2 = t0_2.a(I.l.a, v0.c_2.z, comp, 0)
            val rowKey = comp.P
            val rowLocals: h0_2 = comp.m()
            val rowMaterialized = v0.a_2.c(comp, base)
            comp.c0()
            if (comp.O) {
                comp.l(factory)
            } else {
                comp.m0()
            }
            j0.b_2.C(setMeasurePolicy, comp, rowPolicy)
            j0.b_2.C(setLocals, comp, rowLocals)
            if (comp.O || comp.M() != rowKey) {
                F5.v_2.r(rowKey, comp, rowKey, setCompositeKey)
            }
            j0.b_2.C(setModifier, comp, rowMaterialized)
            // The loop always runs five times, so each star's remembered press state, click
            // wrapper and scale block keep fixed slot positions.
            comp.Y(836246052)
            var index = 0
            while (index < 5) {
                val star = index + 1
                // Star n is drawn as selected when n <= rating and rating > 0. A selected star
                // animates to scale 1.1.
                val selected = star <= rating && rating > 0
                val targetScale = if (selected) 1.1f else 1.0f
                val scale: V0_2 = B.i_2.b(targetScale, B.f_2.s(400.0f, 400.0f, null, 4), "icon_scale", comp, 3120, 20)
                var rememberedPress = comp.M()
                if (rememberedPress === empty) {
                    rememberedPress = B.f_2.a(1.0f)
                    comp.j0(rememberedPress)
                }
                val press = rememberedPress as B.e_2
                // The click wrapper is rebuilt when onRatingChanged changes (bits 0x380 equal 256)
                // or when the star number differs.
                val clickChanged = ((adjusted and 0x380) == 256) or comp.e(star)
                var rememberedClick = comp.M()
                if (clickChanged || rememberedClick === empty) {
                    rememberedClick = F5.s_2(star, 1, onRatingChanged)
                    comp.j0(rememberedClick)
                }
                val onStarClick = rememberedClick as Wb.a_2
                val starSize = androidx.compose.foundation.layout.d_2.n(base, 56f)
                val scaleChanged = comp.g(scale) or comp.i(press)
                var rememberedScale = comp.M()
                if (scaleChanged || rememberedScale === empty) {
                    rememberedScale = a6.u_2(2, press, scale)
                    comp.j0(rememberedScale)
                }
                w1_2.g(
                    onStarClick, androidx.compose.ui.graphics.a_2.a(starSize, rememberedScale as Wb.c_2), false, null,
                    r0.d_2.e(2040596145, R6.l(selected, press, star, rating, 2), comp), comp, 196608, 28
                )
                index = star
            }
            comp.p(false)
            comp.p(true)
            // The follow-up section appears once any rating is set. It enters with a spring slide
            // plus a 200 ms fade and leaves with a 200 ms slide and fade.
            val visible = rating > 0
            val enterSpring: m0_2 = B.f_2.s(1.0f, 50.0f, null, 4)
            var rememberedEnterOffset = comp.M()
            if (rememberedEnterOffset === empty) {
                rememberedEnterOffset = F4.h_2(6)
                comp.j0(rememberedEnterOffset)
            }
            val enter: g0_2 = Z.l(enterSpring, rememberedEnterOffset as Wb.c_2).a(Z.d(B.f_2.t(200, 0, null, 6), 2))
            val exitTween = B.f_2.t(200, 0, null, 6)
            var rememberedExitOffset = comp.M()
            if (rememberedExitOffset === empty) {
                rememberedExitOffset = f0_2(0)
                comp.j0(rememberedExitOffset)
            }
            // This context is passed to the restart lambda. It is the composition-local context
            // when the caller left the context to its default.
            contextForRestart = resolvedContext
            androidx.compose.animation.b_2.c(
                columnScope, visible, null, enter,
                Z.o(exitTween, rememberedExitOffset as Wb.c_2).a(Z.e(B.f_2.t(200, 0, null, 6), 2)), null,
                r0.d_2.e(
                    -485860622,
                    a6.g0_2(rating, onFeedbackClicked, onClose, resolvedContext, localContext, rateOnPlayStoreClicked),
                    comp
                ),
                comp, 1600518, 18
            )
            comp.p(true)
        } else {
            comp.S()
            contextForRestart = context
        }
        val scope: o0_2? = comp.t()
        if (scope != null) {
            scope.d = F5.o_2(contextForRestart, rating, onRatingChanged, onClose, rateOnPlayStoreClicked, onFeedbackClicked, changed)
        }
    }

    @JvmStatic
    fun packFloats(f1: Float, f2: Float): Long {
        val i1 = java.lang.Float.floatToRawIntBits(f1)
        val i2 = java.lang.Float.floatToRawIntBits(f2)
        // The low int is masked because a float with its sign bit set would otherwise sign-extend
        // and fill the high 32 bits. For example, 1.0f and 2.0f pack to 0x3F80000040000000.
        return i1.toLong() shl 32 or (i2.toLong() and 0xFFFFFFFFL)
    }

    /**
     * Derives the split config name from an APK file name; the base master/main split
     * yields an empty string.
     */
    @JvmStatic
    fun getConfigNameFromApk(apk: File): String {
        if (!apk.name.endsWith(".apk")) {
            throw IllegalArgumentException("Non-apk found in splits directory.")
        }
        val name = apk.name.replaceFirst("(_\\d+)?\\.apk".toRegex(), "")
        // Examples: "base-master.apk" or "base-main_2.apk" gives "". "base-xxhdpi.apk" gives
        // "config.xxhdpi". "feature-master.apk" gives "feature". "feature-en.apk" gives
        // "feature.config.en".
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

    @JvmStatic
    fun hasFlags(flag1: Int, flag2: Int): Boolean {
        // True when every bit of flag2 is set in flag1, so flag2 = 0 is always true. For example,
        // 0b1011 contains 0b0011.
        return (flag1 and flag2) == flag2
    }

    @JvmStatic
    fun addInPlace(tensor: MTensor, bias: MTensor) {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return

        try {
            // The bias holds hiddenDim values and is added to every [batch, seq] row. For example,
            // shape [2, 3, 4] adds bias[0..3] to six rows.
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
    fun deferredToListenableFuture(deferred: jc.I_2): x1.h_2 {
        // The returned future is the one bound to res. If registering the completion handler
        // throws, the exception is passed to future.b.j, so the caller still gets a future.
        val res = androidx.concurrent.futures.b_2()
        res.c = x1.i_2()
        val future = x1.h_2(res)
        res.b = future
        res.a = Q3.a_2::class.java
        return try {
            deferred.invokeOnCompletion(A.e_2(24, res, deferred))
            res.a = "Deferred.asListenableFuture"
            future
        } catch (ex: Exception) {
            future.b.j(ex)
            future
        }
    }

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

    @JvmStatic
    fun isLatin1Extended(ch: Char): Boolean = ch in '\u0080'..'\u00FF'

    /**
     * Lowercase letters are not in this set. That is why mode 3 in computeBreakIndex charges them
     * the higher cost.
     */
    @JvmStatic
    fun isSpecialOrAlnum(ch: Char): Boolean =
        ch == '\r' || ch == '*' || ch == '>' || ch == ' ' ||
            isAsciiDigit(ch) || ch in 'A'..'Z'

    @JvmStatic
    fun checkNonNegative(value: Int) {
        // Zero passes the check.
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun rememberContentColors(color: Long, composer: j0.k, changed: Int, defaults: Int): l0_2 {
        var colorValue = color
        if ((defaults and 1) != 0) {
            val schemeLocal: W0 = X.P_2.a
            colorValue = ((composer as j0.o_2).k(schemeLocal) as X.N_2).h()
        }
        val schemeLocal: W0 = X.P_2.a
        // Derived colors are 0.6 and 0.38 alpha of the scheme's e() color. The l0_2 is rebuilt
        // only when one of the three colors changes.
        val dimmed = C0.t_2.c(0.6f, ((composer as j0.o_2).k(schemeLocal) as X.N_2).e())
        val comp = composer as j0.o_2
        val onSurface = (comp.k(schemeLocal) as X.N_2).e()
        val contentColor = (comp.k(X_2.a) as C0.t_2).a
        if ((comp.k(schemeLocal) as X.N_2).j()) {
            L_2.s(contentColor)
        } else {
            L_2.s(contentColor)
        }
        val disabled = C0.t_2.c(0.38f, onSurface)
        val colorsChanged = comp.f(colorValue) or comp.f(dimmed) or comp.f(disabled)
        var remembered = comp.M()
        if (colorsChanged || remembered === j0.j_2.a) {
            val colors = l0_2(colorValue, dimmed, disabled)
            comp.j0(colors)
            remembered = colors
        }
        return remembered as l0_2
    }

    @JvmStatic
    fun concatenateTensors(parts: Array<MTensor>): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            // Concatenates along axis 1. Every part must have the same row count as parts[0]. For
            // example, [2, 3] and [2, 5] give [2, 8], and row 1 of the second part lands at output
            // 11..15. An empty array fails on parts[0] and yields null.
            val rows = parts[0].a[0]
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
                        var sum = 0.0f
                        for (kernel_index in 0 until kernelSize) {
                            for (in_channel in 0 until inChannels) {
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

    @JvmStatic
    fun withDefaultPadding(modifier: v0.s_2): v0.s_2 {
        return androidx.compose.foundation.layout.a_2.p(
            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 16f, 8f
        )
    }

    @JvmStatic
    fun denseForward(input: MTensor, weights: MTensor, bias: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            val N = input.getShape(0)
            val M = bias.getShape(0)
            // matMul returns null when the class is disabled. The !! then throws, and the catch
            // below reports it and returns null. M comes from the bias length, which must equal
            // the weights' second dimension.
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

    @JvmStatic
    fun lookupEmbeddings(inputWords: Array<String>, embedMatrix: MTensor): MTensor? {
        if (CrashShieldHandler.isObjectCrashing(MiscUtils::class.java)) return null

        return try {
            val charLen = inputWords.size
            val embedDim = embedMatrix.getShape(1)
            // The output is [words, 128, embedDim]. Each word's tokens must supply at least 128
            // ids, and each id selects one row of embedMatrix. For example, with embedDim 64, word
            // 1, position 2 is written at 64 * 2 + 64 * 128 * 1 = 8320.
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
    fun ClickableRow(
        text: String?,
        color: C0.p_2?,
        onClick: Wb.a_2,
        modifier: v0.s_2?,
        fontSize: Wb.f_2?,
        shape: v0.s_2?,
        enabled: Boolean,
        topMargin: Boolean,
        elevation: Float,
        composer: j0.k,
        changed: Int,
        defaults: Int
    ) {
        val comp = composer as j0.o_2
        comp.a0(128544719)
        var flags = if ((changed and 6) == 0) (if (comp.g(text)) 4 else 2) or changed else changed
        val defaultColor = defaults and 2
        if (defaultColor != 0) {
            flags = flags or 0x30
        } else if ((changed and 0x30) == 0) {
            flags = flags or (if (comp.g(color)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            flags = flags or (if (comp.i(onClick)) 256 else 128)
        }
        val defaultModifier = defaults and 8
        var modifierValue = modifier
        if (defaultModifier != 0) {
            flags = flags or 0xc00
        } else if ((changed and 0xc00) == 0) {
            flags = flags or (if (comp.g(modifier)) 2048 else 1024)
        }
        val defaultContent = defaults and 0x10
        var contentValue = fontSize
        if (defaultContent != 0) {
            flags = flags or 0x6000
        } else if ((changed and 0x6000) == 0) {
            flags = flags or (if (comp.i(fontSize)) 16384 else 8192)
        }
        var flags2 = flags or 0x30000
        val defaultShape = defaults and 0x40
        var shapeValue = shape
        // A defaulted shape also sets the enabled and top-margin bits as fixed, so they are not
        // compared for changes.
        if (defaultShape != 0) {
            flags2 = flags or 0x1b0000
        } else if ((0x180000 and changed) == 0) {
            flags2 = flags2 or (if (comp.g(shape)) 1048576 else 524288)
        }
        val defaultEnabled = 0x80 and defaults
        if (defaultEnabled != 0) {
            flags2 = flags2 or 0xc00000
        } else if ((changed and 0xc00000) == 0) {
            flags2 = flags2 or (if (comp.h(enabled)) 8388608 else 4194304)
        }
        val defaultTopMargin = 0x100 and defaults
        if (defaultTopMargin != 0) {
            flags2 = flags2 or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            flags2 = flags2 or (if (comp.h(topMargin)) 67108864 else 33554432)
        }
        val defaultElevation = defaults and 0x200
        if (defaultElevation != 0) {
            flags2 = flags2 or 0x30000000
        } else if ((changed and 0x30000000) == 0) {
            flags2 = flags2 or (if (comp.d(elevation)) 536870912 else 268435456)
        }
        var enabledValue = enabled
        var topMarginValue = topMargin
        var elevationValue = elevation
        val colorValue: C0.p_2?
        if (comp.P(flags2 and 1, (flags2 and 0x12492493) != 306783378)) {
            var brush: C0.p_2? = if (defaultColor != 0) B5.a_2.c() else color
            if (defaultModifier != 0) {
                modifierValue = v0.p_2.a
            }
            if (defaultContent != 0) {
                contentValue = null
            }
            if (defaultShape != 0) {
                shapeValue = androidx.compose.foundation.layout.d_2.c
            }
            if (defaultEnabled != 0) {
                enabledValue = true
            }
            if (defaultTopMargin != 0) {
                topMarginValue = false
            }
            if (defaultElevation != 0) {
                elevationValue = 28f
            }
            var remembered = comp.M()
            if (remembered === j0.j_2.a) {
                remembered = D5.G_2(1)
                comp.j0(remembered)
            }
            val noOp = remembered as Wb.a_2
            // elevationValue is passed to R.h_2.c, and the resulting shape clips modifierValue.
            // The default value is 28.
            val clipped = u1.b_2.a(modifierValue, R.h_2.c(elevationValue))
            if (enabledValue) {
                colorValue = brush
            } else {
                // A disabled row gets a two-stop gradient instead of its brush.
                val companion = C0.p_2.Companion
                val stops = arrayOfNulls<C0.t_2>(2)
                val firstStop = B5.a_2.r()
                stops[0] = C0.t_2(firstStop)
                val secondStop = B5.a_2.r()
                // The restart lambda keeps the caller's brush in colorValue, while the gradient is
                // only drawn.
                colorValue = brush
                stops[1] = C0.t_2(secondStop)
                brush = C0.o_2.b(companion, android.support.v4.media.session.a_2.e0(stops), 0L, 0L, 14)
            }
            val background = androidx.compose.foundation.a_2.a(clipped, brush, null, 6)
            val measurePolicy = I.r_2.d(v0.c_2.a, false)
            val compositeKey = comp.P
            val localMap: h0_2 = comp.m()
            val materialized = v0.a_2.c(comp, background)
            val factory = U0.j_2.b
            comp.c0()
            if (comp.O) {
                comp.l(factory)
            } else {
                comp.m0()
            }
            j0.b_2.C(U0.j_2.g, comp, measurePolicy)
            j0.b_2.C(U0.j_2.f, comp, localMap)
            val setCompositeKey = U0.j_2.j
            if (comp.O || comp.M() != compositeKey) {
                F5.v_2.r(compositeKey, comp, compositeKey, setCompositeKey)
            }
            j0.b_2.C(U0.j_2.d, comp, materialized)
            // A disabled row keeps its button but clicks go to the remembered no-op.
            val clickAction = if (enabledValue) onClick else noOp
            val buttonShape = R.h_2.c(28f)
            val defaultPadding: p0_2 = g0.x_2.a_3
            val transparent = C0.t_2.l
            // Transparent button colors let the outer background modifier show through.
            val buttonColors = g0.x_2.a(transparent, 0L, transparent, 0L, comp, 10)
            val buttonElevation = g0.x_2.b(8f, 2f, 0f, 12)
            val content = r0.d_2.e(-860318439, y0_2(topMarginValue, contentValue, enabledValue, text), comp)
            val shifted = flags2 shr 15
            w1_2.b(
                clickAction, shapeValue, enabledValue, buttonShape, buttonColors, buttonElevation, null, null, null,
                content, comp, (shifted and 0x70) or 0x30000000 or (shifted and 0x380), 448
            )
            comp.p(true)
        } else {
            comp.S()
            colorValue = color
        }
        val scope: o0_2? = comp.t()
        if (scope != null) {
            scope.d = D5.h_2(
                text, colorValue, onClick, modifierValue, contentValue, shapeValue, enabledValue, topMarginValue,
                elevationValue, changed, defaults
            )
        }
    }
}
