/*
 * One-argument lambda whose kind picks the work done on the argument. Kind 0 requests focus at
 * index on a Candidates and also stores the result in a shared ObjectRef. Kinds 1 and 2 take the
 * grid or list scroll state and schedule two indices on an IndexScheduler. Any other kind inserts
 * payload into a list at index.
 */
package app.ime.support

import app.grid.GridScrollState
import app.list.ListScrollState
import app.prefetch.IndexScheduler
import app.snapshot.SnapshotScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class IndexedAction : Lambda<Any?>, (Any?) -> Any? {
    @JvmField
    val kind: Int

    @JvmField
    val index: Int

    @JvmField
    val payload: Any?

    constructor(index: Int, collection: Collection<*>) : super(1) {
        kind = 3
        this.index = index
        payload = collection
    }

    constructor(payload: Any?, index: Int, kind: Int) : super(1) {
        this.kind = kind
        this.payload = payload
        this.index = index
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val result = (p1 as Candidates).requestFocus(index)
            (payload as Ref.ObjectRef<Any?>).element = result
            result
        }
        1 -> {
            p1 as IndexScheduler
            val state = (payload as GridScrollState).state
            val frame = SnapshotScope.current()
            val observer = frame?.readObserver()
            SnapshotScope.restore(frame, SnapshotScope.enterNonObservable(frame), observer)
            // Schedules index and index + 1, so index 5 schedules 5 and 6.
            for (i in 0 until 2) p1.schedule(index + i)
            kotlin.Unit
        }
        2 -> {
            p1 as IndexScheduler
            val state = (payload as ListScrollState).state
            val frame = SnapshotScope.current()
            val observer = frame?.readObserver()
            SnapshotScope.restore(frame, SnapshotScope.enterNonObservable(frame), observer)
            for (i in 0 until 2) p1.schedule(index + i)
            kotlin.Unit
        }
        else -> {
            p1 as MutableList<Any?>
            // Later items shift right. By the List contract, an index outside 0..size throws
            // IndexOutOfBoundsException.
            p1.addAll(index, payload as Collection<Any?>)
        }
    }
}
