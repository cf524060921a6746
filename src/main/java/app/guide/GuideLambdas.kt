package app.guide

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.chatprompt.ChatAsk
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import preference.dialog.ListPreferenceBuilder

// The composable bodies. The runtime calls a composable lambda with (receiver, composer, changed),
// which is how GuideLambdas hands its arguments on (see invoke).
private val agreeLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.agree), color = Color.White, style = MaterialTheme.typography.labelLarge)
}
private val enablePrompt: @Composable AnimatedVisibilityScope.() -> Unit = {
    GuideComposables.showEnablePrompt(this)
}
// The bar spans the full width, and its colour is read from the palette's primary at composition
// time.
private val progressBar: @Composable AnimatedVisibilityScope.() -> Unit = {
    LinearProgressIndicator(Modifier.fillMaxWidth(1.0f), color = MaterialTheme.colorScheme.primary, trackColor = Color.Transparent)
}
// Same as the agree label, here for the bold retry label.
private val retryLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.retry), color = Color.White, fontWeight = FontWeight.Bold)
}
private val enableCard: @Composable ColumnScope.() -> Unit = {
    GuideComposables.showEnableCard(this)
}
private val emptyContent: @Composable (Any?) -> Unit = { }
// Mirrors the modifier horizontally in right-to-left layouts: x is scaled by -1 and y is left at 1.
private val mirrorInRtl: @Composable (Modifier) -> Modifier = { modifier ->
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) modifier.scale(-1.0f, 1.0f) else modifier
}
// This is a fixed 80 dp blank item.
private val bottomSpace: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
}
// Entries are added in the order basic, advanced, developer, each with its description.
private val snyggLevelEntries: @Composable ListPreferenceBuilder.() -> Unit = {
    addDescribedEntry(SnyggLevel.BASIC, stringResource(R.string.enum__snygg_level__basic), stringResource(R.string.enum__snygg_level__basic__description))
    addDescribedEntry(SnyggLevel.ADVANCED, stringResource(R.string.enum__snygg_level__advanced), stringResource(R.string.enum__snygg_level__advanced__description))
    addDescribedEntry(SnyggLevel.DEVELOPER, stringResource(R.string.enum__snygg_level__developer), stringResource(R.string.enum__snygg_level__developer__description))
}

@Suppress("UNCHECKED_CAST")
private fun Any.call(p1: Any?, p2: Any?, p3: Any?): Any? = (this as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)

/**
 * Three-argument lambda bodies, the one to run chosen by [id]. For the composable ones p1 is the
 * receiver, p2 the composer and p3 the changed flags.
 */
class GuideLambdas(val id: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts p1 to p3 to the types its caller passes. A call with the wrong id fails
     * with ClassCastException, not with a wrong result.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (id) {
        0 -> agreeLabel.call(p1 as RowScope, p2, p3 as Int)
        1 -> enablePrompt.call(p1 as AnimatedVisibilityScope, p2, p3 as Int)
        2 -> progressBar.call(p1 as AnimatedVisibilityScope, p2, p3 as Int)
        3 -> retryLabel.call(p1 as RowScope, p2, p3 as Int)
        4 -> enableCard.call(p1 as ColumnScope, p2, p3 as Int)
        // Ids 5 and 6 draw nothing (an empty row and an empty preference slot).
        5 -> emptyContent.call(p1 as RowScope, p2, p3 as Int)
        6 -> emptyContent.call(p1, p2, p3 as Int)
        // This branch returns the modifier itself rather than Unit.
        7 -> mirrorInRtl.call(p1 as Modifier, p2, p3 as Int)
        8 -> {
            val kept = p1 as ChatAsk
            val ask = p2 as ChatAsk
            p3 as Boolean
            // Two asks are the same when their requested texts match, whatever their other fields
            // are. Unlike most branches, this one returns a Boolean.
            kept.requested.text == ask.requested.text
        }
        9 -> bottomSpace.call(p1 as LazyItemScope, p2, p3 as Int)
        10 -> snyggLevelEntries.call(p1 as ListPreferenceBuilder, p2, p3 as Int)
        else -> {
            // This is the fallback for any other id: plain equality of p1 and p2. p3 must still be
            // a Boolean, or the cast throws.
            p3 as Boolean
            val kept = p1 as Any
            val ask = p2 as Any
            kept == ask
        }
    }
}
