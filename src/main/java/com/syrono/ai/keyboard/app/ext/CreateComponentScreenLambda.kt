/*
 * Draws one of three Compose bodies: the Cancel/Create button bar of a create-component form, a
 * white surface that fills the scaffold's padded area under a graphics layer, or a
 * keyboard-background editor that switches between image and color. Each secondary constructor
 * fixes classId and places its own arguments into the sixteen primary fields by position, so one
 * field holds different types depending on the branch. invoke reads classId, casts the fields back
 * to what that branch expects, and draws with the ComposerImpl passed as p2. Callbacks are cached
 * in composer slots through rememberedValue and rebuilt only when the inputs they capture report a
 * change. The MutableState fields are read during composition, so writes to them by the callbacks
 * trigger recomposition.
 */
package com.syrono.ai.keyboard.app.ext

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController
import androidx.navigation.compose.`DialogHostKt$DialogHost$1$2`
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import coil.ImageLoaders
import coil.decode.ImageSource
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.TypeKt
import com.syrono.ai.keyboard.app.home.frontend.`OnBoardingKeyboardScreenKt$OnBoardingKeyboardSettingsScreen$6$2`
import com.syrono.ai.keyboard.app.home.theme.`ComposableSingletons$EditThemeScreenKt$lambda$2141462171$1$6$2$2$1$1$2`
import com.syrono.ai.keyboard.app.home.theme.DisplayColorsAs
import com.syrono.ai.keyboard.app.home.theme.`ThemeEditorScreenKt$ThemeEditorScreen$1$5$4$2$1$1$4`
import com.syrono.ai.keyboard.app.home.theme.`ThemeScreenKt$$ExternalSyntheticLambda10`
import com.syrono.ai.keyboard.app.home.theme.`ThemeScreenKt$ThemeScreen$4$3$1$1$1$1$2$1$1`
import com.syrono.ai.keyboard.app.prompts_libs.`PromptScreenKt$$ExternalSyntheticLambda1`
import com.syrono.ai.keyboard.app.setup.BuySubscriptionScreenKt
import com.syrono.ai.keyboard.lib.ValidationResult
import com.syrono.ai.keyboard.lib.cache.CacheManager
import com.syrono.ai.keyboard.lib.compose.FlorisButtonBarScope
import com.syrono.ai.keyboard.lib.compose.ResourcesKt
import com.syrono.ai.keyboard.lib.ext.ExtensionComponentName
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetSpec
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import unnamed.HorizontalLineLoaderKt

/**
 * Shared body of three composable lambdas, selected by [classId]:
 * 0 = button bar of the create-component screen,
 * 1 = scaffold content wrapped in a surface,
 * 2 = keyboard background box (image or color).
 */
