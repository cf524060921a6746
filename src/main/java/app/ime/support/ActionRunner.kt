/*
 * Runs one of many zero-argument actions on a bound receiver, chosen by the fixed kind, with each
 * branch casting receiver to the type it needs. Kind 0 settles hover states. It walks from the
 * active node up through its ancestors, gives each listener it reaches the active state or
 * Hover.ActiveParent, and removes that listener from eventNodes. It then sets every listener left
 * in eventNodes to Inactive and clears both sets and scheduled. The other kinds forward to import,
 * focus, composing, gesture, overlay, counter, remote-config and metrics calls.
 */
package app.ime.support

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.handwriting.HandwritingSession
import app.dictionary2.GboardImportViewModel
import app.dictionary2.ImportChosenWordsLauncher
import app.gesture.GestureTypingEngine
import app.flow.FocusView
import app.backup.TypingMetrics
import app.lanvilia.HolderCounter
import app.analytics2.LanlaTecToneListType
import app.keyboard.action.ComposingSession
import app.core.AutoCorrectTrigger
import app.checks.Checks
import app.nodes.NodeElement
import app.tree.TailNode
import app.tree.TreeNode
import app.tree.TreeNodes
import app.selection.toHashSetFiltered
import app.compat.Insets2
import app.capture.ContentCaptureAccess
import app.platform.CaptureSessionWrapper
import app.session.StateController
import com.syrono.ai.keyboard.FlorisImeService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class ActionRunner(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val manager = receiver as Candidates2
            // A null active node means nothing is hovered, so every listener in eventNodes is
            // reset to Inactive. An active node that is no longer attached skips both walks and
            // only reaches the cleanup.
            val active = manager.activeNodeSource.get() as Candidates?
            val targetNodes = manager.targetNodes
            val eventNodes = manager.eventNodes
            if (active == null) {
                // Visit every occupied slot of the set's hash table
                val elements = eventNodes.elements
                val metadata = eventNodes.metadata
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // The mask test matches only when every byte of the word has its high bit
                        // set and its lowest bit clear; such a word holds no slot below 128 and is
                        // skipped whole.
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 for each word before lastIndex and 7 for the last. With
                            // lastIndex 1, i = 0 gives (-1).inv() = 0 and count 8, while i = 1
                            // gives 0.inv() = -1, whose sign bit makes count 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A byte below 128 marks an occupied slot whose element is at
                                // index i * 8 + j; shifting by 8 brings the next byte into the low
                                // position.
                                if ((slot and 0xffL) < 128L) {
                                    (elements[(i shl 3) + j] as StateChangeListener).onStateChanged(Hover.Inactive)
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
            } else if (active.attached) {
                if (targetNodes.contains(active)) {
                    active.invalidateState()
                }
                val activeState = active.currentState()
                if (!active.node.attached) {
                    Checks.fail("visitAncestors called on an unattached node")
                }
                // Walk up from the active node through all of its ancestors
                var element: NodeElement? = active.node
                var treeNode: TreeNode? = TreeNodes.requireTreeNode(active)
                var targetCount = 0
                while (treeNode != null) {
                    // When the chain head's childKinds has none of the 0x1400 bits, this tree
                    // node's elements are not walked and the loop climbs straight to the parent.
                    if (((treeNode.chain.head as NodeElement).childKinds and 0x1400) != 0) {
                        while (element != null) {
                            val kinds = element.kinds
                            if ((kinds and 0x1400) != 0) {
                                if ((kinds and 0x400) != 0) {
                                    targetCount++
                                }
                                if (element is StateChangeListener && eventNodes.contains(element)) {
                                    // targetCount includes the current element. Listeners up to
                                    // and including the first element with the 0x400 bit receive
                                    // activeState, and those from the second one upward receive
                                    // Hover.ActiveParent.
                                    if (targetCount <= 1) {
                                        element.onStateChanged(activeState)
                                    } else {
                                        element.onStateChanged(Hover.ActiveParent)
                                    }
                                    // Removing a reached listener keeps the closing sweep from
                                    // also marking it Inactive.
                                    eventNodes.remove(element)
                                }
                            }
                            element = element.parentElement
                        }
                    }
                    // Climbing resumes at the parent's chain tail. A parent without a chain leaves
                    // element null, so only its own parent is examined next.
                    treeNode = treeNode.parentNode()
                    if (treeNode != null) {
                        val chain = treeNode.chain
                        if (chain != null) {
                            element = chain.tail as TailNode
                            continue
                        }
                    }
                    element = null
                }
                // Listeners that were not reached lose their state
                val elements = eventNodes.elements
                val metadata = eventNodes.metadata
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    (elements[(i shl 3) + j] as StateChangeListener).onStateChanged(Hover.Inactive)
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
            }
            // onInvalidated runs while both sets still hold this pass's entries; only afterwards
            // are they emptied and scheduled reset.
            manager.onInvalidated.invoke()
            targetNodes.clear()
            eventNodes.clear()
            manager.scheduled = false
            Unit
        }
        // The callback runs only when the policy has no owner or its node has fallen back to
        // Inactive.
        1 -> (receiver as LevelTransitionPolicy).run { if (owner == null || (node.currentState() == Hover.Inactive)) callback(); Unit }
        2, 3 -> { HandwritingSession.showStripPreview(); Unit }
        // Select-all toggle: if the selection already holds the whole filtered set it becomes
        // empty, otherwise it becomes that set. An empty word list yields an empty set, which
        // containsAll accepts, so the selection is cleared.
        4 -> (receiver as GboardImportViewModel).run {
            val list = words
            val set = selected
            val all = list.toHashSetFiltered()
            setSelected(if (set.containsAll(all)) kotlin.collections.emptySet() else all)
        }
        5 -> (receiver as GboardImportViewModel).run {
            // Setting importing before the launch makes a repeated call a no-op while an import
            // runs. Nothing starts when every selected word is already added.
            if (!isImporting()) {
                val list = words
                val set = selected
                val toImport = list.filter { y -> y.word in set && !y.isAlreadyAdded }
                if (toImport.isNotEmpty()) {
                    val appCtx = getApplication<Application>()
                    setImporting(true)
                    val words2 = words.size
                    viewModelScope.launch(block = ImportChosenWordsLauncher(this, appCtx, toImport, words2, null))
                }
            }
            Unit
        }
        6 -> (receiver as android.view.View).run {
            // Insets setup applies from API 30. A CaptureSessionWrapper is returned only from API
            // 29 when sessionOf finds a session; otherwise the result is null.
            if (android.os.Build.VERSION.SDK_INT >= 30) Insets2.configure(this)
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                val inst = ContentCaptureAccess.sessionOf(this)
                if (inst != null) CaptureSessionWrapper(inst, this) else null
            } else null
        }
        // Clears focus when this view or a descendant holds it; otherwise returns Unit and leaves
        // focus unchanged.
        7 -> (receiver as FocusView).run {
            if (isFocused || this.hasFocus()) this.clearFocus()
            else if (this.hasFocus()) { findFocus()?.clearFocus(); clearFocus() }
            else Unit
        }
        8 -> (receiver as FocusView).provideValue()
        9 -> (receiver as ComposingSession).run { flush(); reset(); Unit }
        10 -> { (receiver as ComposingSession).refresh(); Unit }
        11 -> GestureTypingEngine.loadParams(receiver as GestureTypingEngine)
        12, 13 -> { (receiver as AutoCorrectTrigger).trigger(); Unit }
        14, 15 -> { (receiver as FlorisImeService).updateOverlayBackCallback(); Unit }
        16 -> { HolderCounter.acquire(receiver as HolderCounter); Unit }
        17 -> { HolderCounter.release(receiver as HolderCounter); Unit }
        // A failed lookup or parse, or a null result, yields an empty list, so this kind never
        // returns null.
        18 -> (try {
            com.google.gson.Gson().fromJson<Any?>(FirebaseRemoteConfig.getInstance().getString("frc_word_tune_list"), LanlaTecToneListType().type) as List<*>?
        } catch (e: Throwable) {
            null
        }) ?: emptyList<Any?>()
        // Kind 19 returns the controller's current value; any kind not listed falls through to
        // TypingMetrics.record.
        19 -> (receiver as StateController).currentValue()
        else -> { TypingMetrics.record(); Unit }
    }
}
