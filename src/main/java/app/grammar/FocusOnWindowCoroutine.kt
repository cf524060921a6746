/*
 * Runs as a two-step resumable coroutine. invoke makes a fresh copy through create and calls
 * invokeSuspend on it. Only when editingProfile is null does it build a flow from WindowInfoLambda
 * over windowInfo and collect it into a FallbackRequest on focusRequester. label records the step,
 * so a suspended collection resumes in branch 1 and ends with Unit.
 */
package app.grammar

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile

class FocusOnWindowCoroutine(
    private val editingProfile: GrammarProfile?,
    private val windowInfo: V0.f1_2,
    private val focusRequester: A0.v_2,
    completion: Nb.d_2<Any?>?,
) :
    Pb.i_2(2, completion),
    Wb.e_2 {
    override fun create(value: Any?, completion: Nb.d_2<*>): Nb.d_2<Unit> {
        return FocusOnWindowCoroutine(
            this.editingProfile,
            this.windowInfo,
            this.focusRequester,
            completion as Nb.d_2<Any?>,
        )
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as jc.B_2?, completion as Nb.d_2<*>) as FocusOnWindowCoroutine).invokeSuspend(Unit)
    }

    private var label = 0

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = Ob.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                E7.l.Q(result)
                // Only for a new profile: collect window info changes into the focus requester
                if (this.editingProfile == null) {
                    val flow = j0.b_2.D(WindowInfoLambda(this.windowInfo, 0))
                    val collector = FallbackRequest(this.focusRequester)
                    // label is set before collecting so that the resume after a suspension enters
                    // branch 1 instead of starting the collection again.
                    this.label = 1
                    if (flow.b(collector, this) === suspended) {
                        return suspended
                    }
                }
            }
            1 -> {
                E7.l.Q(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
