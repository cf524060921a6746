/*
 * Library copies that R8 merged into UiHelpers: a media3 metadata-decoder base (the abstract members), Play
 * asset-delivery pack fetches (not served), compose-ui internals (modifier-node ancestor walk for
 * bringIntoView, MultiParagraph paragraph lookups over the internal ParagraphInfo, an interaction-state
 * collector, a window-info holder). They name library internals that are private or not served, and
 * nothing calls them under these names; moved here from UiHelpers.kt unchanged so that the rest of
 * UiHelpers builds. This file stays out of the build (app/out-of-build.txt).
 */
package app.ui.helpers

import A5.A0_2
import B.X_2
import C0.L_2
import C0.Q_2
import C0.T_2
import C0.t_2
import D7.B_2
import I.p0_2
import I.t0_2
import I.x_2
import I0.v_2
import K6.D_2
import M.Z
import M.j0_2
import M9.n0_2
import M9.r0_2
import O0.E_2
import U0.B0_2
import V6.u0_2
import V6.v0_2
import V6.x0_2
import X.F_2
import X.V0_2
import X.Y
import X.k2_2
import X.l2
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EdgeEffect
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import text.P_2
import g0.o2_2
import g0.q2_2
import g0.w1_2
import j0.W_2
import j0.o_2
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.editor.compose.U_2
import app.backup.U0_2
import app.backup.b1_2
import v0.p_2
import v0.s_2
import json.C_2

abstract class UiLibraryCopies {

    abstract fun process(input: T0.g_2): Any

    abstract fun isEnabled(): Boolean

    abstract fun setEnabled(enabled: Boolean)

    abstract fun accepts(input: T0.g_2): Boolean

