/*
 * Holds a set of unrelated callbacks in one Function1: classId picks a branch, and that branch
 * casts the captured target and the call argument to the types it expects. The branches clear
 * drag-and-drop targets, copy graphics-layer settings and draw, track state reads, rebuild
 * alignment lines, close input connections, resolve fonts, and shut down storage. Other branches
 * cancel, resume or release coroutine primitives, encode JSON entries and end the crop screen. A
 * target whose type does not match its classId fails with ClassCastException on the first call,
 * not at construction. Case 3 is the only branch that builds another instance of this class, and
 * it uses that instance to recurse through a node tree.
 */
package com.canhub.cropper

import android.content.Context
import android.os.CancellationSignal

import androidx.activity.compose.`BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`
import androidx.collection.MutableObjectIntMap
import androidx.compose.animation.core.ArcSpline
import androidx.compose.foundation.lazy.layout.`LazyLayoutSemanticsModifierNode$applySemantics$2`
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.SimpleGraphicsLayerModifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.vector.GroupComponent
import androidx.compose.ui.graphics.vector.VNode
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl.PointerEventHandlerCoroutine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.node.AlignmentLinesOwner
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.LookaheadAlignmentLines
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.WeakReference
import androidx.compose.ui.node.traverseDescendants
import androidx.compose.ui.platform.DisposableSaveableStateRegistry
import androidx.compose.ui.platform.GlobalSnapshotManager
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer
import androidx.compose.ui.platform.InputMethodSession
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.setRole_kuIjeqM
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.input.NullableInputConnectionWrapperApi24
import androidx.compose.ui.unit.Density
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.datastore.core.okio.OkioStorageConnection
import androidx.media3.ui.`PlayerView$Api34$$ExternalSyntheticApiModelOutline0`
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManagerApi31Ext9Impl

import coil.disk.DiskLruCache

import com.google.firebase.auth.zzi

import java.io.IOException
import java.net.URLEncoder

import kotlin.UNINITIALIZED_VALUE

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.sync.SemaphoreImpl

import org.json.JSONObject

