/*
 * Implements several unrelated UI callbacks behind one Function1: a language pick from the grammar
 * panel, a language list, key-code recording, a storage permission result, a lifecycle file-watch
 * observer, a theme rename, a notes grid, a voice error and a reply tone pick. Each secondary
 * constructor fixes [branch] and packs its arguments into the same six untyped slots, in an order
 * that differs per constructor. invoke then casts those slots back by position, and a slot read as
 * the wrong type throws ClassCastException, so a constructor and its branch must always be changed
 * together.
 */
package app.grammar

import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.currency.KeyInputController
import app.currency2.ContentTypeMapper
import app.currency2.HandlerRegistry
import app.currency2.KeyMapper
import app.currency2.LanguageGroupItem
import app.currency2.NullSelector
import app.floatingbutton.SwitchLambda
import app.holder.UiHelpers
import app.ime.support.AppBarParams
import androidx.navigation.NavHostController
import app.notes.screen.NoteGridItemsContent
import app.notes.screen.NoteGridItemsContentAlt
import app.notes.screen.NoteIndexLookup
import app.notes.screen.NoteIndexLookupAlt
import app.pointers.LanguageTagCompanion
import app.subtype.SubtypeManager
import app.theme2.FileWatchObserver
import app.theme2.LifecycleRemovalDisposable
import app.theme2.ScanCallback
import app.theme2.ScanCallbackDisposable
import app.theme2.ThemeEditorUi
import app.theme3.ThemeRepository
import app.ui.compose.ReplyTone
import app.voice.VoiceBarComposables
import app.chatprompt.ReplyRequest
import app.editor.compose.requestFocusSafely