@Suppress("UNCHECKED_CAST")
class `ExtensionEditScreenKt$CreateComponentScreen$1$2$1` private constructor(
    @JvmField val classId: Int,
    @JvmField val createFromDelegate: MutableState<*>,
    @JvmField val workspace: Any?,
    @JvmField val selectedComponentNameDelegate: Any?,
    @JvmField val newIdValidation: Any?,
    @JvmField val newLabelValidation: Any?,
    @JvmField val newAuthorsValidation: Any?,
    @JvmField val showValidationErrorsDelegate: MutableState<*>,
    @JvmField val newIdDelegate: MutableState<*>,
    @JvmField val newLabelDelegate: MutableState<*>,
    @JvmField val components: Any?,
    @JvmField val extId: Any?,
    @JvmField val themeManagerDelegate: Any?,
    @JvmField val extensionManagerDelegate: Any?,
    @JvmField val context: Context,
    @JvmField val newAuthorsDelegate: MutableState<*>,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Slot mapping for branch 2: useImageState goes to createFromDelegate, backgroundValue to
     * workspace, propertyRef to selectedComponentNameDelegate, editor to newIdValidation, valueRef
     * to newLabelValidation, spec to newAuthorsValidation, dialogState to
     * showValidationErrorsDelegate, levelState to newIdDelegate, displayColorsAsState to
     * newLabelDelegate, definedVariables to components, the three launchers to extId,
     * themeManagerDelegate and extensionManagerDelegate, and imageState to newAuthorsDelegate. The
     * branch's casts depend on this exact order.
     */
    constructor(
        useImageState: MutableState<*>,
        backgroundValue: SnyggValue,
        propertyRef: Ref.ObjectRef<*>,
        editor: SnyggPropertySetEditor,
        valueRef: Ref.ObjectRef<*>,
        spec: SnyggPropertySetSpec,
        dialogState: MutableState<*>,
        levelState: MutableState<*>,
        displayColorsAsState: MutableState<*>,
        definedVariables: Map<*, *>,
        firstLauncher: ManagedActivityResultLauncher<*, *>,
        secondLauncher: ManagedActivityResultLauncher<*, *>,
        thirdLauncher: ManagedActivityResultLauncher<*, *>,
        context: Context,
        imageState: MutableState<*>,
    ) : this(
        2, useImageState, backgroundValue, propertyRef, editor, valueRef, spec, dialogState, levelState,
        displayColorsAsState, definedVariables, firstLauncher, secondLauncher, thirdLauncher, context, imageState,
    )

    /**
     * Slot mapping for branch 1, which reorders its arguments: firstState goes to
     * createFromDelegate, layerState to workspace, sixthState to selectedComponentNameDelegate,
     * prefs to newIdValidation, seventhState and eighthState to the two later validation slots,
     * secondState through fourthState to showValidationErrorsDelegate, newIdDelegate and
     * newLabelDelegate, navController to components, ninthState to extId, the two Lazy values to
     * the manager slots and fifthState to newAuthorsDelegate.
     */
    constructor(
        layerState: State<*>,
        firstState: MutableState<*>,
        prefs: CachedPreferenceModel,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        firstLazy: Lazy<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        ninthState: MutableState<*>,
        navController: NavHostController,
        secondLazy: Lazy<*>,
        context: Context,
    ) : this(
        1, firstState, layerState, sixthState, prefs, seventhState, eighthState, secondState, thirdState,
        fourthState, navController, ninthState, firstLazy, secondLazy, context, fifthState,
    )

    /**
     * Slot mapping for branch 0. The field names match their contents here, but the parameter
     * order differs from the primary order. For example, newId comes before context in this list
     * but is stored after showValidationErrorsDelegate, so adding a parameter means editing both
     * lists together.
     */
    constructor(
        workspace: CacheManager.ExtEditorWorkspace,
        createFrom: MutableState<*>,
        newIdValidation: ValidationResult,
        newLabelValidation: ValidationResult,
        newAuthorsValidation: ValidationResult,
        showValidationErrors: MutableState<*>,
        newId: MutableState<*>,
        context: Context,
        newLabel: MutableState<*>,
        newAuthors: MutableState<*>,
        selectedComponentName: MutableState<*>,
        extId: String,
        themeManager: Lazy<*>,
        extensionManager: Lazy<*>,
        components: Map<*, *>,
    ) : this(
        0, createFrom, workspace, selectedComponentName, newIdValidation, newLabelValidation,
        newAuthorsValidation, showValidationErrors, newId, newLabel, components, extId, themeManager,
        extensionManager, context, newAuthors,
    )

    /**
     * p2 is always the Composer and p3 the Compose change bitmask as a Number. p1 is the lambda's
     * own parameter in branches 0 and 1 and is not read in branch 2. Every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId) {
            0 -> {
                val scope = p1 as FlorisButtonBarScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When bits 1–2 (mask 6) are both clear, the caller did not report whether the
                // scope changed, so the composer is asked and 4 (changed) or 2 (same) is OR-ed in.
                // For example, changed=0 with an unchanged scope becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(scope)) 4 else 2
                }
                // The group is skipped only when the masked bits equal 18: the same-scope bit 1
                // and bit 4 are set and the low force bit 0 is clear. The composer must also be in
                // skipping mode, so a forced recomposition still redraws.
                if ((changed and 0x13) == 18) {
                    val skipImpl = composer as ComposerImpl
                    if (skipImpl.skipping) {
                        skipImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Only the scope's three flag bits (0xe) are passed on, because the spacer takes
                // no other parameters.
                scope.ButtonBarSpacer(composer, changed and 0xe)
                val cancelText = ResourcesKt.stringRes(R.string.action__cancel, emptyArray<Pair<*, *>>(), composer, 0)
                val impl = composer as ComposerImpl
                // The numeric key opens its own replace group, so the cached cancel callback sits
                // at a fixed slot position whatever the surrounding code does.
                impl.startReplaceGroup(5004770)
                val workspace = workspace as CacheManager.ExtEditorWorkspace
                val workspaceChanged = impl.changedInstance(workspace)
                var cancelAction = impl.rememberedValue()
                // Composer.Empty means nothing has been stored at this slot yet, as on first
                // composition. Otherwise the callback is rebuilt only when a different workspace
                // instance arrives.
                if (workspaceChanged || cancelAction === Composer.Empty) {
                    cancelAction = `ExtensionEditScreenKt$EditScreen$1$3$$ExternalSyntheticLambda1`(workspace, 2)
                    impl.updateRememberedValue(cancelAction)
                }
                impl.end(false)
                // This moves the scope's change bits from bits 1–3 up to bits 16–18, the position
                // the button-bar calls read for their receiver. For example, changed=4 gives 4 shl
                // 15 = 0x20000, which survives the 0x70000 mask.
                val buttonChanged = (changed shl 15) and 0x70000
                scope.ButtonBarTextButton(cancelText, null, false, null, cancelAction as Function0<Unit>, impl, buttonChanged)
                val createText = ResourcesKt.stringRes(R.string.action__create, emptyArray<Pair<*, *>>(), impl, 0)
                // The enable rule depends on the CreateFrom ordinal held in createFromDelegate;
                // the two branches below cover ordinals 0 and 1.
                val ordinal = (createFromDelegate.value as CreateFrom).ordinal
                val newAuthors = newAuthorsDelegate
                val newLabel = newLabelDelegate
                val newId = newIdDelegate
                val selectedComponentName = selectedComponentNameDelegate as MutableState<*>
                val isCreateEnabled: Boolean
                // For ordinal 1, Create is enabled only when the selected name, which may be null,
                // is a key of components. For ordinal 0, each of the id, label and authors strings
                // must contain a non-whitespace character. For example, an id of "  " disables the
                // button.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw HttpException(0)
                    }
                    val selected = selectedComponentName.value as ExtensionComponentName?
                    isCreateEnabled = (components as Map<*, *>).containsKey(selected)
                } else {
                    isCreateEnabled = !((newId.value as String).isBlank() ||
                        (newLabel.value as String).isBlank() ||
                        (newAuthors.value as String).isBlank())
                }
                // A separate replace group keeps the create callback's cache slot apart from the
                // cancel callback's slot above.
                impl.startReplaceGroup(-1224400529)
                val extId = extId as String
                val themeManager = themeManagerDelegate as Lazy<*>
                val extensionManager = extensionManagerDelegate as Lazy<*>
                // Non-short-circuit or makes every changed call run on each composition. Each call
                // records its value in a composer slot, so skipping any of them would shift the
                // slots read on the next pass.
                val invalid = impl.changed(createFromDelegate) or
                    impl.changed(newIdValidation as ValidationResult) or
                    impl.changed(newLabelValidation as ValidationResult) or
                    impl.changed(newAuthorsValidation as ValidationResult) or
                    impl.changed(showValidationErrorsDelegate) or
                    impl.changedInstance(workspace) or
                    impl.changed(newId) or
                    impl.changedInstance(context) or
                    impl.changed(newLabel) or
                    impl.changed(newAuthors) or
                    impl.changed(selectedComponentName) or
                    impl.changed(extId) or
                    impl.changedInstance(themeManager) or
                    impl.changedInstance(extensionManager)
                var createAction = impl.rememberedValue()
                // The create callback captures every validation result, state holder, the
                // workspace, context, extId and both managers, so any one reported change rebuilds
                // it.
                if (invalid || createAction === Composer.Empty) {
                    createAction = `PromptScreenKt$$ExternalSyntheticLambda1`(
                        newIdValidation, newLabelValidation, newAuthorsValidation, workspace, context, extId,
                        createFromDelegate, showValidationErrorsDelegate, newId, newLabel, newAuthors,
                        selectedComponentName, themeManager, extensionManager,
                    )
                    impl.updateRememberedValue(createAction)
                }
                impl.end(false)
                // isCreateEnabled is recomputed on every composition from current state values.
                // Because the state reads happen here, typing in a field re-enables or disables
                // the button without rebuilding the callback.
                scope.ButtonBarButton(createText, null, isCreateEnabled, null, createAction as Function0<Unit>, impl, buttonChanged, 10)
                return Unit
            }
            1 -> {
                val innerPadding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // This repeats the bits 1–2 check from branch 0, this time asking whether the
                // PaddingValues argument changed.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(innerPadding)) 4 else 2
                }
                if ((changed and 0x13) == 18) {
                    val skipImpl = composer as ComposerImpl
                    if (skipImpl.skipping) {
                        skipImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The surface fills the whole available size and is then inset by the scaffold's
                // padding, so the content does not sit under the bars.
                val modifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, innerPadding)
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(5004770)
                val layerState = workspace as State<*>
                val layerStateChanged = impl.changed(layerState)
                var layerBlock = impl.rememberedValue()
                // The layer block is cached per State object and rebuilt only when the composer
                // reports that holder as changed. Because the block receives the State itself, it
                // can read the value at draw time.
                if (layerStateChanged || layerBlock === Composer.Empty) {
                    layerBlock = `ThemeScreenKt$$ExternalSyntheticLambda10`(layerState, 4)
                    impl.updateRememberedValue(layerBlock)
                }
                impl.end(false)
                // A graphicsLayer applies its block during drawing, so changes read inside it can
                // update layer properties without recomposing this branch.
                val layeredModifier = ColorKt.graphicsLayer(modifier, layerBlock as Function1<Any?, Unit>)
                // The surface content is wrapped with rememberComposableLambda under a fixed key,
                // so the same lambda instance is reused across recompositions. It receives most
                // slot fields, cast to branch 1's types, for example components as the
                // NavHostController and newIdValidation as the preference model.
                SurfaceKt.Surface_T9BRK9s(
                    layeredModifier, null, Color.White, 0L, 0.0f, 0.0f, null,
                    Utils_jvmKt.rememberComposableLambda(
                        408767892,
                        `OnBoardingKeyboardScreenKt$OnBoardingKeyboardSettingsScreen$6$2`(
                            createFromDelegate,
                            newIdValidation as CachedPreferenceModel,
                            showValidationErrorsDelegate,
                            newIdDelegate,
                            newLabelDelegate,
                            newAuthorsDelegate,
                            themeManagerDelegate as Lazy<*>,
                            selectedComponentNameDelegate as MutableState<*>,
                            newLabelValidation as MutableState<*>,
                            newAuthorsValidation as MutableState<*>,
                            extId as MutableState<*>,
                            components as NavHostController,
                            extensionManagerDelegate as Lazy<*>,
                            context,
                        ),
                        impl,
                    ),
                    impl, 12583296, 122,
                )
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Branch 2 takes no tracked parameter besides the composer. It therefore skips
                // when bit 4 is set and force bit 0 is clear (masked value 16), provided the
                // composer is skipping.
                if ((changed and 0x11) == 16) {
                    val skipImpl = composer as ComposerImpl
                    if (skipImpl.skipping) {
                        skipImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The column node is built by hand: it gets a top-arranged, start-aligned measure
                // policy, the current compound key hash, the composition locals and a materialized
                // modifier. All of these are read before the node is opened.
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val impl = composer as ComposerImpl
                val columnKeyHash = impl.compoundKeyHash
                val columnLocals = impl.currentCompositionLocalScope()
                val columnModifier = Actual_jvmKt.materializeModifier(composer, Modifier)
                val nodeConstructor = ComposeUiNode.Constructor
                // startReusableNode is paired with the end(true) at the bottom of this branch. A
                // new layout node is created only while inserting; otherwise the existing node is
                // reused.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, columnLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written to the node on insertion, and afterwards only when the
                // stored value differs, which avoids a redundant node update on each
                // recomposition.
                if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(columnKeyHash, impl, columnKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                AnchoredGroupPath.set_impl(composer, columnModifier, setModifier)
                // The title uses headline6 in a monospace family. It is padded 16 on the start and
                // 8 on the top, with zero on the other sides.
                val title = L.stringResource(composer, R.string.keyboard_background)
                val headline6 = TypeKt.headline6
                val zero = 0f
                TextKt.Text__4IGK_g_2(
                    title, OffsetKt.padding_qDBjuR0(Modifier, 16f, 8f, zero, zero), 0L, 0L, null, null,
                    FontFamily.Monospace, 0L, null, null, 0L, 2, false, 1, 0, null, headline6, composer, 48,
                    1575984, 55228,
                )
                // The row gets 12 padding horizontally and vertically and spreads its children
                // with SpaceBetween, centered vertically. The row node is opened with the same
                // create-or-reuse steps as the column.
                val rowPadding = 12f
                val rowModifier = OffsetKt.padding_VpY3zN4(Modifier, rowPadding, rowPadding)
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
                val rowKeyHash = impl.compoundKeyHash
                val rowLocals = impl.currentCompositionLocalScope()
                val materializedRowModifier = Actual_jvmKt.materializeModifier(composer, rowModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materializedRowModifier, setModifier)
                val rowScope = RowScopeInstance
                val switchPadding = 4f
                // Each switch gets weight 1 with fill set to true, so the two switches split the
                // row's width equally after 4 padding on each horizontal side.
                val imageSwitchModifier = SizeKt.fillMaxWidth(
                    OffsetKt.`padding_VpY3zN4$default`(rowScope.weight(Modifier, 1.0f, true), switchPadding, 0.0f, 2),
                    1.0f,
                )
                // The single Boolean in createFromDelegate drives both switches. Image is checked
                // when it is true and Color when it is false, so exactly one switch appears
                // checked.
                val useImage = createFromDelegate.value as Boolean
                impl.startReplaceGroup(5004770)
                var selectImage = impl.rememberedValue()
                // This callback has no change key because it only captures the state holder, so it
                // is built once on first composition and then reused. The variant argument 1 here
                // and 2 for the color switch select different callbacks over the same holder.
                if (selectImage === Composer.Empty) {
                    selectImage = `ThemeScreenKt$ThemeScreen$4$3$1$1$1$1$2$1$1`(createFromDelegate, 1)
                    impl.updateRememberedValue(selectImage)
                }
                impl.end(false)
                BuySubscriptionScreenKt.AnnualKeySwitch(
                    imageSwitchModifier, useImage, selectImage as Function0<Unit>,
                    L.stringResource(composer, R.string.image), null, composer, 24960,
                )
                val colorSwitchModifier = SizeKt.fillMaxWidth(
                    OffsetKt.`padding_VpY3zN4$default`(rowScope.weight(Modifier, 1.0f, true), switchPadding, 0.0f, 2),
                    1.0f,
                )
                val useColor = !(createFromDelegate.value as Boolean)
                impl.startReplaceGroup(5004770)
                var selectColor = impl.rememberedValue()
                if (selectColor === Composer.Empty) {
                    selectColor = `ThemeScreenKt$ThemeScreen$4$3$1$1$1$1$2$1$1`(createFromDelegate, 2)
                    impl.updateRememberedValue(selectColor)
                }
                impl.end(false)
                BuySubscriptionScreenKt.AnnualKeySwitch(
                    colorSwitchModifier, useColor, selectColor as Function0<Unit>,
                    L.stringResource(composer, R.string.color), null, composer, 24960,
                )
                // This closes the row node opened above; the column stays open for the editor
                // below.
                impl.end(true)
                // When the Boolean is false (color mode), a clickable list item shows the
                // --background property. When it is true (image mode), a surface is built from the
                // three launchers.
                if (!(createFromDelegate.value as Boolean)) {
                    impl.startReplaceGroup(-909838510)
                    val editor = newIdValidation as SnyggPropertySetEditor
                    val backgroundValue = workspace as SnyggValue
                    // The ripple-click handler captures the two ObjectRef slots, the editor, the
                    // spec, the background value and the dialog state. Because it is built inline,
                    // it is not cached.
                    val itemModifier = ImageLoaders.`rippleClickable_XHw0xAI$default`(
                        7, Modifier,
                        `ComposableSingletons$EditThemeScreenKt$lambda$2141462171$1$6$2$2$1$1$2`(
                            selectedComponentNameDelegate as Ref.ObjectRef<*>,
                            editor,
                            newLabelValidation as Ref.ObjectRef<*>,
                            newAuthorsValidation as SnyggPropertySetSpec,
                            backgroundValue,
                            showValidationErrorsDelegate,
                        ),
                        false,
                    )
                    val levelState = newIdDelegate
                    // The property name and value are translated using the current SnyggLevel, and
                    // the value also uses the current DisplayColorsAs mode. Changing either state
                    // therefore re-renders the text.
                    val propertyName = ImageSource.Metadata.translatePropertyName(
                        "--background", levelState.value as SnyggLevel, composer,
                    )
                    val propertyValue = ImageSource.Metadata.translatePropertyValue(
                        backgroundValue, levelState.value as SnyggLevel,
                        newLabelDelegate.value as DisplayColorsAs, composer, 0,
                    )
                    val definedVariables = components as Map<*, *>
                    // The trailing slot is a remembered composable lambda keyed to a fixed number.
                    // It draws from the background value and the defined-variables map.
                    RegexExtensionsJDK8Kt.JetPrefListItem(
                        itemModifier, null, null, propertyName, propertyValue, true, false,
                        Utils_jvmKt.rememberComposableLambda(
                            -1345548559,
                            `ThemeEditorScreenKt$ThemeEditorScreen$1$5$4$2$1$1$4`(backgroundValue, definedVariables, 1),
                            composer,
                        ),
                        composer, 12779520, 70,
                    )
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(-908707196)
                    // The full-width surface with unspecified color hosts content built from the
                    // three result launchers, the context and the image state held in
                    // newAuthorsDelegate.
                    HorizontalLineLoaderKt.Surface_F_jzlyU(
                        SizeKt.fillMaxWidth(Modifier, 1.0f), null, Color.Unspecified, 0L, null, 0.0f,
                        Utils_jvmKt.rememberComposableLambda(
                            1132839547,
                            `DialogHostKt$DialogHost$1$2`(
                                extId as ManagedActivityResultLauncher<*, *>,
                                themeManagerDelegate as ManagedActivityResultLauncher<*, *>,
                                extensionManagerDelegate as ManagedActivityResultLauncher<*, *>,
                                context,
                                newAuthorsDelegate,
                                7,
                            ),
                            composer,
                        ),
                        composer, 1573254, 58,
                    )
                    impl.end(false)
                }
                // This closes the column node opened at the start of this branch, so the branch's
                // group structure stays balanced.
                impl.end(true)
                return Unit
            }
        }
    }
}
