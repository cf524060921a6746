/*
 * Bundles many unrelated one-argument callbacks into one class, picking the body by caseId and
 * casting target and the argument to the types that case expects. Most cases forward the argument
 * to a method of target and return Unit, while others return a computed value, a string, a
 * traversal decision or a Boolean. Case 28 builds a new instance of itself with the same case to
 * walk linked nodes recursively. Pairing a caseId with a target of another type fails at the cast
 * with ClassCastException.
 */
package app.flow

import androidx.credentials.exceptions.GetCredentialException
import com.canhub.cropper.CropImageActivity
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** One-argument function whose behaviour is picked by [caseId]; [target] is the captured value. */
class DispatchLambda(
    val target: Any?,
    val caseId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Any caseId outside 0 to 28 reaches the else branch, which needs a Boolean argument.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            p1 as j0.E_2
            M.H_2(target as V0.u0_2, 4)
        }
        1 -> {
            // Only the call that flips the flag from false to true invokes i(Unit); every later
            // call just returns Unit.
            if (V0.y0_2.b.compareAndSet(false, true)) (target as lc.e_2).i(Unit)
            Unit
        }
        2 -> (target as V0.z0_2).run {
            val i = (p1 as E0.d_2).c0().I()
            d?.invoke(i, p1.c0().c as F0.c_2)
            Unit
        }
        3 -> (target as V0.B0_2).run {
            val reg = p1 as k1.m_2
            // reg.b is handed to reg.a once and then cleared, so a repeated call skips it.
            reg.b?.also { reg.a(it); reg.b = null }
            var index = -1
            // Linear search over the first d.c entries by equality; only the first match is
            // removed, and a missing reg removes nothing.
            for (i in 0 until d.c) {
                if (d.a[i] == reg) {
                    index = i
                    break
                }
            }
            if (index >= 0) d.k(index)
            // Runs b() once the collection is empty, e.g. d.c of 1 with reg at index 0 drops to 0.
            if (d.c == 0) b()
            Unit
        }
        4 -> {
            (p1 as Number).toFloat()
            X.w0_2.a(target as X.w0_2).a0(X.v0_2.a)
        }
        5 -> s1.j_2(Yb.a_2.f((p1 as s1.c_2).k0(((target as j0.V0_2).value as s1.f_2).a), 0))
        6 -> { c1.s_2.i(p1 as c1.j_2, (target as c1.g_2).a); Unit }
        7 -> { (p1 as MutableList<Float>).add((target as M.d0).invoke() as Float); true }
        8 -> (target as e2.c_2).run { g().execute(e2.b_2(this, p1 as GetCredentialException, 0)); Unit }
        9 -> {
            val scope = p1 as C0.N_2
            val value = ((target as B.e_2).d() as Number).toFloat()
            val dividend = g0.V0_2.d(scope, value)
            val divisor = g0.V0_2.e(scope, value)
            // A zero divisor yields 1f instead of Infinity or NaN; dividend 3 with divisor 0 gives
            // 1f.
            scope.h(if (divisor == 0f) 1f else dividend / divisor)
            scope.n(g0.V0_2.c)
            Unit
        }
        10 -> (target as h2.d_2).run { h().execute(h2.b_2(this, p1 as GetCredentialException, 0)); Unit }
        11 -> {
            val f = p1 as Throwable?
            val cause = CancellationException("Recomposer effect job completed", f)
            with(target as j0.v0_2) {
                // Under lock b, a live job is cancelled with f as cause and shutdown finishes in
                // its completion handler; with no job, the cause is stored and state goes straight
                // to ShutDown.
                synchronized(b) {
                    val job = c
                    if (job != null) {
                        t.i(j0.p0_2.ShuttingDown)
                        job.cancel(cause)
                        q = null
                        job.invokeOnCompletion(S.H0_2(28, this, f) as (Throwable?) -> Unit)
                    } else { d = cause; t.i(j0.p0_2.ShutDown) }
                }
            }
            Unit
        }
        12 -> { (target as j0.u_2).w(p1); Unit }
        13 -> { (target as j0.a0).k((p1 as Number).toFloat()); Unit }
        14 -> { (target as j0.b0).k((p1 as Number).toInt()); Unit }
        15 -> { (target as j0.c0).k((p1 as Number).toLong()); Unit }
        16 -> { (target as j0.e0_2).value = p1; Unit }
        17 -> (p1 as app.font.C_2).let { request ->
            (target as j1.k).a(app.font.C_2(null, request.b, request.c, request.d, request.e)).value
        }
        18 -> { with(target as m2.N_2) { (p1 as Throwable?)?.also { h.r(m2.Y(it)) }; if (j.isInitialized()) (j.value as m2.V_2).close() }; Unit }
        19 -> m2.h0_2((target as CoroutineScope).coroutineContext, p1 as File)
        // Null means normal completion and requires a to be done; cancellation cancels a; any
        // other error passes its cause, or itself when it has none, to a.j.
        20 -> { (target as o4.k).run { if (p1 == null) require(a.isDone) else if (p1 is CancellationException) a.cancel(true) else a.j((p1 as Throwable).cause ?: p1) }; Unit }
        21 -> {
            p1 as d.p_2
            (target as CropImageActivity).i()
            Unit
        }
        22 -> {
            val state = p1 as j0.W_2
            require(state is t0.o_2)
            // A null value stays null without calling a.
            val saved = if (state.value != null) (target as s0.l).a(state.value!!) else null
            j0.e0_2(saved, state.e())
        }
        // When c is null, every value counts as saveable.
        23 -> (target as s0.f_2).run { c?.canBeSaved(p1) ?: true }
        // Under lock g, c is created once and registered with f.l before use.
        24 -> (target as t0.v_2).run { synchronized(g) { i!!.run { val st = b!!; val ch = d; val inv = c ?: y.F_2().also { c = it; f.l(st, it) }; c(p1, ch, st, inv) } }; Unit }
        25 -> { (target as U0.H_2).a0(p1 as s1.c_2); Unit }
        // Prints "(this)" when the argument is target itself, avoiding a recursive toString.
        26 -> if (p1 === target) "(this)" else p1.toString()
        27 -> if (p1 === target) "(this)" else p1.toString()
        28 -> {
            val node = p1 as y0.e_2
            // Nodes whose a.D is false are skipped with their subtree; others visit F's subtree
            // only when F itself continues, then clear F and E.
            if (!node.a.D) {
                U0.D0_2.SkipSubtreeAndContinueTraversal
            } else {
                val next = node.F
                if (next != null) {
                    val visitor = DispatchLambda(target as u3.b_2, 28)
                    if (visitor(next) == U0.D0_2.ContinueTraversal) U0.f_2.B(next, visitor)
                }
                node.F = null
                node.E = null
                U0.D0_2.ContinueTraversal
            }
        }
        else -> {
            val flag = p1 as Boolean
            (target as xb.p_2 as xb.i_2).j(flag, true)
            Unit
        }
    }
}
