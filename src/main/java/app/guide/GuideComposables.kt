package app.guide

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.StringResources
import app.common.ContentLambdas
import app.font.FontWeights
import app.navigation.SwitchLambda
import app.ui.carousel.LottieSpec
import app.util2.MiscUtils
import app.valuespec.StringIds
import composeutil.KeyHashUpdater
import graphics.Colors
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import layout.ColumnPolicies
import layout.RowPolicies
import layout.Spacings
import material.ColorPalette
import material.PaletteLocals
import material.Surfaces
import material.TextComposable
import material.TypeScale
import material.TypeScaleLocals
import node.NodeOps
import runtime.ComposerCore
import runtime.ComposerHandle
import runtime.NodeUpdater
import shape.CornerSizes
import ui.AlignmentSet
import ui.ModifierMaterializer

/**
 * These lambdas are held in object fields, so one instance of each is created and the same
 * instance is passed on every composition.
 */
object GuideComposables {
    private val promptSurfaceContent: Function2<Any?, Any?, Any?> =
        ComposableLambda(ContentLambdas(18), false, -1381406382)
    val animatedPromptContent: Function3<Any?, Any?, Any?, Any?> =
        ComposableLambda(GuideLambdas(1), false, 1028516493)
    val animatedProgressContent: Function3<Any?, Any?, Any?, Any?> =
        ComposableLambda(GuideLambdas(2), false, 1029123115)
    val retryButtonContent: Function3<Any?, Any?, Any?, Any?> =
        ComposableLambda(GuideLambdas(3), false, 2026787827)
    private val headerIconContent: Function2<Any?, Any?, Any?> =
        ComposableLambda(ContentLambdas(19), false, -1119962875)
    private val cardSurfaceContent: Function2<Any?, Any?, Any?> =
        ComposableLambda(ContentLambdas(20), false, 2003706888)
    val enableCardContent: Function3<Any?, Any?, Any?, Any?> =
        ComposableLambda(GuideLambdas(4), false, 1598026871)

    /**
     * This is a circular 64 dp surface filled with black at 55% alpha, and it holds the prompt
     * content.
     */
    fun showEnablePrompt(scope: AnimatedVisibilityScope, composer: ComposerHandle) {
        Surfaces.surface(
            Modifier.size(64.dp),
            CornerSizes.circle,
            Colors.withAlpha(0.55f, Colors.black),
            0L,
            0.0f,
            0.0f,
            null,
            promptSurfaceContent,
            composer,
            12583302,
            120
        )
    }

