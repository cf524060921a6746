package app.guide

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.backup.StringResources
import app.chatprompt.ChatAsk
import app.font.FontWeights
import app.snygg.Level
import app.theme.TextStyles
import app.valuespec.StringIds
import draw.Scaling
import graphics.Colors
import layout.Spacers
import material.ColorPalette
import material.PaletteLocals
import material.ProgressIndicators
import material.TextComposable
import platform.PlatformLocals
import preference.dialog.ListPreferenceBuilder
import preference.dialog.PrefState
import runtime.ComposerCore
import runtime.ComposerHandle
import widgets.StyledText

/**
 * Three-argument lambda bodies, the one to run chosen by [id].
 */
class GuideLambdas(val id: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts p1 to p3 to the types its caller passes. A call with the wrong id fails
     * with ClassCastException, not with a wrong result.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (id) {
        0 -> {
            p1 as RowScope
            val changed = p3 as Int
            val composer = p2 as ComposerCore
            // Either the agree label is rendered or skipGroup is called. Exactly one of the two
            // runs on every call.
            if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                StyledText.render(StringResources.resolve(StringIds.agree, emptyArray<Any>(), composer),
                    null,
                    Colors.white,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyles.buttonLabel(),
                    composer,
                    384,
                    1572864,
                    65530)
            } else {
                composer.skipGroup()
            }
            Unit
        }
        1 -> {
            val scope = p1 as AnimatedVisibilityScope
            val composer = p2 as ComposerHandle
            p3 as Int
            GuideComposables.showEnablePrompt(scope, composer)
            Unit
        }
        2 -> {
            p1 as AnimatedVisibilityScope
            val composer = p2 as ComposerHandle
            p3 as Int
            // The bar spans the full width, and its colour is read from the palette's primary at
            // composition time.
            ProgressIndicators.linear(Modifier.fillMaxWidth(1.0f),
                ((composer as ComposerCore).current(PaletteLocals.palette) as ColorPalette).primary,
                Colors.transparent,
                0,
                0.0f,
                composer,
                390)
            Unit
        }
        3 -> {
            p1 as RowScope
            val changed = p3 as Int
            val composer = p2 as ComposerCore
            // Same render-or-skip rule as id 0, here for the bold retry label.
            if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                TextComposable.text(StringResources.resolve(StringIds.retry, emptyArray<Any>(), composer),
                    null,
                    Colors.white,
                    0L,
                    null,
                    FontWeights.bold,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    196992,
                    0,
                    131034)
            } else {
                composer.skipGroup()
            }
            Unit
        }
        4 -> {
            GuideComposables.showEnableCard(p1 as ColumnScope, p2 as ComposerHandle, p3 as Int)
            Unit
        }
        5 -> {
            p1 as RowScope
            val changed = p3 as Int
            val composer = p2 as ComposerCore
            if (!composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                composer.skipGroup()
            }
            Unit
        }
        6 -> {
            p1 as PrefState
            val changed = p3 as Int
            val composer = p2 as ComposerCore
            if (!composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                composer.skipGroup()
            }
            Unit
        }
        7 -> {
            // Mirrors the modifier horizontally in right-to-left layouts
            val modifier = p1 as Modifier
            p3 as Int
            val composer = p2 as ComposerCore
            // startGroup and endGroup must stay paired around the direction lookup. This holds on
            // both the Rtl and the Ltr path.
            composer.startGroup(1970767251)
            val transform = if (composer.current(PlatformLocals.layoutDirection) == LayoutDirection.Rtl)
                // x is scaled by -1 and y is left at 1. This branch returns the modifier itself
                // rather than Unit.
                Scaling.scale(modifier, -1.0f, 1.0f)
            else
                modifier
            composer.endGroup(false)
            transform
        }
        8 -> {
            val kept = p1 as ChatAsk
            val ask = p2 as ChatAsk
            p3 as Boolean
            // Two asks are the same when their keys match, whatever their other fields are. Unlike
            // most branches, this one returns a Boolean.
            kept.key == ask.key
        }
        9 -> {
            p1 as LazyItemScope
            val changed = p3 as Int
            val composer = p2 as ComposerCore
            if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                // This is a fixed 80 dp blank item. It is skipped on the same condition as the
                // other branches.
                Spacers.spacer(composer, Modifier.height(80.dp))
            } else {
                composer.skipGroup()
            }
            Unit
        }
        10 -> {
            val entries = p1 as ListPreferenceBuilder
            val composer = p2 as ComposerHandle
            p3 as Int
            // Entries are added in the order basic, advanced, developer. Each label and
            // description is resolved with no format arguments.
            entries.entry(Level.BASIC,
                StringResources.resolveWithArgs(StringIds.enum__snygg_level__basic,
                    emptyArray<Pair<*, *>>(),
                    composer),
                StringResources.resolveWithArgs(StringIds.enum__snygg_level__basic__description,
                    emptyArray<Pair<*, *>>(),
                    composer))
            entries.entry(Level.ADVANCED,
                StringResources.resolveWithArgs(StringIds.enum__snygg_level__advanced,
                    emptyArray<Pair<*, *>>(),
                    composer),
                StringResources.resolveWithArgs(StringIds.enum__snygg_level__advanced__description,
                    emptyArray<Pair<*, *>>(),
                    composer))
            entries.entry(Level.DEVELOPER,
                StringResources.resolveWithArgs(StringIds.enum__snygg_level__developer,
                    emptyArray<Pair<*, *>>(),
                    composer),
                StringResources.resolveWithArgs(StringIds.enum__snygg_level__developer__description,
                    emptyArray<Pair<*, *>>(),
                    composer))
            Unit
        }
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
