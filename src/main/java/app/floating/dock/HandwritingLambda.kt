/*
 * Dispatches on kind to one of several small actions, each combining the fixed value string with
 * the argument passed to invoke. Most kinds set a Compose node's semantics content description.
 * The others log and classify handwriting recognition failures, derive a tag key, split text into
 * words, compare strings, write into a JSON object, merge an editor selection or remove a map
 * entry. The caller must pass an argument of the type the chosen kind casts to. Kinds outside 0 to
 * 20 fall through to the map removal at the end.
 */
package app.floating.dock

import android.icu.text.BreakIterator
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.AnnotatedString
import app.handwriting.RecognitionFailure
import app.handwriting.HandwritingRecognizerManager
import app.handwriting.IgnoredResult
import app.richmedia.TagNormalizer
import app.spelling.WordBoundaries
import com.google.mlkit.common.MlKitException
import editor.EditorContent
import editor.SpacingAdjuster
import org.json.JSONObject
import timber.log.Timber

/**
 * value is fixed at construction and kind picks the branch, so one class serves as many different
 * one-argument functions.
 */
class HandwritingLambda(val value: String, val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts p1 unchecked to the type it expects, so a mismatched argument throws
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            1 -> {
                val  exception = p1 as Exception
                val  errorCode =
                    if (exception is MlKitException) exception.errorCode else null
                Timber.e(exception, "[Handwriting] recognition failed for %s", value)
                // For example, an MlKitException with code UNAVAILABLE closes the recognizer for
                // value and yields IgnoredResult, while a plain IOException yields
                // RecognitionFailure("IOException").
                return if (errorCode == MlKitException.NOT_FOUND || errorCode == MlKitException.UNAVAILABLE) {
                    // Not-found / unavailable: reset the recognizer and ignore this result.
                    HandwritingRecognizerManager.closeRecognizer(value)
                    IgnoredResult
                } else {
                    // Any other failure is reported with the ML Kit error code, or the exception type.
                    RecognitionFailure(if (errorCode != null) "mlkit_$errorCode" else exception.javaClass.simpleName)
                }
            }
            2 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            3 -> {
                val  p = p1 as SemanticsPropertyReceiver
                // Unlike the other semantics branches, this sets the Text property to a
                // one-element list instead of the content description.
                p[SemanticsProperties.Text] = listOf(AnnotatedString(value))
                return Unit
            }
            4 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            5 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            6 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            7 -> return TagNormalizer.keyFor(value, p1 as String)
            8 -> {
                val  text = p1 as String
                // Empty input returns an empty list without touching the break iterator.
                if (text.isEmpty()) {
                    return emptyList<String>()
                }
                val  breakIterator = WordBoundaries.getBreakIterator(value)
                val  words = ArrayList<String>()
                // Split at the break iterator's boundaries and keep each trimmed segment
                // that has at least one character which is not a format character (type 16).
                synchronized(breakIterator) {
                    // The lock stops another thread holding the same iterator instance from
                    // resetting its text or position during this walk.
                    breakIterator.setText(text)
                    var start = breakIterator.first()
                    var end = breakIterator.next()
                    // If the boundaries split "hi there" into "hi", " ", "there", the space trims
                    // to empty and is dropped, leaving [hi, there].
                    while (end != BreakIterator.DONE) {
                        val  segment = text.substring(start, end)
                        val  trimmed = segment.trim()
                        if (trimmed.isNotEmpty()) {
                            for (i in trimmed.indices) {
                                // A segment made only of format characters, such as zero-width
                                // joiners, is skipped; toInt lets the Byte constant compare with
                                // getType's Int.
                                if (Character.getType(trimmed[i]) != Character.FORMAT.toInt()) {
                                    words.add(trimmed)
                                    break
                                }
                            }
                        }
                        start = end
                        end = breakIterator.next()
                    }

                }
                return words
            }
            // Exact, case-sensitive equality with the stored value.
            9 -> return (p1 as String) == value
            10 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            11 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            12 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            13 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            14 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            15 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                // Only this branch also gives the node the button role.
                p.role = Role.Button
                return Unit
            }
            16 -> {
                val  json = p1 as JSONObject
                // put replaces any existing "picked" entry in the passed object.
                json.put("picked", value)
                return Unit
            }
            17 -> {
                val  p = p1 as SemanticsPropertyReceiver
                p.contentDescription = value
                return Unit
            }
            18 -> {
                val  editorContentState = p1 as EditorContent
                // Passes the selected text, value, then the text before and after the selection,
                // in that order.
                return SpacingAdjuster.mergeSelectionEdges(
                    editorContentState.selectedText,
                    value,
                    editorContentState.textBeforeSelection,
                    editorContentState.textAfterSelection
                )
            }
            19 -> {
                // The cast only checks the argument's type; the content is otherwise unused and
                // value is returned as is.
                p1 as EditorContent
                return value
            }
            20 -> {
                val  map = p1 as MutableMap<Any?, Any?>
                // Removing a key that is absent leaves the map unchanged.
                map.remove(value)
                return Unit
            }

        }

        // Every kind not matched above ends here and does the same removal as kind 20.
        val  map = p1 as MutableMap<Any?, Any?>
        map.remove(value)
        return Unit
    }
}
