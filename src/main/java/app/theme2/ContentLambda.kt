/*
 * Renders the stylesheet editing screen on each composer pass and returns UnitValue.instance. Each
 * pass registers a back handler, launches a sync effect keyed on the two flags, the selected
 * selector and the cached result, and observes the sheet's load state. It then finds the
 * properties of the first active rule and renders the scrollable list. After the list it can show
 * up to four overlays in fixed order: the data-source dialog, the simple dialog, the rule editor
 * sheet and the cached-result sheet. The MutableState fields are the shared state: this code reads
 * them, and the same holders are passed into the actions and handlers it builds.
 */
package app.theme2

import app.actions.StylesheetAction
import app.callbacks.Callback0
import app.callbacks.Callback1
import app.callbacks.Callback2
import app.callbacks.Callback3
import app.collections.EmptyMap
import app.content.StylesheetListContent
import app.core.ComposerEmpty
import app.core.ComposerImpl
import app.core.Effects
import app.core.MutableState
import app.coroutines.TaskScope
import app.data.ApiDataSource
import app.data.LoadState
import app.events.BackGesture
import app.holder.RuleUpdateHandler
import app.holder.WorkspaceCallback
import app.insets.InsetsHolder
import app.lang.LazyValue
import app.lang.UnitValue
import app.lists.ListScrollStates
import androidx.navigation.NavHostController
import app.previews.PreviewAction
import app.ime.support.AppBarState
import app.selection.SelectionAction
import app.selectors.SelectorChecks
import app.widgets.ScrollableList
import app.workspace.Workspace
import kotlin.jvm.internal.Ref
import preference.dialog.PrefState
import style.rules.PropertyBuilder
import style.rules.RuleSelector
import style.rules.StyleSpec
import style.rules.Stylesheet
import style.rules.ThemeStylesheetEditor

/**
 * Composable body stored as a Callback3 object, with every input captured as a constructor field
 * so that invoke can read them on each pass.
 */
