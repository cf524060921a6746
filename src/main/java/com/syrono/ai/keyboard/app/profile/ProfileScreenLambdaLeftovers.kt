package com.syrono.ai.keyboard.app.profile

import android.content.Context
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DividerKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.NavHostController
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import androidx.transition.ViewUtilsApi19
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.home.localization.SubtypeEditorState
import com.syrono.ai.keyboard.app.home.theme.`ThemeScreenKt$$ExternalSyntheticLambda10`
import com.syrono.ai.keyboard.app.notes.`NotesScreenKt$NotesScreen$3$1$1`
import com.syrono.ai.keyboard.app.prompts_libs.`PromptScreenKt$$ExternalSyntheticLambda2`
import com.syrono.ai.keyboard.app.setup.`SetupScreenKt$SetupScreen$3`
import com.syrono.ai.keyboard.ime.chat_gpt.`ChatGptInputLayoutKt$RenderChatGpt$1$2$1$1$1$1`
import com.syrono.ai.keyboard.ime.clipboard.ClipboardInputLayoutKt
import com.syrono.ai.keyboard.ime.clipboard.`ClipboardInputLayoutKt$ClipboardInputLayout$HistoryMainView$1$1$3`
import com.syrono.ai.keyboard.lib.compose.FlorisButtonBarScope
import com.syrono.ai.keyboard.lib.compose.ResourcesKt
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlin.jvm.internal.Ref
import kotlin.math.MathKt
import kotlinx.coroutines.CoroutineScope

/**
 * classIds 1-4 of [ProfileRateUsItem] (theme editor, notes, clipboard and other screens' bodies
 * that R8 merged into the profile class) as the first commit had them, moved here unchanged: the profile route builds
 * only classId 0, and what these read stands nowhere in that form (MathKt, SurfaceKt, CardKt, Utils_jvmKt, the
 * *$$ExternalSyntheticLambda* classes, SubtypeEditorState, FlorisButtonBarScope...). This file stays out of the build.
 */
