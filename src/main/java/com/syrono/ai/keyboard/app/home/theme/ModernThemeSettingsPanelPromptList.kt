package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.EasingFunctionsKt
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurKt
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.TestTagKt
import androidx.navigation.NavHostController
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import com.syrono.ai.keyboard.`FlorisImeService$ImeUi$2$3`
import com.syrono.ai.keyboard.app.home.`HomeScreenV2Kt$$ExternalSyntheticLambda3`
import com.syrono.ai.keyboard.app.prompts_libs.`ListPromptsScreenKt$ListPromptsScreen$4$$ExternalSyntheticLambda0`
import com.syrono.ai.keyboard.app.prompts_libs.`ListPromptsScreenKt$ListPromptsScreen$4$1$1$1`
import com.syrono.ai.keyboard.app.prompts_libs.`ListPromptsScreenKt$ListPromptsScreen$4$1$4$1`
import com.syrono.ai.keyboard.app.signIn.`SignInScreenKt$SignInScreen$5$1$1$2$2`
import kotlin.SynchronizedLazyImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Variant 1 of `ThemeScreenKt$ModernThemeSettingsPanel$3` as the first commit had it, moved here unchanged: R8 merged the
 * prompt list screen's column (the live one is PromptListContent in prompts_libs/ListPromptsScreen.kt) into the theme
 * panel's lambda class. Nothing builds this variant; it stays out of the build (app/out-of-build.txt).
 */