    /**
     * The header row puts the icon and two text lines at one end and the switch animation at the
     * other, using spaceBetween.
     */
    fun showHeader(composer: ComposerHandle, changed: Int) {
        val core = composer as ComposerCore
        if (core.shouldRun(changed and 1, (changed and 3) != 2)) {
            // The same 12 is used as the row padding in dp and as the gap between the icon and the
            // titles.
            val spacing = 12f
            val rowModifier = Modifier.fillMaxWidth(1.0f).padding(spacing.dp)
            val centerVertically = AlignmentSet.centerVertically
            val outerPolicy = RowPolicies.row(Spacings.spaceBetween, centerVertically, core, 54)
            val outerKeyHash = core.keyHash
            val outerLocals = core.localMap()
            val outerModifier = ModifierMaterializer.materialize(core, rowModifier)
            val factory = NodeOps.factory
            // Every node here follows the same order. Start the node, create it when inserting or
            // reuse it otherwise, then set the policy, locals, key hash and modifier.
            core.startNode()
            if (core.inserting) {
                core.createNode(factory)
            } else {
                core.reuseNode()
            }
            val setPolicy = NodeOps.setPolicy
            NodeUpdater.set(setPolicy, core, outerPolicy)
            val setLocals = NodeOps.setLocals
            NodeUpdater.set(setLocals, core, outerLocals)
            val setKeyHash = NodeOps.setKeyHash
            // The key hash is written only on insert or when it differs from the remembered value,
            // so an unchanged recomposition skips the update.
            if (core.inserting || core.rememberedValue() != outerKeyHash) {
                KeyHashUpdater.update(outerKeyHash, core, outerKeyHash, setKeyHash)
            }
            val setModifier = NodeOps.setModifier
            NodeUpdater.set(setModifier, core, outerModifier)

            // Icon next to the titles
            val innerPolicy = RowPolicies.row(Spacings.spacedBy(spacing), centerVertically, core, 54)
            val innerKeyHash = core.keyHash
            val innerLocals = core.localMap()
            val innerModifier = ModifierMaterializer.materialize(core, Modifier)
            core.startNode()
            if (core.inserting) {
                core.createNode(factory)
            } else {
                core.reuseNode()
            }
            NodeUpdater.set(setPolicy, core, innerPolicy)
            NodeUpdater.set(setLocals, core, innerLocals)
            if (core.inserting || core.rememberedValue() != innerKeyHash) {
                KeyHashUpdater.update(innerKeyHash, core, innerKeyHash, setKeyHash)
            }
            NodeUpdater.set(setModifier, core, innerModifier)
            val iconShape = CornerSizes.rounded(8f)
            val palette = PaletteLocals.palette
            val iconColor = (core.current(palette) as ColorPalette).surfaceVariant
            Surfaces.surface(
                Modifier.size(40.dp),
                iconShape,
                iconColor,
                0L,
                0.0f,
                0.0f,
                null,
                headerIconContent,
                core,
                12582918,
                120
            )

            // This column stacks the app name above the hint, aligned to the start.
            val columnPolicy = ColumnPolicies.column(Spacings.top, AlignmentSet.start, core, 0)
            val columnKeyHash = core.keyHash
            val columnLocals = core.localMap()
            val columnModifier = ModifierMaterializer.materialize(core, Modifier)
            core.startNode()
            if (core.inserting) {
                core.createNode(factory)
            } else {
                core.reuseNode()
            }
            NodeUpdater.set(setPolicy, core, columnPolicy)
            NodeUpdater.set(setLocals, core, columnLocals)
            if (core.inserting || core.rememberedValue() != columnKeyHash) {
                KeyHashUpdater.update(columnKeyHash, core, columnKeyHash, setKeyHash)
            }
            NodeUpdater.set(setModifier, core, columnModifier)
            val appName = StringResources.resolve(StringIds.app_name, emptyArray<Any>(), core)
            val typeScale = TypeScaleLocals.typeScale
            val appNameStyle = (core.current(typeScale) as TypeScale).bodyLarge
            TextComposable.text(
                appName, null, (core.current(palette) as ColorPalette).onSurface, 0L, null, FontWeights.semiBold,
                0L, null, null, 0L, 0, false, 0, 0, appNameStyle, core, 196608, 0, 65498
            )
            val hint = StringResources.resolve(StringIds.clever_reply_tap_to_enable, emptyArray<Any>(), core)
            val hintStyle = (core.current(typeScale) as TypeScale).bodySmall
            TextComposable.text(
                hint, null, (core.current(palette) as ColorPalette).onSurfaceVariant, 0L, null, null,
                0L, null, null, 0L, 0, false, 0, 0, hintStyle, core, 0, 0, 65530
            )
            // The first call closes the column and the second closes the inner row. Each startNode
            // is matched by one endGroup(true), in reverse order of nesting.
            core.endGroup(true)
            core.endGroup(true)

            // The animation is added after the inner row is closed, so it becomes the outer row's
            // second child and spaceBetween places it at the far end.
            val animation = MiscUtils.rememberAnimation(LottieSpec("switch.json"), core, 6)
            Surfaces.surface(
                null,
                CornerSizes.circle,
                Colors.withAlpha(0.3f, (core.current(palette) as ColorPalette).primaryContainer),
                0L,
                0.0f,
                0.0f,
                null,
                ComposableLambdas.remember(1396239017, SwitchLambda(animation, 20), core),
                core,
                12582912,
                121
            )
            // This closes the outer row, which was the first node started in this method.
            core.endGroup(true)
            return
        }
        core.skipGroup()
    }

    /**
     * The card shows a bold title above a surface holding the card content. The two sit 12 dp
     * apart inside 16 dp of padding, and the same 12 sets the surface's corner radius.
     */
    fun showEnableCard(scope: ColumnScope, composer: ComposerHandle, changed: Int) {
        val core = composer as ComposerCore
        if (core.shouldRun(changed and 1, (changed and 0x11) != 16)) {
            val modifier = Modifier.padding(16.dp)
            val spacing = 12f
            val policy = ColumnPolicies.column(Spacings.spacedBy(spacing), AlignmentSet.start, core, 6)
            val keyHash = core.keyHash
            val locals = core.localMap()
            val materialized = ModifierMaterializer.materialize(core, modifier)
            val factory = NodeOps.factory
            core.startNode()
            if (core.inserting) {
                core.createNode(factory)
            } else {
                core.reuseNode()
            }
            NodeUpdater.set(NodeOps.setPolicy, core, policy)
            NodeUpdater.set(NodeOps.setLocals, core, locals)
            val setKeyHash = NodeOps.setKeyHash
            if (core.inserting || core.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, core, keyHash, setKeyHash)
            }
            NodeUpdater.set(NodeOps.setModifier, core, materialized)
            val title = StringResources.resolve(StringIds.enable_accessibility, emptyArray<Any>(), core)
            val titleStyle = (core.current(TypeScaleLocals.typeScale) as TypeScale).titleMedium
            val palette = PaletteLocals.palette
            TextComposable.text(
                title, null, (core.current(palette) as ColorPalette).onPrimaryContainer, 0L, null, FontWeights.bold,
                0L, null, null, 0L, 0, false, 0, 0, titleStyle, core, 196608, 0, 65498
            )
            Surfaces.surface(
                null,
                CornerSizes.rounded(spacing),
                (core.current(palette) as ColorPalette).surface,
                0L,
                0.0f,
                1.0f,
                null,
                cardSurfaceContent,
                core,
                12779520,
                89
            )
            // This closes the single column node started above. Keep it paired with that
            // startNode.
            core.endGroup(true)
            return
        }
        core.skipGroup()
    }
}
