/*
 * Runs one of fifteen actions chosen by kind, casting receiver and arg to the types that action
 * expects, so pairing a kind with the wrong objects throws ClassCastException. Kinds 8, 9 and 11
 * return the value they build, and every other branch returns Unit. Any kind outside 0 to 13 falls
 * to the final branch, which passes arg to the receiver's G.
 */
package app.download

import android.content.Context
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException

internal class DispatchCallback(
    private val kind: Int,
    private val receiver: Any,
    private val arg: Any
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            // Reports arg as the error message to the task's listener; nothing is reported when no
            // listener is set.
            0 -> {
                (receiver as DownloadTask).listener
                    ?.onError(errorMsg = arg as String)
                Unit
            }
            1 -> {
                val refreshController = receiver as x4.q_2
                val contentHolder = refreshController.n as h0.p_2
                val anchors = refreshController.i()
                val nextScale = anchors.c(arg)
                // When c returns NaN, the two k calls and y(null) are skipped; x(arg) below runs
                // in both cases.
                if (!java.lang.Float.isNaN(nextScale)) {
                    val contentController = contentHolder.a
                    (contentController.j as j0.a0).k(nextScale)
                    (contentController.k as j0.a0).k(0.0f)
                    refreshController.y(null)
                }
                refreshController.x(arg)
                Unit
            }
            // Kinds 2 to 6 share one shape: call h() on the receiver and execute a new object
            // built from the receiver and the typed arg. Kinds 2 and 3 differ only in the tag, 28
            // or 29, and in the type of arg.
            2 -> {
                val snapController = receiver as h2.d_2
                snapController.h()
                    .execute(W3.F_2(
                        28,
                        snapController,
                        arg as Z1.m_2
                    ))
                Unit
            }
            3 -> {
                val snapController = receiver as h2.d_2
                snapController.h()
                    .execute(W3.F_2(
                        29,
                        snapController,
                        arg as kotlin.jvm.internal.B_2
                    ))
                Unit
            }
            // Kinds 4 to 6 pass credential exceptions; kinds 5 and 6 build the same class with
            // tags 0 and 1 for unknown and unsupported failures.
            4 -> {
                val snapController = receiver as h2.d_2
                snapController.h()
                    .execute(h2.b_2(
                        snapController,
                        arg as GetCredentialException,
                        1
                    ))
                Unit
            }
            5 -> {
                val snapController = receiver as h2.d_2
                snapController.h()
                    .execute(h2.c_2(
                        0,
                        snapController,
                        arg as GetCredentialUnknownException
                    ))
                Unit
            }
            6 -> {
                val snapController = receiver as h2.d_2
                snapController.h()
                    .execute(h2.c_2(
                        1,
                        snapController,
                        arg as GetCredentialUnsupportedException
                    ))
                Unit
            }
            7 -> {
                // Walks the packed metadata words and visits every occupied slot.
                val listenerRegistry = receiver as y.L_2
                val elements = listenerRegistry.b
                val controlBytes = listenerRegistry.a
                // Only words 0 through size minus 2 are scanned, so an array of fewer than two
                // words visits nothing; for size 3, words 0 and 1 are read.
                val lastIndex = controlBytes.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        val block = controlBytes[index]
                        // Words that fail this mask test are skipped without reading their bytes,
                        // though the last-word check below still ends the loop.
                        if (((block.inv() shl 7) and block and -9187201950435737472L) != -9187201950435737472L) {
                            // Gives 8 slots for each word before the last and 7 for the last. With
                            // lastIndex 2, index 0 gives (-2).inv() = 1, and 1 ushr 31 = 0; index
                            // 2 gives (0).inv() = -1, and -1 ushr 31 = 1.
                            val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                            var slot = 0
                            var remaining = block
                            while (slot < slotCount) {
                                // Each byte, lowest first, stands for one slot; a byte below 128
                                // counts as occupied and its element goes to arg's x.
                                if ((remaining and 255L) < 128L) {
                                    // The element index is the word index times 8 plus the slot,
                                    // so word 2, slot 3 reads element 19.
                                    val element = elements[(index shl 3) + slot]
                                    (arg as j0.u_2).x(element)
                                }
                                remaining = remaining shr 8
                                slot++
                            }
                            // Only the last word has 7 slots, so this break ends the scan after
                            // it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }
            8 -> {
                val context = receiver as Context
                // Mode 0 is Context.MODE_PRIVATE, and the SharedPreferences object is this
                // branch's result.
                context.getSharedPreferences(arg as String, 0)
            }
            9 -> {
                val context = receiver as Context
                val name = (arg as jb.i_2).b as String
                // The file name is arg's name with ".preferences_pb" appended, so "settings" gives
                // "settings.preferences_pb"; the call's result is returned.
                E7.l.w(context, name + ".preferences_pb")
            }
            10 -> {
                val tracker = (receiver as u4.d_2).a
                val listener = arg as u4.b_2
                // Holding tracker.c keeps the removal and the emptiness check together, so f runs
                // only when this removal leaves the set empty; removing an absent listener does
                // nothing.
                synchronized(tracker.c) {
                    if ((tracker.d as LinkedHashSet<Any?>).remove(listener) &&
                        (tracker.d as LinkedHashSet<Any?>).isEmpty()
                    ) {
                        tracker.f()
                    }
                }
                Unit
            }
            // Returns log text, for example "scroll tick. vel:1.5, current item: " followed by the
            // item's toString.
            11 -> {
                "scroll tick. vel:" + ((receiver as B.m_2).b() as Number).toFloat() +
                    ", current item: " + (arg as ub.d_2)
            }
            12 -> {
                uc.c_2.h(receiver as xb.p_2)
                (arg as j0.W_2).setValue(false)
                Unit
            }
            13 -> {
                // Unwraps field a from arg and hands it to the receiver, which must be a
                // one-argument function.
                val value = (arg as yb.i_2).a
                (receiver as (Any?) -> Any?).invoke(value)
                Unit
            }
            else -> {
                (receiver as z0.c_2).G.invoke(arg as z0.e_2)
                Unit
            }
        }
    }
}
