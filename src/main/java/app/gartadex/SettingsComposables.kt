/*
 * Draws one of several Compose settings bodies from a single callable object. invoke switches on
 * kind and casts the five untyped fields (owner, subject, dependency, host, state) to whatever
 * that branch needs, so whoever builds the object must put the matching object in each slot, or
 * the cast fails when the body first runs. The secondary constructors fix kind for the setup
 * screen (13), restore screen (4), prompt sheet (11), typing row (9), extension details (1) and
 * support item (3); two others take kind as an argument. Each branch reads state holders and
 * builds its click actions only when their inputs change or their slot is empty. It then passes
 * those actions to shared list, card, dialog and button helpers. The onboarding branch (6) nests a
 * second instance with kind 7.
 */
package app.gartadex

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.actions.SearchBar
import app.actions.SettingsActions
import app.backup.BackupArchive
import app.backup.RestoreMetadata
import app.backup.RestoreSelection
import app.banner.BannerContent
import app.buttons.ActionButtons
import app.callbacks.ConfirmCallbacks
import app.callbacks.StateCallbacks
import app.compose.ButtonBarScope
import app.compose.stringRes
import app.compose.stringResource
import app.debug.ShiftLabelWhenMappings
import app.debug.ToggleStateAction
import app.dialogs.CloseAction
import app.dialogs.DeleteDialogs
import app.dialogs.DialogComponents
import app.ext.Extension
import app.ext.ExtensionManager
import app.ext.MetaRows
import app.gestures.DeleteKeyActions
import app.gestures.SwipeActionEntries
import app.graphics.LayoutHelpers
import app.graphics.ScaleLayerBlock
import app.handwriting.ContextActions
import app.handwriting.HandwritingSupport
import app.handwriting.ModelDownloadSheet
import app.handwriting.ModelSheetAction
import app.handwriting.ModelState
import app.handwriting.ModelViewModel
import app.home.ListItems
import app.intents.ExportActions
import app.keyboard.InputShiftState
import app.keyboard.LabelMode
import app.keyboard.ShiftLabels
import app.languages.LanguagePackExtension
import app.languages.LanguageSupport
import app.layout.NodeHelpers
import app.navigation.NavigateContent
import app.onboarding.OnboardingHeader
import app.onboarding.OnboardingPager
import app.onboarding.OnboardingState
import app.prefs.ListEntries
import app.prefs.PreferenceModel
import app.prefs.PreferenceScope
import app.prompts.DeletePromptAction
import app.prompt.EditPromptAction
import app.prompts.PromptSheet
import app.prompts.SearchQueryAction
import app.prompts.TopBarIcons
import app.settings.gestures.DismissDialogAction
import app.settings.gestures.GesturesScreen
import app.settings.gestures.HandwritingOptions
import app.settings.typing.AutoCorrectToggle
import app.settings.typing.SubtypeItem
import app.settings.typing.TypingScreen
import app.setup.SetupBackground
import app.setup.SetupCards
import app.setup.SetupContentLayout
import app.setup.SetupProceedAction
import app.sheets.DismissAction
import app.sheets.PromptCardContent
import app.sheets.PromptKeyboardToggle
import app.sheets.RestoreMetadataContent
import app.sheets.RestoreModeContent
import app.theme.AppColors
import app.theme.OnboardingPageContent
import app.theme.ThemeColors
import app.theme3.ThemeExtension
import app.util.MapLookup
import app.widgets.CardComponents
import app.prompt.ClickAction
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * Composable lambda bodies for several settings screens; [kind] selects which one runs.
 */
