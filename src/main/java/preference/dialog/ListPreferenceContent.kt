/*
 * Draws the body of a list preference dialog as a composable that takes a composer and change
 * bits. It emits one outer column and works out a single content alpha from globalEnabledState,
 * enabled and the current content color. Then, for each entry, it emits a row holding a selection
 * indicator and an inner column with the label and, depending on the entry, its description. An
 * entry counts as selected when its key equals currentValue. Each startReplaceableGroup and
 * startReusableNode is paired with an end call in reverse order, so any added or removed step must
 * keep both sides matched.
 */
package preference.dialog

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.selection.b_2
import colorspace.AcceptanceRate
import colorspace.ColorUtils2
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.ColumnPolicy
import layout.RowPolicy
import material.ColorScheme
import material.ColorSchemeKey
import material.ContentColorLocal
import material.TapTrackerCompanion
import measure.Materializers
import modifiers.Alpha
import node.UiNodeCompanion
import platform.Locals
import runtime.Composer
import runtime.ComposerImpl
import runtime.MutableState
import runtime.Updaters
import support.Outlines
import theme.rememberTintColors
import ui.Alignments
import ui.ModifierCompanion

class ListPreferenceContent(
    private val globalEnabledState: MutableState<Boolean>?,
    private val enabled: Boolean,
    private val entries: List<ListPreferenceEntry<Any>>,
    private val currentValue: Any?,
    private val onSelect: Function1<Any, Unit>
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        // Skips only when the masked bits equal 2 and the composer is skipping. A forced call with
        // bit 0 set, such as changed = 3, gives 3 and is drawn again.
        if ((changed and 0xb) == 2 && (composer as ComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val impl = composer as ComposerImpl
            // outer column holding all entries
            impl.startReplaceableGroup(-483455358)
            val modifier = ModifierCompanion.instance
            val columnArrangement = Arrangements.top
            val startAlignment = Alignments.start
            // The outer column's measure policy uses top arrangement and start alignment. The same
            // start alignment is reused for each entry's text column.
            val columnPolicy = ColumnPolicy.create(columnArrangement, startAlignment, impl, 0)
            impl.startReplaceableGroup(-1323940314)
            val density = impl.consume(Locals.density)
            val layoutDirection = impl.consume(Locals.layoutDirection)
            val viewConfiguration = impl.consume(Locals.viewConfiguration)
            val factory = UiNodeCompanion.constructor
            val materializer = Materializers.materializerOf(modifier)
            impl.startReusableNode()
            // On first insertion a new node comes from the factory. On recomposition the existing
            // node is used instead. nodeExpected is then cleared before the node's properties are
            // set.
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            impl.nodeExpected = false
            Updaters.set(UiNodeCompanion.setMeasurePolicy, impl, columnPolicy)
            Updaters.set(UiNodeCompanion.setDensity, impl, density)
            Updaters.set(UiNodeCompanion.setLayoutDirection, impl, layoutDirection)
            // The materializer built from the outer modifier is applied to the node after its
            // policy, density and layout direction have been set.
            materializer.invoke(Outlines.applyViewConfiguration(impl, viewConfiguration, UiNodeCompanion.setViewConfiguration, impl), impl, 0)
            impl.startReplaceableGroup(2058660585)
            val state = this.globalEnabledState
            val isEnabled = this.enabled
            // content alpha: full or 0.87 depending on contrast while enabled, 0.38 when disabled
            val effectiveAlpha: Float
            // Three branches, each with its own group key, cover no global state, enabled and
            // disabled. The first two compute the same alpha. It is 1.0 when the scheme is light
            // and the content color's luminance is above 0.5, or when the scheme is dark and the
            // luminance is below 0.5, and 0.87 otherwise. For example, a light scheme with
            // luminance 0.2 gives 0.87.
            if (state == null) {
                impl.startReplaceableGroup(1830322005)
                val defaultTextColor = (impl.consume(ContentColorLocal.local) as ColorUtils2).value
                effectiveAlpha = if (if ((impl.consume(ColorSchemeKey.local) as ColorScheme).isLight()) AcceptanceRate.luminance(defaultTextColor) > 0.5 else AcceptanceRate.luminance(defaultTextColor) < 0.5) {
                    1.0f
                } else {
                    0.87f
                }
                impl.end(false)
            } else if (isEnabled) {
                impl.startReplaceableGroup(1830322069)
                val defaultTextColor = (impl.consume(ContentColorLocal.local) as ColorUtils2).value
                effectiveAlpha = if (if ((impl.consume(ColorSchemeKey.local) as ColorScheme).isLight()) AcceptanceRate.luminance(defaultTextColor) > 0.5 else AcceptanceRate.luminance(defaultTextColor) < 0.5) {
                    1.0f
                } else {
                    0.87f
                }
                impl.end(false)
            } else {
                // When disabled, the alpha is 0.38 whatever the content color's luminance.
                impl.startReplaceableGroup(1830322119)
                val defaultTextColor = (impl.consume(ContentColorLocal.local) as ColorUtils2).value
                if ((impl.consume(ColorSchemeKey.local) as ColorScheme).isLight()) {
                    AcceptanceRate.luminance(defaultTextColor)
                } else {
                    AcceptanceRate.luminance(defaultTextColor)
                }
                impl.end(false)
                effectiveAlpha = 0.38f
            }
            // One group wraps the whole loop and is closed after it. Each entry emits the same
            // sequence of groups plus two nodes.
            impl.startReplaceableGroup(34699225)
            for (entry in this.entries) {
                val maxwidth = d_2.e(modifier, 1.0f)
                val key = entry.key
                val current = this.currentValue
                // Each row's modifier starts as d_2.e on the outer modifier. b_2.b then gets the
                // selected flag, an enabled flag that is true when globalEnabledState is null or
                // enabled is true, and a lambda that calls onSelect. a_2.p then gets 16f and 8f,
                // and Alpha.alpha applies the shared effectiveAlpha last.
                val entryModifier = Alpha.alpha(
                    a_2.p(
                        b_2.b(maxwidth, key == current, state == null || isEnabled, null, { onSelect(entry) }, 4),
                        16f, 8f
                    ),
                    effectiveAlpha
                )
                // row with the selection indicator and the texts
                impl.startReplaceableGroup(693286680)
                val rowPolicy = RowPolicy.create(Arrangements.start, Alignments.top, impl, 0)
                impl.startReplaceableGroup(-1323940314)
                val densityLocal = Locals.density
                val rowDensity = impl.consume(densityLocal)
                val directionLocal = Locals.layoutDirection
                val rowDirection = impl.consume(directionLocal)
                val configurationLocal = Locals.viewConfiguration
                val rowConfiguration = impl.consume(configurationLocal)
                val rowFactory = UiNodeCompanion.constructor
                // The row node repeats the outer node's steps. It materializes the entry's
                // modifier instead, and uses a row policy with start arrangement and top
                // alignment.
                val rowMaterializer = Materializers.materializerOf(entryModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(rowFactory)
                } else {
                    impl.useNode()
                }
                impl.nodeExpected = false
                val setMeasurePolicy = UiNodeCompanion.setMeasurePolicy
                Updaters.set(setMeasurePolicy, impl, rowPolicy)
                val setDensity = UiNodeCompanion.setDensity
                Updaters.set(setDensity, impl, rowDensity)
                val setLayoutDirection = UiNodeCompanion.setLayoutDirection
                Updaters.set(setLayoutDirection, impl, rowDirection)
                val setViewConfiguration = UiNodeCompanion.setViewConfiguration
                rowMaterializer.invoke(Outlines.applyViewConfiguration(impl, rowConfiguration, setViewConfiguration, impl), impl, 0)
                impl.startReplaceableGroup(2058660585)
                // Uses the same key equality as the row modifier, so the indicator and the row
                // agree on which entry is selected.
                val isSelected = key == current
                // The tint colors are remembered from the color scheme's primary color.
                val tintColors = rememberTintColors((impl.consume(ColorSchemeKey.local) as ColorScheme).primary(), impl, 0, 6)
                TapTrackerCompanion.selectionIndicator(
                    isSelected,
                    a_2.s(modifier, 0.0f, 0.0f, 12f, 0.0f, 11),
                    false,
                    tintColors,
                    impl,
                    432,
                    24
                )
                // column with the label and the description
                val textModifier = d_2.e(modifier, 1.0f)
                impl.startReplaceableGroup(-483455358)
                val textPolicy = ColumnPolicy.create(Arrangements.top, startAlignment, impl, 0)
                impl.startReplaceableGroup(-1323940314)
                val textDensity = impl.consume(densityLocal)
                val textDirection = impl.consume(directionLocal)
                val textConfiguration = impl.consume(configurationLocal)
                val textMaterializer = Materializers.materializerOf(textModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    // The text column reuses rowFactory, which is the same
                    // UiNodeCompanion.constructor as the row.
                    impl.createNode(rowFactory)
                } else {
                    impl.useNode()
                }
                impl.nodeExpected = false
                Updaters.set(setMeasurePolicy, impl, textPolicy)
                Updaters.set(setDensity, impl, textDensity)
                Updaters.set(setLayoutDirection, impl, textDirection)
                textMaterializer.invoke(Outlines.applyViewConfiguration(impl, textConfiguration, setViewConfiguration, impl), impl, 0)
                impl.startReplaceableGroup(2058660585)
                // The label is drawn by the composable stored in the entry, which receives the
                // label string.
                entry.labelComposer.invoke(entry.label, impl, 0)
                val description = entry.description
                val descriptionComposer = entry.descriptionComposer
                // With the flag set, as for entries from addDescribedEntry, the description is
                // drawn only for the selected entry. Entries from addEntry take the other branch
                // with NO_DESCRIPTION_COMPOSER, which is always invoked. The two branches use
                // different group keys.
                if (entry.showDescriptionOnlyIfSelected) {
                    impl.startReplaceableGroup(1868585410)
                    if (key == current) {
                        descriptionComposer.invoke(description, impl, 0)
                    }
                    impl.end(false)
                } else {
                    impl.startReplaceableGroup(1868585647)
                    descriptionComposer.invoke(description, impl, 0)
                    impl.end(false)
                }
                // These eight ends close, in order: the text column's content group, its node
                // (end(true)), its two groups, the row's content group, the row node (end(true))
                // and the row's two groups.
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
            }
            // Closes the loop group, the column's content group, the outer node (end(true)) and
            // its two groups, mirroring the openings at the top of invoke.
            impl.end(false)
            impl.end(false)
            impl.end(true)
            impl.end(false)
            impl.end(false)
        }
    }
}