// One Function1 shared by several callbacks; [branch] selects which one runs.
class GrammarActionLambda private constructor(
    val branch: Int,
    val primary: Any?,
    val owner: Any?,
    val stateC: Any?,
    val stateD: Any?,
    val handler: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {

    // Branch 0 (language selection from the grammar panel) and the default branch (reply tone selection)
    constructor(
        active: MutableState<Any?>,
        source: MutableState<Any?>,
        showModal: MutableState<Any?>,
        toggle: MutableState<Any?>,
        ownerArg: Any?,
        handlerArg: Any?,
        branch: Int
    ) : this(branch, toggle, ownerArg, active, source, handlerArg, showModal)

    // Branch 1: language list items
    constructor(languages: List<Any?>, selectedLanguage: List<Any?>, langTag: LanguageTagCompanion, selectedLang: Lazy<*>, context: Context, appContext: Context) :
            this(1, context, appContext, languages, selectedLanguage, selectedLang, langTag)

    // Branch 2: starts key code recording
    constructor(context: Context, fontSize: AppBarParams, alignment: MutableState<Any?>, gravity: MutableState<Any?>, controller: Lazy<KeyInputController>, toastState: MutableState<Toast?>) :
            this(2, context, fontSize, alignment, gravity, controller, toastState)

    // Branch 3 (storage permission result) and branch 5 (theme rename)
    constructor(
        extraArg: Any?,
        primaryArg: Any?,
        context: Context,
        handlerArg: Any?,
        selectionState: MutableState<Any?>,
        viewState: MutableState<Any?>,
        branch: Int
    ) : this(branch, primaryArg, context, selectionState, viewState, handlerArg, extraArg)

    // Branch 4: registers a lifecycle observer
    constructor(lifecycleOwner: LifecycleOwner, mgr: String, active: MutableState<Any?>, showModal: MutableState<Any?>, pinnedCollapsed: MutableState<Any?>, activeSource1: MutableState<Any?>) :
            this(4, activeSource1, lifecycleOwner, active, showModal, mgr, pinnedCollapsed)

    // Branch 6: notes grid
    constructor(
        notes: ArrayList<Any?>,
        pinnedNotes: ArrayList<Any?>,
        pagerState: MutableState<Any?>,
        navController: NavHostController,
        showModal: MutableState<Any?>,
        selectedNotes: MutableState<Any?>
    ) : this(6, notes, pinnedNotes, pagerState, showModal, navController, selectedNotes)

    // Branch 7: voice error handling
    constructor(vm: String, miscPrefsFn: MutableState<Any?>, bp: MutableState<Any?>, _onPermissionDenied: Lazy<*>, settingsAccessor: wb.a_2, state2: Lazy<*>) :
            this(7, state2, settingsAccessor, miscPrefsFn, bp, _onPermissionDenied, vm)

    /**
     * Dispatches on [branch]. Branches that only change state yield Unit, branches 2 and 4 return
     * an object built from what they registered, and branches 1 and 6 emit items into the lazy
     * scope passed as p.
     */
    override fun invoke(p: Any?): Any? = when (branch) {
        0 -> {
            val lang = p as String
            @Suppress("UNCHECKED_CAST")
            val activeLanguage = stateC as MutableState<Any?>
            // Read before the state is overwritten, so the analytics event reports the previous
            // language as active_language and the new one as selected_language.
            val currentLanguage = activeLanguage.value
            @Suppress("UNCHECKED_CAST")
            val selectedProfileId = GrammarProfileRegistry.sanitizeProfileId(
                (stateD as MutableState<String>).value
            )
            AnalyticsFacade.trackEvent(
                "selected_language_from_grammar",
                mapOf(
                    "active_language" to currentLanguage,
                    "selected_language" to lang,
                    "grammar_profile_id" to selectedProfileId
                )
            )
            // Updating the state only after tracking keeps the old and new languages distinct in
            // the event; extra, the showModal slot from the constructor, is then set to true.
            activeLanguage.value = lang
            @Suppress("UNCHECKED_CAST")
            (extra as MutableState<Boolean>).value = true
            // Persists the pick through the keyboard settings store, reached via owner, which
            // holds the settings accessor passed as ownerArg.
            val pref = keyboardSettingsPrefs(owner as wb.a_2).getStore().asPref<String>()
            pref.j(lang, true)
            // primary is a Boolean toggle whose value means nothing by itself; flipping it changes
            // the state, so readers keyed on it react even when the same language is picked twice.
            @Suppress("UNCHECKED_CAST")
            (primary as MutableState<Boolean>).value = !(primary as MutableState<Boolean>).value
            // "Auto" is not a concrete language, so only a real pick is moved to the front of the
            // subtype order; handler is a lazily created SubtypeManager.
            if (lang != "Auto") {
                @Suppress("UNCHECKED_CAST")
                (handler as Lazy<SubtypeManager>).value.moveLanguageToFront(lang)
            }
            Unit
        }
        1 -> {
            // Builds the language list with one row per entry in stateC, keyed and typed by
            // mappers over that same list; each row's LanguageGroupItem receives all six slots.
            val scope = p as LazyListScope
            val languages = stateC as List<*>
            scope.items(
                count = languages.size,
                key = KeyMapper(SwitchLambda(13), languages),
                contentType = ContentTypeMapper(NullSelector, languages),
                itemContent = r0.c_2(
                    LanguageGroupItem(
                        stateC,
                        stateD,
                        extra,
                        handler,
                        primary,
                        owner
                    ),
                    true,
                    -632812321
                )
            )
            // A trailing item follows the rows, so 5 languages produce 6 list entries.
            scope.item(
                content = HandlerRegistry.getFocusHandler()
            )
        }
        2 -> {
            // The listener writes the recorded key into the states held in stateC and stateD,
            // which the constructor received as alignment and gravity.
            @Suppress("UNCHECKED_CAST")
            val singleKeyListener = ScanCallback(
                selectedKey = stateC as MutableState<Any?>,
                keyType = stateD as MutableState<Any?>
            )
            @Suppress("UNCHECKED_CAST")
            val controller = handler as Lazy<KeyInputController>
            // The snapshot is read before register, so it reflects the dispatcher as it was before
            // this listener was added; it is handed to the returned object below.
            val snapshot = controller.value.getInputEventDispatcher().getSnapshot()
            controller.value.getInputEventDispatcher().register(singleKeyListener)
            @Suppress("UNCHECKED_CAST")
            val toastState = extra as MutableState<Toast?>
            // Cancelling the previous toast first keeps repeated starts from stacking messages,
            // and storing the new one lets the next call cancel it.
            toastState.value?.cancel()
            toastState.value = UiHelpers.makeToastFromResource(
                primary as Context,
                StringResources.settings__theme_editor__code_recording_started
            )
            requestFocusSafely(owner as AppBarParams, "EditRuleDialog.field")
            // Returned so the caller keeps the pre-registration snapshot together with the
            // context, controller and toast state.
            ScanCallbackDisposable(snapshot, primary, handler, extra)
        }
        3 -> {
            // p is the permission result: true opens the photo picker through the launcher in
            // extra, while false shows a toast and closes the pending dialog via the
            // NavHostController in handler.
            if (p as Boolean) {
                @Suppress("UNCHECKED_CAST")
                (extra as ActivityResultLauncher<Any>).launch(
                    UiHelpers.getPhotoPickerRequest(),
                    null
                )
            } else {
                Toast.makeText(
                    primary as Context,
                    (owner as Context).getString(
                        StringResources.please_give_storage_permission
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                @Suppress("UNCHECKED_CAST")
                ThemeEditorUi.dismissPendingDialog(
                    handler as NavHostController,
                    stateC as MutableState<Any?>,
                    stateD as MutableState<Any?>
                )
            }
            Unit
        }
        4 -> {
            // Slots are renamed for the observer: handler is the directory string passed as mgr,
            // and stateC, the constructor's active state, becomes tempImmediatePath.
            @Suppress("UNCHECKED_CAST")
            val observer = FileWatchObserver(
                activeSource = primary as MutableState<Any?>,
                pinnedCollapsed = extra as MutableState<Any?>,
                showModal = stateD as MutableState<Any?>,
                tempImmediatePath = stateC as MutableState<Any?>,
                watchDirectory = handler as String
            )
            (owner as LifecycleOwner).lifecycle.addObserver(observer)
            // The returned object holds the same owner and observer that were just registered,
            // pairing the registration with its removal.
            LifecycleRemovalDisposable(owner, observer)
        }
        5 -> {
            // p is the requested name; primary holds the current theme name, and extra holds the
            // context used for the rename.
            val newName = p as String
            @Suppress("UNCHECKED_CAST")
            val themeRepository = (handler as Lazy<ThemeRepository>).value
            // A false result from renameTheme is treated as a taken name: only a toast is shown
            // and no state changes.
            if (themeRepository.renameTheme(extra as Context, primary as String, newName)) {
                // On success the selection in stateC is cleared and the counter in stateD is
                // incremented, e.g. 4 becomes 5, so observers see a new value.
                @Suppress("UNCHECKED_CAST")
                (stateC as MutableState<Any?>).value = null
                @Suppress("UNCHECKED_CAST")
                val renameTrigger = stateD as MutableState<Number>
                renameTrigger.value = renameTrigger.value.toInt() + 1
            } else {
                Toast.makeText(
                    extra,
                    (owner as Context).getString(StringResources.theme__name_taken),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Unit
        }
        6 -> {
            // Emits the notes grid. When notes exist, it adds a section item, the notes, and a
            // second section item if pinned notes also exist; the pinned notes always follow. With
            // 3 notes and 2 pinned that is 1 + 3 + 1 + 2 = 7 entries, and with no notes and 2
            // pinned only the 2 pinned entries appear.
            val gridScope = p as LazyStaggeredGridScope
            @Suppress("UNCHECKED_CAST")
            val notes = primary as ArrayList<Any?>
            if (notes.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val pagerStateForGrid = stateC as MutableState<Any?>
                gridScope.item(
                    content = r0.c_2(
                        SectionContent(16, pagerStateForGrid),
                        true,
                        -1783552779
                    )
                )
                // key is null, so items are identified by their position in the grid.
                val notesSize = notes.size
                val noteLookup = NoteIndexLookup(primary)
                val createNoteViewModel = handler as NavHostController
                @Suppress("UNCHECKED_CAST")
                val showOverflowMenu = stateD as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val selectedNotesForGrid = extra as MutableState<Any?>
                val gridItemsContentLambda = NoteGridItemsContent(
                    primary,
                    pagerStateForGrid,
                    createNoteViewModel,
                    showOverflowMenu,
                    selectedNotesForGrid
                )
                gridScope.items(
                    count = notesSize,
                    key = null,
                    contentType = noteLookup,
                    span = null,
                    itemContent = r0.c_2(gridItemsContentLambda, true, -886456479)
                )
                // The second section item appears only when both notes and pinned notes are
                // non-empty.
                @Suppress("UNCHECKED_CAST")
                if ((owner as ArrayList<Any?>).isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val pagerStateForHeader = stateC as MutableState<Any?>
                    gridScope.item(
                        content = r0.c_2(
                            SectionContent(17, pagerStateForHeader),
                            true,
                            533355472
                        )
                    )
                }
            }
            // Pinned notes come from owner and are emitted even when notes is empty; an empty
            // pinned list adds zero items.
            @Suppress("UNCHECKED_CAST")
            val pinned = owner as ArrayList<Any?>
            val pinnedSize = pinned.size
            val pinnedNoteLookup = NoteIndexLookupAlt(owner)
            @Suppress("UNCHECKED_CAST")
            val pagerStateForPinned = stateC as MutableState<Any?>
            val createNoteViewModelForPinned = handler as NavHostController
            @Suppress("UNCHECKED_CAST")
            val showOverflowMenuForPinned = stateD as MutableState<Any?>
            @Suppress("UNCHECKED_CAST")
            val selectedNotesForPinned = extra as MutableState<Any?>
            val pinnedItemsContentLambda = NoteGridItemsContentAlt(
                owner,
                pagerStateForPinned,
                createNoteViewModelForPinned,
                showOverflowMenuForPinned,
                selectedNotesForPinned
            )
            gridScope.items(
                count = pinnedSize,
                key = null,
                contentType = pinnedNoteLookup,
                span = null,
                itemContent = r0.c_2(pinnedItemsContentLambda, true, -886456479)
            )
            Unit
        }
        7 -> {
            // p must be an Exception; extra carries the vm string and handler the
            // permission-denied lazy from the constructor.
            val exception = p as Exception
            @Suppress("UNCHECKED_CAST")
            VoiceBarComposables.handleVoiceError(
                stateC as MutableState<Any?>,
                stateD as MutableState<Any?>,
                handler as Lazy<*>,
                owner as wb.a_2,
                primary as Lazy<*>,
                exception,
                extra as String
            )
            Unit
        }
        else -> {
            // Picking the tone that is already selected does nothing.
            val tone = p as ReplyTone
            @Suppress("UNCHECKED_CAST")
            val selectedTone = stateC as MutableState<Any?>
            if (selectedTone.value != tone) {
                selectedTone.value = tone
                @Suppress("UNCHECKED_CAST")
                val currentRequest = stateD as MutableState<ReplyRequest?>
                // With a null request the reply type is not updated, but the tone is still stored.
                currentRequest.value?.setReplyType(tone)
                @Suppress("UNCHECKED_CAST")
                val currentRequestValue = (extra as MutableState<Any?>).value
                // primary is read as a list, and any element in it counts as an attached image.
                @Suppress("UNCHECKED_CAST")
                val hasImage = (primary as MutableState<List<Any?>>).value.isNotEmpty()
                @Suppress("UNCHECKED_CAST")
                val isDashboardFocused = (owner as MutableState<Boolean>).value
                // The gate in handler flips only when extra holds null, no image is attached and
                // the owner flag is false; e.g. a tone change with one image attached stores the
                // tone but leaves the gate alone.
                if (currentRequestValue == null && !hasImage && !isDashboardFocused) {
                    @Suppress("UNCHECKED_CAST")
                    val fingerprintGate = handler as MutableState<Boolean>
                    fingerprintGate.value = !fingerprintGate.value
                }
            }
            Unit
        }
    }
}
