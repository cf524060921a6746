/*
 * ActionThunk packs many small, unrelated actions into one zero-argument callable. Each instance
 * holds a selector number and two untyped slots, target and payload, and invoke() picks a branch
 * by the selector and casts both slots to the types that branch expects. The caller must pair each
 * selector with matching objects, because a mismatch shows up only as a ClassCastException when
 * invoke runs. Most branches return Unit, while some return a Boolean, a String, a map or a
 * Compose state. Any selector without its own branch falls through to the analytics event at the
 * end.
 */
package app.keyboard.action

import android.app.Application
import android.content.Context
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.compose.util.ComposeHelpers
import app.currency2.getPrefs
import app.cache.ProjectionFunction
import app.dictionary2.GboardImportViewModel
import app.dictionary2.ImportTarget
import app.dictionary2.WizardStep
import app.home.HomeSubscriptionCoroutine
import app.holder.UiHelpers
import app.keyboard.textkey.TextKeyDefaults
import androidx.navigation.NavBackStackEntry
import app.nav.BackStackStore
import androidx.navigation.NavHostController
import app.navigation.LambdaAdapter
import app.navigation.VideoPlayerRoutes
import app.nextsentence.NextSentenceSuggester
import app.gartadex.ManageComponent
import app.signin.ActivityLifecycleListener
import app.signin.PendingInput
import app.signin.RequestDeduplicator
import app.signin.TokenQuota
import app.spelling.BigramFlusher
import app.spelling.CandidateFilter
import app.spelling.LanguageTagFilter
import app.suggestion.flow.SheetState
import app.theme3.ThemeInfo2
import app.ui.compose.ExpandableState
import app.ui2.AppHelpers
import app.voice.VoiceLanguages
import app.voice.VoiceRecordingViewModel
import app.workspace.ArchiveWorkspace
import app.workspace.EditorWorkspace
import app.rennebex.ChipSheetController
import app.rennebex.ClipboardRestoreState
import app.rennebex.OverlayComposeHost
import app.rennebex.VoiceScreenState
import app.rennebex.WritingMode
import chat.ChatSession
import com.syrono.ai.keyboard.app.home.Guide
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import java.util.Locale
import json.BackupJson
import json.JsonMarker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.internal.JsonException
import model.ChatMessage
import app.extension.ChatPromptEntry
import model.JsonNames
import network.MathUtils
import preference.dialog.ListPreferenceEntry
import prefs.PrefsDelegate
import prefvalue.PrefValue
import prompt.PromptSource

