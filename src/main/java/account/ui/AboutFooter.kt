/*
 * Lays out a full-size box that holds the scrolling account list and a dimmed version caption
 * pinned to its bottom centre. Both children are scaled and faded through graphics-layer blocks
 * that read scaleAnimatable and alphaAnimatable. The composer and the change flags arrive as the
 * two invoke arguments. The list contents are built by LazyListContent from the constructor
 * values. When the flags show nothing changed and the composer allows it, the whole body is
 * skipped.
 */
package account.ui

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.platform.TestTagKt
import animation.Animatable
import coroutines.CoroutineScope
import delegates.PropertyDelegate
import foundation.BoxMeasurePolicies
import functions.Lambda1
import functions.Lambda2
import graphics.ColorUtils
import kotlin.jvm.internal.x_2
import lang.Lazy
import lang.UnitValue
import lazylist.LazyColumns
import material.SheetState
import material.Texts
import androidx.navigation.NavHostController
import node.NodeUpdaters
import res.StringResources
import resources.Strings
import runtime.ComposerImpl
import runtime.Composers
import runtime.MutableState
import runtime.Updaters
import shared.ComposeHelpers
import style.TextAlign
import theme.ThemeColors
import theme.Typography
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer

/**
 * All constructor values except the two animatables are passed on positionally to LazyListContent.
 * There, showSettings becomes showFooter and navController becomes tint, so the argument order on
 * both sides must stay in step.
 */
class AboutFooter(
    val scaleAnimatable: Animatable,
    val alphaAnimatable: Animatable,
    val showHeader: Boolean,
    val showSettings: Boolean,
    val navController: NavHostController,
    val accountDelegate: PropertyDelegate,
    val licenseState: MutableState<*>,
    val scope: CoroutineScope,
    val settingsRef: x_2,
    val expandedState: MutableState<*>,
    val selectedState: MutableState<*>,
    val sheetState: SheetState,
    val lazyService: Lazy<*>,
    val timestamp: Long,
    val upsellEnabled: Boolean,
    val upsellVisible: Boolean,
    val upsellRef: x_2,
) : Lambda2 {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as ComposerImpl
        val intValue = o2 as Int
        // The low two bits of the flags equal 2 only when no parameter changed.
        // composer.shouldExecute weighs that together with bit 0 to choose between running the
        // body and skipping it.
        val changed = (intValue and 3) != 2
        if (composer.shouldExecute(intValue and 1, changed)) {
            val modifier = EmptyModifier.INSTANCE
            val fillMaxSize = SizeKt.FillWholeMaxSize
            // Full-screen box holding the list and the version label at the bottom
            val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignments.TopStart, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, fillMaxSize)
            val nodeFactory = NodeUpdaters.nodeFactory
            // The box node is either created (first composition) or reused, and its updaters must
            // run before any child is emitted. The closing composer.end(true) pairs with this
            // startReusableNode.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updaters.set(NodeUpdaters.setMeasurePolicy, composer, measurePolicy)
            Updaters.set(NodeUpdaters.setCompositionLocalMap, composer, localMap)
            val setKeyHash = NodeUpdaters.setCompositeKeyHash
            // The key hash is written only on insert or when the remembered hash differs, which
            // avoids a node update on every recomposition.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            Updaters.set(NodeUpdaters.setModifier, composer, materialized)
            val boxScope = BoxScopeInstance.INSTANCE
            val fullWidth = SizeKt.fillMaxWidth(modifier, 1.0f)
            val padding = 24f
            // The padding puts 24 on each side, 4 on top and 80 at the bottom. The list therefore
            // stops 80 above the box bottom, where the version caption (24 bottom padding) is
            // drawn.
            val padded = PaddingKt.`padding-qDBjuR0`(fullWidth, padding, 4f, padding, 80f)
            val scale = scaleAnimatable
            val alpha = alphaAnimatable
            // The layer block is remembered and rebuilt only when either animatable instance
            // changes or nothing is stored yet. The version label repeats this check because each
            // rememberedValue call reads its own slot in order.
            val listLayerChanged = composer.changedInstance(scale) or composer.changedInstance(alpha)
            var listLayer = composer.rememberedValue()
            val empty = Composers.EMPTY
            if (listLayerChanged || listLayer === empty) {
                listLayer = ScaleLayerBlock(scale, alpha, 2)
                composer.updateRememberedValue(listLayer)
            }
            val listModifier = GraphicsLayerModifierKt.graphicsLayer(padded, listLayer as Lambda1)
            LazyColumns.LazyColumn(
                listModifier, null, null, null, null, null, false, null,
                LazyListContent(
                    showHeader, showSettings, navController, accountDelegate, licenseState, scope, settingsRef,
                    expandedState, selectedState, sheetState, lazyService, timestamp, upsellEnabled, upsellVisible,
                    upsellRef
                ),
                composer, 0, 510
            )
            // The caption is aligned to BottomCenter inside the box, stretched to full width and
            // tagged "app_version_text" so tests can find it.
            val versionModifier = TestTagKt.testTag(
                SizeKt.fillMaxWidth(
                    PaddingKt.`padding-qDBjuR0$default`(
                        boxScope.align(modifier, Alignments.BottomCenter), 0.0f, 0.0f, 0.0f, padding, 7
                    ),
                    1.0f
                ),
                "app_version_text"
            )
            val versionLayerChanged = composer.changedInstance(scale) or composer.changedInstance(alpha)
            var versionLayer = composer.rememberedValue()
            if (versionLayerChanged || versionLayer === empty) {
                versionLayer = ScaleLayerBlock(scale, alpha, 3)
                composer.updateRememberedValue(versionLayer)
            }
            val versionLabelModifier = GraphicsLayerModifierKt.graphicsLayer(versionModifier, versionLayer as Lambda1)
            // The caption is the localized version label followed by a fixed literal suffix.
            val text = Strings.stringResource(StringResources.ext__meta__version, arrayOf<Any>(), composer) + ": 8.29.0"
            val style = Typography.captionStyle()
            // The colour is the theme content colour at 40% alpha, which dims the caption next to
            // the list text.
            Texts.Text(
                text, versionLabelModifier, ColorUtils.withAlpha(0.4f, ThemeColors.contentColor()), 0L, null, null, 0L,
                null, TextAlign(3), 0L, 0, false, 0, 0, style, composer, 384, 1572864, 65016
            )
            composer.end(true)
        } else {
            // Skipping keeps the previous box, list and caption as they were.
            composer.skipToGroupEnd()
        }
        return UnitValue.INSTANCE
    }
}
