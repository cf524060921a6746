/*
 * Composes one of six pieces of screen UI, chosen by an integer fixed at construction, and acts as
 * the two-argument composable function that Compose calls with a Composer and a flags integer.
 * Each public constructor sets the kind and stores its arguments in the same seven fields, so a
 * field's name does not always match what it holds. Each content method casts the fields back to
 * the types its constructor took. Every content method first checks whether it may skip, then
 * emits layout nodes directly or calls library composables. Click handlers and child lambdas are
 * kept in the composer's slot table, so they are rebuilt only when their inputs change.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.AppBarKt
import androidx.compose.material.IconButtonKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import coil.ImageLoaders
import coil.decode.DecodeUtils
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import coil.util._Bitmaps
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.ColorKt
import com.syrono.ai.keyboard.app.home.frontend.`ComposableSingletons$OnBoardingKeyboardScreenKt`
import com.syrono.ai.keyboard.app.home.localization.SubtypeEditorState
import com.syrono.ai.keyboard.app.home.theme.`EditRuleDialogKt$$ExternalSyntheticLambda10`
import com.syrono.ai.keyboard.app.profile.ProfileRateUsItem
import com.syrono.ai.keyboard.app.prompts_libs.`PromptScreenKt$PromptScreen$3$2`
import com.syrono.ai.keyboard.app.setup.`SetupScreenKt$SetupScreen$3`
import com.syrono.ai.keyboard.app.signIn.`SignInScreenKt$$ExternalSyntheticLambda2`
import com.syrono.ai.keyboard.app.survey.`SurveyScreen_kKt$$ExternalSyntheticLambda6`
import com.syrono.ai.keyboard.lib.compose.`FlorisChipKt$FlorisChip$2`
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.material.ui.JetPrefColorPickerKt
import dev.patrickgold.jetpref.material.ui.JetPrefColorPickerStateImpl
import kotlinx.coroutines.CoroutineScope
import unnamed.HorizontalLineLoaderKt

/**
 * Composable content shared by several screens; [kind] selects which content is composed.
 */
