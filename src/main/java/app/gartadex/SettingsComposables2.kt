/*
 * Renders one of three composable bodies chosen by variant: the theme editor screen (0), its
 * cancel and save button row (1) and the settings home list (2). Each invoke first adds a
 * receiver-changed bit to the changed mask, then either draws or skips to the end of its group.
 * Callbacks are built once, kept in remembered slots and rebuilt only when a value they capture
 * changes, so the order of rememberedValue reads must stay the same on every pass. Variants 0 and
 * 1 hand the workspace, host and the isDirty and isTitleInvalid states to the editor's save,
 * cancel and discard actions, while variant 2 lays out nested columns of section headers and
 * navigation items.
 */
package app.gartadex

import actions.ActionClickHandler
import actions.KeyboardToggleAction
import android.content.Context
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import app.activity.BackHandlers
import app.chatprompt.ComposedModifier
import app.cloudsync.SyncUi
import app.dictionary.ui.AppUtils
import app.dictionary.ui.GraphicsLayerAction
import app.ext.ThemeExtension
import app.floatingbutton.PermissionScreenKt
import app.font.Animatable
import androidx.navigation.NavHostController
import onboarding.NavigationAction
import app.platform.MutableState
import preference.dialog.PrefState
import app.settings.SettingsNavigationAction
import app.shared.ComposableBody
import app.shared.StateToggleAction
import app.theme3.Alignments
import app.theme3.Modifier2
import app.ui.alerts.AlertDialogs
import app.ui.components.ComponentLists
import app.ui.dialogs.Dialogs
import app.ui.layout.ScreenLayouts
import app.ui.misc.ActionsScope
import app.ui.misc.Arrangements
import app.ui.misc.ColumnPolicies
import app.ui.misc.ComposableFunction3
import app.ui.misc.Composer
import app.ui.misc.ComposerConstants
import app.ui.misc.ComposerImpl
import app.backup.DrawableIds
import app.ui.misc.Function0
import app.ui.misc.Function1
import app.ui.misc.PaddingValues
import app.ui.misc.Pair
import app.ui.misc.Spacers
import app.ui.misc.Strings
import app.ui.misc.Unit
import app.ui.misc.Updaters
import app.ui.node.ComposeUiNodeSetters
import app.ui.scope.ContentScope
import app.ui.scroll.ScrollHelpers
import app.util2.StringResources
import app.view.ComposableLambdas
import app.workspace.EditorWorkspace
import app.rennebex.RenneBexFlag

/**
 * Composable bodies for the theme editor screen, its button bar (variants 0 and 1)
 * and the settings home screen (variant 2).
 */
class SettingsComposables2 : ComposableFunction3 {
    /**
     * Chooses the branch in invoke: 0 and 1 come only from the first constructor, and 2 is fixed
     * by the second constructor. Any other value also falls into the settings-home branch.
     */
    @JvmField
    val variant: Int

    /**
     * Holds an EditorWorkspace for variants 0 and 1 and an Animatable for variant 2. invoke casts
     * it to the type its branch expects, so a variant paired with the wrong constructor fails with
     * a ClassCastException on the first pass.
     */
    @JvmField
    val state: Any

    /**
     * Captured by every navigation, cancel, save and discard callback. A change of instance makes
     * each of those remembered callbacks be rebuilt.
     */
    @JvmField
    val host: NavHostController

    /**
     * Holds a ThemeExtension for variants 0 and 1, and the second Animatable that drives the
     * graphics layer in variant 2.
     */
    @JvmField
    val extra: Any

    /**
     * In variants 0 and 1 this is passed into EditorSaveAction and tracked with changed(). In
     * variant 2 it decides whether the default keyboard section can appear at all.
     */
    @JvmField
    val showDefaultKeyboard: Boolean

    /**
     * Passed to EditorSaveAction and KeyboardToggleAction. In variant 2 it is also read by
     * RenneBexFlag.isEnabled to gate the floating button section.
     */
    @JvmField
    val context: Context

    /**
     * Read in variant 0 to decide whether the unsaved-changes dialog is shown, and shared with the
     * cancel, save, discard and dismiss actions. In variant 2 it is one of the two flags that can
     * hide the keyboard section.
     */
    @JvmField
    val isDirty: MutableState<Boolean>

    /**
     * A true value opens the invalid-title alert in variant 0, and both alert callbacks are built
     * around this state. EditorSaveAction gets it as well. In variant 2, keyboard section
     * visibility reads it alongside isDirty.
     */
    @JvmField
    val isTitleInvalid: MutableState<Boolean>

    /**
     * Used for the editor screen and its button bar. The caller must pass variant 0 or 1, because
     * variant 2 would cast the workspace to Animatable and fail.
     */
    constructor(
        variant: Int,
        host: NavHostController,
        context: Context,
        extension: ThemeExtension,
        isDirty: MutableState<Boolean>,
        isTitleInvalid: MutableState<Boolean>,
        workspace: EditorWorkspace,
        showDefaultKeyboard: Boolean
    ) {
        this.variant = variant
        this.state = workspace
        this.host = host
        this.extra = extension
        this.showDefaultKeyboard = showDefaultKeyboard
        this.context = context
        this.isDirty = isDirty
        this.isTitleInvalid = isTitleInvalid
    }