class ProfileScreenLambdaLeftovers : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the merged composable bodies invoke runs
    @JvmField val classId: Int
    @JvmField val coroutineScope: Any?
    @JvmField val isRateUsClicked: Any?
    @JvmField val sheetState: Any?
    @JvmField val inAppRatingManagerDelegate: Lazy<*>
    @JvmField val activeBottomSheetType: Any?
    @JvmField val showSheet: Any?

    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        navController: NavHostController,
        editorState: SubtypeEditorState,
        id: Long?,
        lazyValue: Lazy<*>,
    ) {
        // Branch 2: coroutineScope holds the NavHostController, isRateUsClicked the
        // SubtypeEditorState, and sheetState the nullable id.
        classId = 2
        coroutineScope = navController
        isRateUsClicked = editorState
        sheetState = id
        inAppRatingManagerDelegate = lazyValue
        activeBottomSheetType = firstState
        showSheet = secondState
    }

    constructor(
        firstState: MutableState<*>,
        lazyValue: Lazy<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
    ) {
        // Branch 1: all five states are passed unchanged to the Surface content, in this field
        // order.
        classId = 1
        activeBottomSheetType = firstState
        inAppRatingManagerDelegate = lazyValue
        showSheet = secondState
        coroutineScope = thirdState
        isRateUsClicked = fourthState
        sheetState = fifthState
    }

    constructor(
        propertySet: SnyggPropertySet,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        lazyValue: Lazy<*>,
        secondLazyValue: Lazy<*>,
        context: Context,
    ) {
        // Handled by the else branch. isRateUsClicked holds a second Lazy, and sheetState holds a
        // Context.
        classId = 4
        coroutineScope = propertySet
        activeBottomSheetType = firstState
        showSheet = secondState
        inAppRatingManagerDelegate = lazyValue
        isRateUsClicked = secondLazyValue
        sheetState = context
    }

    constructor(
        entity: PromptEntity,
        scope: CoroutineScope,
        navController: NavHostController,
        context: Context,
        ref: Ref.ObjectRef<*>,
        lazyValue: Lazy<*>,
    ) {
        // Branch 3: activeBottomSheetType holds the NavHostController, showSheet the Context, and
        // sheetState the ObjectRef.
        classId = 3
        isRateUsClicked = entity
        coroutineScope = scope
        activeBottomSheetType = navController
        showSheet = context
        sheetState = ref
        inAppRatingManagerDelegate = lazyValue
    }

    /**
     * p1 is read only by branch 2, as the button bar scope. p2 is the Composer, and p3 carries the
     * changed bits.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        when (classId) {
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                SurfaceKt.Surface_T9BRK9s(
                    Modifier.fillMaxWidth(1f),
                    RoundedCornerShape(16.dp),
                    Color.White.value.toLong(),
                    0L,
                    1f,
                    2f,
                    null,
                    Utils_jvmKt.rememberComposableLambda(
                        -1452309978,
                        `NotesScreenKt$NotesScreen$3$1$1`(
                            activeBottomSheetType as MutableState<*>,
                            inAppRatingManagerDelegate,
                            showSheet as MutableState<*>,
                            coroutineScope as MutableState<*>,
                            isRateUsClicked as MutableState<*>,
                            sheetState as MutableState<*>,
                        ),
                        composer,
                    ),
                    composer,
                    12804486,
                    72,
                )
            }

            2 -> {
                val control = p1 as FlorisButtonBarScope
                var dirty = changed
                // When the caller has not settled control's stability bits, this compares it
                // directly: 4 means changed, 2 means unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(control)) 4 else 2
                }
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Passes on only control's own bits (mask 0xe), so the spacer sees the same
                // stability as this lambda.
                control.ButtonBarSpacer(composer, dirty and 0xe)
                val cancelLabel = ResourcesKt.stringRes(R.string.action__cancel, arrayOf<Pair<*, *>>(), composer, 0)
                composer.startReplaceGroup(5004770)
                val navController = coroutineScope as NavHostController
                val controllerChanged = composer.changedInstance(navController)
                var cancelAction = composer.rememberedValue()
                // The cancel callback is rebuilt only when the NavHostController instance changes.
                // Otherwise the remembered one is reused.
                if (controllerChanged || cancelAction === Composer.Empty) {
                    cancelAction = `NavController$$ExternalSyntheticLambda0`(navController, 27)
                    composer.updateRememberedValue(cancelAction)
                }
                composer.endReplaceGroup()
                // Moves control's bits to the slot the button calls expect. For example, dirty = 4
                // becomes 4 shl 15 = 0x20000, which stays within 0x70000.
                val buttonChanged = (dirty shl 15) and 0x70000
                control.ButtonBarTextButton(
                    cancelLabel, null, false, null, cancelAction as Function0<*>, composer, buttonChanged,
                )
                val saveLabel = ResourcesKt.stringRes(R.string.action__save, arrayOf<Pair<*, *>>(), composer, 0)
                composer.startReplaceGroup(-1224400529)
                val editorState = isRateUsClicked as SubtypeEditorState
                // The save callback is keyed on all six captured values. A change in any one of
                // them replaces it, so it never runs with a stale editor state or id.
                val keysChanged = composer.changed(editorState) or
                    composer.changed(sheetState as Long?) or
                    composer.changedInstance(inAppRatingManagerDelegate) or
                    composer.changed(activeBottomSheetType as MutableState<*>) or
                    composer.changedInstance(navController) or
                    composer.changed(showSheet as MutableState<*>)
                var saveAction = composer.rememberedValue()
                // The same lambda class as branch 0 is built here from a different argument list.
                if (keysChanged || saveAction === Composer.Empty) {
                    saveAction = `PromptScreenKt$$ExternalSyntheticLambda2`(
                        activeBottomSheetType as MutableState<*>,
                        showSheet as MutableState<*>,
                        navController,
                        editorState,
                        sheetState as Long?,
                        inAppRatingManagerDelegate,
                    )
                    composer.updateRememberedValue(saveAction)
                }
                composer.endReplaceGroup()
                control.ButtonBarButton(
                    saveLabel, null, false, null, saveAction as Function0<*>, composer, buttonChanged, 14,
                )
            }

            3 -> {
                // Every startReplaceGroup/endReplaceGroup pair in this branch must run in the same
                // order on every composition. Otherwise remembered values are read from the wrong
                // slots.
                composer.startReplaceGroup(-1746271574)
                val entity = isRateUsClicked as PromptEntity
                val entityChanged = composer.changed(entity)
                val scope = coroutineScope as CoroutineScope
                val scopeChanged = entityChanged or composer.changedInstance(scope)
                val navController = activeBottomSheetType as NavHostController
                val keysChanged = scopeChanged or composer.changedInstance(navController)
                var onClick = composer.rememberedValue()
                // The click handler is rebuilt when the entity, scope or NavHostController
                // changes.
                if (keysChanged || onClick === Composer.Empty) {
                    onClick = `ChatGptInputLayoutKt$RenderChatGpt$1$2$1$1$1$1`(entity, scope, navController, 3)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                val rememberedSource = `CachePolicy$EnumUnboxingLocalUtility`.m(composer, 1372373556, 1849434622)
                val interactionSource = (
                    if (rememberedSource === Composer.Empty) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(composer)
                    } else {
                        rememberedSource
                    }
                    ) as MutableInteractionSource
                composer.endReplaceGroup()
                // The same source is handed to the Card below, so touches on the card drive
                // isPressed and the animations.
                val isPressed = DividerKt.collectIsPressedAsState(interactionSource, composer)
                composer.startReplaceGroup(1849434622)
                var selectedState = composer.rememberedValue()
                // Remembered once with false, so it survives recomposition.
                if (selectedState === Composer.Empty) {
                    selectedState = mutableStateOf(false)
                    composer.updateRememberedValue(selectedState)
                }
                val isSelected = selectedState as MutableState<*>
                composer.endReplaceGroup()
                // Pressed takes priority over selected: 0.97 when pressed, 1.02 when only
                // selected, and 1 otherwise. The spring has damping 0.5 and stiffness 10000.
                val scale = AnimateAsStateKt.animateFloatAsState(
                    if (isPressed.value as Boolean) 0.97f else if (isSelected.value as Boolean) 1.02f else 1f,
                    spring<Float>(0.5f, 10000f),
                    0f,
                    "card_scale",
                    null,
                    composer,
                    3120,
                    20,
                )
                // Resting elevation is 2, pressed is 1 and selected is 8, so a press visibly
                // flattens the card.
                val shadowElevation = AnimateAsStateKt.animateFloatAsState(
                    if (isPressed.value as Boolean) 1f else if (isSelected.value as Boolean) 8f else 2f,
                    spring<Float>(0.75f, 1500f),
                    0f,
                    "shadow_elevation",
                    null,
                    composer,
                    3120,
                    20,
                )
                // Damping 0.2 makes the icon's shrink to 0.9 and its return bounce more than the
                // card does.
                val iconScale = AnimateAsStateKt.animateFloatAsState(
                    if (isPressed.value as Boolean) 0.9f else 1f,
                    spring<Float>(0.2f, 10000f),
                    0f,
                    "icon_scale",
                    null,
                    composer,
                    3120,
                    20,
                )
                val cardModifier = Modifier.fillMaxWidth(1f).padding(horizontal = 8.dp, vertical = 4.dp)
                composer.startReplaceGroup(5004770)
                val scaleChanged = composer.changed(scale)
                var layerBlock = composer.rememberedValue()
                // Keyed on the animated state object, not on a sampled float, so the layer block
                // is not rebuilt for each frame value.
                if (scaleChanged || layerBlock === Composer.Empty) {
                    layerBlock = `ThemeScreenKt$$ExternalSyntheticLambda10`(scale, 7)
                    composer.updateRememberedValue(layerBlock)
                }
                composer.endReplaceGroup()
                @Suppress("UNCHECKED_CAST")
                val layeredModifier = cardModifier.graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit)
                val shape = RoundedCornerShape(16.dp)
                val colors = CardKt.cardColors_ro_MJ88(Color.White.value.toLong(), composer, 6)
                // The pressed elevation is always 2 above the current animated value. For example,
                // a resting 2 gives 4.
                val elevation = CardKt.cardElevation_aqJV_2Y(
                    (shadowElevation.value as Number).toFloat(),
                    (shadowElevation.value as Number).toFloat() + 2f,
                    60,
                )
                // The trailing integers are Compose changed and default masks tied to this
                // argument order.
                CardKt.Card(
                    onClick as Function0<*>,
                    layeredModifier,
                    false,
                    shape,
                    colors,
                    elevation,
                    null,
                    interactionSource,
                    Utils_jvmKt.rememberComposableLambda(
                        1629240479,
                        `SetupScreenKt$SetupScreen$3`(
                            iconScale,
                            entity,
                            showSheet as Context,
                            sheetState as Ref.ObjectRef<*>,
                            inAppRatingManagerDelegate,
                            11,
                        ),
                        composer,
                    ),
                    composer,
                    113246208,
                    68,
                )
                composer.endReplaceGroup()
            }

            else -> {
                // Covers classId 4. Any other value not handled above also lands here and fails on
                // the casts.
                ViewUtilsApi19.FlorisStaggeredVerticalGrid_uFdPcIQ(
                    null,
                    ClipboardInputLayoutKt.ItemWidth,
                    Utils_jvmKt.rememberComposableLambda(
                        -1677457912,
                        `ClipboardInputLayoutKt$ClipboardInputLayout$HistoryMainView$1$1$3`(
                            coroutineScope as SnyggPropertySet,
                            activeBottomSheetType as MutableState<*>,
                            showSheet as MutableState<*>,
                            inAppRatingManagerDelegate,
                            isRateUsClicked as Lazy<*>,
                            sheetState as Context,
                            1,
                        ),
                        composer,
                    ),
                    composer,
                    432,
                )
            }
        }
        return Unit
    }
}