@Suppress("UNCHECKED_CAST")
class `NotesScreenKt$NotesScreen$3$1$1` private constructor(
    private val kind: Int,
    private val navController: Any?,
    private val allNotes: Any?,
    private val scope: Any?,
    private val notesManager: Any?,
    private val isSelectionMode: MutableState<*>,
    private val selectedNoteIds: Any?,
) : Function2<Any?, Any?, Unit> {
    /**
     * Kind 2, the button bar: the Long? is stored in scope and the SubtypeEditorState in allNotes,
     * and ButtonBarContent casts them back to exactly these types.
     */
    constructor(
        isSelectionMode: MutableState<*>,
        selectedNoteIds: MutableState<*>,
        navController: NavHostController,
        allNotes: SubtypeEditorState,
        scope: Long?,
        notesManager: Lazy<*>,
    ) : this(2, navController, allNotes, scope, notesManager, isSelectionMode, selectedNoteIds)
    /**
     * Kind 0, the top app bar, where allNotes holds a MutableState and scope holds a
     * CoroutineScope.
     */
    constructor(
        isSelectionMode: MutableState<*>,
        selectedNoteIds: MutableState<*>,
        navController: NavHostController,
        scope: CoroutineScope,
        allNotes: MutableState<*>,
        notesManager: Lazy<*>,
    ) : this(0, navController, allNotes, scope, notesManager, isSelectionMode, selectedNoteIds)
    /**
     * Kind 1, the languages section. Here isSelectionMode holds the list of languages that
     * LanguagesContent reads, and navController and scope hold two plain MutableState values that
     * are handed on to the click handlers.
     */
    constructor(
        isSelectionMode: MutableState<*>,
        notesManager: Lazy<*>,
        selectedNoteIds: MutableState<*>,
        allNotes: MutableState<*>,
        navController: MutableState<*>,
        scope: MutableState<*>,
    ) : this(1, navController, allNotes, scope, notesManager, isSelectionMode, selectedNoteIds)
    /**
     * Kind 3, a text row with a colour picker: text is stored in navController, value in scope,
     * the callback in selectedNoteIds and the map in notesManager, and TextContent reads them from
     * those fields.
     */
    constructor(
        isSelectionMode: MutableState<*>,
        onSwitch: Function1<*, *>,
        allNotes: JetPrefColorPickerStateImpl,
        text: String,
        value: SnyggValue,
        notesManager: Map<*, *>,
    ) : this(3, text, allNotes, value, notesManager, isSelectionMode, onSwitch)
    /**
     * Kind 5, the modern top bar: the CachedPreferenceModel is stored in scope and a MutableState
     * in notesManager.
     */
    constructor(
        navController: NavHostController,
        isSelectionMode: MutableState<*>,
        selectedNoteIds: MutableState<*>,
        allNotes: MutableState<*>,
        model: CachedPreferenceModel,
        notesManager: MutableState<*>,
    ) : this(5, navController, allNotes, model, notesManager, isSelectionMode, selectedNoteIds)
    /**
     * Kind 4, the back button, where allNotes holds a Lazy rather than a state.
     */
    constructor(
        scope: CoroutineScope,
        notesManager: Lazy<*>,
        allNotes: Lazy<*>,
        navController: NavHostController,
        isSelectionMode: MutableState<*>,
        selectedNoteIds: MutableState<*>,
    ) : this(4, navController, allNotes, scope, notesManager, isSelectionMode, selectedNoteIds)

    /**
     * Compose passes the Composer as p1 and the change flags as p2, boxed as a Number; a value of
     * the wrong type in either throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // The private primary constructor is reached only through the six constructors above,
        // which set kind to 0 through 5, so else is taken only for kind 5.
        when (kind) {
            0 -> TopBarContent(p1 as Composer, (p2 as Number).toInt())
            1 -> LanguagesContent(p1 as Composer, (p2 as Number).toInt())
            2 -> ButtonBarContent(p1 as Composer, (p2 as Number).toInt())
            3 -> TextContent(p1 as Composer, (p2 as Number).toInt())
            4 -> BackButtonContent(p1 as Composer, (p2 as Number).toInt())
            else -> ModernTopBarContent(p1 as Composer, (p2 as Number).toInt())
        }
    }

    /**
     * Builds a TopAppBar from three remembered composable lambdas: a title driven by the selection
     * state and selected ids, a navigation icon that also gets the NavHostController, and a
     * trailing lambda that gets the coroutine scope, the notes state and the Lazy manager.
     */
    private fun TopBarContent(composer: Composer, flags: Int) {
        // When the low two bits of flags are 2 and the composer is skipping, nothing this group
        // depends on has changed, so the previous output is kept. For example, flags 6 gives 6 and
        // 3 = 2 and may skip, while flags 1 gives 1 and always composes.
        if ((flags and 3) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        val selectedNoteIds = this.selectedNoteIds as MutableState<*>
        // The integer key ties this lambda to a fixed slot, so the same instance is kept across
        // recompositions and only its captured block is updated.
        val title = Utils_jvmKt.rememberComposableLambda(
            -975693787,
            `NotesScreenKt$NotesScreen$3$1$1$1`(isSelectionMode, selectedNoteIds, 0),
            composer,
        )
        val navController = this.navController as NavHostController
        val navigationIcon = Utils_jvmKt.rememberComposableLambda(
            559702883,
            `FlorisChipKt$FlorisChip$2`(navController, isSelectionMode, selectedNoteIds, 7),
            composer,
        )
        val allNotes = this.allNotes as MutableState<*>
        val scope = this.scope as CoroutineScope
        val notesManager = this.notesManager as Lazy<*>
        // Transparent is passed as the bar colour, so whatever lies behind the bar shows through;
        // the final integer carries the change flags for the call.
        AppBarKt.TopAppBar_xWeB9_s(
            title,
            null,
            navigationIcon,
            Utils_jvmKt.rememberComposableLambda(
                1024646746,
                `SetupScreenKt$SetupScreen$3`(scope, allNotes, notesManager, isSelectionMode, selectedNoteIds),
                composer,
            ),
            Color.Transparent,
            0L,
            0,
            composer,
            1600902,
        )
    }

    /**
     * Emits a padded column with a header row, then either an empty-state card or a bounded list
     * of languages. It reads isSelectionMode as a List, so reading that state subscribes this
     * group to recompose whenever the list changes.
     */
    private fun LanguagesContent(composer: Composer, flags: Int) {
        if ((flags and 3) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        val spacing = 20f
        // Full width and padded by 20 on every side; the same 20 is reused below as the corner
        // radius of the header card.
        val columnModifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1.0f), spacing)
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(16f), Alignment.Start, composer, 6)
        val impl = composer as ComposerImpl
        val columnKeyHash = impl.compoundKeyHash
        val columnLocals = impl.currentCompositionLocalScope()
        val materializedColumnModifier = Actual_jvmKt.materializeModifier(composer, columnModifier)
        val constructor = ComposeUiNode.Constructor
        // On first composition (inserting) a new layout node is created, otherwise the existing
        // one is reused. The measure policy, composition locals, key hash and modifier are then
        // written onto it in that order.
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        AnchoredGroupPath.set_impl(composer, columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on first insertion or when it differs from the remembered
        // value, which avoids a redundant update on every recomposition.
        if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(columnKeyHash, impl, columnKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        AnchoredGroupPath.set_impl(composer, materializedColumnModifier, setModifier)

        // Header row
        val rowModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
        // SpaceBetween places the title at the start and the optional card at the end of the
        // full-width row.
        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
        val rowKeyHash = impl.compoundKeyHash
        val rowLocals = impl.currentCompositionLocalScope()
        val materializedRowModifier = Actual_jvmKt.materializeModifier(composer, rowModifier)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
        AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
        if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(rowKeyHash, impl, rowKeyHash, setKeyHash)
        }
        AnchoredGroupPath.set_impl(composer, materializedRowModifier, setModifier)
        val title = L.stringResource(composer, R.string.languages)
        val localTypography = TypographyKt.LocalTypography
        // Copies titleMedium with SemiBold weight and keeps its other values.
        val titleStyle = TextStyle.`copy_p1EtxEg$default`(
            (impl.consume(localTypography) as Typography).titleMedium,
            0L, 0L, FontWeight.SemiBold, null, null, 0L, null, 0, 0, 0L, null, null, 16777211,
        )
        TextKt.Text__4IGK_g(
            title, null, ColorKt.grey900, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
            0, null, titleStyle, composer, 384, 0, 65530,
        )
        // The card sits in its own replace group, so adding or removing it as the list fills or
        // empties does not shift the slots of the nodes after it.
        impl.startReplaceGroup(344373150)
        val selectedLanguages = isSelectionMode
        val noLanguages = (selectedLanguages.value as List<*>).isEmpty()
        val firstState = navController as MutableState<*>
        val secondState = scope as MutableState<*>
        // The header card appears only when at least one language is present.
        if (!noLanguages) {
            impl.startReplaceGroup(-1633490746)
            // Composer.Empty marks a slot that has never been written; the handler is built once
            // and reused after that, since no keys are checked that could force a rebuild.
            var onClick = impl.rememberedValue()
            if (onClick === Composer.Empty) {
                onClick = `SurveyScreen_kKt$$ExternalSyntheticLambda6`(firstState, secondState, 3)
                impl.updateRememberedValue(onClick)
            }
            impl.end(false)
            // Surface with corner radius 20 and the purple tint at 10% alpha; its content is a
            // fixed lambda with no captured values.
            SurfaceKt.Surface_o_FOJdg(
                onClick as () -> Unit,
                Modifier,
                false,
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing),
                Color.`copy_wmQWz5c$default`(0.1f, ColorKt.PURPLE_600),
                0L, 0.0f, 0.0f, null, null,
                `ComposableSingletons$OnBoardingKeyboardScreenKt`.`lambda$1529078886`,
                composer, 24630, 996,
            )
        }
        // Closes the replace group and then the header row node, so the branch below emits as a
        // sibling of the row inside the column.
        impl.end(false)
        impl.end(true)

        // For an empty list, shows a full-width clickable card with radius 12 and a 1-wide purple
        // border at 20% alpha, whose handler is built with 4 instead of the header card's 3.
        if ((selectedLanguages.value as List<*>).isEmpty()) {
            // The value returned here is compared with Composer.Empty like the other remembered
            // handlers, so the handler is built only on first composition.
            var onClick = `CachePolicy$EnumUnboxingLocalUtility`.m(impl, -559483472, -1633490746)
            if (onClick === Composer.Empty) {
                onClick = `SurveyScreen_kKt$$ExternalSyntheticLambda6`(firstState, secondState, 4)
                impl.updateRememberedValue(onClick)
            }
            impl.end(false)
            SurfaceKt.Surface_o_FOJdg(
                onClick as () -> Unit,
                SizeKt.fillMaxWidth(Modifier, 1.0f),
                false,
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12f),
                androidx.compose.ui.graphics.ColorKt.Color(4294507002L),
                0L, 0.0f, 0.0f,
                ImageKt.BorderStroke_cXLIe8U(1f, Color.`copy_wmQWz5c$default`(0.2f, ColorKt.PURPLE_600)),
                null,
                `ComposableSingletons$OnBoardingKeyboardScreenKt`.`_lambda$_530885246`,
                composer, 100687926, 740,
            )
            impl.end(false)
        } else {
            impl.startReplaceGroup(-555757768)
            // The list grows to at most 240 in height and scrolls within that bound; items are
            // spaced by 8.
            val listModifier = SizeKt.`heightIn_VpY3zN4$default`(Modifier, 0.0f, 240f, 1)
            val listArrangement = Arrangement.spacedBy_0680j_4(8f)
            impl.startReplaceGroup(-1224400529)
            val notesManager = this.notesManager as Lazy<*>
            val selectedNoteIds = this.selectedNoteIds as MutableState<*>
            val allNotes = this.allNotes as MutableState<*>
            // Using or instead of || makes every changed call run on each composition, so the slot
            // reads stay in the same order whatever the earlier results are.
            val changed = impl.changed(selectedLanguages) or
                impl.changedInstance(notesManager) or
                impl.changed(selectedNoteIds) or
                impl.changed(allNotes)
            var listContent = impl.rememberedValue()
            // The item lambda is rebuilt if any of the four keys changed; firstState and
            // secondState are captured but are not keys.
            if (changed || listContent === Composer.Empty) {
                listContent = `SignInScreenKt$$ExternalSyntheticLambda2`(
                    selectedLanguages,
                    notesManager,
                    firstState,
                    secondState,
                    selectedNoteIds,
                    allNotes,
                )
                impl.updateRememberedValue(listContent)
            }
            impl.end(false)
            LazyDslKt.LazyColumn(
                listModifier, null, null, false, listArrangement, null, null, false, null,
                listContent as Function1<*, *>, composer, 24582, 494,
            )
            val languages = selectedLanguages.value as List<*>
            // The summary line appears only for more than one language. For example, three
            // languages give "3 languages selected • Tap to switch between them", while a single
            // language shows the list alone.
            if (!languages.isEmpty() && languages.size > 1) {
                val summary = "${languages.size} languages selected \u2022 Tap to switch between them"
                val bodySmall = (impl.consume(localTypography) as Typography).bodySmall
                TextKt.Text__4IGK_g(
                    summary, null, Color.`copy_wmQWz5c$default`(0.8f, ColorKt.grey3), 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 384, 0,
                    65530,
                )
            }
            impl.end(false)
        }
        // Closes the column node opened at the start of this method.
        impl.end(true)
    }

    /**
     * Wraps the button bar around a single remembered composable lambda that receives all six
     * stored values, with scope cast back to the nullable Long its constructor took.
     */
    private fun ButtonBarContent(composer: Composer, flags: Int) {
        if ((flags and 3) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        val navController = this.navController as NavHostController
        val allNotes = this.allNotes as SubtypeEditorState
        val isSelectionMode = this.isSelectionMode
        val selectedNoteIds = this.selectedNoteIds as MutableState<*>
        val scope = this.scope as Long?
        val notesManager = this.notesManager as Lazy<*>
        _Bitmaps.FlorisButtonBar(
            Utils_jvmKt.rememberComposableLambda(
                1786223393,
                ProfileRateUsItem(
                    isSelectionMode, selectedNoteIds, navController, allNotes, scope, notesManager,
                ),
                composer,
            ),
            composer,
            6,
        )
    }

    /**
     * Emits a column holding a clickable row of monospace text and a value icon, followed by a
     * colour picker. The stored fields carry the constructor's text, value, map, picker state and
     * callback under other names.
     */
    private fun TextContent(composer: Composer, flags: Int) {
        if ((flags and 3) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        val spacing = 8f
        // Only the top padding of 8 is set on the column.
        val columnModifier = OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, spacing, 0.0f, 0.0f, 13)
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val impl = composer as ComposerImpl
        val columnKeyHash = impl.compoundKeyHash
        val columnLocals = impl.currentCompositionLocalScope()
        val materializedColumnModifier = Actual_jvmKt.materializeModifier(composer, columnModifier)
        val constructor = ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        AnchoredGroupPath.set_impl(composer, columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(columnKeyHash, impl, columnKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        AnchoredGroupPath.set_impl(composer, materializedColumnModifier, setModifier)

        impl.startReplaceGroup(5004770)
        // The click handler is rebuilt only when the state stored in isSelectionMode changes,
        // which keeps the ripple modifier below stable across recompositions.
        val selectionChanged = impl.changed(isSelectionMode)
        var clickAction = impl.rememberedValue()
        if (selectionChanged || clickAction === Composer.Empty) {
            clickAction = `EditRuleDialogKt$$ExternalSyntheticLambda10`(isSelectionMode, 13)
            impl.updateRememberedValue(clickAction)
        }
        impl.end(false)
        // The ripple click area wraps the whole row, and the row is padded vertically by 8, so the
        // touch target extends beyond the text.
        val rowModifier = OffsetKt.`padding_VpY3zN4$default`(
            ImageLoaders.`rippleClickable_XHw0xAI$default`(7, Modifier, clickAction as () -> Unit, false),
            0.0f,
            spacing,
            1,
        )
        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
        val rowKeyHash = impl.compoundKeyHash
        val rowLocals = impl.currentCompositionLocalScope()
        val materializedRowModifier = Actual_jvmKt.materializeModifier(composer, rowModifier)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
        AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
        if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(rowKeyHash, impl, rowKeyHash, setKeyHash)
        }
        AnchoredGroupPath.set_impl(composer, materializedRowModifier, setModifier)
        val paddedModifier = OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 12f, 0.0f, 11)
        // A layout weight must be positive
        if (!(1.0f > 0.0f)) {
            InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
        }
        // With weight 1 the positivity check passes and coerceAtMost leaves the value at 1, so the
        // text takes the row width left after the icon. Because fill is true, it occupies that
        // width even when the text is short.
        val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
        val textModifier = paddedModifier.then(LayoutWeightElement(weight, true))
        val body2 = (impl.consume(androidx.compose.material.TypographyKt.LocalTypography)
            as androidx.compose.material.Typography).body2
        // The text stored in navController is shown in body2 style with a monospace font.
        androidx.compose.material.TextKt.Text__4IGK_g_2(
            navController as String, textModifier, 0L, 0L, null, null, FontFamily.Monospace,
            0L, null, null, 0L, 0, false, 0, 0, null, body2, composer, 0, 0, 65468,
        )
        // Draws the icon for the value stored in scope, using the map stored in notesManager.
        DecodeUtils.SnyggValueIcon(scope as SnyggValue, notesManager as Map<*, *>, null, null, composer, 0, 12)
        // Closes the row; the picker below is its sibling inside the column.
        impl.end(true)

        impl.startReplaceGroup(5004770)
        // The callback stored in selectedNoteIds is wrapped once and rewrapped only when a
        // different callback arrives, so the picker receives a stable function.
        val onSwitch = selectedNoteIds as Function1<*, *>
        val switchChanged = impl.changed(onSwitch)
        var onValueChanged = impl.rememberedValue()
        if (switchChanged || onValueChanged === Composer.Empty) {
            onValueChanged = RequestDisallowInterceptTouchEvent(onSwitch)
            impl.updateRememberedValue(onValueChanged)
        }
        impl.end(false)
        JetPrefColorPickerKt.JetPrefColorPicker_yrwZFoE(
            onValueChanged as Function1<*, *>,
            null,
            allNotes as JetPrefColorPickerStateImpl,
            false,
            0L,
            composer,
            0,
        )
        // Closes the column node.
        impl.end(true)
    }

    /**
     * Shows an icon button whose click handler captures the scope, the navigation controller, both
     * states and the two Lazy values.
     */
    private fun BackButtonContent(composer: Composer, flags: Int) {
        if ((flags and 3) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        val impl = composer as ComposerImpl
        impl.startReplaceGroup(-1224400529)
        // Instances are compared by identity. The two MutableState holders are captured but not
        // compared, so only a new scope, manager, Lazy or controller rebuilds the handler.
        val changed = impl.changedInstance(scope as CoroutineScope) or
            impl.changedInstance(notesManager as Lazy<*>) or
            impl.changedInstance(allNotes as Lazy<*>) or
            impl.changedInstance(navController as NavHostController)
        var onClick = impl.rememberedValue()
        if (changed || onClick === Composer.Empty) {
            onClick = `NoteEditorScreenKt$$ExternalSyntheticLambda0`(
                scope as CoroutineScope,
                navController as NavHostController,
                isSelectionMode,
                notesManager as Lazy<*>,
                selectedNoteIds as MutableState<*>,
                allNotes as Lazy<*>,
                1,
            )
            impl.updateRememberedValue(onClick)
        }
        impl.end(false)
        // The icon content is a fixed lambda, so only the handler can vary between recompositions.
        IconButtonKt.IconButton(
            onClick as () -> Unit,
            null,
            false,
            null,
            `ComposableSingletons$NoteEditorScreenKt`.`_lambda$_483616405`,
            impl,
            24576,
            14,
        )
    }

    /**
     * Builds the modern top bar with a remembered back handler and a remembered actions lambda
     * over the other five stored values, reading scope as the CachedPreferenceModel stored by the
     * kind 5 constructor.
     */
    private fun ModernTopBarContent(composer: Composer, flags: Int) {
        if ((flags and 3) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        val impl = composer as ComposerImpl
        impl.startReplaceGroup(5004770)
        val navController = this.navController as NavHostController
        // The back handler depends only on the controller, so it is rebuilt only when a different
        // NavHostController instance arrives.
        val navChanged = impl.changedInstance(navController)
        var onBackAction = impl.rememberedValue()
        if (navChanged || onBackAction === Composer.Empty) {
            onBackAction = `NotesScreenKt$NotesScreen$3$2$$ExternalSyntheticLambda0`(navController, 15)
            impl.updateRememberedValue(onBackAction)
        }
        impl.end(false)
        val scope = this.scope as CachedPreferenceModel
        val notesManager = this.notesManager as MutableState<*>
        val isSelectionMode = this.isSelectionMode
        val selectedNoteIds = this.selectedNoteIds as MutableState<*>
        val allNotes = this.allNotes as MutableState<*>
        HorizontalLineLoaderKt.ModernTopBar(
            "",
            onBackAction as () -> Unit,
            Utils_jvmKt.rememberComposableLambda(
                -723584241,
                `PromptScreenKt$PromptScreen$3$2`(isSelectionMode, selectedNoteIds, allNotes, scope, notesManager),
                impl,
            ),
            impl,
            390,
            0,
        )
    }

}