class CropImageActivityLambda(
    val target: Any,
    val classId: Int
) : Function1<Any?, Any?> {
    /**
     * Each branch returns its own value: Unit for side-effect callbacks, a Boolean, a traversal
     * action, a resolved value or a String. Callers must know which kind their classId gives back.
     */
    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0 -> {
                (target as CropImageActivity).setResultCancel()
                return Unit
            }

            1 -> {
                // When there is no parent registry, the safe call yields null and the elvis turns
                // that into true, so any value counts as saveable. A null obj throws before the
                // registry is asked.
                return (target as SaveableStateHolderImpl).parentSaveableStateRegistry?.canBeSaved(
                    obj!!
                ) ?: true
            }

            2 -> {
                val snapshotStateObserver = target as SnapshotStateObserver
                // Every step runs under observedScopeMapsLock, so creating and registering the
                // per-scope read map cannot race with other readers. currentMap and currentScope
                // must already be set; if either is null, the !! throws.
                synchronized(snapshotStateObserver.observedScopeMapsLock) {
                    val observerMap = snapshotStateObserver.currentMap!!
                    val scope = observerMap.currentScope!!
                    val currentToken = observerMap.currentToken
                    var scopeReads = observerMap.currentScopeReads
                    // The read map for the current scope is created once and stored both as the
                    // current map and under the scope in scopeToValues. Later reads in the same
                    // scope then reuse it.
                    if (scopeReads == null) {
                        scopeReads = MutableObjectIntMap()
                        observerMap.currentScopeReads = scopeReads
                        observerMap.scopeToValues[scope] = scopeReads
                    }
                    observerMap.recordRead(obj!!, currentToken, scope, scopeReads)
                }
                return Unit
            }

            3 -> {
                val node = obj as DragAndDropNode
                // A node that is not attached has its whole subtree skipped, and its cached target
                // fields are left untouched.
                if (!node.node.isAttached) {
                    return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                }
                val dragAndDropTarget = node.thisDragAndDropTarget
                if (dragAndDropTarget != null) {
                    val arcSpline = target as ArcSpline
                    // The child callback reuses the same target and classId 3, so nested drag
                    // targets are cleared the same way. Traversal goes into the target's
                    // descendants only when the target itself returned ContinueTraversal.
                    val childCallback = CropImageActivityLambda(arcSpline, 3)
                    val traverseDescendantsAction =
                        childCallback.invoke(dragAndDropTarget)
                    if (traverseDescendantsAction == TraverseDescendantsAction.ContinueTraversal) {
                        traverseDescendants(dragAndDropTarget, childCallback)
                    }
                }
                // Both cached references are cleared after the recursion, so an attached node's
                // drag state is reset whether or not it had a target.
                node.thisDragAndDropTarget = null
                node.lastChildDragAndDropModifierNode = null
                return TraverseDescendantsAction.ContinueTraversal
            }

            4 -> {
                val scope = obj as LayoutNodeDrawScope
                (target as `Latch$await$2$2`).invoke(scope)
                // The target block runs before drawContent, so whatever it draws lies under the
                // node's own content.
                scope.drawContent()
                return Unit
            }

            5 -> {
                val scope = obj as ReusableGraphicsLayerScope
                val element = target as ShadowGraphicsLayerElement
                // Elevation is scaled by the layer's density. For example, density 2.0 with
                // elevation 4 gives a shadowElevation of 8.
                scope.shadowElevation = scope.density * element.elevation
                scope.shape = element.shape
                scope.clip = element.clip
                scope.setAmbientShadowColor_8_81llA(element.ambientColor)
                scope.setSpotShadowColor_8_81llA(element.spotColor)
                return Unit
            }

            6 -> {
                val scope = obj as ReusableGraphicsLayerScope
                val element = target as SimpleGraphicsLayerModifier
                scope.scaleX = element.scaleX
                scope.scaleY = element.scaleY
                scope.alpha = element.alpha
                scope.translationX = element.translationX
                scope.translationY = element.translationY
                scope.shadowElevation = element.shadowElevation
                val rotationX = element.rotationX
                // Only rotationX, rotationY, cameraDistance and compositingStrategy are compared
                // first. Their flag bit in mutatedFields is ORed in only when the value really
                // changes. The other properties are assigned directly.
                if (scope.rotationX != rotationX) {
                    scope.mutatedFields = scope.mutatedFields or 256
                    scope.rotationX = rotationX
                }
                val rotationY = element.rotationY
                if (scope.rotationY != rotationY) {
                    scope.mutatedFields = scope.mutatedFields or 512
                    scope.rotationY = rotationY
                }
                scope.rotationZ = element.rotationZ
                val cameraDistance = element.cameraDistance
                if (scope.cameraDistance != cameraDistance) {
                    scope.mutatedFields = scope.mutatedFields or 2048
                    scope.cameraDistance = cameraDistance
                }
                scope.setTransformOrigin___ExYCQ(element.transformOrigin)
                scope.shape = element.shape
                scope.clip = element.clip
                scope.renderEffect = element.renderEffect
                scope.setAmbientShadowColor_8_81llA(element.ambientShadowColor)
                scope.setSpotShadowColor_8_81llA(element.spotShadowColor)
                val compositingStrategy = element.compositingStrategy
                if (!ColorKt.`equals_impl0$1`(scope.compositingStrategy, compositingStrategy)) {
                    scope.mutatedFields = scope.mutatedFields or 32768
                    scope.compositingStrategy = compositingStrategy
                }
                return Unit
            }

            7 -> {
                val drawScope = obj as DrawScope
                val graphicsLayer = target as GraphicsLayer
                val outlinePath = graphicsLayer.outlinePath
                // The path clip is used only when all three conditions hold; otherwise the layer
                // draws without an extra clip.
                if (graphicsLayer.usePathForClip && graphicsLayer.clip && outlinePath != null) {
                    val drawContext = drawScope.drawContext
                    val size = drawContext.getSize_NH_jbRc()
                    // The canvas is saved before clipping. The finally call gets the draw context
                    // and the size read before drawing, so it still runs if drawing throws.
                    drawContext.canvas.save()
                    try {
                        ((drawContext.zza as ArcSpline).arcs as zzi).canvas
                            .clipPath_mtrdD_E(outlinePath, 1)
                        graphicsLayer.drawWithChildTracking(drawScope)
                    } finally {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(drawContext, size)
                    }
                } else {
                    graphicsLayer.drawWithChildTracking(drawScope)
                }
                return Unit
            }

            8 -> {
                val vNode = obj as VNode
                val groupComponent = target as GroupComponent
                // The tint is marked before the listener is told, so a listener that reads the
                // node sees the updated tint. With no listener set, only the tint is marked.
                groupComponent.markTintForVNode(vNode)
                val function1 = groupComponent.invalidateListener as Function1<VNode, Unit>?
                function1?.invoke(vNode)
                return Unit
            }

            9 -> {
                val handler = target as PointerEventHandlerCoroutine<*>
                val throwable = obj as Throwable?
                val pointerAwaiter = handler.pointerAwaiter
                // The pending awaiter is cancelled with the given throwable, which may be null.
                // The field is then cleared so the same awaiter is not cancelled twice.
                if (pointerAwaiter != null) {
                    pointerAwaiter.cancel(throwable)
                }
                handler.pointerAwaiter = null
                return Unit
            }

            10 -> {
                val abstractAlignmentLinesOwner = obj as AlignmentLinesOwner
                // Owners that are not placed add nothing. Children are laid out again only when
                // their alignment lines are dirty, so the map read next is current.
                if (abstractAlignmentLinesOwner.isPlaced) {
                    if (abstractAlignmentLinesOwner.alignmentLines.dirty) {
                        abstractAlignmentLinesOwner.layoutChildren()
                    }
                    // The owner's own lines are recorded first, at the positions the map holds,
                    // against its inner coordinator.
                    val iterator = abstractAlignmentLinesOwner.alignmentLines.alignmentLineMap.iterator()
                    val lookaheadAlignmentLines = target as LookaheadAlignmentLines
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        LookaheadAlignmentLines.`_access$addAlignmentLine`(
                            lookaheadAlignmentLines,
                            entry.key as HorizontalAlignmentLine,
                            (entry.value as Number).toInt(),
                            abstractAlignmentLinesOwner.innerCoordinator
                        )
                    }
                    // Walks outward through the wrappedBy chain until it reaches the inner
                    // coordinator of the target's owner. Each line found on each wrapper is added
                    // at the position that wrapper reports. If the chain ends before that
                    // coordinator, the !! throws.
                    var wrapperCoordinator = abstractAlignmentLinesOwner.innerCoordinator.wrappedBy!!
                    while (wrapperCoordinator != (lookaheadAlignmentLines.alignmentLinesOwner as AlignmentLinesOwner).innerCoordinator) {
                        for (horizontalAlignmentLine in lookaheadAlignmentLines.getAlignmentLinesMap(wrapperCoordinator).keys as Set<HorizontalAlignmentLine>) {
                            LookaheadAlignmentLines.`_access$addAlignmentLine`(
                                lookaheadAlignmentLines,
                                horizontalAlignmentLine,
                                lookaheadAlignmentLines.getPositionFor(wrapperCoordinator, horizontalAlignmentLine),
                                wrapperCoordinator
                            )
                        }
                        wrapperCoordinator = wrapperCoordinator.wrappedBy!!
                    }
                }
                return Unit
            }

            11 -> {
                // The scope is never used; the result is a new disposable object built from the
                // target and the tag 11.
                val disposableEffectScope = obj as DisposableEffectScope?
                return `BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`(target as DisposableSaveableStateRegistry, 11)
            }

            12 -> {
                val sent = GlobalSnapshotManager.sent
                val unit = Unit
                // Only a call that flips sent from false to true sends a Unit into the channel.
                // While sent stays true, further calls send nothing but still return Unit.
                if (sent.compareAndSet(false, true)) {
                    (target as BufferedChannel<Unit>).trySend_JP2dKIU(unit)
                }
                return unit
            }

            13 -> {
                val scope = obj as DrawScope
                val canvas = scope.drawContext.canvas
                val drawBlock: Function2<Canvas, GraphicsLayer, Unit>? =
                    (target as GraphicsLayerOwnerLayer).drawBlock
                // When no draw block is set, nothing is drawn. The block gets the context's canvas
                // and the layer taken from the draw context.
                drawBlock?.invoke(canvas, scope.drawContext.zzb_2 as GraphicsLayer)
                return Unit
            }

            14 -> {
                val wrapper = obj as NullableInputConnectionWrapperApi24
                val delegate = wrapper.delegate
                // The delegate is closed at most once, because it is nulled right after closing.
                if (delegate != null) {
                    wrapper.closeDelegate(delegate)
                    wrapper.delegate = null
                }
                val inputMethodSession = target as InputMethodSession
                val connections = inputMethodSession.connections
                val content = connections.content
                val size = connections.size
                // A linear search for the weak reference whose referent is this wrapper; i ends as
                // -1 when none matches. For example, with 3 entries and a match at index 1, that
                // entry is removed and 2 remain.
                var i = 0
                while (true) {
                    if (i >= size) {
                        i = -1
                        break
                    }
                    if ((content[i] as WeakReference<*>?)?.get() == (wrapper as Any)) {
                        break
                    }
                    i++
                }
                val connections2 = inputMethodSession.connections
                if (i >= 0) {
                    connections2.removeAt(i)
                }
                // The size is checked even when nothing was removed, so an already empty list also
                // triggers the all-closed callback.
                if (connections2.size == 0) {
                    inputMethodSession.onAllConnectionsClosed.invoke()
                }
                return Unit
            }

            15 -> {
                // A null throwable means normal completion and leaves the signal alone; any
                // non-null one cancels it.
                if ((obj as Throwable?) != null) {
                    (target as CancellationSignal).cancel()
                }
                return Unit
            }

            16 -> {
                setRole_kuIjeqM(obj as SemanticsConfiguration, (target as Role).value)
                return Unit
            }

            17 -> {
                (obj as MutableList<Float>).add(
                    (target as `LazyLayoutSemanticsModifierNode$applySemantics$2`).invoke() as Float
                )
                // The float from the target block is appended to the list, and the branch always
                // reports true.
                return true
            }

            18 -> {
                val typefaceRequest = obj as TypefaceRequest
                // Resolves the request again with a null first argument and the same weight,
                // style, synthesis and cache key, then returns only the resolved value.
                return (target as FontFamilyResolverImpl).resolve(
                    TypefaceRequest(
                        null,
                        typefaceRequest.fontWeight,
                        typefaceRequest.fontStyle,
                        typefaceRequest.fontSynthesis,
                        typefaceRequest.resourceLoaderCacheKey
                    )
                )
                    .value
            }

            19 -> {
                val density = obj as Density
                (target as LayoutNode).density = density
                return Unit
            }

            20 -> {
                val cause = obj as Throwable?
                val dataStoreImpl = target as DataStoreImpl<Any?>
                // A failure cause is published to the in-memory cache as a Final state before the
                // storage is touched.
                if (cause != null) {
                    dataStoreImpl.inMemoryCache.tryUpdate(Final(cause))
                }
                // The connection is closed only if the lazy delegate was already initialized, so
                // closing never creates a connection just to close it.
                if (!(dataStoreImpl.storageConnectionDelegate._value == UNINITIALIZED_VALUE)) {
                    (dataStoreImpl.storageConnectionDelegate.value as OkioStorageConnection)
                        .close()
                }
                return Unit
            }

            21 -> {
                // Builds a new measurement manager from a value derived from the given context on
                // each call.
                return MeasurementManagerApi31Ext9Impl(
                    `PlayerView$Api34$$ExternalSyntheticApiModelOutline0`.m(target as Context)
                )
            }

            22 -> {
                val e = obj as IOException?
                (target as DiskLruCache).hasJournalErrors = true
                return Unit
            }

            23 -> {
                val key = obj as String?
                val value = (target as JSONObject).opt(key)
                // Gives "key=value" with both parts URL-encoded as UTF-8. For example, key "a b"
                // with value 1 gives "a+b=1". A missing value or an encoding exception gives null.
                return if (value != null) {
                    try {
                        val encodedKey = URLEncoder.encode(key, "UTF-8")
                        val encodedValue = URLEncoder.encode(value.toString(), "UTF-8")
                        "$encodedKey=$encodedValue"
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }

            24 -> {
                val cause = obj as Throwable?
                val unit = Unit
                (target as CancellableContinuationImpl<Unit>).resumeWith(Result.success(unit))
                return unit
            }

            else -> {
                // Any classId outside 0 to 24, negative ones included, falls here and releases one
                // permit on the target semaphore.
                val cause = obj as Throwable?
                (target as SemaphoreImpl).release()
                return Unit
            }
        }
    }
}
