/*
 * Packs many small two-argument callbacks into one class, choosing the branch by kind on every
 * call. Most branches treat the arguments as a Compose composer and change flags and draw one
 * piece of UI: a text, an icon or a whole screen. The rest post a delayed block to the main
 * thread, compare byte arrays as unsigned bytes, order SpellCandidate values, or return an empty
 * list. kind is fixed at construction, so an instance always takes the same branch, and any kind
 * outside 0 to 28 draws InitialStatusBanner.
 */
package app.grammar

import B5.Black
import B5.errorRed
import B5.grey400
import B5.grey700
import B5.placeholderTextStyle
import E5.About
import E5.Advanced
import E5.Editor
import E6.GrammarAdvanceFeatureHelper
import E7.DictionaryFragment
import G4.SpellCandidate
import G5.importScreen
import G7.editIcon
import H7.closeIcon
import M0.searchIcon
import Y8.deleteIcon
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cloudsync.syncTextDark
import app.ui.misc.PreviewGrammarAdvanced
import app.editor.compose.stringRes
import app.editor.compose.stringResource
import network.InitialStatusBanner
import p4.CloseHelper
import com.syrono.ai.keyboard.R
import app.holder.addIcon
import androidx.compose.material.Text as MaterialText

/**
 * Implements the plain two-argument function type, so an instance can be passed wherever such a
 * callback is expected.
 */
class LambdaDispatcher(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Ignores its first argument and only forwards kind to the primary constructor.
     */
    constructor(unused: Int, kind: Int) : this(kind)

    /**
     * Every branch casts its arguments without checking them first, so a wrong or null argument
     * makes the cast throw.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        // Composable branches take first as the Composer and second as the change flags and pass
        // both straight through.
        0 -> runComposable(first, second) {
            Text(
                text = stringResource(R.string.grammar_profile_name),
            )
        }
        // Uses Black at 40 percent alpha, so the hint shows lighter than typed text.
        1 -> runComposable(first, second) {
            // Hint text
            Text(
                text = stringResource(R.string.enter_your_text_here_grammar_advance),
                style = placeholderTextStyle(),
                color = Black.copy(alpha = 0.40f),
            )
        }
        // first is a delay in milliseconds and second a no-argument block; the block runs later on
        // the main thread, and this branch returns Unit at once.
        2 -> {
            val delayMillis = first as Long
            val block = second as Function0<*>
            // Creates a new Handler on the main looper for each call; the posted Runnable wraps
            // block, so the block's return value is dropped.
            Handler(Looper.getMainLooper()).postDelayed({ block() }, delayMillis)
            Unit
        }
        3 -> {
            val left = first as ByteArray
            val right = second as ByteArray
            // Unsigned byte-wise comparison; on a common prefix the shorter array comes first
            val min = minOf(left.size, right.size)
            // If no byte in the common prefix differs, this length difference is the answer: [1]
            // against [1, 2] yields -1.
            var result = left.size - right.size
            for (i in 0 until min) {
                // Masking with 0xff reads each byte as 0 to 255, so byte -1 counts as 255 and
                // sorts after 0x7f; 0x80 against 0x01 gives 128 - 1 = 127.
                val leftByte = left[i].toInt() and 0xff
                val rightByte = right[i].toInt() and 0xff
                if (leftByte != rightByte) {
                    result = leftByte - rightByte
                    // The first differing byte decides the result, so later bytes and the lengths
                    // are no longer consulted.
                    break
                }
            }
            result
        }
        // These screen branches ignore second and always pass 1 as the change flags.
        4 -> runComposable(first, 1) { Editor() }
        5 -> runComposable(first, 1) { Advanced() }
        6 -> runComposable(first, 1) { About() }
        7 -> runComposable(first, 1) { PreviewGrammarAdvanced() }
        8 -> runComposable(first, 1) { GrammarAdvanceFeatureHelper() }
        // Casts first to String and second to Int, which throws on other types, then returns an
        // empty list whatever their values are.
        9 -> {
            first as String
            second as Int
            emptyList<Any?>()
        }
        10 -> runComposable(first, 1) { DictionaryFragment() }
        11 -> runComposable(first, second) {
            Icon(imageVector = closeIcon(), contentDescription = "Close Search", tint = Color.White)
        }
        12 -> runComposable(first, second) {
            Text(
                text = stringResource(R.string.dictionary_edit_word),
            )
        }
        13 -> runComposable(first, second) {
            Icon(
                imageVector = android.support.v4.media.session.a_2.U(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = grey700,
            )
        }
        14 -> runComposable(first, second) {
            Text(
                text = stringResource(R.string.dictionary_delete_word),
                color = errorRed,
            )
        }
        15 -> runComposable(first, second) {
            Icon(
                imageVector = deleteIcon(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = errorRed,
            )
        }
        16 -> runComposable(first, second) {
            Text(
                text = stringResource(R.string.dictionary_word_label),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
        17 -> runComposable(first, second) {
            Text(
                text = stringResource(R.string.dictionary_word_placeholder),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = grey400,
                ),
            )
        }
        18 -> runComposable(first, second) {
            Text(
                text = stringResource(R.string.dictionary_shortcut_label),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
        19 -> runComposable(first, second) {
            Text(
                text = stringResource(R.string.dictionary_shortcut_placeholder),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = grey400,
                ),
            )
        }
        20 -> runComposable(first, second) {
            Text(
                text = stringResource(R.string.dictionary_search_placeholder),
            )
        }
        21 -> runComposable(first, second) {
            Icon(
                imageVector = addIcon,
                contentDescription = stringResource(R.string.add_word),
                tint = Color.White,
            )
        }
        22 -> runComposable(first, second) {
            Icon(
                imageVector = searchIcon(),
                contentDescription = stringResource(R.string.cd_search),
                tint = Color.White,
            )
        }
        23 -> runComposable(first, second) {
            Icon(
                imageVector = addIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
        }
        24 -> runComposable(first, second) {
            Icon(
                imageVector = editIcon(),
                contentDescription = stringResource(R.string.dictionary_edit_word),
                modifier = Modifier.size(20.dp),
                tint = grey700,
            )
        }
        // Orders SpellCandidate values by channel minus half of extension, highest first, because
        // second's score is compared against first's. With first at channel 3.0 and extension 2.0
        // (score 2.0) and second at 4.0 and 1.0 (score 3.5), the result is positive, so second
        // sorts ahead of first.
        25 -> ((second as SpellCandidate).channel - second.extension * 0.5)
            .compareTo(((first as SpellCandidate).channel - first.extension * 0.5))
        26 -> runComposable(first, second) {
            Icon(
                imageVector = CloseHelper.backIcon(),
                contentDescription = stringResource(R.string.cd_back),
                tint = syncTextDark,
            )
        }
        27 -> runComposable(first, 1) { importScreen() }
        // Uses the Material Text with the stringRes lookup rather than the Material3 Text and
        // stringResource used by the other text branches.
        28 -> runComposable(first, second) {
            MaterialText(
                text = stringRes(R.string.ext__editor__metadata__message_invalid),
            )
        }
        else -> runComposable(first, 1) { InitialStatusBanner() }
    }

    // Runs composable content with the composer and change flags the caller passes in.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