    /**
     * Always produces the settings home body, storing the two Animatables in state and extra for
     * the graphics layer.
     */
    constructor(
        state: Animatable<*, *>,
        extra: Animatable<*, *>,
        showDefaultKeyboard: Boolean,
        context: Context,
        host: NavHostController,
        isDirty: MutableState<Boolean>,
        isTitleInvalid: MutableState<Boolean>
    ) {
        this.variant = 2
        this.state = state
        this.extra = extra
        this.showDefaultKeyboard = showDefaultKeyboard
        this.context = context
        this.host = host
        this.isDirty = isDirty
        this.isTitleInvalid = isTitleInvalid
    }

    /**
     * Returns Unit after composing. The receiver is a ContentScope for variant 0, an ActionsScope
     * for variant 1 and PaddingValues otherwise, and changedArg must be an Int.
     */
    override fun invoke(receiver: Any, composerArg: Any, changedArg: Any): Any {
        // Each branch repeats the same preamble (change mask, skip check) and then emits its own
        // groups. Every startReplaceGroup and startReusableNode must be matched by the end call
        // the branch already makes, or the composer's group stack goes out of balance.
        when (variant) {
            // Theme editor screen: a back handler, the scaffolded screen body, the components
            // list, then the two optional dialogs, all in a fixed order.
            0 -> {
                val contentScope = receiver as ContentScope
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // When the caller set neither bit 2 nor bit 4, the composer is asked about the
                // receiver. It adds 4 when the receiver changed and 2 when it did not; for
                // example, an incoming 0 with an unchanged scope becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(contentScope)) 4 else 2
                }
                // The masked value equals 18 only when bits 16 and 2 are set and bit 1 is clear.
                // In that case shouldRun is false and, unless shouldExecute decides otherwise, the
                // body is skipped.
                val shouldRun = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composerImpl = composer as ComposerImpl
                // On a skip, skipToGroupEnd in the else branch keeps the previous output. None of
                // the callbacks below are rebuilt then.
                if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
                    val workspace = state as EditorWorkspace
                    val workspaceChanged = composerImpl.changedInstance(workspace)
                    val navHost = host
                    val hostChanged = workspaceChanged or composerImpl.changedInstance(navHost)
                    // Reads the slot stored at this position on the previous pass, or EMPTY on the
                    // first pass. The EMPTY check below therefore builds the callback exactly once
                    // unless its inputs change.
                    var backAction = composerImpl.rememberedValue()
                    val empty = ComposerConstants.EMPTY
                    val dirtyState = isDirty
                    // The cancel callback captures the workspace, host and isDirty, so a new
                    // workspace or host instance replaces it. Without this check the handler would
                    // keep acting on stale objects.
                    if (hostChanged || backAction === empty) {
                        backAction = EditorCancelAction(workspace, navHost, dirtyState, 0)
                        composerImpl.updateRememberedValue(backAction)
                    }
                    // The back gesture runs the same kind of cancel action as the Cancel button in
                    // variant 1, built here with a different trailing number.
                    BackHandlers.backHandler(0, 1, backAction as Function0, composerImpl, false)
                    // The screen's content is a remembered composable lambda that wraps
                    // ComposableBody(3, scope, workspace). It is passed together with the fixed
                    // flag and default masks that screen expects.
                    ScreenLayouts.screen(
                        ScreenLayouts.screenModifier(Modifier2.INSTANCE), null, null, null, null, 0.0f, 0L, null, null,
                        ComposableLambdas.composableLambda(
                            -1893117863,
                            ComposableBody(3, contentScope, workspace),
                            composerImpl
                        ), composerImpl, 805306368, 510
                    )
                    // The cast throws unless extra is a ThemeExtension, so only the first
                    // constructor's argument can reach this line.
                    val extension = extra as ThemeExtension
                    if (extension is ThemeExtension) {
                        composerImpl.startReplaceGroup(-693985339)
                        // The title string is resolved before the list is drawn, and the list
                        // receives it together with extension.components().
                        val componentsTitle = StringResources.format(
                            Strings.ext__meta__components_theme,
                            arrayOf<Pair>(),
                            composerImpl
                        )
                        val components = extension.components()
                        val selectChanged = composerImpl.changedInstance(workspace)
                        // The select callback depends only on the workspace, so it is tracked by
                        // changedInstance(workspace) alone.
                        var selectAction = composerImpl.rememberedValue()
                        if (selectChanged || selectAction === empty) {
                            selectAction = ThemeSelectAction(workspace, 1)
                            composerImpl.updateRememberedValue(selectAction)
                        }
                        ComponentLists.componentList(
                            null, componentsTitle, components, selectAction as Function0,
                            ComposableLambdas.composableLambda(
                                1012122975,
                                ComposableBody(4, extension, workspace),
                                composerImpl
                            ), composerImpl, 24576, 1
                        )
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-693084634)
                        composerImpl.end(false)
                    }
                    val titleInvalidState = isTitleInvalid
                    // The dialog is driven by isDirty's current value. Each branch opens a replace
                    // group with its own key, and the single end(false) after the if closes it.
                    if (dirtyState.getValue() as Boolean) {
                        composerImpl.startReplaceGroup(-692975638)
                        val extensionChanged =
                            composerImpl.changedInstance(extension) or composerImpl.changedInstance(workspace)
                        val keyboardFlag = showDefaultKeyboard
                        val flagChanged = extensionChanged or composerImpl.changed(keyboardFlag)
                        val ctx = context
                        val anyChanged =
                            flagChanged or composerImpl.changedInstance(ctx) or composerImpl.changedInstance(navHost)
                        // The save callback captures the extension, workspace, keyboard flag,
                        // context, host and both states. A change in any tracked input rebuilds
                        // it, so a save never uses an old context or host.
                        var saveAction = composerImpl.rememberedValue()
                        if (anyChanged || saveAction === empty) {
                            saveAction = EditorSaveAction(
                                0, navHost, ctx, extension, dirtyState, titleInvalidState, workspace, keyboardFlag
                            )
                            composerImpl.updateRememberedValue(saveAction)
                        }
                        val onSave = saveAction as Function0
                        val discardChanged = composerImpl.changedInstance(navHost)
                        var discardAction = composerImpl.rememberedValue()
                        if (discardChanged || discardAction === empty) {
                            discardAction = EditorDiscardAction(0, navHost, dirtyState)
                            composerImpl.updateRememberedValue(discardAction)
                        }
                        val onDiscard = discardAction as Function0
                        // The dismiss callback only captures isDirty, which is the same state
                        // object on every pass, so it is created once and never rebuilt.
                        var dismissAction = composerImpl.rememberedValue()
                        if (dismissAction === empty) {
                            dismissAction = StateToggleAction(19, dirtyState)
                            composerImpl.updateRememberedValue(dismissAction)
                        }
                        // Save, discard and dismiss are passed in that order. The dialog closes
                        // only when one of these callbacks changes isDirty.
                        Dialogs.unsavedChangesDialog(null, onSave, onDiscard, dismissAction as Function0, composerImpl, 3072)
                    } else {
                        composerImpl.startReplaceGroup(-707179497)
                    }
                    // Closes whichever replace group the dirty check opened. Removing it would
                    // leave one group open per pass.
                    composerImpl.end(false)
                    // The invalid-title alert is independent of the unsaved-changes dialog, so
                    // both can be shown in the same pass.
                    if (titleInvalidState.getValue() as Boolean) {
                        composerImpl.startReplaceGroup(-692536492)
                        val message = StringResources.format(
                            Strings.ext__editor__metadata__title_invalid,
                            arrayOf<Pair>(),
                            composerImpl
                        )
                        val confirmLabel = StringResources.format(Strings.action__ok, arrayOf<Pair>(), composerImpl)
                        var confirmAction = composerImpl.rememberedValue()
                        // The confirm and close callbacks both toggle isTitleInvalid and differ
                        // only in the trailing number. Each keeps its own remembered slot, read in
                        // this order.
                        if (confirmAction === empty) {
                            confirmAction = StateToggleAction(20, titleInvalidState)
                            composerImpl.updateRememberedValue(confirmAction)
                        }
                        val onConfirm = confirmAction as Function0
                        var closeAction = composerImpl.rememberedValue()
                        if (closeAction === empty) {
                            closeAction = StateToggleAction(21, titleInvalidState)
                            composerImpl.updateRememberedValue(closeAction)
                        }
                        val onClose = closeAction as Function0
                        AlertDialogs.alertDialog(
                            message, null, confirmLabel, null, onConfirm, null, null, onClose, null, null, null,
                            false, null, null, null, null, null, 0L, 0L, null,
                            EditorComposableSingletons.composableContent(), composerImpl, 12607488, 0, 1048426
                        )
                    } else {
                        composerImpl.startReplaceGroup(-707179497)
                    }
                    // Ends the title-alert group, which was opened in either branch of the if
                    // above.
                    composerImpl.end(false)
                } else {
                    // Taken when shouldExecute rejects the pass. The composer reuses the earlier
                    // output, and no remembered slots are touched.
                    composerImpl.skipToGroupEnd()
                }
                return Unit.INSTANCE
            }
            // Button row for the editor: a leading spacer, a Cancel secondary button and a Save
            // primary button.
            1 -> {
                val buttonScope = receiver as ActionsScope
                val composer = composerArg as Composer
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(buttonScope)) 4 else 2
                }
                val shouldRun = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
                    // Only the receiver's bits (mask 0xe) are forwarded, so the spacer sees
                    // whether the scope changed and nothing else.
                    buttonScope.spacer(composerImpl, changed and 0xe)
                    val cancelLabel = StringResources.format(Strings.action__cancel, arrayOf<Pair>(), composerImpl)
                    val workspace = state as EditorWorkspace
                    val workspaceChanged = composerImpl.changedInstance(workspace)
                    val navHost = host
                    val hostChanged = workspaceChanged or composerImpl.changedInstance(navHost)
                    var cancelAction = composerImpl.rememberedValue()
                    val empty = ComposerConstants.EMPTY
                    val dirtyState = isDirty
                    if (hostChanged || cancelAction === empty) {
                        cancelAction = EditorCancelAction(workspace, navHost, dirtyState, 2)
                        composerImpl.updateRememberedValue(cancelAction)
                    }
                    val onCancel = cancelAction as Function0
                    // Moves the scope's change bits up into the 0x70000 range the buttons read.
                    // For example, changed 4 shifted left 15 gives 0x20000, which survives the
                    // mask.
                    val buttonFlags = (changed shl 15) and 0x70000
                    // The cancel callback here is an EditorCancelAction with trailing number 2,
                    // while variant 0's back handler uses 0. Both capture the same workspace, host
                    // and isDirty.
                    buttonScope.secondaryButton(cancelLabel, null, false, onCancel, composerImpl, buttonFlags, 14)
                    val saveLabel = StringResources.format(Strings.action__save, arrayOf<Pair>(), composerImpl)
                    val extension = extra as ThemeExtension
                    val extensionChanged =
                        composerImpl.changedInstance(extension) or composerImpl.changedInstance(workspace)
                    val keyboardFlag = showDefaultKeyboard
                    val flagChanged = extensionChanged or composerImpl.changed(keyboardFlag)
                    val ctx = context
                    val anyChanged =
                        flagChanged or composerImpl.changedInstance(ctx) or composerImpl.changedInstance(navHost)
                    // Uses the same rebuild rule as variant 0's save callback, but the action is
                    // created with leading number 1 and reads isTitleInvalid straight from the
                    // field.
                    var saveAction = composerImpl.rememberedValue()
                    if (anyChanged || saveAction === empty) {
                        val action = EditorSaveAction(
                            1, navHost, ctx, extension, dirtyState, isTitleInvalid, workspace, keyboardFlag
                        )
                        composerImpl.updateRememberedValue(action)
                        saveAction = action
                    }
                    // Both buttons get the same flags and the same default mask of 14.
                    buttonScope.primaryButton(saveLabel, null, false, saveAction as Function0, composerImpl, buttonFlags, 14)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit.INSTANCE
            }
            else -> {
                // Settings home: one full-width, padded, scrollable column whose sections are
                // nested columns of navigation items.
                val paddingValues = receiver as PaddingValues
                val composer = composerArg as Composer
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(paddingValues)) 4 else 2
                }
                val shouldRun = (changed and 0x13) != 18
                val skipFlag = changed and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
                    val modifier = Modifier2.INSTANCE
                    // fillMaxWidth comes before padding, so the padding is applied inside the full
                    // width that the scaffold's PaddingValues leave.
                    val paddedModifier = PaddingKt.padding(SizeKt.fillMaxWidth(modifier, 1.0f), paddingValues)
                    // Both Animatables feed GraphicsLayerAction. A new instance of either one
                    // rebuilds the layer callback so it reads the current animation.
                    val layerState = state as Animatable<*, *>
                    val stateChanged = composerImpl.changedInstance(layerState)
                    val extraState = extra as Animatable<*, *>
                    val layerChanged = stateChanged or composerImpl.changedInstance(extraState)
                    var layerAction = composerImpl.rememberedValue()
                    val empty = ComposerConstants.EMPTY
                    // The layer callback is stored in a slot like the click callbacks. The order
                    // of slot reads in this branch therefore also has to stay stable.
                    if (layerChanged || layerAction === empty) {
                        layerAction = GraphicsLayerAction(layerState, extraState, 12)
                        composerImpl.updateRememberedValue(layerAction)
                    }
                    // The graphics layer is applied before verticalScroll, so the scroll state
                    // belongs to the already transformed column.
                    val scrollModifier = ScrollHelpers.verticalScroll(
                        GraphicsLayerModifierKt.graphicsLayer(paddedModifier, layerAction as Function1),
                        ScrollHelpers.rememberScrollState(composerImpl),
                        false,
                        14
                    )
                    val topArrangement = Arrangements.TOP
                    val startAlignment = Alignments.START
                    // The top arrangement and start alignment are reused for every nested section
                    // column below, and each section recomputes its policy from them.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composerImpl, 0)
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposedModifier.materialize(composerImpl, scrollModifier)
                    val nodeFactory = ComposeUiNodeSetters.CONSTRUCTOR
                    // The outer column is opened as a reusable node, and end(true) at the end of
                    // the branch closes it. A node is created only while inserting and reused on
                    // later passes.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodeSetters.SET_MEASURE_POLICY
                    Updaters.set(setMeasurePolicy, composerImpl, columnPolicy)
                    val setLocals = ComposeUiNodeSetters.SET_LOCALS
                    Updaters.set(setLocals, composerImpl, localMap)
                    val setKeyHash = ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH
                    // The compound key hash is pushed only on insertion or when the stored value
                    // differs, which saves a setter call on most recompositions.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        AppUtils.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodeSetters.SET_MODIFIER
                    Updaters.set(setModifier, composerImpl, materialized)
                    // A 12-unit gap comes before the first section header, and later sections are
                    // separated by 16-unit spacers.
                    Spacers.spacer(composerImpl, SizeKt.height(modifier, 12f))
                    val keyboardFlag = showDefaultKeyboard
                    val ctx = context
                    // The keyboard section needs showDefaultKeyboard to be true. When it is false,
                    // an empty replace group keeps the group structure consistent.
                    if (keyboardFlag) {
                        val dirtyState = isDirty
                        // Hidden only when isDirty and isTitleInvalid are both true. For example,
                        // dirty true with title invalid false still shows the section.
                        if (!(dirtyState.getValue() as Boolean) || !(isTitleInvalid.getValue() as Boolean)) {
                            composerImpl.startReplaceGroup(-2000294228)
                            PrefState.sectionHeader(
                                StringResources.get(
                                    Strings.settings_default_keyboard_section,
                                    arrayOf<Any>(),
                                    composerImpl
                                ), null, composerImpl, 0
                            )
                            val keyboardBase = SizeKt.fillMaxWidth(modifier, 1.0f)
                            val keyboardSpacing = 4f
                            val keyboardSectionModifier = PaddingKt.padding(keyboardBase, 16f, keyboardSpacing)
                            val keyboardPolicy =
                                ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composerImpl, 0)
                            val keyboardHash = composerImpl.compoundKeyHash
                            val keyboardLocals = composerImpl.currentCompositionLocalMap()
                            val keyboardMaterialized = ComposedModifier.materialize(composerImpl, keyboardSectionModifier)
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(nodeFactory)
                            } else {
                                composerImpl.useNode()
                            }
                            Updaters.set(setMeasurePolicy, composerImpl, keyboardPolicy)
                            Updaters.set(setLocals, composerImpl, keyboardLocals)
                            if (composerImpl.inserting || composerImpl.rememberedValue() != keyboardHash) {
                                AppUtils.updateCompositeKeyHash(keyboardHash, composerImpl, keyboardHash, setKeyHash)
                            }
                            Updaters.set(setModifier, composerImpl, keyboardMaterialized)
                            val keyboardItemModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, keyboardSpacing, 7)
                            val keyboardIcon = DrawableIds.ic_keyboard
                            val keyboardTitle = StringResources.get(
                                Strings.settings_default_keyboard_title,
                                arrayOf<Any>(),
                                composerImpl
                            )
                            val keyboardSubtitle = StringResources.get(
                                Strings.settings_default_keyboard_subtitle,
                                arrayOf<Any>(),
                                composerImpl
                            )
                            // KeyboardToggleAction captures context and isDirty, so a change in
                            // either rebuilds it. changed() is used for the state, where the other
                            // callbacks use changedInstance.
                            val toggleChanged = composerImpl.changed(dirtyState) or composerImpl.changedInstance(ctx)
                            var toggleAction = composerImpl.rememberedValue()
                            if (toggleChanged || toggleAction === empty) {
                                toggleAction = KeyboardToggleAction(ctx, dirtyState, 0)
                                composerImpl.updateRememberedValue(toggleAction)
                            }
                            PrefState.navigationItem(
                                keyboardIcon, keyboardTitle, toggleAction as Function0, keyboardItemModifier,
                                keyboardSubtitle, composerImpl, 3072
                            )
                            // end(true) closes the keyboard column node. The end(false) below then
                            // closes the replace group opened in whichever branch ran.
                            composerImpl.end(true)
                        } else {
                            composerImpl.startReplaceGroup(-2009727962)
                        }
                    } else {
                        composerImpl.startReplaceGroup(-2009727962)
                    }
                    // Each of the three paths into the keyboard check opens exactly one replace
                    // group, and this call closes it.
                    composerImpl.end(false)
                    // Read on every pass from the context. Turning the flag on or off changes the
                    // next composition and swaps the replace group below.
                    val renneBexEnabled = RenneBexFlag.isEnabled(ctx)
                    val navHost = host
                    if (renneBexEnabled) {
                        composerImpl.startReplaceGroup(-1998879109)
                        PrefState.sectionHeader(
                            StringResources.get(
                                Strings.fb_title,
                                arrayOf<Any>(),
                                composerImpl
                            ), null, composerImpl, 0
                        )
                        // The callback given to PermissionScreenKt.show is a NavigationAction on
                        // the host, rebuilt when the host instance changes.
                        val permissionChanged = composerImpl.changedInstance(navHost)
                        var permissionAction = composerImpl.rememberedValue()
                        if (permissionChanged || permissionAction === empty) {
                            permissionAction = NavigationAction(navHost, 1)
                            composerImpl.updateRememberedValue(permissionAction)
                        }
                        PermissionScreenKt.show(permissionAction as Function1, composerImpl, 0)
                    } else {
                        composerImpl.startReplaceGroup(-2009727962)
                    }
                    composerImpl.end(false)
                    // The remaining sections always render, each as a header followed by its own
                    // padded column node.
                    PrefState.sectionHeader(
                        StringResources.get(
                            Strings.settings__section__appearance,
                            arrayOf<Any>(),
                            composerImpl
                        ), null, composerImpl, 0
                    )
                    val appearanceBase = SizeKt.fillMaxWidth(modifier, 1.0f)
                    val horizontalPadding = 16f
                    val itemSpacing = 4f
                    // Horizontal padding of 16 and vertical padding of 4. The same two values are
                    // reused by the later sections.
                    val appearanceModifier = PaddingKt.padding(appearanceBase, horizontalPadding, itemSpacing)
                    val appearancePolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composerImpl, 0)
                    val appearanceHash = composerImpl.compoundKeyHash
                    val appearanceLocals = composerImpl.currentCompositionLocalMap()
                    val appearanceMaterialized = ComposedModifier.materialize(composerImpl, appearanceModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composerImpl, appearancePolicy)
                    Updaters.set(setLocals, composerImpl, appearanceLocals)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != appearanceHash) {
                        AppUtils.updateCompositeKeyHash(appearanceHash, composerImpl, appearanceHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composerImpl, appearanceMaterialized)
                    // Items receive only bottom padding of itemSpacing. The trailing 7 accompanies
                    // padding calls that pass only bottom, as every item here does.
                    val themesModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val paletteIcon = DrawableIds.ic_palette_outline
                    val themesTitle = StringResources.get(Strings.keyboard_themes_2, arrayOf<Any>(), composerImpl)
                    val themesSubtitle = StringResources.get(Strings.customize_keyboard_appearance, arrayOf<Any>(), composerImpl)
                    val themesChanged = composerImpl.changedInstance(navHost)
                    var themesAction = composerImpl.rememberedValue()
                    if (themesChanged || themesAction === empty) {
                        // Each settings item uses SettingsNavigationAction with its own number (20
                        // to 29 here, without 27), and each is rebuilt only when navHost changes.
                        themesAction = SettingsNavigationAction(navHost, 20)
                        composerImpl.updateRememberedValue(themesAction)
                    }
                    PrefState.navigationItem(
                        paletteIcon, themesTitle, themesAction as Function0, themesModifier, themesSubtitle,
                        composerImpl, 3072
                    )
                    composerImpl.end(true)
                    // The language section has a single localization item, built the same way as
                    // the appearance section.
                    PrefState.sectionHeader(
                        StringResources.get(
                            Strings.settings__section__language,
                            arrayOf<Any>(),
                            composerImpl
                        ), null, composerImpl, 0
                    )
                    val languageModifier = PaddingKt.padding(
                        SizeKt.fillMaxWidth(modifier, 1.0f), horizontalPadding, itemSpacing
                    )
                    val languagePolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composerImpl, 0)
                    val languageHash = composerImpl.compoundKeyHash
                    val languageLocals = composerImpl.currentCompositionLocalMap()
                    val languageMaterialized = ComposedModifier.materialize(composerImpl, languageModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composerImpl, languagePolicy)
                    Updaters.set(setLocals, composerImpl, languageLocals)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != languageHash) {
                        AppUtils.updateCompositeKeyHash(languageHash, composerImpl, languageHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composerImpl, languageMaterialized)
                    val localizationModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val translateIcon = DrawableIds.ic_translate_outline
                    val localizationTitle = StringResources.format(
                        Strings.settings__localization__title_2,
                        arrayOf<Pair>(),
                        composerImpl
                    )
                    val localizationSubtitle = StringResources.get(Strings.keyboard_languages, arrayOf<Any>(), composerImpl)
                    val localizationChanged = composerImpl.changedInstance(navHost)
                    var localizationAction = composerImpl.rememberedValue()
                    if (localizationChanged || localizationAction === empty) {
                        localizationAction = SettingsNavigationAction(navHost, 21)
                        composerImpl.updateRememberedValue(localizationAction)
                    }
                    PrefState.navigationItem(
                        translateIcon, localizationTitle, localizationAction as Function0, localizationModifier,
                        localizationSubtitle, composerImpl, 3072
                    )
                    composerImpl.end(true)
                    // The 16-unit gap before the input section reuses horizontalPadding as a
                    // height.
                    Spacers.spacer(composerImpl, SizeKt.height(modifier, horizontalPadding))
                    // The input and typing section holds five navigation items inside one column
                    // node, which is closed by the end(true) after the last item.
                    PrefState.sectionHeader(
                        StringResources.get(
                            Strings.settings__section__input_typing,
                            arrayOf<Any>(),
                            composerImpl
                        ), null, composerImpl, 0
                    )
                    val inputModifier = PaddingKt.padding(
                        SizeKt.fillMaxWidth(modifier, 1.0f), horizontalPadding, itemSpacing
                    )
                    val inputPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composerImpl, 0)
                    val inputHash = composerImpl.compoundKeyHash
                    val inputLocals = composerImpl.currentCompositionLocalMap()
                    val inputMaterialized = ComposedModifier.materialize(composerImpl, inputModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composerImpl, inputPolicy)
                    Updaters.set(setLocals, composerImpl, inputLocals)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != inputHash) {
                        AppUtils.updateCompositeKeyHash(inputHash, composerImpl, inputHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composerImpl, inputMaterialized)
                    // The item modifiers are rebuilt on every pass. Only the click callbacks are
                    // remembered.
                    val voiceModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val voiceIcon = DrawableIds.ic_keyboard_voice
                    val voiceTitle = StringResources.get(Strings.voice_typing, arrayOf<Any>(), composerImpl)
                    val voiceSubtitle = StringResources.get(Strings.speech_to_text, arrayOf<Any>(), composerImpl)
                    val voiceChanged = composerImpl.changedInstance(navHost)
                    var voiceAction = composerImpl.rememberedValue()
                    if (voiceChanged || voiceAction === empty) {
                        voiceAction = SettingsNavigationAction(navHost, 22)
                        composerImpl.updateRememberedValue(voiceAction)
                    }
                    PrefState.navigationItem(
                        voiceIcon, voiceTitle, voiceAction as Function0, voiceModifier, voiceSubtitle,
                        composerImpl, 3072
                    )
                    // Each item below repeats the pattern: modifier, icon, title, subtitle, then a
                    // remembered navigation callback read from its own slot.
                    val suggestionModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val suggestionIcon = DrawableIds.ic_suggestion
                    val suggestionTitle = StringResources.format(
                        Strings.pref__suggestion__title_3,
                        arrayOf<Pair>(),
                        composerImpl
                    )
                    val suggestionSubtitle = StringResources.get(
                        Strings.auto_correction_and_predictions,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    val suggestionChanged = composerImpl.changedInstance(navHost)
                    var suggestionAction = composerImpl.rememberedValue()
                    if (suggestionChanged || suggestionAction === empty) {
                        suggestionAction = SettingsNavigationAction(navHost, 23)
                        composerImpl.updateRememberedValue(suggestionAction)
                    }
                    PrefState.navigationItem(
                        suggestionIcon, suggestionTitle, suggestionAction as Function0, suggestionModifier,
                        suggestionSubtitle, composerImpl, 3072
                    )
                    val layoutModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val layoutIcon = DrawableIds.ic_keyboard_rectangle
                    val layoutTitle = StringResources.format(Strings.settings__layout_keys, arrayOf<Pair>(), composerImpl)
                    val layoutSubtitle = StringResources.get(
                        Strings.layout_and_key_arrangements,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    val layoutChanged = composerImpl.changedInstance(navHost)
                    var layoutAction = composerImpl.rememberedValue()
                    if (layoutChanged || layoutAction === empty) {
                        layoutAction = SettingsNavigationAction(navHost, 24)
                        composerImpl.updateRememberedValue(layoutAction)
                    }
                    PrefState.navigationItem(
                        layoutIcon, layoutTitle, layoutAction as Function0, layoutModifier, layoutSubtitle,
                        composerImpl, 3072
                    )
                    val gestureModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val gestureIcon = DrawableIds.ic_gesture
                    val gestureTitle = StringResources.format(
                        Strings.settings__gestures__title_2,
                        arrayOf<Pair>(),
                        composerImpl
                    )
                    val gestureSubtitle = StringResources.get(Strings.swipe_and_glide_typing, arrayOf<Any>(), composerImpl)
                    val gestureChanged = composerImpl.changedInstance(navHost)
                    var gestureAction = composerImpl.rememberedValue()
                    if (gestureChanged || gestureAction === empty) {
                        gestureAction = SettingsNavigationAction(navHost, 25)
                        composerImpl.updateRememberedValue(gestureAction)
                    }
                    PrefState.navigationItem(
                        gestureIcon, gestureTitle, gestureAction as Function0, gestureModifier, gestureSubtitle,
                        composerImpl, 3072
                    )
                    val feedbackModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val vibrationIcon = DrawableIds.ic_vibration
                    val feedbackTitle = StringResources.format(
                        Strings.settings__input_feedback__title,
                        arrayOf<Pair>(),
                        composerImpl
                    )
                    val feedbackSubtitle = StringResources.get(
                        Strings.sound_and_haptic_feedback,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    val feedbackChanged = composerImpl.changedInstance(navHost)
                    var feedbackAction = composerImpl.rememberedValue()
                    if (feedbackChanged || feedbackAction === empty) {
                        feedbackAction = SettingsNavigationAction(navHost, 26)
                        composerImpl.updateRememberedValue(feedbackAction)
                    }
                    PrefState.navigationItem(
                        vibrationIcon, feedbackTitle, feedbackAction as Function0, feedbackModifier, feedbackSubtitle,
                        composerImpl, 3072
                    )
                    // Closes the input column after the feedback item. All five items above belong
                    // to that node.
                    composerImpl.end(true)
                    Spacers.spacer(composerImpl, SizeKt.height(modifier, horizontalPadding))
                    // The dictionary and content section holds three items, the last of which
                    // navigates through ActionClickHandler instead of SettingsNavigationAction.
                    PrefState.sectionHeader(
                        StringResources.get(
                            Strings.dictionary_content,
                            arrayOf<Any>(),
                            composerImpl
                        ), null, composerImpl, 0
                    )
                    val contentModifier = PaddingKt.padding(
                        SizeKt.fillMaxWidth(modifier, 1.0f), horizontalPadding, itemSpacing
                    )
                    val contentPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composerImpl, 0)
                    val contentHash = composerImpl.compoundKeyHash
                    val contentLocals = composerImpl.currentCompositionLocalMap()
                    val contentMaterialized = ComposedModifier.materialize(composerImpl, contentModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composerImpl, contentPolicy)
                    Updaters.set(setLocals, composerImpl, contentLocals)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != contentHash) {
                        AppUtils.updateCompositeKeyHash(contentHash, composerImpl, contentHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composerImpl, contentMaterialized)
                    val dictionaryModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val dictionaryIcon = DrawableIds.ic_dictionary
                    val dictionaryTitle = StringResources.format(Strings.dictionary, arrayOf<Pair>(), composerImpl)
                    val dictionarySubtitle = StringResources.get(Strings.personal_dictionary, arrayOf<Any>(), composerImpl)
                    val dictionaryChanged = composerImpl.changedInstance(navHost)
                    var dictionaryAction = composerImpl.rememberedValue()
                    if (dictionaryChanged || dictionaryAction === empty) {
                        dictionaryAction = SettingsNavigationAction(navHost, 28)
                        composerImpl.updateRememberedValue(dictionaryAction)
                    }
                    PrefState.navigationItem(
                        dictionaryIcon, dictionaryTitle, dictionaryAction as Function0, dictionaryModifier,
                        dictionarySubtitle, composerImpl, 3072
                    )
                    val mediaModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val emojiIcon = DrawableIds.ic_sentiment_satisfied
                    val mediaTitle = StringResources.format(Strings.settings__media__title, arrayOf<Pair>(), composerImpl)
                    val mediaSubtitle = StringResources.get(Strings.emojis_and_skin_tone, arrayOf<Any>(), composerImpl)
                    val mediaChanged = composerImpl.changedInstance(navHost)
                    var mediaAction = composerImpl.rememberedValue()
                    if (mediaChanged || mediaAction === empty) {
                        mediaAction = SettingsNavigationAction(navHost, 29)
                        composerImpl.updateRememberedValue(mediaAction)
                    }
                    PrefState.navigationItem(
                        emojiIcon, mediaTitle, mediaAction as Function0, mediaModifier, mediaSubtitle,
                        composerImpl, 3072
                    )
                    val clipboardModifier = PaddingKt.padding(modifier, 0.0f, 0.0f, 0.0f, itemSpacing, 7)
                    val clipboardIcon = DrawableIds.ic_assignment
                    val clipboardTitle = StringResources.format(
                        Strings.settings__clipboard__title,
                        arrayOf<Pair>(),
                        composerImpl
                    )
                    val clipboardSubtitle = StringResources.format(Strings.clipboard_history, arrayOf<Pair>(), composerImpl)
                    val clipboardChanged = composerImpl.changedInstance(navHost)
                    var clipboardAction = composerImpl.rememberedValue()
                    if (clipboardChanged || clipboardAction === empty) {
                        // Captures only the host, which follows the same rebuild rule as the other
                        // navigation callbacks.
                        clipboardAction = ActionClickHandler(navHost, 0)
                        composerImpl.updateRememberedValue(clipboardAction)
                    }
                    PrefState.navigationItem(
                        clipboardIcon, clipboardTitle, clipboardAction as Function0, clipboardModifier,
                        clipboardSubtitle, composerImpl, 3072
                    )
                    // Closes the dictionary and content column. The sync UI below is placed
                    // directly in the outer column.
                    composerImpl.end(true)
                    // SyncUi is composed after every section and receives no state from this
                    // class.
                    SyncUi.show(composerImpl, 0)
                    // Adds a final 20-unit spacer and closes the outer column node opened by the
                    // first startReusableNode.
                    AppUtils.addSpacerAndEnd(modifier, 20f, composerImpl, true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                // Returned on both the drawn and the skipped path.
                return Unit.INSTANCE
            }
        }
    }
}
