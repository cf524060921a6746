/*
 * Renders one of eight composable content blocks through a single TriFunction: a split-text list
 * or an animated empty state (kind 0), clipboard settings (1), a two-page sheet (2), a delegated
 * clipboard screen (3), an autocorrect language row (4), a review button (5), a prompt card (6),
 * and a forgot-password form (any other kind, built as 7). Each secondary constructor fixes a kind
 * and stores its six arguments in state and first through fifth, in an order specific to that
 * kind. The matching branch of call casts those slots back to the same types, so a constructor and
 * its branch must change together. Every branch except kind 3 asks the composer whether to run and
 * skips its group otherwise. Remembered callbacks and layers are rebuilt only when the inputs they
 * capture report a change.
 */
package screens

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import animation.EnterAnimations
import animspec.AnimSpecs
import animspec.AnimatableHolder
import animspec.EasingCurves
import animspec.FloatAnimations
import animspec.TweenAnimSpec
import appres.Drawables
import appres.Strings
import authui.AuthComposables
import autocorrect.LanguageRules
import autocorrectui.AutocorrectRows
import autocorrectui.LanguageItem
import autocorrectui.ToggleAction
import buttoncolors.ReviewColors
import buttons.ActionButtons
import checks.Requirements
import clickactions.ClickAction
import clipboard.ClipboardPrefs
import clipboard.ResetAction
import clipboardscreen.ClipboardScreen
import colors.ColorAlpha
import colors.ColorValues
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import composeutil.AnimatedLayerLambda
import composeutil.LaunchAction
import composeutil.NodeHelpers
import composeutil.ValueChangeLambda
import contentlambdas.ListContentLambda
import contentlambdas.PromptContentLambda
import dialogs.ConfirmDialogs
import errors.BranchErrors
import formatters.ValueFormatLambda
import functions.NoArgFunction
import functions.OneArgFunction
import functions.TriFunction
import functions.TwoArgFunction
import app.signin2.SafeAreaInsetsModifier
import app.signin2.ScreenPaddingModifier
import interaction.TouchInteractions
import interactionutil.InteractionSources
import kotlincore.Done
import kotlincore.KeyValue
import kotlincore.LazyRef
import lambdas.LambdaCache
import layout.Arrangements
import layout.ColumnContentScope
import layout.ColumnPolicies
import layout.DefaultColumnScope
import layout.FixedPadding
import layout.InsetPadding
import layout.RowPolicies
import layout.Spacers
import lazyitems.ItemScope
import listutil.CollectionSizes
import listutil.JoinHelpers
import lists.ListComposables
import material.ButtonColorDefaults
import material.ButtonComposables
import material.SheetVisibility
import material.Surfaces
import material.TextLabels
import material.TypeScale
import material.TypeScales
import navigation.NavigationController
import nodes.NodeSetters
import app.theme.AppColors
import app.theme.AppTextStyles
import permissions.PermissionBanners
import permissions.PermissionKind
import prefs.PreferenceStore
import pressstate.PressTracking
import promptbuttons.ScaleAlphaLambda
import promptbuttons.ToggleButtonContent
import resources.ScreenRouter
import resources.StringLookup
import runtime.ComposerConstants
import runtime.MutableValueState
import runtime.ReadableState
import runtime.RuntimeFunctions
import runtime.UiComposer
import runtime.UiComposerImpl
import scalelambdas.ScaleContentLambda
import scrolling.Scrolling
import shapes.Corners
import sheets.SheetMode
import sheets.SheetPages
import sheets.SheetSelectAction
import signin.NavigateAction
import sliders.SliderPreferences
import statelambdas.StateActionLambda
import statelambdas.StateLayerLambda
import status.AccountInfo
import stringutil.StringTrim
import tasks.TaskScope
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierComposition

/**
 * Composable content blocks for several screens; [kind] selects which one [call] renders.
 */