class ModernThemeSettingsPanelPromptList(
    @JvmField val keyboardHeightMultiplierSliderValue: MutableState<*>,
    @JvmField val borderlessThemeEnabled: Boolean,
    @JvmField val modifier: Any?,
    @JvmField val fontMultiplierSliderValue: Any?,
    @JvmField val submitContainerVisibility: Any?,
    @JvmField val isSubmitContainerShown: Any?,
    @JvmField val onKeyboardHeightChange: Any?,
    @JvmField val onFontSizeMultiplierChange: Any?,
    @JvmField val onBorderLessChange: Any?
) {
    /**
     * Builds variant 1. Values are stored by position, so field names do not match contents:
     * showResult goes to keyboardHeightMultiplierSliderValue, prompts to modifier, title to
     * onBorderLessChange, and so on. Branch 1 of invoke casts them back in this exact order.
     */
    constructor(
        showResult: MutableState<*>,
        enabled: Boolean,
        prompts: ArrayList<*>,
        coroutineScope: CoroutineScope,
        navController: NavHostController,
        context: Context,
        selectionRef: Ref.ObjectRef<*>,
        lazyValue: SynchronizedLazyImpl<*>,
        title: String
    ) : this(
        showResult,
        enabled,
        prompts as Any?,
        coroutineScope,
        navController,
        context,
        selectionRef,
        lazyValue,
        title
    )

    fun invoke(receiver: Any?, composerArg: Any?, flags: Any?): Any? {
        when (1) {
            1 -> {
                val paddingValues = receiver as PaddingValues
                val composer = composerArg as Composer
                val changedFlags = (flags as Number).toInt()
                // When the low bits (mask 6) are 0, the caller gave no change info, so the
                // composer is asked: 4 means the padding changed, 2 means it is the same. The
                // result is then masked to 0x13.
                val dirty = (if ((changedFlags and 6) == 0) {
                    changedFlags or (if ((composer as ComposerImpl).changed(paddingValues)) 4 else 2)
                } else {
                    changedFlags
                }) and 0x13
                val unit = Unit
                // 18 = 0x10 | 2: the padding is reported unchanged and bit 0 is clear. Only then,
                // and only while the composer is skipping, is the whole body skipped.
                if (dirty == 18) {
                    val skippingComposer = composer as ComposerImpl
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return unit
                    }
                }
                val companion = Modifier
                val columnModifier = SizeKt.fillMaxWidth(OffsetKt.padding(companion, paddingValues), 1.0f)
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val impl = composer as ComposerImpl
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val materializedColumnModifier = Actual_jvmKt.materializeModifier(composer, columnModifier)
                val nodeConstructor = ComposeUiNode.Companion.Constructor
                // The node must be created or reused before the setters below run. Each setter
                // writes into the current node.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, localMap, setLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                // The key hash is written on first insert or when the stored hash differs, which
                // avoids a redundant update on every recomposition.
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.Companion.SetModifier
                AnchoredGroupPath.set_impl(composer, materializedColumnModifier, setModifier)
                val columnScope = ColumnScopeInstance.INSTANCE
                // Composer.Empty marks a slot with nothing remembered yet, so the state is created
                // once and kept across recompositions. Each startReplaceGroup must be matched by
                // end(false).
                impl.startReplaceGroup(1849434622)
                var rememberedVisible = impl.rememberedValue()
                val empty = Composer.Companion.Empty
                if (rememberedVisible === empty) {
                    // Starts false, so both slide-ins below are hidden until the launched effect
                    // changes this state.
                    rememberedVisible = AnchoredGroupPath.`mutableStateOf$default`(false)
                    impl.updateRememberedValue(rememberedVisible)
                }
                val visibleState = rememberedVisible as MutableState<*>
                var rememberedShowEffect = `CachePolicy$EnumUnboxingLocalUtility`.m(impl, false, 5004770)
                if (rememberedShowEffect === empty) {
                    rememberedShowEffect = `ListPromptsScreenKt$ListPromptsScreen$4$1$1$1`(visibleState, null)
                    impl.updateRememberedValue(rememberedShowEffect)
                }
                val showEffect = rememberedShowEffect as Function2<*, *, *>
                impl.end(false)
                // Keyed on Unit, so the effect starts once when this content enters composition
                // and is not restarted on recomposition.
                AnchoredGroupPath.LaunchedEffect(composer, unit, showEffect)
                val spacing = 8f
                val rowModifier = SizeKt.fillMaxWidth(
                    OffsetKt.`padding_VpY3zN4$default`(companion, spacing, 0.0f, 2),
                    1.0f
                )
                // 8 horizontal padding with 6 between the two animated children.
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(6f), Alignment.Top, composer, 6)
                val rowKeyHash = impl.compoundKeyHash
                val rowLocalMap = impl.currentCompositionLocalScope()
                val materializedRowModifier = Actual_jvmKt.materializeModifier(composer, rowModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, rowLocalMap, setLocals)
                if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materializedRowModifier, setModifier)
                val firstVisible = visibleState.value as Boolean
                val easing = EasingFunctionsKt.EaseOutCubic
                // The first item slides over 500 ms with EaseOutCubic and no delay. Its fade uses
                // the same 500 ms with default easing.
                val firstSpec = ArcSplineKt.`tween$default`(500, 0, easing, 2)
                impl.startReplaceGroup(1849434622)
                var rememberedFirstOffset = impl.rememberedValue()
                if (rememberedFirstOffset === empty) {
                    rememberedFirstOffset = `HomeScreenV2Kt$$ExternalSyntheticLambda3`(7)
                    impl.updateRememberedValue(rememberedFirstOffset)
                }
                val firstOffset = rememberedFirstOffset as Function1<*, *>
                impl.end(false)
                val firstEnter = EnterExitTransitionKt.slideInHorizontally(firstSpec, firstOffset)
                    .plus(EnterExitTransitionKt.`fadeIn$default`(ArcSplineKt.`tween$default`(500, 0, null, 6), 2))
                val showResult = keyboardHeightMultiplierSliderValue
                CrossfadeKt.AnimatedVisibility(
                    firstVisible, null, firstEnter, null, null,
                    Utils_jvmKt.rememberComposableLambda(
                        -1565538711,
                        `SignInScreenKt$SignInScreen$5$1$1$2$2`(showResult, 18),
                        composer
                    ),
                    composer, 1572870
                )
                val secondVisible = visibleState.value as Boolean
                // The second item waits 100 ms and then runs 600 ms, ending at 700 ms against 500
                // for the first, which staggers the pair. Its fade matches that timing with
                // default easing.
                val secondSpec = TweenSpec(600, 100, easing)
                impl.startReplaceGroup(1849434622)
                var rememberedSecondOffset = impl.rememberedValue()
                if (rememberedSecondOffset === empty) {
                    // Same offset lambda as the first slide, remembered in its own group so each
                    // slot keeps its own instance.
                    rememberedSecondOffset = `HomeScreenV2Kt$$ExternalSyntheticLambda3`(7)
                    impl.updateRememberedValue(rememberedSecondOffset)
                }
                val secondOffset = rememberedSecondOffset as Function1<*, *>
                impl.end(false)
                CrossfadeKt.AnimatedVisibility(
                    secondVisible, null,
                    EnterExitTransitionKt.slideInHorizontally(secondSpec, secondOffset)
                        .plus(EnterExitTransitionKt.`fadeIn$default`(ArcSplineKt.`tween$default`(600, 100, null, 4), 2)),
                    null, null,
                    Utils_jvmKt.rememberComposableLambda(
                        -995773934,
                        `SignInScreenKt$SignInScreen$5$1$1$2$2`(showResult, 19),
                        composer
                    ),
                    composer, 1572870
                )
                // Closes the row node. Node groups end with true, unlike the replace groups above.
                impl.end(true)
                // Reading .value here subscribes this scope, so a change to the result state
                // recomposes the list.
                val resultShown = showResult.value as Boolean
                val listModifier = OffsetKt.padding_VpY3zN4(companion, spacing, spacing)
                val listArrangement = Arrangement.spacedBy_0680j_4(4f)
                // Unpacks the fields stored by the variant 1 constructor, by position.
                val selectionRef = onKeyboardHeightChange as Ref.ObjectRef<*>
                val prompts = modifier as ArrayList<*>
                val context = isSubmitContainerShown as Context
                val coroutineScope = fontMultiplierSliderValue as CoroutineScope
                val navController = submitContainerVisibility as NavHostController
                val lazyValue = onFontSizeMultiplierChange as SynchronizedLazyImpl<*>
                LazyDslKt.LazyColumn(
                    listModifier, null, null, false, listArrangement, null, null, false, null,
                    `ListPromptsScreenKt$ListPromptsScreen$4$$ExternalSyntheticLambda0`(
                        prompts, resultShown, coroutineScope, navController, context, selectionRef, lazyValue
                    ),
                    composer, 24582, 494
                )
                impl.startReplaceGroup(1849434622)
                var rememberedOverlay = impl.rememberedValue()
                if (rememberedOverlay === empty) {
                    // The overlay's own flag starts false and is passed to the effect and the
                    // overlay content.
                    rememberedOverlay = AnchoredGroupPath.`mutableStateOf$default`(false)
                    impl.updateRememberedValue(rememberedOverlay)
                }
                val overlayState = rememberedOverlay as MutableState<*>
                impl.end(false)
                val enabled = borderlessThemeEnabled
                val enabledKey: Boolean = enabled
                impl.startReplaceGroup(-1633490746)
                // If enabled changes, a new effect lambda is remembered, and LaunchedEffect, keyed
                // on enabled, restarts it.
                val changed = impl.changed(enabled)
                var rememberedEnabledEffect = impl.rememberedValue()
                if (changed || rememberedEnabledEffect === empty) {
                    rememberedEnabledEffect = `ListPromptsScreenKt$ListPromptsScreen$4$1$4$1`(enabled, overlayState, null)
                    impl.updateRememberedValue(rememberedEnabledEffect)
                }
                val enabledEffect = rememberedEnabledEffect as Function2<*, *, *>
                impl.end(false)
                AnchoredGroupPath.LaunchedEffect(composer, enabledKey, enabledEffect)
                // The overlay fades in and out over 300 ms each.
                val overlayEnter = EnterExitTransitionKt.`fadeIn$default`(ArcSplineKt.`tween$default`(300, 0, null, 6), 2)
                val overlayExit = EnterExitTransitionKt.`fadeOut$default`(ArcSplineKt.`tween$default`(300, 0, null, 6), 2)
                val title = onBorderLessChange as String
                // Runs in the column scope, so the overlay is laid out as the last column child
                // and is shown only while enabled is true.
                CrossfadeKt.AnimatedVisibility(
                    columnScope, enabled, null, overlayEnter, overlayExit, null,
                    Utils_jvmKt.rememberComposableLambda(
                        1689736525,
                        `FlorisImeService$ImeUi$2$3`(overlayState, title, navController),
                        composer
                    ),
                    composer, 1600518, 18
                )
                // Closes the column node opened at startReusableNode. It must come after every
                // child emitted above.
                impl.end(true)
                return unit
            }
        }
        return Unit
    }
}
