/*
 * Maps a single argument to a result chosen by kind. The results include navigation option tweaks,
 * lazy list keys, full-line grid spans, centered TextViews, field reads from suggestion, emoji and
 * media objects, small string transforms, hex formatting and unwrapping a ContextWrapper. The kind
 * is fixed at construction and invoke only branches on it, so one instance always applies the same
 * mapping. Kind 9 is the only branch that launches a coroutine, and a kind outside 0 to 28 throws
 * NoWhenBranchMatchedException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.home

import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.navigation.NavOptionsBuilder
import app.emoji.EmojiRegistry
import app.emoji.PreloadTaskCoroutine
import app.emoji.ScheduledItem
import app.torlatia.EmojiMashup
import app.richmedia.RichMediaItem
import app.suggest.LatticeNode
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyFormats
import kotlinx.coroutines.launch

/**
 * Dispatches on kind 0 to 28; no other kind is built. Each kind casts its
 * argument to one type, so a wrong type throws ClassCastException.
 */
class MapperLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        // Kinds 0 and 1 both set launchSingleTop and return Unit. A navigation using either one
        // does not stack a second copy of a destination already on top.
        if (kind == 0) {
            val navOptions = arg as NavOptionsBuilder
            navOptions.launchSingleTop = true
            return Unit
        } else if (kind == 1) {
            val navOptions = arg as NavOptionsBuilder
            navOptions.launchSingleTop = true
            return Unit
        } else if (kind == 2) {
            // The Int is the item index, and the library's default key for that index is returned.
            return getDefaultLazyLayoutKey(arg as Int)
        } else if (kind == 3) {
                // Kinds 3, 5 and 6 build the same value: a span over the whole grid line.
                return GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
        } else if (kind == 4) {
                // Kind 4 builds an AppCompatTextView and kind 7 builds a plain TextView. Both
                // center their text and drop the extra font padding above and below it.
                val context = arg as Context
                val tv: TextView = AppCompatTextView(context)
                tv.setGravity(Gravity.CENTER)
                tv.setIncludeFontPadding(false)
                return tv
        } else if (kind == 5) {
                return GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
        } else if (kind == 6) {
                return GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
        } else if (kind == 7) {
                val context = arg as Context
                val tv = TextView(context)
                tv.setGravity(Gravity.CENTER)
                tv.setIncludeFontPadding(false)
                return tv
        } else if (kind == 8) {
                return (arg as ScheduledItem).key
        } else if (kind == 9) {
                // The block is wrapped in PreloadTaskCoroutine and launched on the scope from
                // EmojiRegistry.getIoScope(). invoke returns Unit without waiting for it.
                EmojiRegistry.getIoScope().launch(
                    block = PreloadTaskCoroutine(arg as () -> Unit)
                )
                return Unit
        } else if (kind == 10) {
                // Kinds 10 and 11 ignore arg and return the same placeholder text.
                return "?"
        } else if (kind == 11) {
                return "?"
        } else if (kind == 12) {
                return (arg as LatticeNode).total
        } else if (kind == 13) {
                return (arg as LatticeNode).word
        } else if (kind == 14) {
                return (arg as LatticeNode).hash
        } else if (kind == 15) {
                return (arg as MatchResult).value
        } else if (kind == 16) {
                val s = arg as String
                // Returns the first UTF-16 unit, so "abc" gives "a". An empty string throws
                // StringIndexOutOfBoundsException.
                return s.substring(0, 1)
        } else if (kind == 17) {
                val mashup = arg as EmojiMashup
                return mashup.key
        } else if (kind == 18) {
                val tail = arg as String
                // Prefixes the string with u, so "1f600" becomes "u1f600".
                return "u$tail"
        } else if (kind == 19) {
                return (arg as KlipyFormats).gif
        } else if (kind == 20) {
                return (arg as KlipyFormats).webp
        } else if (kind == 21) {
                return (arg as KlipyFormats).png
        } else if (kind == 22) {
                return (arg as String).trim()
        } else if (kind == 23) {
                val code = arg as String
                // True only for length exactly 2, so "en" passes while "eng" and "" fail.
                return code.length == 2
        } else if (kind == 24) {
                // A null first element falls back to "__trending__". A first element that is not a
                // String throws ClassCastException.
                val k = (arg as Pair<*, *>).first as String?
                return k ?: "__trending__"
        } else if (kind == 25) {
                return (arg as RichMediaItem).id
        } else if (kind == 26) {
                val value = arg as Byte
                // Formats the byte as two lowercase hex digits, and a negative byte is shown
                // unsigned. So 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", value)
        } else if (kind == 27) {
                val ctx = arg as Context
                // Only one wrapper level is removed, and a Context that is not a ContextWrapper
                // yields null. Kind 28 does the same.
                return if (ctx is ContextWrapper) ctx.baseContext else null
        } else if (kind == 28) {
                val ctx = arg as Context
                return if (ctx is ContextWrapper) ctx.baseContext else null
        } else {
                // Any kind without a branch above ends here.
                throw NoWhenBranchMatchedException()
        }
    }
}