class ActionThunk(
    val selector: Int,
    val target: Any?,
    val payload: Any?,
) : Function0<Any?> {

    /**
     * Fixes the selector at 16, so the payload is the entry at which the back stack is cut; the
     * Boolean argument is ignored.
     */
    constructor(target: BackStackStore, payload: NavBackStackEntry, unused: Boolean) : this(16, target, payload)

    /**
     * Takes the selector last and ignores the first argument, reordering into the primary
     * constructor.
     */
    constructor(unused: Any?, target: Any?, payload: Any?, selector: Int) : this(selector, target, payload)

    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                // Maps every alternative element name to its index, rejecting duplicates.
                val map = LinkedHashMap<String, Int>()
                val c = payload as BackupJson
                val config = c.configuration
                val b1 = target as SerialDescriptor
                AdaptiveThresholds.check(b1, c)
                val f1 = b1.elementsCount
                for (i1 in 0 until f1) {
                    val iterable = b1.getElementAnnotations(i1)
                    val list = ArrayList<Any?>()
                    for (o in iterable) {
                        if (o is JsonMarker) {
                            list.add(o)
                        }
                    }
                    // Only the first JsonMarker annotation on an element is used, and any later
                    // ones are ignored.
                    val u = list.firstOrNull() as JsonMarker?
                    if (u != null) {
                        // The marker is cast to JsonNames, so a JsonMarker that is not a JsonNames
                        // throws here.
                        val ss = (u as JsonNames).names()
                        if (ss != null) {
                            for (s1 in ss) {
                                val s2 = if (b1.kind == SerialKind.ENUM) "enum value" else "property"
                                // Duplicates are caught across elements and within one element's
                                // own list. If elements 0 and 2 both list "id", element 0
                                // registers id→0 and element 2 throws, naming both elements.
                                if (map.containsKey(s1)) {
                                    val s3 = "The suggested name '" + s1 + "' for " + s2 + " " + b1.getElementName(i1) + " is already one of the names for " + s2 + " " + b1.getElementName(map.getValue(s1)) + " in " + b1
                                    throw JsonException(s3)
                                }
                                map[s1] = i1
                            }
                        }
                    }
                }
                // Returns a fresh empty map instead of the builder when no element declares
                // alternative names.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            1 -> {
                // An explicit string wins; otherwise the profile's name is used, or "" when the
                // profile or its name is null. Each invoke wraps the result in a new state object.
                var b1 = target as String?
                if (b1 == null) {
                    val c = payload as GrammarProfile?
                    var s: String? = null
                    if (c != null) {
                        s = c.name
                    }
                    b1 = if (s == null) "" else s
                }
                mutableStateOf(b1)
            }
            2 -> {
                val b1 = target as Application
                val c = payload as ActivityLifecycleListener
                // A failure to unregister is handed to wrapFailure instead of propagating to the
                // caller.
                try {
                    b1.unregisterActivityLifecycleCallbacks(c)
                } catch (e1: Throwable) {
                    ComposeHelpers.wrapFailure(e1)
                }
                Unit
            }
            3 -> {
                val b1 = target as RequestDeduplicator
                val c = payload as PendingInput
                // Reads the pending input while holding the deduplicator's monitor, so it sees
                // writes made under that same lock.
                synchronized(b1) { c.input }
            }
            4 -> {
                val b1 = target as ExpandableState
                // Behaves like a back press: the first call only collapses the state, and the
                // payload callback runs only when the state is already collapsed.
                if (b1.expanded) {
                    b1.expanded = false
                } else {
                    (payload as Function0<*>).invoke()
                }
                Unit
            }
            5 -> {
                val a1 = (payload as ListPreferenceEntry).key
                (target as Function1<Any?, Unit>).invoke(a1)
                Unit
            }
            6 -> {
                // Moves the wizard to STEPS only for the TO_STEPS target and only while no import
                // is running; otherwise nothing changes.
                if (target == ImportTarget.TO_STEPS) {
                    val c = payload as GboardImportViewModel
                    if (!c.isImporting) {
                        c.step = WizardStep.STEPS
                    }
                }
                Unit
            }
            7 -> {
                val c = payload as ThemeInfo2
                // Wraps the theme in a ManageComponent and makes it the workspace's current
                // action.
                val d = ManageComponent(c)
                (target as EditorWorkspace).currentAction = d
                Unit
            }
            8 -> {
                (payload as MutableState<ChatPromptEntry>).value = target as ChatPromptEntry
                Unit
            }
            9 -> {
                val id = (payload as ChatMessage).session().id
                // Fills the {id} placeholder of the export route with the id of the message's
                // session.
                val path = AppHelpers.applyArgsVarargs("ext/export/{id}", "id" to id)
                (target as NavHostController).navigate(path)
                Unit
            }
            10 -> {
                (target as ChatSession).attach(payload as TextKeyDefaults)
                // Returns true whatever attach does.
                true
            }
            11 -> {
                val type = (payload as Guide).type
                val s1 = VideoPlayerRoutes.videoPlayerRoute(type)
                val h = ProjectionFunction(18)
                (target as NavHostController).navigate(s1, h)
                Unit
            }
            12 -> {
                // Reading value forces the lazy quota object to initialize before the upgrade
                // click is logged with the "home_screen" source.
                val value = (payload as Lazy<TokenQuota>).value
                TokenQuota.logUpgradeClick("home_screen", target as NavHostController, false)
                Unit
            }
            13 -> {
                val c = payload as Lazy<*>
                (target as CoroutineScope).launch(Dispatchers.IO, block = HomeSubscriptionCoroutine(c, null))
                Unit
            }
            14 -> {
                // The workspace is read through a Ref, so the holder can be filled after this
                // thunk is built. It is closed only if present, and the back stack is popped
                // either way.
                val a1 = (target as Ref.ObjectRef<ArchiveWorkspace?>).element
                a1?.close()
                (payload as NavHostController).popBackStack()
                Unit
            }
            15 -> {
                val b1 = target as ActivityResultLauncher<String>
                val e1 = runCatching { b1.launch("*/*", null) }.exceptionOrNull()
                if (e1 != null) {
                    val c = payload as Context
                    val s1 = app.compose.util.AppHelpers.getErrorMessage(e1, c, StringResources.oops_something_wrong)
                    UiHelpers.showFormattedToast(c, StringResources.backup_and_restore__restore__failure, "error_message" to s1)
                }
                Unit
            }
            16 -> {
                // Drops the given entry and everything above it from the back stack.
                val b1 = target as BackStackStore
                val c = payload as NavBackStackEntry
                // Runs the read and the replacement under the store's lock, so another update
                // cannot slip in between them.
                synchronized(b1.lock) {
                    val b2 = b1.flow
                    val value = b2.value as Iterable<*>
                    val list = ArrayList<Any?>()
                    for (o in value) {
                        // Copies entries until the first one equal to the given entry. With [A, B,
                        // C] and entry B the result is [A]; if the entry is absent, the whole list
                        // is kept.
                        if (o == c) break
                        list.add(o)
                    }
                    b2.replace(null, list)
                }
                Unit
            }
            17 -> {
                BigramFlusher.flushLearnedPairs(target as BigramFlusher, payload as Context)
                Unit
            }
            18 -> {
                // True when a non-word can be split into a known prefix and a splittable rest.
                val s1 = (target as String).lowercase(Locale.ROOT)
                val c1 = payload as LambdaAdapter
                var z1 = false
                // Words longer than 32 characters, or words the lookup already accepts, return
                // false without any splitting.
                if (s1.length <= 32 && !(c1.invoke(s1) as Boolean)) {
                    // Candidate prefixes start at length 3. For "catdog", if the lookup accepts
                    // "cat" and canSplitIntoWords accepts "dog", the result is true.
                    val f = MathUtils.range(3, s1.length)
                    for (a1 in f) {
                        val s2 = s1.substring(0, a1)
                        if (c1.invoke(s2) as Boolean) {
                            val s3 = s1.substring(a1)
                            if (CandidateFilter.canSplitIntoWords(s3, c1)) {
                                z1 = true
                                break
                            }
                        }
                    }
                }
                z1
            }
            19 -> {
                (target as SheetState).open(payload as NavBackStackEntry, false)
                Unit
            }
            20 -> {
                val s1 = (target as PromptSource).text()
                (payload as MutableState<String>).value = s1
                Unit
            }
            21 -> {
                val c = payload as PrefsDelegate
                val b1 = target as String?
                var z1 = false
                if (b1 != null) {
                    // Any failure to read the preference or to cast it to String falls back to an
                    // empty string.
                    val s1 = runCatching {
                        (getPrefs(c).prefs().get() as PrefValue<*>).value as String
                    }.getOrElse { "" }
                    if (LanguageTagFilter.isExcluded(b1, s1)) {
                        z1 = true
                    }
                } else {
                    z1 = true
                }
                mutableStateOf(z1)
            }
            22 -> {
                ChipSheetController.onSheetBack(target as ChipSheetController, payload as OverlayComposeHost)
                Unit
            }
            23 -> {
                ChipSheetController.clearPendingPasteRestore(target as ChipSheetController, payload as ClipboardRestoreState)
                Unit
            }
            24 -> {
                // Builds a dotted path of child indices from the node up through at most 8 ancestors,
                // recycling every ancestor obtained on the way.
                var c1 = payload as AccessibilityNodeInfo
                val list = ArrayList<Int>()
                var i1 = 0
                var i2 = 0
                while (i1 < 8) {
                    // If reading the parent throws, the current node is recycled only when it is
                    // an ancestor this loop obtained, never the caller's starting node.
                    val parent = try {
                        // Reaching a node without a parent ends the walk early.
                        c1.parent ?: break
                    } catch (e2: Throwable) {
                        if (i2 != 0) ChipSheetController.recycleNode(c1)
                        throw e2
                    }
                    var e1: Throwable? = null
                    try {
                        // Scans at most 64 children and recycles each child right after comparing
                        // it.
                        val min = minOf(parent.childCount, 64)
                        var i3 = -1
                        for (idx in 0 until min) {
                            val child = parent.getChild(idx)
                            if (child != null) {
                                val equals = child == c1
                                ChipSheetController.recycleNode(child)
                                if (equals) {
                                    // The index stays -1 when the node is not among the scanned
                                    // children, and -1 is still added to the path.
                                    i3 = idx
                                    break
                                }
                            }
                        }
                        try {
                            // The i2 flag marks c1 as an ancestor this loop owns. On the first
                            // pass c1 is the caller's node, so it is left alone.
                            if (i2 != 0) ChipSheetController.recycleNode(c1)
                            list.add(i3)
                            i1++
                            i2 = 1
                            c1 = parent
                            continue
                        } catch (e3: Throwable) {
                            e1 = e3
                        }
                    } catch (e2: Throwable) {
                        e1 = try {
                            if (i2 != 0) ChipSheetController.recycleNode(c1)
                            e2
                        } catch (e3: Throwable) {
                            e3
                        }
                    }
                    // On failure the parent is recycled as well before the error is rethrown.
                    c1 = parent
                    ChipSheetController.recycleNode(c1)
                    throw e1!!
                }
                // Recycles the last ancestor held. Indices run from the node upward: a node that
                // is child 2 of a parent which is child 0 of the root gives "2.0".
                if (i2 != 0) ChipSheetController.recycleNode(c1)
                list.joinToString(".")
            }
            25 -> {
                (target as Function1<WritingMode, Unit>).invoke(payload as WritingMode)
                Unit
            }
            26 -> {
                (target as VoiceScreenState).stopVoice.invoke(
                    VoiceLanguages.normalizeLanguageCode((payload as MutableState<String>).value)
                )
                Unit
            }
            27 -> {
                (target as VoiceRecordingViewModel).clearKeptClip()
                (payload as Function0<*>).invoke()
                Unit
            }
            28 -> {
                // Stores the suggestion in the Ref for the caller and returns whether one exists.
                val s1 = NextSentenceSuggester.computeInlineSuggestion(target as NextSentenceSuggester)
                (payload as Ref.ObjectRef<String?>).element = s1
                s1 != null
            }
            else -> {
                // Serves every selector not matched above. The source may be null, while the
                // suggested value defaults to "".
                val b1 = target as String?
                val k1 = "source" to b1
                val c = payload as String?
                val s1 = c ?: ""
                val map = mapOf(k1, "suggested" to s1)
                AnalyticsFacade.trackEvent("autocorrect_turn_off_sheet_shown", map)
                Unit
            }
        }
    }
}