    open fun decodeBuffer(buffer: j3.a_2): F2.F_2 {
        val byteBuffer = buffer.e!!
        // I2.a_2.c receives the condition that the buffer starts at position 0 and is backed by an
        // array at offset 0, so the array can be read from index 0. buffer.e must not be null.
        I2.a_2.c(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return decodeFromBuffer(buffer, byteBuffer)
    }

    abstract fun decodeFromBuffer(
        format: j3.a_2?,
        bytes: ByteBuffer?
    ): F2.F_2

    open fun isReady(): Boolean = false

    open fun setActive(active: Boolean) {}

    companion object {
        @JvmStatic
        fun rememberWindow(name: String?, composer: j0.k?): u0_2 {
            val impl = composer as o_2
            val context = impl.k(AndroidCompositionLocals_androidKt.b) as Context
            var value = impl.M()
            if (value === j0.j_2.a) {
                // The value is created only while the slot is empty, so a later change of name or
                // context does not replace it.
                value = u0_2(name, v0_2(context, 0), v0_2(context, 1))
                impl.j0(value)
            }
            return value as u0_2
        }


        @JvmStatic
        suspend fun fetchPacks(manager: M9.a_2, packs: List<String>): Any {
            val assetManager = manager as n0_2
            val map = assetManager.a.o()
            val packList = ArrayList(packs)
            val task: Task<*>
            // With no packs, the service is not called. A task already holding a locally built
            // state, with zero bytes for every count, is used instead.
            if (packList.isEmpty()) {
                val bundle = Bundle()
                bundle.putInt("session_id", 0)
                bundle.putInt("error_code", 0)
                for (pack in packs) {
                    bundle.putInt(E7.l.j("status", pack), 4)
                    bundle.putInt(E7.l.j("error_code", pack), 0)
                    bundle.putLong(E7.l.j("total_bytes_to_download", pack), 0L)
                    bundle.putLong(E7.l.j("bytes_downloaded", pack), 0L)
                }
                bundle.putStringArrayList("pack_names", ArrayList(packs))
                bundle.putLong("total_bytes_to_download", 0L)
                bundle.putLong("bytes_downloaded", 0L)
                task = Tasks.forResult(M9.y_2.a(bundle, assetManager.d, assetManager.e, M2.m_2(3)))
            } else {
                task = (assetManager.g.a() as r0_2).b(packList, map)
            }
            // A null task result throws here instead of reaching the caller.
            return awaitTask(task)!!
        }


        @JvmStatic
        suspend fun startDownloadSuspend(manager: M9.a_2, packs: List<String>): Any {
            val assetManager = manager as n0_2
            val task = (assetManager.g.a() as r0_2).a(packs, Z(assetManager, 4), assetManager.a.o())
            // A null task from the service throws before any waiting starts.
            return awaitTask(task!!)!!
        }


        @JvmStatic
        fun appendMatchingItems(
            item: D3.h_2?,
            keys: Array<String>?,
            map: Map<String, D3.h_2?>
        ): D3.h_2? {
            // With no item: null keys or an empty array give null, one key returns the map's value
            // as is, and several keys are gathered into a new D3.h_2.
            if (item == null) {
                if (keys == null) return null
                if (keys.size == 1) return map.get(keys[0])
                if (keys.size > 1) {
                    val newItem = D3.h_2()
                    for (key in keys) {
                        newItem.a(map.get(key))
                    }
                    return newItem
                }
            } else {
                // An existing item is appended to and returned. A missing key hands null to a(),
                // and null or empty keys leave the item untouched.
                if (keys != null && keys.size == 1) {
                    item.a(map.get(keys[0]))
                    return item
                }
                if (keys != null && keys.size > 1) {
                    for (key in keys) {
                        item.a(map.get(key))
                    }
                }
            }
            return item
        }


        @JvmStatic
        fun bindToWindow(modifier: s_2, window: u0_2): s_2 {
            return E_2.b(androidx.compose.ui.layout.a_2.d(modifier, A0_2(window, 21)), window, x0_2(window))
        }


        @JvmStatic
        suspend fun bringIntoView(node: U0.m_2, boundsProvider: Wb.a_2) {
            val modifierNode = node as v0.r_2
            val attached = modifierNode.a.D
            if (attached) {
                if (!attached) {
                    R0.a_2.b("visitAncestors called on an unattached node")
                }
                // Walks up the ancestors for the nearest node of the wanted kind.
                var current: v0.r_2? = modifierNode.a.e
                var layoutNode: U0.H_2? = U0.f_2.x(node)
                var found: v0.r_2?
                search@ while (true) {
                    found = null
                    if (layoutNode == null) {
                        break
                    }
                    // A layout node whose head lacks bit 0x80000 in d is skipped without walking
                    // its modifier nodes.
                    if (((layoutNode.V.f as v0.r_2).d and 0x80000) != 0) {
                        while (current != null) {
                            if ((current.c and 0x80000) != 0) {
                                found = current
                                var stack: l0.e_2? = null
                                while (found != null) {
                                    if (found is Z0.a_2) {
                                        break@search
                                    }
                                    // A U0.n_2 with matching children is entered. A single match
                                    // is followed directly. Several matches go onto the stack,
                                    // each one taken in turn through U0.f_2.f.
                                    if ((found.c and 0x80000) != 0 && found is U0.n_2) {
                                        var child = found.F
                                        var count = 0
                                        while (child != null) {
                                            if ((child.c and 0x80000) != 0) {
                                                if (++count == 1) {
                                                    found = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = l0.e_2(arrayOfNulls<v0.r_2>(16))
                                                    }
                                                    if (found != null) {
                                                        stack.b(found)
                                                        found = null
                                                    }
                                                    stack.b(child)
                                                }
                                            }
                                            child = child.f
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    found = U0.f_2.f(stack)
                                }
                            }
                            current = current.e
                        }
                    }
                    layoutNode = layoutNode.v()
                    if (layoutNode != null) {
                        val nodes = layoutNode.V
                        if (nodes != null) {
                            // The search continues from the parent layout node's tail node and
                            // keeps walking upward.
                            current = nodes.e as B0_2
                            continue
                        }
                    }
                    current = null
                }
                // With no Z0.a_2 ancestor, nothing happens. Otherwise the ancestor receives this
                // node's coordinates together with a block that supplies the bounds.
                val parent = found as Z0.a_2? ?: return
                val coordinates = U0.f_2.w(node)
                parent.S(coordinates, A0.C_2(boundsProvider, coordinates))
            }
        }


        @JvmStatic
        fun collectInteractionState(interactionSource: G.k?, composer: j0.k?): W_2 {
            val impl = composer as o_2
            val empty = j0.j_2.a
            var stateValue = impl.M()
            if (stateValue === empty) {
                // The state starts at false and is remembered across recompositions.
                stateValue = j0.b_2.v(false)
                impl.j0(stateValue)
            }
            val state = stateValue as W_2
            var effect = impl.M()
            if (effect === empty) {
                effect = G.q_2(interactionSource, state, null)
                impl.j0(effect)
            }
            j0.b_2.f(effect as Wb.e_2, impl, interactionSource)
            return state
        }


        @JvmStatic
        fun findParagraphByIndex(index: Int, paragraphs: List<*>): Int {
            // paragraphs must be non-empty, or last() throws. They must be sorted, each covering
            // [b, c). An index past the last end is reported through l1.a_2.a.
            val lastEnd = (paragraphs.last() as f1.s_2).c
            if (index > (paragraphs.last() as f1.s_2).c) {
                l1.a_2.a("Index " + index + " should be less or equal than last line's end " + lastEnd)
            }
            var high = paragraphs.size - 1
            var low = 0
            var found: Int
            while (true) {
                if (low > high) {
                    // A miss yields -(insertion point + 1). That value fails the range check
                    // below, and the failure is reported with the paragraph list.
                    found = -(low + 1)
                    break
                }
                found = (low + high) ushr 1
                val paragraph = paragraphs[found] as f1.s_2
                val comparison = if (paragraph.b > index) {
                    1
                } else if (paragraph.c <= index) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = found + 1
                    continue
                }
                if (comparison <= 0) {
                    break
                }
                high = found - 1
            }
            if (found >= 0 && found < paragraphs.size) {
                return found
            }
            l1.a_2.a(
                "Found paragraph index " + found + " should be in range [0, " + paragraphs.size +
                        ").\nDebug info: index=" + index + ", paragraphs=[" +
                        u1.a_2.a(paragraphs, null, f1.i_2.c, 31) + "]"
            )
            return found
        }


        @JvmStatic
        fun findParagraphByLineIndex(lineIndex: Int, paragraphs: List<*>): Int {
            // This is the same search over line ranges [d, e). A miss returns -(insertion point +
            // 1).
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val paragraph = paragraphs[mid] as f1.s_2
                val comparison = if (paragraph.d > lineIndex) {
                    1
                } else if (paragraph.e <= lineIndex) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }


        @JvmStatic
        fun findParagraphByY(paragraphs: ArrayList<*>, y: Float): Int {
            // y at or below 0 maps to the first paragraph, and y at or past the last bottom g maps
            // to the last one. Only values in between are searched over [f, g), where a gap
            // returns a negative value.
            if (y <= 0.0f) {
                return 0
            }
            if (y >= (paragraphs.last() as f1.s_2).g) {
                return paragraphs.lastIndex
            }
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val paragraph = paragraphs[mid] as f1.s_2
                val comparison = if (paragraph.f > y) {
                    1
                } else if (paragraph.g <= y) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }


        @JvmStatic
        fun forEachParagraphInRange(paragraphs: ArrayList<*>, range: Long, action: Wb.c_2) {
            // The walk starts at the paragraph holding P_2.e(range) and stops at the first
            // paragraph starting at or after P_2.d(range). Empty paragraphs (b == c) are skipped.
            var index = findParagraphByIndex(P_2.e(range), paragraphs)
            val size = paragraphs.size
            while (index < size) {
                val paragraph = paragraphs[index] as f1.s_2
                if (paragraph.b >= P_2.d(range)) {
                    break
                }
                if (paragraph.b != paragraph.c) {
                    action.invoke(paragraph)
                }
                index++
            }
        }

    }
}