class SettingsComposables(
    val owner: Any?,
    val subject: Any?,
    val dependency: Any?,
    val host: Any?,
    val state: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Takes kind first and then two state holders, and reorders them into the primary slots. The
     * caller must choose a kind whose branch casts each slot to the type passed here, because a
     * mismatch is only detected by the cast inside invoke.
     */
    constructor(kind: Int, state: j0.W_2<*>, host: j0.W_2<*>, owner: Any?, subject: Any?, dependency: Any?) :
        this(owner, subject, dependency, host, state, kind)

    /**
     * Fixes kind 13, the setup screen. state and subject become the enabled and selected flag
     * holders, host the Context, owner the object setupScreen calls navController, and dependency
     * the lazy object passed to both SetupProceedAction instances.
     */
    constructor(host: Context, state: j0.W_2<*>, subject: j0.W_2<*>, owner: L3.o_2, dependency: Lazy<*>) :
        this(owner, subject, dependency, host, state, 13)

    /**
     * Fixes kind 4, the restore screen. owner is the launcher given to the select-file action,
     * subject the RestoreSelection drawn under the metadata card, state the mode holder, and
     * dependency the holder whose value is a RestoreMetadata or null.
     */
    constructor(owner: e.j_2, host: Context, subject: RestoreSelection, state: j0.W_2<*>, dependency: j0.W_2<*>) :
        this(owner, subject, dependency, host, state, 4)

    /**
     * Fixes kind 11, the prompt bottom sheet. subject must hold a non-null PromptEntity whenever
     * that sheet is composed, because promptBottomSheet reads its value with !! twice.
     */
    constructor(state: j0.W_2<*>, subject: j0.W_2<*>, dependency: Lazy<*>, owner: L3.o_2, host: j0.W_2<*>) :
        this(owner, subject, dependency, host, state, 11)

    /**
     * Suits kinds whose branch casts subject, dependency and state to holders, such as kind 8 (all
     * four flag slots are holders) and kind 10 (owner is the PromptEntity, host a holder).
     */
    constructor(state: j0.W_2<*>, subject: j0.W_2<*>, dependency: j0.W_2<*>, owner: Any?, host: Any?, kind: Int) :
        this(owner, subject, dependency, host, state, kind)

    /**
     * Fixes kind 9, the auto-correction row. subject is the list of SubtypeItem entries whose
     * language tags decide whether the trailing link appears, and host is the PreferenceModel
     * whose correction preferences the row reads.
     */
    constructor(subject: List<*>, state: j0.W_2<*>, dependency: j0.W_2<*>, host: PreferenceModel, owner: L3.o_2) :
        this(owner, subject, dependency, host, state, 9)

    /**
     * Fixes kind 1, the extension detail body. dependency is the lazy ExtensionManager asked
     * whether the extension can be deleted, and state holds the extension waiting for delete
     * confirmation, or null when none is pending.
     */
    constructor(subject: Extension, dependency: Lazy<*>, owner: L3.o_2, host: Context, state: j0.W_2<*>) :
        this(owner, subject, dependency, host, state, 1)

    /**
     * Fixes kind 3, the contact support list item. host and dependency are both Contexts; both are
     * captured by the click action and both are checked when deciding whether to rebuild it.
     */
    constructor(subject: PreferenceModel, state: j0.W_2<*>, host: Context, dependency: Context, owner: L3.o_2) :
        this(owner, subject, dependency, host, state, 3)

    /**
     * Most branches share one shape: decode the change flags, pass them to P, and call S instead
     * of drawing when P returns false. Worked flags: with changedArg 0 and g returning true,
     * changed becomes 4; 4 and 0x13 is 0, not 18, so P's second argument is true. With changedArg
     * 18, 18 and 0x13 is 18, so it is false. Kinds 2 and 7 have no such gate.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        // Every cached action and value in this class is compared with this marker by identity. A
        // slot read that returns it forces the object to be built and handed to j0.
        val empty = j0.j_2.a
        when (kind) {
            0 -> {
                // Kind 0 fills an import button bar. It holds a cancel text button and an import
                // button whose enabled flag and action are derived from the Result held in state.
                val buttonBar = scopeArg as ButtonBarScope
                var changed = changedArg as Int
                // Bits 1 and 2 of changed carry what the caller passed about the scope. Only when
                // both are 0 is the scope checked here, ORing in 4 when g returns true and 2 when
                // it returns false. For example, 0 becomes 4 or 2, while a caller value of 6 is
                // left untouched.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composerArg as j0.o_2).g(buttonBar)) 4 else 2
                }
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                    // scopeChanged keeps bits 1 to 3. It is compared with 4 further down to force
                    // the import action to be rebuilt, and it is also shifted into the flags
                    // passed to both buttons.
                    val scopeChanged = changed and 0xe
                    buttonBar.spacer(composer, scopeChanged)
                    val cancelText = stringRes(app.R.string.action__cancel, emptyArray(), composer)
                    val navController = owner as L3.o_2
                    val navChanged = composer.i(navController)
                    // The cancel action captures navController and the import result holder, but
                    // only navController is checked. It is rebuilt when i(navController) is true
                    // or the slot read returns empty; otherwise the object read back is used.
                    var onCancel = composer.M()
                    val importResult = state as j0.W_2<*>
                    if (navChanged || onCancel === empty) {
                        onCancel = ButtonBarActions(1, navController, importResult)
                        composer.j0(onCancel)
                    }
                    // Moves bits 1 to 3 of changed up to bits 16 to 18. For example, changed 4
                    // gives 4 shl 15 = 0x20000. Changed 0x13 gives 0x98000, which the mask cuts
                    // down to 0x10000. Cancel and import receive the same value.
                    val buttonChanged = (changed shl 15) and 0x70000
                    buttonBar.textButton(cancelText, null, false, onCancel as () -> Unit, composer, buttonChanged, 14)
                    // The enabled flag is recomputed only when g reports a different Result or the
                    // slot is empty. The Boolean is then stored in its own slot and read back as
                    // canImport.
                    val resultChanged = composer.g(importResult.value as Result<*>?)
                    var canImport = composer.M()
                    if (resultChanged || canImport === empty) {
                        // Import is enabled once the loaded archive has an entry with status 0
                        var archive: BackupArchive? = null
                        // A null Result, a failed Result (getOrNull gives null) and an archive
                        // with no files all leave archive null, so import stays disabled. Files
                        // with statuses [1, 0] enable it because one entry is 0; statuses [1, 2]
                        // do not.
                        val result = importResult.value as Result<*>?
                        if (result != null) {
                            val candidate = result.getOrNull() as BackupArchive?
                            if (candidate != null && candidate.files.any { it.status == 0 }) {
                                archive = candidate
                            }
                        }
                        canImport = archive != null
                        composer.j0(canImport)
                    }
                    val importEnabled = canImport as Boolean
                    val importText = stringRes(app.R.string.action__import, emptyArray(), composer)
                    val importType = subject as ImportType
                    // The import action captures the bar scope, result holder, import type,
                    // manager and context. The rebuild check ORs e(ordinal), scopeChanged being 4,
                    // i(managerLazy), i(context) and i(navController). For example, a new
                    // ImportType ordinal forces a rebuild even when the scope bits are 2.
                    val typeChanged = composer.e(importType.ordinal) or (scopeChanged == 4)
                    val managerLazy = dependency as Lazy<*>
                    val lazyChanged = typeChanged or composer.i(managerLazy)
                    val context = host as Context
                    val importInvalid = lazyChanged or composer.i(context) or composer.i(navController)
                    var onImport = composer.M()
                    if (importInvalid || onImport === empty) {
                        onImport = SettingsActions(buttonBar, importResult, importType, managerLazy, context, navController)
                        composer.j0(onImport)
                    }
                    // Import is emitted after cancel with the same shifted flags. Its enabled
                    // argument is canImport, while cancel always passes false in that position.
                    buttonBar.button(importText, null, importEnabled, onImport as () -> Unit, composer, buttonChanged, 10)
                } else {
                    composer.S()
                }
            }
            // Kind 1 renders one extension's details. It draws the description, metadata rows, a
            // button row with optional delete and export, a component section for theme or
            // language pack extensions, and a confirm-delete dialog while a deletion is pending.
            1 -> {
                val scope = scopeArg as PreferenceScope
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or if ((composerArg as j0.o_2).g(scope)) 4 else 2
                }
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                    val modifierCompanion = v0.p_2.a
                    val spacing = 16f
                    // The padding of 16 built here goes on the column that holds the description,
                    // the metadata rows and the button row. The same spacing value is reused as
                    // the gap below the description.
                    val contentModifier = androidx.compose.foundation.layout.a_2.q(modifierCompanion, spacing, 0.0f, 2)
                    val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
                    var keyHash = composer.P
                    var locals = composer.m()
                    var materialized = v0.a_2.c(composer, contentModifier)
                    val nodeFactory = U0.j_2.b
                    // Node-building pattern used throughout the class: c0 starts the node, and O
                    // chooses between l(nodeFactory) and m0. Then measure policy, locals and
                    // modifier are applied through b_2.C, and the key hash is written only when O
                    // holds or the slot read differs from keyHash. Here the column and the row
                    // opened this way are both closed by the two p(true) calls after the export
                    // button.
                    composer.c0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composer, locals)
                    val setKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != keyHash) {
                        LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composer, materialized)
                    val extension = subject as Extension
                    val description = extension.meta.description
                    // The description is optional. A null description still opens a group with its
                    // own key and closes it with p(false), so either path makes one Y and one p
                    // call.
                    if (description == null) {
                        composer.Y(-1914715056)
                        composer.p(false)
                    } else {
                        composer.Y(-1914715055)
                        X.r3_2.c(description, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 131070)
                        composer.p(false)
                    }
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, spacing))
                    // The maintainers, id, version and license rows are always drawn. Each row
                    // body is an ExtensionMetaContent with its own index, passed through d_2.e
                    // with a fixed key. The keyword, homepage and issue tracker rows below depend
                    // on the metadata's content.
                    MetaRows.listRow(stringRes(app.R.string.ext__meta__maintainers, emptyArray(), composer), null, false,
                        r0.d_2.e(1964444309, ExtensionMetaContent(extension, 7), composer), composer, 3456, 2)
                    MetaRows.textRow(stringRes(app.R.string.ext__meta__id, emptyArray(), composer), null, false,
                        r0.d_2.e(-1049349458, ExtensionMetaContent(extension, 9), composer), composer, 3072)
                    MetaRows.textRow(stringRes(app.R.string.ext__meta__version, emptyArray(), composer), null, false,
                        r0.d_2.e(-1174229787, ExtensionMetaContent(extension, 10), composer), composer, 3072)
                    // Keywords appear only when the list is non-null and not empty. A null list
                    // and an empty list open the same group key, and the single p(false) after the
                    // block closes whichever Y ran.
                    if (extension.meta.keywords != null) {
                        val keywords: Collection<*> = extension.meta.keywords!!
                        if (!keywords.isEmpty()) {
                            composer.Y(-1913817822)
                            MetaRows.listRow(stringRes(app.R.string.ext__meta__keywords, emptyArray(), composer), null,
                                false, r0.d_2.e(-938629584, ExtensionMetaContent(extension, 1), composer), composer,
                                3072, 6)
                        } else {
                            composer.Y(-1917744127)
                        }
                    } else {
                        composer.Y(-1917744127)
                    }
                    composer.p(false)
                    val homepage = extension.meta.homepage
                    // A homepage that is null, empty or only whitespace is skipped, because
                    // isBlank is true for both empty and whitespace-only strings. The issue
                    // tracker row follows the same rule.
                    if (homepage != null && !homepage.isBlank()) {
                        composer.Y(-1913356449)
                        MetaRows.textRow(stringRes(app.R.string.ext__meta__homepage, emptyArray(), composer), null, false,
                            r0.d_2.e(-323349888, ExtensionMetaContent(extension, 2), composer), composer, 3072)
                    } else {
                        composer.Y(-1917744127)
                    }
                    composer.p(false)
                    val issueTracker = extension.meta.issueTracker
                    if (issueTracker != null && !issueTracker.isBlank()) {
                        composer.Y(-1912980078)
                        MetaRows.textRow(stringRes(app.R.string.ext__meta__issue_tracker, emptyArray(), composer), null,
                            false, r0.d_2.e(773968001, ExtensionMetaContent(extension, 3), composer), composer, 3072)
                    } else {
                        composer.Y(-1917744127)
                    }
                    composer.p(false)
                    MetaRows.textRow(stringRes(app.R.string.ext__meta__license, emptyArray(), composer), null, false,
                        r0.d_2.e(-76911898, ExtensionMetaContent(extension, 4), composer), composer, 3072)
                    // A full-width row holding the optional delete button, a weighted spacer and
                    // the export button, built with the same node steps as the column above.
                    val rowModifier = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val rowPolicy = I.t0_2.a(I.l.a, v0.c_2.z, composer, 0)
                    keyHash = composer.P
                    locals = composer.m()
                    materialized = v0.a_2.c(composer, rowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composer, rowPolicy)
                    j0.b_2.C(setLocals, composer, locals)
                    if (composer.O || composer.M() != keyHash) {
                        LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    j0.b_2.C(setModifier, composer, materialized)
                    val managerLazy = dependency as Lazy<*>
                    // canDelete is asked on every pass through this branch. Reading value on the
                    // Lazy creates the manager on first access, so the first composition of this
                    // body may do that work.
                    val canDelete = (managerLazy.value as ExtensionManager).canDelete(extension)
                    val pendingDelete = state as j0.W_2<*>
                    if (canDelete) {
                        composer.Y(-1375827892)
                        val extensionChanged = composer.i(extension)
                        var onDelete = composer.M()
                        if (extensionChanged || onDelete === empty) {
                            // The delete action receives the extension and the pending holder, not
                            // the manager. The managerLazy reaches only the confirm action built
                            // further down, which runs from the dialog.
                            onDelete = DeleteExtensionAction(extension, pendingDelete, 0)
                            composer.j0(onDelete)
                        }
                        val deleteIcon = G7.d_2.J(app.R.drawable.ic_delete, 0, composer)
                        val deleteText = stringRes(app.R.string.action__delete, emptyArray(), composer)
                        ActionButtons.iconTextButton(onDelete as () -> Unit, null, deleteIcon, deleteText, false, null,
                            null, X.F_2.d(0L, (composer.k(X.P_2.a) as X.N_2).b(), composer, 5), composer, 0, 114)
                    } else {
                        composer.Y(-1381291363)
                    }
                    composer.p(false)
                    if (!(1.0f > 0.0f)) {
                        J.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill true takes the remaining row width, pushing the
                    // export button to the far end, after the delete button when that is shown.
                    I.d_2.d(composer, LayoutWeightElement(1.0f, true))
                    val navController = owner as L3.o_2
                    val exportInvalid = composer.i(navController) or composer.i(extension)
                    var onExport = composer.M()
                    if (exportInvalid || onExport === empty) {
                        // The export action is rebuilt when i reports a change in navController or
                        // the extension.
                        onExport = ExportActions(9, navController, extension)
                        composer.j0(onExport)
                    }
                    ActionButtons.iconTextButton(onExport as () -> Unit, null,
                        G7.d_2.J(app.R.drawable.ic_share, 0, composer),
                        stringRes(app.R.string.action__export, emptyArray(), composer), false, null, null, null,
                        composer, 0, 242)
                    // These two calls close the row and then the column. The component section and
                    // the dialog below are therefore emitted after the column, outside its 16
                    // padding.
                    composer.p(true)
                    composer.p(true)
                    // Theme extensions list their themes and language packs list their items, each
                    // through componentSection with its own ExtensionMetaContent index. Any other
                    // extension type emits only an empty group with a third key.
                    if (extension is ThemeExtension) {
                        composer.Y(-781758771)
                        DialogComponents.componentSection(null,
                            stringRes(app.R.string.ext__meta__components_theme, emptyArray(), composer),
                            extension.themes, null,
                            r0.d_2.e(2127210052, ExtensionMetaContent(extension, 5), composer), composer, 24576, 9)
                        composer.p(false)
                    } else if (extension is LanguagePackExtension) {
                        composer.Y(-781263546)
                        DialogComponents.componentSection(null,
                            stringRes(app.R.string.ext__meta__components_language_pack, emptyArray(), composer),
                            extension.items, null,
                            r0.d_2.e(-1190056696, ExtensionMetaContent(extension, 8), composer), composer, 24576, 9)
                        composer.p(false)
                    } else {
                        composer.Y(-780794330)
                        composer.p(false)
                    }
                    // The dialog exists only while pendingDelete holds an extension. Its title is
                    // that extension's meta title, and the !! below follows the same null check,
                    // so it cannot throw here.
                    if (pendingDelete.value as Extension? != null) {
                        composer.Y(-780680653)
                        val scopeChanged = (changed and 0xe) == 4
                        // The confirm action is rebuilt when the manager, the scope flag,
                        // navController or context changes. pendingDelete is captured but not
                        // among these checks.
                        val managerChanged = composer.i(managerLazy) or scopeChanged or composer.i(navController)
                        val context = host as Context
                        val confirmInvalid = managerChanged or composer.i(context)
                        var onConfirm = composer.M()
                        if (confirmInvalid || onConfirm === empty) {
                            val confirm = ConfirmDeleteExtensionAction(scope, managerLazy, pendingDelete, navController, context)
                            composer.j0(confirm)
                            onConfirm = confirm
                        }
                        val confirmAction = onConfirm as () -> Unit
                        var onDismiss = composer.M()
                        // Dismiss has no input check. It is built only when the slot read returns
                        // empty, so it keeps the holder it was first given.
                        if (onDismiss === empty) {
                            onDismiss = DismissAction(26, pendingDelete)
                            composer.j0(onDismiss)
                        }
                        val dismissAction = onDismiss as () -> Unit
                        val pending = (pendingDelete.value as Extension?)!!
                        DeleteDialogs.confirmDelete(null, confirmAction, dismissAction, pending.meta.title, composer, 384)
                    } else {
                        composer.Y(-788163433)
                    }
                    composer.p(false)
                } else {
                    composer.S()
                }
            }
            // Kind 2 has no change-flag gate and always draws. It passes owner, widened to full
            // width, into g0.a2_2.a together with a BannerContent body built from the callbacks in
            // subject and host and the strings in state and dependency. The composer here is cast
            // to j0.k, not j0.o_2.
            2 -> {
                val composer = composerArg as j0.k
                val surfaceModifier = androidx.compose.foundation.layout.d_2.e(owner as v0.s_2, 1.0f)
                val shape = R.h_2.c(16f)
                val color = AppColors.surface()
                val onSecondary = host as () -> Unit
                val text = state as String
                val onAction = subject as () -> Unit
                val actionText = dependency as String
                g0.a2_2.a(surfaceModifier, shape, color, 0L, 0.0f, 4f, null,
                    r0.d_2.e(-859039609, BannerContent(onAction, actionText, onSecondary, text), composer), composer,
                    12779904, 88)
            }
            // Kind 3 draws the contact support list item. Its gate masks bits 0 and 4: changed 16
            // gives 16 and 0x11 = 16, so P's second argument is false, while 17 gives 17 and the
            // argument is true.
            3 -> {
                val changed = changedArg as Int
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val icon = app.R.drawable.ic_support_agent
                    val subtitle = stringResource(app.R.string.we_are_super_responsive, emptyArray(), composer)
                    val title = stringResource(app.R.string.contact_support, emptyArray(), composer)
                    val prefsModel = subject as PreferenceModel
                    val modelChanged = composer.i(prefsModel)
                    val dialogState = state as j0.W_2<*>
                    val stateChanged = modelChanged or composer.g(dialogState)
                    val context = host as Context
                    // The click action captures both contexts, navController, the model and the
                    // dialog holder. Each of the five is checked, so a change in any one builds a
                    // new SettingsActions with mode 2.
                    val contextChanged = stateChanged or composer.i(context)
                    val appContext = dependency as Context
                    val appContextChanged = contextChanged or composer.i(appContext)
                    val navController = owner as L3.o_2
                    val invalid = appContextChanged or composer.i(navController)
                    var onClick = composer.M()
                    if (invalid || onClick === empty) {
                        onClick = SettingsActions(context, appContext, navController, prefsModel, dialogState, 2)
                        composer.j0(onClick)
                    }
                    ListItems.settingsItem(icon, title, subtitle, 0.0f, "home_item_email_support",
                        onClick as () -> Unit, composer, 24576, 8)
                } else {
                    composer.S()
                }
            }
            // Kind 4 draws the restore screen: a mode card, a centered select-file button, and
            // then either a no-file hint or a metadata card. When that metadata has no failure,
            // the file selection list follows the card.
            4 -> {
                val scope = scopeArg as PreferenceScope
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or if ((composerArg as j0.o_2).g(scope)) 4 else 2
                }
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                    val modifierCompanion = v0.p_2.a
                    val modeCardModifier = CardComponents.cardModifier(modifierCompanion)
                    val modeTitle = stringRes(app.R.string.backup_and_restore__restore__mode, emptyArray(), composer)
                    val modeState = state as j0.W_2<*>
                    CardComponents.card(modeCardModifier, modeTitle, null, null, null, 0.0f, 0L, null, null,
                        r0.d_2.e(1716701417, RestoreModeContent(4, modeState), composer), composer, 805306368, 508)
                    // The select action captures the scope, launcher and context, so it is rebuilt
                    // when the scope flag is 4 or i reports the launcher or context changed.
                    val scopeChanged = (changed and 0xe) == 4
                    val launcher = owner as e.j_2
                    val launcherChanged = scopeChanged or composer.i(launcher)
                    val context = host as Context
                    val invalid = launcherChanged or composer.i(context)
                    var onSelect = composer.M()
                    if (invalid || onSelect === empty) {
                        onSelect = ExportActions(scope, launcher, context, 15)
                        composer.j0(onSelect)
                    }
                    val selectAction = onSelect as () -> Unit
                    val spacing = 16f
                    val buttonModifier = androidx.compose.foundation.layout.a_2.q(modifierCompanion, 0.0f, spacing, 1)
                    val center = v0.c_2.D
                    // The button is aligned through scope.align with the same center value the
                    // hint uses. Its icon argument is null, unlike the delete and export buttons
                    // in kind 1.
                    ActionButtons.iconTextButton(selectAction, scope.align(buttonModifier, center), null,
                        stringRes(app.R.string.action__select_file, emptyArray(), composer), false, null, null, null,
                        composer, 0, 244)
                    // With no file chosen the metadata holder's value is null and only the
                    // centered hint is drawn. Once it holds a RestoreMetadata, the metadata card
                    // replaces the hint.
                    val metadata = (dependency as j0.W_2<*>).value as RestoreMetadata?
                    if (metadata == null) {
                        composer.Y(-945552769)
                        val hintModifier = androidx.compose.foundation.layout.a_2.q(
                            scope.align(modifierCompanion, center), spacing, 0.0f, 2)
                        X.r3_2.c(stringRes(app.R.string.state__no_file_selected, emptyArray(), composer), hintModifier,
                            0L, 0L, j1.p_2(1), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                            0, 131052)
                        composer.p(false)
                    } else {
                        composer.Y(-945162262)
                        CardComponents.card(CardComponents.cardModifier(modifierCompanion),
                            stringRes(app.R.string.backup_and_restore__restore__metadata, emptyArray(), composer), null,
                            null, null, 0.0f, 0L, null, null,
                            r0.d_2.e(-1030788723, RestoreMetadataContent(12, scope, metadata), composer), composer,
                            805306368, 508)
                        // A non-null failure on the metadata hides the file list while keeping the
                        // metadata card, which is built from the same scope and metadata either
                        // way.
                        if (metadata.failure == null) {
                            composer.Y(-942392009)
                            val filesTitle = stringRes(app.R.string.backup_and_restore__restore__files, emptyArray(), composer)
                            android.support.v4.media.session.a_2.b(null, subject as RestoreSelection, filesTitle, composer, 48)
                        } else {
                            composer.Y(-958641589)
                        }
                        // Two closes: the first ends the failure group, the second ends the outer
                        // metadata group opened with Y(-945162262).
                        composer.p(false)
                        composer.p(false)
                    }
                } else {
                    composer.S()
                }
            }
            // Kinds 5 and 9 to 13 delegate to private methods, passing the same three arguments
            // unchanged.
            5 -> gesturesSection(scopeArg, composerArg, changedArg)
            // Kind 6 draws the onboarding screen. It builds a full-size box padded by the given
            // insets, with a background brush made from two fixed colors, and inside it a
            // layer-transformed layout whose body is a nested kind 7 instance.
            6 -> {
                val padding = scopeArg as I.o0_2
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    // This uses the same flag decoding as the other branches, written with the
                    // condition inverted: 2 when g is false, 4 when true.
                    changed = changed or if (!(composerArg as j0.o_2).g(padding)) 2 else 4
                }
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, (0x13 and changed) != 18)) {
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(fillMaxSize, padding)
                    val gradientColors = arrayOf(C0.t_2(C0.L_2.d(4294507002L)), C0.t_2(C0.L_2.d(4294967295L)))
                    val backgroundModifier = androidx.compose.foundation.a_2.a(paddedModifier,
                        C0.o_2.d(C0.p_2.Companion, android.support.v4.media.session.a_2.e0(gradientColors), 0.0f, 14),
                        null, 6)
                    val boxPolicy = I.r_2.d(v0.c_2.a, false)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = v0.a_2.c(composer, backgroundModifier)
                    val nodeFactory = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composer, boxPolicy)
                    j0.b_2.C(U0.j_2.f, composer, locals)
                    val setKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != keyHash) {
                        LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composer, materialized)
                    val pages = dependency as List<*>
                    // header and pageContent are built here and passed into the nested kind 7
                    // instance, which hands them to OnboardingPager.content without building them
                    // again.
                    val header = r0.d_2.e(1248784166, OnboardingHeader(0, pages), composer)
                    val onboardingState = host as OnboardingState
                    val pageContent = r0.d_2.e(-1724634840, OnboardingPageContent(22, pages, onboardingState), composer)
                    val primaryAnimation = owner as B.e_2
                    val primaryChanged = composer.i(primaryAnimation)
                    val secondaryAnimation = subject as B.e_2
                    val layerInvalid = primaryChanged or composer.i(secondaryAnimation)
                    var layerBlock = composer.M()
                    if (layerInvalid || layerBlock === empty) {
                        // The layer block is rebuilt when either animation object changes. It is
                        // the same ScaleLayerBlock class gesturesSection uses, with 8 as its last
                        // argument instead of 5.
                        layerBlock = ScaleLayerBlock(primaryAnimation, secondaryAnimation, 8)
                        composer.j0(layerBlock)
                    }
                    val layered = androidx.compose.ui.graphics.a_2.a(fillMaxSize, layerBlock as (Any?) -> Unit)
                    val items = state as List<*>
                    // The nested instance goes through the primary constructor: header becomes
                    // owner, pages subject, items dependency, onboardingState host and pageContent
                    // state. These are exactly the slots kind 7 reads back.
                    I.d_2.a(layered, null,
                        r0.d_2.e(1815793675, SettingsComposables(header, pages, items, onboardingState, pageContent, 7),
                            composer), composer, 3072, 6)
                    // Closes the background box opened above, after the layered layout has been
                    // emitted inside it.
                    composer.p(true)
                } else {
                    composer.S()
                }
            }
            // Kind 7 has no gate. It passes changedArg through unchanged, together with the scope
            // it received, to OnboardingPager.content, with pages before items.
            7 -> {
                val constraintsScope = scopeArg as androidx.compose.foundation.layout.c_2
                val composer = composerArg as j0.k
                val changed = changedArg as Int
                val header = owner as r0.c_2
                val onboardingState = host as OnboardingState
                val pageContent = state as r0.c_2
                OnboardingPager.content(header, subject as List<*>, dependency as List<*>, onboardingState, pageContent,
                    constraintsScope, composer, changed)
            }
            // Kind 8 draws four chips, for unshifted, manual shift, automatic shift and caps lock.
            // Their flag holders are read from state, subject, dependency and host, in that order.
            8 -> {
                val changed = changedArg as Int
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val mappings = ShiftLabelWhenMappings.`$EnumSwitchMapping$0`
                    val labelMode = owner as LabelMode
                    val unshiftedLabel: String
                    // When the mapping for labelMode gives 1, the chip label comes from
                    // ShiftLabels under the matching InputShiftState key. Any other mapped value
                    // falls back to a string resource. All four chips repeat this choice with
                    // their own keys.
                    when (mappings[labelMode.ordinal]) {
                        1 -> {
                            composer.Y(320211773)
                            var label = composer.M()
                            // The looked-up label is computed only when the slot is empty. No
                            // input is checked, so the label found first is kept even if labelMode
                            // later changes.
                            if (label === empty) {
                                label = MapLookup.getValue(ShiftLabels.labels(), InputShiftState.UNSHIFTED.key) as String
                                composer.j0(label)
                            }
                            unshiftedLabel = label as String
                            composer.p(false)
                        }
                        else -> {
                            composer.Y(1118713709)
                            unshiftedLabel = stringRes(app.R.string.enum__input_shift_state__unshifted, emptyArray(), composer)
                            composer.p(false)
                        }
                    }
                    val unshiftedState = state as j0.W_2<*>
                    val unshiftedColor: Long
                    // A true flag colors the chip from the value read through k and g; false uses
                    // the fixed C0.t_2.m. Both paths open and close their own group, so the calls
                    // made stay balanced whichever way the flag goes.
                    if (unshiftedState.value as Boolean) {
                        composer.Y(1118718789)
                        unshiftedColor = (composer.k(X.P_2.a) as X.N_2).g()
                        composer.p(false)
                    } else {
                        composer.Y(1118719618)
                        composer.p(false)
                        unshiftedColor = C0.t_2.m
                    }
                    val unshiftedChanged = composer.g(unshiftedState)
                    var onUnshifted = composer.M()
                    if (unshiftedChanged || onUnshifted === empty) {
                        // Each chip passes its own first argument (19, 20, 21 or 22) with its own
                        // holder. The action is rebuilt when g reports that holder changed.
                        onUnshifted = ToggleStateAction(19, unshiftedState)
                        composer.j0(onUnshifted)
                    }
                    ListItems.chip(unshiftedLabel, null, onUnshifted as () -> Unit, false, unshiftedColor, null, null,
                        null, composer, 0, 234)
                    val manualLabel: String
                    when (mappings[labelMode.ordinal]) {
                        1 -> {
                            composer.Y(320826968)
                            var label = composer.M()
                            if (label === empty) {
                                label = MapLookup.getValue(ShiftLabels.labels(), InputShiftState.SHIFTED_MANUAL.key) as String
                                composer.j0(label)
                            }
                            manualLabel = label as String
                            composer.p(false)
                        }
                        else -> {
                            composer.Y(1118733714)
                            manualLabel = stringRes(app.R.string.enum__input_shift_state__shifted_manual, emptyArray(),
                                composer)
                            composer.p(false)
                        }
                    }
                    // The manual chip repeats the unshifted chip's label, color and action steps,
                    // using SHIFTED_MANUAL and the subject holder.
                    val manualState = subject as j0.W_2<*>
                    val manualColor: Long
                    if (manualState.value as Boolean) {
                        composer.Y(1118739077)
                        manualColor = (composer.k(X.P_2.a) as X.N_2).g()
                        composer.p(false)
                    } else {
                        composer.Y(1118739906)
                        composer.p(false)
                        manualColor = C0.t_2.m
                    }
                    val manualChanged = composer.g(manualState)
                    var onManual = composer.M()
                    if (manualChanged || onManual === empty) {
                        onManual = ToggleStateAction(20, manualState)
                        composer.j0(onManual)
                    }
                    ListItems.chip(manualLabel, null, onManual as () -> Unit, false, manualColor, null, null, null,
                        composer, 0, 234)
                    val automaticLabel: String
                    when (mappings[labelMode.ordinal]) {
                        1 -> {
                            composer.Y(321461941)
                            var label = composer.M()
                            if (label === empty) {
                                label = MapLookup.getValue(ShiftLabels.labels(), InputShiftState.SHIFTED_AUTOMATIC.key) as String
                                composer.j0(label)
                            }
                            automaticLabel = label as String
                            composer.p(false)
                        }
                        else -> {
                            composer.Y(1118754293)
                            automaticLabel = stringRes(app.R.string.enum__input_shift_state__shifted_automatic,
                                emptyArray(), composer)
                            composer.p(false)
                        }
                    }
                    // The automatic chip repeats the same steps with SHIFTED_AUTOMATIC and the
                    // dependency holder. The caps lock chip below uses CAPS_LOCK and host.
                    val automaticState = dependency as j0.W_2<*>
                    val automaticColor: Long
                    if (automaticState.value as Boolean) {
                        composer.Y(1118759845)
                        automaticColor = (composer.k(X.P_2.a) as X.N_2).g()
                        composer.p(false)
                    } else {
                        composer.Y(1118760674)
                        composer.p(false)
                        automaticColor = C0.t_2.m
                    }
                    val automaticChanged = composer.g(automaticState)
                    var onAutomatic = composer.M()
                    if (automaticChanged || onAutomatic === empty) {
                        onAutomatic = ToggleStateAction(21, automaticState)
                        composer.j0(onAutomatic)
                    }
                    ListItems.chip(automaticLabel, null, onAutomatic as () -> Unit, false, automaticColor, null, null,
                        null, composer, 0, 234)
                    val capsLockLabel: String
                    when (mappings[labelMode.ordinal]) {
                        1 -> {
                            composer.Y(322089629)
                            var label = composer.M()
                            if (label === empty) {
                                label = MapLookup.getValue(ShiftLabels.labels(), InputShiftState.CAPS_LOCK.key) as String
                                composer.j0(label)
                            }
                            capsLockLabel = label as String
                            composer.p(false)
                        }
                        else -> {
                            composer.Y(1118774285)
                            capsLockLabel = stringRes(app.R.string.enum__input_shift_state__caps_lock, emptyArray(),
                                composer)
                            composer.p(false)
                        }
                    }
                    val capsLockState = host as j0.W_2<*>
                    val capsLockColor: Long
                    if (capsLockState.value as Boolean) {
                        composer.Y(1118779333)
                        capsLockColor = (composer.k(X.P_2.a) as X.N_2).g()
                        composer.p(false)
                    } else {
                        composer.Y(1118780162)
                        composer.p(false)
                        capsLockColor = C0.t_2.m
                    }
                    val capsLockChanged = composer.g(capsLockState)
                    var onCapsLock = composer.M()
                    if (capsLockChanged || onCapsLock === empty) {
                        onCapsLock = ToggleStateAction(22, capsLockState)
                        composer.j0(onCapsLock)
                    }
                    ListItems.chip(capsLockLabel, null, onCapsLock as () -> Unit, false, capsLockColor, null, null,
                        null, composer, 0, 234)
                } else {
                    composer.S()
                }
            }
            9 -> typingSection(scopeArg, composerArg, changedArg)
            10 -> promptItem(scopeArg, composerArg, changedArg)
            11 -> promptBottomSheet(scopeArg, composerArg, changedArg)
            12 -> modernTopBar(scopeArg, composerArg, changedArg)
            13 -> setupScreen(scopeArg, composerArg, changedArg)
            else -> {
                // Any kind outside 0 to 13 falls here and draws the model download sheet, using
                // owner as the ModelViewModel and four holders from the other slots.
                val changed = changedArg as Int
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val modelState: j0.V0_2<*> = state as j0.W_2<*>
                    // currentModel may be null. It is passed as is, as the first argument to
                    // ModelDownloadSheet.content.
                    val currentModel = modelState.value as ModelState?
                    val viewModel = owner as ModelViewModel
                    val viewModelChanged = composer.i(viewModel)
                    var onSelect = composer.M()
                    // The selection action is rebuilt when i reports the view model changed.
                    // modelState is captured but not checked.
                    if (viewModelChanged || onSelect === empty) {
                        onSelect = ModelSheetAction(4, viewModel, modelState)
                        composer.j0(onSelect)
                    }
                    val selectAction = onSelect as (Any?) -> Unit
                    var onDismiss = composer.M()
                    val sheetVisible = subject as j0.W_2<*>
                    val downloadVisible = dependency as j0.W_2<*>
                    // Dismiss has no input check, so it is built once and keeps the sheet and
                    // download visibility holders it first received.
                    if (onDismiss === empty) {
                        onDismiss = StateCallbacks(sheetVisible, downloadVisible, 9)
                        composer.j0(onDismiss)
                    }
                    val dismissAction = onDismiss as () -> Unit
                    val downloadChanged = composer.i(viewModel)
                    var onDownload = composer.M()
                    // The download action captures both visibility holders, the view model, the
                    // model state and the downloads object from host. Only the view model is
                    // checked, so it is rebuilt only when that changes or the slot is empty.
                    if (downloadChanged || onDownload === empty) {
                        val downloads = host as t0.t_2
                        onDownload = SettingsActions(17, sheetVisible, downloadVisible, viewModel, modelState, downloads)
                        composer.j0(onDownload)
                    }
                    ModelDownloadSheet.content(currentModel, selectAction, dismissAction, onDownload as () -> Unit,
                        composer, 384)
                } else {
                    composer.S()
                }
            }
        }
    }

    /**
     * Draws the gestures settings screen inside the given padding. It shows an optional reset
     * confirmation dialog, then a scrolling, layer-transformed column of sections: glide,
     * handwriting (only where available), general swipes, space bar gestures and delete key
     * gestures. owner is the PreferenceModel behind every row, host the glide holder several rows
     * depend on, state the reset dialog flag, and subject and dependency the two animation
     * objects.
     */
    private fun gesturesSection(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        val padding = scopeArg as I.o0_2
        var changed = changedArg as Int
        if ((changed and 6) == 0) {
            changed = changed or if ((composerArg as j0.o_2).g(padding)) 4 else 2
        }
        val composer = composerArg as j0.o_2
        if (composer.P(changed and 1, (changed and 0x13) != 18)) {
            val showResetDialog = state as j0.W_2<*>
            val empty = j0.j_2.a
            val prefsModel = owner as PreferenceModel
            // The dialog is composed only while the reset flag is true. Confirm is rebuilt when
            // the flag or the model changes; dismiss is rebuilt only when the flag changes.
            if (showResetDialog.value as Boolean) {
                composer.Y(-1929391499)
                val title = stringResource(app.R.string.gestures__reset_confirm_title, emptyArray(), composer)
                val body = stringResource(app.R.string.gestures__reset_confirm_body, emptyArray(), composer)
                val confirmInvalid = composer.g(showResetDialog) or composer.i(prefsModel)
                var onConfirm = composer.M()
                if (confirmInvalid || onConfirm === empty) {
                    onConfirm = ConfirmCallbacks(showResetDialog, prefsModel, 1)
                    composer.j0(onConfirm)
                }
                val confirmAction = onConfirm as () -> Unit
                val dismissInvalid = composer.g(showResetDialog)
                var onDismiss = composer.M()
                if (dismissInvalid || onDismiss === empty) {
                    onDismiss = DismissDialogAction(showResetDialog)
                    composer.j0(onDismiss)
                }
                DialogComponents.confirmDialog(title, body, confirmAction, onDismiss as (Any?) -> Unit, 0, composer, 0, 16)
            } else {
                composer.Y(-1936958816)
            }
            composer.p(false)
            val modifierCompanion = v0.p_2.a
            // The column modifier is built in this order: full width, then the padding, then
            // x4.f_2.S with the value from H, and finally the layer block added below.
            val scrolled = x4.f_2.S(androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), padding), x4.f_2.H(composer), false, 14)
            val primaryAnimation = subject as B.e_2
            val primaryChanged = composer.i(primaryAnimation)
            val secondaryAnimation = dependency as B.e_2
            val layerInvalid = primaryChanged or composer.i(secondaryAnimation)
            var layerBlock = composer.M()
            if (layerInvalid || layerBlock === empty) {
                // The block is built from both animation objects, so a change in either one
                // rebuilds it. Otherwise the stored block is used again.
                layerBlock = ScaleLayerBlock(primaryAnimation, secondaryAnimation, 5)
                composer.j0(layerBlock)
            }
            val layered = androidx.compose.ui.graphics.a_2.a(scrolled, layerBlock as (Any?) -> Unit)
            val topArrangement = I.l.c
            val startAlignment = v0.c_2.C
            var columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            var keyHash = composer.P
            var locals = composer.m()
            var materialized = v0.a_2.c(composer, layered)
            var nodeFactory = U0.j_2.b
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, composer, locals)
            val setKeyHash = U0.j_2.j
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composer, materialized)
            val glideTitle = stringRes(app.R.string.glide_typing, emptyArray(), composer)
            val typographyLocal = g0.q2_2.a
            val glideStyle = (composer.k(typographyLocal) as g0.o2_2).m
            // Section titles use 20 and 8 with the bare companion modifier, while the item rows
            // below use 16 and 2 on a full-width base.
            val sectionPaddingH = 20f
            val sectionPaddingV = 8f
            g0.l2.b(glideTitle, androidx.compose.foundation.layout.a_2.p(modifierCompanion, sectionPaddingH, sectionPaddingV),
                0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, glideStyle, composer, 48, 0, 65532)

            // Glide enabled
            val fullWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
            val itemPaddingH = 16f
            val itemPaddingV = 2f
            // Each preference sits in its own column node, built by the same steps. In the glide
            // section each column is opened here and closed by the p(true) right after its
            // preference call.
            var itemModifier = androidx.compose.foundation.layout.a_2.p(fullWidth, itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, itemModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            // Unlike the next two rows, the glide switch passes false where they pass a
            // glide-based condition, so it does not depend on the host holder.
            android.support.v4.media.session.a_2.j(GesturesScreen.prefs(prefsModel).glide.enabled,
                stringRes(app.R.string.pref__glide__enabled__label, emptyArray(), composer),
                stringRes(app.R.string.pref__glide__enabled__summary, emptyArray(), composer), null,
                "gestures_settings", null, false, false, null, false, composer, 24576, 0, 2024)
            composer.p(true)

            // Glide trail
            itemModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, itemModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            val showTrailPref = GesturesScreen.prefs(prefsModel).glide.showTrail
            val showTrailLabel = stringRes(app.R.string.pref__glide__show_trail__label, emptyArray(), composer)
            val showTrailSummary = stringRes(app.R.string.pref__glide__show_trail__summary, emptyArray(), composer)
            // host is read as the current glide holder. The trail row passes isEnabled on that
            // holder, while the backspace row reads the holder's Boolean directly.
            val glideEnabled = host as j0.W_2<*>
            android.support.v4.media.session.a_2.j(showTrailPref, showTrailLabel, showTrailSummary, null,
                "gestures_settings", null, GesturesScreen.isEnabled(glideEnabled), false, null, false, composer, 24576,
                0, 1896)
            composer.p(true)

            // Immediate backspace deletes word
            itemModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, itemModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            android.support.v4.media.session.a_2.j(GesturesScreen.prefs(prefsModel).glide.immediateBackspaceDeletesWord,
                stringRes(app.R.string.pref__glide__immediate_backspace_deletes_word__label, emptyArray(), composer),
                stringRes(app.R.string.pref__glide__immediate_backspace_deletes_word__summary, emptyArray(), composer),
                null, "gestures_settings", null, glideEnabled.value as Boolean, false, null, false, composer, 24576, 0,
                1896)
            composer.p(true)

            // Handwriting settings, only where handwriting is available
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            var handwritingAvailable = composer.M()
            if (handwritingAvailable === empty) {
                handwritingAvailable = HandwritingSupport.isAvailable(context)
                composer.j0(handwritingAvailable)
            }
            // When handwriting is unavailable, only an empty group is emitted, and neither the
            // speed row nor the stroke width row appears.
            if (handwritingAvailable as Boolean) {
                composer.Y(47401645)
                val handwritingTitle = stringRes(app.R.string.handwriting_settings_section, emptyArray(), composer)
                val handwritingStyle = (composer.k(typographyLocal) as g0.o2_2).m
                g0.l2.b(handwritingTitle,
                    androidx.compose.foundation.layout.a_2.p(modifierCompanion, sectionPaddingH, sectionPaddingV), 0L,
                    0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, handwritingStyle, composer, 48, 0, 65532)
                itemModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), itemPaddingH, itemPaddingV)
                columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
                keyHash = composer.P
                locals = composer.m()
                materialized = v0.a_2.c(composer, itemModifier)
                composer.c0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.m0()
                }
                j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
                j0.b_2.C(setLocals, composer, locals)
                if (composer.O || composer.M() != keyHash) {
                    LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                j0.b_2.C(setModifier, composer, materialized)
                val speedPref = GesturesScreen.prefs(prefsModel).gestures.handwritingSpeed
                val speedTitle = stringRes(app.R.string.handwriting_speed_title, emptyArray(), composer)
                // Speed and stroke width are list preferences whose entries come from
                // HandwritingOptions through ListEntries.build. Both share the gestures_settings
                // tag with every other row here.
                android.support.v4.media.session.a_2.i(speedPref, speedTitle, null,
                    ListEntries.build(HandwritingOptions.speeds(), composer), "gestures_settings", false, null,
                    composer, 24576, 100)
                composer.p(true)
                itemModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), itemPaddingH, itemPaddingV)
                columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
                keyHash = composer.P
                locals = composer.m()
                materialized = v0.a_2.c(composer, itemModifier)
                composer.c0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.m0()
                }
                j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
                j0.b_2.C(setLocals, composer, locals)
                if (composer.O || composer.M() != keyHash) {
                    LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                j0.b_2.C(setModifier, composer, materialized)
                android.support.v4.media.session.a_2.i(GesturesScreen.prefs(prefsModel).gestures.handwritingStrokeWidth,
                    stringRes(app.R.string.handwriting_stroke_width_title, emptyArray(), composer), null,
                    ListEntries.build(HandwritingOptions.strokeWidths(), composer), "gestures_settings", false, null,
                    composer, 24576, 100)
                composer.p(true)
            } else {
                composer.Y(36561162)
            }
            composer.p(false)

            // General gestures header
            itemModifier = androidx.compose.foundation.layout.a_2.p(modifierCompanion, sectionPaddingH, sectionPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, itemModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            g0.l2.b(stringRes(app.R.string.general_gestures, emptyArray(), composer), null, 0L, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, (composer.k(typographyLocal) as g0.o2_2).m, composer, 0, 0, 65534)
            g0.l2.b(stringRes(app.R.string.this_works_only_when_glide_is_turned_off, emptyArray(), composer), null,
                0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typographyLocal) as g0.o2_2).l,
                composer, 0, 0, 65534)
            composer.p(true)

            // Swipe up
            itemModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, itemModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            val swipeUpPref = GesturesScreen.prefs(prefsModel).gestures.swipeUp
            val swipeUpLabel = stringRes(app.R.string.pref__gestures__swipe_up__label, emptyArray(), composer)
            // The swipe rows tie their sixth argument to glide being off, matching that note,
            // where the space bar rows pass false. Swipe up and down read the holder's value
            // directly, while left and right go through isEnabled.
            android.support.v4.media.session.a_2.i(swipeUpPref, swipeUpLabel, null,
                SwipeActionEntries.listEntries(composer), "gestures_settings", !(glideEnabled.value as Boolean), null,
                composer, 24576, 68)
            composer.p(true)

            // Swipe down
            itemModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, itemModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            android.support.v4.media.session.a_2.i(GesturesScreen.prefs(prefsModel).gestures.swipeDown,
                stringRes(app.R.string.pref__gestures__swipe_down__label, emptyArray(), composer), null,
                SwipeActionEntries.listEntries(composer), "gestures_settings", !(glideEnabled.value as Boolean), null,
                composer, 24576, 68)
            composer.p(true)

            // Swipe left
            itemModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            // From swipe left on, each node is built with a different set of calls. The key hash
            // comes from j0.b_2.s, the mode check from A(), and policy plus locals are applied
            // together by applyPolicyAndLocals, whose result is the hash setter.
            keyHash = j0.b_2.s(composer)
            locals = composer.m()
            materialized = v0.a_2.c(composer, itemModifier)
            nodeFactory = U0.j_2.a()
            composer.c0()
            if (composer.A()) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            var hashSetter = LayoutHelpers.applyPolicyAndLocals(composer, columnPolicy, composer, locals)
            if (composer.A() || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, hashSetter)
            }
            j0.b_2.C(U0.j_2.d(), composer, materialized)
            android.support.v4.media.session.a_2.i(GesturesScreen.prefs(prefsModel).gestures.swipeLeft,
                stringRes(app.R.string.pref__gestures__swipe_left__label, emptyArray(), composer), null,
                SwipeActionEntries.listEntries(composer), "gestures_settings", !GesturesScreen.isEnabled(glideEnabled),
                null, composer, 24576, 68)
            // No p(true) follows this row. endNodeAndPadFullWidth is called in its place with the
            // same 16 and 2 spacing, and its result becomes the modifier for the swipe right row.
            itemModifier = LayoutHelpers.endNodeAndPadFullWidth(composer, modifierCompanion, itemPaddingH, itemPaddingV)

            // Swipe right
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = j0.b_2.s(composer)
            locals = composer.x()
            materialized = v0.a_2.c(composer, itemModifier)
            nodeFactory = U0.j_2.a()
            composer.c0()
            if (composer.A()) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            hashSetter = LayoutHelpers.applyPolicyAndLocals(composer, columnPolicy, composer, locals)
            if (composer.A() || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, hashSetter)
            }
            j0.b_2.C(U0.j_2.d(), composer, materialized)
            android.support.v4.media.session.a_2.i(GesturesScreen.prefs(prefsModel).gestures.swipeRight,
                stringRes(app.R.string.pref__gestures__swipe_right__label, emptyArray(), composer), null,
                SwipeActionEntries.listEntries(composer), "gestures_settings", !GesturesScreen.isEnabled(glideEnabled),
                null, composer, 24576, 68)
            // The last row of the swipe group ends with r() rather than p(true) or another
            // endNodeAndPadFullWidth call.
            composer.r()

            // Space bar gestures
            val spaceBarTitle = stringRes(app.R.string.space_bar_gestures, emptyArray(), composer)
            // The space bar and other-gesture titles take their style from b(), while the glide
            // and handwriting titles read field m. Both use the same 20 and 8 title spacing.
            val spaceBarStyle = (composer.k(typographyLocal) as g0.o2_2).b()
            g0.l2.b(spaceBarTitle, androidx.compose.foundation.layout.a_2.p(modifierCompanion, sectionPaddingH, sectionPaddingV),
                0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, spaceBarStyle, composer, 48, 0, 65532)
            itemModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.f(modifierCompanion), itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = j0.b_2.s(composer)
            locals = composer.x()
            materialized = v0.a_2.c(composer, itemModifier)
            nodeFactory = U0.j_2.a()
            composer.c0()
            if (composer.A()) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            hashSetter = LayoutHelpers.applyPolicyAndLocals(composer, columnPolicy, composer, locals)
            if (composer.A() || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, hashSetter)
            }
            j0.b_2.C(U0.j_2.d(), composer, materialized)
            // The four space bar preferences (swipe up, left, right and long press) share the
            // swipe action entries. Each passes false where the swipe rows pass the glide
            // condition, with 100 instead of 68 as the last argument.
            android.support.v4.media.session.a_2.i(GesturesScreen.prefs(prefsModel).gestures.spaceBarSwipeUp,
                stringRes(app.R.string.pref__gestures__space_bar_swipe_up__label, emptyArray(), composer), null,
                SwipeActionEntries.listEntries(composer), "gestures_settings", false, null, composer, 24576, 100)
            itemModifier = LayoutHelpers.endNodeAndPadFullWidth(composer, modifierCompanion, itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = j0.b_2.s(composer)
            locals = composer.x()
            materialized = v0.a_2.c(composer, itemModifier)
            nodeFactory = U0.j_2.a()
            composer.c0()
            if (composer.A()) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            hashSetter = LayoutHelpers.applyPolicyAndLocals(composer, columnPolicy, composer, locals)
            if (composer.A() || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, hashSetter)
            }
            j0.b_2.C(U0.j_2.d(), composer, materialized)
            android.support.v4.media.session.a_2.i(GesturesScreen.prefs(prefsModel).gestures.spaceBarSwipeLeft,
                stringRes(app.R.string.pref__gestures__space_bar_swipe_left__label, emptyArray(), composer), null,
                SwipeActionEntries.listEntries(composer), "gestures_settings", false, null, composer, 24576, 100)
            itemModifier = LayoutHelpers.endNodeAndPadFullWidth(composer, modifierCompanion, itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = j0.b_2.s(composer)
            locals = composer.x()
            materialized = v0.a_2.c(composer, itemModifier)
            nodeFactory = U0.j_2.a()
            composer.c0()
            if (composer.A()) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            hashSetter = LayoutHelpers.applyPolicyAndLocals(composer, columnPolicy, composer, locals)
            if (composer.A() || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, hashSetter)
            }
            j0.b_2.C(U0.j_2.d(), composer, materialized)
            android.support.v4.media.session.a_2.i(GesturesScreen.prefs(prefsModel).gestures.spaceBarSwipeRight,
                stringRes(app.R.string.pref__gestures__space_bar_swipe_right__label, emptyArray(), composer), null,
                SwipeActionEntries.listEntries(composer), "gestures_settings", false, null, composer, 24576, 100)
            itemModifier = LayoutHelpers.endNodeAndPadFullWidth(composer, modifierCompanion, itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = j0.b_2.s(composer)
            locals = composer.x()
            materialized = v0.a_2.c(composer, itemModifier)
            nodeFactory = U0.j_2.a()
            composer.c0()
            if (composer.A()) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            hashSetter = LayoutHelpers.applyPolicyAndLocals(composer, columnPolicy, composer, locals)
            if (composer.A() || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, hashSetter)
            }
            j0.b_2.C(U0.j_2.d(), composer, materialized)
            android.support.v4.media.session.a_2.i(GesturesScreen.prefs(prefsModel).gestures.spaceBarLongPress,
                stringRes(app.R.string.pref__gestures__space_bar_long_press__label, emptyArray(), composer), null,
                SwipeActionEntries.listEntries(composer), "gestures_settings", false, null, composer, 24576, 100)
            composer.r()

            // Other gestures
            val otherTitle = stringRes(app.R.string.other_gestures, emptyArray(), composer)
            val otherStyle = (composer.k(typographyLocal) as g0.o2_2).b()
            g0.l2.b(otherTitle, androidx.compose.foundation.layout.a_2.p(modifierCompanion, sectionPaddingH, sectionPaddingV),
                0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, otherStyle, composer, 48, 0, 65532)
            itemModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.f(modifierCompanion), itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = j0.b_2.s(composer)
            locals = composer.x()
            materialized = v0.a_2.c(composer, itemModifier)
            nodeFactory = U0.j_2.a()
            composer.c0()
            if (composer.A()) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            hashSetter = LayoutHelpers.applyPolicyAndLocals(composer, columnPolicy, composer, locals)
            if (composer.A() || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, hashSetter)
            }
            j0.b_2.C(U0.j_2.d(), composer, materialized)
            val deleteSwipePref = GesturesScreen.prefs(prefsModel).gestures.deleteKeySwipeLeft
            val deleteSwipeLabel = stringRes(app.R.string.pref__gestures__delete_key_swipe_left__label, emptyArray(), composer)
            // The delete key rows use their own option sets, swipe-left options and long-press
            // options. These go through ListEntries.build in the same way as the handwriting rows.
            android.support.v4.media.session.a_2.i(deleteSwipePref, deleteSwipeLabel, null,
                ListEntries.build(DeleteKeyActions.swipeLeftOptions(), composer), "gestures_settings", false, null,
                composer, 24576, 100)
            itemModifier = LayoutHelpers.endNodeAndPadFullWidth(composer, modifierCompanion, itemPaddingH, itemPaddingV)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = j0.b_2.s(composer)
            locals = composer.x()
            materialized = v0.a_2.c(composer, itemModifier)
            nodeFactory = U0.j_2.a()
            composer.c0()
            if (composer.A()) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            hashSetter = LayoutHelpers.applyPolicyAndLocals(composer, columnPolicy, composer, locals)
            if (composer.A() || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, hashSetter)
            }
            j0.b_2.C(U0.j_2.d(), composer, materialized)
            val deleteLongPressPref = GesturesScreen.prefs(prefsModel).gestures.deleteKeyLongPress
            val deleteLongPressLabel = stringRes(app.R.string.pref__gestures__delete_key_long_press__label, emptyArray(),
                composer)
            android.support.v4.media.session.a_2.i(deleteLongPressPref, deleteLongPressLabel, null,
                ListEntries.build(DeleteKeyActions.longPressOptions(), composer), "gestures_settings", false, null,
                composer, 24576, 100)
            // The first r() ends the long press row. The second ends the outer scrolling column
            // opened after the dialog.
            composer.r()
            composer.r()
        } else {
            composer.S()
        }
    }

    /**
     * Draws the auto-correction switch row. The switch's enabled argument and its summary resource
     * both follow the suggestions flag. A trailing navigation link is added only when the
     * subtypes' languages support auto-correction and suggestions are on.
     */
    private fun typingSection(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        val changed = changedArg as Int
        val composer = composerArg as j0.o_2
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val prefsModel = host as PreferenceModel
            // suggestionsEnabled is the holder that v2.j_2.c returns for the suggestions
            // preference. Its value is read three times below: for the summary, for enabled and
            // for the trailing check.
            val suggestionsEnabled = v2.j_2.c(TypingScreen.prefs(prefsModel).correction.suggestionsEnabled, composer)
            val autoCorrectPref = TypingScreen.prefs(prefsModel).correction.autoCorrect
            val title = stringRes(app.R.string.auto_correction, emptyArray(), composer)
            val summary = stringRes(if (suggestionsEnabled.value as Boolean) app.R.string.auto_correct_words
                else app.R.string.auto_correction_needs_word_suggestions, emptyArray(), composer)
            val icon = app.R.drawable.ic_edit_pencil
            val enabled = suggestionsEnabled.value as Boolean
            val subtypes = subject as List<*>
            // Every element must be a SubtypeItem, or the cast inside map throws. An empty list
            // gives an empty tag list, which is passed to supportsAutoCorrect as is.
            val languageTags = subtypes.map { (it as SubtypeItem).languageTag }
            val trailing: r0.c_2?
            if (LanguageSupport.supportsAutoCorrect(languageTags) && suggestionsEnabled.value as Boolean) {
                composer.Y(711069586)
                trailing = r0.d_2.e(66218375, NavigateContent(owner as L3.o_2, 11), composer)
                composer.p(false)
            } else {
                composer.Y(711452373)
                composer.p(false)
                trailing = null
            }
            val iconId: Int? = icon
            val subtypesChanged = composer.i(subtypes)
            val correctionState = state as j0.W_2<*>
            val correctionChanged = subtypesChanged or composer.g(correctionState)
            val suggestionState = dependency as j0.W_2<*>
            // The toggle captures subtypes, both holders and the model, and any of the four
            // changing rebuilds it before it is passed into the switch call.
            val invalid = correctionChanged or composer.g(suggestionState) or composer.i(prefsModel)
            var onToggle = composer.M()
            if (invalid || onToggle === j0.j_2.a) {
                val toggle = AutoCorrectToggle(subtypes, correctionState, suggestionState, prefsModel, 1)
                composer.j0(toggle)
                onToggle = toggle
            }
            android.support.v4.media.session.a_2.j(autoCorrectPref, title, summary, iconId, "typing_settings",
                onToggle as (Any?) -> Unit, enabled, false, trailing, false, composer, 24576, 6, 288)
        } else {
            composer.S()
        }
    }

    /**
     * Draws one prompt card: full width with 8 spacing and a shape from R.h_2.c(8). Its click runs
     * a SettingsActions with mode 12 over the sheet, host, selection and editor holders, and its
     * long click wraps that same action.
     */
    private fun promptItem(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        val changed = changedArg as Int
        val composer = composerArg as j0.o_2
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val prompt = owner as PromptEntity
            val promptChanged = composer.g(prompt)
            val sheetState = state as j0.W_2<*>
            val sheetChanged = promptChanged or composer.g(sheetState)
            val selectedPrompt = subject as j0.W_2<*>
            val selectedChanged = sheetChanged or composer.g(selectedPrompt)
            val editorState = dependency as j0.W_2<*>
            val invalid = selectedChanged or composer.g(editorState)
            var onClick = composer.M()
            val empty = j0.j_2.a
            // host is captured but not checked. The click action is rebuilt when g reports the
            // prompt or any of the three checked holders changed.
            if (invalid || onClick === empty) {
                onClick = SettingsActions(12, sheetState, host as j0.W_2<*>, prompt, selectedPrompt, editorState)
                composer.j0(onClick)
            }
            val clickAction = onClick as () -> Unit
            val fullWidth = androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f)
            val spacing = 8f
            val cardModifier = androidx.compose.foundation.layout.a_2.p(fullWidth, spacing, spacing)
            val actionChanged = composer.g(clickAction)
            var onLongClick = composer.M()
            // The long click is a ClickAction around clickAction. It is rebuilt whenever g reports
            // a different clickAction, so a rebuilt click action is always followed by a rebuilt
            // long click.
            if (actionChanged || onLongClick === empty) {
                onLongClick = ClickAction(13, clickAction)
                composer.j0(onLongClick)
            }
            g0.w1_2.c(clickAction, androidx.compose.foundation.a_2.e(cardModifier, false, null, null,
                onLongClick as () -> Unit, 7), false, R.h_2.c(spacing),
                g0.w1_2.k(AppColors.cardBackground(), composer, 6), null, null, null,
                r0.d_2.e(-1264302250, PromptCardContent(prompt, 13), composer), composer, 100663296, 228)
        } else {
            composer.S()
        }
    }

    /**
     * Draws the action list inside a prompt's bottom sheet: a full-width box on the surface color
     * holding a padded column. The column has one add or remove row, chosen by whether the prompt
     * is on the keyboard, plus edit and delete rows only for custom prompts. subject must hold a
     * non-null PromptEntity, since its value is read with !! twice.
     */
    private fun promptBottomSheet(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        val changed = changedArg as Int
        val composer = composerArg as j0.o_2
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val modifierCompanion = v0.p_2.a
            val sheetModifier = androidx.compose.foundation.layout.d_2.e(
                androidx.compose.foundation.a_2.b(modifierCompanion, AppColors.surface(), C0.L_2.a), 1.0f)
            var onClose = composer.M()
            val empty = j0.j_2.a
            val sheetState = state as j0.W_2<*>
            if (onClose === empty) {
                onClose = CloseAction(9, sheetState)
                composer.j0(onClose)
            }
            val closeAction = onClose as () -> Unit
            val boxModifier = androidx.compose.foundation.layout.d_2.e(sheetModifier, 1.0f)
            val boxPolicy = I.r_2.d(v0.c_2.a, false)
            var keyHash = composer.P
            var locals = composer.m()
            var materialized = v0.a_2.c(composer, boxModifier)
            val nodeFactory = U0.j_2.b
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, composer, boxPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, composer, locals)
            val setKeyHash = U0.j_2.j
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composer, materialized)
            val columnModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 16f, 12f)
            val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, columnModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            val promptState = subject as j0.W_2<*>
            val addedToKeyboard = (promptState.value!! as PromptEntity).isAddedToKeyboard
            val promptRepository = dependency as Lazy<*>
            // A prompt not on the keyboard gets an accent add row; one already on it gets a
            // destructive-color remove row. Both use PromptKeyboardToggle with the same holders
            // and repository, differing only in the last argument, 4 or 5.
            if (!addedToKeyboard) {
                composer.Y(-1906429506)
                val rowModifier = androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 0.0f, 8f, 1)
                val text = stringResource(app.R.string.add_to_keyboard, emptyArray(), composer)
                val icon = app.R.drawable.ic_keyboard_external_input
                val color = AppColors.accent()
                val repositoryChanged = composer.i(promptRepository)
                var onAdd = composer.M()
                // Only the repository is checked, so a change in just the prompt or sheet holder
                // reuses the earlier toggle object.
                if (repositoryChanged || onAdd === empty) {
                    onAdd = PromptKeyboardToggle(promptState, sheetState, promptRepository, 4)
                    composer.j0(onAdd)
                }
                PromptSheet.actionRow(rowModifier, text, icon, color, onAdd as () -> Unit, composer, 3078)
                composer.p(false)
            } else {
                composer.Y(-1904745865)
                val rowModifier = androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 0.0f, 8f, 1)
                val text = stringResource(app.R.string.remove_from_keyboard, emptyArray(), composer)
                val icon = app.R.drawable.ic_keyboard_external_input
                val color = ThemeColors.destructive()
                val repositoryChanged = composer.i(promptRepository)
                var onRemove = composer.M()
                if (repositoryChanged || onRemove === empty) {
                    onRemove = PromptKeyboardToggle(promptState, sheetState, promptRepository, 5)
                    composer.j0(onRemove)
                }
                PromptSheet.actionRow(rowModifier, text, icon, color, onRemove as () -> Unit, composer, 3078)
                composer.p(false)
            }
            // Prompts that are not custom skip edit and delete. The check reads the holder's value
            // again rather than reusing the entity read for addedToKeyboard.
            if ((promptState.value!! as PromptEntity).isCustom) {
                composer.Y(-1903014050)
                val fullWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                val rowSpacing = 8f
                val editModifier = androidx.compose.foundation.layout.a_2.q(fullWidth, 0.0f, rowSpacing, 1)
                val editText = stringResource(app.R.string.edit_prompt, emptyArray(), composer)
                val editIcon = app.R.drawable.ic_edit
                val editColor = AppColors.accent()
                val navController = owner as L3.o_2
                val navChanged = composer.i(navController)
                var onEdit = composer.M()
                // Edit is rebuilt only when navController changes, even though it also captures
                // the prompt and sheet holders.
                if (navChanged || onEdit === empty) {
                    onEdit = EditPromptAction(navController, promptState, sheetState)
                    composer.j0(onEdit)
                }
                PromptSheet.actionRow(editModifier, editText, editIcon, editColor, onEdit as () -> Unit, composer, 3078)
                val deleteModifier = androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 0.0f, rowSpacing, 1)
                val deleteText = stringResource(app.R.string.delete_prompt, emptyArray(), composer)
                val deleteIcon = app.R.drawable.ic_delete
                val deleteColor = AppColors.accent()
                val deleteDialogState = host as j0.W_2<*>
                val dialogChanged = composer.g(deleteDialogState)
                var onDelete = composer.M()
                // Delete hands the sheet holder and the host holder to DeletePromptAction, and is
                // rebuilt when g reports that the host holder changed.
                if (dialogChanged || onDelete === empty) {
                    onDelete = DeletePromptAction(sheetState, deleteDialogState)
                    composer.j0(onDelete)
                }
                PromptSheet.actionRow(deleteModifier, deleteText, deleteIcon, deleteColor, onDelete as () -> Unit,
                    composer, 3078)
            } else {
                composer.Y(-1922418407)
            }
            // p(false) ends the custom group. The two p(true) calls then end the column and the
            // box, in reverse of the order they were opened.
            composer.p(false)
            composer.p(true)
            composer.p(true)
        } else {
            composer.S()
        }
    }

    /**
     * Draws a row centered on the vertical axis. Unless the state flag is true, it holds a search
     * field of width 300 with the current query and suggestions; a close button always follows,
     * and its action holds the host holder.
     */
    private fun modernTopBar(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        val changed = changedArg as Int
        val composer = composerArg as j0.o_2
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val centerVertically = v0.c_2.A
            val modifierCompanion = v0.p_2.a
            val rowPolicy = I.t0_2.a(I.l.a, centerVertically, composer, 48)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = v0.a_2.c(composer, modifierCompanion)
            val nodeFactory = U0.j_2.b
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(U0.j_2.g, composer, rowPolicy)
            j0.b_2.C(U0.j_2.f, composer, locals)
            val setKeyHash = U0.j_2.j
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(U0.j_2.d, composer, materialized)
            // A true value leaves the field out, emitting only an empty group, while the close
            // button is still drawn.
            val searchHidden = (state as j0.W_2<*>).value as Boolean
            val empty = j0.j_2.a
            if (!searchHidden) {
                composer.Y(-478674430)
                val accent = AppColors.accent()
                val surface = AppColors.surface()
                val queryState: j0.V0_2<*> = owner as j0.W_2<*>
                val query = queryState.value as String
                val fieldWidth = 300f
                val suggestions = (subject as j0.W_2<*>).value as List<*>
                val prefsModel = dependency as PreferenceModel
                val modelChanged = composer.i(prefsModel)
                var onQueryChange = composer.M()
                // The query action captures the query holder and the model but is rebuilt only
                // when the model changes.
                if (modelChanged || onQueryChange === empty) {
                    onQueryChange = SearchQueryAction(0, queryState, prefsModel)
                    composer.j0(onQueryChange)
                }
                SearchBar.field(accent, surface, query, fieldWidth, suggestions, onQueryChange as (Any?) -> Unit,
                    composer, 3126)
            } else {
                composer.Y(-501382953)
            }
            composer.p(false)
            var onClose = composer.M()
            // Close has no input check, so it is built when the slot is empty and keeps the first
            // host holder it received.
            if (onClose === empty) {
                onClose = CloseAction(8, host as j0.W_2<*>)
                composer.j0(onClose)
            }
            val closeAction = onClose as () -> Unit
            g0.w1_2.g(closeAction, modifierCompanion, false, null, TopBarIcons.closeIcon(), composer, 196662, 28)
            composer.p(true)
        } else {
            composer.S()
        }
    }

    /**
     * Draws the keyboard setup screen: a padded full-size box with SetupBackground, holding a
     * scrolling column arranged with spaceBetween. Its top block holds the title and the enable
     * and select cards; its bottom block holds the security badges and the proceed button. The two
     * flags come from state and subject, and both proceed actions also capture the context,
     * navController and the lazy settings.
     */
    private fun setupScreen(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        val padding = scopeArg as I.o0_2
        var changed = changedArg as Int
        if ((changed and 6) == 0) {
            changed = changed or if ((composerArg as j0.o_2).g(padding)) 4 else 2
        }
        val composer = composerArg as j0.o_2
        if (composer.P(changed and 1, (changed and 0x13) != 18)) {
            val modifierCompanion = v0.p_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val boxModifier = v0.a_2.a(paddedModifier.g(fillMaxSize), SetupBackground)
            val boxPolicy = I.r_2.d(v0.c_2.a, false)
            var keyHash = composer.P
            var locals = composer.m()
            var materialized = v0.a_2.c(composer, boxModifier)
            val nodeFactory = U0.j_2.b
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, composer, boxPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, composer, locals)
            val setKeyHash = U0.j_2.j
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composer, materialized)
            // Scrolling is applied to the full-size modifier combined with SetupContentLayout. The
            // column it wraps uses the spaceBetween arrangement, so its two child columns are
            // pushed to opposite ends.
            val scrollModifier = x4.f_2.S(v0.a_2.a(fillMaxSize, SetupContentLayout), x4.f_2.H(composer), false, 14)
            val spaceBetween = I.l.g
            val startAlignment = v0.c_2.C
            var columnPolicy = I.x_2.a(spaceBetween, startAlignment, composer, 6)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, scrollModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            val topArrangement = I.l.c
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, modifierCompanion)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            val horizontal = 16f
            val none = 0f
            val titleModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, horizontal, 32f, horizontal, none)
            val title = stringResource(app.R.string.setup_screen_title, emptyArray(), composer)
            val titleStyle = (composer.k(g0.q2_2.a) as g0.o2_2).e
            g0.l2.b(title, titleModifier, (composer.k(g0.P_2.a) as g0.M_2).o, 0L, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, titleStyle, composer, 48, 0, 65528)
            val cardTop = 24f
            val enableModifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.a_2.r(modifierCompanion, horizontal, cardTop, horizontal, none),
                "enable_keyboard_card")
            val keyboardEnabled = state as j0.W_2<*>
            val enabled = keyboardEnabled.value as Boolean
            val context = host as Context
            val contextChanged = composer.i(context)
            var onEnable = composer.M()
            val empty = j0.j_2.a
            // Enable and select each build a ContextActions over the same context, with modes 11
            // and 12. Each is rebuilt only when the context changes.
            if (contextChanged || onEnable === empty) {
                onEnable = ContextActions(context, 11)
                composer.j0(onEnable)
            }
            SetupCards.enableKeyboardCard(6, onEnable as () -> Unit, composer, enableModifier, enabled)
            val selectModifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.a_2.r(modifierCompanion, horizontal, horizontal, horizontal, none),
                "select_keyboard_card")
            // The select card receives the enabled flag as well, read again from the same holder,
            // along with the selected flag from subject.
            val enabledForSelect = keyboardEnabled.value as Boolean
            val keyboardSelected = subject as j0.W_2<*>
            val selected = keyboardSelected.value as Boolean
            val selectContextChanged = composer.i(context)
            var onSelect = composer.M()
            if (selectContextChanged || onSelect === empty) {
                onSelect = ContextActions(context, 12)
                composer.j0(onSelect)
            }
            SetupCards.selectKeyboardCard(selectModifier, enabledForSelect, selected, onSelect as () -> Unit, composer, 6)
            // Closes the top column. The bottom column opened next is the second child of the
            // spaceBetween column.
            composer.p(true)
            val bottomModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, none, none, none, horizontal)
            columnPolicy = I.x_2.a(topArrangement, startAlignment, composer, 0)
            keyHash = composer.P
            locals = composer.m()
            materialized = v0.a_2.c(composer, bottomModifier)
            composer.c0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, locals)
            if (composer.O || composer.M() != keyHash) {
                LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, materialized)
            val gap = 8f
            I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, gap))
            val badgesModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.d_2.e(
                androidx.compose.foundation.layout.a_2.r(modifierCompanion, horizontal, gap, horizontal, cardTop), 1.0f),
                "security_badges")
            // Badges and proceed each build a SetupProceedAction over the same five inputs, with
            // last arguments 0 and 1. Each is rebuilt when either flag holder, the context,
            // navController or the settings lazy changes.
            val statesChanged = composer.g(keyboardEnabled) or composer.i(context) or composer.g(keyboardSelected)
            val navController = owner as L3.o_2
            val navChanged = statesChanged or composer.i(navController)
            val settingsLazy = dependency as Lazy<*>
            val badgesInvalid = navChanged or composer.i(settingsLazy)
            var onBadges = composer.M()
            if (badgesInvalid || onBadges === empty) {
                onBadges = SetupProceedAction(context, keyboardEnabled, keyboardSelected, navController, settingsLazy, 0)
                composer.j0(onBadges)
            }
            SetupCards.securityBadges(badgesModifier, onBadges as () -> Unit, composer, 6)
            val proceedText = stringResource(app.R.string.proceed, emptyArray(), composer)
            // Like the two cards, the proceed button gets a fixed string, setup_proceed_button,
            // through androidx.compose.ui.platform.a_2.a.
            val proceedModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.r(
                androidx.compose.foundation.layout.d_2.g(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 48f),
                horizontal, none, horizontal, none), "setup_proceed_button")
            val proceedInvalid = composer.g(keyboardEnabled) or composer.i(context) or composer.g(keyboardSelected) or
                composer.i(navController) or composer.i(settingsLazy)
            var onProceed = composer.M()
            if (proceedInvalid || onProceed === empty) {
                val proceed = SetupProceedAction(context, keyboardEnabled, keyboardSelected, navController, settingsLazy, 1)
                composer.j0(proceed)
                onProceed = proceed
            }
            CardComponents.primaryButton(proceedText, null, onProceed as () -> Unit, proceedModifier, null, null, false,
                false, 0.0f, composer, 3072, 1010)
            // Three closes, in order: the bottom column, the scrolling column and the outer
            // background box.
            NodeHelpers.endNodes(composer, true, true, true)
        } else {
            composer.S()
        }
    }
}
