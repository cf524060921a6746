/*
 * Hand-written suspend state machine for a sequence builder. It first yields the view it was built
 * with and, if that view is a ViewGroup, then gives the builder an iterator over the group's
 * children. state tracks progress: 0 yields the view, 1 resumes after that yield, and 2 means
 * finished. create copies the view into a fresh instance with the builder in collector, and invoke
 * runs that new instance from state 0.
 */
package app.ui

import app.coroutines.Continuation2
import app.coroutines.internal.SuspendBlock
import app.coroutines.intrinsics.CoroutineSingletons
import app.lambda.TaggedFunction
import app.sequence.SequenceBuilder
import app.compose.util.ComposeHelpers

import android.view.View
import android.view.ViewGroup

class ViewChildrenCoroutine(view: View, completion: Continuation2) :
    SuspendBlock(2, completion), (Any?, Any?) -> Any? {

    var state: Int = 0

    var collector: Any? = null

    val view: View

    init {
        this.view = view
    }

    override fun create(receiver: Any?, completion: Continuation2): Continuation2 {
        val coroutine = ViewChildrenCoroutine(view, completion)
        coroutine.collector = receiver
        return coroutine
    }

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o as SequenceBuilder, o1 as Continuation2) as ViewChildrenCoroutine)
            .invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val c = view
        val builder: SequenceBuilder
        when (state) {
            0 -> {
                ComposeHelpers.throwOnFailure(o)
                builder = collector as SequenceBuilder
                collector = builder
                state = 1
                // When the builder suspends, a later resume enters at state 1, with the builder
                // still held in collector.
                if (builder.yieldValue(this, c) === suspended) return suspended
            }
            1 -> {
                builder = collector as SequenceBuilder
                ComposeHelpers.throwOnFailure(o)
            }
            2 -> {
                ComposeHelpers.throwOnFailure(o)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val flowIfInstanceOf = c is ViewGroup
        // A view that is not a group ends the sequence after yielding itself.
        if (!flowIfInstanceOf) return Unit

        val group = c as ViewGroup
        // collector is cleared and state set to 2 before the hand-off, so a later resume only
        // returns Unit.
        collector = null
        state = 2
        val children = ViewGroupIterator(TaggedFunction(group, 5))
        // With no children the coroutine finishes at once; otherwise the builder is told to take
        // the children next and then continue this coroutine.
        val o1: Any? = if (!children.iterator.hasNext()) {
            Unit
        } else {
            builder.nextIterator = children
            builder.state = 2
            builder.nextStep = this
            suspended
        }
        return if (o1 === suspended) suspended else Unit
    }
}
