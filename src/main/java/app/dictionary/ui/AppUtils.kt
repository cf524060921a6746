/*
 * Collects stateless helpers in one object: string builders that join their arguments in a fixed
 * order, hash combiners, code-to-name lookups, debug logging, and Compose helpers that emit a
 * Spacer or set node properties through a Composer. Several Compose helpers close the group the
 * caller has open, choosing endNode or endReplaceGroup from a flag, so the caller must already
 * have opened that kind of group. No helper keeps state between calls.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dictionary.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import android.util.Log
import androidx.compose.runtime.internal.ComposableLambda
import com.facebook.appevents.ml.ModelManager
import java.util.Locale

/** Helpers the decompiled callers reach as `AppUtils.x` (Java: static). */
object AppUtils {
/**
 * Emits a horizontal gap of padding width after the caller's modifier, then closes the caller's
 * group.
 */
@Composable
internal fun addPaddedBox(
    modifier: Modifier,
    padding: Dp,
    composer: Composer,
    changed: Boolean,
) {
    Spacer(modifier.width(padding))
    // true closes a node group, false a replace group
    if (changed) composer.endNode() else composer.endReplaceGroup()
}

@JvmStatic
fun barcodeFormatName(format: Int): String = when (format) {
    // Codes 1 to 17 map to format names in this order; 0, negatives and anything above 17 give the
    // four-letter text "null", not a Kotlin null.
    1 -> "AZTEC"
    2 -> "CODABAR"
    3 -> "CODE_39"
    4 -> "CODE_93"
    5 -> "CODE_128"
    6 -> "DATA_MATRIX"
    7 -> "EAN_8"
    8 -> "EAN_13"
    9 -> "ITF"
    10 -> "MAXICODE"
    11 -> "PDF_417"
    12 -> "QR_CODE"
    13 -> "RSS_14"
    14 -> "RSS_EXPANDED"
    15 -> "UPC_A"
    16 -> "UPC_E"
    17 -> "UPC_EAN_EXTENSION"
    else -> "null"
}

/**
 * The when has no else branch, so it compiles only while Task has exactly these two entries; these
 * short keys differ from the upper-case keys returned below.
 */
fun ModelManager.Task.getIntegrityEventKey(): String = when (this) {
    ModelManager.Task.MTML_INTEGRITY_DETECT -> "integrity_detect"
    ModelManager.Task.MTML_APP_EVENT_PREDICTION -> "app_event_pred"
}

fun ModelManager.Task.getIntegrityEventMtmlKey(): String = when (this) {
    ModelManager.Task.MTML_INTEGRITY_DETECT -> "MTML_INTEGRITY_DETECT"
    ModelManager.Task.MTML_APP_EVENT_PREDICTION -> "MTML_APP_EVENT_PRED"
}

/**
 * Rounds half up after adding and scaling: 1.2 with addend 0.3 and multiplier 2 gives 3.0, so 3;
 * 0.25 with addend 0 and multiplier 2 gives 0.5, which rounds to 1.
 */
fun Float.multiplyBy2dp(addend: Float, multiplier: Float): Int = Math.round((this + addend) * multiplier)

/**
 * Adds before multiplying, and Int overflow wraps silently. Example: hash 10, seed 2 and multiplier
 * 31 give 372.
 */
fun hashCombine(seed: Int, multiplier: Int, value: CharSequence): Int {
    return (value.hashCode() + seed) * multiplier
}

/**
 * Same arithmetic as the CharSequence overload; JvmStatic also exposes it to Java callers as a
 * static method.
 */
@JvmStatic
fun hashCombine(seed: Int, multiplier: Int, value: String): Int {
    return (value.hashCode() + seed) * multiplier
}

/**
 * A List hash depends on every element and its order, so equal lists give equal results.
 */
internal fun hashCombine(value: List<*>, seed: Int, multiplier: Int): Int {
    return (value.hashCode() + seed) * multiplier
}

/**
 * Writes the measure policy through composer and the locals through localsComposer, then returns
 * the composite-key-hash setter so the caller can apply it, for example through
 * updateCompositeKeyHash.
 */
internal fun setMeasurePolicyAndLocals(
    composer: Composer,
    measurePolicy: MeasurePolicy,
    localsComposer: Composer,
    locals: CompositionLocalMap,
): ComposeUiNode.(Int) -> Unit {
    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(localsComposer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
    return ComposeUiNode.SetCompositeKeyHash
}

/**
 * Creates a new state on every call and stores it in the composer's current remembered slot; it
 * does not read back a value that was stored earlier.
 */
internal fun rememberIntState(value: Int, composer: Composer): MutableIntState {
    val state = mutableIntStateOf(value)
    composer.updateRememberedValue(state)
    return state
}

/**
 * Joins text, then second, then last: "ab", "c" and '!' give "abc!".
 */
fun concatWithChar(last: Char, text: String, second: String): String {
    return StringBuilder(text).append(second).append(last).toString()
}

/**
 * Appends to the receiver itself, text before number, and returns its whole contents: a builder
 * holding "x", given 5 and "y", returns "xy5" and keeps that text.
 */
fun StringBuilder.appendIntAndString(number: Int, text: String): String {
    return append(text).append(number).toString()
}

fun concatLong(number: Long, text: String): String {
    return StringBuilder(text).append(number).toString()
}

/**
 * Arguments are joined in parameter order: "a", 1, "-", 2, "z" give "a1-2z".
 */
fun buildMixedString(text: String, first: Int, middle: String, second: Int, tail: String): String {
    return StringBuilder(text).append(first).append(middle).append(second).append(tail).toString()
}

internal fun concatFour(
    first: String,
    second: String,
    third: String,
    fourth: String,
): String {
    return StringBuilder(first).append(second).append(third).append(fourth).toString()
}

fun concatFive(
    first: String,
    second: String,
    third: String,
    fourth: String,
    fifth: String,
): String {
    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
}

/**
 * Follows the given locale's rules, so results can differ by language; with a Turkish locale "I"
 * becomes a dotless "ı".
 */
internal fun toLowerLocalized(text: String, locale: Locale): String {
    return text.lowercase(locale)
}

/**
 * The node is closed before the modifier is built; the returned modifier fills the width and pads
 * left and right by horizontal, top and bottom by vertical.
 */
internal fun endNodeThenFullWidthPadding(
    composer: Composer,
    modifier: Modifier,
    horizontal: Dp,
    vertical: Dp,
): Modifier {
    composer.endNode()
    return modifier.fillMaxWidth(1f).padding(horizontal, vertical)
}

fun consumeInts(value: Int, tail: Int, values: Int, unmatched: Int, text: Int) {
    // The five values are only read, nothing is kept.
    listOf(value, tail, values, unmatched, text)
}

/**
 * Stores hash in the remembered slot, then applies block to the current node of type T with
 * keyHash; the two hashes are passed separately and need not match.
 */
fun <T> updateCompositeKeyHash(
    hash: Int,
    composer: Composer,
    keyHash: Int,
    block: T.(Int) -> Unit,
) {
    composer.updateRememberedValue(hash)
    composer.apply(keyHash, block)
}

fun logWithIndex(index: Int, tail: String, tag: String) {
    // tag is passed first. The second argument is tail followed by index; for example "row" and
    // 3 give "row3".
    Log.d(tag, StringBuilder(tail).append(index).toString())
}

/**
 * If both keys are equal, the second value overwrites the first.
 */
fun putTwoInts(first: Int, map: HashMap<String, Int>, firstKey: String, second: Int, secondKey: String) {
    map[firstKey] = first
    map[secondKey] = second
}

/**
 * changed carries the Compose change flags for the lambda; the group is closed only after the
 * content has run.
 */
internal fun invokeThenEnd(changed: Int, content: ComposableLambda, composer: Composer, isNode: Boolean) {
    content.invoke(composer, changed)
    if (isNode) composer.endNode() else composer.endReplaceGroup()
}

/**
 * Builds a fresh Format from the builder on each call and hands it to the track output.
 */
fun wrapAndSubmit(source: androidx.media3.common.Format.Builder, target: androidx.media3.extractor.TrackOutput) {
    target.format(source.build())
}

/**
 * toInt truncates toward zero. Example: 2.9 with addend 1 stores 3.
 */
@JvmStatic
fun setIntSum(value: Number, addend: Int, state: MutableState<Int>) {
    state.value = value.toInt() + addend
}

/**
 * Returns normally only for null; any other receiver throws ClassCastException.
 */
fun Any?.requireNull() {
    if (this != null) throw ClassCastException()
}

/**
 * The message is first followed directly by second, with no separator.
 */
fun logConcat(first: String, second: String, tag: String) {
    Log.d(tag, first + second)
}

/**
 * Vertical counterpart of addPaddedBox: a Spacer of the given height, then the same rule for
 * closing the group.
 */
@Composable
internal fun addHeightSpacer(
    modifier: Modifier,
    height: Dp,
    composer: Composer,
    isNode: Boolean,
) {
    Spacer(modifier.height(height))
    if (isNode) composer.endNode() else composer.endReplaceGroup()
}
}