class ContentLambda(
    val context: Workspace,
    val firstFlag: MutableState<Boolean>,
    val secondFlag: MutableState<Boolean>,
    val selectedKey: MutableState<RuleSelector?>,
    val theme: AppBarState,
    val expanded: MutableState<*>,
    val navController: NavHostController,
    val pageStore: ThemeStylesheetEditor,
    val dataSource: ApiDataSource,
    val callbacks: TaskScope,
    val scrollHandle: Ref.ObjectRef<*>,
    val pageState: MutableState<CachedResult?>,
    val loadingState: MutableState<Boolean>,
    val sheetState: LazyValue<LoadState>,
    val errorState: MutableState<StyleSpec>,
    val lazyHandle: Ref.ObjectRef<*>,
    val refreshState: MutableState<PreviewOptions>,
) : Callback3 {
    /**
     * Only the composer and change bits are used; receiver is cast to PrefState but not read
     * afterwards.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        receiver as PrefState
        val changed = changedArg as Int
        // The body is skippable only when bit 4 is set and bit 0 is clear. For example, changed =
        // 16 gives 16, so notSkippable is false, while changed = 17 gives 17, so it stays true.
        val notSkippable = (changed and 0x11) != 16
        val forceFlag = changed and 1
        val composer = composerArg as ComposerImpl
        // When shouldExecute refuses, the else branch calls skipToGroupEnd instead of recomputing
        // anything.
        if (composer.shouldExecute(forceFlag, notSkippable)) {
            val context = this.context
            val contextChanged = composer.changedInstance(context)
            // rememberedValue takes no key, so each cached value is matched by its position among
            // these calls. The order of the remember blocks must therefore stay the same on every
            // pass.
            var backAction = composer.rememberedValue()
            val empty = ComposerEmpty.value
            if (contextChanged || backAction === empty) {
                backAction = WorkspaceCallback(context, 15)
                composer.updateRememberedValue(backAction)
            }
            BackGesture.handle(0, 1, backAction as Callback0, composer, false)
            // Keyboard visibility is read here because it is both an input to StateSyncEffect and
            // part of its change check.
            val allVersions = InsetsHolder.current(composer).keyboard.isVisible.getValue() as Boolean
            val firstFlag = this.firstFlag
            val secondFlag = this.secondFlag
            val selectedKey = this.selectedKey
            val pageState = this.pageState
            // These four current values key the launched effect, so a change in any of them
            // restarts it.
            val effectKeys = arrayOf<Any?>(
                firstFlag.getValue(),
                secondFlag.getValue(),
                selectedKey.getValue(),
                pageState.getValue()
            )
            // The Boolean or operator does not short-circuit, so every changed call runs on every
            // pass, whichever one reports a change first.
            val stateChanged = composer.changed(firstFlag) or composer.changed(secondFlag) or
                composer.changed(selectedKey) or composer.changedBoolean(allVersions)
            val theme = this.theme
            val themeChanged = stateChanged or composer.changedInstance(theme)
            val expanded = this.expanded
            val expandedChanged = themeChanged or composer.changed(expanded)
            val navController = this.navController
            val navChanged = expandedChanged or composer.changed(navController)
            var syncEffect = composer.rememberedValue()
            // StateSyncEffect is rebuilt whenever any tracked input changes. Without this, the
            // effect would keep holding an outdated theme, nav controller or keyboard value.
            if (navChanged || syncEffect === empty) {
                syncEffect = StateSyncEffect(
                    allVersions, theme, navController, firstFlag, secondFlag,
                    selectedKey, pageState, loadingState, expanded, null
                )
                composer.updateRememberedValue(syncEffect)
            }
            Effects.launchedEffect(effectKeys, syncEffect as Callback2, composer)
            // The lazy sheet state is read once per pass and passed to LoadStateEffect together
            // with the workspace state key.
            val loadState = sheetState.getValue() as LoadState
            val observeKeys = arrayOf<Any?>(context.stateKey())
            val pageStore = this.pageStore
            val storeChanged = composer.changedInstance(pageStore)
            var storeAction = composer.rememberedValue()
            if (storeChanged || storeAction === empty) {
                storeAction = StylesheetAction(pageStore, 18)
                composer.updateRememberedValue(storeAction)
            }
            LoadStateEffect.observe(loadState, observeKeys, storeAction as Callback0, composer, 0)
            // activeProperties is recomputed only when pageStore.rules() reports a change.
            // Otherwise the map cached on the earlier pass is reused.
            val rulesChanged = composer.changed(pageStore.rules())
            var activeProperties = composer.rememberedValue()
            if (rulesChanged || activeProperties === empty) {
                // Properties of the first active rule that has any, or an empty map
                val iterator = (pageStore.rules() as Map<*, *>).entries.iterator()
                var map: Map<*, *>?
                do {
                    val hasNext = iterator.hasNext()
                    // Resetting map to null before the hasNext check means an exhausted iterator
                    // breaks out with null. That null then falls back to EmptyMap.instance.
                    map = null
                    if (!hasNext) {
                        break
                    }
                    val entry = iterator.next()
                    val key = entry.key as RuleSelector
                    val value = entry.value as PropertyBuilder
                    // An active selector whose properties() returns null does not end the loop.
                    // For example, with rules {a inactive, b active with null, c active with P},
                    // the result is P, and with no rules it is EmptyMap.instance.
                    if (SelectorChecks.isActive(key)) {
                        map = value.properties()
                    }
                } while (map == null)
                activeProperties = map ?: EmptyMap.instance
                composer.updateRememberedValue(activeProperties)
            }
            val properties = activeProperties as Map<*, *>
            val listState = ListScrollStates.remember(composer)
            val lazyHandle = this.lazyHandle
            val scrollHandle = this.scrollHandle
            val dataSource = this.dataSource
            val errorState = this.errorState
            val refreshState = this.refreshState
            // The list content receives the same state holders and the computed properties as the
            // overlays below.
            val listContent = StylesheetListContent(
                pageStore, context, dataSource, firstFlag, selectedKey, errorState,
                lazyHandle, scrollHandle, pageState, refreshState, properties
            )
            ScrollableList.render(null, listState, null, null, null, null, false, null, listContent, composer, 0, 509)
            // In each overlay block, both branches open a replace group, so the endGroup call
            // after the if/else always closes a group the block opened.
            if (firstFlag.getValue()) {
                composer.startReplaceGroup(1302051085)
                val dismissChanged = composer.changed(firstFlag)
                var dismissAction = composer.rememberedValue()
                // The dismiss and confirm actions are cached separately, and each is rebuilt only
                // when firstFlag changes.
                if (dismissChanged || dismissAction === empty) {
                    dismissAction = StateAction(7, firstFlag)
                    composer.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Callback0
                val confirmChanged = composer.changed(firstFlag)
                var confirmAction = composer.rememberedValue()
                if (confirmChanged || confirmAction === empty) {
                    confirmAction = StateAction(8, firstFlag)
                    composer.updateRememberedValue(confirmAction)
                }
                DataSourceDialog.show(context, dataSource, onDismiss, confirmAction as Callback0, composer, 0)
            } else {
                composer.startReplaceGroup(1287751839)
            }
            composer.endGroup(false)
            // The second dialog uses the same group pattern as the first, with a single cached
            // dismiss action tied to secondFlag.
            if (secondFlag.getValue()) {
                composer.startReplaceGroup(1302350669)
                val dismissChanged = composer.changed(secondFlag)
                var dismissAction = composer.rememberedValue()
                if (dismissChanged || dismissAction === empty) {
                    dismissAction = StateAction(9, secondFlag)
                    composer.updateRememberedValue(dismissAction)
                }
                SimpleDialog.show(dismissAction as Callback0, composer, 0)
            } else {
                composer.startReplaceGroup(1287751839)
            }
            composer.endGroup(false)
            // selectedKey is read once into a local value, so the null check and the value passed
            // to the editor sheet are the same read.
            val selected = selectedKey.getValue()
            if (selected != null) {
                composer.startReplaceGroup(1302568971)
                val spec = errorState.getValue()
                // The update handler's change check covers the store, the selector state, the
                // workspace, the callbacks scope and the list state. These are exactly the values
                // passed to RuleUpdateHandler.
                val editChanged = composer.changedInstance(pageStore) or composer.changed(selectedKey) or
                    composer.changedInstance(context)
                val callbacks = this.callbacks
                val updateChanged = editChanged or composer.changedInstance(callbacks) or composer.changed(listState)
                var updateHandler = composer.rememberedValue()
                if (updateChanged || updateHandler === empty) {
                    val handler = RuleUpdateHandler(pageStore, context, selectedKey, callbacks, listState)
                    composer.updateRememberedValue(handler)
                    updateHandler = handler
                }
                val onUpdate = updateHandler as Callback2
                // The change handler depends on only three inputs, so it can stay cached while the
                // callbacks or list state change.
                val changeChanged = composer.changedInstance(context) or composer.changedInstance(pageStore) or
                    composer.changed(selectedKey)
                var changeHandler = composer.rememberedValue()
                if (changeChanged || changeHandler === empty) {
                    changeHandler = RuleChangeHandler(context, pageStore, selectedKey)
                    composer.updateRememberedValue(changeHandler)
                }
                val onChange = changeHandler as Callback1
                val keyChanged = composer.changed(selectedKey)
                var closeAction = composer.rememberedValue()
                if (keyChanged || closeAction === empty) {
                    closeAction = StateAction(10, selectedKey)
                    composer.updateRememberedValue(closeAction)
                }
                RuleEditorSheet.show(selected, spec, onUpdate, onChange, closeAction as Callback0, composer, 0)
            } else {
                composer.startReplaceGroup(1287751839)
            }
            composer.endGroup(false)
            val result = pageState.getValue()
            if (result != null) {
                // The cached-result sheet is shown only while pageState holds a result.
                composer.startReplaceGroup(1304709645)
                val stylesheet = scrollHandle.element as Stylesheet
                val spec = errorState.getValue()
                val options = refreshState.getValue()
                // The preview and selection actions are created fresh on every pass, so they
                // always capture the current result.
                val previewAction = PreviewAction(lazyHandle, result, context, pageState, 8)
                val selectionAction = SelectionAction(context, lazyHandle, result, pageState, 5)
                var closeAction = composer.rememberedValue()
                // The close action has no change check. It is created once and then reused for as
                // long as this slot persists.
                if (closeAction === empty) {
                    closeAction = StateAction(6, pageState)
                    composer.updateRememberedValue(closeAction)
                }
                CachedResultSheet.show(
                    stylesheet, result, spec, options, properties,
                    previewAction, selectionAction, closeAction as Callback0, composer, 12582912
                )
            } else {
                composer.startReplaceGroup(1287751839)
            }
            composer.endGroup(false)
        } else {
            composer.skipToGroupEnd()
        }
        return UnitValue.instance
    }
}