class ScreenContentLambda(
    @JvmField val state: ReadableState?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int,
) : TriFunction {

    /**
     * Builds kind 2. The slots are filled as follows: selection goes to state, mode to first,
     * onDismiss to second, value to third, account to fourth and onAction to fifth. The kind-2
     * branch of call casts them back in that order, so swapping two arguments here causes a
     * ClassCastException there.
     */
    constructor(
        mode: SheetMode,
        onDismiss: NoArgFunction,
        value: String,
        selection: MutableValueState,
        account: AccountInfo?,
        onAction: NoArgFunction,
    ) : this(selection, mode, onDismiss, value, account, onAction, 2)

    /**
     * Builds kind 0. textState goes to state, itemsState to first, then firstActionState,
     * secondActionState and thirdActionState to second, third and fourth, and router to fifth. The
     * parameter order differs from the slot order (router is fourth here but stored fifth), so a
     * reordering has to be mirrored in the kind-0 branch.
     */
    constructor(
        textState: MutableValueState,
        itemsState: MutableValueState,
        firstActionState: MutableValueState,
        router: ScreenRouter,
        secondActionState: MutableValueState,
        thirdActionState: MutableValueState,
    ) : this(textState, itemsState, firstActionState, secondActionState, thirdActionState, router, 0)

    /**
     * Builds kind 7, which call handles in its else branch because no case names 7. emailState
     * goes to state, errorState to first, sentState to second, sendingState to third, source to
     * fourth and navigation to fifth.
     */
    constructor(
        emailState: MutableValueState,
        errorState: MutableValueState,
        source: String,
        sentState: MutableValueState,
        navigation: NavigationController,
        sendingState: MutableValueState,
    ) : this(emailState, errorState, sentState, sendingState, source, navigation, 7)

    /**
     * Builds kind 1. dialogState goes to state, bannerState to first and syncAvailableState to
     * second; prefs, offsetAnim and alphaAnim move to third, fourth and fifth even though they are
     * passed second, third and fourth.
     */
    constructor(
        dialogState: MutableValueState,
        prefs: PreferenceStore,
        offsetAnim: AnimatableHolder,
        alphaAnim: AnimatableHolder,
        bannerState: MutableValueState,
        syncAvailableState: MutableValueState,
    ) : this(dialogState, bannerState, syncAvailableState, prefs, offsetAnim, alphaAnim, 1)

    /**
     * Builds kind 4. selection goes to state, toggleState to first, enabledState to second,
     * languages to third, codes to fourth and prefs to fifth. The kind-4 branch expects languages
     * to hold LanguageItem values and selection to hold a String.
     */
    constructor(
        languages: List<*>,
        selection: MutableValueState,
        codes: List<*>,
        toggleState: MutableValueState,
        prefs: PreferenceStore,
        enabledState: MutableValueState,
    ) : this(selection, toggleState, enabledState, languages, codes, prefs, 4)

    /**
     * Builds kind 5, the review button. visibleState goes to state, firstState to first, scope to
     * second, counter to third, sheetVisibility to fourth and lazyRef to fifth. reviewItem passes
     * all six into LaunchAction in the order scope, counter, visibleState, firstState,
     * sheetVisibility, lazyRef.
     */
    constructor(
        scope: TaskScope,
        counter: kotlin.jvm.internal.x_2,
        visibleState: MutableValueState,
        firstState: MutableValueState,
        sheetVisibility: SheetVisibility,
        lazyRef: LazyRef,
    ) : this(visibleState, firstState, scope, counter, sheetVisibility, lazyRef, 5)

    /**
     * Kind 5 body. It builds a LaunchAction from all six slots with tag 10 and shows it as the
     * onClick of a primary action button. The button's label comes from leave_a_review, it uses
     * the review container colors, and its modifier is built from the empty modifier with 12f as
     * the second numeric argument. itemScope is cast but not used beyond the cast.
     */
    private fun reviewItem(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val itemScope = arg1 as ItemScope
        val composerBase = arg2 as UiComposer
        val flags = arg3 as Int
        // Change detection uses two bits. The body is treated as unchanged only when bit 4 is set
        // and bit 0 is clear. For example, flags 16 gives 16 & 0x11 = 16, so changed is false;
        // flags 17 or 0 gives changed true.
        val changed = (flags and 0x11) != 16
        val firstBit = flags and 1
        val composer = composerBase as UiComposerImpl
        if (composer.shouldRun(firstBit, changed)) {
            val label = StringLookup.string(Strings.leave_a_review, arrayOf<Any?>(), composer)
            val counter = third as kotlin.jvm.internal.x_2
            val sheetVisibility = fourth as SheetVisibility
            val lazyRef = fifth as LazyRef
            val scope = second as TaskScope
            val visibleState = state as MutableValueState
            val firstState = first as MutableValueState
            // The click action is created fresh on each run rather than remembered, so it always
            // captures the current slot values.
            val onClick = LaunchAction(scope, counter, visibleState, firstState, sheetVisibility, lazyRef, 10)
            val root = EmptyModifier
            val buttonModifier = androidx.compose.foundation.layout.a_2.s(root, 0.0f, 12f, 0.0f, 0.0f, 13)
            ActionButtons.primary(
                label, null, onClick, buttonModifier, ReviewColors.containerColors(),
                androidx.compose.foundation.layout.d_2.g(root, 44f), false, false, 16f, composer,
                907570176, 162,
            )
        } else {
            // When shouldRun declines, the previously emitted button group is kept as is and
            // nothing in the block is re-evaluated.
            composer.skipGroup()
        }
        return Done.VALUE
    }

    /**
     * Kind 6 body, a card for one PromptEntity held in first. It is a full-width row padded by 16:
     * a 48-size icon box drawn on a 12-radius rounded surface, a weighted text column with the
     * prompt's name and subtitle, and an add/remove button whose look follows
     * prompt.isAddedToKeyboard. The icon layer reads state, and the click action captures second,
     * third, fourth and fifth.
     */
    private fun promptCard(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val cardScope = arg1 as ColumnContentScope
        val composerBase = arg2 as UiComposer
        val flags = arg3 as Int
        // Same skip rule as reviewItem: 0x11 masked to exactly 16 means no change.
        val changed = (flags and 0x11) != 16
        val firstBit = flags and 1
        val composer = composerBase as UiComposerImpl
        if (composer.shouldRun(firstBit, changed)) {
            val root = EmptyModifier
            // cardPadding (16f) is reused below as the width of the spacer between the icon box
            // and the text column.
            val fullWidth = androidx.compose.foundation.layout.d_2.e(root, 1.0f)
            val cardPadding = 16f
            val rowModifier = androidx.compose.foundation.layout.a_2.o(fullWidth, cardPadding)
            val centerVertically = Alignments.CenterVertically
            val rowPolicy = RowPolicies.rowPolicy(Arrangements.RowStart, centerVertically, composer, 48)
            // Emit the row node with its policy, locals and modifier.
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentLocalMap()
            val rowMaterialized = ModifierComposition.materialize(composer, rowModifier)
            val factory = NodeSetters.Factory
            composer.startNode()
            // On first composition a new layout node is created from the factory; on later passes
            // the existing node is reused. Either way, the policy, locals, key hash and modifier
            // are then applied to it in this fixed order.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeSetters.SetMeasurePolicy
            RuntimeFunctions.applyNodeValue(setPolicy, composer, rowPolicy)
            val setLocals = NodeSetters.SetLocalMap
            RuntimeFunctions.applyNodeValue(setLocals, composer, rowLocals)
            val setKeyHash = NodeSetters.SetKeyHash
            // The key hash is pushed to the node only when inserting or when the stored slot
            // differs. This avoids rewriting it on every pass.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                NodeHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.SetModifier
            RuntimeFunctions.applyNodeValue(setModifier, composer, rowMaterialized)
            val iconModifier = androidx.compose.foundation.layout.d_2.n(root, 48f)
            // The icon's graphics layer is remembered and rebuilt only when the state slot
            // changes, or on first composition when the slot still holds the EMPTY marker.
            val scaleState = state
            val scaleChanged = composer.changed(scaleState)
            var iconLayer = composer.rememberedValue()
            val emptyMarker = ComposerConstants.EMPTY
            if (scaleChanged || iconLayer === emptyMarker) {
                iconLayer = StateLayerLambda(scaleState, 10)
                composer.updateRememberedValue(iconLayer)
            }
            // The remembered StateLayerLambda is attached to the 48-size icon modifier, so the
            // icon box is drawn through a layer driven by that state.
            val iconBoxModifier = androidx.compose.ui.graphics.a_2.a(iconModifier, iconLayer as OneArgFunction)
            val radius = 12f
            val iconShape = Corners.rounded(radius)
            val iconBackground = ColorValues.fromArgb(4294309887L)
            // first must hold a PromptEntity. Its content lambda is cached under a fixed key and
            // drawn inside the icon surface.
            val prompt = first as PromptEntity
            Surfaces.surface(
                iconBoxModifier, iconShape, iconBackground, 0L, 0.0f, 0.0f, null,
                LambdaCache.composableLambda(326626624, PromptContentLambda(prompt, 14), composer), composer,
                12583296, 120,
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.r(root, cardPadding))
            // The weight is the constant 1.0f, so this check never fails here. It only matters if
            // the weight is changed to zero or a negative value.
            if (!(1.0f > 0.0)) {
                Requirements.fail("invalid weight; must be greater than zero")
            }
            // The second argument true asks the weighted text column to fill the width left over
            // after the icon, spacers and button.
            val weightElement = LayoutWeightElement(1.0f, true)
            // The text column gets its own node with the same create-or-reuse sequence. It is
            // closed by the endGroup(true) that follows the two labels.
            val textPolicy = ColumnPolicies.columnPolicy(Arrangements.Top, Alignments.Start, composer, 0)
            val textKeyHash = composer.compoundKeyHash
            val textLocals = composer.currentLocalMap()
            val textMaterialized = ModifierComposition.materialize(composer, weightElement)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeFunctions.applyNodeValue(setPolicy, composer, textPolicy)
            RuntimeFunctions.applyNodeValue(setLocals, composer, textLocals)
            if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                NodeHelpers.updateKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
            }
            RuntimeFunctions.applyNodeValue(setModifier, composer, textMaterialized)
            // The name is drawn in the title style from the local type scale with onSurface color.
            val name = prompt.name
            val typeScaleLocal = TypeScales.LocalTypeScale
            val titleStyle = (composer.consume(typeScaleLocal) as TypeScale).titleStyle
            TextLabels.label(
                name, null, AppColors.onSurface(), 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle,
                composer, 384, 3120, 55290,
            )
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.g(root, 4f))
            val description = prompt.description
            // Only a null description falls back to the prompt text. An empty but non-null
            // description is passed through unchanged, so the second line shows nothing.
            val subtitle = if (description == null) prompt.prompt else description
            val bodyStyle = (composer.consume(typeScaleLocal) as TypeScale).bodyStyle
            TextLabels.label(
                subtitle, null, ColorAlpha.withAlpha(0.6f, AppColors.onSurface()), 0L, null, null, 0L, null, null,
                0L, 2, false, 2, 0, bodyStyle, composer, 384, 3120, 55290,
            )
            // Closes the text column node, so the following spacer and button become siblings
            // inside the row.
            composer.endGroup(true)
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.r(root, radius))
            // Every visual difference of the button follows this one flag: color, label, icon and
            // rotation target.
            val addedToKeyboard = prompt.isAddedToKeyboard
            val context = fourth as Context
            val lazyRef = fifth as LazyRef
            val appContext = second as Context
            val holder = third as kotlin.jvm.internal.B_2
            // The toggle action captures the prompt, the two Context slots (second and fourth),
            // the holder from third and the LazyRef from fifth, with tag 13.
            val onToggle = ClickAction(prompt, appContext, holder, context, lazyRef, 13)
            val remembered = composer.rememberedValue()
            // Reuses the remembered interaction source, or creates one when the slot holds EMPTY.
            // The same instance feeds both pressed-state tracking and the button, so press
            // animations follow real touches.
            val interactions =
                (if (remembered === emptyMarker) InteractionSources.create(composer) else remembered) as TouchInteractions
            // pressed drives both the scale and the alpha animations below.
            val pressed = PressTracking.pressedState(interactions, composer)
            // An added prompt uses the app accent. Otherwise a fixed ARGB value is used. The
            // chosen color is reused for the button content, its 0.1-alpha container and its
            // 0.3-alpha outline.
            val accentColor = if (addedToKeyboard) AppColors.accent() else ColorValues.fromArgb(4285291751L)
            val buttonLabel = StringLookup.string(
                if (addedToKeyboard) Strings.prompts_remove_from_keyboard else Strings.prompts_add_to_keyboard,
                arrayOf<Any?>(), composer,
            )
            val iconRes = if (addedToKeyboard) Drawables.ic_minus else Drawables.ic_add
            // While pressed the button targets 0.92 scale, and 1.0 otherwise, animated with a
            // spring under the label button_scale.
            val buttonScale = FloatAnimations.animateFloat(
                if (pressed.value as Boolean) 0.92f else 1.0f,
                AnimSpecs.spring(0.2f, 10000.0f, null, 4), "button_scale", composer, 3120, 20,
            )
            // Example: when a prompt becomes added, the target goes from 0 to 180 and the icon
            // rotates half a turn with a spring. Removing it animates back to 0.
            val rotationTarget = if (addedToKeyboard) 180.0f else 0.0f
            val iconRotation = FloatAnimations.animateFloat(
                rotationTarget, AnimSpecs.spring(0.5f, 1500.0f, null, 4), "icon_rotation", composer, 3120, 20,
            )
            // Pressed dims the container to 0.8 alpha, and releasing restores 1.0, both over a
            // 100-length tween.
            val containerAlpha = FloatAnimations.animateFloat(
                if (pressed.value as Boolean) 0.8f else 1.0f, AnimSpecs.tween(100, 0, null, 6),
                "container_alpha", composer, 3120, 20,
            )
            val buttonShape = Corners.rounded(20f)
            val defaultPadding = ButtonColorDefaults.contentPadding
            // The button's colors are the accent at 0.1 alpha and the accent itself.
            val buttonColors = ButtonColorDefaults.colors(
                ColorAlpha.withAlpha(0.1f, accentColor), accentColor, 0L, 0L, composer, 12,
            )
            val verticalPadding = 6f
            val contentPadding = FixedPadding(radius, verticalPadding, radius, verticalPadding)
            val border = android.support.v4.media.session.a_2.d(1f, ColorAlpha.withAlpha(0.3f, accentColor))
            // The scale/alpha layer is rebuilt only when either animated value reports a change.
            // Otherwise the remembered one is reused.
            val layerChanged = composer.changed(buttonScale) or composer.changed(containerAlpha)
            var buttonLayer = composer.rememberedValue()
            if (layerChanged || buttonLayer === emptyMarker) {
                buttonLayer = ScaleAlphaLambda(2, buttonScale, containerAlpha)
                composer.updateRememberedValue(buttonLayer)
            }
            // The button content lambda captures the icon resource, the animated rotation, the
            // label and the accent color. That is how the icon's rotation and the text color
            // follow the prompt's state.
            ButtonComposables.button(
                onToggle, androidx.compose.ui.graphics.a_2.a(root, buttonLayer as OneArgFunction), false,
                buttonShape, buttonColors, null, border, contentPadding, interactions,
                LambdaCache.composableLambda(
                    -2066930341, ToggleButtonContent(iconRes, iconRotation, buttonLabel, accentColor), composer,
                ),
                composer, 918552576, 36,
            )
            // Closes the row node opened at the start of the card. Every startNode in this method
            // has exactly one matching endGroup(true).
            composer.endGroup(true)
        } else {
            composer.skipGroup()
        }
        return Done.VALUE
    }

    /**
     * Dispatches on kind. Kinds 5 and 6 go to the private helpers, and every value of kind not
     * listed, including 7, falls to the forgot-password branch. Every path that does not throw
     * returns Done.VALUE.
     */
    override fun call(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 receives the scaffold padding as arg1 and applies it to whichever layout
                // this branch emits.
                val padding = arg1 as InsetPadding
                val composerBase = arg2 as UiComposer
                var flags = arg3 as Int
                // When the caller has not reported the padding's stability (bits 1 and 2 both
                // clear), the branch checks it itself. It sets bit 2 if the padding changed and
                // bit 1 if it did not.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composerBase as UiComposerImpl).changed(padding)) 4 else 2)
                }
                // With the padding bit included, the skip condition is bits 1 and 4 set with bit 0
                // clear. For example, flags 16 with unchanged padding becomes 18, 18 & 0x13 = 18,
                // so changed is false. With changed padding it becomes 20, 20 & 0x13 = 16, so the
                // block runs.
                val changed = (flags and 0x13) != 18
                val firstBit = flags and 1
                val composer = composerBase as UiComposerImpl
                val shouldRun = composer.shouldRun(firstBit, changed)
                val done = Done.VALUE
                if (shouldRun) {
                    val textState: ReadableState = state as MutableValueState
                    // The choice between list and empty state uses the raw split result, before
                    // empty parts are removed. Parts like [""] therefore still take the list
                    // branch, with an empty filtered list.
                    val empty = AuthComposables.splitParts(textState.value as String).isEmpty()
                    val emptyMarker = ComposerConstants.EMPTY
                    val root = EmptyModifier
                    // The two branches open groups with different keys. This keeps the list and
                    // the empty-state slots apart when the text flips between empty and non-empty.
                    if (!empty) {
                        composer.startGroup(1684089485)
                        val parts = AuthComposables.splitParts(textState.value as String)
                        // The text is split again and empty strings are dropped. For example,
                        // parts ["x", "", "y"] give nonEmptyParts ["x", "y"].
                        val nonEmptyParts = ArrayList<Any?>()
                        val size = parts.size
                        var index = 0
                        while (index < size) {
                            val part = parts[index]
                            index++
                            if ((part as String).length > 0) {
                                nonEmptyParts.add(part)
                            }
                        }
                        val listModifier = androidx.compose.foundation.layout.a_2.n(root, padding)
                        // The list content lambda is rebuilt when the filtered list instance or
                        // itemsState changes. It captures both, with tag 12.
                        val listChanged = composer.changedInstance(nonEmptyParts)
                        val itemsState = first as MutableValueState
                        val refresh = listChanged or composer.changed(itemsState)
                        var content = composer.rememberedValue()
                        if (refresh || content === emptyMarker) {
                            content = ListContentLambda(12, nonEmptyParts, itemsState)
                            composer.updateRememberedValue(content)
                        }
                        // The lazy column uses the padded modifier, so items scroll inside the
                        // scaffold's insets.
                        ListComposables.lazyColumn(
                            listModifier, null, null, null, null, null, false, null, content as OneArgFunction,
                            composer, 0, 510,
                        )
                        composer.endGroup(false)
                    } else {
                        // The empty state remembers a visible flag that starts false. RevealEffect
                        // receives that flag, and the three animated blocks below enter only when
                        // it becomes true.
                        composer.startGroup(1686148474)
                        var visibleHolder = composer.rememberedValue()
                        if (visibleHolder === emptyMarker) {
                            visibleHolder = RuntimeFunctions.mutableValueOf(false)
                            composer.updateRememberedValue(visibleHolder)
                        }
                        val visible = visibleHolder as MutableValueState
                        // The effect object is remembered once and never rebuilt, because it only
                        // captures the remembered flag.
                        var revealEffect = composer.rememberedValue()
                        if (revealEffect === emptyMarker) {
                            revealEffect = RevealEffect(visible, null)
                            composer.updateRememberedValue(revealEffect)
                        }
                        // The effect is keyed on the constant Done.VALUE, so it launches when this
                        // group enters composition and is not restarted on recomposition.
                        RuntimeFunctions.launchEffect(revealEffect as TwoArgFunction, composer, done)
                        val columnModifier = androidx.compose.foundation.layout.d_2.e(
                            androidx.compose.foundation.layout.a_2.n(root, padding), 1.0f,
                        )
                        // The outer column is padded and sized along its first modifier axis.
                        // Equal weighted spacers at its top and bottom center the inner column
                        // vertically.
                        val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.Center, Alignments.Start, composer, 6)
                        // Emit the column node with its policy, locals and modifier.
                        val columnKeyHash = composer.compoundKeyHash
                        val columnLocals = composer.currentLocalMap()
                        val columnMaterialized = ModifierComposition.materialize(composer, columnModifier)
                        val factory = NodeSetters.Factory
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setPolicy = NodeSetters.SetMeasurePolicy
                        RuntimeFunctions.applyNodeValue(setPolicy, composer, columnPolicy)
                        val setLocals = NodeSetters.SetLocalMap
                        RuntimeFunctions.applyNodeValue(setLocals, composer, columnLocals)
                        val setKeyHash = NodeSetters.SetKeyHash
                        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                            NodeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        val setModifier = NodeSetters.SetModifier
                        RuntimeFunctions.applyNodeValue(setModifier, composer, columnMaterialized)
                        val columnScope = DefaultColumnScope
                        // A weight-1 spacer. It pairs with the spacer after the inner column so
                        // the leftover height is split evenly above and below.
                        Spacers.spacer(composer, ColumnContentScope.weighted(root, 1.0f))
                        val centerHorizontally = Alignments.CenterHorizontally
                        // The inner column is centered horizontally and gets 16f as its horizontal
                        // inset argument.
                        val innerModifier = androidx.compose.foundation.layout.a_2.q(
                            androidx.compose.foundation.layout.d_2.e(root, 1.0f), 16f, 0.0f, 2,
                        )
                        val innerPolicy = ColumnPolicies.columnPolicy(Arrangements.Top, centerHorizontally, composer, 48)
                        val innerKeyHash = composer.compoundKeyHash
                        val innerLocals = composer.currentLocalMap()
                        val innerMaterialized = ModifierComposition.materialize(composer, innerModifier)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        RuntimeFunctions.applyNodeValue(setPolicy, composer, innerPolicy)
                        RuntimeFunctions.applyNodeValue(setLocals, composer, innerLocals)
                        if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                            NodeHelpers.updateKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                        }
                        RuntimeFunctions.applyNodeValue(setModifier, composer, innerMaterialized)
                        // Two float animators start at 0.7 and 1.1. Both are handed to the first
                        // block's ScaleContentLambda.
                        val shrinkAnimator = ListComposables.rememberFloatAnimator(0.7f, composer, 6, 14)
                        val growAnimator = ListComposables.rememberFloatAnimator(1.1f, composer, 6, 14)
                        val firstVisible = visible.value as Boolean
                        val easing = EasingCurves.Standard
                        // The three blocks are staggered by their tweens: 600 with delay 0, 700
                        // with delay 100, and 800 with delay 200. The first starts immediately and
                        // each later one begins 100 later. The fade uses the same numbers so slide
                        // and fade stay in step.
                        val firstSpec = AnimSpecs.tween(600, 0, easing, 2)
                        var firstOffset = composer.rememberedValue()
                        if (firstOffset === emptyMarker) {
                            firstOffset = SlideOffsetLambda(2)
                            composer.updateRememberedValue(firstOffset)
                        }
                        // Each animated block reads visible.value at this point. A change of the
                        // flag recomposes this scope and starts all three enter transitions
                        // together, subject to their delays.
                        androidx.compose.animation.b_2.c(
                            columnScope, firstVisible, null,
                            EnterAnimations.slideInVertically(firstSpec, firstOffset as OneArgFunction)
                                .combine(EnterAnimations.fadeIn(AnimSpecs.tween(600, 0, null, 6), 2)),
                            null, null,
                            LambdaCache.composableLambda(
                                -1561461792, ScaleContentLambda(14, shrinkAnimator, growAnimator), composer,
                            ),
                            composer, 1572870, 26,
                        )
                        val secondVisible = visible.value as Boolean
                        // The second block uses the same easing as the first but a longer tween
                        // and a 100 delay. Its content is a static placeholder lambda.
                        val secondSpec = TweenAnimSpec(700, 100, easing)
                        var secondOffset = composer.rememberedValue()
                        if (secondOffset === emptyMarker) {
                            secondOffset = SlideOffsetLambda(2)
                            composer.updateRememberedValue(secondOffset)
                        }
                        val secondEnter = EnterAnimations.slideInVertically(secondSpec, secondOffset as OneArgFunction)
                            .combine(EnterAnimations.fadeIn(AnimSpecs.tween(700, 100, null, 4), 2))
                        // The 12f spacer after this block separates the second and third animated
                        // blocks.
                        androidx.compose.animation.b_2.c(
                            columnScope, secondVisible, null, secondEnter, null, null,
                            StaticScreenContent.placeholder(), composer, 1572870, 26,
                        )
                        Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.g(root, 12f))
                        val thirdVisible = visible.value as Boolean
                        val thirdSpec = TweenAnimSpec(800, 200, easing)
                        var thirdOffset = composer.rememberedValue()
                        if (thirdOffset === emptyMarker) {
                            thirdOffset = SlideOffsetLambda(2)
                            composer.updateRememberedValue(thirdOffset)
                        }
                        val thirdEnter = EnterAnimations.slideInVertically(thirdSpec, thirdOffset as OneArgFunction)
                            .combine(EnterAnimations.fadeIn(AnimSpecs.tween(800, 200, null, 4), 2))
                        // The third block receives the router and the three action states from
                        // fifth, second, third and fourth. Through ActionsContent (tag 1), these
                        // are the only slots the empty state passes on.
                        val router = fifth as ScreenRouter
                        val thirdActionState = fourth as MutableValueState
                        val firstActionState = second as MutableValueState
                        val secondActionState = third as MutableValueState
                        androidx.compose.animation.b_2.c(
                            columnScope, thirdVisible, null, thirdEnter, null, null,
                            LambdaCache.composableLambda(
                                711569768,
                                ActionsContent(1, firstActionState, secondActionState, thirdActionState, router),
                                composer,
                            ),
                            composer, 1572870, 26,
                        )
                        // Closes the inner column node. The trailing weighted spacer that follows
                        // belongs to the outer column.
                        composer.endGroup(true)
                        Spacers.spacer(composer, ColumnContentScope.weighted(root, 1.0f))
                        composer.endGroup(true)
                        // Closes the outer column node, then the empty-state group opened with key
                        // 1686148474.
                        composer.endGroup(false)
                    }
                } else {
                    composer.skipGroup()
                }
                return done
            }
            // Kind 1, clipboard settings. It shows an optional reset-confirmation dialog, then a
            // scrolling, animated column of switch and slider preferences read from the
            // PreferenceStore in third.
            1 -> {
                val padding = arg1 as InsetPadding
                val composerBase = arg2 as UiComposer
                var flags = arg3 as Int
                // Same padding-stability probe and skip rule as kind 0.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composerBase as UiComposerImpl).changed(padding)) 4 else 2)
                }
                val changed = (flags and 0x13) != 18
                val firstBit = flags and 1
                val composer = composerBase as UiComposerImpl
                if (composer.shouldRun(firstBit, changed)) {
                    val dialogState = state as MutableValueState
                    val showDialog = dialogState.value as Boolean
                    val emptyMarker = ComposerConstants.EMPTY
                    val prefs = third as PreferenceStore
                    // The dialog and no-dialog paths open groups with different keys, so showing
                    // or hiding the dialog does not disturb the slots of the settings column after
                    // it.
                    if (showDialog) {
                        composer.startGroup(281981323)
                        val title = StringLookup.string(Strings.clipboard__reset_confirm_title, arrayOf<Any?>(), composer)
                        val body = StringLookup.string(Strings.clipboard__reset_confirm_body, arrayOf<Any?>(), composer)
                        // The confirm action captures the dialog state and the prefs instance. It
                        // is rebuilt when either changes, so it never acts on a stale store.
                        val confirmChanged = composer.changed(dialogState) or composer.changedInstance(prefs)
                        var confirm = composer.rememberedValue()
                        if (confirmChanged || confirm === emptyMarker) {
                            confirm = ResetAction(dialogState, prefs, 0)
                            composer.updateRememberedValue(confirm)
                        }
                        val onConfirm = confirm as NoArgFunction
                        // The dismiss callback only needs the dialog state, so only that state is
                        // its key.
                        val dismissChanged = composer.changed(dialogState)
                        var dismiss = composer.rememberedValue()
                        if (dismissChanged || dismiss === emptyMarker) {
                            dismiss = StateActionLambda(22, dialogState)
                            composer.updateRememberedValue(dismiss)
                        }
                        ConfirmDialogs.confirm(title, body, onConfirm, dismiss as OneArgFunction, 0, composer, 0, 16)
                    } else {
                        // An empty group with its own key balances the endGroup below when no
                        // dialog is shown.
                        composer.startGroup(274035930)
                    }
                    composer.endGroup(false)
                    val root = EmptyModifier
                    // The column fills along its first modifier axis, applies the padding, and
                    // scrolls vertically with a remembered scroll state.
                    val scrollModifier = Scrolling.verticalScroll(
                        androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.e(root, 1.0f), padding),
                        Scrolling.rememberScroll(composer), false, 14,
                    )
                    val offsetAnim = fourth as AnimatableHolder
                    val offsetChanged = composer.changedInstance(offsetAnim)
                    val alphaAnim = fifth as AnimatableHolder
                    // The graphics layer is rebuilt when either animatable holder instance
                    // changes. Through this layer, offsetAnim and alphaAnim animate the whole
                    // settings column.
                    val layerChanged = offsetChanged or composer.changedInstance(alphaAnim)
                    var layer = composer.rememberedValue()
                    if (layerChanged || layer === emptyMarker) {
                        layer = AnimatedLayerLambda(offsetAnim, alphaAnim, 3)
                        composer.updateRememberedValue(layer)
                    }
                    val contentModifier = androidx.compose.ui.graphics.a_2.a(scrollModifier, layer as OneArgFunction)
                    val top = Arrangements.Top
                    val start = Alignments.Start
                    val contentPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    // Emit the content column node with its policy, locals and modifier.
                    val contentKeyHash = composer.compoundKeyHash
                    val contentLocals = composer.currentLocalMap()
                    val contentMaterialized = ModifierComposition.materialize(composer, contentModifier)
                    val factory = NodeSetters.Factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeSetters.SetMeasurePolicy
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, contentPolicy)
                    val setLocals = NodeSetters.SetLocalMap
                    RuntimeFunctions.applyNodeValue(setLocals, composer, contentLocals)
                    val setKeyHash = NodeSetters.SetKeyHash
                    if (composer.inserting || composer.rememberedValue() != contentKeyHash) {
                        NodeHelpers.updateKeyHash(contentKeyHash, composer, contentKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.SetModifier
                    RuntimeFunctions.applyNodeValue(setModifier, composer, contentMaterialized)
                    // The clipboard permission banner appears only while the bannerState in first
                    // is true. The else group keeps the slot layout stable.
                    if ((first as MutableValueState).value as Boolean) {
                        composer.startGroup(1923374439)
                        PermissionBanners.banner(
                            PermissionKind.CLIPBOARD,
                            androidx.compose.foundation.layout.a_2.s(root, 0.0f, 4f, 0.0f, 8f, 5), composer, 54,
                        )
                    } else {
                        composer.startGroup(1914647536)
                    }
                    composer.endGroup(false)
                    // Section headers share the header style and 20f by 8f padding. Each
                    // preference row below is wrapped in its own full-width column padded 16f by
                    // 2f.
                    val historyTitle = StringLookup.stringWithPairs(Strings.clipboard_history, arrayOf<KeyValue>(), composer)
                    val typeScaleLocal = TypeScales.LocalTypeScale
                    val historyHeaderStyle = (composer.consume(typeScaleLocal) as TypeScale).headerStyle
                    val headerHorizontal = 20f
                    val headerVertical = 8f
                    TextLabels.label(
                        historyTitle, androidx.compose.foundation.layout.a_2.p(root, headerHorizontal, headerVertical),
                        0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, historyHeaderStyle, composer, 48, 0,
                        65532,
                    )
                    // History section: one column node holding the enable-history switch, closed
                    // by the endGroup(true) after it.
                    val historyBase = androidx.compose.foundation.layout.d_2.e(root, 1.0f)
                    val rowHorizontal = 16f
                    val rowVertical = 2f
                    val historyModifier = androidx.compose.foundation.layout.a_2.p(historyBase, rowHorizontal, rowVertical)
                    val historyPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val historyKeyHash = composer.compoundKeyHash
                    val historyLocals = composer.currentLocalMap()
                    val historyMaterialized = ModifierComposition.materialize(composer, historyModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, historyPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, historyLocals)
                    if (composer.inserting || composer.rememberedValue() != historyKeyHash) {
                        NodeHelpers.updateKeyHash(historyKeyHash, composer, historyKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, historyMaterialized)
                    // Each switch row gets a preference from ClipboardPrefs, a label and a
                    // summary, and the group tag clipboard_settings. The numbers after composer
                    // are call-site bit fields.
                    android.support.v4.media.session.a_2.j(
                        ClipboardPrefs.of(prefs).clipboard().enableHistory(),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__enable_clipboard_history__label, arrayOf<KeyValue>(), composer,
                        ),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__enable_clipboard_history__summary, arrayOf<KeyValue>(), composer,
                        ),
                        null, "clipboard_settings", null, false, false, null, false, composer, 24576, 0, 2024,
                    )
                    composer.endGroup(true)
                    val cleanupModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(root, 1.0f), rowHorizontal, rowVertical,
                    )
                    val cleanupPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val cleanupKeyHash = composer.compoundKeyHash
                    val cleanupLocals = composer.currentLocalMap()
                    val cleanupMaterialized = ModifierComposition.materialize(composer, cleanupModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, cleanupPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, cleanupLocals)
                    if (composer.inserting || composer.rememberedValue() != cleanupKeyHash) {
                        NodeHelpers.updateKeyHash(cleanupKeyHash, composer, cleanupKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, cleanupMaterialized)
                    // The cleanup section nests a second column inside the padded one. The cleanup
                    // switch and its slider therefore stay together, and two endGroup calls close
                    // the section.
                    val cleanupInnerPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val cleanupInnerKeyHash = composer.compoundKeyHash
                    val cleanupInnerLocals = composer.currentLocalMap()
                    val cleanupInnerMaterialized = ModifierComposition.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, cleanupInnerPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, cleanupInnerLocals)
                    if (composer.inserting || composer.rememberedValue() != cleanupInnerKeyHash) {
                        NodeHelpers.updateKeyHash(cleanupInnerKeyHash, composer, cleanupInnerKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, cleanupInnerMaterialized)
                    android.support.v4.media.session.a_2.j(
                        ClipboardPrefs.of(prefs).clipboard().cleanUpOld(),
                        StringLookup.stringWithPairs(Strings.pref__clipboard__clean_up_old__label, arrayOf<KeyValue>(), composer),
                        StringLookup.stringWithPairs(
                            Strings.automatically_remove_old_clipboard_items, arrayOf<KeyValue>(), composer,
                        ),
                        null, "clipboard_settings", null, false, false, null, false, composer, 24576, 0, 2024,
                    )
                    // The cleanup slider gets 0, 120 and 5 as its numeric bounds arguments and
                    // ValueFormatLambda(7) as its formatter. The cleanUpOld preference is passed
                    // as a further argument, so the slider is tied to the switch above it.
                    SliderPreferences.slider(
                        ClipboardPrefs.of(prefs).clipboard().cleanUpAfter(),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__clean_up_after__label, arrayOf<KeyValue>(), composer,
                        ),
                        StringLookup.stringWithPairs(
                            Strings.remove_clipboard_items_after_specified_time, arrayOf<KeyValue>(), composer,
                        ),
                        null, null, 0, 120, 5, ValueFormatLambda(7), "clipboard_settings", null, null, null,
                        ClipboardPrefs.of(prefs).clipboard().cleanUpOld(), false, composer, 819658752, 23576,
                    )
                    // Closes the inner and then the outer cleanup column. Dropping either call
                    // would leave the following sections nested inside cleanup.
                    composer.endGroup(true)
                    composer.endGroup(true)
                    val limitModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(root, 1.0f), rowHorizontal, rowVertical,
                    )
                    val limitPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val limitKeyHash = composer.compoundKeyHash
                    val limitLocals = composer.currentLocalMap()
                    val limitMaterialized = ModifierComposition.materialize(composer, limitModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, limitPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, limitLocals)
                    if (composer.inserting || composer.rememberedValue() != limitKeyHash) {
                        NodeHelpers.updateKeyHash(limitKeyHash, composer, limitKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, limitMaterialized)
                    android.support.v4.media.session.a_2.j(
                        ClipboardPrefs.of(prefs).clipboard().limitHistorySize(),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__limit_history_size__label, arrayOf<KeyValue>(), composer,
                        ),
                        StringLookup.stringWithPairs(
                            Strings.set_maximum_number_of_clipboard_items, arrayOf<KeyValue>(), composer,
                        ),
                        null, "clipboard_settings", null, false, false, null, false, composer, 24576, 0, 2024,
                    )
                    composer.endGroup(true)
                    val maxSizeModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(root, 1.0f), rowHorizontal, rowVertical,
                    )
                    val maxSizePolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val maxSizeKeyHash = composer.compoundKeyHash
                    val maxSizeLocals = composer.currentLocalMap()
                    val maxSizeMaterialized = ModifierComposition.materialize(composer, maxSizeModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, maxSizePolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, maxSizeLocals)
                    if (composer.inserting || composer.rememberedValue() != maxSizeKeyHash) {
                        NodeHelpers.updateKeyHash(maxSizeKeyHash, composer, maxSizeKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, maxSizeMaterialized)
                    // The max-size slider gets 5, 100 and 5 with ValueFormatLambda(6), and is tied
                    // to limitHistorySize in the same way the cleanup slider is tied to
                    // cleanUpOld.
                    SliderPreferences.slider(
                        ClipboardPrefs.of(prefs).clipboard().maxHistorySize(),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__max_history_size__label, arrayOf<KeyValue>(), composer,
                        ),
                        StringLookup.stringWithPairs(Strings.maximum_number_of_items_to_keep, arrayOf<KeyValue>(), composer),
                        null, null, 5, 100, 5, ValueFormatLambda(6), "clipboard_settings", null, null, null,
                        ClipboardPrefs.of(prefs).clipboard().limitHistorySize(), false, composer, 819658752, 23576,
                    )
                    composer.endGroup(true)
                    val clearModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(root, 1.0f), rowHorizontal, rowVertical,
                    )
                    val clearPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val clearKeyHash = composer.compoundKeyHash
                    val clearLocals = composer.currentLocalMap()
                    val clearMaterialized = ModifierComposition.materialize(composer, clearModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, clearPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, clearLocals)
                    if (composer.inserting || composer.rememberedValue() != clearKeyHash) {
                        NodeHelpers.updateKeyHash(clearKeyHash, composer, clearKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, clearMaterialized)
                    // The primary-clip row follows the same single-column pattern as limit-history
                    // and internal-clipboard: open node, one switch, endGroup(true).
                    android.support.v4.media.session.a_2.j(
                        ClipboardPrefs.of(prefs).clipboard().clearPrimaryClipDeletesLastItem(),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__clear_primary_clip_deletes_last_item__label, arrayOf<KeyValue>(),
                            composer,
                        ),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__clear_primary_clip_deletes_last_item__summary,
                            arrayOf<KeyValue>(), composer,
                        ),
                        null, "clipboard_settings", null, false, false, null, false, composer, 24576, 0, 2024,
                    )
                    composer.endGroup(true)
                    val internalTitle = StringLookup.stringWithPairs(Strings.internal_clipboard, arrayOf<KeyValue>(), composer)
                    val internalHeaderStyle = (composer.consume(typeScaleLocal) as TypeScale).headerStyle
                    TextLabels.label(
                        internalTitle, androidx.compose.foundation.layout.a_2.p(root, headerHorizontal, headerVertical),
                        0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, internalHeaderStyle, composer, 48, 0,
                        65532,
                    )
                    val internalModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(root, 1.0f), rowHorizontal, rowVertical,
                    )
                    val internalPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val internalKeyHash = composer.compoundKeyHash
                    val internalLocals = composer.currentLocalMap()
                    val internalMaterialized = ModifierComposition.materialize(composer, internalModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, internalPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, internalLocals)
                    if (composer.inserting || composer.rememberedValue() != internalKeyHash) {
                        NodeHelpers.updateKeyHash(internalKeyHash, composer, internalKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, internalMaterialized)
                    android.support.v4.media.session.a_2.j(
                        ClipboardPrefs.of(prefs).clipboard().useInternalClipboard(),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__use_internal_clipboard__label, arrayOf<KeyValue>(), composer,
                        ),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__use_internal_clipboard__summary, arrayOf<KeyValue>(), composer,
                        ),
                        null, "clipboard_settings", null, false, false, null, false, composer, 24576, 0, 2024,
                    )
                    composer.endGroup(true)
                    val syncFromModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(root, 1.0f), rowHorizontal, rowVertical,
                    )
                    val syncFromPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val syncFromKeyHash = composer.compoundKeyHash
                    val syncFromLocals = composer.currentLocalMap()
                    val syncFromMaterialized = ModifierComposition.materialize(composer, syncFromModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, syncFromPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, syncFromLocals)
                    if (composer.inserting || composer.rememberedValue() != syncFromKeyHash) {
                        NodeHelpers.updateKeyHash(syncFromKeyHash, composer, syncFromKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, syncFromMaterialized)
                    val syncFromPref = ClipboardPrefs.of(prefs).clipboard().syncFromSystem()
                    val syncFromLabel = StringLookup.stringWithPairs(
                        Strings.pref__clipboard__sync_from_system_clipboard__label, arrayOf<KeyValue>(), composer,
                    )
                    val syncFromSummary = StringLookup.stringWithPairs(
                        Strings.pref__clipboard__sync_from_system_clipboard__summary, arrayOf<KeyValue>(), composer,
                    )
                    // syncAvailable comes from the second slot. Unlike the other rows, both sync
                    // switches pass its current value and true into their flag positions, with
                    // different call-site bit fields.
                    val syncAvailable: ReadableState = second as MutableValueState
                    // When syncAvailable changes, both sync rows recompose together, because both
                    // read its value during this pass.
                    android.support.v4.media.session.a_2.j(
                        syncFromPref, syncFromLabel, syncFromSummary, null, "clipboard_settings", null,
                        syncAvailable.value as Boolean, true, null, false, composer, 100687872, 0, 1640,
                    )
                    composer.endGroup(true)
                    val syncToModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(root, 1.0f), rowHorizontal, rowVertical,
                    )
                    val syncToPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                    val syncToKeyHash = composer.compoundKeyHash
                    val syncToLocals = composer.currentLocalMap()
                    val syncToMaterialized = ModifierComposition.materialize(composer, syncToModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, syncToPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, syncToLocals)
                    if (composer.inserting || composer.rememberedValue() != syncToKeyHash) {
                        NodeHelpers.updateKeyHash(syncToKeyHash, composer, syncToKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, syncToMaterialized)
                    // Sync-to-system mirrors sync-from-system: same availability flag and same bit
                    // fields, differing only in preference and strings.
                    android.support.v4.media.session.a_2.j(
                        ClipboardPrefs.of(prefs).clipboard().syncToSystem(),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__sync_to_system_clipboard__label, arrayOf<KeyValue>(), composer,
                        ),
                        StringLookup.stringWithPairs(
                            Strings.pref__clipboard__sync_to_system_clipboard__summary, arrayOf<KeyValue>(), composer,
                        ),
                        null, "clipboard_settings", null, syncAvailable.value as Boolean, true, null, false, composer,
                        100687872, 0, 1640,
                    )
                    composer.endGroup(true)
                    // Closes the animated content column opened after the dialog group.
                    composer.endGroup(true)
                } else {
                    composer.skipGroup()
                }
                return Done.VALUE
            }
            // Kind 2, a sheet whose page follows the SheetMode in first. Ordinal 0 shows an
            // options page with the onDismiss from second, and ordinal 1 shows a confirm page with
            // the onAction from fifth.
            2 -> {
                val sheetScope = arg1 as ColumnContentScope
                val composerBase = arg2 as UiComposer
                val flags = arg3 as Int
                // hasAccount starts true and is cleared only on the confirm page, when the
                // AccountInfo in fourth is null.
                var hasAccount = true
                val changed = (flags and 0x11) != 16
                val firstBit = flags and 1
                val composer = composerBase as UiComposerImpl
                if (composer.shouldRun(firstBit, changed)) {
                    // Only ordinals 0 and 1 are handled. Any other mode reaches the throw below
                    // after its group key is reported.
                    val modeIndex = (first as SheetMode).ordinal
                    val emptyMarker = ComposerConstants.EMPTY
                    val value = third as String
                    val selection = state as MutableValueState
                    when (modeIndex) {
                        0 -> {
                            composer.startGroup(534661389)
                            // The select action is keyed on both the value string and the
                            // selection state. Its first argument, 0 or 1, is the only difference
                            // between the two pages' actions.
                            val refresh = composer.changed(value) or composer.changed(selection)
                            var select = composer.rememberedValue()
                            if (refresh || select === emptyMarker) {
                                select = SheetSelectAction(0, selection, value)
                                composer.updateRememberedValue(select)
                            }
                            val onSelect = select as NoArgFunction
                            SheetPages.optionsPage(second as NoArgFunction, onSelect, composer, 0)
                            composer.endGroup(false)
                        }
                        1 -> {
                            composer.startGroup(534668274)
                            // Example: a null account gives confirmPage(false, ...), while any
                            // non-null account gives confirmPage(true, ...).
                            if ((fourth as AccountInfo?) == null) {
                                hasAccount = false
                            }
                            val refresh = composer.changed(value) or composer.changed(selection)
                            var select = composer.rememberedValue()
                            if (refresh || select === emptyMarker) {
                                select = SheetSelectAction(1, selection, value)
                                composer.updateRememberedValue(select)
                            }
                            val onSelect = select as NoArgFunction
                            // Unlike the options page, the confirm page also receives the account
                            // flag and the action from fifth.
                            SheetPages.confirmPage(hasAccount, fifth as NoArgFunction, onSelect, composer, 0)
                            composer.endGroup(false)
                        }
                        else -> throw BranchErrors.unexpected(composer, 534660104, false)
                    }
                } else {
                    composer.skipGroup()
                }
                return Done.VALUE
            }
            // Kind 3 adds no skip check of its own. It casts the slots and forwards the padding,
            // composer and unchanged flags to ClipboardScreen.content, which does the composable
            // work.
            3 -> {
                val padding = arg1 as InsetPadding
                val composer = arg2 as UiComposer
                val flags = arg3 as Int
                val prefs = first as PreferenceStore
                val context = fifth as Context
                // The slot types must be: state a MutableValueState, first a PreferenceStore,
                // second a LazyRef, third and fourth AnimatableHolders, and fifth a Context.
                ClipboardScreen.content(
                    state as MutableValueState, prefs, second as LazyRef, third as AnimatableHolder,
                    fourth as AnimatableHolder, context, padding, composer, flags,
                )
                return Done.VALUE
            }
            // Kind 4 builds the autocorrect row. It collects the languages in third that
            // LanguageRules reports as not enabled for the current selection and codes, turns them
            // into a summary, and shows a toggle row bound to enabledState.
            4 -> {
                val itemScope = arg1 as ItemScope
                val composerBase = arg2 as UiComposer
                val flags = arg3 as Int
                val changed = (flags and 0x11) != 16
                val firstBit = flags and 1
                val composer = composerBase as UiComposerImpl
                if (composer.shouldRun(firstBit, changed)) {
                    // disabled keeps the LanguageItem entries in their original order.
                    val disabled = ArrayList<Any?>()
                    val iterator = (third as List<*>).iterator()
                    lateinit var selection: MutableValueState
                    lateinit var codes: List<*>
                    // selection and codes are assigned before the hasNext test on every pass. This
                    // guarantees both lateinit values are set even when the language list is empty
                    // and the loop exits on its first check.
                    while (true) {
                        val hasNext = iterator.hasNext()
                        selection = state as MutableValueState
                        codes = fourth as List<*>
                        if (!hasNext) {
                            break
                        }
                        val next = iterator.next()
                        val item = next as LanguageItem
                        val code = item.code()
                        val value = selection.value as String
                        // Each item's code is tested against the selection string and the codes
                        // list. Items that fail go into disabled, so an empty languages list
                        // yields no names.
                        if (!LanguageRules.isEnabled(code, value, codes)) {
                            disabled.add(next)
                        }
                    }
                    // The names list is presized from disabled with 10 as the fallback argument,
                    // then filled with each disabled item's display name.
                    val capacity = CollectionSizes.sizeOrDefault(disabled, 10)
                    val names = ArrayList<Any?>(capacity)
                    val size = disabled.size
                    var index = 0
                    while (index < size) {
                        val entry = disabled[index]
                        index++
                        names.add((entry as LanguageItem).displayName())
                    }
                    val enabledState: ReadableState = second as MutableValueState
                    val summary: String
                    // The summary has three cases. With autocorrect off it reads all_off
                    // regardless of the languages. With it on and nothing disabled it reads
                    // all_on. Otherwise it uses the except string. Each case opens its own group
                    // key.
                    if (!(enabledState.value as Boolean)) {
                        composer.startGroup(-2012458619)
                        summary = StringLookup.string(Strings.autocorrect_languages_all_off, arrayOf<Any?>(), composer)
                        composer.endGroup(false)
                    } else if (names.isEmpty()) {
                        composer.startGroup(-2012455228)
                        summary = StringLookup.string(Strings.autocorrect_languages_all_on, arrayOf<Any?>(), composer)
                        composer.endGroup(false)
                    } else {
                        // Example: disabled names ["German", "French"] are joined as "German,
                        // French" and passed as the single format argument of
                        // autocorrect_languages_except.
                        composer.startGroup(-2012452287)
                        summary = StringLookup.string(
                            Strings.autocorrect_languages_except,
                            arrayOf<Any?>(JoinHelpers.join(names, ", ", null, null, null, 62)), composer,
                        )
                        composer.endGroup(false)
                    }
                    val title = StringLookup.string(Strings.auto_correction, arrayOf<Any?>(), composer)
                    val enabled = enabledState.value as Boolean
                    // The toggle action is keyed on selection, the codes instance, toggleState and
                    // prefs. A change to any of them gives a fresh ToggleAction capturing the
                    // current values.
                    val selectionChanged = composer.changed(selection) or composer.changedInstance(codes)
                    val toggleState = first as MutableValueState
                    val toggleChanged = selectionChanged or composer.changed(toggleState)
                    val prefs = fifth as PreferenceStore
                    val refresh = toggleChanged or composer.changedInstance(prefs)
                    var onToggle = composer.rememberedValue()
                    if (refresh || onToggle === ComposerConstants.EMPTY) {
                        val toggle = ToggleAction(codes, selection, toggleState, prefs, 0)
                        composer.updateRememberedValue(toggle)
                        onToggle = toggle
                    }
                    // The row shows the title, the computed summary and the current enabled value.
                    // Toggling runs the remembered action with the new value.
                    AutocorrectRows.toggleRow(title, summary, enabled, onToggle as OneArgFunction, composer, 0)
                } else {
                    composer.skipGroup()
                }
                return Done.VALUE
            }
            // Kinds 5 and 6 hand their arguments unchanged to the helpers, which do their own skip
            // check.
            5 -> return reviewItem(arg1, arg2, arg3)
            6 -> return promptCard(arg1, arg2, arg3)
            else -> {
                // Fallback branch used by kind 7, the forgot-password form. It shows an email form
                // until sentState becomes true, then a confirmation with a way back to sign-in.
                val padding = arg1 as InsetPadding
                val composerBase = arg2 as UiComposer
                val flags = arg3 as Int
                // This branch does not probe the padding. Only bits 0 and 4 decide the skip, and
                // the padding argument is cast but not read afterwards.
                val changed = (flags and 0x11) != 16
                val firstBit = flags and 1
                val composer = composerBase as UiComposerImpl
                if (composer.shouldRun(firstBit, changed)) {
                    val root = EmptyModifier
                    val spacing = 16f
                    // The scroll modifier is built over the padded base (16f and 56f), then the
                    // safe-area and screen-padding modifiers are composed on top, in that order.
                    val screenModifier = Scrolling.verticalScroll(
                        ModifierComposition.composed(
                            ModifierComposition.composed(
                                androidx.compose.foundation.layout.a_2.p(root, spacing, 56f)
                                    .then(androidx.compose.foundation.layout.d_2.c),
                                SafeAreaInsetsModifier,
                            ),
                            ScreenPaddingModifier,
                        ),
                        Scrolling.rememberScroll(composer), false, 14,
                    )
                    val top = Arrangements.Top
                    val outerPolicy = ColumnPolicies.columnPolicy(top, Alignments.Start, composer, 0)
                    // Emit the outer column node with its policy, locals and modifier.
                    val outerKeyHash = composer.compoundKeyHash
                    val outerLocals = composer.currentLocalMap()
                    val outerMaterialized = ModifierComposition.materialize(composer, screenModifier)
                    val factory = NodeSetters.Factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeSetters.SetMeasurePolicy
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, outerPolicy)
                    val setLocals = NodeSetters.SetLocalMap
                    RuntimeFunctions.applyNodeValue(setLocals, composer, outerLocals)
                    val setKeyHash = NodeSetters.SetKeyHash
                    if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                        NodeHelpers.updateKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.SetModifier
                    RuntimeFunctions.applyNodeValue(setModifier, composer, outerMaterialized)
                    // The inner column centers every form element horizontally. It is applied to
                    // the plain empty modifier, so sizing comes from the outer column.
                    val innerPolicy = ColumnPolicies.columnPolicy(top, Alignments.CenterHorizontally, composer, 48)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocals = composer.currentLocalMap()
                    val innerMaterialized = ModifierComposition.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.applyNodeValue(setPolicy, composer, innerPolicy)
                    RuntimeFunctions.applyNodeValue(setLocals, composer, innerLocals)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        NodeHelpers.updateKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.applyNodeValue(setModifier, composer, innerMaterialized)
                    // sent decides which of the two group keys is used. Flipping it swaps the
                    // whole form for the confirmation without mixing their slots.
                    val sentState = second as MutableValueState
                    val sent = sentState.value as Boolean
                    val emptyMarker = ComposerConstants.EMPTY
                    val emailState = state as MutableValueState
                    // In the form, the email field's change handler is keyed on emailState and
                    // errorState, so typing can update the email and clear or set the error
                    // through the same remembered ValueChangeLambda.
                    if (!sent) {
                        composer.startGroup(1338672192)
                        AuthComposables.header(composer, 0)
                        val fieldGap = 8f
                        val fieldModifier = androidx.compose.foundation.layout.a_2.s(root, 0.0f, fieldGap, 0.0f, 0.0f, 13)
                        val email = emailState.value as String
                        val emailChanged = composer.changed(emailState)
                        val errorState = first as MutableValueState
                        val refresh = emailChanged or composer.changed(errorState)
                        var onEmailChange = composer.rememberedValue()
                        if (refresh || onEmailChange === emptyMarker) {
                            onEmailChange = ValueChangeLambda(emailState, errorState, 7)
                            composer.updateRememberedValue(onEmailChange)
                        }
                        AuthComposables.emailField(fieldModifier, email, onEmailChange as OneArgFunction, composer, 6)
                        // errorState holds a nullable string resource id. Null means no error, and
                        // any Int is looked up as a string and shown in the error color.
                        val errorRes = errorState.value as Int?
                        if (errorRes == null) {
                            // An empty group with its own key keeps the no-error and error paths
                            // structurally distinct.
                            composer.startGroup(1339053181)
                            composer.endGroup(false)
                        } else {
                            // The error text is tagged forgot_password_send_error on its modifier
                            // and placed under the field with 4f side insets and an 8f gap above.
                            composer.startGroup(1339053182)
                            val errorId: Int = errorRes
                            val errorBase = androidx.compose.foundation.layout.d_2.e(root, 1.0f)
                            val errorInset = 4f
                            val errorModifier = androidx.compose.ui.platform.a_2.a(
                                androidx.compose.foundation.layout.a_2.s(errorBase, errorInset, fieldGap, errorInset, 0.0f, 8),
                                "forgot_password_send_error",
                            )
                            // The id is used directly as a resource, so errorState must hold only
                            // valid string ids.
                            val errorText = StringLookup.string(errorId, arrayOf<Any?>(), composer)
                            val errorStyle = AppTextStyles.small()
                            TextLabels.label(
                                errorText, errorModifier, AppColors.error(), 0L, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, errorStyle, composer, 384, 1572864, 65528,
                            )
                            composer.endGroup(false)
                        }
                        val buttonModifier = androidx.compose.foundation.layout.a_2.s(root, 0.0f, spacing, 0.0f, 0.0f, 13)
                        val emailValue = emailState.value as String
                        val sendingState = third as MutableValueState
                        // The send button is enabled only while sendingState is false, so a second
                        // tap during a send is refused by the enabled flag.
                        val canSend = !(sendingState.value as Boolean)
                        val emailChangedForSend = composer.changed(emailState)
                        val source = fourth as String
                        // The send action is rebuilt when emailState, source, errorState or
                        // sentState changes. sendingState is captured but not part of the key.
                        val sendRefresh = emailChangedForSend or composer.changed(source) or
                            composer.changed(errorState) or composer.changed(sentState)
                        var onSend = composer.rememberedValue()
                        if (sendRefresh || onSend === emptyMarker) {
                            onSend = ClickAction(source, emailState, sendingState, errorState, sentState)
                            composer.updateRememberedValue(onSend)
                        }
                        // The button receives the current email text as well as the action, and
                        // sits 16f below the preceding element.
                        AuthComposables.sendButton(6, onSend as NoArgFunction, composer, emailValue, buttonModifier, canSend)
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(1339923042)
                        AuthComposables.sentConfirmation(
                            StringTrim.trimmed(emailState.value as String).toString(), composer, 0,
                        )
                        val backModifier = androidx.compose.foundation.layout.a_2.s(root, 0.0f, spacing, 0.0f, 0.0f, 13)
                        val navigation = fifth as NavigationController
                        // The back action is keyed on the NavigationController instance and built
                        // as NavigateAction with tag 6.
                        val navigationChanged = composer.changedInstance(navigation)
                        var onBack = composer.rememberedValue()
                        if (navigationChanged || onBack === emptyMarker) {
                            onBack = NavigateAction(navigation, 6)
                            composer.updateRememberedValue(onBack)
                        }
                        AuthComposables.backToSignIn(backModifier, onBack as NoArgFunction, composer, 6)
                        composer.endGroup(false)
                    }
                    // Closes the inner and then the outer column node. Both are needed in this
                    // order to balance the two startNode calls at the top of this branch.
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    composer.skipGroup()
                }
                return Done.VALUE
            }
        }
    }
}
